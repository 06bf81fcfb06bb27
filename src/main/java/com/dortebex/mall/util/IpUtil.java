/*
 * Provides two helpers that return a fallback string instead of throwing. One reads the device's
 * Wi-Fi address through the application context, and the other returns the first regex match in a
 * string.
 */
package com.dortebex.mall.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.dortebex.mall.MyApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IpUtil {

    /**
     * 获取当前ip地址
     */
    public static String getLocalIpAddress() {
        String defaultIp = "127.0.0.1";
        String ip = "127.0.0.1";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            WifiManager wifiManager = (WifiManager) MyApplication.applicationContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Formatter turns the packed int into dotted form, such as 192.168.1.5. Any exception
            // on the way leaves ip at the loopback value it started with.
            ip = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        } catch (Exception ex) {
            //获取失败
        }
        if (TextUtils.isEmpty(ip)) {
            return defaultIp;
        }
        return ip;
    }

    /**
     * Empty str gives "", and empty pattern gives str unchanged. No match or a bad pattern gives
     * "". For example, "ab12cd" with "\\d+" gives "12".
     */
    public static String findSubstring(String str, String pattern) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (TextUtils.isEmpty(pattern)) {
            return str;
        }
        try {
            Pattern pa = Pattern.compile(pattern);
            Matcher ma = pa.matcher(str);
            //匹配成功
            if (ma.find()) {
                return ma.group();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
