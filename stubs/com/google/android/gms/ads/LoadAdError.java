/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: the ad
 * network is not rebuilt. Every load answers "no ad" (no fill) on the main thread, as the real SDK
 * reports its results. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError {
    private final int code;
    private final String message;

    /**
     * The SDK's constructor also takes a domain, a cause and response info.
     */
    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Posts a "no fill" answer to the main thread. */
    public static void postNoFill(NoFillReceiver receiver) {
        new Handler(Looper.getMainLooper()).post(() ->
                receiver.onNoFill(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
    }

    /** Whoever waits for a load's answer. */
    public interface NoFillReceiver {
        void onNoFill(LoadAdError error);
    }
}
