/*
 * Posts the update library's notifications: a new version found, download progress, a finished or
 * failed download, and progress messages. All of them share one notification ID, so each replaces
 * the one before it and notifyCancel removes whichever is shown. Tapping the new-version
 * notification opens CheckUpdateAcitivty with the AppInfo. A completed download starts
 * CheckUpdateService with the install action and the APK's content URI. On Android O and later,
 * download progress is posted through a low-importance channel, which is created on each call.
 */
package com.quatenex.appupdate.updatelib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.ralvoria.fileprovider.MyFileProvider;

import java.io.File;

class NotificationHelper {
    /**
     * The action that CheckUpdateService receives when the user taps a completed-download
     * notification.
     */
    static final String ACTION_INSTALL_OR_OPEN_APPSTORE = "com.quatenex.appupdate.updatelib.ACTION_INSTALL";
    private static final String TAG = "NotificationHelper";
    /**
     * The one ID for every notification posted here, which is why they overwrite each other.
     */
    private static final int NOTIFY_ID = 1;


    /**
     * Posts an auto-cancelling notification; an empty title or text is left unset rather than
     * shown blank.
     */
    static void notifyMessage(Context context, String title, String text,
                              PendingIntent pendingIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setWhen(System.currentTimeMillis()).setAutoCancel(true).setSmallIcon(context.getApplicationInfo().icon);
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
        }
        builder.setContentIntent(pendingIntent);

        // Cancelling first removes an ongoing progress notification under the same ID before this
        // one is shown.
        manager.cancel(NOTIFY_ID);

