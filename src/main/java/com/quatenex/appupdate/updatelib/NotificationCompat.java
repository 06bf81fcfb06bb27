/*
 * Wraps androidx's NotificationCompat.Builder so that each notification built here is bound to the
 * channel Vconst.NOTIFICATION_CHANNEL_ID. Builder's constructor first registers that channel on
 * Android O and later, then creates the wrapped builder. Each setter passes its argument straight
 * to the wrapped builder and returns this, so calls can be chained. build() returns the wrapped
 * builder's Notification, so a caller starts with new Builder(context), chains setters and ends
 * with build().
 */
package com.quatenex.appupdate.updatelib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * The notification builder NotificationHelper uses: androidx NotificationCompat.Builder posting on
 * the update channel (Vconst.NOTIFICATION_CHANNEL_ID), which it creates on API 26+.
 */
class NotificationCompat {

    /**
     * Holds the only reference to the wrapped builder, and the setters change it in place, so a
     * Builder reused for a second build() still carries every setting made for the first.
     */
    static class Builder {
        private final androidx.core.app.NotificationCompat.Builder mBuilder;

        Builder(Context context) {
            // Channels exist only from Android O; on older versions this step is skipped and the
            // channel id given to the androidx builder below has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(Vconst.NOTIFICATION_CHANNEL_ID,
                        Vconst.NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
            }
            // Passing the id registered above ties every Notification this Builder produces to
            // that channel and its low importance.
            mBuilder = new androidx.core.app.NotificationCompat.Builder(context, Vconst.NOTIFICATION_CHANNEL_ID);
        }

        Builder setWhen(long when) {
            mBuilder.setWhen(when);
            return this;
        }

        Builder setAutoCancel(boolean autoCancel) {
            mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        Builder setContentInfo(CharSequence info) {
            mBuilder.setContentInfo(info);
            return this;
        }

        Builder setContentIntent(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        Builder setProgress(int max, int progress, boolean indeterminate) {
            mBuilder.setProgress(max, progress, indeterminate);
            return this;
        }

        Builder setOngoing(boolean ongoing) {
            mBuilder.setOngoing(ongoing);
            return this;
        }

        Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            mBuilder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        Notification build() {
            return mBuilder.build();
        }
    }
}
