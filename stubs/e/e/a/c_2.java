/*
 * Stand-in for XXPermissions (no registry serves it): its storage permission group.
 */
package e.e.a;

import android.Manifest;

public final class c_2 {
    public static final String[] a = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
