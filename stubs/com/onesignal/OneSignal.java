package com.onesignal;

import android.content.Context;

/**
 * Stand-in (stubs/) for the push service's entry point under its shrunk name: al.b(context) gives
 * the builder whose a() starts the service. There is no push server here; pushes reach the app as
 * intents to its extender service (see s).
 */
public class al {

    public static al b(Context context) {
        return new al();
    }

    public void a() {
    }
}