        Notification notification = getNotification(builder);
        if (null != notification) {
            manager.notify(NOTIFY_ID, notification);
        } else if (UpdateManager.isDebug()) {
            Log.e(TAG, "Can not get Notification");
        }
    }

    /**
     * Returns null only for a null builder.
     */
    private static Notification getNotification(NotificationCompat.Builder builder) {
        if (null == builder)
            return null;
        else {
            return builder.build();
        }
    }

    /**
     * 下载进度
     *
     * @param context
     */
    static void notifyDownloadProgress(Context context, String appName, long downloadedBytes, long totalBytes) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Percent of bytes done, rounded with no decimals: 512 of 2048 gives "下载进度 25%".
        String title = "下载进度 "+String.format("%.0f%%", (float) downloadedBytes / totalBytes * 100);
        Notification notification = null;
        // Android O and later require a channel; creating an existing channel again leaves it in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(Vconst.NOTIFICATION_CHANNEL_ID, Vconst.NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(mChannel);
            notification = new Notification.Builder(context, Vconst.NOTIFICATION_CHANNEL_ID)
                    .setChannelId(Vconst.NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(title)
                    .setProgress(100, (int) ((float) downloadedBytes * 100 / totalBytes), false)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .build();
        } else {
            // Before O the compat builder marks the progress notification ongoing, so the user
            // cannot swipe it away until it is replaced or cancelled.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(title)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setProgress(100, (int) ((float) downloadedBytes * 100 / totalBytes), false)
                    .setOngoing(true);
            notification = builder.build();
        }

        // Replaces any earlier progress notification because the ID is the same.
        manager.notify(NOTIFY_ID, notification);
    }

    /**
     * 取消通知
     *
     * @param context
     */
    static void notifyCancel(Context context) {
        // Removes whichever notification currently uses the shared ID.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFY_ID);
    }

    /**
     * 下载完成
     */
    static void notifyDownloadComplete(Context context, DownloadInfo info, File file) {
        Log.d("test", ": notifyDownloadComplete");

        try {
            // The existence of the file decides success: an existing APK gets an install intent,
            // otherwise a failure message is shown.
            if (file.exists()) {
                Intent intent = new Intent(context, CheckUpdateService.class);
                intent.setAction(ACTION_INSTALL_OR_OPEN_APPSTORE);
                // The file is exposed through MyFileProvider's content URI typed as an APK, so the
                // service can pass it on for installation.
                intent.setDataAndType(MyFileProvider.getUriForFile(context,file), "application/vnd.android.package-archive");

                if (null != info) {
                    intent.putExtra("DownloadInfo", info);
                    intent.putExtra(UpdateManager.KEY_DOWNLOAD_FILE_PATH, info.file);
                }

                // The current time as request code keeps each PendingIntent separate;
                // FLAG_UPDATE_CURRENT refreshes the extras when a match exists.
                PendingIntent pendingIntent = PendingIntent.getService(context, (int) System.currentTimeMillis(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // The message is formatted with the download's title, or with an empty string when
                // info or its title is missing.
                String m = RHelper.getString(context, "appstore_notification_message_apk_download_ok", info == null || TextUtils.isEmpty(info.title) ? "" : info.title);
                notifyMessage(context, RHelper.getString(context, "appstore_notification_title_apk_download_ok"), m, pendingIntent);

            } else {
                Intent intent = new Intent(context, CheckUpdateService.class);
                intent.setAction(ACTION_INSTALL_OR_OPEN_APPSTORE);
                intent.setDataAndType(MyFileProvider.getUriForFile(context,file), "application/vnd.android.package-archive");

                if (null != info) {
                    intent.putExtra("DownloadInfo", info);
                    intent.putExtra(UpdateManager.KEY_DOWNLOAD_FILE_PATH, info.file);
                }

                // On failure, tapping sends a bare broadcast instead of starting the service; the
                // intent built above is not used.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), new Intent("ACION_NULL"),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                String m = RHelper.getString(context, "appstore_notification_message_apk_download_fail", info == null || TextUtils.isEmpty(info.title) ? ""
                        : info.title);
                notifyMessage(context, RHelper.getString(context, "appstore_notification_title_apk_download_fail"), m, pendingIntent);
            }
        } catch (Throwable e) {
            if (UpdateManager.isDebug())
                Log.e(TAG, "notifyDownloadProgress", e);
        }
    }

    /**
     * Below API 16 this hands off to notifyProgressMessageApi16, which shows the percent in the
     * text and has no progress bar.
     */
    static void notifyProgressMessage(Context context, String title, String text, PendingIntent pendingIntent, int progress, int total, boolean indeterminate) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notifyProgressMessageApi16(context, title, text, pendingIntent, progress, total, indeterminate);
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setWhen(System.currentTimeMillis()).setAutoCancel(false).setSmallIcon(context.getApplicationInfo().icon).setOngoing(true).setOnlyAlertOnce(true);
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
        }
        // The percent is shown as content info only for a determinate bar with a positive total:
        // progress 30 of 120 gives "25%".
        if (!indeterminate && total > 0) {
            builder.setContentInfo(String.format("%.0f%%", (float) progress / total * 100));
        }

        // The bar is always set; with indeterminate true the total and progress values are not
        // shown as a fill level.
        builder.setProgress(total, progress, indeterminate);

        builder.setContentIntent(pendingIntent);

        Notification notification = getNotification(builder);
        if (null != notification) {
            manager.notify(NOTIFY_ID, notification);
        } else if (UpdateManager.isDebug()) {
            Log.e(TAG, "Can not get Notification");
        }
    }

    /**
     * Ongoing, alert-once progress notification without a bar, with no timestamp set.
     */
    static void notifyProgressMessageApi16(Context context, String title, String text, PendingIntent pendingIntent, int progress, int total, boolean indeterminate) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setAutoCancel(false).setSmallIcon(context.getApplicationInfo().icon).setOngoing(true).setOnlyAlertOnce(true);
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            // The percent is appended to the text, so "Downloading" at 1 of 4 reads "Downloading
            // 25%"; with no text, no percent is shown at all.
            if (!indeterminate && total > 0) {
                builder.setContentText(text + " " + String.format("%.0f%%", (float) progress / total * 100));
            } else {
                builder.setContentText(text);
            }
        }
        builder.setContentIntent(pendingIntent);

        Notification notification = getNotification(builder);
        if (null != notification) {
            manager.notify(NOTIFY_ID, notification);
        } else if (UpdateManager.isDebug()) {
            Log.e(TAG, "Can not get Notification");
        }
    }

    /**
     * Resolves the app's label from its package name for the title. A package that is not
     * installed throws, which is caught, so no notification is posted.
     */
    public static void notifyNewUpdate(Context context, AppInfo info) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ainfo = pm.getApplicationInfo(info.packageName, 0);
            CharSequence appName = pm.getApplicationLabel(ainfo);
            String title = RHelper.getString(context, "appstore_notification_title_found_new_version",
                    TextUtils.isEmpty(appName) ? "" : appName);
            String msg = null;

            // A patch update shows the full size minus patchUpdateSize: 10 MB with a 7 MB
            // patchUpdateSize shows 3 MB.
            if (info.isPatchUpdate) {
                msg = RHelper.getString(context, "appstore_notification_message_found_new_version_patch", info.versioName,
                        Formatter.formatFileSize(context, (info.size - info.patchUpdateSize)));
            } else {
                msg = RHelper.getString(context, "appstore_notification_message_found_new_version_speed", info.versioName,
                        Formatter.formatFileSize(context, info.size));
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
            // notification, outside any task.
            Intent notifIntent = new Intent(context, CheckUpdateAcitivty.class);
            notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notifIntent.putExtra(UpdateManager.KEY_UPDATE_INFO, info);
            PendingIntent launchIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notifIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notifyMessage(context, title, msg, launchIntent);
        } catch (Throwable e) {
            if (UpdateManager.isDebug())
                Log.e(TAG, "notifyDownloadProgress", e);
        }
    }
}
