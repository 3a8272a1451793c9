/*
 * Drives a music chart screen that shows one of several song lists (a top chart, latest songs, a
 * genre list with paged genre songs, or an event list), chosen by the _callView string. It also
 * opens an inline player over a tapped row and runs bell, ring and MP3 purchase or download steps
 * plus the main-popup event agreement. Each list change sets _callView, drops the adapters and
 * asks the loading view for a list request. loadingListRequest then fills an adapter and
 * loadingListUpdateUI binds it, both branching on the same _callView. Player taps run
 * preparePlayer, loadingPlayer and loadingPlayerUpdateUI, while purchase steps move _callPopupView
 * between loadingDataRequest and loadingDataUpdateUI, sharing _musicInfo and the product lists.
 */
package com.obtevex.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevex.R;
import com.obtevex.common.info.BellAndRingInfo;
import com.obtevex.common.info.MusicListInfo;
import com.obtevex.common.info.ProductInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultBooleanInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultEventInfo;
import com.obtevex.common.info.result.ResultGenreListInfo;
import com.obtevex.common.info.result.ResultMusicListInfo;
import com.obtevex.common.info.result.ResultProductInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.common.network.helper.HeadSetStateReceiver;
import com.obtevex.common.network.helper.NetWorkStatusReceiver;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.helper.MusicPlayerHelper;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.list.adapter.DefaultListAdapter;
import com.obtevex.component.list.adapter.MusicListAdapter;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.component.ui.LoopingHorizontalScrollView;
import com.obtevex.component.ui.QuickMusicPlayerView;
import com.obtevex.config.BRLog;
import com.obtevex.config.DisplayConfig;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.SharedPreferencesManage;
import com.obtevex.config.Util;

import java.util.ArrayList;

/**
 * MP3 , 벨소리를 제공하는 페이지 <BR>
 * 최신곡 차트 와 최신곡을 보여주는 화면 <BR>
 * 하단에 플레이어를 표현하는 화면
 * 
 */
public class Top100Page extends AdapterPage implements GestureDetector.OnGestureListener {
    /**
     * Request code for the screens started after event agreement; onActivityResult restores the
     * page and hides the popup for it, but only when the result code is neither 101010 nor 202020,
     * which are checked first.
     */
    static final int CALLED_MAIN_POPUP = 9999;
    /**
     * Bell, ring and long-ring product lists for the song in _musicInfo; loadingPlayer resets all
     * three to null and refills them, and a failed product request leaves its list null.
     */
    private ArrayList<BellAndRingInfo> _bellInfoList;
    private ArrayList<BellAndRingInfo> _ringInfoList;
    private ArrayList<BellAndRingInfo> _longRingInfoList;
    /**
     * _rbBellInfo and _rbRingInfo are the matching pair chosen in the SET_RINGBELL step and reused
     * by DLG_RINGBELL and DLG_RINGBELL2; _rRingInfo is chosen in SET_RING and reused by DLG_RING,
     * so each check step must run before its download step.
     */
    private BellAndRingInfo _rbBellInfo, _rbRingInfo, _rRingInfo;
    /**
     * Song whose row last opened the player; every purchase and download branch of
     * loadingDataRequest reads its cmid and title.
     */
    private MusicListInfo _musicInfo;

    ImageView _gnb_page_name;
    TextView _genre_SubTitle;
    LinearLayout _footer;
    /**
     * _callPopupView names the current purchase or event step; loadingDataRequest runs it, and
     * loadingDataUpdateUI moves it on to the next step.
     */
    String _callPopupView = "";
    /**
     * _callView selects which list is requested and bound: Top100List, LatestList, GenreList,
     * GenreListDepth2 or EVENT.
     */
    String _callView = "";
    /**
     * Item count sent only with the latest-songs request; the top chart request always asks for
     * 100.
     */
    int _listCount = 100;
    GestureDetector gesture;

    protected SimpleList _list;
    ArrayList<MusicListInfo> musicInfoList;
    MusicListAdapter _musicListAdapter;
    DefaultListAdapter _defaultListAdapter;

    /**
     * False only on the event screen; it decides whether loadingListRequest downloads a banner
     * bitmap and whether the back key exits at once or needs a second press.
     */
    boolean _bottomBanner = true;
    FrameLayout _banner;
    /**
     * Event banner bitmap, taken from the EVENTBANNER extra or downloaded in loadingListRequest
     * when that extra is absent.
     */
    Bitmap _bannerDrawable;
    private LoadingView _loadingView;
    private QuickMusicPlayerView _mplayerLayout;

    ImageButton _bannerCloseBut;
    /**
     * 1-based page of genre songs; the footer click raises it before a request, and a failed
     * request lowers it again, never below 1.
     */
    int _pageCount = 1;

    String _listCode;
    Context _con;
    /**
     * Holds a later page of genre songs between genreListDepth2Data and genreListDepth2Update;
     * setMenuSelect and the back key reset it to null.
     */
    ArrayList<MusicListInfo> _listTemp;
    ViewGroup _eventPopupView;
    ImageView _topbanner, _eventImgView;
    Button _eventOk, _eventCancel;
    /**
     * Mirrors the popup check button and decides whether saveSeq stores the popup sequence; it
     * starts true to match the checked image set in initEventPopupResources.
     */
    boolean _isChecked = true;
    /**
     * Popup type, sequence and event code come from intent extras read in initEventPopupResources;
     * _eventBannerUrlFromLoad is filled only when event agreement fetches the event info.
     */
    String _mainPopupType = "", _seq = "", _eventCodeFromLoad = "", _eventBannerUrlFromLoad = "", _eventCode;

    Toast EndToast;
    /**
     * Blocks a second preparePlayer while a player load is pending; preparePlayer clears it and
     * loadingPlayerUpdateUI sets it again whatever the result.
     */
    boolean _lock = true;

    /**
     * Row that currently holds the player, or -1 before any tap; hidePlayer uses it to refresh
     * that row.
     */
    int _position = -1;

    /**
     * Keeps the last pause or release task started in onPause.
     */
    AdapterPage.MediaPauseTask _bitmapTask = null;

