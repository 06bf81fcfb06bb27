/*
 * Serves user-facing text by key from a fixed in-memory table that the static initializer fills
 * once; Android resources are never read. Both lookups throw Resources.NotFoundException when a
 * key is absent or maps to an empty string. The varargs form then fills the placeholders with
 * String.format.
 */
package com.quatenex.appupdate.updatelib;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 用来获取字符串资源的辅助类
 *
 */

class RHelper {
    /**
     * Shared by both getString overloads. Keys look like resource names. Values are format
     * templates using positional placeholders such as %1$s, so one argument list can fill several
     * slots.
     */
    private static HashMap<String, String> sStringCache = new HashMap<String, String>();

    static {

        sStringCache.put("appstore_notification_title_found_new_version", "%1$s有新版本了");
        // For example, passing "2.1" and "5MB" to the varargs getString with this key gives
        // "V2.1，大小：5MB".
        sStringCache.put("appstore_notification_message_found_new_version_speed", "V%1$s，大小：%2$s");
        sStringCache.put("appstore_notification_message_found_new_version_patch", "V%1$s，可省流量%2$s");
        sStringCache.put("appstore_notification_title_apk_download_ok", "更新下载成功");
        sStringCache.put("appstore_notification_message_apk_download_ok", "%s下载成功");
        sStringCache.put("appstore_notification_title_apk_download_fail", "更新下载失败");
        sStringCache.put("appstore_notification_message_apk_download_fail", "%s下载失败");
        sStringCache.put("appstore_notification_tickertext_apk_downloading", "正在下载更新");
        sStringCache.put("appstore_notification_title_apk_downloading", "更新中...");
        sStringCache.put("appstore_notification_message_apk_downloading", "正在下载%s");
        sStringCache.put("appstore_update", "直接更新");
        sStringCache.put("appstore_dialog_title_found_new_version", "发现新版本 %1$s");
    }


    static String getString(Context context, String name) {
        String s = sStringCache.get(name);
        if (TextUtils.isEmpty(s)) {
            throw new Resources.NotFoundException("没有找到对应的字符串资源("+name+")，请确保已经将res目录下对应的.xml文件拷贝到你的工程中");
        }
        return s;
    }

    /**
     * Arguments fill placeholders in order. Extra arguments are ignored; too few make
     * String.format throw MissingFormatArgumentException.
     */
    static String getString(Context context, String name, Object... args) {
        String s = sStringCache.get(name);
        if (TextUtils.isEmpty(s)) {
            throw new Resources.NotFoundException("没有找到对应的字符串资源("+name+")，请确保已经将res目录下对应的.xml文件拷贝到你的工程中");
        }
        return String.format(s, args);
    }


}
