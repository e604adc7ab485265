/*
 * Runs a keyword point-of-interest search over HTTP and turns the XML reply into an
 * NIPoiSearchXMLResponse. execute calls build to turn the request into query parameters and joins
 * them onto a fixed search endpoint. It sends a GET through the shared client from
 * NIHttpClientManager and passes the body text to parse. parse walks the XML with a pull parser,
 * creating NISearchPoi, NIAdminregion and NIRpinfo objects when their start tags appear and
 * attaching them to the enclosing poi or list when their end tags appear. The class has no fields,
 * so each call works only on its own locals.
 */
package com.qualatra.gw.business.map.poisearch;

import android.util.Log;
import android.util.Xml;

import com.qualatra.gw.business.map.poisearch.bean.NIAdminregion;
import com.qualatra.gw.business.map.poisearch.bean.NIRpinfo;
import com.qualatra.gw.business.map.poisearch.bean.NISearchPoi;
import com.qualatra.gw.core.net.NIHttpClientManager;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.xmlpull.v1.XmlPullParser;

public class NIPoiSearchXMLTask {
	
	/**
	 * <p>构建请求参数</p>
	 * @param request service请求信息
	 * @return map 请求参数
	 */
	public Map<String,String> build(NIPoiSearchXMLRequest request) throws Exception {
		
		// Values go into the URL exactly as stored here, so each one must already be escaped.
		// HashMap has no fixed order, so the order of parameters in the final URL can change
		// between runs.
		Map<String,String> mapData = new HashMap<String,String>();
		
		try {
			// %20 is an escaped space between longitude and latitude, so lon 116.3 and lat 39.9
			// give POINT(116.3%2039.9), and the URI constructor keeps that escape.
			mapData.put("area", "POINT(" + request.getLon() + "%20" + request.getLat() + ")");  
			// The keyword is form-encoded in the charset the request names, so a space becomes +.
			// If that charset is unknown, the exception is swallowed: area is already set and
			// keyword is left out of the map.
			mapData.put("keyword", URLEncoder.encode(request.getKeyword(), request.getEncode()));
		} catch (UnsupportedEncodingException e) {

		}
		
		mapData.put("radius", request.getRadius());
		mapData.put("output", "xml");
		mapData.put("encode", request.getEncode()); 
		mapData.put("page", String.valueOf(request.getPage()));
		mapData.put("pagesize", String.valueOf(request.getPagesize()));
		
		return mapData;
	}
	
	
	/**
	 * <p>解析返回参数</p>
	 * @param rstr 返回的数据
	 * @return object 对应的对象
	 */
	public NIPoiSearchXMLResponse parse(String rstr) throws Exception {
		
		NIPoiSearchXMLResponse response = new NIPoiSearchXMLResponse();
		
		StringReader reader = null;

		try {
			reader = new StringReader(rstr);		
			// The parser reads from the reader set here, and the finally block closes that reader
			// whether parsing ends normally or by an exception.
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(reader);
			
			String type = "";                   //name、code所属的节点
			String node = "";                   //节点属性（名称）
			List<NISearchPoi> pois = null;
			NISearchPoi  poi = null;
			NIAdminregion adminregion = null;
			NIRpinfo rpinfo = null;
			/* 获取解析事件 */
			int eventType = pullParser.getEventType();
			// Text is routed by node, the name of the most recently opened tag, and node is
			// cleared on end tags. type records which of poi, kind or adminregion opened last, so
			// the shared child names "name" and "code" reach the right object.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
					
				case XmlPullParser.START_TAG: { // 当前节点为开始标签
					// node is set for every start tag, including containers such as poi.
					// Whitespace text right after a container tag matches no branch below and is
					// dropped.
					node = pullParser.getName();
					if ("pois".equals(node)) {
						// A new list is made each time pois opens, and it reaches the response
						// only when pois closes.
						pois = new ArrayList<NISearchPoi>();
					} else if ("poi".equals(node)) {
						// Only one poi is current at a time, and its child fields, adminregion and
						// rpinfo all go to whichever poi opened last.
						poi = new NISearchPoi();
						type = "poi";
					} else if ("adminregion".equals(node)) {
						adminregion = new NIAdminregion();
						type = "adminregion";
					} else if ("rpinfo".equals(node)) {
						rpinfo = new NIRpinfo();
					}else if("kind".equals(node)){
						// kind creates no object, and its name and code are stored on the current
						// poi. End tags do not reset type, so it keeps this value until the next
						// poi, kind or adminregion start tag.
						type = "kind";
					}
					break;
				}
				
				case XmlPullParser.END_TAG: { // 当前节点为结束标签
					// Clearing node stops text after a closing tag, such as indentation, from
					// being read as the value of the tag that just closed.
					node = "";
					if ("pois".equals(pullParser.getName())) {
						// If the reply has no pois element, setPois is never called and the
						// response keeps the pois value it was created with.
						response.setPois(pois);
					} else if ("poi".equals(pullParser.getName())) {
						// Adding on close needs a pois start tag before any poi. Without one, pois
						// is null here and the exception leaves parse.
						pois.add(poi);
					} else if ("adminregion".equals(pullParser.getName())) {
						// adminregion and rpinfo are attached to the current poi when they close,
						// so they must appear inside a poi element.
						poi.setAdminregion(adminregion);
					} else if ("rpinfo".equals(pullParser.getName())) {
						poi.setRpinfo(rpinfo);
					}
					break;
				}
				
				case XmlPullParser.TEXT: { // 当前节点为文本节点
					if ("status".equals(node)) { 
						 // status, time, total and error are parsed as numbers. Text that is not a
						 // number throws NumberFormatException out of parse.
						 response.setStatus(Integer.parseInt(pullParser.getText()));
					} else if ("time".equals(node)) {
						response.setTime(Long.parseLong(pullParser.getText())); 				
					} else if ("total".equals(node)) {
						response.setTotal(Integer.parseInt(pullParser.getText()));
					} else if ("error".equals(node)) {
						response.setError(Long.parseLong(pullParser.getText()));
					} else if ("id".equals(node)) {
						poi.setId(pullParser.getText());
					} else if ("name".equals(node)) {
						// For <kind><name>X</name></kind> inside a poi, type is kind, so X becomes
						// the poi's kind name, not its name.
						if("poi".equals(type)){
							poi.setName(pullParser.getText());
						}else if("kind".equals(type)){
							poi.setKindName(pullParser.getText());
						}else if("adminregion".equals(type)){
							adminregion.setName(pullParser.getText());
						}
					} else if ("py".equals(node)) {
						poi.setPy(pullParser.getText());
					} else if ("alias".equals(node)) {
						poi.setAlias(pullParser.getText());
					} else if ("address".equals(node)) {
						poi.setAddress(pullParser.getText());
					} else if ("postcode".equals(node)) {
						poi.setPostcode(pullParser.getText());
					} else if ("distance".equals(node)) {
						poi.setDistance(pullParser.getText());
					} else if ("telphone".equals(node)) {
						poi.setTelphone(pullParser.getText());
					} else if ("chaincode".equals(node)) {
						poi.setChaincode(pullParser.getText());
					} else if ("code".equals(node)) {
						// A code read while type is poi is dropped, because only kind and
						// adminregion codes have a setter here.
						if("kind".equals(type)){
							poi.setKindCode(pullParser.getText());
						}else if("adminregion".equals(type)){
							adminregion.setCode(pullParser.getText());
						}
					} else if ("type".equals(node)) {
						poi.setGeoType(pullParser.getText());
					} else if ("value".equals(node)) {
						poi.setGeoValue(pullParser.getText());
					} else if ("proadcode".equals(node)) {
						adminregion.setProadcode(pullParser.getText());
					} else if ("proadname".equals(node)) {
						adminregion.setProadname(pullParser.getText());
					} else if ("citycode".equals(node)) {
						adminregion.setCitycode(pullParser.getText());
					} else if ("cityname".equals(node)) {
						adminregion.setCityname(pullParser.getText());
					} else if ("rpst".equals(node)) {
						poi.setRpst(pullParser.getText());
					} else if ("foodtype".equals(node)) {
						poi.setFoodtype(pullParser.getText());
					} else if ("summary".equals(node)) {
						rpinfo.setSummary(pullParser.getText());
					} else if ("desc".equals(node)) {
						rpinfo.setDesc(pullParser.getText());
					} else if ("service".equals(node)) {
						rpinfo.setService(pullParser.getText());
					} else if ("srd".equals(node)) {
						rpinfo.setSrd(pullParser.getText());
					} else if ("place".equals(node)) {
						rpinfo.setPlace(pullParser.getText());
					} else if ("fax".equals(node)) {
						rpinfo.setFax(pullParser.getText());
					} else if ("bkf".equals(node)) {
						rpinfo.setBkf(pullParser.getText());
					} else if ("net".equals(node)) {
						rpinfo.setNet(pullParser.getText());
					} else if ("rcl".equals(node)) {
						rpinfo.setRcl(pullParser.getText());
					} else if ("price".equals(node)) {
						rpinfo.setPrice(pullParser.getText());
					} else if ("cookstyle".equals(node)) {
						rpinfo.setCookstyle(pullParser.getText());
					} else if ("park".equals(node)) {
						rpinfo.setPark(pullParser.getText());
					} else if ("card".equals(node)) {
						rpinfo.setCard(pullParser.getText());
					} else if ("orilinfo".equals(node)) {
						rpinfo.setOrilinfo(pullParser.getText());
					} else if ("orilavail".equals(node)) {
						rpinfo.setOrilavail(pullParser.getText());
					} else if ("gasprice".equals(node)) {
						rpinfo.setGasprice(pullParser.getText());
					} else if ("grade".equals(node)) {
						rpinfo.setGrade(pullParser.getText());
					} else if ("audio".equals(node)) {
						rpinfo.setAudio(pullParser.getText());
					}
					break;
				}
				
				default:
					break;
				}
				
				// The loop stops at END_DOCUMENT, so a reply with no recognised tags returns a
				// response with nothing set.
				eventType = pullParser.next(); // 获取下一个解析事件
			}				
			
		} finally {
			if (reader != null)	reader.close();
		}

		return response;
	}
	
	
	/**
	 * <p>API执行逻辑</p>
	 * @param request 请求参数
	 * @return 返回参数
	 * @throws Exception  异常处理
	 */
	public NIPoiSearchXMLResponse execute(NIPoiSearchXMLRequest request)throws Exception{
		
		NIPoiSearchXMLResponse response = null;

		// build runs outside the try, so anything it throws reaches the caller instead of
		// producing null.
		Map<String,String> mapData = this.build(request);
		
		
		StringBuilder buffer = new StringBuilder();
		buffer.append("https://203.0.113.10/vapi/vw/search");
		buffer.append("?");

		// Each pair is written as key=value&, for example page=1&.
		for (String key : mapData.keySet()) {
			buffer.append(key);
			buffer.append("=");
			buffer.append(mapData.get(key));
			buffer.append("&");
		}
		
		try {
			
			String rstr = buffer.toString();
			// Dropping the last character removes the final &, so ...search?output=xml&page=1&
			// becomes ...search?output=xml&page=1. The single-argument URI constructor throws
			// URISyntaxException for characters not legal in a URI, such as a raw space.
			URI uri = new URI(rstr.substring(0, rstr.length() - 1));
			HttpGet httpGet = new HttpGet(uri);
			HttpClient hc = NIHttpClientManager.getHttpClient();
			
			ResponseHandler<String> handler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as a string and throws for a status of 300 or
			// above.
			String res = hc.execute(httpGet, handler);
			// The whole reply body is written to the info log.
			Log.i("NIPoiSearchXMLResponse",res);
			response = this.parse(res);
			
		} catch (URISyntaxException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {			
		}
		
		// Every exception from building the URI, sending the request or parsing is caught above,
		// so null here means the search or its parsing failed.
		return response;
		
	}
	
	
}
