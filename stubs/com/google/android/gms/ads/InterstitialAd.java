/*
 * Stand-in for Google's ad SDK, an ad service that is not rebuilt here: no ad network, no ad content.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Loaded once it has an ad unit id; showing it only logs and uses it up.
 */
public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "shown: " + adUnitId);
        loaded = false;
    }
}
