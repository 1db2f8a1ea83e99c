/*
 * Writes to the log what the page returns from checkPermissionCallBack('0') after permissions were
 * granted; it takes no other action.
 */
package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

class PermissionAccessReplyLogger implements ValueCallback<String> {

    final PagePermissionResult permissionResult;

    PermissionAccessReplyLogger(final PagePermissionResult permissionResult) {
        this.permissionResult = permissionResult;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
