/*
 * Builds and shows the app's AlertDialogs for ring, bell, RingForMe, MP3 purchase, gift and
 * settings-result flows from one shared instance. Callers first store product data through the
 * set*Info methods, setResultMsg or setZeroPrice, then call showDialog with a dialog id, button
 * type, layout type and action, and showDialog passes these to one of three builders that read the
 * stored fields. Positive buttons hand control to the caller's LoadingView, either
 * showLoadingForDataRequest or showLoadingClearMP3Request, or they reopen a picker dialog through
 * setAction. The picker dialogs write the user's choice into _resultMsg, which the single-button
 * success dialogs later parse for display. Because the fields persist between calls, a setter's
 * values stay in use until another setter overwrites them.
 */
package com.obtevex.component.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obtevex.R;
import com.obtevex.common.info.ProductPriceInfo;
import com.obtevex.component.dialog.DlgDayRing;
import com.obtevex.component.dialog.DlgFriendRing;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.config.BRLog;
import com.obtevex.config.Util;
import com.obtevex.page.MonthlyFreeJoinPage;
import com.syrono.marketCheck.ExternalLinkedCheck;

import java.util.Date;

/**
 * Every dialog shown here is built on the shared _dialog builder, and the text fields it fills
 * come from whatever the last setter stored.
 */
public class DialogHelper {
	/**
	 * Tag passed to BRLog for every log line written by this class.
	 */
	protected String TAG = "DialogHelper";
	/**
	 * Dialog ids handled by makeNormalDoubleBtnDialog (NORMAL_TYPE) or makeCustomDoubleBtnDialog
	 * (CUSTOM_TYPE), numbered 0x00 to 0x0D. They share numeric values with the type and button
	 * constants below, but each goes in a different showDialog argument, so they never meet in one
	 * switch.
	 */
	public static final byte DLG_DOUBLE_SET_RINGBELL = 0x00;	/* 링&벨 설정 */
	public static final byte DLG_DOUBLE_SET_BELL_JOIN_OK = 0x01;
	public static final byte DLG_DOUBLE_SET_BELL_JOIN_NO = 0x02;
	public static final byte DLG_DOUBLE_DOWNLOAD_MP3_JOIN_OK = 0x03;
	public static final byte DLG_DOUBLE_DOWNLOAD_MP3_JOIN_NO = 0x04;
	public static final byte DLG_DOUBLE_SET_RING_DEFAULT = 0x05;    	/* 기본링 설정 */
	public static final byte DLG_DOUBLE_SET_RING_TIME = 0x06;	   	/* 시간대링 설정 */
	public static final byte DLG_DOUBLE_SET_RING_DAY = 0x07;	  	/* 요일링 설정 */
	public static final byte DLG_DOUBLE_SET_RING_FRIEND = 0x08;	   	/* 친구번호별링 설정 */
	public static final byte DLG_DOUBLE_SET_RING_ANNIVERSARY = 0x09;  	/* 기념일링 설정 */
	public static final byte DLG_DOUBLE_GIFT_OTHER = 0x0A;		   	/* 선물 안내 Dialog */
	public static final byte DLG_DOUBLE_DOWNLOAD_MP3_PRICE_CHANGED = 0x0B;  /* MP3 다운로드 가격 변경 안내 Dialog */
	public static final byte DLG_DOUBLE_GIFT_MP3_PRICE_CHANGED = 0x0C;	/*MP3선물 가격이 변경되었습니다*/
	public static final byte DLG_DOUBLE_SET_RINGFORME = 0x0D;  		/* 링포미 설정*/
	
	/**
	 * Values for showDialog's dlgType. NORMAL_TYPE dialogs show fixed text rows, and CUSTOM_TYPE
	 * dialogs hold pickers or open separate dialog classes.
	 */
	public static final byte NORMAL_TYPE = 0x00;
	public static final byte CUSTOM_TYPE = 0x01;
	
	/**
	 * Values for showDialog's btnType. CUSTOM_TYPE only has a BTN_TYPE_DOUBLE branch.
	 */
	public static final byte BTN_TYPE_SINGLE = 0x00;
	public static final byte BTN_TYPE_DOUBLE = 0x01;
	
	/**
	 * Single-button dialog ids start at 0x64, so their values stay clear of the 0x00 to 0x0D
	 * double-button ids. Ids with no case in makeNormalSingleBtnDialog's switch reach its default
	 * branch, so no view or button is attached before show.
	 */
	public static final byte DLG_SINGLE_STOP_APPLICATION = 0x64;
	public static final byte DLG_SINGLE_SUCCESS_SET_RINGBELL_RING = 0x65; /* 링&벨 설정중... Dialog */
	public static final byte DLG_SINGLE_SUCCESS_SET_BELL = 0x66;  /* 벨 설정 완료 Dialog*/
	public static final byte DLG_SINGLE_SUCCESS_DOWN_MP3 = 0x67;  /* 다운로드 완료 Dialog*/
	public static final byte DLG_SINGLE_SUCCESS_SET_DEFAULT_RING = 0x68; /* 기본링 설정 완료 Dialog*/
	public static final byte DLG_SINGLE_SUCCESS_SET_TIME_RING = 0x69;	// 시간대링 설정 완료 Dialog (시간대 : XX:00 ~ XX:00)
	public static final byte DLG_SINGLE_SUCCESS_SET_DAY_RING = 0x6A;	// 요일링 설정 완료 Dialog (요일 : 요일명)
	public static final byte DLG_SINGLE_SUCCESS_SET_FRIEND_RING = 0x6B; // 친구번호별링 설정 완료 Dialog (전화번호)
	public static final byte DLG_SINGLE_SUCCESS_SET_ANNIVERSARY_RING = 0x6C; // 기념일링 설정 완료 Dialog (날짜)
	public static final byte DLG_SINGLE_SUCCESS_SENDGIFT = 0x6D;		// 선물하기가 완료되었습니다.
	public static final byte DLG_SINGLE_FAIL_SENDGIFT = 0x6E;  	/* 선물하기 실패 */
	public static final byte DLG_SINGLE_WRONG_NUMBER = 0x6F; 			/* 전화번호 형식이 잘못되었습니다. */
	public static final byte DLG_SINGLE_NULL_NUMBER = 0x70;		/* 입력된 전화번호가 없습니다. */
	public static final byte DLG_SINGLE_WRONG_DATE_ANNIVERSARY = 0x71; 	/* 현재 날짜보다 이전 날짜를 */
	public static final byte DLG_SINGLE_NOT_SELECT_DAY = 0x72;  /* 선택하신 요일이 없습니다... */
	public static final byte DLG_SINGLE_ERROR_SAME_TIME = 0x73; /* 같은 시간대는 설정할 수 없습니다 */
	public static final byte DLG_SINGLE_WRONG2_DATE_ANNIVERSARY = 0x74; 	/* 현재 날짜로부터 1년 이내 날짜만 선택 가능 합니다 */
	public static final byte DLG_SINGLE_RINGFORME_LIC_NO = 0x75;
	
