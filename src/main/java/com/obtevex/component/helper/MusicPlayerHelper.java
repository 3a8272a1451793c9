package com.obtevex.component.helper;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.obtevex.config.BRLog;

import java.io.FileInputStream;

/**
 * Singleton wrapper around one shared MediaPlayer; the player, its state and the completion flag
 * are static, so every holder of the instance sees the same playback.
 */
public class MusicPlayerHelper {

	AudioManager								mAudioManager;
	
	private static MediaPlayer					_player;
	private static int							_currentState;
	private static boolean						_isCompletePlay	= false;
	private Context 							_context;
	
	private static MusicPlayerHelper 			_instance;
	private AudioManager.OnAudioFocusChangeListener	_audioFocusListener;
	
	public static int STATE_PLAYER_FAIL      = -1;
	public static int STATE_RESET			= 0;
	public static int STATE_PREPARE			= 1;
	public static int STATE_START			= 2;
	public static int STATE_PAUSE			= 3;
	public static int STATE_STOP				= 4;
	public static int STATE_RELEASE			= 5;
	public static int STATE_PLAYBACK_COMPLETED= 6;
	
	protected String                            TAG = "MusicPlayerHelper";
	
	/**
	 * Default completion handler installed by the constructor; replacing it through
	 * setOnCompletionListener means isCompletePlay is no longer set and the player is not reset on
	 * completion.
	 */
	MediaPlayer.OnCompletionListener _onComplete = new MediaPlayer.OnCompletionListener()
	{
		public void onCompletion(MediaPlayer arg0) {
			
			BRLog.log(1, TAG, "플레이어의 재생이 완료되었습니다");
			_isCompletePlay = true;
			// Resetting here returns the player to STATE_RESET, so a finished track needs
			// loadMedia again before start can succeed.
			reset();
		}
	};
	
