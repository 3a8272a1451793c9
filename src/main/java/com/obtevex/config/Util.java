/*
 * Static helpers used across the app: formatting of money, dates, phone numbers, play times and
 * file sizes; network, storage and installed-activity checks; bitmap corner rounding; and starting
 * another package's launcher activity. It also holds process-wide state in public static fields: a
 * single reused Toast with its last text, the event banner list with a parallel bitmap list, a
 * bottom-banner URL and event code, and pressed/unpressed text color lists. The two banner lists
 * are coupled, and setEventBanner must run with a non-null list before images are stored or read,
 * because it creates the bitmap list. The animation-scale helpers reach the window manager through
 * reflection.
 */
package com.obtevex.config;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.obtevex.common.info.EventListInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Util {
	/**
	 * Shared by every showToast call, so repeated messages reuse one Toast instead of stacking new
	 * ones.
	 */
	public static Toast toast;
	/**
	 * Text last put into toast; the new message is compared against it to skip setText when it has
	 * not changed.
	 */
	public static String prevToastString = "";
	
	/**
	 * The toast appears only while an activity of the "com.obtevex" package is on top; null or empty
	 * messages are skipped. One Toast is reused and its text is replaced only when the message
	 * changes.
	 */
	public static void showToast(Context con, String msg, String toastString){
		BRLog.log(0, "Toast", msg + " " + toastString);
		if( msg != null && msg.length() > 0 )
		{
			// Only the top task's package is checked, so a call made while another app is in front
			// logs the message but shows nothing.
			String temp = getPackageName(con);
				if("com.obtevex".equals(temp)){
					if( toast == null )
					{
						prevToastString = msg;
						toast = Toast.makeText(con, msg, Toast.LENGTH_SHORT);
					}
					else
					{
						if( !prevToastString.equals(msg) )
						{
							prevToastString = msg;
							toast.setText(msg);
						}
					}
					toast.show();
				}
		}
	}

	
	/**
	 * Reads the top activity of the most recent running task; getRunningTasks(1).get(0) assumes at
	 * least one task is returned.
	 */
	public static String getPackageName(Context context){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
		ComponentName componentInfo = activityManager.getRunningTasks(1).get(0).topActivity;
		String className = componentInfo.getClassName();
		String packageName = componentInfo.getPackageName();
		return packageName;
	}
	
	public static boolean searchFlag = false;
	
	/**
	 * Black normally and white while pressed; the unpressed spec comes first and the first
	 * matching spec wins, so their order decides the color.
	 */
	public static ColorStateList colorList = new ColorStateList(
			new int[][]{
					new int[]{-android.R.attr.state_pressed},
					new int[]{android.R.attr.state_pressed}
			},
			new int[] {Color.BLACK, Color.WHITE}
	);

	/**
	 * Same pressed/unpressed pattern as colorList, with a different resting color; the following
	 * lists repeat it.
	 */
	public static ColorStateList colorTitleList = new ColorStateList(
			new int[][]{
					new int[]{-android.R.attr.state_pressed},
					new int[]{android.R.attr.state_pressed}
			},
			new int[] {Color.parseColor("#1e1e1e"), Color.WHITE}
	);

	public static ColorStateList colorArtistList = new ColorStateList(
			new int[][]{
					new int[]{-android.R.attr.state_pressed},
					new int[]{android.R.attr.state_pressed}
			},
			new int[] {Color.parseColor("#acaebc"), Color.WHITE}
	);

	public static ColorStateList colorDateList = new ColorStateList(
			new int[][]{
					new int[]{-android.R.attr.state_pressed},
					new int[]{android.R.attr.state_pressed}
			},
			new int[] {Color.parseColor("#ab3355"), Color.WHITE}
	);
	
	public static ColorStateList colorBtn1 = new ColorStateList(
			new int[][]{
					new int[]{-android.R.attr.state_pressed},
					new int[]{android.R.attr.state_pressed}
			},
			new int[] {Color.parseColor("#001842"), Color.WHITE}
	);
	
	public static boolean bannerView;
	
	public static String bottom_banner_url = "";
	public static String bottom_banner_eventCode = "";

	/**
	 * Groups every three digits with no decimals, using the default locale's separator, e.g.
	 * 1234567 becomes "1,234,567" and 0 becomes "0".
	 */
	public static String changeMoneyString(int money)
	{
		DecimalFormat moneyFormat = new DecimalFormat("###,##0");

		return moneyFormat.format(money);
	}
	
	/**
	 * Month and day below 10 get a leading zero (3 and 7 become "03" and "07"), while the year is
	 * appended as given, with no padding.
	 */
	public static String changeDateString(int year, int month, int day)
	{
		String yearStr, monthStr, dayStr;
		
		yearStr = year+"";
		if( month >= 10 ) monthStr = month+"";
		else monthStr = "0"+month;
		
		if( day >= 10 ) dayStr = day+"";
		else dayStr = "0"+day;
		
		return yearStr+monthStr+dayStr;
	}
	
	/**
	 * Copies every character except '-', so "010-1234-5678" becomes "01012345678"; a null number
	 * throws.
	 */
	public static String getRemovedHyphenNumber(String number)
	{
		String removedHyphenNumber="";
		char [] phoneNum = number.toCharArray();
		
		for(int i=0; i<number.length(); i++)
		{			
			if(phoneNum[i] != '-')
				removedHyphenNumber += phoneNum[i];
		}
		
		return removedHyphenNumber;
	}
	
	/**
	 * 010-1234-5678와 같은 전화번호 형태를 반환한다.
	 * 
	 * @param ctn
	 * @return 잘못된 ctn을 매개변수로 할 경우 빈 문자열이 반환된다.
	 */
	public static String changeCtnToPhoneString(String ctn){
		String result = "";

		// Only 12-character input is formatted; any other length, or null, yields the empty
		// string.
		if(ctn != null && ctn.length() == 12){
			// Characters 4 to 7 form the middle group, and a leading zero is dropped:
			// "010012345678" gives "1234" and "010001235678" gives "123". Character 3 never
			// appears in the result.
			String centerNumber = ctn.substring(4, 8);
			if(centerNumber.startsWith("0", 0))
				centerNumber = ctn.substring(5, 8);

			// A "0200" prefix keeps only "02" as the area code, otherwise the first three
			// characters are used, so "010012345678" becomes "010-1234-5678".
			if( ctn.startsWith("0200") ){
				result = ctn.substring(0, 2) + "-" + centerNumber + "-" + ctn.substring(8);
			}else{
				result = ctn.substring(0, 3) + "-" + centerNumber + "-" + ctn.substring(8);
			}

		}
		return result;
	}
	
	/**
	 * Banner entries and their downloaded images, matched by index.
	 */
	public static ArrayList<EventListInfo> eventBanner;
	public static ArrayList<Bitmap> eventBannerImg;
	
	/**
	 * A non-null list starts a fresh empty image list and drops images from any earlier list; null
	 * clears both.
	 */
	public static void setEventBanner(ArrayList<EventListInfo> banner){
		if(banner != null){
			eventBannerImg = new ArrayList<Bitmap>();
		}else{
			eventBannerImg = null;
		}
		eventBanner = banner;
	}
	
	public static ArrayList<EventListInfo> getEventBanner(){
		return eventBanner;	
	}

	/**
	 * Appends when idx is at or past the current size, otherwise replaces. ArrayList.add accepts
	 * idx only up to size, so images must be stored in ascending index order without gaps.
	 */
	public static void setEventBannerImg(int idx, Bitmap img){
		if(eventBannerImg.size() <= idx){
			eventBannerImg.add(idx, img);
		}else{
			eventBannerImg.set(idx, img);
		}
	}
	
	/**
	 * Returns null for an index not yet filled instead of throwing.
	 */
	public static Bitmap getEventBannerImg(int index){
		if(eventBannerImg.size() <= index)
			return null;
		else
			return eventBannerImg.get(index);
	}
	
	/**
	 * 화이파이가 접속되어있는지 체크한다.
	 * @return
	 */
	public static boolean isWifiAvailable(ConnectivityManager _manager) {
		boolean bConnect = false;

		// Any exception, such as a null NetworkInfo on a device without Wi-Fi, is caught and
		// reported as not connected.
		if (_manager != null) {
			try {
				NetworkInfo info = null;
				info = _manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				bConnect = info.isConnected();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bConnect;
	}
	
	/**
	 * 3G가 접속되었는지 체크한다.
	 * @return
	 */
	public static boolean is3GAvailable(ConnectivityManager _manager) {
		boolean bConnect = false;

		if (_manager != null) {
			try {
				NetworkInfo info = null;
				info = _manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

				// True only once the mobile link is fully connected; a link that is still
				// connecting counts as unavailable, and exceptions silently yield false.
				if (info.isConnectedOrConnecting()) {
					if (info.isConnected()) {
						bConnect = true;
					} else {
						bConnect = false;
					}
				} 
			} catch (Exception e) {

			}
		}
		return bConnect;
	}
	
	/**
	 * data example; float[] fs={0.0f, 0.0f};
	 * @param data
	 */
	public static void setAnimations(float[] data){
		// Gets the window service binder through the hidden ServiceManager class, wraps it with
		// IWindowManager.Stub.asInterface and calls setAnimationScales by reflection. Any failure,
		// such as a missing class or a refused call, is printed and otherwise ignored.
		try {
			Class<?> ServiceManager = Class.forName("android.os.ServiceManager");
			Class<?> Stub = Class.forName("android.view.IWindowManager$Stub");
			Method getService = ServiceManager.getMethod("getService", String.class);
			Method asInterface = Stub.getMethod("asInterface", IBinder.class);
			Object window = getService.invoke(null, new String("window"));

			Object OIWindowManager = asInterface.invoke(null, window);
			Method setAnimationScales = OIWindowManager.getClass().getMethod("setAnimationScales", float[].class);

			setAnimationScales.invoke(OIWindowManager, new Object[]{data});

		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Animation 데이터를 가져온다
	 * @return
	 */
	public static float[] getAnimations() {
		// Follows the same reflective path as setAnimations to read the current scales.
		try {
			Class<?> ServiceManager = Class.forName("android.os.ServiceManager");
			Class<?> Stub = Class.forName("android.view.IWindowManager$Stub");
			Method getService = ServiceManager.getMethod("getService", String.class);
			Method asInterface = Stub.getMethod("asInterface", IBinder.class);
			Object window = getService.invoke(null, new String("window"));

			Object OIWindowManager = asInterface.invoke(null, window);
			Method getAnimationScales = OIWindowManager.getClass().getMethod("getAnimationScales");
			float[] result = (float[]) getAnimationScales.invoke(OIWindowManager);

			// Scales are returned only when the first or second entry is 0: {0.0, 1.0} is
			// returned, {1.0, 1.0} gives null. Null also means the lookup failed.
			if( result != null
					&& result.length != 0
					&& (result[0] == 0.0f
					|| result[1] == 0.0f)){
				return result;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	public static File getExternalCacheDir(Context con) {
		File result = null; 

		// Below API level 8 the path is built by hand under /sdcard; newer versions ask the
		// Context, which may return null when external storage is unavailable.
		if (Build.VERSION.SDK_INT < 8) {
			result = new File("/sdcard/Android/data/" + con.getPackageName() + "/cache");
		} else {
			result = con.getExternalCacheDir();
		}

		// Creates the directory tree on first use.
		if (result != null && !result.exists())
			result.mkdirs();

		return result;
	}

	public static boolean isSdcard() {
		boolean result = false;
		
		String state = Environment.getExternalStorageState();
		
		// Only MEDIA_MOUNTED counts; read-only mounts and every other state return false.
		if( state.equals(Environment.MEDIA_MOUNTED) ) {
			result = true;
		}

		return result;
	}
	
	public static boolean isActivityAvaivle(Context con, String packageName, String activityNAme){
		boolean result = false;
		PackageManager mPm = con.getPackageManager();

		try {
			// getActivityInfo throws when the component is not installed, so reaching the next
			// line means it exists.
			mPm.getActivityInfo(new ComponentName(packageName, activityNAme), PackageManager.GET_META_DATA);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	// 밀리초를 분:초 형태의 문자열로 변경한다.
	public static String getTimeString(int time){
		
		String result = "";
		// Milliseconds are cut to whole seconds, then split into minutes modulo 60 and seconds:
		// 125000 gives "2:05", and 3725000 also gives "2:05" because hours are dropped.
		time = time / 1000;

		int mSec = time % 60;
		int mMin = ((time/60) % 60);
		// Negative input makes the remainders negative and is shown as "0:00"; minutes are never
		// padded.
		if( mMin < 0 || mSec < 0 ) result = "0:00";
		else
		{
			String str_min, str_sec;
			if( mMin < 10 ) str_min = "" + mMin;
			else str_min = "" + mMin;

			if( mSec < 10 ) str_sec = "0"+ mSec;
			else str_sec = "" + mSec;
			
			result = str_min + ":" + str_sec;
		}
		
		return result;
	}
	
	public static int[] getTimeInt(int time){
		
		// Yields {last digit of minutes, tens of seconds, ones of seconds}: 125000 ms gives {2, 0,
		// 5}, and 725000 ms (12 min 5 s) gives {2, 0, 5} too. Non-positive parts become 0.
		time = time / 1000;

		int mSec = time % 60;
		int mMin = ((time/60) % 60);
		int[] timeData = new int[3];
		
		timeData[0] = (mMin > 0)?(mMin%10):(0);
		timeData[1] = (mSec > 0)?(mSec/10):(0);
		timeData[2] = (mSec > 0)?(mSec%10):(0);
		
		return timeData;
	}

	public static String getFileSizeString(double size){
		DecimalFormat df = new DecimalFormat("###.#");

		// Thresholds are strict, so exactly 1024 stays in bytes. Larger sizes are scaled with at
		// most one decimal, e.g. 1536 gives "1.5KB". The byte branch concatenates the double, so
		// 500 gives "500.0B".
		if(size > (1024 * 1024))
			return df.format(size / (1024 * 1024)) + "MB"; 
		else if(size > 1024)
			return df.format(size / 1024) + "KB"; 
		else 
			return size + "B"; 
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels){
		// The output matches the source size and uses ARGB_8888 so the cut-off corners can be
		// transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// An opaque rounded rectangle is painted first as a mask, and SRC_IN then keeps source
		// pixels only where that mask lies, leaving the corners transparent. Drawing the bitmap
		// before the mask would leave it unclipped.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	public static boolean isStartApp(Context con, String packageName){
		boolean isInstalled = false;
		PackageManager pm = con.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		// Lists every launcher activity and starts the first whose package matches, returning
		// true. False means no launcher activity of that package was found.
		List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
		if( apps != null ){
			for (int i = 0; i < apps.size(); i++) {
				ResolveInfo appInfo = apps.get(i);

				if( appInfo != null
						&& appInfo.activityInfo.applicationInfo.packageName.equals(packageName)){
					ComponentName componentName = new ComponentName(appInfo.activityInfo.applicationInfo.packageName, appInfo.activityInfo.name);
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.setComponent(componentName);
					
					// 태스크 새로 띄우도록 변경
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);				
					// The flags set above start the app in its own task, which startActivity
					// requires when con is not an Activity.
					con.startActivity(intent);

					return true;
				}
			}
		}

		return isInstalled;
	}

}
