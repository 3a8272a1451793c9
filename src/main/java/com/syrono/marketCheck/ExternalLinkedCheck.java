/*
 * Opens pages of an app store from another app. The constructor checks which of two store packages
 * is installed, and each navigation method builds the launch intent for that store. The older
 * store is reached through explicit activity class names with extras. The newer store is reached
 * through a single action carrying a URI whose path names the page. When no store is found, the
 * version-switching methods launch nothing but still finish the activity if asked.
 */
package com.syrono.marketCheck;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public class ExternalLinkedCheck {

	public static final int NOT_INSTALLED = 0;
	public static final int OLD_VERSION_INSTALLED = 1;
	public static final int NEW_VERSION_INSTALLED = 2;
	private static final String PRE_PACKAGENAME = "android.lgt.appstore";
	private static final String NEW_PACKAGENAME = "com.priralio.appstore";
	
	private int marketVersion;
	private Activity _targetActivity;
	private boolean _isActivity;
	
	public ExternalLinkedCheck(Activity activity, boolean isActivity){
		_targetActivity = activity;
		_isActivity = isActivity;
		// The store is detected once, here, so later installs or removals are not seen by this
		// instance.
		marketVersion = marketVersionCheck();
		Log.e("marketVersion","marketVersion :"+ marketVersion);
	}
	
	public int getMarketVersion(){
		return marketVersion;
	}
	
	public void search(String searchWord, int checkValue,boolean isActivityFinish){
		Intent intent = null;
		switch(marketVersion){
		case OLD_VERSION_INSTALLED :
			intent = new Intent();
			intent.setClassName(PRE_PACKAGENAME, PRE_PACKAGENAME+".SearchResultList");
			intent.putExtra("Recognition", true);
			intent.putExtra("SearchWord", searchWord);
			break;
		case NEW_VERSION_INSTALLED : 
			// For example, searchWord "abc" and checkValue 1 give the path SEARCH/abc/1.
			String uriData = "ozstore://SEARCH/" + searchWord + "/" + checkValue;
			intent = new Intent("ozstore.external.linked");
			intent.setData(Uri.parse(uriData));
			break;
		default : break;
		}
		if(intent != null) {
			// When the caller is not an activity, setFlags replaces any existing flags with just
			// FLAG_ACTIVITY_NEW_TASK.
			if(!_isActivity)
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			_targetActivity.startActivity(intent);
		}
		// The activity is finished even when no intent was built, for example when no store is
		// installed.
		if(isActivityFinish)
			_targetActivity.finish();
	}
	
	public void detail(String pid, int checkValue, boolean isActivityFinish){
		Intent intent = null;
		switch(marketVersion){
		case OLD_VERSION_INSTALLED :
			intent = new Intent();
			intent.setClassName(PRE_PACKAGENAME, PRE_PACKAGENAME+".Store");
			intent.putExtra("payload", "PID="+pid);
			break;
		case NEW_VERSION_INSTALLED :
			// For example, pid "123" and checkValue 0 give STORE/PID=123/0. The older store
			// receives the same PID= text in its "payload" extra.
			String uriData = "ozstore://STORE/PID="+pid+"/"+checkValue;
			intent = new Intent("ozstore.external.linked");
			intent.setData(Uri.parse(uriData));
			break;
		default : break;
		}
		if(intent != null) {
			if(!_isActivity)
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			_targetActivity.startActivity(intent);
		}
		if(isActivityFinish)
			_targetActivity.finish();
		
	}
	
	public void detail_gift(String giftUrl, int checkValue, boolean isActivityFinish){
		Intent intent = null;
		switch(marketVersion){
		case OLD_VERSION_INSTALLED :
			intent = new Intent();
			intent.setClassName(PRE_PACKAGENAME, PRE_PACKAGENAME+".Store");
			intent.putExtra("payload", giftUrl);
			break;
		case NEW_VERSION_INSTALLED :
			// The gift URL is used as given: it is the whole payload for the older store and the
			// middle of the path for the newer store.
			String uriData ="ozstore://STORE/"+giftUrl+"/"+checkValue;
			intent = new Intent("ozstore.external.linked");
			intent.setData(Uri.parse(uriData));
			break;
		default : break;
		}
		if(intent != null) {
			if(!_isActivity)
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			_targetActivity.startActivity(intent);
		}
		if(isActivityFinish)
			_targetActivity.finish();
		
	}
	
	public void update(String pid, int checkValue, boolean isActivityFinish){
		Intent intent = null;
		switch(marketVersion){
		case OLD_VERSION_INSTALLED :
			intent = new Intent();
			intent.setClassName(PRE_PACKAGENAME, PRE_PACKAGENAME+".ExternalUpdate");
			// The older store's update takes the bare pid under "PID", without the PID= prefix
			// used by detail.
			intent.putExtra("PID", pid);
			break;
		case NEW_VERSION_INSTALLED :
			String uriData ="ozstore://UPDATE/"+pid+"/"+checkValue;
			intent = new Intent("ozstore.external.linked");
			intent.setData(Uri.parse(uriData));
			break;
		default : break;
		}
		if(intent != null) {
			if(!_isActivity)
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			_targetActivity.startActivity(intent);
		}
		if(isActivityFinish)
			_targetActivity.finish();
	}
	
	public void home(boolean isActivityFinish){
		Intent intent = null;
		switch(marketVersion){
		case OLD_VERSION_INSTALLED :
			intent = new Intent();
			intent.setClassName(PRE_PACKAGENAME, PRE_PACKAGENAME+".StoreMain");
			// The older store's home is launched as the launcher main entry and gets the new-task
			// flag whatever _isActivity is.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			break;
		case NEW_VERSION_INSTALLED :
			String uriData = "ozstore://HOME";
			intent = new Intent("ozstore.external.linked");
			intent.setData(Uri.parse(uriData));
			break;
		default : break;
		}
		if(intent != null) {
			if(!_isActivity)
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			_targetActivity.startActivity(intent);
		}
		if(isActivityFinish)
			_targetActivity.finish();
	}
	
	/**
	 * Always targets the newer store's action, whatever marketVersion is. Nothing is launched if
	 * no activity handles it.
	 */
	public void liveUpdate_appUpdate(String pid, String versionName, int versionCode, String packageName, boolean isProgressBarShow, int checkValue, boolean isAuto){
		
		Intent intent = new Intent("ozstore.external.linked");
		String intentName;
		String isProgressValue; 
		if(isAuto)
			intentName = "LIVEUPDATE_AUTO";
		else
			intentName = "LIVEUPDATE_MANUAL";

		if(isProgressBarShow)
			isProgressValue = "Y";
		else isProgressValue = "N";
		// For example, isAuto true, progress off, pid P1, versionName 1.0, versionCode 5,
		// packageName a.b and checkValue 0 give LIVEUPDATE_AUTO/P1/1.0/5/a.b/N/0.
		String uri = "ozstore://"+intentName+"/"+pid+"/"+versionName+"/"+versionCode+"/"+packageName+"/"+isProgressValue+"/"+checkValue;
		Log.e("liveUpdate","uri :"+ uri);
		intent.setData(Uri.parse(uri));
		if(!_isActivity)
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		try {
			_targetActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("liveUpdate","no activity for uri :"+ uri);
		}
	}
	
	/**
	 * Builds the same URI layout as liveUpdate_appUpdate, with the page fixed to
	 * LIVEUPDATE_DETAIL. It also targets only the newer store's action and only logs a missing
	 * handler.
	 */
	public void liveUpdate_detail(String pid, String versionName, int versionCode, String packageName, boolean isProgressBarShow, int checkValue){
		Intent intent = new Intent("ozstore.external.linked");
		String intentName = "LIVEUPDATE_DETAIL";
		String isProgressValue; 
		if(isProgressBarShow)
			isProgressValue = "Y";
		else isProgressValue = "N";
		String uri = "ozstore://"+intentName+"/"+pid+"/"+versionName+"/"+versionCode+"/"+packageName+"/"+isProgressValue+"/"+checkValue;
		Log.e("liveUpdate","detail : uri :"+ uri);
		intent.setData(Uri.parse(uri));
		if(!_isActivity)
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		try {
			_targetActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("liveUpdate","detail : no activity for uri :"+ uri);
		}
	}
	
	private int marketVersionCheck(){
		int maketVersion = NOT_INSTALLED;
		List<PackageInfo> appinfo = _targetActivity.getPackageManager().getInstalledPackages(0);
		// Whichever of the two store packages comes first in the list decides the result. An empty
		// list, or one with neither package, leaves NOT_INSTALLED.
		for(int i=0;i<appinfo.size();i++){
			PackageInfo pi = appinfo.get(i);
			if(pi.packageName.equals(PRE_PACKAGENAME)){
				maketVersion = OLD_VERSION_INSTALLED;
				break;
			}
			else if(pi.packageName.equals(NEW_PACKAGENAME)){
				maketVersion = NEW_VERSION_INSTALLED;
				break;
			}
			else maketVersion = NOT_INSTALLED;
		}
		return maketVersion;
	}
}