	public void setOnErrorListener(final MediaPlayer.OnErrorListener onError)
	{
		// The listener setters dereference _player directly, so calling them after release()
		// throws a NullPointerException.
		_player.setOnErrorListener(onError);
	}
	
	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener onPrepare)
	{
		_player.setOnPreparedListener(onPrepare);
	}
	
	public void setOnBufferingUpdateListener(final MediaPlayer.OnBufferingUpdateListener onBuffer)
	{
		_player.setOnBufferingUpdateListener(onBuffer);
	}
	
	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener onComplete)
	{
		_player.setOnCompletionListener(onComplete);
	}
	
	public boolean isPlayerObject()
	{
		return (_player != null) ? true : false;
	}
	
	public void setAudioFocusListener(final AudioManager.OnAudioFocusChangeListener audioFocusListener)
	{
		_audioFocusListener = audioFocusListener;
	}
	
	/**
	 * Private so instances come only from getInstance; the new player begins in STATE_RESET with
	 * the completion handler attached.
	 */
	private MusicPlayerHelper(Context context)
	{
		_context 	= context;
		_player 	= new MediaPlayer();
		_currentState = STATE_RESET;
		_player.setOnCompletionListener(_onComplete);
	}
	
	/**
	 * 플레이어의 싱글톤 객체를 리턴한다<br>
	 * 
	 * @param Context
	 * @return MusicPlayerHelper
	 */
	public static MusicPlayerHelper getInstance(Context context)
	{
		// Only the first caller's Context is kept; later calls with another Context still get the
		// old instance until release() clears it.
		if(_instance == null)
		{
			_instance = new MusicPlayerHelper(context);
		}
		
		return _instance;
	}
	
	/**
	 * getActivity()로 생성된 Context를 Return한다.
	 * @return Context
	 */
	public Context getActivityContext()
	{
		return _context;
	}
	
	/**
	 * 현재의 재생 상태를 Return 합니다.
	 * @return int
	 */
	public static int getCurrentState()
	{
		return _currentState;
	}
	
	/**
	 * 플레이어가 완전히 재생되었는지의 여부를 설정한다.
	 * @param completePlayState
	 */
	public static void setCompletePlayState(boolean completePlayState)
	{
		_isCompletePlay = completePlayState;
	}
	
	/**
	 * 완전하게 재생이 되었다면 True를 그렇지 않다면 false를 Return 한다.
	 * @return
	 */
	public static boolean isCompletePlay()
	{
		return _isCompletePlay;
	}
	
	/**
	 * Name       : loadMedia()<br>
	 * Comment    :플레이어를 준비하며 DataSource 및 각종 인자를 설정한다 <br>
	 * 벨소리 스트림 타입이면 URI로 설정하고, 실패하면 파일 경로로 다시 설정한다.<br>
	 * <p>
	 * 
	 * @param audioURI  파라미터 URI 뮤직 콘텐츠 경로
	 * @param audioFilePath 파라미터 URI 설정 실패 시 사용할 뮤직 콘텐츠 파일 경로
	 * @param contentType 파라미터 오디오 스트림 타입
	 * @return boolean
	 */
	public boolean loadMedia(String audioURI, String audioFilePath, int contentType) 
	{
		// Any failure while setting the data source returns false before prepare() is attempted.
		boolean result = false;
		try
		{
			BRLog.log(1, TAG, "setDataSource() 메소드가 불렸습니다 ");
			// Ringtone streams first try the URI through the Context, and on any exception fall
			// back to opening audioFilePath as a file descriptor.
			if(contentType== AudioManager.STREAM_RING)
			{
				try{
		         		_player.setDataSource(_context, Uri.parse(audioURI));
				}catch(Exception e){
					BRLog.log(1, TAG, "URI ("+audioURI+") "+e.getMessage());
					// If audioFilePath is null or unreadable this throws, and the outer catch
					// turns it into a false result.
					FileInputStream fis = new FileInputStream(audioFilePath);
					_player.setDataSource(fis.getFD());
				}
				
			}
			else
			{
				// Other stream types take audioURI as a plain path or URL string, with no file
				// fallback.
				_player.setDataSource(audioURI);
			}

			// The stream type is set after the data source and before prepareAsync, while the
			// player is still in the initialized state.
			_player.setAudioStreamType(contentType);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			BRLog.log(1, TAG, "플레이어 재생 준비 실패" + e.getMessage());
			return result;
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			BRLog.log(1, TAG, "플레이어 재생 준비 실패" + e.getMessage());
			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			BRLog.log(1, TAG, "플레이어 재생 준비 실패" + e.getMessage());
			return result;
		}
		
		BRLog.log(1, TAG, "prepare를 호출하기 전입니다");
		// True here means only that async preparation began; playback is not ready until the
		// player's prepared callback fires.
		if (!prepare())
		{
			BRLog.log(1, TAG, "플레이어 재생 준비 실패" + "prepare() 호출 실패");
		}
		else
		{
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 플래이어의 상태를 설정한다.
	 * @param playerState int player state 설정값
	 */
	public static void setPlayerState(int playerState)
	{
		_currentState = playerState;
	}
	
	/**
	 * Returns false when there is no player, and marks STATE_PLAYER_FAIL if the player rejects
	 * reset.
	 */
	public boolean reset() {

		boolean result = true;
		
		if (_player != null)
		{
			try
			{
				_player.reset();
				_currentState = STATE_RESET;
			}
			catch (Exception e)
			{
				BRLog.log(1, TAG, "reset() 예외 " + e.getMessage());
				result = false;
				_currentState = STATE_PLAYER_FAIL;
			}
		}
		else
		{
			result = false;
		}

		return result;
	}
	/**
	 * Prepare the player for playback, asynchronously. After setting the
     * source and the display surface, you need to call prepare() or
     * prepareAsync(). For streams, you should call prepareAsync(), which
     * returns immediately, rather than blocking until enough data has been
     * buffered.
	 */
	public boolean prepare() {

		boolean result = true;
		
		try
		{
			BRLog.log(1, TAG, "prepare() 메소드가 불렸습니다");
			// Returns at once; a caller wanting to start must wait for the listener given to
			// setOnPreparedListener.
			_player.prepareAsync();
			// STATE_PREPARE records that preparation was requested, not that it finished.
			_currentState = STATE_PREPARE;
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			BRLog.log(1, TAG, "플레이어 재생 준비 실패(IllegalStateException)prepare() " + e.getMessage());
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			BRLog.log(1, TAG, "플레이어 재생 준비 실패(Exception)prepare() " + e.getMessage());
			return false;
		}
		BRLog.log(1, TAG, "prepare() 메소드의 호출이 끝났습니다");
		return result;
	}
	
	/**
	 * 음악과 비디오를 시작 또는 재시작 합니다, 만일 playback이 temporarily pause되어 있었다면 해당 위치에서 다시 재생됩니다.
	 * 만일 MediaPlayer가 pause, stop가 호출되어 준비가 되지 않거나 생성되지 않았다면 playback은 시작되지 않습니다.
	 * @return boolean true 성공, false 실패
	 */
	public boolean start() {

		boolean result = true;
		
		if (_player != null)
		{
			try
			{
				// Broadcasts a pause to the music service and takes audio focus before each start,
				// so other players stop first.
				pauseAudioPlayback();
				
				BRLog.log(1, TAG, "버퍼링 하기 전, start()호출 전");
				_player.start();
				BRLog.log(1, TAG, "버퍼링 끝난 후?, start()호출 후");
				// State is updated only when start() does not throw; on failure the previous state
				// stays.
				_currentState = STATE_START;
			}
			catch (Exception e)
			{
				BRLog.log(1, TAG, "start() 예외 " + e.getMessage());
				result = false;
			}
		}
		else
		{
			result = false;
		}

		return result;
	}
	
	/**
	 * 플레이어 재생 일시 정지<br>
	 * @return boolean
	 */
	public boolean pause() {

		boolean result = true;
		
		if (_player != null)
		{
			try
			{
				_player.pause();
				_currentState = STATE_PAUSE;
			}
			catch (Exception e)
			{
				BRLog.log(1, TAG, "pause() 예외 " + e.getMessage());
				result = false;
			}
		}
		else
		{
			result = false;
		}

		return result;
	}
	
	
	/**
	 * Stops playback after playback has been stopped or paused.
	 * @return boolean
	 */
	public boolean stop() {
		// Any exception from stop, such as calling it in an invalid state, is dropped and reported
		// only as false.
		boolean result = false;
		
		if (_player != null)
		{
			try{
				_player.stop();
				_currentState = STATE_STOP;
				result = true;
			}
			catch (Exception e)
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}

		return result;
	}
	/**
	 * Releases resources associated with this MediaPlayer object. It is
     * considered good practice to call this method when you're done using the
     * MediaPlayer. In particular, whenever an Activity of an application is
     * paused (its onPause() method is called), or stopped (its onStop() method
     * is called), this method should be invoked to release the MediaPlayer
     * object, unless the application has a special need to keep the object
     * around. In addition to unnecessary resources (such as memory and
     * instances of codecs) being held, failure to call this method immediately
     * if a MediaPlayer object is no longer needed may also lead to continuous
     * battery consumption for mobile devices, and playback failure for other
     * applications if no multiple instances of the same codec are supported on
     * a device. Even if multiple instances of the same codec are supported,
     * some performance degradation may be expected when unnecessary multiple
     * instances are used at the same time.
	 */
	
	public boolean release() {
		boolean result = true;
		
		// A second release or a release with no player returns false and changes nothing.
		if (_player == null || _currentState == STATE_RELEASE) {
			result = false;
		}else{
			if(mAudioManager != null && _audioFocusListener != null)
			{
				// Focus is abandoned only if start() ran at least once, since mAudioManager is
				// assigned only in pauseAudioPlayback.
				mAudioManager.abandonAudioFocus(_audioFocusListener);
			}
			BRLog.log(1, TAG, "오디오 포커스 해제");
			
			BRLog.log(1, TAG, "미디어 플레이어 객체를 소멸합니다");
			if(_player != null) _player.release();
			_player = null;
			_currentState = STATE_RELEASE;
			// Clearing the singleton makes the next getInstance build a fresh player with the
			// Context passed then.
			_instance = null;
		}
		
		return result;
	}
	/**
	 * Gets the current playback position.
	 * @return int, if player is null, return -1
	 */
	public int getCurrentPosition() {
		// -1 also comes back when the player throws, such as after it errors or is in an invalid
		// state.
		int currentPosition = -1;
		
		try{
			if (_player != null)
			{
				currentPosition = _player.getCurrentPosition();
			}
		}catch(Exception e){}
		
		return currentPosition;
	}
	/**
	 * Gets the duration of the file.
	 * @return int, if player is null, return -1
	 */
	public int getDuration() {

		int duration = -1;
		if (_player != null)
		{
			// Unlike getCurrentPosition, exceptions from the player are not caught here.
			duration = _player.getDuration();
		}
		
		return duration;
	}
	/**
	 * Checks whether the MediaPlayer is playing.
	 * @return boolean
	 */
	public boolean isPlaying() {

		boolean result = false;
		
		try{
			if (_player != null)
			{
				result = _player.isPlaying();
			}
		}catch (Exception e)
		{
			BRLog.log(1, TAG, "isPlaying() 예외 " + e.getMessage());
		}

		return result;
	}
	
	/**
	 * Seeks to specified time position.
	 * @param msec The offset in milliseconds from the start to seek to
	 * @return  boolean
	 */
	public boolean seekTo(int msec) {

		boolean result = true;
		if (_player != null)
		{
			try
			{
				_player.seekTo(msec);
			}
			catch (Exception e)
			{
				BRLog.log(1, TAG, "seekTo() 예외 " + e.getMessage());
				result = false;
			}
		}
		else
		{
			result = false;
		}

		return result;
	}
	
	/**
	 * Sets the player to be looping or non-looping.
	 * @param looping Whether to loop or not
	 * @return boolean 
	 */
	public boolean setLooping(boolean looping) {
		boolean result = false;
		
		if (_player != null)
		{
			_player.setLooping(looping);
			result = true;
		}
		else
		{
			result = false;
		}

		return result;
	}
	
	
	/**
	 * 어플리케이션 호출시 백그라운드에서 재생되고 있는 음악이 있을 경우에도 중지 돨 수 있도록 한다
	 */
	private void pauseAudioPlayback()
	{
		// Pause backgound music playback first
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		_context.sendBroadcast(i);

		// This line will request audio focus,
		// which will force paused playback above
		mAudioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
		// Focus is requested with whatever listener was last set, which may be null if
		// setAudioFocusListener was never called.
		mAudioManager.requestAudioFocus(_audioFocusListener, AudioManager.STREAM_MUSIC, 
				AudioManager.AUDIOFOCUS_GAIN);
	}
	
}
