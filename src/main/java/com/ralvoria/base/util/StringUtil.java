/*
 * Validates and reshapes user-facing strings using length and regex checks, Jsoup text extraction
 * and character masking; none of the helpers keep state.
 */
package com.ralvoria.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

public class StringUtil {

    /***
     *  检验密码长度是否在6到20位之间
     */
    public static boolean checkPwd(String userPwd) {

        // A null password throws NullPointerException, and the length counts UTF-16 units.
        int length = userPwd.length();
        if (length >= 6 && length <= 20) {
            return true;
        }
        return false;
    }


    /**
     * 剔除富文本html标签
     *
     * @param htmlStr 富文本
     * @return String 剔除后的文本
     */
    public static String delHTMLTag(String htmlStr) {

        String txtcontent = Jsoup.parse(htmlStr).text();
        StringBuilder builder = new StringBuilder(txtcontent);
        for (int i = 0; builder.length() > i; i++) {
            char c = builder.charAt(i);
            // isSpaceChar also catches non-breaking spaces that isWhitespace misses, so every kind
            // of blank becomes a plain space before runs are collapsed; "<p>a&nbsp;&nbsp;b</p>"
            // ends as "a b".
            if (Character.isSpaceChar(c) || Character.isWhitespace(c)) {
                builder.setCharAt(i, ' ');
            }
        }
        txtcontent = builder.toString();
        txtcontent = txtcontent.replaceAll(" +", " ").trim();

        return txtcontent;
    }


    /**
     * 验证身份证号码
     *
     * @param idCard 居民身份证号码15位或18位，最后一位可能是数字或字母
     * @return 验证成功返回true，验证失败返回false
     */
    public static boolean checkIDCard(String idCard) {
        String regex;
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }

        int length = idCard.length();
        switch (length) {
            case 15:
                // Only the shape is checked: a non-zero first digit followed by digits, with no
                // checksum or birth-date validation.
                regex = "[1-9][0-9]*";
                return Pattern.compile(regex).matcher(idCard).matches();
            case 18:
                // The final character may be a digit, X or x.
                regex = "[1-9][0-9]*([0-9]|X|x)";
                return Pattern.compile(regex).matcher(idCard).matches();
            default:
                return false;
        }
    }

    public static String secritName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        // Keeps the first character and replaces each remaining one with a star, so "abc" becomes
        // "a**"; a single character is returned unchanged.
        String endName = "" + name.charAt(0);
        int length = name.length();
        for (int i = 1; i < length; i++) {
            endName += "*";
        }
        return endName;
    }

    private Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            // Returns null both when the URI cannot be opened and when BitmapFactory cannot decode
            // the data.
            bitmap = BitmapFactory.decodeStream(context.getContentResolver()
                    .openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
}
