/*
 * Shows the image whose path arrives in the PATH_OF_SAVED_IMAGE extra, with a native ad below it
 * and an interstitial ad when leaving. Back, home and share taps go through onViewClicked: home
 * restarts MainActivity in a fresh task, and share passes the single path to AppUtils.shareFiles.
 * onComplete, reached through the callback given to the base class, reloads both ad types.
 */
package com.symedor.picmarkup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.symedor.picmarkup.R;

import java.util.ArrayList;

import callbacks.ActivityCallback;
import app.util.AdManager;
import app.util.AppUtils;

public class PreviewActivity extends BaseActivity implements ActivityCallback {

    @BindView(R.id.ivPreviewImage)
    AppCompatImageView ivPreviewImage;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;

    String savedImagePath = "";

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected ActivityCallback getCallback() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        loadAd();
        AppUtils.makeStatusBarTransparent(this);
        loadPreviewImage();
        AdManager.loadNativeAd(flNativeAd, true, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is requested after the superclass back handling has begun finishing
        // this screen.
        AdManager.showInterstitialAd(this);
    }

    private void loadPreviewImage() {
        getIntent().putExtra("isComeFromDrawing", true);
        savedImagePath = getIntent().getStringExtra("PATH_OF_SAVED_IMAGE");
        // A null or empty path falls back to the no_image_found drawable.
        if (savedImagePath != null && !savedImagePath.isEmpty()) {
            Glide.with(this).load(savedImagePath).into(ivPreviewImage);
        } else {
            Glide.with(this).load(ContextCompat.getDrawable(this, R.drawable.no_image_found)).into(ivPreviewImage);
        }
    }

    @OnClick({R.id.ivBack, R.id.ivHome, R.id.ivShare})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        } else if (view.getId() == R.id.ivHome) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isComeFromDrawing", true);
            intent.putExtra("PATH_OF_SAVED_IMAGE", savedImagePath);
            // NEW_TASK with CLEAR_TASK discards the current task, so MainActivity becomes its only
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AdManager.showInterstitialAd(this);
            startActivity(intent);
        } else if (view.getId() == R.id.ivShare) {
            ArrayList<String> filePath = new ArrayList<>();
            filePath.add(savedImagePath);
            AppUtils.shareFiles(this, filePath);
        }
    }

    private void loadAd() {
        AdManager.loadInterstitialAd(this);
        AdManager.loadNativeAd(flNativeAd, true, this);
    }

    @Override
    public void onComplete() {
        loadAd();
    }
}
