/*
 * Posts a high-priority notification that a conference is about to start. The broadcast's "confid"
 * is parsed as an int and used both as the PendingIntent request code and as the notification id.
 * Each conference therefore gets its own tap target and replaces only its own earlier notice.
 * Tapping it opens ScheduleConfActivity with the id in "notificationid".
 */
package com.prinonix.conference;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import unnamed.AppPrefs;

public class ConferenceReminderReceiver extends BroadcastReceiver{

	private String TAG = "";
	
	@Override
	public void onReceive(Context context, Intent intent) {

		TAG = "SB "+getClass().getPackage() + "." + getClass().getName();
		String confid = intent.getStringExtra("confid");
		String confname = intent.getStringExtra("confname");
		// Names holding a literal backslash-u escape are decoded first; a missing "confname" extra
		// throws here.
		if(confname.contains("\\u")){
		confname = AppPrefs.decodeUnicode(confname);
		}
		String msg = "Your conference ' "+confname+" ' is going to start in 10 minutes";
		
		NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent startApp = new Intent(context, ScheduleConfActivity.class);
		startApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startApp.putExtra("notificationid", confid);
        // confid must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        PendingIntent pi = PendingIntent.getActivity(context, Integer.valueOf(confid), startApp, 0);
        
		NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);
		nBuilder.setTicker(msg);

		nBuilder.setContentTitle("Conference Notification");
		
		nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
		
		nBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
		nBuilder.setContentText(msg);
		// Auto-cancel removes the notification once it is tapped.
		nBuilder.setAutoCancel(true);
		nBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
		nBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		nBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
		
		nBuilder.setSmallIcon(R.drawable.ic_prinonix_notification);
		
		nBuilder.setContentIntent(pi);
		
		mManager.notify(Integer.valueOf(confid), nBuilder.build());
	}	
}
