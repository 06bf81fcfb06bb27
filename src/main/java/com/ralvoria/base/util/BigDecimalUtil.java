/*
 * Converts money amounts between yuan and fen and does decimal arithmetic through BigDecimal, so
 * results avoid binary floating-point drift. Where a method rounds, it rounds half-up to two
 * places. The try-wrapped methods log failures and return zero, while addPrice and multiplyPrice
 * let parse errors propagate to the caller.
 */
package com.ralvoria.base.util;

import java.math.BigDecimal;

public class BigDecimalUtil {

    /**
     * 金额为分的格式 *
     */
    public static long yuan2fen(String amount) {
        // Rounds to cents before scaling, so "12.345" becomes 12.35, then 1235.00, then 1235;
        // unparsable or null input leaves 0.
        long data = 0L;
        try {
            data = (new BigDecimal(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).
                    longValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 金额为元的格式
     */
    public static double fen2yuan(String amount) {
        double data = 0;
        try {
            // Rounding happens on the fen value before dividing, so "1235.456" becomes 1235.46 and
            // then 12.3546. Dividing by 100 always terminates, so divide needs no rounding mode.
            data = (new BigDecimal(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).
                    divide(new BigDecimal(100)).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数之差的绝对值
     */

    public static double subtractDouble(double v1, double v2) {
        double data = 0;
        try {
            // Double.toString gives the shortest decimal form, so 0.3 minus 0.1 yields 0.2 rather
            // than a binary expansion. NaN or infinity make the constructor throw, and the method
            // then returns 0.
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            data = Math.abs(b1.subtract(b2).doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数之和的绝对值
     */
    public static double addDouble(double v1, double v2) {
        double data = 0;
        try {
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            // The sign is dropped, so -5 plus 2 returns 3.
            data = Math.abs(b1.add(b2).doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String addPrice(String price1, String price2) {
        BigDecimal b1 = new BigDecimal(price1);
        BigDecimal b2 = new BigDecimal(price2);
        // No catch here, so a non-numeric price throws NumberFormatException; "1.5" plus "2.005"
        // gives 3.505, returned as "3.51".
        return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
    }

    public static String multiplyPrice(String price1, int count) {
        BigDecimal b1 = new BigDecimal(price1);
        BigDecimal b2 = new BigDecimal(count);
        // "9.99" times 3 gives "29.97"; a negative count gives a negative result.
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
    }
}