	/**
	 * Values for actionByBtn, read only by setAction. Each one selects what the single-button
	 * dialog's confirm button does.
	 */
	public static final byte ACTION_DO_NOTHING = 0x32;
	public static final byte ACTION_AFTER_MYMUSIC_RING_SET = 0x33;
	public static final byte ACTION_SENDGIFT = 0x34;
	public static final byte ACTION_CALL_DLG_ANNIVERSARY = 0x35;
	public static final byte ACTION_CALL_DLG_FRIEND = 0x36;
	public static final byte ACTION_CALL_DLG_DAY = 0x37;
	public static final byte ACTION_CALL_DLG_TIME = 0x38;
	
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static DialogHelper _instance = null;

	/**
	 * Replaced by each show method, so a builder is only valid inside the call that created it.
	 * showAlertDialog uses its own local builder instead.
	 */
	private AlertDialog.Builder _dialog;
	/**
	 * The dialog returned by the last show() of a double-button or picker dialog. The join buttons
	 * close it through dismissDialog.
	 */
	AlertDialog _dismissDialog;
	/**
	 * Every product setter overwrites this. Every double-button case except DLG_DOUBLE_GIFT_OTHER
	 * reads it, and the picker dialogs dereference it without a null check.
	 */
	private ProductPriceInfo _priceInfo1;
	/**
	 * No other setter clears this, so DLG_DOUBLE_SET_RINGBELL may see a value left over from an
	 * earlier setRingBellProductsInfo call.
	 */
	private ProductPriceInfo _priceInfo2;	/* only set by setRingBellProductsInfo */
	private String _title;		/* 곡명 */
	private String _artist;		/* 가수 */
	private String _section;	/* 구간 */
	private String _ringType;	/* 종류 */
	/**
	 * Holds the picker result: two 2-digit hours for the time ring, or yyyyMMdd for the
	 * anniversary ring. It can also be set by callers, for example to a 7-character day mask or a
	 * phone number. The DLG_SINGLE_SUCCESS_* cases parse it by position.
	 */
	private String _resultMsg;

	/**
	 * Body text for DLG_DOUBLE_GIFT_OTHER, set by setSendGiftInfo.
	 */
	private String _otherGiftGuide;
	/**
	 * One-shot flag. When true, the double-button dialogs hide their price row and set it back to
	 * false, but only in branches where _priceInfo1 is non-null.
	 */
	private boolean _isZeroPrice = false;


	// singleton

	private DialogHelper() {

	}

	/**
	 * Lazily creates the instance without synchronisation, so callers are expected to reach it
	 * from one thread, as the dialog callbacks here do.
	 */
	public static DialogHelper getInstance() {

		if (_instance == null) {
			_instance = new DialogHelper();
		}
		return _instance;
	}

	/**
	 * Leaves _section, _ringType and _priceInfo2 as they were. The MP3 dialogs read only _title,
	 * _artist and _priceInfo1.
	 */
	public void setMP3ProductsInfo(String name1, String name2, ProductPriceInfo price1) {

		_title = name1;
		_artist = name2;
		_priceInfo1 = price1;
	}

	/**
	 * Stores the song and section that the bell dialogs show.
	 */
	public void setBellProductsInfo(String name1, String name2, ProductPriceInfo price1) {

		_title = name1;
		_section = name2;
		_priceInfo1 = price1;
	}

	/**
	 * Used before DLG_DOUBLE_SET_RING_DEFAULT and the picker dialogs, which need _ringType and
	 * _priceInfo1.
	 */
	public void setRingProductsInfo(String name1, String name2, String name3, ProductPriceInfo price1) {

		_title = name1;
		_section = name2;
		_ringType = name3;
		_priceInfo1 = price1;
	}


	/**
	 * Fills the same fields as setBellProductsInfo, which are the ones DLG_DOUBLE_SET_RINGFORME
	 * reads.
	 */
	public void setRFMProductsInfo(String name1, String name2, ProductPriceInfo price1) {

		_title = name1;
		_section = name2;
		_priceInfo1 = price1;
	}
	
	/**
	 * Needed before any DLG_SINGLE_SUCCESS_SET_*_RING id is shown, because those cases call
	 * substring or charAt on this value.
	 */
	public void setResultMsg(String msg) {

		_resultMsg = msg;
	}

	/**
	 * _title becomes the title of DLG_DOUBLE_GIFT_OTHER and of both send-gift result dialogs. For
	 * DLG_SINGLE_FAIL_SENDGIFT it is the whole message.
	 */
	public void setSendGiftInfo(String name1, String name2) {

		_title = name1;
		_otherGiftGuide = name2;
	}


	public ProductPriceInfo getPriceInfo1() {
		return this._priceInfo1;
	}


	/**
	 * Must be set right before the dialog it applies to. That dialog resets the flag, so it does
	 * not carry over to later dialogs.
	 */
	public void setZeroPrice(boolean zP) {
		this._isZeroPrice = zP;
	}


	/**
	 * The only setter that fills both prices, which DLG_DOUBLE_SET_RINGBELL requires before it
	 * shows any product rows.
	 */
	public void setRingBellProductsInfo(String name1, String name2, String name3, ProductPriceInfo price1, ProductPriceInfo price2) {

		_title = name1;
		_section = name2;
		_ringType = name3;
		_priceInfo1 = price1;
		_priceInfo2 = price2;
	}

	/**
	 * Shows a message in the dlg_simple2 layout with one confirm button and no further action.
	 */
	public void showOkDialog(Activity activity, String msg) {

		_dialog = new AlertDialog.Builder(activity);		

		View view = getDlgView(activity, msg);

		_dialog.setView(view);
		
		// An empty listener is enough, because AlertDialog closes itself when a button is clicked.
		_dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		_dialog.show();
	}

