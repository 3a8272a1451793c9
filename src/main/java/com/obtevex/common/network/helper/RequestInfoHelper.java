/*
 * Turns product and service queries made through ClientHelper into LoadingRequestInfo results for
 * bell, ring, combined ring-and-bell, MP3 and "RFM" products, using 2 as the success result and
 * copying any other result from a ResultErrorInfo. The check methods run in sequence: a service
 * join query, a product price query, then an optional guide text query. They load the price info
 * into the DialogHelper singleton and report the outcome as a status string in the result message.
 * The download and gift methods are called separately. downloadMp3 and downloadRFM read their unit
 * price back from DialogHelper, so what that shared state holds decides the price they send. The
 * get*InfoList helpers and getSameSectionRingBellInfo work purely on product lists and pick
 * matching sections.
 */
package com.obtevex.common.network.helper;

import android.app.Activity;
import android.content.Context;

import com.obtevex.common.info.BellAndRingInfo;
import com.obtevex.common.info.MusicProductInfo;
import com.obtevex.common.info.ProductInfo;
import com.obtevex.common.info.ProductPriceInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultBooleanInfo;
import com.obtevex.common.info.result.ResultDownInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultGuideInfo2;
import com.obtevex.common.info.result.ResultJoinInfo;
import com.obtevex.common.info.result.ResultMusicProductInfo;
import com.obtevex.common.info.result.ResultPriceInfo;
import com.obtevex.common.info.result.ResultProductInfo;
import com.obtevex.common.info.result.ResultSVCInfo;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.config.BRLog;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.Util;

import java.util.ArrayList;

public class RequestInfoHelper {
	/**
	 * Created on the first getInstance call and reused afterwards, so the Context passed on later
	 * calls has no effect.
	 */
	private static RequestInfoHelper _instance = null;
	
	private final String TAG = "RequestInfoHelper";
	/**
	 * Fetched once in the constructor. It is used only for getNetworkStatus when a download
	 * starts; the other requests fetch ClientHelper.getInstance(context) at each call.
	 */
	private ClientHelper _clientHelper = null;
	
	/**
	 * These values are indexes into the three-element lists built by the get*InfoList methods,
	 * whose fixed order is "B" at 0, "H" at 1 and "E" at 2. getSectionString also accepts their
	 * string forms "0", "1" and "2".
	 */
	public static int SECTION_FIRST = 0;
	public static int SECTION_HIGHLIGHT = 1;
	public static int SECTION_LAST = 2;
	
	public static String LOADING_VIEW_DETAIL = "loadingViewDetail";
	public static String RELOADING_VIEW_DETAIL = "reloadingViewDetail";
	
	
	public static String SET_RINGBELL = "setRingBell";
	public static String DLG_RINGBELL = "dlgRingBell";
	public static String DLG_RINGBELL2 = "dlgRingBell2";
	public static String SET_BELL = "setBell";
	public static String DLG_BELL = "dlgBell";
	public static String GIFT_BELL= "giftBell";
	public static String GIFT_OTHER_BELL = "giftOtherBell";
	public static String SET_RING= "setRing";
	public static String DLG_RING = "dlgRing";
	public static String GIFT_RING = "giftRing";
	public static String GIFT_OTHER_RING = "giftOtherRing";
	public static String DWN_MP3 = "downloadMP3";
	public static String DLG_MP3 = "dlgMP3";
	public static String DLG_MP3_PRICECHECK = "dlgMP3PriceCheck";
	public static String GIFT_MP3 = "giftMP3";
	public static String GIFT_MP3_PRICECHECK = "giftMP3PriceCheck";
	public static String GIFT_OTHER_MP3 = "giftOtherMP3";
	public static String JOIN_PAGE = "joinPage";
	public static String SET_RINGFORME = "setRingforme";
	public static String DLG_RINGFORME = "dlgRingforme";

	
	/**
	 * Status strings that the check methods place in the message of a result-2 LoadingRequestInfo.
	 * A result of 2 therefore does not mean the user has joined; the message has to be compared
	 * too.
	 */
	public static String RINGBELL_JOIN_OK = "ringbellJoinOk";
	public static String RINGBELL_JOIN_NO = "ringbellJoinNo";
	public static String RINGBELL_JOIN_FAIL = "ringbellJoinFail";
	
	public static String BELL_JOIN_OK = "bellJoinOk";
	public static String BELL_JOIN_NO = "bellJoinNo";
	public static String BELL_JOIN_FAIL= "bellJoinFail";
	
	public static String RING_JOIN_OK= "ringJoinOk";
	public static String RING_JOIN_NO= "ringJoinNo";
	public static String RING_JOIN_FAIL= "ringJoinFail";
	
	public static String MP3_JOIN_OK= "mp3JoinOk";
	public static String MP3_JOIN_NO= "mp3JoinNo";
	public static String MP3_JOIN_FAIL= "mp3JoinFail";
	
	public static String RING_BELL_INFO_NULL = "ringBellInfoNULL";
	
	/**
	 * Returned as the message by checkMP3Price once the MP3 price has been loaded into
	 * DialogHelper.
	 */
	public static String MP3_PRODUCK_PRICE_OK = "mp3ProduckPriceOK";
	
	public static String RINGFORME_LIC_NO = "ringformeLICNo";
	public static String RINGFORME_LIC_OK = "ringformeLICOK";
	/**
	 * Returned as the message by checkRingForMeJoin once the MPRF price has been loaded into
	 * DialogHelper.
	 */
	public static String RFM_PRODUCK_PRICE_OK= "ringformeProduckPriceOK";
	
	/**
	 * No locking is done. The context matters only on the call that creates the instance, where it
	 * is handed to ClientHelper.getInstance.
	 */
	public static RequestInfoHelper getInstance(Context context) {
		if (_instance == null) {
			_instance = new RequestInfoHelper(context);
		} 
		
		return _instance;
	}
	
	private RequestInfoHelper(Context context) {
		_clientHelper = ClientHelper.getInstance(context);
	}
	
	
	
	
	/**
	 * Returns null when bellInfo is null. Otherwise it returns a list of exactly three entries for
	 * product type "MPBL", in the order "B", "H", "E". An entry that getProductInfo did not find
	 * stays in the list as null, so the positions always match SECTION_FIRST, SECTION_HIGHLIGHT
	 * and SECTION_LAST.
	 */
	public ArrayList<BellAndRingInfo> getBellInfoList(Context context, ResultProductInfo bellInfo) {
		ArrayList<BellAndRingInfo> bellInfoList = null;		
		if(bellInfo != null) {

			bellInfoList= new ArrayList<BellAndRingInfo>();
			// These lookups only feed the log. The same getProductInfo calls are repeated below to
			// fill the list.
			if(bellInfo.getProductInfo("MPBL", "B") != null){
				BRLog.log(1, TAG,"벨 전반"+bellInfo.getProductInfo("MPBL", "B").getPID());
			}
			if(bellInfo.getProductInfo("MPBL", "H") != null){
				BRLog.log(1, TAG,"벨 하이라이트"+bellInfo.getProductInfo("MPBL", "H").getPID());
			}
			if(bellInfo.getProductInfo("MPBL", "E") != null){
				BRLog.log(1, TAG,"벨 후반"+bellInfo.getProductInfo("MPBL", "E").getPID());
			}

			// The add order is the index contract that getProductInfo and
			// getSameSectionRingBellInfo rely on. Reordering these lines would change which
			// section each SECTION constant selects.
			bellInfoList.add(bellInfo.getProductInfo("MPBL", "B"));
			bellInfoList.add(bellInfo.getProductInfo("MPBL", "H"));
			bellInfoList.add(bellInfo.getProductInfo("MPBL", "E"));
		}else {
			BRLog.log(1, TAG,"bellInfo가 null입니다 상세페이지의 노래를 재생할 수 없습니다");
		}
		return bellInfoList;
	}
	
