package com.google.android.gms.ads;

import android.content.Context;

// Stand-in for AdMob's (legacy) InterstitialAd: nothing loads, so there is never an ad to show.
public final class InterstitialAd {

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
}
