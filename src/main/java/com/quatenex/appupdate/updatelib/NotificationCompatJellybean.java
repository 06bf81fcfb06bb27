/*
 * Wraps a platform Notification.Builder for API 16 and up. The constructor copies the timing,
 * icon, sound, lights, flags and intents of an existing Notification and adds the extra fields
 * passed in. The style and action methods then attach to that same builder, so they must be called
 * before build() to have any effect.
 */
package com.quatenex.appupdate.updatelib;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Notification compat for API 16 and above
 */
class NotificationCompatJellybean 
{	
	/**
	 * The one builder shared by every method; each style constructor attaches its style to it.
	 */
	private Notification.Builder notificationBuilder;
	
	/**
	 * The ongoing, alert-once and auto-cancel flags of n become builder settings, and
	 * FLAG_HIGH_PRIORITY decides whether fullScreenIntent is treated as high priority.
	 */
	public NotificationCompatJellybean(
			Context context,
			Notification n, 
			CharSequence contentTitle, 
			CharSequence contentText,
			CharSequence contentInfo, 
			RemoteViews tickerView, 
			int number, 
			PendingIntent contentIntent,
			PendingIntent fullScreenIntent, 
			Bitmap largeIcon,
			int progressMax, 
			int progress, 
			boolean progressIndeterminate,
			boolean useChronometer, 
			int priority, 
			CharSequence subText) 
	{
		notificationBuilder = new Notification.Builder(context)
				.setWhen(n.when)
				.setSmallIcon(n.icon, n.iconLevel)
				.setContent(n.contentView)
				.setTicker(n.tickerText, tickerView)
				.setSound(n.sound, n.audioStreamType)
				.setVibrate(n.vibrate)
				.setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
				.setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
				.setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
				.setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
				.setDefaults(n.defaults).setContentTitle(contentTitle)
				.setContentText(contentText).setSubText(subText)
				.setContentInfo(contentInfo).setContentIntent(contentIntent)
				.setDeleteIntent(n.deleteIntent)
				.setFullScreenIntent(fullScreenIntent,(n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
				.setLargeIcon(largeIcon)
				.setNumber(number)
				.setUsesChronometer(useChronometer)
				.setPriority(priority)
				.setProgress(progressMax, progress, progressIndeterminate);				
	}
	
	public void addAction(int icon, CharSequence title,
			PendingIntent intent)
	{
		notificationBuilder.addAction(icon, title, intent);
	}
	
	public void addBigTextStyle(CharSequence bigContentTitle,
			boolean useSummary, 
			CharSequence summaryText,
			CharSequence bigText)
	{
		// The style binds itself to notificationBuilder at construction, so the local need not be
		// kept; calling another add*Style method afterwards replaces it.
		Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(notificationBuilder);
		bigTextStyle = bigTextStyle.setBigContentTitle(bigContentTitle)
			.bigText(bigText);

		if (useSummary)
		{
			bigTextStyle.setSummaryText(summaryText);						
		}	
	}
	
	public void addBigPictureStyle(CharSequence bigContentTitle,
			boolean useSummary, 
			CharSequence summaryText,
			Bitmap bigPicture,
			Bitmap bigLargeIcon,
			boolean useBigLargeIcon)			
	{
		Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(notificationBuilder);
		bigPictureStyle = bigPictureStyle.setBigContentTitle(bigContentTitle)
			.bigPicture(bigPicture);
		
		// The large icon override and the summary line are applied only when their flags are true;
		// otherwise the notification keeps its normal large icon and no summary.
		if (useBigLargeIcon)
		{
			bigPictureStyle.bigLargeIcon(bigLargeIcon);			
		}
		
		if (useSummary)
		{
			bigPictureStyle.setSummaryText(summaryText);						
		}			
	}
	
	public void addInboxStyle(CharSequence bigContentTitle,
			boolean useSummary, 
			CharSequence summaryText,
			ArrayList<CharSequence> texts)
	{
		Notification.InboxStyle inboxStyle = new Notification.InboxStyle(notificationBuilder)
			.setBigContentTitle(bigContentTitle);
			
		if (useSummary)
		{
			inboxStyle.setSummaryText(summaryText);						
		}
		
		// Each text becomes one line of the expanded inbox view, in list order; texts must not be
		// null.
		for (CharSequence text: texts)
		{
			inboxStyle.addLine(text);
		}
	}
	
	/**
	 * Builds from the builder's state at this call, including whichever style was attached last.
	 */
	public Notification build() 
	{
		return notificationBuilder.build();
	}
	
}
