/*
 * Stand-in for the app's TSP service logic (not the real one): accounts, vehicles, fences,
 * favourites, friends and messages are kept in memory and every answer is worked out from the
 * request's values and that state. Result codes are the ones the app's presenters and services
 * switch on (e.g. login -1 unknown account, -3 not opened, -4 wrong password; SMS -1 wrong code;
 * security password -51/-52; -101 invalid token). Accounts are made by addAccount (a dealer's
 * sale); their password is set through the app's first-login flow (GET_SMSCODE, VERIFY_SMSCODE,
 * RESET_PWD), whose SMS codes are printed to the console and kept in smsCode().
 * Remote commands change the vehicle state returned by the next status call and queue the
 * result message that GET_MESSAGE_LIST hands out. Friend location requests and answers and places
 * sent to a friend's car are queued for the receiver and announced on the push stand-in (PushServer),
 * as are the results of remote commands (14) and vehicle refreshes (202), a moment after the call,
 * and what the car reports (report: 15, 17, 18). A sign-in drops the account's earlier sessions,
 * whose links get the forced logout (19); a car added to a signed-in account announces 21.
 * What a real server's operator sets comes through operator calls beside addAccount: promotions
 * (addPromotion), a published release (publishRelease), pages (publishPage) and the service number
 * (setServiceNumber); their images and files are served over the stand-in's own http (file()).
 * The older version's requests (TspServer passes older = true for its path) get the result codes
 * its code reads.
 */
package com.qualatra.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.sourceforge.pinyin4j.PinyinHelper;

public class TspService {
	static class Account {
		String account, pwd, idCard, userId = UUID.randomUUID().toString(), nickName = "", selectedVin;
		JSONArray questions;
		int pwdErrors, idErrors;
		boolean oldPwdChecked;
		final List<String> vins = new ArrayList<>();
		final List<JSONObject> messages = new ArrayList<>(), events = new ArrayList<>();
		final Map<String, JSONObject> favorites = new LinkedHashMap<>(), friends = new LinkedHashMap<>(), blacks = new LinkedHashMap<>();
	}

	static class Vehicle {
		String vin, licenseNumber, scyPwd;
		int scyErrors;
		boolean fingerprint;
		JSONObject sts, destination;
		final Map<String, JSONObject> fences = new LinkedHashMap<>();
	}

	static final int MAX_FENCES = 3;
	private final String certPem;
	private final long certTime;
	private final Map<String, Account> accounts = new HashMap<>(), tokens = new HashMap<>();
	private final Map<String, Vehicle> vehicles = new HashMap<>();
	private final Map<String, String> sms = new HashMap<>(), urls = new HashMap<>();
	private final Map<String, JSONObject> locationRequests = new HashMap<>();
	private final List<JSONObject> feedbacks = new ArrayList<>(), pois = new ArrayList<>(), promotions = new ArrayList<>();
	private final Random random = new Random();
	/** Newest app version code the service offers (VER.CHECK). */
	public int appVersion = 0;
	/** The published release (VER.CHECK), or null; files served over http by path; the service number (b-call). */
	private JSONObject release;
	private final Map<String, byte[]> files = new HashMap<>();
	private String serviceNumber = "";
	/** The stand-in's own http base, ending with "/" (set by TspServer). */
	String fileBase = "http://staging-server.example:7080/";
	/** Whether the request being answered comes from the older version. */
	private boolean older;

	TspService(String certPem, long certTime) {
		this.certPem = certPem;
		this.certTime = certTime;
		// 服务点与兴趣点：经销商(kind 1)、充电站(kind 2)、其他(kind 0)
		poi("d1", 1, "保定示例4S店", "保定市", "朝阳北大街1号", 115.486, 38.885);
		poi("d2", 1, "北京示例4S店", "北京市", "北四环中路2号", 116.397, 39.984);
		poi("c1", 2, "保定示例充电站", "保定市", "东风中路8号", 115.470, 38.870);
		poi("p1", 0, "保定示例加油站", "保定市", "七一路5号", 115.476, 38.862);
		poi("p2", 0, "北京示例停车场", "北京市", "长安街10号", 116.407, 39.905);
	}

	private void poi(String id, int kind, String name, String city, String address, double lon, double lat) {
		pois.add(new JSONObject(true).fluentPut("pid", id).fluentPut("poiId", id).fluentPut("id", id).fluentPut("kind", kind)
				.fluentPut("poiName", name).fluentPut("name", name).fluentPut("city", city).fluentPut("address", address)
				.fluentPut("poiAddress", address).fluentPut("tel", "0312-0000000").fluentPut("lon", lon).fluentPut("lat", lat)
				.fluentPut("chargerNum", kind == 2 ? 8 : 0).fluentPut("remainChargerNum", kind == 2 ? 8 : 0));
	}

	/** A sold vehicle: its owner's account (phone), ID card and VIN; the password is set at first login. */
	public synchronized void addAccount(String account, String idCard, String vin) {
		Account a = accounts.computeIfAbsent(account, k -> new Account());
		a.account = account;
		a.idCard = idCard;
		Vehicle v = new Vehicle();
		v.vin = vin;
		v.sts = new JSONObject(true).fluentPut("vin", vin).fluentPut("driverDoorSts", "0").fluentPut("passengerDoorSts", "0")
				.fluentPut("RLDoorSts", "0").fluentPut("RRDoorSts", "0").fluentPut("hoodSts", "0").fluentPut("trunkSts", "0")
				.fluentPut("lockSts", "1").fluentPut("engineSts", "0").fluentPut("airSts", "0").fluentPut("beamSts", "0")
				.fluentPut("mileage", 1200).fluentPut("fuelLevel", "45").fluentPut("fuelLevelState", 0).fluentPut("cbnTemp", 22)
				.fluentPut("speed", 0).fluentPut("direction", 0).fluentPut("fuelConsumption", "8.5").fluentPut("cdngOff", "0")
				.fluentPut("lon", 115.464).fluentPut("lat", 38.874).fluentPut("uploadTime", System.currentTimeMillis());
		for (String t : new String[]{"FL", "FR", "RL", "RR"}) v.sts.fluentPut(t + "TirePressure", "2.4").fluentPut(t + "TirePressureState", 0);
		vehicles.put(vin, v);
		a.vins.add(vin);
		if (a.selectedVin == null) a.selectedVin = vin;
		announce(a, 21, "您的车辆信息已变更，请重新登录");
	}

