/*
 * Handles each incoming cloud-messaging intent on the IntentService worker thread by checking its
 * message type. Send-error and deleted-message events become notifications that show the extras
 * dump. A data message with a non-empty "text" extra goes one of two ways: if the app is in the
 * foreground, a MessageRunnable is posted to the main looper; otherwise a system notification is
 * built. Every path ends by handing the intent to GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.prinonix.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.prinonix.conference.R;
import com.prinonix.conference.ScheduleConfActivity;

import unnamed.AppPrefs;

public class GcmIntentService extends IntentService {

	/**
	 * Looked up again on each showNotification call and read nowhere else.
	 */
	private NotificationManager notificationManager;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras;
		String messageType;
		extras = intent.getExtras();

		messageType = GoogleCloudMessaging.getInstance(this).getMessageType(
				intent);
		// An intent with no extras goes straight to completeWakefulIntent.
		if (!extras.isEmpty()) {
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				showNotification("Send error: " + extras.toString(), 0, "");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				showNotification("Deleted messages on server: "
						+ extras.toString(), 0, "");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				String text = extras.getString("text");

				if (!TextUtils.isEmpty(text)) {
					// The text may still carry escaped unicode sequences.
					if (text.contains("\\u"))
						text = AppPrefs.decodeUnicode(text);

					// onHandleIntent runs on a worker thread, so the toast path posts its runnable
					// to a Handler bound to the main looper.
					if (AppPrefs.isAppInForeground(this))
						new Handler(Looper.getMainLooper()).post(new MessageRunnable(this, text));
					else
						showNotification(text,
								extras.getInt("android.support.content.wakelockid"),
								extras.getString("sc_id"));
				}
			}
		}
		// Reached on every path, including unmatched message types and empty text.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void showNotification(String message, int requestCode, String id) {

		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// With CLEAR_TOP, a running ScheduleConfActivity is reused and anything stacked above it
		// is closed; the sc_id value travels as "notificationid".
		Intent intent = new Intent(this, ScheduleConfActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("notificationid", id);

		// FLAG_UPDATE_CURRENT keeps a matching PendingIntent but swaps in these extras, so the
		// newest id wins for the same request code; error events use request code 0.
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
				.setTicker(message)
				.setLargeIcon(
						BitmapFactory.decodeResource(this.getResources(),
								R.drawable.ic_launcher)).setContentTitle("Prinonix")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setContentText(message).setAutoCancel(true)
				.setCategory(Notification.CATEGORY_MESSAGE)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setPriority(Notification.PRIORITY_HIGH);

		mBuilder.setSmallIcon(R.drawable.ic_prinonix_notification);

		mBuilder.setContentIntent(pendingIntent);

		// A null or empty id maps to notification 0, so such notifications replace each other; an
		// id such as "42" gets its own slot 42.
		int notificationId = TextUtils.isEmpty(id) ? 0 : Integer.valueOf(id);
		notificationManager.notify(notificationId,
				mBuilder.build());
	}
}
