/*
 * Base Service that, in startService, bindService and stopService, pins any Intent that has an
 * action to this app's own package before handing it to the framework, so an action-only intent
 * can resolve only to this app's components. onBind returns null, so this service itself does not
 * accept binding.
 */
package com.quatenex.appupdate.updatelib;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * Base service,Override support startService(Intent service)
 * bindService(Intent service, ServiceConnection conn, int flags)
 * stopService(Intent name)
 */
public class BaseService extends Service {

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        if (!TextUtils.isEmpty(service.getAction())) service.setPackage(getPackageName());
        return super.bindService(service, conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        if (!TextUtils.isEmpty(service.getAction())) service.setPackage(getPackageName());
        return super.startService(service);
    }

    @Override
    public boolean stopService(Intent name) {
        if (!TextUtils.isEmpty(name.getAction())) name.setPackage(getPackageName());
        return super.stopService(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
