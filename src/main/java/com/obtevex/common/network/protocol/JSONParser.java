/*
 * Turns JSON response bodies into result objects. Each getResult method parses its string into the
 * shared jObject field, then reads the "musicon" header through readResultInfo or, when that key
 * is absent, the "error" object through readResultErrorInfo. A header code of "0000" gives a
 * success result of type 2 filled from musicon.result, and any other code, or a body without
 * musicon, gives a ResultErrorInfo of type 4. A JSONException thrown while parsing the body or
 * reading result fields gives type 3 with the exception message. The two read helpers only see a
 * real reply after a getResult call has stored one in jObject.
 */
package com.obtevex.common.network.protocol;

import com.obtevex.common.info.BoxProductListInfo;
import com.obtevex.common.info.GuideInfo;
import com.obtevex.common.info.MusicListInfo;
import com.obtevex.common.info.result.AbstractResultInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultBoxProductInfo;
import com.obtevex.common.info.result.ResultBoxProductListInfo;
import com.obtevex.common.info.result.ResultDownInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultGuideInfo2;
import com.obtevex.common.info.result.ResultGuideListInfo;
import com.obtevex.common.info.result.ResultJsonCommonInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
	String TAG = "JSONParser";
	/**
	 * Holds the body most recently parsed by a getResult method. It starts empty, so calling
	 * readResultInfo or readResultErrorInfo first finds no header, prints the JSONException and
	 * returns an info on which setHeaderInfo was never called.
	 */
	JSONObject jObject = new JSONObject();

	/**
	 * Reads code, message and url from the musicon object of jObject. If any of these keys is
	 * missing, a JSONException is thrown, printed and swallowed, so the caller still gets an
	 * object but setHeaderInfo was never called on it.
	 */
	public ResultJsonCommonInfo readResultInfo() {
		ResultJsonCommonInfo resultInfo = new ResultJsonCommonInfo();
		try {
			JSONObject head = jObject.getJSONObject("musicon");

			String code = (String) head.get("code");
			String message = (String) head.get("message");
			String url = (String) head.get("url");
			resultInfo.setHeaderInfo(code, message, url);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultInfo;
	}
	
	/**
	 * Works like readResultInfo but reads the error object; it is used when a reply has no musicon
	 * key.
	 */
	public ResultJsonCommonInfo readResultErrorInfo(){
		ResultJsonCommonInfo resultInfo = new ResultJsonCommonInfo();
		try {
			JSONObject head = jObject.getJSONObject("error");

			String code = (String) head.get("code");
			String message = (String) head.get("message");
			String url = (String) head.get("url");
			resultInfo.setHeaderInfo(code, message, url);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultInfo;
	}

	/**
	 * Parses a box product list reply. For each entry of musicon.result.prod-list.prod it builds
	 * one BoxProductListInfo and one MusicListInfo, puts the track fields into the MusicListInfo
	 * and attaches that to the box entry. For example, a prod array of three objects adds three
	 * entries, and prod-cnt is then stored as the string that was sent.
	 */
	public IResultInfo getResultBoxProductList(String responseJSON) {
		AbstractResultInfo resultInfo = null;
		String errorCode = "0000";
		BoxProductListInfo boxProductInfo = null;
		MusicListInfo musicListInfo = null;

		try {
			// The read helpers below depend on this shared field, so it must be replaced before
			// readResultInfo is called.
			jObject = new JSONObject(responseJSON);

			if (jObject.has("musicon")) {
				errorCode = readResultInfo().getCode();
				// A "musicon" reply whose code is not "0000" is returned as a server error (type 4)
				// carrying that code.
				if ("0000".equals(errorCode)) {
					resultInfo = new ResultBoxProductListInfo(
							(byte) 2,
							"BOX_PRODUCT_LIST");
					JSONObject head = jObject.getJSONObject("musicon");
					JSONObject result = head.getJSONObject("result");
					JSONObject prodList = result.getJSONObject("prod-list");			
					JSONArray prod = prodList.getJSONArray("prod");
					
					// An empty prod array skips the loop, leaving the result with no entries,
					// while prod-cnt is still read.
					if (prod != null && prod.length() > 0) {
						int count = prod.length();

						for(int i = 0; i < count; i++){
							boxProductInfo = new BoxProductListInfo();
							musicListInfo = new MusicListInfo();
							// Each getString throws JSONException if its key is missing, so one
							// incomplete entry abandons the whole list. The catch replaces
							// resultInfo with a type 3 error, and any entries already added are
							// lost.
							boxProductInfo.setBoxCode(prod.getJSONObject(i).getString("box-code"));
							boxProductInfo.setProductSubType(prod.getJSONObject(i).getString("prod-subtype"));
							musicListInfo.setCmid(prod.getJSONObject(i).getString("cmid"));
							boxProductInfo.setPid(prod.getJSONObject(i).getString("pid"));
							boxProductInfo.setRingCode(prod.getJSONObject(i).getString("ring-code"));
							musicListInfo.setTitle(prod.getJSONObject(i).getString("title"));
							musicListInfo.setAlbumId(prod.getJSONObject(i).getString("album-id"));
							musicListInfo.setAlbumName(prod.getJSONObject(i).getString("album-name"));
							musicListInfo.setArtistId(prod.getJSONObject(i).getString("artist-id"));
							musicListInfo.setArtistName(prod.getJSONObject(i).getString("artist-name"));
							musicListInfo.setUrl(prod.getJSONObject(i).getString("thumb-url"));
							musicListInfo.setAlbumDT(prod.getJSONObject(i).getString("album-dt"));
							musicListInfo.setPlaytime(prod.getJSONObject(i).getString("playtime"));
							boxProductInfo.setActionDate(prod.getJSONObject(i).getString("action-dt"));
							boxProductInfo.setActionCtn(prod.getJSONObject(i).getString("action-ctn"));
							boxProductInfo.setPartCode(prod.getJSONObject(i).getString("part-code"));
							boxProductInfo.setMusicListInfo(musicListInfo);
							((ResultBoxProductListInfo) resultInfo).addBoxProductInfo(boxProductInfo);
						}
					}
					((ResultBoxProductListInfo) resultInfo).setProdCount(result.getString("prod-cnt"));

				} else {
					// readResultInfo is called again to fetch the message, re-reading the same
					// musicon header.
					resultInfo = new ResultErrorInfo((byte) 4,
							"BOX_PRODUCT_LIST", errorCode, readResultInfo().getMessage());
				}
			}else{
				// Without a musicon key the body is treated as an error reply, and its message is
				// taken from the error object.
				ResultJsonCommonInfo resultError = readResultErrorInfo();
				resultInfo = new ResultErrorInfo((byte) 4, 
						"BOX_PRODUCT_LIST", errorCode, resultError.getMessage());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Type 3 carries only the exception message, with no server code, and covers both
			// malformed JSON and missing keys in the result.
			resultInfo = new ResultErrorInfo((byte) 3,
					"BOX_PRODUCT_LIST", e.getMessage());
		} 
		return resultInfo;
	}

	/**
	 * Reads a single dd-url string from musicon.result into a ResultDownInfo; no other result
	 * fields are read.
	 */
	public IResultInfo getResultDownload(String responseJSON) {
		AbstractResultInfo resultInfo = null;
		String errorCode = "0000";

		try {
			jObject = new JSONObject(responseJSON);

			if (jObject.has("musicon")) {
				errorCode = readResultInfo().getCode();
				if ("0000".equals(errorCode)){
					resultInfo = new ResultDownInfo(
							(byte) 2,
							"DOWNLOAD_URL");
					JSONObject head = jObject.getJSONObject("musicon");
					JSONObject result = head.getJSONObject("result");
					
					((ResultDownInfo) resultInfo).setDDURL(result.getString("dd-url"));
					} else {
						resultInfo = new ResultErrorInfo((byte) 4,
								"DOWNLOAD_URL", errorCode, readResultInfo().getMessage());
					}
			}else{
				ResultJsonCommonInfo resultError = readResultErrorInfo();
				resultInfo = new ResultErrorInfo((byte) 4, 
						"BOX_PRODUCT_LIST", errorCode, resultError.getMessage());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resultInfo = new ResultErrorInfo((byte) 3,
					"DOWNLOAD_URL", e.getMessage());
		} 
		return resultInfo;
	}

	/**
	 * Copies fourteen string fields from musicon.result into a ResultBoxProductInfo. Unlike in the
	 * list reply, these fields sit directly on result rather than in a nested array, and none of
	 * them is grouped into a MusicListInfo.
	 */
	public IResultInfo getResultBoxProductInfo(String responseJSON) {
		AbstractResultInfo resultInfo = null;
		String errorCode = "0000";

		try {
			jObject = new JSONObject(responseJSON);

			if (jObject.has("musicon")) {
				errorCode = readResultInfo().getCode();
				if ("0000".equals(errorCode)){
					resultInfo = new ResultBoxProductInfo(
							(byte) 2,
							"BOX_PRODUCT_INFO");
					JSONObject head = jObject.getJSONObject("musicon");
					JSONObject result = head.getJSONObject("result");
					
					((ResultBoxProductInfo) resultInfo).setCmid(result.getString("cmid"));
					((ResultBoxProductInfo) resultInfo).setPid(result.getString("pid"));
					((ResultBoxProductInfo) resultInfo).setRingCode(result.getString("ring-code"));
					((ResultBoxProductInfo) resultInfo).setPartCode(result.getString("part-code"));
					((ResultBoxProductInfo) resultInfo).setTitle(result.getString("title"));
					((ResultBoxProductInfo) resultInfo).setAlbumID(result.getString("album-id"));
					((ResultBoxProductInfo) resultInfo).setAlbumName(result.getString("album-name"));
					((ResultBoxProductInfo) resultInfo).setArtistID(result.getString("artist-id"));
					((ResultBoxProductInfo) resultInfo).setArtistName(result.getString("artist-name"));
					((ResultBoxProductInfo) resultInfo).setThumbUrl(result.getString("thumb-url"));
					((ResultBoxProductInfo) resultInfo).setAlbumDT(result.getString("album-dt"));
					((ResultBoxProductInfo) resultInfo).setPlaytime(result.getString("playtime"));
					((ResultBoxProductInfo) resultInfo).setActionDT(result.getString("action-dt"));
					((ResultBoxProductInfo) resultInfo).setActionCtn(result.getString("action-ctn"));
					
					} else {
						resultInfo = new ResultErrorInfo((byte) 4,
								"BOX_PRODUCT_INFO", errorCode, readResultInfo().getMessage());
					}
			}else{
				ResultJsonCommonInfo resultError = readResultErrorInfo();
				resultInfo = new ResultErrorInfo((byte) 4, 
						"BOX_PRODUCT_LIST", errorCode, resultError.getMessage());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resultInfo = new ResultErrorInfo((byte) 3,
					"BOX_PRODUCT_INFO", e.getMessage());
		} 
		return resultInfo;
	}

	/**
	 * Builds one GuideInfo per object in musicon.result.guide-list.prod, reading guide-code,
	 * guide-name, image-url, guide-cont and soc-code. An empty array gives a successful result
	 * with no guides, and no count field is read.
	 */
	public IResultInfo getResultGuideList(String responseJSON) {
		AbstractResultInfo resultInfo = null;
		String errorCode = "0000";
		GuideInfo guideInfo = null;

		try {
			jObject = new JSONObject(responseJSON);

			if (jObject.has("musicon")) {
				errorCode = readResultInfo().getCode();
				if ("0000".equals(errorCode)){
					resultInfo = new ResultGuideListInfo(
							(byte) 2,
							"GUIDE_LIST");
					JSONObject head = jObject.getJSONObject("musicon");
					JSONObject result = head.getJSONObject("result");
					JSONObject guideList = result.getJSONObject("guide-list");	
					
					// The guide array is read from the key prod, the same key the product list
					// reply uses.
					JSONArray guide = guideList.getJSONArray("prod");
					if (guide != null && guide.length() > 0) {
						int count = guide.length();

						for(int i = 0; i < count; i++){
							guideInfo = new GuideInfo();
							guideInfo.setGuideCode(guide.getJSONObject(i).getString("guide-code"));
							guideInfo.setGuideName(guide.getJSONObject(i).getString("guide-name"));
							guideInfo.setImageUrl(guide.getJSONObject(i).getString("image-url"));
							guideInfo.setGuideContents(guide.getJSONObject(i).getString("guide-cont"));
							guideInfo.setSocCode(guide.getJSONObject(i).getString("soc-code"));
							((ResultGuideListInfo) resultInfo).addGuideInfo(guideInfo);
						}

					}
				} else {
					resultInfo = new ResultErrorInfo((byte) 4,
							"GUIDE_LIST", errorCode, readResultInfo().getMessage());
				}
			}else{
				ResultJsonCommonInfo resultError = readResultErrorInfo();
				resultInfo = new ResultErrorInfo((byte) 4, 
						"BOX_PRODUCT_LIST", errorCode, resultError.getMessage());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resultInfo = new ResultErrorInfo((byte) 3,
					"GUIDE_LIST", e.getMessage());
		}

		return resultInfo;
	}

	/**
	 * Reads four fields for a single guide directly from musicon.result; guide-code is not read
	 * from the reply.
	 */
	public IResultInfo getResultGuideInfo2(String responseJSON) {
		AbstractResultInfo resultInfo = null;
		String errorCode = "0000";

		try {

			jObject = new JSONObject(responseJSON);

			if (jObject.has("musicon")) {
				errorCode = readResultInfo().getCode();
				if ("0000".equals(errorCode)){
					resultInfo = new ResultGuideInfo2(
							(byte) 2,
							"GUIDE_INFO2");
					JSONObject head = jObject.getJSONObject("musicon");
					JSONObject result = head.getJSONObject("result");
					
					((ResultGuideInfo2) resultInfo).setGuideName(result.getString("guide-name"));
					((ResultGuideInfo2) resultInfo).setImageUrl(result.getString("image-url"));
					((ResultGuideInfo2) resultInfo).setGuideContents(result.getString("guide-cont"));
					((ResultGuideInfo2) resultInfo).setSocCode(result.getString("soc-code"));
			} else {
				resultInfo = new ResultErrorInfo((byte) 4,
						"GUIDE_INFO2", errorCode, readResultInfo().getMessage());
			}
			}else{
				ResultJsonCommonInfo resultError = readResultErrorInfo();
				resultInfo = new ResultErrorInfo((byte) 4, 
						"BOX_PRODUCT_LIST", errorCode, resultError.getMessage());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// As in the other parsers, a JSONException from the constructor or from any getString
			// becomes a type 3 error tagged GUIDE_INFO2.
			resultInfo = new ResultErrorInfo((byte) 3,
					"GUIDE_INFO2", e.getMessage());
		}

		return resultInfo;
	}
}
