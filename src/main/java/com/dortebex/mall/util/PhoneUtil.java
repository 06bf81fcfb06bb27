/*
 * Validates phone-number strings against one shared pattern and masks their middle digits.
 */
package com.dortebex.mall.util;

import java.util.regex.Pattern;

public class PhoneUtil {

    private static Pattern pattern = Pattern.compile("[1][0-9]*");

    public static boolean isPhoneNum(String value) {
        // A valid number starts with 1, has only digits and is exactly 11 characters long. On
        // failure this method also shows a toast, while checkPhone stays silent.
        boolean check = pattern.matcher(value).matches() && value.length() == 11;
        if (!check) {
            ToastUtil.showToast("输入的手机号有误，请重新输入");
        }
        return check;
    }

    public static boolean checkPhone(String value) {
        return pattern.matcher(value).matches() && value.length() == 11;
    }

    public static String secretPhone(String phone) {
        String before = "";
        try {
            before = phone.substring(0, 3);
            // Keeps the first three characters and everything from the eighth on, so "12345678901"
            // becomes "123****8901". Input shorter than seven characters throws, the error is
            // logged, and phone comes back unchanged.
            phone = before + "****" + phone.substring(7);
        } catch (Exception e) {
            LogcatUtil.println(e.getMessage());
        }
        return phone;
    }
}
