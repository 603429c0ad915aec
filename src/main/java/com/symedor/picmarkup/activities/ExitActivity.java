/*
 * Shows a full-screen, title-less confirmation screen for leaving the app: the Yes label closes
 * this activity together with the activities under it in its task, while the No label or the back
 * key only closes this screen and returns to the previous one.
 */
package com.symedor.picmarkup.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.picmarkup.R;

import callbacks.ActivityCallback;

public class ExitActivity extends BaseActivity {


    @BindView(R.id.tvYes)
    TextView btnYes;
    @BindView(R.id.tvNo)
    TextView btnNo;


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @OnClick({R.id.tvYes, R.id.tvNo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvYes:
                // Finishes this activity and every activity below it in the current task that
                // shares its affinity.
                finishAffinity();
                break;
            case R.id.tvNo:
                finish();
                break;
        }
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected ActivityCallback getCallback() {
        // No completion callback is needed here, so none is given to the base class.
        return null;
    }
}
