package com.dortebex.mall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dortebex.mall.activity.LoginActivity;

public class LoginManager {

    /**
     * A context that is no Activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws at
     * runtime.
     */
    public static void toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A context that is no screen (the HTTP helper's) starts it in the app's task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
