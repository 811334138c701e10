/*
 * Stand-in for XXPermissions (no registry serves it): the result callback of a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Some permissions are granted; all is true when none is denied. */
    void onGranted(List<String> granted, boolean all);

    /** Some permissions are denied. */
    void onDenied(List<String> denied, boolean never);
}
