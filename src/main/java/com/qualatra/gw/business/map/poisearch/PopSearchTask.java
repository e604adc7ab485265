/*
 * Sends a point-of-interest keyword search as a GET and parses the XML reply into an
 * NINavinfoSearchResponse. It uses the same endpoint and reply layout as NIPoiSearchXMLTask, but
 * sends sorttype, code, start and pagecap in place of output, encode, page and pagesize. execute
 * builds the query string from build, fetches the body through the client from NIHttpClientManager
 * and hands it to parse. parse fills a list of NISearchPoi objects, each with an optional
 * NIAdminregion and NIRpinfo, as tags open and close. No state is kept between calls.
 */
package com.qualatra.gw.business.map.poisearch;

import android.util.Log;
import android.util.Xml;

import com.qualatra.gw.business.map.poisearch.bean.NIAdminregion;
import com.qualatra.gw.business.map.poisearch.bean.NINavinfoSearchRequest;
import com.qualatra.gw.business.map.poisearch.bean.NINavinfoSearchResponse;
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

public class PopSearchTask {
	
	/**
	 * <p>构建请求参数</p>
	 * @param request service请求信息
	 * @return map 请求参数
	 */
	public Map<String,String> build(NINavinfoSearchRequest request) throws Exception {
		
		// The values are inserted into the URL unchanged, and HashMap iteration decides the order
		// of the parameters.
		Map<String,String> mapData = new HashMap<String,String>();
		
		try {
			// The coordinates are joined by an escaped space, so lon 121.5 and lat 31.2 become
			// POINT(121.5%2031.2).
			mapData.put("area", "POINT(" + request.getLon() + "%20" + request.getLat() + ")");  
			// getCode serves both as the charset for encoding the keyword and as the code
			// parameter below. If that charset is unknown, keyword is omitted while area stays in
			// the map.
			mapData.put("keyword", URLEncoder.encode(request.getKeyword(), request.getCode()));
		} catch (UnsupportedEncodingException e) {

		}
		
		mapData.put("radius", request.getRadius());
		mapData.put("sorttype", request.getSorttype());
		// This is the same code value, sent as a parameter, while start and pagecap are sent as
		// decimal text.
		mapData.put("code", request.getCode());
		mapData.put("start", String.valueOf(request.getStart()));
		mapData.put("pagecap", String.valueOf(request.getPagecap()));
		
		return mapData;
	}
	
	
	/**
	 * <p>解析返回参数</p>
	 * @param rstr 返回的数据
	 * @return object 对应的对象
	 */
	public NINavinfoSearchResponse parse(String rstr) throws Exception {
		
		NINavinfoSearchResponse response = new NINavinfoSearchResponse();
		
		StringReader reader = null;

		try {
			reader = new StringReader(rstr);		
			XmlPullParser pullParser = Xml.newPullParser();
			// The finally block closes this reader even when a number field fails to parse and the
			// exception leaves the method.
			pullParser.setInput(reader);
			
			String type = "";                  
			String node = "";                  
			List<NISearchPoi> pois = null;     
			NISearchPoi  poi = null;       
			NIAdminregion adminregion = null;
			NIRpinfo rpinfo = null;
			int eventType = pullParser.getEventType();
			// Text is routed by node, the last opened tag name, which end tags clear. type
			// tells which of poi, kind or adminregion opened last, so "name" and "code" reach the
			// right object.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
					
				case XmlPullParser.START_TAG: { 
					// Every start tag replaces node, so whitespace after a container such as pois
					// or poi falls through every branch below.
					node = pullParser.getName();
					if ("pois".equals(node)) {
						// The list reaches the response only when pois closes.
						pois = new ArrayList<NISearchPoi>();
					} else if ("poi".equals(node)) {
						// Each poi start tag replaces the current poi, and fields read afterwards
						// go to it.
						poi = new NISearchPoi();
						type = "poi";
					} else if ("adminregion".equals(node)) {
						adminregion = new NIAdminregion();
						type = "adminregion";
					} else if ("rpinfo".equals(node)) {
						rpinfo = new NIRpinfo();
					}else if("kind".equals(node)){
						// kind has no object of its own, and its name and code fill the current
						// poi's kind fields. type keeps this value until another poi, kind or
						// adminregion tag opens.
						type = "kind";
					}
					break;
				}
				
				case XmlPullParser.END_TAG: { 
					// An empty node makes any text between a closing tag and the next opening tag
					// match nothing.
					node = "";
					if ("pois".equals(pullParser.getName())) {
						response.setPois(pois);
					} else if ("poi".equals(pullParser.getName())) {
						// This needs a pois start tag before any poi, because otherwise pois is
						// null when a poi closes.
						pois.add(poi);
					} else if ("adminregion".equals(pullParser.getName())) {
						poi.setAdminregion(adminregion);
					} else if ("rpinfo".equals(pullParser.getName())) {
						// rpinfo is attached to the poi open at that moment, so it must be nested
						// inside a poi.
						poi.setRpinfo(rpinfo);
					}
					break;
				}
				
				case XmlPullParser.TEXT: { 
					if ("status".equals(node)) { 
						 // Numeric fields throw NumberFormatException on non-numeric text, which
						 // parse does not catch.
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
						// With type set to adminregion, <name>Y</name> fills the region's name,
						// while the same tag under a poi fills the poi's name.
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
						// A code outside kind or adminregion is ignored.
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
				
				// Parsing ends at END_DOCUMENT, and the response holds only the fields whose tags
				// were met.
				eventType = pullParser.next(); 
			}				
			
		} finally {
			if (reader != null)
				reader.close();
		}

		return response;
	}
	
	
	/**
	 * <p>API执行逻辑</p>
	 * @param request 请求参数
	 * @return 返回参数
	 * @throws Exception  异常处理
	 */
	public NINavinfoSearchResponse execute(NINavinfoSearchRequest request)throws Exception{
		
		NINavinfoSearchResponse response = null;

		// build is called outside the try, so its exceptions reach the caller.
		Map<String,String> mapData = this.build(request);
		
		
		StringBuilder buffer = new StringBuilder();
		buffer.append("https://203.0.113.10/vapi/vw/search");
		buffer.append("?");

		// Each pair is appended as key=value& and the trailing & is removed below.
		for (String key : mapData.keySet()) {
			buffer.append(key);
			buffer.append("=");
			buffer.append(mapData.get(key));
			buffer.append("&");
		}
		
		try {
			
			String rstr = buffer.toString();
			// Cutting one character drops the last &, so ...search?start=0&pagecap=10& becomes
			// ...search?start=0&pagecap=10. A character not legal in a URI makes this constructor
			// throw URISyntaxException.
			URI uri = new URI(rstr.substring(0, rstr.length() - 1));
			HttpGet httpGet = new HttpGet(uri);
			HttpClient hc = NIHttpClientManager.getHttpClient();
			
			ResponseHandler<String> handler = new BasicResponseHandler();
			// The handler returns the body for a success status and throws for a status of 300 or
			// above.
			String res = hc.execute(httpGet, handler);
			// The full reply is logged at info level.
			Log.i("NINavinfoSearchResponse",res);
			response = this.parse(res);
		} catch (URISyntaxException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {			
		}
		
		// All exceptions after build are caught above, so a null return means the request or
		// parsing failed.
		return response;
		
	}
	
	
}
