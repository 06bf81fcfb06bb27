package com.dortebex.mall.util;

import android.content.Context;
import android.content.Intent;

import com.dortebex.mall.activity.LoginActivity;

public class LoginManager {

    public static void toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
