/*
 * Home screen of the app. It hosts a navigation drawer and toolbar, and it sends gallery, camera
 * and saved-work taps through storage-permission checks into other activities. It switches between
 * an ad-supported layout and an ad-free layout based on the REMOVE_ADS_KEY preference. Setup runs
 * once from onCreate through init, which also requests notification permission, shows a
 * pending-purchase dialog and schedules a reminder job. Results come back by request code: 11 and
 * 14 for storage permissions, 13 for the camera, 12 for a picked image and 1234 for notifications.
 * Ad callbacks and onResume reapply the visibility of the banner, the buy icon and the two
 * layouts.
 */
package com.symedor.picmarkup.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.symedor.picmarkup.R;
import com.symedor.picmarkup.datalayers.serverad.OnAdLoaded;
import com.symedor.picmarkup.gallery.activity.GalleryActivity;
import com.symedor.picmarkup.notification.workmanager.NotificationWorkStart;
import com.google.android.material.navigation.NavigationView;
import com.module.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import callbacks.ActivityCallback;
import logging.Logger;
import app.util.ActivityHelper;
import app.util.AdManager;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PermissionHelper;

/**
 * Acts as its own ActivityCallback (returned from getCallback), ad-load listener and drawer-item
 * listener, so all three callback streams land in this one instance.
 */
