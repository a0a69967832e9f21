package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in (stubs/) for the ad service's interstitial: ads are not rebuilt, so no interstitial is
 * ever loaded and isLoaded() always answers false.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
