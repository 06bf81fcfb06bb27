package com.dortebex.mall.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dortebex.mall.MyApplication;

public class ToastUtil {

    private static Toast mToast;

    public static void showToast(int resid) {
        showToast(MyApplication.applicationContext.getString(resid));
    }

    public static void showToast(String toast) {
        // Null or empty text falls back to a generic message, so a toast is never blank.
        final String tip = TextUtils.isEmpty(toast) ? "未知异常" : toast;
        // Shown on the main looper, so a toast asked for on any thread leaves no thread behind.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so no screen is held by the pending post.
                Toast.makeText(MyApplication.applicationContext, tip, Toast.LENGTH_LONG).show();
            }
        });
    }
}