public class MainActivity extends BaseActivity implements ActivityCallback, OnAdLoaded, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Banner container: filled through AdManager when an ad is available, otherwise set GONE in
     * both onResume and onComplete.
     */
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Buy-ad-free toolbar icon. It is made visible only in setUpToolbar, then hidden by onResume
     * or onComplete when ads are removed or the Play Store flag is unset, and nothing in this
     * class shows it again.
     */
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    /**
     * Ad-supported home layout; after onResume or onComplete exactly one of llMain and
     * clMainAdsFree is visible.
     */
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.clMainAdsFree)
    ConstraintLayout clMainAdsFree;
    @BindView(R.id.navView)
    NavigationView navView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * Set from whether the comeFromDemo extra is present, not from its value; when true, adLoad
     * skips the redirect to DemoActivity.
     */
    boolean isComeFromDemo = false;
    /**
     * Elapsed-realtime millisecond stamp of the last accepted gallery, camera or my-work tap; a
     * single stamp is shared by all three button pairs.
     */
    private long lastClickTime = 0;
    /**
     * Absolute path of the latest camera target file, written by createImageFile and handed to
     * DrawingActivity when the result for code 13 arrives.
     */
    String photoPath;

    /**
     * Requested only on API 33 and up under request code 1234, which onRequestPermissionsResult
     * passes to its default branch.
     */
    private final String[] notificationPermissions = {Manifest.permission.POST_NOTIFICATIONS};

    /**
     * Storage permission set chosen by AppUtils once, at field initialisation; both the gallery
     * (11) and saved-work (14) flows check and request it.
     */
    private String[] storagePermissions = AppUtils.getStoragePermissions();

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected ActivityCallback getCallback() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // The consent item stays visible only when ads are not removed and EEA_USER is set; either
        // condition failing hides it.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            hideMenuItem(R.id.navUserConsent);
        }
        if (!AppPref.getInstance(this).getValue("EEA_USER", false)) {
            hideMenuItem(R.id.navUserConsent);
        }
    }

    private void init() {
        isComeFromDemo = getIntent().hasExtra("comeFromDemo");
        requestNotificationPermission();
        checkPendingPurchase();
        scheduleNotificationWork();
        setUpToolbar();
        startMainFlow();
        showAppCenterIcon();
        setUpDrawer();
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Proceeds only when some app can handle the capture intent; otherwise the tap does
        // nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // An IOException leaves photoFile null, which skips the launch without any
                // message.
                photoFile = createImageFile();
            } catch (IOException ignored) {
            }
            if (photoFile != null) {
                // The authority is the package name plus ".provider", so a FileProvider must be
                // declared under that authority; getUriForFile throws IllegalArgumentException for
                // a file outside its configured paths.
                Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Code 13 routes the outcome to the camera branch of onActivityResult; the camera
                // writes into the file behind photoURI instead of returning the image in the
                // result intent.
                startActivityForResult(takePictureIntent, 13);
            }
        }
    }

    private void openGallery() {
        try {

            Intent intent = new Intent(this, GalleryActivity.class);
            // The gallery opens with isDrawing set to false; any exception from the launch is
            // printed and swallowed.
            intent.putExtra("isDrawing", false);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before the result check, so cancelled results also reset the inherited waiting
        // flag.
        waitingForResult = false;
        // Cancelled or failed results stop here for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 13:
                Uri photoURI = Uri.parse("");
                // For camera results the image is identified by photoPath from createImageFile,
                // with the camera flag set to true.
                openDrawingActivity(photoURI, photoPath, true);
                break;
            case 14:
                openGallery();
                break;
            case 12:
                // Code 12 expects the picked image's Uri in data; a null intent is ignored, and no
                // file path is passed alongside the Uri.
                if (data != null) {
                    openDrawingActivity(data.getData(), "", false);
                }
                break;
        }
    }

    private void startMainFlow() {
        launchMainFlow();
    }

    /**
     * if Drawing is open from camera then we click image as per below
     */
    private File createImageFile() throws IOException {
        // Only builds the target path and records it in photoPath; the file is not created here.
        // Two captures within the same second get the same name, and the later one reuses that
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        // Lives in the app-specific external Pictures directory.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), File.separator + "IMG_" + timeStamp + ".png");
        photoPath = file.getAbsolutePath();
        Logger.log("MainActivity", ">> path >> " + photoPath);
        return file;
    }

    private void hideMenuItem(int id) {
        // Menu.findItem returns null for an id that is not in the drawer menu, so only ids from
        // that menu may be passed.
        navView.getMenu().findItem(id).setVisible(false);
    }

    private void requestNotificationPermission() {
        // Notification permission needs a runtime request only from API 33 (TIRAMISU); older
        // versions skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionHelper.hasPermissions(this, notificationPermissions))
                PermissionHelper.requestPermissions(this, notificationPermissions, 1234);
        }
    }

    private void launchMainFlow() {
        // Passes this activity, which implements OnAdLoaded, to the base class's ad request.
        requestAds(this);
    }

    private void showRateAppDialog() {
        Utils.showRateAppDialog(this, MainActivity.this::rateAppFromDialog);
    }

    /**
     * On Rate App Click
     */
    private void rateAppFromDialog(View view) {
        AppUtils.rateApp(this);
    }

    private void openLicenseDetail() {
        openActivity(new Intent(MainActivity.this, LicenseDetailActivity.class));
    }

    private void openUserConsent() {
        // Requires a network. With ads removed, the consent form is skipped and the menu item is
        // hidden instead.
        if (AppUtils.isNetworkAvailable(this)) {
            boolean isAdFree = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
            if (!isAdFree) {
                showUserConsentForm();
            } else {
                hideMenuItem(R.id.navUserConsent);
            }
        } else {
            DialogHelper.showNoNetworkDialog(this);
        }
    }

    /**
     * open privacy policy url
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
        // Hands the policy address to the shared PrivacyPolicyActivity in its url extra.
        intent.putExtra("url", "http://privacy.example:8081/consent/policy/app");
        startActivity(intent);
    }

    private void showBuyAdFreeDialog() {
        // Without a network, the no-network dialog replaces the purchase dialog.
        if (AppUtils.isNetworkAvailable(this)) {
            Utils.showDialogBuyAdFree(this, MainActivity.this::buyAdFreeFromDialog);
        } else
            DialogHelper.showNoNetworkDialog(this);
    }

    /**
     * Open in app purchase
     */
    private void buyAdFreeFromDialog(View view) {
        purchaseAdFree();
    }

    /**
     * On Rate App from side menu
     */
    private void rateAppFromMenu(View view) {
        AppUtils.rateApp(this);
    }

    /**
     * set up toolbar icons and action bar
     */
    private void setUpToolbar() {
        ivInApp.setVisibility(View.VISIBLE);
        ivEnd.setVisibility(View.VISIBLE);
        if (getSupportActionBar() != null) {
            // Enables the home/up button that onOptionsItemSelected handles as back.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setUpDrawer() {

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState aligns the toggle indicator with the drawer's current state; listener
        // registration must precede it so later opens and closes update the indicator.
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);
    }

    private void openPrivacyPolicyIfAllowed() {
        if (AppUtils.isNetworkAvailable(this)) {
            openPrivacyPolicy();
        } else {
            DialogHelper.showNoNetworkDialog(this);
        }
    }

    private void openGalleryIfPermitted() {
        // A missing permission is requested under code 11, and the outcome goes to the gallery
        // branch of onRequestPermissionsResult.
        if (PermissionHelper.hasPermissions(this, storagePermissions))
            openGallery();
        else
            PermissionHelper.requestPermissions(this, storagePermissions, 11);
    }

    private void openSavedWorkIfPermitted() {
        // Code 14 marks the saved-work flow. The same code is reused if the rationale dialog later
        // sends the user to app settings.
        if (PermissionHelper.hasPermissions(this, storagePermissions))
            openSavedWork();
        else
            PermissionHelper.requestPermissions(this, storagePermissions, 14);
    }

    private void openSavedWork() {
        Intent intent = new Intent(MainActivity.this, SavedWorkActivity.class);
        intent.putExtra("isComeFromDrawing", false);
        openActivity(intent);
    }

    private void showAppCenterIcon() {
        ivAppCenter.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a pending purchase dialog if there is a pending purchase.
     * Retrieves the purchase state from the application's preferences and displays the dialog if the purchase is pending.
     */
    private void checkPendingPurchase() {
        AppPref appPref = AppPref.getInstance(this);
        // Called from init and again from every onComplete, so the dialog can appear on each of
        // those calls while the flag stays set.
        boolean isPending = appPref.getValue("IS_PURCHASE_PENDING", false);

        if (isPending) {
            DialogHelper.showPendingPurchaseDialog(this);
        }
    }

    /**
     * Shows permission rationale dialog with the specified message and allows the user to grant the required permissions.
     *
     * @param requestCode The request code for the permission request.
     * @param title       The title of the permission rationale message.
     * @param msg         The additional message to be displayed in the permission rationale dialog.
     * @param permissions The array of permissions to be requested if not already granted.
     */
    private void showPermissionRationale(int requestCode, String title, String msg, String[] permissions) {
        // Any dialog the helper is currently showing is dismissed first. The positive click
        // retries with the same request code, and the negative click does nothing.
        PermissionHelper.dismissDialog();
        PermissionHelper.showPermissionDialog(
                this,
                title,
                msg,
                (v) -> requestPermissionsOrShowRationale(permissions, requestCode, v),
                MainActivity::ignoreClick
        );
    }

    /**
     * No-op handler for the rationale dialog's negative button.
     */
    private static void ignoreClick(View v) {
        // Ignore the click event
    }

    private void requestPermissionsOrShowRationale(String[] permissions, int code, View v) {
        // When the helper reports that no rationale should be shown, the user is sent to app
        // settings with the same request code, and that result returns through onActivityResult.
        // Otherwise the permissions are requested again.
        if (!PermissionHelper.shouldShowRationale(this, permissions)) {
            AppUtils.openAppSettings(this, code);
        } else {
            PermissionHelper.requestPermissions(this, permissions, code);
        }
    }

    /**
     * Schedules a one-time notification work using WorkManager.
     */
    private void scheduleNotificationWork() {
        // Create the OneTimeWorkRequest
        long minutes = AppUtils.getMinutesUntilReminder();
        // WorkManager.enqueue adds independent work each time, so every onCreate of this activity
        // schedules one more reminder, delayed by the minute count from AppUtils.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NotificationWorkStart.class)
                .setInitialDelay(minutes, TimeUnit.MINUTES)
                .build();
        WorkManager.getInstance(getApplicationContext()).enqueue(workRequest);
    }

    /**
     * Gallery picks pass a Uri with an empty path; camera captures pass photoPath. isComeFromCrop
     * is set to false here in both cases.
     */
    private void openDrawingActivity(Uri file, String pathOfImage, boolean isCameraImage) {
        Intent intent = new Intent(this, DrawingActivity.class);
        intent.putExtra("isCameraImage", isCameraImage);
        intent.putExtra("isComeFromCrop", false);
        intent.putExtra("filePath", pathOfImage);
        intent.setData(file);
        openActivity(intent);
    }

    @Override
    public void adLoad(boolean status) {
        // Skipped when opened from the demo. Otherwise a set isStatusChanged preference replaces
        // this screen with DemoActivity and finishes this activity.
        if (!isComeFromDemo) {
            boolean isStatusChanged = AppPref.getInstance(this).getValue("isStatusChanged", false);
            if (isStatusChanged) {
                Intent intent = new Intent(this, DemoActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Runs through the ActivityCallback that getCallback hands to the base class. It applies the
     * same banner and layout choice as onResume, and also swaps the app-center icon to the rate
     * icon for ad-free users.
     */
    @Override
    public void onComplete() {
        if (AdManager.isAdAvailable)
            AdManager.showBanner(this, rlAds);
        else
            rlAds.setVisibility(View.GONE);
        boolean isAdFree = AppPref.getInstance(MainActivity.this).getValue("REMOVE_ADS_KEY", false);
        if (isAdFree) {
            ivInApp.setVisibility(View.GONE);
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
            llMain.setVisibility(View.GONE);
            clMainAdsFree.setVisibility(View.VISIBLE);
        } else {
            llMain.setVisibility(View.VISIBLE);
            clMainAdsFree.setVisibility(View.GONE);
        }

        checkPendingPurchase();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Ids not listed fall through to closing the drawer; returning true lets the
        // NavigationView mark the tapped item as selected.
        switch (item.getItemId()) {
            case R.id.navShareApp:
                AppUtils.shareText(this, getString(R.string.share_app_message));
                break;
            case R.id.navRateApp:
                Utils.showRateAppDialog(this, this::rateAppFromMenu);
                break;
            case R.id.navCheckUpdate:
                DialogHelper.showUpdateDialog(this);
                break;
            case R.id.navPrivacyPolicy:
                openPrivacyPolicyIfAllowed();
                break;
            case R.id.navLicenceAndCredits:
                openLicenseDetail();
                break;
            case R.id.navUserConsent:
                openUserConsent();
                break;
            case R.id.addFreeVersion:
                showBuyAdFreeDialog();
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up button calls the superclass onBackPressed directly, which bypasses this class's
        // override, so it neither closes the drawer nor opens ExitActivity.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every request code, including 1234, before the switch.
        AppUtils.moveLegacyVideos(this);
        List<String> permissionList;
        switch (requestCode) {
            case 11:
                permissionList = new ArrayList<>();
                // Collects the granted names. For example, results GRANTED and DENIED give a list
                // size of 1 against a length of 2, so the rationale dialog is shown.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(permissions[i]);
                    }
                }
                if (permissionList.size() == grantResults.length) {
                    // An empty grantResults, as from an interrupted request, matches 0 == 0 but
                    // takes no action.
                    if (grantResults.length > 0) {
                        // Re-checks through the helper; if it still reports a missing permission,
                        // the same code is requested again.
                        final boolean isPermissionGranted = PermissionHelper.hasPermissions(this, storagePermissions);
                        if (isPermissionGranted) {
                            openGalleryIfPermitted();
                        } else {
                            PermissionHelper.requestPermissions(this, storagePermissions, 11);
                        }
                    }
                } else {
                    // The storage message goes in as the dialog title, and the body text is empty.
                    showPermissionRationale(11, getString(R.string.storage_permission_msg), "", storagePermissions);
                }
                break;
            case 14:
                permissionList = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(permissions[i]);
                    }
                }

                // Same decision as the gallery branch, but a full grant opens saved work directly.
                if (permissionList.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        final boolean isPermissionGranted = PermissionHelper.hasPermissions(this, storagePermissions);
                        if (isPermissionGranted) {
                            openSavedWork();
                        } else {
                            PermissionHelper.requestPermissions(this, storagePermissions, 14);
                        }
                    }
                } else {
                    showPermissionRationale(14, getString(R.string.storage_permission_msg), "", storagePermissions);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AdManager.isAdAvailable)
            AdManager.showBanner(this, rlAds);
        else
            rlAds.setVisibility(View.GONE);
        // isAds is true when REMOVE_ADS_KEY is unset; it picks which of the two home layouts is
        // visible.
        boolean isAds = !AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        if (!isAds) {
            ivInApp.setVisibility(View.GONE);
            llMain.setVisibility(View.GONE);
            clMainAdsFree.setVisibility(View.VISIBLE);
        } else {
            clMainAdsFree.setVisibility(View.GONE);
            llMain.setVisibility(View.VISIBLE);
        }
        // Installs without IS_FROM_PLAY_STORE lose both the buy icon and the ad-free drawer item;
        // neither is shown again in this class.
        boolean isFromPlayStore = AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false);
        if (!isFromPlayStore) {
            ivInApp.setVisibility(View.GONE);
            hideMenuItem(R.id.addFreeVersion);
        }
        boolean isAdFree = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        // A final hide of the buy icon for ad-free users or installs that are not from the Play
        // Store, applied after the layout branch.
        if (isAdFree || !AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false))
            ivInApp.setVisibility(View.GONE);
        // Screen tracking runs on every resume.
        ActivityHelper.trackScreen(this);
    }

    /**
     * The regular and ad-free layouts share handlers, so each gallery, camera and my-work pair
     * behaves identically.
     */
    @OnClick({R.id.ivGallery, R.id.ivEnd, R.id.ivInApp, R.id.ivMyWork, R.id.ivCamera, R.id.ivAppCenter, R.id.ivGalleryAdsFree, R.id.ivCameraAdsFree, R.id.ivMyWorkAdsFree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivGallery:
            case R.id.ivGalleryAdsFree:
                // Ignore repeated taps within 1.5 seconds
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openGalleryIfPermitted();
                break;
            case R.id.ivCamera:
            case R.id.ivCameraAdsFree:
                // The stamp is shared: a gallery tap at 10000 ms followed by a camera tap at 11200
                // ms gives 1200 < 1500, so the camera tap is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openCamera();
                break;
            case R.id.ivMyWork:
            case R.id.ivMyWorkAdsFree:
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500L) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                openSavedWorkIfPermitted();
                break;
            case R.id.ivInApp:
                // The buy icon, drawer toggle and rate icon bypass the 1.5-second check.
                showBuyAdFreeDialog();
                break;
            case R.id.ivEnd:
                if (drawerLayout.isDrawerOpen(GravityCompat.START))
                    drawerLayout.closeDrawer(GravityCompat.START);
                else
                    drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.ivAppCenter:
                showRateAppDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise it opens ExitActivity instead of calling the
        // superclass, so this activity is not finished here.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else
            openActivity(new Intent(MainActivity.this, ExitActivity.class));
    }
}
