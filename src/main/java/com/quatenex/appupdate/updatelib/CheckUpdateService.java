/*
 * Runs the app's update work in the background: it asks a server whether a newer version exists,
 * downloads the package file, and starts installing it. Callers use the static helpers checkUpdate
 * and startDownload, which pack their arguments into an Intent with an action, and onHandleIntent
 * dispatches on that action. Progress and results go back through a ResultReceiver carried in the
 * Intent, as RESULT_START, RESULT_PROGRESSING and RESULT_COMPLETE codes with a Bundle. A static
 * AtomicBoolean marks a running download, and while it is set new download and check requests are
 * dropped. Crash handling is set up in onCreate and the report manager is cancelled in onDestroy.
 */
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
    /**
     * The action strings are the only link between the static helpers and the branches in
     * onHandleIntent, so both sides must use the same constant.
     */
    private static final String ACTION_DOWNLOAD = "com.quatenex.appupdate.updatelib.ACTION_DOWNLOAD";
    private static final String ACTION_CHECKUPDATE = "com.quatenex.appupdate.updatelib.ACTION_CHECKUPDATE";
    /**
     * Package-visible so that other classes in this package can build intents that reach
     * doNotifyDownloadComplete.
     */
    static final String ACTION_INSTALL_OR_OPEN_APPSTORE = "com.quatenex.appupdate.updatelib.ACTION_INSTALL";
    private static final String EXTRA_NOTIFICATION = "notification";
    /**
     * One key serves both start helpers, and every handler reads the receiver back with it.
     */
    private static final String EXTRA_RESULT_RECEIVER = "ResultReceiver";
    private static final String EXTRA_AUTO_SHOW_DIALOG_OR_NOTIFICATION = "autoShowDialogOrNotification";
    private static final String EXTRA_IGORE_ENABLE = "igoreEnable";
    private static final String EXTRA_AUTO_DOWNLOAD = "AutoDownload";
    /**
     * Static, so the busy state is shared by every instance of the service; doDownload sets it on
     * entry and clears it when it finishes.
     */
    private static AtomicBoolean sIsDownloading = new AtomicBoolean(false);
    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    private CrashReportManager mCrashReportManager;

    public CheckUpdateService() {
        super("CheckUpdateService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The crash handler is registered with the application context before the report manager
        // posts crash files.
        MyCrashHandler.getInstance().register(getApplicationContext());
        mCrashReportManager = new CrashReportManager(getApplicationContext());
        mCrashReportManager.postCrashFile();
    }
    @Override
    public void onDestroy() {
        // Guards against onDestroy running without the manager having been created.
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
            // A second download request that arrives while one is running is dropped, and its
            // receiver gets no result.
            if (sIsDownloading.get()) {
                if (UpdateManager.isDebug()) {
                    Log.d(TAG, "onStart doDownload(intent); downloading. skip");
                }
                return;
            }
            doDownload(intent);
        } else if (ACTION_CHECKUPDATE.equals(action)) {
            doCheckupdate(intent);
        } else if (ACTION_INSTALL_OR_OPEN_APPSTORE.equals(action)) {
            Log.d("test",": ACTION_INSTALL_OR_OPEN_APPSTORE");
            // Failures in the install step are only printed, so a bad install intent does not
            // break the service's later requests.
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
    /**
     * Opens the downloaded package with ACTION_VIEW, but only when the intent's data Uri names an
     * existing file, that file parses as a package archive, a DownloadInfo extra is present, and
     * Utils.isMyNewPackage accepts the archive's package name and version code.
     */
    protected void doNotifyDownloadComplete(Intent intent) {
        Log.d("test",": doNotifyDownloadComplete1");
        final Uri uri = intent != null ? intent.getData() : null;
        final String path = uri != null ? uri.getPath() : null;
        final File f = !TextUtils.isEmpty(path) ? new File(path) : null;
        PackageInfo packageInfo = null;
        if (f != null && f.exists()) {
            // getPackageArchiveInfo returns null for a file that is not a readable package, and
            // the check below then returns early.
            packageInfo = getPackageManager().getPackageArchiveInfo(path, 0);
        }
        final DownloadInfo info = intent.getParcelableExtra("DownloadInfo");

        if (f == null || !f.exists() || info == null || packageInfo == null
                || !Utils.isMyNewPackage(CheckUpdateService.this, packageInfo.packageName, packageInfo.versionCode)) {
            //文件不存在，或不是此包同版本或者新版本，则不进行自动安装操作
            return;
        }



        try {
            final Intent i = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because a Service context, not an Activity, is starting the
            // activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The MIME type is copied from the incoming intent, so whoever sends this action must
            // set the type the viewer needs.
            i.setDataAndType(uri, intent.getType());
            CheckUpdateService.this.startActivity(i);
        } catch (Exception e) {
            if (UpdateManager.isDebug())
                e.printStackTrace();
        }
    }


    /**
     * The DownloadInfo travels under the literal key "DownloadInfo", which doDownload and
     * doNotifyDownloadComplete read back. A null receiver is allowed, because sendResult skips it.
     */
    static void startDownload(Context context, DownloadInfo downloadInfo, ResultReceiver resultReceiver) {
        Intent intent = new Intent(context, CheckUpdateService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra("DownloadInfo", downloadInfo);
        intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
        context.startService(intent);
    }

    /**
     * The package name travels as a "package:" data Uri. For example, pkg "a.b" becomes
     * "package:a.b", and doCheckupdate reads it back with getEncodedSchemeSpecificPart as "a.b".
     */
    static void checkUpdate(Context context, String pkg, String checkUrl, ResultReceiver resultReceiver, boolean autoShowDialogOrNotification, boolean igoreEnable) {
        Intent intent = new Intent(context, CheckUpdateService.class);
        intent.setAction(ACTION_CHECKUPDATE);
        intent.putExtra(EXTRA_AUTO_SHOW_DIALOG_OR_NOTIFICATION, autoShowDialogOrNotification);
        intent.putExtra(EXTRA_IGORE_ENABLE, igoreEnable);
        intent.putExtra(Vconst.CHECK_URL_STR, checkUrl);
        if (resultReceiver != null) {
            intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
        }
        intent.setData(Uri.parse("package:" + pkg));
        context.startService(intent);
    }

    /**
     * Fetches checkUrl, parses the DATA_NAME member of the JSON reply into an AppInfo, and may
     * open CheckUpdateAcitivty. The finally block sends exactly one RESULT_COMPLETE to a non-null
     * receiver on every path, including the early return while a download runs, which reports
     * ERROR_FAIL with no message.
     */
    private synchronized void doCheckupdate(Intent intent) {
        ResultReceiver resultReceiver = null;
        if (intent != null) {
            resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        }
        Bundle bundle = new Bundle();
        // ERROR_FAIL is reported as the error code unless the check succeeds
        int result_code = UpdateManager.ERROR_FAIL;
        try {
            if (sIsDownloading.get()) {
                if (UpdateManager.isDebug()) {
                    Log.d(TAG, "onStart doCheckupdate downloading. skip");
                }
                return;
            }
            final Uri uri = intent != null ? intent.getData() : null;
            String packageName = uri != null ? uri.getEncodedSchemeSpecificPart() : null;
            // If the extras are missing, auto defaults to true and igoreEnable defaults to false.
            final boolean auto = intent.getBooleanExtra(EXTRA_AUTO_SHOW_DIALOG_OR_NOTIFICATION, true);
            final boolean igoreEnable = intent.getBooleanExtra(EXTRA_IGORE_ENABLE, false);
            if (!TextUtils.isEmpty(packageName)) {
                String checkUrl = "";
                if(intent.hasExtra(Vconst.CHECK_URL_STR))
                {
                    checkUrl = intent.getStringExtra(Vconst.CHECK_URL_STR);
                }
                final String response = HttpHelper.get(CheckUpdateService.this, checkUrl);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObj = new JSONObject(response);
                    // get throws JSONException when the member is absent. The catch below turns
                    // that into ERROR_FAIL with a stack trace.
                    Object data = jsonObj.get(Vconst.DATA_NAME);
                    Log.d("update","updateInfo:"+data.toString());

                    int currentVersionCode = 0;
                    // The current version code is cut out of the query URL's own text, between the
                    // end of the VERSION_CODE_STR marker and the start of the VERSION_NAME_STR
                    // marker. A URL reading ...<VERSION_CODE_STR>37<VERSION_NAME_STR>... yields
                    // 37. If the text between them is not a plain integer, or the name marker
                    // comes first, an exception lands in the catch. Without both markers the code
                    // stays 0.
                    if(checkUrl.contains(Vconst.VERSION_CODE_STR) && checkUrl.contains(Vconst.VERSION_NAME_STR))
                    {
                        currentVersionCode = Integer.parseInt(checkUrl.substring(checkUrl.indexOf(Vconst.VERSION_CODE_STR)+Vconst.VERSION_CODE_STR.length(),checkUrl.indexOf(Vconst.VERSION_NAME_STR)));
                    }
                    // data is turned back into text and reparsed, so the server's data member must
                    // be a JSON object.
                    final AppInfo updateInfo = new AppInfo(new JSONObject(data.toString()),currentVersionCode);
                    updateInfo.packageName = packageName;
                    bundle.putParcelable(UpdateManager.KEY_UPDATE_INFO, updateInfo);
                    // The download URL is replaced with the result of HttpHelper.getRealUrl before
                    // the info is shown in the dialog.
                    updateInfo.downloadUrl = HttpHelper.getRealUrl(CheckUpdateService.this, updateInfo.downloadUrl);
                    boolean show = !igoreEnable;
                    // When ignoring is enabled, the prompt shows only if the stored "igoreversion"
                    // is below the server's versionCode. If nothing is stored, the current version
                    // code is used instead. For example, current 12 and server 13 gives 12 < 13,
                    // so the prompt shows; a stored 13 hides it.
                    if (igoreEnable) {
                        final SharedPreferences prefs = CheckUpdateService.this.getSharedPreferences("updateData", 0);
                        int igoreversion = prefs.getInt("igoreversion", currentVersionCode);
                        if (igoreversion < updateInfo.versionCode) {
                            show = true;
                        } else
                            show = false;
                    }
                    // The dialog opens only for a newer version with auto-show on and not ignored.
                    // The receiver is passed along with the update info.
                    if (show && updateInfo.isNewVersion && auto) {
                        Intent in = new Intent(this, CheckUpdateAcitivty.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        in.putExtra(UpdateManager.KEY_UPDATE_INFO, updateInfo);
                        in.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
                        startActivity(in);
                    }
                    // RESULT_OK only means the check completed, whether or not an update exists.
                    // The caller inspects KEY_UPDATE_INFO to decide.
                    result_code = Activity.RESULT_OK;
                } else {
                    if (UpdateManager.isDebug()) {
                        Log.e(TAG, "doCheckupdate HTTP response is null");
                    }
                    bundle.putString(UpdateManager.KEY_ERROR_MSG, "HTTP response is null");
                }
            } else {
                if (UpdateManager.isDebug()) {
                    Log.w(TAG, "doCheckupdate packageName is null,return");
                }
                bundle.putString(UpdateManager.KEY_ERROR_MSG, "doCheckupdate packageName is null,return");
            }
        } catch (Throwable e) {
            if (UpdateManager.isDebug()) {
                Log.e(TAG, "doCheckupdate", e);
            }
            result_code = UpdateManager.ERROR_FAIL;
            StringWriter w = new StringWriter();
            e.printStackTrace(new PrintWriter(w));
            bundle.putString(UpdateManager.KEY_ERROR_MSG, w.toString());
            bundle.putString("Exception", e.getClass().getName());
            bundle.putString(UpdateManager.KEY_EXCEPTION_STACK_TRACE, w.toString());
        } finally {
            if (resultReceiver != null) {
                try {
                    // The error code is added here, at the end, so it reflects whichever path set
                    // result_code last.
                    bundle.putInt(UpdateManager.KEY_ERROR_CODE, result_code);
                } catch (Exception igonre) {
                }
                sendResult(resultReceiver, UpdateManager.RESULT_COMPLETE, bundle);
            }
        }
    }

    /**
     * Null-tolerant, so every caller can pass the optional receiver straight through.
     */
    private void sendResult(ResultReceiver resultReceiver, int code, Bundle bundle) {
        if (resultReceiver != null) {
            resultReceiver.send(code, bundle);
        }
    }

    /**
     * Downloads info.downloadUrl to a temp file, moves it to info.file, opens up its permissions,
     * and then either installs it, installs it and waits, or just finishes. One Bundle, data, is
     * reused for the start, progress and complete messages.
     */
    private void doDownload(final Intent intent) {
        int result_code = UpdateManager.ERROR_FAIL;
        File targetFile = null;
        sIsDownloading.set(true);
        Bundle data = new Bundle();
        final ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        final DownloadInfo info = intent.getParcelableExtra("DownloadInfo");
        if (info != null) {
            data.putParcelable(UpdateManager.KEY_UPDATE_INFO, info.updateInfo);
        }
        // Copies every intent extra into the reported bundle, including the DownloadInfo and the
        // receiver itself.
        data.putAll(intent.getExtras());

        final String filePath = info != null ? info.file : null;

        if (info != null && !TextUtils.isEmpty(filePath)) {
            targetFile = new File(filePath);
            try {
                String downloadUrl = info.downloadUrl;

                if (TextUtils.isEmpty(downloadUrl)) {
                    data.putString(UpdateManager.KEY_ERROR_MSG, "服务器没有返回下载地址");
                    // the finally block reports only the other downloads; this one ends here
                    if (info.autoInstallAndOpen) {
                        data.putInt(UpdateManager.KEY_ERROR_CODE, result_code);
                        sendResult(receiver, UpdateManager.RESULT_COMPLETE, data);
                    }
                    // Returning inside the try still runs the finally block, which clears the busy
                    // flag and, unless autoInstallAndOpen is set, sends the complete result.
                    return;
                }

                // Starts at 0 of 0, because the total size is not known until the transfer begins.
                if (info.showNotification) {
                    NotificationHelper.notifyDownloadProgress(this, info.title, 0, 0);
                }
                data.putLong(UpdateManager.KEY_PROGRESS, 0);
                data.putLong(UpdateManager.KEY_MAX, 0);
                sendResult(receiver, UpdateManager.RESULT_START, data);
                // The temp file name is derived from the URL. When the URL contains "html", the
                // resolved real URL is used for the name instead, but the download below still
                // fetches downloadUrl.
                final File temp = !TextUtils.isEmpty(downloadUrl)&&downloadUrl.contains("html") ? new File(Utils.getUpdateTempFile(CheckUpdateService.this, HttpHelper.getRealUrl(this,downloadUrl))) : new File(Utils.getUpdateTempFile(CheckUpdateService.this, downloadUrl));
                final File parent = targetFile.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                // Removes an old copy of the target before the downloaded file is renamed onto
                // that path.
                if (targetFile.exists())
                    targetFile.delete();
                // HttpHelper.get writes to temp, reports progress through the listener, and
                // returns the resulting path.
                final File downloaded =
                        new File(HttpHelper.get(CheckUpdateService.this, downloadUrl, temp, new ProgressListener() {
                            private int mLastProgress = -1;

                            @Override
                            public void onProgressChanged(long progress, long total) {
                                // Progress is converted to a whole percent, so 512 of 2048 gives
                                // 25. Notifications and results go out only when the percent
                                // changes, which means at most about 101 updates. A total of 0
                                // gives NaN or infinity, which the cast turns into 0 or
                                // Integer.MAX_VALUE.
                                int v = (int) (progress * 100.0F / total);
                                if (mLastProgress != v) {
                                    if (info.showNotification) {
                                        NotificationHelper.notifyDownloadProgress(CheckUpdateService.this, info.title, progress, total);
                                    }
                                    mLastProgress = v;
                                    // The shared bundle is overwritten with the latest values on
                                    // each update.
                                    data.putLong(UpdateManager.KEY_PROGRESS, progress);
                                    data.putLong(UpdateManager.KEY_MAX, total);
                                    sendResult(receiver, UpdateManager.RESULT_PROGRESSING, data);
                                }
                            }
                        }));

                // The return value of renameTo is not checked; success is judged next by whether
                // the target exists.
                downloaded.renameTo(targetFile);
                if (targetFile.exists()) {
                    // The shell chmod 755 is applied to the file and then to its directory.
                    // waitFor makes each change finish before installation starts, and an
                    // interrupted wait is ignored.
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
                    // autoInstall hands the file to the installer without waiting, then clears the
                    // progress notification.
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
                            data.putInt(UpdateManager.KEY_ERROR_CODE, result_code);
                        } catch (Exception igonre) {
                        }
                        data.putString(UpdateManager.KEY_DOWNLOAD_FILE_PATH, info.file);
                        sendResult(receiver, UpdateManager.RESULT_COMPLETE, data);
                        installAndWaitComplete(this, targetFile.getPath(), 240000L);
                    } else {
                        // A plain download with no install counts as success, and the finally
                        // block reports it.
                        result_code = Activity.RESULT_OK;
                    }
                } else {
                    data.putString(UpdateManager.KEY_ERROR_MSG, "Dest file not exists");
                }
            } catch (Throwable e) {
                // Deletes any partial target.
                targetFile.delete();
                if (UpdateManager.isDebug()) {
                    Log.e(TAG, "doDownload", e);
                }
                // In autoInstallAndOpen mode the result is sent here, before the error details
                // below are added, because the finally block skips this mode.
                if (info != null && info.autoInstallAndOpen) {
                    if (info.showNotification) {
                        NotificationHelper.notifyDownloadComplete(this, info, targetFile);
                    }
                    try {
                        data.putInt(UpdateManager.KEY_ERROR_CODE, result_code);
                    } catch (Exception igonre) {
                    }
                    sendResult(receiver, UpdateManager.RESULT_COMPLETE, data);
                }
                result_code = UpdateManager.ERROR_FAIL;
                StringWriter w = new StringWriter();
                e.printStackTrace(new PrintWriter(w));
                data.putString(UpdateManager.KEY_ERROR_MSG, w.toString());
                data.putString(UpdateManager.KEY_EXCEPTION_CLASS_NAME, e.getClass().getName());
                data.putString(UpdateManager.KEY_EXCEPTION_STACK_TRACE, w.toString());
            } finally {
                // Reports completion for every download except autoInstallAndOpen ones, then
                // clears the busy flag in all cases.
                if (info == null || !info.autoInstallAndOpen) {
                    if (info.showNotification) {
                        if(info ==null) Log.d("test",": info is null");
                        if(info == null || !info.autoInstallAndOpen) Log.d("test",": info.autoInstallAndOpen is false");
                        Log.d("test",": notifyDownloadComplete6");
                        NotificationHelper.notifyDownloadComplete(this, info, targetFile);
                    }
                    try {
                        data.putInt(UpdateManager.KEY_ERROR_CODE, result_code);
                    } catch (Exception igonre) {
                    }
                    data.putString(UpdateManager.KEY_DOWNLOAD_FILE_PATH, info.file);
                    sendResult(receiver, UpdateManager.RESULT_COMPLETE, data);
                }
                sIsDownloading.set(false);
            }
        } else {
            // With no DownloadInfo or no file path there is nothing to fetch, so failure is
            // reported at once.
            data.putString(UpdateManager.KEY_ERROR_MSG, "DownloadInfo or file path is null");
            data.putInt(UpdateManager.KEY_ERROR_CODE, result_code);
            sendResult(receiver, UpdateManager.RESULT_COMPLETE, data);
            sIsDownloading.set(false);
        }
    }
    /**
     * Installs the archive at path and blocks until a matching ACTION_PACKAGE_ADDED broadcast
     * arrives or timeout ms pass. The return value comes from Utils.isPackageInstalled, so a
     * timeout alone does not mean failure. It throws if the file does not parse as a package.
     */
    private static boolean installAndWaitComplete(final Context context, String path, long timeout) {
        final PackageInfo pkg = context.getPackageManager().getPackageArchiveInfo(path, 0);
        if (pkg == null) {
            throw new AndroidRuntimeException("Can not parse the file " + path + " as apk");
        }
        final String packageName = pkg.packageName;
        // A fresh lock per call, shared only by this wait and its receiver.
        final Object sLock = new Object();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                synchronized (sLock) {
                    // The broadcast's data is "package:<name>", and it is compared
                    // case-insensitively with the archive's package name.
                    if (packageName.equalsIgnoreCase(intent.getData().getSchemeSpecificPart())) {
                        sLock.notifyAll();
                        try {
                            // The receiver unregisters itself on a match, so the later unregister
                            // can throw; both calls therefore ignore failures.
                            c.getApplicationContext().unregisterReceiver(this);
                        } catch (Exception igonre) {
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // Registered before installApk so that a broadcast arriving quickly is not missed.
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
