/*
 * Public entry points for checking for updates and starting a download, plus process-wide debug
 * and test-mode flags held in atomics. checkUpdate and doUpdate hand the work to
 * CheckUpdateService, optionally passing a ResultReceiver that wraps the caller's listener.
 * Results come back through onReceiveResult as a result code plus a Bundle keyed by the KEY_
 * constants. Check results become one onResult call whose success flag means KEY_ERROR_CODE equals
 * ERROR_OK. Download results are sorted by result code into start, progress and completion
 * callbacks. Exceptions raised while starting work are swallowed and logged only in debug mode.
 */
package com.quatenex.appupdate.updatelib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class UpdateManager {
    private static final String TAG = "UpdateManager";

    /**
     * Gates every Log call in this class.
     */
    private static AtomicBoolean sDebug = new AtomicBoolean(false);

    /**
     * Any nonzero value counts as test mode in isTestMode; getTestMode exposes the raw number
     * inside the package.
     */
    private static AtomicInteger sTestMode = new AtomicInteger(0);
    /**
     * Bundle keys that DownloadResultReceiver reads for progress updates; a missing key reads as
     * 0.
     */
    static final String KEY_PROGRESS = "progress";
    static final String KEY_MAX = "max";

    public static final String KEY_UPDATE_INFO = "UpdateInfo";
    public static final String KEY_DOWNLOAD_FILE_PATH = "download_file_path";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_EXT_CODE = "error_ext_code";
    public static final String KEY_ERROR_MSG = "error_msg";
    public static final String KEY_EXCEPTION_CLASS_NAME = "ExceptionClassName";
    public static final String KEY_EXCEPTION_STACK_TRACE = "ExceptionStackTrace";


    public static final int RESULT_ClickBACK = 20;
    public static final int RESULT_ClickCancel = 21;
    /**
     * DownloadResultReceiver dispatches only on codes 17, 18 and 19; any other code is logged in
     * debug mode and otherwise dropped.
     */
    static final int RESULT_PROGRESSING = 18;
    static final int RESULT_START = 17;
    static final int RESULT_COMPLETE = 19;

    /**
     * Success requires an exact match with -1. Bundle.getInt returns 0 for a missing key, so a
     * result bundle without KEY_ERROR_CODE is read as a failure.
     */
    static final int ERROR_OK = -1;
    static final int ERROR_FAIL = 2;

    public static boolean isDebug() {
        return sDebug.get();
    }

    public static void setDebug(boolean debug) {
        sDebug.set(debug);
    }

    /**
     * 设置是否使用测试环境，
     *
     * @param testMode
     */
    public static void setTestMode(int testMode) {
        sTestMode.set(testMode);
    }

    public static boolean isTestMode() {
        return sTestMode.get() != 0;
    }

    static int getTestMode() {
        return sTestMode.get();
    }

    /**
     * With a null listener no receiver is created, so the caller gets no result. The check always
     * uses the calling app's own package name. If the call throws, the caller receives no signal
     * at all.
     */
    public static void checkUpdate(final Context context, boolean isForceCheckNewVersion, String checkUrl, Boolean isInit, final CheckUpdateListener listener) {
        try {
            CheckUpdateResultReceiver receiver = null;
            if (listener != null) {
                receiver = new CheckUpdateResultReceiver(listener);
            }
            CheckUpdateService.checkUpdate(context, context.getPackageName(), checkUrl, receiver, isForceCheckNewVersion, isInit);
        } catch (Exception e) {
            if(isDebug()) {
                Log.e(TAG, "checkUpdate", e);
            }
        }
    }

    /**
     * Defaults to installing automatically, showing a notification and having no listener.
     */
    public static boolean doUpdate(final Context context, final AppInfo appInfo) {
        return doUpdate(context, appInfo, true, true, null);
    }

    /**
     * Returns true only when appInfo.isNewVersion is set and handing off to the service did not
     * throw. It returns false otherwise, including when appInfo is null, because the resulting
     * exception is caught. The application context is passed on instead of the caller's context.
     */
    public static boolean doUpdate(final Context context, final AppInfo appInfo, boolean autoInstall, boolean showNotification, DownloadListener listener) {
        try {
            if (appInfo.isNewVersion) {
                DownloadResultReceiver resultReceiver = null;
                if(listener != null) {
                    resultReceiver = new DownloadResultReceiver(listener);
                }
                DownloadInfo downloadInfo = new DownloadInfo(context, appInfo);
                downloadInfo.autoInstall = autoInstall;
                downloadInfo.showNotification = showNotification;
                CheckUpdateService.startDownload(context.getApplicationContext(), downloadInfo, resultReceiver);
                return true;
            }
        } catch (Exception e) {
            if (isDebug()) {
                Log.w(TAG, "doDirectDownload fail ", e);
            }
        }
        return false;
    }

    public interface CheckUpdateListener {
        void onResult(boolean success, Bundle bundle, int result);
    }

    public interface DownloadListener {
        void onDownloadStart(AppInfo appInfo);

        void onDownloadProgress(AppInfo appInfo, long progress, long max);

        void onDownloadCompleted(AppInfo appInfo, boolean success, Bundle bundle);
    }


    private static class CheckUpdateResultReceiver extends ResultReceiver {
        private CheckUpdateListener mListener;

        public CheckUpdateResultReceiver(CheckUpdateListener listener) {
            // With a null Handler, ResultReceiver runs onReceiveResult on whichever thread
            // delivers the result, not the main thread. Listeners that touch UI must switch
            // threads themselves.
            super((Handler) null);
            mListener = listener;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            try {
                if (mListener != null) {
                    // A missing bundle is turned into an explicit failure so the listener is still
                    // called with success false.
                    if(resultData == null) {
                        resultData = new Bundle();
                        resultData.putInt(KEY_ERROR_CODE, ERROR_FAIL);
                    }
                    int errorCode = resultData.getInt(KEY_ERROR_CODE);
                    // A missing extended code reads as 0 and is passed to the listener as its
                    // result argument.
                    int errorExtCode = resultData.getInt(KEY_ERROR_EXT_CODE);
                    mListener.onResult(errorCode == ERROR_OK, resultData, errorExtCode);
                }
            } catch (Exception e) {
                if(isDebug()) {
                    Log.e(TAG, "onReceiveResult", e);
                }
                // Fallback so that an exception during the normal callback still produces a
                // failure report with an empty bundle.
                mListener.onResult(false, new Bundle(), 0);
            }
        }
    }

    /**
     * Implements DownloadListener itself. onReceiveResult decodes a bundle into these methods,
     * which forward to the wrapped listener when it is not null.
     */
    private static class DownloadResultReceiver extends ResultReceiver implements DownloadListener {
        private DownloadListener mListener;

        public DownloadResultReceiver(DownloadListener listener) {
            super((Handler) null);
            mListener = listener;
        }

        @Override
        public void onDownloadStart(AppInfo appInfo) {
            if(mListener != null) {
                mListener.onDownloadStart(appInfo);
            }
        }

        @Override
        public void onDownloadProgress(AppInfo appInfo, long progress, long max) {
            if(mListener != null) {
                mListener.onDownloadProgress(appInfo, progress, max);
            }
        }

        @Override
        public void onDownloadCompleted(AppInfo appInfo, boolean success, Bundle resultData) {
            if(mListener != null) {
                mListener.onDownloadCompleted(appInfo, success, resultData);
            }
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Progress and max are read for every result code and default to 0 when absent; only
            // the progress branch uses them.
            AppInfo appInfo = resultData.getParcelable(KEY_UPDATE_INFO);
            long progress = resultData.getLong(KEY_PROGRESS);
            long max = resultData.getLong(KEY_MAX);
            if(resultCode == RESULT_START) {
                onDownloadStart(appInfo);
            } else if(resultCode == RESULT_PROGRESSING) {
                onDownloadProgress(appInfo, progress, max);
            } else if(resultCode == RESULT_COMPLETE) {
                // Completion success uses the same rule as the update check: the error code must
                // equal ERROR_OK (-1).
                boolean success = resultData.getInt(KEY_ERROR_CODE) == ERROR_OK;
                onDownloadCompleted(appInfo, success, resultData);
            } else {
                if(isDebug()) {
                    Log.e(TAG, "Unkown request code:" + resultCode);
                }
            }
        }
    }
}
