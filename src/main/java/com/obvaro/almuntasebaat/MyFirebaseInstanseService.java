/*
 * Receives push messages, checks a stored preference to decide whether to show them, and posts
 * each shown one as a system notification that opens Messagebrd. onMessageReceived first downloads
 * a fixed image over HTTP into the shared bitmap field. It then reads the "isnotification" string
 * from the default shared preferences, not from a named file. Messages with an empty data map take
 * title and body from the notification payload; other messages read "title" and "body" from the
 * data map. Both showNotification overloads build the same channel, intent and layout, with
 * getBitmapfromUrl supplying the image. onNewToken only logs the new registration token.
 */
package com.obvaro.almuntasebaat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseInstanseService extends FirebaseMessagingService {

    /**
     * Holds the image downloaded at the start of each onMessageReceived call, which is passed to
     * showNotification; it is null when getBitmapfromUrl failed.
     */
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String imgUrl = "http://images.example/label/56722298iconfinder_Crop_tool_design_transform_1886820.png";
        // The download happens before the preference check, so it runs even when the notification
        // is then suppressed.
        bitmap = getBitmapfromUrl(imgUrl);
        String notificationSetting;
        boolean isEmpty;
        // If reading the preference throws, for example because "isnotification" holds a
        // non-string value, the catch below shows the message whatever the setting is; exceptions
        // thrown inside that catch are not caught here.
        try {

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            notificationSetting = sharedPref.getString("isnotification", "");
            isEmpty = notificationSetting.equalsIgnoreCase("");

        } catch (Exception e) {

            // An empty data map is treated as a notification-only payload, so title and body come
            // from getNotification().
            if (remoteMessage.getData().isEmpty()) {
                showNotification(
                        remoteMessage.getNotification().getTitle(),
                        remoteMessage.getNotification().getBody(), bitmap);
            } else {
                showNotification(remoteMessage.getData(), bitmap);
            }
            return;
        }

        // Example: "" (never stored) or "false" suppresses the message. "true" or any other value
        // shows it, including "False", because the comparison is case-sensitive. Exceptions from
        // either showNotification call are swallowed by the catch below.
        try {
            // Only notify when the setting has been stored and is not "false"
            if (!isEmpty && !notificationSetting.equals("false")) {

                if (remoteMessage.getData().isEmpty()) {
                    showNotification(
                            remoteMessage.getNotification().getTitle(),
                            remoteMessage.getNotification().getBody(), bitmap);
                } else

                {

                    showNotification(remoteMessage.getData(), bitmap);
                }
            }
        } catch (Exception e) {
            // failures while showing the notification are ignored
        }

    }

    /**
     * Builds the notification from the data payload; a missing "title" or "body" key makes get
     * return null, and toString then throws NullPointerException.
     */
    private void showNotification(Map<String, String> data, Bitmap bitmap) {
        String title = data.get("title").toString();
        String body = data.get("body").toString();

        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
        s.setSummaryText(body);
        s.setBigContentTitle(title);
        String imgUrl = "http://images.example/label/56722298iconfinder_Crop_tool_design_transform_1886820.png";
        s.bigPicture(getBitmapfromUrl(imgUrl));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 (O) on, and a notification posted there needs a channel
        // under the builder's id. Creating a channel again with the same id keeps the existing
        // channel's importance and user settings; only its name and description can change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("com.almuntasebaat.translator.test", "Notification", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("EDMT Channel");
            notificationChannel.enableLights(true);
            // Vibration pattern: wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent i = new Intent(this, Messagebrd.class);

        // If Messagebrd is already in the task, the activities above it are finished when the
        // intent is delivered.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT makes the pending intent usable once; both overloads
        // use the same request code and target.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.almuntasebaat.translator.test");
        // DEFAULT_ALL asks for the default sound, vibration and lights, which on API 26 and later
        // are governed by the channel; auto-cancel removes the notification when it is tapped.
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(bitmap)
                .setSmallIcon(R.drawable.ic_menu_camera)
                .setContentTitle(title)
                .setContentText(body)
                .setContentInfo("Info")
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                .setContentIntent(pendingIntent);

        // Fixed id 0, so each new notification replaces the one still showing rather than adding
        // another.
        notificationManager.notify(0, builder.build());
    }


    /**
     * Same channel, intent and layout as the data-map overload; only the source of title and body
     * differs.
     */
    private void showNotification(String title, String body, Bitmap bitmap) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("com.almuntasebaat.translator.test", "Notification", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("EDMT Channel");
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
        s.setSummaryText(body);
        s.setBigContentTitle(title);
        String imgUrl = "http://images.example/label/56722298iconfinder_Crop_tool_design_transform_1886820.png";
        s.bigPicture(getBitmapfromUrl(imgUrl));
        Intent i = new Intent(this, Messagebrd.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.almuntasebaat.translator.test");
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_menu_camera)
                .setContentTitle(title)
                .setLargeIcon(bitmap)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setContentInfo("Info")
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));


        notificationManager.notify(0, builder.build());
    }

    /**
     * Downloads and decodes an image on the calling thread and blocks until the stream is read.
     * Returns null on any exception, such as a malformed URL, a network failure or an HTTP error
     * status, and also when BitmapFactory cannot decode the bytes.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("TOKENFIREBASE", s);
    }
}
