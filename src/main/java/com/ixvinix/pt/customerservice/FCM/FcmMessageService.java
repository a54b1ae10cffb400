/*
 * Turns each incoming Firebase data message into a system notification, and keeps the device's
 * push token registered with the backend. onMessageReceived reads the fields from the data map and
 * saves the title under "CRM_title". It then posts a notification on a channel named after the
 * title and picks the screen to open from the title, asking MessageIdChecker whether the title is
 * a known id. Finally it sets the launcher badge through IconBadgeHelper. onNewToken rotates the
 * "regId_new"/"regId_old" preference pair before calling sendTokenToServer, which reads that pair
 * back, so the preferences must be written first.
 */
package com.ixvinix.pt.customerservice.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvinix.pt.customerservice.AppLog;
import com.ixvinix.pt.customerservice.CustomerParam;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.activity.BirthdayGreetingActivity;
import com.ixvinix.pt.customerservice.activity.CRM_Activity;
import com.ixvinix.pt.customerservice.activity.Launch_Activity;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.Map;

import org.json.JSONObject;

public class FcmMessageService extends FirebaseMessagingService {
    public static String TAG = "FcmMessageService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // mIntent starts empty; every branch below either fills it in or replaces it before it
        // backs the PendingIntent.
        Intent mIntent = new Intent();
        AppLog.logDebug(TAG, "onMessageReceived:" + remoteMessage.getData());
        String mMessage, mTitle, mShortMessage, mSound, mActionUrl, mLeadId, mPushId, mPageName, mCampaignId, mWebUrl;

        Map<String,String> data = remoteMessage.getData();
        // Wrapping the map in a JSONObject makes optString return "" for any missing key instead
        // of null, so mTitle and the other fields are never null below, including in the equals
        // and hashCode calls.
        JSONObject jsonObject = new JSONObject(data);
        mMessage = jsonObject.optString("message");
        mTitle = jsonObject.optString("title");
        // Saved before the try block, so the title is stored even when building or posting the
        // notification later fails.
        PreferenceHelper.getInstance(this).putString("CRM_title", mTitle);

        mShortMessage = jsonObject.optString("short-message");
        mSound = jsonObject.optString("sound");

        mActionUrl = jsonObject.optString("action-url");
        mLeadId = jsonObject.optString("leadid");
        mPushId = jsonObject.optString("pushId");
        mCampaignId = jsonObject.optString("campaignId");
        mPageName = jsonObject.optString("page");
        mWebUrl = jsonObject.optString("webUrl");

