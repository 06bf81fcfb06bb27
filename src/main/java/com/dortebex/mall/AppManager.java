/*
 * Keeps one process-wide stack of live activities, created lazily by getInstance, so screens can
 * be closed individually, by class, or all at once. Every finish path removes the activity from
 * the stack before calling finish on it.
 */
package com.dortebex.mall;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities: BaseActivity adds each one when it is created and removes it when
 * it is destroyed.
 */
public class AppManager {

    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束当前Activity（栈顶）
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from activityStack, which would
        // break iteration over the live stack. Every instance of the class is finished, not only
        // the top one.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 退出应用：结束所有Activity
     */
    public void exitApp() {
        // Each pass removes the top element, so the loop ends once the stack is empty. The later
        // removeActivity from onDestroy finds nothing and changes nothing.
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }
}
