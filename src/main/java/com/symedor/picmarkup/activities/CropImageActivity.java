/*
 * Lets the user crop an image to one of five fixed aspect ratios, then passes the result to
 * DrawingActivity. The image comes as a file path in the launching intent. onCreate loads that
 * file into the crop view and preselects 4:3. Each ratio tap goes through selectCropRatio, which
 * stores the two ratio terms, reshapes the overlay and highlights one icon and label. Confirming
 * the crop, or the save callback of the back dialog, first checks storage permissions;
 * saveCroppedImage then writes a JPEG into the app's media folder and opens the drawing screen
 * once the library reports the save.
 */
package com.symedor.picmarkup.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.picmarkup.R;
import com.steelkiwi.cropiwa.AspectRatio;
import com.steelkiwi.cropiwa.CropIwaView;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.File;

import callbacks.ActivityCallback;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PermissionHelper;

public class CropImageActivity extends BaseActivity implements ActivityCallback {
    @BindView(R.id.ivCrop1)
    AppCompatImageView ivCrop1;
    @BindView(R.id.ivCrop2)
    AppCompatImageView ivCrop2;
    @BindView(R.id.ivCrop3)
    AppCompatImageView ivCrop3;
    @BindView(R.id.ivCrop4)
    AppCompatImageView ivCrop4;
    @BindView(R.id.ivCrop5)
    AppCompatImageView ivCrop5;
    @BindView(R.id.crop_view)
    CropIwaView cropView;
    @BindView(R.id.tv1)
    AppCompatTextView tv1;
    @BindView(R.id.tv2)
    AppCompatTextView tv2;
    @BindView(R.id.tv3)
    AppCompatTextView tv3;
    @BindView(R.id.tv4)
    AppCompatTextView tv4;
    @BindView(R.id.tv5)
    AppCompatTextView tv5;

    /**
     * Holds the height term of the selected ratio, not pixels. selectCropRatio overwrites both
     * terms, and saveCroppedImage multiplies them by 100.
     */
    private int cropRatioHeight = 300;
    /**
     * Width term of the current ratio. The initial 400 never reaches a save, because onCreate
     * replaces it with 4 before any save button can be tapped.
     */
    private int cropRatioWidth = 400;
    private int selectedCropIndex = 1;
    /**
     * Checked before each save. When the check fails, both save paths request these permissions
     * instead of saving.
     */
    private String[] permissions = AppUtils.getStoragePermissions();

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected ActivityCallback getCallback() {
        return this;
    }

