/*
 * Sends tagged messages to logcat by category, controlled by public static switches that are read
 * on every call. Network messages can also be added to a daily file on external storage.
 */
package com.obtevex.config;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BRLog {
	public static final int NETWORK_LOG = 0;
	public static final int SYSTEM_LOG = 1;

	public static boolean NETWORK_LOG_MODE = false;
	public static boolean SYSTEM_LOG_MODE = false;
	public static boolean HIDDEN_LOG_SAVE = false;
	
	static SimpleDateFormat format  = new SimpleDateFormat ("yyyy.MM.dd HH:mm:ss", Locale.KOREA);
	public static void log(int type, String tag, String msg){
		
		
		if(type==BRLog.NETWORK_LOG){
			if(NETWORK_LOG_MODE){
				Log.d("NETWORK", "["+tag+"] - "+ msg);
			}
			if(HIDDEN_LOG_SAVE){
				// Any failure while writing the file is caught and dropped, so file logging never
				// throws to the caller.
				try{
					String mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
					File dir = new File(mSdPath+"/BELLRINGLOG");
					dir.mkdir();
					
					Date cur = new Date();
					String time = format.format(cur);
					// The first 10 characters of the timestamp are the date, so one day's messages
					// share a file named like BELLR_yyyy.MM.dd.log.
					File file = new File(mSdPath+"/BELLRINGLOG/"+"BELLR_"+time.substring(0, 10)+".log");
					
					msg="["+time+"] "+"["+tag+"]  "+msg;
					byte[] temp=null;

					// Appends by reading the whole existing file and rewriting it with the new
					// line added after a newline.
					if(file.isFile()){
						FileInputStream fis = new FileInputStream(file);
						temp = new byte[fis.available()];
						fis.read(temp);
						fis.close();
					}
					
					
					if(temp != null){
						msg = new String(temp)+"\n"+msg;
					}
					
					FileOutputStream fos = new FileOutputStream(file);
					
					fos.write(msg.getBytes());
					fos.close();
				}catch (FileNotFoundException e) {
				}catch (SecurityException e) {
				}catch(Exception e){	
				}
			}
		}

		
		if(SYSTEM_LOG_MODE){
			if(type==BRLog.SYSTEM_LOG){
				Log.d("SYSTEM", "["+tag+"] - "+ msg);
			}
		}
	}
	/**
	 * Errors always reach logcat whatever the mode switches say; types other than the two
	 * constants are ignored.
	 */
	public static void error(int type, String tag, String msg){

		
		if(type==BRLog.NETWORK_LOG){
			Log.e("NETWORK", "["+tag+"] - "+ msg);
		}else if(type==BRLog.SYSTEM_LOG){
			Log.e("SYSTEM", "["+tag+"] - "+ msg);
		}
	}

}
