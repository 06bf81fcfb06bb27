/*
 * Prints text to standard output behind a fixed tag prefix.
 */
package com.dortebex.mall.util;

public class LogcatUtil {

    private static final String TAG = "LogcatUtil:";

    public static void println(String text) {
        System.out.println(TAG + text);
    }
}