    /**
     * Handles the close, confirm and five ratio buttons, dispatched by view id. The generated
     * binding wires all seven ids to this method.
     */
    @OnClick({R.id.ivClose, R.id.ivRight, R.id.ivCrop1, R.id.ivCrop2, R.id.ivCrop3, R.id.ivCrop4, R.id.ivCrop5})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                onBackPressed();
                break;
            case R.id.ivRight:
                // Cropping only starts from the dialog's onConfirmCrop callback. onCancelCrop
                // leaves the screen instead.
                DialogHelper.showConfirmDialog(CropImageActivity.this, "You can't be able to undo of cropped image", "Crop", "Crop", this::onConfirmCrop, this::onCancelCrop);
                break;
            case R.id.ivCrop1:
                // Ratio arguments are width then height: ivCrop1 gives 3:3, ivCrop2 3:4, ivCrop3
                // 4:3, ivCrop4 5:8 and ivCrop5 8:5.
                selectedCropIndex = 1;
                selectCropRatio(3, 3, ivCrop1, tv1);
                break;
            case R.id.ivCrop2:
                selectedCropIndex = 2;
                selectCropRatio(3, 4, ivCrop2, tv2);
                break;
            case R.id.ivCrop3:
                selectedCropIndex = 3;
                selectCropRatio(4, 3, ivCrop3, tv3);
                break;
            case R.id.ivCrop4:
                selectedCropIndex = 4;
                selectCropRatio(5, 8, ivCrop4, tv4);
                break;
            case R.id.ivCrop5:
                selectedCropIndex = 5;
                selectCropRatio(8, 5, ivCrop5, tv5);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // The intent must carry an "image" path, because a missing extra makes new File(null)
        // throw NullPointerException. cropView must already be bound at this point.
        File file = new File(intent.getStringExtra("image"));
        Uri uri = Uri.fromFile(file);
        cropView.setImageUri(uri);
        // Preselects 4:3, the third icon, so the overlay, the highlight and the stored ratio terms
        // agree from the start.
        selectCropRatio(4, 3, ivCrop3, tv3);
        AppUtils.makeStatusBarTransparent(this);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. It shows a dialog whose callbacks either save the crop or
        // exit without saving.
        DialogHelper.showConfirmDialog(CropImageActivity.this, getString(R.string.crop_exit_message), getString(R.string.discard), "Crop", this::onSaveAndExit, this::onDiscardExit);
    }

    private void onSaveAndExit(View view) {
        if (PermissionHelper.hasPermissions(this, permissions)) {
            saveCroppedImage();
        } else {
            PermissionHelper.requestPermissions(this, permissions, 110);
        }
    }

    private void onDiscardExit(View view) {
        // Calls super.onBackPressed so this class's back dialog is not shown a second time.
        super.onBackPressed();
    }

    private void onConfirmCrop(View view) {
        if (PermissionHelper.hasPermissions(this, permissions)) {
            AppUtils.moveLegacyVideos(this);
            saveCroppedImage();
        } else {
            PermissionHelper.requestPermissions(this, permissions, 110);
        }
    }

    private void onCancelCrop(View view) {
        super.onBackPressed();
    }

    /**
     * Sets the launch flags with setFlags and then addFlags, so CLEAR_TOP and NEW_TASK are both
     * kept. CLEAR_TOP closes any activities above an existing DrawingActivity in its task. finish
     * removes the crop screen so back does not return to it.
     */
    private void openDrawingScreen(Uri uri, String imgPath, boolean isCameraImage) {
        Intent intent = new Intent(CropImageActivity.this, DrawingActivity.class);
        intent.putExtra("isCameraImage", isCameraImage);
        intent.putExtra("isComeFromCrop", true);
        intent.putExtra("filePath", imgPath);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openActivity(intent);
        finish();
    }

    private void saveCroppedImage() {
        // mkdir creates only the last directory level, so the parent of the media path must
        // already exist.
        File dir = new File(AppUtils.getMediaFilePath(this));
        if (!dir.exists()) {
            dir.mkdir();
        }
        // A millisecond timestamp in the name keeps successive crops from overwriting each other.
        File tempFile = new File(dir, "temp" + System.currentTimeMillis() + ".jpg");
        // The crop is saved asynchronously; open the drawing screen once it has been written
        cropView.setCropSaveCompleteListener(bitmapUri -> openDrawingScreen(Uri.parse(""), tempFile.getAbsolutePath(), true));
        // Output size is each ratio term times 100, so 4:3 saves 400x300 and 5:8 saves 500x800, as
        // JPEG at quality 100.
        cropView.crop(new CropIwaSaveConfig.Builder(Uri.fromFile(tempFile)).setCompressFormat(Bitmap.CompressFormat.JPEG).setSize(cropRatioWidth * 100, cropRatioHeight * 100).setQuality(100).build());
    }

    /**
     * Stores the ratio for the next save and applies it to the overlay. It then grays all five
     * icons and labels before tinting the chosen pair black; the reset must come first, or the
     * chosen pair would be grayed again.
     */
    private void selectCropRatio(int width, int height, AppCompatImageView imageView, AppCompatTextView tvName) {
        cropRatioHeight = height;
        cropRatioWidth = width;
        cropView.configureOverlay().setAspectRatio(new AspectRatio(width, height)).apply();

        ivCrop1.setColorFilter(ContextCompat.getColor(CropImageActivity.this, R.color.gray), PorterDuff.Mode.SRC_IN);
        ivCrop2.setColorFilter(ContextCompat.getColor(CropImageActivity.this, R.color.gray), PorterDuff.Mode.SRC_IN);
        ivCrop3.setColorFilter(ContextCompat.getColor(CropImageActivity.this, R.color.gray), PorterDuff.Mode.SRC_IN);
        ivCrop4.setColorFilter(ContextCompat.getColor(CropImageActivity.this, R.color.gray), PorterDuff.Mode.SRC_IN);
        ivCrop5.setColorFilter(ContextCompat.getColor(CropImageActivity.this, R.color.gray), PorterDuff.Mode.SRC_IN);

        imageView.setColorFilter(ContextCompat.getColor(CropImageActivity.this, R.color.black), PorterDuff.Mode.SRC_IN);

        tv1.setTextColor(getResources().getColor(R.color.gray));
        tv2.setTextColor(getResources().getColor(R.color.gray));
        tv3.setTextColor(getResources().getColor(R.color.gray));
        tv4.setTextColor(getResources().getColor(R.color.gray));
        tv5.setTextColor(getResources().getColor(R.color.gray));
        tvName.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onComplete() {

    }
}