	/** The demo owner of `main`: 13800138000, ID card 130602199001010011. */
	public void addDemoAccount() {
		addAccount("13800138000", "130602199001010011", "LGWEF4A59HF000001");
	}

	/** The vehicle reports an event (15 fence alarm, 17 abnormal, 18 maintenance due): queued for its owners' GET_MESSAGE_LIST and announced. */
	public synchronized void report(String vin, int type, JSONObject data) {
		for (Account a : accounts.values())
			if (a.vins.contains(vin)) deliver(a, type, data.fluentPut("vin", vin), type == 15 ? "电子围栏报警" : type == 17 ? "车辆异常提醒" : "车辆保养提醒");
	}

	/** The call centre holds a service evaluation (callId, evaluate, callType, callModel, callTime) for this owner: type 22 of GET_MESSAGE_LIST. */
	public synchronized void evaluation(String account, JSONObject data) {
		deliver(accounts.get(account), 22, data, "服务评价");
	}

	/** Operator: a promotion for the splash screen, with its image (PNG) and the page a tap opens. */
	public synchronized void addPromotion(String title, byte[] image, String detailUrl) {
		String id = transaction(), img = fileBase + "files/promotion/" + id + ".png";
		files.put("files/promotion/" + id + ".png", image);
		promotions.add(new JSONObject(true).fluentPut("id", id).fluentPut("title", title).fluentPut("createTime", now())
				.fluentPut("detailSrc", detailUrl).fluentPut("androidImg", img).fluentPut("iosImg", img));
	}

	/** Operator: publishes a release of the app (its version code, force flag, description and file). */
	public synchronized void publishRelease(int version, boolean force, String description, byte[] apk) {
		String name = "files/release/gw-" + version + ".apk";
		files.put(name, apk);
		appVersion = version;
		release = new JSONObject(true).fluentPut("version", String.valueOf(version)).fluentPut("versionUrl", fileBase + name)
				.fluentPut("isForceUpdate", force ? 1 : 0).fluentPut("versionSize", String.format("%.1fM", apk.length / 1048576.0))
				.fluentPut("versionDesc", description);
	}