	/**
	 * Builds the same three-slot "B", "H", "E" list as getBellInfoList, but for "NMRG" entries.
	 * Before any lookup it also logs ringInfo.getProductList().size(), so the product list must be
	 * non-null.
	 */
	public ArrayList<BellAndRingInfo> getRingInfoList(Context context, ResultProductInfo ringInfo) {
		ArrayList<BellAndRingInfo> ringInfoList = null;		
		if(ringInfo != null) {

			ringInfoList= new ArrayList<BellAndRingInfo>();
			BRLog.log(1, TAG,"ringInfo의 총 개수는 "+ringInfo.getProductList().size());
			if(ringInfo.getProductInfo("NMRG", "B") != null){
				BRLog.log(1, TAG,"일반링 전반"+ringInfo.getProductInfo("NMRG", "B").getPID());
			}
			if(ringInfo.getProductInfo("NMRG", "H") != null){
				BRLog.log(1, TAG,"일반링 하이라이트"+ringInfo.getProductInfo("NMRG", "H").getPID());
			}
			if(ringInfo.getProductInfo("NMRG", "E") != null){
				BRLog.log(1, TAG,"일반링 후반"+ringInfo.getProductInfo("NMRG", "E").getPID());
			}

			ringInfoList.add(ringInfo.getProductInfo("NMRG", "B"));
			ringInfoList.add(ringInfo.getProductInfo("NMRG", "H"));
			ringInfoList.add(ringInfo.getProductInfo("NMRG", "E"));

		}else {
			BRLog.log(1, TAG,"ringInfo가 null입니다  상세페이지의 노래를 재생할 수 없습니다");
		}
		return ringInfoList;
	}
	
	/**
	 * Builds the three-slot "B", "H", "E" list for "LNRG" entries. getSameSectionRingBellInfo
	 * tries this list before the "NMRG" list for each section.
	 */
	public ArrayList<BellAndRingInfo> getLongRingInfoList(Context context, ResultProductInfo ringInfo) {
		ArrayList<BellAndRingInfo> ringInfoList = null;		
		if(ringInfo != null) {

			ringInfoList= new ArrayList<BellAndRingInfo>();
			BRLog.log(1, TAG,"ringInfo의 총 개수는 "+ringInfo.getProductList().size());
			if(ringInfo.getProductInfo("LNRG", "B") != null){
				BRLog.log(1, TAG,"롱링 전반"+ringInfo.getProductInfo("LNRG", "B").getPID());
			}
			if(ringInfo.getProductInfo("LNRG", "H") != null){
				BRLog.log(1, TAG,"롱링 하이라이트"+ringInfo.getProductInfo("LNRG", "H").getPID());
			}
			if(ringInfo.getProductInfo("LNRG", "E") != null){
				BRLog.log(1, TAG,"롱링 후반"+ringInfo.getProductInfo("LNRG", "E").getPID());
			}

			ringInfoList.add(ringInfo.getProductInfo("LNRG", "B"));
			ringInfoList.add(ringInfo.getProductInfo("LNRG", "H"));
			ringInfoList.add(ringInfo.getProductInfo("LNRG", "E"));

		}else {
			BRLog.log(1, TAG,"longRingInfo가 null입니다  상세페이지의 노래를 재생할 수 없습니다");
		}
		return ringInfoList;
	}
	
	/**
	 * Builds the three-slot "B", "H", "E" list for "MPRF" entries. A null rfmInfo returns null
	 * rather than an empty list.
	 */
	public ArrayList<BellAndRingInfo> getRFMInfoList(Context context, ResultProductInfo rfmInfo) {
		ArrayList<BellAndRingInfo> rfmInfoList = null;		
		if(rfmInfo != null) {

			rfmInfoList= new ArrayList<BellAndRingInfo>();
			if(rfmInfo.getProductInfo("MPRF", "B") != null){
				BRLog.log(1, TAG,"링포미 전반"+rfmInfo.getProductInfo("MPRF", "B").getPID());
			}
			if(rfmInfo.getProductInfo("MPRF", "H") != null){
				BRLog.log(1, TAG,"링포미 하이라이트"+rfmInfo.getProductInfo("MPRF", "H").getPID());
			}
			if(rfmInfo.getProductInfo("MPRF", "E") != null){
				BRLog.log(1, TAG,"링포미 후반"+rfmInfo.getProductInfo("MPRF", "E").getPID());
			}

			rfmInfoList.add(rfmInfo.getProductInfo("MPRF", "B"));
			rfmInfoList.add(rfmInfo.getProductInfo("MPRF", "H"));
			rfmInfoList.add(rfmInfo.getProductInfo("MPRF", "E"));
		}else {
			BRLog.log(1, TAG,"rfmInfo가 null입니다 상세페이지의 노래를 재생할 수 없습니다");
		}
		return rfmInfoList;
	}

	
	/**
	 * On result 2, the response is cast to ResultDownInfo and its DD URL goes to DownloadHelper
	 * along with the current network status. The method then returns (2, "", ""). Any other result
	 * is treated as a ResultErrorInfo, and its result, message and code are copied into the return
	 * value.
	 */
	public LoadingRequestInfo requestDownload(Activity activity, String productType, String productSubType, ArrayList<ProductInfo> productInfoList) {
		LoadingRequestInfo pidResult = null;
		IResultInfo mDownInfo = ClientHelper.getInstance(activity).requestDownloadInfo(productType, productSubType, productInfoList);
		if(mDownInfo.getResult() == 2){
			ResultDownInfo resultInfo = (ResultDownInfo)mDownInfo;

			
			BRLog.log(1, TAG,"얻어온 다운로드 URL은 "+resultInfo.getDDURL());
			// The downloader is started here, before returning. The returned result reports only
			// whether the URL request succeeded, not whether the download finished.
			DownloadHelper.getInstance().callDownloader(activity, _clientHelper.getNetworkStatus(), resultInfo.getDDURL(), 1);
			pidResult= new LoadingRequestInfo((byte) 2, "","");
		}else {
			BRLog.log(1, TAG,"다운로드 URL을 가져오는데 실패 했습니다");
			ResultErrorInfo rError = (ResultErrorInfo)mDownInfo;
			pidResult= new LoadingRequestInfo(rError.getResult(), rError.getErrorMessage(),rError.getErrorCode());
		}
		return pidResult;
	}
	
	
	// 벨링 관련 메소드 ----------------------------------------------------------------
	
