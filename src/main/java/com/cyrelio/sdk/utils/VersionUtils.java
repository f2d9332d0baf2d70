package com.cyrelio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 本地版本号
 */
public class VersionUtils {

    /**
     * @return the app's versionCode, 0 when it cannot be read
     */
    public static float getVersionCode(Context context) {
        try {
            // The int versionCode is widened to float. A missing package gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
