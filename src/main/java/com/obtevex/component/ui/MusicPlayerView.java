/*
 * Shows a streaming preview player and drives a shared MusicPlayerHelper through fetch, prepare,
 * play and pause. A click on the play button calls playMusic, which branches on the helper's
 * global state. From the reset state, a worker thread fetches an RTSP URL through ClientHelper and
 * loads it. The prepare listener then posts STREAMING_SUCCESS to handler, which sets the duration
 * and, for button events, starts playback through PPTask. PPTask wakes progressThread, which polls
 * the position every 200 ms and asks _progressHandler to redraw the bar and times or reset on
 * completion. Call initLayout, setLoadingView and setStreamingParams before playMusic, and
 * onDestroyProgThread to end the polling thread.
 */
package com.obtevex.component.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtevex.R;
import com.obtevex.common.info.ProductInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultStreamingInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.component.helper.MusicPlayerHelper;
import com.obtevex.config.BRLog;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.Util;
import com.obtevex.page.AdapterPage;

import java.util.ArrayList;

/**
 * One view owns the play button, the seek bar and the two time labels, but the player reference
 * and the task guard are static, so every instance shares them.
 */
public class MusicPlayerView extends LinearLayout {
	/**
	 * These are the what values of handler messages; only STREAMING_SUCCESS carries a value, the
	 * play type in arg1.
	 */
	public static final int STREAMING_SUCCESS = 0;
	public static final int STREAMING_SERVER_ERROR = 1;
	public static final int STREAMING_URL_ERROR = 2;
	public static final int STREAMING_PARAM_NULL = 3;
	public static final int STREAMING_NULL_OBJECT = 4;

	/**
	 * Play types stored in _playType and returned in arg1; only IS_BUTTON_EVENT makes the success
	 * path call startPlayer, while other types just prepare.
	 */
	public static final int IS_BUTTON_EVENT = 5;
	public static final int IS_NOT_BUTTON_EVENT = 6;

	private String TAG = "MusicPlayerView";

	private Context _context;
	/**
	 * These are mutable statics, compared against _layoutType; 0 is the quick player, which is
	 * also the field's default.
	 */
	public static int LAYOUT_QUICK_PLAYER = 0, LAYOUT_VIEWDETAIL_PLAYER = 1;

	private LoadingView _loadingView; // 로딩화면 객체
	private ProgressBar progress; // view music detail player seek bar
	private QuickPlayerLPView progressLP; // quick player seek bar
	private Button playBtn; // play button
	private TextView playCurTime; // 현재 재생 위치 표시 객체
	private TextView playDurTime; // 총 재생 길이 표시 객체
	/**
	 * Static, so initLayout or resetLayout on any instance drops the reference for all of them.
	 */
	private static MusicPlayerHelper _mPlayer; // 뮤직 플레이어 객체

	/**
	 * Stops a second PPTask from launching while one runs; only onPostExecute clears it.
	 */
	public static boolean isTaskRunning = false;

	/**
	 * If true when STREAMING_SUCCESS arrives, the prepared player is reset instead of started, and
	 * the flag is cleared.
	 */
	private boolean _isPressHomeKey = false; // 홈버튼 눌렀는지 체크
	private int _layoutType = 0;
	/**
	 * All four must be non-null or isStreamParamNull fails and playMusic refuses to play; they are
	 * set only through setStreamingParams.
	 */
	private String _productType = null, _productSubType = null,
			_streamingType = null;
	private ArrayList<ProductInfo> _productInfoList = null;
	TelephonyManager _telManager;

