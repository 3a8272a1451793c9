/*
 * Shows the detail screen for one item in the user's music box (bell, ring, ring-for-me or MP3),
 * or for a ring setting that arrives from search when the BoxType extra is "none". The shared
 * field _jobType acts as a state machine. onCreate, the button handlers and onActivityResult each
 * set it and then call loadingView.showLoadingForDataRequest. The loading view, with this page as
 * its listener, then runs loadingDataRequest to perform the matching request and
 * loadingDataUpdateUI to apply the result, often switching _jobType to the next step before
 * showing a dialog. Lifecycle methods manage the banner scroll, the network and headset receivers,
 * and the preview player.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.BellAndRingInfo;
import com.obtevex.common.info.BoxProductListInfo;
import com.obtevex.common.info.FRSetInfo;
import com.obtevex.common.info.MusicListInfo;
import com.obtevex.common.info.ProductInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultBoxProductInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultFRingInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.common.network.helper.ClientJSONHelper;
import com.obtevex.common.network.helper.HeadSetStateReceiver;
import com.obtevex.common.network.helper.NetWorkStatusReceiver;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.helper.MusicPlayerHelper;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.component.ui.LoopingHorizontalScrollView;
import com.obtevex.component.ui.MusicPlayerView;
import com.obtevex.config.BRLog;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.SharedPreferencesManage;
import com.obtevex.config.Util;

import java.util.ArrayList;

public class MyMusicViewDetailPage extends AdapterPage{
	Context _con;
	/**
	 * Fetched inside loadingDataRequest by getThumnailImg and applied later by
	 * updateLoadingViewDetail; it stays null if no image was obtained.
	 */
	Drawable thumnailImg = null;
	private String _boxCode;
	
	LoadingView loadingView;
	
	Button searchArtistButton;
	Button searchAlbumButton;
	LinearLayout searchButtonLay;
	
	ImageButton button1;
	ImageButton button2;
	// 상세곡 화면 상단 배너
	FrameLayout _banner;
	ImageButton _bannerCloseBut;
	Drawable _drawbleEventImg;
	private String _productType; //BELL,RING,RFM,MUSIC
	private String _productSubType;//BELL(), RING(B,N,W,T,D), RFM(), MUSIC()
	private String _boxType; //DOWNLOAD, GIFTRECV, GIFTSEND, RINGRSET, RINGGIFT
	/**
	 * Set from the intent only when BoxType is not "none", so in search mode it stays null and
	 * code falls back to _frSetInfo.
	 */
	private BoxProductListInfo _productlistInfo;
	MusicPlayerView playerView;
	/**
	 * _prevRingType and _prevRingParam are saved in onActivityResult just before _frSetInfo is
	 * cleared, so the reload can find the same ring setting again.
	 */
	private String _prevRingType;
	private String _prevRingParam;
	/**
	 * Chooses the branch taken by both loading callbacks; it must be set before each
	 * showLoadingForDataRequest call.
	 */
	private String _jobType;
	private FRSetInfo _frSetInfo;//검색화면에서 넘어올때 나의 음악 데이터를 가져 오기 위함
	private ResultFRingInfo _tempFrSetInfo; //나의 벨링 데이터를 넘길때 연결해서 넘김
	TextView subInfo1Title;
	TextView subInfo2Title;
	TextView subInfo3Title;
	TextView subInfo1;
	TextView subInfo2;
	TextView subInfo3;
	/**
	 * Filled only by the LOADING_VIEW_DETAIL request for non-RING product types; RING and search
	 * mode read _productlistInfo or _frSetInfo instead.
	 */
	ResultBoxProductInfo _boxProductInfo;
	boolean isLastPage = true;
	/**
	 * Holds the last pause or release task started in onPause.
	 */
	AdapterPage.MediaPauseTask _bitmapTask = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_mymusic_viewdetail);
		
		/** 프로그램 TAG를 입력 */
		TAG = "MyMusicViewDetailPage";
		
		BRLog.log(1, TAG, "onCreate");
		SharedPreferencesManage.bannerCheckOut(this);

		
		/** context를 저장합니다. */
		_con = this;
		
		/** widget들에 resources를 연결하는 함수를 호출 */
		connectResources();

		// Must run after connectResources, because it attaches listeners to the search buttons
		// found there.
		registerTopMenuButtonEvent();
		
		// 상세곡 화면 상단 배너
		_banner = (FrameLayout)findViewById(R.id.banner_view); 
		_eventBannerImg = (LoopingHorizontalScrollView)findViewById(R.id.banner_img_scrollview);//이벤트이미지 스크롤뷰			
		// When banners are switched off the whole banner frame is hidden; otherwise the event list
		// is loaded and each banner click opens its event.
		if(Util.bannerView == false)
		{
			_banner.setVisibility(View.GONE);
		}
		else
		{		
			_eventBannerImg.initEventList();
			_eventBannerImg.setHorizontalScrollBarEnabled(false);
			_eventBannerImg.setFadingEdgeLength(0);
			_eventBannerImg.setClickEvent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each banner view carries its event code as a tag; clicks on a view without a
					// tag are ignored.
					String code = (String)v.getTag();
		    	       if (code != null){
		    	    	    // Playback is stopped and the receivers are released before the event
		    	    	    // page opens, so they do not keep running behind it.
		    	    	    hidePlayer();
		    	    	    releseReceiver();
		    	    	    Intent _intent_event = new Intent(MyMusicViewDetailPage.this, EventListPage.class);
							_intent_event.putExtra("eventCode", code);
							startActivityForResult(_intent_event, 1);
		    	       }
				}
				
			});
		}
		_bannerCloseBut = (ImageButton)findViewById(R.id.banner_closeBut);
		_bannerCloseBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the closed state so that later screens calling bannerCheckOut can also
				// keep the banner hidden.
				SharedPreferencesManage.bannerCheckPut(MyMusicViewDetailPage.this,false);
				_banner.setVisibility(View.GONE);
				_eventBannerImg.closeEvent();
			}
		});		       
		
		/** loading을 통하여 data를 load */
		Intent _intent = getIntent();
		//MY벨, 링에서 넘오오지 않을때 : 검색화면으로부터 넘어 왔을 경우
		_boxType = _intent.getStringExtra("BoxType");	
		BRLog.log(1, TAG, "BoxType은" + _boxType);
		// In search mode the download button is hidden and the type is forced to RING, so
		// loadingDataRequest takes the no-network branch and reads everything from the FRSetInfo
		// extra.
		if("none".equals(_boxType)){
			button1.setVisibility(View.GONE);
			//키로  검색화여에서 정보를 가져오는 부분을 만듬
			_frSetInfo = (FRSetInfo)_intent.getSerializableExtra("FRInfo");
			_productType = "RING";
		}else{
			// Box mode needs the BoxProductListInfo extra; its sub type and box code are cached
			// because later requests and labels use them.
			_productlistInfo = (BoxProductListInfo)_intent.getSerializableExtra("BoxProductListInfo");
			_productSubType = _productlistInfo.getProductSubType();
			_boxCode = _productlistInfo.getBoxCode();
			_productType = _intent.getStringExtra("ProductType");
		}
		
		//Data 업데이트 
		_jobType = RequestInfoHelper.LOADING_VIEW_DETAIL;
		loadingView.setListener(this);
		loadingView.showLoadingForDataRequest("banner");
	}
	
	private void connectResources(){
		searchArtistButton = (Button)findViewById(R.id.btn_artist_search_viewdetail);
		searchAlbumButton = (Button)findViewById(R.id.btn_album_search_viewdetail);
		searchButtonLay = (LinearLayout)findViewById(R.id.layout_searchbtn_viewdetail);
	
		// The player receives the loading view so it can show its own loading state, which onPause
		// checks through getCurrentLoadingMode.
		loadingView = (LoadingView)findViewById(R.id.view_loading_mymusic_viewdetail);
		playerView = (MusicPlayerView)findViewById(R.id.music_player_mmviewdetail); 
		playerView.initLayout(MusicPlayerView.LAYOUT_VIEWDETAIL_PLAYER); 
		playerView.setLoadingView(loadingView);
		
		subInfo1Title = (TextView)findViewById(R.id.text_title1_sub2_myviewdetail);
		subInfo2Title = (TextView)findViewById(R.id.text_title2_sub2_myviewdetail);
		subInfo3Title = (TextView)findViewById(R.id.text_title3_sub2_myviewdetail);
		subInfo1 = (TextView)findViewById(R.id.text_subinfo1_sub2_myviewdetail);
		subInfo2 = (TextView)findViewById(R.id.text_subinfo2_sub2_myviewdetail);
		subInfo3 = (TextView)findViewById(R.id.text_subinfo3_sub2_myviewdetail);
		button1 = (ImageButton)findViewById(R.id.btn_btn1_mmvdetail);
		button2= (ImageButton)findViewById(R.id.btn_btn2_mmvdetail);
	}
	
	//플레이어에 대한 데이터를 지정함
	private void prepareForPlayer(){
		ArrayList<ProductInfo> ary = new ArrayList<ProductInfo>();
		// Search mode, or box mode without list info or type, streams from _frSetInfo when it is
		// present.
		if ("none".equals(_boxType) || _productlistInfo == null || _productType == null) {
			if (_frSetInfo != null) {
				ary.add(new ProductInfo(_frSetInfo.getCmid(), _frSetInfo.getPid(), 0, ""));
				playerView.setStreamingParams("RING", _frSetInfo.getProdSubType(), "P", ary);
			}
		} else {
			if ("MUSIC".equals(_productType)) {
					if (_boxProductInfo != null) {	
						ary.add(new ProductInfo(_boxProductInfo.getCmid(), "", 0,""));
						playerView.setStreamingParams("MUSIC", "MK3F", "P", ary); 					
					}
			} else if ("BELL".equals(_productType)) {
				if (_boxProductInfo != null) {
					ary.add(new ProductInfo(_boxProductInfo.getCmid(), _boxProductInfo.getPid(), 0,""));
					playerView.setStreamingParams("BELL", "MPBL", "P", ary);					
				}
			} else if ("RING".equals(_productType)) {
					// The RING branch reads _productlistInfo, which is non-null in box mode, so it
					// does not wait for _boxProductInfo.
					ary.add(new ProductInfo(_productlistInfo.getMusicListInfo().getCmid(), _productlistInfo.getPid(), 0,""));
					playerView.setStreamingParams("RING", _productSubType, "P", ary); 
			} else if ("RFM".equals(_productType)) {
				if (_boxProductInfo != null) {				
					ary.add(new ProductInfo(_boxProductInfo.getCmid(), _boxProductInfo.getPid(), 0,""));
					playerView.setStreamingParams("RFM", "MPRF", "P", ary);
				}
			}
		}
	}
	
	/**
	 * Performs the request for the current _jobType and wraps the outcome in a LoadingRequestInfo.
	 * Every failing helper result is copied into the same shape from ResultErrorInfo, and missing
	 * data produces result 5 with a fixed message. An unknown job type returns null, and
	 * loadingDataUpdateUI then only hides the loading view.
	 */
	@Override
	public LoadingRequestInfo loadingDataRequest(String data) {
		LoadingRequestInfo info;
		IResultInfo resultInfo = null;
		if(RequestInfoHelper.LOADING_VIEW_DETAIL.equals(_jobType)){
			// Search mode and RING items already carry their details, so only the thumbnail is
			// fetched and a result of 2 is returned directly.
			if("none".equals(_boxType) || "RING".equals(_productType)){
			   //thumnail이 들어 있으므로 요청하지 않음
			   getThumnailImg();//검색화면에서 넘어 왔을 경우에도 여기를 거침
			   info = new LoadingRequestInfo((byte) 2, "", "");
			}else if("RFM".equals(_productType)){
				// RFM uses the JSON client and always sends "DOWN" as the box type, whatever
				// _boxType holds.
				resultInfo = ClientJSONHelper.getInstance(this).requestJSONCreatBoxProductInfo(_productType, "DOWN", _boxCode, "621");
				// A result of 2 means the object is the product info; any other result is cast to
				// ResultErrorInfo and its result, message and code are passed on.
				if(resultInfo.getResult() == 2){
					_boxProductInfo = (ResultBoxProductInfo)resultInfo;
					getThumnailImg();
					info = new LoadingRequestInfo((byte) 2, "", "");
				}else{
					ResultErrorInfo errorInfo = (ResultErrorInfo)resultInfo;
					info = new LoadingRequestInfo(errorInfo.getResult(),errorInfo.getErrorMessage(),errorInfo.getErrorCode());
				}
			}else{
				// BELL and MUSIC go through ClientHelper with the real box type and code; the
				// thumbnail is fetched only after the product info has been stored.
				resultInfo = ClientHelper.getInstance(this).requestCreatBoxProductInfo(_productType, _boxType, _boxCode, "621");
				if(resultInfo.getResult() == 2){
					_boxProductInfo = (ResultBoxProductInfo)resultInfo;
					getThumnailImg();
					info = new LoadingRequestInfo((byte) 2, "", "");
				}else{
					ResultErrorInfo errorInfo = (ResultErrorInfo)resultInfo;
					info = new LoadingRequestInfo(errorInfo.getResult(),errorInfo.getErrorMessage(),errorInfo.getErrorCode());
				}
			}
			
		}else if(RequestInfoHelper.RELOADING_VIEW_DETAIL.equals(_jobType)){
			//이전 링 설정 종류로 정보를 다시 요청
			if(_prevRingType != null){
				// Reloads the ring settings for the ring type saved before the child screen
				// opened; the answer is kept in _tempFrSetInfo for loadingDataUpdateUI to pick
				// from.
				resultInfo = ClientHelper.getInstance(this).requestFringInfo(_prevRingType, "621");
				if(resultInfo.getResult() == 2){
					_tempFrSetInfo= (ResultFRingInfo)resultInfo;
					info = new LoadingRequestInfo((byte) 2, "", "");
				}else{
					ResultErrorInfo errorInfo = (ResultErrorInfo)resultInfo;
					info = new LoadingRequestInfo(errorInfo.getResult(),errorInfo.getErrorMessage(),errorInfo.getErrorCode());
				}
			}else{
				BRLog.log(1, TAG, "frSetInfo가 null입니다");
				info = new LoadingRequestInfo((byte) 5,"선택하신 서비스는 이용이 불가합니다","");
			}
			
		}else if(RequestInfoHelper.SET_BELL.equals(_jobType)){
			// Checks bell membership using cmid, title, a section label derived from the part
			// code, and pid; loadingDataUpdateUI branches on the message that comes back.
			if(_boxProductInfo != null){
				info = RequestInfoHelper.getInstance(this).checkBellJoin(this
						,_boxProductInfo.getCmid(),_boxProductInfo.getTitle(),RequestInfoHelper.getInstance(this).getSectionString(_boxProductInfo.getPartCode())
						,_boxProductInfo.getPid());
			}else{
				BRLog.log(1, TAG, "boxProductInfo가 null입니다");
				info = new LoadingRequestInfo((byte) 5,"선택하신 서비스는 이용이 불가합니다","");
			}
		}else if(RequestInfoHelper.DLG_BELL.equals(_jobType)){
			// Reached only after SET_BELL has switched the job type, which happens only when
			// _boxProductInfo was non-null.
			info = RequestInfoHelper.getInstance(this).downloadBell(this, _boxProductInfo.getCmid(),_boxProductInfo.getPid());
			
		}else if(RequestInfoHelper.SET_RING.equals(_jobType)){
			if(_productlistInfo != null){
				MusicListInfo musicInfo =  _productlistInfo.getMusicListInfo();
				info = RequestInfoHelper.getInstance(this).checkRingJoin(this,musicInfo.getCmid(),musicInfo.getTitle()
						,RequestInfoHelper.getInstance(this).getSectionString(_productlistInfo.getPartCode())
						,RequestInfoHelper.getInstance(this).getRingTypeString(_productSubType),_productlistInfo.getPid(),_productSubType);
			}else{
				BRLog.log(1, TAG, "boxProductInfo가 null입니다");
				info = new LoadingRequestInfo((byte) 5,"선택하신 서비스는 이용이 불가합니다","");
			}
		}else if(RequestInfoHelper.DLG_RING.equals(_jobType)){
			if(_productlistInfo != null){
				String actionCtn = "";
				// Only a received ring gift passes the sender's number; every other box type sends
				// an empty string.
				if("RINGGIFT".equals(_boxType)){
					actionCtn = _productlistInfo.getActionCtn();
				}
				info = RequestInfoHelper.getInstance(this).setRing(this, _productlistInfo.getMusicListInfo().getCmid(),_productlistInfo.getPid(),
						_productlistInfo.getRingCode(),_productSubType,"B","",_boxType,actionCtn);
			}else{
				BRLog.log(1, TAG, "boxProductInfo가 null입니다");
				info = new LoadingRequestInfo((byte) 5,"선택하신 서비스는 이용이 불가합니다","");
			}
			
		}else if(RequestInfoHelper.DWN_MP3.equals(_jobType)){
			if(_boxProductInfo != null){
				info = RequestInfoHelper.getInstance(this).checkMP3Join(this,_boxProductInfo.getCmid(),_boxProductInfo.getTitle(),_boxProductInfo.getArtistName());
			}else{
				BRLog.log(1, TAG, "boxProductInfo가 null입니다");
				info = new LoadingRequestInfo((byte) 5,"선택하신 서비스는 이용이 불가합니다","");
			}
			
		}else if(RequestInfoHelper.DLG_MP3.equals(_jobType)){
			// When the price info shows fewer than one remaining MP3 and the download answered
			// with code 8303, the download result is replaced by a price check for the same song.
			info = RequestInfoHelper.getInstance(this).downloadMp3(this,_boxProductInfo.getCmid());
			//보유곡수 유료
			if(DialogHelper.getInstance().getPriceInfo1().getMP3RemainCnt() < 1 && "8303".equals(info.getCode())){
				if(_boxProductInfo != null){
					info = RequestInfoHelper.getInstance(this).checkMP3Price(this,_boxProductInfo.getCmid(),_boxProductInfo.getTitle(),_boxProductInfo.getArtistName());
				}else{
					BRLog.log(1, TAG, "boxProductInfo가 null입니다");
					info = new LoadingRequestInfo((byte) 5,"선택하신 서비스는 이용이 불가합니다","");
				}
			}
			
		}else if(RequestInfoHelper.DLG_MP3_PRICECHECK.equals(_jobType)){
			//가격확인
			info= RequestInfoHelper.getInstance(this).downloadMp3(this,_boxProductInfo.getCmid());
			
		}else if(RequestInfoHelper.SET_RINGFORME.equals(_jobType)){
			if(_boxProductInfo != null){
				info = RequestInfoHelper.getInstance(this).checkRingForMeJoin(this,_boxProductInfo.getCmid(),_boxProductInfo.getTitle()
						,RequestInfoHelper.getInstance(this).getSectionString(_boxProductInfo.getPartCode()),_boxProductInfo.getPid());
			}else{
				BRLog.log(1, TAG, "boxProductInfo가 null입니다");
				info = new LoadingRequestInfo((byte) 5,"선택하신 서비스는 이용이 불가합니다","");
			}
			
		}else if(RequestInfoHelper.DLG_RINGFORME.equals(_jobType)){
			// Reached only after SET_RINGFORME has switched the job type, which requires non-null
			// product info.
			info = RequestInfoHelper.getInstance(this).downloadRFM(this,_boxProductInfo.getCmid(),_boxProductInfo.getPid());
			
		}else{
			info = null;
		}
		return info;
	}

	/**
	 * Applies the outcome of loadingDataRequest. A null result only hides the loading view. A
	 * result of 2 updates the screen or moves to the next step, and other results show a network
	 * error, a toast, or closes the app. For every non-null result the loading view is hidden at
	 * the end.
	 */
	@Override
	public void loadingDataUpdateUI(LoadingRequestInfo result) {
		if(result == null)
			loadingView.hideLoading();
		else{
			if(result.getResult() == 2){
				if(RequestInfoHelper.LOADING_VIEW_DETAIL.equals(_jobType)){
					//1)기본 데이터가 들어 오면 화면 업데이트
					updateLoadingViewDetail();
				}else if(RequestInfoHelper.RELOADING_VIEW_DETAIL.equals(_jobType)){
					// 2)업데이트 된후 다시 리로딩 업데이트할 부분 업데이터
					//response된 fringInfoInfo에서 frSetInfo를 다시 업데이트함
					if(_tempFrSetInfo != null){
						// For N and D types the entry whose ring set param equals the saved one is
						// chosen; the loop does not break, so the last match wins. Other types
						// take the first entry. If nothing matches, _frSetInfo stays null and the
						// fields remain blank.
						if(_tempFrSetInfo.getFRSetInfoCount()  > 0){
							if(_prevRingType!= null){
								ArrayList<FRSetInfo> frInfo = _tempFrSetInfo.getFRSetInfoList();
								if("N".equals(_prevRingType) || "D".equals(_prevRingType)){
									for(int i=0;i<frInfo.size();i++){
										String param = frInfo.get(i).getRingSetParam();
										//이전 param과 같으면 선택된것임
										if(_prevRingParam != null && param != null && _prevRingParam.equals(param)){
											_frSetInfo = frInfo.get(i);
										}
									}
								}else{
									_frSetInfo = frInfo.get(0);
								}
								//정보를 다시 갖고 왔으므로 jobType을 바꾸고 다시 로딩
								_jobType = RequestInfoHelper.LOADING_VIEW_DETAIL;
								loadingView.showLoadingForDataRequest("banner");
								
							}else{
								BRLog.log(1, TAG, "_frSetInfo이 null입니다");
							}
						}else{
							BRLog.log(1, TAG, "_tempFrSetInfo의 정보가 0개입니다");
						}
					}else{
						BRLog.log(1, TAG, "_tempFrSetInfo가 null입니다");
					}
					
				}else{
					// 3)업데이트할 부분 업데이트
					if(RequestInfoHelper.SET_BELL.equals(_jobType)){
						BRLog.log(1, TAG, "JOB TYPE : SetBell 입니다!!!!!!!!!!!!!!!!");
						// The zero-price flag is set before the dialog opens, so the dialog shows
						// owned or gifted items as free.
						setZeroPrice();
						// Both join answers move to DLG_BELL and differ only in the dialog id, so
						// the dialog's next load performs the bell download.
						if(RequestInfoHelper.BELL_JOIN_OK.equals(result.getMessage())){
							_jobType = RequestInfoHelper.DLG_BELL;
							DialogHelper.getInstance().showDialog(this, loadingView, 1, 1, 0, 50);
						}else if(RequestInfoHelper.BELL_JOIN_NO.equals(result.getMessage())){
							_jobType = RequestInfoHelper.DLG_BELL;
							DialogHelper.getInstance().showDialog(this, loadingView, 2, 1, 0, 50);
						}
						
					}else if(RequestInfoHelper.SET_RING.equals(_jobType)){
						setZeroPrice();
						//정액가입 가능한 부분 dialog
						if(RequestInfoHelper.RING_JOIN_OK.equals(result.getMessage())){
							_jobType = RequestInfoHelper.DLG_RING;
							DialogHelper.getInstance().showDialog(this, loadingView, 5, 1, 0, 50);
							
						}else if(RequestInfoHelper.RING_JOIN_NO.equals(result.getMessage())){
							//정액가입으로 넘어 간다
							hidePlayer();
							Intent intent = new Intent(this,MonthlyFreeJoinPage.class);
							intent.putExtra("Type", "Ring");
							startActivityForResult(intent, 1);
						}
						
					}else if(RequestInfoHelper.DLG_RING.equals(_jobType)){
						if("success".equals(result.getMessage())){
							DialogHelper.getInstance().showDialog(this, loadingView, 104, 0, 0, 50);
						}
						
					}else if(RequestInfoHelper.DWN_MP3.equals(_jobType)){
						setZeroPrice();
						//정액가입 가능한 부분 dialog
						if(RequestInfoHelper.MP3_JOIN_OK.equals(result.getMessage())){
							_jobType = RequestInfoHelper.DLG_MP3;
							DialogHelper.getInstance().showDialog(this, loadingView, 3, 1, 0, 50);
							
						}else if(RequestInfoHelper.MP3_JOIN_NO.equals(result.getMessage())){
							//가격확인후 구매 진행
							_jobType = RequestInfoHelper.DLG_MP3;
							DialogHelper.getInstance().showDialog(this, loadingView, 4, 1, 0, 50);
						}
						
					}else if(RequestInfoHelper.DLG_MP3.equals(_jobType)){
						// Any other DLG_MP3 message leaves the job type unchanged and shows no
						// dialog.
						if(RequestInfoHelper.MP3_PRODUCK_PRICE_OK.equals(result.getMessage())){
							_jobType = RequestInfoHelper.DLG_MP3_PRICECHECK;
							DialogHelper.getInstance().showDialog(this, loadingView, 11, 1, 0, 50);
						}
						
					}else if(RequestInfoHelper.SET_RINGFORME.equals(_jobType)){
						setZeroPrice();
						if(RequestInfoHelper.RFM_PRODUCK_PRICE_OK.equals(result.getMessage())){
							_jobType = RequestInfoHelper.DLG_RINGFORME;
							DialogHelper.getInstance().showDialog(this, loadingView, 13, 1, 0, 50);
						}
					}
				}
				// Runs after every result of 2, so the player always matches the data held after
				// this update.
				prepareForPlayer();
			}else if(result.getResult() == 1){
				showNetWorkErrorDialog();
			}else if(result.getResult() == 4){
				// Only result-4 codes starting with "DA-9" close the app; every other result-4
				// code is shown as a toast.
				if(result.getCode().length() > 0&&(result.getCode().startsWith("DA-9"))) {
	            	showCloseApp(result.getCode(), result.getMessage());
	            }else
	            	Util.showToast(this, result.getMessage(),result.getCode());
	        }	
	        else if(result.getResult() == 3){
	      	  	Util.showToast(this, result.getMessage(),result.getCode());
	        }	
	        else if(result.getResult() == 5){
	        	Util.showToast(this, result.getMessage(),result.getCode()); 
	        }
	        loadingView.hideLoading();
        }
		
	}

    @Override
    public LoadingRequestInfo loadingClearMP3Request(String data) {
		// Returning null makes loadingClearMP3UpdateUI run with nothing to apply.
		return null;
    }

    @Override
    public void loadingClearMP3UpdateUI(LoadingRequestInfo result) {
    	// Hides the loading view and stops the player.
    	loadingView.hideLoading();
    	hidePlayer();
    }
    
    /**
     * Picks the thumbnail URL from the data source for the current mode: search data, list info
     * for RING, or box product info otherwise. If the source is null the URL stays empty, but
     * getUrlImg is still called with it.
     */
    public void getThumnailImg(){
    	String thumbUrl = "";
		if("none".equals(_boxType)){
			if(_frSetInfo != null)
				thumbUrl = _frSetInfo.getThumbURL();
		}else{
			if(_productType.equals("RING")){
				if(_productlistInfo != null){
					MusicListInfo musicInfo =  _productlistInfo.getMusicListInfo();
					thumbUrl = musicInfo.getUrl();
				}
			}else{
				if(_boxProductInfo != null)
					thumbUrl = _boxProductInfo.getThumbUrl();
			}
		}
    	thumnailImg = getUrlImg(thumbUrl);
    }
    
	/**
	 * Fills title, artist, album and release date from the same source rules as getThumnailImg,
	 * then delegates the sub-info rows and button actions to the matching method for the product
	 * type.
	 */
	private void updateLoadingViewDetail() {
		//updateUI
		TextView title = (TextView)findViewById(R.id.text_title_viewdetail);
		TextView artist = (TextView)findViewById(R.id.text_artist_viewdetail);
		TextView album = (TextView)findViewById(R.id.text_album_viewdetail);
		TextView issue = (TextView)findViewById(R.id.text_issue_viewdetail);
		if("none".equals(_boxType)){
			if(_frSetInfo != null){
				title.setText(_frSetInfo.getTitle());
				artist.setText(_frSetInfo.getArtist());
				album.setText(_frSetInfo.getAlbumName());
				issue.setText(_frSetInfo.getAlbumDate());
			}
		}else{
			if(_productType.equals("RING")){
				if(_productlistInfo != null){
					MusicListInfo musicInfo =  _productlistInfo.getMusicListInfo();
					title.setText(musicInfo.getTitle());
					artist.setText(musicInfo.getArtistName());
					album.setText(musicInfo.getAlbumName());
					issue.setText(musicInfo.getAlbumDT());
				}
			}else{
				if(_boxProductInfo != null){
					title.setText(_boxProductInfo.getTitle());
					artist.setText(_boxProductInfo.getArtistName());
					album.setText(_boxProductInfo.getAlbumName());
					issue.setText(_boxProductInfo.getAlbumDT());
				}
			}
		}
		
		ImageView thumnail = (ImageView)findViewById(R.id.img_thumnail_viewdetail);
		// The image is set only when one was fetched, so a failed fetch leaves whatever background
		// the view already had.
		if (thumnailImg != null) {
			thumnail.setBackgroundDrawable(thumnailImg);
		}
		
		// RFM has no sub-info layout, so its sub fields keep their layout defaults; its download
		// button starts the ring-for-me purchase.
		if("BELL".equals(_productType)){
			updateBellSubInfo();
		}else if("RING".equals(_productType)){
			updateRingSubInfo();
		}else if("MUSIC".equals(_productType)){
			updateMP3SubInfo();
		}else if("RFM".equals(_productType)){
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_jobType = RequestInfoHelper.SET_RINGFORME;
					loadingView.showLoadingForDataRequest(null);
				}
			});
		}
			
	}
