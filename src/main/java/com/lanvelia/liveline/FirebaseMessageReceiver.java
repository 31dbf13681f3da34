/*
 * Turns each incoming push message into a system notification built from the data payload fields
 * "title", "message" and, optionally, "image". onMessageReceived chooses between two nearly
 * identical paths. Without an image it posts a plain notification; with one it downloads the
 * picture through loadBitmap and shows it in an expanded big-picture style. Both paths register
 * the same high-importance channel before posting, and tapping either notification opens
 * MainActivity. The other callbacks only defer to the base messaging service.
 */
package com.lanvelia.liveline;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class FirebaseMessageReceiver extends FirebaseMessagingService {

    public FirebaseMessageReceiver() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only the data payload is read here. A message with no "image" key, or a null "image"
        // value, takes the plain path, and a missing "title" or "message" leaves that line of the
        // notification unset.
        if (remoteMessage.getData().get("image") == null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26, so older devices skip this block and the builder's
            // channel ID has no effect there. Creating a channel that already exists keeps the
            // settings it was first created with, apart from name and description, so repeating
            // this for every message does not reset a user's changes.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("notifications", "Default",
                        NotificationManager.IMPORTANCE_HIGH);
                String description = "get match updates";
                notificationChannel.setDescription(description);
                notificationChannel.enableLights(true);
                // Timings are in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
                long[] pattern = {0, 1000, 500, 1000};
                notificationChannel.setVibrationPattern(pattern);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The ID must match the channel created above, so that on API 26 and later the
            // notification takes that channel's importance, lights and vibration.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notifications");
            Intent intent = new Intent(this, MainActivity.class);
            // Auto-cancel removes the notification once the user taps it.
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.drawable.cll_logo);
            builder.setTicker("Hearty365");
            builder.setContentTitle(remoteMessage.getData().get("title"));
            builder.setContentText(remoteMessage.getData().get("message"));

            // Tapping opens MainActivity, which restarts the launch flow, rather than a screen
            // tied to the message content.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

            builder.setContentIntent(pendingIntent);
            builder.setContentInfo("Info");
            // The ID is a random number from 0 to 999, so separate messages normally show as
            // separate notifications; a repeated number replaces the earlier one.
            notificationManager.notify(new Random().nextInt(1000), builder.build());
        } else {
            // Log data to Log Cat
            Log.d("FIREBASE_NOTIFICATION", "received" + remoteMessage.getData());

            // This catch covers the whole image path, so any exception while building or posting
            // drops this notification and only prints the stack trace.
            try {
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("notifications", "Default",
                            NotificationManager.IMPORTANCE_HIGH);
                    String description = "get match updates";
                    notificationChannel.setDescription(description);
                    notificationChannel.enableLights(true);
                    long[] pattern = {0, 1000, 500, 1000};
                    notificationChannel.setVibrationPattern(pattern);
                    notificationChannel.enableVibration(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notifications");
                Intent intent = new Intent(this, MainActivity.class);
                builder.setAutoCancel(true);
                builder.setDefaults(Notification.DEFAULT_ALL);


                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                // loadBitmap blocks until the download ends; the messaging service calls
                // onMessageReceived off the main thread, so the UI is not held up. loadBitmap
                // returns null instead of throwing when the download or decoding fails.
                Bitmap bitmap = loadBitmap(remoteMessage.getData().get("image"));
                bigPictureStyle.bigPicture(bitmap);
                builder.setStyle(bigPictureStyle);
                builder.setWhen(System.currentTimeMillis());
                builder.setSmallIcon(R.drawable.cll_logo);
                builder.setTicker("Hearty365");
                builder.setContentTitle(remoteMessage.getData().get("title"));
                builder.setContentText(remoteMessage.getData().get("message"));

                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

                builder.setContentIntent(pendingIntent);
                builder.setContentInfo("Info");
                notificationManager.notify(new Random().nextInt(1000), builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These callbacks add nothing to the base service's behaviour; the registration token passed
     * to onNewToken is neither stored nor sent anywhere in this class.
     */
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    /**
     * Opens url and decodes the response body into a Bitmap, blocking the calling thread until the
     * body is read. It returns null when opening or reading throws an IOException, or when
     * BitmapFactory cannot decode the bytes.
     */
    public Bitmap loadBitmap(String url)
    {
        Bitmap bm = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream and the connection are released on success and on failure alike.
            try {
                if (is != null)
                    is.close();
            } catch (IOException ignored) {
            }
            if (conn != null)
                conn.disconnect();
        }

        return bm;
    }
}
