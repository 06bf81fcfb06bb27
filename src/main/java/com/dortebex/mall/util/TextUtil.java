/*
 * Shortens strings, either by cutting the end and adding an ellipsis or by keeping only the tail.
 */
package com.dortebex.mall.util;

import android.text.TextUtils;

public class TextUtil {

    /**
     * 截取字符串大于maxLength,加…
     *
     * @param text
     * @param maxLength
     * @return
     */
    public static String maxLength(String text, int maxLength) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String res = text;
        // For example, "abcdef" with maxLength 4 becomes "abcd…", five characters in all.
        if (text.length() > maxLength) {
            res = text.substring(0, maxLength);
            res += "…";
        }
        return res;
    }

    /**
     * Keeps the last subLen characters, so "abcdef" with 2 gives "ef". Input no longer than subLen
     * is returned whole.
     */
    public static String getSubStr(String str, int subLen) {
        int total = str.length();
        if (total <= subLen) {
            return str;
        } else {
            return str.substring(total - subLen);
        }
    }

}
