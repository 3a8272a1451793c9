/*
 * Runs an Android screen with two tabs, an event banner list and an expandable notice list, plus
 * an event detail pane with join, confirm and download buttons. Each user action sets _callView or
 * passes an id string, then asks the LoadingView to start a list or data request.
 * loadingListRequest and loadingDataRequest fetch from ClientHelper and return a
 * LoadingRequestInfo whose result code and message string are matched in loadingListUpdateUI and
 * loadingDataUpdateUI to change the views. Message strings such as "success list" or "success
 * detail" tie each request method to its UI method, so both sides must change together. Fields
 * such as _eventCode, _eventKind, _eventOutUrl and _message carry data from a request to later
 * clicks.
 */
package com.obtevex.page;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.EventListInfo;
import com.obtevex.common.info.EventTypeInfo;
import com.obtevex.common.info.NoticeInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultBooleanInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultEventInfo;
import com.obtevex.common.info.result.ResultEventListInfo;
import com.obtevex.common.info.result.ResultGuideInfo2;
import com.obtevex.common.info.result.ResultNoticeListInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.list.ExpandableList;
import com.obtevex.component.list.SimpleList;
import com.obtevex.component.list.adapter.EventListAdapter;
import com.obtevex.component.list.adapter.NoticeListAdapter;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.config.BRLog;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.SharedPreferencesManage;
import com.obtevex.config.Util;

import java.util.ArrayList;

public class EventListPage extends AdapterPage{
	
    Context _context;
	LoadingView _loadingView;
	Bitmap _eventBanner;//이벤트 배너 Bitmap
	String _eventOutUrl;//이벤트 외부 URL
	boolean _fromNotiPage = false;//Reco Notification 받아 실행된 Activity 구분을 위한 변수
	/**
	 * Holds one of "list", "NoticeList", "eventDetail", "event music List" or "event out url".
	 * loadingDataRequest picks its branch from this field rather than from its id argument, so it
	 * must be set before each showLoadingForDataRequest call.
	 */
	String _callView;//요청 종류에 대한 변수  ---이벤트 리스트, 이벤트 상세, 이벤트 참여 url, 이벤트 참여
	LinearLayout _gnb_page_titleLay;//타이틀 화면
	LinearLayout _gnb_page_detailtitleLay;//공지 버튼 붙은 화면(이벤트 상세, 공지 상세, 추천 상세
	LinearLayout _tabbtn_event;//이벤트 탭버튼
	LinearLayout _tabbtn_notice;//공지사항 탭버튼
	LinearLayout _joinButtonLay;//이벤트 참여 버튼
	LinearLayout _okButtonLay;//이벤트 확인 버튼
	LinearLayout _downButtonLay;//이벤트 설치 버튼
	ScrollView _eventDetailLay;//이벤트 상세 Laytou
	ImageView _eventdetailView;//이벤트 상세 이미지
	Drawable _eventDetailView;//이벤트 상세 이미지
	TextView _detailViewTitle;
	LinearLayout _event_layout;
	RelativeLayout _notice_layout;
	
