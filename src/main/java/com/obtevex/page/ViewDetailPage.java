/*
 * Shows the detail screen for the one song passed in the launching intent as MusicListInfo. From
 * it the user can preview and buy the song as a ring-bell pair, a bell, a ring (NMRG or LNRG) or
 * an MP3, or send it as a gift. Every server call is a staged job: a button or a result stores a
 * stage in _jobType and starts the loading view, loadingDataRequest runs the request for that
 * stage, and loadingDataUpdateUI reads the result, often moving _jobType on and opening the next
 * DialogHelper dialog. The first stage, LOADING_VIEW_DETAIL, fetches product lists and prices; the
 * section fields and availability flags it fills decide which of four tabs opens and which
 * controls stay enabled. Only one tab layout is shown at a time, and the lifecycle and player
 * methods act on the player of whichever layout is visible.
 */
package com.obtevex.page;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.BellAndRingInfo;
import com.obtevex.common.info.MusicListInfo;
import com.obtevex.common.info.ProductInfo;
import com.obtevex.common.info.ProductPriceInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultPriceInfo;
import com.obtevex.common.info.result.ResultProductInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.common.network.helper.HeadSetStateReceiver;
import com.obtevex.common.network.helper.NetWorkStatusReceiver;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.component.dialog.DlgFriendRing;
import com.obtevex.component.helper.DialogHelper;
import com.obtevex.component.helper.MusicPlayerHelper;
import com.obtevex.component.helper.PhoneAddrSearchHelper;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.component.ui.LoopingHorizontalScrollView;
import com.obtevex.component.ui.MusicPlayerView;
import com.obtevex.config.BRLog;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.SharedPreferencesManage;
import com.obtevex.config.Util;

import java.util.ArrayList;

/**
 * 
 *         <p>
 *         곡상세보기 화면을 제어
 *         </p>
 */
public class ViewDetailPage extends AdapterPage implements View.OnTouchListener {

	/**
	 * Availability flags start true and are cleared only in loadingDataUpdateUI once the detail
	 * load has finished. The tab buttons and purchase buttons read them to choose between starting
	 * a request and showing a toast.
	 */
	private boolean isBellRingInfo = true;
	private boolean isBellInfo = true;
	private boolean isRingInfo = true;
	private boolean isMp3Info = true;
	
	/**
	 * These are cleared only by requestBellAndRingInfo, when the server answers DA-1081 for bells
	 * or RING0005 for rings. When an availability flag above is false, they choose the
	 * unsupported-service toast over the network-error toast.
	 */
	private boolean existBellContents = true;
	private boolean existRingContents = true;

	/**
	 * Current stage of the request sequence. Button handlers and loadingDataUpdateUI set it, and
	 * loadingDataRequest and loadingDataUpdateUI both branch on it, so the two callbacks must see
	 * the same value for one round trip.
	 */
	private String _jobType = null;
	/**
	 * CallPage extra of the launching intent. EventPage and AlarmNotiService change how the banner
	 * is loaded, and AlarmNotiService also changes what the Back key does.
	 */
	private String _callPage;
	private boolean isDeviceRFM = false;
	
	Context _context;
	/**
	 * Song shown on this screen. onCreate dereferences it right after reading it, so a launch
	 * without the MusicListInfo extra fails there.
	 */
	private MusicListInfo _productInfo;

	/**
	 * Filled by requestBellAndRingInfo only when the matching product request returns result 2;
	 * otherwise they keep their previous value, which is null on the first load.
	 */
	private ArrayList<BellAndRingInfo> _bellInfoList;
	private ArrayList<BellAndRingInfo> _ringInfoList;
	private ArrayList<BellAndRingInfo> _longRingInfoList;

	/**
	 * Shared RequestInfoHelper instance that runs the purchase requests and the list and section
	 * lookups.
	 */
	private RequestInfoHelper _requestHelper;
	/**
	 * _currentRingType is "NMRG" (looks in _ringInfoList) or "LNRG" (looks in _longRingInfoList).
	 * _currentRingSet is the set-type code chosen on the ring tab: B, T, W, N or D, for the
	 * default, time, day, friend and anniversary radios.
	 */
	private String _currentRingType, _currentRingSet;
	/**
	 * One of the RequestInfoHelper SECTION_ constants. The bell and ring tabs share it, so each
	 * tab picks a section again when it is selected.
	 */
	private int _currentSection;
	/**
	 * Tab last chosen by a select*Tab method; preparePlayer reads it to decide which preview to
	 * restart.
	 */
	private TabName _currentTab;
	/**
	 * Both start at -1 and are replaced only by a price request that returns result 2.
	 * loadingDataUpdateUI writes a label only for a value above zero.
	 */
	private int _ringPrice, _longRingPrice;

	/**
	 * Bell and ring of one shared section, as picked by getSameSectionRingBellInfo.
	 * prepareForPlayRingBell and the SET_RINGBELL stage refresh them, and the DLG_RINGBELL and
	 * DLG_RINGBELL2 stages read them.
	 */
	private BellAndRingInfo _rbBellInfo, _rbRingInfo;
	/**
	 * Event banner picture: the bitmap from the intent, or one downloaded in loadingDataRequest
	 * when the intent did not carry one.
	 */
	Drawable _eventDrawImg = null;
	/**
	 * Downloaded from the song URL during the detail load and applied to the thumbnail only if the
	 * load returns result 2.
	 */
	Drawable _thumnailDrawImg = null;

	LinearLayout searchButtonLay;

	Button searchArtistButton, searchAlbumButton;

	TextView title, artist, album, issue, ringPriceRadio, longRingPriceRadio;

	ImageButton downloadMP3Btn, setRingBtn, setBellBtn, setRingBellBtn,
			presentRingBtn, presentBellBtn, presentMp3Btn;

	LoadingView _loadingView;

	MusicPlayerView ringbellPlayerView;
	MusicPlayerView bellPlayerView;
	MusicPlayerView ringPlayerView;
	MusicPlayerView mp3PlayerView;

	/**
	 * Section entries looked up from the product lists; null means that section is not offered.
	 * The ring and long-ring entries are set in requestBellAndRingInfo and the bell entries in
	 * loadingDataUpdateUI. The ring tab's enable and dim logic is driven entirely by which of
	 * these are null.
	 */
	BellAndRingInfo bellHightLight, bellFirst, bellLast, ringHightLight,
			ringFirst, ringLast, longRingHightLight, longRingFirst,
			longRingLast, rfmHightLight, rfmFirst, rfmLast;

	/**
	 * Task that onPause starts with "pause" or "release" to stop playback when the screen leaves
	 * the foreground.
	 */
	MediaPauseTask _bitmapTask = null;

	ImageView thumnail;
	LinearLayout ringTypeLongRingRadio, ringTypeRingRadio;
	LinearLayout ringTypeLongRingPressRadio, ringTypeRingPressRadio;
	/**
	 * The clickable ring-type and set-type radios. While a finger is down, a radio's own image
	 * shows the pressed state.
	 */
	LinearLayout ringSetDefaultRingRadio, ringSetFriendRingRadio,
			ringSetTimeRingRadio, ringSetDayRingRadio,
			ringSetAnniversaryRingRadio;
	/**
	 * Press twins of the radios above. The visible twin marks the chosen option, and
	 * resetSetRingRadioBtn and resetRingTypeRadioBtn hide them all before one is shown.
	 */
	LinearLayout ringSetDefaultRingPressRadio, ringSetFriendRingPressRadio,
			ringSetTimeRingPressRadio, ringSetDayRingPressRadio,
			ringSetAnniversaryRingPressRadio;

	/**
	 * Tab buttons, each with an overlay that marks the selected tab, and the four tab layouts.
	 * hideDetailView keeps at most one layout visible.
	 */
	View ringbellBtnPress, bellBtnPress, ringBtnPress, mp3BtnPress;
	FrameLayout ringbellBtn, bellBtn, ringBtn, mp3Btn;
	LinearLayout ringbellLayout, bellLayout, ringLayout, mp3Layout;
	Button ringHighlightBtn, ringFirstBtn, ringLastBtn;
	Button bellHighlightBtn, bellFirstBtn, bellLastBtn;

	ScrollView scrollView;
	
	/**
	 * Banner frame. It is hidden when Util.bannerView is off, for EventPage launches, or after its
	 * close button is pressed. onPause and onResume stop and start scrolling only while it is
	 * visible.
	 */
	FrameLayout _banner;
	ImageButton _bannerCloseBut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Prices start at -1 so that loadingDataUpdateUI leaves the price labels with their layout
		// text unless a price request filled them.
		_ringPrice = -1;
		_longRingPrice = -1;

		// TAG is inherited and is the tag for every BRLog call in this class.
		TAG = "ViewDetailPage";
		BRLog.log(1, TAG, "onCreate()");

		_context = this;
		SharedPreferencesManage
		.bannerCheckOut(_context);
		setContentView(R.layout.page_viewdetail);

		_requestHelper = RequestInfoHelper.getInstance(this);

		// Must be read before connectResources, which fills the title, artist, album and date
		// labels from it.
		this._productInfo = (MusicListInfo) this.getIntent()
				.getSerializableExtra("MusicListInfo");

		BRLog.log(1, TAG, "현재 곡의 CMID는 " + _productInfo.getCmid());

		// connectResources looks up the views and must come first; registerAllEvent attaches
		// listeners to those same fields and would meet nulls otherwise.
		connectResources();
		registerAllEvent();

