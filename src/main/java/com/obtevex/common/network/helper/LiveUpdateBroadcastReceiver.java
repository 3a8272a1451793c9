/*
 * Keeps, in static fields shared by every instance, whether the last broadcast reported an
 * available update and under which version name; other code reads these through isUpdate and
 * isNewVersionName. init clears both fields.
 */
package com.obtevex.common.network.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtevex.config.BRLog;

public class LiveUpdateBroadcastReceiver extends BroadcastReceiver {
    private static String TAG = "LiveUpdateBroadcastReceiver";
    private static boolean isUpdate = false;
    private static String newVersionName = null;

    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        BRLog.log(1, TAG, "LiveUpdateBroadcastReceiver 업데이트 리시버 action :" + action);
        // Every broadcast clears the flag first, but an action other than the auto-update one
        // leaves any earlier version name in place.
        isUpdate = false;
        if (action.equals("android.lgt.appstore.LIVE_UPDATE_AUTO")) {
            isUpdate = extras.getBoolean("IS_UPDATE");
            newVersionName = extras.getString("UPDATE_VERSION_NAME");
        }
    }

    public static void init() {
        isUpdate = false;
        newVersionName = null;
    }

    public static boolean isUpdate() {
        return isUpdate;
    }

    public static String isNewVersionName() {
        // With no version received, or after init, the fixed fallback string is returned, so
        // callers never get null.
        return newVersionName != null ? newVersionName : "00.00.00";
    }
}
