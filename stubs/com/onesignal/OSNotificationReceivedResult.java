package com.onesignal;

/**
 * Stand-in (stubs/) for a received push: payload holds its content.
 */
public class OSNotificationReceivedResult {

    public final OSNotificationPayload payload = new OSNotificationPayload();
}
