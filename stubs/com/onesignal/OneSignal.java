package com.onesignal;

import android.content.Context;

/**
 * Stand-in (stubs/) for the push service's entry point: startInit(context) gives the builder whose
 * init() starts the service. There is no push server here; pushes reach the app as intents to its
 * extender service (see NotificationExtenderService).
 */
public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        public void init() {
        }
    }
}
