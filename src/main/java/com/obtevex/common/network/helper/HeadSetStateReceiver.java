/*
 * Resumes or pauses the music player held by a MusicPlayerView when headset broadcasts arrive, and
 * does nothing unless the running package name equals a fixed value. A plug event with state 1
 * resumes a paused player, but only when the receiving context and the player's own activity
 * context have the same local class name. An audio-becoming-noisy event pauses a player that is
 * playing in STATE_START, unless LoadingView reports PLAYER_MODE. setPlayerView can swap the view,
 * so one receiver can follow whichever player view is current.
 */
package com.obtevex.common.network.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtevex.component.helper.MusicPlayerHelper;
import com.obtevex.component.ui.LoadingView;
import com.obtevex.component.ui.MusicPlayerView;
import com.obtevex.config.BRLog;
import com.obtevex.config.Util;

public class HeadSetStateReceiver extends BroadcastReceiver {
    private static String TAG = "HeadSetStateReceiver";
    /**
     * View whose current player is resumed or paused; it may be null, and both handlers check for
     * that before using it.
     */
    private MusicPlayerView _mPlayerView = null;

    public HeadSetStateReceiver(MusicPlayerView mpv) {
        this._mPlayerView = mpv;
    }

    public void setPlayerView(MusicPlayerView mpv) {
        this._mPlayerView = mpv;
    }

    public void onReceive(Context context, Intent intent) {
        // For any other package name the method returns without acting on either action.
        if ("com.obtevex".equals(Util.getPackageName(context))) {
            if ("android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
                // The plug broadcast reports 1 for plugged in; any other value, such as 0 for
                // unplugged, reaches the return below with no action.
                int state = intent.getExtras().getInt("state");
                MusicPlayerHelper player = this._mPlayerView != null ? this._mPlayerView.getCurrentPlayer() : null;
                if (state == 1) {
                    BRLog.log(1, TAG, "이어폰이 연결되었습니다");
                    // Resumes only a player that exists, is not already playing, and whose shared
                    // state is STATE_PAUSE; a stopped or never-started player stays as it is.
                    if (this._mPlayerView == null || player == null || player.isPlaying() || MusicPlayerHelper.getCurrentState() != MusicPlayerHelper.STATE_PAUSE) {
                        return;
                    }
                    try {
                        // Both casts assume Activity contexts; a ClassCastException or a null
                        // context lands in the catch below, and the event is dropped.
                        String curReceiveActivity = ((Activity) context).getLocalClassName();
                        String curRunActivity = ((Activity) player.getActivityContext()).getLocalClassName();
                        // Requiring matching names keeps a player started from one activity from
                        // being resumed by a broadcast delivered to a different one.
                        if (curReceiveActivity.equals(curRunActivity)) {
                            this._mPlayerView.startPlayer();
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            } else if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                MusicPlayerHelper mPlayer = this._mPlayerView != null ? this._mPlayerView.getCurrentPlayer() : null;
                BRLog.log(1, TAG, "이어폰이 연결이 해제 되었습니다.");
                // Pauses only a player that is actively playing in STATE_START, and not while
                // LoadingView reports PLAYER_MODE.
                if (this._mPlayerView != null && mPlayer != null && mPlayer.isPlaying() && MusicPlayerHelper.getCurrentState() == MusicPlayerHelper.STATE_START && LoadingView.getCurrentLoadingMode() != LoadingView.PLAYER_MODE) {
                    this._mPlayerView.pausePlayer();
                    return;
                }
                return;
            } else {
                return;
            }
        }
    }
}
