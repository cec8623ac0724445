/*
 * Builds the reminder with a channel on Android 8.0 and later and without one before, and gives
 * its tap intent the flag that tells the background screen it was opened from here.
 */
package beldaren.amharickeyboard;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Started by the photo reminder alarm: posts a notification that opens the keyboard background
 * screen with "NotificationFlg" true, then stops.
 */
public class Jeccy_ShowPhotoNotification extends Service {

	static final String CHANNEL = "photo_reminder";
	static final int NOTIFICATION_ID = 1;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android 8.0 a notification must name a channel; creating one again with an id that
		// already exists adds no second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Photo reminder",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL);
		} else {
			builder = new Notification.Builder(this);
		}
		Intent open = new Intent(this, Jeccy_activity_background_setting.class)
				.putExtra("NotificationFlg", true)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Auto-cancel removes the notification when it is tapped; FLAG_UPDATE_CURRENT makes an
		// existing pending intent for request code 0 take this intent's extras.
		builder.setSmallIcon(android.R.drawable.ic_menu_gallery)
				.setContentTitle(getString(R.string.app_name))
				.setContentText("Set a photo of your own as the keyboard background")
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT));
		// The fixed id replaces an earlier reminder that is still showing instead of adding
		// another.
		manager.notify(NOTIFICATION_ID, builder.build());
		stopSelf(startId);
		// Not sticky: if the process is killed, the service is not restarted just to post again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
