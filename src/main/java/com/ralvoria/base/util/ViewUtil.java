/*
 * Shows and hides views. The loading-bar methods post their changes through one shared Handler, so
 * the changes run on that handler's looper thread rather than the caller's. showHideView acts at
 * once and must be called on the thread that owns the views.
 */
package com.ralvoria.base.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 关于View的操作
 */
public class ViewUtil {
    /**
     * The constructor without a Looper binds to the looper of the thread that first loads this
     * class, and throws if that thread has none. The callback returns false and so handles no
     * messages; only post is used.
     */
    public static Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    public static void closeLoadingBar(final View view_loading) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (view_loading == null) {
                        return;
                    } else {
                        view_loading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public static void showLoadingBar(final View view_loading) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (view_loading == null) {
                        return;
                    } else {
                        view_loading.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 展示一个view 隐藏一个view
     */
    public static void showHideView(View showView, View hideView) {
        showView(showView);
        hideView(hideView);
    }


    private static void showView(View view) {
        if (view == null) {
            return;
        }
        // Visibility is set only when it differs, which skips redundant calls on a view that is
        // already visible.
        if (View.VISIBLE != view.getVisibility()) {
            view.setVisibility(View.VISIBLE);
        }
    }


    private static void hideView(View view) {
        if (view == null) {
            return;
        }
        if (View.GONE != view.getVisibility()) {
            view.setVisibility(View.GONE);
        }
    }
}
