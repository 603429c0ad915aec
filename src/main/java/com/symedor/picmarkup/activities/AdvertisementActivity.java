/*
 * Shows a list of server ads. onCreate binds views, sets up an empty adapter that shows a waiting
 * message, then calls requestAds with this activity, which implements OnAdLoaded, and adLoad
 * handles the outcome. On success adLoad reads the ad JSON file stored through CommonUtils, parses
 * it with Gson and shows the first category's ads; on failure it shows "Store Error". Tapping an
 * ad opens a dialog whose action opens the ad's store link, and tapping rlAdsbyAdtorque opens the
 * privacy page once the data has been parsed.
 */
package com.symedor.picmarkup.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.model.AdData;
import com.common.module.model.AdDataResponse;
import com.common.module.model.AdsOfThisCategory;
import com.common.module.utils.CommonUtils;
import com.common.module.view.CustomRecyclerView;
import com.symedor.picmarkup.R;
import com.symedor.picmarkup.datalayers.serverad.OnAdLoaded;
import com.google.gson.Gson;
import com.module.adapter.AdvertiseAdapter;

import java.util.ArrayList;
import java.util.List;

import callbacks.ActivityCallback;
import app.util.DialogHelper;

public class AdvertisementActivity extends BaseActivity implements OnAdLoaded {

    @BindView(R.id.rvAdvertise)
    CustomRecyclerView rvAdvertise;
    @BindView(R.id.rlAdsbyAdtorque)
    RelativeLayout rlAdsbyAdtorque;
    AdvertiseAdapter adapter;

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    AdDataResponse adResponse;
    List<AdsOfThisCategory> ads = new ArrayList<>();

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_advertisement;
    }

    /**
     * Returns no ActivityCallback.
     */
    @Override
    protected ActivityCallback getCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here explicitly before setupAdapter touches rvAdvertise.
        ButterKnife.bind(this);
        setupAdapter();
        loadAdData();
    }

    private void loadAdData() {
        requestAds(this);
    }

    private void openStoreUrl(String playStoreUrl) {
        // A null or empty link is ignored.
        if (TextUtils.isEmpty(playStoreUrl)) {
            return;
        }
        // The catch covers the case where no installed app can open the link.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(playStoreUrl));
            startActivity(intent);
        } catch (Exception e) {
            // No app can open the link
        }
    }

    @OnClick(R.id.rlAdsbyAdtorque)
    public void onViewClicked() {
        openPrivacyPolicy();
    }

    private void openPrivacyPolicy() {
        // adResponse stays null until a successful adLoad, so taps before then do nothing.
        if (adResponse == null) {
            return;
        }
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adResponse.getPrivacyUrl());
        openActivity(intent);
    }

    private void setupAdapter() {
        // The adapter starts with an empty list and is subclassed to handle item taps.
        adapter = new AdvertiseAdapter(this, new ArrayList<>()) {
            @Override
            public void onClickOfAdvItem(int position,AdsOfThisCategory ad) {
                DialogHelper.showAdDialog(AdvertisementActivity.this,ad,v -> {
                    openStoreUrl(ad.getPlayStoreUrl());
                });

            }
        };
        rvAdvertise.setAdapter(adapter);
        rvAdvertise.setEmptyView(llEmptyViewMain);
        // The waiting message shows through the empty view until ads arrive or loading fails.
        rvAdvertise.setEmptyData(getString(R.string.please_wait), true);
    }

    private void refreshAdapter() {
        adapter.updateList(ads);
    }

    @Override
    public void adLoad(boolean isLoaded) {
        if (isLoaded) {
            // These rvAdvertise checks keep adLoad from touching views that are no longer bound.
            if (rvAdvertise != null) {
                String adDataJson = CommonUtils.readeDataFromFile(this);
                AdData adData;
                adResponse = new Gson().fromJson(adDataJson, AdDataResponse.class);
                // Only the first entry of getData() is used.
                adData = adResponse.getData().get(0);
                ads = adData.getAdsOfThisCategory();
                // The adapter is refreshed only when there is at least one ad; otherwise the
                // waiting message stays.
                if (ads.size() > 0) {
                    refreshAdapter();
                }
            }
        } else {
            if (rvAdvertise != null) {
                // The empty view is set again and its text replaced with the error.
                rvAdvertise.setEmptyView(llEmptyViewMain);
                rvAdvertise.setEmptyData("Store Error", false);
            }
        }

    }
}
