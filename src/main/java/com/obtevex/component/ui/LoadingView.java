/*
 * Full-screen loading overlay that runs a listener's request off the UI thread and hands the
 * result back on the UI thread. Each showLoading... method sets the overlay's visibility, then
 * starts a ShowLoadingTask tagged "list", "MP3", "data" or "player". doInBackground calls the
 * matching LoadingListener request method, and onPostExecute passes its LoadingRequestInfo to the
 * matching UpdateUI method. The static display mode is shared by every instance and falls back to
 * NORMAL_MODE whenever any instance is hidden.
 */
package com.obtevex.component.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obtevex.component.listener.LoadingListener;
import com.obtevex.config.LoadingRequestInfo;

public class LoadingView extends LinearLayout {

	public static int NORMAL_MODE = 0;
	public static int PLAYER_MODE = 1;
	
	/**
	 * Static, so showLoading(mode) on one instance is what getCurrentLoadingMode reports for all
	 * of them.
	 */
	private static int _currentMode = NORMAL_MODE;
	
	LoadingListener _loadingListener;
	
	public LoadingView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor adds the spinner; a view built with the one-argument constructor stays
	 * empty.
	 */
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ProgressBar loadingBar = new ProgressBar(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		loadingBar.setLayoutParams(params);
		addView(loadingBar);
	}

	/**
	 * Returning true consumes every touch, so views underneath get no input while the overlay is
	 * shown.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		return true;
	}
	
	/**
	 * 로딩화면 보기
	 */
	public void showLoading(){
		this.setVisibility(VISIBLE);
	}
	public void showLoading(int mode){
		_currentMode = mode;
		this.setVisibility(VISIBLE);
	}

	/**
	 * 로딩화면 가리기
	 */
	public void hideLoading(){
		this.setVisibility(GONE);
	}
	
	public static int getCurrentLoadingMode() {
		return _currentMode;
	}

	@Override
	public void setVisibility(int visibility) {
		// INVISIBLE also resets the mode, so showLoadingFirstRequest and
		// showLoadingClearMP3Request always leave NORMAL_MODE in effect.
		if ( visibility == View.GONE || visibility == View.INVISIBLE)
			_currentMode = NORMAL_MODE;
		super.setVisibility(visibility);
	}

	public void showLoadingForListRequest(String param) {
		this.setVisibility(VISIBLE);
		
		ShowLoadingTask test = new ShowLoadingTask();
		test.execute("list", param);
	}
	public void showLoadingFirstRequest(String param) {
		this.setVisibility(INVISIBLE);
		
		ShowLoadingTask test = new ShowLoadingTask();
		test.execute("list", param);
	}
	public void showLoadingClearMP3Request(String param) {
		this.setVisibility(INVISIBLE);
		
		ShowLoadingTask test = new ShowLoadingTask();
		test.execute("MP3", param);
	}

	public void showLoadingForDataRequest(String param) {
		this.setVisibility(VISIBLE);
		
		ShowLoadingTask test = new ShowLoadingTask();
		test.execute("data", param);
	}
	
	public void showLoadingForPlayer(int position){
		this.setVisibility(VISIBLE);
		
		ShowLoadingTask test = new ShowLoadingTask();
		// The position travels as a string because the task takes only String parameters;
		// doInBackground parses it back with Integer.parseInt.
		test.execute("player", position+"");
	}
		
	public void setListener(LoadingListener loadingListener) {
		this._loadingListener = loadingListener;
	}
	
	class ShowLoadingTask extends AsyncTask<String, Object, Object>{

		/**
		 * Stores the request kind from doInBackground so that onPostExecute can pick the matching
		 * UpdateUI callback.
		 */
		String temp ="";
		
		@Override
		protected Object doInBackground(String... params) {
			temp = params[0];

			if("list".equals(temp)){
				if(_loadingListener != null){
					return _loadingListener.loadingListRequest(params[1]);
				}

			}
			else if("player".equals(temp)) {
				if(_loadingListener != null){
					return _loadingListener.loadingPlayer(Integer.parseInt(params[1]));
				}
				
			}
			else if("data".equals(temp)) {
				if(_loadingListener != null){
					return _loadingListener.loadingDataRequest(params[1]);
				}
			}
			else if("MP3".equals(temp)) {
				if(_loadingListener != null){
					return _loadingListener.loadingClearMP3Request(params[1]);
				}
			}
			
			// Returned when no listener is set or the kind is unknown; in either case
			// onPostExecute calls nothing, so this value is never cast.
			return "";
		}

		@Override
		protected void onPostExecute(Object resultObject) {
			super.onPostExecute(resultObject);
			if("list".equals(temp)){
				if(_loadingListener != null){
					_loadingListener.loadingListUpdateUI((LoadingRequestInfo)resultObject);
				}
			}
			else if("player".equals(temp)) {
				if(_loadingListener != null){
					_loadingListener.loadingPlayerUpdateUI((LoadingRequestInfo)resultObject);
				}
				
			}
			else if("data".equals(temp)) {
				if(_loadingListener != null){
					_loadingListener.loadingDataUpdateUI((LoadingRequestInfo)resultObject);
				}
			}
			else if("MP3".equals(temp)) {
				if(_loadingListener != null){
					_loadingListener.loadingClearMP3UpdateUI((LoadingRequestInfo)resultObject);
				}
			}
		}
		
	}
}
