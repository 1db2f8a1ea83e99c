package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Logs what playMusicCallback() returns; preparedListener is stored and not read here.
 */
class MainActivity$TestJsToAndroid$6$1 implements ValueCallback<String> {

    final MainActivity$TestJsToAndroid$6 preparedListener;

    MainActivity$TestJsToAndroid$6$1(final MainActivity$TestJsToAndroid$6 preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
