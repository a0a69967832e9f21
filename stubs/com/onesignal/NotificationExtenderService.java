package com.onesignal;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in (stubs/) for the push service's notification-extender service under its shrunk name:
 * each push delivered to it as an intent (extras "title", "body", "big_picture", "launch_url") is
 * read into an af and handed to a(af) on the service's worker thread.
 */
public abstract class s extends IntentService {

    public s() {
        super("NotificationExtender");
    }

    protected abstract boolean a(af notification);

    @Override
    protected void onHandleIntent(Intent intent) {
        af notification = new af();
        notification.c.d = intent.getStringExtra("title");
        notification.c.e = intent.getStringExtra("body");
        notification.c.i = intent.getStringExtra("big_picture");
        notification.c.k = intent.getStringExtra("launch_url");
        a(notification);
    }
}
