/*
 * A single screen that loads one web address into a WebView under a fixed privacy-policy title.
 */
package com.common.module.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symedor.picmarkup.R;

/**
 * Shows the web page of the "url" extra, with a toolbar whose back icon closes the screen.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_all);
        Toolbar tbMain = findViewById(R.id.tbMain);
        tbMain.setNavigationIcon(R.drawable.ic_back);
        tbMain.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.privacy_policy);
        WebView wvAll = findViewById(R.id.wvAll);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        wvAll.setWebViewClient(new WebViewClient());
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }
}