        try {
            // Starting id for the notification, and only the "01" branch keeps it. "01".hashCode()
            // = 48*31 + 49 = 1537, so a repeated "01" message replaces the one already shown.
            // Every other branch swaps in a hash of the current time, so each of those messages
            // posts as a separate notification.
            int notificationId = mTitle.hashCode();
            long when = System.currentTimeMillis();
            final NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(this)
                    .setContentText(mMessage)
                    .setSmallIcon(R.mipmap.ic_notification);

            // the message title is used as the channel id
            NotificationChannel notificationChannel = new NotificationChannel(mTitle, mMessage, NotificationManager.IMPORTANCE_MAX);
            // The builder must carry the same id as the channel created next. A message with a new
            // title adds a new channel at maximum importance, with the message text as its name,
            // while a repeated title registers the same channel id again.
            builder.setChannelId(mTitle);
            mNM.createNotificationChannel(notificationChannel);

            String packageName = getPackageName();
            // The custom layout shows the rounded icon and the message text. It is assigned to
            // contentView after build(), so it is the view the posted notification carries.
            RemoteViews remoteView = new RemoteViews(packageName, R.layout.customer_notification_layout);
            remoteView.setImageViewResource(R.id.image, R.mipmap.rounded_icon);
            remoteView.setTextViewText(R.id.text,mMessage);

                Notification mNotification = builder.build();
                mNotification.tickerText = mShortMessage;
                mNotification.when = when;
            // Sound, vibration and light defaults are applied only when the "sound" field is
            // exactly "Y". Any other value, including a missing field (""), leaves defaults unset.
            if ("Y".equals(mSound)) {
                mNotification.defaults = Notification.DEFAULT_ALL;
            }

            // dismiss the notification once it is tapped
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

			mNotification.contentView = remoteView;
            // The title acts as the message id that selects the tap target. The checks run in
            // order and the first match wins, so "01" is decided before the known-id lookup and
            // the later explicit titles are tested only after it.
            if (mTitle.equals("01")){
				// "01" only sets the target class on the empty intent, with no extras and no
				// flags.
				mIntent.setClass(this, BirthdayGreetingActivity.class);
			}else if(MessageIdChecker.isKnownMessageId(mTitle)){
                // EVE messages that carry a webUrl open that page in CRM_Activity. An EVE message
                // without one falls to the launch path below, which also forwards its pushId,
                // campaignId and page.
                if (mTitle.equals("EVE") && !TextUtils.isEmpty(mWebUrl)) {
                    mIntent = new Intent(this, CRM_Activity.class);
                    mIntent.putExtra("url",mWebUrl);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationId = String.valueOf(System.currentTimeMillis()).hashCode();
                }else {
                    int requestCode = Launch_Activity.REQUEST_CODE_LOGIN;
                    mIntent = new Intent(this, Launch_Activity.class);
                    mIntent.setAction(Intent.ACTION_MAIN);
                    mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationId = String.valueOf(System.currentTimeMillis()).hashCode();
                    // Known ids are passed on under "notyfy_id" together with the lead id, so the
                    // launch screen receives the original title.
                    mIntent.putExtra("notyfy_id", mTitle);
                    mIntent.putExtra("leadid", mLeadId);
                    // Only ids "43" and "53" also carry the action URL. Both are in
                    // MessageIdChecker's set, so they always reach this branch.
                    if(mTitle.equals("43") || mTitle.equals("53")){
                        AppLog.logDebug(TAG,"action_url:"+mActionUrl);
                        mIntent.putExtra("url", mActionUrl);
                    }
                    if (mTitle.equals("EVE")){
                        mIntent.putExtra("pushId",mPushId);
                        mIntent.putExtra("campaignId",mCampaignId);
                        mIntent.putExtra("page",mPageName);
                    }
                }
            } else if (mTitle.equals("PJ0002") || mTitle.equals("PJ0003") || mTitle.equals("PJ0004")
                        || mTitle.equals("PJ0009") || mTitle.equals("4G0001")){
                int requestCode = Launch_Activity.REQUEST_CODE_LOGIN;
                // These five titles share one target. They are forwarded under the fixed id
                // "buy_extra_quantity" rather than under their own title.
                mIntent = new Intent(this, Launch_Activity.class);
                mIntent.setAction(Intent.ACTION_MAIN);
                mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationId = String.valueOf(System.currentTimeMillis()).hashCode();
                mIntent.putExtra("notyfy_id", "buy_extra_quantity");
            }else if (mTitle.equals("0009")) {
                    // "0009" opens a fixed page in CRM_Activity instead of a URL taken from the
                    // message, and attaches the lead id, the subscriber id and the app version.
                    mIntent = new Intent(this, CRM_Activity.class);
                    mIntent.putExtra("url", "https://m.carrier.example/rn_4g_sd.html?utm_source=csapp&utm_medium=cpc&utm_campaign=rn4gsd");
                    mIntent.putExtra("notyfy_id", mTitle);
                    mIntent.putExtra("leadid", mLeadId);
                // The stored subscrid is decrypted only when it is non-empty; an empty value is
                // passed on unchanged.
                String subscrid = PreferenceHelper.getInstance(this).getString("subscrid");
                if (!TextUtils.isEmpty(subscrid)) {
                    subscrid = CustomerParam.decrypt(subscrid);
                }
                mIntent.putExtra("subscrid", subscrid);
                    // If the package lookup fails, the "ver" extra is simply left out and the
                    // notification is still posted.
                    try {
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);
                        mIntent.putExtra("ver",packageInfo.versionName);
                    } catch (PackageManager.NameNotFoundException e) { }
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationId = String.valueOf(System.currentTimeMillis()).hashCode();
            }else if (mTitle.equals("23")) {
                mIntent = new Intent(this, CRM_Activity.class);
                mIntent.putExtra("url", mActionUrl);
                mIntent.putExtra("leadid", mLeadId);
                mIntent.putExtra("notyfy_id", mTitle);
                String subscrid = PreferenceHelper.getInstance(this).getString("subscrid");
                if (!TextUtils.isEmpty(subscrid)) {
                    subscrid = CustomerParam.decrypt(subscrid);
                }
                mIntent.putExtra("subscrid", subscrid);
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    mIntent.putExtra("ver", packageInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                }
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationId = String.valueOf(System.currentTimeMillis()).hashCode();
            }else {
                    int requestCode = Launch_Activity.REQUEST_CODE_LOGIN;
                    // Any other title, including an empty one, opens the launcher screen with
                    // "notyfy_id" set to "start".
                    mIntent = new Intent(this, Launch_Activity.class);
                    mIntent.setAction(Intent.ACTION_MAIN);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mIntent.putExtra("notyfy_id", "start");
                    notificationId = String.valueOf(System.currentTimeMillis()).hashCode();
                }
                // notificationId doubles as the PendingIntent request code. A new code gets its
                // own PendingIntent, while an equal code with a matching intent (the repeated "01"
                // case) has its extras replaced because of FLAG_UPDATE_CURRENT.
                mNotification.contentIntent = PendingIntent.getActivity(this, notificationId, mIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                // Posting under an id that is already shown replaces that notification; a new id
                // adds another one.
                mNM.notify(notificationId, mNotification);
            // The badge is set to 1 for each message rather than counted up.
            int badgeCount = 1;
            IconBadgeHelper.updateBadgeCount(this, mNotification, badgeCount);
        } catch (Exception e) {
            // Any failure while building or posting is logged and the message produces no
            // notification; "CRM_title" has already been written by then.
            AppLog.logError(TAG, "failed to show notification: " + e);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // "regId_new" holds the last token that was stored. Comparing it with the new token
        // decides whether it is kept as the previous token.
        String lastRegId = PreferenceHelper.getInstance(this).getString("regId_new");
        String oldRegId;
        // When the stored value differs from the new token, or is "no", it is copied to regId_old.
        // If Firebase delivers the same token again, regId_old keeps its earlier value, so the
        // server still receives the earlier token.
        if(lastRegId.equals("no") || (!lastRegId.equals(s))) {
            oldRegId = lastRegId;
            PreferenceHelper.getInstance(this).putString("regId_old", oldRegId);
        }
        PreferenceHelper.getInstance(this).putString("regId_new", s);
        // Runs after both preferences are written, because sendTokenToServer reads them back
        // rather than taking the token as an argument.
        sendTokenToServer();
        AppLog.logError(TAG,"new token received");
    }

    public void sendTokenToServer() {

        // Nothing is sent until CustomerParam reports a token. The Firebase token stays in
        // preferences, so a later call sends it then.
        if (!CustomerParam.hasToken()) {
            return;
        }
        String token = PreferenceHelper.getInstance(this).getString("regId_new");
        String oldToken = PreferenceHelper.getInstance(this).getString("regId_old");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The new and previous Firebase tokens travel as query parameters next to the session
        // token, the app version and type CM0001. Values are inserted by String.format exactly as
        // stored.
        final String objUrl = String.format("%s?token=%s&os=android&ver=%s&type=CM0001&new_token=%s&old_token=%s", CustomerParam.baseUrl, CustomerParam.token, CustomerParam.appVersion, token, oldToken);
        AppLog.logDebug(TAG, "send token to " + CustomerParam.baseUrl);
        // The request is handed to ApiClient under this class's name; no response is examined
        // here.
        ApiClient.getJsonAndClearSession(this, objUrl, null, getClass().getName());

    }

}
