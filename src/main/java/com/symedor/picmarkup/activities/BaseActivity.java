/*
 * Holds the behaviour every screen shares: layout binding, a deferred setup callback, an
 * interstitial when the app returns from the background, a background download of ad data, and the
 * ad-free purchase. The static wentToBackground and launchFlag belong to the whole app, while
 * waitingForResult belongs to one screen. onCreate registers the callback with AppSupport and
 * onDestroy removes it, so a screen closed before setup finishes is not called.
 */
package com.symedor.picmarkup.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.common.module.model.AdDataResponse;
import com.common.module.storage.AppPref;
import com.common.module.utils.CommonUtils;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.symedor.picmarkup.R;
import com.symedor.picmarkup.datalayers.serverad.OnAdLoaded;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.util.AdManager;
import app.util.AppUtils;
import callbacks.ActivityCallback;
import logging.Logger;
import support.AppSupport;

/**
 * Base of every screen: sets the layout from getLayoutId, binds the views, and calls the screen's
 * callback when the base setup started by AppSupport completes after the screen was created.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set when the whole app goes to the background; read when a screen comes back.
     */
    public static boolean wentToBackground = false;
    /**
     * False while the app is being launched, so coming back to the splash shows no ad.
     */
    static boolean launchFlag = false;
    /**
     * True from a startActivityForResult until its result arrives, so the trip to the other screen
     * does not count as the app coming back from the background.
     */
    protected boolean waitingForResult = false;
    protected String[] requiredPermissions = AppUtils.getStoragePermissions();

    /**
     * Subclasses return their layout resource; null leaves the content view unset and skips
     * ButterKnife binding.
     */
    protected Integer getLayoutId() {
        return null;
    }

    /**
     * The same object must come back on every call, since onDestroy passes it to AppSupport.forget
     * and a different instance would stay registered.
     */
    protected ActivityCallback getCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer layoutId = getLayoutId();
        if (layoutId != null) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        ActivityCallback callback = getCallback();
        if (callback != null) {
            AppSupport.callWhenReady(callback);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Example: the first onStart after launch sees launchFlag false and shows nothing; a later
        // onStart after the app was backgrounded shows the interstitial, unless this screen is
        // only returning from a result.
        if (wentToBackground && launchFlag && !waitingForResult) {
            AdManager.showInterstitialAd(this);
        }
        // Both static flags are reset on every start, so one trip to the background yields at most
        // one interstitial, on whichever screen starts first.
        wentToBackground = false;
        launchFlag = true;
    }

    @Override
    protected void onDestroy() {
        AppSupport.forget(getCallback());
        super.onDestroy();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        waitingForResult = true;
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs after onStart and before onResume, so the flag is still set when
        // the returning onStart checks it and is cleared only afterwards.
        waitingForResult = false;
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Downloads the ad server's response in the background and stores it. The outcome arrives on
     * the main thread: true once a response is stored, false offline or on failure, in which case
     * the stored response stays as it was.
     */
    protected void requestAds(OnAdLoaded listener) {
        Context context = getApplicationContext();
        String address = getString(R.string.ad_server_url);
        new Thread(() -> {
            // The && skips the download when there is no network, so offline gives false without
            // opening a connection.
            boolean loaded = AppUtils.isNetworkAvailable(context) && downloadAdData(context, address);
            runOnUiThread(() -> listener.adLoad(loaded));
        }).start();
    }

    /**
     * Returns true only when the whole body was read and parsed into a non-null response. Only
     * then are the raw text and the isStatusChanged flag stored, so a failed fetch leaves both
     * unchanged.
     */
    private static boolean downloadAdData(Context context, String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // Ten-second limits on connecting and on each read turn a stalled server into an
            // IOException, and so into false.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            StringBuilder json = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    json.append(line).append('\n');
                }
            } finally {
                connection.disconnect();
            }
            AdDataResponse response = new Gson().fromJson(json.toString(), AdDataResponse.class);
            // Gson returns null rather than throwing for an empty body, and that counts as a
            // failed load.
            if (response == null) {
                return false;
            }
            CommonUtils.saveDataToFile(context, json.toString());
            // True whenever the response carries any change status, whatever its value.
            AppPref.getInstance(context).setValue("isStatusChanged", response.getChangeStatus() != null);
            return true;
        } catch (IOException | JsonParseException e) {
            Logger.log("BaseActivity", "ad data not loaded: " + e);
            return false;
        }
    }

    /**
     * Buys the ad-free version through the store. Unpaid, nothing changes and the user is told.
     */
    protected void purchaseAdFree() {
        BillingClient.launchPurchaseFlow(this, purchaseState -> {
            // Any state other than UNPAID, purchased or pending, re-reads the state into the
            // preferences and then recreates the activity, so the screen is rebuilt under the new
            // flags.
            if (purchaseState == BillingClient.UNPAID) {
                Toast.makeText(this, R.string.purchase_not_completed, Toast.LENGTH_SHORT).show();
            } else {
                applyPurchaseState();
                recreate();
            }
        });
    }

    /**
     * Copies the store's purchase state into REMOVE_ADS_KEY and IS_PURCHASE_PENDING.
     */
    protected void applyPurchaseState() {
        int purchaseState = BillingClient.queryPurchaseState(this);
        AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", purchaseState == BillingClient.PURCHASED);
        AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", purchaseState == BillingClient.PENDING);
    }

    protected void showUserConsentForm() {
        UserMessagingPlatform.showConsentForm(this);
    }
}