    /**
     * Row taps are ignored while the side menu is open; a tap on the last row when a footer exists
     * only refreshes the list, and any other tap opens the player through a post, so preparePlayer
     * runs after the current click has been handled.
     */
    private AdapterView.OnItemClickListener _playerListener = new AdapterView.OnItemClickListener() {
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
	    if (!Top100Page.this.menuOpenState) {
		if (_list.getFooterViewsCount() > 0 && position == _list.getCount() - 1) {
		    ((SimpleList) parent).notifyDataSetChanged();
		} else {
		    _list.post(new Runnable() {
			public void run() {
			    preparePlayer(parent, view, position);
			}
		    });
		}
	    }
	}
    };

    /**
     * Shows the tapped genre name as the subtitle and loads that genre's songs, using the code at
     * the same index in the adapter's code list.
     */
    private AdapterView.OnItemClickListener _genreDepth2Listener = new AdapterView.OnItemClickListener() {
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    _genre_SubTitle.setText(_defaultListAdapter.getItem(position));
	    showGenreListDepth2(_defaultListAdapter._itemsCode.get(position));
	}
    };

    /**
     * Layout params of the given width that fill the parent's height.
     */
    public RelativeLayout.LayoutParams getLay(int x) {
	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(x, RelativeLayout.LayoutParams.FILL_PARENT);
	return params;
    }

    /**
     * Shared views are set up first, then the code branches: EVENT hides the menu and bottom
     * banner and loads the event list at once, while every other call view sets up the footer,
     * bottom banner and starting list and creates the gesture detector. The main popup is handled
     * last.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	TAG = "Top100Page";
	BRLog.log(1, TAG, "onCreate");
	setContentView(R.layout.page_top100);

	_con = this;
	// Created up front so the back key can show it; onKeyDown builds a new one only if this is
	// null.
	EndToast = Toast.makeText(_con, "\u201c\ub4a4\ub85c\u201d\ub97c \ud55c\ubc88 \ub354 \ub204\ub974\uba74 \uc885\ub8cc\ub429\ub2c8\ub2e4", Toast.LENGTH_SHORT);

	SharedPreferencesManage.bannerCheckOut(_con);
	DisplayConfig.getDisplayConfig(this);
	_loadingView = (LoadingView) findViewById(R.id.view_loading_top100);
	_loadingView.setListener(this);
	_mplayerLayout = (QuickMusicPlayerView) findViewById(R.id.layout_music_player_top100);
	// The loading view is handed to both the player view and its container so either can show or
	// hide it.
	_mplayerLayout.getMPlayerView().setLoadingView(_loadingView);
	_mplayerLayout.setLoadingView(_loadingView);
	// Must run before either branch below, since both use _list.
	registerListTouchEvent();

	_banner = (FrameLayout) findViewById(R.id.banner_view);
	_eventBannerImg = (LoopingHorizontalScrollView) findViewById(R.id.banner_img_scrollview);
	// A missing CallView extra falls back to the top chart.
	_callView = getIntent().getStringExtra("CallView");
	if (_callView == null) {
	    _callView = "Top100List";
	}

	if ("EVENT".equals(_callView)) {
	    _bottomBanner = false;
	    setTitleMenu(false);
	    _eventCode = getIntent().getStringExtra("EVENTCODE");
	    _topbanner = (ImageView) findViewById(R.id.banner_view_row);

	    // A banner passed as a bitmap extra is shown at once; without it loadingListRequest
	    // downloads one and loadingListUpdateUI sets it.
	    if (getIntent().getParcelableExtra("EVENTBANNER") != null) {
		_bannerDrawable = (Bitmap) getIntent().getParcelableExtra("EVENTBANNER");
		_topbanner.setBackgroundDrawable(new BitmapDrawable(_bannerDrawable));
	    }

	    findViewById(R.id.event_top_banner).setVisibility(View.VISIBLE);
	    _banner.setVisibility(View.GONE);

	    // A null parameter is enough because loadingListRequest reads _callView, which is EVENT
	    // here.
	    _loadingView.showLoadingForListRequest(null);
	} else {
	    _bottomBanner = true;
	    setTitleMenu(true);
	    // The loading view is stretched to the width value held by the parent page.
	    RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) _loadingView.getLayoutParams();
	    rel.width = width;
	    _loadingView.setLayoutParams(rel);

	    _gnb_page_name = (ImageView) findViewById(R.id.gnb_page_name);
	    _genre_SubTitle = (TextView) findViewById(R.id.genreTitle);
	    // Footer row that loads the next genre page; it is added to the list only in the
	    // first-page branch of genreListDepth2Update.
	    _footer = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer, null, false);
	    _footer.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		    if (_mplayerLayout.getVisibility() == View.VISIBLE) {
			hidePlayer();
		    }
		    // The page is raised before the request so genreListDepth2Data asks for it; that
		    // method lowers it again if the request fails.
		    _pageCount += 1;
		    _loadingView.showLoadingForListRequest(_listCode);

		};
	    });

	    // 기본
	    if (!Util.bannerView) {// 베너를 띄어 줘야하는지 판별하는 구문(mainpage 에서 설정)
		_banner.setVisibility(View.GONE);
	    } else {
		// Banner setup only runs when Util.bannerView is set; otherwise the banner stays hidden
		// and none of its listeners exist.
		_eventBannerImg.initEventList(); // 이벤트 베너용 세팅
		_eventBannerImg.setHorizontalScrollBarEnabled(false); // 좌우 스크롤 바 없애기

		_eventBannerImg.setClickEvent(new View.OnClickListener() {
		    public void onClick(View v) {
			// With the player open any banner tap only closes the player; otherwise the tapped
			// view's tag holds the event code, and a view without a tag does nothing.
			if (_mplayerLayout.getVisibility() == View.VISIBLE) {
			    hidePlayer();
			} else {
			    String code = (String) v.getTag();
			    if (code != null) {
				// Receivers are released before leaving; onResume registers new ones only when the
				// receiver fields are null.
				releseReceiver();
				Intent _intent_event = new Intent(Top100Page.this, EventListPage.class);
				_intent_event.putExtra("eventCode", code);
				startActivityForResult(_intent_event, 0x00);
			    }
			}

		    }
		});
		_bannerCloseBut = (ImageButton) findViewById(R.id.banner_closeBut);
		_bannerCloseBut.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {

			if (_mplayerLayout.getVisibility() == View.VISIBLE) {
			    hidePlayer();
			} else {
			    // Stores the closed state so the banner stays hidden; the exit path of onKeyDown
			    // stores true again.
			    SharedPreferencesManage.bannerCheckPut(_con, false);
			    _banner.setVisibility(View.GONE);
			    _eventBannerImg.closeEvent();
			}
		    }
		});
	    }

	    // ListCode
	    _listCode = getIntent().getStringExtra("ListCode");

	    // A non-empty ListCode opens that genre's songs directly, and setMenuSelect is not called
	    // on this path.
	    if (_listCode != null && _listCode.length() > 0) {
		_callView = "GenreListDepth2";

		_loadingView.showLoadingForListRequest(_listCode);
	    } else {
		setMenuSelect(_callView);
		// FIRST means the list came inside the intent as Count serializable extras keyed "0" to
		// Count-1, so it is bound without any request; for example Count 3 reads "0", "1" and "2",
		// and a Count of 0 leaves the list empty.
		if ("TRUE".equals(getIntent().getStringExtra("FIRST"))) {
		    int lount = getIntent().getIntExtra("Count", 0);
		    if (lount > 0) {
			ArrayList<MusicListInfo> loadinglist = new ArrayList<MusicListInfo>();
			for (int i = 0; i < lount; i++) {
			    loadinglist.add((MusicListInfo) getIntent().getSerializableExtra("" + i));
			}
			_musicListAdapter = new MusicListAdapter(_con, R.layout.row_song_top100_info, loadinglist);

			_list.setOnItemClickListener(_playerListener);
			_list.setListAdapter(_musicListAdapter);

			_list.setTag(_callView);
			ArrayList<MusicListInfo> temp = (ArrayList<MusicListInfo>) _musicListAdapter.getAllItems();
			for (int i = 0; i < temp.size(); i++) {
			    _list.createimg(temp.get(i), i, true);
			}
		    }
		} else if ("TRUE".equals(getIntent().getStringExtra("SECONDE"))) {
		    // SECONDE and the default case both request the list named by _callView.
		    _loadingView.showLoadingForListRequest(null);

		} else { // 초기화면 탑100 띄움
		    _loadingView.showLoadingForListRequest(null);
		}
	    }

	    // Only this branch creates the detector, so on the event screen dispatchTouchEvent and the
	    // menu key skip their gesture handling.
	    gesture = new GestureDetector(this);
	}

	// Must run before the check below, because it reads _mainPopupType from the intent.
	initEventPopupResources();

	// The flag is stored before the popup appears, so it shows at most once while the flag stays
	// set; INFO uses a dialog and every other type the full-screen event popup, with NOTI losing
	// its OK button.
	if ("Top100List".equals(_callView) && !SharedPreferencesManage.isShowedDlg(this) && _mainPopupType != null) {
	    SharedPreferencesManage.setStateShowedDlg(this, true);
	    if ("INFO".equals(_mainPopupType)) {
		showPopupNotiInfo();
	    } else {
		showPopupEvent();
		if ("NOTI".equals(_mainPopupType)) {
		    _eventOk.setVisibility(View.GONE);
		}
	    }
	}
    }

    /**
     * Reads the popup extras and wires the popup controls. OK saves the sequence and, for EVENT,
     * asks for agreement first, while other types go straight to the AgreeEvent_NoResult data
     * request; Cancel saves the sequence and restores the page.
     */
    private void initEventPopupResources() {
	_eventPopupView = (ViewGroup) findViewById(R.id.view_event_popup);
	RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) _eventPopupView.getLayoutParams();
	rel.width = width;
	_eventPopupView.setLayoutParams(rel);
	_eventImgView = (ImageView) findViewById(R.id.img_event_popup);

	_eventOk = (Button) findViewById(R.id.btn_ok_event_popup);
	_mainPopupType = getIntent().getStringExtra("MainPopupType");
	_eventCodeFromLoad = getIntent().getStringExtra("EventCodeFromLoad");
	_seq = getIntent().getStringExtra("SEQ");

	if ("EVENT".equals(_mainPopupType)) {
	    String str = _eventOk.getText().toString();
	    SpannableStringBuilder sp = new SpannableStringBuilder(str);
	    // Colors the first three characters of the button's own text, so that text must be at
	    // least three characters long or setSpan throws.
	    sp.setSpan(new ForegroundColorSpan(0xFFFDC115), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    _eventOk.setText(sp);
	} else {
	    // Types other than EVENT get a replaced label with the whole text colored.
	    _eventOk.setText("\ub2e4\uc6b4\ubc1b\uae30");
	    _eventOk.setTextColor(0xFFFDC115);
	}
	_eventOk.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		// The sequence is saved before either branch, so it is stored even if the agreement later
		// fails or is refused.
		saveSeq();
		if ("EVENT".equals(_mainPopupType)) {
		    _callPopupView = "AgreeEvent";
		    showPopupAgreeInfo();
		} else {
		    _callPopupView = "AgreeEvent_NoResult";
		    _loadingView.showLoadingForDataRequest(null);
		}
	    }
	});
	_eventCancel = (Button) findViewById(R.id.btn_cancel_event_popup);
	_eventCancel.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		saveSeq();
		setVisibleTop100Page(View.VISIBLE);
		_eventPopupView.setVisibility(View.GONE);
	    }
	});
	// Starts checked to match _isChecked; each click flips both the image and the flag.
	final ImageButton checkButton = (ImageButton) findViewById(R.id.check_allow);
	checkButton.setFocusable(true);
	checkButton.setImageResource(R.drawable.check_focused);
	checkButton.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		if (_isChecked) {
		    _isChecked = false;
		    checkButton.setImageResource(R.drawable.check_nomal_pressed);
		} else {
		    _isChecked = true;
		    checkButton.setImageResource(R.drawable.check_focused);
		}
	    }
	});
    }

    /**
     * Shows a dialog only when both SEQ and TNOTI extras are non-empty; confirming or backing out
     * with the box still checked stores the sequence under INFO.
     */
    private void showPopupNotiInfo() {
	String seq = getIntent().getStringExtra("SEQ");
	final String textNoti = getIntent().getStringExtra("TNOTI");
	if (seq != null && seq.length() > 0) {
	    if (textNoti != null && textNoti.length() > 0) {

		ViewGroup notiDlgView = (ViewGroup) View.inflate(Top100Page.this, R.layout.dlg_network, null);
		TextView textView = (TextView) notiDlgView.findViewById(R.id.text_dlg_network);
		textView.setText(textNoti);
		final CheckBox checkDlg = (CheckBox) notiDlgView.findViewById(R.id.checkbox_never_showdlg);
		// Starting checked means the sequence is stored on dismiss unless the box is cleared.
		checkDlg.setChecked(true);

		final String sq = seq;
		new AlertDialog.Builder(this).setTitle("\uc54c\ub9bc").setView(notiDlgView).setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {

		    public void onClick(DialogInterface dialog, int which) {
			if (checkDlg.isChecked()) {
			    SharedPreferencesManage.setMainPopupSeqPut(_con, "INFO", sq);
			}
		    }
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {

		    public void onCancel(DialogInterface dialog) {// Back key
			if (checkDlg.isChecked()) {
			    SharedPreferencesManage.setMainPopupSeqPut(_con, "INFO", sq);
			}
		    }
		}).show();
	    }
	}
    }

    /**
     * Agreeing starts a data request that runs the AgreeEvent step set by the OK handler; refusing
     * does nothing, so the event popup stays on screen.
     */
    private void showPopupAgreeInfo() {
	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	String eventGuideMsg = getIntent().getStringExtra("GuideMsg");
	View view = DialogHelper.getInstance().getDlgView(this, eventGuideMsg);
	dialog.setView(view);

	dialog.setPositiveButton("\ub3d9\uc758\ud568", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int which) {
		_loadingView.showLoadingForDataRequest(null);
	    }
	});

	dialog.setNegativeButton("\ub3d9\uc758\uc548\ud568", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int which) {
	    }
	});
	dialog.show();
    }

    /**
     * Swaps the page content for the popup; the inherited _mainPopupImg is shown only when it
     * exists, and the banner gets initEventScr as it does in menuOpen(true) and onPause.
     */
    private void showPopupEvent() {
	if (_mainPopupImg != null) {
	    _eventImgView.setBackgroundDrawable(new BitmapDrawable(_mainPopupImg));
	}
	setVisibleTop100Page(View.GONE);
	_eventPopupView.setVisibility(View.VISIBLE);
	_eventBannerImg.initEventScr();
    }

    /**
     * Stores the sequence only when the check is on, and skips the write when that sequence is
     * already stored unless isFirstSeq reports a first write; for example checked, already stored
     * and isFirstSeq false returns without writing.
     */
    private void saveSeq() {
	if (_isChecked) {
	    int i = 1;
	    if (SharedPreferencesManage.getMainPopupSeqCheck(_con, _mainPopupType, _seq)) {
		i = 0;
	    }
	    boolean isFirstWrite = SharedPreferencesManage.isFirstSeq(_con, _mainPopupType);
	    if (i == 0 && !isFirstWrite) {
		return;
	    }
	    SharedPreferencesManage.setMainPopupSeqPut(_con, _mainPopupType, _seq);
	}
    }

    /**
     * Title bar, menu and list are hidden or shown together around the event popup.
     */
    private void setVisibleTop100Page(int visible) {
	findViewById(R.id.gnb_title_Lay).setVisibility(visible);
	findViewById(R.id.menu_rootLayout).setVisibility(visible);
	findViewById(R.id.listView_rootLayout).setVisibility(visible);

    }

    /**
     * Does nothing unless the player is visible. It resets and hides the player and leaves show
     * mode, so the next list touch turns show mode on again before a tap can reopen it; then it
     * refreshes the row that held the player.
     */
    public void hidePlayer() {
	if (_mplayerLayout.getVisibility() == View.VISIBLE) {
	    _mplayerLayout.getMPlayerView().resetLayout();
	    _mplayerLayout.hidePlayerView();
	    _mplayerLayout.setPlayerShowMode(false);
	    if (_position >= 0 && _list != null) {
		_list.updateSelectList(_position);
	    }
	    // Offset 0 undoes the shift that preparePlayer applies to rows near the end of the list.
	    _list.listPlayerTrans(0);

	}
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////

    public LoadingRequestInfo top100ListData() {
	// Fetches a fixed 100 songs from page 1; any result other than 2 is cast to ResultErrorInfo
	// and its result, message and code are copied into the returned info.
	IResultInfo resultInfo = ClientHelper.getInstance(_con).requestMusicListInfo("N", "11022663", "621", "100", "1");
	LoadingRequestInfo info;
	if (resultInfo.getResult() == 2) {
	    ResultMusicListInfo musicListInfo = (ResultMusicListInfo) resultInfo;
	    // Only builds the adapter; binding it to the list waits for top100ListUpdate.
	    _musicListAdapter = new MusicListAdapter(this, R.layout.row_song_top100_info, musicListInfo.getMusicListInfoList());
	    info = new LoadingRequestInfo((byte) 2, "", "");
	} else {
	    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
	    info = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
	}
	return info;
    }

    /**
     * Binds the adapter built by top100ListData, so that call must have succeeded first; it then
     * asks the list to create an image for each row by index.
     */
    public void top100ListUpdate() {
	_list.setOnItemClickListener(_playerListener);
	_list.setListAdapter(_musicListAdapter);
	_list.setTag(_callView);

	ArrayList<MusicListInfo> temp = (ArrayList<MusicListInfo>) _musicListAdapter.getAllItems();
	int count = temp.size();
	for (int i = 0; i < count; i++) {
	    _list.createimg(temp.get(i), i, true);
	}
    }

    // //////////////////////////////////////////////////////////////////////////////////////////

    public LoadingRequestInfo latestListData() {
	// Same request shape as the chart but with its own list code, _listCount items and a different
	// row layout.
	IResultInfo resultInfo = ClientHelper.getInstance(_con).requestMusicListInfo("N", "11013407", "621", "" + _listCount, "1");
	LoadingRequestInfo info;
	if (resultInfo.getResult() == 2) {
	    ResultMusicListInfo musicListInfo = (ResultMusicListInfo) resultInfo;
	    _musicListAdapter = new MusicListAdapter(this, R.layout.row_song_latest_info, musicListInfo.getMusicListInfoList());
	    info = new LoadingRequestInfo((byte) 2, "", "");
	} else {
	    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
	    info = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
	}
	return info;
    }

    public void latestListUpdate() {
	_list.setOnItemClickListener(_playerListener);
	_list.setListAdapter(_musicListAdapter);
	_list.setTag(_callView);
	ArrayList<MusicListInfo> temp = (ArrayList<MusicListInfo>) _musicListAdapter.getAllItems();
	for (int i = 0; i < temp.size(); i++) {
	    _list.createimg(temp.get(i), i, true);
	}
    }

    // //////////////////////////////////////////////////////////////////////////////////////////

    public LoadingRequestInfo genreListData() {
	// Genre names and codes go into one adapter, and _genreDepth2Listener reads the code at the
	// tapped index.
	IResultInfo resultInfo = ClientHelper.getInstance(_con).requestGenreInfo();
	LoadingRequestInfo info;
	if (resultInfo.getResult() == 2) {
	    ResultGenreListInfo genreListInfo = (ResultGenreListInfo) resultInfo;
	    _defaultListAdapter = new DefaultListAdapter(this, R.layout.row_genrelist_p_info, genreListInfo.getGenreName(), genreListInfo.getGenreCode());
	    info = new LoadingRequestInfo((byte) 2, "", "");
	} else {
	    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
	    info = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
	}
	return info;
    }

    /**
     * Genre rows use the depth-2 listener instead of the player listener, so a tap loads songs
     * rather than opening the player.
     */
    public void genreListUpdate() {
	_list.setOnItemClickListener(_genreDepth2Listener);
	_list.setListAdapter(_defaultListAdapter);
	_list.setTag(_callView);
    }

    // //////////////////////////////////////////////////////////////////////////////////////

    public LoadingRequestInfo genreListDepth2Data(String listCode) {
	BRLog.log(1, TAG, "\uc7a5\ub974\ubcc4\uc758 \ub9ac\uc2a4\ud2b8 \ucf54\ub4dc\ub294 " + listCode);
	IResultInfo resultInfo = ClientHelper.getInstance(_con).requestMusicListInfo("N", listCode, "621", "50", "" + _pageCount);
	LoadingRequestInfo info;
	if (resultInfo.getResult() == 2) {
	    ResultMusicListInfo musicListInfo = (ResultMusicListInfo) resultInfo;
	    if (_pageCount > 1) {
		_listTemp = musicListInfo.getMusicListInfoList();
	    } else {
		_musicListAdapter = new MusicListAdapter(this, -1, musicListInfo.getMusicListInfoList());
		_musicListAdapter.setListCode(listCode);
	    }
	    info = new LoadingRequestInfo((byte) 2, "", "");
	} else {
	    if (_pageCount != 1) {
		_pageCount -= 1;
	    }
	    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
	    info = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
	}
	return info;
    }

    public void genreListDepth2Update() {
	if (_pageCount > 1) {
	    // The footer is removed once pages times 50 reaches 200, so no page past the fourth can be
	    // asked for; page 3 gives 150 and keeps it, page 4 gives 200 and removes it.
	    if (200 <= _pageCount * 50) {
		_list.removeFooterView(_footer);
	    }
	    if (_listTemp != null) {
		// Counted before appending so new images continue after the existing rows; 50 rows plus a
		// page of 50 gives indexes 50 to 99.
		int startindex = ((ArrayList<MusicListInfo>) _musicListAdapter.getAllItems()).size();
		int listCount = _listTemp.size();
		for (int i = 0; i < listCount; i++) {
		    _musicListAdapter.add(_listTemp.get(i));
		    _musicListAdapter.notifyDataSetChanged();
		    _list.createimg(_listTemp.get(i), startindex + i, false);
		}

	    }
	} else {
	    // First page: the subtitle is shown and the footer added before the adapter is set.
	    _genre_SubTitle.setVisibility(View.VISIBLE);
	    _list.addFooterView(_footer);
	    _list.setOnItemClickListener(_playerListener);
	    _list.setListAdapter(_musicListAdapter);
	    _list.setTag(_callView);
	    ArrayList<MusicListInfo> temp = (ArrayList<MusicListInfo>) _musicListAdapter.getAllItems();
	    for (int i = 0; i < temp.size(); i++) {
		_list.createimg(temp.get(i), i, true);
	    }
	}

    }

    // ///////////////////////////////////////////////////////////////////////////////////////////

    /** top100 이 클릭되는 이벤트 처리 */
    public void registerTOP100ClickEvent() {
	// Menu selection, hiding the player and closing the menu always run, so even a repeat tap
	// resets the footer and paging, but the list reloads only when another view was showing.
	setMenuSelect("Top100List");
	hidePlayer();
	menuOpen(false);

	if (!"Top100List".equals(_callView)) {
	    _callView = "Top100List";
	    cancelthumbnailImage();// 썸네일 이미지 삭제

	    _loadingView.showLoadingForListRequest(null);
	}

    }

    /** Latest Songs가 클릭되는 이벤트 처리 */
    public void registerLatestSongsClickEvent() {
	setMenuSelect("LatestList");
	hidePlayer();
	menuOpen(false);

	// The list reloads only when another view was showing, after the old adapters are dropped.
	if (!"LatestList".equals(_callView)) {
	    _callView = "LatestList";
	    cancelthumbnailImage();// 썸네일 이미지 삭제
	    _loadingView.showLoadingForListRequest(null);
	}
    }

    /** Genre가 선택되는 이벤트 처리 */
    public void registerGenreClickEvent() {
	hidePlayer();
	menuOpen(false);

	// While genre songs are open, selecting Genre keeps them showing and leaves the menu selection
	// unchanged.
	if (!"GenreList".equals(_callView) && !"GenreListDepth2".equals(_callView)) {
	    setMenuSelect("GenreList");
	    _callView = "GenreList";
	    cancelthumbnailImage();// 썸네일 이미지 삭제
	    _loadingView.showLoadingForListRequest(null);
	}

    }

    /**
     * Updates the title image and selected button for the three menu types and leaves them for any
     * other type, but every call hides the subtitle, removes the footer and resets paging, so it
     * has to run before a genre song load, never between its request and update.
     */
    public void setMenuSelect(String type) {
	if ("Top100List".equals(type)) {
	    _gnb_page_name.setBackgroundResource(R.drawable.menu_title_top100);

	    btnTop100.setSelected(true);
	    btnLatestSongs.setSelected(false);
	    btnGenre.setSelected(false);
	}
	else if ("LatestList".equals(type)) {
	    _gnb_page_name.setBackgroundResource(R.drawable.menu_title_latest);
	    btnTop100.setSelected(false);
	    btnLatestSongs.setSelected(true);
	    btnGenre.setSelected(false);
	}
	else if ("GenreList".equals(type)) {
	    _gnb_page_name.setBackgroundResource(R.drawable.menu_title_genre);
	    btnTop100.setSelected(false);
	    btnLatestSongs.setSelected(false);
	    btnGenre.setSelected(true);
	}

	_genre_SubTitle.setVisibility(View.GONE);
	_list.removeFooterView(_footer);
	_pageCount = 1;
	_listTemp = null;
    }

    /** 터치 이벤트가 발생했을때의 콜백 메소드 */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
	if (gesture != null) {
	    if (_eventPopupView.getVisibility() == View.VISIBLE && _loadingView.getVisibility() == View.VISIBLE) {
	    } else {
		boolean fling = gesture.onTouchEvent(ev);
		if (fling) {
		    ev.setLocation(0, 0);
		    _list.dispatchTouchEvent(ev);
		    return true;
		}
		if (_eventBannerImg.autoStop) {
		    return _eventBannerImg.dispatchTouchEvent(ev);
		}
	    }
	}
	return super.dispatchTouchEvent(ev);
    }

    /**
     * On each touch down the list either closes an open player or turns show mode back on;
     * returning false lets the list keep handling the touch, and preparePlayer only opens the
     * player in show mode.
     */
    private void registerListTouchEvent() {
	// listView에 등록된 이벤트
	_list = (SimpleList) findViewById(R.id.list_top100_page);
	_list.setFadingEdgeLength(0);
	_list.setOnTouchListener(new View.OnTouchListener() {
	    public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		    if (_mplayerLayout.getVisibility() == View.VISIBLE) {
			hidePlayer();
		    } else {
			if (!_mplayerLayout.isPlayerShowMode()) {
			    _mplayerLayout.setPlayerShowMode(true);
			}
		    }
		    break;
		}
		return false;
	    }
	});
    }

    /** 해당 탭 아닐 경우 썸네일 이미지 삭제하는 함수 */
    private void cancelthumbnailImage() {
	// Items are removed only when an adapter is set; then the scroll listener and both adapters
	// are dropped, so the next list request must build a new adapter before its update step runs.
	if (_list != null && _list.getAdapter() != null) {
	    _list.removeAllItem();
	}
	_list.setOnScrollListener(null);
	_musicListAdapter = null;
	_defaultListAdapter = null;
    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////

    @Override public LoadingRequestInfo loadingDataRequest(String param) {
	if (param != null && "updateCallView".equals(param)) {
	    _callPopupView = _mplayerLayout.getJobType();
	}

	LoadingRequestInfo info = null;

	// 벨링 가입 체크
	if (RequestInfoHelper.SET_RINGBELL.equals(_callPopupView)) {
	    // Picks a bell and ring that share a section from the three lists; both must exist for the
	    // ring-bell join check.
	    BellAndRingInfo[] result = RequestInfoHelper.getInstance(this).getSameSectionRingBellInfo(_bellInfoList, _ringInfoList, _longRingInfoList);
	    _rbBellInfo = result[0];
	    _rbRingInfo = result[1];
	    if (_rbBellInfo != null && _rbRingInfo != null) {
		info = RequestInfoHelper.getInstance(this).checkRingBellJoin(this, _musicInfo.getCmid(), _musicInfo.getTitle(), _rbRingInfo.getPID(),
			_rbBellInfo.getPID(), _rbRingInfo.getProductSubType(), _rbRingInfo.getPartCode());
	    } else {
		BRLog.log(1, TAG, "bell\uc774\ub098 ring \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4");
		info = new LoadingRequestInfo((byte) 5, "\uc120\ud0dd\ud558\uc2e0 \uc11c\ube44\uc2a4\ub294 \uc774\uc6a9\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4", "");
	    }

	    // 링벨 다운로드
	} else if (RequestInfoHelper.DLG_RINGBELL.equals(_callPopupView)) {
	    // Ring of the pair first; after success loadingDataUpdateUI moves to DLG_RINGBELL2 for the
	    // bell.
	    if (_rbRingInfo != null) {
		info = RequestInfoHelper.getInstance(this).setRing(this, _musicInfo.getCmid(), _rbRingInfo.getPID(), _rbRingInfo.getRingCode(),
			_rbRingInfo.getProductSubType(), "B", "", "", "");
	    } else {
		BRLog.log(1, TAG, "ring \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4");
		info = new LoadingRequestInfo((byte) 5, "\uc120\ud0dd\ud558\uc2e0 \uc11c\ube44\uc2a4\ub294 \uc774\uc6a9\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4", "");
	    }

	    // 링벨 다운로드2
	} else if (RequestInfoHelper.DLG_RINGBELL2.equals(_callPopupView)) {
	    if (_rbBellInfo != null) {
		info = RequestInfoHelper.getInstance(this).downloadBell(this, _musicInfo.getCmid(), _rbBellInfo.getPID());
	    } else {
		BRLog.log(1, TAG, "bell \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4");
		info = new LoadingRequestInfo((byte) 5, "\uc120\ud0dd\ud558\uc2e0 \uc11c\ube44\uc2a4\ub294 \uc774\uc6a9\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4", "");
	    }

	    // 벨가입 체크
	} else if (RequestInfoHelper.SET_BELL.equals(_callPopupView)) {
	    // Bell steps use the highlight-section bell, and the download step looks it up again
	    // rather than keeping it.
	    BellAndRingInfo bellInfo = RequestInfoHelper.getInstance(this).getProductInfo(_bellInfoList, RequestInfoHelper.SECTION_HIGHLIGHT);
	    if (bellInfo != null) {
		info = RequestInfoHelper.getInstance(this).checkBellJoin(this, _musicInfo.getCmid(), _musicInfo.getTitle(),
			"\ud558\uc774\ub77c\uc774\ud2b8", bellInfo.getPID());
	    } else {
		BRLog.log(1, TAG, "bell \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4");
		info = new LoadingRequestInfo((byte) 5, "\uc120\ud0dd\ud558\uc2e0 \uc11c\ube44\uc2a4\ub294 \uc774\uc6a9\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4", "");
	    }

	    // 벨 다운로드
	} else if (RequestInfoHelper.DLG_BELL.equals(_callPopupView)) {
	    BellAndRingInfo bellInfo = RequestInfoHelper.getInstance(this).getProductInfo(_bellInfoList, RequestInfoHelper.SECTION_HIGHLIGHT);
	    if (bellInfo != null) {
		info = RequestInfoHelper.getInstance(this).downloadBell(this, _musicInfo.getCmid(), bellInfo.getPID());
	    } else {
		BRLog.log(1, TAG, "bell \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4");
		info = new LoadingRequestInfo((byte) 5, "\uc120\ud0dd\ud558\uc2e0 \uc11c\ube44\uc2a4\ub294 \uc774\uc6a9\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4", "");
	    }

	    // 링 가입체크
	} else if (RequestInfoHelper.SET_RING.equals(_callPopupView)) {

	    // Tries highlight, then first, then last section, and within each section the long ring
	    // before the normal ring, stopping at the first match; with no highlight ring and no long
	    // first ring, a normal first-section ring wins on the fourth lookup. The choice is kept
	    // for DLG_RING.
	    _rRingInfo = RequestInfoHelper.getInstance(this).getProductInfo(_longRingInfoList, RequestInfoHelper.SECTION_HIGHLIGHT);
	    if (_rRingInfo == null) {
		_rRingInfo = RequestInfoHelper.getInstance(this).getProductInfo(_ringInfoList, RequestInfoHelper.SECTION_HIGHLIGHT);
		if (_rRingInfo == null) {
		    _rRingInfo = RequestInfoHelper.getInstance(this).getProductInfo(_longRingInfoList, RequestInfoHelper.SECTION_FIRST);
		    if (_rRingInfo == null) {
			_rRingInfo = RequestInfoHelper.getInstance(this).getProductInfo(_ringInfoList, RequestInfoHelper.SECTION_FIRST);
			if (_rRingInfo == null) {
			    _rRingInfo = RequestInfoHelper.getInstance(this).getProductInfo(_longRingInfoList, RequestInfoHelper.SECTION_LAST);
			    if (_rRingInfo == null) {
				_rRingInfo = RequestInfoHelper.getInstance(this).getProductInfo(_ringInfoList, RequestInfoHelper.SECTION_LAST);
			    }
			}
		    }
		}
	    }

	    if (_rRingInfo != null) {
		info = RequestInfoHelper.getInstance(this).checkRingJoin(this, _musicInfo.getCmid(), _musicInfo.getTitle(),
			RequestInfoHelper.getInstance(this).getSectionString(_rRingInfo.getPartCode()),
			RequestInfoHelper.getInstance(this).getRingTypeString(_rRingInfo.getProductSubType()), _rRingInfo.getPID(),
			_rRingInfo.getProductSubType());
	    } else {
		BRLog.log(1, TAG, "ring \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4");
		info = new LoadingRequestInfo((byte) 5, "\uc120\ud0dd\ud558\uc2e0 \uc11c\ube44\uc2a4\ub294 \uc774\uc6a9\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4", "");
	    }

	    // 링다운로드
	} else if (RequestInfoHelper.DLG_RING.equals(_callPopupView)) {
	    if (_rRingInfo != null) {
		info = RequestInfoHelper.getInstance(this).setRing(this, _musicInfo.getCmid(), _rRingInfo.getPID(), _rRingInfo.getRingCode(),
			_rRingInfo.getProductSubType(), "B", "", "", "");
	    } else {
		BRLog.log(1, TAG, "ring \uc815\ubcf4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4");
		info = new LoadingRequestInfo((byte) 5, "\uc120\ud0dd\ud558\uc2e0 \uc11c\ube44\uc2a4\ub294 \uc774\uc6a9\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4", "");
	    }
	    // MP3 가입체크
	} else if (RequestInfoHelper.DWN_MP3.equals(_callPopupView)) {
	    // The MP3 join check needs only the song itself, no product list.
	    info = RequestInfoHelper.getInstance(this).checkMP3Join(this, _musicInfo.getCmid(), _musicInfo.getTitle(), _musicInfo.getArtistName());
	} else if (RequestInfoHelper.DLG_MP3.equals(_callPopupView)) {
	    info = RequestInfoHelper.getInstance(this).downloadMp3(this, _musicInfo.getCmid());
	    // 상품 가격이 변경될 경우 처리
	    if (DialogHelper.getInstance().getPriceInfo1().getMP3RemainCnt() < 1) { // MP3
		if ("8303".equals(info.getCode())) {
		    if (_musicInfo != null) {
			info = RequestInfoHelper.getInstance(this).checkMP3Price(this, _musicInfo.getCmid(), _musicInfo.getTitle(),
				_musicInfo.getArtistName());
		    } else {
			BRLog.log(1, TAG, "_productInfo null\uc785\ub2c8\ub2e4");
			info = new LoadingRequestInfo((byte) 5, "\uc120\ud0dd\ud558\uc2e0 \uc11c\ube44\uc2a4\ub294 \uc774\uc6a9\uc774 \ubd88\uac00\ud569\ub2c8\ub2e4", "");
		    }
		}
	    }
	} else if (RequestInfoHelper.DLG_MP3_PRICECHECK.equals(_callPopupView)) {
	    info = RequestInfoHelper.getInstance(this).downloadMp3(this, _musicInfo.getCmid());
	} else if ("AgreeEvent".equals(_callPopupView)) {
	    // Joins the event; a false join answer triggers a join-status check. A true join or a true
	    // status fetches the event info for its banner URL and ends in success_AgreeEvent, a false
	    // status ends in fail_AgreeEvent, and any request with a result other than 2 is passed on
	    // as the error.
	    IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatEventJoin(_eventCodeFromLoad);
	    if (resultInfo.getResult() == 2) {
		if (((ResultBooleanInfo) resultInfo).getBooleanResult()) {
		    resultInfo = ClientHelper.getInstance(this).requestCreatEventInfo(_eventCodeFromLoad, "");
		    if (resultInfo.getResult() == 2) {
			_eventBannerUrlFromLoad = ((ResultEventInfo) resultInfo).getNoticeInfo().getBannerUrl();
			info = new LoadingRequestInfo((byte) 2, "success_AgreeEvent", "");
		    } else {
			ResultErrorInfo error = (ResultErrorInfo) resultInfo;
			info = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		    }
		} else {
		    resultInfo = ClientHelper.getInstance(this).requestCreatEventJoinChk(_eventCodeFromLoad);
		    if (resultInfo.getResult() == 2) {
			if (((ResultBooleanInfo) resultInfo).getBooleanResult()) {
			    resultInfo = ClientHelper.getInstance(this).requestCreatEventInfo(_eventCodeFromLoad, "");
			    if (resultInfo.getResult() == 2) {
				_eventBannerUrlFromLoad = ((ResultEventInfo) resultInfo).getNoticeInfo().getBannerUrl();
				info = new LoadingRequestInfo((byte) 2, "success_AgreeEvent", "");
			    } else {
				ResultErrorInfo error = (ResultErrorInfo) resultInfo;
				info = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
			    }
			} else {
			    info = new LoadingRequestInfo((byte) 2, "fail_AgreeEvent", "");
			}
		    } else {
			ResultErrorInfo error = (ResultErrorInfo) resultInfo;
			info = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		    }
		}
	    } else {
		ResultErrorInfo error = (ResultErrorInfo) resultInfo;
		info = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
	    }
	} else if ("AgreeEvent_NoResult".equals(_callPopupView)) {
	    IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatEventJoin(_eventCodeFromLoad);
	    // Only result 4 with a DA-9 code is returned as an error; every other outcome, including
	    // other failures, is reported as success_AgreeEvent so the popup flow moves on.
	    if (resultInfo.getResult() == 4) {
		ResultErrorInfo error = (ResultErrorInfo) resultInfo;
		if (error.getErrorCode().length() > 0 && error.getErrorCode().startsWith("DA-9")) {
		    return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		}
	    }
	    info = new LoadingRequestInfo((byte) 2, "success_AgreeEvent", "");
	}

	return info;
    }

    /**
     * Delegates to the data method for _callView; param only matters for genre songs, where it is
     * the list code. An unknown view returns null, which the update step handles by only hiding
     * the loading view.
     */
    @Override public LoadingRequestInfo loadingListRequest(String param) {
	BRLog.log(1, TAG, "loadingListRequest param : " + param);
	LoadingRequestInfo info = null;
	if ("Top100List".equals(_callView)) {
	    info = top100ListData();
	} else if ("LatestList".equals(_callView)) {
	    info = latestListData();
	} else if ("GenreList".equals(_callView)) {
	    info = genreListData();
	} else if ("GenreListDepth2".equals(_callView)) {
	    info = genreListDepth2Data(param);
	} else if ("EVENT".equals(_callView)) {
	    // Event songs come 25 at a time from page 1, requested with type E and the event code from
	    // the intent.
	    IResultInfo resultInfo = ClientHelper.getInstance(this).requestMusicListInfo("E", _eventCode, "621", "25", "1");
	    if (resultInfo.getResult() == 2) {
		ResultMusicListInfo musicinfo = (ResultMusicListInfo) resultInfo;
		_musicListAdapter = new MusicListAdapter(this, R.layout.row_song_event_info, musicinfo.getMusicListInfoList());
		String bannerUrl = getIntent().getStringExtra("EventBannerUrl");
		// A banner is downloaded only on the event screen when none came with the intent, from
		// EventBannerUrl or else the shared bottom banner URL; the adapter always receives the
		// bitmap, which may still be null if nothing loaded.
		if (!_bottomBanner && _bannerDrawable == null) {
		    if (bannerUrl != null && bannerUrl.length() > 0) {
			_bannerDrawable = getUrlBitmapImg(bannerUrl);
		    } else {
			_bannerDrawable = getUrlBitmapImg(Util.bottom_banner_url);
		    }
		}
		_musicListAdapter.setBannerBitmap(_bannerDrawable);
		info = new LoadingRequestInfo((byte) 2, "", "");
	    } else {
		ResultErrorInfo error = (ResultErrorInfo) resultInfo;
		info = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
	    }
	}
	return info;
    }

    /**
     * Binds the list for _callView on result 2; otherwise 1 shows the network dialog, 4 closes the
     * app for DA-9 codes or else toasts, 3 toasts and 10 finishes, through mWlanfinish on the
     * event screen. Other codes bind nothing, and the loading view is hidden after any non-null
     * result.
     */
    @Override public void loadingListUpdateUI(LoadingRequestInfo result) {
	if (result == null) {
	    _loadingView.hideLoading();
	} else {
	    if (result.getResult() == 2) {
		if ("Top100List".equals(_callView)) {
		    top100ListUpdate();
		} else if ("LatestList".equals(_callView)) {
		    latestListUpdate();
		} else if ("GenreList".equals(_callView)) {
		    genreListUpdate();
		} else if ("GenreListDepth2".equals(_callView)) {
		    genreListDepth2Update();
		} else if ("EVENT".equals(_callView)) {
		    if (!_bottomBanner && _bannerDrawable != null) {
			_topbanner.setBackgroundDrawable(new BitmapDrawable(_bannerDrawable));
		    }
		    _list.setOnItemClickListener(_playerListener);
		    _list.setListAdapter(_musicListAdapter);
		    _list.setTag(_callView);
		    ArrayList<MusicListInfo> temp = (ArrayList<MusicListInfo>) _musicListAdapter.getAllItems();
		    for (int i = 0; i < temp.size(); i++) {
			// Event rows pass false as the last createimg argument, as appended genre pages do,
			// unlike the other first loads.
			_list.createimg(temp.get(i), i, false);
		    }

		}
	    } else if (result.getResult() == 1) {
		showNetWorkErrorDialog();
	    } else if (result.getResult() == 4) {
		if (result.getCode().length() > 0 && result.getCode().startsWith("DA-9")) {
		    showCloseApp(result.getCode(), result.getMessage());
		} else {
		    Util.showToast(this, result.getMessage(), result.getCode());
		}

	    } else if (result.getResult() == 3) {
		Util.showToast(this, result.getMessage(), result.getCode());

	    } else if (result.getResult() == 10) {
		if ("EVENT".equals(_callView)) {
		    mWlanfinish();// 이벤트 페이지에서 액티비티 종료시 state를 와이파이 사용안함으로 되돌리기
		} else {
		    finish();
		}
	    }
	    _loadingView.hideLoading();

	}
    }

    /**
     * On success it advances the step: a passing join check moves _callPopupView to its download
     * step and shows a dialog, a failed ring or ring-bell join opens MonthlyFreeJoinPage, and a
     * finished ring-bell ring starts the bell download at once. Errors are handled as in
     * loadingListUpdateUI, with 5 also shown as a toast.
     */
    @Override public void loadingDataUpdateUI(LoadingRequestInfo result) {
	if (result == null) {
	    _loadingView.hideLoading();
	} else {
	    if (result.getResult() == 2) {
		if (RequestInfoHelper.SET_RINGBELL.equals(_callPopupView)) {
		    if (RequestInfoHelper.RINGBELL_JOIN_OK.equals(result.getMessage())) {
			// 가입이 됐을때
			_callPopupView = RequestInfoHelper.DLG_RINGBELL;
			DialogHelper.getInstance().showDialog(this, _loadingView, 0, 1, 0, 50);
		    } else if (RequestInfoHelper.RINGBELL_JOIN_NO.equals(result.getMessage())) {
			// 가입이 안되서 가입페이지로 이동가능한 smartpop나 반납/가입이력이 있는경우
			hidePlayer();
			// 무월료가입 페이지로 이동
			Intent intent = new Intent(this, MonthlyFreeJoinPage.class);
			intent.putExtra("Type", "Ring");
			startActivityForResult(intent, 0x01);
		    }
		} else if (RequestInfoHelper.DLG_RINGBELL.equals(_callPopupView)) {
		    if ("success".equals(result.getMessage())) {
			// 가입이 됐을때
			DialogHelper.getInstance().showDialog(this, _loadingView, 101, 0, 0, 50);
			// The ring of the pair is done, so the step becomes DLG_RINGBELL2 and a new data
			// request downloads the bell.
			_callPopupView = RequestInfoHelper.DLG_RINGBELL2;
			_loadingView.showLoadingForDataRequest(null);
		    }
		} else if (RequestInfoHelper.SET_BELL.equals(_callPopupView)) {
		    if (RequestInfoHelper.BELL_JOIN_OK.equals(result.getMessage())) {
			// 가입이 됐을때
			_callPopupView = RequestInfoHelper.DLG_BELL;
			DialogHelper.getInstance().showDialog(this, _loadingView, 1, 1, 0, 50);
		    } else if (RequestInfoHelper.BELL_JOIN_NO.equals(result.getMessage())) {
			// 가입이 안되서 가입페이지로 이동가능한경우
			_callPopupView = RequestInfoHelper.DLG_BELL;
			DialogHelper.getInstance().showDialog(this, _loadingView, 2, 1, 0, 50);
		    }

		} else if (RequestInfoHelper.SET_RING.equals(_callPopupView)) {
		    if (RequestInfoHelper.RING_JOIN_OK.equals(result.getMessage())) {
			// 가입이 됐을때
			_callPopupView = RequestInfoHelper.DLG_RING;
			DialogHelper.getInstance().showDialog(this, _loadingView, 5, 1, 0, 50);
		    } else if (RequestInfoHelper.RING_JOIN_NO.equals(result.getMessage())) {
			// 가입이 안되서 가입페이지로 이동가능한 smartpop나 반납/가입이력이 있는경우
			hidePlayer();

			// 무월료가입 페이지로 이동
			Intent intent = new Intent(this, MonthlyFreeJoinPage.class);
			intent.putExtra("Type", "Ring");
			startActivityForResult(intent, 0x01);
		    }
		} else if (RequestInfoHelper.DLG_RING.equals(_callPopupView)) {
		    if ("success".equals(result.getMessage())) {
			// 가입이 됐을때
			DialogHelper.getInstance().showDialog(this, _loadingView, 104, 0, 0, 50);
		    }

		} else if (RequestInfoHelper.DWN_MP3.equals(_callPopupView)) {
		    // Set before either dialog, so the next data request runs the MP3 download step
		    // whether or not the join passed.
		    _callPopupView = RequestInfoHelper.DLG_MP3;
		    if (RequestInfoHelper.MP3_JOIN_OK.equals(result.getMessage())) {
			DialogHelper.getInstance().showDialog(this, _loadingView, 3, 1, 0, 50);// 다운로드 시작
		    } else if (RequestInfoHelper.MP3_JOIN_NO.equals(result.getMessage())) {
			DialogHelper.getInstance().showDialog(this, _loadingView, 4, 1, 0, 50);
		    }
		} else if (RequestInfoHelper.DLG_MP3.equals(_callPopupView)) {
		    // Only the price-check OK answer moves on; other download results end here.
		    if (RequestInfoHelper.MP3_PRODUCK_PRICE_OK.equals(result.getMessage())) {
			_callPopupView = RequestInfoHelper.DLG_MP3_PRICECHECK;
			DialogHelper.getInstance().showDialog(this, _loadingView, 11, 1, 0, 50);// 다운로드 시작
		    }
		} else if ("success_AgreeEvent".equals(result.getMessage())) {
		    // The EVENT type reopens this page as an event screen for the loaded code and banner
		    // URL, and other types open the OuterUrl extra in a viewer; both use CALLED_MAIN_POPUP
		    // so the return restores the page.
		    if ("EVENT".equals(_mainPopupType)) {
			Intent i = new Intent(this, Top100Page.class);
			i.putExtra("CallView", "EVENT");
			i.putExtra("EVENTCODE", _eventCodeFromLoad);
			i.putExtra("EventBannerUrl", _eventBannerUrlFromLoad);
			startActivityForResult(i, CALLED_MAIN_POPUP);
		    } else {
			String url = getIntent().getStringExtra("OuterUrl");
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivityForResult(i, CALLED_MAIN_POPUP);
		    }

		} else if ("fail_AgreeEvent".equals(result.getMessage())) {
		    Util.showToast(this, "\uc774\ubca4\ud2b8 \uc218\ud0c1 \ub3d9\uc758\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4", "");
		}
	    } else if (result.getResult() == 1) {
		showNetWorkErrorDialog();
	    } else if (result.getResult() == 4) {
		if (result.getCode().length() > 0 && result.getCode().startsWith("DA-9")) {
		    showCloseApp(result.getCode(), result.getMessage());
		} else {
		    Util.showToast(this, result.getMessage(), result.getCode());
		}

	    } else if (result.getResult() == 3) {
		Util.showToast(this, result.getMessage(), result.getCode());
	    } else if (result.getResult() == 5) {
		Util.showToast(this, result.getMessage(), result.getCode());
	    } else if (result.getResult() == 10) {
		finish();
	    }

	    _loadingView.hideLoading();

	}
    }

    /**
     * Remembers the code and requests it; the request uses whatever _pageCount currently holds.
     */
    public void showGenreListDepth2(String listcode) {
	_callView = "GenreListDepth2";
	_listCode = listcode;
	_loadingView.showLoadingForListRequest(listcode);
    }

    /** 플레이어를 해당 포지션 위에 세팅하는 함수 */
    public void preparePlayer(final AdapterView<?> parent, final View view, final int position) {
	// Runs only in show mode with no pending player load. It marks the row, starts the player data
	// load and places the player under the tapped row, by padding alone when it fits, or by
	// scrolling the list and shifting it by listTrans so the player ends inside the list height.
	if (_mplayerLayout.isPlayerShowMode() && _lock) {
	    _lock = false;

	    _position = position;
	    _list.updateSelectList2(_position);

	    _loadingView.showLoadingForPlayer(position);

	    int listHeight = parent.getHeight();// 리스트 전체 높이
	    int itemTopPixel = view.getTop();
	    int itemHeight = view.getHeight();
	    // For example a row at top 300 with height 100 starts the player at 400; a 250-pixel
	    // player then ends at 650, which fits a 700-pixel list, so the padding is simply 400.
	    int playerStartPixel = itemTopPixel + itemHeight;// 플레이어뷰를 위치시킬 리스트 좌측상단 y좌표
	    int playerEndPixel = playerStartPixel + _mplayerLayout.getHeight();// 플레이어뷰 하단 y좌표

	    if (playerEndPixel < listHeight) {// 플레이어뷰 하단이 리스트 영역 안에 있을때
		_mplayerLayout.setPadding(0, playerStartPixel, 0, 0);

	    } else { // 뷰영역 하단까지 플레이어뷰 하단이 넘어갔을때

		int listCount = _list.getAdapter().getCount();
		if (_list.getFooterViewsCount() > 0) { // footer가 존재할경우 : Genre탭
		    // Rows within four of the end cannot be brought up by scrolling alone, so the list is
		    // shifted by listTrans, which adds one pixel per row below the tapped one.
		    if (position >= listCount - 4) {// 리스트 하단 끝에서 4번째 이상의 위치인 경우
			int itemCount = listCount - 1 - position;
			int listTrans = playerEndPixel - listHeight + (itemCount * 1);// footer에 작용하는 자리비움
			int scroll = itemHeight - (listHeight - itemTopPixel) + ((itemCount - 1) * itemHeight) + _footer.getHeight() + (itemCount * 1);

			// When scroll is positive the list scrolls by it and only the remainder listTrans -
			// scroll is applied as a shift; otherwise the whole listTrans is a shift.
			if (scroll > 0) { // 스크롤을 내려야 하는 경우
			    _list.smoothScrollBy(scroll, 0);
			    _list.listPlayerTrans(listTrans - scroll);
			} else {
			    _list.listPlayerTrans(listTrans);
			}
			_mplayerLayout.setPadding(0, playerStartPixel - listTrans, 0, 0);
		    } else { // 리스트 하단 끝에서 4번째 안쪽
			// Other rows have enough rows below to scroll, so the list scrolls by the overflow and
			// the player moves up by the same amount; an end at 800 in a 700-pixel list scrolls
			// 100 and pads at the start minus 100.
			int scrHeight = playerEndPixel - listHeight;
			_list.smoothScrollBy(scrHeight, 0);
			_mplayerLayout.setPadding(0, playerStartPixel - scrHeight, 0, 0);
		    }
		} else { // footer가 없을경우 : TOP100, Latest
		    if (position >= listCount - 3) {// 리스트 하단 끝에서 3번째 이상의 위치인 경우
			int itemListHeight = listCount * itemHeight;
			int itemCount = listCount - 1 - position;
			int listTrans = playerEndPixel - listHeight + (itemCount * 1);// 자리비움

			// When all rows together are shorter than the list nothing can scroll, so only the
			// shift is used.
			if (itemListHeight < listHeight) {
			    _list.listPlayerTrans(listTrans);
			    _mplayerLayout.setPadding(0, playerStartPixel - listTrans, 0, 0);
			} else {
			    int scroll = itemHeight - (listHeight - itemTopPixel) + (itemHeight * itemCount) + (itemCount * 1);
			    if (scroll > 0) {
				_list.smoothScrollBy(scroll, 0);
				_list.listPlayerTrans(listTrans - scroll);
			    } else {
				_list.listPlayerTrans(listTrans);
			    }
			    _mplayerLayout.setPadding(0, playerStartPixel - listTrans, 0, 0);
			}
		    } else { // 리스트 하단 끝에서 3번째 안쪽
			int scrHeight = playerEndPixel - listHeight;
			_list.smoothScrollBy(scrHeight, 0);
			_mplayerLayout.setPadding(0, playerStartPixel - scrHeight, 0, 0);
		    }
		}
	    }
	    _mplayerLayout.setVisibility(View.VISIBLE);
	}
    }

    /**
     * Loads bell and ring product data for the tapped song, bell first. Result 1, result 10 or a
     * DA-9 code stops at once with that error, while other failures leave that list null and go
     * on, so a song can open with no products.
     */
    @Override public LoadingRequestInfo loadingPlayer(int position) {
	_musicInfo = _musicListAdapter.getItem(position);// 해당 뮤직 인포 가져와서 DB체크
	String cmid = _musicInfo.getCmid();
	IResultInfo resultInfo;
	_bellInfoList = null;
	_ringInfoList = null;
	_longRingInfoList = null;
	// Cleared first so a song without a highlight MPBL bell never keeps the previous song's
	// streaming params.
	_mplayerLayout.getMPlayerView().setStreamingParams(null, null, null, null);

	// bell 상품정보 획득과 other player 연결을 위해 설정
	ResultProductInfo bellProductList = null;
	resultInfo = ClientHelper.getInstance(this).requestProductInfo(cmid, "BELL");
	if (resultInfo.getResult() == 2) {
	    bellProductList = (ResultProductInfo) resultInfo;
	    _bellInfoList = RequestInfoHelper.getInstance(this).getBellInfoList(this, bellProductList);
	    // 상품정보 획득이 실패한 경우(성공,권한오류,네트워크 오류,단말 오류 를 제외한 나머지 경우
	} else {
	    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
	    if (error.getResult() == 1 || error.getErrorCode().startsWith("DA-9")
		    || error.getResult() == 10) {
		return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
	    }
	}
	if (bellProductList != null) {
	    // Only a highlight MPBL bell sets the player's streaming params, using the bell product
	    // price.
	    BellAndRingInfo bellInfo = bellProductList.getProductInfo("MPBL", "H");
	    if (bellInfo != null) {
		BRLog.log(1, TAG, "bellInfo\uac00 null\uc774 \uc544\ub2d9\ub2c8\ub2e4");
		ArrayList<ProductInfo> productList = new ArrayList<ProductInfo>();
		productList.add(new ProductInfo(cmid, bellInfo.getPID(), bellProductList.getPrice(), ""));
		_mplayerLayout.getMPlayerView().setStreamingParams("BELL", "MPBL", "P", productList);
	    }
	}

	// ring 상품정보 획득과 other player 연결을 위해 설정
	resultInfo = ClientHelper.getInstance(this).requestProductInfo(cmid, "RING");
	if (resultInfo.getResult() == 2) {
	    ResultProductInfo ringProductList = (ResultProductInfo) resultInfo;
	    _ringInfoList = RequestInfoHelper.getInstance(this).getRingInfoList(this, ringProductList);
	    _longRingInfoList = RequestInfoHelper.getInstance(this).getLongRingInfoList(this, ringProductList);
	    // 상품정보 획득이 실패한 경우(성공,권한오류,네트워크 오류,단말 오류 를 제외한 나머지 경우
	} else {
	    ResultErrorInfo error = (ResultErrorInfo) resultInfo;
	    if (error.getResult() == 1 || error.getErrorCode().startsWith("DA-9")
		    || error.getResult() == 10) {
		return new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
	    }
	}

	return new LoadingRequestInfo((byte) 2, "", "");
    }

    /**
     * Hides loading and unlocks preparePlayer whatever the result, then shows the player on 2 or
     * reports the error as the other update methods do.
     */
    @Override public void loadingPlayerUpdateUI(LoadingRequestInfo result) {
	_loadingView.hideLoading();// 로딩화면 숨김

	_lock = true;
	if (result.getResult() == 2) {
	    designatePlayerStartPosition();
	} else if (result.getResult() == 1) {
	    showNetWorkErrorDialog();
	} else if (result.getResult() == 4) {
	    if (result.getCode().length() > 0 && result.getCode().startsWith("DA-9")) {
		showCloseApp(result.getCode(), result.getMessage());
	    } else {
		Util.showToast(this, result.getMessage(), result.getCode());
	    }

	} else if (result.getResult() == 3) {
	    Util.showToast(this, result.getMessage(), result.getCode());

	} else if (result.getResult() == 5) {
	    Util.showToast(this, result.getMessage(), result.getCode());
	} else if (result.getResult() == 10) {
	    finish();
	}

    }

    /** 클릭된 해당 포지션 위에 플레이어를 세팅하는 함수 */
    private void designatePlayerStartPosition() {
	_mplayerLayout.getMPlayerView().resetLayout();

	_mplayerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also drops the list items and adapters when the parent cleans up.
     */
    @Override protected void cleanResources() {
	super.cleanResources();
	cancelthumbnailImage();
    }

    /**
     * Returns null, so the matching update step only hides loading and the player.
     */
    @Override public LoadingRequestInfo loadingClearMP3Request(String param) {

	return null;
    }

    @Override public void loadingClearMP3UpdateUI(LoadingRequestInfo result) {
	_loadingView.hideLoading();// 로딩화면 숨김
	hidePlayer();
    }

    // //////////////////////////////////////////////////////////////////////////
    // 종료 유도
    boolean isExitApp = false;

    /**
     * Key repeats and presses while loading is visible are swallowed. The menu key toggles the
     * menu only when the gesture detector exists. Back closes, in this order, the menu, the
     * player, genre songs (returning to the genre list) and the event popup, and only then exits
     * or arms the double-press exit.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
	switch (keyCode) {
	case KeyEvent.KEYCODE_MENU:
	    if (gesture != null) {
		if (event.getRepeatCount() > 0) {
		    return true;
		}
		if (_loadingView.getVisibility() == View.VISIBLE) {// _loadingLayout이 나타나고 있을때 메뉴 접근 못하게
		    return true;
		}
		menuOpen(menuOpenState ? false : true);
	    }
	    return true;
	case KeyEvent.KEYCODE_BACK:
	    if (event.getRepeatCount() > 0) {
		return true;
	    }
	    if (_loadingView.getVisibility() == View.VISIBLE) {// _loadingLayout이 나타나고 있을때 뒤로가기 접근 못하게
		return true;
	    }
	    if (menuOpenState) {
		menuOpen(menuOpenState ? false : true);// 메뉴 닫기
		return true;
	    } else if (_mplayerLayout.getVisibility() == View.VISIBLE) {// 플레이어
		hidePlayer();
		return true;
	    } else if (_callView.equals("GenreListDepth2")) {
		_callView = "GenreList";
		_genre_SubTitle.setVisibility(View.GONE);
		if (_list.getFooterViewsCount() > 0) {
		    _list.removeFooterView(_footer);

		}
		_pageCount = 1;
		_listTemp = null;
		cancelthumbnailImage();
		_loadingView.showLoadingForListRequest(null);
		return true;// 장르 목록으로 돌아간다.

	    } else if (_eventPopupView.getVisibility() == View.VISIBLE) {
		BRLog.log(1, "onKeyDown() \uc885\ub8cc \ud1a0\uc2a4\ud2b8", "");
		// Saves the sequence as Cancel does and starts banner scrolling again.
		saveSeq();
		setVisibleTop100Page(View.VISIBLE);
		_eventPopupView.setVisibility(View.GONE);
		_eventBannerImg.startEventScr();
		return true;
	    } else if (!_bottomBanner || (EndToast != null && isExitApp)) {

		if (EndToast != null && isExitApp) {
		    SharedPreferencesManage.bannerCheckPut(_con, true);
		    Util.bottom_banner_url = "";
		    Util.bottom_banner_eventCode = "";
		    Util.setEventBanner(null);
		}
		break;
	    } else {
		if (EndToast == null) {
		    EndToast = Toast.makeText(_con, "\u201c\ub4a4\ub85c\u201d\ub97c \ud55c\ubc88 \ub354 \ub204\ub974\uba74 \uc885\ub8cc\ub429\ub2c8\ub2e4", 2000);
		}

		isExitApp = true;
		EndToast.show();
		// isExitApp is cleared after 2000 ms, so a later back only shows the toast again.
		_loadingView.postDelayed(new Runnable() {
		    public void run() {
			isExitApp = false;
		    }
		}, 2000);
		return true;
	    }
	}

	return super.onKeyDown(keyCode, event);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override protected void onPause() {
	BRLog.log(1, TAG, "onPause");
	super.onPause();// 액티비티 전환 시 호출됨
	// Banner scrolling is stopped only when the banner is visible, matching the check in onResume.
	if (_banner.getVisibility() == View.VISIBLE) {
	    _eventBannerImg.initEventScr();
	}

	// 플레이어가 호출되어 있는 상태 여부 판단
	if (MusicPlayerHelper.getCurrentState() != MusicPlayerHelper.STATE_RELEASE && _mplayerLayout.getVisibility() == View.VISIBLE) {

	    // 화면 on 기능 해제
	    _mplayerLayout.getMPlayerView().setScreenOn(false);
	    // 버퍼링 로딩 바가 없는 상태
	    if (MusicPlayerHelper.getInstance(_con).isPlaying() && LoadingView.getCurrentLoadingMode() != LoadingView.PLAYER_MODE) {
		BRLog.log(1, TAG, "\ubc84\ud37c\ub9c1 onPause()\uc5d0\uc11c \ud50c\ub808\uc774\uc5b4\ub97c \ub9ac\uc14b\uc2dc\ud0b5\ub2c8\ub2e4");
		_mplayerLayout.getMPlayerView().changePlayButton();
		try {
		    _bitmapTask = new AdapterPage.MediaPauseTask(this); // 멈춤 작업
		    _bitmapTask.execute(new String[] { "pause" });
		} catch (Exception e) {
		    BRLog.error(1, TAG, "_bitmapTask : " + e.toString());
		}
	    } else if ((MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_PREPARE ||
		    MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START)
		    && LoadingView.getCurrentLoadingMode() == LoadingView.PLAYER_MODE) {
		_mplayerLayout.getMPlayerView().changePlayButton(); // 버퍼링 중이면 멈춤
		_mplayerLayout.getMPlayerView().setPressHomeKeyFlag(true); // 홈키를 눌렀다는 플래그 설정
		try {
		    _bitmapTask = new AdapterPage.MediaPauseTask(this); // 릴리스 작업
		    _bitmapTask.execute(new String[] { "release" });
		} catch (Exception e) {
		    BRLog.error(1, TAG, "_bitmapTask : " + e.toString());
		}
	    }
	}
    }

    /**
     * For pause the current position is written to the progress bar before release; the player is
     * released for either parameter.
     */
    @Override public void mediaPause(String param) {
	if ("pause".equals(param)) {
	    int pos = MusicPlayerHelper.getInstance(_con).getCurrentPosition();
	    _mplayerLayout.getMPlayerView().setProgress(pos);
	    BRLog.log(1, TAG, "\uac1c\ubc1c\uc0ac \ub85c\uadf8 : onPause! : " + pos);
	}
	MusicPlayerHelper.getInstance(_con).release();
    }

    /**
     * After a release the loading view left from buffering is hidden.
     */
    @Override public void mediaPost(String param) {
	if ("release".equals(param)) {
	    _loadingView.hideLoading();// LoadingView hide
	}
    }

    /**
     * 101010 carries a target: MyMusicPage replaces this page, Top100Page reloads the given
     * CallView (or the top chart) with menu selection, and no CallPage reloads the CallView
     * without menu selection. 202020 is passed back to the caller before finishing, and the popup
     * request code restores the page only when neither code matched.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	if (!Util.bannerView && _banner != null) {
	    _banner.setVisibility(View.GONE);
	}

	if (resultCode == 101010) {
	    if (data != null) {
		String callpage = data.getStringExtra("CallPage");
		if (callpage != null && callpage.length() > 0) {
		    if ("MyMusicPage".equals(callpage)) {
			releseReceiver();// 일단 리시버를 제거한다
			Intent intent = new Intent(_con, MyMusicPage.class);
			startActivity(intent);
			// 액티비티 전환 효과 없애기
			overridePendingTransition(0, 0);
			finish();
		    } else if ("Top100Page".equals(callpage)) {

			String callview = data.getStringExtra("CallView");
			if (callview != null && callview.length() > 0) {
			    _callView = callview;
			    setMenuSelect(_callView);
			    cancelthumbnailImage();
			    _loadingView.showLoadingForListRequest(null);
			} else { // 돌아가야할 reSult가 없을경우
			    _callView = "Top100List";
			    cancelthumbnailImage();// 썸네일 이미지 삭제
			    _loadingView.showLoadingForListRequest(null);
			}
		    }
		} else {
		    String callview = data.getStringExtra("CallView");
		    if (callview != null && callview.length() > 0) {
			_callView = callview;
			cancelthumbnailImage();
			_loadingView.showLoadingForListRequest(null);
		    }

		}
	    }
	} else if (resultCode == 202020) {
	    releseReceiver();
	    setResult(202020);
	    finish();
	} else if (requestCode == CALLED_MAIN_POPUP) {
	    setVisibleTop100Page(View.VISIBLE);
	    _eventPopupView.setVisibility(View.GONE);
	}
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////
    /** 검색 화면으로 들어가기 */
    public void registerEventSearch() {
	// _searchViewButton is inherited; the search page is started with request code 0 so its result
	// reaches onActivityResult.
	_searchViewButton.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		BRLog.log(1, TAG, "\uac80\uc0c9\ud654\uba74\uc73c\ub85c \uc774\ub3d9\ud569\ub2c8\ub2e4");
		menuClose();
		hidePlayer();
		releseReceiver();
		Intent intent = new Intent(Top100Page.this, SearchPage.class);
		startActivityForResult(intent, 0x00);

	    }
	});
    }

    @Override public void actionTop100() {
    }

    @Override public void actionMyMusic() {
	hidePlayer();
	super.actionMyMusic();
    }

    /**
     * Opening calls initEventScr on the banner and closing calls startEventScr; the player is
     * closed either way before the parent toggles the menu.
     */
    @Override public void menuOpen(boolean open) {
	if (open) {
	    _eventBannerImg.initEventScr();
	} else {
	    _eventBannerImg.startEventScr();
	}
	hidePlayer();
	super.menuOpen(open);
    }

    @Override protected void onResume() {
	super.onResume();
	if (_banner.getVisibility() == View.VISIBLE) {
	    _eventBannerImg.startEventScr();
	}
	// 백드라운드 종료 세션 비활성화
	_mplayerLayout.getMPlayerView().setPressHomeKeyFlag(false);
	// Registers the connectivity and headset receivers only when their fields are null; otherwise
	// the network receiver is pointed at the current player view.
	if (_netStatusReceiver == null) {
	    BRLog.log(1, TAG, "\ub9ac\uc2dc\ubc84 \ub4f1\ub85d");
	    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
	    _netStatusReceiver = new NetWorkStatusReceiver(_mplayerLayout.getMPlayerView());
	    registerReceiver(_netStatusReceiver, filter);
	} else {
	    BRLog.log(1, TAG, "_netStatusReceiverd\uc758 \ud50c\ub808\uc774\uc5b4\ubdf0\ub97c \ubc14\uafc8");
	    _netStatusReceiver.setPlayerView(_mplayerLayout.getMPlayerView());
	}
	if (headSetReceiver == null) {
	    headSetReceiver = new HeadSetStateReceiver(_mplayerLayout.getMPlayerView());
	    IntentFilter mIntentFilter = new IntentFilter();
	    mIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
	    mIntentFilter.addAction(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
	    registerReceiver(headSetReceiver, mIntentFilter);
	}
    }

    /**
     * Player view cleanup runs before the parent's onDestroy.
     */
    @Override protected void onDestroy() {
	_mplayerLayout.getMPlayerView().releasePlayer();
	_mplayerLayout.getMPlayerView().onDestroyProgThread();
	releasePlayer();
	super.onDestroy();

    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean onDown(MotionEvent e) {
	return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
	return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	return false;

    }

    public void onLongPress(MotionEvent e) {
    }

    /**
     * Ignored when the banner's autoStop is set or the loading view is not GONE. A horizontal move
     * longer than flingGestureX with under 90 pixels of vertical drift opens the menu when moving
     * right and closes it when moving left; with flingGestureX at 200, a move from x 100 to 400
     * opens it.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	boolean isReturn = false;
	if (!_eventBannerImg.autoStop) {
	    if (_loadingView.getVisibility() == View.GONE) {
		float first_x = e1.getX();
		float first_y = e1.getY();
		float second_x = e2.getX();
		float second_y = e2.getY();
		if (second_x - first_x > flingGestureX && Math.abs(second_y - first_y) < 90) {
		    menuOpen(true);
		    isReturn = true;
		} else if (first_x - second_x > flingGestureX && Math.abs(second_y - first_y) < 90) {
		    menuOpen(false);
		    isReturn = true;
		}
	    }
	}
	return isReturn;
    }

}