	/**
	 * Asks a yes/no question. Yes checks, through Util.isStartApp, whether the greeting package is
	 * present. If it is not, a second dialog offers to install it.
	 */
	public void showGreetingDialog(final Context con, String msg) {

		_dialog = new AlertDialog.Builder(con);

		View view = getDlgView(con, msg);

		_dialog.setTitle("알림");
		_dialog.setView(view);
		_dialog.setPositiveButton("예", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Only a false result leads to further work here. Any handling of a true result is
				// left to Util.isStartApp.
				boolean isInstalled = Util.isStartApp(con, "com.priralio.greeting");
				
				if (!isInstalled) {
					
					AlertDialog.Builder notiDialog = new AlertDialog.Builder(con);
					notiDialog.setTitle("알림");
					
					View view = getDlgView(con, "별도의 App 설치가 필요합니다.\n설치하시겠습니까?");
					notiDialog.setView(view);
																												
					notiDialog.setPositiveButton("예", new DialogInterface.OnClickListener() {
						// 예

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// Casts the Context to Activity, so this path needs the caller to pass
							// an Activity. Opens the store detail page for the given product id
							// through ExternalLinkedCheck.
							new ExternalLinkedCheck((Activity) con, true).detail("QA6010135120", 3, false);
							
						}
					});
					
					notiDialog.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
						// 아니오
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});

