/*
 * Runs from a repeating alarm to post a recommendation or event notification on a configured
 * cycle. onStartCommand either cancels the alarm or, when the service check preference is on,
 * loads the cycle settings and runs CycleTypeRequestTask. The task fetches the popup list and
 * picks the first entry not yet recorded in preferences; for RECO entries it also fetches a music
 * item. onPostExecute posts the notification unless the app has a running task, then addNextNotify
 * schedules the next alarm and the service stops. Both notifications share one ID, so a newer one
 * replaces the older.
 */
package com.obtevex.page;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.obtevex.R;
import com.obtevex.common.info.MusicListInfo;
import com.obtevex.common.info.PopupInfo;
import com.obtevex.common.info.result.IResultInfo;
import com.obtevex.common.info.result.ResultErrorInfo;
import com.obtevex.common.info.result.ResultMusicListInfo;
import com.obtevex.common.info.result.ResultPopupListInfo;
import com.obtevex.common.network.helper.ClientHelper;
import com.obtevex.config.LoadingRequestInfo;
import com.obtevex.config.SharedPreferencesManage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NotiService extends Service 
{
	final static int NAPNOTI = 12345;
	/**
	 * Cycle settings read from preferences: the request time as an HHmmss number, the interval in
	 * days, and the start day, which is compared with the day of the month reduced modulo the
	 * interval.
	 */
	int _requestTime = -1;
	int _interval = -1;
	int _startDate = -1;
	/**
	 * Music item fetched for a RECO entry and passed to ViewDetailPage by notifyMusicMessage.
	 */
	MusicListInfo	_productInfo;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{		
		int result = START_NOT_STICKY;
		super.onStartCommand(intent, flags, startId);

		// The cancel intent matches the alarm set in addNextNotify, with the same service class
		// and request code 0. PendingIntent matching ignores extras and flags, so the scheduled
		// alarm is removed.
		if(intent != null && intent.getBooleanExtra("Cancel", false))
		{
			AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE); 
			Intent serviceintent = new Intent(this,NotiService.class);
			PendingIntent pi = PendingIntent.getService(this, 0, serviceintent, 0);
			mAlarmManager.cancel(pi);
		}
		else
		{
			boolean state = SharedPreferencesManage.getServicesCheck(NotiService.this);
			if(state)
			{
				// temp[0] is the request time, temp[1] the interval and temp[2] the start date.
				// They must be set before the task finishes, since addNextNotify reads them.
				int temp[] = SharedPreferencesManage.getServicesCycle(NotiService.this);
				_requestTime = temp[0];
				_interval = temp[1];
				_startDate = temp[2];
				result = START_STICKY;
				
				CycleTypeRequestTask notiTask = new CycleTypeRequestTask();
				notiTask.execute();
			}
			else
			{
				// With notifications turned off, the pending alarm is cancelled and the service
				// stops without scheduling another.
				AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE); 
				Intent serviceintent = new Intent(this,NotiService.class);
				PendingIntent pi = PendingIntent.getService(this, 0, serviceintent, 0);
				mAlarmManager.cancel(pi);
				result = START_STICKY;
				stopSelf();
				stopSelf();
			}
		}
		
		return result;
	}
	
	class CycleTypeRequestTask extends AsyncTask<String, Object, Object>
	{
		/**
		 * Filled from the chosen popup entry in doInBackground and read in onPostExecute to choose
		 * and build the notification.
		 */
		String seq 	= "";
		String urlDept1 	= "";
		String urlDept2 	= "";
		
		@Override
		protected Object doInBackground(String... params)
		{
			ActivityManager mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);

	        List<ActivityManager.RunningTaskInfo> mRunningTaskInfo	= mActivityManager.getRunningTasks(1000);

	        // skip the notification while the app itself is running
	        for(int i=0;i<mRunningTaskInfo.size();i++)
	        {
	        	ActivityManager.RunningTaskInfo TaskInfo = mRunningTaskInfo.get(i);
	        	if("com.obtevex".equals(TaskInfo.baseActivity.getPackageName()))
	        	{
	        		// Result 3 is not 2, so onPostExecute skips the notification but still
	        		// schedules the next alarm.
	        		return new LoadingRequestInfo((byte) 3,"", "");
	        	}
	        }
			
			
			LoadingRequestInfo		result = null;
			IResultInfo	  resultInfo 			= null;
			ResultErrorInfo  resultErrorInfo	= null;
			resultInfo = ClientHelper.getInstance(NotiService.this).requestPopupInfo("CYCLE");
		
			if(resultInfo.getResult() == 2)
			{
				ResultPopupListInfo resultPopupInfo	= (ResultPopupListInfo)resultInfo;
				ArrayList<PopupInfo>	popupListInfo  		= resultPopupInfo.getPopupListInfoList();
				PopupInfo temp = getNotifyInfo(popupListInfo);
				
				if(temp !=null)
				{
					seq 					= temp.getSeq();
					urlDept1 				= temp.getUrlDept1();
					urlDept2 				= temp.getUrlDept2();
					
					// RECO entries need the music item for the notification. Other entries succeed
					// at once and use urlDept2 as the event code.
					if("RECO".equals(urlDept1))
					{
						resultInfo = ClientHelper.getInstance(NotiService.this).requestCmidMusicInfo("621", urlDept2, "RECO");
						if(resultInfo.getResult() == 2)
						{
							ResultMusicListInfo	resultInfo1 	= (ResultMusicListInfo)resultInfo;
							// Only the first item of the returned music list is kept.
							_productInfo = resultInfo1.getMusicListInfoList().get(0);
							
							result = new LoadingRequestInfo((byte) 2,"", "");
						}
						else
						{
							result = new LoadingRequestInfo((byte) 3,"", "");	
						}
					}
					else
					{
						result = new LoadingRequestInfo((byte) 2,"", "");
					}
				}
				else
				{
					// No unseen entry gives result 3, so only the next alarm is set.
					result = new LoadingRequestInfo((byte) 3,"", "");
				}
			}
			else
			{
				resultErrorInfo= (ResultErrorInfo)resultInfo;
				result= new LoadingRequestInfo(resultErrorInfo.getResult(),resultErrorInfo.getErrorMessage(), resultErrorInfo.getErrorCode());
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(Object result)
		{
			LoadingRequestInfo _result = (LoadingRequestInfo)result;
			if(_result.getResult() == 2)
			{
				boolean notiStart = true;
				List<ActivityManager.RunningTaskInfo> taskList;
				ActivityManager mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);

		        // Checked again because the app may have been opened while the request ran.
		        taskList = mActivityManager.getRunningTasks(20);
		        
		        for(int i=0;i<taskList.size();i++)
		        {
		        	ActivityManager.RunningTaskInfo TaskInfo = taskList.get(i);
		        	if("com.obtevex".equals(TaskInfo.baseActivity.getPackageName()))
		        	{
		        		notiStart = false;
		        	}
		        }
		        
				if(notiStart)
				{
					if("RECO".equals(urlDept1))
					{
						notifyMusicMessage("U+ 뮤직벨링 추천곡 알림", "U+ 뮤직벨링 추천곡 알림", "추천곡을 보려면 터치하세요.", seq);
					}
					else
					{
						notifyEventMessage("U+ 뮤직벨링 추천 이벤트 알림", "U+ 뮤직벨링 추천 이벤트 알림", "이벤트를 보려면 터치하세요.",urlDept2, seq);
					}
				}
				// The next alarm is set on every path, so the cycle continues whether or not a
				// notification was shown; stopSelf then ends this run.
				addNextNotify();
			}
			else
			{
				addNextNotify();
			}
			stopSelf();
		}
		
		public PopupInfo getNotifyInfo(ArrayList<PopupInfo> info)
		{
			PopupInfo temp = null;
			for(int i=0;i<info.size();i++)
			{
				// Returns the first entry for which getRecoSeqCheck, given its urlDept1 and seq,
				// reports false. Returns null when every entry reports true or the list is empty.
				if(!SharedPreferencesManage.getRecoSeqCheck(NotiService.this,info.get(i).getUrlDept1(),info.get(i).getSeq()))
				{
					temp = info.get(i);
					break;
				}
			}
			return temp;
		}
	}
	
	public void addNextNotify()
	{
		AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE); 
		Intent serviceintent = new Intent(this,NotiService.class);
		serviceintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pi = PendingIntent.getService(this, 0, serviceintent, 0);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		int curMonth = calendar.getTime().getMonth();
		// Day of the month reduced to the cycle, with a remainder of 0 mapped to _interval, so
		// curDate runs from 1 to _interval. Example with interval 7 and start 3: day 10 gives 3
		// (the start day), day 12 gives 5 and day 14 gives 7.
		int curDate = calendar.getTime().getDate()%_interval;
		if(curDate == 0)
		{
			curDate = _interval;
		}
		
		if(_startDate == curDate)
		{
			// current time as HHmmss, compared with the configured request time
			String time = (calendar.getTime().getHours()+"");
			
			if(calendar.getTime().getMinutes()<10)
			{
				time= time+"0"+calendar.getTime().getMinutes();
			}
			else
			{
				time= time+calendar.getTime().getMinutes();
			}
			
			if(calendar.getTime().getSeconds()<10)
			{
				time= time+"0"+calendar.getTime().getSeconds();
			}
			else
			{
				time= time+calendar.getTime().getSeconds();
			}
			int exTime = 0;
			try
			{
				// The hour is not zero-padded, but as a number the value still equals HHmmss; for
				// example, 9:05:03 gives 90503. A parse failure leaves exTime at 0.
				exTime= Integer.parseInt(time);
			}
			catch(Exception e)
			{
				
			}
			
			// On the start day, a request time that has already passed moves the alarm one
			// interval ahead.
			if(exTime > _requestTime)
			{
				calendar.set(Calendar.DATE, calendar.getTime().getDate()+_interval);
			}
		}
		else
		{
			// Days until the next start day. On day 12, 3-5=-2 gives 7-2=5 days ahead, which is
			// day 17. On day 14, 3-7=-4 gives 3 days ahead, again day 17.
			int temp = _startDate-curDate;
			if(temp>0)
			{
				curDate = temp;
			}
			else
			{
				curDate = _interval+temp;
			}
			calendar.set(Calendar.DATE, calendar.getTime().getDate()+curDate);
		}
		
		// _requestTime is split as HHmmss; for example, 93000 gives 9:30:00.
		int hour	  = _requestTime/10000;
		int minute 	  = (_requestTime/100)%100;
		int second	  = (_requestTime)%100;
		
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		
		int setMonth = calendar.getTime().getMonth();
		
		// Setting a day past the month's end rolls the calendar into the next month, and the alarm
		// is then moved to _startDate of that new month. Example: on the 31st with interval 7,
		// start 3 and the time already passed, day 38 becomes the 7th of the next month, then the
		// 3rd.
		if(curMonth != setMonth)
		{
			calendar.set(Calendar.DATE, _startDate);
		}
		
		// RTC alarms do not wake the device; the alarm fires at the next wake after the target
		// time.
		mAlarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pi);
	}
	
	public void notifyEventMessage(String indicateMsg,String notiTitle,String notiContent, String sendMsg, String seq)
	{
		NotificationManager notiManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti = new Notification(R.drawable.signal_image, indicateMsg, System.currentTimeMillis());
		noti.defaults |= Notification.DEFAULT_SOUND;
		
		Intent intent = new Intent(this, EventListPage.class);
		intent.putExtra("eventCode",sendMsg);
		intent.putExtra("CallPage", "AlarmNotiService");
		intent.putExtra("fromNotiPage", true);	
		intent.putExtra("seq", seq);	
		// The notification opens EventListPage with the event code, the seq, and markers showing
		// it came from this service.
		PendingIntent pi = PendingIntent.getActivity(this, 0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		noti.setLatestEventInfo(this, notiTitle, notiContent, pi); 
		notiManager.notify(NAPNOTI, noti);
	}
	
	public void notifyMusicMessage(String indicateMsg,String notiTitle,String notiContent, String seq)
	{
		NotificationManager notiManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti = new Notification(R.drawable.signal_image, indicateMsg, System.currentTimeMillis());
		noti.defaults |= Notification.DEFAULT_SOUND;
		Intent intent = new Intent(this, ViewDetailPage.class);
		intent.putExtra("MusicListInfo",_productInfo);
		intent.putExtra("CallPage", "AlarmNotiService");
		intent.putExtra("seq", seq);	
		// The notification opens ViewDetailPage with the fetched music item, the seq, and the same
		// caller marker.
		PendingIntent pi = PendingIntent.getActivity(this, 0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		noti.setLatestEventInfo(this, notiTitle, notiContent, pi);
		notiManager.notify(NAPNOTI, noti);
	}
}
