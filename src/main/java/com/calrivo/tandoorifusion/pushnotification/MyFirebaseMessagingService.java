/*
 * Receives Firebase Cloud Messaging events. A new registration token is stored in two preference
 * places, and each incoming message becomes a system notification that opens
 * RestaurantMenuActivity when tapped. onMessageReceived takes the title and body from the
 * notification part or the data map, and showNotification builds and posts the notification for
 * the running Android version. saveNotification then records it in NotificationDatabase along with
 * the phone number saved for the user. The class keeps no per-message fields; each call works only
 * on its arguments and on preferences.
 */
package com.calrivo.tandoorifusion.pushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.database.NotificationDatabase;
import com.calrivo.tandoorifusion.models.NotificationDBModel;
import com.calrivo.tandoorifusion.ui.RestaurantMenuActivity;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import java.util.Date;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Device Token:" + token);
        // The token is stored under the key firbase_token through PreferenceStore, and also under
        // registration_id in the default shared preferences by saveToken. Readers of either key
        // therefore see the newest token.
        PreferenceStore.getInstance().saveString(this, "firbase_token", token);
        saveToken(token);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // A data-only message has no notification part; its title and body come in the data.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // If the message has no notification part and the data lacks the body or title key, null
        // is passed on unchanged.
        String text = notification != null ? notification.getBody() : remoteMessage.getData().get("body");
        String title = notification != null ? notification.getTitle() : remoteMessage.getData().get("title");
        Log.d(TAG, "Notification Message Body: " + text);
        showNotification(title, text);
    }


    private void showNotification(String title, String text) {
        Intent intent = new Intent(this, RestaurantMenuActivity.class);
        // The flag rides on the tap's intent, so only opening the app from the notification sees it.
        intent.putExtra("is_from_notification", true);
        // With CLEAR_TOP, activities above an existing RestaurantMenuActivity in the task are
        // finished when it is brought up, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every notification asks for request code 0 and the same target. FLAG_ONE_SHOT lets the
        // resulting pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // the last five digits of the current time serve as the notification id
        String date = String.valueOf(new Date().getTime());
        // For example, a time ending in 04321 gives the id 4321. Ids repeat only when two messages
        // arrive a multiple of 100000 ms apart, and a repeated id replaces the notification
        // already shown.
        int notificationId = Integer.valueOf(date.substring(date.length() - 5));
        // The pre-Jelly Bean branch finishes the builder with getNotification() and sets no large
        // icon. From Jelly Bean on, build() is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true).getNotification();

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.notify(notificationId, notification);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From Android O a notification must name a channel, so the channel is created before
            // the builder uses its id. Creating a channel whose id already exists does not reset
            // settings the user has changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "my_channel_id";
                CharSequence channelName = "My Channel";
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.setLightColor(getColor(R.color.app_theme_color));
                channel.enableVibration(true);
                // The pattern waits 1000 ms and then vibrates for 2000 ms.
                channel.setVibrationPattern(new long[]{1000, 2000});
                manager.createNotificationChannel(channel);
                builder = new Notification.Builder(this)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(bitmap)
                        .setContentIntent(pendingIntent)
                        .setSound(soundUri)
                        .setChannelId(channelId);
            } else {
                builder = new Notification.Builder(this)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(bitmap)
                        .setContentIntent(pendingIntent)
                        .setSound(soundUri);

            }
            // Auto-cancel removes the notification once the user taps it.
            builder.setAutoCancel(true);
            manager.notify(notificationId, builder.build());
        }
        // The time is read again here, slightly after the time used for the id. The record is
        // saved on every Android version.
        saveNotification(title, text, System.currentTimeMillis());
    }

    /**
     * Opens a new NotificationDatabase on each call. It saves the title, text, time in
     * milliseconds and the phone stored under userPrefPhone as one NotificationDBModel.
     */
    private void saveNotification(String title, String text, long timeMillis) {
        NotificationDatabase notificationDatabase = new NotificationDatabase();
        String phone = PreferenceStore.getInstance().getString(this, "userPrefPhone");
        NotificationDBModel notificationDBModel = new NotificationDBModel(title, text, timeMillis, phone);
        notificationDatabase.saveNotification(notificationDBModel);
    }


    private void saveToken(String token) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        // apply() writes to disk in the background, so this method returns without waiting for the
        // write.
        editor.putString("registration_id", token);
        editor.apply();
        Log.d(TAG, "Token: " + token);
    }

}