					notiDialog.show();															
				}	
			}
		});

		_dialog.setNegativeButton("아니오", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		_dialog.show();
	}

	/**
	 * Inflates the text-only layout and puts the given string into its single TextView. Used as
	 * the body of the OK, greeting and install dialogs.
	 */
	public View getDlgView(Context context, String text) {

		View view = View.inflate(context, R.layout.dlg_simple2, null);
		TextView tv = (TextView) view.findViewById(R.id.text_simple2_dlg);
		tv.setText(text);

		return view;
	}
	
	/**
	 * Same as getDlgView but uses the dlg_simple layout, which has separate title and message
	 * views.
	 */
	public View getTitleDlgView(Context context, String title, String text) {

		View view = View.inflate(context, R.layout.dlg_simple, null);
		TextView titleView = (TextView) view.findViewById(R.id.text_title_dlg_simple);
		TextView msgView = (TextView) view.findViewById(R.id.text_message_dlg_simple);
		titleView.setText(title);
		msgView.setText(text);

		return view;
	}

	/**
	 * Routes on dlgType, then on btnType. Any other pair, such as CUSTOM_TYPE with
	 * BTN_TYPE_SINGLE, shows nothing. actionByBtn only matters for single-button dialogs. For
	 * example, (DLG_SINGLE_ERROR_SAME_TIME, SINGLE, NORMAL, ACTION_CALL_DLG_TIME) builds an error
	 * whose confirm button reopens the time picker.
	 */
	public void showDialog(Activity activity, LoadingView loading, int dlgName, int btnType, int dlgType, int actionByBtn) {

		BRLog.log(1, TAG, "다이얼로그 호출");

		if(dlgType == NORMAL_TYPE) {
			switch(btnType) {
			case BTN_TYPE_SINGLE :
				makeNormalSingleBtnDialog(activity, loading, dlgName, actionByBtn);
				break;
			case BTN_TYPE_DOUBLE :
				makeNormalDoubleBtnDialog(activity, loading, dlgName);
				break;
			}
		} else if(dlgType == CUSTOM_TYPE) {
			switch(btnType) {
			case BTN_TYPE_DOUBLE :
				makeCustomDoubleBtnDialog(activity, loading, dlgName);
				break;
			}	
		}
	}

	/**
	 * Each case fills the dlg_simple title and message through setTexts, then attaches the view
	 * and a "확인" button through setAction before the final show.
	 */
	private void makeNormalSingleBtnDialog(final Activity activity, final LoadingView loading, int dlgName, int actionByBtn) {

		_dialog = new AlertDialog.Builder(activity);

		final View view = View.inflate(activity, R.layout.dlg_simple, null);

		TextView title = (TextView)view.findViewById(R.id.text_title_dlg_simple);
		TextView message = (TextView)view.findViewById(R.id.text_message_dlg_simple);

		switch(dlgName) {
		// 링&벨 설정 진행 중...
		case DialogHelper.DLG_SINGLE_SUCCESS_SET_RINGBELL_RING:

			// Both the title and the two-line progress list are shown. Every other case passes an
			// empty message, which hides the message row.
			setTexts(activity, title, message, "링&벨 설정 진행 중", "● 필링 설정 완료\n● 벨소리 다운로드 진행 중");
			
			setAction(activity, loading, actionByBtn, view, "확인");

			break;

			// 벨소리 설정이 완료되었습니다.
		case DialogHelper.DLG_SINGLE_SUCCESS_SET_BELL:

			setTexts(activity, title, message, "벨소리 설정이 완료되었습니다" , "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;

			// 다운로드가 완료되었습니다.
		case DialogHelper.DLG_SINGLE_SUCCESS_DOWN_MP3:	

			setTexts(activity, title, message, "다운로드가 완료되었습니다" , "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;
			// 기본링 설정이 완료되었습니다.
		case DialogHelper.DLG_SINGLE_SUCCESS_SET_DEFAULT_RING:

			setTexts(activity, title, message, "기본링 설정이 완료되었습니다" , "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;
			// 정상적으로 시간대링이 설정되었습니다.
		case DialogHelper.DLG_SINGLE_SUCCESS_SET_TIME_RING:
			// Expects _resultMsg to hold start and end hours, 2 digits each, as the time picker
			// writes them. For example "0918" becomes "시간대 : 09:00 ~ 18:00".
			String timeMsg = "시간대 : " + _resultMsg.substring(0, 2) + ":00 " + "~ " + _resultMsg.substring(2) + ":00";

			setTexts(activity, title, message, "시간대링 설정이 완료되었습니다\n" + timeMsg , "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;
			// 정상적으로 요일링이 설정되었습니다.
		case DialogHelper.DLG_SINGLE_SUCCESS_SET_DAY_RING:

			// Expects _resultMsg to be 7 characters, Sunday first, where '1' marks a chosen day.
			// For example "0111110" gives "요일 : 월, 화, 수, 목, 금, ", and substring(0, len - 2) then
			// drops the trailing ", ".
			String[] Days = new String[]{"일", "월", "화", "수", "목", "금", "토"};

			String dayMsg = "요일 : ";

			// If the mask is not exactly 7 characters, setTexts is skipped, so the dialog keeps
			// the layout's own title and message text.
			if(_resultMsg.length() == Days.length) {
				for(int i = 0; i < Days.length; i++) {
					String str = "" + _resultMsg.charAt(i);
					if(str.equals("1")) {
						dayMsg += (Days[i] + ", ");
					}
				}
				int len = dayMsg.length();
				setTexts(activity, title, message, "요일링 설정이 완료되었습니다\n" + dayMsg.substring(0, len - 2), "");
			}

			setAction(activity, loading, actionByBtn, view, "확인");
			break;

			// 정상적으로 친구번호별링이 설정되었습니다.
		case DialogHelper.DLG_SINGLE_SUCCESS_SET_FRIEND_RING:
			// _resultMsg is expected to be a phone number, which Util.changeCtnToPhoneString turns
			// into display form.
			String friendMsg = "전화번호 : " + Util.changeCtnToPhoneString(_resultMsg);

			setTexts(activity, title, message, "친구번호별링 설정이 완료되었습니다\n" + friendMsg, "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;

			// 정상적으로 기념일링이 설정되었습니다.
		case DialogHelper.DLG_SINGLE_SUCCESS_SET_ANNIVERSARY_RING:
			// Splits a yyyyMMdd string at positions 4 and 6 into year, month and day, each
			// followed by its Korean unit. _resultMsg must be at least 6 characters.
			String annMsg = "날짜 : " + _resultMsg.substring(0, 4) + "년 " + _resultMsg.substring(4, 6) + "월 " + _resultMsg.substring(6) + "일";

			setTexts(activity, title, message, "기념일링 설정이 완료되었습니다\n" + annMsg, "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;
			// 선물하기가 완료되었습니다.
		case DialogHelper.DLG_SINGLE_SUCCESS_SENDGIFT:

			// _title comes from setSendGiftInfo and is put before the fixed completion text.
			setTexts(activity, title, message, _title + " 선물하기가 완료되었습니다", "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;
		case DialogHelper.DLG_SINGLE_FAIL_SENDGIFT:

			// Shows _title alone as the title, so the caller puts the failure message into _title
			// through setSendGiftInfo.
			setTexts(activity, title, message, _title, "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;
		case DialogHelper.DLG_SINGLE_WRONG_NUMBER:	// 전화번호 형식이 잘못되었습니다.

			setTexts(activity, title, message, "전화번호 형식이 잘못되었습니다" , "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;
		case DialogHelper.DLG_SINGLE_NULL_NUMBER:	// 입력된 전화번호가 없습니다
			setTexts(activity, title, message, "입력된 전화번호가 없습니다" , "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;
		case DialogHelper.DLG_SINGLE_WRONG_DATE_ANNIVERSARY:	// 현재 날짜보다 이전 날짜를 선택하실 수 없습니다. 

			setTexts(activity, title, message, "현재 날짜보다 이전 날짜를\n선택하실 수 없습니다" , "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;
		case DialogHelper.DLG_SINGLE_NOT_SELECT_DAY:	// 선택하신 요일이 없습니다.

			setTexts(activity, title, message, "선택하신 요일이 없습니다\n요일을 선택해 주세요", "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;
		case DialogHelper.DLG_SINGLE_ERROR_SAME_TIME:

			setTexts(activity, title, message, "동일한 시간대를\n설정하실 수 없습니다", "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;
		case DialogHelper.DLG_SINGLE_WRONG2_DATE_ANNIVERSARY:	// 1년 이내 날짜를 선택하실 수 있습니다.

			setTexts(activity, title, message, "현재 날짜로부터 1년 이내 날짜만 선택하실 수 있습니다" , "");
			
			setAction(activity, loading, actionByBtn, view, "확인");
			break;
		// Unlisted ids leave _dialog with no view and no button.
		default:
			break;
		}
		
		// The dialog itself is not stored in _dismissDialog, so dismissDialog cannot close it.
		_dialog.show();
	}
	
	// Title, Message setting 함수
	private void setTexts(Activity activity, TextView titleView, TextView msgView, String title, String message) {
		
		// A null or empty string hides the row with GONE, so the layout collapses it. Each dialog
		// inflates a fresh view, so no row needs to be made visible again.
		if(title == null || title.equals("")) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		if(message == null || message.equals("")) {
			msgView.setVisibility(View.GONE);
		} else {
			msgView.setText(message);
		}
	}

	/**
	 * Attaches the view and a positive button whose click matches actionByBtn. A value with no
	 * branch here, such as ACTION_AFTER_MYMUSIC_RING_SET, attaches neither, so the dialog shows
	 * without this layout.
	 */
	private void setAction(final Activity activity, final LoadingView loading, int actionByBtn, View view, String btnText) {
		
		if(actionByBtn == ACTION_DO_NOTHING) {

			_dialog.setView(view).setPositiveButton(btnText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		} else if(actionByBtn == ACTION_SENDGIFT) {

			_dialog.setView(view).setPositiveButton(btnText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// Confirming closes the whole activity that asked for this dialog, not just
					// the dialog.
					activity.finish();
				}
			});
		} else if(actionByBtn == ACTION_CALL_DLG_ANNIVERSARY) {
			
			_dialog.setView(view).setPositiveButton(btnText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Reopens the anniversary picker after a date error, so the user can choose
					// again. The three branches below do the same for the friend, day and time
					// pickers.
					DialogHelper.getInstance().showDialog(activity, loading, DLG_DOUBLE_SET_RING_ANNIVERSARY, BTN_TYPE_DOUBLE, CUSTOM_TYPE, ACTION_DO_NOTHING);

				}
			});
		} else if(actionByBtn == ACTION_CALL_DLG_FRIEND) {

			_dialog.setView(view).setPositiveButton(btnText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					DialogHelper.getInstance().showDialog(activity, loading, DLG_DOUBLE_SET_RING_FRIEND, BTN_TYPE_DOUBLE, CUSTOM_TYPE, ACTION_DO_NOTHING);
				}
			});
		} else if(actionByBtn == ACTION_CALL_DLG_DAY) {

			_dialog.setView(view).setPositiveButton(btnText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					DialogHelper.getInstance().showDialog(activity, loading, DLG_DOUBLE_SET_RING_DAY, BTN_TYPE_DOUBLE, CUSTOM_TYPE, ACTION_DO_NOTHING);
				}
			});
		} else if(actionByBtn == ACTION_CALL_DLG_TIME) {

			_dialog.setView(view).setPositiveButton(btnText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					DialogHelper.getInstance().showDialog(activity, loading, DLG_DOUBLE_SET_RING_TIME, BTN_TYPE_DOUBLE, CUSTOM_TYPE, ACTION_DO_NOTHING);
				}
			});
		} 
	}

	// btnType == BTN_TYPE_DOUBLE
	private void makeNormalDoubleBtnDialog(final Activity activity, final LoadingView loading, int dlgType) {

		// dlg_multiple has a title and eight message rows. Each case fills the rows it needs and
		// hides the rest with GONE. Some cases swap in a different layout and reassign the local
		// views.
		View view = View.inflate(activity, R.layout.dlg_multiple, null);

		TextView title = (TextView)view.findViewById(R.id.text_title_dlg_multiple);
		TextView message1 = (TextView)view.findViewById(R.id.text_message1_dlg_multiple);
		TextView message2 = (TextView)view.findViewById(R.id.text_message2_dlg_multiple);
		TextView message3 = (TextView)view.findViewById(R.id.text_message3_dlg_multiple);
		TextView message4 = (TextView)view.findViewById(R.id.text_message4_dlg_multiple);
		TextView message5 = (TextView)view.findViewById(R.id.text_message5_dlg_multiple);
		TextView message6 = (TextView)view.findViewById(R.id.text_message6_dlg_multiple);
		TextView message7 = (TextView)view.findViewById(R.id.text_message7_dlg_multiple);
		TextView message8 = (TextView)view.findViewById(R.id.text_message8_dlg_multiple);

		// Stays "확인" if dlgType matches no case. The dialog is still shown, using the unfilled
		// dlg_multiple layout.
		String positiveString = "확인";
		_dialog = new AlertDialog.Builder(activity);
		
		switch(dlgType) {
		// 링&벨 설정
		case DialogHelper.DLG_DOUBLE_SET_RINGBELL:
			title.setText("링&벨 설정");
			positiveString = "설정";

			// Both prices are needed. If either is missing, only the title is set and the
			// remaining rows show the layout's defaults. The fee row shows the sum, so unit prices
			// of 500 and 700 pass 1200 to Util.changeMoneyString.
			if(_priceInfo1 != null && _priceInfo2 != null) {
				int sumPrice = _priceInfo1.getUnitPrice() + _priceInfo2.getUnitPrice();

				message1.setVisibility(View.GONE);
				message2.setVisibility(View.GONE);
				message3.setText("- 곡명 : " + _title);
				message4.setText("- 종류 : " + _ringType + " & 벨소리");
				message5.setText("- 구간 : " + _section);
				// The size and sub-info rows come from the bell price (_priceInfo2), not the ring
				// price.
				message6.setText("- 용량 : " + _priceInfo2.getDownSize());
				message7.setText("- 정보료 : " + Util.changeMoneyString(sumPrice) + "원/VAT별도");
				message8.setSingleLine(false);	
				message8.setText(_priceInfo2.getSubInfo());
			}
			break;

			// 벨소리 설정
		case DialogHelper.DLG_DOUBLE_SET_BELL_JOIN_OK:
			title.setText("벨소리 설정");
			positiveString = "다운로드";

			if(_priceInfo1 != null) {
				message1.setText("- 곡명 : " + _title);
				message2.setText("- 구간 : " + _section);
				message3.setText("- 용량 : " + _priceInfo1.getDownSize());

				// Free items drop the fee row, and the one-shot flag is cleared so later dialogs
				// show prices again.
				if(_isZeroPrice) {
					message4.setVisibility(View.GONE);
					_isZeroPrice = false;
				} else {
					message4.setText("- 정보료 : " + Util.changeMoneyString(_priceInfo1.getUnitPrice()) + "원/VAT별도");
				}

				message5.setSingleLine(false);
				message5.setText(_priceInfo1.getSubInfo());
				message6.setVisibility(View.GONE);
				message7.setVisibility(View.GONE);
				message8.setVisibility(View.GONE);
			}
			break;
			
		case DialogHelper.DLG_DOUBLE_SET_BELL_JOIN_NO:
			
			// Uses the layout that has a join button and six message rows. message7 and message8
			// still point at rows in the discarded dlg_multiple view, so the GONE calls on them
			// below change nothing on screen.
			view = View.inflate(activity, R.layout.dlg_mp3_dwn_join_no, null);
			title = (TextView)view.findViewById(R.id.text_title_dlg_mp3dwn);
			message1 = (TextView)view.findViewById(R.id.text_message1_dlg_mp3dwn);
			message2 = (TextView)view.findViewById(R.id.text_message2_dlg_mp3dwn);
			message3 = (TextView)view.findViewById(R.id.text_message3_dlg_mp3dwn);
			message4 = (TextView)view.findViewById(R.id.text_message4_dlg_mp3dwn);
			message5 = (TextView)view.findViewById(R.id.text_message5_dlg_mp3dwn);
			message6 = (TextView)view.findViewById(R.id.text_message6_dlg_mp3dwn);
			title.setText("벨소리 설정");
			
			if(_priceInfo1 != null) {
				message1.setText("- 곡명 : " + _title);
				message2.setText("- 구간 : " + _section);
				message3.setText("- 용량 : " + _priceInfo1.getDownSize());

				if(_isZeroPrice) {
					message4.setVisibility(View.GONE);
					_isZeroPrice = false;
				} else {
					message4.setText("- 정보료 : " + Util.changeMoneyString(_priceInfo1.getUnitPrice()) + "원/VAT별도");
				}
				message5.setVisibility(View.GONE);
				message6.setVisibility(View.GONE);
				message7.setVisibility(View.GONE);
				message8.setVisibility(View.GONE);

			}
			
			// The join button starts the monthly-plan signup: it clears the pending MP3 request on
			// the LoadingView, opens MonthlyFreeJoinPage for a result with request code 1 and
			// closes this dialog. _dismissDialog is assigned by the show() at the end of this
			// method, before any click can happen.
			Button bellJoinBtn = (Button) view.findViewById(R.id.btn_fee_join_mp3dwn);
			bellJoinBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					loading.showLoadingClearMP3Request(null);
					Intent intent = new Intent(activity, MonthlyFreeJoinPage.class);
					intent.putExtra("Type", "Bell");		
					activity.startActivityForResult(intent, 1);

					dismissDialog();
				}
			});
			
			positiveString = "다운로드";
			break;
			
		case DialogHelper.DLG_DOUBLE_DOWNLOAD_MP3_JOIN_OK:

			title.setText("MP3 구매하기");
			positiveString = "다운로드";

			if(_priceInfo1 != null) {

				// The first two rows are centred and show the plan name and remaining download
				// count. The spacer view is made visible so they stand apart from the detail rows.
				message1.setText(_priceInfo1.getServiceName() + " 이용 중");		
				message1.setGravity(Gravity.CENTER_HORIZONTAL);

				TextView space = (TextView)view.findViewById(R.id.text_space_dlg_multiple);
				space.setVisibility(View.VISIBLE);

				message2.setText("(잔여건수 : " + _priceInfo1.getMP3RemainCnt() + "건)\n");
				message2.setGravity(Gravity.CENTER_HORIZONTAL);				

				// With remaining downloads, the dialog shows how many passes the purchase uses up.
				// With none, it shows the single purchase price and the sub-info instead.
				if(_priceInfo1.getMP3RemainCnt() > 0) {
					message3.setText("- 곡명 : " + _title);
					message4.setText("- 가수 : " + _artist);
					message5.setText("- 종류 : MP3");
					message6.setText("- 재생시간/용량 : " + _priceInfo1.getPlayTime() + "/" + _priceInfo1.getDownSize());

					// When getChargeDownYn is false, the track cannot be paid from the plan, so
					// row 7 explains this and row 8 shows the single purchase price.
					if(!_priceInfo1.getChargeDownYn()) {
						message7.setSingleLine(false);
						message7.setText("- 이용권 차감 : 월정액 차감이용 불가\n (권리자의 요청으로 개별 단건 구매만 가능합니다)");
						message8.setText("- 개별구매 : " + Util.changeMoneyString(_priceInfo1.getUnitPrice()) + "원/VAT별도");
					} else {
						// A paid track uses up one download from the plan, and a zero-price track
						// uses none.
						if(_priceInfo1.getUnitPrice() > 0) {
							message7.setText("- 이용권 차감 : 1곡");
						} else {
							message7.setText("- 이용권 차감 : 0곡");
						}

						message8.setVisibility(View.GONE);
					}
				} else {
					// 잔여건수가 없을 경우
					message3.setText("- 곡명 : " + _title);
					message4.setText("- 가수 : " + _artist);
					message5.setText("- 종류 : MP3");
					message6.setText("- 재생시간/용량 : " + _priceInfo1.getPlayTime() + "/" + _priceInfo1.getDownSize());
					message7.setText("- 개별구매 : " + Util.changeMoneyString(_priceInfo1.getUnitPrice()) + "원/VAT별도");
					message8.setSingleLine(false);
					message8.setText(_priceInfo1.getSubInfo());
				}
				
				// A zero-price item hides row 7 in both branches above, whether it held the
				// deduction line or the purchase price.
				if(_isZeroPrice) {
					message7.setVisibility(View.GONE);
					_isZeroPrice = false;
				}
			}

			break;

		case DialogHelper.DLG_DOUBLE_DOWNLOAD_MP3_JOIN_NO:
			// New locals title1 and message11 are used here, while the other message rows are
			// reassigned to the views of the join-no layout.
			view = View.inflate(activity, R.layout.dlg_mp3_dwn_join_no, null);
			TextView title1 = (TextView)view.findViewById(R.id.text_title_dlg_mp3dwn);
			TextView message11 = (TextView)view.findViewById(R.id.text_message1_dlg_mp3dwn);
			message2 = (TextView)view.findViewById(R.id.text_message2_dlg_mp3dwn);
			message3 = (TextView)view.findViewById(R.id.text_message3_dlg_mp3dwn);
			message4 = (TextView)view.findViewById(R.id.text_message4_dlg_mp3dwn);
			message5 = (TextView)view.findViewById(R.id.text_message5_dlg_mp3dwn);
			message6 = (TextView)view.findViewById(R.id.text_message6_dlg_mp3dwn);
			title1.setText("MP3 구매하기");

			// Same flow as the bell join button, except that "Mp3" is passed as the Type extra to
			// MonthlyFreeJoinPage.
			Button joinBtn = (Button) view.findViewById(R.id.btn_fee_join_mp3dwn);
			joinBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					loading.showLoadingClearMP3Request(null);
					Intent intent = new Intent(activity, MonthlyFreeJoinPage.class);
					intent.putExtra("Type", "Mp3");
					activity.startActivityForResult(intent, 1);
					dismissDialog();
				}
			});

			// Rows 1 to 4 describe the track. Row 5 is the price, hidden for zero-price items, and
			// row 6 is the multi-line sub-info.
			if(_priceInfo1 != null) {

				message11.setText("- 곡명 : " + _title);
				message2.setText("- 가수 : " + _artist);
				message3.setText("- 종류 : MP3");
				message4.setText("- 재생시간/용량 : " + _priceInfo1.getPlayTime() + "/" + _priceInfo1.getDownSize());

				if(_isZeroPrice) {
					message5.setVisibility(View.GONE);
					_isZeroPrice = false;
				} else {
					message5.setText("- 개별구매 : " + Util.changeMoneyString(_priceInfo1.getUnitPrice()) + "원/VAT별도");
				}

				message6.setSingleLine(false);
				message6.setText(_priceInfo1.getSubInfo());
			}

			positiveString = "다운로드";
			break;

		// Shows _ringType and _section, so setRingProductsInfo must come first.
		case DialogHelper.DLG_DOUBLE_SET_RING_DEFAULT:
			title.setText("필링 설정");
			positiveString = "기본링 설정";

			if(_priceInfo1 != null) {
				message1.setText("- 곡명 : " + _title);
				message2.setText("- 종류 : " + _ringType);
				message3.setText("- 구간 : " + _section);

				if(_isZeroPrice) {
					message4.setVisibility(View.GONE);
					_isZeroPrice = false;
				} else {
					message4.setText("- 정보료 : " + Util.changeMoneyString(_priceInfo1.getUnitPrice()) + "원/VAT별도");
				}

				message5.setSingleLine(false);
				message5.setText(_priceInfo1.getSubInfo());
				message6.setVisibility(View.GONE);
				message7.setVisibility(View.GONE);
				message8.setVisibility(View.GONE);
			}

			break;
			
		// Row 5 holds a fixed VoLTE notice in place of the price info's sub-info text.
		case DialogHelper.DLG_DOUBLE_SET_RINGFORME:
			
			title.setText("링포미 설정");
			positiveString = "설정하기";

			if(_priceInfo1 != null) {
				message1.setText("- 곡명 : " + _title);
				message2.setText("- 구간 : " + _section);
				message3.setText("- 용량 : " + _priceInfo1.getDownSize());

				if(_isZeroPrice) {
					message4.setVisibility(View.GONE);
					_isZeroPrice = false;
				} else {
					message4.setText("- 정보료 : " + Util.changeMoneyString(_priceInfo1.getUnitPrice()) + "원/VAT별도");
				}

				message5.setSingleLine(false);
				message5.setText("※ 링포미는 VoLTE전용서비스로 VoLTE고객간의 통화시에만 재생되며 수신자에게 통화연결음이 설정되어 있을경우 링포미 설정음은 재생되지 않습니다");
				message6.setVisibility(View.GONE);
				message7.setVisibility(View.GONE);
				message8.setVisibility(View.GONE);
			}

			break;	
			
		// Swaps in the simple title-and-message layout, filled from setSendGiftInfo. _priceInfo1
		// is not used here.
		case DialogHelper.DLG_DOUBLE_GIFT_OTHER : 
			
			view = View.inflate(activity, R.layout.dlg_simple, null);
			title = (TextView) view.findViewById(R.id.text_title_dlg_simple);
			message1 = (TextView) view.findViewById(R.id.text_message_dlg_simple);

			title.setText(_title);
			message1.setText(_otherGiftGuide);

			positiveString = "선물";
			break;			
			
		// Same rows as DLG_DOUBLE_DOWNLOAD_MP3_PRICE_CHANGED below. Only the button text differs:
		// "선물하기" here, "다운로드" there.
		case DialogHelper.DLG_DOUBLE_GIFT_MP3_PRICE_CHANGED : 
			title.setText("MP3 가격 변경 안내");
			
			if(_priceInfo1 != null) {

				message1.setText("MP3 가격 다변화 정책에 따라, 해당 곡의 가격이 변경 되었습니다\n");			
				message2.setText("실제 과금 되는 금액은 아래와 같으니, 다시 한 번 확인 하신 후 구매 해주세요\n");
						
				message3.setText("- 곡명 : " + _title);
				message4.setText("- 가수 : " + _artist);
				message5.setText("- 종류 : MP3");
				message6.setText("- 재생시간/용량 : " + _priceInfo1.getPlayTime() + "/" +_priceInfo1.getDownSize());
				message7.setText("- 개별구매 : " + Util.changeMoneyString(_priceInfo1.getUnitPrice()) + "원/VAT별도");
				
				// The two notice rows must wrap, because each one ends with a newline and is
				// longer than one line.
				message1.setSingleLine(false);
				message2.setSingleLine(false);
				
				if(_isZeroPrice) {
					message7.setVisibility(View.GONE);
					_isZeroPrice = false;
				} 

				message8.setVisibility(View.GONE);							
			}
			
			
			positiveString = "선물하기";						
			break;

		case DialogHelper.DLG_DOUBLE_DOWNLOAD_MP3_PRICE_CHANGED : 
			title.setText("MP3 가격 변경 안내");
			
			if(_priceInfo1 != null) {

				message1.setText("MP3 가격 다변화 정책에 따라, 해당 곡의 가격이 변경 되었습니다\n");			
				message2.setText("실제 과금 되는 금액은 아래와 같으니, 다시 한 번 확인 하신 후 구매 해주세요\n");
						
				message3.setText("- 곡명 : " + _title);
				message4.setText("- 가수 : " + _artist);
				message5.setText("- 종류 : MP3");
				message6.setText("- 재생시간/용량 : " + _priceInfo1.getPlayTime() + "/" +_priceInfo1.getDownSize());
				message7.setText("- 개별구매 : " + Util.changeMoneyString(_priceInfo1.getUnitPrice()) + "원/VAT별도");
				
				message1.setSingleLine(false);
				message2.setSingleLine(false);
				
				if(_isZeroPrice) {
					message7.setVisibility(View.GONE);
					_isZeroPrice = false;
				} 

				message8.setVisibility(View.GONE);							
			}
			
			
			positiveString = "다운로드";						
			break;
		}
		// In every case, the positive button hands off to the LoadingView with null data. The
		// caller's LoadingView then carries out the purchase or setting request.
		_dialog.setView(view).setPositiveButton(positiveString, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				loading.showLoadingForDataRequest(null);
			}
		});

		_dialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// Kept so that a join button inside this dialog can close it through dismissDialog.
		_dismissDialog = _dialog.show();
	}
	/**
	 * Needs a dialog shown earlier by a builder that assigns _dismissDialog, otherwise
	 * _dismissDialog is null. In this class it is only called from the join-button listeners.
	 */
	private void dismissDialog() {
		_dismissDialog.dismiss();
	}

	/**
	 * The time and anniversary cases build their own picker layouts on _dialog. The day and friend
	 * cases hand off to separate dialog classes. Every case reads _priceInfo1 without a null
	 * check.
	 */
	private void makeCustomDoubleBtnDialog(final Activity activity, final LoadingView loading, int dlgType) {

		_dialog = new AlertDialog.Builder(activity);

		View view = null;

		switch(dlgType) {
		case DialogHelper.DLG_DOUBLE_SET_RING_TIME:	// 시간대링 설정 Dialog
			view = View.inflate(activity, R.layout.dlg_time_ring, null);

			final LinearLayout firstLayout = (LinearLayout) view.findViewById(R.id.layout_first_time_ring);
			final LinearLayout lastLayout = (LinearLayout) view.findViewById(R.id.layout_last_time_ring);	
			TextView textPrice1 = (TextView) view.findViewById(R.id.text_price_time_ring);
			// The fee shown is the unit price of _priceInfo1 for the ring being set.
			textPrice1.setText("정보료 : " + Util.changeMoneyString(_priceInfo1.getUnitPrice()) + "원/VAT별도");

			// Both pickers open at the current local hour, so pressing confirm without changing
			// them triggers the same-hour error.
			Date date = new Date();
			final int hour = date.getHours();
			final TimePicker firstTimePicker = new TimePicker(activity); 
			final TimePicker lastTimePicker = new TimePicker(activity); 

			firstTimePicker.setIs24HourView(true);
			lastTimePicker.setIs24HourView(true);

			firstTimePicker.setCurrentHour(hour);
			lastTimePicker.setCurrentHour(hour);

			// Hide the picker's second field; where it sits depends on the picker's internal layout
			if (Button.class.equals(((ViewGroup)firstTimePicker.getChildAt(0)).getChildAt(1).getClass())) {
				((ViewGroup)((ViewGroup)firstTimePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
				((ViewGroup)((ViewGroup)lastTimePicker.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
			} else if(LinearLayout.class.equals(((ViewGroup)firstTimePicker.getChildAt(0)).getChildAt(1).getClass())) {
				((ViewGroup)((ViewGroup)firstTimePicker.getChildAt(0)).getChildAt(1)).getChildAt(1).setVisibility(View.GONE);
				((ViewGroup)((ViewGroup)lastTimePicker.getChildAt(0)).getChildAt(1)).getChildAt(1).setVisibility(View.GONE);
			} else {
				((ViewGroup)firstTimePicker.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
				((ViewGroup)lastTimePicker.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
			}

			// The pickers are created in code rather than inflated, so they are placed into the
			// layout's two placeholder containers here.
			firstLayout.addView(firstTimePicker);
			lastLayout.addView(lastTimePicker);

			_dialog.setView(view).setPositiveButton("시간대링 설정", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Clearing focus commits any hour the user typed into a picker's text field
					// before getCurrentHour reads it.
					firstTimePicker.clearFocus();
					lastTimePicker.clearFocus();

					// Pads single-digit hours to two digits, so 9 and 18 give "09" and "18". The
					// result "0918" then has the fixed width that DLG_SINGLE_SUCCESS_SET_TIME_RING
					// parses with substring(0, 2).
					String firstTime = null;
					if(firstTimePicker.getCurrentHour().intValue() >= 10) {
						firstTime = "" + firstTimePicker.getCurrentHour();
					} else {
						firstTime = "0" + firstTimePicker.getCurrentHour();
					}

					String lastTime = null;
					if(lastTimePicker.getCurrentHour().intValue() >= 10) {
						lastTime = "" + lastTimePicker.getCurrentHour();
					} else {
						lastTime = "0" + lastTimePicker.getCurrentHour();
					}
					_resultMsg = firstTime + lastTime;
					BRLog.log(1, TAG, firstTime);
					BRLog.log(1, TAG, lastTime);
					BRLog.log(1, TAG, _resultMsg);

					// Equal start and end hours are rejected. The error dialog carries
					// ACTION_CALL_DLG_TIME, so its confirm button opens a new time picker.
					if(firstTime.equals(lastTime)) {
						BRLog.log(1, TAG, "같은 시간대는 설정하실 수 없습니다");
						DialogHelper.getInstance().showDialog(activity, loading, DLG_SINGLE_ERROR_SAME_TIME, BTN_TYPE_SINGLE, NORMAL_TYPE, ACTION_CALL_DLG_TIME);
					} else {
						// The 4-digit hour pair is passed to the LoadingView as request data.
						loading.showLoadingForDataRequest(_resultMsg);
					}
					
				}
			});

			_dialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			_dismissDialog = _dialog.show();
			break;
		case DialogHelper.DLG_DOUBLE_SET_RING_DAY:	// 요일링 설정 Dialog
			// The day picker is a separate dialog class that gets the LoadingView and the unit
			// price. It does not use _dialog.
			DlgDayRing dlgDayRing = new DlgDayRing(activity, loading, _priceInfo1.getUnitPrice());
			dlgDayRing.show();

			break;
		case DialogHelper.DLG_DOUBLE_SET_RING_FRIEND:	// 친구번호별링 설정 Dialog
			// DlgFriendRing is reused through its own getInstance, so init must run before each
			// show to bind the current activity, loading view and price.
			DlgFriendRing dlgFriendRing = DlgFriendRing.getInstance(); 
			dlgFriendRing.init(activity, loading, _priceInfo1.getUnitPrice());
			dlgFriendRing.show();

			break;
		case DialogHelper.DLG_DOUBLE_SET_RING_ANNIVERSARY:	// 기념일링 설정 Dialog
			view = View.inflate(activity, R.layout.dlg_anniversary_ring, null);

			final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker_anniversary_ring);

			// Read before the user can change anything, so this is the picker's starting date.
			// Util.changeDateString must return only digits, or Integer.valueOf throws.
			final int curDate = Integer.valueOf(Util.changeDateString(
					datePicker.getYear(), 
					datePicker.getMonth() + 1,
					datePicker.getDayOfMonth()));
			BRLog.log(1, TAG, "현재 날짜 " + curDate);

			TextView textPrice2 = (TextView) view.findViewById(R.id.text_price_anniversary_ring);
			textPrice2.setText("정보료 : " + Util.changeMoneyString(_priceInfo1.getUnitPrice()) + "원/VAT별도");


			_dialog.setView(view).setPositiveButton("기념일링 설정", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					datePicker.clearFocus();

					// DatePicker months run from 0 to 11, hence the +1. The string is stored in
					// _resultMsg and becomes the request data.
					_resultMsg = Util.changeDateString(
							datePicker.getYear(), 
							datePicker.getMonth() + 1,
							datePicker.getDayOfMonth());

					BRLog.log(1, TAG, _resultMsg);

					int selDate = Integer.valueOf(_resultMsg);

					// yyyyMMdd numbers compare in calendar order, so a plain integer comparison
					// rejects past dates. Both error dialogs use ACTION_CALL_DLG_ANNIVERSARY to
					// reopen the picker.
					if(selDate < curDate) {
						BRLog.log(1, TAG, "이전 날짜는 선택하실 수 없습니다");
						DialogHelper.getInstance().showDialog(activity, loading, DLG_SINGLE_WRONG_DATE_ANNIVERSARY, BTN_TYPE_SINGLE, NORMAL_TYPE, ACTION_CALL_DLG_ANNIVERSARY);
					} else {
						// yyyyMMdd + 10000 : 1년 후 날짜
						if(curDate + 10000 < selDate) {
							BRLog.log(1, TAG, "현재 날짜로부터 1년 이내 날짜만 선택하실 수 있습니다");
							DialogHelper.getInstance().showDialog(activity, loading, DLG_SINGLE_WRONG2_DATE_ANNIVERSARY, BTN_TYPE_SINGLE, NORMAL_TYPE, ACTION_CALL_DLG_ANNIVERSARY);
						} else {
							BRLog.log(1, TAG, "올바른 날짜를 선택하셨습니다");
							// A date from the starting date up to one year later is passed to the
							// LoadingView as the request data.
							loading.showLoadingForDataRequest(_resultMsg);							
						}

					}
				}
			});
			_dialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			// Stored so that dismissDialog can close the picker.
			_dismissDialog = _dialog.show();

			break;
		}
	}


	/**
	 * Uses a local builder and the titled dlg_simple layout, so it does not replace the shared
	 * _dialog or _dismissDialog.
	 */
	public void showAlertDialog(Context context, String title, String message) {

		AlertDialog.Builder dlg = new AlertDialog.Builder(context);
		
		View view = getTitleDlgView(context, title, message);
		
		dlg.setView(view)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}
}
