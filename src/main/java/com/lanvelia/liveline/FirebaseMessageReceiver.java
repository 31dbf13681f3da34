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

import b.g.e.f_2;
import b.g.e.h_2;

import c.i.c.w.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class FirebaseMessageReceiver extends FirebaseMessagingService {

    public FirebaseMessageReceiver() {
    }

    @Override
    public void a(b_2 remoteMessage) {
        super.a(remoteMessage);
        // The presence of an "image" key chooses the branch. Only the image branch fetches over
        // the network, and only that branch is wrapped in try/catch.
        if (remoteMessage.f().get("image") == null) {
            NotificationManager mnotimagemgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26. Creating a channel whose id already
            // exists is allowed, so this runs on every message.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("notifications", "Default",
                        NotificationManager.IMPORTANCE_HIGH);
                String description = "get match updates";
                notificationChannel.setDescription(description);
                notificationChannel.enableLights(true);
                // The pattern alternates off and on times in milliseconds: start at once, vibrate
                // 1000, pause 500, vibrate 1000.
                long[] pattern = {0, 1000, 500, 1000};
                notificationChannel.setVibrationPattern(pattern);
                notificationChannel.enableVibration(true);
                mnotimagemgr.createNotificationChannel(notificationChannel);
            }
            h_2 builder = new h_2(this, "notifications");
            Intent intent = new Intent(this, MainActivity.class);
            builder.a(true);
            builder.a(Notification.DEFAULT_ALL);
            Notification n = builder.N;
            n.when = System.currentTimeMillis();
            n.icon = R.drawable.cll_logo;
            n.tickerText = h_2.e("Hearty365");
            builder.c(remoteMessage.f().get("title"));
            builder.b(remoteMessage.f().get("message"));

            PendingIntent pintent = PendingIntent.getActivity(this, 0, intent, 0);

            builder.f = pintent;
            builder.a("Info");
            // A random id in 0..999 usually gives each message its own entry. When two ids match,
            // the later message replaces the earlier one.
            mnotimagemgr.notify(new Random().nextInt(1000), builder.a());
        } else {
            // Log data to Log Cat
            Log.d("FIREBASE_NOTIFICATION", "received" + remoteMessage.f());

            try {
                NotificationManager mnotimagemgr =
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
                    mnotimagemgr.createNotificationChannel(notificationChannel);
                }
                h_2 builder = new h_2(this, "notifications");
                Intent intent = new Intent(this, MainActivity.class);
                builder.a(true);
                builder.a(Notification.DEFAULT_ALL);


                f_2 bigPictureStyle = new f_2();
                // loadBitmap returns null when the download or decode fails.
                Bitmap bitmap = loadBitmap(remoteMessage.f().get("image"));
                bigPictureStyle.a(bitmap);
                builder.a(bigPictureStyle);
                Notification n  = builder.N;
                n.when = System.currentTimeMillis();
                n.icon = R.drawable.cll_logo;
                n.tickerText = h_2.e("Hearty365");
                builder.c(remoteMessage.f().get("title"));
                builder.b(remoteMessage.f().get("message"));

                PendingIntent pintent = PendingIntent.getActivity(this, 0, intent, 0);

                builder.f = pintent;
                builder.a("Info");
                mnotimagemgr.notify(new Random().nextInt(1000), builder.a());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(String s) {
        super.a(s);
    }

    @Override
    public void a(String s, Exception e) {
        super.a(s, e);
    }

    @Override
    public void b(String s) {
        super.b(s);
    }

    /**
     * The read has no timeouts set, so a slow server holds the calling thread until it answers.
     * Returns null on IOException.
     */
    public Bitmap loadBitmap(String url)
    {
        Bitmap bm = null;
        InputStream is = null;
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode.
            bm = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bm;
    }
}
