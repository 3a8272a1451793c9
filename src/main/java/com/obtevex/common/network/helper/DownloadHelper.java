/*
 * Hands a download URL to an external downloader by starting a service with a RUN intent on an
 * omadownload URI, choosing the extras by network type; the class is a lazily created singleton
 * with no state of its own.
 */
package com.obtevex.common.network.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obtevex.config.BRLog;

public class DownloadHelper {
	private static DownloadHelper _instance;	
	private String TAG = "DownloadHelper";

	private DownloadHelper() {
	}
	
	public static DownloadHelper getInstance() {
		if(_instance == null) {
			_instance = new DownloadHelper();
		}
		return _instance;
	}
	
	public void callDownloader(Activity activity, byte networkType, String url, int count) { 
		// A networkType of 0 starts nothing.
		if (networkType != 0) { 
			Intent i = null;
	
			BRLog.log(0, TAG, url);
			
			// Type 1 asks the downloader to bypass any proxy, while type 2 sets NO_3G_ROUTE
			// instead; both pass the URL, the product count, the UI flag and forced download.
			if (networkType == 1) {
				
				i = new Intent("android.intent.action.RUN", 	
            			Uri.parse("omadownload://" + url));	
				
            	i.putExtra("PROXY", "NO_PROXY");
            	
            	i.putExtra("URL", url); // FROM 주소입니다. 
            	
            	i.putExtra("WITHUI", true); // 다운로드 Title을 보여줄 것인지 유무를 결정합니다. 
            			
            	i.putExtra("PRODUCT_CNT", count); // 다운로드(상품) 카운트
				
            	i.putExtra("FORCE_DOWNLOAD", true);

			} else if (networkType == 2) {
				i = new Intent("android.intent.action.RUN", 	
            			Uri.parse("omadownload://" + url));
           
            	i.putExtra("NO_3G_ROUTE", true);  
            
            	i.putExtra("URL", url);
            	
            	i.putExtra("WITHUI", true); // 다운로드 Title을 보여줄 것인지 유무를 결정합니다. 
            			
            	i.putExtra("PRODUCT_CNT", count); // 다운로드(상품) 카운트
				
            	i.putExtra("FORCE_DOWNLOAD", true);
			}
			activity.startService(i);
		}
	} 
}