	public LoadingRequestInfo checkRingBellJoin(Context context, String currentCtn, String title, String ringPid, String bellPid, String ringSubType, String section) {
		
		// Only ring members get past the join check; non-members get RINGBELL_JOIN_NO with result
		// 2 and no price request. For members, the ring is priced with ringSubType and then the
		// bell with "MPBL". Only when both prices exist is the "INFO_BUNDLE" guide fetched and the
		// dialog filled, returning RINGBELL_JOIN_OK. A missing price gives result 5, and a failed
		// request passes its error through.
		LoadingRequestInfo pidResult = null;
		ArrayList<String> SvcType = new ArrayList<String>();
		// "RNG" is the only service type queried, and only getRingFree is read below, so bell
		// membership plays no part in this method.
		SvcType.add("RNG");
		IResultInfo serviceJoinInfo = ClientHelper.getInstance(context).requestServiceJoinInfo("RING",SvcType);
		if(serviceJoinInfo.getResult() == 2) {
			BRLog.log(1, TAG,"부가 서비스 조회에 성공하셨습니다");
			ResultJoinInfo resultInfo = (ResultJoinInfo)serviceJoinInfo;
			if(resultInfo.getRingFree() == true) {
				// 가입되어 있는 경우
				BRLog.log(1, TAG,"링 서비스에 가입되셨습니다");
				ArrayList<ProductInfo> pidList = new ArrayList<ProductInfo>();
				pidList.add(new ProductInfo(currentCtn,ringPid,0,""));
				IResultInfo ringResultInfo = ClientHelper.getInstance(context).requestProductPriceInfo("RNG", "RING", ringSubType, pidList);
				if(ringResultInfo.getResult() == 2) {
					ResultPriceInfo priceInfo = (ResultPriceInfo)ringResultInfo;
					// getProductPriceInfo ignores the subtype for "RING", so ringSubType affects
					// only the request above, not which price is picked from the response.
					ProductPriceInfo ringPriceInfo = getProductPriceInfo(priceInfo,"RING", ringSubType);
					if(ringPriceInfo == null) {
						pidResult = new LoadingRequestInfo((byte) 5, "요청은 성공했으나 링 상품 가격 정보 얻기에는 실패했습니다", "");
					}else {
						ArrayList<ProductInfo> bellProductPriceList = new ArrayList<ProductInfo>();
						bellProductPriceList.add(new ProductInfo(currentCtn,bellPid,0,""));
						IResultInfo bellResultInfo = ClientHelper.getInstance(context).requestProductPriceInfo("DWN", "BELL", "MPBL", bellProductPriceList);
						if(bellResultInfo.getResult() == 2) {
							ResultPriceInfo bellPriceInfo = (ResultPriceInfo)bellResultInfo;
							ProductPriceInfo bellPriceInfo2 = getProductPriceInfo(bellPriceInfo,"BELL","MPBL");
							if(bellPriceInfo2 == null) {
								pidResult = new LoadingRequestInfo((byte) 5, "요청은 성공했으나 벨 상품 가격 정보 얻기에는 실패했습니다", "");
							}else {
								// A failed guide request is ignored. The dialog is still filled,
								// just without sub info on the bell price.
								IResultInfo guideInfo22 = ClientHelper.getInstance(context).requestCreatGuideInfo2("INFO_BUNDLE");
								if(guideInfo22.getResult() == 2){
									ResultGuideInfo2 guidInfo = (ResultGuideInfo2)guideInfo22;
									
									bellPriceInfo2.setSubInfo(guidInfo.getGuideContents());
								}
								// The section and subtype are turned into display labels. For
								// example, section "H" or "1" becomes "하이라이트", and "LNRG" becomes
								// "롱필링"; unknown values become "". checkBellJoin and checkRingJoin
								// pass the section through unconverted.
								DialogHelper.getInstance().setRingBellProductsInfo(title, getSectionString(section), getRingTypeString(ringSubType), ringPriceInfo, bellPriceInfo2);
								
								pidResult = new LoadingRequestInfo((byte) 2, RINGBELL_JOIN_OK, "");
							}
						}else {
							ResultErrorInfo error = (ResultErrorInfo)bellResultInfo;
							pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
						}
					}
				}else {
					ResultErrorInfo error = (ResultErrorInfo)ringResultInfo;
					pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
				} 
			} else {
				BRLog.log(1, TAG,"링 서비스에 가입되지 않으셨습니다");
				pidResult = new LoadingRequestInfo((byte) 2, RINGBELL_JOIN_NO, "");
			}
		}else {
			BRLog.log(1, TAG,"부가 서비스를 조회하는데 실패 했습니다");
			ResultErrorInfo error = (ResultErrorInfo)serviceJoinInfo;
			pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		}
			
		return pidResult;
	}
	
	
	/**
	 * BLL join check, then for members and non-members alike the MPBL price, INFO_BELL guide and
	 * dialog; membership decides only BELL_JOIN_OK or BELL_JOIN_NO. A missing price gives result 5.
	 */
	public LoadingRequestInfo checkBellJoin(Context context, String currentCtn, String title, String section, String bellPid) {
		
		LoadingRequestInfo pidResult = null;
		ArrayList<String> SvcType = new ArrayList<String>();
		SvcType.add("BLL");
		IResultInfo serviceJoinInfo = ClientHelper.getInstance(context).requestServiceJoinInfo("BELL",SvcType);
		if(serviceJoinInfo.getResult() == 2) {
			BRLog.log(1, TAG,"부가 서비스 조회에 성공하셨습니다");
			ResultJoinInfo resultInfo = (ResultJoinInfo)serviceJoinInfo;
			ArrayList<ProductInfo> pidList = new ArrayList<ProductInfo>();
			pidList.add(new ProductInfo(currentCtn,bellPid,0,""));
			IResultInfo bellResultInfo = ClientHelper.getInstance(context).requestProductPriceInfo("DWN", "BELL", "MPBL", pidList);
			if(bellResultInfo.getResult() == 2) {
				ResultPriceInfo bellPriceInfo = (ResultPriceInfo)bellResultInfo;
				ProductPriceInfo bellPriceInfo2 = getProductPriceInfo(bellPriceInfo,"BELL","MPBL");
				if(bellPriceInfo2 == null) {
					// This early return skips the guide request and the dialog update, so
					// DialogHelper keeps whatever bell info it held before.
					return new LoadingRequestInfo((byte) 5, "요청은 성공했으나 벨 상품 가격 정보 얻기에는 실패했습니다", "");
				}
				
				IResultInfo guideInfo = ClientHelper.getInstance(context).requestCreatGuideInfo2("INFO_BELL");
				if(guideInfo.getResult() == 2){
					ResultGuideInfo2 guidInfo = (ResultGuideInfo2)guideInfo;
					
			    	bellPriceInfo2.setSubInfo(guidInfo.getGuideContents());
			    }
				// The section goes to DialogHelper as given, unlike checkRingBellJoin, which
				// converts it with getSectionString first.
				DialogHelper.getInstance().setBellProductsInfo(title, section, bellPriceInfo2);
				if(resultInfo.getBellFree() == true) {
					// 가입되어 있는 경우
					BRLog.log(1, TAG,"벨 서비스에 가입되셨습니다");
					pidResult = new LoadingRequestInfo((byte) 2, BELL_JOIN_OK, "");
				} else {
					BRLog.log(1, TAG,"벨 서비스에 가입되지 않으셨습니다");
					pidResult = new LoadingRequestInfo((byte) 2, BELL_JOIN_NO, "");
				}
				
			}else {
				ResultErrorInfo error = (ResultErrorInfo)bellResultInfo;
				pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
			}
		}else {
			BRLog.log(1, TAG,"부가 서비스를 조회하는데 실패 했습니다");
			ResultErrorInfo error = (ResultErrorInfo)serviceJoinInfo;
			pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		}
			
		return pidResult;
	}
	
	
	/**
	 * The context is cast to Activity for requestDownload, so callers must pass an Activity. The
	 * bell is requested with unit price 0.
	 */
	public LoadingRequestInfo downloadBell(Context context, String currentCtn, String bellPid) {
		BRLog.log(1, TAG,"벨을 다운로드 합니다");
		LoadingRequestInfo pidResult = null;
		ArrayList<ProductInfo> productInfoList = new ArrayList<ProductInfo>();
    	productInfoList.add(new ProductInfo(currentCtn,bellPid,0,""));
    	pidResult = requestDownload((Activity)context,"BELL","MPBL",productInfoList);
    	return pidResult;    	
	}
	
