/*
 * Stores the default display's width and height, as Display returns them in pixels, and its
 * density in static fields. The fields stay zero until getDisplayConfig runs with a context.
 */
package com.obtevex.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayConfig {
	public static float _dpWidth;
	public static float _dpHeight;
	public static float _density;
	
	public static void getDisplayConfig(Context con){
		WindowManager windowManager = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
	    Display dis = windowManager.getDefaultDisplay();
	    _dpWidth = dis.getWidth();
	    _dpHeight = dis.getHeight();
	    DisplayMetrics metrics = new DisplayMetrics();  
	    windowManager.getDefaultDisplay().getMetrics(metrics);  
	    _density = metrics.density;
	}

}
