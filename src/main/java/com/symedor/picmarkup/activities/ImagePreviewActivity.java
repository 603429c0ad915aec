/*
 * Pages through a list of saved drawings and lets the user delete, share or edit the drawing on
 * screen. The list and start index come from the launching intent, feed a ViewPager adapter, and
 * currentPosition follows the selected page so the toolbar actions act on it. Deleting removes the
 * file, tells the media scanner and drops the page; an empty list closes the screen. Closing
 * always returns the current list as the result, so the caller can refresh.
 */
package com.symedor.picmarkup.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.symedor.picmarkup.R;
import com.symedor.picmarkup.adapters.ImagePagerAdapter;
import com.symedor.picmarkup.datalayers.model.SavedWork;

import callbacks.ActivityCallback;
import app.util.AdManager;
import app.util.AppUtils;
import app.util.DialogHelper;

import java.io.File;
import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity implements ActivityCallback {

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    /**
     * Index of the page on screen: seeded from the intent extra, then updated by onPageSelected,
     * and read by edit, share and delete.
     */
    int currentPosition;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.ivShare)
    AppCompatImageView ivShare;

    /**
     * The emptiness checks after adapter.removeItem read this list, so they see a removal only
     * when the adapter holds this same list.
     */
    private ArrayList<SavedWork> savedWorks = new ArrayList<>();

    private ImagePagerAdapter adapter;
    private File currentFile = null;
    Context context;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppUtils.makeStatusBarTransparent(ImagePreviewActivity.this);
        AdManager.showBanner(this, rlAds);
        context = this;
        readIntentExtras();
    }

    @Override
    public void onComplete() {
        // Runs through the callback returned by getCallback; hides the banner area once the
        // remove-ads preference is true.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // When the user returns, the shown drawing's file may have been deleted elsewhere; its
        // page is then dropped, and an empty list ends the screen with a result.
        if (savedWorks != null
                && savedWorks.size() > 0) {
            // Reads the pager's own current item instead of currentPosition; both match unless a
            // page change has not yet been reported.
            File file = new File(savedWorks.get(viewPager.getCurrentItem()).getImagePath());
            if (!file.exists()) {
                adapter.removeItem(viewPager.getCurrentItem());
                adapter.notifyDataSetChanged();
                if (savedWorks.size() == 0) {
                    onBackPressed();
                }
            }
        }

        super.onResume();
    }

    @OnClick({R.id.ivBack, R.id.ivDelete, R.id.ivShare, R.id.ivEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDelete:
                showDeleteDialog();
                break;
            case R.id.ivShare:
                shareImage();
                break;
            case R.id.ivEdit:
                // Opens the editor on the current drawing's path with an empty Uri and the
                // camera-image flag set; openDrawing also finishes this screen.
                openDrawing(Uri.parse(""), savedWorks.get(currentPosition).getImagePath(), true);
                break;
        }
    }

    private void showDeleteDialog() {

        // Deletion only happens after the user confirms; the method reference matches the View
        // argument the dialog callback receives.
        DialogHelper.showConfirmDialog(ImagePreviewActivity.this, "Delete drawing", getString(R.string.ask_for_delete_drawing), "Delete", this::onDeleteConfirmed);


    }

    /**
     * For example, deleting at position 1 of three drawings removes that file, leaves two pages,
     * and the screen stays open; deleting the only drawing empties the list and returns to the
     * caller.
     */
    private void deleteImage(int position) {
        currentFile = new File(savedWorks.get(position).getImagePath());
        if (currentFile.exists()) {
            currentFile.delete();
        }
        // The scan broadcast is sent even when the file was already gone, so the media store can
        // drop its entry for that path.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(currentFile)));

        Toast toast = Toast.makeText(this, getString(R.string.msg_image_deleted), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        adapter.removeItem(position);

        adapter.notifyDataSetChanged();


        if (savedWorks.size() == 0) {
            onBackPressed();
        }

    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected ActivityCallback getCallback() {
        return this;
    }

    /**
     * Both extras are optional: without a position the index stays 0, and without a list the empty
     * list from the field remains. The pager is set up either way.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent.hasExtra(getString(R.string.shared_click_image_position))) {
                currentPosition = intent.getIntExtra(getString(R.string.shared_click_image_position), 0);
            }
            if (intent.hasExtra(getString(R.string.prefres_image_list))) {
                savedWorks = (ArrayList<SavedWork>) intent.getSerializableExtra(getString(R.string.prefres_image_list));
            }

        }
        setupViewPager();


    }

    /**
     * Does not call super: the current list is put in a RESULT_OK intent first so the caller
     * learns which drawings were deleted, then the activity finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.prefres_image_list), savedWorks);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void setupViewPager() {

        adapter = new ImagePagerAdapter(context, savedWorks);

        viewPager.setAdapter(adapter);
        // Set before the listener is added, so onPageSelected does not fire for this first page;
        // currentPosition already holds the same index.
        viewPager.setCurrentItem(currentPosition);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The clicked view is not used; the page to delete is always the one in currentPosition.
     */
    private void onDeleteConfirmed(android.view.View view) {

        deleteImage(currentPosition);
    }

    /**
     * Passes the path and flags as extras under fixed keys read by the drawing screen, then
     * finishes so Back from the editor does not come back here.
     */
    private void openDrawing(Uri photoUri, String filePath, boolean isCameraImage) {
        Intent drawingActivity = new Intent(this, DrawingActivity.class);
        drawingActivity.putExtra("isCameraImage", isCameraImage);
        drawingActivity.putExtra("isComeFromCrop", false);
        drawingActivity.putExtra("filePath", filePath);
        drawingActivity.setData(photoUri);

        openActivity(drawingActivity);

        finish();
    }

    /**
     * Shares the current drawing by its absolute file path.
     */
    private void shareImage() {
        AppUtils.shareImage(this,
                new File(savedWorks.get(currentPosition).getImagePath()).getAbsolutePath());
    }
}
