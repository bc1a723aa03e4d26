/*
 * Tells whether the app still lacks any of a set of runtime permissions, checking each through
 * ContextCompat against the application context.
 */
package com.quanovex.idauthentication.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * -------------------------------------------------
 * 类说明：权限检测工具类
 * -------------------------------------------------
 */


public class PermissionsCheckerUtil {

    private final Context mContext;

    public PermissionsCheckerUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 判断权限集合
     * permissions ： 权限
     */
    public boolean lacksPermissions(String... permissions) {
        // Returns true at the first denied permission; with no arguments the loop does not run and
        // the result is false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     *
     * @param permission ： 权限
     */
    private boolean lacksPermission(String permission) {
        // Any result other than PERMISSION_DENIED counts as granted.
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
