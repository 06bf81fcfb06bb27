/*
 * Debounces clicks across the whole app with one static timestamp shared by every caller.
 */
package com.dortebex.mall.util;

public class ClickUtil {

    private static long lastClickTime;

    /**
     * 500ms 内的第二次点击算作重复点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        // Only accepted clicks move the timestamp, so taps at 0, 300 and 600 ms give false, true,
        // false.
        lastClickTime = time;
        return false;
    }
}
