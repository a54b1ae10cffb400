/*
 * Receives push messages through the GCM base service, copies every extra of the incoming intent
 * into msgMap, and turns that map into a status-bar notification. generateNotification reads the
 * message, title, short-message and sound entries, builds a custom RemoteViews body and wakes the
 * screen briefly. It then uses the title code to choose which activity or web page a tap opens.
 * Registration and error callbacks only log, except the recoverable-error case, which hands its
 * decision to the base class.
 */
package com.ixvinix.pt.customerservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.ixvinix.pt.Log;

import java.util.HashMap;
import java.util.Iterator;

public class GCMIntentService extends GCMBaseIntentService {

	private final static String TAG = "GCMIntentService";

	/**
	 * Instance field, so keys from earlier messages stay in it across onMessage calls unless a
	 * later message sends the same key; onDeletedMessages reads it too.
	 */
	private HashMap<String, String> msgMap = new HashMap<String, String>();
	private static int index = 0;
	private static final String PROMOTION_STATIC_CAMPAIGN_URL = "https://m.carrier.example/rn_4g_sd.html?utm_source=csapp&utm_medium=cpc&utm_campaign=rn4gsd";

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		android.util.Log.i(TAG, "Device unregistered");
		if (!GCMRegistrar.isRegisteredOnServer(context)) {
			android.util.Log.i(TAG, "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		android.util.Log.i(TAG, "Received message");

		// Values are read with getString, so an extra stored as a non-String type is logged and
		// stored as null.
		Iterator<String> ite = intent.getExtras().keySet().iterator();
		while (ite.hasNext()) {
			String key = ite.next();
			String value = intent.getExtras().getString(key);
			Log.d(TAG, "GCM content key: " + key + ", value " + value);
			msgMap.put(key, value);
		}

		generateNotification(context, msgMap);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		android.util.Log.i(TAG, "Received deleted messages notification");
		// No payload arrives here, so the notification is rebuilt from whatever earlier onMessage
		// calls left in msgMap; with an empty map the title is null.
		generateNotification(context, msgMap);
	}

	@Override
	public void onError(Context context, String errorId) {
		android.util.Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		android.util.Log.i(TAG, "Received recoverable error: " + errorId);
		// The base class's return value decides whether the operation is retried.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	@SuppressLint("Wakelock")
	private static void generateNotification(Context context,
			HashMap<String, String> map) {
		android.util.Log.d("csapp_gcm", "message=" + map.get("message"));
		android.util.Log.d("csapp_gcm", "title=" + map.get("title"));
		android.util.Log.d("csapp_gcm", "short-message="
				+ map.get("short-message"));
		android.util.Log.d("csapp_gcm", "img-type=" + map.get("img-type"));
		android.util.Log.d("csapp_gcm", "sound=" + map.get("sound"));

		String message = map.get("message");
		String title = map.get("title");
		String shortMsg = map.get("short-message");
		String sound = map.get("sound");

		int icon = R.drawable.icon_notify;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// shortMsg becomes the ticker text shown on arrival; the expanded body comes from the
		// custom view below.
		Notification notification = new Notification(icon, shortMsg, when);

		// Only the exact string "Y" turns on default sound, vibration and lights; null or "y"
		// leave them off.
		if ("Y".equals(sound)) {
			notification.defaults = Notification.DEFAULT_ALL;
		}

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.customer_notification_layout);
		contentView.setImageViewResource(R.id.image, icon);
		contentView.setTextViewText(R.id.text, message);
		notification.contentView = contentView;
		try {

			PowerManager powerManager = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			// The timed acquire releases itself after 10000 ms, so the screen stays lit for up to
			// ten seconds without an explicit release.
			PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK
							| PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
			wakeLock.acquire(10000);

			Intent notificationIntent = new Intent();
			// With no title in the payload this call throws, the catch below swallows it, and
			// nothing is posted. For the fixed codes the id depends only on the title, so a new
			// "02" replaces the previous "02" notification.
			Integer notificationId = title.hashCode();
			// A String switch compares with equals, so codes must match exactly, leading zeros
			// included.
			switch (title) {
			case "01":
				notificationIntent.setClass(context,
						com.ixvinix.pt.customerservice.activity.BirthdayGreetingActivity.class);
				break;
			case "02":
				notificationIntent.setClass(context, Notify_BillingAlert.class);
				break;
			case "03":
				notificationIntent
						.setClass(context, Notify_ContractAlert.class);
				break;
			case "PJ0002":
			case "PJ0003":
			case "PJ0004":
			case "PJ0009":
				notificationIntent.setClass(context,
						NotifyDataUsageAlert.class);
				// Four codes share one activity, which gets the code as the "type" extra to tell
				// them apart.
				notificationIntent.putExtra("type", title);
	        	break;
	        	
			case "0009":
				notificationIntent.setAction(Intent.ACTION_VIEW);
				notificationIntent.setData(Uri
						.parse(PROMOTION_STATIC_CAMPAIGN_URL));
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Adding the time gives each promotion its own id and request code, so earlier
				// promotions stay listed instead of being replaced.
				notificationId = (title + System.currentTimeMillis()).hashCode();
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, (int) System.currentTimeMillis(),
						notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
				notification.contentIntent = pendingIntent;
				notificationManager.notify(notificationId, notification);
				// Returns early because this case has already set its pending intent and posted.
				return;
			default:
				// Looked up by name; a ClassNotFoundException lands in the catch like any other
				// failure.
				notificationIntent.setClass(context, Class.forName("com.ixvinix.pt.customerservice.Welcome"));
				notificationIntent.setAction(Intent.ACTION_MAIN);
				notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// A time-based id makes each unrecognized title a separate notification.
				notificationId = String.valueOf(System.currentTimeMillis()).hashCode();
			}
			// With the id as request code and FLAG_UPDATE_CURRENT, repeats of one title reuse one
			// PendingIntent and refresh its extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = pendingIntent;
			notificationManager.notify(notificationId, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