	/** Operator: a page served as plain HTML at this path (e.g. tsp/pages/tsp/agreement_haval.html). */
	public synchronized void publishPage(String path, String html) {
		files.put(path, html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** Operator: the service number the login answer gives (b-call). */
	public synchronized void setServiceNumber(String number) {
		serviceNumber = number;
	}

	/** A file an operator call has put at this path, or null. */
	synchronized byte[] file(String path) {
		return files.get(path);
	}

	/** The last SMS code sent to this phone number, or null. */
	public synchronized String smsCode(String account) {
		return sms.get(account);
	}

	static JSONObject error(int code, String message) {
		return new JSONObject(true).fluentPut("header", new JSONObject(true).fluentPut("c", code).fluentPut("m", message));
	}

	private static JSONObject ok(JSONObject body) {
		return error(0, "成功").fluentPut("body", body == null ? new JSONObject() : body);
	}

	private static JSONObject ok() {
		return ok(null);
	}

	private static boolean phone(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	synchronized JSONObject call(String fn, String token, JSONObject b) {
		return call(fn, token, b, false);
	}

	synchronized JSONObject call(String fn, String token, JSONObject b, boolean older) {
		this.older = older;
		switch (fn) {
			case "GW.M.ANDRIOD_LOGIN": return login(b);
			case "GW.M.GET_SMSCODE": case "GW.M.READY_FOR_SERVICE": return sendSms(b.getString("account"), b.getIntValue("dealType"), tokens.get(token), fn.endsWith("SERVICE"));
			case "GW.M.VERIFY_SMSCODE": return verifySms(b, tokens.get(token));
			case "GW.M.RESET_PWD": return resetPwd(b);
			case "GW.M.OPEN_UP_SERVICE": case "GW.M.UPDATE_PASSWORD_SERVICE": return openService(b, fn.endsWith("OPEN_UP_SERVICE") ? 1 : 2);
			case "GW.M.UPDATE_PHONE_AUT": return phoneAut(b);
			case "GW.M.GET_SECURITY_QUESTION_LIST": return questionList();
			case "GW.M.SET_SECURITY_QUESTION": {
				Account a = b.containsKey("account") ? accounts.get(b.getString("account")) : tokens.get(token);
				if (a == null) return error(-3, "账户不存在");
				a.questions = b.getJSONArray("questions");
				return ok();
			}
			case "GW.M.VER.CHECK": {
				int asked = b.getIntValue("version");
				if (release != null) return ok(release.clone());
				return ok(new JSONObject(true).fluentPut("version", String.valueOf(Math.max(asked, appVersion))).fluentPut("versionUrl", "")
						.fluentPut("isForceUpdate", 0).fluentPut("versionSize", "0").fluentPut("versionDesc", ""));
			}
			case "GW.M.UPDATE_PUB_CERT": {
				JSONObject body = new JSONObject(true).fluentPut("lastUpdate", certTime);
				String last = b.getString("lastUpdate");
				if (empty(last) || !last.matches("\\d+") || Long.parseLong(last) < certTime)
					body.put("certStr", Base64.getEncoder().encodeToString(certPem.getBytes()));
				return ok(body);
			}
			case "GW.M.GENERALIZE":
				return ok(new JSONObject(true).fluentPut("ret", promotions.isEmpty() ? "0" : "1").fluentPut("result", "success").fluentPut("total", promotions.size()).fluentPut("data", promotions));
			case "GW.M.FEEDBACK.CREATE":
				if (empty(b.getString("content"))) return error(401, "输入参数错误");
				feedbacks.add(b);
				return ok();
			case "GW.M.GET_DEALER_LIST": return searchPois(b, 1, null, 0, "dealerList");
			case "GW.M.SEARCH_POI":
			case "GW.M.SEARCH_ROUND_POI": // a negative radius (the older keyword search sends -1) sets no limit
				return searchPois(b, b.getIntValue("kind"), b.getString("keyword"), b.getIntValue("radius") < 0 ? 0 : Math.max(b.getIntValue("radius"), 1), "poiList");
			case "GW.M.CREATE_SHORT_URL": {
				String tiny = "http://t.example/" + Integer.toHexString(b.getString("srcUrl").hashCode());
				urls.put(tiny, b.getString("srcUrl"));
				return ok(new JSONObject().fluentPut("tinyUrl", tiny));
			}
			case "GW.M.QUERY_LONG_URL": {
				String src = urls.get(b.getString("tinyUrl"));
				return src == null ? error(-1, "短链接不存在") : ok(new JSONObject().fluentPut("srcUrl", src));
			}
			default:
		}
		Account a = tokens.get(token);
		if (a == null) return error(-101, "tokenId无效");
		return userCall(fn, token, a, b);
	}

	private JSONObject login(JSONObject b) {
		String account = b.getString("account");
		if (!phone(account)) return error(-8, "账号格式错误");
		Account a = accounts.get(account);
		if (a == null) return error(-1, "该帐号不存在");
		if (a.pwd == null) return error(-3, "未开通服务");
		if (a.pwdErrors >= 5) return error(-7, "密码错误次数超过5次");
		if (!a.pwd.equals(b.getString("pwd"))) {
			a.pwdErrors++;
			return error(-4, "帐号或密码错误");
		}
		if (a.vins.isEmpty()) return error(-2, "未绑定车辆");
		a.pwdErrors = 0;
		// signed in on another phone: the earlier sessions are logged out
		announce(a, 19, "您的账号已在其他设备登录，请重新登录");
		tokens.values().removeIf(t -> t == a);
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, a);
		JSONArray list = new JSONArray();
		for (String vin : a.vins) list.add(vehicleInfo(a, vehicles.get(vin)));
		return ok(new JSONObject(true).fluentPut("tokenId", token).fluentPut("userId", a.userId).fluentPut("nickName", a.nickName)
				.fluentPut("loginTime", now()).fluentPut("securityQuestionFlag", a.questions == null ? "0" : "1")
				.fluentPut("selectedVin", a.selectedVin).fluentPut("b-call", serviceNumber).fluentPut("version", String.valueOf(appVersion))
				.fluentPut("versionUrl", release == null ? "" : release.getString("versionUrl")).fluentPut("vehicleList", list));
	}

	private JSONObject vehicleInfo(Account a, Vehicle v) {
		return new JSONObject(true).fluentPut("vin", v.vin).fluentPut("vtype", "1").fluentPut("serviceType", "1").fluentPut("etype", 0)
				.fluentPut("brandName", "示例品牌").fluentPut("modelName", "示例车型").fluentPut("styleName", "标准版")
				.fluentPut("licenseNumber", v.licenseNumber).fluentPut("lon", v.sts.get("lon")).fluentPut("lat", v.sts.get("lat"))
				.fluentPut("lastUpdate", v.sts.get("uploadTime")).fluentPut("hasScyPwd", v.scyPwd == null ? 0 : 1)
				.fluentPut("selected", v.vin.equals(a.selectedVin) ? "1" : "0").fluentPut("vehicleSts", v.sts);
	}

	/** dealType 1 registration/first login, 2 password reset, 3 phone number change, 6 check of the old number before a change; old: the older version's codes (READY_FOR_SERVICE) */
	private JSONObject sendSms(String account, int dealType, Account user, boolean old) {
		if (!phone(account)) return error(-8, "账号格式错误");
		Account a = accounts.get(account);
		if (dealType == 1 || dealType == 2) {
			if (a == null) return error(-1, "该帐号不存在");
			if (old && a.vins.isEmpty()) return error(-4, "未绑定车辆");
			if (dealType == 1 && a.pwd != null) return error(old ? -3 : -2, "该帐号已开通服务");
			if (dealType == 2 && a.pwd == null) return error(old ? -6 : -5, "请先首次登录");
		} else if (dealType == 3) {
			if (user == null) return error(-101, "tokenId无效");
			if (a != null) return error(-2, "该手机号已被使用");
		} else if (dealType == 6) {
			if (user == null) return error(-101, "tokenId无效");
			if (a != user) return error(-1, "该帐号不存在");
		} else {
			return error(-9, "处理类型不支持");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(account, code);
		sms.put(account + "/" + dealType, code);
		System.out.println("TSP stand-in SMS to " + account + ": " + code);
		return ok();
	}

	private JSONObject verifySms(JSONObject b, Account user) {
		String account = b.getString("account");
		int type = b.getIntValue("type");
		if (!phone(account)) return error(-8, "手机号格式不正确");
		if ((type < 1 || type > 3) && type != 6) return error(-9, "处理类型不支持");
		if (type != 3 && !accounts.containsKey(account)) return error(-3, "账户不存在");
		if (type == 3 && accounts.containsKey(account)) return error(-2, "手机号已注册");
		String code = sms.get(account + "/" + type);
		if (code == null || !code.equals(b.getString("smsCode"))) return error(-1, "短信验证码错误");
		sms.remove(account + "/" + type);
		if (type == 3) {
			if (user == null) return error(-101, "tokenId无效");
			accounts.remove(user.account);
			user.account = account;
			accounts.put(account, user);
		} else {
			sms.put(account + "/verified" + type, code);
		}
		return ok();
	}

	private JSONObject resetPwd(JSONObject b) {
		String account = b.getString("account");
		int dealType = b.getIntValue("dealType");
		Account a = accounts.get(account);
		if (!phone(account)) return error(-8, "格式不正确");
		if (a == null) return error(-3, "账户不存在");
		if (dealType != 1 && dealType != 2) return error(-9, "处理类型不支持");
		if (empty(b.getString("pwd"))) return error(-8, "格式不正确");
		if (sms.remove(account + "/verified" + dealType) == null) return error(-100, "功能访问未授权");
		a.pwd = b.getString("pwd");
		a.pwdErrors = 0;
		return ok();
	}

	/** 旧版本：以短信验证码开通服务(1)或重置密码(2) */
	private JSONObject openService(JSONObject b, int dealType) {
		Account a = accounts.get(b.getString("account"));
		if (a == null) return error(-1, "该帐号不存在");
		if ((a.pwd == null) != (dealType == 1)) return error(-2, dealType == 1 ? "该帐号已开通服务" : "未开通服务");
		if (a.vins.isEmpty()) return error(-3, "未绑定车辆");
		String code = sms.get(a.account);
		if (code == null || !code.equals(b.getString("verifyCode"))) return error(-4, "验证码错误");
		if (empty(b.getString("pwd"))) return error(401, "输入参数错误");
		sms.remove(a.account);
		a.pwd = b.getString("pwd");
		a.pwdErrors = 0;
		return ok();
	}

	private JSONObject phoneAut(JSONObject b) {
		if (!phone(b.getString("account"))) return error(-8, "手机号格式不正确");
		Account a = accounts.get(b.getString("account"));
		if (a == null) return error(-3, "账户不存在");
		if (a.idCard == null || !a.idCard.equalsIgnoreCase(b.getString("idCard")))
			return error(-1, "证件号错误").fluentPut("body", new JSONObject().fluentPut("errorCount", ++a.idErrors));
		a.idErrors = 0;
		return ok(new JSONObject().fluentPut("errorCount", 0));
	}

	private JSONObject questionList() {
		String[] qs = {"您母亲的姓名是？", "您父亲的姓名是？", "您配偶的姓名是？", "您的出生地是？", "您小学班主任的名字是？", "您最喜欢的颜色是？"};
		JSONArray list = new JSONArray();
		for (int i = 0; i < qs.length; i++)
			list.add(new JSONObject(true).fluentPut("questionId", String.valueOf(i + 1)).fluentPut("content", qs[i]).fluentPut("type", String.valueOf(i / 2 + 1)));
		return ok(new JSONObject().fluentPut("securityQuestionList", list));
	}

	private static double distance(double lon1, double lat1, double lon2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** kind 0 matches every kind; radius 0 means no distance limit; results nearest first, paged. */
	private JSONObject searchPois(JSONObject b, int kind, String keyword, int radius, String listName) {
		double lon = b.getDoubleValue("lon"), lat = b.getDoubleValue("lat");
		String city = b.getString("city");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject p : pois) {
			int d = (int) distance(lon, lat, p.getDoubleValue("lon"), p.getDoubleValue("lat"));
			if (kind != 0 && p.getIntValue("kind") != kind) continue;
			if (radius > 0 && d > radius) continue;
			String cityName = p.getString("city").replace("市", "");
			if (!empty(city) && !cityName.equals(city.replace("市", ""))) continue;
			// 关键字可带城市名前缀，如“保定市加油站”
			String word = empty(keyword) ? "" : keyword.replaceFirst("^" + cityName + "市?", "");
			if (!p.getString("poiName").contains(word) && !p.getString("address").contains(word)) continue;
			found.add(p.clone().fluentPut("distance", d));
		}
		found.sort(Comparator.comparingInt(p -> p.getIntValue("distance")));
		int size = b.getIntValue("size") > 0 ? b.getIntValue("size") : 10, page = Math.max(b.getIntValue("page"), 1);
		List<JSONObject> pageList = found.subList(Math.min((page - 1) * size, found.size()), Math.min(page * size, found.size()));
		JSONArray cities = new JSONArray();
		for (JSONObject p : found)
			if (cities.stream().noneMatch(c -> ((JSONObject) c).getString("cityName").equals(p.getString("city"))))
				cities.add(new JSONObject().fluentPut("cityName", p.getString("city")));
		return ok(new JSONObject(true).fluentPut("total", found.size()).fluentPut(listName, new JSONArray(new ArrayList<>(pageList))).fluentPut("cityList", cities));
	}

	private JSONObject checkScyPwd(Vehicle v, String pwd, int flag) {
		if (v.scyErrors >= 5) return error(-52, "安防密码错误次数已达上限").fluentPut("body", new JSONObject().fluentPut("errorCount", v.scyErrors));
		if (flag == 1 ? v.fingerprint && !empty(pwd) : pwd != null && pwd.equals(v.scyPwd)) {
			v.scyErrors = 0;
			return null;
		}
		v.scyErrors++;
		return error(v.scyErrors >= 5 ? -52 : -51, "安防密码错误").fluentPut("body", new JSONObject().fluentPut("errorCount", v.scyErrors));
	}

	private static String transaction() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private JSONObject userCall(String fn, String token, Account a, JSONObject b) {
		Vehicle v = vehicles.get(b.containsKey("vin") ? b.getString("vin") : a.selectedVin);
		if (v != null && !a.vins.contains(v.vin)) v = null;
		switch (fn) {
			case "GW.M.LOGOUT":
				tokens.remove(token);
				return ok();
			case "GW.M.SET_NICKNAME":
				if (empty(b.getString("nickName"))) return error(401, "输入参数错误");
				a.nickName = b.getString("nickName");
				return ok();
			case "GW.M.UPDATE_PWD":
				if ("0".equals(b.getString("dealType"))) {
					if (a.pwdErrors >= 5) return error(-2, "当日密码错误次数超过5次").fluentPut("body", new JSONObject().fluentPut("errorCount", a.pwdErrors));
					if (!a.pwd.equals(b.getString("oldPwd")))
						return error(-1, "密码错误").fluentPut("body", new JSONObject().fluentPut("errorCount", ++a.pwdErrors));
					a.pwdErrors = 0;
					a.oldPwdChecked = true;
					return ok(new JSONObject().fluentPut("errorCount", 0));
				}
				if (!a.oldPwdChecked || empty(b.getString("pwd"))) return error(-1, "登录密码错误");
				a.oldPwdChecked = false;
				a.pwd = b.getString("pwd");
				return ok(new JSONObject().fluentPut("errorCount", 0));
			case "GW.M.GET_MESSAGE_LIST": {
				JSONArray list = new JSONArray(new ArrayList<>(a.messages));
				a.messages.clear();
				return ok(new JSONObject(true).fluentPut("total", list.size()).fluentPut("messageList", list));
			}
			case "GW.C.NOTIFICATION.GET_LIST": {
				JSONArray list = new JSONArray(new ArrayList<>(a.events));
				a.events.clear();
				return ok(new JSONObject(true).fluentPut("total", list.size()).fluentPut("eventList", list));
			}
			case "GW.M.SYNC_FAVORITE_POI": return syncFavorites(a, b);
			case "GW.M.GET_FRIEND_LIST": case "GW.M.GET_BLACK_LIST": {
				boolean black = fn.contains("BLACK");
				JSONArray list = new JSONArray();
				for (JSONObject f : (black ? a.blacks : a.friends).values()) {
					if (black) { list.add(f); continue; }
					JSONObject item = new JSONObject(true).fluentPut("friend", f);
					Account fa = accounts.get(f.getString("phone"));
					if (fa != null && fa.selectedVin != null && !blocked(fa, a)) {
						JSONObject s = vehicles.get(fa.selectedVin).sts;
						item.put("location", new JSONObject(true).fluentPut("lon", s.get("lon")).fluentPut("lat", s.get("lat"))
								.fluentPut("poiName", "").fluentPut("poiAddress", "").fluentPut("reportTime", s.get("uploadTime")));
					}
					list.add(item);
				}
				return ok(new JSONObject(true).fluentPut("total", list.size()).fluentPut(black ? "blackList" : "friendList", list));
			}
			case "GW.M.CREATE_FRIEND": {
				JSONObject f = b.getJSONObject("friend");
				if (f == null || !phone(f.getString("phone"))) return error(401, "输入参数错误");
				if (a.friends.containsKey(f.getString("phone"))) return error(-1, "已增加过该好友");
				JSONObject saved = person(f);
				a.friends.put(saved.getString("phone"), saved);
				return ok(new JSONObject().fluentPut("friend", saved));
			}
			case "GW.M.UPDATE_FRIEND": { // 按id改名，拼音随名称重新生成
				JSONObject f = b.getJSONObject("friend");
				JSONObject old = f == null ? null : a.friends.values().stream().filter(o -> o.getString("id").equals(f.getString("id"))).findFirst().orElse(null);
				if (old == null) return error(-1, "好友不存在");
				if (empty(f.getString("name"))) return error(401, "输入参数错误");
				JSONObject saved = person(old.fluentPut("name", f.getString("name")).fluentPut("pinyin", f.getString("pinyin")));
				a.friends.put(saved.getString("phone"), saved);
				return ok(new JSONObject().fluentPut("friend", saved));
			}
			case "GW.M.CREATE_BLACK": { // 黑名单以用户id记录
				JSONObject f = b.getJSONObject("black");
				Account other = f == null ? null : user(f.getString("userId"));
				if (other == null) return error(401, "输入参数错误");
				if (blocked(a, other)) return error(-1, "已在黑名单中");
				JSONObject saved = new JSONObject(true).fluentPut("id", transaction()).fluentPut("userId", other.userId)
						.fluentPut("name", f.getString("name")).fluentPut("pinyin", person(f).getString("pinyin"));
				a.blacks.put(saved.getString("id"), saved);
				return ok(new JSONObject().fluentPut("black", saved));
			}
			case "GW.M.DELETE_FRIENDS": case "GW.M.DELETE_BLACKS": {
				List<Object> ids = b.getJSONArray("idList") == null ? new ArrayList<>() : b.getJSONArray("idList");
				(fn.contains("BLACK") ? a.blacks : a.friends).values().removeIf(o -> ids.contains(o.getString("id")));
				return ok();
			}
			case "GW.M.SYNC_CONTACTS": {
				JSONArray list = b.getJSONArray("contactsList");
				int n = 0;
				for (int i = 0; list != null && i < list.size(); i++) {
					JSONObject c = list.getJSONObject(i);
					if (phone(c.getString("phone")) && !a.friends.containsKey(c.getString("phone"))) {
						a.friends.put(c.getString("phone"), person(c));
						n++;
					}
				}
				return ok(new JSONObject().fluentPut("total", n));
			}
			case "GW.M.SEND_FRIEND_LOCATION_REQUEST": {
				Account friend = user(b.getString("friendUserId"));
				if (friend == null || friend.selectedVin == null) return error(-2, "好友没有车辆");
				if (blocked(friend, a)) return error(-3, "已在对方黑名单中");
				for (JSONObject r : locationRequests.values())
					if (r.getString("from").equals(a.account) && r.getString("to").equals(friend.account)) return error(-1, "正在等待位置回复");
				String id = transaction();
				long time = now();
				locationRequests.put(id, new JSONObject().fluentPut("from", a.account).fluentPut("to", friend.account).fluentPut("time", time));
				deliver(friend, 11, new JSONObject(true).fluentPut("reqUID", id).fluentPut("requestUserId", a.userId).fluentPut("requestUserName", name(a))
						.fluentPut("requestUserTel", a.account).fluentPut("requestTime", time)
						.fluentPut("description", empty(b.getString("description")) ? "" : b.getString("description")), "位置请求");
				friend.events.add(new JSONObject(true).fluentPut("id", id).fluentPut("eventCode", 2003).fluentPut("eventData", new JSONObject(true)
						.fluentPut("id", id).fluentPut("rqSrc", "1").fluentPut("rqDesc", b.getString("description")).fluentPut("rqTime", now())
						.fluentPut("userId", a.userId).fluentPut("username", a.nickName).fluentPut("userMobile", a.account)));
				return ok(new JSONObject().fluentPut("reqUID", id));
			}
			case "GW.M.HANDLE_FRIEND_LOCATION_REQUEST": {
				JSONObject r = locationRequests.get(b.getString("reqUID"));
				if (r == null || !a.account.equals(r.getString("to"))) return error(-3, "请求不存在");
				if (a.selectedVin == null) return error(-1, "车辆位置为空");
				locationRequests.remove(b.getString("reqUID"));
				Account from = accounts.get(r.getString("from"));
				Vehicle mine = vehicles.get(a.selectedVin);
				JSONObject s = mine.sts;
				if (from != null && b.getIntValue("state") == 2) // 接受：把车辆位置作为好友位置消息发给请求方
					deliver(from, 12, new JSONObject(true).fluentPut("sendTime", r.getLongValue("time")).fluentPut("friendUserId", a.userId)
							.fluentPut("friendUserName", name(a)).fluentPut("friendUserTel", a.account).fluentPut("responseTime", now())
							.fluentPut("uploadTime", s.getLongValue("uploadTime")).fluentPut("lon", s.getDoubleValue("lon")).fluentPut("lat", s.getDoubleValue("lat"))
							.fluentPut("poiName", "").fluentPut("poiAddress", "").fluentPut("licenseNumber", empty(mine.licenseNumber) ? "" : mine.licenseNumber), "好友位置");
				if (from != null)
					from.events.add(new JSONObject(true).fluentPut("id", b.getString("reqUID")).fluentPut("eventCode", 2004).fluentPut("eventData", new JSONObject(true)
							.fluentPut("id", b.getString("reqUID")).fluentPut("rpState", b.getIntValue("state")).fluentPut("reportTime", s.getLongValue("uploadTime"))
							.fluentPut("lon", s.getDoubleValue("lon")).fluentPut("lat", s.getDoubleValue("lat")).fluentPut("poiAddress", "")
							.fluentPut("poiName", "").fluentPut("rpTime", now()).fluentPut("vehicleName", a.nickName)));
				return ok();
			}
			default:
		}
		// 以下功能针对车辆
		if (v == null) return error(-1, "车辆不存在");
		switch (fn) {
			case "GW.M.SET_SCYPWD":
				if (empty(b.getString("scyPwd"))) return error(401, "输入参数错误");
				v.scyPwd = b.getString("scyPwd");
				v.scyErrors = 0;
				return ok();
			case "GW.M.AUT_SCYPWD": {
				JSONObject err = checkScyPwd(v, b.getString("scyPwd"), 0);
				if (err != null) return err;
				v.fingerprint = true;
				return ok(new JSONObject().fluentPut("errorCount", 0));
			}
			case "GW.M.SET_LICNUM":
				if (b.getString("licenseNumber") == null || !b.getString("licenseNumber").matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}"))
					return error(-1, "车牌号格式错误");
				for (Vehicle o : vehicles.values())
					if (o != v && b.getString("licenseNumber") != null && b.getString("licenseNumber").equals(o.licenseNumber)) return error(-2, "车牌号已被使用");
				v.licenseNumber = b.getString("licenseNumber");
				return ok();
			case "GW.M.SETUP_VEHICLE_SELECTION":
				a.selectedVin = v.vin;
				return ok(new JSONObject().fluentPut("vehicleSts", v.sts));
			case "GW.M.GET_VEHICLE_STATE":
				return ok(new JSONObject().fluentPut("vehicleSts", v.sts));
			case "GW.M.GET_VEHICLE_STATE_DATA":
				return ok(v.sts.clone().fluentPut("resultCode", "0").fluentPut("resultMsg", "成功")
						.fluentPut("sendTime", v.sts.get("uploadTime")).fluentPut("receive_time", v.sts.get("uploadTime")));
			case "GW.M.REFRESH_VEHICLE_STATE": case "GW.M.SEND_VEHICLE_STATUS_REQUEST": {
				String tx = transaction();
				v.sts.put("uploadTime", now());
				v.sts.put("beamSts", "0");
				a.messages.add(message(202, new JSONObject(true).fluentPut("resultCode", "0").fluentPut("resultMessage", "刷新成功")
						.fluentPut("transactionId", tx).fluentPut("vin", v.vin)));
				announceLater(a, 202, "车况刷新结果");
				return ok(new JSONObject().fluentPut("transactionId", tx));
			}
			case "GW.M.SEND_COMMON_COMMAND": case "GW.M.SEND_COMMAND": return command(a, v, b);
			case "GW.M.SEND_VEHICLE_DIAGNOSIS_REQUEST": {
				// the report also comes back later as an online-diagnosis message (type 16, reportType 0)
				JSONObject r = diagnose(v);
				a.messages.add(message(16, r.getJSONObject("body").clone().fluentPut("reportType", "0")));
				return r;
			}
			case "GW.M.GET_LAST_POINT":
				return ok(new JSONObject(true).fluentPut("vin", v.vin).fluentPut("lat", v.sts.get("lat")).fluentPut("lon", v.sts.get("lon"))
						.fluentPut("uploadTime", v.sts.get("uploadTime")));
			case "GW.M.SENDTOCAR": return sendToCar(a, v, b);
			case "GW.M.GET_ELEC_FENCE_LIST":
				return ok(new JSONObject().fluentPut("elecFenceList", new JSONArray(new ArrayList<>(v.fences.values()))));
			case "GW.M.CREATE_ELEC_FENCE": {
				if (v.fences.size() >= MAX_FENCES) return error(-1, "电子围栏数量已达上限");
				JSONObject f = b.getJSONObject("elecFence");
				if (f == null) return error(401, "输入参数错误");
				f = f.clone();
				f.put("id", transaction());
				f.put("createTime", now());
				f.put("lastUpdate", now());
				f.putIfAbsent("valid", "1");
				if (!validFlag(f)) return error(-105, "业务参数解析异常");
				v.fences.put(f.getString("id"), f);
				return ok(new JSONObject().fluentPut("elecFence", f));
			}
			default:
		}
		return fenceCall(fn, a, b);
	}

	private JSONObject fenceCall(String fn, Account a, JSONObject b) {
		switch (fn) {
			case "GW.M.UPDATE_ELEC_FENCE": {
				JSONObject f = b.getJSONObject("elecFence");
				for (String vin : a.vins) {
					JSONObject old = f == null ? null : vehicles.get(vin).fences.get(f.getString("id"));
					if (old == null) continue;
					if (f.containsKey("valid") && !validFlag(f)) return error(-105, "业务参数解析异常");
					old.putAll(f);
					old.put("lastUpdate", now());
					return ok(new JSONObject().fluentPut("elecFence", old));
				}
				return error(-1, "电子围栏不存在");
			}
			case "GW.M.DELETE_ELEC_FENCES": {
				JSONArray ids = b.getJSONArray("idList");
				// the older version sends [{"id":..}], the current one plain ids
				for (String vin : a.vins) if (ids != null) for (Object id : ids)
					vehicles.get(vin).fences.remove(id instanceof JSONObject ? ((JSONObject) id).getString("id") : String.valueOf(id));
				return ok();
			}
			default:
				return error(-111, "未找到fname对应功能异常");
		}
	}

	/** Without targetList the place goes to the owner's car; the older version names receivers by phone or user id, and those without a car fail. */
	private JSONObject sendToCar(Account a, Vehicle v, JSONObject b) {
		JSONArray targets = b.getJSONArray("targetList");
		if (targets == null) {
			v.destination = b;
			return ok();
		}
		JSONArray failPhones = new JSONArray(), failUsers = new JSONArray();
		for (int i = 0; i < targets.size(); i++) {
			String userId = targets.getJSONObject(i).getString("userId"), phone = targets.getJSONObject(i).getString("phone");
			Account to = userId != null ? user(userId) : accounts.get(phone);
			if (to == null || to.selectedVin == null || blocked(to, a)) {
				(userId != null ? failUsers : failPhones).add(userId != null ? userId : phone);
				continue;
			}
			vehicles.get(to.selectedVin).destination = b;
			deliver(to, 13, new JSONObject(true).fluentPut("senderUserId", a.userId).fluentPut("senderUserName", name(a)).fluentPut("senderUserTel", a.account)
					.fluentPut("sendTime", now()).fluentPut("lon", b.get("lon")).fluentPut("lat", b.get("lat")).fluentPut("poiName", b.get("poiName"))
					.fluentPut("poiId", b.get("nvPid")).fluentPut("poiAddress", b.get("poiAddress")).fluentPut("eventTime", b.get("eventTime"))
					.fluentPut("eventContent", b.get("content")), "发送至车");
		}
		return ok(new JSONObject(true).fluentPut("failCount", failPhones.size() + failUsers.size())
				.fluentPut("failIdentityList", failPhones).fluentPut("failFriendUserIdList", failUsers));
	}

	private Account user(String userId) {
		for (Account o : accounts.values()) if (o.userId.equals(userId)) return o;
		return null;
	}

	/** Whether the owner has put the other on the blacklist. */
	private static boolean blocked(Account owner, Account other) {
		return owner.blacks.values().stream().anyMatch(k -> other.userId.equals(k.getString("userId")));
	}

	private static String name(Account a) {
		return empty(a.nickName) ? a.account : a.nickName;
	}

	/** A fence is on ("1") or off ("0"). */
	private static boolean validFlag(JSONObject f) {
		return "0".equals(f.getString("valid")) || "1".equals(f.getString("valid"));
	}

	/**
	 * Queues a message for the owner and announces it to the owner's sessions on the push stand-in,
	 * if one runs: the older version fetches GET_MESSAGE_LIST only when a push arrives.
	 */
	private void deliver(Account to, int type, JSONObject data, String alert) {
		to.messages.add(message(type, data));
		announce(to, type, alert);
	}

	/** Pushes the type to the owner's sessions on the push stand-in, if one runs. */
	private void announce(Account to, int type, String alert) {
		PushServer push = PushServer.running();
		if (push != null) for (Map.Entry<String, Account> t : tokens.entrySet()) if (t.getValue() == to) push.push(t.getKey(), type, alert);
	}

	/** Announces the owner's queued result on the push stand-in a second later, as the car answers after the call. */
	private void announceLater(Account to, int type, String alert) {
		CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS).execute(() -> {
			synchronized (this) {
				announce(to, type, alert);
			}
		});
	}

	private JSONObject message(int type, JSONObject data) {
		return new JSONObject(true).fluentPut("messageId", transaction()).fluentPut("messageType", String.valueOf(type)).fluentPut("messageData", data);
	}

	private JSONObject person(JSONObject f) {
		String name = f.getString("name") == null ? "" : f.getString("name");
		StringBuilder py = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] s = PinyinHelper.toHanyuPinyinStringArray(c);
			py.append(s == null || s.length == 0 ? String.valueOf(c) : s[0].replaceAll("\\d", ""));
		}
		Account fa = accounts.get(f.getString("phone"));
		return new JSONObject(true).fluentPut("id", empty(f.getString("id")) ? transaction() : f.getString("id"))
				.fluentPut("friendUserId", fa == null ? "" : fa.userId).fluentPut("phone", f.getString("phone"))
				.fluentPut("name", name).fluentPut("pinyin", empty(f.getString("pinyin")) ? py.toString() : f.getString("pinyin"));
	}

