/*
 * Lets the user switch a notification service on or off with a slide button and keeps that choice
 * in shared preferences. Switching on starts the service at once when the stored cycle holds three
 * positive values. Otherwise the loading view, with this page as its listener, runs
 * loadingDataRequest to fetch the cycle, and setCycle checks and stores it. loadingDataUpdateUI
 * then either starts the service or turns the button back off. Switching off sends the service a
 * start request flagged Cancel.
 */
package com.obtevex.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obtevex.R;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultCycleInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.component.ui.SlideOnOffButton;
import com.obtevex.config.BRLog;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.SharedPreferencesManage;
import com.obtevex.config.Util;

public class NoticeServicePage extends AdapterPage{
	SlideOnOffButton notiSlideButton;
	SlideOnOffButton modeSideButton;
	LoadingView _loadingView;
	Context context ;
	String serveiceKey = "ServeiceState";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TAG = "NoticePage";
		BRLog.log(1, TAG, "onCreate");
		setContentView(R.layout.page_noticeservice);
		setTitleMenu(false);

		context = this;

		boolean notiState = SharedPreferencesManage
				.getServicesCheck(context);

		notiSlideButton = (SlideOnOffButton) findViewById(R.id.slideButton);
		// The slider starts from the stored on/off state, so it shows what was last saved.
		notiSlideButton.setChecked(notiState);

