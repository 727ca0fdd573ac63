// Stands in for AdMob's com.google.android.gms.ads.AdListener (play-services-ads, not served on Maven Central):
// the ad callbacks, each doing nothing until a subclass overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