	/** 1/2 发动机启动/熄火, 3/4 空调开/关, 5/6 解锁/上锁, 7 鸣笛闪灯 */
	private JSONObject command(Account a, Vehicle v, JSONObject b) {
		int flag = b.getIntValue("flag");
		JSONObject err = checkScyPwd(v, b.containsKey("pwd") ? b.getString("pwd") : b.getString("scyPwd"), flag);
		if (err != null && older) err.getJSONObject("header").put("c", -1); // the older version reads -1 for a wrong password
		if (err != null) return err;
		int cmd = b.getIntValue("cmdCode");
		JSONObject s = v.sts;
		switch (cmd) {
			case 1: case 2: s.put("engineSts", cmd == 1 ? "1" : "0"); break;
			case 3: s.put("airSts", "1");
				if (b.getIntValue("temperature") > 0) s.put("cbnTemp", b.getIntValue("temperature"));
				break;
			case 4: s.put("airSts", "0"); break;
			case 5: s.put("lockSts", "0"); break;
			case 6: s.put("lockSts", "1");
				for (String d : new String[]{"driverDoorSts", "passengerDoorSts", "RLDoorSts", "RRDoorSts"}) s.put(d, "0");
				break;
			case 7: s.put("beamSts", "1"); break;
			default: return error(401, "输入参数错误");
		}
		long time = now();
		s.put("uploadTime", time);
		// the app matches a command's result to it by the send time, so that is its transaction id
		String tx = String.valueOf(time);
		a.messages.add(message(14, new JSONObject(true).fluentPut("sendTime", String.valueOf(time)).fluentPut("vin", v.vin)
				.fluentPut("cmdCode", cmd).fluentPut("resultCode", 0).fluentPut("resultMsg", "执行成功").fluentPut("transactionId", tx)));
		announceLater(a, 14, "远程控制结果");
		return ok(new JSONObject(true).fluentPut("transactionId", tx).fluentPut("errorCount", 0));
	}

