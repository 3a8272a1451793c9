/*
 * Sends form-encoded POST requests to REST endpoints and turns their JSON replies into IResultInfo
 * objects. A lazily created singleton holds a shared HTTP client, a header object built once from
 * device data with an encrypted phone number, and the one pending request. Each public request
 * method checks the network and has JSONMaker build the parameters. It then calls
 * protocolJSONProcoess, which runs protocolProcoessJSONResult to pick a server by network state
 * and ClientHelper.connectionMode, set headers and execute, and hands the body to JSONParser.
 * ClientHelper's static state decides both the server and whether pending requests are aborted.
 */
package com.obtevex.common.network.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.obtevex.R;
import com.obtevex.common.info.JSONHeaderInfo;
import com.obtevex.common.info.ProductInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.network.protocol.JSONMaker;
import com.obtevex.common.network.protocol.JSONParser;
import com.obtevex.config.BRLog;
import com.obtevex.exception.SVCJoinException;
import com.obtevex.exception.WifiSSLException;
import com.obtevex.page.AdapterPage;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ClientJSONHelper {

	static final String SERVER_JSON_URL_SSL_REAL			= "https://www.tone-service.example/rest/";			// real_SSL
	static final String SERVER_JSON_URL_SSL_TEST			= "https://dev.tone-service.example:443/rest/";	
	static final String SERVER_JSON_URL_SSL_VERIFY			= "https://verify.tone-service.example/rest/";		// VERIFY_SSL
	
	/**
	 * Plain HTTP endpoints, used on 3G; they are public and mutable, and the host header is cut
	 * from them by dropping 7 leading and 6 trailing characters.
	 */
	public static String SERVER_JSON_URL_REAL			= "http://api.tone-service.example:9092/rest/";			// real
	public static String SERVER_JSON_URL_TEST			= "http://203.0.113.10:9092/rest/";				// test
	public static String SERVER_JSON_URL_VERIFY			= "http://203.0.113.20:9092/rest/";			// verify
	
	/**
	 * KEY1 to KEY3 are concatenated into the cipher key and must total 48 characters, and KEY4 is
	 * the IV; otherwise CasCrypto returns an empty string.
	 */
	public static String KEY1 = "KEY1_PLACEHOLDER";									
	public static String KEY2 = "KEY2_PLACEHOLDER";									
	public static String KEY3 = "KEY3_PLACEHOLDER";									
	public static String KEY4 = "KEY4_PLACEHOLDER";	

	public WifiHelper				_wifiHelper;
	
	/**
	 * One static client shared through the singleton, replaced each time createThreadSafeClient
	 * runs.
	 */
	private static DefaultHttpClient _client;
	private static ClientJSONHelper _instance;
	/**
	 * The pending POST; starting a new request or calling finalise aborts it, so a second call
	 * cancels the first.
	 */
	private HttpPost _request;
	
	private JSONMaker _jsonMaker;
	private JSONParser _jsonParser;
	private JSONHeaderInfo _headerInfo;
	private Context _context;

	/**
	 * Raw line number before normalisation and encryption, or eleven zeros when none is available;
	 * set as a side effect of getPhoneNumber.
	 */
	private String _realPhoneNumber;
	
	private String TAG = "ClientJSONHelper";
	public static final int REQUEST_TIME_OUT	= 20 * 1000; // 20초동안 동작하지 않을 경우 접속 해제	
	
	/**
	 * _context must be set before createHeader, which reads it for the telephony service and the
	 * ClientHelper lookups.
	 */
	private ClientJSONHelper(Context applicationContext) {
		_context	= applicationContext;

		createHeader();
		
		createThreadSafeClient();
		_jsonMaker	= new JSONMaker();
		_jsonParser	= new JSONParser();
	}

	/**
	 * Creates the instance on the first call only; later calls ignore their context and return the
	 * same object.
	 */
	public static ClientJSONHelper getInstance(Context applicationContext) {

		if(_instance == null) {
			_instance	= new ClientJSONHelper(applicationContext);
		}
		
		return _instance;
		
	}
	
	/**
	 * The first client is built only to borrow its default params and scheme registry; both 20000
	 * ms timeouts are set on those params, and the client is then replaced by one backed by a
	 * ThreadSafeClientConnManager so several threads can share it.
	 */
	public void createThreadSafeClient() {
		_client = new DefaultHttpClient();
		ClientConnectionManager mgr = _client.getConnectionManager();
		HttpParams params = _client.getParams();
		
		HttpConnectionParams.setConnectionTimeout(params, REQUEST_TIME_OUT);
		HttpConnectionParams.setSoTimeout(params, REQUEST_TIME_OUT);
		
		_client = new DefaultHttpClient(new ThreadSafeClientConnManager(
				params, mgr.getSchemeRegistry()), params);
	}
	
	/**
	 * Aborts and drops the pending request, but only while ClientHelper reports 3G or Wi-Fi as
	 * connected; otherwise _request is left as is.
	 */
	public void finalise() {
		if(ClientHelper._netWorkState == ClientHelper.NETWORK_3G_CONNECTED || ClientHelper._netWorkState == ClientHelper.NETWORK_WIFI_CONNECTED) {
			if(_request != null) {
				_request.abort();
				_request = null;
			}

		} 
	}
	
	public JSONHeaderInfo getHeaderInfo() {
		return _headerInfo;
	}

	/**
	 * Gathers device fields once at construction; the network is preset to "WF", and both
	 * phone-number arguments come from separate getPhoneNumber(telManager, true) calls.
	 */
	public void createHeader() {
		TelephonyManager telManager	= (TelephonyManager)_context.getSystemService(Context.TELEPHONY_SERVICE);
		
		_headerInfo	= new JSONHeaderInfo();
		_headerInfo.setAppVersion(ClientHelper.getInstance(_context).getAppVersion());
		_headerInfo.setOSVersion(ClientHelper.getInstance(_context).getOSVersion());
		_headerInfo.setModelName(Build.MODEL);
		_headerInfo.setNetWork("WF");
		_headerInfo.setRoaming(ClientHelper.getInstance(_context).getRoamingInfo(telManager));
		_headerInfo.setScreen(ClientHelper.getInstance(_context).getScreenInfo());
		_headerInfo.setPhoneNumber(getPhoneNumber(telManager, true), getPhoneNumber(telManager, true));
		
	}
	
	/**
	 * Normalises the line number to eleven characters and, when isEncoding is true, encrypts it
	 * with the KEY fields and URL-encodes the Base64 result.
	 */
	private String getPhoneNumber(TelephonyManager telManager, boolean isEncoding) {
		String phoneNumbersMethod1 = telManager.getLine1Number();
		
		if (phoneNumbersMethod1 != null && !phoneNumbersMethod1.equals("")) {
			
			_realPhoneNumber = phoneNumbersMethod1;
			
			// Short numbers get a "0" inserted after the first three characters, so "0101234567"
			// becomes "01001234567"; this assumes at least three characters.
			if(phoneNumbersMethod1.length() < 11) {
				String frontPhone = phoneNumbersMethod1.substring(0, 3);
				
				phoneNumbersMethod1 = frontPhone + "0" 
						+ phoneNumbersMethod1.substring(3, phoneNumbersMethod1.length());
				
			}else if(phoneNumbersMethod1.length() > 11) {
				
				// 앞 3자리를 "0"으로 바꿈
				phoneNumbersMethod1 = "0" + phoneNumbersMethod1.substring(3, phoneNumbersMethod1.length());
				
				// Replacing the first three characters can leave fewer than eleven:
				// "+821012345678" becomes "01012345678", but "+82101234567" becomes "0101234567"
				// and is then padded to "01001234567".
				if(phoneNumbersMethod1.length() < 11) {
					String frontPhone = phoneNumbersMethod1.substring(0, 3); 
					
					phoneNumbersMethod1 = frontPhone + "0" 
							+ phoneNumbersMethod1.substring(3, phoneNumbersMethod1.length());
					
				}
			}
			
			if(isEncoding) {
				phoneNumbersMethod1 = URLEncoder.encode(
						CasCrypto.casCryptoEncode(KEY1, KEY2, KEY3, KEY4, phoneNumbersMethod1));
			}

			System.out.println("ClientJSONHelper.getPhoneNumber() phoneNumber :: " + phoneNumbersMethod1);
			phoneNumbersMethod1 = phoneNumbersMethod1.trim();
			return phoneNumbersMethod1;
		}else {
			
			// Without a readable line number, eleven zeros are used instead and go through the
			// same optional encryption.
			_realPhoneNumber = "00000000000";
			phoneNumbersMethod1	= "00000000000";
			
			if(isEncoding) {
				phoneNumbersMethod1 = URLEncoder.encode(
						CasCrypto.casCryptoEncode(KEY1, KEY2, KEY3, KEY4, phoneNumbersMethod1));
			}
			return phoneNumbersMethod1;
		}
	}

	
	/**
	 * Returns a two-element array: [0] the installed downloader version in compact form, [1] the
	 * MAC address from AdapterPage.
	 */
	private String[] getHeaderInfo2() {
		final String macAddress = AdapterPage.getMacAddress(_context);
		final PackageManager pm = _context.getPackageManager();
		
		String version = null;
		int code;
		PackageInfo infor;
		try {
			// Looks up the first downloader package and tries the second only when the first is
			// not installed; if neither is found, version stays null.
			infor = pm.getPackageInfo("com.priralio.downloader", PackageManager.GET_META_DATA);
			if (infor != null) {
				version = infor.versionName;
				code = infor.versionCode;
				BRLog.log(0, TAG, "com.priralio.downloader :version : " + version + " code : " + code);
			}
		} catch (PackageManager.NameNotFoundException e) {
			try {
				infor = pm.getPackageInfo("android.lgt.downloader", PackageManager.GET_META_DATA);
				if (infor != null) {
					version = infor.versionName;
					code = infor.versionCode;
					BRLog.log(0, TAG, "android.lgt.downloader :version : " + version + " code : " + code);
				}
			} catch (PackageManager.NameNotFoundException ee) {
				
				ee.printStackTrace();
			}
			
				
		}

		StringBuffer verHeader = new StringBuffer();
		
		// The pattern "[.]" splits on literal dots, and single-digit parts are zero-padded, so
		// "1.2.10" becomes "010210"; a missing version gives "-".
		final String[] versionArray = version != null ? version.split("[" + "."+ "]") : new String[0];
		for(int i = 0; i < versionArray.length; i++) {
			if(versionArray[i].length() == 1) 
				verHeader.append("0" + versionArray[i]);
			else
				verHeader.append(versionArray[i]);				
		}

		if("".equals(verHeader.toString())) {
			verHeader.append("-");
		}
		
		final String[] header = new String[2];
		header[0] = verHeader.toString();
		header[1] = macAddress;
		
		return header;
		
	}
	
	/**
	 * Builds and sends one form-encoded POST to the endpoint for jsonID and returns the body, or
	 * null when the call fails for any command except SVC_JOIN, which raises SVCJoinException
	 * instead.
	 */
	private String protocolProcoessJSONResult(String jsonID, ArrayList<NameValuePair> requestParams, String requestCommand) throws Exception {
		String s = null;
		
		// Only one request is kept, so any earlier one still held is aborted before a new one is
		// built.
		if(_request != null) {
			_request.abort();
			_request = null;
		}

		try	{
			
			String _hostHeader	= "";
			
			// On 3G the plain HTTP servers are used and any other state goes to HTTPS;
			// CONNECT_MODE_INPUT is grouped with test on HTTPS, whereas on 3G it falls through to
			// the real server.
			if(ClientHelper._netWorkState == ClientHelper.NETWORK_3G_CONNECTED) {
				if(ClientHelper.connectionMode == ClientHelper.CONNECT_MODE_TEST) {
					BRLog.log(0, TAG, "=============> CONNECT_MODE_TEST : " + SERVER_JSON_URL_TEST + jsonID);
						
					_request 			= new HttpPost(SERVER_JSON_URL_TEST + jsonID);
					_hostHeader			= SERVER_JSON_URL_TEST;
				}else if(ClientHelper.connectionMode == ClientHelper.CONNECT_MODE_VERIFY) {
					BRLog.log(0, TAG, "=============> CONNECT_MODE_VERIFY : " + SERVER_JSON_URL_VERIFY + jsonID);
					
					_request 			= new HttpPost(SERVER_JSON_URL_VERIFY + jsonID);
					_hostHeader			= SERVER_JSON_URL_VERIFY;
				}else {
					BRLog.log(0, TAG, "=============> CONNECT_MODE_REAL : " + SERVER_JSON_URL_REAL + jsonID);
				
					_request 			= new HttpPost(SERVER_JSON_URL_REAL + jsonID);
					_hostHeader			= SERVER_JSON_URL_REAL;
				}
			}else {
				System.out.println("ClientJSONHelper.protocolProcoessJSONResult() WIFI");
				
				// SSL 서버 사용
				if(ClientHelper.connectionMode == ClientHelper.CONNECT_MODE_TEST
						|| ClientHelper.connectionMode == ClientHelper.CONNECT_MODE_INPUT ) {
					BRLog.log(0, TAG, "=============> CONNECT_SSL_MODE_TEST : " + SERVER_JSON_URL_SSL_TEST + jsonID);
						
					_request = new HttpPost(SERVER_JSON_URL_SSL_TEST + jsonID);
					_hostHeader			= SERVER_JSON_URL_SSL_TEST;
				}else if(ClientHelper.connectionMode == ClientHelper.CONNECT_MODE_VERIFY) {
					BRLog.log(0, TAG, "=============> CONNECT_SSL_MODE_VERIFY : " + SERVER_JSON_URL_SSL_VERIFY + jsonID);
					
					_request = new HttpPost(SERVER_JSON_URL_SSL_VERIFY + jsonID);
					_hostHeader			= SERVER_JSON_URL_SSL_VERIFY;
				}else {
					BRLog.log(0, TAG, "=============> CONNECT_SSL_MODE_REAL : " + SERVER_JSON_URL_SSL_REAL + jsonID);
				
					_request = new HttpPost(SERVER_JSON_URL_SSL_REAL + jsonID);
					_hostHeader			= SERVER_JSON_URL_SSL_REAL;
				}
			}
			
			String[] header = getHeaderInfo2();
			
			// 네트워크 적용
			_headerInfo.getHeader(ClientHelper.getNetWorkName());
			
			// "http://" 또는 "https://" 와 "/rest/" 를 제거
			if(ClientHelper._netWorkState == ClientHelper.NETWORK_3G_CONNECTED) {
				_hostHeader = _hostHeader.substring(7, _hostHeader.length() - 6);
			}else {
				_hostHeader = _hostHeader.substring(8, _hostHeader.length() - 6);
			}
			_request.addHeader("HOST", _hostHeader);
			
			_request.addHeader("Accept","application/json");

			// 인증 key
			_request.addHeader("SERVICE_ID", "SERVICE_ID_PLACEHOLDER");
			_request.addHeader("ACCESS_KEY", "ACCESS_KEY_PLACEHOLDER");
			_request.addHeader("CHANNEL", "BELLRING");
			
			// setHeader replaces any earlier value, while the addHeader calls above append; CTN
			// carries the encrypted phone number from createHeader.
			_request.setHeader("API_ID", "musicON_" + jsonID);
			_request.setHeader("CTN", _headerInfo.getPhoneNumber().trim());
			_request.setHeader("DEV", _headerInfo.getModelName());
			_request.setHeader("DWN_VER", header[0]);
			_request.setHeader("NET", _headerInfo.getNetWork());
			_request.setHeader("MacAddr", header[1]);
			_request.setHeader("roaming", _headerInfo.getRoaming());
			
			BRLog.log(0, TAG, "JSON Header : musicON_" + jsonID + "/" + _headerInfo.getPhoneNumber() 
									 + "/" + _headerInfo.getModelName() + "/" + header[0] + "/" + _headerInfo.getNetWork()
									 + "/" + header[1] + "/" + _headerInfo.getRoaming());
			
			
			// requestParams are sent as a UTF-8 form body, and the reply is decoded with the
			// response's declared charset, falling back to UTF-8.
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(requestParams, "UTF-8");
			
			_request.setEntity(temp);
	
			HttpResponse response = _client.execute(_request);
			s = EntityUtils.toString(response.getEntity(), "UTF-8");
		}catch(Exception e) {
			if(ClientHelper._netWorkState == ClientHelper.NETWORK_3G_CONNECTED || ClientHelper._netWorkState == ClientHelper.NETWORK_WIFI_CONNECTED) {
				_request.abort();
			}
			if ("SVC_JOIN".equals(requestCommand)) {
				throw new SVCJoinException("");
			}
		}

		return s;
	}
	
	/**
	 * Returns null at once when ClientHelper reports no network; an SVCJoinException from the
	 * attempt is rethrown with a user-facing message.
	 */
	public String protocolJSONProcoess(String jsonID, ArrayList<NameValuePair> requestParams, String requestCommand) throws Exception {
		
		boolean isException	= false;

		int retryCnt = 0;
		int wifiRetryCnt = 0;
		
		String temp=null;
		// isException is only ever reset to false, so the condition allows one pass: after the
		// first attempt retryCnt is 1 and the loop ends whether or not temp is null.
		while (retryCnt < 1 && temp == null || isException && wifiRetryCnt < 2) {
			if (ClientHelper.getInstance(_context).getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE) {
				// 네트워크 미연결
				temp = null;
				break;
			} else {
				isException = false;
				try {
					temp = protocolProcoessJSONResult(jsonID, requestParams, requestCommand);
				} catch (SVCJoinException s) {
					throw(new SVCJoinException("\uac00\uc785\ucc98\ub9ac\uac00 \uc9c0\uc5f0\ub418\uace0 \uc788\uc2b5\ub2c8\ub2e4 \uc7a0\uc2dc \ud6c4 \uc774\uc6a9\ud574\uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4"));
				}
				retryCnt++;
			}
		}
		
		return temp;						
	}
	
	/**
	 * Each request method follows the same pattern: error code 1 without network, and code 3 for a
	 * null response, an exception message or a WifiSSLException, which is tagged "STREAMNG"
	 * instead of the command name; otherwise the parser builds the result.
	 */
	public IResultInfo requestJSONBoxProductListInfo(String prod_GB, String prod_SEC, String o_type, String o_pType, String o_pNum, String o_curNum) {
		IResultInfo retVal;			
		if (ClientHelper.getInstance(_context).getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE) {
			retVal = new ResultErrorInfo((byte) 1, "BOX_PRODUCT_LIST", "[NetWork Error] network not connected");		
		} else {		
			try {
				// Posts to the "storage" endpoint; the paging and order arguments go straight to
				// JSONMaker.
				ArrayList<NameValuePair> requestJSON 	= _jsonMaker.createBoxProductListInfo(prod_GB,  prod_SEC,  o_type,  o_pType,  o_pNum,  o_curNum);
				BRLog.log(0, TAG, "COMMAND_BOX_PRODUCT_LIST requestJSON : " + requestJSON);
				
				String responseJSON		= protocolJSONProcoess("storage", requestJSON, "BOX_PRODUCT_LIST");
				BRLog.log(0, TAG, "COMMAND_BOX_PRODUCT_LIST responseJSON : " + responseJSON);
				
				if(responseJSON == null) {
					retVal = new ResultErrorInfo((byte) 3, "BOX_PRODUCT_LIST", _context.getResources().getString(R.string.network_error_comment));		
				}else {
					retVal = _jsonParser.getResultBoxProductList(responseJSON);
				}
			} catch (WifiSSLException e1) {
				retVal = new ResultErrorInfo((byte) 3, "STREAMNG", e1.getMessage());
			} catch (Exception e) {
				retVal = new ResultErrorInfo((byte) 3, "BOX_PRODUCT_LIST", e.getMessage());		
			}		
		}
		
		return retVal;	
	}
	
	/**
	 * Posts the product code, msc and product list to "downloaddesc"; the parsed result comes from
	 * getResultDownload.
	 */
	public IResultInfo requestJSONDownloadInfo(String prodCode, String msc, ArrayList<ProductInfo> prodList) {
		IResultInfo retVal;			
		if (ClientHelper.getInstance(_context).getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE) {
			retVal = new ResultErrorInfo((byte) 1, "DOWNLOAD_URL", "[NetWork Error] network not connected");		
		} else {		
			try {
				ArrayList<NameValuePair> requestJSON 	= _jsonMaker.createDownloadInfo(prodCode,  msc, prodList);
				BRLog.log(0, TAG, "COMMAND_DOWNLOAD requestJSON : " + requestJSON);
				
				String responseJSON		= protocolJSONProcoess("downloaddesc", requestJSON, "DOWNLOAD_URL");
				BRLog.log(0, TAG, "COMMAND_DOWNLOAD responseXML : " + responseJSON);
	
				if(responseJSON == null) {
					retVal = new ResultErrorInfo((byte) 3, "DOWNLOAD_URL", _context.getResources().getString(R.string.network_error_comment));		
				}else {
					retVal = _jsonParser.getResultDownload(responseJSON);
				}	
			} catch (WifiSSLException e1) {
				retVal = new ResultErrorInfo((byte) 3, "STREAMNG", e1.getMessage());
			} catch (Exception e) {
				retVal = new ResultErrorInfo((byte) 3, "DOWNLOAD_URL", e.getMessage());		
			}		
		}
		
		return retVal;	
	}
	
	/**
	 * Same pattern against "storageinfo", parsed by getResultBoxProductInfo.
	 */
	public IResultInfo requestJSONCreatBoxProductInfo(String prod_GB, String o_type, String o_pType, String prod_GB2) {
		IResultInfo retVal;			
		if (ClientHelper.getInstance(_context).getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE) {
			retVal = new ResultErrorInfo((byte) 1, "BOX_PRODUCT_INFO", "[NetWork Error] network not connected");		
		} else {		
			try {
				ArrayList<NameValuePair> requestJSON 	= _jsonMaker.createBoxProductInfo(prod_GB,  o_type,  o_pType, prod_GB2);
				BRLog.log(0, TAG, "COMMAND_BOX_PRODUCT_INFO requestJSON : " + requestJSON);
				
				String responseJSON		= protocolJSONProcoess("storageinfo", requestJSON, "BOX_PRODUCT_INFO");
				BRLog.log(0, TAG, "COMMAND_BOX_PRODUCT_INFO responseJSON : " + responseJSON);
				
				if(responseJSON == null) {
					retVal = new ResultErrorInfo((byte) 3, "BOX_PRODUCT_INFO", _context.getResources().getString(R.string.network_error_comment));		
				}else {
					retVal = _jsonParser.getResultBoxProductInfo(responseJSON);
				}
			} catch (WifiSSLException e1) {
				retVal = new ResultErrorInfo((byte) 3, "STREAMNG", e1.getMessage());
			} catch (Exception e) {
				retVal = new ResultErrorInfo((byte) 3, "BOX_PRODUCT_INFO", e.getMessage());		
			}		
		}
		
		return retVal;	
	}
	
	
	
	/**
	 * Fetches from the "guidelist" endpoint and parses with getResultGuideList.
	 */
	public IResultInfo requestJSONCreatGuideList(String prod_GB1, String incExpiredT) {
		IResultInfo retVal;			
		if (ClientHelper.getInstance(_context).getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE) {
			retVal = new ResultErrorInfo((byte) 1, "GUIDE_LIST", "[NetWork Error] network not connected");		
		} else {		
			try {
				ArrayList<NameValuePair> requestJSON 	= _jsonMaker.createGuideList(prod_GB1,  incExpiredT);
				BRLog.log(0, TAG, "COMMAND_GUIDE_LIST requestJSON : " + requestJSON);
				
				String responseJSON		= protocolJSONProcoess("guidelist", requestJSON, "GUIDE_LIST");
				BRLog.log(0, TAG, "COMMAND_GUIDE_LIST responseJSON : " + responseJSON);
				
				if(responseJSON == null) {
					retVal = new ResultErrorInfo((byte) 3, "GUIDE_LIST", _context.getResources().getString(R.string.network_error_comment));		
				}else {
					retVal = _jsonParser.getResultGuideList(responseJSON);
				}
			} catch (WifiSSLException e1) {
				retVal = new ResultErrorInfo((byte) 3, "STREAMNG", e1.getMessage());
			} catch (Exception e) {
				retVal = new ResultErrorInfo((byte) 3, "GUIDE_LIST", e.getMessage());		
			}		
		}
		
		return retVal;	
	}
	
	/**
	 * Single-guide lookup by og_cd against "guideinfo"; errors from this call carry the
	 * GUIDE_INFO2 tag.
	 */
	public IResultInfo requestJSONCreatGuideInfo2(String og_cd) {
		IResultInfo retVal;			
		if (ClientHelper.getInstance(_context).getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE) {
			retVal = new ResultErrorInfo((byte) 1, "GUIDE_INFO2", "[NetWork Error] network not connected");		
		} else {		
			try {
				ArrayList<NameValuePair> requestJSON 	= _jsonMaker.createGuideInfo2(og_cd);
				BRLog.log(0, TAG, "COMMAND_GUIDE_INFO2 requestJSON : " + requestJSON);
				
				String responseJSON		= protocolJSONProcoess("guideinfo", requestJSON, "GUIDE_INFO2");
				BRLog.log(0, TAG, "COMMAND_GUIDE_INFO2 responseJSON : " + responseJSON);
				
				if(responseJSON == null) {
					retVal = new ResultErrorInfo((byte) 3, "GUIDE_INFO2", _context.getResources().getString(R.string.network_error_comment));		
				}else {
					retVal = _jsonParser.getResultGuideInfo2(responseJSON);
				}
			} catch (WifiSSLException e1) {
				retVal = new ResultErrorInfo((byte) 3, "STREAMNG", e1.getMessage());
			} catch (Exception e) {
				retVal = new ResultErrorInfo((byte) 3, "GUIDE_INFO2", e.getMessage());		
			}		
		}
		
		return retVal;	
	}
}
