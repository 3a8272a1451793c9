/*
 * Builds XML requests for music, ringtone, event, notice and subscription commands, posts them
 * over HTTP to a gateway server, and turns the replies into IResultInfo objects through
 * ProtocolParser. Each public request method checks connectivity with getNetworkStatus, asks
 * ProtocolMaker for the request XML, and sends it through protocolProcoess, which makes up to
 * three attempts. It maps a null reply or an exception to a ResultErrorInfo.
 * protocolProcoessResult picks the endpoint from the static connectionMode and the network state
 * getNetworkStatus last recorded. One shared instance, reached through getInstance, holds one POST
 * and one GET at a time, and starting a new one aborts the old.
 */
package com.obtevex.common.network.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.lgt.handset.HandsetProperty;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.obtevex.R;
import com.obtevex.common.info.HeaderInfo;
import com.obtevex.common.info.ProductInfo;
import com.obtevex.common.info.SearchTypeInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.network.protocol.Protocol;
import com.obtevex.common.network.protocol.ProtocolMaker;
import com.obtevex.common.network.protocol.ProtocolParser;
import com.obtevex.config.BRLog;
import com.obtevex.config.Util;
import com.obtevex.exception.SVCJoinException;
import com.obtevex.exception.WifiSSLException;
import com.obtevex.page.AdapterPage;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
  * 서버와 통신할 프로토콜을 생성하고 통신을 하는 부분.
  * 
*/
public class ClientHelper 
{
	/**
	 * Log tag passed to every BRLog.log call in this class.
	 */
	private String TAG = "ClientHelper";

	
	// 접속 모드
	public final static byte CONNECT_MODE_TEST 				= 0x00;
	/**
	 * Values for connectionMode. protocolProcoessResult compares against TEST, VERIFY and INPUT
	 * only, so any other value, including CONNECT_MODE_REAL, sends to the commercial endpoint.
	 */
	public final static byte CONNECT_MODE_VERIFY 			= 0x01;
	public final static byte CONNECT_MODE_REAL 				= 0x02;
	public final static byte CONNECT_MODE_INPUT 			= 0x03;
	
	// 네트워크 상태
	public final static byte NETWORK_NOT_AVAILABLE 			= 0x00;
	/**
	 * Values that getNetworkStatus returns and stores in _netWorkState. When both Wi-Fi and mobile
	 * data are reported available, Wi-Fi wins.
	 */
	public final static byte NETWORK_3G_CONNECTED 			= 0x01;
	public final static byte NETWORK_WIFI_CONNECTED 		= 0x02;
	/**
	 * Static, so it is shared by every caller and kept between requests. It only changes when
	 * getNetworkStatus runs. protocolProcoessResult, getNetWorkName, finalise and
	 * requestStreamingInfo all read whatever value that last call left.
	 */
	static byte _netWorkState;

	// 서버 URL, Port. 
	public static String SERVER_URL_TEST = "http://203.0.113.20:11200/gw/service.da?cryptver=1&r=16";		//개발서버
	/**
	 * Plain-HTTP endpoints that protocolProcoessResult chooses when the recorded state is mobile
	 * data. connectionMode selects among the test, verify, input and commercial entries.
	 */
	public static String SERVER_URL_VERIFY = "http://203.0.113.10:11200/gw/service.da?cryptver=1&r=16";		//검증서버
	public static final String SERVER_URL_REAL = "http://api.tuneserver.example:11200/gw/service.da?cryptver=1&r=16";	//상용서버
	public static final String SERVER_IP_REAL = "api.tuneserver.example";
	public static final int SERVER_PORT_REAL = 11200;
	public static String SERVER_IP_VERIFY = "203.0.113.10";
	public static int SERVER_PORT_VERIFY = 11200;
	public static String SERVER_IP_TEST = "203.0.113.20";
	public static int SERVER_PORT_TEST = 11200;
	public static String SERVER_IP_INPUT = "203.0.113.20";
	public static int SERVER_PORT_INPUT = 11200;
	public static String SERVER_URL_INPUT = "http://203.0.113.20:11200/gw/service.da?cryptver=1&r=16";		//input서버
	
	public static final String VOD_SERVER_URL_REAL = "vod.mediahost.example";
	public static final String VOD_SERVER_URL_TEST = "vodtest.mediahost.example";
	/**
	 * Base address for keyword suggestions. protocolAutoProcoessResult appends the encoded keyword
	 * and a fixed "/outmax=8" segment to it, and uses it whatever connectionMode is set to.
	 */
	public static String SERVER_AUTO_REAL = "http://suggest.mediahost.example:8578/auto/music/bell/AUTO_MUSIC_BELLRING/";	// 연관검색 서버
	
	// 3G 이외의 네트워크에서 사용하는 SSL 서버
	final String SERVER_URL_SSL_REAL = "https://secure.tuneserver.example/gw/service.da?cryptver=1&r=16";
	/**
	 * HTTPS endpoints, used whenever the recorded state is not mobile data. Since protocolProcoess
	 * only sends when some network is available, that means Wi-Fi. On this side the TEST and INPUT
	 * modes share the test endpoint.
	 */
	final String SERVER_IP_SSL_REAL = "secure.tuneserver.example";
	final String SERVER_URL_SSL_VERIFY = "https://verify.carrierhost.example/gw/service.da?cryptver=1&r=16";
	final String SERVER_IP_SSL_VERIFY = "verify.carrierhost.example";
	final String SERVER_URL_SSL_TEST = "https://dev.carrierhost.example:443/gw/service.da?cryptver=1&r=16";
	final String SERVER_IP_SSL_TEST = "dev.carrierhost.example";
	final int SERVER_PORT_SSL = 443;
	/**
	 * Static and public, so changing it redirects every later request of the shared instance. It
	 * is read again on each send rather than cached.
	 */
	public static byte connectionMode = CONNECT_MODE_REAL;
	
	
	// 전화번호 암호화 키
	public static String Key1 = "KEY1_PLACEHOLDER";
	/**
	 * getPhoneNumber passes the four key strings together, in this order, to
	 * CasCrypto.casCryptoEncode. They are read when createHeader runs in the constructor. Changing
	 * them later does not re-encrypt the stored header number unless createHeader is called again.
	 */
	public static String Key2 = "KEY2_PLACEHOLDER";
	public static String Key3 = "KEY3_PLACEHOLDER";
	public static String Key4 = "KEY4_PLACEHOLDER";
	
	/**
	 * Milliseconds. createThreadSafeClient applies this value as both the connect timeout and the
	 * socket read timeout. So one attempt can wait about 10 s to connect and up to 10 s of silence
	 * while reading, and protocolProcoess may make three such attempts.
	 */
	public static final int REQUEST_TIME_OUT  	= 10000; 			// 요청 시간 Time out 10초 
	
	/**
	 * Held for the life of the singleton and used for system services, package info and string
	 * resources. The context kept is the one getInstance received on its first call.
	 */
	private Context _context;
	
	/*
	 * HttpConnectionManager를 사용하지 않고 안드로이드 에 적합한 ThreadSafeClientConnManager를 사용한다.
	 */
	private static DefaultHttpClient 	_client;
	/**
	 * The one in-flight POST. protocolProcoessResult aborts and replaces it on each send, and
	 * finalise aborts it. So a second send started while one is running cancels the first one's
	 * request.
	 */
	private HttpPost 	_request;
	/**
	 * The one in-flight suggestion GET, handled the same way by protocolAutoProcoessResult.
	 */
	HttpGet _httpGet;
	
