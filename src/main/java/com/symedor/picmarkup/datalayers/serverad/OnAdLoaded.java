/*
 * A single callback method; BaseActivity.requestAds calls it on the main thread.
 */
package com.symedor.picmarkup.datalayers.serverad;

/**
 * Outcome of a fetch from the ad server: true once a response has been stored.
 */
public interface OnAdLoaded {
    void adLoad(boolean isLoaded);
}