//	1)update bell Detail info
	private void updateBellSubInfo(){
		if(_boxProductInfo != null){
			if("DOWNLOAD".equals(_boxType)){
				subInfo1Title.setText("구매일자");
				subInfo2Title.setText("구간");
				subInfo1.setText(_boxProductInfo.getActionDT());
				subInfo2.setText(RequestInfoHelper.getInstance(this).getSectionString(_boxProductInfo.getPartCode()));
				button1.setImageResource(R.drawable.commonbtn_text_redownload);
			}else if("GIFTRECV".equals(_boxType)){
				subInfo1Title.setText("받은날짜");
				subInfo2Title.setText("구간");
				subInfo3Title.setText("보낸이");
				subInfo1.setText(_boxProductInfo.getActionDT());
				subInfo2.setText(RequestInfoHelper.getInstance(this).getSectionString(_boxProductInfo.getPartCode()));
				subInfo3.setText(Util.changeCtnToPhoneString(_boxProductInfo.getActionCtn()));
				button1.setImageResource(R.drawable.commonbtn_text_download);
			}else if("GIFTSEND".equals(_boxType)){
				subInfo1Title.setText("보낸날짜");
				subInfo2Title.setText("구간");
				subInfo3Title.setText("받는이");
				subInfo1.setText(_boxProductInfo.getActionDT());
				subInfo2.setText(RequestInfoHelper.getInstance(this).getSectionString(_boxProductInfo.getPartCode()));
				subInfo3.setText(Util.changeCtnToPhoneString(_boxProductInfo.getActionCtn()));
				//다운로드 버튼
				button1.setImageResource(R.drawable.commonbtn_text_download);
			}
			
			//버튼 액션
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts the bell flow: the SET_BELL check first, then DLG_BELL after the
					// dialog.
					_jobType = RequestInfoHelper.SET_BELL;
					loadingView.showLoadingForDataRequest(null);
				}
			});
			
			button2.setImageResource(R.drawable.commonbtn_text_present);
			//버튼 액션
			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 if(_boxProductInfo != null){
						 hidePlayer();
			 				// Builds the song and bell data for the gift screen; the section sent
			 				// under CurrentSection is the raw part code.
			 				MusicListInfo productInfo = new MusicListInfo();
			 				productInfo.setCmid(_boxProductInfo.getCmid());
			 				productInfo.setTitle(_boxProductInfo.getTitle());
			 				productInfo.setUrl(_boxProductInfo.getThumbUrl());
						 		
			 				BellAndRingInfo bellInfo = new BellAndRingInfo();
			 				bellInfo.setPID(_boxProductInfo.getPid());
			 				bellInfo.setPartCode(_boxProductInfo.getPartCode());
							//선물하기 화면에서 벨 정보 넘김
							Intent intentBellGift = new Intent(MyMusicViewDetailPage.this, SendGiftPage.class);
							intentBellGift.putExtra("PRODUCT_TYPE", "BELL");
							intentBellGift.putExtra("CurrentSection", _boxProductInfo.getPartCode());
							intentBellGift.putExtra("MusicListInfo", productInfo);
							intentBellGift.putExtra("BellInfo", bellInfo);
							startActivityForResult(intentBellGift, 0);
					}else{
						BRLog.log(1, TAG, "boxProductInfo가 null입니다");
						Util.showToast(MyMusicViewDetailPage.this,"선택하신 서비스는 이용이 불가합니다","");
					}
				}
			});
		}
	}
	//2)update ring Detail info
	private void updateRingSubInfo(){
		if("none".equals(_boxType)){
			if(_frSetInfo != null){
				subInfo1Title.setText("설정종류");
				// Maps the single-letter ring set type to its label through getRingSetTypeString.
				subInfo1.setText(getRingSetTypeString(_frSetInfo.getRingType()));
				subInfo2Title.setText("종류");
				subInfo3Title.setText("구간");
				subInfo2.setText(RequestInfoHelper.getInstance(this).getRingTypeString(_frSetInfo.getProdSubType()));
				subInfo3.setText(RequestInfoHelper.getInstance(this).getSectionString(_frSetInfo.getPartCode()));
			}else{
				BRLog.log(1, TAG, "_frSetInfo가 null입니다");
			}
		}else{
			if(_productlistInfo != null){
				if("RINGRSET".equals(_boxType)){
					subInfo1Title.setText("구매일자");
					subInfo1.setText(_productlistInfo.getActionDate());
				}else if("RINGGIFT".equals(_boxType)){
					subInfo1Title.setText("보낸이");
					subInfo1.setText(Util.changeCtnToPhoneString(_productlistInfo.getActionCtn()));
				}
				//공통부분
				subInfo2Title.setText("종류");
				subInfo3Title.setText("구간");
				// Kind and section use the cached sub type and the list's part code; a box type
				// other than RINGRSET or RINGGIFT leaves the first row unchanged.
				subInfo2.setText(RequestInfoHelper.getInstance(this).getRingTypeString(_productSubType));
				subInfo3.setText(RequestInfoHelper.getInstance(this).getSectionString(_productlistInfo.getPartCode()));
				
				//버튼1개 액션 다시설정
				button1.setImageResource(R.drawable.commonbtn_text_resetting);
				//버튼 액션
				button1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						_jobType = RequestInfoHelper.SET_RING;
						loadingView.showLoadingForDataRequest(null);
					}
				});
			}else{
				BRLog.log(1, TAG, "_productlistInfo가 null입니다");
			}
		}
		//버튼 2개 액션 선물하기
		button2.setImageResource(R.drawable.commonbtn_text_present);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MusicListInfo productInfo = new MusicListInfo();
				BellAndRingInfo ringInfo = new BellAndRingInfo();

				Intent intentRingGift = new Intent(MyMusicViewDetailPage.this, SendGiftPage.class);
				if("none".equals(_boxType)){
					BRLog.log(1, TAG, "선물하기 none정보 세팅");
					if(_frSetInfo != null){
						productInfo.setCmid(_frSetInfo.getCmid());
						productInfo.setTitle(_frSetInfo.getTitle());
						productInfo.setUrl(_frSetInfo.getThumbURL());

						ringInfo.setPID(_frSetInfo.getPid());
						ringInfo.setRingCode(_frSetInfo.getRingCode());
						ringInfo.setPartCode(_frSetInfo.getPartCode());
						
						intentRingGift.putExtra("CurrentRingType", _frSetInfo.getProdSubType());
					}else{
						Util.showToast(MyMusicViewDetailPage.this,"선택하신 서비스는 이용이 불가합니다","");
						BRLog.log(1, TAG, "frSetInfo가 null입니다");
					}
				}else{
					if(_productlistInfo != null){
						MusicListInfo musicInfo =  _productlistInfo.getMusicListInfo();
						productInfo.setCmid(musicInfo.getCmid());
						productInfo.setTitle(musicInfo.getTitle());
						productInfo.setUrl(musicInfo.getUrl());

						ringInfo.setPID(_productlistInfo.getPid());
						ringInfo.setRingCode(_productlistInfo.getRingCode());
						ringInfo.setPartCode(_productlistInfo.getPartCode());
						
						intentRingGift.putExtra("CurrentRingType", _productSubType);
					}else{
						BRLog.log(1, TAG, "_productlistInfo가 null입니다");
						Util.showToast(MyMusicViewDetailPage.this,"선택하신 서비스는 이용이 불가합니다","");
					}
				}

				// The gift screen opens only when one of the two data sources exists; otherwise
				// the toast above is the only result.
				if(_frSetInfo != null || _productlistInfo != null){
					hidePlayer();
					//productType 지정
					intentRingGift.putExtra("PRODUCT_TYPE", "RING");
					intentRingGift.putExtra("MusicListInfo", productInfo);
					intentRingGift.putExtra("RingInfo", ringInfo);
					startActivityForResult(intentRingGift, 0);
				}
			}
		});
	}
	//3)update mp3 Detail info
	private void updateMP3SubInfo(){
		if(_boxProductInfo != null){
			if("DOWNLOAD".equals(_boxType)){
				subInfo1Title.setText("구매일자");
				subInfo2Title.setText("종류");
				subInfo1.setText(_boxProductInfo.getActionDT());
				subInfo2.setText("MP3");
				//다운로드 버튼
				button1.setImageResource(R.drawable.commonbtn_text_redownload);
			}else if("GIFTRECV".equals(_boxType)){
				subInfo1Title.setText("받은날짜");
				subInfo2Title.setText("종류");
				subInfo3Title.setText("보낸이");
				subInfo1.setText(_boxProductInfo.getActionDT());
				subInfo2.setText("MP3");
				subInfo3.setText(Util.changeCtnToPhoneString(_boxProductInfo.getActionCtn()));
				//다운로드 버튼
				button1.setImageResource(R.drawable.commonbtn_text_download);
			}else if("GIFTSEND".equals(_boxType)){
				subInfo1Title.setText("보낸날짜");
				subInfo2Title.setText("종류");
				subInfo3Title.setText("받는이");
				subInfo1.setText(_boxProductInfo.getActionDT());
				subInfo2.setText("MP3");
				subInfo3.setText(Util.changeCtnToPhoneString(_boxProductInfo.getActionCtn()));
				//다운로드 버튼
				button1.setImageResource(R.drawable.commonbtn_text_download);
			}
			
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_jobType = RequestInfoHelper.DWN_MP3;
					loadingView.showLoadingForDataRequest(null);
				}
			});
			
			button2.setImageResource(R.drawable.commonbtn_text_present);
			//버튼 액션
			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MusicListInfo productInfo = new MusicListInfo();
					if(_boxProductInfo != null){
						hidePlayer();
						productInfo.setCmid(_boxProductInfo.getCmid());
						productInfo.setTitle(_boxProductInfo.getTitle());
						productInfo.setUrl(_boxProductInfo.getThumbUrl());

						//선물하기 화면에서 곡 정보 넘김
						Intent intentMp3Gift = new Intent(MyMusicViewDetailPage.this, SendGiftPage.class);
						intentMp3Gift.putExtra("PRODUCT_TYPE", "MUSIC");
						intentMp3Gift.putExtra("MusicListInfo", productInfo);
						startActivityForResult(intentMp3Gift, 0);
					}else{
						BRLog.log(1, TAG, "_boxProductInfo가 null입니다");
						Util.showToast(MyMusicViewDetailPage.this,"선택하신 서비스는 이용이 불가합니다","");
					}
				}
			});
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the loading view is visible the back key is consumed, so the page cannot be left
		// in the middle of a request.
		if( keyCode == KeyEvent.KEYCODE_BACK && loadingView.getVisibility() == View.VISIBLE) { 
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Runs whenever any child screen returns, regardless of request code. In search mode the
	 * screen is cleared and the ring setting is reloaded, because it may have been changed
	 * meanwhile.
	 */
	@Override
	protected  void onActivityResult( int requestCode, int resultCode, Intent data ){
		if (Util.bannerView == false && _banner != null) {
			_banner.setVisibility(View.GONE);
		}
		if("none".equals(_boxType)){
			//다시 불러오기 전에 이전 data를 없애주어야함
			ImageView thumnail = (ImageView)findViewById(R.id.img_thumnail_viewdetail);
			// Old values are cleared first, so stale data does not remain if the reload fails or
			// finds no matching setting.
			thumnail.setBackgroundDrawable(null);
			TextView title = (TextView)findViewById(R.id.text_title_viewdetail);
			TextView artist = (TextView)findViewById(R.id.text_artist_viewdetail);
			TextView album = (TextView)findViewById(R.id.text_album_viewdetail);
			TextView issue = (TextView)findViewById(R.id.text_issue_viewdetail);
			title.setText("");
			artist.setText("");
			album.setText("");
			issue.setText("");
			subInfo1.setText("");
			subInfo2.setText("");
			subInfo3.setText("");
			//이전에 있던 plyerView도 끔
			ArrayList<ProductInfo> ary = new ArrayList<ProductInfo>();
			// An empty MUSIC item replaces the previous stream parameters, so the old song cannot
			// be played.
			ary.add(new ProductInfo("", "", 0,""));
			playerView.setStreamingParams("MUSIC", "MK3F", "P", ary); 
			
			// The type and param are kept for RELOADING_VIEW_DETAIL, and nulling _frSetInfo makes
			// a failed match visible as empty data.
			if(_frSetInfo != null){
				_prevRingType = _frSetInfo.getRingType();
				_prevRingParam = _frSetInfo.getRingSetParam();
				//기존의 setInfo를 날려주어서 변경되엇다는것을 알려줌
				_frSetInfo = null;
			}
			_jobType = RequestInfoHelper.RELOADING_VIEW_DETAIL;
			loadingView.showLoadingForDataRequest("banner");
		}

		// A child that returns 101010 is passed on: CallPage and CallView are copied into this
		// page's own result, and the page closes without animation, so the request travels back
		// down the stack.
		if(resultCode == 101010){
			releseReceiver();
			String page = data.getStringExtra("CallPage");
			Intent intent = new Intent();
			intent.putExtra("CallPage", page);
			intent.putExtra("CallView", data.getStringExtra("CallView"));

			setResult(101010, intent);
			overridePendingTransition(0, 0);
			finish();
		}
	}
	
    @Override
    public void hidePlayer(){
    	// Releases the media first and then restores the player layout to its idle state.
    	playerView.releasePlayer();
    	playerView.resetLayout();
    }
    
    /**
     * Returns the label for a ring set type code; for example "W" gives "요일링". Null or unknown
     * codes give an empty string.
     */
    private String getRingSetTypeString(String ringSetType){
    	if ("B".equals(ringSetType)) {
    		return "기본링";
    	} else if ("N".equals(ringSetType)) {
    		return "친구번호별링";
    	} else if ("W".equals(ringSetType)) {
    		return "요일링";
    	} else if ("T".equals(ringSetType)) {
    		return "시간대링";
    	} else if ("D".equals(ringSetType)) {
    		return "기념일링";
    	}
    	return "";
    }
    
    public void setZeroPrice(){
		// GIFTSEND and search mode are not in this list, so their dialogs keep the normal price.
		// "DOWN" is checked here although _boxType is only read from the intent.
		if("GIFTRECV".equals(_boxType) || "DOWNLOAD".equals(_boxType) || "RINGRSET".equals(_boxType) || "RINGGIFT".equals(_boxType) || "DOWN".equals(_boxType)){
			//가격 0으로 설정함
			DialogHelper.getInstance().setZeroPrice(true);
		}
	}
    
	//검색화면으로 이동
	@Override
	public void registerEventSearch() {
		// Stops playback and releases the receivers before the search page opens, as the other
		// navigation handlers do.
		_searchViewButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				BRLog.log(1, TAG, "검색화면으로 이동합니다");
				hidePlayer();
				releseReceiver();
				Intent intent = new Intent(MyMusicViewDetailPage.this, SearchPage.class);
				startActivityForResult(intent, 0);
				
				}
		});
	}
	

	@Override
	public void actionTop100(){
		releseReceiver();

		Intent _intent = new Intent();
		_intent.putExtra("CallPage", "Top100Page");
        setResult(101010,_intent);
        overridePendingTransition(0, 0);
        finish();
    }
	
	@Override
	public void actionMyMusic(){}
	
	  private void registerTopMenuButtonEvent() {
			searchArtistButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePlayer();
				releseReceiver();
				
				String searchName = "";
				String searchId = "";
				// If search data exists it is used. Otherwise the box list info is used when it
				// exists.
				if(_frSetInfo != null){
					searchName =_frSetInfo.getArtist();
					searchId =_frSetInfo.getArtistId();
				}else if(_productlistInfo != null){
					searchName =_productlistInfo.getMusicListInfo().getArtistName();
					searchId =_productlistInfo.getMusicListInfo().getArtistId();
				}
				Util.searchFlag = true;
				
				//검색 정보를 Intent로 보냄
				Intent intent = new Intent(MyMusicViewDetailPage.this, SearchPage.class);
				intent.putExtra("SearchName", searchName);
				intent.putExtra("SearchID",searchId);
				intent.putExtra("CallPage", "DetailPage");
				intent.putExtra("CallView", "ArtistList");
				startActivityForResult(intent, 0);

			}

			});
			
			searchAlbumButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePlayer();
				releseReceiver();
				
				String searchName = "";
				String searchId = "";
				if(_frSetInfo != null){
					searchName =_frSetInfo.getAlbumName();
					searchId =_frSetInfo.getAlbumId();
				}else if(_productlistInfo != null){
					searchName =_productlistInfo.getMusicListInfo().getAlbumName();
					searchId =_productlistInfo.getMusicListInfo().getAlbumId();
				}
				Util.searchFlag = true;
				
				//검색 정보를 Intent로 보냄
				Intent intent = new Intent(MyMusicViewDetailPage.this, SearchPage.class);
				intent.putExtra("SearchName", searchName);
				intent.putExtra("SearchID",searchId);
				intent.putExtra("CallPage", "DetailPage");
				intent.putExtra("CallView", "AlbumList");
				startActivityForResult(intent, 0);

			}

			});
			
	 }
	  
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the home-key flag that onPause may have set before releasing the player.
		playerView.setPressHomeKeyFlag(false);
		if (_banner.getVisibility() == View.VISIBLE) {
			_eventBannerImg.startEventScr();
		}

		// 핸드폰 상태 수신용 리시버 생성
		if (_netStatusReceiver == null) {
			BRLog.log(1, TAG, "리시버 등록");
			IntentFilter filter = new IntentFilter(
					android.net.ConnectivityManager.CONNECTIVITY_ACTION);
			_netStatusReceiver = new NetWorkStatusReceiver(playerView);
			registerReceiver(_netStatusReceiver, filter);
		} else {
			BRLog.log(1, TAG,
					"onResume() -> _netStatusReceiver의 플레이어 변경");
			_netStatusReceiver.setPlayerView(playerView);
		}

		// 헤드셋 상태 수신용 리시버 생성
		if (headSetReceiver == null) {
			headSetReceiver = new HeadSetStateReceiver(playerView);
			IntentFilter mIntentFilter = new IntentFilter();
			// Headset plug and audio-becoming-noisy events both go to the player through this
			// receiver.
			mIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
			mIntentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			registerReceiver(headSetReceiver, mIntentFilter);
		}
		// The flag set by the search buttons is cleared on resume only while the search button
		// layout is visible.
		if (Util.searchFlag 
				&& searchButtonLay.getVisibility() == View.VISIBLE) { // 검색 부분
			Util.searchFlag = false;
		}
	}
	
	@Override
	protected void onPause() {
		BRLog.log(1, TAG, "onPause");
		super.onPause();
        // Stops the banner auto scroll started in onResume.
        if (_banner.getVisibility() == View.VISIBLE) {
        	_eventBannerImg.initEventScr();
        }
		// Does nothing once the player is released. Otherwise, active playback outside the
		// player's loading mode is paused with its position kept. A prepare or start in player
		// loading mode is released and the home-key flag is set. mediaPause and mediaPost receive
		// the string passed to execute.
		if (MusicPlayerHelper.getCurrentState() != MusicPlayerHelper.STATE_RELEASE) {
			playerView.setScreenOn(false);
			if (MusicPlayerHelper.getInstance(this).isPlaying()
					&& LoadingView.getCurrentLoadingMode() != LoadingView.PLAYER_MODE) {
				if (playerView != null) {
					playerView.changePlayButton();
				}

				try {
					_bitmapTask = new MediaPauseTask(this);
					_bitmapTask.execute("pause");
				} catch (Exception e) {
					BRLog.error(1, TAG, "_bitmapTask : "+e.toString());
				}

			} else if ((MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_PREPARE
					|| MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START)
					&& LoadingView.getCurrentLoadingMode() == LoadingView.PLAYER_MODE) {
				if (playerView != null) {
					playerView.changePlayButton();
				}

		        playerView.setPressHomeKeyFlag(true);

				try {
					_bitmapTask = new MediaPauseTask(this);
					_bitmapTask.execute("release");
				} catch (Exception e) {
					BRLog.error(1, TAG, "_bitmapTask : "+e.toString());
				}
			}
		}
	}

	/**
	 * For "pause" the current position is written to the progress bar before release, so the bar
	 * still shows where playback stopped. The player is released for both parameters.
	 */
	@Override
	public void mediaPause(String param) {
		if ("pause".equals(param)) {
			int pos = MusicPlayerHelper.getInstance(this).getCurrentPosition();
			playerView.setProgress(pos);
			BRLog.log(1, TAG, "개발사 로그 : onPause! : "+pos);
		}
		MusicPlayerHelper.getInstance(this).release();

	}

	@Override
	public void mediaPost(String param) {
		// Only the release path hides the loading view, because it was started while the player's
		// loading mode was showing.
		if ("release".equals(param)) {
			loadingView.hideLoading();
		}
	}

	@Override
	protected void onDestroy() {
		// The player's progress thread is stopped and the player released before the activity is
		// torn down.
		playerView.onDestroyProgThread();
		releasePlayer();
		super.onDestroy();
	}

}
