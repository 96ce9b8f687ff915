/*
 * Keeps one preloaded rewarded ad from the Google Mobile Ads SDK and shows it on request,
 * refilling the powder bottle when the user earns the reward. setGameActivity must run before
 * loadAd or displayAd, since both pass gameActivity to the SDK. loadAd stores the loaded ad in
 * mRewardedAd, or null on failure. displayAd runs on the UI thread, pauses the game through FSM
 * while the ad is up, resumes it when the ad closes or fails, and starts the next load straight
 * after each attempt.
 */
package com.game.carrom.activities;

import android.app.Activity;
import android.widget.Toast;

import com.game.carrom.fsm.FSM;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.screen.PowderBottle;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdHelper {

    /**
     * Shared instance; the public constructor still allows other instances, each with its own
     * cached ad.
     */
    public static final RewardedAdHelper instance = new RewardedAdHelper();
    Activity gameActivity;
    private final String AD_UNIT_ID_REWARDED = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Null until a load succeeds, and null again after a failed load or once the shown ad has
     * appeared.
     */
    private RewardedAd mRewardedAd;


    public RewardedAdHelper() {
    }

    public void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous: mRewardedAd keeps its old value until one of these callbacks
        // runs, so a displayAd call made in between sees that old value.
        RewardedAd.load(gameActivity, AD_UNIT_ID_REWARDED,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                    }
                });
    }

    public void displayAd() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardedAd != null) {
                    FSM.instance.pauseGame();
                    // Captured so the show callback can tell the ad being shown from one that the
                    // loadAd call below may store before that callback fires.
                    final RewardedAd shownAd = mRewardedAd;
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Ad dismissed
                            GlobalConfig.instance.resetInterstitialAdDisplayTime();
                            // Undoes the pauseGame above whether the ad was watched through or
                            // closed early.
                            FSM.instance.resumeGame();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Ad failed to show
                            GlobalConfig.instance.resetInterstitialAdDisplayTime();
                            FSM.instance.resumeGame();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Ad showed; an ad loaded since then is kept for the next call
                            if (mRewardedAd == shownAd)
                                mRewardedAd = null;
                        }
                    });
                    mRewardedAd.show(gameActivity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle user reward.
                            int rewardAmount = rewardItem.getAmount();
                            String rewardType = rewardItem.getType();
                            // The refill is the same whatever amount or type the ad reports.
                            PowderBottle.instance.refillPowder();
                        }
                    });
                } else {
                    Toast.makeText(gameActivity, "Please try after some time.", Toast.LENGTH_SHORT).show();
                    // No ad to dismiss, so the game paused for it goes on here.
                    FSM.instance.resumeGame();
                }
                // Runs after both branches, so each displayAd call starts a fresh load whether or
                // not an ad was shown.
                loadAd();
            }
        });
    }


}
