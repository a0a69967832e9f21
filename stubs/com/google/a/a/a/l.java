package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in (stubs/) for the analytics service under its shrunk name: it records nothing.
 */
public class l {

    public static l a(Context context) {
        return new l();
    }

    public void a(Activity activity) {
    }

    public void b(Activity activity) {
    }
}
