package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Logs what checkPermissionCallBack('0') returns; permissionResult is stored and not otherwise
 * used.
 */
class MainActivity$TestJsToAndroid$4$1 implements ValueCallback<String> {

    final MainActivity$TestJsToAndroid$4 permissionResult;

    MainActivity$TestJsToAndroid$4$1(final MainActivity$TestJsToAndroid$4 permissionResult) {
        this.permissionResult = permissionResult;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