	public LoadingRequestInfo sendGiftBell(Context context, String currentCtn, String bellPid, String selectCtn, String callPage) {
		LoadingRequestInfo pidResult = null;

		// Arguments in order: the caller's number, the bell pid, an empty ring code, subtype
		// "MPBL", the recipient, callPage, and a price of 0. The meaning of the other empty
		// arguments depends on ClientHelper.
		IResultInfo giftResult = ClientHelper.getInstance(context).requestSendGiftInfo(currentCtn, bellPid, "", "MPBL", selectCtn, callPage, "", 0, "");
		if(giftResult.getResult() == 2) {
			BRLog.log(1, TAG,"벨 선물하기가 성공했습니다");
			pidResult = new LoadingRequestInfo((byte) 2, "", "");
		} else {
			BRLog.log(1, TAG,"벨 선물하기가 실패했습니다");
			ResultErrorInfo error = (ResultErrorInfo)giftResult;
			pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		}
		
		return pidResult;
	}
	
	// MP3 관련 메소드-----------------------------------------------------------------------
	public LoadingRequestInfo checkMP3Join(Context context, String currentCtn, String title, String artist) {
		// Steps: fetch the "MMP3" product list, pick a pid with getMP3Pid, price it, attach the
		// "INFO_MP3" guide, fill the dialog, then work out membership through an SVC code and a
		// joinable check. Each failing step's result is returned, and later steps do not run.
		LoadingRequestInfo pidResult= null;
		// The empty third argument differs from sendGiftMp3, which passes the recipient's number
		// there.
		IResultInfo mMPInfo = ClientHelper.getInstance(context).requestMusicProductListInfo("MMP3", currentCtn, "");
    	if(mMPInfo.getResult() == 2) {
    		ResultMusicProductInfo rMusicProdInfo = (ResultMusicProductInfo)mMPInfo;
			pidResult = getMP3Pid(rMusicProdInfo);    				
			// When getMP3Pid returns result 4 or 5, that result is returned unchanged, and no
			// price or dialog request is made.
			if(pidResult.getResult() == 2) {
				ArrayList<ProductInfo> productPriceInfoList = new ArrayList<ProductInfo>();
				// On success getMP3Pid puts the pid in the message field, so the message is read
				// back as the pid here.
				productPriceInfoList.add(new ProductInfo(currentCtn, pidResult.getMessage(), 0, ""));
				IResultInfo productPriceInfo = ClientHelper.getInstance(context).requestProductPriceInfo("DWN", "MUSIC", "MMP3", productPriceInfoList);
				if(productPriceInfo.getResult() == 2) {
					ResultPriceInfo priceInfo = (ResultPriceInfo)productPriceInfo;
					ProductPriceInfo mp3PriceInfo = getProductPriceInfo(priceInfo,"MUSIC", "MMP3");
					if(mp3PriceInfo == null) {
						pidResult = new LoadingRequestInfo((byte) 5, "요청은 성공했으나 MP3 상품 가격 정보 얻기에는 실패했습니다", "");
					}else {
						
						IResultInfo mp3GuideInfo = ClientHelper.getInstance(context).requestCreatGuideInfo2("INFO_MP3");
						if(mp3GuideInfo.getResult() == 2) {
							ResultGuideInfo2 mp3GuideInfo2 = (ResultGuideInfo2)mp3GuideInfo;
							mp3PriceInfo.setSubInfo(mp3GuideInfo2.getGuideContents());
						}
						// The dialog is filled before the membership check. A later SVC failure
						// therefore still leaves the MP3 price in DialogHelper.
						DialogHelper.getInstance().setMP3ProductsInfo(title,artist, mp3PriceInfo);
						
						// MP3 가입 조회 요청
						
						IResultInfo socCode = ClientHelper.getInstance(context).requestCreatSVCInfo("MUSIC", "");
						// The soc code from the SVC response is the key for the joinable check. If
						// the SVC request fails, its error is returned even though the dialog has
						// already been set.
						if(socCode.getResult() == 2) {
							ResultSVCInfo svcInfo = (ResultSVCInfo)socCode;
							IResultInfo svcJoinInfo = ClientHelper.getInstance(context).requestCreatSvcJoinableChk("MUSIC", "", svcInfo.getSocCode());
							// A successful joinable check is mapped to MP3_JOIN_NO. The join
							// outcome is read mostly from the error codes below.
							if(svcJoinInfo.getResult() == 2) {
								pidResult = new LoadingRequestInfo((byte) 2, MP3_JOIN_NO, "");
							} else {
								ResultErrorInfo error = (ResultErrorInfo)svcJoinInfo;
								// Error handling order: "DA-5007" gives NO. "DA-5004", "DA-5005"
								// or "DA-5006" gives OK. Result 1 returns the error, as does
								// result 4 with a code starting "DA-9". Anything else, such as
								// result 4 with code "DA-1234", falls through to the price-based
								// decision.
								if("DA-5007".equals(error.getErrorCode())) {
									pidResult = new LoadingRequestInfo((byte) 2, MP3_JOIN_NO, "");
								} else if("DA-5004".equals(error.getErrorCode()) ||
										"DA-5005".equals(error.getErrorCode()) ||
										"DA-5006".equals(error.getErrorCode())) {
									pidResult = new LoadingRequestInfo((byte) 2, MP3_JOIN_OK, "");
								} else {
									if(error.getResult() == 1) {
										pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
									}else if(error.getResult() == 4 && error.getErrorCode().length() > 0 && error.getErrorCode().startsWith("DA-9")) {
										pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
									}else {
										
										// This cast holds because the price request had result 2.
										// For example, a non-empty service name with
										// getMP3TotalCnt 3 gives OK; an empty name or a count of 0
										// gives NO. getMP3Price must be non-null here.
										ResultPriceInfo mp3Info = (ResultPriceInfo)productPriceInfo;
										ProductPriceInfo pInfo = mp3Info.getMP3Price();
										if(pInfo.getServiceName() != null && pInfo.getServiceName().length() > 0 && pInfo.getMP3TotalCnt() > 0) {
											pidResult = new LoadingRequestInfo((byte) 2, MP3_JOIN_OK, "");
										}else {
											pidResult = new LoadingRequestInfo((byte) 2, MP3_JOIN_NO, "");
										}
									}
								}
							}
						}else {
	    					ResultErrorInfo error = (ResultErrorInfo)socCode;
	    					pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		    			}

					}
				}else {
					ResultErrorInfo error = (ResultErrorInfo)productPriceInfo;
					pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
				}
			}
    	} else {
    		ResultErrorInfo error = (ResultErrorInfo)mMPInfo;
			pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
    	}
		return pidResult;
	}
	