	private ExpandableList _noticeList;//공지사항 리스트
	SimpleList _eventList;//이벤트 리스트
	EventListAdapter _eventlistAdapter;//이벤트 리스트 어댑터
	NoticeListAdapter _noticeAdapter;//공지사항 리스트 어댑터
	/**
	 * One drawable or null per notice, in the same order the notices are added to _noticeAdapter,
	 * with fixed notices first.
	 */
	ArrayList<Drawable> imgDraw;
	/**
	 * Code and end flag per event, indexed by list position; the item click handler reads it with
	 * the clicked position.
	 */
	ArrayList<EventTypeInfo> _eventInfoArray;
	int _ExpandPosition = -1;//공지사항 펼쳐저 있는 Positon
	String _eventCode;//이벤트 Code
	String _eventKind;//이벤트 종류
	String _eventTitle;//이벤트 Title
	/**
	 * Set from the EVENT_JOIN guide request and shown as the body of the join consent dialog.
	 */
	String _message;//이벤트 처리 메세지
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = "EventListPage";
		BRLog.log(1, TAG, "EventListPage");
		//화면 적용
		setContentView(R.layout.page_eventlist);
		//메뉴 제한
		setTitleMenu(false);
		//멤버 변수 할당
		_context=EventListPage.this;
		// True when the launching intent marks a notification launch. It switches the detail
		// request to the "RECO" variant and makes Back open Top100Page instead of simply closing.
		_fromNotiPage = getIntent().getBooleanExtra("fromNotiPage", false);
		_loadingView = (LoadingView)findViewById(R.id.event_loadingView);
		//리스너 할당
		_loadingView.setListener(this);
		//이벤트 리스트, 공지사항 리스트 탭
		_gnb_page_titleLay = (LinearLayout)findViewById(R.id.gnb_page_title_lay);
		_tabbtn_event = (LinearLayout) findViewById(R.id.tabbtn_event);
		_tabbtn_event.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A selected tab ignores taps, so re-tapping the current tab does not reload its
				// list; initfocuse sets the selected state this test reads.
				if(!v.isSelected()){
					initfocuse("EVENT");
					_callView ="list";
					// The id "event list" is the string loadingListRequest matches to fetch
					// events.
					_loadingView.showLoadingForListRequest("event list");
				}
			}
		});
		_tabbtn_notice = (LinearLayout) findViewById(R.id.tabbtn_notice);
		_tabbtn_notice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same guard for the notice tab; "NoticeList" is the id loadingListRequest matches
				// for notices.
				if(!v.isSelected()){
					initfocuse("NOTICE");
					_callView ="NoticeList";
					_loadingView.showLoadingForListRequest("NoticeList");
				}
			}
		});
		_gnb_page_detailtitleLay = (LinearLayout)findViewById(R.id.gnb_page_detailtitle_lay);
		//이벤트 Layout
		_joinButtonLay = (LinearLayout)findViewById(R.id.layout_join_button);
		_okButtonLay =  (LinearLayout)findViewById(R.id.layout_ok_button);
		_downButtonLay =  (LinearLayout)findViewById(R.id.layout_down_button);
		_eventDetailLay = (ScrollView)findViewById(R.id.eventDetailLay);
		_eventdetailView = (ImageView)findViewById(R.id.event_view);
		//화면 폭에 맞춰 이벤트 상세 이미지 높이 변경
		WindowManager windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        Display dis = windowManager.getDefaultDisplay();
        int _dpWidth = dis.getWidth();
        // Scales the detail image height from a 360-wide reference with height 466 to the real
        // screen width. For example, 720 px wide gives tempWidth 2.0 and height 932, and 1080 px
        // gives 1398.
        double tempWidth = (double)_dpWidth /360;
        ViewGroup.LayoutParams par = _eventdetailView.getLayoutParams();
        par.height = (int) (466*tempWidth);
        _eventdetailView.setLayoutParams(par);
		_detailViewTitle = (TextView)findViewById(R.id.text_gnb_page_name);
		_event_layout = (LinearLayout)findViewById(R.id.event_layout);
		_notice_layout = (RelativeLayout)findViewById(R.id.notice_layout);
		//버튼 Click Event 등록
		registerButtonOnClickEvent();
		//기본화면 현재위치 이벤트로 변경
		initfocuse("EVENT");
		
		_eventList = (SimpleList)findViewById(R.id.event_list);
		//인텐트로 부터 이벤트 코드 전달 받기  *추천에서 넘겨주는 이벤트 코드
		_eventCode = getIntent().getStringExtra("eventCode");
		/** 공지사항 리스트 */
		_noticeList = (ExpandableList)findViewById(R.id.notice_list);
		_noticeList.setOnGroupClickListener(_onGroupClickListener);
		//인텐트로 부터 호출한 페이지 전달 받기
		String _callPage = getIntent().getStringExtra("CallPage");
		// When started from AlarmNotiService, the notification with id 12345 is cancelled and the
		// intent's seq is stored under "EVENT".
		if("AlarmNotiService".equals(_callPage)){
			//Notification cancle
			NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			mNM.cancel(12345);
			String seq = getIntent().getStringExtra("seq");
			SharedPreferencesManage.setRecoChackSeqPut(_context,"EVENT",seq);
		}
		//이벤트 요청    --이벤트 리스트, 이벤트 상세
		//전달받은 값이 없으면 이벤트 리스트 화면
		if(_eventCode != null && _eventCode.length()>0){
			// An event code from the intent opens straight into the detail pane. The pane is shown
			// with an empty title first and filled in by loadingDataUpdateUI once "success detail"
			// arrives.
			_callView ="eventDetail";
			//포커스 이벤트
			_gnb_page_titleLay.setVisibility(View.GONE);
			_gnb_page_detailtitleLay.setVisibility(View.VISIBLE);
			_detailViewTitle.setText("");
			_eventDetailLay.setVisibility(View.VISIBLE);
			_eventDetailLay.scrollTo(0, 0);
			_eventList.setVisibility(View.GONE);
			_loadingView.showLoadingForDataRequest(_eventCode);
		}else{
			// Without an event code the page opens on the event list.
			_callView ="list";
			_loadingView.showLoadingForListRequest("event list");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Resets the loading overlay's width to the inherited width field on each configuration
		// change, before the superclass handles it.
		RelativeLayout.LayoutParams rel=(RelativeLayout.LayoutParams) _loadingView.getLayoutParams();
		rel.width=width;
		_loadingView.setLayoutParams(rel);
		super.onConfigurationChanged(newConfig);
	}

	/** expandableListView에 적용된  adapter 제거 */
    private void clearNoticeAdapter() {
		// Collapses the tracked expanded group and resets _ExpandPosition to -1, so onGroupClick
		// does not later act on a stale position, then empties the list. Dropping the adapter
		// reference makes the next notice request build a new one.
		if(_noticeList != null && _noticeList.getAdapter() != null){
			_noticeList.collapseGroup(_ExpandPosition);
			_ExpandPosition = -1;
			_noticeList.removeAllItem();
		} 

		if(_noticeAdapter != null){
			_noticeAdapter = null;
		}
		
	}
    /** simpleListView 적용된  adapter 제거 */
    private void clearEventAdapter() {
		// Empties the event list items and drops _eventlistAdapter; callers that switch to notices
		// also call setListAdapter(null) on the list itself.
		if(_eventList != null && _eventList.getAdapter() != null){
			_eventList.removeAllItem();
		}

		if(_eventlistAdapter != null){
			_eventlistAdapter = null;
		}
	}
	//기본포커스 및 포커스 
	public void initfocuse(String type){
		// Only "EVENT" and "NOTICE" are handled; any other value leaves tab selection and layout
		// visibility unchanged.
		if("EVENT".equals(type)){
			_tabbtn_event.setSelected(true);
			_tabbtn_notice.setSelected(false);
			_event_layout.setVisibility(View.VISIBLE);
			_notice_layout.setVisibility(View.GONE);
		}else if("NOTICE".equals(type)){
			_tabbtn_event.setSelected(false);
			_tabbtn_notice.setSelected(true);
			_event_layout.setVisibility(View.GONE);
			_notice_layout.setVisibility(View.VISIBLE);
		}
	}
	 /***********************************************************************
     * 상단 버튼 클릭 이벤트
     ***********************************************************************/
	private void registerButtonOnClickEvent() {	
    	
		/** 이벤트 상세화면 참여 버튼  */
		_joinButtonLay.setOnClickListener(_eventJoinBtn);
		
		/** 이벤트 상세화면 확인 버튼  */
		_okButtonLay.setOnClickListener(new View.OnClickListener() {
			
			// Confirm leaves the detail pane for the list. When no event adapter was ever
			// installed, as when the page opened straight on a detail, it also requests the event
			// list.
			@Override
			public void onClick(View v) {
				//포커스 이벤트
				_gnb_page_titleLay.setVisibility(View.VISIBLE);
				_gnb_page_detailtitleLay.setVisibility(View.GONE);
				_eventDetailLay.setVisibility(View.GONE);
				_eventList.setVisibility(View.VISIBLE);
				//배너가 없는 경우
				if(_eventList.getAdapter()==null){
					//이벤트 리스트 
					_callView ="list";
					_loadingView.showLoadingForListRequest("event list");
				}
			}
		}); 

		/** 이벤트 상세화면 다운로드 버튼  */
		_downButtonLay.setOnClickListener(new View.OnClickListener() {
			
			// Download records a join for the current event and then, on "success event out",
			// opens _eventOutUrl in a viewer.
			@Override
			public void onClick(View v) {
				//이벤트 참여 요청
				_callView = "event out url";
				_loadingView.showLoadingForDataRequest(_eventCode);
			}
		}); 
	}
	
	@Override
	public LoadingRequestInfo loadingListRequest(String id) {
		// Returns null for any id other than "event list" or "NoticeList". A result code of 2
		// counts as success; any other code is cast to ResultErrorInfo, and its result, message
		// and error code are passed on unchanged.
		LoadingRequestInfo result_loading = null;
		if("event list".equals(id)){
			IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatEventList("25","1","N","Y");

			if(resultInfo.getResult() == 2){
				ResultEventListInfo eventListInfo = (ResultEventListInfo)resultInfo;
				ArrayList<EventListInfo> _eventListInfo = eventListInfo.getEventListInfo();
				// The loop runs to the server's reported event count and fetches one banner bitmap
				// per event. _eventimg and _eventInfoArray end up index-aligned with list
				// positions.
				int count = Integer.parseInt(eventListInfo.getEventCount());
				Bitmap _eventimg[] = new Bitmap[count];
				_eventInfoArray = new ArrayList<EventTypeInfo>();
				for(int i=0;i<count;i++){
					_eventimg[i]=getUrlBitmapImg(_eventListInfo.get(i).getBannerUrl());
					EventTypeInfo _eventinfo = new EventTypeInfo(_eventListInfo.get(i).getEventCode(),_eventListInfo.get(i).getEndYN());
					_eventInfoArray.add(_eventinfo);
				}
				_eventlistAdapter = new EventListAdapter(EventListPage.this, R.layout.row_event_info,_eventInfoArray,_eventimg);
				// The message "success list" is what loadingListUpdateUI matches to install
				// _eventlistAdapter.
				result_loading= new LoadingRequestInfo((byte) 2,"success list","");	
			}else{
				ResultErrorInfo error= (ResultErrorInfo)resultInfo;
				result_loading=new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
			}
		}else if("NoticeList".equals(id)){
			IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatNoticeList("25","1","Y");

			if(resultInfo.getResult() == 2){
				ResultNoticeListInfo resultNoticeInfo = (ResultNoticeListInfo)resultInfo;
				ArrayList<NoticeInfo> noticeInfoList = resultNoticeInfo.getNoticeInfoList();
				
		    	_noticeAdapter = new NoticeListAdapter(this);
		    	imgDraw = new ArrayList<Drawable>();
		    	// Fixed notices go straight into the adapter; the others wait in temp and are
		    	// appended afterward, so all fixed notices come first. For notices A, B (fixed)
		    	// and C, the order becomes B, A, C, and each gets its image or null at the same
		    	// index in imgDraw.
		    	ArrayList<NoticeInfo> temp = new ArrayList<NoticeInfo>();
		    	//고정 공지를 먼저 추가하고 나머지는 뒤에 추가
		    	for(int i=0;i<noticeInfoList.size();i++){
		    		NoticeInfo noti = noticeInfoList.get(i);
		    		if(noti.getFiexdYN()){
		    			String url = noti.getImageUrl();
		    			if(url != null && url.length() > 0){
		    				imgDraw.add(getUrlImg(url));
		    			}else{
		    				imgDraw.add(null);
		    			}			    	
		    			_noticeAdapter.addItem(noti);	
		    		}else{
		    			temp.add(noti);
		    		}
		    		
		    	}
		    	// imgDrawSize equals the number of fixed notices, so index imgDrawSize+i always
		    	// equals the list's current size. Each insert is therefore an append that keeps
		    	// imgDraw aligned with adapter order.
		    	int imgDrawSize = imgDraw.size();
		    	for(int i=0;i<temp.size();i++){
		    		String url = temp.get(i).getImageUrl();
	    			if(url != null && url.length() > 0){
	    				imgDraw.add((imgDrawSize+i),getUrlImg(url));
	    			}else{
	    				imgDraw.add((imgDrawSize+i),null);
	    			}	
	    			_noticeAdapter.addItem(temp.get(i));
		    	}
		    	_noticeAdapter.addImgDraw(imgDraw);
				result_loading= new LoadingRequestInfo((byte) 2,"NoticeList","");
			}else{
				ResultErrorInfo error= (ResultErrorInfo)resultInfo;
				result_loading=new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
			}
		}
		return result_loading;
	}

	@Override
	public void loadingListUpdateUI(LoadingRequestInfo result) {
		// Only result 2 with a known message changes the lists. Codes 1, 3 and 4 clear both
		// adapters first, 10 calls mWlanfinish, and the loading overlay is hidden in every case.
		if(result.getResult() ==2){// 성공 경우
			if("success list".equals(result.getMessage())){
				//공지사항 관련 애드탭터, 리스트 삭제
				clearNoticeAdapter();
				_noticeList.setListAdapter(null);
				//리스트 이벤트 혹은 이벤트 상세를 요청하는 코드
				_eventList.setListAdapter(_eventlistAdapter);
				// The click handler is installed again on each successful list load.
				_eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
					public void onItemClick(AdapterView<?> a, View v, int position, long id) {
						//-- **예외처리 종료된 이벤트
						if(_eventInfoArray.get(position).getEventEndYN().equals("Y")){
							registerEndEventPopup();
						}else{
							_eventCode = _eventInfoArray.get(position).getEventCode();
							_callView= "eventDetail";
							_loadingView.showLoadingForDataRequest(_eventCode);
							_eventBanner = _eventlistAdapter.getItemDrawable(position);
						}
					}
				});
			}else if("NoticeList".equals(result.getMessage())){
				clearEventAdapter();
				_eventList.setListAdapter(null);
				_noticeList.setListAdapter(_noticeAdapter);
			}
		}else if(result.getResult()==1 ){
			clearNoticeAdapter();
			clearEventAdapter();
			showNetWorkErrorDialog();
		}else if(result.getResult() ==4){
			clearNoticeAdapter();
			clearEventAdapter();
			// Error codes starting with "DA-9" go to showCloseApp; any other code is shown as a
			// toast.
			if(result.getCode().length()>0 && result.getCode().startsWith("DA-9")){
				showCloseApp(result.getCode(),result.getMessage());
			}else{ 
				Util.showToast(this,result.getMessage(),result.getCode());		
			}				
		}else if(result.getResult() ==3){
			clearNoticeAdapter();
			clearEventAdapter();
			Util.showToast(this,result.getMessage(),result.getCode());		
		}else if(result.getResult() ==10){
			mWlanfinish();
		}
		_loadingView.hideLoading();
	}

	@Override
	public LoadingRequestInfo loadingDataRequest(String id) {
		LoadingRequestInfo result_loading = null;
		// The branch is chosen by _callView, while id is the event code passed to
		// showLoadingForDataRequest. An unmatched _callView returns null, which
		// loadingDataUpdateUI handles by only hiding the loading view.
		if("eventDetail".equals(_callView)){
			IResultInfo resultInfo=null;
			// For a notification launch, event banners are loaded through getEventBanner when Util
			// holds none yet.
			if(_fromNotiPage && (Util.getEventBanner() == null || Util.getEventBanner().size() <= 0)){
				getEventBanner();
			}
			//추천인 경우
			if(_fromNotiPage){
				resultInfo = ClientHelper.getInstance(this).requestCreatEventInfo(id,"RECO");
			}else{
				resultInfo = ClientHelper.getInstance(this).requestCreatEventInfo(id,"");
			}
			if(resultInfo.getResult() == 2){// 성공 경우		
				ResultEventInfo eventinfo= (ResultEventInfo)resultInfo;
				EventListInfo in = eventinfo.getNoticeInfo();
				// The detail image, kind, title and out URL are kept in fields for
				// loadingDataUpdateUI and the buttons, and the banner URL and code are written to
				// Util's static fields.
				_eventDetailView= getUrlImg(in.getDetailUrl());
				_eventKind = in.getEventKind();
				_eventTitle = in.getEventName();
				_eventOutUrl =in.getOutUrl();
				Util.bottom_banner_url = in.getBannerUrl();
				Util.bottom_banner_eventCode = in.getEventCode();
				// A second request fetches the EVENT_JOIN guide text for the consent dialog. If it
				// fails, _message keeps its previous value and the result is still "success
				// detail".
				resultInfo = ClientHelper.getInstance(this).requestCreatGuideInfo2("EVENT_JOIN");
				if(resultInfo.getResult() == 2){//성공 경우		
					ResultGuideInfo2 guidInfo =(ResultGuideInfo2)resultInfo;
					_message= guidInfo.getGuideContents();
				}
				result_loading= new LoadingRequestInfo((byte) 2,"success detail","");
			}else{
				ResultErrorInfo error= (ResultErrorInfo)resultInfo;
				result_loading=new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
			}
		}else if("event music List".equals(_callView)){
			// A true join result succeeds at once; a false one triggers a join-status check, and a
			// true check also yields "success event". A false check returns the Korean failure
			// message, which loadingDataUpdateUI shows as a toast and which re-arms the join
			// button.
			IResultInfo resultInfo = ClientHelper.getInstance(this).requestCreatEventJoin(id);
			if(resultInfo.getResult() == 2){//성공 경우		
				ResultBooleanInfo eventBooleaninfo = (ResultBooleanInfo)resultInfo;
				if(eventBooleaninfo.getBooleanResult()){
					result_loading= new LoadingRequestInfo((byte) 2,"success event","");	
				}else{
					//이벤트 참여 여부 체크
					resultInfo = ClientHelper.getInstance(this).requestCreatEventJoinChk(id);
					if(resultInfo.getResult() == 2){//성공 경우		
						ResultBooleanInfo booleaninfo = (ResultBooleanInfo)resultInfo;
						if(booleaninfo.getBooleanResult())
							result_loading= new LoadingRequestInfo((byte) 2,"success event","");	
						else
							result_loading= new LoadingRequestInfo((byte) 2,"이벤트 수탁 동의 실패","");
					}else{
						ResultErrorInfo error= (ResultErrorInfo)resultInfo;
						result_loading=new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
					}
				}
			}else{
				ResultErrorInfo error= (ResultErrorInfo)resultInfo;
				result_loading=new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
			}
		}else if("event out url".equals(_callView)){
			// The join response is not inspected here; this branch always reports "success event
			// out", so the out URL opens.
			ClientHelper.getInstance(this).requestCreatEventJoin(id);
			result_loading= new LoadingRequestInfo((byte) 2,"success event out","");		
		}
		return result_loading;
	}

	@Override
	public void loadingDataUpdateUI(LoadingRequestInfo result) {
		// A null result comes from an unmatched _callView in loadingDataRequest.
		if(result  == null){
			_loadingView.hideLoading();
			return;
		}
		if(result.getResult() ==2){// 성공 경우
			if("success detail".equals(result.getMessage())){	
				// Without a detail image, the view falls back to a plain #eeeeee background.
				if(_eventDetailView != null){
					_eventdetailView.setBackgroundDrawable(_eventDetailView);
				}else{
					_eventdetailView.setBackgroundColor(Color.parseColor("#eeeeee"));
				}
				
				// Kind "2" shows the join button and re-arms it, "6" shows confirm and "5" shows
				// download. A null kind shows confirm, and any other kind leaves the three buttons
				// as they were.
				if(_eventKind !=null ){
					if(_eventKind.equals("2")){
						_joinButtonLay.setVisibility(View.VISIBLE);
						_okButtonLay.setVisibility(View.GONE);
						_downButtonLay.setVisibility(View.GONE);
						_joinButtonLay.setOnClickListener(_eventJoinBtn);
					}else if(_eventKind.equals("6")){
						_joinButtonLay.setVisibility(View.GONE);
						_okButtonLay.setVisibility(View.VISIBLE);
						_downButtonLay.setVisibility(View.GONE);
					}else if(_eventKind.equals("5")){
						_joinButtonLay.setVisibility(View.GONE);
						_okButtonLay.setVisibility(View.GONE);
						_downButtonLay.setVisibility(View.VISIBLE);
					}
				}else{
					_joinButtonLay.setVisibility(View.GONE);
					_okButtonLay.setVisibility(View.VISIBLE);
					_downButtonLay.setVisibility(View.GONE);
				}
				
				_detailViewTitle.setText(_eventTitle);
				_gnb_page_titleLay.setVisibility(View.GONE);
				_gnb_page_detailtitleLay.setVisibility(View.VISIBLE);
				_eventDetailLay.setVisibility(View.VISIBLE);
				_eventDetailLay.scrollTo(0, 0);
				_eventList.setVisibility(View.GONE);
			}else if("success event".equals(result.getMessage())){
				//이벤트 음악의 top100 이동 인텐트
				Intent _intent = new Intent(this,Top100Page.class);
				_intent.putExtra("CallView", "EVENT");
				_intent.putExtra("EVENTCODE", _eventCode);
				_intent.putExtra("EVENTBANNER", _eventBanner);
				startActivityForResult(_intent, 0);
			}else if("success event out".equals(result.getMessage())){
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(_eventOutUrl));
				startActivity(i);
			}else if("이벤트 수탁 동의 실패".equals(result.getMessage())){
				Util.showToast(this,result.getMessage(),result.getCode());
				_joinButtonLay.setOnClickListener(_eventJoinBtn);
			}
		}else if(result.getResult() ==1){
			showNetWorkErrorDialog();
		}else if(result.getResult() ==4){
			if(result.getCode().length()>0 && result.getCode().startsWith("DA-9")){
				showCloseApp(result.getCode(),result.getMessage());
			}else{ 
				Util.showToast(this,result.getMessage(),result.getCode());		
			}
		}else if(result.getResult() ==3){
			Util.showToast(this,result.getMessage(),result.getCode());
		}else if(result.getResult() ==10){
			mWlanfinish();
		}
		_loadingView.hideLoading();
	}

	//이벤트 참여 버튼 이벤트 등록
	View.OnClickListener _eventJoinBtn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The listener removes itself, so repeated taps cannot stack dialogs. It is reattached
			// on dialog cancel, in onResume, after a detail with kind "2" loads and after the
			// consent-failure result.
			_joinButtonLay.setOnClickListener(null);
			AlertDialog.Builder _dialog = new AlertDialog.Builder(EventListPage.this);
			View view = DialogHelper.getInstance().getDlgView(EventListPage.this, _message); 
			_dialog.setView(view);
			
			// Agreeing sets _callView to "event music List" and sends the join request for the
			// current event code.
			_dialog.setPositiveButton("동의함", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					_callView = "event music List";
					_loadingView.showLoadingForDataRequest(_eventCode);
				}	    		  
			}); 
			// Declining returns to the list view and requests the event list if no adapter is
			// installed yet.
			_dialog.setNegativeButton("동의안함", new DialogInterface.OnClickListener() {  	
				public void onClick(DialogInterface dialog, int which) {
					 /* User clicked Cancel */
					//이벤트 리스트 화면
					_gnb_page_titleLay.setVisibility(View.VISIBLE);
					_gnb_page_detailtitleLay.setVisibility(View.GONE);
					_eventDetailLay.setVisibility(View.GONE);
					_eventList.setVisibility(View.VISIBLE);
					//배너가 없는 경우
					if(_eventList.getAdapter()==null){
						_callView ="list";
						_loadingView.showLoadingForListRequest("event list");
					}		    		  
				}
			});
			_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					_joinButtonLay.setOnClickListener(_eventJoinBtn);
				}
			});
			_dialog.show();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the loading overlay is visible, Menu and Back are consumed, so neither acts
		// mid-request.
		switch (keyCode){
			case KeyEvent.KEYCODE_MENU:
				if(_loadingView.getVisibility() == View.VISIBLE)
					return true;
				break;
			case KeyEvent.KEYCODE_BACK:
				if(_loadingView.getVisibility() != View.VISIBLE){
					// Back from the detail pane on a notification launch opens Top100Page with
					// SECONDE set and closes this page. Otherwise the page closes if no event list
					// was ever loaded, or returns to the list if one was.
					if(_eventDetailLay.getVisibility() == View.VISIBLE){
						if(_fromNotiPage){
							Intent intent = new Intent(this,Top100Page.class);
							intent.putExtra("SECONDE", "TRUE"); 
							startActivity(intent);
							finish();
							return true;
						}else{
							//기본화면 현재위치 이벤트로 변경
							if(_eventList.getAdapter() == null){
								finish();
								return true;
							}else{
								_gnb_page_titleLay.setVisibility(View.VISIBLE);
								_gnb_page_detailtitleLay.setVisibility(View.GONE);
								_eventDetailLay.setVisibility(View.GONE);
								_eventList.setVisibility(View.VISIBLE);
								return true;
							}
						}	
					}else{
						// Back from the list view of a notification launch also opens Top100Page
						// before finishing, then still falls through to the superclass handler.
						if(_gnb_page_titleLay.getVisibility() == View.VISIBLE){
							if(_fromNotiPage){
								Intent intent = new Intent(this,Top100Page.class);
								intent.putExtra("SECONDE", "TRUE"); 
								startActivity(intent);
								finish();
							}
						}
					}
				}else{
					return true;
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	ExpandableListView.OnGroupClickListener _onGroupClickListener = new  ExpandableListView.OnGroupClickListener() {
		
		// Tracks at most one expanded notice through _ExpandPosition. Tapping the expanded group
		// collapses it; tapping another collapses the old one, expands the new one and scrolls it
		// to the top. With group 2 open, a tap on 5 leaves 5 open and _ExpandPosition at 5; a
		// second tap on 5 collapses it and resets to -1. Returning true stops the list's own
		// expand handling.
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,	long id) {
			//단일 창 펼쳐저 있을 때
			if(_ExpandPosition != -1 && _ExpandPosition == groupPosition && _noticeList.isGroupExpanded(_ExpandPosition)){
				_noticeList.collapseGroup(_ExpandPosition);
				_ExpandPosition = -1;
			}else {
				//다중창 펼쳐저 있을 때
				if(_ExpandPosition != -1 && _noticeList.isGroupExpanded(_ExpandPosition)){
					_noticeList.collapseGroup(_ExpandPosition);
					_ExpandPosition = -1;
				} 
				_ExpandPosition = groupPosition;
				_noticeList.expandGroup(groupPosition);
				_noticeList.setSelectionFromTop(_ExpandPosition, 0);
			}
			return true;
		}
	};
	/**
	 * Shown for list rows whose end flag is "Y"; the confirm button only dismisses the dialog.
	 */
	public void registerEndEventPopup(){	
		AlertDialog.Builder _dialog = new AlertDialog.Builder(_context);
		View view = DialogHelper.getInstance().getDlgView(_context, "종료된 이벤트 입니다. \n당첨자 발표는 공지사항을\n확인하세요"); 
		_dialog.setTitle("종료된 이벤트");
		_dialog.setView(view);
		
		_dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		_dialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reattaches the join listener each time the page resumes, since a tap on the join button
		// removes it.
		_joinButtonLay.setOnClickListener(_eventJoinBtn);
	}
}