	/** Faults come from the vehicle state: tyre pressure states and low fuel. */
	private JSONObject diagnose(Vehicle v) {
		JSONArray items = new JSONArray();
		long time = now();
		for (String t : new String[]{"FL", "FR", "RL", "RR"})
			if (v.sts.getIntValue(t + "TirePressureState") != 0)
				items.add(new JSONObject(true).fluentPut("checkItemType", 1).fluentPut("checkItemTypeName", "胎压").fluentPut("faultCreateTime", time)
						.fluentPut("faultItemId", t).fluentPut("faultItemName", t + "轮胎压异常").fluentPut("faultItemDesc", "胎压" + v.sts.getString(t + "TirePressure")));
		if (v.sts.getIntValue("fuelLevelState") != 0)
			items.add(new JSONObject(true).fluentPut("checkItemType", 2).fluentPut("checkItemTypeName", "燃油").fluentPut("faultCreateTime", time)
					.fluentPut("faultItemId", "fuel").fluentPut("faultItemName", "燃油不足").fluentPut("faultItemDesc", "剩余" + v.sts.getString("fuelLevel")));
		return ok(new JSONObject(true).fluentPut("vin", v.vin).fluentPut("reportId", transaction()).fluentPut("sendTime", time).fluentPut("checkTime", time)
				.fluentPut("level", items.isEmpty() ? "1" : "2").fluentPut("score", String.valueOf(100 - 10 * items.size()))
				.fluentPut("checkResult", items.isEmpty() ? "0" : "1").fluentPut("reportType", "1")
				.fluentPut("checkItems", items));
	}

	private JSONObject syncFavorites(Account a, JSONObject b) {
		JSONArray del = b.getJSONArray("delList");
		if (del != null) for (Object id : del) a.favorites.remove(String.valueOf(id));
		for (String list : new String[]{"updateList", "addList"}) {
			JSONArray items = b.getJSONArray(list);
			for (int i = 0; items != null && i < items.size(); i++) {
				JSONObject f = items.getJSONObject(i).clone();
				if (empty(f.getString("id"))) f.put("id", transaction());
				f.put("lastUpdate", now());
				a.favorites.put(f.getString("id"), f);
			}
		}
		return ok(new JSONObject().fluentPut("favoriteList", new JSONArray(new ArrayList<>(a.favorites.values()))));
	}
}
