/*
 * Starts playback once a track has prepared, then tells the page through playMusicCallback() on
 * the UI thread. The url is kept only for the log line.
 */
package com.obribex.hymf.mi;

import android.media.MediaPlayer;
import android.util.Log;

class MusicPreparedListener implements MediaPlayer.OnPreparedListener {

    final MainActivity.TestJsToAndroid jsBridge;
    final String url;

    MusicPreparedListener(final MainActivity.TestJsToAndroid testJsToAndroid, final String url) {
        this.jsBridge = testJsToAndroid;
        this.url = url;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d("TTAdManagerHolder", "音乐加载成功 playMusicCallback：" + this.url);
        // This starts the activity's mediaPlayer field rather than the prepared instance passed
        // in, so the track plays only if the two are the same object.
        this.jsBridge.activity.mediaPlayer.start();
        this.jsBridge.activity.runOnUiThread(() -> {
            MainActivity.webView.evaluateJavascript("javascript:playMusicCallback()",
                    new PlayMusicReplyLogger(this));
        });
    }
}
