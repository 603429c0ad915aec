/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: the ad
 * network is not rebuilt. Every load answers "no ad" (no fill) on the main thread, as the real SDK
 * reports its results. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Never fetches an ad; the SDK loads one over the network.
        LoadAdError.postNoFill(callback::onAdFailedToLoad);
    }

    public abstract void show(Activity activity);
}
