/*
 * Stand-in for XXPermissions (no registry serves it): a permission request, under the name its
 * callers use. It checks each permission as the system holds it now and reports the granted and
 * the denied ones; it grants nothing and asks the user nothing.
 */
package e.e.a;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class g_2 {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private g_2(Activity activity) {
        this.activity = activity;
    }

    public static g_2 f(Activity activity) {
        return new g_2(activity);
    }

    public g_2 c(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public g_2 d(String[] permissions) {
        return c(permissions);
    }

    public void e(b_2 callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            boolean isGranted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            (isGranted ? granted : denied).add(permission);
        }
        if (!granted.isEmpty()) {
            callback.b(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.a(denied, false);
        }
    }
}
