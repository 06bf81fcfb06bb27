/*
 * Reads the device's Android ID and this app's version name and version code through the
 * application context.
 */
package com.dortebex.mall.util;

import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.dortebex.mall.MyApplication;

public class DeviceUtil {

    public static String getDeviceId() {
        return Settings.Secure.getString(MyApplication.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // An empty name, like the code "0" below, stands for a failed package lookup.
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /**
     * Flags 0 asks for the basic package info only; any exception is printed and becomes null for
     * the callers above.
     */
    private static PackageInfo getPackageInfo() {
        try {
            return MyApplication.applicationContext.getPackageManager()
                    .getPackageInfo(MyApplication.applicationContext.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
