/* Stand-in for Google Play Billing (com.android.billingclient), which no registry here serves: the
 * store is not rebuilt. It always answers unpaid; only a test's own call may set a purchase or a
 * pending one. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BillingClient {
    public static final int UNPAID = 0;
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    private static int purchaseState = UNPAID;

    private BillingClient() {
    }

    public interface PurchaseListener {
        void onPurchaseResult(int purchaseState);
    }

    /** The state of the ad-free product as the store knows it. */
    public static int queryPurchaseState(Context context) {
        return purchaseState;
    }

    /** Starts the store's purchase flow; the store's answer arrives on the main thread. */
    public static void launchPurchaseFlow(Activity activity, PurchaseListener listener) {
        // Shows no purchase screen and only posts the preset state back, whereas Play Billing's
        // launchBillingFlow opens the store's purchase UI.
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseResult(purchaseState));
    }

    /** For tests only: what the store answers from now on. */
    public static void setPurchaseStateForTest(int state) {
        purchaseState = state;
    }
}
