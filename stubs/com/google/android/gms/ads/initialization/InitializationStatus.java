/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: the ad
 * network is not rebuilt. Every load answers "no ad" (no fill) on the main thread, as the real SDK
 * reports its results. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
    /**
     * The SDK offers getAdapterStatusMap() instead.
     */
    boolean isReady();
}
