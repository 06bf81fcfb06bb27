/*
 * Decides when pending crash logs are due for reporting and cleans up once a report ends. A report
 * is due only if twelve hours have passed since the last successful one and a non-empty .newlog
 * file exists in UpdateLib/CrashLog under the app data directory. The last-report time is kept in
 * private shared preferences. The hasRunning flag stops postCrashFile from passing again until
 * onReportFinished clears it.
 */
package com.quatenex.appupdate.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.File;
import java.io.FilenameFilter;

public class CrashReportManager {

    /**
     * Matches only existing, non-empty regular files ending in .newlog, so an empty log neither
     * makes a report due nor gets deleted afterwards.
     */
    private static FilenameFilter sNewLogFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            File file = new File(dir, filename);
            return file.exists() && file.isFile() && file.length() > 0L && filename.endsWith(".newlog");
        }
    };
    /**
     * Used as the key inside the preferences file; the next constant is the preferences file name.
     */
    private static final String CRASH_LAST_REPORT = "crash_last_report";
    private static final String KEY_CRASH_LAST_REPORT = "key_crash_last_report";
    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms, twelve hours; the product still fits in an int.
     */
    private static final long CRASH_REPORT_INTERVAL = 12 * 60 * 60 * 1000;
    private Context mContext;
    private boolean hasRunning;

    private AsyncTask<Void, Void, Void> mTask;

    public CrashReportManager(Context context) {
        mContext = context;
    }

    public void postCrashFile() {
        // The cheap flag is checked first, then the stored time, and only then the directory scan.
        if (!hasRunning && shouldReportCrash(mContext) && hasCrashLog(mContext)) {
            hasRunning = true;
        }
    }

    public void cancel() {
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    private boolean hasCrashLog(Context context) {
        if (context == null) {
            return false;
        }
        try {
            File file = new File(context.getFilesDir().getParent(), "UpdateLib/CrashLog");

            // listFiles returns null for a missing or unreadable folder, which counts as no log,
            // as does any exception.
            File[] listFiles = file.listFiles(sNewLogFilter);
            return listFiles != null && listFiles.length > 0;
        } catch (Exception e) {
        }
        return false;
    }

    private boolean shouldReportCrash(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_CRASH_LAST_REPORT, Context.MODE_PRIVATE);
        long lastReport = prefs.getLong(CRASH_LAST_REPORT, 0L);
        // With nothing stored the time reads as 0, so now minus 0 is far past twelve hours and the
        // check passes; a report eleven hours ago gives a smaller difference and fails.
        return System.currentTimeMillis() - lastReport >= CRASH_REPORT_INTERVAL;
    }

    /**
     * Unlike hasCrashLog this needs mContext set; it returns true if at least one file matched,
     * whatever each delete returns.
     */
    private boolean deleteLogFile() {
        File file = new File(mContext.getFilesDir().getParent(), "UpdateLib/CrashLog");

        File[] listFiles = file.listFiles(sNewLogFilter);
        if (listFiles != null && listFiles.length > 0) {
            for (File temp : listFiles) {
                temp.delete();
            }
            return true;
        }
        return false;
    }

    private void onReportFinished(Context context, File file, boolean isSuccess) {
        if (isSuccess) {
            if (file.exists()) {
                file.delete();
            }
            deleteLogFile();
            SharedPreferences prefs = context.getSharedPreferences(KEY_CRASH_LAST_REPORT, Context.MODE_PRIVATE);
            // Stored only on success, so after a failure the old time stays and a retry need not
            // wait twelve hours; hasRunning below is cleared either way.
            prefs.edit().putLong(CRASH_LAST_REPORT, System.currentTimeMillis()).commit();
        }
        hasRunning = false;

    }
}
