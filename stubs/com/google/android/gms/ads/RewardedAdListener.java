package com.google.android.gms.ads;

// Stand-in for AdMob's rewarded video ad listener.
public interface RewardedAdListener {

    void onAdLoaded();

    void onAdOpened();

    void onVideoStarted();

    void onAdClosed();

    void onRewarded(Reward reward);

    void onLeftApplication();

    void onAdFailedToLoad(int errorCode);

    void onVideoCompleted();
}
