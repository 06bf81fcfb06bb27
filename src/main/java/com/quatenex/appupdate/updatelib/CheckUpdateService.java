package com.quatenex.appupdate.updatelib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import com.quatenex.appupdate.crash.CrashReportManager;
import com.quatenex.appupdate.crash.MyCrashHandler;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CheckUpdateService extends MultiIntentService {

    private static final String TAG = "CheckUpdateService";
    private static final String ACTION_DOWNLOAD = "com.quatenex.appupdate.updatelib.ACTION_DOWNLOAD";
    private static final String ACTION_CHECKUPDATE = "com.quatenex.appupdate.updatelib.ACTION_CHECKUPDATE";
    static final String ACTION_INSTALL_OR_OPEN_APPSTORE = "com.quatenex.appupdate.updatelib.ACTION_INSTALL";
    private static final String EXTRA_NOTIFICATION = "notification";
    private static final String EXTRA_RESULT_RECEIVER = "ResultReceiver";
    private static final String EXTRA_AUTO_SHOW_DIALOG_OR_NOTIFICATION = "autoShowDialogOrNotification";
    private static final String EXTRA_IGORE_ENABLE = "igoreEnable";
    private static final String EXTRA_AUTO_DOWNLOAD = "AutoDownload";
    private static AtomicBoolean sIsDownloading = new AtomicBoolean(false);
    private CrashReportManager mCrashReportManager;

    public CheckUpdateService() {
        super("CheckUpdateService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        MyCrashHandler.getInstance().register(getApplicationContext());
        mCrashReportManager = new CrashReportManager(getApplicationContext());
        mCrashReportManager.postCrashFile();
    }
    @Override
    public void onDestroy() {
        if (mCrashReportManager != null){
            mCrashReportManager.cancel();
        }
        super.onDestroy();
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        Log.d("test",":action "+action);
        if (ACTION_DOWNLOAD.equals(action)) {
            if (sIsDownloading.get()) {
                if (UpdateManager.isDebug()) {
                    Log.d(TAG, "onStart doDownload(intent); downloading. skip");
                }
                return;
            }
            doDownload(intent);
        } else if (ACTION_CHECKUPDATE.equals(action)) {
            doCheckupdate(intent);
        } else if (ACTION_INSTALL_OR_OPEN_APPSTORE.equals((action))) {
            Log.d("test",": ACTION_INSTALL_OR_OPEN_APPSTORE");
            try{
                doNotifyDownloadComplete(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            if (UpdateManager.isDebug()) {
                Log.d(TAG, "onStart intent=" + intent.toUri(0) + ",fail,no action...");
            }
        }
    }
    protected void doNotifyDownloadComplete(Intent intent) {
        Log.d("test",": doNotifyDownloadComplete1");
        final Uri uri = intent != null ? intent.getData() : null;
        final String path = uri != null ? uri.getPath() : null;
        final File f = !TextUtils.isEmpty(path) ? new File(path) : null;
        PackageInfo packageInfo = null;
        if (f != null && f.exists()) {
            packageInfo = getPackageManager().getPackageArchiveInfo(path, 0);
        }
        final DownloadInfo info = (DownloadInfo) intent.getParcelableExtra("DownloadInfo");

        if (f == null || !f.exists() || info == null || packageInfo == null
                || !Utils.isMyNewPackage(CheckUpdateService.this, packageInfo.packageName, packageInfo.versionCode)) {
            //文件不存在，或不是此包同版本或者新版本，则不进行自动安装操作
            return;
        }



        try {
            final Intent i = new Intent(Intent.ACTION_VIEW);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(uri, intent.getType());
            CheckUpdateService.this.startActivity(i);
        } catch (Exception e) {
            if (UpdateManager.isDebug())
                e.printStackTrace();
        }
    }


    static void startDownload(Context context, DownloadInfo downloadInfo, ResultReceiver resultReceiver) {
        Intent intent = new Intent(context, CheckUpdateService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra("DownloadInfo", downloadInfo);
        intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
        context.startService(intent);
    }

    static void checkUpdate(Context context, String pkg, String downloadUrl, ResultReceiver resultReceiver, boolean autoShowDialogOrNotification, boolean igoreEnable) {
        Intent intent = new Intent(context, CheckUpdateService.class);
        intent.setAction(ACTION_CHECKUPDATE);
        intent.putExtra(EXTRA_AUTO_SHOW_DIALOG_OR_NOTIFICATION, autoShowDialogOrNotification);
        intent.putExtra(EXTRA_IGORE_ENABLE, igoreEnable);
        intent.putExtra(Vconst.DOWNLOAD_URL_STR, downloadUrl);
        if (resultReceiver != null) {
            intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
        }
        intent.setData(Uri.parse("package:" + pkg));
        context.startService(intent);
    }

    private synchronized void doCheckupdate(Intent intent) {
        ResultReceiver resultReceiver = null;
        if (intent != null) {
            resultReceiver = (ResultReceiver) intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        }
        Bundle bundle = new Bundle();
        // 2 is reported as the error code unless the check succeeds
        int result_code = 2;
        try {
            if (sIsDownloading.get()) {
                if (UpdateManager.isDebug()) {
                    Log.d(TAG, "onStart doCheckupdate downloading. skip");
                }
                return;
            }
            final Uri uri = intent != null ? intent.getData() : null;
            String packageName = uri != null ? uri.getEncodedSchemeSpecificPart() : null;
            final boolean auto = intent.getBooleanExtra(EXTRA_AUTO_SHOW_DIALOG_OR_NOTIFICATION, true);
            final boolean igoreEnable = intent.getBooleanExtra(EXTRA_IGORE_ENABLE, false);
            if (!TextUtils.isEmpty(packageName)) {
                String downloadUrl = "";
                if(intent.hasExtra(Vconst.DOWNLOAD_URL_STR))
                {
                    downloadUrl = intent.getStringExtra(Vconst.DOWNLOAD_URL_STR);
                }
                final String HTTPResponse = HttpHelper.get(CheckUpdateService.this, downloadUrl);
                if (!TextUtils.isEmpty(HTTPResponse)) {
                    JSONObject jsonObj = new JSONObject(HTTPResponse);
                    Object data1 = jsonObj.get(Vconst.DATA_NAME);
                    Log.d("update","updateInfo:"+data1.toString());

                    int vcodec = 0;
                    if(downloadUrl.contains(Vconst.VERSION_CODE_STR) && downloadUrl.contains(Vconst.VERSION_NAME_STR))
                    {
                        vcodec = Integer.parseInt(downloadUrl.substring(downloadUrl.indexOf(Vconst.VERSION_CODE_STR)+Vconst.VERSION_CODE_STR.length(),downloadUrl.indexOf(Vconst.VERSION_NAME_STR)));
                    }
                    final AppInfo updateInfo = new AppInfo(new JSONObject(data1.toString()),vcodec);
                    updateInfo.packageName = packageName;
                    bundle.putParcelable("UpdateInfo", updateInfo);
                    updateInfo.downloadUrl = HttpHelper.getReslUrl(CheckUpdateService.this, updateInfo.downloadUrl);
                    boolean show = !igoreEnable;
                    if (igoreEnable) {
                        final SharedPreferences withdata1 = CheckUpdateService.this.getSharedPreferences("updateData", 0);
                        int igoreversion = withdata1.getInt("igoreversion", vcodec);
                        if (igoreversion < updateInfo.versionCode) {
                            show = true;
                        } else
                            show = false;
                    }
                    if (show && updateInfo.isNewVersion && auto) {
                        Intent in = new Intent(this, CheckUpdateAcitivty.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        in.putExtra("UpdateInfo", updateInfo);
                        in.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
                        startActivity(in);
                    }
                    result_code = Activity.RESULT_OK;
                } else {
                    if (UpdateManager.isDebug()) {
                        Log.e(TAG, "doCheckupdate HTTP response is null");
                    }
                    bundle.putString("error_msg", "HTTP response is null");
                }
            } else {
                if (UpdateManager.isDebug()) {
                    Log.w(TAG, "doCheckupdate packageName is null,return");
                }
                bundle.putString("error_msg", "doCheckupdate packageName is null,return");
            }
        } catch (Throwable e) {
            if (UpdateManager.isDebug()) {
                Log.e(TAG, "doCheckupdate", e);
            }
            result_code = 2;
            StringWriter w = new StringWriter();
            e.printStackTrace(new PrintWriter((w)));
            bundle.putString("error_msg", w.toString());
            bundle.putString("Exception", e.getClass().getName());
            bundle.putString("ExceptionStackTrace", w.toString());
        } finally {
            if (resultReceiver != null) {
                try {
                    bundle.putInt("error_code", result_code);
                } catch (Exception igonre) {
                }
                sendResult(resultReceiver, 19, bundle);
            }
        }
    }

    // result codes: 17 download started, 18 download progress, 19 check or download finished
    private void sendResult(ResultReceiver resultReceiver, int code, Bundle bundle) {
        if (resultReceiver != null) {
            resultReceiver.send(code, bundle);
        }
    }

    private void doDownload(final Intent intent) {
        int result_code = 2;
        File targetFile = null;
        sIsDownloading.set(true);
        Bundle data = new Bundle();
        final ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        final DownloadInfo info = intent.getParcelableExtra("DownloadInfo");
        if (info != null) {
            data.putParcelable("UpdateInfo", info.updateInfo);
        }
        data.putAll(intent.getExtras());

        final String filePath = info != null ? info.file : null;

        if (info != null && !TextUtils.isEmpty(filePath)) {
            targetFile = new File(filePath);
            try {
                String downloadUrl = info.downloadUrl;

                if (TextUtils.isEmpty(downloadUrl)) {
                    data.putString("error_msg", "服务器没有返回下载地址");
                    // the finally block reports only the other downloads; this one ends here
                    if (info.autoInstallAndOpen) {
                        data.putInt("error_code", result_code);
                        sendResult(receiver, 19, data);
                    }
                    return;
                }

                if (info.showNotification) {
                    NotificationHelper.notifyDownloadProgress(this, info.title, 0, 0);
                }
                data.putLong("progress", 0);
                data.putLong("max", 0);
                sendResult(receiver, 17, data);
                final File temp = !TextUtils.isEmpty(downloadUrl)&&downloadUrl.contains("html") ? new File(Utils.getUpdateTempFile(CheckUpdateService.this, HttpHelper.getReslUrl(this,downloadUrl))) : new File(Utils.getUpdateTempFile(CheckUpdateService.this, downloadUrl));
                final File parent = targetFile.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                if (targetFile.exists())
                    targetFile.delete();
                final File downloaded =
                        new File(HttpHelper.get(CheckUpdateService.this, downloadUrl, temp, new ProgressListener() {
                            private int mLastProgress = -1;

                            @Override
                            public void onProgressChanged(long progress, long total) {
                                int v = (int) (progress * 100.0F / total);
                                if (mLastProgress != v) {
                                    if (info.showNotification) {
                                        NotificationHelper.notifyDownloadProgress(CheckUpdateService.this, info.title, progress, total);
                                    }
                                    mLastProgress = v;
                                    data.putLong("progress", progress);
                                    data.putLong("max", total);
                                    sendResult(receiver, 18, data);
                                }
                            }
                        }));

                downloaded.renameTo(targetFile);
                if (targetFile.exists()) {
                    Process process = Runtime.getRuntime().exec("chmod 755 " + targetFile.getPath());
                    try {
                        process.waitFor();
                    } catch (Exception e) {
                    }
                    Process parentProcess = Runtime.getRuntime().exec("chmod 755 " + targetFile.getParent());
                    try {
                        parentProcess.waitFor();
                    } catch (Exception e) {
                    }
                    if (info != null && info.autoInstall) {
                        Utils.installApk(this, targetFile.getPath());
                        if (info.showNotification) {
                            NotificationHelper.notifyCancel(this);
                        }
                        result_code = Activity.RESULT_OK;
                    } else if (info != null && info.autoInstallAndOpen) {
                        // 下载并安装
                        sIsDownloading.set(false);
                        if (info.showNotification) {
                            NotificationHelper.notifyDownloadComplete(CheckUpdateService.this, info, targetFile);
                        }
                        result_code = Activity.RESULT_OK;
                        try {
                            data.putInt("error_code", result_code);
                        } catch (Exception igonre) {
                        }
                        data.putString("download_file_path", info.file);
                        sendResult(receiver, 19, data);
                        if (info.updateInfo != null) {
                            String packageName = info.updateInfo.packageName;
                        }
                        installAndWaitComplete(this, targetFile.getPath(), 240000L);
                    } else {
                        result_code = Activity.RESULT_OK;
                    }
                } else {
                    data.putString("error_msg", "Dest file not exists");
                }
            } catch (Throwable e) {
                targetFile.delete();
                if (UpdateManager.isDebug()) {
                    Log.e(TAG, "doDownload", e);
                }
                if (info != null && info.autoInstallAndOpen) {
                    if (info.showNotification) {
                        NotificationHelper.notifyDownloadComplete(this, info, targetFile);
                    }
                    try {
                        data.putInt("error_code", result_code);
                    } catch (Exception igonre) {
                    }
                    sendResult(receiver, 19, data);
                }
                result_code = 2;
                StringWriter w = new StringWriter();
                e.printStackTrace(new PrintWriter((w)));
                data.putString("error_msg", w.toString());
                data.putString("ExceptionClassName", e.getClass().getName());
                data.putString("ExceptionStackTrace", w.toString());
            } finally {
                if (info == null || !info.autoInstallAndOpen) {
                    if (info.showNotification) {
                        if(info ==null) Log.d("test",": info is null");
                        if(info == null || !info.autoInstallAndOpen) Log.d("test",": info.autoInstallAndOpen is false");
                        Log.d("test",": notifyDownloadComplete6");
                        NotificationHelper.notifyDownloadComplete(this, info, targetFile);
                    }
                    try {
                        data.putInt("error_code", result_code);
                    } catch (Exception igonre) {
                    }
                    data.putString("download_file_path", info.file);
                    sendResult(receiver, 19, data);
                }
                sIsDownloading.set(false);
            }
        } else {
            data.putString("error_msg", "DownloadInfo or file path is null");
            data.putInt("error_code", result_code);
            sendResult(receiver, 19, data);
            sIsDownloading.set(false);
        }
    }
    private static boolean installAndWaitComplete(final Context context, String path, long timeout) {
        final PackageInfo pkg = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (pkg == null) {
            throw new AndroidRuntimeException("Can not parse the file " + path + " as apk");
        }
        final String packageName = pkg.packageName;
        final Object sLock = new Object();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                synchronized (sLock) {
                    if (packageName.equalsIgnoreCase(intent.getData().getSchemeSpecificPart())) {
                        sLock.notifyAll();
                        try {
                            c.getApplicationContext().unregisterReceiver(this);
                        } catch (Exception igonre) {
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.getApplicationContext().registerReceiver(receiver, filter);

        Utils.installApk(context, path);

        synchronized (sLock) {
            try {
                sLock.wait(timeout);
            } catch (Throwable ignored) {
            }
        }
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (Throwable ignored) {
        }
        return Utils.isPackageInstalled(context, packageName);
    }
}
