/*
 * Opens the home screen and fires each navigation drawer item through its menu, then checks the
 * dialog or intent that results. storeInstall marks the install as coming from the store before
 * every test, since a non-store install hides the buying entries. unpaid resets the billing
 * purchase state afterwards, so one test's purchase does not leak into the next. home rebuilds the
 * activity and keeps its controller; select fires a menu id; title, press and started read the
 * latest dialog and the next started intent of the current main.
 */
package com.symedor.picmarkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.google.android.material.navigation.NavigationView;
import com.symedor.picmarkup.activities.LicenseDetailActivity;
import com.symedor.picmarkup.activities.MainActivity;
import com.symedor.picmarkup.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerItemsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept because a purchase recreates the home screen, and controller.get then
     * returns the new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void storeInstall() {
        AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", true);
    }

    @After
    public void unpaid() {
        BillingClient.setPurchaseStateForTest(BillingClient.UNPAID);
    }

    private MainActivity home() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Screens.settle();
        return main;
    }

    private void select(int itemId) {
        NavigationView navView = main.findViewById(R.id.navView);
        // performIdentifierAction runs the item's action as a tap would, without opening the
        // drawer; flag 0 asks for no extra behaviour.
        navView.getMenu().performIdentifierAction(itemId, 0);
        Screens.settle();
    }

    private AlertDialog dialog() {
        // Only the most recent dialog is returned, so each check reads whatever the last action
        // opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String title() {
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        Screens.settle();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent from the queue, so successive calls return
        // successive starts, and null once none are left.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void shareAppOffersTheShareMessage() {
        home();
        select(R.id.navShareApp);
        // Share goes through a chooser, and the actual ACTION_SEND intent is wrapped in its
        // EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.share_app_message), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAppAndTheRateIconOpenTheStorePageFromTheRateDialog() {
        home();
        select(R.id.navRateApp);
        assertEquals(app.getString(R.string.rate_title), title());
        press(AlertDialog.BUTTON_POSITIVE);
        // Both rate paths lead to the store page of the app's own package.
        assertEquals("market://details?id=com.symedor.picmarkup", started().getDataString());

        main.findViewById(R.id.ivAppCenter).performClick();
        Screens.settle();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.symedor.picmarkup", started().getDataString());
    }

    @Test
    public void checkUpdateOpensTheStorePageFromTheUpdateDialog() {
        home();
        select(R.id.navCheckUpdate);
        assertEquals(app.getString(R.string.update_title), title());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.symedor.picmarkup", started().getDataString());
    }

    @Test
    public void privacyPolicyOpensItsPageOnlineAndTheNoNetworkDialogOffline() {
        home();
        select(R.id.navPrivacyPolicy);
        Intent intent = started();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // The policy screen is built from the very intent home started, so the URL it loads must
        // be the one home passed in.
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) privacy.findViewById(R.id.wvAll)).getLastLoadedUrl());

        // Setting no active network makes the device look offline for the second selection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The queue is cleared first, so the null at the end proves the offline selection started
        // nothing.
        shadowOf(main).clearNextStartedActivities();
        select(R.id.navPrivacyPolicy);
        assertEquals(app.getString(R.string.no_network_title), title());
        assertEquals(null, started());
    }

    @Test
    public void licenceAndCreditsShowsTheLicencePage() {
        home();
        select(R.id.navLicenceAndCredits);
        LicenseDetailActivity licence = Screens.next(main);
        assertEquals("file:///android_asset/license/licenses.html",
                shadowOf((WebView) licence.findViewById(R.id.wvAll)).getLastLoadedUrl());
        assertTrue(Screens.visibleTexts(licence).contains(app.getString(R.string.license_credits)));
    }

    @Test
    public void userConsentShowsTheConsentFormToAnEeaUserOnly() {
        home();
        Menu menu = ((NavigationView) main.findViewById(R.id.navView)).getMenu();
        // EEA_USER is unset here, and the consent item is hidden by default.
        assertFalse(menu.findItem(R.id.navUserConsent).isVisible());

        AppPref.getInstance(app).setValue("EEA_USER", true);
        // home runs again so the menu is rebuilt with the new preference value.
        home();
        menu = ((NavigationView) main.findViewById(R.id.navView)).getMenu();
        assertTrue(menu.findItem(R.id.navUserConsent).isVisible());
        select(R.id.navUserConsent);
        assertEquals("Your data, your choice", title());
    }

    @Test
    public void buyingAdFreeUnpaidLeavesTheAdsAsTheyWere() {
        home();
        select(R.id.addFreeVersion);
        assertEquals(app.getString(R.string.ad_free_title), title());
        press(AlertDialog.BUTTON_POSITIVE);
        // With the billing state left at UNPAID by default, confirming the purchase only shows
        // this toast.
        assertEquals(app.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPref.getInstance(app).getValue("REMOVE_ADS_KEY", false));

        // The buy icon on the home screen opens the same dialog as the drawer item.
        main.findViewById(R.id.ivInApp).performClick();
        Screens.settle();
        assertEquals(app.getString(R.string.ad_free_title), title());
    }

    @Test
    public void aPurchaseShowsTheAdFreeHomeAndHidesTheConsentItem() {
        AppPref.getInstance(app).setValue("EEA_USER", true);
        // The state is set before home so the purchase flow sees PURCHASED as soon as it starts.
        BillingClient.setPurchaseStateForTest(BillingClient.PURCHASED);
        home();
        main.findViewById(R.id.ivInApp).performClick();
        Screens.settle();
        press(AlertDialog.BUTTON_POSITIVE);
        main = controller.get();   // the home screen as recreated after the purchase
        assertTrue(AppPref.getInstance(app).getValue("REMOVE_ADS_KEY", false));
        // After the purchase, the ad-free layout is shown and the consent item is hidden, even for
        // an EEA user.
        assertEquals(View.VISIBLE, main.findViewById(R.id.clMainAdsFree).getVisibility());
        assertFalse(((NavigationView) main.findViewById(R.id.navView)).getMenu().findItem(R.id.navUserConsent).isVisible());
    }

    @Test
    public void pendingPurchaseBringsItsDialogAtTheLaunch() {
        // Both the billing state and the saved pending flag are set before the splash screen
        // starts.
        BillingClient.setPurchaseStateForTest(BillingClient.PENDING);
        AppPref.getInstance(app).setValue("IS_PURCHASE_PENDING", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten seconds of clock pass before the permission answer, then home opens and shows the
        // pending dialog.
        Screens.idle(10_000);
        Screens.answerPermissions(splash, true);
        Screens.next(splash);
        assertEquals(app.getString(R.string.purchase_pending_title), title());
    }

    @Test
    public void aNonStoreInstallHidesTheBuyIconAndItem() {
        // This overrides the value set by storeInstall for this one test.
        AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", false);
        home();
        assertEquals(View.GONE, main.findViewById(R.id.ivInApp).getVisibility());
        assertFalse(((NavigationView) main.findViewById(R.id.navView)).getMenu().findItem(R.id.addFreeVersion).isVisible());
    }
}
