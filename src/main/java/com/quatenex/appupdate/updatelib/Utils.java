/*
 * Helpers for the update flow: querying installed packages through PackageManager, MD5 hashing of
 * files and strings, building cache paths for downloaded and temporary APKs, launching the system
 * installer, and rendering a Drawable into a Bitmap. getCacheDir prefers the external cache when
 * storage is mounted, falls back to internal storage, and appends Vconst.CACHE_DIR. getUpdateFile
 * and getUpdateTempFile name files after md5(url), so the same URL always maps to the same path,
 * and they create the parent directory on demand.
 */
package com.quatenex.appupdate.updatelib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.ralvoria.fileprovider.MyFileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;

public class Utils {
    private static final String TAG = "Utils";
    private static final String LAUNCH_APPSTORE_KEY = "activityKey";
    private static final String LAUNCH_APPSTORE_PACKAGE_NAME = "search_content";
    private static final String START_ACTIVITY_FROM_OUTSIDE_FROM = "from_out_side";
    private static final String START_ACTIVITY_SOURCE_STYPE_TYPE = "from_out_side_start_type";
    private static final String START_ACTIVITY_INDEX = "start_activity_index";
    private static final String LAUNCH_APPSTORE_APP_INFO_ACTIVITY = "appInfo";
    private static final String START_ACTIVITY_TO_APP_INFO_AUTO_DOWNLOAD_KEY = "auto_download";
    private static final int APP_STORE_INTENT_START_APP_INFO_INDEX = 30;


    Utils(){

    }

    /* 判断是否是最新的
    *
    */
    static boolean isMyNewPackage(Context context, String packageName, int newver) {
        // Returns true when the installed versionCode differs from newver, in either direction. It
        // returns false when the package is not installed or the lookup throws.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode !=newver;
        } catch (Exception e) {
            return false;
        }
    }

    static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // An uninstalled package raises NameNotFoundException, which is caught and reported as
            // false.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }



    /**
     * 安装新版本
     *
     * @param savePath
     */
    public static void installApk(Context context, String savePath) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The read grant lets
        // the installer open the content URI produced by the file provider, and the MIME type
        // marks the data as an APK.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File f = new File(savePath);
        Uri uri = MyFileProvider.getUriForFile(context, f);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Hashes the installed APK found at publicSourceDir. The result is uppercase hex, or null if
     * the package is unknown or hashing fails.
     */
    static String md5Package(Context context, String name) {
        String ret = null;
        try {
            String apkDir = context.getPackageManager().
                    getApplicationInfo(name, 0).publicSourceDir;
            File file = new File(apkDir);
            ret = md5(file);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return ret;
    }

    /**
     * Streams the file in 1024-byte chunks until read returns -1 and gives an uppercase hex
     * digest. Any exception yields null; the stream is closed in finally either way.
     */
    static String md5(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte buffer[] = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Produces lowercase hex, unlike the uppercase md5(File), and encodes the text with the
     * platform default charset.
     */
    static String md5(String content) {
        try {

            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(content.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, -1
                // becomes 255, giving "ff", and 10 is zero-padded to "0a".
                int b = messageDigest[i];
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(b));
            }
            return hexString.toString();

        } catch (Exception e) {
            return null;
        }
    }

    private static final char[] HEX = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Writes the high nibble, then the low nibble, of each byte. For byte -1 (0xFF), masking the
     * promoted int with 0xf0 gives 0xF0, and shifting by 4 gives 15, which maps to 'F'.
     */
    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buffer.length; i++) {
            sb.append(HEX[(buffer[i] & 0xf0) >> 4]);
            sb.append(HEX[(buffer[i] & 0xf)]);
        }
        return sb.toString();
    }



    /**
     * Reads the system property ro.serialno by reflection, since SystemProperties is not public
     * API. Any failure leaves the result as the empty string.
     */
    private static String getDeviceSerial() {
        String serial = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
        }
        return serial;
    }

    /**
     * Returns -1 when the package is not installed.
     */
    static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
            return packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @SuppressLint("NewApi")
    private static File getExternalCacheDir(Context context) {
        // getExternalCacheDir exists only from API level 8. Older devices get the conventional
        // Android/data path built by hand.
        if (Build.VERSION.SDK_INT >= 8) {
            return context.getExternalCacheDir();
        }
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache");
    }

    private static File getInternalCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static File getCacheDir(Context context) {
        File appCacheDir = null;
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            appCacheDir = getExternalCacheDir(context);
        }

        // getExternalCacheDir can return null even when storage reports mounted, so internal
        // storage is the fallback.
        if (appCacheDir == null) {
            appCacheDir = getInternalCacheDir(context);
        }
        // The subdirectory is not created here; getUpdateFile and getUpdateTempFile create it
        // before returning a path.
        appCacheDir = new File(appCacheDir, Vconst.CACHE_DIR);
        return appCacheDir;
    }

    static String getUpdateFile(Context context, String url, String packageName) {
        File cacheDir = getCacheDir(context);
        // For example, package "com.example.app" gives "com.example.app_<lowercase md5 of
        // url>.apk" in the cache subdirectory.
        File file = new File(cacheDir, String.format(Vconst.DOWNLOAD_FILE, packageName, md5(url)));
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file.getPath();
    }

    static String getUpdateTempFile(Context context, String url) {
        File cacheDir = getCacheDir(context);
        // Uses only the URL hash, so two packages downloaded from the same URL share one temp
        // file.
        File file = new File(cacheDir, String.format(Vconst.UPDATE_TEMP_FILE, md5(url)));
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file.getPath();
    }


    static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would draw into an empty rectangle. The drawable must report
        // a positive intrinsic size, because createBitmap rejects a width or height of 0 or -1.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


}
