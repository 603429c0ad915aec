/*
 * Runs the launch screen. onCreate records purchase and install-source flags, then init shows the
 * version text, tries to load an interstitial, and starts a countdown whose length computeDelay
 * picks. The ad-load callbacks and the end of the timer all lead to checkPermissionsAndNavigate,
 * which requests requiredPermissions once if any are missing and otherwise calls navigateNext.
 * Permission results and the rationale dialog's buttons feed back into the same path, and the
 * navigated flag lets only the first arrival start the next screen. Until leaveAllowed is set,
 * stopping the activity or pressing back ends the process.
 */
package com.symedor.picmarkup.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.util.AdManager;
import app.util.AppUtils;
import app.util.PermissionHelper;

import com.common.module.storage.AppPref;
import com.symedor.picmarkup.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import callbacks.ActivityCallback;

public class SplashActivity extends BaseActivity implements ActivityCallback {

    /**
     * Countdown length in milliseconds; computeDelay sets it to 3000 or 15000.
     */
    int delayMillis;

    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;
    CountDownTimer timer;
    InterstitialAd interstitialAd;
    /**
     * Stops navigateNext from acting twice when the timer, the ad callback and the permission
     * results all reach it.
     */
    boolean navigated = false;
    /**
     * While false, onStop and back end the process. It is set once the next screen starts, or once
     * the user is sent to the app settings.
     */
    boolean leaveAllowed = false;
    /**
     * Set when the system prompt is launched, so later timer or ad callbacks do not open it again.
     */
    boolean permissionRequested = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected ActivityCallback getCallback() {
        return this;
    }

    // Leaves the app entirely: moves the task back and kills the process
    private void exitApp() {
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void checkPermissionsAndNavigate() {
        if (!permissionRequested) {
            // An empty requiredPermissions array goes straight on without any check.
            if (requiredPermissions.length > 0) {
                if (PermissionHelper.hasPermissions(this, requiredPermissions)) {
                    navigateNext();
                } else {
                    permissionRequested = true;
                    PermissionHelper.dismissDialog();
                    PermissionHelper.requestPermissions(this, requiredPermissions, 1210);
                }
            } else {
                navigateNext();
            }
        }
    }

    @Override
    public void onComplete() {
        init();
    }

    private void loadInterstitialAd() {
        // Ads are tried only when AdManager reports them ready; otherwise the countdown alone
        // leads to navigation.
        if (AdManager.adsReady) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                    adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@androidx.annotation.NonNull InterstitialAd interstitialAd) {
                            SplashActivity.this.interstitialAd = interstitialAd;
                            // An ad that arrives early stops the countdown and navigates at once,
                            // so the user does not wait out the full delay.
                            cancelTimer();
                            checkPermissionsAndNavigate();
                        }

                        @Override
                        public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError error) {
                            interstitialAd = null;
                            // On failure the countdown is stopped, and navigation is retried after
                            // a fixed 3000 ms instead.
                            cancelTimer();
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    cancelTimer();
                                    checkPermissionsAndNavigate();
                                }
                            }, 3000);
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        if (!leaveAllowed) {
            exitApp();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseActivity.launchFlag = false;
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) ||
                AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
            applyPurchaseState();
        }
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", AppUtils.isInstalledFromTrustedStore(this));

        // init runs here only when offline, or when online with ads ready or removed; in the
        // remaining case it is left to onComplete.
        if (!AppUtils.isNetworkAvailable(this)) {
            init();
        } else if (AdManager.adsReady || AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            init();
        }
    }

    private void init() {
        // init does nothing until the version view has been bound.
        if (tvAppVersion != null) {
            showVersion();
            loadInterstitialAd();
            computeDelay();
            // The 1000 ms tick interval has no effect, because onTick is empty and only onFinish
            // acts.
            timer = new CountDownTimer(delayMillis, 1000) {
                @Override
                public void onFinish() {
                    checkPermissionsAndNavigate();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            }.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app settings screen, which onPermissionRetry opens with this same
        // request code, re-checks the permissions.
        if (requestCode == 1210) {
            if (PermissionHelper.hasPermissions(this, requiredPermissions)) {
                continueToNext();
            } else {
                showPermissionRationale(requestCode,
                        getString(R.string.contact_permission_msg),
                        getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1210) {
            List<String> grantedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                }
            }
            // Goes on only when every requested permission was granted and the result is not
            // empty; an empty result, as from an interrupted request, does nothing.
            if (grantedPermissions.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    continueToNext();
                }
            } else {
                showPermissionRationale(requestCode,
                        getString(R.string.contact_permission_msg),
                        getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    @Override
    protected void onStop() {
        if (!leaveAllowed) {
            exitApp();
        }
        super.onStop();
    }

    private void onPermissionRetry(int requestCode, View view) {
        // Permanently denied permissions can only be granted from the app settings
        if (!PermissionHelper.shouldShowRationale(this, requiredPermissions)) {
            AppUtils.openAppSettings(this, requestCode);
            // Set so that leaving for the settings screen does not trigger the process exit in
            // onStop.
            leaveAllowed = true;
        } else {
            PermissionHelper.requestPermissions(this, requiredPermissions, requestCode);
        }
    }

    private void onPermissionCancel(View view) {
        // Cancel skips the missing permissions and navigates anyway.
        continueToNext();
    }

    private void navigateNext() {
        if (!navigated) {
            navigated = true;
            // Offline with isStatusChanged set opens DemoActivity; every other case goes to
            // MainActivity through openActivity.
            if (!AppUtils.isNetworkAvailable(SplashActivity.this)
                    && AppPref.getInstance(SplashActivity.this).getValue("isStatusChanged", false)) {
                startActivity(new Intent(SplashActivity.this, DemoActivity.class));
                SplashActivity.this.finish();
            } else {
                openActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
            // The interstitial is shown only when the store-install flag is set and an ad has
            // loaded.
            if (AppPref.getInstance(SplashActivity.this).getValue("IS_FROM_PLAY_STORE", false)) {
                if (interstitialAd != null) {
                    interstitialAd.show(SplashActivity.this);
                }
            }
            leaveAllowed = true;
            SplashActivity.this.finish();
        }
    }

    // Splash wait time: short when ads are removed, offline or not installed from the store
    private void computeDelay() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            delayMillis = 3000;
        } else {
            delayMillis = 15000;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            delayMillis = 3000;
        }
        // Example: with ads not removed, the device online and a store install, the delay is
        // 15000. Any single one of the three conditions failing drops it to 3000.
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            delayMillis = 3000;
        }
    }

    private void continueToNext() {
        navigateNext();
    }

    private void showVersion() {
        // The version suffix is a literal here, not read from the installed package.
        tvAppVersion.setText(getString(R.string.version).concat("1.0.4"));
    }

    /**
     * Closes any open permission dialog before showing one whose retry and cancel buttons lead to
     * onPermissionRetry and onPermissionCancel.
     */
    private void showPermissionRationale(int requestCode, String title, String message) {
        PermissionHelper.dismissDialog();
        PermissionHelper.showPermissionDialog(this,
                title,
                message,
                view -> onPermissionRetry(requestCode, view),
                view -> onPermissionCancel(view));
    }
}
