package com.google.android.gms.ads;

/**
 * Stand-in (stubs/) for the ad service's listener under its shrunk name: a() runs when an ad is
 * closed, which never happens here.
 */
public class a_2 {

    public void a() {
    }
}
