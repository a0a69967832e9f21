package com.google.android.gms.ads;

/**
 * Stand-in (stubs/) for the ad service's listener: onAdClosed() runs when an ad is closed, which
 * never happens here.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
