/*
 * Writes to the log what the page returns from playMusicCallback() once playback has started; it
 * takes no other action.
 */
package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

class PlayMusicReplyLogger implements ValueCallback<String> {

    final MusicPreparedListener preparedListener;

    PlayMusicReplyLogger(final MusicPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
