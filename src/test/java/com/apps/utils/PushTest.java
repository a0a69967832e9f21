/*
 * Tests the push extender, NotificationExtenderExample, by handing it the intent the push service
 * stub reads and inspecting what it posts. setUp starts the quiz server because the big-picture
 * URL is built from the quiz.server system property. The assertions read two things: the
 * notifications recorded by Robolectric's shadow NotificationManager, and the intent saved inside
 * each notification's content PendingIntent.
 */
package com.apps.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.apps.imagequiz.QuizHost;
import com.apps.imagequiz.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    Context app;
    /**
     * Records every notification posted through the app's NotificationManager. The tests read it
     * instead of a real status bar.
     */
    ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        QuizHost.startServer();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a push to the app's extender service as the push service does, and returns the notification it posts. */
    private Notification push(String title, String launchUrl) throws Exception {
        Intent push = new Intent(app, NotificationExtenderExample.class).putExtra("title", title)
                .putExtra("body", "New questions are up")
                .putExtra("big_picture", System.getProperty("quiz.server") + "images/green.png")
                .putExtra("launch_url", launchUrl);
        // The stub extender handles the intent on its IntentService worker, so the notification
        // may not exist when this returns.
        Robolectric.buildService(NotificationExtenderExample.class, push).create().startCommand(0, 1);
        // Waits until exactly one notification is recorded. get(0) at 140 then reads the one this
        // push produced.
        QuizHost.waitFor(() -> notifications.size() == 1);
        return notifications.getAllNotifications().get(0);
    }

    @Test
    public void pushWithALaunchUrlOpensIt() throws Exception {
        Notification notification = push("Level 4", "http://example.com/news");
        assertEquals("Level 4", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New questions are up", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        // The shadow exposes the intent wrapped in the PendingIntent that a tap would fire.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse("http://example.com/news"), tap.getData());
    }

    @Test
    public void pushWithoutALaunchUrlOpensTheAppUnderItsNameWhenTheTitleIsBlank() throws Exception {
        // A title of a single space and no launch URL is expected to fall back on two defaults.
        // The app name "Image Quiz" becomes the title, and the tap opens SplashActivity instead of
        // an ACTION_VIEW on a URL.
        Notification notification = push(" ", null);
        assertEquals("Image Quiz", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
