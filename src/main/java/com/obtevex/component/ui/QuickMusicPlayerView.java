/*
 * Compact player panel that inflates view_quick_music_player and gives it to a MusicPlayerView for
 * playback. Each of the four buttons stores a RequestInfoHelper job type and asks the shared
 * LoadingView for a data request with "updateCallView". Callers read the chosen job through
 * getJobType. setLoadingView must be called before any button is clicked.
 */
package com.obtevex.component.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obtevex.R;
import com.obtevex.common.network.helper.RequestInfoHelper;
import com.obtevex.config.BRLog;

public class QuickMusicPlayerView extends LinearLayout {
	protected String TAG = "QuickMusicPlayerView";
	
	private Context _context;
	
	private LinearLayout setRingBellBtn;
	private LinearLayout setBellBtn;
	private LinearLayout setRingBtn;
	
	private LinearLayout setMp3Btn;
	
	private MusicPlayerView mplayerView;
	
	private LoadingView loadingView;

	/**
	 * Stays null until a button is pressed, and holds the most recent choice afterwards.
	 */
	private String _jobType; // SET_BELL
	
	/**
	 * Stored and returned here but never read by this class; defaults to true.
	 */
	private boolean _isPlayerShowMode = true;

	public QuickMusicPlayerView(Context context) {
		super(context);
		_context = context;
		initLayout();
	}
	public QuickMusicPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		initLayout();
	}
	
	private void initLayout() {
		BRLog.log(1, TAG, "플레이어 생성과 동시에 뷰 초기화");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(params);
		
		// The panel has to be added before connectResources, because findViewById searches only
		// this view's children.
		LinearLayout _playerView = (LinearLayout) View.inflate(_context, R.layout.view_quick_music_player, null);
		addView(_playerView);
		
		mplayerView = new MusicPlayerView(_context);
		// The player reuses the inflated panel, so both classes drive the same views.
		mplayerView.initLayout(_playerView);
		connectResources();
		registerAllButtonEvent();
	}
	
	private void connectResources() {
		setRingBellBtn = (LinearLayout) findViewById(R.id.btn_set_quickplayer_ringbell);
		setBellBtn = (LinearLayout) findViewById(R.id.btn_set_quickplayer_bell);
		setRingBtn = (LinearLayout) findViewById(R.id.btn_set_quickplayer_ring);
		
		setMp3Btn = (LinearLayout) findViewById(R.id.btn_download_quickplayer_mp3);
	}
	
	public MusicPlayerView getMPlayerView(){
		return mplayerView;
	}
	
	public String getJobType() {
		return this._jobType;
	}
	
	public void setLoadingView(LoadingView loadingView) {
		this.loadingView = loadingView;
	}
	
	/**
	 * 현재 플레이어의 상태를 설정
	 * @param bShow 플레이어의 상태
	 */
	public void setPlayerShowMode(boolean bShow){
		_isPlayerShowMode = bShow;
	}

	/**
	 * 현재 플레이어의 상태를 외부에서 가져오기위한 메소드
	 * @return boolean 플레이어의 상태
	 */
	public boolean isPlayerShowMode(){
		return _isPlayerShowMode;
	}

	public void hidePlayerView() {
		// The check makes repeated calls harmless, so the player is released only once per time
		// the panel is shown.
		if (getVisibility() == VISIBLE){
			BRLog.log(1, TAG, "화면을 없앰");
			// INVISIBLE keeps the panel's layout space, and the padding is cleared.
			setVisibility(INVISIBLE);
			setPadding(0, 0, 0, 0);
			mplayerView.releasePlayer();
		}
	}
	
	/**
	 * 모든 버튼에 이벤트 설정
	 */
	private void registerAllButtonEvent(){
		setRingBellBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_jobType = RequestInfoHelper.SET_RINGBELL;
				// All four buttons send the same request and differ only in _jobType, which is set
				// before the task starts.
				loadingView.showLoadingForDataRequest("updateCallView");
			}
		});
		
		setBellBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_jobType = RequestInfoHelper.SET_BELL;
				loadingView.showLoadingForDataRequest("updateCallView");

			}
		});
		
		setRingBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_jobType = RequestInfoHelper.SET_RING;
				loadingView.showLoadingForDataRequest("updateCallView");
			}
		});
		

		setMp3Btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_jobType = RequestInfoHelper.DWN_MP3;
				loadingView.showLoadingForDataRequest("updateCallView");
			}
		});
	}
	
}
