/*
 * Replacement for the EasyPermission library, which no reachable registry serves: only the members
 * the app calls. The outcome of a permission request; subclasses call super first.
 */
package com.zyq.easypermission;

import java.util.List;

public abstract class EasyPermissionResult {
    public void onPermissionsAccess(int requestCode) {
    }

    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
    }
}
