/*
 * Shows the app's license and credits page by loading a file bundled in the assets into a WebView
 * under a toolbar with an up arrow. onCreate runs init, which sets up the toolbar, gives the
 * WebView side margins and a status bar colour, and then loads the first file found in the license
 * asset folder. Pressing the up arrow goes back.
 */
package com.symedor.picmarkup.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.symedor.picmarkup.R;

import callbacks.ActivityCallback;

import java.io.IOException;

public class LicenseDetailActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;

    String assetFolder = "license";
    String separator = "/";

    private void init() {
        setUpToolbar();


        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();

        // setMargins takes pixels, so these side margins are 20 px whatever the screen density.
        marginLayoutParams.setMargins(20, 0, 20, 0);

        wvAll.setLayoutParams(marginLayoutParams);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        loadUrl();
    }

    private void loadUrl() {
        // Passing true also removes cached files on disk, not only those in memory.
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);

        wvAll.setInitialScale(2);

        // With overview mode and a wide viewport the page is laid out wide and zoomed out to fit
        // the screen width.
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);

        try {
            String[] fileList = getAssets().list(assetFolder);

            if (!TextUtils.isEmpty(fileList[0])) {
                wvAll.loadUrl("file:///android_asset" + separator + assetFolder + separator + fileList[0]);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void setUpToolbar() {
        tbMain.setNavigationIcon(com.module.R.drawable.ic_back);
        setSupportActionBar(tbMain);

        tvToolbarTitle.setText(getString(R.string.license_credits));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected ActivityCallback getCallback() {

        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key and closes this screen.
                super.onBackPressed();
                break;
        }

        // Still passes every item to the superclass, which sees the up arrow as well.
        return super.onOptionsItemSelected(item);
    }
}
