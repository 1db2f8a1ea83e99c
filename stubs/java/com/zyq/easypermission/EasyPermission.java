/*
 * Replacement for the EasyPermission library (see EasyPermissionResult). Granted permissions answer
 * at once; otherwise the activity asks the system, and its onRequestPermissionsResult hands the
 * answer to onRequestPermissionsResult here.
 */
package com.zyq.easypermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EasyPermission {
    private static final Map<Integer, EasyPermissionResult> PENDING = new HashMap<>();

    private EasyPermission() {
    }

    public static void request(Activity activity, int requestCode, EasyPermissionResult result, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.onPermissionsAccess(requestCode);
            return;
        }
        PENDING.put(requestCode, result);
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissionResult result = PENDING.remove(requestCode);
        if (result == null) {
            return;
        }
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        if (refused.isEmpty()) {
            result.onPermissionsAccess(requestCode);
        } else {
            result.onPermissionsDismiss(requestCode, refused);
        }
    }
}
