/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: the ad
 * network is not rebuilt. Every load answers "no ad" (no fill) on the main thread, as the real SDK
 * reports its results. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