	/*
	 * http header 정보로 전송될 헤더 정보 값들
	 */
	private HeaderInfo 		_headerInfo;
	/**
	 * Builds the request XML for each command; the parser below turns the reply XML into result
	 * objects.
	 */
	private ProtocolMaker 	_protocolMaker;
	private ProtocolParser 	_protocolParser;
	/**
	 * Built with this instance and the app's package name at construction.
	 */
	public WifiHelper 	_wifiHelper;
	//
	// 싱글톤 패턴.
	//
	private static ClientHelper _instance;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private ClientHelper(Context context)
	{
		// Set first because createHeader and the steps after it all read the context.
		_context = context;
		// header 정보 생성
		createHeader();
		
		// ThreadSafe http client 생성
		createThreadSafeClient();
		
		// 요청 프로토콜 생성기
		_protocolMaker 	= new ProtocolMaker();
		// 수신 메시지 파서
		_protocolParser = new ProtocolParser();
		
		// Created last, after the header, client, maker and parser exist, since it is handed this
		// instance.
		_wifiHelper = new WifiHelper(this, _context.getPackageName());
		
	}
	
	/**
	 * 컨텍스트는 주의해서 사용해야함.
	 */
	public static ClientHelper getInstance(Context context)
	{
		// Created lazily on the first call, without synchronization. Later calls return the same
		// object and ignore their context argument.
		if(_instance == null)
			_instance = new ClientHelper(context);
		
		return _instance;
	}
	
	
	/**
	 * The first DefaultHttpClient only supplies default parameters and a scheme registry. After
	 * the timeouts are set on those parameters, _client is replaced by a client backed by
	 * ThreadSafeClientConnManager. The replacement shares the same parameter object, so the
	 * timeouts carry over.
	 */
	public void createThreadSafeClient()
	{
		_client = new DefaultHttpClient();
		
		// Taken from the throwaway client so the new connection manager keeps the default http and
		// https scheme registrations.
		ClientConnectionManager mgr = _client.getConnectionManager();	
		
		HttpParams params = _client.getParams();
		// Both timeouts are written into the params object that the replacement client below
		// receives.
		HttpConnectionParams.setConnectionTimeout(params, REQUEST_TIME_OUT);
		HttpConnectionParams.setSoTimeout(params, REQUEST_TIME_OUT);
		
		_client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params); 
	}
	
	/**
	 * 종료시 네트워크 종료 처리.
	 */
	public void finalise()
	{
		// Aborts only when a connected state was recorded; with NETWORK_NOT_AVAILABLE the POST is
		// left alone. Clearing the field afterwards lets the next protocolProcoessResult skip its
		// own abort.
		if( _netWorkState == NETWORK_3G_CONNECTED || _netWorkState == NETWORK_WIFI_CONNECTED )
		{
			if( _request != null )
			{
				_request.abort();
				_request = null;
			}
		}
	}
	
	
	
	
	/**
	 * 요청 XML을 서버로 전송하고 응답 XML을 받는다. 실패시 null.
	 */
	private String protocolProcoessResult( String protocolXML, String requestCommand ) throws Exception
	{
		// Stays null unless a response body is read. protocolProcoess counts a null result as a
		// failed attempt.
		String 		reseponseXML = null;
		
		// Cancels any POST still held from an earlier call before the field is reused.
		if( _request != null )
		{
			_request.abort();
			_request = null;
		}
		
		try
		{
			// getNetWorkName maps the current static state to "3G", "4G", "WF" or "NA", and the
			// string HeaderInfo returns is sent as the MSICON header.
			String header = _headerInfo.getHeader(getNetWorkName());
			// Sent as the DMI header: downloader version digits, a pipe, the MAC address and a
			// semicolon.
			String dmiheader = getDmiHeaderInfo(); 
			
			BRLog.log(0, TAG, " Header : " + dmiheader+" "+header);

			// 3G 연결시 일반 서버, 그 외에는 SSL 서버
			if( _netWorkState == NETWORK_3G_CONNECTED )
			{
				if( connectionMode == CONNECT_MODE_TEST )
				{
					BRLog.log(0, TAG, "=============> CONNECT_MODE_TEST : " + SERVER_URL_TEST);
					_request = new HttpPost(SERVER_URL_TEST);
				}
				else if( connectionMode == CONNECT_MODE_VERIFY )
				{
					BRLog.log(0, TAG, "=============> CONNECT_MODE_VERIFY : " + SERVER_URL_VERIFY);
					_request = new HttpPost(SERVER_URL_VERIFY);
				}
				else if( connectionMode == CONNECT_MODE_INPUT ) 
				{
					BRLog.log(0, TAG, "=============> CONNECT_MODE_VERIFY : " + SERVER_URL_INPUT);
					_request = new HttpPost(SERVER_URL_INPUT);
				}
				else
				{
					BRLog.log(0, TAG, "=============> CONNECT_MODE_REAL : " + SERVER_URL_REAL);
					_request = new HttpPost(SERVER_URL_REAL);
				}
			}
			else
			{
				// TEST and INPUT both map to SERVER_URL_SSL_TEST here, since the class has no
				// HTTPS input field.
				if( connectionMode == CONNECT_MODE_TEST || connectionMode == CONNECT_MODE_INPUT)
				{
					BRLog.log(0, TAG, "=============> CONNECT_SSL_MODE_TEST : " + SERVER_URL_SSL_TEST);
					_request = new HttpPost(SERVER_URL_SSL_TEST);
				}
				else if( connectionMode == CONNECT_MODE_VERIFY )
				{
					BRLog.log(0, TAG, "=============> CONNECT_SSL_MODE_VERIFY : " + SERVER_URL_SSL_VERIFY);
					_request = new HttpPost(SERVER_URL_SSL_VERIFY);
				}
				else
				{
					BRLog.log(0, TAG, "=============> CONNECT_SSL_MODE_REAL : " + SERVER_URL_SSL_REAL);
					_request = new HttpPost(SERVER_URL_SSL_REAL);
				}
			}

			// Headers are set on each new HttpPost because every send builds a fresh request
			// object.
			_request.setHeader("Content-Type", "application/soap+xml;charset=UTF-8");
			_request.addHeader("DMI", dmiheader);
			_request.addHeader("MSICON", header);
			
			// The body is encoded as UTF-8, so non-ASCII text in the XML, such as Korean search
			// words, is sent byte-exact.
			StringEntity xmlEntity = new StringEntity(protocolXML, "UTF-8");
			xmlEntity.setContentType("text/xml");
			_request.setEntity(xmlEntity);

			BRLog.log(0, TAG, "=======================NETWORK_CONNECTED======================");

			// Blocks until the reply arrives or a timeout set in createThreadSafeClient fires. A
			// timeout surfaces as an exception in the catch below.
			HttpResponse result 	= _client.execute(_request);
			reseponseXML = EntityUtils.toString(result.getEntity());
		}
		catch (Exception e) 
		{
			// Any failure here, whether a timeout, I/O or header building, leaves reseponseXML
			// null, so protocolProcoess simply counts the attempt and may try again.
			if( _netWorkState == NETWORK_3G_CONNECTED || _netWorkState == NETWORK_WIFI_CONNECTED )
				_request.abort();
			
			// Only the subscription command escapes the retry loop: its failure is rethrown, so
			// protocolProcoess does not send a failed join a second time.
			if ("SVC_JOIN".equals(requestCommand)) {
				throw new SVCJoinException("");
			}
		}
		
		return reseponseXML;
	}
	
	
	private String protocolAutoProcoessResult( String keyword ) throws Exception
	{
		String 		reseponseXML = null;
		
		// Aborts the previous suggestion GET before the field is reused.
		if( _httpGet != null )
		{
			_httpGet.abort();
			_httpGet = null;
		}
		// The single-argument encode uses the platform default charset. Its result is then encoded
		// a second time by turning each "%" into "%25". Example: keyword "r&b" becomes "r%26b",
		// then "r%2526b", and the URL ends in "r%2526b/outmax=8".
		String keyword2 = URLEncoder.encode(keyword);
		String requestUrl = keyword2.replace("%", "%25");
		String url = requestUrl +"/outmax=8";
		BRLog.log(0, TAG, "=============> CONNECT_MODE_REAL : " + SERVER_AUTO_REAL+url);
		_httpGet = new HttpGet(SERVER_AUTO_REAL+url);
		
		try
		{
			// Sent as the auth-key header of every suggestion request.
			String auth_key2 = "YOUR_AUTH_KEY";
			_httpGet.setHeader("Content-Type", "text/xml");
			_httpGet.addHeader("auth-key", auth_key2);

			BRLog.log(0, TAG, "=======================NETWORK_CONNECTED======================");

			
			// Uses the same shared client and timeouts as the POST path.
			HttpResponse result 	= _client.execute(_httpGet);
			reseponseXML = EntityUtils.toString(result.getEntity());
		}
		catch (Exception e) 
		{
			// On any failure the GET is aborted and null is returned. requestAutoKeywordList
			// reports that null as a network error.
			_httpGet.abort();
		}
		
		return reseponseXML;
	}
	
	/**
	 * 현재 최상위 태스크의 패키지명. 실패시 빈 문자열.
	 */
	public String findFgPkgName()
    {
        // Returned unchanged if anything fails, so callers get "" rather than null.
        String fg_pkgname = "";
        try {
        	
        	ActivityManager am = (ActivityManager)_context.getSystemService(Context.ACTIVITY_SERVICE); 
        	
              
        	// get the info from the currently running task 
        	List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1); 
        	ActivityManager.RunningTaskInfo topApp = null;
              
        	// An empty task list throws here and is caught below, which yields "".
        	topApp =taskInfo.get(0);
        	fg_pkgname = topApp.topActivity.getPackageName();
	
	   } catch (Exception e) {
		   return fg_pkgname;
	   }
        return fg_pkgname;
    }
    
    /**
     * True only when the top task's package equals this app's package. When findFgPkgName fails it
     * returns "", which never equals a package name, so the result is false.
     */
    public boolean getpkgname()
    {
    	boolean blPkgname = false;
   	 
    	// This app's own package, compared with the top task's package below.
    	String cloPkg = _context.getPackageName();     
   	 
    	String curPkg = findFgPkgName();
    	if(curPkg.equals(cloPkg))
    	    blPkgname = true;
    	else
    	    blPkgname = false;
   	 
    	return blPkgname;
    } 
     
	/**
	 * Sends one command with up to three attempts. Each attempt first refreshes the network state;
	 * if no network is available, the loop stops and returns null. The loop ends on the first
	 * non-null reply or after the third null. Example: timeout, timeout, success returns the third
	 * reply, while three timeouts return null. An SVCJoinException is rethrown with a user-facing
	 * message.
	 */
	public String protocolProcoess( String protocolXML, String requestCommand ) throws Exception
	{
		String temp 		= null;
		boolean isException = false;
		// Attempt counter, starting at zero. The private overload below starts it at a value the
		// caller chooses.
		int reCnt = 0;
		int wifiReCnt = 0;
		
		// 응답을 받을 때까지 최대 3회 요청
		while( ( reCnt < 3 && temp == null ) || ( isException == true && wifiReCnt < 2 ))
		{
			// This check also updates the static state that protocolProcoessResult uses to choose
			// between the plain and HTTPS endpoints. So if the device switches between Wi-Fi and
			// mobile data between attempts, the target changes too.
			if( getNetworkStatus() != NETWORK_NOT_AVAILABLE )
			{
				isException = false;
				
				try 
				{
					// reCnt grows only when this call returns, null or not. An SVCJoinException
					// skips the increment and leaves the method.
					temp = protocolProcoessResult( protocolXML, requestCommand );
					reCnt++;
				}
				catch (SVCJoinException e) {
					// This fixed message replaces the empty one protocolProcoessResult gave. The
					// request methods use it as the error text.
					throw new SVCJoinException("가입처리가 지연되고 있습니다 잠시 후 이용해주시기 바랍니다");
				}
			}
			else
			{
				// Losing the network ends the retries at once, even if attempts remain. The caller
				// then reports a network error.
				temp = null;
				break;
			}
		}
		return temp;
	}
	
	
	
	/**
	 * Thin wrapper: any exception from the GET path is rethrown unchanged.
	 */
	private String protocolAutoProcoess( String keyword) throws Exception
	{
		
		try {
			return protocolAutoProcoessResult( keyword);
		}
		catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Same loop as the public overload, but counting from reCnt, so at most 3 minus reCnt attempts
	 * are made. The callers here pass 2, which gives exactly one attempt, so a failed reply is not
	 * resent. A reCnt of 3 or more fails the loop test at once and returns null without sending.
	 */
	private String protocolProcoess( String protocolXML, String requestCommand, int reCnt) throws Exception
	{
		String temp 		= null;
		boolean isException = false;
		int wifiReCnt = 0;
		
		// reCnt 부터 3회까지 요청
		while( ( reCnt < 3 && temp == null ) || ( isException == true && wifiReCnt < 2 ))
		{
			if( getNetworkStatus() != NETWORK_NOT_AVAILABLE )
			{
				isException = false;
				try 
				{
					// As in the public overload, each completed call counts toward the limit of
					// three.
					temp = protocolProcoessResult( protocolXML, requestCommand );
					reCnt++;
				}
				catch (SVCJoinException e) {
					throw new SVCJoinException("가입처리가 지연되고 있습니다 잠시 후 이용해주시기 바랍니다");
				}
			}
			else
			{
				temp = null;
				break;
			}
		}
		return temp;
	}
		
	
	/**
	 * Recomputes the state from ConnectivityManager on every call and stores it in the static
	 * _netWorkState as a side effect. Wi-Fi is checked first, so with both networks up the result
	 * is NETWORK_WIFI_CONNECTED and requests go to the HTTPS endpoints.
	 */
	public byte getNetworkStatus()
	{
		// Every branch below overwrites this, so -1 is never returned.
		byte status = -1;
		
		ConnectivityManager _manager = (ConnectivityManager)_context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if( Util.isWifiAvailable(_manager) )
		{
			status = NETWORK_WIFI_CONNECTED;
			_netWorkState = NETWORK_WIFI_CONNECTED;
		}
		else if( Util.is3GAvailable(_manager) )
		{
			status = NETWORK_3G_CONNECTED;
			_netWorkState = NETWORK_3G_CONNECTED;
		}
		else
		{
			status = NETWORK_NOT_AVAILABLE;
			_netWorkState = NETWORK_NOT_AVAILABLE;
		}
		
		return status;
	}
	
	/**
	 * 고객 헤더정보를 가져온다.
	 * @return
	 */
	public HeaderInfo getHeaderInfo()
	{
		// The object createHeader built in the constructor. It is not rebuilt when the network or
		// SIM changes unless createHeader is called again.
		return _headerInfo;
	}
	
	/**
	 * Collects device facts into a new HeaderInfo. The network entry starts as "WF"; the live
	 * network name is passed separately to getHeader on each send. Building the header runs
	 * getAppVersion, which also sets Protocol.APP_VER during construction.
	 */
	public void createHeader()
	{
		// One TelephonyManager serves both the roaming check and the two phone-number reads below.
		TelephonyManager telManager = (TelephonyManager)_context.getSystemService(Context.TELEPHONY_SERVICE);
		
		_headerInfo = new HeaderInfo();
		_headerInfo.setAppVersion(getAppVersion());
		_headerInfo.setOSVersion(getOSVersion());
		_headerInfo.setModelName(getMoldelName());
		_headerInfo.setNetWork("WF");
		_headerInfo.setRoaming(getRoamingInfo(telManager));
		_headerInfo.setScreen(getScreenInfo());
		// 암호화된 번호와 원래 번호
		_headerInfo.setPhoneNumber(getPhoneNumber(telManager, true), getPhoneNumber(telManager, false));
	}
	
	/**
	 * Reads versionName and turns it into a fixed-width string by padding each dot-separated part
	 * to two digits. Example: "2.1.10" gives "02", "01" and "10", so "020110". If the package
	 * lookup fails, the default "02.00.00" gives "020000". As a side effect, the raw versionName
	 * is stored in Protocol.APP_VER.
	 */
	String getAppVersion()
	{
		String            version = "02.00.00";
		PackageManager    pk      = _context.getPackageManager();
		PackageInfo       infor    = null;
		try
		{
			infor = pk.getPackageInfo(_context.getPackageName(), PackageManager.GET_META_DATA);
			// Replaces the default only when the package lookup succeeds.
			version = infor.versionName;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	
		// 이 부분 http 헤더 생성때도 사용함.
		Protocol.APP_VER = version;		
	
		// 각 자리를 두 자리로 맞춘다.
		StringBuffer verHeader = new StringBuffer();
		// split takes a regex, so the dot is bracketed to match a literal dot.
		String[] ver_Array = version.split("[.]");
		
		for(int i=0;i<ver_Array.length;i++)
		{
			// Only one-character parts get a leading zero; longer parts are kept whole, so "123"
			// stays three digits.
			if(ver_Array[i].length()==1)
				verHeader.append("0"+ver_Array[i]);
			else
				verHeader.append(ver_Array[i]);
		}
		
		return verHeader.toString();
	}
	
	/**
	 * Keeps the first and third characters of the release string and prefixes "AN". Example:
	 * "4.0.3" gives "4" and "0", so "AN40". A release shorter than three characters, such as "9",
	 * is used whole, giving "AN9".
	 */
	String getOSVersion()
	{
		String version =  android.os.Build.VERSION.RELEASE; 
	
		if(version.length() >= 3)
			version = version.substring(0,1) + version.substring(2,3);
	
		return "AN"+version;
	}
	
	/**
	 * Left-pads Build.MODEL with zeros to 15 characters, using a slice of the default string.
	 * Example: a 7-character model gets 8 zeros in front. A model of 15 or more characters is
	 * returned unchanged.
	 */
	String getMoldelName()
	{
		String defaultModelName =  "000000000000000";
		String modelName        =  android.os.Build.MODEL;
		
		// 15자리가 되도록 앞을 0으로 채운다.
		if(modelName.length() < 15)
			modelName = defaultModelName.substring(0,15-modelName.length())+modelName;
	
		return modelName;
	}
	
	/**
	 * Static and driven only by _netWorkState, so it reflects the last getNetworkStatus call
	 * rather than querying the device. Mobile data yields "4G" when the handset property
	 * "CURRENTCH" reads "L", and "3G" for any other value, including null. Wi-Fi yields "WF", and
	 * no network yields "NA".
	 */
	static String getNetWorkName()
	{
		String netWork = null;
		if(_netWorkState == NETWORK_3G_CONNECTED)
		{
			netWork = HandsetProperty.LGUP_getSystemProperty("CURRENTCH");
			if("L".equals(netWork))
				netWork = "4G";
			else
				netWork = "3G";
		}
		else if(_netWorkState == NETWORK_WIFI_CONNECTED)
			netWork ="WF";
		else 
			netWork ="NA"; 			// 현재 네트워크 상태가 없을 때
		
		return netWork;
	}

	/**
	 * Returns "N" when the device is not roaming. When it is roaming, it still returns "N" if the
	 * SIM country and network country match, and "Y" otherwise. So roaming inside the SIM's own
	 * country is not flagged.
	 */
	String getRoamingInfo(TelephonyManager manager)
	{
		// 로밍이 아닐 경우.
		if( manager.isNetworkRoaming() == false )
			return "N";
		
		String sim = manager.getSimCountryIso();
		String network = manager.getNetworkCountryIso();
		if( sim.equals(network) ) return "N";
		else return "Y";
	}
	
	/**
	 * Concatenates the default display's width and height, giving each a single leading zero when
	 * it has fewer than four digits. Example: 480x800 gives "0480" and "0800", so "04800800";
	 * 1080x1920 gives "10801920". The size is read once, in the orientation current when
	 * createHeader runs.
	 */
	String getScreenInfo()
	{
		Display d = ((WindowManager)_context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		String w = Integer.toString( d.getWidth() );
		String h = Integer.toString( d.getHeight() );
		
		if( w.length() < 4 ) w = "0"+w;
		if( h.length() < 4 ) h = "0"+h;
		
		return w+h;
	}
	
	/**
	 * getPhoneNumber sets this to the raw line number, or to the default of eleven zeros when the
	 * device gives none.
	 */
	private String _realPhoneNumber;
	/**
	 * getPhoneNumber sets this to the normalised number. It is left untouched when the device
	 * gives no number, so it can stay null.
	 */
	private String _headerPhoneNumber;
	// 11자리 전화번호로 맞추고, encode 이면 암호화한다.
	private String getPhoneNumber(TelephonyManager manager, boolean encode)
	{
		// The line number may be null or empty; both cases take the default branch.
		String strPhoneNumber  =  manager.getLine1Number();
		if( strPhoneNumber == null || strPhoneNumber.equals("") )
		{
			// 전화번호를 가져올 수 없는 경우 기본값 사용
			_realPhoneNumber =  "00000000000";
			strPhoneNumber = "00000000000";
			// The default number is encrypted and URL-encoded the same way as a real one.
			if( encode )
				strPhoneNumber =  URLEncoder.encode( CasCrypto.casCryptoEncode( Key1, Key2, Key3, Key4, strPhoneNumber ) );	
		}
		else
		{
			_realPhoneNumber = strPhoneNumber;
			// Normalises toward 11 characters. A shorter number gets a "0" inserted after its
			// third character. Example: "0101234567" (10 characters) becomes "010" + "0" +
			// "1234567" = "01001234567".
			if( strPhoneNumber.length() < 11 )
				strPhoneNumber = strPhoneNumber.substring(0,3) + "0"+ strPhoneNumber.substring(3,strPhoneNumber.length());
			else if( strPhoneNumber.length() > 11 )
			{
				strPhoneNumber = "0"+strPhoneNumber.substring(3,strPhoneNumber.length());
				// If that replacement leaves fewer than 11 characters, the same zero insertion is
				// applied. Example: "+82101234567" (12 characters) gives "0101234567", then
				// "01001234567".
				if( strPhoneNumber.length() < 11 )
					strPhoneNumber = strPhoneNumber.substring(0,3) + "0"+ strPhoneNumber.substring(3,strPhoneNumber.length());
			}
			
			// Stored before encryption, so getHeaderPhoneNumber returns the plain normalised
			// number whichever encode flag was passed.
			_headerPhoneNumber = strPhoneNumber;
			
			// The CasCrypto output is URL-encoded before it is returned.
			if( encode )
      			strPhoneNumber =  URLEncoder.encode( CasCrypto.casCryptoEncode( Key1, Key2, Key3, Key4, strPhoneNumber ) );
		}	
		
		return strPhoneNumber;
	}   
	
	public String getRealPhoneNumber()
	{
		// Returns what the most recent getPhoneNumber call stored. createHeader calls
		// getPhoneNumber twice, and both calls store the same raw number.
		return _realPhoneNumber;
	}
	
	public String getHeaderPhoneNumber()
	{
		return _headerPhoneNumber;
	}
	

	 /**
	  * Walks the installed-package list and stops at the first name equal to the fixed string.
	  * requestGuideInfo uses the answer to choose the "WP" or "WF" network type.
	  */
	 public boolean isOZLiteAppInstall(){
		 	boolean result = false;
		 	String OZLitePackage = "android.lgt.browser";
		 	// Flags 0 ask only for basic package info, which is all the name comparison needs.
		 	List<PackageInfo> appinfo = _context.getPackageManager().getInstalledPackages(0);
			for(int n=0 ; n<appinfo.size() ; n++){
				PackageInfo pi = appinfo.get(n);
				if(pi.packageName.equals(OZLitePackage)){
				   result = true;
				   break;
				}
			}
			return result;
		    }
	 	
	/**
	 * Builds the DMI header value as "version|mac;". The version comes from the first of two
	 * downloader packages found installed, padded per part as in getAppVersion. If neither is
	 * installed, the version part is "-". Example: versionName "1.2.3" gives "010203|" + MAC +
	 * ";", and no downloader gives "-|" + MAC + ";".
	 */
	private String getDmiHeaderInfo() {
		String macAddress = "";
		
		// Read on every send, since protocolProcoessResult calls this method for each attempt.
		macAddress = AdapterPage.getMacAddress(_context);

		// 다운로더 앱의 버전 정보
		PackageManager    pm  = _context.getPackageManager();
		String 			  version = null;
		int               pkgVer  = 0;
		PackageInfo       infor    = null;
 
		try
		{
			// Looks up the primary package name; a NameNotFoundException switches to the fallback
			// name.
			infor = pm.getPackageInfo("com.priralio.downloader", PackageManager.GET_META_DATA);
			if (infor != null ) {
				version = infor.versionName;
				pkgVer = infor.versionCode;
				BRLog.log(0, TAG, "com.priralio.downloader :version : "+version+" code : "+pkgVer);
			}
		}
		catch(PackageManager.NameNotFoundException e)
		{
			try
			{
				// Fallback package. If it is missing too, version stays null and the stack trace
				// is printed.
				infor = pm.getPackageInfo("android.lgt.downloader", PackageManager.GET_META_DATA);
				if (infor !=null) {
					version = infor.versionName;
					pkgVer = infor.versionCode;
					BRLog.log(0, TAG, "android.lgt.downloader :version : "+version+" code : "+pkgVer);
				}
			}
			catch(PackageManager.NameNotFoundException ex){
				ex.printStackTrace();
			}
		}
		
		StringBuffer verHeader = new StringBuffer();
		// version is still null when neither package was found; the empty array keeps the loop
		// from running.
		String[] ver_Array = version != null ? version.split("[.]") : new String[0];
		
		for(int i=0;i<ver_Array.length;i++)
		{
			if(ver_Array[i].length()==1)
				verHeader.append("0"+ver_Array[i]);
			else
				verHeader.append(ver_Array[i]);
		}
		
		// Guarantees a non-empty version field, so something always precedes the pipe.
		if(("").equals(verHeader.toString()))
			verHeader.append("-");

		StringBuffer dmiBuffer = new StringBuffer();
        dmiBuffer.append(verHeader.toString());
        dmiBuffer.append("|");
        dmiBuffer.append(macAddress);
        dmiBuffer.append(";");
		
		return dmiBuffer.toString();	
	}
	
	/**
	 * 서비스 가입 여부 확인
	 * @param productType
	 * @param svcTypeList
	 * @return
	 */
	public IResultInfo requestServiceJoinInfo(String productType, ArrayList<String> svcTypeList)
	{	
		// The shared pattern of every request method below. Error code 1 means no network was
		// found before sending. Code 3 means the command failed after that check, either with a
		// null reply or with an exception. The string argument names the command the error belongs
		// to.
		IResultInfo returnValue = null;
		
		// getNetworkStatus also records the state protocolProcoessResult uses, so the send matches
		// this check unless the network changes in between.
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "SVC_JOIN_CHK", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createServiceJoinCheck(productType, svcTypeList);
				BRLog.log(0, TAG, "COMMAND_SVC_JOIN_CHECK requestXML : " + requestXML);
				// A null reply means every attempt failed. It is reported with the localised
				// network error text instead of being parsed.
				String responseXML = protocolProcoess( requestXML, "SVC_JOIN_CHK" );
				BRLog.log(0, TAG, "COMMAND_SVC_JOIN_CHECK responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "SVC_JOIN_CHK", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultServiceJoinInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				// A WifiSSLException from the send path is reported under "STREAMNG", whichever
				// command was sent; every request method here does the same.
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				// Any other exception, including one from ProtocolMaker or the parser, becomes an
				// error result carrying the exception's message.
				returnValue = new ResultErrorInfo((byte) 3, "SVC_JOIN_CHK", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 가이드정보 받아오기
	 * 네트워크 유형 WF : WiFi, WP : WiFi Pocket
	 * @param serviceType
	 * @return
	 */
	public IResultInfo requestGuideInfo( String serviceType )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "GUIDE_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String networkType = "";
				// "WP" is sent when the package checked by isOZLiteAppInstall is installed,
				// otherwise "WF".
				if(isOZLiteAppInstall())
					networkType = "WP";
				else
					networkType = "WF";
				
				String requestXML = _protocolMaker.createGuideInfo(serviceType, networkType);
				BRLog.log(0, TAG, "COMMAND_GUIDE_INFO requestXML : " + requestXML);
				String responseXML = protocolProcoess(requestXML, "GUIDE_INFO");
				BRLog.log(0, TAG, "COMMAND_GUIDE_INFO responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "GUIDE_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultGuideInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "GUIDE_INFO", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 스트리밍 정보 요청
	 * @param productType
	 * @param productSubType
	 * @param streamingType
	 * @param productList
	 * @return
	 */
	public IResultInfo requestStreamingInfo( String productType, String productSubType, String streamingType, ArrayList<ProductInfo> productList )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "STREAMNG", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createStreamingInfo(productType, productSubType, streamingType, productList);
				BRLog.log(0, TAG, "COMMAND_STREAMING requestXML : " + requestXML);
				// Uses the normal loop of up to three attempts.
				String responseXML = protocolProcoess(requestXML, "STREAMNG");
				BRLog.log(0, TAG, "COMMAND_STREAMING responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultStreamingInfo( productType, streamingType, responseXML, _netWorkState);
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 라이선스 확인
	 */
	public IResultInfo requestLicenseCheck(ArrayList<ProductInfo> productList)
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "MUSIC_LIC_CHK", "[NetWork Error] network not connected");
		else
		{
			try
			{
				// The whole product list goes into one request, so a single reply covers every
				// product.
				String requestXML = _protocolMaker.createLicenseCheck(productList);
				BRLog.log(0,TAG, "COMMAND_LICENSE_CHECK requestXML : " + requestXML);
				String responseXML = protocolProcoess(requestXML, "MUSIC_LIC_CHK");
				BRLog.log(0,TAG, "COMMAND_LICENSE_CHECK responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "MUSIC_LIC_CHK", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultLicenseCheck( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "MUSIC_LIC_CHK", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 상품 정보 확인
	 * cmid : 곡아이디
	 */
	public IResultInfo requestProductInfo(String cmid, String productType)
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "BELL_RING_PROD_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createProductInfo(cmid, productType);
				BRLog.log(0,TAG, "COMMAND_PRODUCT_INFO requestXML : " + requestXML);
				// The parser is given cmid as well as the reply.
				String responseXML = protocolProcoess(requestXML, "BELL_RING_PROD_INFO");
				BRLog.log(0,TAG, "COMMAND_PRODUCT_INFO responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "BELL_RING_PROD_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultProductInfo(cmid, responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "BELL_RING_PROD_INFO", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * F-Ring 설정
	 * cmid : 곡아이디
	 * ringCode : 링코드정보
	 */
	public IResultInfo requestSetFRing(String cmid, String pid, String productSubType, String ringCode )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "SET_FRING", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createSetFRing( cmid, pid, productSubType, ringCode );
				BRLog.log(0,TAG, "COMMAND_SET_F_RING requestXML : " + requestXML);
				// A starting count of 2 means one attempt only: a ringtone setting that gets no
				// reply is reported, not sent again.
				String responseXML = protocolProcoess(requestXML, "SET_FRING", 2);
				BRLog.log(0,TAG, "COMMAND_SET_F_RING responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "SET_FRING", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultSetFRing( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "SET_FRING", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 요금 조회 요청
	 */
	public IResultInfo requestProductPriceInfo( String serviceType, String productType, String productSubType, ArrayList<ProductInfo> productList)
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "PROD_FEE_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				// All four arguments go straight into the request XML; nothing is checked here.
				String requestXML = _protocolMaker.createProductPriceInfo( serviceType, productType, productSubType, productList );
				BRLog.log(0,TAG, "COMMAND_PRODUCT_PRICE requestXML : " + requestXML);
				String responseXML = protocolProcoess(requestXML, "PROD_FEE_INFO");
				BRLog.log(0,TAG, "COMMAND_PRODUCT_PRICE responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "PROD_FEE_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultProductPriceInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "PROD_FEE_INFO", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * MP3 다운로드 가능 조회
	 */
	public IResultInfo requestMP3DownloadInfo()
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "MP3_DWN_CHK", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createMP3DownloadInfo();
				BRLog.log(0,TAG, "COMMAND_MP3NONE_DRM_CHECK requestXML : " + requestXML);
				// The request carries no arguments from the caller; ProtocolMaker builds it alone.
				String responseXML = protocolProcoess(requestXML, "MP3_DWN_CHK");
				BRLog.log(0,TAG, "COMMAND_MP3NONE_DRM_CHECK responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "MP3_DWN_CHK", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultMP3DownloadInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "MP3_DWN_CHK", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	

	/**
	 * 멀티다운로드 / 스트리밍 가능 여부 확인
	 */
	public IResultInfo requestMultiDownAndStreamingInfo( String serviceType )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "MULTI_DWN_STR_CHK", "[NetWork Error] network not connected");
		else
		{
			try
			{
				// serviceType is passed both to the maker and to the parser.
				String requestXML = _protocolMaker.createMultiDownAndStreamingInfo( serviceType );
				BRLog.log(0,TAG, "COMMAND_MULTI_DWN_STR_CHECK requestXML : " + requestXML);
				String responseXML = protocolProcoess(requestXML, "MULTI_DWN_STR_CHK");
				BRLog.log(0,TAG, "COMMAND_MULTI_DWN_STR_CHECK responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "MULTI_DWN_STR_CHK", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultMultiDownAndStreamingInfo( serviceType, responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "MULTI_DWN_STR_CHK", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 다운로드 정보 요청
	 */
	public IResultInfo requestDownloadInfo( String productType, String productSubType, ArrayList<ProductInfo> productList)
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "DOWNLOAD_URL", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createDownloadInfo( productType, productSubType, productList );
				BRLog.log(0,TAG, "COMMAND_DOWNLOAD requestXML : " + requestXML);
				// One attempt only, as with the ringtone setting.
				String responseXML = protocolProcoess(requestXML, "DOWNLOAD_URL", 2);
				BRLog.log(0,TAG, "COMMAND_DOWNLOAD responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "DOWNLOAD_URL", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultDownload( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "DOWNLOAD_URL", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 고객정보 확인
	 */
	public IResultInfo requestUserBasicInfo()
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "DEV_BASIC_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createUserBasicInfo();
				BRLog.log(0,TAG, "COMMAND_USER_BASIC_INFO requestXML : " + requestXML);
				// Normal loop of up to three attempts.
				String responseXML = protocolProcoess(requestXML, "DEV_BASIC_INFO");
				BRLog.log(0,TAG, "COMMAND_USER_BASIC_INFO responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "DEV_BASIC_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultUserBasicInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "DEV_BASIC_INFO", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 장르정보
	 */
	public IResultInfo requestGenreInfo()
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "GENRE_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				// No caller arguments; ProtocolMaker builds the whole request.
				String requestXML = _protocolMaker.createGenreInfo();
				BRLog.log(0,TAG, "COMMAND_GENRE_INFO requestXML : " + requestXML);
				String responseXML = protocolProcoess(requestXML, "GENRE_INFO");
				BRLog.log(0,TAG, "COMMAND_GENRE_INFO responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "GENRE_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultGenreInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "GENRE_INFO", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 음악 리스트 요청
	 */
	public IResultInfo requestMusicListInfo( String listType, String listCode, String thumbType, String displayCount, String page )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "MUSIC_LIST", "[NetWork Error] network not connected");
		else
		{
			try
			{
				// The paging and count values are passed through as strings without checks.
				String requestXML = _protocolMaker.createMusicListInfo( listType, listCode, thumbType, displayCount, page );
				BRLog.log(0,TAG, "COMMAND_MUSIC_LIST requestXML : " + requestXML);
				String responseXML = protocolProcoess(requestXML, "MUSIC_LIST");
				BRLog.log(0,TAG, "COMMAND_MUSIC_LIST responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "MUSIC_LIST", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultMusicListInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "MUSIC_LIST", e.getMessage());
			}
		}
		
		return returnValue;
	}
		
	/**
	 * 검색하기
	 * 검색어가 "null" 이면 "Null" 로 바꿔서 요청한다.
	 */
	public IResultInfo requestSearchMusicInfo( ArrayList<SearchTypeInfo> searchTypeInfoList, String searchName, String displayCount, String page, String orderMode)
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "SEARCH_MUSIC", "[NetWork Error] network not connected");
		else
		{
			// Only an exact "null", ignoring surrounding spaces, is replaced. " null " becomes
			// "Null", while "nullify" or "null song" are sent as typed. searchName must not be
			// null, since it is read here, before the try block.
			if(searchName.indexOf("null") != -1){
				if (searchName.trim().equals("null")){
					searchName = "Null";
				}
			}
			try
			{
				String requestXML = _protocolMaker.createSearchMusicInfo( searchTypeInfoList, searchName, displayCount, page, orderMode );
				
				BRLog.log(0,TAG, "COMMAND_SEARCH_MUSIC requestXML : " + requestXML);
				String responseXML = protocolProcoess(requestXML, "SEARCH_MUSIC");
				BRLog.log(0,TAG, "COMMAND_SEARCH_MUSIC responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "SEARCH_MUSIC", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultMusicSearchList( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "SEARCH_MUSIC", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 박스 상품 리스트 요청
	 */
	public IResultInfo requestBoxProductListInfo( String productType, ArrayList<String> productSubTypeList, String boxType, String thumbType, String displayCnt, String page )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "BOX_PRODUCT_LIST", "[NetWork Error] network not connected");
		else
		{
			try
			{
				// productSubTypeList is handed to ProtocolMaker as is.
				String requestXML = _protocolMaker.createBoxProductListInfo( productType, productSubTypeList, boxType, thumbType, displayCnt, page );
				BRLog.log(0,TAG, "COMMAND_BOX_PRODUCT_LIST requestXML : " + requestXML);
				String responseXML = protocolProcoess(requestXML, "BOX_PRODUCT_LIST");
				BRLog.log(0,TAG, "COMMAND_BOX_PRODUCT_LIST responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "BOX_PRODUCT_LIST", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultBoxProductList( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "BOX_PRODUCT_LIST", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 음악 상품 리스트 요청
	 */
	public IResultInfo requestMusicProductListInfo( String productSubType, String cmid, String targetCtn )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "MUSIC_PRODUCT_LIST", "[NetWork Error] network not connected");
		else
		{
			try
			{
				// targetCtn goes into the request XML together with the song and subtype.
				String requestXML = _protocolMaker.createMusicProductListInfo( productSubType, cmid, targetCtn );
				BRLog.log(0,TAG, "COMMAND_MUSIC_PRODUCT_LIST requestXML : " + requestXML);
				String responseXML = protocolProcoess(requestXML, "MUSIC_PRODUCT_LIST");
				BRLog.log(0,TAG, "COMMAND_MUSIC_PRODUCT_LIST responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "MUSIC_PRODUCT_LIST", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultMusicProductList( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "MUSIC_PRODUCT_LIST", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * F-Ring 설정2
	 * @param cmid : 곡아이디
	 * @return
	 */
	public IResultInfo requestSetFring2( String cmid, String pid, String ringCode, String productSubType, String ringSetType, String ringSetParam, String boxType, String actionCtn )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "SET_FRING2", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createSetFRing2( cmid, pid, ringCode, productSubType, ringSetType, ringSetParam, boxType, actionCtn );
				BRLog.log(0,TAG, "COMMAND_SET_FRING2 requestXML : " + requestXML);
				// One attempt only, like the first ringtone-setting command.
				String responseXML = protocolProcoess(requestXML, "SET_FRING2", 2);
				BRLog.log(0,TAG, "COMMAND_SET_FRING2 responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "SET_FRING2", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultSetFRing2( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "SET_FRING2", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * F-Ring 설정 리스트 정보
	 * @param ringSetType
	 * @param thumbType
	 * @return
	 */
	public IResultInfo requestFringInfo( String ringSetType, String thumbType )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "FRING_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				// Normal loop of up to three attempts.
				String requestXML = _protocolMaker.createFringInfo( ringSetType, thumbType );
				BRLog.log(0,TAG, "COMMAND_FRING_INFO requestXML : " + requestXML);
				String responseXML = protocolProcoess(requestXML, "FRING_INFO");
				BRLog.log(0,TAG, "COMMAND_FRING_INFO responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "FRING_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultFRingInfoList( responseXML );
			}
			catch (WifiSSLException e)
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e)
			{
				returnValue = new ResultErrorInfo((byte) 3, "FRING_INFO", e.getMessage());
			}
		}
		return returnValue;
	}

	/**
	 * 선물하기 요청
	 * @param cmid 곡아이디
	 * @param pid
	 * @param ringCode 링 코드 
	 * @param productSubType 상품 분류명
	 * @param receiverCtn 받는 사람의 연락처
	 * @param allowOtherYN
	 * @param test_yn
	 * @param price
	 * @param price_inc_vat
	 * @return
	 */
	public IResultInfo requestSendGiftInfo( String cmid, String pid, String ringCode, String productSubType, String receiverCtn, String allowOtherYN, String test_yn, int price, String price_inc_vat)
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "SEND_GIFT", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createSendGiftInfo( cmid, pid, ringCode, productSubType, receiverCtn, allowOtherYN, test_yn, price, price_inc_vat );
				BRLog.log(0,TAG, "COMMAND_SEND_GIFT requestXML : " + requestXML);
				// One attempt only, so a gift request whose reply does not arrive is not sent a
				// second time.
				String responseXML = protocolProcoess(requestXML, "SEND_GIFT", 2);
				BRLog.log(0,TAG, "COMMAND_SEND_GIFT responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "SEND_GIFT", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultSendGift( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "SEND_GIFT", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 박스 정보 요청
	 * @param prod_Type
	 * @param boxType
	 * @param boxCode
	 * @param thumbType
	 * @return
	 */
	public IResultInfo requestCreatBoxProductInfo( String prod_Type, String boxType, String boxCode, String thumbType )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "BOX_PRODUCT_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createBoxProductInfo( prod_Type, boxType, boxCode, thumbType );
				BRLog.log(0,TAG, "COMMAND_BOX_PRODUCT_INFO requestXML : " + requestXML);
				// Normal loop of up to three attempts.
				String responseXML = protocolProcoess(requestXML, "BOX_PRODUCT_INFO");
				BRLog.log(0,TAG, "COMMAND_BOX_PRODUCT_INFO responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "BOX_PRODUCT_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultBoxProductInfo( responseXML );
			}
			catch (WifiSSLException e)
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e)
			{
				returnValue = new ResultErrorInfo((byte) 3, "BOX_PRODUCT_INFO", e.getMessage());
			}
		}
		return returnValue;
	}
	
	
	/**
	 * 서비스 가입 정보 요청
	 * @return
	 */
	public IResultInfo requestCreatSVCInfo( String prod_Type , String svcType )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "SVC_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createSVCInfo( prod_Type, svcType );
				BRLog.log(0,TAG, "COMMAND_SVC_INFO requestXML : " + requestXML);
				// Normal loop of up to three attempts.
				String responseXML = protocolProcoess(requestXML, "SVC_INFO");
				BRLog.log(0,TAG, "COMMAND_SVC_INFO responseXML : " + responseXML);
				if( responseXML == null )
					returnValue = new ResultErrorInfo((byte) 3, "SVC_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else
					returnValue =_protocolParser.getResultSvcInfo( responseXML );
			}
			catch (WifiSSLException e)
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e)
			{
				returnValue = new ResultErrorInfo((byte) 3, "SVC_INFO", e.getMessage());
			}
		}
		return returnValue;
	}
	
	
	
	/**
	 * 상품 서비스 가입 요청
	 * @return
	 */
	public IResultInfo requestCreatSVCJoin( String prod_Type , String svcType, String socCode, String certifiNumber, String changeOverYN )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "SVC_JOIN", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createSVCJoin( prod_Type, svcType, socCode, certifiNumber, changeOverYN );
				BRLog.log(0,TAG, "COMMAND_SVC_JOIN requestXML : " + requestXML);
				// For this command, a failed send throws SVCJoinException out of protocolProcoess
				// at once, with no further attempts. Its fixed message becomes the error text in a
				// catch below.
				String responseXML = protocolProcoess(requestXML, "SVC_JOIN");
				BRLog.log(0,TAG, "COMMAND_SVC_JOIN responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "SVC_JOIN", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultSvcJoinInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "SVC_JOIN", e.getMessage());
			}
		}
		
		return returnValue;
	}

	/**
	 * 이벤트리스트 요청
	 * @param displayCnt 요청갯수
	 * @return
	 */
	public IResultInfo requestCreatEventList( String displayCnt , String page, String randomYN, String closeYN )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "EVENT_LIST", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createEventList( displayCnt, page, randomYN, closeYN );
				BRLog.log(0,TAG, "COMMAND_EVENT_LIST requestXML : " + requestXML);
				// Normal loop of up to three attempts.
				String responseXML = protocolProcoess(requestXML, "EVENT_LIST");
				BRLog.log(0,TAG, "COMMAND_EVENT_LIST responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "EVENT_LIST", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultEventList( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "EVENT_LIST", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 이벤트 정보요청
	 * @param eventCode 요청하고자 하는 이벤트 코드
	 * @return
	 */
	public IResultInfo requestCreatEventInfo( String eventCode, String from )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "EVENT_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createEventInfo( eventCode, from );
				BRLog.log(0,TAG, "COMMAND_EVENT_INFO requestXML : " + requestXML);
				// The from value goes only into the request XML.
				String responseXML = protocolProcoess(requestXML, "EVENT_INFO");
				BRLog.log(0,TAG, "COMMAND_EVENT_INFO responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "EVENT_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultEventInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "EVENT_INFO", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 이벤트 가입여부 체크 요청
	 * @param prodType
	 * @return
	 */
	public IResultInfo requestCreatEventJoinChk( String prodType )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "EVENT_JOIN_CHK", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createEventJoinChk( prodType );
				BRLog.log(0,TAG, "COMMAND_EVENT_JOIN_CHK requestXML : " + requestXML);
				// Normal loop of up to three attempts.
				String responseXML = protocolProcoess(requestXML, "EVENT_JOIN_CHK");
				BRLog.log(0,TAG, "COMMAND_EVENT_JOIN_CHK responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "EVENT_JOIN_CHK", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultEventJoinCheck( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "EVENT_JOIN_CHK", e.getMessage());
			}
		}
		
		return returnValue;
	}

	/**
	 * 이벤트 가입요청
	 * @param eventCode 가입하고자 하는 이벤트코드
	 * @return
	 */
	public IResultInfo requestCreatEventJoin( String eventCode )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "EVENT_JOIN", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createEventJoin( eventCode );
				BRLog.log(0,TAG, "COMMAND_EVENT_JOIN requestXML : " + requestXML);
				// Unlike the subscription command, event joins use the normal loop of up to three
				// attempts. So a join whose reply does not arrive may be sent again.
				String responseXML = protocolProcoess(requestXML, "EVENT_JOIN");
				BRLog.log(0,TAG, "COMMAND_EVENT_JOIN responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "EVENT_JOIN", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultEventJoin( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "EVENT_JOIN", e.getMessage());
			}
		}
		
		return returnValue;
	}

	/**
	 * 가이드리스트 요청
	 * @param prodType 상품유형
	 * @param incContYn
	 * @return
	 */
	public IResultInfo requestCreatGuideList( String prodType , String incContYn )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "GUIDE_LIST", "[NetWork Error] network not connected");
		else
		{
			try
			{
				// incContYn is passed through to the request XML unchanged.
				String requestXML = _protocolMaker.createGuideList( prodType, incContYn );
				BRLog.log(0,TAG, "COMMAND_GUIDE_LIST requestXML : " + requestXML);
				String responseXML = protocolProcoess(requestXML, "GUIDE_LIST");
				BRLog.log(0,TAG, "COMMAND_GUIDE_LIST responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "GUIDE_LIST", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultGuideList( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "GUIDE_LIST", e.getMessage());
			}
		}
		
		return returnValue;
	}

	/**
	 * 가이드 정보 요청2
	 * @param guideCode 가이드코드
	 * @return
	 */
	public IResultInfo requestCreatGuideInfo2( String guideCode )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "GUIDE_INFO2", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createGuideInfo2( guideCode );
				BRLog.log(0,TAG, "COMMAND_GUIDE_INFO2 requestXML : " + requestXML);
				// Normal loop of up to three attempts.
				String responseXML = protocolProcoess(requestXML, "GUIDE_INFO2");
				BRLog.log(0,TAG, "COMMAND_GUIDE_INFO2 responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "GUIDE_INFO2", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultGuideInfo2( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "GUIDE_INFO2", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 공지사항 요청
	 * @param displayCnt 요청갯수
	 * @param page 페이지 번호
	 * @return
	 */
	public IResultInfo requestCreatNoticeList( String displayCnt , String page, String incContYN )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "NOTICE_LIST", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createNoticeList( displayCnt, page, incContYN );
				BRLog.log(0,TAG, "COMMAND_NOTICE_LIST requestXML : " + requestXML);
				// Normal loop of up to three attempts.
				String responseXML = protocolProcoess(requestXML, "NOTICE_LIST");
				BRLog.log(0,TAG, "COMMAND_NOTICE_LIST responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "NOTICE_LIST", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultNoticeList( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "NOTICE_LIST", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 공지사항 정보 요청
	 * @param noticeCode 공지사항 코드
	 * @return
	 */
	public IResultInfo requestCreatNoticeInfo( String noticeCode )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "NOTICE_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createNoticeInfo( noticeCode );
				BRLog.log(0,TAG, "COMMAND_NOTICE_INFO requestXML : " + requestXML);
				// Normal loop of up to three attempts.
				String responseXML = protocolProcoess(requestXML, "NOTICE_INFO");
				BRLog.log(0,TAG, "COMMAND_NOTICE_INFO responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "NOTICE_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultNoticeInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "NOTICE_INFO", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 상품 서비스 가입 가능 여부 체크
	 * @return
	 */
	public IResultInfo requestCreatSvcJoinableChk( String prod_Type, String svcType, String socId )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "SVC_JOINABLE_CHK", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createSvcJoinableChk( prod_Type, svcType, socId );
				BRLog.log(0,TAG, "COMMAND_SVC_JOINABLE_CHK requestXML : " + requestXML);
				// Normal loop of up to three attempts.
				String responseXML = protocolProcoess(requestXML, "SVC_JOINABLE_CHK");
				BRLog.log(0,TAG, "COMMAND_SVC_JOINABLE_CHK responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "SVC_JOINABLE_CHK", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultSvcJoinableChk( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "SVC_JOINABLE_CHK", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	
	/**
	 * 팝업 정보 요청
	 * "CYCLE" 이면 한 번만 요청한다.
	 * @return
	 */
	public IResultInfo requestPopupInfo( String prodType )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "POPUP_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createPopupInfo( prodType );
				BRLog.log(0,TAG, "COMMAND_POPUP_INFO requestXML : " + requestXML);
				String responseXML = null;
				// Passing 2 gives the single attempt of the private overload; other product types
				// get up to three.
				if("CYCLE".equals(prodType)) responseXML = protocolProcoess(requestXML, "POPUP_INFO", 2);
				else responseXML = protocolProcoess(requestXML, "POPUP_INFO");
				BRLog.log(0,TAG, "COMMAND_POPUP_INFO responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "POPUP_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultPopupInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "POPUP_INFO", e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	/**
	 * 곡정보 요청
	 * cmid : 곡아이디
	 * from 이 "RECO" 이면 한 번만 요청한다.
	 * @return
	 */
	public IResultInfo requestCmidMusicInfo(String thumb, String cmid, String from )
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "MUSIC_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createMusicInfo( thumb, cmid, from );
				BRLog.log(0,TAG, "COMMAND_MUSIC_INFO requestXML : " + requestXML);
				String responseXML = null;
				// The same single-attempt rule applies when from is "RECO".
				if("RECO".equals(from)) responseXML = protocolProcoess(requestXML, "MUSIC_INFO", 2);
				else responseXML = protocolProcoess(requestXML, "MUSIC_INFO");
				BRLog.log(0,TAG, "COMMAND_MUSIC_INFO responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "MUSIC_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultMusicInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "MUSIC_INFO", e.getMessage());
			}
		}
		
		return returnValue;
	}
	/**
	 * Sends "CYCLE_INFO" with the normal loop of up to three attempts. It logs under the
	 * music-info labels and reports failures after sending with the "MUSIC_INFO" tag, so callers
	 * matching on the tag see "MUSIC_INFO".
	 */
	public IResultInfo requestCycleInfo(String cycleType)
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "CYCLE_INFO", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String requestXML = _protocolMaker.createCycleInfo( cycleType );
				BRLog.log(0,TAG, "COMMAND_MUSIC_INFO requestXML : " + requestXML);
				String responseXML = protocolProcoess(requestXML, "CYCLE_INFO"); 
				BRLog.log(0,TAG, "COMMAND_MUSIC_INFO responseXML : " + responseXML);
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "MUSIC_INFO", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultCycleInfo( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "MUSIC_INFO", e.getMessage());
			}
		}
		
		return returnValue;
	}
	/**
	 * Uses the GET suggestion path instead of the XML POST. It makes a single attempt with no
	 * retry, and the target depends neither on connectionMode nor on network type.
	 */
	public IResultInfo requestAutoKeywordList(String query)
	{
		IResultInfo returnValue = null;
		
		if( getNetworkStatus() == ClientHelper.NETWORK_NOT_AVAILABLE )
			returnValue = new ResultErrorInfo((byte) 1, "KEYWORD_LIST", "[NetWork Error] network not connected");
		else
		{
			try
			{
				String responseXML = protocolAutoProcoess(query);	// 요청 XML 없이 검색어로 요청
				BRLog.log(0,TAG, "COMMAND_KEYWORD responseXML : " + responseXML);
				// A null reply from a failed GET becomes the localised network error; otherwise
				// the body goes to the keyword parser.
				if( responseXML == null ) returnValue = new ResultErrorInfo((byte) 3, "KEYWORD_LIST", _context.getResources().getString( R.string.network_error_comment ));
				else returnValue =_protocolParser.getResultKeyWordList( responseXML );
			}
			catch (WifiSSLException e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "STREAMNG", e.getMessage());
			}
			catch (Exception e) 
			{
				returnValue = new ResultErrorInfo((byte) 3, "KEYWORD_LIST", e.getMessage());
			}
		}
		
		return returnValue;
	}
}
