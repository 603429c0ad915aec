/*
 * Serves a fixed JSON body from a local HTTP server bound to the host, port and path of the app's
 * ad_server_url string, then drives the home, demo and advertisement screens against it. Each test
 * builds its body from the ADS and MOVED fragments wrapped in braces, and calls serve before
 * building any activity, so the server is already listening when a screen fetches. stop shuts the
 * server after every test so the next one can bind the same port again. waitFor lets each test
 * carry on once the fetched data has changed what the screen shows.
 */
package com.symedor.picmarkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.sun.net.httpserver.HttpServer;
import com.symedor.picmarkup.activities.AdvertisementActivity;
import com.symedor.picmarkup.activities.DemoActivity;
import com.symedor.picmarkup.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The promotion data, fetched from an ad server that the test runs where the app's setting points.
 */
@RunWith(RobolectricTestRunner.class)
public class AdServerTest {
    /**
     * These are bare JSON members with no braces, so a test can put MOVED in front and wrap the
     * whole. The list order matters: the advertisement test taps position 1 and expects Quick
     * Scan.
     */
    private static final String ADS = "\"privacyUrl\":\"https://www.example.com/privacy\",\"data\":[{\"adsOfThisCategory\":["
            + "{\"appName\":\"Photo Notes\",\"description\":\"Notes on photos\",\"playStoreUrl\":\"market://details?id=com.example.notes\"},"
            + "{\"appName\":\"Quick Scan\",\"description\":\"Scan to PDF\",\"playStoreUrl\":\"market://details?id=com.example.scan\"}]}]";
    /**
     * The trailing comma lets this fragment sit directly before ADS. buttonText joins two strings
     * with ##, and the demo test expects "PicMarkup 2" and "Get it" to appear as separate texts.
     */
    private static final String MOVED = "\"changeStatus\":{\"playStoreUrl\":\"market://details?id=com.example.markup2\","
            + "\"description\":\"PicMarkup has a new home.\",\"buttonText\":\"PicMarkup 2##Get it\"},";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This stays null when a test never calls serve, and stop relies on that to skip the shutdown.
     */
    private HttpServer server;

    private void serve(String json) throws IOException {
        URL address = new URL(app.getString(R.string.ad_server_url));
        // The URL must name an explicit port: getPort returns -1 otherwise, and InetSocketAddress
        // rejects it. A backlog of 0 leaves the queue length to the system.
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        // Every request under the setting's path gets the same body, whatever its query.
        server.createContext(address.getPath(), exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so a non-ASCII body
            // still matches its header.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        if (server != null) {
            // A delay of 0 closes the server at once rather than waiting for open exchanges.
            server.stop(0);
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // This gives up silently after 100 settle rounds, so a condition that never holds shows up
        // as a failure in the assertions that follow.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Screens.settle();
        }
    }

    @Test
    public void aStatusChangedResponseSendsHomeToTheDemoWhoseSkipReturns() throws IOException {
        serve("{" + MOVED + ADS + "}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home finishes itself once it reads a changed status, which is the cue that the response
        // arrived.
        waitFor(main::isFinishing);
        DemoActivity demo = Screens.next(main);
        assertTrue(Screens.visibleTexts(demo).containsAll(java.util.List.of("PicMarkup 2", "PicMarkup has a new home.", "Get it")));

        demo.findViewById(R.id.tvNavigate).performClick();
        Screens.settle();
        assertEquals("market://details?id=com.example.markup2", shadowOf(demo).getNextStartedActivity().getDataString());

        demo.findViewById(R.id.tvSkip).performClick();
        MainActivity home = Screens.next(demo);
        Screens.settle();
        // Home opened from Skip carries comeFromDemo and, unlike the first home, stays open.
        assertTrue(home.getIntent().hasExtra("comeFromDemo"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aResponseWithoutChangeStatusKeepsTheUserHome() throws IOException {
        // The flag is preset to true so that only a response read from the server can clear it.
        // The default of true in the later reads means a removed key also counts as not cleared.
        AppPref.getInstance(app).setValue("isStatusChanged", true);
        serve("{" + ADS + "}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !AppPref.getInstance(app).getValue("isStatusChanged", true));
        Screens.settle();
        assertFalse(AppPref.getInstance(app).getValue("isStatusChanged", true));
        assertFalse(main.isFinishing());
    }

    @Test
    public void theAdvertisementScreenListsTheAppsAndOpensTheirStorePages() throws IOException {
        serve("{" + ADS + "}");
        AdvertisementActivity ads = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        RecyclerView list = ads.findViewById(R.id.rvAdvertise);
        // The count of 2 matches the two entries in ADS.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        Screens.settle();
        assertTrue(Screens.visibleTexts(ads).containsAll(java.util.List.of("Photo Notes", "Quick Scan")));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quick Scan", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.example.scan", shadowOf(ads).getNextStartedActivity().getDataString());

        // The privacy URL passed on here comes from the response's privacyUrl, not from a fixed
        // address.
        ads.findViewById(R.id.rlAdsbyAdtorque).performClick();
        Intent privacy = shadowOf(ads).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://www.example.com/privacy", privacy.getStringExtra("url"));
    }

    @Test
    public void withTheServerDownTheAdvertisementScreenShowsStoreError() {
        // No serve call is made, so nothing listens at the setting's address and the fetch fails.
        AdvertisementActivity ads = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        TextView message = ads.findViewById(R.id.tvEmptyTitle);
        waitFor(() -> "Store Error".contentEquals(message.getText()));
        assertEquals("Store Error", message.getText().toString());
        assertTrue(message.isShown());
    }
}
