/*
 * Holds a single pending interstitial in a static field: loadInterstitialAd fills it
 * asynchronously and showInterstitialAd shows it once and clears it, so each show needs a new load
 * first. Banner and native slots both put a fresh AdView into their container and switch the
 * container's visibility from the load result. Every entry point checks adsAllowed, which needs
 * adsReady set and the REMOVE_ADS_KEY preference false.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.common.module.storage.AppPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Banner, native-slot and interstitial ads. Nothing is asked for before the ads SDK is ready or
 * once the ad-free version is bought, and a container without an ad is hidden.
 */
public class AdManager {
    /**
     * True once the ads SDK has finished its initialisation.
     */
    public static boolean adsReady = false;
    /**
     * True once an ad has loaded.
     */
    public static boolean isAdAvailable = false;
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static InterstitialAd interstitialAd;

    /**
     * The preference is read on every call, so a purchase recorded there takes effect on the next
     * load or show without a restart.
     */
    private static boolean adsAllowed(Activity activity) {
        return adsReady && !AppPref.getInstance(activity).getValue("REMOVE_ADS_KEY", false);
    }

    public static void loadInterstitialAd(Activity activity) {
        if (!adsAllowed(activity)) {
            return;
        }
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                isAdAvailable = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load leaves nothing to show; isAdAvailable is not cleared here.
                interstitialAd = null;
            }
        });
    }

    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd != null && adsAllowed(activity)) {
            interstitialAd.show(activity);
            // Cleared right after showing, so the same ad object is never shown twice.
            interstitialAd = null;
        }
    }

    public static void showBanner(Activity activity, RelativeLayout container) {
        loadAdView(activity, container, true);
    }

    /**
     * Fills the native-ad slot; with hideWhenEmpty false the slot keeps its space without an ad.
     */
    public static void loadNativeAd(FrameLayout container, boolean hideWhenEmpty, Activity activity) {
        loadAdView(activity, container, hideWhenEmpty);
    }

    private static void loadAdView(Activity activity, ViewGroup container, boolean hideWhenEmpty) {
        if (!adsAllowed(activity)) {
            // When ads are not allowed, the container is hidden whatever hideWhenEmpty says.
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isAdAvailable = true;
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // On failure the empty AdView is taken out; with hideWhenEmpty false the container
                // keeps its visibility and its space.
                container.removeView(adView);
                if (hideWhenEmpty) {
                    container.setVisibility(View.GONE);
                }
            }
        });
        // Clearing first keeps repeated calls from stacking AdViews in one container.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
