package com.onesignal;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in (stubs/) for the push service's notification-extender service: each push delivered to
 * it as an intent (extras "title", "body", "big_picture", "launch_url") is read into an
 * OSNotificationReceivedResult and handed to onNotificationProcessing on the service's worker
 * thread.
 */
public abstract class NotificationExtenderService extends IntentService {

    public NotificationExtenderService() {
        super("NotificationExtender");
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    @Override
    protected void onHandleIntent(Intent intent) {
        OSNotificationReceivedResult notification = new OSNotificationReceivedResult();
        notification.payload.title = intent.getStringExtra("title");
        notification.payload.body = intent.getStringExtra("body");
        notification.payload.bigPicture = intent.getStringExtra("big_picture");
        notification.payload.launchURL = intent.getStringExtra("launch_url");
        // The return value is ignored here; in OneSignal, true stops its own notification being
        // shown.
        onNotificationProcessing(notification);
    }
}
