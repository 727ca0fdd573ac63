package unnamed;

import android.content.Context;

import com.google.android.gms.ads.RewardedAd;

// Stand-in for AdMob's MobileAds entry point: hands out the (stand-in) rewarded ad.
public class AdProvider {

    public static RewardedAd getRewardedAd(Context context) {
        return new RewardedAd();
    }
}