	/**
	 * First checks that the device may download MP3s: a false answer gives (4, message) and a
	 * failed check returns its error. Next it fetches the "MMP3" product list, picks a pid with
	 * getMP3Pid and downloads through requestDownload. The context must be an Activity.
	 */
	public LoadingRequestInfo downloadMp3(Context context, String currentCtn) {
		LoadingRequestInfo pidResult = null;
		IResultInfo mp3Info = ClientHelper.getInstance(context).requestMP3DownloadInfo();
		if(mp3Info.getResult() == 2) {
			ResultBooleanInfo resultDownYN = (ResultBooleanInfo)mp3Info;
			if(resultDownYN.getBooleanResult() == true) {
				IResultInfo mMPInfo = ClientHelper.getInstance(context).requestMusicProductListInfo("MMP3", currentCtn, "");
		    	if(mMPInfo.getResult() == 2) {
		    		ResultMusicProductInfo rMusicProdInfo = (ResultMusicProductInfo)mMPInfo;
					pidResult = getMP3Pid(rMusicProdInfo);    				
					// A result of 4 or 5 from getMP3Pid is returned as is, with no download
					// attempted.
					if(pidResult.getResult() == 2) {
						
						ArrayList<ProductInfo> productInfoList = new ArrayList<ProductInfo>();
						// The unit price comes from DialogHelper.getPriceInfo1(), not from a fresh
						// price request. It must already hold the intended price, typically loaded
						// by an earlier check, and must be non-null.
						productInfoList.add(new ProductInfo(currentCtn, pidResult.getMessage(), DialogHelper.getInstance().getPriceInfo1().getUnitPrice(), ""));
				    	
				    	pidResult = requestDownload((Activity)context,"MUSIC","MMP3",productInfoList);
					}
		    	} else {
		    		BRLog.log(1, TAG,"곡 상품정보 조회에 실패하였습니다");
		    		ResultErrorInfo error = (ResultErrorInfo)mMPInfo;
		    		pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		    	}
			}else {
				pidResult = new LoadingRequestInfo((byte) 4, "해당 단말에서 MP3를 다운로드 받으실 수 없습니다", "");
			}
		}else {
			BRLog.log(1, TAG,"MP3 다운로드 가능여부 조회에 실패 했습니다");
			ResultErrorInfo error = (ResultErrorInfo)mp3Info;
			pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		}
		return pidResult;
	}
	
	/**
	 * The product list is fetched with the recipient's number. Selection follows getMP3Pid:
	 * "MP3HIG" if downloadable, else "MP3NOR" if downloadable, else result 4 with the recipient
	 * number in the message. If neither product exists, the result is 5. The caller's mp3Price is
	 * sent unchanged with the gift.
	 */
	public LoadingRequestInfo sendGiftMp3(Context context, String currentCtn, String selectCtn, String callPage, int mp3Price) {
		LoadingRequestInfo pidResult = null;
		IResultInfo mMPInfo = null;
		ResultMusicProductInfo rMusicProdInfo = null;
		MusicProductInfo prodInfo = null;
		
		mMPInfo = ClientHelper.getInstance(context).requestMusicProductListInfo("MMP3", currentCtn, selectCtn);
    	if(mMPInfo.getResult() == 2) {
    		rMusicProdInfo = (ResultMusicProductInfo)mMPInfo;
    		
    		prodInfo=rMusicProdInfo.getMusicProductInfo("MP3HIG");
			if(prodInfo != null) {
				IResultInfo giftMP3Info = null;
				if(prodInfo.getDownloadableYN()) {
					giftMP3Info = ClientHelper.getInstance(context).requestSendGiftInfo(currentCtn, prodInfo.getPid(), "", "MMP3", selectCtn, callPage, "", mp3Price, "");
					if(giftMP3Info.getResult() == 2) {
				    	pidResult = new LoadingRequestInfo((byte) 2, "", "");
					}else {
						ResultErrorInfo error = (ResultErrorInfo)giftMP3Info;
						pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
					}
				}else {
					prodInfo = rMusicProdInfo.getMusicProductInfo("MP3NOR");
					if(prodInfo != null && prodInfo.getDownloadableYN()) {
						giftMP3Info = ClientHelper.getInstance(context).requestSendGiftInfo(currentCtn, prodInfo.getPid(), "", "MMP3", selectCtn, callPage, "", mp3Price, "");
						if(giftMP3Info.getResult() == 2) {
					    	pidResult = new LoadingRequestInfo((byte) 2, "", "");
						}else {
							ResultErrorInfo error = (ResultErrorInfo)giftMP3Info;
							pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
						}
					} else {
						// The message names the recipient using the form
						// Util.changeCtnToPhoneString returns for selectCtn, so callers get this
						// exact text as the error message.
						BRLog.log(1, TAG, Util.changeCtnToPhoneString(selectCtn) + " 고객님은 MP3 미지원 단말 이용 중이십니다");
			    		pidResult = new LoadingRequestInfo((byte) 4, Util.changeCtnToPhoneString(selectCtn) + " 고객님은 MP3 미지원 단말 이용 중이십니다", "");
					}
				}
			}else {
				prodInfo = rMusicProdInfo.getMusicProductInfo("MP3NOR");
				if(prodInfo != null) {
					IResultInfo giftMP3Info = null;
					if(prodInfo.getDownloadableYN()) {
						giftMP3Info = ClientHelper.getInstance(context).requestSendGiftInfo(currentCtn, prodInfo.getPid(), "", "MMP3", selectCtn, callPage, "", mp3Price, "");
						if(giftMP3Info.getResult() == 2) {
					    	pidResult = new LoadingRequestInfo((byte) 2, "", "");
						}else {
							ResultErrorInfo error = (ResultErrorInfo)giftMP3Info;
							pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
						}
					}else {
						BRLog.log(1, TAG, Util.changeCtnToPhoneString(selectCtn) + " 고객님은 MP3 미지원 단말 이용 중이십니다");
			    		pidResult = new LoadingRequestInfo((byte) 4, Util.changeCtnToPhoneString(selectCtn) + " 고객님은 MP3 미지원 단말 이용 중이십니다", "");
					}
				}else {
					BRLog.log(1, TAG, "곡 상품 정보가 없음 : sendGiftMp3() -> prodInfo가 null입니다");
					pidResult = new LoadingRequestInfo((byte) 5, "곡 상품 정보가 없습니다", "");
				}
			}
    	} else {
    		ResultErrorInfo error = (ResultErrorInfo)mMPInfo;
			pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
    	}
		return pidResult;
	}
	// 성공하면 pid를, 실패하면 에러메시지를 담는다
	public LoadingRequestInfo getMP3Pid(ResultMusicProductInfo musicProdInfo) {
		// Decision table: "MP3HIG" present and downloadable gives its pid. "MP3HIG" present but
		// not downloadable gives the "MP3NOR" pid if that is present and downloadable, else 4.
		// "MP3HIG" absent gives the "MP3NOR" pid if downloadable, 4 if not, and 5 if missing. A
		// null input gives 5.
		LoadingRequestInfo pidResult = null; 
		if(musicProdInfo != null) {
			MusicProductInfo prodInfo = musicProdInfo.getMusicProductInfo("MP3HIG");
			if(prodInfo != null) {
				if(prodInfo.getDownloadableYN()) {
					pidResult = new LoadingRequestInfo((byte) 2,prodInfo.getPid(), "");
				}else {
					prodInfo = musicProdInfo.getMusicProductInfo("MP3NOR");
					if(prodInfo != null && prodInfo.getDownloadableYN()) {
						pidResult = new LoadingRequestInfo((byte) 2,prodInfo.getPid(), "");
					} else {
						BRLog.log(1, TAG, "MP3 다운로드를 지원하지 않습니다");
						pidResult = new LoadingRequestInfo((byte) 4, "MP3 다운로드를 지원하지 않습니다", "");
					}
				}
			}else {
				prodInfo = musicProdInfo.getMusicProductInfo("MP3NOR");
				if(prodInfo != null) {
					if(prodInfo.getDownloadableYN()) {
						pidResult = new LoadingRequestInfo((byte) 2,prodInfo.getPid(), "");
					}else {
						BRLog.log(1, TAG, "MP3 다운로드를 지원하지 않습니다");
						pidResult = new LoadingRequestInfo((byte) 4, "MP3 다운로드를 지원하지 않습니다", "");
					}
				} else {
					BRLog.log(1, TAG, "곡 상품 정보가 없습니다(prodInfo null)");
					pidResult = new LoadingRequestInfo((byte) 5, "곡 상품 정보가 없습니다", "");
				}
			}
		}else {
			BRLog.log(1, TAG, "musicProdInfo가 null입니다");
			pidResult = new LoadingRequestInfo((byte) 5, "곡 상품 정보가 없습니다", "");						
		}
		return pidResult;
	}
	
