/*
 * Builds the XML request strings for a set of server commands. Each public method appends a
 * command element to a buffer, usually followed by a param block built from its arguments. It then
 * hands that fragment to createRequestProtocol, which wraps it in the XML declaration and the
 * musicon root along with the common header. The only state is that header string: it is written
 * once by the constructor and only read afterwards, so the builders can be called in any order and
 * any number of times. Apart from the search name, arguments are written into the markup as given,
 * and list arguments expand into one child element per entry.
 */
package com.obtevex.common.network.protocol;

import com.obtevex.common.info.ProductInfo;
import com.obtevex.common.info.SearchTypeInfo;

import java.util.ArrayList;

public class ProtocolMaker {

	/**
	 * Common header shared by every request: app id, app version, and empty uid and key elements.
	 * The constructor sets it once, and after that only createRequestProtocol reads it.
	 */
	private String _commonXML;
	/**
	 * Builds the header before any builder can run, so every create method can rely on _commonXML
	 * being non-null.
	 */
	public ProtocolMaker(){
		createCommonProtocol();
	}
	
	/**
	 * Writes the header elements in a fixed order. uid and key are always empty elements. The
	 * version text is read from Protocol.APP_VER once, when this instance is constructed.
	 */
	private void createCommonProtocol(){
	    StringBuffer common = new StringBuffer();
	    common.append("<app-id>BELLRING</app-id>" );
	    common.append("<app-ver>" + Protocol.APP_VER + "</app-ver>" );
	    common.append("<uid></uid>");
	    common.append("<key></key>");
	    _commonXML = common.toString();
	}
	
	/**
	 * Turns a command fragment into a full request document: the XML declaration, then the musicon
	 * root, then the common header, then the fragment. For example,
	 * "<command>GENRE_INFO</command>" becomes the declaration, <musicon>, the header elements,
	 * that command element and </musicon>. The declaration names euc-kr, but the result is a Java
	 * String, so the declared encoding only describes the bytes if the caller encodes the string
	 * that way.
	 */
	private String createRequestProtocol(String paramXML){
		
	    StringBuffer requestXML = new StringBuffer();
	    requestXML.append("<?xml version='1.0' encoding='euc-kr'?>");
	    requestXML.append("<musicon>");
	    requestXML.append(_commonXML);
	    requestXML.append(paramXML);
	    requestXML.append("</musicon>");
	    
	    return requestXML.toString();
	}
	
	/**
	 * Writes one svc element per list entry, in list order. An empty list gives an empty svc-list,
	 * and a null list throws NullPointerException at size(). For example, productType "A" with
	 * ["x", "y"] gives <prod-type>A</prod-type> and then two svc entries whose svc-type values are
	 * x and y.
	 */
	public String createServiceJoinCheck(String productType, ArrayList<String> svcTypeList){
		StringBuffer paramXML = new StringBuffer();


		paramXML.append("<command>SVC_JOIN_CHK</command>");
		paramXML.append("<param>");
		paramXML.append("<prod-type>" + productType + "</prod-type>");
		paramXML.append("<svc-list>");

		for(int i=0;i<svcTypeList.size();i++){
			paramXML.append("<svc>");
			paramXML.append("<svc-type>"+svcTypeList.get(i)+"</svc-type>");
			paramXML.append("</svc>");
		}
		
		paramXML.append("</svc-list>");
		paramXML.append("</param>");
		
	    return createRequestProtocol(paramXML.toString());
	}
	
