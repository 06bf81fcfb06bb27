/*
 * On process start, stores the application instance, its context and its versionCode in static
 * fields and registers the crash handler. Other code can then reach these without holding a
 * Context.
 */
package com.dortebex.mall;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.quatenex.appupdate.crash.MyCrashHandler;
import com.ralvoria.base.model.SystemConfig;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static Context applicationContext;

    /** 系统参数，启动页获取后缓存 */
    public static SystemConfig mSystemConfig;

    public static int versionCode;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        try {
            // If the package lookup throws, versionCode keeps its default of 0.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MyCrashHandler.getInstance().register(this);
    }
}
