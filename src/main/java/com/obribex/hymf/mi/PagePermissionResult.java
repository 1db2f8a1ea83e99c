/*
 * Reports the outcome of a permission request to the page: checkPermissionCallBack('0') when
 * granted and '1' when refused. Each callback calls the superclass first, then runs the script on
 * the UI thread with its own reply logger.
 */
package com.obribex.hymf.mi;

import android.util.Log;

import com.zyq.easypermission.EasyPermissionResult;

import java.util.List;

class PagePermissionResult extends EasyPermissionResult {

    final MainActivity.TestJsToAndroid jsBridge;

    PagePermissionResult(final MainActivity.TestJsToAndroid testJsToAndroid) {
        this.jsBridge = testJsToAndroid;
    }

    @Override // com.zyq.easypermission.EasyPermissionResult
    public void onPermissionsAccess(int requestCode) {
        super.onPermissionsAccess(requestCode);
        Log.d("TTAdManagerHolder", "权限已通过");
        this.jsBridge.activity.runOnUiThread(() -> {
            MainActivity.webView.evaluateJavascript("javascript:checkPermissionCallBack('0')",
                    new PermissionAccessReplyLogger(this));
        });
    }

    @Override // com.zyq.easypermission.EasyPermissionResult
    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
        super.onPermissionsDismiss(requestCode, permissions);
        Log.d("TTAdManagerHolder", "权限被拒绝");
        this.jsBridge.activity.runOnUiThread(() -> {
            MainActivity.webView.evaluateJavascript("javascript:checkPermissionCallBack('1')",
                    new PermissionDismissReplyLogger(this));
        });
    }
}
