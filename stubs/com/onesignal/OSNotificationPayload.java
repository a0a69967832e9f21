package com.onesignal;

/**
 * Stand-in (stubs/) for a push's content: title, body, the big picture's URL and the launch URL.
 */
public class OSNotificationPayload {
    public String title;
    public String body;
    public String bigPicture;
    public String launchURL;
}
