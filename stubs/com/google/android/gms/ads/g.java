package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in (stubs/) for the ad service's interstitial under its shrunk name: ads are not rebuilt,
 * so no interstitial is ever loaded and a() always answers false.
 */
public class g {

    public g(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }

    public void a(a_2 listener) {
    }
}
