/*
 * Formats, parses and compares dates with SimpleDateFormat patterns from the constants here, using
 * timestamps in milliseconds. dateToUnixTimestamp(String), both unixTimestampToDate methods and
 * fromatDate are pinned to GMT+8. getNowTime, the two-argument parse and timeStamp2Date use the
 * device time zone, so mixing the two groups can shift results by hours. Each call builds its own
 * formatter, so no SimpleDateFormat instance is shared across threads.
 */
package com.ralvoria.base.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    public final static String DATE_HOUR_MINUTE = "MM月dd日HH:mm";
    public final static String DATE_FULL_STR = "yyyy-MM-dd HH:mm:ss";
    public final static String DATE_NO_SECOND_STR = "yyyy-MM-dd HH:mm";
    public final static String DATE_SMALL_STR = "yyyy.MM.dd";

    public final static String DATE_KEY_STR = "yyMMddHHmmss";

    public final static String DATE_JFP_STR = "yyyyMM";

    public final static String kDataFormat1 = "yyyy年MM月dd日";

    public static String fromatDate(String createTime,String formatString) {
        // A zero result is read as a failed parse, and the input is returned unchanged; the exact
        // epoch instant in GMT+8 also parses to 0 and is returned as is.
        long timeTemp = dateToUnixTimestamp(createTime);
        if (timeTemp == 0) {
            return createTime;
        }
        String time = createTime;
        try {
            time = unixTimestampToDate(timeTemp, formatString);
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * 比较时间是否大于now时间
     *
     * @param date
     * @return 如果date大于now时间，返回大于0的数 等于0标识相等
     */
    public static int compareDateWithNow(Date date) {

        // A null date throws NullPointerException. Only the sign of compareTo's result matters.
        return date.compareTo(new Date());
    }




    /**
     * 比较时间是否大于now时间
     *
     * @return 如果addTime大于now时间，返回1 等于0标识相等 小于返回-1
     */
    public static int compareDateWithNow(long  addTime) {

        // addTime must be in epoch milliseconds to compare meaningfully with this value.
        long currentTime=dateToUnixTimestamp();

        if (addTime>currentTime){
            return 1;
        }else if (addTime<currentTime){
            return -1;
        }else {
            return 0;
        }
    }




    /**
     * 获取当前的系统时间
     */
    public static String getNowTime() {
        // Uses the device time zone, unlike unixTimestampToDate, which fixes GMT+8.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FULL_STR);
        return simpleDateFormat.format(new Date());
    }

    /**
     * 获取当前的系统时间
     */
    public static String getNowTime(String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date());
    }



    /**
     * 获取当前的系统时间
     */
    public static String getJFPTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_JFP_STR);
        return simpleDateFormat.format(new Date());
    }

    /**
     * 日期转Unix时间戳
     *
     * @param date 待转换的时间 例如2015-03-04 09:45:36
     * @return 1425433536000
     */
    public static long dateToUnixTimestamp(String date) {
        SimpleDateFormat simpleDate = null;
        long timestamp = 0;
        try {
            simpleDate = new SimpleDateFormat(DATE_FULL_STR);
            simpleDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // Unparsable or null input is logged and gives 0, which fromatDate treats as failure.
            timestamp = simpleDate.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 日期转Unix时间戳
     *
     * @param date 待转换的时间 例如2015-03-04 09:45:36
     * @return 1425433536000
     */
    public static long dateToUnixTimestamp(String date, String forramtString) {
        SimpleDateFormat simpleDate = null;
        long timestamp = 0;
        try {
            // Only ParseException is caught, so an invalid pattern or a null date still throws.
            // Parsing uses the device time zone.
            simpleDate = new SimpleDateFormat(forramtString);
            timestamp = simpleDate.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 获取系统当前时间的 毫秒级别的 时间戳
     */
    public static long dateToUnixTimestamp() {
        return new Date().getTime();
    }

    /**
     * Unix时间戳转日期
     *
     * @param timestamp 待转换的时间戳 例如1425441986515
     * @return 2015-03-04 11:53:06
     */
    public static String unixTimestampToDate(long timestamp) {
        SimpleDateFormat simpleDate = new SimpleDateFormat(DATE_FULL_STR);
        simpleDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return simpleDate.format(new Date(timestamp));
    }

    /**
     * Unix时间戳转日期
     *
     * @param timestamp 待转换的时间戳 例如1425441986515
     * @return 2015-03-04 11:53:06
     */
    public static String unixTimestampToDate(long timestamp, String timeFormat) {
        SimpleDateFormat simpleDate = new SimpleDateFormat(timeFormat);
        simpleDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return simpleDate.format(new Date(timestamp));
    }


    /**
     * 时间戳转换日期
     */
    public static String timeStamp2Date(String s, String format) {
        // The literal text "null" is treated like a missing value and yields an empty string.
        if (s == null || s.isEmpty() || s.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = DATE_FULL_STR;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // s must be decimal epoch milliseconds; anything else throws NumberFormatException.
        return sdf.format(new Date(Long.valueOf(s)));
    }



    public static String getYearMonth(Context context, int before, boolean is0) {
        String yearMonth;
        Calendar c = Calendar.getInstance();
        // A negative before moves into past months, and the calendar carries the year, so three
        // months back from March lands in December of the year before.
        c.add(Calendar.MONTH, before);
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1.
        int month = c.get(Calendar.MONTH) + 1;
        // With is0, May gives "year-05"; without it, "year-5".
        if (month < 10 && is0) {
            yearMonth = year + "-0" + month;
        } else {
            yearMonth = year + "-" + month;
        }
        return yearMonth;
    }



    /***
     * 秒换算
     * @param seconds 秒数
     * @return string
     */
    public static String getTimeMS(long seconds) {
        String values = "";
        long second = seconds;
        // Minutes are not folded into hours, so 3725 gives "62分5秒" and 45 gives "45秒". Negative
        // values take the seconds-only branch.
        if (second >= 60) {
            long min = second / 60;
            second = second % 60;
            values = min + "分" + second + "秒";
        } else {
            values = second + "秒";
        }
        return values;
    }
}