	// 성공하면 pid를, 실패하면 에러메시지를 담는다 (다운로드 가능 여부는 보지 않음)
	public LoadingRequestInfo getMP3PidNoCheckDown(ResultMusicProductInfo musicProdInfo) {
		// Same order of preference as getMP3Pid, but it never returns 4. For example, "MP3HIG"
		// present but not downloadable yields its pid here, where getMP3Pid would fall back to
		// "MP3NOR" or return 4. No shown method calls it.
		LoadingRequestInfo pidResult = null; 
		if(musicProdInfo != null) {
			MusicProductInfo prodInfo = musicProdInfo.getMusicProductInfo("MP3HIG");
			if(prodInfo != null) {
				pidResult = new LoadingRequestInfo((byte) 2,prodInfo.getPid(), "");
			}else {
				prodInfo = musicProdInfo.getMusicProductInfo("MP3NOR");
				if(prodInfo != null) {
					pidResult = new LoadingRequestInfo((byte) 2,prodInfo.getPid(), "");
				} else {
					BRLog.log(1, TAG, "곡 상품 정보가 없습니다(prodInfo null)");
					pidResult = new LoadingRequestInfo((byte) 5, "곡 상품 정보가 없습니다", "");
				}
			}
		}else {
			BRLog.log(1, TAG, "musicProdInfo가 null입니다");
			pidResult = new LoadingRequestInfo((byte) 5, "곡 상품 정보가 없습니다", "");						
		}
		return pidResult;
	}
	
	
	// 링 관련 메소드-----------------------------------------------------------------------
	
	public LoadingRequestInfo checkRingJoin(Context context, String currentCtn, String title, String section, String ringCode, String ringPid, String currentRingType ) {
		// Mirrors the ring half of checkRingBellJoin. Non-members get RING_JOIN_NO without a price
		// request. Members get a price under currentRingType, an optional "INFO_RING" guide, a
		// dialog filled with the raw section and ringCode, and RING_JOIN_OK. A missing price gives
		// result 5.
		LoadingRequestInfo pidResult = null;
		ArrayList<String> SvcType = new ArrayList<String>();
		SvcType.add("RNG");
		IResultInfo serviceJoinInfo = ClientHelper.getInstance(context).requestServiceJoinInfo("RING",SvcType);
		if(serviceJoinInfo.getResult() == 2) {
			BRLog.log(1, TAG,"부가 서비스 조회에 성공하셨습니다");
			ResultJoinInfo resultInfo = (ResultJoinInfo)serviceJoinInfo;
			if(resultInfo.getRingFree() == true) {
				// 가입되어 있는 경우
				BRLog.log(1, TAG,"링 서비스에 가입되셨습니다");
				ArrayList<ProductInfo> pidList = new ArrayList<ProductInfo>();
				pidList.add(new ProductInfo(currentCtn,ringPid,0,""));
				IResultInfo ringResultInfo = ClientHelper.getInstance(context).requestProductPriceInfo("RNG", "RING", currentRingType, pidList);
				if(ringResultInfo.getResult() == 2) {
					ResultPriceInfo priceInfo = (ResultPriceInfo)ringResultInfo;
					ProductPriceInfo ringPriceInfo = getProductPriceInfo(priceInfo,"RING", currentRingType);
					if(ringPriceInfo == null) {
						pidResult = new LoadingRequestInfo((byte) 5, "요청은 성공했으나 링 상품 가격 정보 얻기에는 실패했습니다", "");

					}else {
						
						// A failed guide request is not reported; the ring price simply goes to
						// the dialog without sub info.
						IResultInfo guideInfo = ClientHelper.getInstance(context).requestCreatGuideInfo2("INFO_RING");
						if(guideInfo.getResult() == 2){
							ResultGuideInfo2 guidInfo = (ResultGuideInfo2)guideInfo;
							
							ringPriceInfo.setSubInfo(guidInfo.getGuideContents());
					    }
						DialogHelper.getInstance().setRingProductsInfo(title, section, ringCode, ringPriceInfo);
						pidResult = new LoadingRequestInfo((byte) 2, RING_JOIN_OK, "");
				
					}
				}else {
					ResultErrorInfo error = (ResultErrorInfo)ringResultInfo;
					pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
				} 
			} else {
				BRLog.log(1, TAG,"링 서비스에 가입되지 않으셨습니다");
				pidResult = new LoadingRequestInfo((byte) 2, RING_JOIN_NO, "");
			}
		}else {
			BRLog.log(1, TAG,"부가 서비스를 조회하는데 실패 했습니다");
			ResultErrorInfo error = (ResultErrorInfo)serviceJoinInfo;
			pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		}
			
		return pidResult;
	}
	
