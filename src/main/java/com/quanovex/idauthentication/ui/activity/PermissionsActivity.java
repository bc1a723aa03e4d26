/*
 * A caller starts this screen with the static startActivityForResult and the permissions to ask
 * for. On resume it checks them and either finishes at once or asks the system for the whole set,
 * and the system's answer then finishes the screen. The isRequireCheck flag links onResume to
 * onRequestPermissionsResult so the dialog is shown once per screen.
 */
package com.quanovex.idauthentication.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.quanovex.idauthentication.utils.PermissionsCheckerUtil;

/**
 * Asks for the permissions it is started with. Result 0 when all are granted, 1 when any is
 * refused.
 */
public class PermissionsActivity extends AppCompatActivity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * False while a request is out, so onResume does not ask again before the answer is in.
     */
    private boolean isRequireCheck = true;

    /**
     * Packs the varargs as a string array extra. The caller later receives PERMISSIONS_GRANTED or
     * PERMISSIONS_DENIED as the resultCode, together with its own requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            String[] permissions = getPermissions();
            if (new PermissionsCheckerUtil(this).lacksPermissions(permissions)) {
                // Set before the call, because the dialog pauses this screen and the resume that
                // follows must not open a second request.
                isRequireCheck = false;
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                allPermissionsGranted();
            }
        }
    }

    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request code other than PERMISSION_REQUEST_CODE is treated as a refusal, so the screen
        // finishes on either branch.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            allPermissionsGranted();
        } else {
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    /**
     * An empty grantResults array counts as all granted, since the loop never finds a denial.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
