/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: the ad
 * network is not rebuilt. Every load answers "no ad" (no fill) on the main thread, as the real SDK
 * reports its results. */
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code of a load that found no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        /**
         * This Builder has no options; the SDK's also takes keywords and extras.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
