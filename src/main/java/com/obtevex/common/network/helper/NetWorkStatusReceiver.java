/*
 * Tears down the current music player on connectivity broadcasts, depending on the mobile and
 * Wi-Fi states. Each broadcast reads both states. If either one is disconnected or unknown, or if
 * both are connected, initPlayerWhenPlaying runs. That method releases a player that is loading,
 * started or paused, and then resets the view's layout. Other combinations, such as one network
 * still connecting, leave the player alone.
 */
package com.obtevex.common.network.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obtevex.component.helper.MusicPlayerHelper;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.component.ui.MusicPlayerView;
import com.obtevex.config.BRLog;

public class NetWorkStatusReceiver extends BroadcastReceiver {
    protected String TAG = "NetWorkStatusReceiver";
    private MusicPlayerView _mPlayer = null;

    public NetWorkStatusReceiver(MusicPlayerView mPlayer) {
        this._mPlayer = mPlayer;
    }

    public void setPlayerView(MusicPlayerView mPlayer) {
        this._mPlayer = mPlayer;
    }

    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = wifi.getState();
        // getNetworkInfo returns null on a device without that network type; that case is treated
        // as UNKNOWN and so always takes the teardown branch.
        NetworkInfo.State mobileState = mobile != null ? mobile.getState() : NetworkInfo.State.UNKNOWN;
        BRLog.log(1, this.TAG, "3G 리시버 " + mobileState);
        BRLog.log(1, this.TAG, "WIFI 리시버  " + wifiState);
        // Example: Wi-Fi CONNECTED with mobile DISCONNECTED matches this first test and releases
        // the player, while Wi-Fi CONNECTING with mobile CONNECTED matches neither branch.
        if (wifiState == NetworkInfo.State.DISCONNECTED || wifiState == NetworkInfo.State.UNKNOWN || mobileState == NetworkInfo.State.DISCONNECTED || mobileState == NetworkInfo.State.UNKNOWN) {
            BRLog.log(1, this.TAG, "3G/WIFI 중 하나가 DISCONNECTED입니다!");
            initPlayerWhenPlaying();
        } else if (mobileState == NetworkInfo.State.CONNECTED && wifiState == NetworkInfo.State.CONNECTED) {
            BRLog.log(1, this.TAG, "3G/WIFI의 상태가 모두 CONNECTED입니다!");
            initPlayerWhenPlaying();
        }
    }

    private void initPlayerWhenPlaying() {
        // Acts only on an existing player that is in PLAYER_MODE loading, STATE_START or
        // STATE_PAUSE; an idle or stopped player is left untouched.
        if (this._mPlayer != null && this._mPlayer.getCurrentPlayer() != null && (LoadingView.getCurrentLoadingMode() == LoadingView.PLAYER_MODE || MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START || MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_PAUSE)) {
            BRLog.log(1, this.TAG, "플레이어를 해제 합니다");
            // The loading overlay is hidden first so it does not stay on screen once the player it
            // belongs to is released.
            if (LoadingView.getCurrentLoadingMode() == LoadingView.PLAYER_MODE) {
                this._mPlayer.getLoadingView().hideLoading();
            }
            this._mPlayer.releasePlayer();
            this._mPlayer.resetLayout2();
        }
    }
}
