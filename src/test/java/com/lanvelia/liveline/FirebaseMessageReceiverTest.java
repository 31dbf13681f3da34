/*
 * Drives FirebaseMessageReceiver as a Robolectric service and reads back what it posts through the
 * shadowed NotificationManager. receive turns key/value pairs into a RemoteMessage, cancels
 * earlier notifications and delivers the message. It then checks the shared rules: exactly one
 * notification, on the existing channel "notifications", with title and text taken from the data.
 * The single test first sends a message without an image, then one whose "image" URL points at a
 * file served by TestSupport.
 */
package com.lanvelia.liveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push message becomes a notification on channel "notifications"; with "image", a big picture. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageReceiverTest {

    private static Notification receive(FirebaseMessageReceiver receiver, NotificationManager manager, String... kv) {
        Map<String, String> data = new HashMap<>();
        // Arguments alternate key then value; an odd count throws ArrayIndexOutOfBoundsException
        // at the last key.
        for (int i = 0; i < kv.length; i += 2) {
            data.put(kv[i], kv[i + 1]);
        }
        // Cancelling first means the size check counts only what this one message posted.
        manager.cancelAll();
        receiver.onMessageReceived(new RemoteMessage(data));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("notifications", n.getChannelId());
        // The receiver itself must have created this channel.
        assertNotNull(manager.getNotificationChannel("notifications"));
        assertEquals(data.get("title"), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(data.get("message"), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return n;
    }

    @Test
    public void messagePostsNotificationAndImageBecomesBigPicture() throws Exception {
        String base = TestSupport.serve();
        FirebaseMessageReceiver receiver = Robolectric.buildService(FirebaseMessageReceiver.class).create().get();
        NotificationManager manager = (NotificationManager) receiver.getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle plain = receive(receiver, manager, "title", "Toss", "message", "India won the toss").extras;
        // With no image key, no picture extra may be set.
        assertNull(plain.get(Notification.EXTRA_PICTURE));

        Notification pictured = receive(receiver, manager, "title", "Wicket", "message", "Bowled him",
                "image", base + "t4/pic.png");
        Bitmap picture = (Bitmap) pictured.extras.get(Notification.EXTRA_PICTURE);
        assertNotNull(picture);
        // A 4 by 3 bitmap shows that the served file was fetched and decoded, not just that some
        // picture was attached.
        assertEquals(4, picture.getWidth());
        assertEquals(3, picture.getHeight());
    }
}
