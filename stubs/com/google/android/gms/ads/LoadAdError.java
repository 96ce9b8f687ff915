// Stand-in for the Google Mobile Ads SDK (no registry here serves it): just what RewardedAdHelper calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