		notiSlideButton.setOnChangedListner(new SlideOnOffButton.OnChangedListner() {
			@Override
			public void onChanged(View v, boolean checkState) {
				if (checkState) {
					int[] temp = SharedPreferencesManage.getServicesCycle(context);
					// All three stored cycle values must be above zero. A single zero or negative
					// value, for example {0, 3, 1}, sends the flow to the server fetch instead.
					if(temp[0] > 0 && temp[1] > 0 && temp[2] > 0){
						Intent i = new Intent(context, NotiService.class);
						context.startService(i);
						
						// The preference and the toast change only when the stored state was off,
						// so re-enabling an already-on state shows nothing.
						if(!SharedPreferencesManage.getServicesCheck(context)){
							SharedPreferencesManage.setServiceStatePut(context, true);
							Util.showToast(context, "\uc54c\ub9bc\uc774 \uc124\uc815\ub418\uc5c8\uc2b5\ub2c8\ub2e4", "");
						}
					}else{
						// no stored cycle yet: fetch it from the server first
						_loadingView.showLoadingForDataRequest(null);
					}
				} else {
					Intent i = new Intent(context, NotiService.class);
					// Stopping uses the same startService call as starting, with the Cancel extra
					// set to true.
					i.putExtra("Cancel", true );
					context.startService(i);
					
					// The stored state is cleared and the toast shown only if the state was on.
					if(SharedPreferencesManage.getServicesCheck(context)){
						SharedPreferencesManage.setServiceStatePut(context,
								false);
						Util.showToast(context, "\uc54c\ub9bc\uc774 \ud574\uc81c\ub418\uc5c8\uc2b5\ub2c8\ub2e4", "");
					}
				}
			}
		});

		
		// The slider listener reads _loadingView only when the slider is toggled, and by then this
		// assignment has run.
		_loadingView = (LoadingView)findViewById(R.id.view_loading_notice);
		// This page receives the loading view's callbacks, loadingDataRequest and then
		// loadingDataUpdateUI.
		_loadingView.setListener(this);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The loading view is resized to the parent page's width field before the super call runs.
		RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) _loadingView
				.getLayoutParams();
		rel.width = width;
		_loadingView.setLayoutParams(rel);
		
		super.onConfigurationChanged(newConfig);
		
	
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public LoadingRequestInfo loadingDataRequest(String param) {
		LoadingRequestInfo info = null; 
		// Result 2 means the cycle request succeeded. Any other result is cast to ResultErrorInfo.
		IResultInfo resultInfo = ClientHelper.getInstance(context).requestCycleInfo("CYCLE");
		if(resultInfo.getResult() == 2){
			ResultCycleInfo cycleInfo = (ResultCycleInfo) resultInfo;
			// The request time, interval and start date arrive as strings, and setCycle parses and
			// stores them.
			boolean isSave = setCycle(cycleInfo.getRequestTime(), cycleInfo.getInterval(), cycleInfo.getStartDate());
			if(isSave){
				info = new LoadingRequestInfo((byte) 2, "", "");
				
			}else{
				// Values that setCycle rejects end as a failed setting.
				info = new LoadingRequestInfo((byte) 3, "", "");
			}
		}else{
			ResultErrorInfo error = (ResultErrorInfo) resultInfo;
			// The error's result, message and code are passed on so that loadingDataUpdateUI can
			// pick a reaction.
			info = new LoadingRequestInfo(error.getResult(), error.getErrorMessage(), error.getErrorCode());
		}
		return info;
	}

	@Override
	public void loadingDataUpdateUI(LoadingRequestInfo result) {
		// The overlay is hidden first, whatever the outcome.
		_loadingView.hideLoading();
		
		if(result.getResult() == 2){
			Intent i = new Intent(context, NotiService.class);
			context.startService(i);
			// On success the stored state is always set to true, unlike the direct switch-on path,
			// which only writes it when it was off.
			SharedPreferencesManage.setServiceStatePut(context,
					true);
			Util.showToast(context, "\uc54c\ub9bc\uc774 \uc124\uc815\ub418\uc5c8\uc2b5\ub2c8\ub2e4", "");
		}
		else {
			// Only result 10, and result 4 with a code starting "DA-9", return early. Result 1
			// shows its dialog and still falls through. Results 3, other 4s and unknown codes also
			// fall through, turning the slider off with a failure toast.
			if(result.getResult() == 1)
				showNetWorkErrorDialog();
			else if(result.getResult() == 4){
				if(result.getCode().length() > 0){
					if(result.getCode().startsWith("DA-9")){
						showCloseApp(result.getCode(), result.getMessage());
						return;
					}
				}
			}
			else if(result.getResult() == 3){
				
			}
			else if(result.getResult() == 10){
				mWlanfinish();
				return;
			}
			
			// The slider is reset because the service was not started.
			notiSlideButton.setChecked(false);
			Util.showToast(context, "\uc124\uc815 \uc2e4\ud328 \ub124\ud2b8\uc6cc\ud06c \uc624\ub958", "");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		boolean bLoading = false;
		
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK :
				// swallow BACK while loading is shown
				bLoading = _loadingView.getVisibility() == View.VISIBLE ? true : false;
				if(!bLoading)
					return super.onKeyDown(keyCode, event);
				else return true;
			default :
				return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean setCycle(String time, String interval, String startDate){
		// _startDate starts at -1, so any parse failure still leaves it negative and rejected.
		int _startDate = -1;
		int _requestTime;
		int _interval;
		
		try{
			_requestTime = Integer.parseInt(time);
			_interval = Integer.parseInt(interval);
			_startDate = Integer.parseInt(startDate);
		}catch(Exception e){
			// A failed parse makes the request time and interval negative, so the check below
			// returns false.
			_requestTime = -1;
			_interval =-1;
		}
		
		// Rejects any negative value and any interval below the start date. For example
		// ("10","3","5") fails because 3 < 5, while ("10","5","3") is stored.
		if(_requestTime < 0 || _interval < 0 || _startDate < 0 || _interval < _startDate){
			return false;
		}else{
			// The same three values are written both as the current cycle and as the default
			// cycle.
			SharedPreferencesManage.setServiceCyclePut(context, _requestTime, _interval, _startDate);
			SharedPreferencesManage.setServiceCycleDefaultPut(context, _requestTime, _interval, _startDate);
			return true;
		}
		
	}
}
