package com.google.android.gms.ads;

import android.content.Context;

// Stand-in for AdMob's rewarded video ad. No ad service here: nothing loads, nothing shows and
// nothing is ever rewarded. Only a test's own call to setTestReward makes ads load; showing one
// then grants that reward.
public class RewardedAd {

    private static Reward testReward;

    private RewardedAdListener listener;
    private Reward loadedReward;

    public static void setTestReward(Reward reward) {
        testReward = reward;
    }

    public void setRewardedAdListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        if (testReward == null) {
            return;
        }
        loadedReward = testReward;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loadedReward != null;
    }

    public void show() {
        Reward reward = loadedReward;
        if (reward == null) {
            return;
        }
        loadedReward = null;
        if (listener != null) {
            listener.onAdOpened();
            listener.onVideoStarted();
            listener.onVideoCompleted();
            listener.onRewarded(reward);
            listener.onAdClosed();
        }
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
