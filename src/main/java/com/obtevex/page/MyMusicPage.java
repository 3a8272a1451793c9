/*
 * Runs the "my music" screen as an Activity with Bell, Ring and Mp3 tabs, plus an RFM mode. Each
 * tab's first-level buttons set `_callListView` to a request key and hand it to the loading view,
 * which has this page as its listener. `loadingListRequest` turns that key into a server call or a
 * local settings lookup and returns a `LoadingRequestInfo`. `loadingListUpdateUI` turns the result
 * into visible lists, dialogs or errors. The request and display steps share `_callTabView`,
 * `_callListView`, `_pageCount`, `_totalCount`, `_listTemp` and `_position`. In the Bell/RFM
 * setting-manager list, a row popup acts on saved files and drives one shared preview player,
 * which `initPlayer` must prepare before `activatePlayer` runs.
 */
package com.obtevex.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtevex.R;
import com.obtevex.common.info.BoxProductListInfo;
import com.obtevex.common.info.FRSetInfo;
import com.obtevex.common.info.SetManagerInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultBoxProductListInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultFRingInfo;
import com.obtevex.common.info.result.ResultJoinInfo;
import com.obtevex.common.info.result.ResultUserInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.common.network.helper.ClientJSONHelper;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.helper.MusicPlayerHelper;
import com.obtevex.component.helper.SetManager;
import com.obtevex.component.list.ExpandableList;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.list.adapter.ProductListAdapter;
import com.obtevex.component.list.adapter.RingListAdapter;
import com.obtevex.component.list.adapter.SetManagerListAdapter;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.component.ui.LoopingHorizontalScrollView;
import com.obtevex.config.BRLog;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.SharedPreferencesManage;
import com.obtevex.config.Util;

import java.util.ArrayList;

/**
 * 나의 뮤직 정보 화면
 */
public class MyMusicPage extends AdapterPage implements OnGestureListener {

	/**
	 * Shared preview player, set from `MusicPlayerHelper.getInstance` inside `initPlayer`. It
	 * stays null until the first `initPlayer`, so `stopPlayer` checks for null. The bell-list
	 * click and delete paths do not check and rely on `loadingListUpdateUI` having called
	 * `initPlayer` first.
	 */
	private MusicPlayerHelper _mPlayer;
	LinearLayout _footer;
	GestureDetector gesture;
	Drawable _Drawbanner;
	FrameLayout _banner;
	ImageButton _bannerCloseBut, _changePagaeBtn;
	
	protected ExpandableList _expList;
	protected SimpleList _list;
 /*
  * List visibility - GONE:사라짐, 리스트레이아웃의 높이를 더한값   INVISIBLE:1px 샤라짐 VISIBLE 보임  
  */
	RingListAdapter _ringListAdapter;
	
	/**
	 * Ring type codes indexed by ring group position. Indices 0 to 5 line up with the first six
	 * labels of `temp`. Group 6 (greeting) has no code and opens a dialog instead, so reordering
	 * either array breaks the mapping.
	 */
	String[] _ringType = {"C","B","T","W","N","D"};
	/**
	 * Request code used when launching the join page; `onActivityResult` ignores any result that
	 * returns with this code.
	 */
	int requestRingCode = 122333;

	ProductListAdapter _productListAdapter;
	/**
	 * Items of a page fetched while `_pageCount` is above 1. `loadingListUpdateUI` appends them to
	 * the existing adapter instead of replacing it.
	 */
	ArrayList<BoxProductListInfo>_listTemp;
	/**
	 * Total product count reported with the first page. It is compared against the 25-per-page
	 * size to decide whether the "more" footer stays.
	 */
	int _totalCount = 0;
	/**
	 * 1-based page number sent with each box request. The footer increments it, a new list or tab
	 * resets it to 1, and a failed next-page request steps it back one.
	 */
	int _pageCount = 1;

	private LoadingView _loadingView;
	private LinearLayout _setManagerMenuPopup;

	private SetManagerListAdapter _setManagerListAdapter;
	private ArrayList<SetManagerInfo> _setManagerList;
	/**
	 * Gate for `prepareBellMenu`. `hideSetMenu` clears it, and the next ACTION_DOWN on the list
	 * sets it again only when no popup is showing.
	 */
	private boolean _isSetManagerMenuShowMode = true;

	private SetManager _setManager;

	/**
	 * `_callTabView` holds "Bell", "Ring", "Mp3" or "RFM". `_callListView` is the request key
	 * given to `loadingListRequest`, such as "BellButton1" or "RingButton1_2".
	 */
	String _callTabView, _callListView;
	LinearLayout _btnBell, _btnRing, _btnMP3;
	LinearLayout _mymusic_bellLis, _mymusic_ringLis;
	Button _oneDepthRingButton1;
	Button _oneDepthRingButton2;
	Button _oneDepthRingButton3;
	Button _oneDepthBellButton1;
	Button _oneDepthBellButton2;
	Button _oneDepthBellButton3;
	Button _oneDepthBellButton4;
	View _oneDepthBellView2;
	View _oneDepthBellView3;
	View _oneDepthBellView4;
	Button _greetingButton;

	//mymusic 탭
	protected LinearLayout mymusic_sublist;
	TextView subTitle;

	Context _context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.TAG = "MyMusicPage";
		BRLog.log(1, this.TAG, "onCreate");
		
		setContentView(R.layout.page_mymusic);
		_context = this;
		
		SharedPreferencesManage.bannerCheckOut(_context);
		
		Display displayManager = getWindowManager().getDefaultDisplay();
		// Screen width goes into the inherited `width` field, then into the loading view's layout
		// params so the overlay spans the full screen.
		width = displayManager.getWidth(); 
		
		setTitleMenu(true);
		
		// Marks this page's entry in the inherited title menu as the selected one.
		btnMyMusic.setSelected(true);
		registerTopButton();

		_list = (SimpleList)findViewById(R.id.list_mymusic_page);
		
		// `temp` is a field initializer, so it is already filled when `onCreate` runs even though
		// it is declared further down.
		_ringListAdapter = new RingListAdapter(this, temp);
		
		_expList = (ExpandableList)findViewById(R.id.expandablelist_mymusic_page);
		_expList.setListAdapter(_ringListAdapter);
		_expList.setOnGroupClickListener(_onGroupClickListener);
		_expList.setOnChildClickListener(_onChildClickListener);
		
		subTitle = (TextView) findViewById( R.id.subTitle );
		mymusic_sublist = (LinearLayout) findViewById(R.id.mymusic_sublist);
		
