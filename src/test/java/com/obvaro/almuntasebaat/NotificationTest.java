/*
 * Feeds Firebase messages to MyFirebaseInstanseService and inspects what reached the notification
 * manager. receive builds a RemoteMessage from alternating key and value strings and returns every
 * notification posted so far. A data message gives a notification whose tap opens the message
 * board, which loads its rows from the stub service. A notification payload shows only while a
 * member is stored with isnotification set to "true".
 */
package com.obvaro.almuntasebaat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class NotificationTest extends StubbedApp {

    private static List<Notification> receive(String... pairs) {
        Bundle bundle = new Bundle();
        // Arguments go in key, value order, so ("title", "Quiz") puts title=Quiz; the count must
        // therefore be even.
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        // Each call sets up a fresh service instance to handle the message.
        Robolectric.setupService(MyFirebaseInstanseService.class).onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The list holds every notification posted so far, so counts in later calls include
        // earlier ones.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aMessageNotifiesAndOpensTheMessageBoard() throws Exception {
        logIn("12345678", "Muntasebaat");
        List<Notification> shown = receive("title", "Quiz", "body", "Level 2 is open");
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Quiz", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Level 2 is open", notification.extras.getString(Notification.EXTRA_TEXT));
        // A large icon is present only once the message's picture has been downloaded.
        assertNotNull("the picture was downloaded", notification.getLargeIcon());

        // The notification's PendingIntent keeps the intent it wraps, which must open Messagebrd
        // and is then used to build it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Messagebrd.class.getName(), tap.getComponent().getClassName());
        Messagebrd board = Robolectric.buildActivity(Messagebrd.class, tap).setup().get();
        ListView list = board.findViewById(R.id.newsList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        TextView body = list.getAdapter().getView(0, null, list).findViewById(R.id.msg);
        assertEquals("Welcome to the message board.", body.getText().toString());
        // The first row's message carries exactly one bold or italic span.
        assertEquals(1, ((Spanned) body.getText()).getSpans(0, body.length(), StyleSpan.class).length);

        Robolectric.setupService(MyFirebaseInstanseService.class).onNewToken("token-1");
        // A new token is written to the log under the TOKENFIREBASE tag.
        assertEquals("token-1", ShadowLog.getLogsForTag("TOKENFIREBASE").get(0).msg);
    }

    @Test
    public void aNotificationPayloadShowsOnlyWhileNotificationsAreOn() {
        // The "gcm.n.e" key set to "1" marks a notification payload; before any member is stored
        // it posts nothing.
        assertEquals(0, receive("gcm.n.e", "1", "gcm.n.title", "News", "gcm.n.body", "Read it").size());

        logIn("12345678", "Muntasebaat");
        // Turning notifications off as "false" suppresses the payload, and turning them back on
        // lets the same payload through.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("isnotification", "false").commit();
        assertEquals(0, receive("gcm.n.e", "1", "gcm.n.title", "News", "gcm.n.body", "Read it").size());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("isnotification", "true").commit();
        List<Notification> shown = receive("gcm.n.e", "1", "gcm.n.title", "News", "gcm.n.body", "Read it");
        assertEquals(1, shown.size());
        assertEquals("News", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read it", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
