/*
 * Shows a promotional screen built from JSON that CommonUtils reads from a file. Gson parses it
 * into an AdDataResponse whose ChangeStatus supplies the logo, description, button labels and
 * store URL. init fills the views once, from onCreate. The navigate button opens that URL with an
 * ACTION_VIEW intent, and skip moves on to MainActivity.
 */
package com.symedor.picmarkup.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.common.module.utils.CommonUtils;
import com.symedor.picmarkup.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import callbacks.ActivityCallback;

public class DemoActivity extends BaseActivity {

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;
    /**
     * Set by init and read again when navigate is tapped, so clicks depend on init having parsed
     * the file.
     */
    AdDataResponse adData;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected ActivityCallback getCallback() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, rather than returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @OnClick({R.id.tvSkip, R.id.tvNavigate})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tvSkip:
                openMainScreen();
                break;
            case R.id.tvNavigate:
                openPlayStore(adData.getChangeStatus().getPlayStoreUrl());
                break;
        }
    }

    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
    }

    /*Open App in Play Store*/
    private void openPlayStore(String url) {
        // A null or empty URL launches nothing.
        if (!TextUtils.isEmpty(url)) {
            // Any exception from the launch, such as no app handling the URL, is caught, and the
            // screen stays as it is.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private void openMainScreen() {
        Intent intent = new Intent(DemoActivity.this, MainActivity.class);
        // comeFromDemo marks this launch for MainActivity. finish removes this screen so back from
        // the main screen does not return here.
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }

    private void init() {
        String adDataJson = CommonUtils.readeDataFromFile(this);
        Gson gson = new Gson();
        adData = gson.fromJson(adDataJson, AdDataResponse.class);
        ChangeStatus changeStatus = adData.getChangeStatus();
        try {
            // Exceptions thrown while starting the Glide request are printed, and the rest of the
            // screen is still filled.
            Glide.with(DemoActivity.this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());

        // split drops trailing empty parts. "Get##Install" puts Get on tvName and Install on
        // tvNavigate. "A##B##C" (3 parts) or "Get##" (1 part) puts the whole text on tvNavigate
        // and leaves tvName as laid out.
        if (changeStatus.getButtonText().split("##").length == 2) {
            String[] btnText = changeStatus.getButtonText().split("##");
            tvName.setText(btnText[0]);
            tvNavigate.setText(btnText[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }
    }
}
