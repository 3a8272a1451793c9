/*
 * Builds the request parameter lists for the catalogue calls. Each method pairs its caller's
 * strings with fixed hyphenated keys such as "prod-type" or "guide-code" and returns a new
 * ArrayList of NameValuePair in the order the pairs were added. The methods share no state, so any
 * of them can be called in any order on one instance.
 */
package com.obtevex.common.network.protocol;

import com.obtevex.common.info.ProductInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JSONMaker {

	/**
	 * All six arguments pass through unchanged as strings, so numeric values such as display-cnt
	 * and page must already be formatted by the caller, e.g. "20" and "1".
	 */
	public ArrayList<NameValuePair> createBoxProductListInfo(String productType, String productSubType, String boxType, String thumbType,
			String displayCnt, String page){
		ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("prod-type", productType));
		requestParams.add(new BasicNameValuePair("prod-subtype", productSubType));
		requestParams.add(new BasicNameValuePair("box-type", boxType));
		requestParams.add(new BasicNameValuePair("thumb-type", thumbType));
		requestParams.add(new BasicNameValuePair("display-cnt", displayCnt));
		requestParams.add(new BasicNameValuePair("page", page));
		
		return requestParams;
	}
	
	/**
	 * Only the first ProductInfo in the list is read and later entries are ignored. An empty list
	 * makes get(0) throw IndexOutOfBoundsException before anything is returned.
	 */
	public ArrayList<NameValuePair> createDownloadInfo(String productType, String productSubType, ArrayList<ProductInfo> productInfoList){
		ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("prod-type", productType));
		requestParams.add(new BasicNameValuePair("prod-subtype", productSubType));
		requestParams.add(new BasicNameValuePair("cmid",productInfoList.get(0).getCMID()));
		requestParams.add(new BasicNameValuePair("pid",productInfoList.get(0).getPID()));
		// Price is the only field converted here, e.g. an int of 1500 becomes "1500";
		// price-inc-vat is already a string.
		requestParams.add(new BasicNameValuePair("price",Integer.toString(productInfoList.get(0).getPrice())));
		requestParams.add(new BasicNameValuePair("price-inc-vat",productInfoList.get(0).getPriceIncVat()));
		
		return requestParams;
	}
	
	public ArrayList<NameValuePair> createBoxProductInfo(String prod,String boxType, String boxCode, String thumb){
		ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("prod-type", prod));
		requestParams.add(new BasicNameValuePair("box-type", boxType));
		requestParams.add(new BasicNameValuePair("box-code", boxCode));
		requestParams.add(new BasicNameValuePair("thumb-type", thumb));
		return requestParams;
	}
	
	public ArrayList<NameValuePair> createGuideList(String prodType, String incContYN){
		ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("prod-type", prodType));
		requestParams.add(new BasicNameValuePair("inc-cont-yn", incContYN));
		return requestParams;
	}
	
	public ArrayList<NameValuePair> createGuideInfo2(String guideCode){
		ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();
		requestParams.add(new BasicNameValuePair("guide-code", guideCode));
		return requestParams;
	}
}
