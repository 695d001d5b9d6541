/*
 * Reports whether any of the named runtime permissions is currently denied to the application.
 */
package owon.sdk.util;

import android.content.Context;

public class PermissionChecker {
    private final Context appContext;

    public PermissionChecker(Context context) {
        // Keeps the application context, so a passed-in screen is not held.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Stops at the first denied permission; with no arguments the loop never runs and the result
     * is false.
     */
    public boolean hasDeniedPermission(String... permissions) {
        for (String permission : permissions) {
            if (this.isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPermissionDenied(String permission) {
        // -1 is PackageManager.PERMISSION_DENIED.
        return android.support.v4.content.ContextCompat.checkSelfPermission(this.appContext, permission) == -1;
    }
}