	/**
	 * Forwards every argument unchanged to requestSetFring2. Success returns the message "success"
	 * instead of the empty message the gift methods use, which matters for callers that compare
	 * messages.
	 */
	public LoadingRequestInfo setRing(Context context, String currentCtn,String ringPid, String ringCode, String currentRingType, String currentRingSet, String setParam, String boxType, String actionCtn) {
		LoadingRequestInfo pidResult = null;
		IResultInfo ringResultInfo = ClientHelper.getInstance(context).requestSetFring2(currentCtn, ringPid, ringCode, currentRingType, currentRingSet, setParam, boxType, actionCtn );
		if(ringResultInfo.getResult() == 2) {
			BRLog.log(1, TAG,"필링 설정2이 정상적으로 완료되었습니다");
			pidResult = new LoadingRequestInfo((byte) 2, "success", "");
		} else {
			BRLog.log(1, TAG,"필링 설정2가 실패 했습니다");
			ResultErrorInfo error = (ResultErrorInfo)ringResultInfo;
			pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		}
		return pidResult;
	}
	
	/**
	 * The ring code and currentRingType are forwarded so the request names the ring variant. The
	 * price argument is fixed at 0, unlike sendGiftMp3, which forwards a caller price.
	 */
	public LoadingRequestInfo sendGiftRing(Context context, String currentCtn, String ringPid, String ringCode, String currentRingType, String selectCtn, String callPage){
		LoadingRequestInfo pidResult = null;
		IResultInfo ringResultInfo = ClientHelper.getInstance(context).requestSendGiftInfo(currentCtn, ringPid, ringCode, currentRingType, selectCtn, callPage, "", 0, "");
		if(ringResultInfo.getResult() == 2) {
			BRLog.log(1, TAG,"필링 선물2가 정상적으로 완료되었습니다");
			pidResult = new LoadingRequestInfo((byte) 2, "", "");
		} else {
			BRLog.log(1, TAG,"필링 선물2가 실패했습니다");
			ResultErrorInfo error = (ResultErrorInfo)ringResultInfo;
			pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		}
		return pidResult;
	}
	
	/**
	 * "MUSIC" needs subtype "MK3F" (free price) or "MMP3" (MP3 price), and "RFM" needs "MPRF".
	 * "BELL" and "RING" ignore the subtype. For example, ("MUSIC", "MMP3") returns getMP3Price,
	 * while ("RFM", "X"), an unknown type or a null priceInfo returns null.
	 */
	public ProductPriceInfo getProductPriceInfo(ResultPriceInfo priceInfo, String prodType, String prodSubType) {
		ProductPriceInfo prodPriceInfo = null;
		if(priceInfo != null) {
			if("MUSIC".equals(prodType)) {
				if("MK3F".equals(prodSubType)) {
					prodPriceInfo = priceInfo.getFreePrice();
				}else if("MMP3".equals(prodSubType)) {
					prodPriceInfo = priceInfo.getMP3Price();
				}
			}else if("BELL".equals(prodType)) {
				prodPriceInfo = priceInfo.getBellPrice();
			}else if ("RING".equals(prodType)) {
				prodPriceInfo = priceInfo.getRingPrice();
			}else if ("RFM".equals(prodType)) {
				if("MPRF".equals(prodSubType)) {
					prodPriceInfo = priceInfo.getRFMPrice();
				}
			}
		}
		return prodPriceInfo;
	}
	
	/**
	 * Returns null, with a log entry, when the list or the entry is null. The index is passed
	 * straight to get, so it must be below the list size. Lists from the get*InfoList methods have
	 * size 3, so the SECTION constants fit.
	 */
	public BellAndRingInfo getProductInfo(ArrayList<BellAndRingInfo> info, int index) {
		if(info != null) {
			BellAndRingInfo productInfo = info.get(index);
			if(productInfo == null) {
				BRLog.log(1, TAG,"링벨의 정보가 없습니다(null)");
				return null;
			}else {
				return productInfo;
			}
		}else {
			BRLog.log(1, TAG,"링벨의 정보가 없습니다(null)");
			return null;
		}
	}
	
	/**
	 * Searches for a bell and a ring from the same section, in the order highlight, first, last.
	 * Within each section it tries the long ring list before the normal ring list. Element 0 is
	 * the bell and element 1 the ring. Each return path yields a two-element array, which holds
	 * two nulls when nothing matches.
	 */
	public BellAndRingInfo[] getSameSectionRingBellInfo(ArrayList<BellAndRingInfo> bellInfoList, ArrayList<BellAndRingInfo> ringInfoList, ArrayList<BellAndRingInfo> longRingInfoList) {
		BellAndRingInfo arrBellInfo[] = null;
		BellAndRingInfo bell = null;
		BellAndRingInfo ring = null;
		
		// Example: if the highlight bell exists but the "LNRG" highlight is null, the "NMRG"
		// highlight is tried next. If that is null too, the search moves to the first section.
		bell = getProductInfo(bellInfoList, SECTION_HIGHLIGHT);
		ring = getProductInfo(longRingInfoList, SECTION_HIGHLIGHT);
		if(bell!=null && ring!=null) {
			arrBellInfo = new BellAndRingInfo[2];
			arrBellInfo[0] = bell;
			arrBellInfo[1] = ring;
			return arrBellInfo;
		}else {
			// 하이라이트 끼리 맞지 않을경우 일반링
			ring = getProductInfo(ringInfoList, SECTION_HIGHLIGHT);
			if(bell!=null && ring!=null) {
				arrBellInfo = new BellAndRingInfo[2];
				arrBellInfo[0] = bell;
				arrBellInfo[1] = ring;
				return arrBellInfo;
			}
		}
		// The bell is fetched again for each section. A missing highlight bell therefore does not
		// block a match in the first or last section.
		bell = getProductInfo(bellInfoList, SECTION_FIRST);
		ring = getProductInfo(longRingInfoList, SECTION_FIRST);
		if(bell!=null && ring!=null) {
			arrBellInfo = new BellAndRingInfo[2];
			arrBellInfo[0] = bell;
			arrBellInfo[1] = ring;
			return arrBellInfo;
		}else {
			ring = getProductInfo(ringInfoList, SECTION_FIRST);
			if(bell!=null && ring!=null) {
				arrBellInfo = new BellAndRingInfo[2];
				arrBellInfo[0] = bell;
				arrBellInfo[1] = ring;
				return arrBellInfo;
			}
		}
		
		bell = getProductInfo(bellInfoList, SECTION_LAST);
		ring = getProductInfo(longRingInfoList, SECTION_LAST);
		if(bell!=null && ring!=null) {
			arrBellInfo = new BellAndRingInfo[2];
			arrBellInfo[0] = bell;
			arrBellInfo[1] = ring;
			return arrBellInfo;
		}else {
			ring = getProductInfo(ringInfoList, SECTION_LAST);
			if(bell!=null && ring!=null) {
				arrBellInfo = new BellAndRingInfo[2];
				arrBellInfo[0] = bell;
				arrBellInfo[1] = ring;
				return arrBellInfo;
			}
		}
		// Reached only when no section has both a bell and a ring. Callers get a non-null array
		// and must check the elements for null.
		arrBellInfo = new BellAndRingInfo[2];
		return arrBellInfo;
	}
	
