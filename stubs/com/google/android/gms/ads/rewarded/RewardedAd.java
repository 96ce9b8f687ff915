// Stand-in for the Google Mobile Ads SDK (no registry here serves it): just what RewardedAdHelper calls.
// A load delivers an ad on the main thread, as the service does once it answers; show reports
// the ad shown, hands the listener its reward, then reports it dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            final RewardedAdLoadCallback callback) {
        // Every load succeeds here; the SDK may call onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (fullScreenContentCallback != null)
            fullScreenContentCallback.onAdShowedFullScreenContent();
        // Rewards on every call; the SDK may not.
        listener.onUserEarnedReward(new RewardItem(1, "reward"));
        if (fullScreenContentCallback != null)
            fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