		_loadingView = (LoadingView)findViewById(R.id.view_loading_mymusic);
		RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) _loadingView.getLayoutParams();
		rel.width = width;
		_loadingView.setLayoutParams(rel);
		
		_loadingView.setListener(this);
		
		// 벨/소리
		_mymusic_bellLis = (LinearLayout)findViewById(R.id.include_mymusic_bell_mp3);
		// 링투유
		_mymusic_ringLis = (LinearLayout)findViewById(R.id.include_mymusic_ring);
		// The page starts on the Bell tab layout; the ring button layout stays hidden until the
		// Ring tab is chosen.
		_mymusic_bellLis.setVisibility(View.VISIBLE);
		_mymusic_ringLis.setVisibility(View.GONE);
		
		registerOneDepthButton();
	
		// Initial tab and list key; these must agree with the `initfocuse` call below and with the
		// Bell layout made visible above.
		_callTabView = "Bell";
		_callListView = "BellButton1";
		
		_setManagerMenuPopup = (LinearLayout) findViewById(R.id.layout_quick_mymusic_bell);
		_setManager = new SetManager(getApplicationContext());
		_setManagerList = new ArrayList<SetManagerInfo>();
		
		_banner = (FrameLayout)findViewById(R.id.banner_view);
		_eventBannerImg = (LoopingHorizontalScrollView)findViewById(R.id.banner_img_scrollview);
		// The banner is built only when `Util.bannerView` is set. In both banner handlers, a tap
		// while the set-manager popup is open only closes the popup and does nothing else.
		if (!Util.bannerView) {
			_banner.setVisibility(View.GONE);
		} else {
			_eventBannerImg.initEventList();
			_eventBannerImg.setHorizontalScrollBarEnabled(false);
			_eventBannerImg.setFadingEdgeLength(0);
			_eventBannerImg.setClickEvent(new OnClickListener(){
				public void onClick(View v) {
					if (_setManagerMenuPopup.getVisibility() == View.VISIBLE) {
						hideSetMenu();
					} else {
						// The tapped banner view carries its event code as a tag; views without a
						// tag are ignored.
						String code = (String)v.getTag();
						if (code != null) {
							Intent _intent_event = new Intent(MyMusicPage.this, EventListPage.class);
							_intent_event.putExtra("eventCode",code);
							startActivityForResult(_intent_event,0);
						}
					}
				}
			});
			_bannerCloseBut = (ImageButton)findViewById(R.id.banner_closeBut);
			_bannerCloseBut.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if (_setManagerMenuPopup.getVisibility() == View.VISIBLE) {
						hideSetMenu();
					} else {
						// Stores false through `bannerCheckPut`, hides the banner and stops its
						// scroller. The back-key exit path stores true again.
						SharedPreferencesManage.bannerCheckPut(_context, false);
						_banner.setVisibility(View.GONE);
						_eventBannerImg.closeEvent();
					}
				}
			});
		}
		
		initfocuse(_callTabView);

		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The "more" footer row is inflated once and reused, being added to or removed from
		// `_list` as paging changes.
		_footer = (LinearLayout)inflater.inflate(R.layout.footer, null, false);
		_footer.setOnClickListener(new OnClickListener(){
		// 더보기에 클릭이벤트를 주기위해서
	 	 @Override
		 public void onClick(View v) {
			 // Advances the page and re-requests the current list key. The request method then
			 // sees `_pageCount` above 1 and keeps the new page in `_listTemp` for appending.
			 _pageCount++;
			 _loadingView.showLoadingForListRequest(_callListView);
		  }
		 });
		// This page is the gesture listener, and only `onFling` among its callbacks does any work.
		gesture = new GestureDetector(this);

		// A null key falls through to the last branch of `loadingListRequest`, which checks the
		// user's RFM download flag. It yields a silent "fail_UnableRFM" result or null, and either
		// way the loading view is simply hidden.
		_loadingView.showLoadingForListRequest(null);
	}
	
	/**
	 * Group Ring 1 Dept Item Array
	 */
	String[] temp = {"지금 재생 중","기본링","시간대링","요일링","친구번호별링","기념일링","인사말 필링"};

	/**
	 * Opening the menu makes the same banner call as `onPause`; closing it makes the same call as
	 * `onResume`. While the setting-manager list is showing, the popup is closed and the preview
	 * stopped before the base class changes the menu.
	 */
	public void menuOpen(boolean open){
		if(open){
			_eventBannerImg.initEventScr();
		}else{
			_eventBannerImg.startEventScr();
		}
		if(("BellButton4".equals(_callListView) || "RFMButton4".equals(_callListView)) && mymusic_sublist.getVisibility() == View.VISIBLE){
			if (_setManagerMenuPopup.getVisibility() == View.VISIBLE) {
				hideSetMenu();
			}
			stopPlayer();
		}
		super.menuOpen(open);
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if(_banner.getVisibility() == View.VISIBLE){
			_eventBannerImg.startEventScr();
		}
		
		// Re-creates the player when the setting-manager list is on screen, pairing with the
		// release done by `stopPlayer` in `onPause`.
		if(("BellButton4".equals(_callListView) || "RFMButton4".equals(_callListView)) && mymusic_sublist.getVisibility() == View.VISIBLE){
			initPlayer();
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(_banner.getVisibility() == View.VISIBLE){
			_eventBannerImg.initEventScr();
		}
		if(("BellButton4".equals(_callListView) || "RFMButton4".equals(_callListView)) && mymusic_sublist.getVisibility() == View.VISIBLE){
			stopPlayer();
		}
	}
	
	/**
	 * Clears keep-screen-on, pauses and releases the shared player, and restores the play button
	 * of row `_curPlayingMusicIndex`. The index itself is left unchanged.
	 */
	public void stopPlayer(){
		setScreenOn(false);
		if(_mPlayer!=null){
			_mPlayer.pause();
			_mPlayer.release();
			if(_setManagerListAdapter!=null){
				_setManagerListAdapter.initPlayerButton(_curPlayingMusicIndex);
			}
		}
	}
	
	/**
	 * Takes the player singleton, resets it and attaches this page's error, prepare, completion
	 * and audio-focus listeners. `activatePlayer` calls it again whenever the helper reports the
	 * released state.
	 */
	private void initPlayer(){
		setScreenOn(false);
		_mPlayer = MusicPlayerHelper.getInstance(getApplicationContext());
		_mPlayer.reset();
		_mPlayer.setOnErrorListener(_onError);
		_mPlayer.setOnPreparedListener(_onPrepare);
		_mPlayer.setOnCompletionListener(_onComplete);
		_mPlayer.setAudioFocusListener(_onAudioFocusListener);
	}
	
	/**
	 * Each first-level handler ignores clicks while the side menu is open. Otherwise it sets the
	 * list key and subtitle, then starts a request. The Bell buttons also serve the Mp3 and RFM
	 * tabs. For example, button 1 on "Mp3" gives "Mp3Button1", and on any tab other than Bell or
	 * Mp3 it gives "RFMButton1". Buttons 2 and 3 give the Mp3 key on every tab but Bell.
	 */
	public void registerOneDepthButton(){
		// Ring 
		_oneDepthRingButton1 = (Button)findViewById(R.id.mymusic_1Depth_ringButton1);
		_oneDepthRingButton1.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (!menuOpenState) {
					// Unlike the other buttons, this does not reset `_pageCount`. The key first
					// triggers a join check, which rewrites `_callListView` to "RingButton1_2"
					// when the user may proceed.
					_callListView = "RingButton1";
					subTitle.setText("나의 설정 정보");
					_loadingView.showLoadingForListRequest(_callListView);
				}
			}
		});
		_oneDepthRingButton2 = (Button)findViewById(R.id.mymusic_1Depth_ringButton2);
		_oneDepthRingButton2.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (!menuOpenState) {
					_pageCount = 1;
					_callListView = "RingButton2";
					subTitle.setText("재설정함");
					_loadingView.showLoadingForListRequest(_callListView);
				}
			}
		});
		_oneDepthRingButton3 = (Button)findViewById(R.id.mymusic_1Depth_ringButton3);
		_oneDepthRingButton3.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (!menuOpenState) {
					_pageCount = 1;
					_callListView = "RingButton3";
					subTitle.setText("선물 보관함"); 
					_loadingView.showLoadingForListRequest(_callListView);
				}
			}
		});
		
		// Bell
		_oneDepthBellButton1 = (Button)findViewById(R.id.mymusic_1Depth_bellButton1);
		_oneDepthBellButton1.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (!menuOpenState) {
					if ("Bell".equals(_callTabView))
						_callListView = "BellButton1";
					else if ("Mp3".equals(_callTabView))
						_callListView = "Mp3Button1";
					else
						_callListView = "RFMButton1";	
					
					subTitle.setText("다운로드 보관함");
					_pageCount = 1;
					_loadingView.showLoadingForListRequest(_callListView);					
				}
			}
		});
		_oneDepthBellButton2 = (Button)findViewById(R.id.mymusic_1Depth_bellButton2);
		_oneDepthBellButton2.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (!menuOpenState) {
					if ("Bell".equals(_callTabView))
						_callListView = "BellButton2";
					else
						_callListView = "Mp3Button2";
					subTitle.setText("받은 선물함");
					_pageCount = 1;
					_loadingView.showLoadingForListRequest(_callListView);
				}
			}
		});
		_oneDepthBellButton3 = (Button)findViewById(R.id.mymusic_1Depth_bellButton3);
		_oneDepthBellButton3.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (!menuOpenState) {
					if ("Bell".equals(_callTabView))
						_callListView = "BellButton3";
					else
						_callListView = "Mp3Button3";
					subTitle.setText("보낸 선물함");
					_pageCount = 1;
					_loadingView.showLoadingForListRequest(_callListView);	
				}
			}
		});
		_oneDepthBellButton4 = (Button)findViewById(R.id.mymusic_1Depth_bellButton4);
		_oneDepthBellButton4.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (!menuOpenState) {
					if ("Bell".equals(_callTabView)) {
						_callListView = "BellButton4";
						subTitle.setText("벨 설정관리");
					} else { 
						_callListView = "RFMButton4";
						subTitle.setText("링포미 설정관리");
					}
					_pageCount = 1;
					// Button 4 opens the locally stored setting list rather than a server box
					// list, and starts it through `showLoadingFirstRequest` instead of
					// `showLoadingForListRequest`.
					_loadingView.showLoadingFirstRequest(_callListView);
				}
			}
		});
		_oneDepthBellView2 = findViewById(R.id.mymusic_1Depth_bellView2);
		_oneDepthBellView3 = findViewById(R.id.mymusic_1Depth_bellView3);
		_oneDepthBellView4 = findViewById(R.id.mymusic_1Depth_bellView4);
		_greetingButton = (Button)findViewById(R.id.mymusic_1Depth_greetingButton);
		_greetingButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!menuOpenState) {
					DialogHelper.getInstance().showGreetingDialog(_context, getResources().getString(R.string.greeting_str));
				}
			}
		});
	}
	
	/**
	 * MENU toggles the side menu. BACK unwinds one level per press: side menu, then expandable
	 * ring list, then product or setting list, then the two-press exit. Both keys ignore repeats
	 * and presses while the loading view is visible, yet still return true, which consumes the
	 * key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (event.getRepeatCount() <= 0 && _loadingView.getVisibility() != LoadingView.VISIBLE) {
				menuOpen((!menuOpenState));
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() <= 0 && _loadingView.getVisibility() != LoadingView.VISIBLE) {
				if (menuOpenState) {
					menuOpen ((!menuOpenState));
				} else if (_expList.getVisibility() == View.VISIBLE) {
					_expList.setVisibility(View.GONE);
					subTitle.setVisibility( View.GONE );
					mymusic_sublist.setVisibility( View.GONE );
					_mymusic_ringLis.setVisibility(View.VISIBLE);
				} else if (_list.getVisibility() == View.VISIBLE) {
					// The footer is dropped before hiding, so the next list starts without a stale
					// "more" row.
					if(_list.getFooterViewsCount() > 0){
						_list.removeFooterView(_footer);
					}
					if (_callTabView.equals("Bell") || _callTabView.equals("RFM")) {
						BRLog.log(1, TAG, _callTabView+" 설정관리자 화면 종료"); 
						// In the setting-manager list, the first BACK only closes an open popup
						// and keeps the list. The next BACK stops the preview and leaves the list.
						if("BellButton4".equals(_callListView) || "RFMButton4".equals(_callListView)){
							if(_setManagerMenuPopup.getVisibility() == View.VISIBLE){
								hideSetMenu();
								break;
							}
							stopPlayer();
						}
						_mymusic_bellLis.setVisibility(View.VISIBLE);
						_mymusic_ringLis.setVisibility(View.GONE);
						// Button 4 is made visible again because the Mp3 tab hides it.
						_oneDepthBellButton4.setVisibility(View.VISIBLE);
						_oneDepthBellView4.setVisibility(View.VISIBLE);
					}else if (_callTabView.equals("Ring")){
						_mymusic_bellLis.setVisibility(View.GONE);
						_mymusic_ringLis.setVisibility(View.VISIBLE);
					} else if (_callTabView.equals("Mp3")){
						_mymusic_bellLis.setVisibility(View.VISIBLE);
						_mymusic_ringLis.setVisibility(View.GONE);
						_oneDepthBellButton4.setVisibility(View.GONE);
						_oneDepthBellView4.setVisibility(View.GONE);
					}
					_list.setVisibility(View.GONE);
					_list.cancelBitmapDown();
					subTitle.setVisibility(View.GONE);
					mymusic_sublist.setVisibility(View.GONE);
					_pageCount = 1;
				} else {
					// A second BACK while `isExitApp` is set clears the banner state and hands the
					// key to the base class. The first BACK shows the toast and sets the flag. A
					// runnable posted on the loading view clears the flag 2000 ms later, so both
					// presses must fall within that window.
					if (EndToast != null && isExitApp) {
						if (EndToast != null && isExitApp) {
							SharedPreferencesManage.bannerCheckPut(_context, true);
							Util.bottom_banner_url = "";
							Util.bottom_banner_eventCode = "";
							Util.setEventBanner(null);
						}
						// 두 번째 뒤로 키는 기본 처리로 넘긴다
						result = super.onKeyDown(keyCode, event);
						break;
					}
					if (EndToast == null) {
	    				EndToast = Toast.makeText(this, "“뒤로”를 한번 더 누르면 종료됩니다", 2000);
					}
					isExitApp = true;
					EndToast.show();

					_loadingView.postDelayed(new Runnable()
					 {
						 public void run() {
						        isExitApp = false;
						 }
					 }, 2000);
				}
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	
	/**
	 * Set by the first BACK at top level and cleared by the delayed runnable or ignored after it.
	 */
	boolean isExitApp = false;  //타이머 종료시마다 실행
	Toast EndToast = null;
	/**
	 * Index of the last clicked ring group. It is read by the "RingButton1_2" request to pick the
	 * ring code, by `requestRingData` to fill children, and by the UI update to expand that group.
	 */
	int _position = 0;
	/**
	 * Always returns true, so the list never expands a group by itself. An expanded group is
	 * collapsed, group 6 opens the greeting dialog, and any other group is highlighted and
	 * requested with the current key. The result then fills and expands that group.
	 */
	ExpandableListView.OnGroupClickListener _onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			if (!menuOpenState) {
				_position = groupPosition;
				if(_expList.isGroupExpanded(_position)){
					_expList.collapseGroup(_position);
				}else{
					if(groupPosition==6){
						DialogHelper.getInstance().showGreetingDialog(_context, getResources().getString(R.string.greeting_str));
						
					}else{
						v.setBackgroundResource(R.drawable.list_bg_focused_xml);
						_loadingView.showLoadingForListRequest(_callListView);
					}
				}
				// 어차피 여기서 메뉴를 호출 할꺼기 때문에 메소드의 반환값을 true로 해준다.
			}
			return true;
		}
	};
	
	/**
	 * Children are `FRSetInfo`. A null child, which is added for empty groups, does nothing. The
	 * detail page opens only when cmid is non-blank, and otherwise a toast is shown. The group's
	 * ring code travels with the intent.
	 */
	ExpandableListView.OnChildClickListener _onChildClickListener = new ExpandableListView.OnChildClickListener() {
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			if (!menuOpenState) {
				FRSetInfo info = (FRSetInfo)_ringListAdapter.getChild(groupPosition, childPosition);
				
				if(info != null ){
					if(info.getCmid() != null && info.getCmid().trim().length() > 0){
						Intent _intent = new Intent(MyMusicPage.this, MyMusicViewDetailPage.class);
						_intent.putExtra("RingType",_ringType[groupPosition]);
						_intent.putExtra("FRInfo",info);
						_intent.putExtra("BoxType","none");
						startActivityForResult(_intent, 0);
					}else{
						Util.showToast(_context, "선택하신 콘텐츠 상세정보는\n홈페이지>폰꾸미기>필링에서\n확인하세요", "");
					}
				}
			}
			return false;
		}
	};
	
	/**
	 * Opens the detail page with the clicked product and the adapter's product and box type, so
	 * the page can tell which box it came from.
	 */
	private AdapterView.OnItemClickListener _onClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!menuOpenState) {
				Intent _intent = new Intent(MyMusicPage.this,MyMusicViewDetailPage.class);

				_intent.putExtra("BoxProductListInfo", _productListAdapter.getItem(position));
				_intent.putExtra("ProductType", _productListAdapter.getProductType());
				_intent.putExtra("BoxType", _productListAdapter.getBoxType());
				startActivityForResult(_intent, 0);
			}
		}
	};

	/**
	 * On ACTION_DOWN an open popup is closed, and otherwise show mode is re-enabled. As a result,
	 * a tap that closes the popup leaves show mode false, so the item click from that same tap
	 * does not reopen it. Returning false lets the list still handle the touch.
	 */
	private View.OnTouchListener _onTouchListener = new View.OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					if (_setManagerMenuPopup.getVisibility() == View.VISIBLE) {
						hideSetMenu();
					} else {
						if (!isPlayerShowMode()) {
							setPlayerShowMode(true); 
						}
					}
					break;
			}
			return false;	
		}
	};
	
	
	
	/**
	 * Row last clicked in the setting-manager list, or -1 before any click; `activatePlayer`
	 * compares it with the playing row.
	 */
	int _curBellListPosition = -1;
	boolean clickLock = false;
	/**
	 * If another row is playing or started, that row's button is reset and the player released
	 * before moving on. `prepareBellMenu` is posted to the list so it runs after this click
	 * finishes, when row geometry is read.
	 */
	private AdapterView.OnItemClickListener _bellMenuListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
			_curBellListPosition = position;
			if(!menuOpenState){
				if((_mPlayer.isPlaying() || (MusicPlayerHelper.getCurrentState() == _mPlayer.STATE_START)) && 
						_curPlayingMusicIndex >= 0 && position!=_curPlayingMusicIndex){
					_setManagerListAdapter.initPlayerButton(_curPlayingMusicIndex);
					_mPlayer.release();
				} 
				
				_list.post(new Runnable(){
					public void run(){
						prepareBellMenu(parent, view, position);
					}
				});
			}
		}
	};

	/**
	 * The popup is placed by pixel offsets of the tapped row, so it is hidden as soon as the user
	 * starts dragging the list.
	 */
	private AbsListView.OnScrollListener _bellScrollListener = new AbsListView.OnScrollListener(){
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
				hideSetMenu();
			}
		}
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * Requests one 25-item page of the BELL box for the given box type at `_pageCount`. If there
	 * are items, page 1 builds a new adapter and records the total, while later pages go to
	 * `_listTemp`. If there are none, the page resets to 1 and a "Dialog"-coded message is
	 * returned for the three known types, or null for any other. On error the page steps back, so
	 * the page-3 failure leaves 2 and the next footer tap asks for page 3 again.
	 */
	public LoadingRequestInfo requestBellData(String type){
		ArrayList<String> subType = new ArrayList<String>();
		subType.add("MPBL");
		IResultInfo info = ClientHelper.getInstance(this).requestBoxProductListInfo("BELL", subType, type, "621", "25", ""+_pageCount );
		LoadingRequestInfo loadingInfo;
		if(info.getResult()==2){
			ResultBoxProductListInfo boxInfo = (ResultBoxProductListInfo)info;
			if(boxInfo.getProdCount()>0){
				ArrayList<BoxProductListInfo> boxproInfo = boxInfo.getBoxProductInfo();
				if(_pageCount>1){
					_listTemp = boxproInfo;
				}else{
					_totalCount = boxInfo.getProdCount();
					_productListAdapter = new ProductListAdapter(this,boxproInfo,"BELL",type);
				}
				loadingInfo = new LoadingRequestInfo((byte) 2,"","");
			}else{
				_pageCount = 1;
				loadingInfo = type.equals("DOWNLOAD") ? new LoadingRequestInfo(info.getResult(), "벨소리 구매 내역이 없습니다\n※ 구매후 1년 이내 컨텐츠만 다운로드 보관함에 보관됩니다", "Dialog"): 
				              type.equals("GIFTRECV") ? new LoadingRequestInfo(info.getResult(), "받은 선물 내역이 없습니다", "Dialog"): 
				              type.equals("GIFTSEND") ? new LoadingRequestInfo(info.getResult(), "보낸 선물 내역이 없습니다", "Dialog"): null;
			}
		}else{
			if(_pageCount>1){
				_pageCount--;
			}
			ResultErrorInfo error = (ResultErrorInfo)info;
			loadingInfo = new LoadingRequestInfo(error.getResult(),error.getErrorMessage(),error.getErrorCode());
		}
		return loadingInfo;
	}
	
	/**
	 * Children of group `_position` are removed before the result is checked, so a failed request
	 * leaves that group with no children. An empty result adds one null child so the group still
	 * shows a row. The "Ring 2depth" message tells the UI update to expand the group.
	 */
	public LoadingRequestInfo requestRingData(String type){
		IResultInfo info = ClientHelper.getInstance(this).requestFringInfo(type, "621");
		_ringListAdapter.removeChildItem(_position);
		LoadingRequestInfo loadingInfo;

		if(info.getResult()==2){
			ResultFRingInfo frInfo = (ResultFRingInfo)info; 
			int _count = frInfo.getFRSetInfoCount();
			if(_count>0){
				for(int i=0; i<_count; i++){
					_ringListAdapter.addChild(_position,frInfo.getFRSetInfoList().get(i));
				}
			}else{
				_ringListAdapter.addChild(_position,null);
			}
			loadingInfo = new LoadingRequestInfo((byte) 2,"Ring 2depth","");
		}else{
			ResultErrorInfo error = (ResultErrorInfo)info;
			loadingInfo = new LoadingRequestInfo(error.getResult(),error.getErrorMessage(),error.getErrorCode());
		}
		return loadingInfo;
	}
	
	/**
	 * Same paging and error rules as `requestBellData`, for the RING box with two subtypes. Only
	 * "RINGRSET" gets the purchase-history message, and every other empty type gets the
	 * received-gift message.
	 */
	public LoadingRequestInfo requestRingReData(String type){
		ArrayList<String> subType = new ArrayList<String>();
		subType.add("LNRG");
		subType.add("NMRG");
		IResultInfo info = ClientHelper.getInstance(this).requestBoxProductListInfo("RING", subType, type, "621", "25", ""+_pageCount);
		LoadingRequestInfo loadingInfo;
		if(info.getResult()==2){
			ResultBoxProductListInfo boxInfo = (ResultBoxProductListInfo)info;
			if(boxInfo.getProdCount()>0){
				ArrayList<BoxProductListInfo> boxproInfo = boxInfo.getBoxProductInfo();
				if(_pageCount>1){
					_listTemp = boxproInfo;
				}else{
					_totalCount = boxInfo.getProdCount();
					_productListAdapter = new ProductListAdapter(this,boxproInfo,"RING",type);
				}
				loadingInfo = new LoadingRequestInfo((byte) 2,"","");
			}else{
				_pageCount = 1;
				loadingInfo = type.equals("RINGRSET") ? new LoadingRequestInfo(info.getResult(), "필링 구매 내역이 없습니다\n※ 구매후 1개월 이내 컨텐츠만 재설정함에 보관됩니다", "Dialog"): new LoadingRequestInfo(info.getResult(), "받은 선물 내역이 없습니다", "Dialog");
			}
		}else{
			if(_pageCount > 1){
				_pageCount--;
			}
			ResultErrorInfo error = (ResultErrorInfo)info;
			loadingInfo = new LoadingRequestInfo(error.getResult(),error.getErrorMessage(),error.getErrorCode());
		}
		return loadingInfo;
	}
	
	/**
	 * Same paging and error rules as `requestBellData`, for the MUSIC box with a single MMP3
	 * subtype.
	 */
	public LoadingRequestInfo requestMP3Data(String type) {
		ArrayList<String> subType = new ArrayList<String>();
		subType.add("MMP3");
		IResultInfo info = ClientHelper.getInstance(this).requestBoxProductListInfo("MUSIC", subType, type, "621", "25", ""+_pageCount);
		LoadingRequestInfo loadingInfo;
		if(info.getResult() == 2) {
			ResultBoxProductListInfo boxInfo = (ResultBoxProductListInfo)info;
			if(boxInfo.getProdCount()>0){
				ArrayList<BoxProductListInfo> boxproInfo = boxInfo.getBoxProductInfo();
				if(_pageCount>1){
					_listTemp = boxproInfo;
				} else{
					_totalCount = boxInfo.getProdCount();
					_productListAdapter = new ProductListAdapter(this,boxproInfo,"MUSIC",type);
				}
				loadingInfo = new LoadingRequestInfo((byte) 2,"","");
			} else {
				_pageCount = 1;
				loadingInfo = type.equals("DOWNLOAD") ? new LoadingRequestInfo(info.getResult(), "MP3 구매 내역이 없습니다\n※ 구매후 1년 이내 컨텐츠만 다운로드 보관함에 보관됩니다", "Dialog"): 
				              type.equals("GIFTRECV") ? new LoadingRequestInfo(info.getResult(), "받은 선물 내역이 없습니다", "Dialog"): 
				              type.equals("GIFTSEND") ? new LoadingRequestInfo(info.getResult(), "보낸 선물 내역이 없습니다", "Dialog"): null;
			}
		}else{
			if(_pageCount>1){
				_pageCount--;
			}
			ResultErrorInfo error = (ResultErrorInfo)info;
			loadingInfo = new LoadingRequestInfo(error.getResult(),error.getErrorMessage(),error.getErrorCode());
		}
		return loadingInfo;
	}
	
	/**
	 * Uses the JSON client, which takes one subtype string rather than a list. Only the "DOWN"
	 * type gets an empty-list message, and any other empty type returns null.
	 */
	public LoadingRequestInfo requestRFMDate(String type) {
		IResultInfo info = ClientJSONHelper.getInstance(this).requestJSONBoxProductListInfo("RFM", "MPRF", type, "621", "25", ""+_pageCount);
		LoadingRequestInfo loadingInfo;
		if(info.getResult() == 2) {
			ResultBoxProductListInfo boxInfo = (ResultBoxProductListInfo)info;
			if(boxInfo.getProdCount()>0){
				ArrayList<BoxProductListInfo> boxproInfo = boxInfo.getBoxProductInfo();
				if(_pageCount>1){
					_listTemp = boxproInfo;
				} else{
					_totalCount = boxInfo.getProdCount();
					_productListAdapter = new ProductListAdapter(this,boxproInfo,"RFM",type);
				}
				loadingInfo = new LoadingRequestInfo((byte) 2,"","");
			} else {
				_pageCount = 1;
				loadingInfo = type.equals("DOWN") ? new LoadingRequestInfo(info.getResult(), "링포미 구매 내역이 없습니다\n※ 구매후 1년 이내 컨텐츠만 다운로드 보관함에 보관됩니다", "Dialog"): null;	
			}
		}else{
			if(_pageCount>1){
				_pageCount--;
			}
			ResultErrorInfo error = (ResultErrorInfo)info;
			loadingInfo = new LoadingRequestInfo(error.getResult(),error.getErrorMessage(),error.getErrorCode());
		}
		return loadingInfo;
	}
	
	
	
	/**
	 * Maps a request key to its work. The setting-manager keys read the locally saved list and
	 * return the key itself as the message, so `loadingListUpdateUI` can pick the matching branch.
	 * The "ForResult" variants differ only in how an empty list is later shown.
	 */
	public LoadingRequestInfo loadingListRequest(String param) {
		LoadingRequestInfo info = null;
		if("BellButton1".equals(param)){
			info = requestBellData("DOWNLOAD");
		}else if("BellButton2".equals(param)){
			info = requestBellData("GIFTRECV");
		}else if("BellButton3".equals(param)){
			info = requestBellData("GIFTSEND");
		}else if("BellButton4".equals(param)){
			_setManagerList = _setManager.getLGTBellList("Bell");
			_setManagerListAdapter = new SetManagerListAdapter(this, R.layout.row_song_mymusic_set_bell, _setManagerList, _callTabView );
			info = new LoadingRequestInfo((byte) 2,"BellButton4","");
		}else if("BellButton4ForResult".equals(param)){
			_setManagerList = _setManager.getLGTBellList("Bell");
			_setManagerListAdapter = new SetManagerListAdapter(this, R.layout.row_song_mymusic_set_bell, _setManagerList, _callTabView);
			info = new LoadingRequestInfo((byte) 2,"BellButton4ForResult","");
		}else if("RingButton1".equals(param)){
			// When ring is free, the key becomes "RingButton1_2" and the message stays empty. The
			// UI update's "RingButton1_2" branch then shows the group list because the message is
			// not "Ring 2depth". When ring is not free, "미가입" leads the UI update to open the join
			// page.
			IResultInfo joinInfo = requestJoinInfo("RING","RNG");
			if(joinInfo.getResult()==2){
				ResultJoinInfo resultInfo = (ResultJoinInfo)joinInfo;
				if(resultInfo.getRingFree()){
					_callListView = "RingButton1_2"; 
					info = new LoadingRequestInfo((byte) 2,"","");
				}else{
					info = new LoadingRequestInfo((byte) 2,"미가입","");
				}
			}else{
				ResultErrorInfo error = (ResultErrorInfo)joinInfo;
				info = new LoadingRequestInfo(error.getResult(),error.getErrorMessage(),error.getErrorCode());
			}
		}else if("RingButton1_2".equals(param)){
			// Only groups 0 to 5 request data. Any other `_position` leaves `info` null, so the
			// update just hides the loading view.
			if(_position == 0){
				info = requestRingData(_ringType[0]);
			}else if(_position == 1){
				info = requestRingData(_ringType[1]);
			}else if(_position == 2){
				info = requestRingData(_ringType[2]);
			}else if(_position == 3){
				info = requestRingData(_ringType[3]);
			}else if(_position == 4){
				info = requestRingData(_ringType[4]);
			}else if(_position == 5){
				info = requestRingData(_ringType[5]);
			}
		}else if("RingButton2".equals(param)){
			info = requestRingReData("RINGRSET");
		}else if("RingButton3".equals(param)){
			info = requestRingReData("RINGGIFT");
		}else if("Mp3Button1".equals(param)) {
			info = requestMP3Data("DOWNLOAD");
		}else if("Mp3Button2".equals(param)){
			info = requestMP3Data("GIFTRECV");
		}else if("Mp3Button3".equals(param)){
			info = requestMP3Data("GIFTSEND");
		}else if("RFMButton1".equals(param)){	
			info = requestRFMDate("DOWN");
		} else if("RFMButton4".equals(param)) {
			_setManagerList = _setManager.getLGTBellList("RFM");
			_setManagerListAdapter = new SetManagerListAdapter(this, R.layout.row_song_mymusic_set_bell, _setManagerList, _callTabView );
			info = new LoadingRequestInfo((byte) 2,"RFMButton4","");
		} else if("RFMButton4ForResult".equals(param)){
			_setManagerList = _setManager.getLGTBellList("RFM");
			_setManagerListAdapter = new SetManagerListAdapter(this, R.layout.row_song_mymusic_set_bell, _setManagerList, _callTabView );
			info = new LoadingRequestInfo((byte) 2,"RFMButton4ForResult","");
		} else {
			{
				IResultInfo basicRFMInfo = ClientHelper.getInstance(_context).requestUserBasicInfo();
				if (basicRFMInfo.getResult() != 2) {
					info = new LoadingRequestInfo((byte) 2,"fail_UnableRFM","");
				} else {
					ResultUserInfo rfmInfo = (ResultUserInfo)basicRFMInfo;
					if (rfmInfo == null) {
						info = new LoadingRequestInfo((byte) 2,"fail_UnableRFM","");
					} else {
						boolean rfmYN = rfmInfo.getRFMDown();
						if (rfmYN) {
							BRLog.log(1, TAG, "링포미 지원가능 단말 입니다");
						} else {
							info = new LoadingRequestInfo((byte) 2,"fail_UnableRFM","");	
						}
					}
				}
			}
		}
		return info;
	}
	public IResultInfo requestJoinInfo(String product, String type){
		ArrayList<String> SvcType = new ArrayList<String>();
		SvcType.add(type);
		return ClientHelper.getInstance(_context).requestServiceJoinInfo(product, SvcType);
	}	
	/**
	 * A null result only hides the loading view. For result 2 the checks run in order: "Dialog"
	 * code, then message keys, then the current `_callListView` of "RingButton1_2", then join
	 * status, then the generic product list. Results 1, 3, 4 and 10 show the network dialog, a
	 * toast, a close-app dialog or toast, or finish the page. `getCode` is compared with `equals`,
	 * so it must not be null on result 2.
	 */
	public void loadingListUpdateUI(LoadingRequestInfo result) {
		if(result==null){
			_loadingView.hideLoading();
		}else{
			if(result.getResult() == 2){
				if (result.getCode().equals("Dialog")) {
					DialogHelper.getInstance().showOkDialog(this, result.getMessage());
				} else if ("fail_UnableRFM".equals(result.getMessage())) {
					// 링포미 지원단말 아님
				} else if ("RFMButton4".equals(result.getMessage())) {
					// The plain keys show a dialog when nothing is saved. The "ForResult" keys,
					// used when reloading after a detail page, show the list even when empty, so a
					// list whose last file was removed stays on screen.
					if (_setManagerList.size() > 0) {
						_list.setOnItemClickListener(_bellMenuListener);
						_list.setOnScrollListener(_bellScrollListener);
						_list.setListAdapter(_setManagerListAdapter);
						_list.setOnTouchListener(_onTouchListener);
						subTitle.setVisibility( View.VISIBLE );
						mymusic_sublist.setVisibility(View.VISIBLE);
						_list.setVisibility(View.VISIBLE);
						_list.setTag(_callListView);
						initPlayer();
					} else {
						DialogHelper.getInstance().showOkDialog(this, "저장된 링포미 내역이 없습니다");
					}
				} else if ("RFMButton4ForResult".equals(result.getMessage())) {
					_list.setOnItemClickListener(_bellMenuListener);
					_list.setOnScrollListener(_bellScrollListener);
					_list.setListAdapter(_setManagerListAdapter);
					_list.setOnTouchListener(_onTouchListener);
					subTitle.setVisibility( View.VISIBLE );
					mymusic_sublist.setVisibility(View.VISIBLE);
					_list.setVisibility(View.VISIBLE);
					_list.setTag(_callListView);
					initPlayer();
				} else if ("BellButton4".equals(result.getMessage())) {
					if (_setManagerList.size() > 0) {
						_list.setOnItemClickListener(_bellMenuListener);
						_list.setOnScrollListener(_bellScrollListener);
						_list.setListAdapter(_setManagerListAdapter);
						_list.setOnTouchListener(_onTouchListener);
						subTitle.setVisibility( View.VISIBLE );
						mymusic_sublist.setVisibility(View.VISIBLE);
						_list.setVisibility(View.VISIBLE);
						_list.setTag(_callListView);
			
						initPlayer();
					} else {
						DialogHelper.getInstance().showOkDialog(this, "저장된 벨 내역이 없습니다");
					}

				} else if ("BellButton4ForResult".equals(result.getMessage())) {
					_list.setOnItemClickListener(_bellMenuListener);
					_list.setOnScrollListener(_bellScrollListener);
					_list.setListAdapter(_setManagerListAdapter);
					_list.setOnTouchListener(_onTouchListener);
					subTitle.setVisibility( View.VISIBLE );
					mymusic_sublist.setVisibility(View.VISIBLE);
					_list.setVisibility(View.VISIBLE);
					_list.setTag(_callListView);
		
					initPlayer();
				}else if("RingButton1_2".equals(_callListView)){
					if(result.getMessage().equals("Ring 2depth")){
					// 리스트 아이템의 바인딩 처리 
						_expList.expandGroup(_position);	
					} else {
						_mymusic_ringLis.setVisibility(View.GONE);
						_expList.setListAdapter(_ringListAdapter);
						_expList.setVisibility(View.VISIBLE);
		      			subTitle.setVisibility( View.VISIBLE );
		      			mymusic_sublist.setVisibility( View.VISIBLE );
					}
				} else {
				    if(result.getMessage().equals("미가입")){
						if(_callListView.startsWith("Ring")){
							Intent intent = new Intent(_context, MonthlyFreeJoinPage.class);
							intent.putExtra("Type", "Ring");
							((Activity)_context).startActivityForResult(intent,requestRingCode);
						}
					}else{
				// 리스트 관련 
						int callCount = 25;
						// Page size 25 matches the requests. With a total of 60, page 1 adds the
						// footer (60 > 25), page 2 keeps it (60 > 50), and page 3 removes it (60 ≤
						// 75).
						if(1 < _pageCount){
							if(_totalCount <= _pageCount*callCount){
								_list.removeFooterView(_footer);
							}
							if(_listTemp != null){
							// 현재까지 된 리스트카운트와 관련시키기 위해 현재 리스트카운트를 확인하기
							  int startindex = ((ArrayList<?>) _productListAdapter.getAllItems()).size();
							  int listCount = _listTemp.size();
							  for(int i=0;i<listCount;i++){
								  _productListAdapter.add(_listTemp.get(i)); 
								  _productListAdapter.notifyDataSetChanged();
								  _list.createimg(_listTemp.get(i).getMusicListInfo(),startindex+i,false);
							  }
							}
						}else{
							// First page: the footer is added only when more than one page exists.
							// The button layouts are hidden, and an image load is started for
							// every row by index.
							if(_totalCount > _pageCount*callCount){
								_list.addFooterView(_footer);
							}
							_mymusic_bellLis.setVisibility(View.GONE);
							_mymusic_ringLis.setVisibility(View.GONE);
							_list.setListAdapter(_productListAdapter);
							_list.setOnItemClickListener(_onClickListener);
							_list.setVisibility(View.VISIBLE);
							subTitle.setVisibility( View.VISIBLE );
		      				mymusic_sublist.setVisibility( View.VISIBLE );
		      				_list.setTag(_callListView);
							ArrayList<BoxProductListInfo> temp = (ArrayList<BoxProductListInfo>) _productListAdapter.getAllItems();
							for(int i=0; i<temp.size(); i++){
								_list.createimg(temp.get(i).getMusicListInfo(),i,false);
							}
						}
					}
				}
			}else if(result.getResult() == 1){
				showNetWorkErrorDialog();
			}else if(result.getResult() == 4){
				// Codes starting with "DA-9" get the close-app dialog; every other code with
				// result 4 only shows a toast.
				if(result.getCode().length()>0&&result.getCode().startsWith("DA-9")){
				// 클라이언트로부터 받는 에러메세지 처리 부분
					showCloseApp(result.getCode(), result.getMessage());
				}else{
					Util.showToast(this, result.getMessage(), result.getCode());
				}
			}else if(result.getResult() == 3){
				Util.showToast(this, result.getMessage(), result.getCode());
			}else if(result.getResult() == 10){
				finish();
			}
			_loadingView.hideLoading();
		}
	}
	
	/**
	 * Choosing this page from the side menu while already on it just closes the menu.
	 */
	public void actionMyMusic(){
		menuOpen(false);
	}
	
	/**
	 * Results that return with `requestRingCode` are skipped. RESULT_OK with "success" reloads the
	 * ring settings. 101010 navigates: CallPage "Top100Page" replaces this page, "MyMusicPage"
	 * resets to a fresh Bell tab, and a bare CallView switches tab. RESULT_CANCELED reloads the
	 * visible list. 202020 is passed on as this page's result before finishing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(!Util.bannerView){
			if(_banner != null) _banner.setVisibility(View.GONE);	
		}
		if(requestCode != requestRingCode){
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("SetRingState");
				if(result!=null&&result.equals("success")){
					_mymusic_bellLis.setVisibility(View.GONE);
					_mymusic_ringLis.setVisibility(View.VISIBLE);
					_callListView = "RingButton1";
					_loadingView.showLoadingForListRequest(_callListView);
				}
			} else if(101010 == resultCode){
				if(data!=null){
					String callpage = data.getStringExtra("CallPage");
					//Page Change
					if(callpage != null && callpage.length() > 0){
						if("Top100Page".equals(callpage)){
							String callview = data.getStringExtra("CallView");
							Intent intent = new Intent(_context, Top100Page.class);
							if(callview != null && callview.length() > 0){
								intent.putExtra("CallView", callview);
							}
							startActivity(intent);
							overridePendingTransition(0,0);
							finish();
						}else if("MyMusicPage".equals(callpage)) {
							_callTabView = "Bell";
							_callListView = "BellButton1";
							initfocuse(_callTabView);
							subTitle.setVisibility( View.GONE );
							mymusic_sublist.setVisibility( View.GONE );
							_expList.setVisibility( View.GONE );
							if(_list.getFooterViewsCount() > 0){
								_list.removeFooterView(_footer);
							}
							_list.setVisibility(View.GONE);
							_list.cancelBitmapDown();
							_pageCount = 1;
							_mymusic_bellLis.setVisibility(View.VISIBLE);
							_mymusic_ringLis.setVisibility(View.GONE);
							_oneDepthBellButton4.setVisibility(View.VISIBLE);
							_oneDepthBellView4.setVisibility(View.VISIBLE);
							_loadingView.showLoadingForListRequest(null);
						}
					//Event Button	
					} else {
						String callview = data.getStringExtra("CallView");
						if(callview != null && callview.length() > 0){
							_callTabView = callview;
							initfocuse(_callTabView);
							// Open lists are torn down only when one is visible, but the tab
							// highlight and the closing null request happen either way.
							if(_list.getVisibility() == View.VISIBLE || _expList.getVisibility() == View.VISIBLE){
								subTitle.setVisibility( View.GONE );
								mymusic_sublist.setVisibility( View.GONE );
								_expList.setVisibility( View.GONE );
								if(_list.getFooterViewsCount() > 0){
									_list.removeFooterView(_footer);
								}
								_list.setVisibility(View.GONE);
								_list.cancelBitmapDown();
								_pageCount = 1;
								if (_callTabView.equals("Bell") || _callTabView.equals("RFM")) {
									_mymusic_bellLis.setVisibility(View.VISIBLE);
									_mymusic_ringLis.setVisibility(View.GONE);
									_oneDepthBellButton4.setVisibility(View.VISIBLE);
									_oneDepthBellView4.setVisibility(View.VISIBLE);
								}else if (_callTabView.equals("Ring")){
									_mymusic_bellLis.setVisibility(View.GONE);
									_mymusic_ringLis.setVisibility(View.VISIBLE);
								} else if (_callTabView.equals("Mp3")){
									_mymusic_bellLis.setVisibility(View.VISIBLE);
									_mymusic_ringLis.setVisibility(View.GONE);
									_oneDepthBellButton4.setVisibility(View.GONE);
									_oneDepthBellView4.setVisibility(View.GONE);
								}
							}
							_loadingView.showLoadingForListRequest(null);
						}
					}
				}
			} else if (resultCode == RESULT_CANCELED) {
				// Reload keeps the current key but maps the setting-manager keys to their
				// "ForResult" variants, so the list reappears even if the detail page removed its
				// last entry.
				if (_list.getVisibility() == View.VISIBLE) {
					if(_list != null && _list.getFooterViewsCount() > 0){
						_list.removeFooterView(_footer);
					}if (_list != null && _list.getAdapter() != null){
						_list.removeAllItem();
					} else {
						_list.cancelBitmapDown();
					}
					_pageCount = 1;
					if("BellButton4".equals(_callListView)){
						_loadingView.showLoadingFirstRequest("BellButton4ForResult");
					}else if("RFMButton4".equals(_callListView)){
						_loadingView.showLoadingFirstRequest("RFMButton4ForResult");
					}else{
						_loadingView.showLoadingForListRequest(_callListView);
					}
				}
			}else if(202020 == resultCode){
				setResult(202020);
				finish();
			}
		}
	}
	
	/**
	 * There is no RFM tab button, so "RFM" clears all three highlights. Any unknown value changes
	 * nothing.
	 */
	public void initfocuse(String type){
		if("Bell".equals(type)) {
			_btnBell.setSelected(true);
			_btnRing.setSelected(false);
			_btnMP3.setSelected(false);
		} else if("Ring".equals(type)) {
			_btnBell.setSelected(false);
			_btnRing.setSelected(true);
			_btnMP3.setSelected(false);
		} else if("Mp3".equals(type)) {
			_btnBell.setSelected(false);
			_btnRing.setSelected(false);
			_btnMP3.setSelected(true);
		} else if("RFM".equals(type)) {
			_btnBell.setSelected(false);
			_btnRing.setSelected(false);
			_btnMP3.setSelected(false);
		}
	}
	
 	/**
 	 * Each tab click drops the footer, hides open lists, cancels image loads and resets paging
 	 * before showing its button layout. Unlike the first-level buttons, these handlers do not
 	 * check `menuOpenState`. Bell restores button 4's label and icon, Mp3 hides button 4, and Ring
 	 * leaves it as is.
 	 */
 	public void registerTopButton(){
		_btnBell = (LinearLayout)findViewById(R.id.tabbtn_top100_bell);
		_btnBell.setOnClickListener(new OnClickListener(){		 		
			public void onClick(View v) {
				initfocuse("Bell");
				
				if (_list.getFooterViewsCount() > 0) {
					_list.removeFooterView(_footer);
				}
				
				subTitle.setVisibility( View.GONE );
				mymusic_sublist.setVisibility( View.GONE );
				_list.cancelBitmapDown();
				_list.setVisibility( View.GONE );
				_expList.setVisibility( View.GONE );
				_pageCount = 1;
				
				_mymusic_bellLis.setVisibility(View.VISIBLE);
				_mymusic_ringLis.setVisibility(View.GONE);
				_oneDepthBellButton2.setVisibility(View.VISIBLE);
				_oneDepthBellView2.setVisibility(View.VISIBLE);
				_oneDepthBellButton3.setVisibility(View.VISIBLE);
				_oneDepthBellView3.setVisibility(View.VISIBLE);
				_oneDepthBellButton4.setVisibility(View.VISIBLE);
				_oneDepthBellView4.setVisibility(View.VISIBLE);
				_oneDepthBellButton4.setText("벨 설정관리");
				_oneDepthBellButton4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mymusic_bellsetting_icon_xml, 0, 0, 0);
				_callTabView = "Bell";	
			}
		});
		
		_btnRing = (LinearLayout)findViewById(R.id.tabbtn_latestsongs_ring);
		_btnRing.setOnClickListener(new OnClickListener(){		 		
			public void onClick(View v) {
				initfocuse("Ring");
				 
				if (_list.getFooterViewsCount() > 0) {
					_list.removeFooterView(_footer);
				}
				
				subTitle.setVisibility( View.GONE );
				mymusic_sublist.setVisibility( View.GONE );
				_list.cancelBitmapDown();
				_list.setVisibility( View.GONE );
				_expList.setVisibility( View.GONE );
				_pageCount = 1;
				_oneDepthBellButton2.setVisibility(View.VISIBLE);
				_oneDepthBellView2.setVisibility(View.VISIBLE);
				_oneDepthBellButton3.setVisibility(View.VISIBLE);
				_oneDepthBellView3.setVisibility(View.VISIBLE);
				
				_mymusic_bellLis.setVisibility(View.GONE);
				_mymusic_ringLis.setVisibility(View.VISIBLE);
				_callTabView = "Ring";
			}
		});
		
		_btnMP3 = (LinearLayout)findViewById(R.id.tabbtn_genre_mp3);
		_btnMP3.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				initfocuse("Mp3");
				
				if (_list.getFooterViewsCount() > 0) {
					_list.removeFooterView(_footer);
				}
				
				subTitle.setVisibility( View.GONE );
				mymusic_sublist.setVisibility( View.GONE );
				_list.cancelBitmapDown();
				_list.setVisibility( View.GONE );
				_expList.setVisibility( View.GONE );
				_pageCount = 1;
				
				_mymusic_bellLis.setVisibility(View.VISIBLE);
				_mymusic_ringLis.setVisibility(View.GONE);
				_oneDepthBellButton2.setVisibility(View.VISIBLE);
				_oneDepthBellView2.setVisibility(View.VISIBLE);
				_oneDepthBellButton3.setVisibility(View.VISIBLE);
				_oneDepthBellView3.setVisibility(View.VISIBLE);
				_oneDepthBellButton4.setVisibility(View.GONE);
				_oneDepthBellView4.setVisibility(View.GONE);
				_callTabView = "Mp3";
			}
		});
	}
	
	/**
	 * Every event is fed to the gesture detector first, and among this page's callbacks only
	 * `onFling` can make it report true. A handled fling moves the event to (0,0), hands it
	 * straight to the first visible content view and consumes it. Otherwise, while the banner has
	 * auto-scroll stopped, events go only to the banner.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean check = gesture.onTouchEvent(ev);
		if(check){
			ev.setLocation(0,0);
			if (_list.getVisibility() == View.VISIBLE) {
				_list.dispatchTouchEvent(ev);
			} else if (_expList.getVisibility() == View.VISIBLE) {
				_expList.dispatchTouchEvent(ev);
			} else if (_mymusic_bellLis.getVisibility() == View.VISIBLE) {
				_mymusic_bellLis.dispatchTouchEvent(ev);
			} else if (_mymusic_ringLis.getVisibility() == View.VISIBLE) {
				_mymusic_ringLis.dispatchTouchEvent(ev);
			}
			return true;	
		}else{
			if(_eventBannerImg.autoStop){
				return _eventBannerImg.dispatchTouchEvent(ev);
			}else{
				return super.dispatchTouchEvent(ev);
			}
		}
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}
	public void onShowPress(MotionEvent e) {
		
	}
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	public void onLongPress(MotionEvent e) {
		
	}
	/**
	 * Ignored while banner auto-scroll is stopped or while the loading view is anything but GONE.
	 * A mostly horizontal swipe under 50 px of vertical drift opens the menu when moving right and
	 * closes it when moving left. For example, x 100 to 400 with y 300 to 320 opens the menu
	 * whenever `flingGestureX` is below 300.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
		float velocityY) {
		boolean result = false;
	
		if(_eventBannerImg.autoStop || _loadingView.getVisibility() != View.GONE){
		}else{
			float downX = e1.getX();
			float downY = e1.getY();
			float upX = e2.getX();
			float upY = e2.getY();
		
			if(upX - downX > flingGestureX && Math.abs(upY - downY) < 50){
				menuOpen(true);
				result = true;
			}else if(downX - upX > flingGestureX && Math.abs(upY - downY) < 50){
				menuOpen(false);
				result = true;
			}
		}
		
		return result;
	}
	
	
	// ////////////////////////////////////////////////
	//
	// Bell Option View
	//
	// ////////////////////////////////////////////////

	public void setPlayerShowMode(boolean _playerShowMode) {
		this._isSetManagerMenuShowMode = _playerShowMode;
	}
	
	public boolean isPlayerShowMode(){
		return this._isSetManagerMenuShowMode;
	}

	/**
	 * Row the popup was opened for, or -1 before any popup. The set, delete and info actions all
	 * act on this row.
	 */
	int _itemPosition = -1;
	/**
	 * Places the popup just below the tapped row using top padding. If it fits, for example list
	 * 800, row top 500, row height 100, popup 150, then the end is 750 and the padding is 600. For
	 * a non-last row with row top 650, the end is 900, so the list scrolls 100 and the padding
	 * becomes 650. The last row cannot scroll further, so the list is translated instead.
	 */
	public void prepareBellMenu(AdapterView<?> parent, View view, int position) {
		TextView txtView = (TextView)_setManagerMenuPopup.findViewById(R.id.text_set_bell);
		if("Bell".equals(_callTabView)){
			txtView.setText("수신벨로설정");
		}else{
			txtView.setText("링포미 설정");
		}

		if (isPlayerShowMode()) {
			_itemPosition = position;
			
			_list.updateSelectListBell2(_itemPosition);

			// listview height
			int listHeight = parent.getHeight(); 
			// list item top boundary
			int itemTopPixel = view.getTop(); 
			// list item height
			int itemHeight = view.getHeight();
			int playerStartPixel = itemTopPixel + itemHeight;
			// end boundary
			int playerEndPixel = playerStartPixel + _setManagerMenuPopup.getHeight();

			if(playerEndPixel < listHeight){
				_setManagerMenuPopup.setPadding(0, playerStartPixel, 0, 0);	
			}else{
				int listCount = _list.getAdapter().getCount();
				
				if(position >= listCount -1){
					// 전체 list item height
					int itemListHeight = listCount * itemHeight;
					
					// `position` is at least `listCount - 1` here, so for the last row this is 0
					// and the one-pixel terms add nothing.
					int itemCount = (listCount-1)-position;
					// 전체 listview scroll pixcel
					int listTrans = (playerEndPixel-listHeight) + (itemCount*1);
					
					// When all rows together are shorter than the list, scrolling cannot move
					// them, so the whole overflow is applied as translation.
					if( itemListHeight  < listHeight ){
						_list.listPlayerTrans(listTrans);
						_setManagerMenuPopup.setPadding(0, playerStartPixel - listTrans, 0, 0);
					}else{
						// 현재 선택된 위치가 리스트전체 높이에서 보여질 높이보다 큰 경우
						int scroll = (itemHeight - (listHeight - itemTopPixel)) + (itemHeight*itemCount) + (itemCount*1);
						if(scroll > 0){
							_list.smoothScrollBy(scroll,0);
							_list.listPlayerTrans(listTrans-scroll);
						}else{
							_list.listPlayerTrans(listTrans);
						}
						_setManagerMenuPopup.setPadding(0, playerStartPixel - listTrans, 0, 0);
					}
				}else{
					int scrHeight = playerEndPixel-listHeight;
					_list.smoothScrollBy(scrHeight, 0);
					_setManagerMenuPopup.setPadding(0, playerStartPixel - scrHeight, 0, 0);
				}
			}
		
			_setManagerMenuPopup.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Acts only when the popup is visible. It resets the padding, clears show mode, restores the
	 * row's unselected look and undoes any list translation made by `prepareBellMenu`.
	 */
	public void hideSetMenu(){
		if(_setManagerMenuPopup.getVisibility()==View.VISIBLE){
			_setManagerMenuPopup.setVisibility(View.INVISIBLE);
			_setManagerMenuPopup.setPadding(0, 0, 0, 0);
			setPlayerShowMode(false);
			if ((_itemPosition >= 0) && _list != null) {
				// hide _playerTab item no space
				_list.updateSelectListBell(_itemPosition);
			}
			_list.listPlayerTrans(0);
		}
	}
		
	/**
	 * Works on the popup row. If the file is already the current bell or RFM default, it only
	 * shows a toast; otherwise it applies the file through the set manager.
	 */
	public void onClickSetBell(View v) {
		SetManagerInfo setInfo = _setManagerList.get(_itemPosition);
		if( _setManager.isSameCurrentSettingBell(this, setInfo.getId(), _callTabView)) {
			if("Bell".equals(_callTabView)){
				Util.showToast(this, "해당 곡이 이미 벨소리로 설정되어 있습니다", "");
			} else {
				Util.showToast(this, "해당 곡이 이미 링포미 기본음으로 설정되어 있습니다", "");
			}
		} else {
			if("Bell".equals(_callTabView)){
				_setManager.setBell(setInfo);
				Util.showToast(this, getFileName(setInfo.getTitle())+"이(가) 벨소리로 설정 되었습니다", "");
			} else {
				_setManager.setRFM(setInfo);
				Util.showToast(this, getFileName(setInfo.getTitle())+"이(가)  링포미 기본음으로 설정 되었습니다", "");
			}
		}
	}
	
	/**
	 * Returns the text after the last "/", so "a/b/song.mp3" gives "song.mp3" and a string without
	 * a slash comes back whole.
	 */
	private String getFileName(String str) {
		String[]  strSplit = str.split("/");
		return strSplit[strSplit.length-1];
	}

	public void onClickDeleteBell(View v) {

		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		View view = DialogHelper.getInstance().getTitleDlgView(this, "삭제", "삭제 하시겠습니까?\n" +
		"삭제 시 복구가 불가능합니다\n(MY뮤직>보관함 통해 재다운로드가 가능합니다)");
		dlg.setView(view)
		.setPositiveButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				deleteContentInit(_itemPosition);
			}
		})
		.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	/**
	 * On the Bell tab the current ringtone cannot be deleted, while the RFM tab has no such check.
	 * Before deleting, the player is released and the playing index cleared, so no row still
	 * points at a removed position.
	 */
	public void deleteContentInit(int position) {
		final SetManagerInfo setInfo = _setManagerList.get(position);
		if( "Bell".equals(_callTabView) && _setManager.isSameCurrentSettingBell(this, setInfo.getId(), _callTabView)) {
			Util.showToast(this, "수신벨로 설정된 벨소리는 삭제할 수 없습니다\n("+setInfo.getTitle()+")", "");
		} else {
			Util.showToast(this, "삭제가 완료 되었습니다", "");
			setScreenOn(false);
			_mPlayer.release();
			_curPlayingMusicIndex = -1;
			_setManagerListAdapter.initPrevBtnView();
			hideSetMenu();
			_setManager.deleteContent(setInfo);
			_setManagerListAdapter.removeItem(position);
			_setManagerListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * `getSize` must be numeric text because it is parsed with `Double.valueOf` before formatting.
	 */
	public void onClickInfoBell(View v) {
		SetManagerInfo setInfo = _setManagerList.get(_itemPosition);
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		View view = DialogHelper.getInstance().getTitleDlgView(this, "정보",
				"파일크기 : " + Util.getFileSizeString(Double.valueOf(setInfo.getSize())) + 
				"\n파일형식 : " + setInfo.getMimeType() +  
				"\n재생시간 : " + Util.getTimeString(setInfo.getDuration()) +
				"\n다운로드 일자 : " + setInfo.getDateOfFile());
		dlg.setView(view)
		.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
	
	/**
	 * -1 means nothing is playing, so no position matches then.
	 */
	public boolean isSamePrevPlayBtnView(int position){
		return (_curPlayingMusicIndex != -1 && _curPlayingMusicIndex == position);
	}
	
	/**
	 * Branches on the helper's state. RESET loads the file, and RELEASE re-creates the player
	 * first. START pauses, so tapping the playing row pauses it, while another row is reset and
	 * re-entered. PAUSE resumes the same row or resets for a new one. Sound actually starts in
	 * `_onPrepare`. A failed load returns before the index is updated. After the index changes,
	 * the popup hides if it belongs to a different row.
	 */
	public void activatePlayer(int position) {
		SetManagerInfo bellInfo = _setManagerList.get(position);
		if(MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_RESET) {
			if(!loadPlayer(bellInfo.getBellUri(), bellInfo.getData(), position)) {
				return;
			}
		} else if(MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_RELEASE) {
			initPlayer();
			if(!loadPlayer(bellInfo.getBellUri(), bellInfo.getData(), position)) {
				return;
			}
		} else if(MusicPlayerHelper.getCurrentState() == _mPlayer.STATE_START){
			setScreenOn(false);
			_mPlayer.pause();
			if (_curPlayingMusicIndex!=position){
				_mPlayer.reset();
				activatePlayer(position);
			}
		} else if(MusicPlayerHelper.getCurrentState() == _mPlayer.STATE_PAUSE) {
			setScreenOn(false);
			// 이전에 재생되던 음악과 다른경우 새롭게 처리해준다.
			if(_curPlayingMusicIndex != position){
				_mPlayer.reset();
				activatePlayer(position);
			} else {
				_mPlayer.start();
			}
		}
		_curPlayingMusicIndex = position;
		if(_curBellListPosition>=0 && _curPlayingMusicIndex != _curBellListPosition){
			hideSetMenu();
		}
	}
	
	/**
	 * Uses the ring stream, so the preview follows the ringer volume. On failure it releases the
	 * player, restores that row's button, shows a toast and returns false.
	 */
	private boolean loadPlayer(String uri, String data, int position){
		boolean isSuccess = _mPlayer.loadMedia(uri, data, AudioManager.STREAM_RING);
		if(!isSuccess){
			setScreenOn(false);
			if(_mPlayer != null) {
				_mPlayer.release();
				if(_setManagerListAdapter != null){
					_setManagerListAdapter.initPlayerButton(position);
				}
			}
			Util.showToast(_context, "플레이어 재생에 실패하였습니다", "");
		}
		return isSuccess;
	}

	//플레이어 대기상태 설정
	public void setScreenOn(boolean onScreen) {
		// The flag is set only in `onPrepared`, and every stop, pause, completion and failure path
		// clears it so the screen can sleep again.
		if(onScreen) {
			((Activity)_context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			((Activity)_context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * The three known `what` codes get fixed messages, and other codes include both numbers.
	 * Returning false lets MediaPlayer go on to call the completion listener, which resets the
	 * player and the row button.
	 */
	MediaPlayer.OnErrorListener _onError = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int what, int extra) {
			String err = "미디어 플레이어 오류("+what+", "+extra+")";
			switch (what) {
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				err = "미디어 플레이어 오류(1)";
				break;
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				err = "미디어 플레이어 오류(100)";
				break;
			case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
				err = "미디어 플레이어 오류(200)";
				break;
			default:
				break;
			}
			Util.showToast(MyMusicPage.this, err, "");
			BRLog.log(1, TAG, err);
			return false;
		}
	};

	MediaPlayer.OnPreparedListener _onPrepare = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			setScreenOn(true);
			_mPlayer.start();
		}
	};

	/**
	 * Only permanent focus loss acts, pausing a started preview and restoring its button.
	 * Transient losses and regained focus change nothing, so playback is not resumed
	 * automatically.
	 */
	private OnAudioFocusChangeListener _onAudioFocusListener = new OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
			switch(focusChange){
			case AudioManager.AUDIOFOCUS_LOSS:
				// 재생 중일때 다른 재생요청이 등록되어서 즉, 다른 재생플레이어가 요청해서 Loss Foucus 를 받는 상황
				if(_mPlayer!=null && (MusicPlayerHelper.getCurrentState() == _mPlayer.STATE_START)){
					setScreenOn(false);
					_mPlayer.pause();
					_setManagerListAdapter.initPlayerButton(_curPlayingMusicIndex);
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			case AudioManager.AUDIOFOCUS_GAIN:
				break;
		
			}
		}
	};

	/**
	 * After a preview finishes, the player is reset and the row's button restored.
	 */
	MediaPlayer.OnCompletionListener _onComplete =  new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer arg0) {
			setScreenOn(false);
			_mPlayer.reset();
			_setManagerListAdapter.initPlayerButton(_curPlayingMusicIndex);
		}
	};
	
	/**
	 * Row whose preview was last started, or -1 when none. `activatePlayer` sets it and only
	 * `deleteContentInit` clears it.
	 */
	private int _curPlayingMusicIndex = -1;

	/**
	 * Before opening search, the popup is hidden, the side menu closed and the inherited receiver
	 * released.
	 */
	public void registerEventSearch() {
		_searchViewButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				BRLog.log(1, TAG, "검색화면으로 이동합니다");
				hideSetMenu();
				menuClose();
				releseReceiver();
				Intent intent = new Intent(MyMusicPage.this, SearchPage.class);
				startActivityForResult(intent, 0);
			}
		});
	}
}