	/**
	 * The payload has a guide-list, but it always holds exactly one guide entry, carrying
	 * serviceType. netWorkType goes into access-type, ahead of the list.
	 */
	public String createGuideInfo(String serviceType, String netWorkType){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>GUIDE_INFO</command>");
		paramXML.append("<param>");
		paramXML.append("<access-type>" + netWorkType + "</access-type>");
		paramXML.append("<guide-list>");
		paramXML.append("<guide>");
		paramXML.append("<guide-type>"+serviceType+"</guide-type>");
		paramXML.append("</guide>");
		paramXML.append("</guide-list>");
		paramXML.append("</param>");
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * The three type arguments come first, then one prod entry per ProductInfo holding its CMID
	 * and PID, in list order. String concatenation writes any null argument or getter result as
	 * the text null.
	 */
	public String createStreamingInfo(String productType, String productSubType, String streamingType, ArrayList<ProductInfo> productInfoList){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>STREAMNG</command>");
		paramXML.append("<param>");
		paramXML.append("<prod-type>" + productType + "</prod-type>");
		paramXML.append("<prod-subtype>" + productSubType + "</prod-subtype>");
		paramXML.append("<streaming-type>" + streamingType + "</streaming-type>");
		paramXML.append("<prod-list>");
		
		for (int i = 0; i < productInfoList.size(); i++) {
			ProductInfo productInfo = productInfoList.get(i);
			paramXML.append("<prod>");
			paramXML.append("<cmid>" + productInfo.getCMID() + "</cmid>");
			paramXML.append("<pid>" + productInfo.getPID() + "</pid>");
			paramXML.append("</prod>");
		}
		
		paramXML.append("</prod-list>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Only each product's CMID is sent; no other ProductInfo field is read. An empty list gives an
	 * empty prod-list.
	 */
	public String createLicenseCheck(ArrayList<ProductInfo> propductInfo){
		
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>MUSIC_LIC_CHK</command>");
		paramXML.append("<param>");
		paramXML.append("<prod-list>");
		
		for (int i = 0; i < propductInfo.size(); i++) {
			paramXML.append("<prod>");
			paramXML.append("<cmid>"+propductInfo.get(i).getCMID()+"</cmid>");
			paramXML.append("</prod>");
		}
		
		paramXML.append("</prod-list>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}

	/**
	 * Lookup for a single product: just cmid and prod-type inside param, with no list.
	 */
	public String createProductInfo(String cmid, String productType){
		
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>BELL_RING_PROD_INFO</command>");
		paramXML.append("<param>");
		paramXML.append("<cmid>"+ cmid +"</cmid>");
		paramXML.append("<prod-type>"+ productType +"</prod-type>");
		paramXML.append("</param>");

		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Elements are written in the order cmid, pid, prod-subtype, ring-code, which matches the
	 * parameter order.
	 */
	public String createSetFRing(String cmid, String pid, String productSubType, String ringCode){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>SET_FRING</command>");
		paramXML.append("<param>");
		paramXML.append("<cmid>"+cmid+"</cmid>");
		paramXML.append("<pid>"+pid+"</pid>");
		paramXML.append("<prod-subtype>"+productSubType+"</prod-subtype>");
		paramXML.append("<ring-code>"+ringCode+"</ring-code>");
		paramXML.append("</param>");
		return createRequestProtocol(paramXML.toString());
	}

	/**
	 * req-cnt is taken from productInfoList.size() as the request is built, so it always equals
	 * the number of prod entries that follow. For example, two products give <req-cnt>2</req-cnt>
	 * and then two prod elements, each with cmid and pid. An empty list gives <req-cnt>0</req-cnt>
	 * and an empty prod-list.
	 */
	public String createProductPriceInfo(String serviceType, String productType, String productSubType, ArrayList<ProductInfo> productInfoList){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>PROD_FEE_INFO</command>");
		paramXML.append("<param>");
		paramXML.append("<svc-type>" + serviceType + "</svc-type>");
		paramXML.append("<prod-type>" + productType + "</prod-type>");
		paramXML.append("<prod-subtype>" + productSubType + "</prod-subtype>");
		paramXML.append("<req-cnt>" + productInfoList.size() + "</req-cnt>");
		paramXML.append("<prod-list>");
		
		for (int i = 0; i < productInfoList.size(); i++) {
			ProductInfo productInfo = productInfoList.get(i);
			paramXML.append("<prod>");
			paramXML.append("<cmid>" + productInfo.getCMID() + "</cmid>");
			paramXML.append("<pid>" + productInfo.getPID() + "</pid>");
			paramXML.append("</prod>");
		}
		
		paramXML.append("</prod-list>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Takes no arguments, so there is no param block. The request is just the common header and
	 * this command element.
	 */
	public String createMP3DownloadInfo(){
		
		
		StringBuffer paramXML = new StringBuffer();
		paramXML.append("<command>MP3_DWN_CHK</command>");
		return createRequestProtocol(paramXML.toString());
	}
	
	/**
	 * Sends only the service type, inside a single param element.
	 */
	public String createMultiDownAndStreamingInfo(String serviceType){
		
		StringBuffer paramXML = new StringBuffer();

		paramXML.append("<command>MULTI_DWN_STR_CHK</command>");
		paramXML.append("<param>");
		paramXML.append("<svc-type>" + serviceType + "</svc-type>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Sends four fields per product, read from each ProductInfo in list order: CMID, PID, price,
	 * and price including VAT. Each value is whatever the object holds when this runs, turned into
	 * text by string concatenation. The element here is price_inc_vat with underscores.
	 */
	public String createDownloadInfo(String productType,String productSubType, ArrayList<ProductInfo> productList){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>DOWNLOAD_URL</command>");
		paramXML.append("<param>");
		paramXML.append("<prod-type>" + productType + "</prod-type>");
		paramXML.append("<prod-subtype>" + productSubType + "</prod-subtype>");
		paramXML.append("<prod-list>");
		
		for (int i = 0; i < productList.size(); i++) {
			ProductInfo productInfo = productList.get(i);
			paramXML.append("<prod>");
			paramXML.append("<cmid>" + productInfo.getCMID() + "</cmid>");
			paramXML.append("<pid>" + productInfo.getPID() + "</pid>");
			paramXML.append("<price>" + productInfo.getPrice() + "</price>");
			paramXML.append("<price_inc_vat>" + productInfo.getPriceIncVat() + "</price_inc_vat>");
			paramXML.append("</prod>");
		}
		
		paramXML.append("</prod-list>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Like createMP3DownloadInfo, this sends the command with no param block.
	 */
	public String createUserBasicInfo(){
			
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>DEV_BASIC_INFO</command>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Takes no arguments; only the command element follows the common header.
	 */
	public String createGenreInfo(){
		
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>GENRE_INFO</command>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	
	/**
	 * All five arguments are strings and are written unchanged, so paging values such as
	 * displayCount "20" and page "1" must be passed as text. No range check is made on them.
	 */
	public String createMusicListInfo(String listType, String listCode, String thumbType ,String displayCount, String page){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>MUSIC_LIST</command>");
		paramXML.append("<param>");
		paramXML.append("<list-type>" + listType + "</list-type>");
		paramXML.append("<list-code>" + listCode + "</list-code>");
		paramXML.append("<thumb-type>" + thumbType + "</thumb-type>");
		paramXML.append("<display-cnt>" + displayCount + "</display-cnt>");
		paramXML.append("<page>" + page + "</page>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * The payload uses a prod-subtype-list, but exactly one prod-subtype is written into it. This
	 * request and the two gift-list builders use the disp-count tag, while createMusicListInfo,
	 * createBoxProductListInfo and others use display-cnt.
	 */
	public String createBuyListInfo(String productType, String prodSubType,String displayCount, String page){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>BUY_LIST</command>");

		paramXML.append("<param>");
		paramXML.append("<prod-type>" + productType + "</prod-type>");
		paramXML.append("<prod-subtype-list>");
		paramXML.append("<prod-subtype>" + prodSubType + "</prod-subtype>");
		paramXML.append("</prod-subtype-list>");
		paramXML.append("<disp-count>" + displayCount + "</disp-count>");
		paramXML.append("<page>" + page + "</page>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Same layout as createBuyListInfo; only the command name differs. A change to the paging or
	 * subtype elements has to be made in all three list builders.
	 */
	public String createGiftReceiveListInfo(String productType, String prodSubType,String displayCount, String page){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>GIFT_RECEIVE_LIST</command>");
	
		paramXML.append("<param>");
		paramXML.append("<prod-type>" + productType + "</prod-type>");
		paramXML.append("<prod-subtype-list>");
		paramXML.append("<prod-subtype>" + prodSubType + "</prod-subtype>");
		paramXML.append("</prod-subtype-list>");
		paramXML.append("<disp-count>" + displayCount + "</disp-count>");
		paramXML.append("<page>" + page + "</page>");
		paramXML.append("</param>");
	
		return createRequestProtocol(paramXML.toString());
		
	}
	
	
	/**
	 * Same layout as createBuyListInfo and createGiftReceiveListInfo; only the command name
	 * differs.
	 */
	public String createGiftSendListInfo(String productType, String prodSubType,String displayCount, String page){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>GIFT_SEND_LIST</command>");
	
		paramXML.append("<param>");
		paramXML.append("<prod-type>" + productType + "</prod-type>");
		paramXML.append("<prod-subtype-list>");
		paramXML.append("<prod-subtype>" + prodSubType + "</prod-subtype>");
		paramXML.append("</prod-subtype-list>");
		paramXML.append("<disp-count>" + displayCount + "</disp-count>");
		paramXML.append("<page>" + page + "</page>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Each SearchTypeInfo adds one search entry holding its search type and its thumbnail type as
	 * thumb-type. The free-text search name goes inside a CDATA section, so characters such as <
	 * and & in it need no escaping. The other arguments are written as given.
	 */
	public String createSearchMusicInfo(ArrayList<SearchTypeInfo> searchTypeInfoList, String searchName,String displayCount, String page, String orderMode){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>SEARCH_MUSIC</command>");

		paramXML.append("<param>");
		paramXML.append("<search-list>");

		for (int i = 0; i < searchTypeInfoList.size(); i++) {
			SearchTypeInfo searchTypeInfo = searchTypeInfoList.get(i);
			paramXML.append("<search>");
			paramXML.append("<search-type>" + searchTypeInfo.getSearchType() + "</search-type>");
			paramXML.append("<thumb-type>" +searchTypeInfo.getThumbnail() + "</thumb-type>");
			paramXML.append("</search>");
		}
		
		// a "]]>" in the search text would end the CDATA section early, so it is split across two sections
		String safeSearchName = searchName == null ? null : searchName.replace("]]>", "]]]]><![CDATA[>");
		
		paramXML.append("</search-list>");
		// Example: searchName "a]]>b" becomes "a]]]]><![CDATA[>b", so the element holds
		// <![CDATA[a]]]]><![CDATA[>b]]>, which an XML parser reads back as the two sections
		// joined, a]]>b. A null searchName stays null and is written as the text null inside the
		// section.
		paramXML.append("<search-name><![CDATA["+ safeSearchName +"]]></search-name>");
		paramXML.append("<display-cnt>" + displayCount + "</display-cnt>");
		paramXML.append("<page>" + page + "</page>");
		paramXML.append("<order-mode>" + orderMode + "</order-mode>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Each list entry produces an outer prod-subtype element containing an inner prod-subtype that
	 * holds the value. For example, two entries give two nested pairs inside prod-subtype-list,
	 * followed by box-type, thumb-type, display-cnt and page.
	 */
	public String createBoxProductListInfo(String productType, ArrayList<String> productSubTypeList, String boxType, String thumbType, String displayCnt, String page){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>BOX_PRODUCT_LIST</command>");
		paramXML.append("<param>");
		paramXML.append("<prod-type>" + productType + "</prod-type>");
		paramXML.append("<prod-subtype-list>");
		
		for (int i = 0; i < productSubTypeList.size(); i++) {
			paramXML.append("<prod-subtype>");
			paramXML.append("<prod-subtype>" + productSubTypeList.get(i) + "</prod-subtype>");
			paramXML.append("</prod-subtype>");
		}
		
		paramXML.append("</prod-subtype-list>");
		paramXML.append("<box-type>" + boxType + "</box-type>");
		paramXML.append("<thumb-type>" + thumbType + "</thumb-type>");
		paramXML.append("<display-cnt>" + displayCnt + "</display-cnt>");
		paramXML.append("<page>" + page + "</page>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Takes a single cmid and targetCtn; no product list is involved.
	 */
	public String createMusicProductListInfo(String productSubType,String cmid, String targetCtn){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>MUSIC_PRODUCT_LIST</command>");
		paramXML.append("<param>");
		paramXML.append("<prod-subtype>" + productSubType + "</prod-subtype>");
		paramXML.append("<cmid>" + cmid + "</cmid>");
		paramXML.append("<target-ctn>" + targetCtn + "</target-ctn>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}

	/**
	 * Shares cmid, pid, ring-code and prod-subtype with createSetFRing, but here ring-code comes
	 * before prod-subtype, in both the parameters and the output. It then adds ring-set-type,
	 * ring-set-param, box-type and action-ctn in that order. Positional arguments have to follow
	 * this order, since all are strings and a swap would not be caught at compile time.
	 */
	public String createSetFRing2(String cmid, String pid, String ringCode, String productSubType, String ringSetType, String ringSetParam, String boxType, String actionCtn){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>SET_FRING2</command>");
		paramXML.append("<param>");
		paramXML.append("<cmid>"+cmid+"</cmid>");
		paramXML.append("<pid>"+pid+"</pid>");
		paramXML.append("<ring-code>"+ringCode+"</ring-code>");
		paramXML.append("<prod-subtype>"+productSubType+"</prod-subtype>");
		paramXML.append("<ring-set-type>" + ringSetType + "</ring-set-type>");
		paramXML.append("<ring-set-param>" + ringSetParam + "</ring-set-param>");
		paramXML.append("<box-type>" + boxType + "</box-type>");
		paramXML.append("<action-ctn>" + actionCtn + "</action-ctn>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}


	/**
	 * Sends two scalar values: ringSetType under ring-set-type and thumbType under thumb-type.
	 */
	public String createFringInfo(String ringSetType, String thumbType){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>FRING_INFO</command>");
		paramXML.append("<param>");
		paramXML.append("<ring-set-type>"+ringSetType+"</ring-set-type>");
		paramXML.append("<thumb-type>" + thumbType + "</thumb-type>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * price is an int and is written as a plain decimal, while price_inc_vat is a String written
	 * as given, so the two need not share a format. For example, price 1000 gives
	 * <price>1000</price>. This element is price-inc-vat with hyphens, whereas createDownloadInfo
	 * writes price_inc_vat with underscores.
	 */
	public String createSendGiftInfo(String cmid, String pid, String ringCode, String productSubType, String receiverCtn, String allowOtherYN,  String test_yn, int price, String price_inc_vat){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>SEND_GIFT</command>");
		paramXML.append("<param>");
		paramXML.append("<cmid>"+cmid+"</cmid>");
		paramXML.append("<pid>"+pid+"</pid>");
		paramXML.append("<ring-code>"+ringCode+"</ring-code>");
		paramXML.append("<prod-subtype>"+productSubType+"</prod-subtype>");
		paramXML.append("<recv-ctn>"+receiverCtn+"</recv-ctn>");
		paramXML.append("<allow-other-subs-yn>"+ allowOtherYN+"</allow-other-subs-yn>");
		paramXML.append("<test-yn>" + test_yn + "</test-yn>");
		paramXML.append("<price>" + price + "</price>");
		paramXML.append("<price-inc-vat>" + price_inc_vat + "</price-inc-vat>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
		
	}


	/**
	 * prod is written under prod-type and thumb under thumb-type; all four values are single
	 * elements.
	 */
	public String createBoxProductInfo(String prod, String boxType, String boxCode, String thumb){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>BOX_PRODUCT_INFO</command>");
		paramXML.append("<param>");
		paramXML.append("<prod-type>"+prod+"</prod-type>");
		paramXML.append("<box-type>"+boxType+"</box-type>");
		paramXML.append("<box-code>"+boxCode+"</box-code>");
		paramXML.append("<thumb-type>"+thumb+"</thumb-type>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
		
	}


	/**
	 * Sends only the product type and the service type.
	 */
	public String createSVCInfo(String prod, String svcType){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>SVC_INFO</command>");
		paramXML.append("<param>");
		paramXML.append("<prod-type>"+prod+"</prod-type>");
		paramXML.append("<svc-type>"+svcType+"</svc-type>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
		
	}
	
	
	/**
	 * Elements follow the parameter order: prod-type, svc-type, soc-code, certi-num, then
	 * changeOverYN under allow-changeover-yn.
	 */
	public String createSVCJoin(String prod, String svcType, String socCode, String certiNum ,String changeOverYN){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>SVC_JOIN</command>");
		paramXML.append("<param>");
		paramXML.append("<prod-type>"+prod+"</prod-type>");
		paramXML.append("<svc-type>"+svcType+"</svc-type>");
		paramXML.append("<soc-code>"+socCode+"</soc-code>");
		paramXML.append("<certi-num>" + certiNum + "</certi-num>");
		paramXML.append("<allow-changeover-yn>" + changeOverYN + "</allow-changeover-yn>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
		
	}
	
	
	/**
	 * randomYN and closeYN are flag strings written as given, with no check of their values.
	 * closeYN goes under close-event-yn.
	 */
	public String createEventList(String displayCnt, String page, String randomYN, String closeYN){
		
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>EVENT_LIST</command>");
		paramXML.append("<param>");
		paramXML.append("<display-cnt>" + displayCnt + "</display-cnt>");
		paramXML.append("<page>" + page + "</page>");
		paramXML.append("<random-yn>" + randomYN + "</random-yn>");
		paramXML.append("<close-event-yn>" + closeYN + "</close-event-yn>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * eventCode and from are written under event-code and event-from.
	 */
	public String createEventInfo(String eventCode, String from) {
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>EVENT_INFO</command>");
		paramXML.append("<param>");
		paramXML.append("<event-code>" + eventCode + "</event-code>");
		paramXML.append("<event-from>" + from + "</event-from>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	
	/**
	 * The check and createEventJoin build identical param blocks and differ only in the command
	 * name.
	 */
	public String createEventJoinChk(String eventCode) {
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>EVENT_JOIN_CHK</command>");
		paramXML.append("<param>");
		paramXML.append("<event-code>" + eventCode + "</event-code>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	
	/**
	 * Same param block as createEventJoinChk, sent under the EVENT_JOIN command.
	 */
	public String createEventJoin(String eventCode) {
		StringBuffer paramXML = new StringBuffer();
		paramXML.append("<command>EVENT_JOIN</command>");
		paramXML.append("<param>");
		paramXML.append("<event-code>" + eventCode + "</event-code>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
		
	}
	
	
	
	/**
	 * incContYN is written under inc-cont-yn, the same element createNoticeList uses.
	 */
	public String createGuideList(String prodType, String incContYN){
		StringBuffer paramXML = new StringBuffer();
		paramXML.append("<command>GUIDE_LIST</command>");
		paramXML.append("<param>");
		paramXML.append("<prod-type>" + prodType + "</prod-type>");
		paramXML.append("<inc-cont-yn>" + incContYN + "</inc-cont-yn>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Looks up one guide by its code. createGuideInfo differs: it sends a guide type and an access
	 * type.
	 */
	public String createGuideInfo2(String guideCode){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>GUIDE_INFO2</command>");
		paramXML.append("<param>");
		paramXML.append("<guide-code>" + guideCode + "</guide-code>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	
	/**
	 * Uses the same paging element names as createMusicListInfo (display-cnt and page), plus the
	 * inc-cont-yn flag.
	 */
	public String createNoticeList(String displayCnt, String page, String incContYN){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>NOTICE_LIST</command>");
		paramXML.append("<param>");
		paramXML.append("<display-cnt>" + displayCnt + "</display-cnt>");
		paramXML.append("<page>" + page + "</page>");
		paramXML.append("<inc-cont-yn>" + incContYN + "</inc-cont-yn>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Sends a single code under notice-code.
	 */
	public String createNoticeInfo(String noticeCode){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>NOTICE_INFO</command>");
		paramXML.append("<param>");
		paramXML.append("<notice-code>" + noticeCode + "</notice-code>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
	}
	
	
	/**
	 * Sends the same three values, in the same order and under the same tags, as the first three
	 * elements of createSVCJoin.
	 */
	public String createSvcJoinableChk(String productType,String serviceType ,String socCode){
		
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>SVC_JOINABLE_CHK</command>");
		paramXML.append("<param>");
		paramXML.append("<prod-type>" + productType + "</prod-type>");
		paramXML.append("<svc-type>"+ serviceType +"</svc-type>");
		paramXML.append("<soc-code>"+ socCode +"</soc-code>");
		paramXML.append("</param>");		
		
		return createRequestProtocol(paramXML.toString());
		
	}
	
	
	/**
	 * Sends a single value under popup-type.
	 */
	public String createPopupInfo(String popupType){
		StringBuffer paramXML = new StringBuffer();
		paramXML.append("<command>POPUP_INFO</command>");
		paramXML.append("<param>");
		paramXML.append("<popup-type>" + popupType + "</popup-type>");
		paramXML.append("</param>");
	
		return createRequestProtocol(paramXML.toString());
	}
	
	/**
	 * Wraps the one cmid in music-list and music elements, and writes from under cmid-from after
	 * the list.
	 */
	public String createMusicInfo(String thumb, String cmid, String from){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>MUSIC_INFO</command>");
		paramXML.append("<param>");
		paramXML.append("<thumb-type>"+ thumb +"</thumb-type>");
		paramXML.append("<music-list>");
		paramXML.append("<music>");
		paramXML.append("<cmid>"+ cmid +"</cmid>");
		paramXML.append("</music>");
		paramXML.append("</music-list>");
		paramXML.append("<cmid-from>"+ from +"</cmid-from>");		
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
		
	}
	
	/**
	 * The cycle argument is written under the info-type tag.
	 */
	public String createCycleInfo(String cycle){
		StringBuffer paramXML = new StringBuffer();
		
		paramXML.append("<command>CYCLE_INFO</command>");
		paramXML.append("<param>");
		paramXML.append("<info-type>"+ cycle +"</info-type>");
		paramXML.append("</param>");
		
		return createRequestProtocol(paramXML.toString());
		
	}
	
}