	/*
	 * 생성자
	 */
	public MusicPlayerView(Context context) {
		super(context);

		this._context = context;
		_telManager = (TelephonyManager) _context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public MusicPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this._context = context;
		_telManager = (TelephonyManager) _context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/*
	 * 플레이어 상위 View 생성
	 * 
	 * @param layoutType - 플레이어 레이아웃 타입 : LAYOUT_QUICK_PLAYER, LAYOUT_VIEWDETAIL_PLAYER
	 */
	public void initLayout(int layoutType) {
		// For the detail layout, view_music_player is inflated into this view, and the widgets are
		// then looked up among this view's own children. For the quick layout nothing is inflated,
		// so those ids must already be children here.
		BRLog.log(1, TAG, "PlayerLog : 플레이어 생성 & 초기화 - initLayout()-1");
		_mPlayer = null;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(params);

		_layoutType = layoutType;

		if (_layoutType == LAYOUT_VIEWDETAIL_PLAYER) {
			LinearLayout layout = (LinearLayout) View.inflate(_context,
					R.layout.view_music_player, null);
			this.addView(layout);
		}

		_startPosition = 0;
		_rtspUrl = null;

		playBtn = (Button) findViewById(R.id.btn_music_play_musicplayer);
		progress = (ProgressBar) findViewById(R.id.progress_music_play_musicplayer);
		progress.setProgress(0);
		progress.setMax(0);
		// Consuming every touch keeps the bar read-only, so the user cannot seek.
		progress.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		playCurTime = (TextView) findViewById(R.id.text_current_play_time_musicplayer);
		playDurTime = (TextView) findViewById(R.id.text_duration_play_time_musicplayer);
		if (_layoutType == LAYOUT_QUICK_PLAYER) {
			playCurTime.setTextColor(Color.WHITE);
			playDurTime.setTextColor(Color.WHITE);
		}

		registerAllEvent();
		this.invalidate();

		// 진행 표시 스레드 시작
		isProgRunning = false;
		// With isProgRunning false, the thread blocks on progOb until PPTask notifies it. A Thread
		// starts only once, so each view takes one initLayout call.
		progressThread.start();
	}

	/**
	 * 플레이어 상위 View 생성, Quick Player에서만 사용
	 * 
	 * @param ql - LinearLayout 레이아웃 객체
	 */
	public void initLayout(LinearLayout ql) {
		// Binds to widgets inside the given layout. The bar is a QuickPlayerLPView here, so
		// progress stays null and every later branch uses progressLP.
		BRLog.log(1, TAG, "PlayerLog : 플레이어 생성 & 초기화 - initLayout()-2");
		_mPlayer = null;
		_startPosition = 0;
		_rtspUrl = null;

		playBtn = (Button) ql.findViewById(R.id.btn_music_play_musicplayer);
		progressLP = (QuickPlayerLPView) ql
				.findViewById(R.id.progress_music_play_musicplayer);
		playCurTime = (TextView) ql
				.findViewById(R.id.text_current_play_time_musicplayer);
		playDurTime = (TextView) ql
				.findViewById(R.id.text_duration_play_time_musicplayer);
		// _layoutType is not assigned in this overload, so it keeps its earlier value, 0 (the
		// quick player) by default.
		if (_layoutType == LAYOUT_QUICK_PLAYER) {
			playCurTime.setTextColor(Color.WHITE);
			playDurTime.setTextColor(Color.WHITE);
		}

		registerAllEvent();
		this.invalidate();
		
		// 진행 표시 스레드 시작
		isProgRunning = false;
		progressThread.start();
	}

	/**
	 * LoadingView 객체 생성
	 * 
	 * @param loadingView - 이미 생성된 LoadingView 객체
	 */
	public void setLoadingView(LoadingView loadingView) {
		this._loadingView = loadingView;
	}

	/**
	 * Loading View
	 * 
	 * @return 로딩화면 객체
	 */
	public LoadingView getLoadingView() {
		return _loadingView;
	}

	/**
	 * 플레이 버튼 객체
	 * 
	 * @return 플레이 버튼 객체
	 */
	public Button getPlayBtn() {
		return playBtn;
	}

	/**
	 * Media Player 객체
	 * 
	 * @return Media Player 객체
	 */
	public MusicPlayerHelper getCurrentPlayer() {
		return _mPlayer;
	}

	/**
	 * 홈버튼 클릭시 하위 객체로 전송하기위한 플래그 설정
	 * 
	 * @param isPressHomeKey - 홈버튼 클릭시 : true, 중지시 : false
	 */
	public void setPressHomeKeyFlag(boolean isPressHomeKey) {
		_isPressHomeKey = isPressHomeKey;
	}

	/**
	 * 플레이어 UI 초기화 메소드 플레이어 어러 시에 UI를 초기화
	 */
	public void resetLayout() {
		// Full reset after an error or completion. The bars go back to max 0 because duration is
		// loaded only while the max is zero or less. Clearing _mPlayer and _rtspUrl and setting
		// STATE_RESET makes the next playMusic fetch the helper and the URL again.
		BRLog.log(1, TAG, "PlayerLog : 화면 초기화 - resetLayout()");
		setScreenOn(false);

		if (_layoutType == LAYOUT_QUICK_PLAYER) {
			playBtn.setBackgroundResource(R.drawable.quickpopup_play_btn_xml);
		} else {
			playBtn.setBackgroundResource(R.drawable.player_play_btn_xml);
		}

		playCurTime.setText("0:00");
		playDurTime.setText("0:00");

		// Only one bar is bound, depending on which initLayout ran; progress is checked first.
		if (progress != null) {
			progress.setProgress(0);
			progress.setMax(0);
		} else if (progressLP != null) {
			progressLP.setProgress(0);
			progressLP.setMaxDur(0);
		}

		_startPosition = 0;
		_mPlayer = null;
		_rtspUrl = null;

		MusicPlayerHelper.setPlayerState(MusicPlayerHelper.STATE_RESET);
		this.invalidate();
	}

	/**
	 * 플레이어 UI 초기화 메소드 플레이어 RTSP Url 가져 오는 중 메시지 에러 시에 UI를 초기화
	 */
	public void resetLayout2() {
		// Like resetLayout, but keeps the time labels and bar, for failures while fetching the
		// URL.
		BRLog.log(1, TAG, "PlayerLog : 화면 초기화 - resetLayout2()");
		setScreenOn(false);

		if (_layoutType == LAYOUT_QUICK_PLAYER) {
			playBtn.setBackgroundResource(R.drawable.quickpopup_play_btn_xml);
		} else {
			playBtn.setBackgroundResource(R.drawable.player_play_btn_xml);
		}
		_mPlayer = null;
		_rtspUrl = null;
		MusicPlayerHelper.setPlayerState(MusicPlayerHelper.STATE_RESET);
		this.invalidate();
	}

	/**
	 * Seek target applied in onPrepared, then overwritten with each polled position. Loading hides
	 * once playback passes it: after setProgress(30000), onPrepared seeks to 30000 and a poll at
	 * 30200 hides the overlay.
	 */
	int _startPosition = 0; // 플레이어 재생 시작 위치

	/**
	 * Sets only the start position; the bar itself is untouched.
	 */
	public void setProgress(int pos) {
		_startPosition = pos;
	}

	/**
	 * 플레이 버튼 이벤트 핸들러
	 */
	public void registerAllEvent() {
		// Every click takes the button path; the second playMusic argument is ignored.
		playBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				BRLog.log(1, TAG, "PlayerLog : 플레이 버튼 클릭 playMusic()");
				// 재생/일시정지 비동기 처리를 위한 Task 진행
				playMusic(IS_BUTTON_EVENT, 0);
			}
		});
	}

	/**
	 * Prepare Listener : RTSP스트리밍을 통한 파일 정보 얻기 완료 후 호출
	 */
	MediaPlayer.OnPreparedListener _onPrepare = new MediaPlayer.OnPreparedListener() {
		// A positive start position is applied before the player reports ready. Starting is left
		// to handler on the UI thread, with _playType deciding whether to start.
		public void onPrepared(MediaPlayer mp) {
			BRLog.log(1, TAG, "PlayerLog : 2-1. onPrepared() 호출 ");
			if (_startPosition > 0) {
				BRLog.log(1, TAG, "PlayerLog : " + _startPosition
						+ " 위치로 이동");
				mp.seekTo(_startPosition);
			}

			Message msg = new Message();
			msg.what = MusicPlayerView.STREAMING_SUCCESS;
			msg.arg1 = _playType;
			handler.sendMessage(msg);
		}
	};

	MediaPlayer.OnBufferingUpdateListener _onBuffer = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// At full buffer, the pause icon shows and loading hides; lower percentages are
			// ignored.
			if (percent >= 100) {
				BRLog.log(1, TAG, "PlayerLog : 2-0. 버퍼링 완료");
				pausePlayerButton();
				_loadingView.hideLoading();
			}
		}
	};

	/**
	 * Error Listener : 에러 발생시 호출됨
	 */
	MediaPlayer.OnErrorListener _onError = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int what, int extra) {

			// Codes 1, 100 and 200 get a message without the extra value; others include both
			// numbers.
			String err = "미디어 플레이어 오류(" + what + ", " + extra + ")";
			switch (what) {
			case 1:
				err = "미디어 플레이어 오류(1)";
				break;
			case 100:
				err = "미디어 플레이어 오류(100)";
				break;
			case 200:
				err = "미디어 플레이어 오류(200)";
				break;
			}
			Util.showToast(_context, err, "");
			resetLayout();
			_loadingView.hideLoading();

			BRLog.log(1, TAG, err);
			// Returning false tells MediaPlayer the error was not handled, so under the Android
			// API it goes on to call its completion listener.
			return false;
		}
	};

	/**
	 * Audio focus listener
	 */
	private AudioManager.OnAudioFocusChangeListener _onAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

		@Override
		public void onAudioFocusChange(int focusChange) {

			switch (focusChange) {

			// Only permanent focus loss is handled, and it pauses only a player in STATE_START;
			// transient losses are ignored.
			case AudioManager.AUDIOFOCUS_LOSS: {
				// Lost focus for an unbounded amount of time: pause playback
				BRLog.log(1, TAG,
						"PlayerLog : AUDIOFOCUS_LOSS 입니다~~~~~~~~~");

				if (_mPlayer != null
						&& MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START) {
					pausePlayer();
				}
				break;
			}
			}
		}
	};

	/**
	 * Handler : 재생 버튼 클릭과는 무관하게 RTSP 정보를 가져올 시 사용
	 */
	private Handler handler = new Handler() {
		// Runs on the thread that built the view, so widget and dialog work from worker threads is
		// routed here.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MusicPlayerView.STREAMING_SUCCESS:
				BRLog.log(1, TAG, "PlayerLog : STREAMING_SUCCESS 플레이어 시작 준비");
				if (_mPlayer == null)
					BRLog.log(1, TAG, "PlayerLog : _mPlayer NULL");
				if (_mPlayer != null && _isPressHomeKey != true) {
					BRLog.log(1, TAG, "PlayerLog : 총 재생시간 세팅");
					
					// Duration is set once per reset, because resetLayout puts the max back to 0.
					if (progressLP != null && progressLP.getMaxDur() <= 0) {
						int dur = _mPlayer.getDuration();
						progressLP.setMaxDur(dur);
						playDurTime.setText(Util.getTimeString(dur));
					} else if (progress != null && progress.getMax() <= 0) {
						int dur = _mPlayer.getDuration();
						progress.setMax(dur);
						playDurTime.setText(Util.getTimeString(dur));
					}
					MusicPlayerHelper.setCompletePlayState(false);
					// Only a button press starts playback here; other play types leave the player
					// prepared.
					if (msg.arg1 == MusicPlayerView.IS_BUTTON_EVENT) {
						BRLog.log(1, TAG, "PlayerLog : startPlayer() 호출");
						startPlayer(); // 버튼 눌렀을때만 실행, 자동 실행 아님 주의!!
						
					}
				} else if (_mPlayer != null && _isPressHomeKey == true) {
					// Home was pressed while preparing, so the prepared player is reset instead of
					// started.
					_mPlayer.reset();
					_isPressHomeKey = false;
				} else {
					_isPressHomeKey = false;
				}
				
				break;

			// Each error code does a full reset, shows its message and hides loading.
			case MusicPlayerView.STREAMING_SERVER_ERROR:
				setScreenOn(false);
				resetLayout();
				showErrMessage("플레이어 재생에 실패하였습니다");
				_loadingView.hideLoading();
				break;

			case MusicPlayerView.STREAMING_PARAM_NULL:
				setScreenOn(false);
				resetLayout();
				showErrMessage("선택하신 서비스는 이용이 불가합니다");
				_loadingView.hideLoading();
				break;

			case MusicPlayerView.STREAMING_NULL_OBJECT:
				setScreenOn(false);
				resetLayout();
				showErrMessage("플레이어 재생에 실패하였습니다");
				_loadingView.hideLoading();
				break;

			case STREAMING_URL_ERROR:
				setScreenOn(false);
				// Only resetLayout2 runs, so the time labels and bar keep their values.
				resetLayout2();
				LoadingRequestInfo result = (LoadingRequestInfo) msg.obj;
				// The result code picks the reaction, and codes 1, 10 and a 4 whose code starts
				// with "DA-9" cast _context to AdapterPage. Other codes only hide loading.
				if (result.getResult() == 1) {
					((AdapterPage) _context).showNetWorkErrorDialog();
				} else if (result.getResult() == 4) {
					if (result.getCode().length() > 0
							&& result.getCode().startsWith("DA-9")) {
						((AdapterPage) _context).showCloseApp(result.getCode(),
								result.getMessage());
					} else {
						Util.showToast(_context, result.getMessage(),
								result.getCode());
					}
				} else if (result.getResult() == 3) {
					Util.showToast(_context, result.getMessage(),
							result.getCode());
				} else if (result.getResult() == 10) {
					((AdapterPage) _context).mWlanfinish();
				}
				_loadingView.hideLoading();
				break;
			}// switch
		}// handleMessage
	};

	/**
	 * URL에 파라미터가 설정이 되지 않으면 파라미터가 NULL 체크
	 */
	public boolean isStreamParamNull() {
		// Checks stop at the first null; isNull always equals isFail.
		boolean isNull = false, isFail = false;

		if (_productType == null)
			isFail = true;
		else if (_productSubType == null)
			isFail = true;
		else if (_streamingType == null)
			isFail = true;
		else if (_productInfoList == null)
			isFail = true;

		if (isFail) {
			isNull = true;
			BRLog.log(1, TAG, "PlayerLog : 스트리밍 파라미터를 설정하지 않음");
		}
		return isNull;
	}

	/**
	 * 플레이어 일시 정지
	 */
	public void pausePlayer() {
		// Needs _mPlayer to be non-null. It pauses only when no task runs and the player is
		// playing, and it does so through PPTask rather than directly.
		BRLog.log(1, TAG, "PlayerLog : 플레이어 일시 정지");
		if (!isTaskRunning) {
			if (_mPlayer.isPlaying()) {
				isTaskRunning = true; 
				mPPTask = new PPTask();
				mPPTask.execute(false);
			}
		}
	}

	/**
	 * Unlike pausePlayer, this does not check whether the player is already playing.
	 */
	public void startPlayer() {
		BRLog.log(1, TAG, "PlayerLog : 플레이어 시작");
		if (!isTaskRunning) {
			isTaskRunning = true;
			mPPTask = new PPTask();
			mPPTask.execute(true);
		}
	}

	// 재생/일시정지를 비동기로 처리하는 Task
	PPTask mPPTask;

	/**
	 * Runs start or pause off the UI thread. onPostExecute then reads the helper state to choose
	 * the icon and whether the progress thread runs.
	 */
	class PPTask extends AsyncTask<Boolean, Boolean, Boolean> {

		@Override
		protected Boolean doInBackground(Boolean... params) {
			// True starts and false pauses. The null checks cover _mPlayer, a static that
			// resetLayout can clear on any instance.
			if (params[0]) {
				if (_mPlayer != null)
					_mPlayer.start();
			} else {
				if (_mPlayer != null)
					_mPlayer.pause();
			}
			return params[0];
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// In pause or prepare, the polling loop stops at its next check and one last redraw
			// runs; the button shows play.
			if (MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_PAUSE
					|| MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_PREPARE) {
				isProgRunning = false;
				_progressHandler.sendEmptyMessage(0);
				if (_layoutType == LAYOUT_QUICK_PLAYER)
					playBtn.setBackgroundResource(R.drawable.quickpopup_play_btn_xml);
				else
					playBtn.setBackgroundResource(R.drawable.player_play_btn_xml);
			} else if (_mPlayer != null && _mPlayer.isPlaying() 
					&& MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START) {
				// A thread never started is started; otherwise the one waiting on progOb is woken.
				isProgRunning = true;
				if(progressThread.getState() == Thread.State.NEW){
					progressThread.start();
				} else {
					synchronized (progOb) {
						progOb.notify();	
					}
				}
				_progressHandler.sendEmptyMessage(0);

				// While the loading overlay is in player mode, the pause icon waits until polling
				// sees the position pass _startPosition.
				if (LoadingView.getCurrentLoadingMode() != LoadingView.PLAYER_MODE) {
					if (_layoutType == LAYOUT_QUICK_PLAYER)
						playBtn.setBackgroundResource(R.drawable.quickpopup_pause_btn_xml);
					else
						playBtn.setBackgroundResource(R.drawable.player_pause_btn_xml);
				}// if
			}// if
			// Cleared last, so a new start or pause can run only after this UI update.
			isTaskRunning = false;
		}
	}

	/**
	 * 재생 위치 및 총 재생 시간 UI 갱신 핸들러
	 */
	Handler _progressHandler = new Handler() {
		// Completion is handled first, then the position redraw, and only while playing and in
		// STATE_START.
		public void handleMessage(Message msg) {
			BRLog.log(1, TAG, "PlayerLog : 프로그래스바 핸들러 호출 ");
			// 플레이어 끝에 도달할 경우 플레이어 버튼 변경 처리
			if (_mPlayer != null && MusicPlayerHelper.isCompletePlay()) {
				// Clearing the completion flag makes this reset run once per completion.
				BRLog.log(1, TAG, "PlayerLog : 플레이어 완료 / 화면 리셋 ");
				resetLayout(); // 플레이어 종료 처리
				_loadingView.hideLoading();

				MusicPlayerHelper.setCompletePlayState(false); // 완료 상태 초기화
			}

			if (_mPlayer != null && _mPlayer.isPlaying()
					&& MusicPlayerHelper.isCompletePlay() == false
					&& MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START) {
				int pos = _mPlayer.getCurrentPosition();
				BRLog.log(1, TAG, "PlayerLog : 재생 위치(1) -> " + pos);
				if (progressLP != null && progressLP.getMaxDur() <= 0) {
					int dur = _mPlayer.getDuration();
					progressLP.setMaxDur(dur);
					playDurTime.setText(Util.getTimeString(dur));
				} else if (progress != null && progress.getMax() <= 0) {
					int dur = _mPlayer.getDuration();

					progress.setMax(dur);
					playDurTime.setText(Util.getTimeString(dur));
					BRLog.log(1, TAG, "PlayerLog : 총 재생 시간  -> "
							+ dur);
				}
				// A position of 0 is skipped, so the labels keep their values until playback
				// moves.
				if (pos > 0) {
					if (pos > _startPosition
							&& LoadingView.getCurrentLoadingMode() == LoadingView.PLAYER_MODE) {
						pausePlayerButton();
						_loadingView.hideLoading();
					}
					_startPosition = pos;

					if (progress != null) {
						// The bar bound by initLayout gets the position; the label shows it
						// through Util.getTimeString.
						progress.setProgress(pos);
					} else if (progressLP != null) {
						progressLP.setProgress(pos);
					}
					playCurTime.setText(Util.getTimeString(pos));
				}

			}

		}// handleMessage
	};

	public void changePlayButton() {
		// Shows the play icon that matches the layout type.
		if (_layoutType == LAYOUT_QUICK_PLAYER)
			playBtn.setBackgroundResource(R.drawable.quickpopup_play_btn_xml);
		else
			playBtn.setBackgroundResource(R.drawable.player_play_btn_xml);
	}

	private void pausePlayerButton() {
		// Shows the pause icon, meaning playback is under way.
		if (_layoutType == LAYOUT_QUICK_PLAYER)
			playBtn.setBackgroundResource(R.drawable.quickpopup_pause_btn_xml);
		else
			playBtn.setBackgroundResource(R.drawable.player_pause_btn_xml);
	}

	/**
	 * Copied from playMusic in the RESET branch and read in onPrepared.
	 */
	int _playType;

	/**
	 * 재생 및 일시정지 처리 메소드
	 * 
	 * @param playType - IS_BUTTON_EVENT 이면 준비 완료 후 바로 재생
	 * @param startPosition - 사용하지 않음
	 */
	public void playMusic(int playType, int startPosition) {

		// The helper instance is fetched and the listeners attached only from STATE_RESET or
		// STATE_RELEASE; in other states with no player, a toast shows and nothing plays.
		if (_mPlayer == null || (_mPlayer != null && _mPlayer.isPlayerObject() != true)) {
			if (MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_RESET || 
					MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_RELEASE) {

				BRLog.log(1, TAG, "PlayerLog : 플레이어 생성 및 리스너 등록 ");
				// 플레이어 생성
				_mPlayer = MusicPlayerHelper.getInstance(_context);
				_mPlayer.setOnErrorListener(_onError);
				_mPlayer.setOnPreparedListener(_onPrepare);
				_mPlayer.setAudioFocusListener(_onAudioFocusListener);
				_mPlayer.setOnBufferingUpdateListener(_onBuffer);
			} else {
				Util.showToast(_context, "아직 플레이어가 준비 되지 않았습니다", "");
				return;
			}
		}
		// Playback is refused unless the call state is idle, then when a streaming parameter is
		// missing.
		if (_telManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
			Util.showToast(_context, "통화중에는 미리듣기 서비스가 제공되지 않습니다", "");
			return;
		} else if (isStreamParamNull()) {
			Util.showToast(_context, "선택하신 서비스는 이용이 불가합니다", "");
			return;
		}

		BRLog.log(1, TAG, "PlayerLog : 현재 플레이어 상태 "
				+ MusicPlayerHelper.getCurrentState());

		// A running player is paused and the screen may sleep.
		if (MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START) {
			setScreenOn(false);

			pausePlayer();
		} else if (MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_RESET) {
			BRLog.log(1, TAG, "PlayerLog : 플레이어 상태 PREPARE 변경");
			// PREPARE is set before the worker thread starts, so a second click meanwhile goes to
			// the start branch instead of fetching again.
			MusicPlayerHelper.setPlayerState(MusicPlayerHelper.STATE_PREPARE);

			_loadingView.showLoading(LoadingView.PLAYER_MODE);
			setScreenOn(true);
			_playType = playType;
			// 스트리밍을 위한 RTSP Url 얻기 Thread 시작
			new Thread(new Runnable() {
				public void run() {
					// The URL is fetched once per reset, since resetLayout and resetLayout2 clear
					// it.
					if (_rtspUrl == null) { // 만약 URL 없다면(재생할 때만) 한 번만
						LoadingRequestInfo result = getRtspUrl();
						// getRtspUrl signals success with code 2 and puts the URL in the message;
						// any other code goes to handler as a URL error.
						if (result.getResult() != 2) {
							Message msg = new Message();
							msg.what = MusicPlayerView.STREAMING_URL_ERROR;
							msg.obj = result;
							handler.sendMessage(msg);
							BRLog.log(1, TAG,
									"PlayerLog : RTSP URL 얻기 실패 ");
							return;
						} else {
							_rtspUrl = result.getMessage();
							BRLog.log(1, TAG,
									"PlayerLog : 1. GET RTSP URL " + _rtspUrl);

							// The state is read again after the network call because the player
							// may have been released meanwhile. The toast is posted to the UI
							// thread.
							if (MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_RELEASE) {
								BRLog.log(1, TAG, "PlayerLog : 플레이어 잘못된 상태 버퍼링 시도");
								_loadingView.post(new Runnable() {
									public void run() {
										Util.showToast(_context,
												"아직 플레이어가 준비 되지 않았습니다", "");
										if (LoadingView.getCurrentLoadingMode() == LoadingView.PLAYER_MODE) {
											_loadingView.hideLoading();
										}
									}
								});
								return;
							}
						}
					}
					if (_rtspUrl != null) {
						// 생성한 플레이어에 미디어 설정
						if (_mPlayer != null) {
							// A false result from loadMedia is reported as a server error; on
							// success, _onPrepare continues the flow.
							if (!_mPlayer.loadMedia(_rtspUrl, null,
									AudioManager.STREAM_MUSIC))
								handler.sendEmptyMessage(STREAMING_SERVER_ERROR);
						} else {
							Message msg = new Message();
							msg.what = MusicPlayerView.STREAMING_NULL_OBJECT;
							handler.sendMessage(msg);
							BRLog.log(1, TAG,
									"PlayerLog : _mPlayer Null");
						}
					} else {
						BRLog.log(1, TAG, "PlayerLog : RTSP URL NULL"
								+ _rtspUrl);
						handler.sendEmptyMessage(STREAMING_PARAM_NULL);
					}
				}
			}).start();
		} else if (MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_PAUSE
				|| MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_PREPARE) {
			// PREPARE also lands here, so a click during preparation asks PPTask to start when the
			// player is not yet playing.
			BRLog.log(1, TAG, "PlayerLog : 플레이어 Start ");
			setScreenOn(true);

			// 별도의 Thread에서 시작하기 위해 PlayerTask 생성
			if (!isTaskRunning) {
				if (!_mPlayer.isPlaying()) {
					isTaskRunning = true;
					mPPTask = new PPTask();
					mPPTask.execute(true);
				}
			}
		} else {
			// Any other state counts as failure: the shared player is released and the layout
			// reset.
			Util.showToast(_context, "미디어 플레이어 실패", "");
			releasePlayer();
			resetLayout();
		}
	}

	/**
	 * Written by the fetch thread and cleared by the reset methods.
	 */
	String _rtspUrl;

	/*
	 * 미리 듣기를 위한 스트리밍 URL 가져 오기.
	 */
	public LoadingRequestInfo getRtspUrl() {
		// Blocking request, called from the fetch thread. Returns null when a parameter is
		// missing. On code 2 the URL becomes the message with an empty code; otherwise code,
		// message and error code are copied from the result, cast to ResultErrorInfo.
		LoadingRequestInfo url = null;
		if (!isStreamParamNull()) {
			IResultInfo result = ClientHelper.getInstance(_context)
					.requestStreamingInfo(_productType, _productSubType,
							_streamingType, _productInfoList);
			if (result.getResult() == 2) {
				url = new LoadingRequestInfo(
						(byte) 2,
						((ResultStreamingInfo) result).getRtspUrl(), "");
			} else { // fail error show
				url = new LoadingRequestInfo(
						((ResultErrorInfo) result).getResult(),
						((ResultErrorInfo) result).getErrorMessage(),
						((ResultErrorInfo) result).getErrorCode());
			}
		}
		return url;
	}

	/**
	 * Must run before playMusic; no value is checked here.
	 */
	public void setStreamingParams(String productType, String productSubType,
			String streamingType, ArrayList<ProductInfo> productInfoList) {
		this._productType = productType;
		this._productSubType = productSubType;
		this._streamingType = streamingType;
		this._productInfoList = productInfoList;
	}

	/**
	 * 에러 메시지 출력
	 * 
	 * @param message - 에러 메시지 내용
	 */
	void showErrMessage(String message) {
		BRLog.log(1, TAG, message);
		Util.showToast(_context, message, "");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch on this view, so none reach the views behind it.
		super.onTouchEvent(event);

		return true;
	}

	/**
	 * Media Player Release
	 */
	public void releasePlayer() {
		// release 를 별도 Thread에서 처리
		new Thread(new Runnable() {
			public void run() {
				// Runs release on its own thread, on the helper instance rather than _mPlayer;
				// _mPlayer is not cleared here.
				MusicPlayerHelper.getInstance(_context).release();
			}
		}).start();
	}
	
	public void setScreenOn(boolean onScreen) {
		// _context must be an Activity; the flag keeps the screen on while loading or playing.
		if (onScreen)
			((Activity) _context).getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			((Activity) _context).getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * Set only by onDestroyProgThread; once true, the polling loop ends at its next check.
	 */
	boolean isExitProg = false;
	boolean isProgRunning = false;
	/**
	 * Monitor that progressThread waits on while idle, notified by PPTask and onDestroyProgThread.
	 */
	Object progOb = new Object();
	Thread progressThread = new Thread() {

		@Override
		public void run() {
			while (!isExitProg) {
				// While not running, the thread blocks here instead of polling.
				if(!isProgRunning){
					synchronized(progOb){
						try {
							progOb.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				try {
					// Polls about five times a second.
					Thread.sleep(200);
				} catch (Exception e) {
				}

				if(_mPlayer != null && _mPlayer.isPlaying() 
					&& MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START
					&& !MusicPlayerHelper.isCompletePlay()){
					int pos = _mPlayer.getCurrentPosition();
					BRLog.log(1, TAG, "PlayerLog : 재생 위치(2) -> " + pos);
					if(pos > 0){
						if(pos > _startPosition && LoadingView.getCurrentLoadingMode() == LoadingView.PLAYER_MODE){
							// This runs on a worker thread, so widget changes are posted through
							// _loadingView.
							_loadingView.post(new Runnable(){
								public void run() {
									pausePlayerButton();
									_loadingView.hideLoading();
								}
							});
						}
						_startPosition = pos;
						if(progress != null){
							// Redraws only when the whole second changes: a position of 5200
							// against a bar at 4800 gives 5 against 4 and posts, while 5400
							// against 5200 does not.
							if(pos/1000 != progress.getProgress()/1000){	// 1초 간격으로 UI 업데이트
								_progressHandler.sendEmptyMessage(0);
							}
						}else if(progressLP!= null){
							if(pos/1000 != progressLP.drawTime/1000){	// 1초 간격으로 UI 업데이트
								_progressHandler.sendEmptyMessage(0);
							}
						}
					}
				}else if(_mPlayer != null && MusicPlayerHelper.isCompletePlay()) {
					BRLog.log(1, TAG, "PlayerLog : 플레이어 완료 / 화면 리셋");
					// One message lets _progressHandler reset the layout, then the loop goes back
					// to waiting.
					_progressHandler.sendEmptyMessage(0);
					isProgRunning = false;
				} else if(_mPlayer == null){
					// With no player, the loop waits until PPTask wakes it again.
					isProgRunning = false;
				}
			}
		}
	};

	public void onDestroyProgThread(){
		// Sets the exit flag and wakes a waiting thread so run returns on its next loop check.
		isExitProg = true;
		isProgRunning = false;
		try{
			synchronized (progOb) {
				progOb.notify();	
			}
			
		}catch(Exception e){}
	}
}
