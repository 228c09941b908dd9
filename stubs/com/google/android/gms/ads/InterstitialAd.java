/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd. It serves no ad: loading does nothing,
 * isLoaded() answers false, so show() is never reached by the app.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is dropped here, and loadAd accepts a request without one, whereas the SDK's
     * InterstitialAd throws when loadAd runs before an ad unit ID is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