	/**
	 * Accepts either the letter codes used by the product lists or the string form of the SECTION
	 * constants. For example, "B" and "0" both give "전반부", while any other value, including null,
	 * gives "".
	 */
	public String getSectionString(String section){
		if("B".equals(section)) {
			return "전반부";
		}else if("E".equals(section)) {
			return "후반부";
		}else if("H".equals(section)){
			return "하이라이트";
		}else if(String.valueOf(SECTION_FIRST).equals(section)) {
			return "전반부";
		}else if(String.valueOf(SECTION_HIGHLIGHT).equals(section)) {
			return "하이라이트";
		}else if(String.valueOf(SECTION_LAST).equals(section)) {
			return "후반부";
		}
		
		return "";
	}
	
	/**
	 * Only "NMRG" and "LNRG" are recognised. Any other subtype gives an empty label, which
	 * checkRingBellJoin passes to the dialog as is.
	 */
	public String getRingTypeString(String ringSubType){
		if("NMRG".equals(ringSubType)) {
			return "일반필링";
		} else if("LNRG".equals(ringSubType)) {
			return "롱필링";
		} 
		return "";
	}
	
	// MP3 가격정보
	public LoadingRequestInfo checkMP3Price(Context context, String currentCtn, String title, String artist) {
		// Runs the first half of checkMP3Join: product list, pid selection and price request, then
		// fills the dialog. It fetches no guide text and does no membership check. On success it
		// returns MP3_PRODUCK_PRICE_OK, and getMP3Pid failures pass through unchanged.
		LoadingRequestInfo pidResult= null;
		IResultInfo mMPInfo = ClientHelper.getInstance(context).requestMusicProductListInfo("MMP3", currentCtn, "");
    	if(mMPInfo.getResult() == 2) {
    		ResultMusicProductInfo rMusicProdInfo = (ResultMusicProductInfo)mMPInfo;
			pidResult = getMP3Pid(rMusicProdInfo);    				
			if(pidResult.getResult() == 2) {
				ArrayList<ProductInfo> productPriceInfoList = new ArrayList<ProductInfo>();
				productPriceInfoList.add(new ProductInfo(currentCtn, pidResult.getMessage(), 0, ""));
				IResultInfo productPriceInfo = ClientHelper.getInstance(context).requestProductPriceInfo("DWN", "MUSIC", "MMP3", productPriceInfoList);
				if(productPriceInfo.getResult() == 2) {
					ResultPriceInfo priceInfo = (ResultPriceInfo)productPriceInfo;
					ProductPriceInfo mp3PriceInfo = getProductPriceInfo(priceInfo,"MUSIC", "MMP3");
					if(mp3PriceInfo == null) {
						pidResult = new LoadingRequestInfo((byte) 5, "요청은 성공했으나 MP3 상품 가격 정보 얻기에는 실패했습니다", "");
					}else {
						DialogHelper.getInstance().setMP3ProductsInfo(title,artist, mp3PriceInfo);
						pidResult = new LoadingRequestInfo((byte) 2, MP3_PRODUCK_PRICE_OK, "");						
					}
				}else {
					ResultErrorInfo error = (ResultErrorInfo)productPriceInfo;
					pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
				}
			}
    	} else {
    		ResultErrorInfo error = (ResultErrorInfo)mMPInfo;
			pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
    	}
		return pidResult;
	}
	
	// RingForMe 관련 메소드-----------------------------------------------------------------------
	
	public LoadingRequestInfo checkRingForMeJoin(Context context, String currentCtn, String title, String section, String bellPid) {
		
		// No service join query is made. The outcome depends only on the "RFM"/"MPRF" price
		// request. A missing price returns result 5 before the dialog is touched. Otherwise the
		// optional "INFO_RNF" guide is attached, the dialog is filled and RFM_PRODUCK_PRICE_OK is
		// returned.
		LoadingRequestInfo pidResult = null;
		ArrayList<ProductInfo> pidList = new ArrayList<ProductInfo>();
		pidList.add(new ProductInfo(currentCtn,bellPid,0,""));
		IResultInfo bellResultInfo = ClientHelper.getInstance(context).requestProductPriceInfo("DWN", "RFM", "MPRF", pidList);

			if(bellResultInfo.getResult() == 2) {
				ResultPriceInfo rfmPriceInfo = (ResultPriceInfo)bellResultInfo;
				ProductPriceInfo rfmPriceInfo2 = getProductPriceInfo(rfmPriceInfo,"RFM","MPRF");
				if(rfmPriceInfo2 == null) {
					return new LoadingRequestInfo((byte) 5, "요청은 성공했으나 링포미 상품 가격 정보 얻기에는 실패했습니다", "");
				}
				
				IResultInfo guideInfo = ClientHelper.getInstance(context).requestCreatGuideInfo2("INFO_RNF");
				if(guideInfo.getResult() == 2){
					ResultGuideInfo2 guidInfo = (ResultGuideInfo2)guideInfo;
					
			    	rfmPriceInfo2.setSubInfo(guidInfo.getGuideContents());
			    }
				DialogHelper.getInstance().setRFMProductsInfo(title, section, rfmPriceInfo2);
				pidResult = new LoadingRequestInfo((byte) 2, RFM_PRODUCK_PRICE_OK, "");
				
			}else {
				ResultErrorInfo error = (ResultErrorInfo)bellResultInfo;
				pidResult = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
			}
		return pidResult;
	}
	
	/**
	 * Requests the download URL through ClientJSONHelper rather than ClientHelper, then handles
	 * the response like requestDownload: on result 2 it starts DownloadHelper, otherwise it copies
	 * the error. The context must be an Activity.
	 */
	public LoadingRequestInfo downloadRFM(Context context, String currentCtn, String bellPid) {
		BRLog.log(1, TAG,"링포미를 다운로드 합니다");
		LoadingRequestInfo pidResult;
		ArrayList<ProductInfo> productInfoList = new ArrayList<ProductInfo>();
		// The unit price comes from DialogHelper.getPriceInfo1(), which must be non-null, so a
		// preceding check such as checkRingForMeJoin should have filled the dialog. The fourth
		// field is fixed at "N", where the other requests in this class pass "".
		productInfoList.add(new ProductInfo(currentCtn,bellPid,DialogHelper.getInstance().getPriceInfo1().getUnitPrice(),"N"));
		IResultInfo mDownInfo = ClientJSONHelper.getInstance(context).requestJSONDownloadInfo("RFM", "MPRF", productInfoList);
		if(mDownInfo.getResult() == 2){
			ResultDownInfo resultInfo = (ResultDownInfo)mDownInfo;

			
			BRLog.log(1, TAG,"얻어온 다운로드 URL은 "+resultInfo.getDDURL());
			DownloadHelper.getInstance().callDownloader((Activity)context, _clientHelper.getNetworkStatus(), resultInfo.getDDURL(), 1);
			pidResult= new LoadingRequestInfo((byte) 2, "","");
		}else {
			BRLog.log(1, TAG,"다운로드 URL을 가져오는데 실패 했습니다");
			ResultErrorInfo rError = (ResultErrorInfo)mDownInfo;
			pidResult= new LoadingRequestInfo(rError.getResult(), rError.getErrorMessage(),rError.getErrorCode());
		}
		return pidResult;    	
	}
	
}