		this._banner = (FrameLayout)this.findViewById(R.id.banner_view);
		this._eventBannerImg = (LoopingHorizontalScrollView) this
				.findViewById(R.id.banner_img_scrollview);
		// Util.bannerView is a global switch. When it is off, the banner is hidden and its click
		// and close listeners are never set up, so _bannerCloseBut stays null.
		if(!Util.bannerView){
			_banner.setVisibility(View.GONE);
		}
		else{
			_eventBannerImg.initEventList();

			_eventBannerImg.setHorizontalScrollBarEnabled(false);
			_eventBannerImg.setFadingEdgeLength(0);

			_eventBannerImg.setClickEvent(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each banner image carries its event code as its view tag; an image without a
					// tag ignores the click.
					String code = (String) v.getTag();
					if (code != null) {
						// Stops the visible preview and unregisters receivers before leaving for
						// the event list.
						hidePlayer();
						releseReceiver();
						Intent _intent_event = new Intent(ViewDetailPage.this,
								EventListPage.class);
						_intent_event.putExtra("eventCode", code);
						startActivityForResult(_intent_event, 0);
					}

				}
			});
			this._bannerCloseBut = (ImageButton) this
					.findViewById(R.id.banner_closeBut);
			this._bannerCloseBut.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Persists the close choice through bannerCheckPut, then hides the frame and
					// stops the scroller for this screen as well.
					SharedPreferencesManage
							.bannerCheckPut(_context, false);
					_banner.setVisibility(View.GONE);
					_eventBannerImg.closeEvent();
				}
			});
		}
		// First stage is the detail load; it fills the lists, sections and prices that every later
		// stage reads.
		_jobType = RequestInfoHelper.LOADING_VIEW_DETAIL;

		// Makes this activity the loading view's listener; the loading view is looked up inside
		// connectResources, so this must come after it.
		_loadingView.setListener(this);
		_callPage = getIntent().getStringExtra("CallPage");
		// For SearchPage and EventPage launches, the artist and album search buttons are hidden
		// while Util.searchFlag is set. Those buttons set the flag before opening SearchPage, and
		// onResume clears it again only when the buttons are shown.
		if ("SearchPage".equals(_callPage)) {
			BRLog.log(1, TAG, "SearchPage에서  ViewDetail로 진입");
			if (Util.searchFlag)
				searchButtonLay.setVisibility(View.GONE);
		} else if ("EventPage".equals(_callPage)) {
			BRLog.log(1, TAG, "EventPage에서  ViewDetail로 진입");
			_banner.setVisibility(View.GONE);
			ImageView eventImg = (ImageView)this.findViewById(R.id.banner_view_row);
			// EventPage may pass the banner as a parcelable Bitmap. If it does not, _eventDrawImg
			// stays null and loadingDataRequest downloads Util.bottom_banner_url instead.
			Bitmap bit = (Bitmap)this.getIntent().getParcelableExtra("EVENTBANNER");
			if(bit != null){
				_eventDrawImg = new BitmapDrawable(bit);
				eventImg.setBackgroundDrawable(_eventDrawImg);
			}
			this.findViewById(R.id.img_event_viewdetail).setVisibility(View.VISIBLE);
			if (Util.searchFlag)
				searchButtonLay.setVisibility(View.GONE);
		} else if ("AlarmNotiService".equals(_callPage)) {
			// Opened from a notification: cancels notification id 12345 and stores the seq extra
			// under the RECO key.
			NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationmanager.cancel(12345);
			String seq = this.getIntent().getStringExtra("seq");
			SharedPreferencesManage.setRecoChackSeqPut(
					this._context, "RECO", seq);
		}
		// Every caller starts the same detail load here; the tab to show is chosen only when its
		// result reaches loadingDataUpdateUI.
		if ("EventPage".equals(_callPage)) {
			_loadingView.showLoadingForDataRequest(null);
		} else {
			_loadingView.showLoadingForDataRequest(null);
		}
	}

	/**
	 * Runs the request that matches _jobType and returns its LoadingRequestInfo for
	 * loadingDataUpdateUI, or null when no branch matches. param is read only by the DLG_RING
	 * stage. When a needed list entry is missing, each stage returns result 5 with the
	 * unsupported-music message, which becomes a toast.
	 */
	@Override
	public LoadingRequestInfo loadingDataRequest(String param) {

		LoadingRequestInfo info = null;

		if (RequestInfoHelper.LOADING_VIEW_DETAIL.equals(_jobType)) {
			// The event banner is downloaded only when EventPage did not hand over a bitmap, so an
			// image already set in onCreate is not replaced.
			if("EventPage".equals(_callPage) && _eventDrawImg == null){
				_eventDrawImg = getUrlImg(Util.bottom_banner_url);
			}
			else if("AlarmNotiService".equals(_callPage))
			{
				// For notification launches the banner list is loaded here; loadingDataUpdateUI
				// starts its scrolling once the load succeeds.
				getEventBanner();
			}
			// The thumbnail is downloaded before the product requests and is shown only if the
			// whole load returns result 2.
			_thumnailDrawImg = getUrlImg(_productInfo.getUrl());
			info = requestBellAndRingInfo();
		} else if (RequestInfoHelper.SET_RINGBELL.equals(_jobType)) {

			// result[0] is the bell and result[1] the ring of a section both offer; either may be
			// null when no section matches.
			BellAndRingInfo[] result = _requestHelper.getSameSectionRingBellInfo(
					_bellInfoList, _ringInfoList, _longRingInfoList);
			_rbBellInfo = result[0];
			_rbRingInfo = result[1];
			// Missing either half produces result 5 with the unsupported message; the join check
			// is not sent.
			if (_rbBellInfo == null || _rbRingInfo == null) {
				BRLog.log(1, TAG, "ring이나 bell정보가 없습니다");
				info = new LoadingRequestInfo(
						(byte) 5,
						this._context.getResources().getString(
								R.string.unsupported_service_music), "");
			} else {
				// Join check for the pair. Its message, RINGBELL_JOIN_OK or RINGBELL_JOIN_NO,
				// decides in loadingDataUpdateUI whether the confirm dialog or MonthlyFreeJoinPage
				// comes next.
				info = _requestHelper.checkRingBellJoin(this,
						_productInfo.getCmid(), _productInfo.getTitle(),
						_rbRingInfo.getPID(), _rbBellInfo.getPID(),
						_rbRingInfo.getProductSubType(), _rbRingInfo.getPartCode());
				
			}
		} else if (RequestInfoHelper.DLG_RINGBELL.equals(_jobType)) {
			// First half of a confirmed pair purchase: sets the ring with set type B and empty
			// extras. On "success", loadingDataUpdateUI moves on to DLG_RINGBELL2, which downloads
			// the bell.
			if (_rbRingInfo != null) {
				info = _requestHelper.setRing(this, _productInfo.getCmid(),
						_rbRingInfo.getPID(), _rbRingInfo.getRingCode(),
						_rbRingInfo.getProductSubType(), "B", "", "", "");
			} else {
				BRLog.log(1, TAG, "ring 정보가 없습니다");
				info = new LoadingRequestInfo(
						(byte) 5,
						this._context.getResources().getString(
								R.string.unsupported_service_music), "");
			}
		} else if (RequestInfoHelper.DLG_RINGBELL2.equals(_jobType)) {
			// Second half of the pair purchase: downloads the bell chosen together with the ring.
			if (_rbBellInfo != null) {
				info = _requestHelper.downloadBell(this, _productInfo.getCmid(),
						_rbBellInfo.getPID());
			} else {
				BRLog.log(1, TAG, "bell 정보가 없습니다");
				info = new LoadingRequestInfo(
						(byte) 5,
						this._context.getResources().getString(
								R.string.unsupported_service_music), "");
			}
		} else if (RequestInfoHelper.SET_BELL.equals(_jobType)) {

			// Looks up the bell for the section currently selected on the bell tab, as kept in
			// _currentSection.
			BellAndRingInfo bellInfo = _requestHelper.getProductInfo(
					_bellInfoList, _currentSection);
			if (bellInfo != null) {
				// The section goes to the server twice: as the display string from
				// getSectionString and through the bell's PID.
				info = _requestHelper.checkBellJoin(this, _productInfo.getCmid(),
						_productInfo.getTitle(),
						_requestHelper.getSectionString(String
								.valueOf(_currentSection)), bellInfo.getPID());
				
			} else {
				BRLog.log(1, TAG, "bell 정보가 없습니다");
				info = new LoadingRequestInfo(
						(byte) 5,
						this._context.getResources().getString(
								R.string.unsupported_service_music), "");
			}
		} else if (RequestInfoHelper.DLG_BELL.equals(_jobType)) {

			// Reached after the bell join dialog: downloads the bell of the same section that was
			// join-checked, unless _currentSection changed in between.
			BellAndRingInfo bellInfo = _requestHelper.getProductInfo(
					_bellInfoList, _currentSection);
			if (bellInfo != null) {
				info = _requestHelper.downloadBell(this, _productInfo.getCmid(),
						bellInfo.getPID());
			} else {
				BRLog.log(1, TAG, "bell 정보가 없습니다");
				info = new LoadingRequestInfo(
						(byte) 5,
						this._context.getResources().getString(
								R.string.unsupported_service_music), "");
			}
		} else if (RequestInfoHelper.SET_RING.equals(_jobType)) {

			// NMRG looks in the normal ring list and any other type in the long-ring list.
			// _currentRingType is first assigned when the ring tab is opened, through
			// checkNullRingInfo.
			BellAndRingInfo ringInfo = null;
			if (_currentRingType.equals("NMRG")) {
				ringInfo = _requestHelper.getProductInfo(_ringInfoList,
						_currentSection);
			} else {
				ringInfo = _requestHelper.getProductInfo(_longRingInfoList,
						_currentSection);
			}
			if (ringInfo != null) {
				// The join check sends the ring type both as its code and as its display string,
				// with the PID of the selected section.
				info = _requestHelper.checkRingJoin(this, _productInfo.getCmid(),
						_productInfo.getTitle(),
						_requestHelper.getSectionString(String
								.valueOf(_currentSection)), _requestHelper
								.getRingTypeString(_currentRingType),
						ringInfo.getPID(), _currentRingType);
			} else {
				BRLog.log(1, TAG, "ring 정보가 없습니다");
				info = new LoadingRequestInfo(
						(byte) 5,
						this._context.getResources().getString(
								R.string.unsupported_service_music), "");
			}
		} else if (RequestInfoHelper.DLG_RING.equals(_jobType)) {
			BellAndRingInfo ringInfo = null;
			if (_currentRingType.equals("NMRG")) {
				ringInfo = _requestHelper.getProductInfo(_ringInfoList,
						_currentSection);
			} else {
				ringInfo = _requestHelper.getProductInfo(_longRingInfoList,
						_currentSection);
			}
			if (ringInfo != null) {
				// For set type B the extra argument stays empty; any other set type forwards param
				// unchanged into setRing.
				String s = "";
				if(!_currentRingSet.equals("B")){
					s = param;	
				}
				info = _requestHelper.setRing(this, _productInfo.getCmid(),
						ringInfo.getPID(), ringInfo.getRingCode(),
						_currentRingType, _currentRingSet, s, "", "");
				
			} else {
				BRLog.log(1, TAG, "ring 정보가 없습니다");
				info = new LoadingRequestInfo(
						(byte) 5,
						this._context.getResources().getString(
								R.string.unsupported_service_music), "");
			}
		} else if (RequestInfoHelper.DWN_MP3.equals(_jobType)) {
			// MP3 join check. Its answer, MP3_JOIN_OK or MP3_JOIN_NO, only changes which dialog
			// precedes the DLG_MP3 stage.
			info = _requestHelper.checkMP3Join(this, _productInfo.getCmid(),
					_productInfo.getTitle(), _productInfo.getArtistName());
		} else if (RequestInfoHelper.DLG_MP3.equals(_jobType)) {

			// The download is tried first. Only when DialogHelper's first price info reports fewer
			// than 1 remaining MP3 and the server answers code 8303 is the result replaced by a
			// price check, whose message can lead to the DLG_MP3_PRICECHECK stage.
			info = RequestInfoHelper.getInstance(this).downloadMp3(this,
					_productInfo.getCmid());
			
			if(DialogHelper.getInstance().getPriceInfo1().getMP3RemainCnt() < 1){
				if("8303".equals(info.getCode())){
					if (_productInfo != null) {
						info = RequestInfoHelper.getInstance(this).checkMP3Price(this,
								_productInfo.getCmid(), 
								_productInfo.getTitle(), 
								_productInfo.getArtistName());
					} else {
						BRLog.log(1, TAG, "_productInfo null입니다");
						info =  new LoadingRequestInfo((byte) 5, "선택하신 서비스는 이용이 불가합니다", "");
					}
				}
			}
		} else if (RequestInfoHelper.DLG_MP3_PRICECHECK.equals(_jobType)) {
			// Retries the download after the price dialog, with no further checks.
			info = RequestInfoHelper.getInstance(this).downloadMp3(this,
					_productInfo.getCmid());
		} 
		// Stays null when no branch matches _jobType; loadingDataUpdateUI then only hides the
		// loading view.
		return info;
	}

	/**
	 * Fetches the bell and ring product lists for the song, resolves the three sections of both
	 * ring kinds, and requests one price per ring kind. A response with result 1 or 10, or result
	 * 4 with a code starting DA-9, is returned at once. Any other response only leaves the list or
	 * price unset (possibly marking the contents missing), and loading continues.
	 */
	private LoadingRequestInfo requestBellAndRingInfo() {
		// Bell Info Get
		IResultInfo resultInfo = ClientHelper.getInstance(this)
				.requestProductInfo(_productInfo.getCmid(),
						"BELL");
		// Result 2 means the response is a ResultProductInfo; the error branches cast to
		// ResultErrorInfo instead.
		if (resultInfo.getResult() == 2) {
			ResultProductInfo bellProductList = (ResultProductInfo) resultInfo;
			_bellInfoList = RequestInfoHelper.getInstance(this).getBellInfoList(
					this, bellProductList);
		} else if (resultInfo.getResult() == 1) {
			ResultErrorInfo error = (ResultErrorInfo) resultInfo;
			return new LoadingRequestInfo(error.getResult(),
					error.getErrorMessage(), error.getErrorCode());
		} else if (resultInfo.getResult() == 4) {
			ResultErrorInfo error = (ResultErrorInfo) resultInfo;
			// DA-9 codes go straight back so loadingDataUpdateUI can call showCloseApp. Other
			// result-4 codes do not stop the load.
			if(error.getErrorCode().length() > 0 && error.getErrorCode().startsWith("DA-9")){
				return new LoadingRequestInfo(error.getResult(),
						error.getErrorMessage(), error.getErrorCode());	
			}
			// DA-1081 marks bells as absent for this song, so later bell toasts say the service is
			// unsupported rather than a network error.
			if ("DA-1081".equals(error.getErrorCode())) {
				existBellContents = false;
			}
		} else if (resultInfo.getResult() == 10) {
			ResultErrorInfo error = (ResultErrorInfo) resultInfo;
			return new LoadingRequestInfo(error.getResult(),
					error.getErrorMessage(), error.getErrorCode());
		}

		// RING Info Get
		resultInfo = ClientHelper.getInstance(this).requestProductInfo(
				_productInfo.getCmid(), "RING");
		if (resultInfo.getResult() == 2) {
			ResultProductInfo ringProductList = (ResultProductInfo) resultInfo;
			// Both ring kinds come from the one RING response, split by the helper into normal and
			// long lists.
			_ringInfoList = RequestInfoHelper.getInstance(this)
					.getRingInfoList(this, ringProductList);
			_longRingInfoList = RequestInfoHelper.getInstance(this)
					.getLongRingInfoList(this, ringProductList);
		} else if (resultInfo.getResult() == 1) {
			ResultErrorInfo error = (ResultErrorInfo) resultInfo;
			return new LoadingRequestInfo(error.getResult(),
					error.getErrorMessage(), error.getErrorCode());
		} else if (resultInfo.getResult() == 4) {
			ResultErrorInfo error = (ResultErrorInfo) resultInfo;
			if(error.getErrorCode().length() > 0 && error.getErrorCode().startsWith("DA-9")){
				return new LoadingRequestInfo(error.getResult(),
						error.getErrorMessage(), error.getErrorCode());	
			}
			// RING0005 marks rings as absent, the ring counterpart of DA-1081.
			if ("RING0005".equals(error.getErrorCode())) {
				existRingContents = false;
			}
		} else if (resultInfo.getResult() == 10) {
			ResultErrorInfo error = (ResultErrorInfo) resultInfo;
			return new LoadingRequestInfo(error.getResult(),
					error.getErrorMessage(), error.getErrorCode());
		}

		// Ring and long-ring sections are resolved here because the price requests below and
		// checkNullRingInfo need them. Bell sections are resolved later, in loadingDataUpdateUI.
		BRLog.log(1, TAG, "일반 링의 구간별 정보를 얻어옵니다");
		ringHightLight = _requestHelper.getProductInfo(_ringInfoList,
				RequestInfoHelper.SECTION_HIGHLIGHT);
		ringFirst = _requestHelper.getProductInfo(_ringInfoList,
				RequestInfoHelper.SECTION_FIRST);
		ringLast = _requestHelper.getProductInfo(_ringInfoList,
				RequestInfoHelper.SECTION_LAST);

		BRLog.log(1, TAG, "롱 필링의 구간별 정보를 얻어옵니다");
		longRingHightLight = _requestHelper.getProductInfo(_longRingInfoList,
				RequestInfoHelper.SECTION_HIGHLIGHT);
		longRingFirst = _requestHelper.getProductInfo(_longRingInfoList,
				RequestInfoHelper.SECTION_FIRST);
		longRingLast = _requestHelper.getProductInfo(_longRingInfoList,
				RequestInfoHelper.SECTION_LAST);

		// One representative product per ring kind is priced, preferring highlight, then first,
		// then last. For example, a song offering only the first and last normal sections is
		// priced by ringFirst.
		BellAndRingInfo ringInfo = null;
		BellAndRingInfo longRingInfo = null;
		if (ringHightLight != null) {
			ringInfo = ringHightLight;
		} else if (ringFirst != null) {
			ringInfo = ringFirst;
		} else if (ringLast != null) {
			ringInfo = ringLast;
		}
		if (longRingHightLight != null) {
			longRingInfo = longRingHightLight;
		} else if (longRingFirst != null) {
			longRingInfo = longRingFirst;
		} else if (longRingLast != null) {
			longRingInfo = longRingLast;
		}
		// A kind with no section at all sends no price request, and its price stays -1.
		if (ringInfo != null) {
			ArrayList<ProductInfo> productList = new ArrayList<ProductInfo>();
			productList.add(new ProductInfo(_productInfo.getCmid(), ringInfo
					.getPID(), 0, ""));
			resultInfo = ClientHelper.getInstance(_context)
					.requestProductPriceInfo("RNG",
							"RING",
							ringInfo.getProductSubType(), productList);
			// Only the ring price's unit price is kept. A non-DA-9 result-4 error leaves the price
			// at -1 and the label untouched.
			if (resultInfo.getResult() == 2) {
				ResultPriceInfo priceInfo = (ResultPriceInfo) resultInfo;
				if (priceInfo != null) {
					ProductPriceInfo ringPrice = priceInfo.getRingPrice();
					_ringPrice = ringPrice.getUnitPrice();
				}
			} else if (resultInfo.getResult() == 1) {
				ResultErrorInfo error = (ResultErrorInfo) resultInfo;
				return new LoadingRequestInfo(error.getResult(),
						error.getErrorMessage(), error.getErrorCode());
			} else if (resultInfo.getResult() == 4) {
				ResultErrorInfo error = (ResultErrorInfo) resultInfo;
				if(error.getErrorCode().length() > 0 && error.getErrorCode().startsWith("DA-9")){
					return new LoadingRequestInfo(error.getResult(),
							error.getErrorMessage(), error.getErrorCode());	
				}
			} else if (resultInfo.getResult() == 10) {
				ResultErrorInfo error = (ResultErrorInfo) resultInfo;
				return new LoadingRequestInfo(error.getResult(),
						error.getErrorMessage(), error.getErrorCode());
			}
		}
		// Same pricing for the long-ring kind, stored in _longRingPrice.
		if (longRingInfo != null) {
			ArrayList<ProductInfo> productList = new ArrayList<ProductInfo>();
			productList.add(new ProductInfo(_productInfo.getCmid(),
					longRingInfo.getPID(), 0, ""));
			resultInfo = ClientHelper.getInstance(_context)
					.requestProductPriceInfo("RNG",
							"RING",
							longRingInfo.getProductSubType(), productList);
			if (resultInfo.getResult() == 2) {
				ResultPriceInfo priceInfo = (ResultPriceInfo) resultInfo;
				if (priceInfo != null) {
					ProductPriceInfo ringPrice = priceInfo.getRingPrice();
					_longRingPrice = ringPrice.getUnitPrice();
				}
			} else if (resultInfo.getResult() == 1) {
				ResultErrorInfo error = (ResultErrorInfo) resultInfo;
				return new LoadingRequestInfo(error.getResult(),
						error.getErrorMessage(), error.getErrorCode());
			} else if (resultInfo.getResult() == 4) {
				ResultErrorInfo error = (ResultErrorInfo) resultInfo;
				if(error.getErrorCode().length() > 0 && error.getErrorCode().startsWith("DA-9")){
					return new LoadingRequestInfo(error.getResult(),
							error.getErrorMessage(), error.getErrorCode());	
				}
			} else if (resultInfo.getResult() == 10) {
				ResultErrorInfo error = (ResultErrorInfo) resultInfo;
				return new LoadingRequestInfo(error.getResult(),
						error.getErrorMessage(), error.getErrorCode());
			}
		}
		// Reaching here means no request returned a fatal error, even if some lists were left
		// unset.
		return new LoadingRequestInfo((byte) 2, "", "");
	}

	/**
	 * Applies the result for the current _jobType. For the detail load it fills labels and opens
	 * the first tab with content. For purchase stages it advances _jobType and shows the next
	 * DialogHelper dialog, or opens MonthlyFreeJoinPage when the join check says no. Other results
	 * are reported by code, and every non-null result ends with the loading view hidden.
	 */
	@Override
	public void loadingDataUpdateUI(LoadingRequestInfo result) {
		if (result == null) {
			_loadingView.hideLoading();
			return;
		}

		// Loading 시 예외처리
		if (RequestInfoHelper.LOADING_VIEW_DETAIL.equals(_jobType)) {
			// A failed detail load clears the bell, ring and pair flags and still opens a tab: MP3
			// when a product is known, otherwise ring-bell. The result-code branches below then
			// report the error as well.
			if (result.getResult() != 2) {  //응답상태코드 체크 2:정상
				isBellRingInfo = false;
				isBellInfo = false;
				isRingInfo = false;
				if(_productInfo == null)
					isMp3Info = false;
				if(isMp3Info){
					selectMP3Tab(false);
					mp3BtnPress.setVisibility(View.VISIBLE);
					mp3Layout.setVisibility(View.VISIBLE);
				} else {
					selectRingBellTab(false);
					ringbellLayout.setVisibility(View.VISIBLE);
					ringbellBtnPress.setVisibility(View.VISIBLE);
				}
			}
		}

		// AsyncTask 후 Dialog Show 시 예외처리
		if (result.getResult() == 2) {
			// Loading View 상태에 따른 처리
			if (RequestInfoHelper.LOADING_VIEW_DETAIL.equals(_jobType)) {
				
            	// EventPage shows the banner downloaded in the request step, and notification
            	// launches start the scroller whose list was loaded there.
            	if("EventPage".equals(_callPage)){
	    			ImageView eventImg = (ImageView)this.findViewById(R.id.banner_view_row);
	    			if(_eventDrawImg != null)
	    				eventImg.setBackgroundDrawable(_eventDrawImg);
	    		}else if("AlarmNotiService".equals(_callPage)){
					_eventBannerImg.initEventList();
					_eventBannerImg.startEventScr();
	    		}
				
				// Labels change only for a fetched price; for example, _ringPrice 500 shows
				// "500원", while -1 keeps the layout text.
				if(_ringPrice > 0)
					ringPriceRadio.setText(_ringPrice+"원");
				if(_longRingPrice > 0)
					longRingPriceRadio.setText(_longRingPrice+"원");
				if(this._thumnailDrawImg != null)
					thumnail.setBackgroundDrawable(this._thumnailDrawImg);
				// The pair is offered only if some section has both a bell and a ring.
				BellAndRingInfo rbBellInfo = null, rbRingInfo = null;
				// Bell & Ring Get
				BellAndRingInfo[] rbResult = _requestHelper
						.getSameSectionRingBellInfo(_bellInfoList, _ringInfoList,
								_longRingInfoList);
				rbBellInfo = rbResult[0];
				rbRingInfo = rbResult[1];
				if (rbBellInfo == null || rbRingInfo == null) {
					isBellRingInfo = false;
				}

				BRLog.log(1, TAG, "벨의 구간별 정보를 얻어옵니다");
				// Bell sections are resolved here from the list filled during the request step.
				bellHightLight = _requestHelper.getProductInfo(_bellInfoList,
						RequestInfoHelper.SECTION_HIGHLIGHT);
				bellFirst = _requestHelper.getProductInfo(_bellInfoList,
						RequestInfoHelper.SECTION_FIRST);
				bellLast = _requestHelper.getProductInfo(_bellInfoList,
						RequestInfoHelper.SECTION_LAST);

				// Bell is available if any one of its three sections exists.
				if ((bellHightLight == null) && (bellFirst == null)
						&& (bellLast == null)) {
					isBellInfo = false;
				}

				// Ring,LongRing Get
				if ((ringHightLight == null) && (ringFirst == null)
						&& (ringLast == null) && (longRingHightLight == null)
						&& (longRingFirst == null) && (longRingLast == null)) {
					// Ring is available if any section of either ring kind exists.
					isRingInfo = false;
				}

				if(_productInfo == null)
					isMp3Info = false;
				
				// Tab priority after a successful load: ring-bell, then bell, then ring, then MP3,
				// falling back to ring-bell when none has content. Passing false marks a first
				// call, so the select methods skip releasing a player first.
				if (!isBellRingInfo) {
					ringbellLayout.setVisibility(View.GONE);
					ringbellBtnPress.setVisibility(View.GONE);
					if (isBellInfo) {
						selectBellTab(false);
						bellBtnPress.setVisibility(View.VISIBLE);
						bellLayout.setVisibility(View.VISIBLE);
					} else if (isRingInfo) {
						selectRingTab(false);
						ringBtnPress.setVisibility(View.VISIBLE);
						ringLayout.setVisibility(View.VISIBLE);
					} else if (isMp3Info){
						selectMP3Tab(false);
						mp3BtnPress.setVisibility(View.VISIBLE);
						mp3Layout.setVisibility(View.VISIBLE);
					} else{
						selectRingBellTab(false);
						ringbellLayout.setVisibility(View.VISIBLE);
						ringbellBtnPress.setVisibility(View.VISIBLE);
					}
				} else {
					selectRingBellTab(false);
					ringbellLayout.setVisibility(View.VISIBLE);
					ringbellBtnPress.setVisibility(View.VISIBLE);
				}

			} else if (RequestInfoHelper.SET_RINGBELL.equals(_jobType)) {
				// Join OK moves the stage to DLG_RINGBELL before dialog 0 opens. Join NO stops the
				// preview and opens MonthlyFreeJoinPage with Type Ring instead.
				if (RequestInfoHelper.RINGBELL_JOIN_OK.equals(result
						.getMessage())) {
					_jobType = RequestInfoHelper.DLG_RINGBELL;
					DialogHelper.getInstance().showDialog(this, _loadingView,
							0, 1,
							0, 50);
				} else if (RequestInfoHelper.RINGBELL_JOIN_NO.equals(result
						.getMessage())) {
					hidePlayer();
					Intent intent = new Intent(_context, MonthlyFreeJoinPage.class);
					intent.putExtra("Type", "Ring");
					((Activity) _context).startActivityForResult(intent, 1);
				}
			} else if (RequestInfoHelper.DLG_RINGBELL.equals(_jobType)) {
				// After the ring is set, the success dialog is shown and DLG_RINGBELL2 starts at
				// once, downloading the bell without another confirmation.
				if ("success".equals(result.getMessage())) {
					DialogHelper.getInstance().showDialog(this, _loadingView,
							101, 0, 0, 50);
					_jobType = RequestInfoHelper.DLG_RINGBELL2;
					_loadingView.showLoadingForDataRequest(null);
				}
			} else if (RequestInfoHelper.SET_BELL.equals(_jobType)) {
				// Both join answers lead to the DLG_BELL stage; they differ only in the dialog
				// type shown, 1 or 2.
				if (RequestInfoHelper.BELL_JOIN_OK.equals(result.getMessage())) {
					_jobType = RequestInfoHelper.DLG_BELL;
					DialogHelper.getInstance().showDialog(this, _loadingView,
							1, 1,
							0, 50);
				} else if (RequestInfoHelper.BELL_JOIN_NO.equals(result
						.getMessage())) {
					_jobType = RequestInfoHelper.DLG_BELL;
					int alertDialogType = 2;

					DialogHelper.getInstance().showDialog(this, _loadingView,
							alertDialogType, 1, 0, 50);
				}
			} else if (RequestInfoHelper.SET_RING.equals(_jobType)) {
				// Join OK picks the confirm dialog by set type: B, W, N, T and D each have their
				// own. B passes 0 and the others pass 1 in the argument before 50.
				if (RequestInfoHelper.RING_JOIN_OK.equals(result.getMessage())) {
					_jobType = RequestInfoHelper.DLG_RING;
					if ("B".equals(_currentRingSet)) {
						DialogHelper.getInstance().showDialog(this, _loadingView,
								5, 1,
								0, 50);
					} else if ("W".equals(_currentRingSet)) {
						DialogHelper.getInstance().showDialog(this, _loadingView,
								7, 1,
								1, 50);
					} else if ("N".equals(_currentRingSet)) {
						DialogHelper.getInstance().showDialog(this, _loadingView,
								8, 1,
								1, 50);
					} else if ("T".equals(_currentRingSet)) {
						DialogHelper.getInstance().showDialog(this, _loadingView,
								6, 1,
								1, 50);
					} else if ("D".equals(_currentRingSet)) {
						DialogHelper.getInstance().showDialog(this, _loadingView,
								9, 1,
								1, 50);
					}
				} else if (RequestInfoHelper.RING_JOIN_NO.equals(result
						.getMessage())) {
					hidePlayer();
					Intent intent = new Intent(_context, MonthlyFreeJoinPage.class);
					intent.putExtra("Type", "Ring");
					((Activity) _context).startActivityForResult(intent, 1);
				}
			} else if (RequestInfoHelper.DLG_RING.equals(_jobType)) {
				// The completion dialog also depends on the set type; a message other than
				// "success" shows nothing here.
				if ("success".equals(result.getMessage())) {
					if ("B".equals(_currentRingSet)) {
						DialogHelper.getInstance().showDialog(this, _loadingView,
								104,
								0, 0, 50);
					} else if ("W".equals(_currentRingSet)) {
						DialogHelper.getInstance().showDialog(this, _loadingView,
								106,
								0, 0, 50);
					} else if ("N".equals(_currentRingSet)) {
						DialogHelper.getInstance().showDialog(this, _loadingView,
								107,
								0, 0, 50);
					} else if ("T".equals(_currentRingSet)) {
						DialogHelper.getInstance().showDialog(this, _loadingView,
								105,
								0, 0, 50);
					}else if ("D".equals(_currentRingSet)) {
						DialogHelper.getInstance().showDialog(this, _loadingView,
								108,
								0, 0, 50);
					}
				}
			} else if (RequestInfoHelper.DWN_MP3.equals(_jobType)) {
				// Either MP3 join answer moves to DLG_MP3, with dialog 3 or 4.
				if (RequestInfoHelper.MP3_JOIN_OK.equals(result.getMessage())) {
					_jobType = RequestInfoHelper.DLG_MP3;
					DialogHelper.getInstance().showDialog(this, _loadingView,
							3, 1,
							0, 50);
				} else if (RequestInfoHelper.MP3_JOIN_NO.equals(result
						.getMessage())) {
					_jobType = RequestInfoHelper.DLG_MP3;
					DialogHelper.getInstance().showDialog(this, _loadingView,
							4, 1,
							0, 50);
				}
			} else if (RequestInfoHelper.DLG_MP3.equals(_jobType)) {
				// Only MP3_PRODUCK_PRICE_OK leads on to the price dialog and the
				// DLG_MP3_PRICECHECK stage; any other message ends the sequence.
				if (RequestInfoHelper.MP3_PRODUCK_PRICE_OK.equals(result.getMessage())) {
					_jobType = RequestInfoHelper.DLG_MP3_PRICECHECK;
					DialogHelper.getInstance().showDialog(this, _loadingView,
							11, 1,
							0, 50);
				}
			}else if (RequestInfoHelper.SET_RINGFORME.equals(_jobType)) {
				if (RequestInfoHelper.RFM_PRODUCK_PRICE_OK.equals(result.getMessage())) {
					_jobType = RequestInfoHelper.DLG_RINGFORME;
					DialogHelper.getInstance().showDialog(this, _loadingView,
							13, 1,
							0, 50);
				}
			}
				
			
			// Checked after every result-2 job, whatever the stage.
			if("fail_UnableRFM".equals(result.getMessage())){
				DialogHelper.getInstance().showAlertDialog(this, "미지원 서비스", "고객님 단말에서는 링포미 서비스를 이용하실 수 없습니다");
			}
			
		} else if (result.getResult() == 1) {
			// Result 1 opens the network error dialog. Result 4 with a DA-9 code goes to
			// showCloseApp, other 4s and results 3 and 5 become toasts, and result 10 calls
			// mWlanfinish.
			showNetWorkErrorDialog();
		} else if (result.getResult() == 4) {
			if(result.getCode().length() > 0 && result.getCode().startsWith("DA-9")){
				showCloseApp(result.getCode(), result.getMessage());
			}
			else{
				Util.showToast(this, result.getMessage(), result.getCode());	
			}
		} else if (result.getResult() == 3) {
			Util.showToast(this, result.getMessage(), result.getCode());
		} else if (result.getResult() == 5) {
			Util.showToast(this, result.getMessage(), result.getCode());
        } else if (result.getResult() == 10) {
        	mWlanfinish();
        }

		// Every non-null result ends here, so each stage finishes with the loading view hidden,
		// even when a dialog was just opened.
		_loadingView.hideLoading();
	}

	/**
	 * There is nothing to request for this callback; its UI counterpart only hides the loading
	 * view and stops the current preview.
	 */
	@Override
	public LoadingRequestInfo loadingClearMP3Request(String param) {
		return null;
	}

	@Override
	public void loadingClearMP3UpdateUI(LoadingRequestInfo result) {
		_loadingView.hideLoading();
		hidePlayer();
	}

	/**
	 * Looks up every view, fills the song labels, sets the purchase and gift click handlers, and
	 * prepares the four player views with the shared loading view. _productInfo must already be
	 * set.
	 */
	private void connectResources() {
		this.title = (TextView) findViewById(R.id.text_title_viewdetail);
		this.title.setText(this._productInfo.getTitle());
		this.artist = (TextView) findViewById(R.id.text_artist_viewdetail);
		this.artist.setText(this._productInfo.getArtistName());
		this.album = (TextView) findViewById(R.id.text_album_viewdetail);
		this.album.setText(this._productInfo.getAlbumName());
		this.issue = (TextView) findViewById(R.id.text_issue_viewdetail);
		this.issue.setText(this._productInfo.getAlbumDT());

		this.thumnail = (ImageView) findViewById(R.id.img_thumnail_viewdetail);
		searchArtistButton = (Button) findViewById(R.id.btn_artist_search_viewdetail);
		searchAlbumButton = (Button) findViewById(R.id.btn_album_search_viewdetail);
		searchButtonLay = (LinearLayout) findViewById(R.id.layout_searchbtn_viewdetail);
		scrollView = (ScrollView) findViewById(R.id.scroll_viewdetail);

		ringbellBtn = (FrameLayout) findViewById(R.id.sel_btn_ringbell);
		ringbellBtnPress = findViewById(R.id.sel_btn_press_ringbell);

		bellBtn = (FrameLayout) findViewById(R.id.sel_btn_bell);
		bellBtnPress = findViewById(R.id.sel_btn_press_bell);

		ringBtn = (FrameLayout) findViewById(R.id.sel_btn_ring);
		ringBtnPress = findViewById(R.id.sel_btn_press_ring);

		mp3Btn = (FrameLayout) findViewById(R.id.sel_btn_mp3);
		mp3BtnPress = findViewById(R.id.sel_btn_press_mp3);

		ringbellLayout = (LinearLayout) findViewById(R.id.layout_ringbell_viewdetail);
		bellLayout = (LinearLayout) findViewById(R.id.layout_bell_viewdetail);
		ringLayout = (LinearLayout) findViewById(R.id.layout_ring_viewdetail);
		mp3Layout = (LinearLayout) findViewById(R.id.layout_mp3_viewdetail);

		ringHighlightBtn = (Button) ringLayout
				.findViewById(R.id.sel_btn_highlight);
		ringFirstBtn = (Button) ringLayout.findViewById(R.id.sel_btn_first);
		ringLastBtn = (Button) ringLayout.findViewById(R.id.sel_btn_last);

		ringTypeLongRingRadio = (LinearLayout) findViewById(R.id.radio_layout_ringtype_longring);
		ringTypeRingRadio = (LinearLayout) findViewById(R.id.radio_layout_ringtype_ring);
		ringSetDefaultRingRadio = (LinearLayout) findViewById(R.id.radio_layout_setring_ring);
		ringSetFriendRingRadio = (LinearLayout) findViewById(R.id.radio_layout_setring_friend);
		ringSetTimeRingRadio = (LinearLayout) findViewById(R.id.radio_layout_setring_time);
		ringSetDayRingRadio = (LinearLayout) findViewById(R.id.radio_layout_setring_day);
		ringSetAnniversaryRingRadio = (LinearLayout) findViewById(R.id.radio_layout_setring_anniversary);

		ringPriceRadio = (TextView) findViewById(R.id.text_ring_price_ringtype_ring);
		longRingPriceRadio = (TextView) findViewById(R.id.text_longring_price_ringtype_ring);
		
		ringTypeLongRingPressRadio = (LinearLayout) findViewById(R.id.radio_layout_press_ringtype_longring);
		ringTypeRingPressRadio = (LinearLayout) findViewById(R.id.radio_layout_press_ringtype_ring);
		ringSetDefaultRingPressRadio = (LinearLayout) findViewById(R.id.radio_layout_press_setring_ring);
		ringSetFriendRingPressRadio = (LinearLayout) findViewById(R.id.radio_layout_press_setring_friend);
		ringSetTimeRingPressRadio = (LinearLayout) findViewById(R.id.radio_layout_press_setring_time);
		ringSetDayRingPressRadio = (LinearLayout) findViewById(R.id.radio_layout_press_setring_day);
		ringSetAnniversaryRingPressRadio = (LinearLayout) findViewById(R.id.radio_layout_press_setring_anniversary);

		bellHighlightBtn = (Button) bellLayout
				.findViewById(R.id.sel_btn_highlight);
		bellFirstBtn = (Button) bellLayout.findViewById(R.id.sel_btn_first);
		bellLastBtn = (Button) bellLayout.findViewById(R.id.sel_btn_last);

		setRingBtn = (ImageButton) findViewById(R.id.btn_set_ring_viewdetail);
		setRingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With ring content, this starts the SET_RING stage. Otherwise the toast is the
				// network message while existRingContents is still true, and the unsupported
				// message once the server said there are no rings.
				if (isRingInfo) {
					_jobType = RequestInfoHelper.SET_RING;
					_loadingView.showLoadingForDataRequest(null);
				} else if (!isRingInfo && existRingContents) {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.network_error_comment2), "");
				} else {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.unsupported_service_music), "");
				}
			}
		});
		presentRingBtn = (ImageButton) findViewById(R.id.btn_present_ring_viewdetail);
		presentRingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The gift uses the ring of the current type and section from the ring tab. The
				// type is read without a null check, so this relies on the ring tab having been
				// opened, which sets it.
				BellAndRingInfo ringInfo = null;

				if (_currentRingType.equals("NMRG")) {
					ringInfo = _requestHelper.getProductInfo(_ringInfoList,
							_currentSection);
				} else {
					ringInfo = _requestHelper.getProductInfo(_longRingInfoList,
							_currentSection);
				}

				if (ringInfo != null) {
					hidePlayer();
					Intent intentRingGift = new Intent(_context,
							SendGiftPage.class);
					intentRingGift.putExtra("PRODUCT_TYPE",
							"RING");
					intentRingGift.putExtra("MusicListInfo", _productInfo);
					intentRingGift.putExtra("RingInfo", ringInfo);
					intentRingGift.putExtra("CurrentRingType", _currentRingType);
					// Gift screens use request code 0 like the other children; onActivityResult
					// ignores the request code and branches only on the result code.
					startActivityForResult(intentRingGift, 0);
				} else {
					BRLog.log(1, TAG, "ringInfo가 null입니다");
					if (!isRingInfo && existRingContents) {
						Util.showToast(
								_context,
								_context.getResources().getString(
										R.string.network_error_comment2), "");
					} else {
						Util.showToast(
								_context,
								_context.getResources().getString(
										R.string.unsupported_service_music), "");
					}
				}
			}
		});
		setBellBtn = (ImageButton) findViewById(R.id.btn_set_bell_viewdetail);
		setBellBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isBellInfo) {
					_jobType = RequestInfoHelper.SET_BELL;
					_loadingView.showLoadingForDataRequest(null);
				} else if (!isBellInfo && existBellContents) {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.network_error_comment2), "");
				} else {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.unsupported_service_music), "");
				}
			}
		});
		presentBellBtn = (ImageButton) findViewById(R.id.btn_present_bell_viewdetail);
		presentBellBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the bell section kept in _currentSection by selectBellTab and the bell
				// section buttons, and also passes that section to the gift screen.
				BellAndRingInfo bellInfo = _requestHelper.getProductInfo(
						_bellInfoList, _currentSection);

				if (bellInfo != null) {
					hidePlayer();
					Intent intentBellGift = new Intent(_context,
							SendGiftPage.class);
					intentBellGift.putExtra("PRODUCT_TYPE",
							"BELL");
					intentBellGift.putExtra("CurrentSection", _currentSection);
					intentBellGift.putExtra("MusicListInfo", _productInfo);
					intentBellGift.putExtra("BellInfo", bellInfo);
					startActivityForResult(intentBellGift, 0);
				} else {
					BRLog.log(1, TAG, "bellInfo가 null입니다");
					if (!isBellInfo && existBellContents) {
						Util.showToast(
								_context,
								_context.getResources().getString(
										R.string.network_error_comment2), "");
					} else {
						Util.showToast(
								_context,
								_context.getResources().getString(
										R.string.unsupported_service_music), "");
					}
				}
			}
		});
		setRingBellBtn = (ImageButton) findViewById(R.id.btn_set_ringbell_viewdetail);
		setRingBellBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network message appears only when neither bells nor rings are known to be
				// missing; if either is absent, the unsupported message appears.
				if (isBellRingInfo) {
					_jobType = RequestInfoHelper.SET_RINGBELL;
					_loadingView.showLoadingForDataRequest(null);
				} else if (!isBellRingInfo && existBellContents
						&& existRingContents) {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.network_error_comment2), "");
				} else {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.unsupported_service_music), "");
				}
			}
		});

		downloadMP3Btn = (ImageButton) findViewById(R.id.btn_download_mp3_viewdetail);
		downloadMP3Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isMp3Info is cleared only when _productInfo is null, so after a normal launch
				// this always starts the DWN_MP3 stage.
				if (isMp3Info) {
					_jobType = RequestInfoHelper.DWN_MP3;
					_loadingView.showLoadingForDataRequest(null);
				} else {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.unsupported_service_music), "");
				}
			}
		});
		presentMp3Btn = (ImageButton) findViewById(R.id.btn_present_mp3_viewdetail);
		presentMp3Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An MP3 gift needs only the song itself, not a section or a type.
				if (_productInfo != null) {
					hidePlayer();
					Intent intentMp3Gift = new Intent(_context,
							SendGiftPage.class);
					intentMp3Gift.putExtra("PRODUCT_TYPE",
							"MUSIC");
					intentMp3Gift.putExtra("MusicListInfo", _productInfo);
					startActivityForResult(intentMp3Gift, 0);
				} else {
					BRLog.log(1, TAG, "productInfo가 null입니다");
					Util.showToast(_context, "선택하신 서비스는 이용이 불가합니다", "");
				}
			}
		});

		// Looked up after the click handlers, which read the field only when clicked. onCreate
		// calls setListener on it after this method returns.
		_loadingView = (LoadingView) findViewById(R.id.view_loading_viewdetail);

		ringbellPlayerView = (MusicPlayerView) findViewById(R.id.music_player_ringbell_viewdetail);
		bellPlayerView = (MusicPlayerView) findViewById(R.id.music_player_bell_viewdetail);
		ringPlayerView = (MusicPlayerView) findViewById(R.id.music_player_ring_viewdetail);
		mp3PlayerView = (MusicPlayerView) findViewById(R.id.music_player_mp3_viewdetail);

		// Every player view gets the detail-page layout and the shared loading view, which
		// mediaPost hides after a release.
		ringbellPlayerView.initLayout(MusicPlayerView.LAYOUT_VIEWDETAIL_PLAYER);
		bellPlayerView.initLayout(MusicPlayerView.LAYOUT_VIEWDETAIL_PLAYER);
		ringPlayerView.initLayout(MusicPlayerView.LAYOUT_VIEWDETAIL_PLAYER);
		mp3PlayerView.initLayout(MusicPlayerView.LAYOUT_VIEWDETAIL_PLAYER);

		ringPlayerView.setLoadingView(_loadingView);
		ringbellPlayerView.setLoadingView(_loadingView);
		bellPlayerView.setLoadingView(_loadingView);
		mp3PlayerView.setLoadingView(_loadingView);
	}

	/**
	 * Attaches the remaining listeners. The search buttons, section buttons, tab buttons and
	 * radios are wired here; the purchase buttons get this activity as a touch listener on top of
	 * their click handlers.
	 */
	private void registerAllEvent() {
		registerTopMenuButtonEvent();
		registerChangedViewBtnEvent();
		registerRingViewEvent();
		registerBellViewEvent();
		registerRingBellViewEvent();
		registerMP3ViewEvent();
	}

	private void registerTopMenuButtonEvent() {

		// Sets the global Util.searchFlag before opening SearchPage with the artist name and id;
		// onCreate and onResume of later detail screens read that flag.
		searchArtistButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hidePlayer();
				releseReceiver();
				Util.searchFlag = true;
				Intent intent = new Intent(_context, SearchPage.class);
				intent.putExtra("SearchName", _productInfo.getArtistName());
				intent.putExtra("SearchID", _productInfo.getArtistId());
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
				Util.searchFlag = true;
				Intent intent = new Intent(_context, SearchPage.class);
				intent.putExtra("SearchName", _productInfo.getAlbumName());
				intent.putExtra("SearchID", _productInfo.getAlbumId());
				intent.putExtra("CallPage", "DetailPage");
				intent.putExtra("CallView", "AlbumList");
				startActivityForResult(intent, 0);
			}
		});
	}

	/**
	 * Tab buttons have no click listener; the tab switch happens on ACTION_UP in
	 * processActionUpEvent.
	 */
	private void registerChangedViewBtnEvent() {
		ringbellBtn.setOnTouchListener(this);
		bellBtn.setOnTouchListener(this);
		ringBtn.setOnTouchListener(this);
		mp3Btn.setOnTouchListener(this);
	}

	/**
	 * Each ring section button restores all three to their enabled or dimmed look, highlights
	 * itself, stores the section and restarts the preview of the current ring type.
	 */
	private void registerRingViewEvent() {
		// set section button
		ringHighlightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetRingSectionBtn();
				ringHighlightBtn
						.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
				ringHighlightBtn.setTextColor(Color.parseColor("#ffffff"));
				_currentSection = RequestInfoHelper.SECTION_HIGHLIGHT;
				preparePlayer();
			}
		});
		ringFirstBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetRingSectionBtn();
				ringFirstBtn
						.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
				ringFirstBtn.setTextColor(Color.parseColor("#ffffff"));
				_currentSection = RequestInfoHelper.SECTION_FIRST;
				preparePlayer();
			}
		});
		ringLastBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetRingSectionBtn();
				ringLastBtn
						.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
				ringLastBtn.setTextColor(Color.parseColor("#ffffff"));
				_currentSection = RequestInfoHelper.SECTION_LAST;
				preparePlayer();
			}
		});

		// set ring type
		ringTypeLongRingRadio.setOnTouchListener(this);
		// The ring-type and set-type radios are LinearLayouts handled entirely through onTouch.
		ringTypeRingRadio.setOnTouchListener(this);

		// set ring radio
		ringSetDefaultRingRadio.setOnTouchListener(this);
		ringSetFriendRingRadio.setOnTouchListener(this);
		ringSetTimeRingRadio.setOnTouchListener(this);
		ringSetDayRingRadio.setOnTouchListener(this);
		ringSetAnniversaryRingRadio.setOnTouchListener(this);

		// present or set ring
		setRingBtn.setOnTouchListener(this);
		// processActionDownEvent returns false for these purchase button ids, so onTouch does not
		// consume the touch and their click handlers still fire.
		presentRingBtn.setOnTouchListener(this);
	}

	/**
	 * Bell section buttons work like the ring ones but restart the bell preview through
	 * preparePlayer.
	 */
	private void registerBellViewEvent() {
		// set section button
		bellHighlightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetBellSectionBtn();
				bellHighlightBtn
						.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
				bellHighlightBtn.setTextColor(Color.parseColor("#ffffff"));
				_currentSection = RequestInfoHelper.SECTION_HIGHLIGHT;
				preparePlayer();
			}
		});
		bellFirstBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetBellSectionBtn();
				bellFirstBtn
						.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
				bellFirstBtn.setTextColor(Color.parseColor("#ffffff"));
				_currentSection = RequestInfoHelper.SECTION_FIRST;
				preparePlayer();
			}
		});
		bellLastBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetBellSectionBtn();
				bellLastBtn
						.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
				bellLastBtn.setTextColor(Color.parseColor("#ffffff"));
				_currentSection = RequestInfoHelper.SECTION_LAST;
				preparePlayer();
			}
		});

		// set bell
		setBellBtn.setOnTouchListener(this);
		// present bell
		presentBellBtn.setOnTouchListener(this);
	}

	private void registerRingBellViewEvent() {
		// set ringbell
		setRingBellBtn.setOnTouchListener(this);
	}

	private void registerMP3ViewEvent() {
		// Like the other purchase buttons, the MP3 buttons pass through onTouch unconsumed, so
		// their click handlers still run.
		downloadMP3Btn.setOnTouchListener(this);
		presentMp3Btn.setOnTouchListener(this);
	}

	private void resetBtnInBellLayout() {
		resetBellSectionBtn();
	}

	/**
	 * Clears the section highlights and hides every ring radio's press twin; selectRingTab then
	 * marks the default set type and checkNullRingInfo marks the type.
	 */
	private void resetBtnInRingLayout() {
		resetRingSectionBtn();
		resetSetRingRadioBtn();
		resetRingTypeRadioBtn();
	}

	private void resetSetRingRadioBtn() {
		ringSetDefaultRingPressRadio.setVisibility(View.INVISIBLE);
		ringSetFriendRingPressRadio.setVisibility(View.INVISIBLE);
		ringSetTimeRingPressRadio.setVisibility(View.INVISIBLE);
		ringSetDayRingPressRadio.setVisibility(View.INVISIBLE);
		ringSetAnniversaryRingPressRadio.setVisibility(View.INVISIBLE);
	}

	private void resetRingTypeRadioBtn() {
		ringTypeLongRingPressRadio.setVisibility(View.INVISIBLE);
		ringTypeRingPressRadio.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns each ring section button to its normal or dimmed look by its enabled state, so a
	 * disabled section stays dimmed when another section is picked.
	 */
	private void resetRingSectionBtn() {
		if (ringHighlightBtn.isEnabled()) {
			ringHighlightBtn
					.setBackgroundResource(R.drawable.section_highlight_btn_xml);
			ringHighlightBtn.setTextColor(getResources().getColorStateList(R.color.section_text_xml));
		} else {
			ringHighlightBtn
					.setBackgroundResource(R.drawable.section_highlight_btn_dim);
			ringHighlightBtn.setTextColor(Color.parseColor("#cacbd4"));
		}
		if (ringFirstBtn.isEnabled()) {
			ringFirstBtn
					.setBackgroundResource(R.drawable.section_firsthalf_btn_xml);
			ringFirstBtn.setTextColor(getResources().getColorStateList(R.color.section_text_xml));
		} else {
			ringFirstBtn
					.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
			ringFirstBtn.setTextColor(Color.parseColor("#cacbd4"));
		}
		if (ringLastBtn.isEnabled()) {
			ringLastBtn
					.setBackgroundResource(R.drawable.section_secondhalf_btn_xml);
			ringLastBtn.setTextColor(getResources().getColorStateList(R.color.section_text_xml));
		} else {
			ringLastBtn
					.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
			ringLastBtn.setTextColor(Color.parseColor("#cacbd4"));
		}
	}

	private void resetBellSectionBtn() {
		if (bellHighlightBtn.isEnabled()) {
			bellHighlightBtn
					.setBackgroundResource(R.drawable.section_highlight_btn_xml);
			bellHighlightBtn.setTextColor(getResources().getColorStateList(R.color.section_text_xml));
		} else {
			bellHighlightBtn
					.setBackgroundResource(R.drawable.section_highlight_btn_dim);
			bellHighlightBtn.setTextColor(Color.parseColor("#cacbd4"));
		}
		if (bellFirstBtn.isEnabled()) {
			bellFirstBtn
					.setBackgroundResource(R.drawable.section_firsthalf_btn_xml);
			bellFirstBtn.setTextColor(getResources().getColorStateList(R.color.section_text_xml));
		} else {
			bellFirstBtn
					.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
			bellFirstBtn.setTextColor(Color.parseColor("#cacbd4"));
		}
		if (bellLastBtn.isEnabled()) {
			bellLastBtn
					.setBackgroundResource(R.drawable.section_secondhalf_btn_xml);
			bellLastBtn.setTextColor(getResources().getColorStateList(R.color.section_text_xml));
		} else {
			bellLastBtn
					.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
			bellLastBtn.setTextColor(Color.parseColor("#cacbd4"));
		}
	}

	/**
	 * Hides every tab press overlay so that only the touched tab's overlay shows.
	 */
	private void resetChangedViewBtn() {
		ringbellBtnPress.setVisibility(View.INVISIBLE);
		bellBtnPress.setVisibility(View.INVISIBLE);
		ringBtnPress.setVisibility(View.INVISIBLE);
		mp3BtnPress.setVisibility(View.INVISIBLE);
	}

	/**
	 * Keeps at most one tab layout visible. hidePlayer, onPause, onResume and mediaPause find the
	 * active player by checking visibility in this order.
	 */
	private void hideDetailView() {
		ringbellLayout.setVisibility(View.GONE);
		bellLayout.setVisibility(View.GONE);
		ringLayout.setVisibility(View.GONE);
		mp3Layout.setVisibility(View.GONE);
	}

	/**
	 * Releases and resets only the player of the first visible layout, checked in the order
	 * ring-bell, bell, ring, MP3.
	 */
	@Override
	public void hidePlayer() {
		if (ringbellLayout.getVisibility() == View.VISIBLE) {
			ringbellPlayerView.releasePlayer();
			ringbellPlayerView.resetLayout();
		} else if (bellLayout.getVisibility() == View.VISIBLE) {
			bellPlayerView.releasePlayer();
			bellPlayerView.resetLayout();
		} else if (ringLayout.getVisibility() == View.VISIBLE) {
			ringPlayerView.releasePlayer();
			ringPlayerView.resetLayout();
		} else if (mp3Layout.getVisibility() == View.VISIBLE) {
			mp3PlayerView.releasePlayer();
			mp3PlayerView.resetLayout();
		}
	}

	/**
	 * Resets the MP3 player and gives it streaming parameters for the whole song, with an empty
	 * PID. On calls after the first, the helper state captured before resetLayout is put back
	 * before releasePlayer, so the release sees the state the previous preview left.
	 */
	private void prepareForPlayMp3(boolean isNotfirstCallVDetail) {
		int prevState = MusicPlayerHelper.getCurrentState();
		mp3PlayerView.resetLayout();
		if (isNotfirstCallVDetail) {
			MusicPlayerHelper.setPlayerState(prevState);
			mp3PlayerView.releasePlayer();
		}

		ArrayList<ProductInfo> productList = new ArrayList<ProductInfo>();
		productList.add(new ProductInfo(_productInfo.getCmid(), "", 0, ""));
		mp3PlayerView.setStreamingParams("MUSIC",
				"MK3F",
				"P", productList);
	}

	/**
	 * The list parameter shadows the field of the same name; all callers pass _bellInfoList. A
	 * missing section or PID only writes a log entry, leaving the player reset with no new
	 * parameters.
	 */
	private void prepareForPlayBell(ArrayList<BellAndRingInfo> _bellInfoList,
			int section, boolean isNotfirstCallVDetail) {
		BellAndRingInfo bellInfo = _requestHelper.getProductInfo(_bellInfoList,
				section);
		int prevState = MusicPlayerHelper.getCurrentState();
		bellPlayerView.resetLayout();
		if (isNotfirstCallVDetail) {
			MusicPlayerHelper.setPlayerState(prevState);
			bellPlayerView.releasePlayer();
		}
		if (bellInfo != null) {
			String pid = bellInfo.getPID();
			if (pid != null) {
				ArrayList<ProductInfo> productList = new ArrayList<ProductInfo>();
				productList
						.add(new ProductInfo(_productInfo.getCmid(), pid, 0, ""));
				bellPlayerView
						.setStreamingParams("BELL",
								"MPBL",
								"P",
								productList);
			} else {
				BRLog.log(1, TAG, "pid가 null입니다");
			}
		} else {
			BRLog.log(1, TAG, "bellInfo가 null입니다");
		}
	}

	/**
	 * The pair preview streams only the bell of the same-section pair. It also refreshes
	 * _rbBellInfo and _rbRingInfo, which the pair purchase stages read later.
	 */
	private void prepareForPlayRingBell(
			ArrayList<BellAndRingInfo> _bellInfoList, int section,
			boolean isNotfirstCallVDetail) {
		int prevState = MusicPlayerHelper.getCurrentState();
		ringbellPlayerView.resetLayout();
		if (isNotfirstCallVDetail) {
			MusicPlayerHelper.setPlayerState(prevState);
			ringbellPlayerView.releasePlayer();
		}
		BellAndRingInfo[] result = _requestHelper.getSameSectionRingBellInfo(
				_bellInfoList, _ringInfoList, _longRingInfoList);
		_rbBellInfo = result[0];
		_rbRingInfo = result[1];
		if (_rbBellInfo != null && _rbRingInfo != null) {
			ArrayList<ProductInfo> productList = new ArrayList<ProductInfo>();
			productList.add(new ProductInfo(_productInfo.getCmid(), _rbBellInfo
					.getPID(), 0, ""));
			ringbellPlayerView
					.setStreamingParams("BELL",
							"MPBL",
							"P", productList);
		} else {
			BRLog.log(1, TAG, "ring과 bell의 동일한 구간 정보가 없습니다");
		}
	}

	/**
	 * Unlike bell previews, a ring preview passes the ring's own product subtype, so normal and
	 * long rings stream with different parameters.
	 */
	private void prepareForPlayRing(ArrayList<BellAndRingInfo> _ringInfoList,
			int section, boolean isNotfirstCallVDetail) {
		BellAndRingInfo ringInfo = _requestHelper.getProductInfo(_ringInfoList,
				section);
		int prevState = MusicPlayerHelper.getCurrentState();
		ringPlayerView.resetLayout();
		if (isNotfirstCallVDetail) {
			MusicPlayerHelper.setPlayerState(prevState);
			ringPlayerView.releasePlayer();
		}

		if (ringInfo != null) {
			String pid = ringInfo.getPID();
			if (pid != null) {
				ArrayList<ProductInfo> productList = new ArrayList<ProductInfo>();
				productList
						.add(new ProductInfo(_productInfo.getCmid(), pid, 0, ""));
				ringPlayerView.setStreamingParams(
						"RING",
						ringInfo.getProductSubType(),
						"P", productList);
			} else {
				BRLog.log(1, TAG, "pid가 null입니다");
			}
		} else {
			BRLog.log(1, TAG, "ringInfo가 null입니다");
		}
	}

	/**
	 * Returns whether the matching process method recognised the view id; false lets the view's
	 * own click handling run.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();

		boolean consumed = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			BRLog.log(1, TAG, "터치! 버튼을 누르셨습니다");
			consumed = processActionDownEvent(v);
			break;
		case MotionEvent.ACTION_CANCEL:
			BRLog.log(1, TAG, "터치! 버튼 Cancel하셨습니다.");
			consumed = processActionCancelEvent(v);
			break;
		case MotionEvent.ACTION_UP:
			BRLog.log(1, TAG, "터치! 버튼을 떼셨습니다");
			consumed = processActionUpEvent(v);
			break;
		default:
			break;
		}
		return consumed;
	}

	/**
	 * On press, a tab button shows its overlay and stops the ScrollView from taking the gesture
	 * until ACTION_UP. A ring-type radio switches the type at once unless it is already current. A
	 * set-type radio stores its code in _currentRingSet.
	 */
	private boolean processActionDownEvent(View v) {
		boolean handled = true;

		switch (v.getId()) {
		case R.id.sel_btn_ringbell:
			resetChangedViewBtn();
			ringbellBtnPress.setVisibility(View.VISIBLE);
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case R.id.sel_btn_bell:
			resetChangedViewBtn();
			bellBtnPress.setVisibility(View.VISIBLE);
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case R.id.sel_btn_ring:
			resetChangedViewBtn();
			ringBtnPress.setVisibility(View.VISIBLE);
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case R.id.sel_btn_mp3:
			resetChangedViewBtn();
			mp3BtnPress.setVisibility(View.VISIBLE);
			scrollView.requestDisallowInterceptTouchEvent(true);
			break;
		case R.id.radio_layout_ringtype_longring:
			resetRingTypeRadioBtn();
			ImageView imgRadio = (ImageView) ringTypeLongRingRadio
					.findViewById(R.id.img_ringtype_longring);
			imgRadio.setBackgroundResource(R.drawable.radio_btn_pressed_focused);
			ringTypeLongRingRadio.setVisibility(View.VISIBLE);

			longRingPriceRadio.setBackgroundResource(R.drawable.price_bg_focused);
			// The other type's price badge goes back to normal, or stays dimmed when that type is
			// disabled.
			if (ringTypeRingRadio.isEnabled()) {
				ringPriceRadio.setBackgroundResource(R.drawable.price_bg_nomal);
			} else {
				ringPriceRadio.setBackgroundResource(R.drawable.price_bg_dim);
			}
			// Switching type re-enables the section buttons, dims the missing sections and
			// restarts the preview through checkNullAndInitRingType; pressing the current type
			// only redraws.
			if (!"LNRG".equals(_currentRingType)) {
				checkNullAndInitRingType(longRingHightLight, longRingFirst,
						longRingLast, "LNRG");
			}
			break;
		case R.id.radio_layout_ringtype_ring:
			resetRingTypeRadioBtn();
			ImageView imgRadio2 = (ImageView) ringTypeRingRadio
					.findViewById(R.id.img_ringtype_ring);
			imgRadio2.setBackgroundResource(R.drawable.radio_btn_pressed_focused);
			ringTypeRingRadio.setVisibility(View.VISIBLE);
			ringPriceRadio.setBackgroundResource(R.drawable.price_bg_focused);

			if (ringTypeLongRingRadio.isEnabled()) {
				longRingPriceRadio.setBackgroundResource(R.drawable.price_bg_nomal);
			} else {
				longRingPriceRadio.setBackgroundResource(R.drawable.price_bg_dim);
			}
			if (!"NMRG".equals(_currentRingType)) {
				checkNullAndInitRingType(ringHightLight, ringFirst, ringLast,
						"NMRG");
			}
			break;
		case R.id.radio_layout_setring_ring:
			resetSetRingRadioBtn();
			ImageView imgRadio3 = (ImageView) ringSetDefaultRingRadio
					.findViewById(R.id.img_setring_ring);
			imgRadio3.setBackgroundResource(R.drawable.radio_btn_pressed_focused);
			ringSetDefaultRingRadio.setVisibility(View.VISIBLE);
			// Set-type codes: default is B, time T, day W, friend N, anniversary D. DLG_RING sends
			// param only when the code is not B.
			_currentRingSet = "B";
			break;
		case R.id.radio_layout_setring_time:
			resetSetRingRadioBtn();
			ImageView imgRadio5 = (ImageView) ringSetTimeRingRadio
					.findViewById(R.id.img_setring_time);
			imgRadio5.setBackgroundResource(R.drawable.radio_btn_pressed_focused);
			ringSetTimeRingRadio.setVisibility(View.VISIBLE);
			_currentRingSet = "T";
			break;
		case R.id.radio_layout_setring_day:
			resetSetRingRadioBtn();
			ImageView imgRadio4 = (ImageView) ringSetDayRingRadio
					.findViewById(R.id.img_setring_day);
			imgRadio4.setBackgroundResource(R.drawable.radio_btn_pressed_focused);
			ringSetDayRingRadio.setVisibility(View.VISIBLE);
			_currentRingSet = "W";
			break;
		case R.id.radio_layout_setring_friend:
			resetSetRingRadioBtn();
			ImageView imgRadio6 = (ImageView) ringSetFriendRingRadio
					.findViewById(R.id.img_setring_friend);
			imgRadio6.setBackgroundResource(R.drawable.radio_btn_pressed_focused);
			ringSetFriendRingRadio.setVisibility(View.VISIBLE);
			_currentRingSet = "N";
			break;
		case R.id.radio_layout_setring_anniversary:
			resetSetRingRadioBtn();
			ImageView imgRadio7 = (ImageView) ringSetAnniversaryRingRadio
					.findViewById(R.id.img_setring_anniversary);
			imgRadio7.setBackgroundResource(R.drawable.radio_btn_pressed_focused);
			ringSetAnniversaryRingRadio.setVisibility(View.VISIBLE);
			_currentRingSet = "D";
			break;
		default:
			handled = false;
			break;
		}

		return handled;
	}

	/**
	 * On release, a tab button plays the click sound and, if its layout is not already shown,
	 * warns when the tab has no content and switches to it anyway. A radio drops its pressed image
	 * and shows its press twin as the selection mark.
	 */
	private boolean processActionUpEvent(View v) {
		boolean handled = true;
		switch (v.getId()) {
		case R.id.sel_btn_ringbell:
			ringbellBtn.playSoundEffect(SoundEffectConstants.CLICK);
			if (ringbellLayout.getVisibility() != View.VISIBLE) {
				if (!isBellRingInfo && existBellContents && existRingContents) {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.network_error_comment2), "");
				} else if (!isBellRingInfo) {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.unsupported_service_music), "");
				}
				// The tab opens whether or not a toast was shown; selectRingBellTab(true) releases
				// the previous player first.
				selectRingBellTab(true);
			}
			scrollView.requestDisallowInterceptTouchEvent(false);
			break;
		case R.id.sel_btn_bell:
			bellBtn.playSoundEffect(SoundEffectConstants.CLICK);
			if (bellLayout.getVisibility() != View.VISIBLE) {
				if (!isBellInfo && existBellContents) {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.network_error_comment2), "");
				} else if (!isBellInfo) {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.unsupported_service_music), "");
				}
				selectBellTab(true);
			}
			scrollView.requestDisallowInterceptTouchEvent(false);
			break;
		case R.id.sel_btn_ring:
			ringBtn.playSoundEffect(SoundEffectConstants.CLICK);
			if (ringLayout.getVisibility() != View.VISIBLE) {
				if (!isRingInfo && existRingContents) {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.network_error_comment2), "");
				} else if (!isRingInfo) {
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.unsupported_service_music), "");
				}
				selectRingTab(true);
			}
			scrollView.requestDisallowInterceptTouchEvent(false);
			break;
		case R.id.sel_btn_mp3:
			mp3Btn.playSoundEffect(SoundEffectConstants.CLICK);
			if (mp3Layout.getVisibility() != View.VISIBLE) {
				if(_productInfo == null){
					Util.showToast(
							_context,
							_context.getResources().getString(
									R.string.unsupported_service_music), "");
				}
				// The MP3 tab opens even after the toast.
				selectMP3Tab(true);
			}
			scrollView.requestDisallowInterceptTouchEvent(false);
			break;
		case R.id.radio_layout_ringtype_longring:
			resetRingTypeRadioBtn();
			ImageView imgRadio = (ImageView) ringTypeLongRingRadio
					.findViewById(R.id.img_ringtype_longring);
			imgRadio.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringTypeLongRingPressRadio.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_layout_ringtype_ring:
			resetRingTypeRadioBtn();
			ImageView imgRadio2 = (ImageView) ringTypeRingRadio
					.findViewById(R.id.img_ringtype_ring);
			imgRadio2.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringTypeRingPressRadio.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_layout_setring_ring:
			resetSetRingRadioBtn();
			ImageView imgRadio3 = (ImageView) ringSetDefaultRingRadio
					.findViewById(R.id.img_setring_ring);
			imgRadio3.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringSetDefaultRingPressRadio.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_layout_setring_time:
			resetSetRingRadioBtn();
			ImageView imgRadio5 = (ImageView) ringSetTimeRingRadio
					.findViewById(R.id.img_setring_time);
			imgRadio5.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringSetTimeRingPressRadio.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_layout_setring_day:
			resetSetRingRadioBtn();
			ImageView imgRadio4 = (ImageView) ringSetDayRingRadio
					.findViewById(R.id.img_setring_day);
			imgRadio4.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringSetDayRingPressRadio.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_layout_setring_friend:
			resetSetRingRadioBtn();
			ImageView imgRadio6 = (ImageView) ringSetFriendRingRadio
					.findViewById(R.id.img_setring_friend);
			imgRadio6.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringSetFriendRingPressRadio.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_layout_setring_anniversary:
			resetSetRingRadioBtn();
			ImageView imgRadio7 = (ImageView) ringSetAnniversaryRingRadio
					.findViewById(R.id.img_setring_anniversary);
			imgRadio7.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringSetAnniversaryRingPressRadio.setVisibility(View.VISIBLE);
			break;
		default:
			handled = false;
			break;
		}

		return handled;
	}

	/**
	 * Cancel mirrors ACTION_UP for the radios only. The type or set code stored on ACTION_DOWN is
	 * kept, and the press twin still marks it.
	 */
	private boolean processActionCancelEvent(View v) {
		boolean handled = true;

		switch (v.getId()) {
		case R.id.radio_layout_ringtype_longring:
			resetRingTypeRadioBtn();
			ImageView imgRadio = (ImageView) ringTypeLongRingRadio
					.findViewById(R.id.img_ringtype_longring);
			imgRadio.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringTypeLongRingPressRadio.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_layout_ringtype_ring:
			resetRingTypeRadioBtn();
			ImageView imgRadio2 = (ImageView) ringTypeRingRadio
					.findViewById(R.id.img_ringtype_ring);
			imgRadio2.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringTypeRingPressRadio.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_layout_setring_ring:
			resetSetRingRadioBtn();
			ImageView imgRadio3 = (ImageView) ringSetDefaultRingRadio
					.findViewById(R.id.img_setring_ring);
			imgRadio3.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringSetDefaultRingPressRadio.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_layout_setring_time:
			resetSetRingRadioBtn();
			ImageView imgRadio5 = (ImageView) ringSetTimeRingRadio
					.findViewById(R.id.img_setring_time);
			imgRadio5.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringSetTimeRingPressRadio.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_layout_setring_day:
			resetSetRingRadioBtn();
			ImageView imgRadio4 = (ImageView) ringSetDayRingRadio
					.findViewById(R.id.img_setring_day);
			imgRadio4.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringSetDayRingPressRadio.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_layout_setring_friend:
			resetSetRingRadioBtn();
			ImageView imgRadio6 = (ImageView) ringSetFriendRingRadio
					.findViewById(R.id.img_setring_friend);
			imgRadio6.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringSetFriendRingPressRadio.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_layout_setring_anniversary:
			resetSetRingRadioBtn();
			ImageView imgRadio7 = (ImageView) ringSetAnniversaryRingRadio
					.findViewById(R.id.img_setring_anniversary);
			imgRadio7.setBackgroundResource(R.drawable.radio_btn_nomal);
			ringSetAnniversaryRingPressRadio.setVisibility(View.VISIBLE);
			break;
		default:
			handled = false;
			break;
		}

		return handled;
	}

	/**
	 * Restarts the preview after a section change. Only the ring and bell tabs have section
	 * buttons, so other tabs are ignored.
	 */
	private void preparePlayer() {
		if (_currentTab == TabName.TAB_RING) {
			if ("NMRG".equals(_currentRingType)) {
				prepareForPlayRing(_ringInfoList, _currentSection, true);
			} else {
				prepareForPlayRing(_longRingInfoList, _currentSection, true);
			}
		} else if (_currentTab == TabName.TAB_BELL) {
			prepareForPlayBell(_bellInfoList, _currentSection, true);
		}
	}

	/**
	 * Sets up the ring tab from which ring sections exist and picks the starting type and section.
	 * There are four cases: nothing exists (every ring control disabled and dimmed), no long ring
	 * (NMRG chosen), no normal ring (LNRG chosen), or both exist (each section tried in turn, long
	 * ring before normal).
	 */
	private void checkNullRingInfo() {
		// 모두 Null 인경우
		_currentSection = RequestInfoHelper.SECTION_HIGHLIGHT;
		// Defaults used when nothing exists; selectRingTab still previews with them.
		_currentRingType = "LNRG";
		if ((longRingHightLight == null) && (longRingFirst == null)
				&& (longRingLast == null) && (ringHightLight == null)
				&& (ringFirst == null) && (ringLast == null)) {

			ringTypeLongRingRadio.setEnabled(false);
			ringTypeRingRadio.setEnabled(false);

			((ImageView) ringTypeLongRingRadio
					.findViewById(R.id.img_ringtype_longring))
					.setBackgroundResource(R.drawable.radio_btn_dim);
			((ImageView) ringTypeRingRadio.findViewById(R.id.img_ringtype_ring))
					.setBackgroundResource(R.drawable.radio_btn_dim);
			((TextView) ringTypeLongRingRadio
					.findViewById(R.id.text_ringtype_longring)).setTextColor(Color
							.parseColor("#b2b2b2"));
			((TextView) ringTypeRingRadio.findViewById(R.id.text_ringtype_ring))
					.setTextColor(Color.parseColor("#b2b2b2"));

			ringPriceRadio.setBackgroundResource(R.drawable.price_bg_dim);
			longRingPriceRadio.setBackgroundResource(R.drawable.price_bg_dim);
			
			ringHighlightBtn.setEnabled(false);
			ringFirstBtn.setEnabled(false);
			ringLastBtn.setEnabled(false);

			ringHighlightBtn
					.setBackgroundResource(R.drawable.section_highlight_btn_dim);
			ringHighlightBtn.setTextColor(Color.parseColor("#cacbd4"));

			ringFirstBtn
					.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
			ringFirstBtn.setTextColor(Color.parseColor("#cacbd4"));

			ringLastBtn
					.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
			ringLastBtn.setTextColor(Color.parseColor("#cacbd4"));

			// The default set-type mark is hidden so that no option appears chosen, although
			// selectRingTab still sets _currentRingSet to B right after.
			ringSetDefaultRingPressRadio.setVisibility(View.INVISIBLE);

			ringSetDefaultRingRadio.setEnabled(false);
			ringSetFriendRingRadio.setEnabled(false);
			ringSetTimeRingRadio.setEnabled(false);
			ringSetDayRingRadio.setEnabled(false);
			ringSetAnniversaryRingRadio.setEnabled(false);

			((ImageView) ringSetDefaultRingRadio
					.findViewById(R.id.img_setring_ring))
					.setBackgroundResource(R.drawable.radio_btn_dim);
			((ImageView) ringSetFriendRingRadio
					.findViewById(R.id.img_setring_friend))
					.setBackgroundResource(R.drawable.radio_btn_dim);
			((ImageView) ringSetTimeRingRadio
					.findViewById(R.id.img_setring_time))
					.setBackgroundResource(R.drawable.radio_btn_dim);
			((ImageView) ringSetDayRingRadio.findViewById(R.id.img_setring_day))
					.setBackgroundResource(R.drawable.radio_btn_dim);
			((ImageView) ringSetAnniversaryRingRadio
					.findViewById(R.id.img_setring_anniversary))
					.setBackgroundResource(R.drawable.radio_btn_dim);
			
			((TextView) ringSetDefaultRingRadio
					.findViewById(R.id.text_setring_ring))
					.setTextColor(Color.parseColor("#b2b2b2"));
			((TextView) ringSetFriendRingRadio
					.findViewById(R.id.text_setring_friend))
					.setTextColor(Color.parseColor("#b2b2b2"));
			((TextView) ringSetTimeRingRadio
					.findViewById(R.id.text_setring_time))
					.setTextColor(Color.parseColor("#b2b2b2"));
			((TextView) ringSetDayRingRadio.findViewById(R.id.text_setring_day))
					.setTextColor(Color.parseColor("#b2b2b2"));
			((TextView) ringSetAnniversaryRingRadio
					.findViewById(R.id.text_setring_anniversary))
					.setTextColor(Color.parseColor("#b2b2b2"));
		}
		// 롱 링만 Null 일경우
		else if ((longRingHightLight == null) && (longRingFirst == null)
				&& (longRingLast == null)) {
			// Only the long-ring radio is disabled; the normal ring becomes the type and its badge
			// is focused.
			ringTypeLongRingRadio.setEnabled(false);

			((ImageView) ringTypeLongRingRadio
					.findViewById(R.id.img_ringtype_longring))
					.setBackgroundResource(R.drawable.radio_btn_dim);
			((TextView) ringTypeLongRingRadio
					.findViewById(R.id.text_ringtype_longring)).setTextColor(Color
							.parseColor("#b2b2b2"));
			ringTypeRingPressRadio.setVisibility(View.VISIBLE);
			_currentRingType = "NMRG";
			
			ringPriceRadio.setBackgroundResource(R.drawable.price_bg_focused);
			longRingPriceRadio.setBackgroundResource(R.drawable.price_bg_dim);

			// Only the chosen kind's sections decide which section buttons stay enabled.
			if (ringHightLight == null) {
				ringHighlightBtn.setEnabled(false);
				ringHighlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
				ringHighlightBtn.setTextColor(Color.parseColor("#cacbd4"));
			}
			if (ringFirst == null) {
				ringFirstBtn.setEnabled(false);
				ringFirstBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
				ringFirstBtn.setTextColor(Color.parseColor("#cacbd4"));
			}
			if (ringLast == null) {
				ringLastBtn.setEnabled(false);
				ringLastBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
				ringLastBtn.setTextColor(Color.parseColor("#cacbd4"));
			}
			// The first existing section becomes current. For example, with ringHightLight null
			// and ringFirst present, SECTION_FIRST is selected.
			if (ringHightLight != null) {
				_currentSection = RequestInfoHelper.SECTION_HIGHLIGHT;
				ringHighlightBtn
						.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
				ringHighlightBtn.setTextColor(Color.parseColor("#ffffff"));
			} else if (ringFirst != null) {
				_currentSection = RequestInfoHelper.SECTION_FIRST;
				ringFirstBtn
						.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
				ringFirstBtn.setTextColor(Color.parseColor("#ffffff"));
			} else if (ringLast != null) {
				_currentSection = RequestInfoHelper.SECTION_LAST;
				ringLastBtn
						.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
				ringLastBtn.setTextColor(Color.parseColor("#ffffff"));
			}
		}
		// 일반 링만 Null 일경우
		else if ((ringHightLight == null) && (ringFirst == null)
				&& (ringLast == null)) {
			// Mirror of the previous case: the normal ring is disabled and the long ring chosen.
			ringTypeRingRadio.setEnabled(false);
			((ImageView) ringTypeRingRadio.findViewById(R.id.img_ringtype_ring))
					.setBackgroundResource(R.drawable.radio_btn_dim);
			((TextView) ringTypeRingRadio.findViewById(R.id.text_ringtype_ring))
					.setTextColor(Color.parseColor("#b2b2b2"));
			ringTypeLongRingPressRadio.setVisibility(View.VISIBLE);
			_currentRingType = "LNRG";
			
			ringPriceRadio.setBackgroundResource(R.drawable.price_bg_dim);
			longRingPriceRadio.setBackgroundResource(R.drawable.price_bg_focused);
			
			if (longRingHightLight == null) {
				ringHighlightBtn.setEnabled(false);
				ringHighlightBtn
						.setBackgroundResource(R.drawable.section_highlight_btn_dim);
				ringHighlightBtn.setTextColor(Color.parseColor("#cacbd4"));
			}
			if (longRingFirst == null) {
				ringFirstBtn.setEnabled(false);
				ringFirstBtn
						.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
				ringFirstBtn.setTextColor(Color.parseColor("#cacbd4"));
			}
			if (longRingLast == null) {
				ringLastBtn.setEnabled(false);
				ringLastBtn
						.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
				ringLastBtn.setTextColor(Color.parseColor("#cacbd4"));
			}
			if (longRingHightLight != null) {
				_currentSection = RequestInfoHelper.SECTION_HIGHLIGHT;
				ringHighlightBtn
						.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
				ringHighlightBtn.setTextColor(Color.parseColor("#ffffff"));
			} else if (longRingFirst != null) {
				_currentSection = RequestInfoHelper.SECTION_FIRST;
				ringFirstBtn
						.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
				ringFirstBtn.setTextColor(Color.parseColor("#ffffff"));
			} else if (longRingLast != null) {
				_currentSection = RequestInfoHelper.SECTION_LAST;
				ringLastBtn
						.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
				ringLastBtn.setTextColor(Color.parseColor("#ffffff"));
			}
		}
		// 전부 Null 이 아닌경우
		else {
			// The order tried is long highlight, normal highlight, long first, normal first, long
			// last, normal last. With only ringHightLight and longRingFirst present, the normal
			// highlight wins because section is compared before type.
			String ringType = "";
			if (longRingHightLight != null) {
				ringType = "LNRG";
				_currentSection = RequestInfoHelper.SECTION_HIGHLIGHT;
				ringHighlightBtn
						.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
				ringHighlightBtn.setTextColor(Color.parseColor("#ffffff"));
			} else if (ringHightLight != null) {
				ringType = "NMRG";
				_currentSection = RequestInfoHelper.SECTION_HIGHLIGHT;
				ringHighlightBtn
						.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
				ringHighlightBtn.setTextColor(Color.parseColor("#ffffff"));
			} else if (longRingFirst != null) {
				ringType = "LNRG";
				_currentSection = RequestInfoHelper.SECTION_FIRST;
				ringFirstBtn
						.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
				ringFirstBtn.setTextColor(Color.parseColor("#ffffff"));
			} else if (ringFirst != null) {
				ringType = "NMRG";
				_currentSection = RequestInfoHelper.SECTION_FIRST;
				ringFirstBtn
						.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
				ringFirstBtn.setTextColor(Color.parseColor("#ffffff"));
			} else if (longRingLast != null) {
				ringType = "LNRG";
				_currentSection = RequestInfoHelper.SECTION_LAST;
				ringLastBtn
						.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
				ringLastBtn.setTextColor(Color.parseColor("#ffffff"));
			} else if (ringLast != null) {
				ringType = "NMRG";
				_currentSection = RequestInfoHelper.SECTION_LAST;
				ringLastBtn
						.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
				ringLastBtn.setTextColor(Color.parseColor("#ffffff"));
			}
			
			if ("LNRG".equals(ringType)) {
				ringTypeLongRingPressRadio.setVisibility(View.VISIBLE);
				_currentRingType = "LNRG";
				
				// The other kind's badge is normal, not dimmed, because it has content and can
				// still be chosen.
				ringPriceRadio.setBackgroundResource(R.drawable.price_bg_nomal);
				longRingPriceRadio.setBackgroundResource(R.drawable.price_bg_focused);
				
				if (longRingHightLight == null) {
					ringHighlightBtn.setEnabled(false);
					ringHighlightBtn
							.setBackgroundResource(R.drawable.section_highlight_btn_dim);
					ringHighlightBtn.setTextColor(Color.parseColor("#cacbd4"));
				}
				if (longRingFirst == null) {
					ringFirstBtn.setEnabled(false);
					ringFirstBtn
							.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
					ringFirstBtn.setTextColor(Color.parseColor("#cacbd4"));
				}
				if (longRingLast == null) {
					ringLastBtn.setEnabled(false);
					ringLastBtn
							.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
					ringLastBtn.setTextColor(Color.parseColor("#cacbd4"));
				}
			} else {
				ringTypeRingPressRadio.setVisibility(View.VISIBLE);
				_currentRingType = "NMRG";
				
				ringPriceRadio.setBackgroundResource(R.drawable.price_bg_focused);
				longRingPriceRadio.setBackgroundResource(R.drawable.price_bg_nomal);
				
				if (ringHightLight == null) {
					ringHighlightBtn.setEnabled(false);
					ringHighlightBtn
							.setBackgroundResource(R.drawable.section_highlight_btn_dim);
					ringHighlightBtn.setTextColor(Color.parseColor("#cacbd4"));
				}
				if (ringFirst == null) {
					ringFirstBtn.setEnabled(false);
					ringFirstBtn
							.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
					ringFirstBtn.setTextColor(Color.parseColor("#cacbd4"));
				}
				if (ringLast == null) {
					ringLastBtn.setEnabled(false);
					ringLastBtn
							.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
					ringLastBtn.setTextColor(Color.parseColor("#cacbd4"));
				}

			}
		}
	}

	/**
	 * Switches the ring tab to ringType. It re-enables all three section buttons and dims those
	 * with a null entry. It keeps the current section if the new type offers it, otherwise falls
	 * back to highlight, then first, then last, and restarts the preview. For example,
	 * SECTION_LAST moving to a type with only a highlight becomes SECTION_HIGHLIGHT.
	 */
	private void checkNullAndInitRingType(BellAndRingInfo hightLight,
			BellAndRingInfo first, BellAndRingInfo last, String ringType) {
		ringHighlightBtn.setEnabled(true);
		ringFirstBtn.setEnabled(true);
		ringLastBtn.setEnabled(true);

		ringHighlightBtn
				.setBackgroundResource(R.drawable.section_highlight_btn_xml);
		ringFirstBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_xml);
		ringLastBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_xml);

		// Each null entry disables its button again right after the blanket enable, so only the
		// new type's sections are usable.
		if (hightLight == null) {
			ringHighlightBtn.setEnabled(false);
			ringHighlightBtn
					.setBackgroundResource(R.drawable.section_highlight_btn_dim);
			ringHighlightBtn.setTextColor(Color.parseColor("#cacbd4"));
		}
		if (first == null) {
			ringFirstBtn.setEnabled(false);
			ringFirstBtn
					.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
			ringFirstBtn.setTextColor(Color.parseColor("#cacbd4"));
		}
		if (last == null) {
			ringLastBtn.setEnabled(false);
			ringLastBtn
					.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
			ringLastBtn.setTextColor(Color.parseColor("#cacbd4"));
		}

		// 선택된 Section 이 Null 이면 다른 Section 으로 변경
		if ((_currentSection == RequestInfoHelper.SECTION_HIGHLIGHT)
				&& (hightLight != null)) {
			_currentSection = RequestInfoHelper.SECTION_HIGHLIGHT;
			ringHighlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
		} else if ((_currentSection == RequestInfoHelper.SECTION_FIRST)
				&& (first != null)) {
			_currentSection = RequestInfoHelper.SECTION_FIRST;
			ringFirstBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
		} else if ((_currentSection == RequestInfoHelper.SECTION_LAST)
				&& (last != null)) {
			_currentSection = RequestInfoHelper.SECTION_LAST;
			ringLastBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
		} else {
			// Fallback order when the current section is missing: highlight, then first, else
			// last.
			if (hightLight != null) {
				_currentSection = RequestInfoHelper.SECTION_HIGHLIGHT;
				ringHighlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
			} else if (first != null) {
				_currentSection = RequestInfoHelper.SECTION_FIRST;
				ringFirstBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
			} else {
				_currentSection = RequestInfoHelper.SECTION_LAST;
				ringLastBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
			}
		}
		// Stored only after the section has been resolved; the preview below uses this type to
		// pick the list.
		_currentRingType = ringType;

		if ("LNRG".equals(_currentRingType)) {
			prepareForPlayRing(_longRingInfoList, _currentSection, true);
		} else {
			prepareForPlayRing(_ringInfoList, _currentSection, true);
		}
	}

	/**
	 * Handles two outcomes of child screens. RESULT_OK with a contact Uri reads the name and
	 * number in two queries and hands them to DlgFriendRing. Result 101010 passes CallPage and
	 * CallView back to this activity's caller and finishes, so a chain of screens unwinds with the
	 * same code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		BRLog.log(1, TAG, "onActivityResult");
		// Hides the banner again if the global switch was turned off while a child screen was
		// open.
		if(!Util.bannerView && _banner != null)
			_banner.setVisibility(View.GONE);
		
		if (resultCode == Activity.RESULT_OK) {

			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					Cursor cursor = getContentResolver().query(uri, new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME }, null, null, null);

					if (cursor != null) {
						// Only the first row of each query is read. The number is stripped of
						// hyphens, converted with changeCtnType, and both forms go to
						// onSearchResult.
						cursor.moveToFirst();
						String temp =cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
						cursor.close();
						String receiverName = temp;

						cursor =  getContentResolver().query(uri, new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
						if (cursor != null) {
							cursor.moveToFirst();
							temp = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							cursor.close();
							String findedNumber = Util.getRemovedHyphenNumber(temp);

							String receiverPhoneNumber = PhoneAddrSearchHelper.changeCtnType(findedNumber);
							DlgFriendRing.getInstance().onSearchResult(this, receiverName, receiverPhoneNumber, findedNumber);
						} else {
							BRLog.log(1, TAG, "전화번호의 쿼리 결과가 null입니다");
						}

					} else {
						BRLog.log(1, TAG, "전화번호의 쿼리 결과가 null입니다");
					}
				}
			}
		} else if(resultCode == 101010){
			BRLog.log(1, TAG, "resultCode:EXIT 액티비티를 종료하고 callpage를 넘깁니다");
			releseReceiver();
			// This branch reads extras from data without a null check, so it needs a non-null
			// result intent.
			String page = data.getStringExtra("CallPage");
			Intent intent = new Intent();
			intent.putExtra("CallPage", page);
			intent.putExtra("CallView", data.getStringExtra("CallView"));
			setResult(101010, intent);
			overridePendingTransition(0, 0);
			finish();
		} 
	}

	/**
	 * Stops banner scrolling and, unless the player is already released, stops playback through a
	 * MediaPauseTask. A playing preview outside player mode is paused with "pause", which keeps
	 * the position. In player mode while preparing or started, the task runs with "release" and
	 * the visible player view gets the home-key flag.
	 */
	@Override
	protected void onPause() {
		BRLog.log(1, TAG, "onPause");
		super.onPause();
		if(_banner.getVisibility() == View.VISIBLE)
			_eventBannerImg.initEventScr();
		

		if (MusicPlayerHelper.getCurrentState() != MusicPlayerHelper.STATE_RELEASE) {
			// Called on the MP3 player view whichever tab is visible.
			mp3PlayerView.setScreenOn(false);
			if (MusicPlayerHelper.getInstance(this).isPlaying()
					&& LoadingView.getCurrentLoadingMode() != LoadingView.PLAYER_MODE) {
				if (ringbellLayout.getVisibility() == View.VISIBLE) {
					ringbellPlayerView.changePlayButton();
				} else if (bellLayout.getVisibility() == View.VISIBLE) {
					bellPlayerView.changePlayButton();
				} else if (ringLayout.getVisibility() == View.VISIBLE) {
					ringPlayerView.changePlayButton();
				} else if (mp3Layout.getVisibility() == View.VISIBLE) {
					mp3PlayerView.changePlayButton();
				}
				// Failures creating or starting the task are only logged, and the pause continues.
				try {
					_bitmapTask = new MediaPauseTask(this);
					_bitmapTask.execute("pause");
				} catch (Exception e) {
					BRLog.error(1, TAG, "_bitmapTask : " + e.toString());
				}
			} else if ((MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_PREPARE || MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START)
					&& LoadingView.getCurrentLoadingMode() == LoadingView.PLAYER_MODE) {
				// The visible player view is flagged here, and onResume clears the flag on
				// whichever view is visible then.
				if (ringbellLayout.getVisibility() == View.VISIBLE) {
					ringbellPlayerView.changePlayButton();
					ringbellPlayerView.setPressHomeKeyFlag(true);
				} else if (bellLayout.getVisibility() == View.VISIBLE) {
					bellPlayerView.changePlayButton();
					bellPlayerView.setPressHomeKeyFlag(true);
				} else if (ringLayout.getVisibility() == View.VISIBLE) {
					ringPlayerView.changePlayButton();
					ringPlayerView.setPressHomeKeyFlag(true);
				} else if (mp3Layout.getVisibility() == View.VISIBLE) {
					mp3PlayerView.changePlayButton();
					mp3PlayerView.setPressHomeKeyFlag(true);
				}
				try {
					_bitmapTask = new MediaPauseTask(this);
					_bitmapTask.execute("release");
				} catch (Exception e) {
					BRLog.error(1, TAG, "_bitmapTask : " + e.toString());
				}
			}
		}
	}

	/**
	 * For "pause", stores the current playback position as the visible player's progress before
	 * releasing. Any other value only releases the shared MusicPlayerHelper.
	 */
	@Override
	public void mediaPause(String param) {
		if ("pause".equals(param)) {
			int pos = MusicPlayerHelper.getInstance(_context).getCurrentPosition();
			if (ringbellLayout.getVisibility() == View.VISIBLE) {
				ringbellPlayerView.setProgress(pos);
			} else if (bellLayout.getVisibility() == View.VISIBLE) {
				bellPlayerView.setProgress(pos);
			} else if (ringLayout.getVisibility() == View.VISIBLE) {
				ringPlayerView.setProgress(pos);
			} else if (mp3Layout.getVisibility() == View.VISIBLE) {
				mp3PlayerView.setProgress(pos);
			}
			BRLog.log(1, TAG, "개발사 로그 : onPause! : " + pos);
		}
		MusicPlayerHelper.getInstance(_context).release();
	}

	/**
	 * For "release", hides the loading view left up in player mode; other values do nothing.
	 */
	@Override
	public void mediaPost(String param) {
		if ("release".equals(param)) {
			_loadingView.hideLoading();
		}
	}

	/**
	 * Back does nothing while the loading view is visible. For notification launches, Back opens
	 * Top100Page with SECONDE set to TRUE and finishes. The super call runs after either branch.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//press Back Key
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (_loadingView != null && _loadingView.getVisibility() == View.VISIBLE) {
				return true;
			}
			if ("AlarmNotiService".equals(_callPage)) {
				Intent intent = new Intent(this, Top100Page.class);
				intent.putExtra("SECONDE", "TRUE");
				startActivity(intent);
				this.finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The inherited search button stops the preview, unregisters receivers and opens SearchPage
	 * without extras.
	 */
	@Override
	public void registerEventSearch() {
		_searchViewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BRLog.log(1, TAG, "검색화면으로 이동합니다");
				hidePlayer();
				releseReceiver();
				Intent intent = new Intent(ViewDetailPage.this, SearchPage.class);
				startActivityForResult(intent, 0);
			}
		});
	}

	/**
	 * Returns result 101010 with CallPage Top100Page and finishes; the caller's onActivityResult
	 * picks the next screen.
	 */
	@Override
	public void actionTop100() {
		BRLog.log(1, TAG, "Top100으로 이동합니다");
		Intent _intent = new Intent();
		_intent.putExtra("CallPage", "Top100Page");
		setResult(101010, _intent);
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * Same exit as actionTop100, naming MyMusicPage, after unregistering receivers.
	 */
	@Override
	public void actionMyMusic() {
		BRLog.log(1, TAG, "MyMusicPage로 이동합니다");
		releseReceiver();
		Intent _intent = new Intent();
		_intent.putExtra("CallPage", "MyMusicPage");
		setResult(101010, _intent);
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * 
	 * <p>
	 * 배너 스크롤을 시작하고 리시버들을 등록하는 메소드입니다.
	 * </p>
	 */
	@Override
	protected void onResume() {
		// The connectivity receiver is registered only once and then pointed at the visible player
		// on every resume. The headset receiver is created once for the player visible at that
		// moment; after that the select*Tab methods retarget it.
		super.onResume();
		if(_banner.getVisibility() == View.VISIBLE)
			_eventBannerImg.startEventScr();
		
		// net status receiver
		if (_netStatusReceiver == null) {

			// The first registration binds the receiver to the ring-bell player; the block below
			// retargets it to the visible one.
			BRLog.log(1, TAG, "리시버 등록");
			IntentFilter filter = new IntentFilter(
					"android.net.conn.CONNECTIVITY_CHANGE");
			_netStatusReceiver = new NetWorkStatusReceiver(
					ringbellPlayerView);
			this.registerReceiver(_netStatusReceiver, filter);
		}

		BRLog.log(1, TAG, "onResume() -> _netStatusReceiver의 플레이어 변경");
		if (ringbellLayout.getVisibility() == View.VISIBLE) {
			ringbellPlayerView.setPressHomeKeyFlag(false);
			_netStatusReceiver.setPlayerView(ringbellPlayerView);
		} else if (bellLayout.getVisibility() == View.VISIBLE) {
			bellPlayerView.setPressHomeKeyFlag(false);
			_netStatusReceiver.setPlayerView(bellPlayerView);
		} else if (ringLayout.getVisibility() == View.VISIBLE) {
			ringPlayerView.setPressHomeKeyFlag(false);
			_netStatusReceiver.setPlayerView(ringPlayerView);
		} else if (mp3Layout.getVisibility() == View.VISIBLE) {
			mp3PlayerView.setPressHomeKeyFlag(false);
			_netStatusReceiver.setPlayerView(mp3PlayerView);
		}

		// headset status receiver
		if (headSetReceiver == null) {
			// If no layout is visible yet, headSetReceiver stays null and registerReceiver is
			// handed a null receiver.
			if (ringbellLayout.getVisibility() == View.VISIBLE) {
				headSetReceiver = new HeadSetStateReceiver(ringbellPlayerView);
			} else if (bellLayout.getVisibility() == View.VISIBLE) {
				headSetReceiver = new HeadSetStateReceiver(bellPlayerView);
			} else if (ringLayout.getVisibility() == View.VISIBLE) {
				headSetReceiver = new HeadSetStateReceiver(ringPlayerView);
			} else if (mp3Layout.getVisibility() == View.VISIBLE) {
				headSetReceiver = new HeadSetStateReceiver(mp3PlayerView);
			}

			IntentFilter mIntentFilter = new IntentFilter();
			//헤드셋의 삽입을 알리는 시스템 방송
			mIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
			//오디오 출력이 스피커로 바뀔 때의 시스템 방송
			mIntentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
			registerReceiver(headSetReceiver, mIntentFilter);
		}

		// Clears the global flag only when this screen shows its search buttons, so it stays set
		// while they are hidden.
		if (Util.searchFlag && searchButtonLay.getVisibility() == View.VISIBLE)
			Util.searchFlag = false;
	}

	/**
	 * Each select*Tab method sets _currentTab, points both receivers at the tab's player, hides
	 * all layouts, prepares the preview and only then shows its own layout. The pair tab passes
	 * SECTION_HIGHLIGHT but previews the same-section pair from getSameSectionRingBellInfo.
	 */
	private void selectRingBellTab(boolean isNotFirstCallVDetail) {
		_currentTab = TabName.TAB_RINGBELL;

		if (_netStatusReceiver != null) {
			_netStatusReceiver.setPlayerView(ringbellPlayerView);
		}
		if (headSetReceiver != null) {
			headSetReceiver.setPlayerView(ringbellPlayerView);
		}

		hideDetailView();

		prepareForPlayRingBell(_bellInfoList, RequestInfoHelper.SECTION_HIGHLIGHT,
				isNotFirstCallVDetail);
		ringbellLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Picks the first existing bell section in the order highlight, first, last, and dims the
	 * missing ones.
	 */
	private void selectBellTab(boolean isNotFirstCallVDetail) {
		_currentTab = TabName.TAB_BELL;

		if (_netStatusReceiver != null) {
			_netStatusReceiver.setPlayerView(bellPlayerView);
		}
		if (headSetReceiver != null) {
			headSetReceiver.setPlayerView(bellPlayerView);
		}

		hideDetailView();
		resetBtnInBellLayout();
		// 모두 Null 일경우 예외처리
		if (!isBellInfo) {
			// With no bell at all, every section button is disabled and dimmed, and
			// _currentSection keeps its earlier value.
			bellHighlightBtn.setEnabled(false);
			bellFirstBtn.setEnabled(false);
			bellLastBtn.setEnabled(false);
			bellHighlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
			bellFirstBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
			bellLastBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);

			bellHighlightBtn.setTextColor(Color.parseColor("#cacbd4"));
			bellFirstBtn.setTextColor(Color.parseColor("#cacbd4"));
			bellLastBtn.setTextColor(Color.parseColor("#cacbd4"));
		} else {
			if (bellHightLight != null) {
				_currentSection = RequestInfoHelper.SECTION_HIGHLIGHT;
				bellHighlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_pressed_focused);
				bellHighlightBtn.setTextColor(Color.parseColor("#ffffff"));
			} else if (bellFirst != null) {
				_currentSection = RequestInfoHelper.SECTION_FIRST;
				bellFirstBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_pressed_focused);
				bellFirstBtn.setTextColor(Color.parseColor("#ffffff"));
			} else if (bellLast != null) {
				_currentSection = RequestInfoHelper.SECTION_LAST;
				bellLastBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_pressed_focused);
				bellLastBtn.setTextColor(Color.parseColor("#ffffff"));
			}

			if (bellHightLight == null) {
				bellHighlightBtn.setEnabled(false);
				bellHighlightBtn.setBackgroundResource(R.drawable.section_highlight_btn_dim);
				bellHighlightBtn.setTextColor(Color.parseColor("#cacbd4"));
			}
			if (bellFirst == null) {
				bellFirstBtn.setEnabled(false);
				bellFirstBtn.setBackgroundResource(R.drawable.section_firsthalf_btn_dim);
				bellFirstBtn.setTextColor(Color.parseColor("#cacbd4"));
			}
			if (bellLast == null) {
				bellLastBtn.setEnabled(false);
				bellLastBtn.setBackgroundResource(R.drawable.section_secondhalf_btn_dim);
				bellLastBtn.setTextColor(Color.parseColor("#cacbd4"));
			}
		}

		prepareForPlayBell(_bellInfoList, _currentSection, isNotFirstCallVDetail);
		bellLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Re-enables and un-dims every ring control and marks the default set type, then lets
	 * checkNullRingInfo disable what is missing and choose the type and section.
	 */
	private void selectRingTab(boolean isNotFirstCallVDetail) {
		_currentTab = TabName.TAB_RING;

		if (_netStatusReceiver != null) {
			_netStatusReceiver.setPlayerView(ringPlayerView);
		}
		if (headSetReceiver != null) {
			headSetReceiver.setPlayerView(ringPlayerView);
		}

		hideDetailView();
		resetBtnInRingLayout();
		ringTypeLongRingRadio.setEnabled(true);
		ringTypeRingRadio.setEnabled(true);

		((ImageView) ringTypeLongRingRadio.findViewById(R.id.img_ringtype_longring))
				.setBackgroundResource(R.drawable.radio_btn_nomal);
		((ImageView) ringTypeRingRadio.findViewById(R.id.img_ringtype_ring))
				.setBackgroundResource(R.drawable.radio_btn_nomal);
		((TextView) ringTypeLongRingRadio.findViewById(R.id.text_ringtype_longring)).setTextColor(Color
				.parseColor("#595959"));
		((TextView) ringTypeRingRadio.findViewById(R.id.text_ringtype_ring))
				.setTextColor(Color.parseColor("#595959"));

		ringHighlightBtn.setEnabled(true);
		ringFirstBtn.setEnabled(true);
		ringLastBtn.setEnabled(true);

		ringSetDefaultRingPressRadio.setVisibility(View.VISIBLE);

		((ImageView) ringSetDefaultRingRadio.findViewById(R.id.img_setring_ring))
				.setBackgroundResource(R.drawable.radio_btn_nomal);
		((ImageView) ringSetFriendRingRadio.findViewById(R.id.img_setring_friend))
				.setBackgroundResource(R.drawable.radio_btn_nomal);
		((ImageView) ringSetTimeRingRadio.findViewById(R.id.img_setring_time))
				.setBackgroundResource(R.drawable.radio_btn_nomal);
		((ImageView) ringSetDayRingRadio.findViewById(R.id.img_setring_day))
				.setBackgroundResource(R.drawable.radio_btn_nomal);
		((ImageView) ringSetAnniversaryRingRadio.findViewById(R.id.img_setring_anniversary))
				.setBackgroundResource(R.drawable.radio_btn_nomal);
		((TextView) ringSetDefaultRingRadio.findViewById(R.id.text_setring_ring)).setTextColor(Color
				.parseColor("#595959"));
		((TextView) ringSetFriendRingRadio.findViewById(R.id.text_setring_friend)).setTextColor(Color
				.parseColor("#595959"));
		((TextView) ringSetTimeRingRadio.findViewById(R.id.text_setring_time)).setTextColor(Color
				.parseColor("#595959"));
		((TextView) ringSetDayRingRadio.findViewById(R.id.text_setring_day)).setTextColor(Color
				.parseColor("#595959"));
		((TextView) ringSetAnniversaryRingRadio.findViewById(R.id.text_setring_anniversary)).setTextColor(Color
				.parseColor("#595959"));

		// Must run after the blanket re-enable above, since it only disables. It also assigns the
		// _currentRingType used just below.
		checkNullRingInfo();
		// Each opening of the ring tab resets the set type to the default, matching the press twin
		// shown above.
		_currentRingSet = "B";

		if ("NMRG".equals(_currentRingType)) {
			prepareForPlayRing(_ringInfoList, _currentSection, isNotFirstCallVDetail);
		} else {
			prepareForPlayRing(_longRingInfoList, _currentSection, isNotFirstCallVDetail);
		}
		ringLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The MP3 tab has no sections; it only prepares the whole-song stream.
	 */
	private void selectMP3Tab(boolean isNotFirstCallVDetail) {
		_currentTab = TabName.TAB_MP3;

		if (_netStatusReceiver != null) {
			_netStatusReceiver.setPlayerView(mp3PlayerView);
		}
		if (headSetReceiver != null) {
			headSetReceiver.setPlayerView(mp3PlayerView);
		}

		hideDetailView();
		prepareForPlayMp3(isNotFirstCallVDetail);
		mp3Layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Stops each player view's progress thread before releasing the player through the inherited
	 * releasePlayer.
	 */
	@Override
	protected void onDestroy() {
		ringbellPlayerView.onDestroyProgThread();
		bellPlayerView.onDestroyProgThread();
		ringPlayerView.onDestroyProgThread();
		mp3PlayerView.onDestroyProgThread();

		releasePlayer();
		
		super.onDestroy();
	}

	/**
	 * Tabs tracked in _currentTab; preparePlayer acts only for TAB_RING and TAB_BELL.
	 */
	enum TabName {
		TAB_RINGBELL, TAB_BELL, TAB_RING, TAB_MP3
	}

}
