/*
 * Runs the launch screen. It picks a layout by screen size and applies the saved server and log
 * modes. It then gates start-up on airplane mode, the operator codes and several handset
 * properties, and shows a dialog that closes the app when any gate fails. When the gates pass, it
 * checks connectivity and chains the update checks: a market version query, then a store
 * live-update screen launched for result, with waitHandler as a timeout. Every path that does not
 * end in an update dialog reaches startTop100. startTop100 fetches the main popup and then the
 * music list, with _callView choosing the step and the popup fields carrying data from the first
 * step into the intent for Top100Page.
 */
package com.obtevex.page;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.lgt.handset.HandsetProperty;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.PopupInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultGuideInfo2;
import com.obtevex.common.info.result.ResultMusicListInfo;
import com.obtevex.common.info.result.ResultPopupListInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.common.network.helper.LiveUpdateBroadcastReceiver;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.config.BRLog;
import com.obtevex.config.DisplayConfig;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.SharedPreferencesManage;
import com.obtevex.config.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingPage extends AdapterPage {
	private String TAG = "LoadingPage";

	RelativeLayout _first_Loading;
	ImageView _logo_img;
	ImageView _loading_img;
	LinearLayout _viewFirstLoading;
	View _viewTopMargin;
	View _viewBottomMargin;
	/**
	 * The activity itself, set in onCreate and used as the Context for every service lookup,
	 * preference call and client request.
	 */
	public 	Context  _con;
	LoadingView _netDataloading;										// 공통 로딩 인디케이터 뷰
	
	ScrollView _viewEventPopup;
	ImageView _eventPopup_img;

	LinearLayout _loadView;
	RelativeLayout _loadingTxtLay;
	String							_callView = "";						// 현재 보여질 뷰의 name key 값

	/**
	 * Stays "00.00.00" if the package lookup in onCreate fails. updateVersionCheck reads its first
	 * two characters, and storeVersionCheck reads its dot-separated parts.
	 */
	String versionName = "00.00.00";
	/**
	 * When true, coming back from the network settings screen with a connection does not restart
	 * the update check.
	 */
	boolean stopEventPage = false;

	private static final String _appPid = "QA6010054881";
	
	/**
	 * OMApid returns this one, or _omaScPid for the listed device models.
	 */
	private static final String _omaPid = "Q08010122414";
	private static final String _omaScPid = "Q08010196740";
	
	boolean _isCheck = false;

	public static final int NOT_INSTALLED			= 0;				// 앱스토어 설치가 안된 경우
	public static final int OLD_VERSION_INSTALLED	= 1;				// android.lgt.appstore 가 설치된 경우
	public static final int NEW_VERSION_INSTALLED	= 2;				// com.priralio.appstore 가 설치된 경우

	/**
	 * Returned by storeVersionCheck. A value of -1 from that method means no update, and the
	 * caller then falls through to the OMA check.
	 */
	public static final int UPGRADE_MAJOR_VERSION	= 20;				// Major 버전 업데이트가 필요한 경우
	public static final int UPGRADE_MINOR_VERSION	= 10;				// Minor 버전 업데이트가 필요한 경우

	/**
	 * Request codes that onActivityResult matches against to tell which store screen has returned.
	 */
	public static int LIVEUPDATE_CHECK_CODE			= 9999;			// LiveUpdate Call Code
	public static int LIVEUPDATE_OMACHECK_CODE		= 9990;			// OMA LiveUpdate Call Code

	/**
	 * Set by checkUpdateApp from checkAppStoreVersion and read by majorUpdateOMA to decide whether
	 * to open the store.
	 */
	private int 									_installedAppVer = NOT_INSTALLED;
	/**
	 * Registered once in onResume and unregistered in onDestroy.
	 */
	LiveUpdateBroadcastReceiver						_receiver = null;

	/**
	 * Popup type saved from the popup step's result message (INFO, EVENT, OUTER, NOTI or
	 * WRONG_DATA). The list step reads it to decide which popup extras go into the intent.
	 */
	private String									_sendEvnetType = "";

	/**
	 * Popup bitmap downloaded during the popup step and handed on in the list step for EVENT,
	 * OUTER and NOTI popups.
	 */
	Bitmap _popupImg = null;
	Bitmap _banner;

	String					_notiPopupString = "";						// 공지사항 내용
	/**
	 * Event code from the chosen popup's second URL field, passed as EventCodeFromLoad.
	 */
	String _eventCode = "";
	/**
	 * Link text for OUTER popups, taken from the popup content.
	 */
	String _outerUrl = "";
	/**
	 * Sequence of the chosen popup. The "do not show again" check uses it, and it is passed as
	 * SEQ.
	 */
	String _seq = "";
	/**
	 * Guide text fetched for EVENT and OUTER popups; only EVENT sends it on, as GuideMsg.
	 */
	String _eventGuideMsg;

	ResultPopupListInfo		_resultPopupInfo;
	PopupInfo				_popupInfo;
	
	ResultMusicListInfo musicListInfo;

	/**
	 * Built in the list step of loadingListRequest. startActivity(boolean) launches it if it is
	 * set, or asks for the list step again if it is null.
	 */
	Intent intent; 

	/**
	 * True between onPause and onResume. While it is true, loadingListUpdateUI defers the launch
	 * through startAct instead of starting it.
	 */
	boolean onPause = false;

	/**
	 * Recreated by each method that starts the spinner. The update paths cancel it before showing
	 * a dialog.
	 */
	RotateAnimation anim; // 로딩 아이콘 회전 애니메이션
	
	/**
	 * Snapshot from Util.getAnimations taken in the list step. onDestroy writes it back.
	 */
	float[] animations;
	
	/**
	 * Set when the list finished while the page was paused. onResume then launches Top100 at once.
	 */
	boolean startAct = false;
	
	/**
	 * Once a store screen has returned a result, this stops waitHandler from polling or starting
	 * Top100 a second time.
	 */
	boolean handlerCancel = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); 
		// Clears any posted notification with id 12345 when the app opens.
		nm.cancel(12345); // 알림 제거

		TAG = "LoadingPage";
		
		// Fills DisplayConfig's dp width and height. Both are truncated to int and compared
		// exactly, so a width of 768.6 dp counts as 768 and, with a height of 1024, selects
		// main_1024_768.
		DisplayConfig.getDisplayConfig(this);
		if("768".equals(String.valueOf((int)DisplayConfig._dpWidth)) && "1024".equals(String.valueOf((int)DisplayConfig._dpHeight))){
			setContentView(R.layout.main_1024_768);
		} else if("320".equals(String.valueOf((int)DisplayConfig._dpWidth)) && "480".equals(String.valueOf((int)DisplayConfig._dpHeight))){
			setContentView(R.layout.main_320_480);
		} else {
			setContentView(R.layout.main);
		}
		
		_con = this;

		SharedPreferencesManage.setStateShowedDlg(this, false); // 네트워크 confirm dlg 접속시 초기화

		LiveUpdateBroadcastReceiver.init(); // 라이브 업데이트 리시버 초기화

		// Each saved value maps to a connection mode, and any unknown or missing value falls back
		// to mode 2. For "3" the URL, IP and port come from the saved array; a port that fails to
		// parse leaves SERVER_PORT_INPUT unchanged.
		String serverServerInfo = SharedPreferencesManage.getHiddenServer(_con);
		if ("0".equals(serverServerInfo)) { // 상용
			ClientHelper.connectionMode = ClientHelper.CONNECT_MODE_REAL;
		} else if ("1".equals(serverServerInfo)) { // 알파
			ClientHelper.connectionMode = 1;
		} else if ("2".equals(serverServerInfo)) { // 개발
			ClientHelper.connectionMode = ClientHelper.CONNECT_MODE_TEST;
		} else if ("3".equals(serverServerInfo)) { // 수동
			String[] userServerInfo = SharedPreferencesManage.getHiddenUserServer(_con);

			ClientHelper.connectionMode = 3;
			ClientHelper.SERVER_URL_INPUT = userServerInfo[0];
			ClientHelper.SERVER_IP_INPUT = userServerInfo[1];
			try {
				ClientHelper.SERVER_PORT_INPUT = Integer.parseInt(userServerInfo[2]);
			} catch (Exception e) {
			}
		} else {
			ClientHelper.connectionMode = 2;
		}

		// Every branch sets all three log flags, so no flag is left over from an earlier run or
		// setting.
		String loginfo = SharedPreferencesManage.getHiddenLog(_con);
		if ("systemLog".equals(loginfo)) {
			BRLog.SYSTEM_LOG_MODE = true;
			BRLog.NETWORK_LOG_MODE = false;
			BRLog.HIDDEN_LOG_SAVE = false;
		} else if ("networkLog".equals(loginfo)) {
			BRLog.NETWORK_LOG_MODE = true;
			BRLog.SYSTEM_LOG_MODE = false;
			BRLog.HIDDEN_LOG_SAVE = false;
		} else if ("allLog".equals(loginfo)) {
			BRLog.NETWORK_LOG_MODE = true;
			BRLog.SYSTEM_LOG_MODE = true;
			BRLog.HIDDEN_LOG_SAVE = false;
		} else if ("saveLog".equals(loginfo)) {
			BRLog.NETWORK_LOG_MODE = true;
			BRLog.SYSTEM_LOG_MODE = true;
			BRLog.HIDDEN_LOG_SAVE = true;
		} else {
			BRLog.NETWORK_LOG_MODE = false;
			BRLog.SYSTEM_LOG_MODE = false;
			BRLog.HIDDEN_LOG_SAVE = false;
		}

		BRLog.log(1, TAG, "onCreate");

		SharedPreferencesManage.bannerCheckPut(_con, true);

		// Clears the bottom-banner URL, its event code and the event banner, so a banner from a
		// previous session cannot resolve in getEventBanner.
		Util.bottom_banner_url = "";
		Util.bottom_banner_eventCode = "";
		Util.setEventBanner(null); // 로딩시 그 이전 이벤트 배너나 팝업 삭제

		_netDataloading = (LoadingView) findViewById(R.id.loading);							// 최초 데이터 호출 시 로딩 인디케이터뷰
		// The loading view reports back through this page's loadingListRequest and
		// loadingListUpdateUI overrides.
		_netDataloading.setListener(this);

		_viewFirstLoading = (LinearLayout) findViewById(R.id.view_first_loading);	// 최초 로딩 시 로고 이미지를 갖고 있는 뷰
		_viewTopMargin = findViewById(R.id.view_top_margin);
		_viewBottomMargin = findViewById(R.id.view_bottom_margin);
		_viewEventPopup = (ScrollView) findViewById(R.id.view_event_popup);			// 이벤트 팝업창 뷰

		_logo_img = (ImageView) findViewById(R.id.view_first_loading_img);			
		_loading_img = (ImageView) findViewById(R.id.view_first_loading_icon);

		TextView version_txt = (TextView) findViewById(R.id.view_versionm_txt);
		// If the own-package lookup fails, the version text keeps whatever the layout holds.
		try {
			PackageInfo pkInfo;
			pkInfo = _con.getPackageManager().getPackageInfo(_con.getPackageName(), 0);
			version_txt.setText(pkInfo.versionName);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		_loadingTxtLay = (RelativeLayout) findViewById(R.id.view_loading_text_lay);
		_loadView = (LinearLayout) findViewById(R.id.view_first_loading_text_margin);
		// Stays hidden until checkUpdateApp, checkUpdateOMA or startTop100 shows the loading text
		// and spinner.
		_loadView.setVisibility(View.INVISIBLE);
				
		// 로딩 텍스트가 영역보다 크면 상단 여백 비율을 줄인다
		_loadView.post(new Runnable() {
			
			@Override
			public void run() {
				// Runs after layout, so both heights are measured rather than 0. For example, text
				// 360 px tall in a 300 px area drops the top margin weight to 0.5.
				int _loadingTextHeight = _loadingTxtLay.getHeight();
				int _loadViewHeight = _loadView.getHeight();
				
				if (_loadViewHeight < _loadingTextHeight) {
					LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) _viewTopMargin
							.getLayoutParams();
					par.weight = 0.5f;
					_viewTopMargin.setLayoutParams(par);
				}
			}
		});

		// 현재 버전 이름 저장
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			// Only this field is updated. A failed lookup keeps the "00.00.00" default, which the
			// version comparisons then use.
			versionName = pi.versionName;
		} catch (Exception e) {
		}

		// Starts the gate chain. Every later step runs from dialog callbacks, delayed handler
		// messages or activity results.
		show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Uses the dp values measured in onCreate, since DisplayConfig is not read again here, so
		// the same layout choice as at start-up is repeated.
		if("768".equals(String.valueOf((int)DisplayConfig._dpWidth)) && "1024".equals(String.valueOf((int)DisplayConfig._dpHeight))){
			setContentView(R.layout.main_1024_768);
		} else if("320".equals(String.valueOf((int)DisplayConfig._dpWidth)) && "480".equals(String.valueOf((int)DisplayConfig._dpHeight))){
			setContentView(R.layout.main_320_480);
		} else {
			setContentView(R.layout.main);
		}
		super.onConfigurationChanged(newConfig);
	}

	public void show() {
		// 에어플레인 모드 체크
		TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Airplane mode is read from Settings.System with a default of 0. A value of 1 shows a
		// dialog whose OK, cancel and back actions all finish the activity.
		if (Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
			AlertDialog.Builder notiDlg = new AlertDialog.Builder(LoadingPage.this);
			notiDlg.setTitle("네트워크 연결 없음");
			View view = DialogHelper.getInstance().getDlgView(this, "데이터 네트워크 연결상태를 확인해주세요");
			notiDlg.setView(view);
			notiDlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});

			notiDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			// Swallowing the MENU key keeps the menu from acting while the dialog is up. Every
			// other key keeps the dialog's default handling.
			notiDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_MENU) {
						return true;
					}
					return false;
				}
			});
			notiDlg.show();
		} else if ("45006".equals(tel.getSimOperator()) || "45006".equals(tel.getNetworkOperator()) || "450006".equals(tel.getSimOperator()) || "450006".equals(tel.getNetworkOperator())) {
			String roamingCheck = HandsetProperty.LGUP_getSystemProperty("ROAMING_AREA"); // 로밍여부 체크
																						// key값
			if ("0".equals(roamingCheck)) {
				String authCheck = HandsetProperty.LGUP_getSystemProperty("AUTH");
				String regCheck = HandsetProperty.LGUP_getSystemProperty("REG");
				String wipinetCheck = HandsetProperty.LGUP_getSystemProperty("WIPINET_VAL");
				// Passes if any one of the three checks holds. For example, AUTH "0", REG "1" and
				// WIPINET_VAL "9" passes because REG is "1".
				if ("1".equals(authCheck) || "1".equals(regCheck) || "0".equals(wipinetCheck)) {
					// 기존 상태에 문제없을시만 아래와 같이 바로가기 생성 및 네트워크 체크
					if (SharedPreferencesManage.firstCheckOut(_con)) {
						AlertDialog.Builder shortcutDlg = new AlertDialog.Builder(LoadingPage.this);
						View view = DialogHelper.getInstance().getDlgView(this, "바탕화면에 빠른 실행을 위한 \n아이콘을 추가하시겠습니까?");
						shortcutDlg.setView(view);
						shortcutDlg.setPositiveButton("추가", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								addShortcut(_con);
								showNetWorkcheckDialog(); // 네트워크 체크 및 버전체크
							}
						});
						shortcutDlg.setNegativeButton("취소", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								showNetWorkcheckDialog(); // 네트워크 체크 및 버전체크
							}
						});
						shortcutDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								showNetWorkcheckDialog(); // 네트워크 체크 및 버전체크
							}
						});
						shortcutDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_MENU) {
									return true;
								}
								return false;
							}
						});
						SharedPreferencesManage.firstCheckPut(_con);
						shortcutDlg.show();
					} else {
						showNetWorkcheckDialog(); // 네트워크 체크 및 버전체크
					}
				} else {
					AlertDialog.Builder notiDlg = new AlertDialog.Builder(LoadingPage.this);
					View view = null;

					// Reached only when none of the three property checks passed. The text comes
					// from the first matching branch below.
					notiDlg.setTitle("공지사항");
					if (!"0".equals(wipinetCheck)) {
						view = DialogHelper.getInstance().getDlgView(this, "LG U+ 벨링\n서비스를 이용하기 위해서\n인증이 필요합니다");
					} else if (!"1".equals(regCheck)) {
						view = DialogHelper.getInstance().getDlgView(this, "LG U+ 벨링\n서비스를 이용하기 위해서\n단말등록이 필요합니다");
					} else if (!"1".equals(authCheck)) {
						view = DialogHelper.getInstance().getDlgView(this, "LG U+ 벨링\n서비스를 이용하기 위해서\n인증이 필요합니다");
					}

					notiDlg.setView(view);
					notiDlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}

					});
					notiDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							finish();
						}
					});
					notiDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_MENU) {
								return true;
							}
							return false;
						}
					});
					notiDlg.show();
				}
			} else {
				AlertDialog.Builder notiDlg = new AlertDialog.Builder(LoadingPage.this);
				notiDlg.setTitle("공지사항");
				// The two notices differ only in text. Both close the app on OK or cancel.
				if("-1".equals(roamingCheck)){
					View view = DialogHelper.getInstance().getDlgView(this, "네트워크 상태가 좋지 않아서 어플을 종료합니다\n어플 종료 후 다시 실행해 주세요");
					notiDlg.setView(view);
				} else {
					View view = DialogHelper.getInstance().getDlgView(this, "LG U+ 벨링 서비스는 저작권 사유로 해외에서 이용할 수 없습니다");
					notiDlg.setView(view);
				}
				notiDlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}

				});
				notiDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
				notiDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_MENU) {
							return true;
						}
						return false;
					}
				});
				notiDlg.show();
			}
		} else {
			// LG U+ 가입자가 아닌 경우
			AlertDialog.Builder notiDlg = new AlertDialog.Builder(LoadingPage.this);
			notiDlg.setTitle("공지사항");
			View view = DialogHelper.getInstance().getDlgView(this, "LG U+고객만이 이용할 수 있습니다");
			notiDlg.setView(view);
			notiDlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}

			});
			notiDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			notiDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_MENU) {
						return true;
					}
					return false;
				}
			});
			notiDlg.show();
		}
	}

	/**
	 * Common end point of the update chain. It shows the loading text, starts the spinner and sets
	 * _callView to "mainPopup", so the request the loading view makes fetches the main popup
	 * first.
	 */
	public void startTop100() {
		
		_loadView.setVisibility(View.VISIBLE);
		
		// Rotates 0 to 350 degrees about the icon centre every 900 ms with a linear, endlessly
		// repeating interpolation.
		anim = new RotateAnimation(0f, 350f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(900);

		ImageView loadingicon = (ImageView) findViewById(R.id.view_first_loading_icon);
		loadingicon.setAnimation(anim);
		anim.start();

		_callView = "mainPopup";

		_netDataloading.showLoadingFirstRequest(""); //  네트워크 호출 시 로딩 인디케이터 창 보이기
	}

	public void showNetWorkcheckDialog() {

		// 폰의 가용한 통신망 상태 체크
		// 데이터 이용가능 / 불가능 체크

		ConnectivityManager _manager = (ConnectivityManager) _con.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Wi-Fi is checked first, so the MAC address is set only on Wi-Fi. Either network posts a
		// message that reaches checkUpdateApp after 1 s. With neither network,
		// moveToNetworkSetting runs instead.
		if (Util.isWifiAvailable(_manager)) {
			setMacAddress(_con); // 맥어드레스 세팅
			liveUpdateHandler.sendEmptyMessageDelayed(0, 1000);
	
		} else if (Util.is3GAvailable(_manager)) {
			liveUpdateHandler.sendEmptyMessageDelayed(0, 1000);
		} else {
			moveToNetworkSetting();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// 10000 is the request code every settings screen opened by moveToNetworkSetting uses.
		// Still offline means showNetWorkcheckDialog runs again and reopens the settings dialog.
		// Online restarts the update check after 500 ms.
		if (requestCode == 10000) { // 네트워크 설정 화면에서 복귀

			ConnectivityManager _manager = (ConnectivityManager) _con.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (!Util.isWifiAvailable(_manager) && !Util.is3GAvailable(_manager)) {
				showNetWorkcheckDialog();
			} else {
				setMacAddress(_con); // 맥어드레스 세팅

				if (!stopEventPage)
					liveUpdateHandler.sendEmptyMessageDelayed(0, 500);
			}
		} else if (requestCode == LIVEUPDATE_CHECK_CODE) {
			BRLog.log(1, TAG, "Bellring LiveUpdateBroadcastReceiver onActivityResult()");
			
			anim.cancel();
			handlerCancel = true;
			
			setMacAddress(_con); // 맥어드레스 세팅
			if (LiveUpdateBroadcastReceiver.isUpdate()) {
				if (updateVersionCheck()) {
					minorUpdate();
				} else {
					majorUpdate();
				}
			} else {
				checkUpdateOMA();
			}
		} else if (requestCode == LIVEUPDATE_OMACHECK_CODE) {
			BRLog.log(1, TAG, "OMA LiveUpdateBroadcastReceiver onActivityResult()");
			anim.cancel();
			handlerCancel = true;
			
			setMacAddress(_con); // 맥어드레스 세팅
			if (LiveUpdateBroadcastReceiver.isUpdate()) {
				majorUpdateOMA();
			} else {
				startTop100();
			}
		}
	}
	
	// 앱스토어가 전면에 있는 동안은 대기하고, 아니면 Top100 을 시작한다
	private Handler waitHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			// Timeout for the OMA screen, first run 10 s after checkUpdateOMA. While either store
			// package is in the foreground it re-posts every 5 s; otherwise it starts Top100. For
			// example, if the store is left at 22 s, the checks fall at 10, 15, 20 and 25 s, and
			// Top100 starts at 25 s.
			if(!handlerCancel) {
				String pkName = findFgPkgName();
				
				if("android.lgt.appstore".equals(pkName) || "com.priralio.appstore".equals(pkName)) {
					Message temp = new Message();
					waitHandler.sendMessageDelayed(temp, 5000);
				} else {
					startTop100();
				}

			}			
			
		}
		
	};

	/**
	 * Broadcasts the launcher's install-shortcut action for a MAIN/LAUNCHER intent aimed at this
	 * class, with the app_name label and bell_icon. The "duplicate" extra set to false asks the
	 * launcher not to add a second copy.
	 */
	private void addShortcut(Context context) {
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcutIntent.setClassName(context, getClass().getName());

		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.bell_icon));
		intent.putExtra("duplicate", false);
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

		sendBroadcast(intent);
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		boolean bResult = false;

		switch (keycode) {
			// BACK is consumed so the loading screen cannot be left while the checks and requests
			// run. Other keys get the default handling.
			case KeyEvent.KEYCODE_BACK : { // 뒤로가기 무시
				bResult = true;
				break;
			}
			default : {
				bResult = super.onKeyDown(keycode, event);
			}
		}
		return bResult;
	}

	@Override
	public LoadingRequestInfo loadingListRequest(String routingInfo) {
		
		// 하단 배너 중 이벤트 배너가 있을 경우 해당 이벤트대로 페이지를 띄워준다.
		LoadingRequestInfo result = getEventBanner();
		
		// A non-null event-banner result is returned as is, and both the popup step and the list
		// step are skipped.
		if (result == null) {
			IResultInfo resultInfo;

			if ("mainPopup".equals(_callView)) { // 팝업 정보 요청...
				resultInfo = ClientHelper.getInstance(_con).requestPopupInfo("MAIN");
				// Result 2 is success. Any other result is cast to ResultErrorInfo, and its
				// result, message and code are passed on unchanged.
				if (resultInfo.getResult() == 2) {
					_resultPopupInfo = (ResultPopupListInfo) resultInfo;

					// 메인 팝업, 서브 팝업 구분이 없고, 복수의 팝업일 경우 공지를 우선한다!

					ArrayList<PopupInfo> list = _resultPopupInfo.getPopupListInfoList();
					String urlDept1;
					// One popup is used as is. With two, an INFO popup wins unless its seq is
					// marked "do not show again", in which case the other one is used; with no
					// INFO popup, the second is used. Zero or three or more popups give
					// WRONG_DATA. For example, EVENT and INFO with the INFO seq ignored chooses
					// the EVENT popup.
					if (list.size() == 1) { // 한개 일때...
						_popupInfo = list.get(0);

						urlDept1 = _popupInfo.getUrlDept1();
					} else if (list.size() == 2) { // 두개 일때...

						PopupInfo pop1 = list.get(0);
						PopupInfo pop2 = list.get(1);

						if ("INFO".equals(pop1.getUrlDept1())) { // urlDept1 = INFO
							String seq = pop1.getSeq();
							if (seq != null && seq.length() > 0 && SharedPreferencesManage.isIgnore(_con, "INFO", seq)) { //  보지 않기 설정된 팝업
								_popupInfo = pop2;

								urlDept1 = _popupInfo.getUrlDept1();
							} else {
								_popupInfo = pop1;

								urlDept1 = _popupInfo.getUrlDept1();
							}
						} else if ("INFO".equals(pop2.getUrlDept1())) {
							String seq = pop2.getSeq();
							if (seq != null && seq.length() > 0 && SharedPreferencesManage.isIgnore(_con, "INFO", seq)) { //  보지 않기 설정된 팝업
								_popupInfo = pop1;

								urlDept1 = _popupInfo.getUrlDept1();
							} else {
								_popupInfo = pop2;

								urlDept1 = _popupInfo.getUrlDept1();
							}
						} else {
							_popupInfo = pop2; // 두번째 팝업을 사용한다.
							urlDept1 = _popupInfo.getUrlDept1();
						}
					} else { // 기타 현상...
						return new LoadingRequestInfo((byte) 2, "WRONG_DATA", "");
					}

					// The result message becomes the popup type that loadingListUpdateUI stores in
					// _sendEvnetType. WRONG_DATA matches no type in the list step, so no popup
					// extras are sent.
					if ("INFO".equals(urlDept1)) { // INFO : 정보성 공지
						_notiPopupString = _popupInfo.getCont();

						_seq = _popupInfo.getSeq();
						// An INFO popup needs a seq that is not ignored and non-empty text and
						// seq. Any other case gives WRONG_DATA.
						if (_seq != null && _seq.length() > 0 && SharedPreferencesManage.isIgnore(_con, _popupInfo.getUrlDept1(), _seq)) { //  보지 않기 설정된 팝업
							result = new LoadingRequestInfo((byte) 2, "WRONG_DATA", "");
						} else if (_notiPopupString == null || _notiPopupString.length() <= 0 || _seq == null || _seq.length() <= 0) {
							result = new LoadingRequestInfo((byte) 2, "WRONG_DATA", "");
						} else {
							result = new LoadingRequestInfo((byte) 2, "INFO", "");
						}
					} else if ("EVENT".equals(urlDept1) || "OUTER".equals(urlDept1)) { // 이벤트 & 외부링크 팝업
						_seq = _popupInfo.getSeq();
						if (_seq != null && _seq.length() > 0 && SharedPreferencesManage.isIgnore(_con, _popupInfo.getUrlDept1(), _seq)) { //  보지 않기 설정된 팝업
							result = new LoadingRequestInfo((byte) 2, "WRONG_DATA", "");
						} else {
							// A null image here counts as invalid in the check below and turns the
							// popup into WRONG_DATA.
							_popupImg = getUrlBitmapImg(_popupInfo.getPopupImagePath());
							_eventCode = _popupInfo.getUrlDept2();

							// 외부링크일때 outerUrl 정보 받아오기
							if ("OUTER".equals(urlDept1)) {
								_outerUrl = _popupInfo.getCont();
								// An OUTER popup with an empty link returns WRONG_DATA at once,
								// before the image and event-code checks.
								if (_outerUrl == null || _outerUrl.length() <= 0) {
									return new LoadingRequestInfo((byte) 2, "WRONG_DATA", "");
								}
							}

							if (_popupImg == null || _eventCode == null || _eventCode.length() <= 0 || _seq == null || _seq.length() <= 0) {
								result = new LoadingRequestInfo((byte) 2, "WRONG_DATA", "");
							} else {
								// 이벤트 참여 안내 문구 요청
								IResultInfo guideResultInfo = ClientHelper.getInstance(this).requestCreatGuideInfo2("EVENT_JOIN");
								if (guideResultInfo.getResult() == 2) {
									ResultGuideInfo2 guidInfo = (ResultGuideInfo2) guideResultInfo;
									_eventGuideMsg = guidInfo.getGuideContents();

									result = new LoadingRequestInfo((byte) 2, urlDept1, "");
								} else {
									result = new LoadingRequestInfo((byte) 2, "WRONG_DATA", "");
								}
							}
						}

					} else if ("NOTI".equals(urlDept1)) {
						// A NOTI popup needs only a seq that is not ignored and a downloaded
						// image; it carries no event code or guide text.
						_seq = _popupInfo.getSeq();
						if (_seq != null && _seq.length() > 0 && SharedPreferencesManage.isIgnore(_con, _popupInfo.getUrlDept1(), _seq)) { //  보지 않기 설정된 팝업
							result = new LoadingRequestInfo((byte) 2, "WRONG_DATA", "");
						} else {
							_popupImg = getUrlBitmapImg(_popupInfo.getPopupImagePath());
							if (_popupImg == null || _seq == null || _seq.length() <= 0) {
								result = new LoadingRequestInfo((byte) 2, "WRONG_DATA", "");
							} else {
								result = new LoadingRequestInfo((byte) 2, urlDept1, "");
							}
						}
					} else { // 그 외 타입
						return new LoadingRequestInfo((byte) 2, "WRONG_DATA", "");
					}
				} else {
					ResultErrorInfo errorInfo = (ResultErrorInfo) resultInfo;
					result = new LoadingRequestInfo(errorInfo.getResult(), errorInfo.getErrorMessage(), errorInfo.getErrorCode());
				}
			} else { // 뮤직 리스트 요청...
				
				// List step. The intent is built before the list request, so it exists even if the
				// request fails. The popup extras depend on the type the popup step saved.
				intent = new Intent(_con, Top100Page.class);
				intent.putExtra("FIRST", "TRUE");
				
				if ("INFO".equals(_sendEvnetType)) {
					intent.putExtra("MainPopupType", "INFO");
					intent.putExtra("SEQ", _seq);
					intent.putExtra("TNOTI", _notiPopupString);
					
				} else if ("EVENT".equals(_sendEvnetType) || "OUTER".equals(_sendEvnetType)) {
					intent.putExtra("MainPopupType", _sendEvnetType);
					intent.putExtra("SEQ", _seq);
					intent.putExtra("EventCodeFromLoad", _eventCode);
					
					// The bitmap is handed over through _mainPopupImg rather than as an intent
					// extra.
					_mainPopupImg = _popupImg; // 메인 팝업 이미지 전달
					if ("OUTER".equals(_sendEvnetType)) {
						intent.putExtra("OuterUrl", _outerUrl);
					} else {
						intent.putExtra("GuideMsg", _eventGuideMsg);
					}
				} else if ("NOTI".equals(_sendEvnetType)) {
					intent.putExtra("MainPopupType", "NOTI");
					intent.putExtra("SEQ", _seq);
					
					_mainPopupImg = _popupImg; // 메인 팝업 이미지 전달
				}
				
				
				
				resultInfo = ClientHelper.getInstance(_con).requestMusicListInfo("N", "11022663", "621", "100", "1");
				if (resultInfo.getResult() == 2) { // 뮤직 리스트
					musicListInfo = (ResultMusicListInfo) resultInfo;
					
					// Each item goes into the intent as a Serializable under its index as a
					// string, with "Count" giving how many there are. For example, three items
					// give "Count"=3 and the keys "0", "1" and "2".
					int count = musicListInfo.getMusicListInfoList().size();
					
					intent.putExtra("Count", count);
					
					for(int i = 0; i < count ; i++){
						intent.putExtra(""+i, (Serializable)musicListInfo.getMusicListInfoList().get(i));
					}
					
					// Success in the list step carries an empty message and code, so
					// loadingListUpdateUI shows no toast.
					result = new LoadingRequestInfo((byte) 2, "", "");
					
				} else {
					ResultErrorInfo errorInfo = (ResultErrorInfo) resultInfo;
					result = new LoadingRequestInfo(errorInfo.getResult(), errorInfo.getErrorMessage(), errorInfo.getErrorCode());
				}
			}
			
		}

		return result;
	}

	@Override
	public void loadingListUpdateUI(LoadingRequestInfo result) {
		// Checked before _callView, so result 4 with either code stops the spinner and closes the
		// app from either step.
		if (result.getResult() == 4 && ("DA-9000".equals(result.getCode()) || "DA-9001".equals(result.getCode()))) {
			anim.cancel();
			showCloseApp(result.getCode(), result.getMessage());
		} else if ("mainPopup".equals(_callView)) {
			if (result.getResult() == 2) {
				String viewType = result.getMessage();
				_sendEvnetType = viewType;

				_callView = "listAndEvent";
				_netDataloading.showLoadingFirstRequest(""); // 네트워크 호출 시 로딩 인디케이터 창 보이기

			} else if (result.getResult() == 1) {
				Util.showToast(this, _con.getResources().getString(R.string.network_error_comment), "");

				_callView = "listAndEvent";
				_netDataloading.showLoadingFirstRequest(""); // 네트워크 호출 시 로딩 인디케이터 창 보이기
			} else if (result.getResult() != 2) {
				_callView = "listAndEvent";
				_netDataloading.showLoadingFirstRequest(""); // 네트워크 호출 시 로딩 인디케이터 창 보이기
			}
		} else {
			
			animations = Util.getAnimations();
			
			if (!onPause) {
				
				if(animations != null) { // 종료 시 원래 값으로 복원한다
					// Resets the shared animation values to {1, 1} before leaving. onDestroy later
					// writes the saved snapshot back.
					Util.setAnimations(new float[]{1f,1f});
				}
				startActivity(true);
			} else {
				startAct = true;
			}

			if (result.getResult() == 1) {
				Util.showToast(this, _con.getResources().getString(R.string.network_error_comment), "");
			} else if (result.getResult() != 2) {
				Util.showToast(this, result.getMessage(), result.getCode());
			}
		}
	}

	private Handler liveUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread when the delayed message from showNetWorkcheckDialog or
			// onActivityResult arrives.
			BRLog.log(1, TAG, "liveUpdate Handler");
			checkUpdateApp();
		}
	};

	private void checkUpdateApp() {

		
		_loadView.setVisibility(View.VISIBLE);

		anim = new RotateAnimation(0f, 350f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(900);

		ImageView loadingicon = (ImageView) findViewById(R.id.view_first_loading_icon);
		loadingicon.setAnimation(anim);
		anim.start();

		// NOT_INSTALLED skips both the market query and the OMA check and goes straight to Top100.
		_installedAppVer = checkAppStoreVersion();
		
		PackageInfo pkInfo;
		try {
			pkInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			BRLog.log(1, TAG, "버전 네임 : " + pkInfo.versionName);
			BRLog.log(1, TAG, "버전 코드 : " + pkInfo.versionCode);	
		} catch (PackageManager.NameNotFoundException e) {
			anim.cancel();
			startTop100();
			return;
		}

		if (_installedAppVer != NOT_INSTALLED) { // 앱스토어가 설치된 경우
			BRLog.log(1, TAG, "LiveUpdate OLD VERSION");

			// The market query runs off the main thread. Its onPostExecute chooses between the
			// update dialogs and the OMA check.
			CheckGoogleStoreTask gStoreTask = new CheckGoogleStoreTask();
			gStoreTask.execute();

		} else {
			anim.cancel();
			startTop100();
		}
	}

	/**
	 * Finds the downloader package, trying the first name and then the second; with neither
	 * installed it starts Top100. Otherwise it opens the LIVEUPDATE_MANUAL URI for result and arms
	 * the 10 s waitHandler timeout, so a store that never returns still leads to Top100.
	 */
	private void checkUpdateOMA() {

		_loadView.setVisibility(View.VISIBLE);

		anim = new RotateAnimation(0f, 350f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(900);

		ImageView loadingicon = (ImageView) findViewById(R.id.view_first_loading_icon);
		loadingicon.setAnimation(anim);
		anim.start();
		
		PackageManager pm = _con.getPackageManager();
		PackageInfo infor;
		String packageName = null;
		String omaVersion = null;
		int omaCode = 0;

		try {
			infor = pm.getPackageInfo("com.priralio.downloader", PackageManager.GET_META_DATA);
			if (infor != null) {
				packageName = "com.priralio.downloader";
				omaVersion = infor.versionName;
				omaCode = infor.versionCode;
				BRLog.log(0, TAG, "com.priralio.downloader :version : " + omaVersion + " code : " + omaCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			try {
				infor = pm.getPackageInfo("android.lgt.downloader", PackageManager.GET_META_DATA);
				if (infor != null) {
					packageName = "android.lgt.downloader";
					omaVersion = infor.versionName;
					omaCode = infor.versionCode;
					BRLog.log(0, TAG, "android.lgt.downloader :version : " + omaVersion + " code : " + omaCode);
				}
			} catch (PackageManager.NameNotFoundException ex) {
				anim.cancel();
				startTop100();
				return;
			}
		}

		BRLog.log(1, TAG, "OMA LiveUpdate OLD VERSION , Device Model : " + Build.MODEL);

		Intent intent = new Intent("ozstore.external.linked");
		// Built from the pid, version name, version code and package name. For example, version
		// "1.2" and code 5 give ".../1.2/5/<package>/N/3".
		intent.setData(Uri.parse("ozstore://LIVEUPDATE_MANUAL/" + OMApid() + "/" + omaVersion + "/" + omaCode + "/" + packageName + "/N/3"));
				
		Message msg = new Message();
		
		// Posted before the launch so the timeout is armed even if the store screen opens slowly.
		waitHandler.sendMessageDelayed(msg, 10000);
		
		startActivityForResult(intent, LIVEUPDATE_OMACHECK_CODE);
		// Passing 0 for both animations shows the store screen with no transition.
		overridePendingTransition(0, 0);
	}

	public String OMApid() {

		String _pid = _omaPid;
		
		// The nine listed Build.MODEL values get _omaScPid, and every other model gets _omaPid.
		if ("IM-A690L".equals(Build.MODEL) || "IM-A720L".equals(Build.MODEL) || "IM-A725L".equals(Build.MODEL) || "SHW-M130L".equals(Build.MODEL) || "SHW-M220L".equals(Build.MODEL) || "LG-LU2300".equals(Build.MODEL) || "LG-LU3000".equals(Build.MODEL) || "LG-LU3100".equals(Build.MODEL) || "LG-LU3700".equals(Build.MODEL)) {
			_pid = _omaScPid;
		}
		return _pid;
	}

	/**
	 * 앱스토어 버전 체크하기
	 */
	protected int checkAppStoreVersion() {
		// The first package found decides the result; the second is tried only if the first is
		// absent. A match needs versionCode of at least 12 and a versionName other than
		// "01.10.00", so code 15 with name "01.10.00" still gives NOT_INSTALLED.
		try {
			PackageInfo appStoreInfo = getPackageManager().getPackageInfo("android.lgt.appstore", PackageManager.GET_ACTIVITIES);

			if (appStoreInfo.versionCode >= 12 && !appStoreInfo.versionName.equals("01.10.00")) {
				return OLD_VERSION_INSTALLED;
			} else
				return NOT_INSTALLED;
		} catch (PackageManager.NameNotFoundException e) {
			try {
				PackageInfo appStoreInfo = getPackageManager().getPackageInfo("com.priralio.appstore", PackageManager.GET_ACTIVITIES);

				if (appStoreInfo.versionCode >= 12 && !appStoreInfo.versionName.equals("01.10.00")) {
					return NEW_VERSION_INSTALLED;
				} else
					return NOT_INSTALLED;
			} catch (PackageManager.NameNotFoundException ex) {
			}
		}

		return NOT_INSTALLED;
	}

	public boolean updateVersionCheck() {
		boolean isMinor = true;

		// Compares only the first two characters of each version as integers. For example,
		// "02.05.00" against "03.00.00" gives 2 < 3, so the result is false and the major dialog
		// is used. Equal or lower gives true, the minor dialog.
		int nowVersionName = Integer.parseInt(versionName.substring(0, 2));

		int newVersionName = Integer.parseInt(LiveUpdateBroadcastReceiver.isNewVersionName().substring(0, 2));

		if (nowVersionName < newVersionName) {
			isMinor = false;
		}

		return isMinor;
	}

	class CheckGoogleStoreTask extends AsyncTask<String, Object, Object> {

		@Override
		protected Object doInBackground(String... params) {

			URL u;
			StringBuffer sb = new StringBuffer();

			try {
				u = new URL("https://androidquery.appspot.com/api/market?app=" + _con.getPackageName());

				HttpURLConnection conn = (HttpURLConnection) u.openConnection();
				if (conn != null) {
					// Connect timeout of 10 s. The call runs on the task's background thread, so
					// it does not block the loading screen.
					conn.setConnectTimeout(10000);
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

					while (true) {
						String line = br.readLine();
						if (line == null)
							break;
						sb.append(line);
					}

					br.close();
				}
				conn.disconnect();

				BRLog.log(1, TAG, "Google Store Json Query : " + sb.toString());

				return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			String storeVersionName = null;

			// Runs on the main thread. A null result, a JSON error or any result other than minor
			// or major falls through to the OMA check, so a failed market lookup never stops
			// start-up.
			if (result == null) { // 스토어 버전 조회 실패 시
				checkUpdateOMA(); // OMA 업데이트 체크

			} else {
				try {

					JSONObject jObject = new JSONObject(result.toString());

					if (jObject != null) {
						storeVersionName = jObject.getString("version");
					}

					// If the JSON has no "version" key, getString throws a JSONException, which is
					// caught below. The flow then continues to the OMA check.
					int upgradeCheck;
					try {
						upgradeCheck = storeVersionCheck(storeVersionName);
					} catch (RuntimeException e) {
						// Runtime errors in parsing, such as a non-numeric part or fewer than
						// three parts, map to -1 and so take the default branch.
						upgradeCheck = -1;
					}

					switch (upgradeCheck) {
						case UPGRADE_MINOR_VERSION : {
							LoadingPage.this.minorUpdate();
							break;
						}
						case UPGRADE_MAJOR_VERSION : {
							majorUpdate();
							break;
						}
						default :
							checkUpdateOMA(); // OMA 업데이트 체크
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					checkUpdateOMA(); // OMA 업데이트 체크
				}
			}
		}

	}

	public int storeVersionCheck(String storeVersionName) {
		// Compares the dot-separated parts in order, and each later part is checked only when the
		// earlier comparisons are not lower. For example, current "01.02.03" against store
		// "01.03.00" gives MINOR at part 1, store "02.00.00" gives MAJOR, and equal versions give
		// -1. Integer.parseInt reads "01" as 1.
		int updateCheck = -1;

		String[] nowVersionName = versionName.split("\\.");
		String[] newVersionName = storeVersionName.split("\\.");

		System.out.println("LoadingPage.storeVersionCheck() nowVersionName.length : " + nowVersionName.length);
		for (int i = 0; i < nowVersionName.length; i++) {
			System.out.println("LoadingPage.storeVersionCheck() nowVersionName" + nowVersionName[i]);
		}
		System.out.println("LoadingPage.storeVersionCheck() newVersionName.length : " + newVersionName.length);
		for (int i = 0; i < newVersionName.length; i++) {
			System.out.println("LoadingPage.storeVersionCheck() newVersionName" + newVersionName[i]);
		}

		if (Integer.parseInt(nowVersionName[0]) < Integer.parseInt(newVersionName[0])) {
			updateCheck = UPGRADE_MAJOR_VERSION;
		} else if (Integer.parseInt(nowVersionName[1]) < Integer.parseInt(newVersionName[1])) {
			updateCheck = UPGRADE_MINOR_VERSION;
		} else if (Integer.parseInt(nowVersionName[2]) < Integer.parseInt(newVersionName[2])) {
			updateCheck = UPGRADE_MINOR_VERSION;
		}

		return updateCheck;
	}

	public void minorUpdate() {
		// Download opens the market page and finishes the activity. Later and cancel both continue
		// to the OMA check, so the user can skip a minor update.
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		ViewGroup vg = (ViewGroup) View.inflate(this, R.layout.dlg_simple, null);

		TextView title = (TextView) vg.findViewById(R.id.text_title_dlg_simple);
		TextView msg = (TextView) vg.findViewById(R.id.text_message_dlg_simple);

		title.setText("업그레이드 알림");
		msg.setText("새로운 업데이트 버전이 있습니다\n 다운로드 하시겠습니까?");

		dlg.setView(vg).setPositiveButton("다운로드", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=" + _con.getPackageName()));
					startActivity(intent); // call googleStore

					finish();
				}
			}).setNegativeButton("나중에 다운로드", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					checkUpdateOMA();
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					checkUpdateOMA();
				}
			}).setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_MENU) {
						return true;
					}
					return false;
				}
			}).show();
	}

	public void majorUpdate() {
		// No choice continues into the app: OK opens the market page and cancel only finishes.
		AlertDialog.Builder _dialog = new AlertDialog.Builder(this);
		_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					return true;
				}
				return false;
			}
		});

		ViewGroup vg = (ViewGroup) View.inflate(this, R.layout.dlg_simple, null);

		TextView title = (TextView) vg.findViewById(R.id.text_title_dlg_simple);
		TextView msg = (TextView) vg.findViewById(R.id.text_message_dlg_simple);

		title.setText("업그레이드 알림");
		msg.setText("새로운 버전의 뮤직벨링으로 업데이트를 수행합니다");

		_dialog.setView(vg).setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=" + _con.getPackageName()));
					startActivity(intent); // call googleStore

					finish();
				}
			});
		_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});

		_dialog.show();
	}

	public void majorUpdateOMA() {

		// Opens the store's UPDATE screen only if checkUpdateApp found a store, then starts Top100
		// in either case without waiting for the update.
		if (_installedAppVer != NOT_INSTALLED) {
			Intent intent = new Intent("ozstore.external.linked");
			intent.setData(Uri.parse("ozstore://UPDATE/" + OMApid() + "/3"));
			startActivity(intent); // call OMA
		}

		startTop100();

	}

	// Top100 메인 화면으로 이동
	public void startActivity(boolean ani) {
		
		// With no intent built yet, the list step is requested again. Either way the page finishes
		// afterwards, and ani adds the fade transition.
		if(intent == null) {
			_callView = "listAndEvent";
			_netDataloading.showLoadingFirstRequest(""); // 네트워크 호출 시 로딩 인디케이터 창 보이기
			
		} else {
			startActivity(intent);
		}

		if (ani) {
			overridePendingTransition(R.anim.fade, R.anim.hold);
		}
		finish();

	}

	private void moveToNetworkSetting() {

		// The mobile_ver string is both the data-setting label in the message and the positive
		// button text.
		String mobileVer = getResources().getString(R.string.mobile_ver);

		AlertDialog.Builder networkDlg = new AlertDialog.Builder(LoadingPage.this);
		networkDlg.setTitle("데이터 네트워크 설정");
		View view = DialogHelper.getInstance().getDlgView(this, "데이터 접속이 차단되어 있습니다\nWi-Fi 네트워크를 연결하거나,\n" + mobileVer + " 데이터 접속 허용 상태로 변경한 후 사용하시기 바랍니다");
		networkDlg.setView(view);
		networkDlg.setPositiveButton(mobileVer, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// The SDK level is parsed from the string Build.VERSION.SDK. Each branch uses
					// the more specific settings screen if it exists, or else the general wireless
					// settings.
					if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						if (Util.isActivityAvaivle(LoadingPage.this, "com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity")) {
							Intent _intent = new Intent();
							_intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
							// Every settings screen opens with request code 10000, so
							// onActivityResult re-checks the network when the user returns.
							startActivityForResult(_intent, 10000);

						} else {
							Intent _intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
							startActivityForResult(_intent, 10000);
						}
					} else {
						if (Util.isActivityAvaivle(LoadingPage.this, "com.android.settings", "com.android.settings.WirelessSettings")) {
							Intent _intent = new Intent();
							_intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
							_intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS + ".NETWORK_MODE");
							startActivityForResult(_intent, 10000);

						} else {
							Intent _intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
							startActivityForResult(_intent, 10000);
						}
					}
				}
			});

		networkDlg.setNegativeButton("Wi-Fi", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent _intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
					startActivityForResult(_intent, 10000);
				}
			});

		networkDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					return true;
				}
				return false;
			}
		});
		// Cancelling the settings prompt closes the app, since start-up cannot continue offline.
		networkDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		networkDlg.show();
	}

	@Override
	protected void onResume() {

		// A launch deferred while paused happens here first, and that call finishes the activity.
		if(startAct) {
			startActivity(false);
		}
		
		onPause = false;

		super.onResume();

		// The null check keeps the receiver from being registered again on later resumes. It
		// listens only for the LIVE_UPDATE_AUTO action.
		if (_receiver == null) {
			_receiver = new LiveUpdateBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.lgt.appstore.LIVE_UPDATE_AUTO");
			registerReceiver(_receiver, filter);
		}

	}

	@Override
	protected void onPause() {
		// Set before super.onPause so a list result arriving during the pause is deferred.
		onPause = true;

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver from onResume and restores the animation values saved in the
		// list step.
		if (_receiver != null) {
			unregisterReceiver(_receiver);
			_receiver = null;
		}
		
		if(animations != null) {
			Util.setAnimations(animations);
		}
	}
	
}
