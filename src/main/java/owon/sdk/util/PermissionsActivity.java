/*
 * Runs a permission request as its own screen. A caller starts it with startActivityForResult and
 * the permission names, and later gets PERMISSIONS_GRANTED or PERMISSIONS_DENIED in its
 * onActivityResult under the request code it passed. onCreate finishes at once when nothing needs
 * asking; otherwise it asks the system. onRequestPermissionsResult turns the system's answer into
 * one of the two codes and finishes.
 */
package owon.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Asks the user for the permissions in EXTRA_PERMISSIONS and finishes with PERMISSIONS_GRANTED
 * when all are granted, PERMISSIONS_DENIED otherwise.
 */
public class PermissionsActivity extends Activity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    public static final String EXTRA_PERMISSIONS = "owon.sdk.util.permissions";
    /**
     * The screen's own code for the system request, separate from the caller's requestCode; only
     * answers carrying it can count as granted.
     */
    private static final int REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing extra is taken as nothing to ask, so the screen finishes granted without
        // showing any dialog.
        if (permissions == null || !new PermissionChecker(this).hasDeniedPermission(permissions)) {
            setResult(PERMISSIONS_GRANTED);
            finish();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults starts and stays false, so it reports denied. Otherwise every
        // entry must be granted: for {GRANTED, DENIED} the result is true, then true, then false.
        boolean granted = requestCode == REQUEST_CODE && grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        setResult(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
        finish();
    }
}
