/*
 * Builds SpannableStrings coloured with app colour resources. Each method either finds the span
 * bounds by searching for marker characters or takes them from the caller.
 */
package com.dortebex.mall.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.dortebex.mall.R;

public class SpannableUtil {

    public static SpannableString setTextColorSpan(Context context, String extralStr) {
        SpannableString spannableString = new SpannableString(extralStr);
        try {
            // Black covers the text after 仅 up to and including 件, so "仅3件" gives start 1 and end
            // 3, colouring "3件". A missing marker makes that bound 0. If this leaves end before
            // start, setSpan throws, and the catch also skips the red span.
            int start =extralStr.indexOf("仅")+1;
            int end = extralStr.indexOf("件")+1;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorBlack));
            spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            if (extralStr.contains("¥")) {
                // Red runs from the first ¥ to the end of the string, so the price and anything
                // after it are coloured.
                int startRed = extralStr.indexOf("¥");
                int endRed = extralStr.length();
                ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(context.getResources().getColor(R.color.colorRed));
                spannableString.setSpan(foregroundColorSpanRed, startRed, endRed, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return spannableString;
    }

    /**
     * The offsets are not checked here, so an out-of-range start or end throws to the caller.
     */
    public static SpannableString setTextRed(Context context, String textRed, int start, int end) {
        SpannableString spannableString = new SpannableString(textRed);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorRed));
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setTextRedTwo(Context context, String text, int start, int end, int start_two, int end_two) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorRed));
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second span object is needed because setting the same span instance again moves it
        // rather than adding a copy.
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.colorRed));
        spannableString.setSpan(foregroundColorSpan2, start_two, end_two, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
