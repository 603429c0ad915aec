/*
 * Runs a drawing board: a background image from the launching intent sits under a DrawingView for
 * freehand strokes and shapes, with a StickerView above it where one image, text or preset sticker
 * is placed before it is merged into the drawing. Every tool click goes through onViewClicked,
 * which writes the shared static DrawSettings fields (strokeSize, strokeType, shapeType) and then
 * pushes mode changes into drawView. Entering erase mode stores the brush settings in the saved*
 * fields so that restoreSavedBrush or eraseAll can put them back. Stickers arrive three ways (text
 * editor result 1010, gallery result 109, preset list), and the ivDoneSetSticker branch commits
 * each one by rendering the sticker view to a bitmap for drawView. Saving and cropping render
 * rlBitmap to a JPEG after a storage permission check, and onRequestPermissionsResult retries the
 * action once permission is granted.
 */
package com.symedor.picmarkup.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.util.ActivityHelper;
import app.util.AdManager;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.DrawSettings;
import app.util.PermissionHelper;

import text.FontApplier;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.common.module.view.CustomRecyclerView;
import com.symedor.picmarkup.R;
import com.symedor.picmarkup.adapters.ColorListAdapter;
import com.symedor.picmarkup.gallery.activity.GalleryActivity;
import com.symedor.picmarkup.utils.view.DrawingView;
import com.symedor.picmarkup.utils.view.ZoomLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DrawingActivity extends BaseActivity implements callbacks.ActivityCallback, StickerView.OnStickerOperationListener, callbacks.DrawingListener {

    /**
     * Static so other classes can read it. This activity only ever sets it to true, on each shape
     * tool click and on the text tool.
     */
    public static boolean shapeMode;
    /**
     * Static handle to the zoom toggle icon, assigned in init from R.id.icZoom. The local variable
     * of the same name in initStickerView shadows it and is a different icon.
     */
    public static AppCompatImageView zoomIcon;
    /**
     * Position in DrawSettings.colors last picked in the color panel. showColorPanel passes it to
     * each new adapter so the earlier choice stays highlighted. It starts at 0.
     */
    int colorIndex;
    /**
     * Cached by updateUndoRedoState from drawView's list sizes. The ivUndo, ivRedo and icErase
     * clicks read these flags instead of querying drawView again.
     */
    boolean isRedoEmpty, isDrawEmpty, isEraseDisabled;
    /**
     * Brush settings captured when the eraser is entered from drawing mode. restoreSavedBrush and
     * eraseAll write them back into DrawSettings when erase mode ends.
     */
    int savedStrokeSize, savedStrokeType, savedShape;
    /**
     * Same object as this, set first in init because dialogs and the color adapter are built with
     * it.
     */
    Context activityContext;
    @BindView(R.id.drawView)
    DrawingView drawView;
    @BindView(R.id.icBrush)
    AppCompatImageView icBrush;
    @BindView(R.id.icCruv)
    AppCompatImageView icCruv;
    @BindView(R.id.icEmboss)
    AppCompatImageView icEmboss;
    @BindView(R.id.icErase)
    AppCompatImageView icErase;
    @BindView(R.id.icGallery)
    AppCompatImageView icGallery;
    @BindView(R.id.icLine)
    AppCompatImageView icLine;
    @BindView(R.id.icLineArrow)
    AppCompatImageView icLineArrow;
    @BindView(R.id.icMarker)
    AppCompatImageView icMarker;
    @BindView(R.id.icPen)
    AppCompatImageView icPen;
    @BindView(R.id.icPenSpray)
    AppCompatImageView icPenSpray;
    @BindView(R.id.icPencil)
    AppCompatImageView icPencil;
    @BindView(R.id.icRound)
    AppCompatImageView icRound;
    @BindView(R.id.icSquare)
    AppCompatImageView icSquare;
    @BindView(R.id.icSticker)
    AppCompatImageView icSticker;
    @BindView(R.id.icText)
    AppCompatImageView icText;
    @BindView(R.id.icTriangle)
    AppCompatImageView icTriangle;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.ivBackground)
    AppCompatImageView ivBackground;
    @BindView(R.id.ivShapeSize)
    AppCompatImageView ivShapeSize;
    @BindView(R.id.ivShapeType)
    AppCompatImageView ivShapeType;
    @BindView(R.id.ivUndo)
    AppCompatImageView ivUndo;
    @BindView(R.id.rlToolBarDrawBoard)
    RelativeLayout rlToolBarDrawBoard;
    @BindView(R.id.rlSave)
    RelativeLayout rlSave;
    @BindView(R.id.ivRedo)
    AppCompatImageView ivRedo;
    @BindView(R.id.llBrushType)
    LinearLayout llBrushType;
    @BindView(R.id.llErase)
    LinearLayout llErase;
    @BindView(R.id.sbEraseSize)
    AppCompatSeekBar sbEraseSize;
    @BindView(R.id.llBottomDrawMenu)
    LinearLayout llBottomDrawMenu;
    @BindView(R.id.clEarser)
    ConstraintLayout clEarser;
    @BindView(R.id.ivCircle1)
    AppCompatImageView ivCircle1;
    @BindView(R.id.ivCircle2)
    AppCompatImageView ivCircle2;
    @BindView(R.id.ivCircle3)
    AppCompatImageView ivCircle3;
    @BindView(R.id.ivCircle4)
    AppCompatImageView ivCircle4;
    @BindView(R.id.ivCircle5)
    AppCompatImageView ivCircle5;
    @BindView(R.id.ivCircle6)
    AppCompatImageView ivCircle6;
    @BindView(R.id.ivCircle7)
    AppCompatImageView ivCircle7;
    @BindView(R.id.ivCircle8)
    AppCompatImageView ivCircle8;
    @BindView(R.id.ivCircle9)
    AppCompatImageView ivCircle9;
    @BindView(R.id.ivCircle10)
    AppCompatImageView ivCircle10;
    @BindView(R.id.rlBitmap)
    RelativeLayout rlBitmap;
    @BindView(R.id.rlSketch)
    RelativeLayout rlSketch;
    @BindView(R.id.ivDoneSetSticker)
    AppCompatImageView ivDoneSetSticker;
    @BindView(R.id.clColor)
    ConstraintLayout clColor;
    @BindView(R.id.rvColorList)
    CustomRecyclerView rvColorList;
    @BindView(R.id.ivDone)
    AppCompatImageView ivDone;
    @BindView(R.id.rvSketchData)
    CustomRecyclerView rvSketchData;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyView;
    @BindView(R.id.tvEraseAll)
    AppCompatTextView tvEraseAll;
    @BindView(R.id.ivClose)
    AppCompatImageView ivClose;
    @BindView(R.id.svDrawImage)
    StickerView svDrawImage;
    @BindView(R.id.zoom_layout)
    ZoomLayout zoom_layout;
    /**
     * Set from the isComeFromCrop extra. When true, back press always asks to save or discard,
     * even if nothing has been drawn.
     */
    private boolean isFromCrop = false;
    /**
     * Preset sticker images. setupSketchList copies them into stickerResIds, and the sketch
     * adapter's positions index that list.
     */
    private final Integer[] stickerDrawables = {
            R.drawable.image_01, R.drawable.image_02, R.drawable.image_03,
            R.drawable.image_04, R.drawable.image_05, R.drawable.image_06,
            R.drawable.image_07, R.drawable.image_08, R.drawable.image_09,
            R.drawable.image_10, R.drawable.image_11, R.drawable.image_12,
            R.drawable.image_13, R.drawable.image_14, R.drawable.image_15,
            R.drawable.image_16, R.drawable.image_17, R.drawable.image_18,
            R.drawable.image_19, R.drawable.image_20
    };
    /**
     * Bottom sheet behaviour of rlSketch (the preset sticker panel). init makes it hideable and
     * starts it hidden.
     */
    private BottomSheetBehavior sheetBehavior;
    /**
     * Storage permissions to check before gallery, save and crop. An empty array makes
     * checkStoragePermission return without opening the gallery.
     */
    private String[] permissions = AppUtils.getStoragePermissions();
    /**
     * Text of the current text sticker. It is cleared when the sticker is committed or deleted.
     */
    private String stickerText = "";
    private ArrayList<Integer> stickerResIds = new ArrayList<>();
    /**
     * Guards against starting a second save while one is pending. Both save paths set it to true
     * before calling saveDrawing.
     */
    private boolean isSaving = false;
    /**
     * True while the preset sticker panel is open, so back press closes the panel instead of
     * leaving the screen.
     */
    private boolean isStickerPanelOpen = false;
    /**
     * True only after a preset sticker is chosen in onSketchSelected. It is passed as the third
     * argument of drawView.addBitmap on commit and then cleared.
     */
    private boolean hasPendingSticker;
    /**
     * True while the color panel replaces the bottom menu. The toolbar show/hide methods use it to
     * decide which of the two to bring back.
     */
    private boolean isColorMode;
    /**
     * previousShape holds DrawSettings.shapeType as it was at the last eraser click, which
     * eraseAll restores. penColor is the current drawing color, starting as pencilDrawColor.
     */
    private int previousShape, penColor;
    /**
     * The last toast shown, kept so a new one cancels it instead of queuing behind it.
     */
    private Toast toast;
    /**
     * When set, saveDrawing deletes the file at savedFilePath and asks the media scanner to rescan
     * that path before writing the new image.
     */
    private boolean isSavedFileEdit;
    private String savedFilePath;

    // === checkStoragePermission ===

    /**
     * Check for storage permission and open the gallery when it is granted
     */
    private void checkStoragePermission() {
        // With no permissions to check there is nothing to grant, so the gallery is not opened.
        if (permissions.length <= 0) {
            return;
        }
        // If the permissions are already held, the gallery opens at once. Otherwise any open
        // permission dialog is dismissed and a request goes out with code 400, which
        // onRequestPermissionsResult turns back into openGallery.
        if (PermissionHelper.hasPermissions(this, permissions)) {
            openGallery();
        } else {
            PermissionHelper.dismissDialog();
            requestPermission("storage");
        }
    }

    // === DRAW MODE HELPERS ===

    // Exit color picker and go back to main draw menu
    private void restoreMainMenu() {
        // Both flags are cleared so the next back press falls through to the exit or confirm logic
        // in onBackPressed.
        isColorMode = false;
        isStickerPanelOpen = false;
        ivBack.setVisibility(View.VISIBLE);
        clColor.setVisibility(View.GONE);
        rlSave.setVisibility(View.VISIBLE);
        ivDone.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        llBottomDrawMenu.setVisibility(View.VISIBLE);
        clEarser.setVisibility(View.VISIBLE);
        // The sheet is collapsed only from the expanded state. A hidden sheet is left hidden, and
        // rlSketch itself is then made GONE either way.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        rlSketch.setVisibility(View.GONE);
    }

    // Clear all drawing from canvas
    private void eraseAll() {
        // drawView ends this method out of erase mode and drawing with penColor, after the brush
        // settings are restored in between.
        drawView.clearAll();
        drawView.setEraseMode(true, penColor);
        // Undo and redo are dimmed again to match drawView's lists after the clear.
        updateUndoRedoState();

        // This restores the brush size and type saved and the shape recorded in previousShape
        // when the eraser was opened, then leaves erase mode.
        DrawSettings.strokeSize = savedStrokeSize;
        DrawSettings.strokeType = savedStrokeType;
        DrawSettings.shapeType = previousShape;
        drawView.setEraseMode(false, penColor);

        // resetIconTint clears the eraser's background. The white filter set after it replaces the
        // color_icon tint that resetIconTint applies.
        resetIconTint(icErase);
        llErase.setVisibility(View.GONE);
        icErase.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
    }

    // === IMAGE LOADING ===

    // Load background image from intent extras
    private void loadImageFromIntent() {
        ActivityHelper.prepare(this);
        Intent intent = getIntent();
        String imagePath = null;
        boolean isCameraImage = false;

        if (intent != null) {
            // Reads three extras: isComeFromCrop, isCameraImage and, for camera images, filePath.
            isFromCrop = getIntent().getBooleanExtra("isComeFromCrop", false);
            isCameraImage = getIntent().getBooleanExtra("isCameraImage", false);
            if (isCameraImage) {
                imagePath = getIntent().getStringExtra("filePath");
            } else {
                // Gallery images arrive as a content Uri. It is resolved to a file path through
                // the MediaStore DATA column, using only the first row of the query.
                Uri imageUri = getIntent().getData();
                if (imageUri != null) {
                    String[] columnValue = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(imageUri, columnValue, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            imagePath = cursor.getString(0);
                        }
                        // The cursor is closed whether or not a row was found.
                        cursor.close();
                    }
                }
            }
        }

        try {
            // Only paths containing .png, .jpg or .jpeg are decoded. Camera images go through
            // AppUtils.decodeRotatedBitmap and others through BitmapFactory.decodeFile. Any
            // exception from the check or the decode is caught, leaving the background as the
            // layout set it.
            if (imagePath.contains(".png") || imagePath.contains(".jpg") || imagePath.contains(".jpeg")) {
                Bitmap bitmap = isCameraImage ? AppUtils.decodeRotatedBitmap(imagePath) : BitmapFactory.decodeFile(imagePath);
                ivBackground.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    // === STROKE SIZE ===

    // Get the ImageView at bottom tab ids for a given stroke size
    private AppCompatImageView getCircleIcon(int strokeSize) {
        // Maps a stroke size to the size circle that shows it. Sizes come in pairs per circle, so
        // 7 and 8 both give ivCircle4. The circle clicks set even sizes 2 to 20, and each maps
        // back to its own circle. Sizes above 20, such as eraser sizes from the seek bar, give
        // null.
        switch (strokeSize) {
            case 0:
            case 1:
            case 2:
                return ivCircle1;
            case 3:
            case 4:
                return ivCircle2;
            case 5:
            case 6:
                return ivCircle3;
            case 7:
            case 8:
                return ivCircle4;
            case 9:
            case 10:
                return ivCircle5;
            case 11:
            case 12:
                return ivCircle6;
            case 13:
            case 14:
                return ivCircle7;
            case 15:
            case 16:
                return ivCircle8;
            case 17:
            case 18:
                return ivCircle9;
            case 19:
            case 20:
                return ivCircle10;
            default:
                return null;
        }
    }

    private void setupColorList(int[] colors, CustomRecyclerView rvColorList, ColorListAdapter colorListAdapter) {
        // The adapter is attached first, then given the colors, then told which position to
        // highlight.
        rvColorList.setAdapter(colorListAdapter);
        colorListAdapter.setColors(colors);
        colorListAdapter.setSelectedPosition(colorIndex);
    }

    // === SHOW COLOR PANEL ===

    /**
     * Show color picker panel
     */
    private void showColorPanel() {
        // Flagged first so that back press and the toolbar methods treat the screen as being in
        // color mode.
        isColorMode = true;
        int currentStroke = DrawSettings.strokeSize;
        // Re-selecting the current size refreshes the circles. For example, strokeSize 10 fills
        // ivCircle5 and outlines the rest.
        selectStrokeSize(currentStroke, getCircleIcon(currentStroke));

        ivDone.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        rlSave.setVisibility(View.GONE);
        clColor.setVisibility(View.VISIBLE);
        llBottomDrawMenu.setVisibility(View.GONE);
        clEarser.setVisibility(View.GONE);

        // A new adapter is built each time the panel opens. Its click callback routes to
        // onColorSelected.
        setupColorList(
                DrawSettings.colors,
                rvColorList,
                new ColorListAdapter(activityContext, position -> onColorSelected(position))
        );
    }

    // === INITIAL SETUP ===
    private void setupSketchList() {
        rvSketchData.setEmptyView(llEmptyView);
        rvSketchData.setEmptyData(getString(R.string.app_name), false);

        // Appends to stickerResIds. init calls this once, so each preset appears once.
        for (Integer stickerId : stickerDrawables) {
            stickerResIds.add(stickerId);
        }

        // The anonymous subclass sends each selection to onSketchSelected with the adapter
        // position.
        sketch.SketchAdapter sketchAdapter = new sketch.SketchAdapter(stickerResIds, this) {
            @Override
            public void onItemSelected(int position) {
                onSketchSelected(position);
            }
        };
        rvSketchData.setItemAnimator(new DefaultItemAnimator());
        rvSketchData.setAdapter(sketchAdapter);
        rvSketchData.setVisibility(View.VISIBLE);
    }

    private void onColorSelected(int adapterPosition) {
        // The position indexes DrawSettings.colors, the same array given to the adapter.
        penColor = ContextCompat.getColor(this, DrawSettings.colors[adapterPosition]);
        // Picking a color also leaves erase mode. The index is kept so the next showColorPanel
        // highlights the same color.
        drawView.setEraseMode(false, penColor);
        colorIndex = adapterPosition;
    }

    @Override
    public void hideToolbarIfNoSticker() {
        if (svDrawImage.getStickerCount() < 1) {
            rlToolBarDrawBoard.setVisibility(View.GONE);
            if (isColorMode) {
                clColor.setVisibility(View.GONE);
            }
            llBottomDrawMenu.setVisibility(View.GONE);
            clEarser.setVisibility(View.GONE);
            llErase.setVisibility(View.GONE);
            rlSketch.setVisibility(View.GONE);
            resetIconTint(icText);
            if (drawView.getErase()) {
                llErase.setVisibility(View.GONE);
            }
            // restoreMainMenu runs here only while the sheet is not hideable. init makes the sheet
            // hideable.
            if (!sheetBehavior.isHideable()) {
                restoreMainMenu();
            }
        }
    }

    /**
     * Re-shows the toolbar if no sticker is on the sticker view.
     */
    @Override
    public void showToolbarIfNoSticker() {
        // Mirror of hideToolbarIfNoSticker. It brings back either the color panel or the bottom
        // menu and eraser row, depending on isColorMode.
        if (svDrawImage.getStickerCount() < 1) {
            rlToolBarDrawBoard.setVisibility(View.VISIBLE);
            if (isColorMode) {
                clColor.setVisibility(View.VISIBLE);
            }
            if (!isColorMode) {
                llBottomDrawMenu.setVisibility(View.VISIBLE);
                clEarser.setVisibility(View.VISIBLE);
            }
            // If drawView is still erasing, the eraser is re-tinted with the primary color and its
            // size panel is shown again.
            if (drawView.getErase()) {
                icErase.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                llErase.setVisibility(View.VISIBLE);
            }
            updateUndoRedoState();
            // restoreMainMenu runs here only while the sheet is not hideable, as in
            // hideToolbarIfNoSticker.
            if (!sheetBehavior.isHideable()) {
                restoreMainMenu();
            }
        }
    }

    /**
     * Save from the exit dialog. Unlike the rlSave click, it does not reset zoom or check that
     * something was drawn. A missing permission is requested with code 10, which retries
     * saveDrawing.
     */
    private void onSaveClicked(View view) {
        if (PermissionHelper.hasPermissions(this, permissions)) {
            if (!isSaving) {
                isSaving = true;
                saveDrawing();
            }
        } else {
            PermissionHelper.requestPermissions(this, permissions, 10);
        }
    }

    /**
     * Leaves for MainActivity, then shows an interstitial unless the REMOVE_ADS_KEY preference is
     * true.
     */
    private void onDiscardClicked(View view) {
        goToMain();
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AdManager.showInterstitialAd(this);
        }
    }

    private void initStickerView() {
        // Set sticker view icons
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        svDrawImage.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));

        // A transparent background keeps the drawing and background image visible under the
        // sticker, and unlocking lets the user move and resize it.
        svDrawImage.setBackgroundColor(Color.TRANSPARENT);
        svDrawImage.setLocked(false);
        svDrawImage.setConstrained(true);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void init() {
        // Setup order matters: the context is stored first, and the DrawSettings defaults are
        // written before selectStrokeSize and setStrokeType push them into drawView.
        activityContext = this;

        resetIconTint(icErase);
        loadImageFromIntent();

        AdManager.loadInterstitialAd(this);
        AppUtils.makeStatusBarTransparent(this);

        // DrawSettings is static and shared, so each launch resets it. Type 0 is the marker
        // stroke, size 3 is the starting width, and shape 11 is the value icPen sets.
        DrawSettings.strokeType = 0;
        DrawSettings.strokeSize = 3;
        DrawSettings.shapeType = 11;
        penColor = ContextCompat.getColor(this, R.color.pencilDrawColor);

        zoomIcon = findViewById(R.id.icZoom);
        // The preset sticker sheet starts hidden. icSticker expands it.
        sheetBehavior = BottomSheetBehavior.from(rlSketch);
        sheetBehavior.setHideable(true);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // This activity receives sticker operations from svDrawImage and touch callbacks from
        // drawView, as a DrawingListener.
        svDrawImage.setOnStickerOperationListener(this);
        drawView.setTouchListener(this);
        // Sets the undo and redo alpha from drawView's list sizes before any drawing.
        updateUndoRedoState();

        // Zoom starts disabled and the icon shows zoom-in. icZoom toggles both.
        zoom_layout.setAllowZoom(false);
        zoomIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_zoom_in));

        initStickerView();
        setupSketchList();
        // Keeps size 3 but fills ivCircle1, although getCircleIcon(3) would pick ivCircle2. The
        // next showColorPanel re-fills ivCircle2.
        selectStrokeSize(DrawSettings.strokeSize, ivCircle1);

        sbEraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The eraser size has a floor of 5. For example, a progress of 2 gives strokeSize
                // 5, and the pointer preview follows the same value while the thumb moves.
                if (progress < 5)
                    progress = 5;
                DrawSettings.strokeSize = progress;
                drawView.setBitmapPointerAsSeekBar(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Starting tool state: shape icons cleared, pen highlighted, marker stroke type applied
        // and highlighted, and the other four stroke type buttons transparent.
        resetShapeIcons();
        setSelectedBackground(icPen);
        setStrokeType(R.drawable.ic_pen_spray, 0);
        setSelectedBackground(icMarker);
        icPenSpray.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        icEmboss.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        icPencil.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        icBrush.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * Sets only the selection background. The tint is left as it is, unlike selectIcon.
     */
    private void setSelectedBackground(ImageView imageView) {
        imageView.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_selection));
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_drawing_board;
    }

    @Override
    protected callbacks.ActivityCallback getCallback() {
        return this;
    }

    // === UNDO / REDO STATE ===

    // Sync undo/redo button states from DrawView
    private void updateUndoRedoState() {
        // Anything in drawView's main list enables undo (full alpha 255) and the eraser. An empty
        // list dims undo to 128 and blocks the eraser click.
        if (drawView.getMainListSize() > 0) {
            isEraseDisabled = false;
            isDrawEmpty = false;
            ivUndo.setAlpha(255);
            // The white tint is skipped while erasing so the eraser keeps its active primary tint.
            if (!drawView.getErase()) {
                icErase.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
            }
        } else {
            isEraseDisabled = true;
            isDrawEmpty = true;
            ivUndo.setAlpha(128);
        }

        // A non-empty undo list in drawView means there is something to redo.
        if (drawView.getUndoListSize() > 0) {
            isRedoEmpty = false;
            ivRedo.setAlpha(255);
        } else {
            isRedoEmpty = true;
            ivRedo.setAlpha(128);
        }
    }

    // === CROP ===

    // Export current canvas to a temporary image file and open the crop screen
    private void cropImage() {
        // Zoom goes back to the minimum scale and erase mode is turned off before rendering, so
        // the captured bitmap shows the board at its base scale.
        zoom_layout.zoomTo(zoom_layout.getMinScale(), true);
        drawView.setEraseMode(false, penColor);

        if (PermissionHelper.hasPermissions(this, permissions)) {
            ActivityHelper.prepare(this);
            Bitmap bitmap = AppUtils.createViewBitmap(rlBitmap);
            File file = new File(AppUtils.getMediaFilePath(this));
            // The temp name carries the current millisecond time and is written as JPEG at quality
            // 100. CropImageActivity receives the path in the image extra. Any write failure is
            // caught and the crop screen does not open.
            File mFile = new File(file, "temp" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fOut = new FileOutputStream(mFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("image", mFile.getPath());
                startActivity(intent);
            } catch (Exception e) {
                e.getMessage();
            }

        } else {
            // Code 11 brings the user back to cropImage once every permission is granted.
            PermissionHelper.requestPermissions(this, permissions, 11);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press priority: close the color panel, then the sticker panel, then leave without
        // asking if drawView has no paths and the image did not come from crop. In every other
        // case a save or discard dialog is shown.
        if (isColorMode) {
            restoreMainMenu();
        } else if (isStickerPanelOpen) {
            restoreMainMenu();
        } else if (drawView.getPathListSize() <= 0 && !isFromCrop) {
            goToMain();
            if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                AdManager.showInterstitialAd(this);
            }
        } else {
            // Save goes to onSaveClicked and Discard to onDiscardClicked.
            DialogHelper.showConfirmDialog(activityContext, getString(R.string.exit_message),
                    getString(R.string.discard),
                    getString(R.string.save), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSaveClicked(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDiscardClicked(v);
                        }
                    });
        }
    }

    private void goToMain() {
        // Navigation goes through openActivity from BaseActivity.
        Intent intent = new Intent(this, MainActivity.class);
        openActivity(intent);
    }

    // === STROKE TYPE ===

    // Apply stroke type to draw settings
    private void setStrokeType(int drawableRes, int strokeType) {
        // Stores the stroke type in the shared settings and pushes it to drawView.
        DrawSettings.strokeType = strokeType;
        drawView.setStokeType(DrawSettings.strokeType);
    }

    private void openGallery() {
        // Request code 109. The isDrawing extra is set, and the chosen file path comes back in
        // onActivityResult to be placed as a sticker.
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("isDrawing", true);
        startActivityForResult(intent, 109);
    }

    // === SAVE DRAWING ===

    // Composite canvas and save as jpg to media folder
    private void saveDrawing() {
        // The render runs 1000 ms later on this thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = AppUtils.createViewBitmap(rlBitmap);
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy,HH:mm:ss");
                // When editing a saved file, the old file is deleted first and the media scanner
                // is told about its path so galleries drop it.
                if (isSavedFileEdit) {
                    sdf.format(cal.getTime());
                    File fdelete = new File(savedFilePath);
                    fdelete.delete();

                    activityContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fdelete)));
                } else {
                    sdf.format(cal.getTime());
                }
                // mkdir creates only the last directory of the path. The parent must already
                // exist.
                File file = new File(AppUtils.getMediaDirectory(activityContext));
                if (!file.exists()) {
                    file.mkdir();
                }
                // The name is the current millisecond time plus .jpg, so saves do not collide.
                // openPreview then gets the same directory and name.
                String fileName = System.currentTimeMillis() + ".jpg";
                AppUtils.saveBitmapAsJpeg(bitmap, fileName, AppUtils.getMediaDirectory(activityContext), DrawingActivity.this);
                openPreview(fileName, AppUtils.getMediaDirectory(activityContext));
            }
        }, 1000);
    }

    private void openTextEditor() {
        // Request code 1010. The toolbar is hidden while the editor is open, and the result branch
        // restores it when no text comes back.
        Intent intent = new Intent(this, AddTextActivity.class);
        startActivityForResult(intent, 1010);
        hideToolbarIfNoSticker();
    }

    // Open preview activity with saved image path
    private void openPreview(String fileName, String outPutPath) {
        // Passes the full saved path in PATH_OF_SAVED_IMAGE. finish removes this screen, so back
        // from the preview does not return here.
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("isComeFromDrawing", true);
        intent.putExtra("PATH_OF_SAVED_IMAGE", outPutPath + File.separator + fileName);
        startActivity(intent);
        finish();
    }

    // === SHAPE STROKE CIRCLES ===

    // Reset all stroke size circle ImageViews to circle_1
    private void resetCircleIcons() {
        // Every circle goes back to the outline image so that selectStrokeSize can fill just one.
        ivCircle1.setImageDrawable(getResources().getDrawable(R.drawable.circle_1));
        ivCircle2.setImageDrawable(getResources().getDrawable(R.drawable.circle_1));
        ivCircle3.setImageDrawable(getResources().getDrawable(R.drawable.circle_1));
        ivCircle4.setImageDrawable(getResources().getDrawable(R.drawable.circle_1));
        ivCircle5.setImageDrawable(getResources().getDrawable(R.drawable.circle_1));
        ivCircle6.setImageDrawable(getResources().getDrawable(R.drawable.circle_1));
        ivCircle7.setImageDrawable(getResources().getDrawable(R.drawable.circle_1));
        ivCircle8.setImageDrawable(getResources().getDrawable(R.drawable.circle_1));
        ivCircle9.setImageDrawable(getResources().getDrawable(R.drawable.circle_1));
        ivCircle10.setImageDrawable(getResources().getDrawable(R.drawable.circle_1));
    }

    private void restoreSavedBrush() {
        // Acts only while erasing. It restores savedShape, the shape captured on entry, whereas
        // eraseAll restores previousShape.
        if (drawView.getErase()) {
            DrawSettings.strokeSize = savedStrokeSize;
            DrawSettings.strokeType = savedStrokeType;
            DrawSettings.shapeType = savedShape;
            drawView.setEraseMode(false, penColor);
        }
    }

    private void resetTextAndEraseIcons() {
        // Clears the highlight on both the text and eraser icons.
        resetIconTint(icText);
        resetIconTint(icErase);
    }

    private void selectTextTool(ImageView imageView) {
        // The text icon gets the selected look, the eraser panel is closed with a white eraser
        // icon, and the sketch sheet is hidden.
        resetTextAndEraseIcons();
        selectIcon(imageView);
        llErase.setVisibility(View.GONE);
        icErase.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        rlSketch.setVisibility(View.GONE);
    }

    private void selectStrokeSize(int strokeSize, AppCompatImageView appCompatImageView) {
        // The new size goes into DrawSettings. drawView is then given the current stroke type
        // again, and the circles are redrawn with only the chosen one filled. A null image leaves
        // every circle outlined.
        DrawSettings.strokeSize = strokeSize;
        drawView.setStokeType(DrawSettings.strokeType);
        resetCircleIcons();
        if (appCompatImageView != null) {
            appCompatImageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_fill));
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void resetIconTint(ImageView imageView) {
        imageView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.color_icon), PorterDuff.Mode.SRC_IN);
    }

    private void resetShapeIcons() {
        // Collapses the brush type row and shows the shape type toggle in place of the size toggle
        // before clearing all seven shape icons.
        llBrushType.setVisibility(View.GONE);
        ivShapeSize.setVisibility(View.INVISIBLE);
        ivShapeType.setVisibility(View.VISIBLE);

        resetIconTint(icPen);
        resetIconTint(icLine);
        resetIconTint(icSquare);
        resetIconTint(icRound);
        resetIconTint(icLineArrow);
        resetIconTint(icCruv);
        resetIconTint(icTriangle);
    }

    private void selectIcon(ImageView imageView) {
        // Selected look: tab background plus primary color tint.
        imageView.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_home_below_tab_bg_));
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    private void onSketchSelected(int adapterPosition) {
        // The menus are reset and hidden before the sticker is placed, since
        // hideToolbarIfNoSticker only acts while the sticker view is empty.
        restoreMainMenu();
        isStickerPanelOpen = false;
        hideToolbarIfNoSticker();
        ivDoneSetSticker.setVisibility(View.VISIBLE);
        llBottomDrawMenu.setVisibility(View.GONE);
        // Only one sticker is shown at a time, so any earlier sticker is removed. The adapter
        // position indexes stickerResIds.
        svDrawImage.removeAllStickers();
        Drawable drawable = getResources().getDrawable(stickerResIds.get(adapterPosition));
        svDrawImage.addSticker(new DrawableSticker(drawable));
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        rlSketch.setVisibility(View.GONE);
        // Marks this sticker as a preset for the drawView.addBitmap call made on commit.
        hasPendingSticker = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentResult) {
        super.onActivityResult(requestCode, resultCode, intentResult);
        // 1010 is the text editor and 109 is the gallery. Other codes are ignored.
        switch (requestCode) {
            case 1010:

            if (resultCode == RESULT_OK) {
                // Get String data from Intent
                stickerText = intentResult.getStringExtra("text");
                if (!TextUtils.isEmpty(stickerText)) {
                    svDrawImage.setVisibility(View.VISIBLE);


                    // The text sticker takes the shared style from DialogHelper and the font
                    // chosen by selectedPosition. selectedColor, defaulting to icon_color, is used
                    // for both text colors, and the shadow takes the shadow, shadowX and shadowY
                    // extras in black.
                    FontApplier fontApplier = new FontApplier(this);

                    fontApplier.setText(stickerText);
                    fontApplier.setStyle(DialogHelper.stickerTextStyle);

                    AppUtils.applyFont(intentResult.getIntExtra("selectedPosition", 0), fontApplier, getAssets());
                    fontApplier.setTextColors(intentResult.getIntExtra("selectedColor", getResources().getColor(R.color.icon_color)), intentResult.getIntExtra("selectedColor", getResources().getColor(R.color.icon_color)));

                    fontApplier.setShadow(intentResult.getIntExtra("shadow", 0), intentResult.getIntExtra("shadowX", 0), intentResult.getIntExtra("shadowY", 0), Color.BLACK);

                    fontApplier.apply();

                    // This runs before addSticker for the same reason: hideToolbarIfNoSticker does
                    // nothing once a sticker is present.
                    hideToolbarIfNoSticker();

                    svDrawImage.addSticker(fontApplier);


                    // The bottom menu gives way to the done button until the sticker is committed.
                    ivDoneSetSticker.setVisibility(View.VISIBLE);
                    llBottomDrawMenu.setVisibility(View.GONE);
                } else {
                    // Empty text or a cancelled editor brings the toolbar back.
                    showToolbarIfNoSticker();
                }
            } else {
                showToolbarIfNoSticker();
            }
            break;
            case 109:
                if (resultCode == RESULT_OK) {
                    try {

                        // The gallery returns a file path in filePath. Only .png, .jpg or .jpeg
                        // paths are loaded, as when loading the background.
                        String imagePath = intentResult.getStringExtra("filePath");
                        if (imagePath.contains(".png") || imagePath.contains(".jpg") || imagePath.contains(".jpeg")) {
                            Drawable drawable = Drawable.createFromPath(new File(imagePath).getAbsolutePath());

                            svDrawImage.removeAllStickers();
                            // This must run before addSticker. hideToolbarIfNoSticker only acts
                            // while the sticker view is empty, so after the add the toolbar would
                            // stay visible.
                            hideToolbarIfNoSticker();
                            svDrawImage.addSticker(new DrawableSticker(drawable));

                            ivDoneSetSticker.setVisibility(View.VISIBLE);
                            llBottomDrawMenu.setVisibility(View.GONE);
                            // Drawing is blocked while an image sticker is pending. The done
                            // branch turns it back on.
                            drawView.setClickable(false);
                        }
                    } catch (Exception e) {
                        // Any exception while reading or loading the image is caught, and the
                        // sticker view is left as it was.
                        e.getStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Required by OnStickerOperationListener. It takes no action.
     */
    @Override
    public void onStickerAdded(Sticker sticker) {

    }

    @Override
    public void onStickerClicked(Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        stickerText = "";
        llBottomDrawMenu.setVisibility(View.VISIBLE);
        onViewClicked(ivDoneSetSticker);
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {

    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        // Shared counter. Each case walks grantResults from 0 and collects the permissions that
        // were granted.
        int index = 0;
        // Each request code maps to the action to retry: 10 is save (from onSaveClicked and
        // rlSave), 11 is crop, and 400 is the gallery (from requestPermission). Every requested
        // permission must be granted, otherwise the denied dialog is shown.
        switch (requestCode) {
            // 10 is save, from onSaveClicked and rlSave.
            case 10: {
                List grantedList = new ArrayList();
                while (index < grantResults.length) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        grantedList.add(requestedPermissions[index]);
                    }
                    index++;
                }
                // Save is retried only when every requested permission was granted. Otherwise the
                // denied-permission dialog is shown with this request code.
                if (grantedList.size() == grantResults.length) {
                    saveDrawing();
                    return;
                } else {
                    DialogHelper.showPermissionDeniedDialog(this, requestCode, getString(R.string.storage_permission_msg), getString(R.string.denide_storage_permission), permissions);
                    return;
                }
            }
            // 11 is crop, requested by cropImage.
            case 11: {
                List grantedList = new ArrayList();
                while (index < grantResults.length) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        grantedList.add(requestedPermissions[index]);
                    }
                    index++;
                }
                if (grantedList.size() == grantResults.length) {
                    cropImage();
                    return;
                } else {
                    DialogHelper.showPermissionDeniedDialog(this, requestCode, getString(R.string.storage_permission_msg), getString(R.string.denide_storage_permission), permissions);
                    return;
                }
            }
            // 400 is the gallery, requested through requestPermission from checkStoragePermission.
            case 400: {
                List grantedList = new ArrayList();
                while (index < grantResults.length) {
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        grantedList.add(requestedPermissions[index]);
                    }
                    index++;
                }

                if (grantedList.size() == grantResults.length) {

                    openGallery();

                } else {
                    DialogHelper.showPermissionDeniedDialog(this, requestCode, getString(R.string.storage_permission_msg), getString(R.string.denide_storage_permission), permissions);
                }
                break;
            }

        }
    }

    public void requestPermission(String str) {
        // Only storage is handled, with request code 400. Any other string does nothing.
        switch (str) {
            case "storage":
                ActivityCompat.requestPermissions(this, permissions, 400);
                break;
        }
    }

    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    @OnClick({R.id.ivClose,
            R.id.ivDoneSetSticker, R.id.icGallery, R.id.icCrop, R.id.icPen, R.id.icLine,
            R.id.icSticker, R.id.icCruv, R.id.icTriangle, R.id.icText, R.id.ivUndo, R.id.ivDone,
            R.id.ivRedo, R.id.icErase, R.id.tvEraseAll, R.id.rlSave, R.id.ivCircle1, R.id.ivCircle2, R.id.ivCircle3, R.id.ivCircle4, R.id.icRound,
            R.id.icSquare, R.id.icLineArrow, R.id.icPenSpray, R.id.icPencil, R.id.icBrush, R.id.icEmboss,
            R.id.ivShapeType, R.id.ivShapeSize, R.id.ivCircle5, R.id.ivCircle6, R.id.ivCircle7, R.id.ivCircle8, R.id.ivCircle9,
            R.id.ivCircle10, R.id.ivBack, R.id.icMarker, R.id.icZoom})
    public void onViewClicked(View view) {
        // ButterKnife routes clicks on every id in the OnClick list here. Each case leaves the
        // DrawSettings and panel state consistent for the chosen tool.
        switch (view.getId()) {
            case R.id.icGallery:
                // The gallery clears shape highlights and leaves erase mode before checking
                // permission.
                resetShapeIcons();
                restoreSavedBrush();
                checkStoragePermission();
                break;
            case R.id.icCrop:
                cropImage();
                break;
            case R.id.tvEraseAll:
                // eraseAll runs only on the dialog's confirm button.
                DialogHelper.showConfirmDialog(this, "Erase All",
                        "When you do All Erase, you can't undo-redo into the drawing view. Are you sure want to All Erase ?",
                        "Erase All",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                eraseAll();
                            }
                        });

                break;
            case R.id.rlSave:
                // Zoom is reset and erase mode turned off so the render matches the base board.
                // Saving needs at least one item in drawView's main list; otherwise a centered
                // toast replaces any earlier one.
                zoom_layout.zoomTo(zoom_layout.getMinScale(), true);
                drawView.setEraseMode(false, penColor);
                if (PermissionHelper.hasPermissions(this, permissions)) {
                    if (drawView.getMainListSize() > 0) {
                        if (!isSaving) {
                            isSaving = true;
                            saveDrawing();
                        }
                    } else {
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(this.getApplicationContext(), R.string.draw_something_before_you_save, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    PermissionHelper.requestPermissions(this, permissions, 10);
                }
                break;
            case R.id.icLine:
                resetShapeIcons();
                setSelectedBackground((ImageView) view);
                DrawSettings.shapeType = 44;
                showColorPanel();
                drawView.setEraseMode(false, penColor);
                shapeMode = true;
                break;
            case R.id.icRound:
                resetShapeIcons();
                setSelectedBackground((ImageView) view);
                DrawSettings.shapeType = 33;
                shapeMode = true;
                showColorPanel();
                drawView.setEraseMode(false, penColor);
                break;
            case R.id.icSquare:
                resetShapeIcons();
                setSelectedBackground((ImageView) view);
                DrawSettings.shapeType = 22;
                shapeMode = true;
                showColorPanel();
                drawView.setEraseMode(false, penColor);
                break;
            case R.id.icTriangle:
                resetShapeIcons();
                setSelectedBackground((ImageView) view);
                DrawSettings.shapeType = 66;
                showColorPanel();
                shapeMode = true;
                drawView.setEraseMode(false, penColor);
                break;
            case R.id.icLineArrow:
                resetShapeIcons();
                setSelectedBackground((ImageView) view);
                DrawSettings.shapeType = 55;
                showColorPanel();
                drawView.setEraseMode(false, penColor);
                shapeMode = true;
                break;
            case R.id.icCruv:
                resetShapeIcons();
                setSelectedBackground((ImageView) view);
                DrawSettings.shapeType = 77;
                showColorPanel();
                drawView.setEraseMode(false, penColor);
                shapeMode = true;
                break;
            case R.id.icPen:
                resetShapeIcons();
                setSelectedBackground((ImageView) view);
                DrawSettings.shapeType = 11;
                showColorPanel();
                drawView.setEraseMode(false, penColor);
                shapeMode = true;
                break;
            case R.id.icText:
                selectTextTool((ImageView) view);
                restoreSavedBrush();
                // Earlier stickers are removed so the new text becomes the only sticker.
                svDrawImage.removeAllStickers();
                openTextEditor();
                shapeMode = true;
                break;
            case R.id.ivDoneSetSticker:
                ivDoneSetSticker.setVisibility(View.GONE);
                llBottomDrawMenu.setVisibility(View.VISIBLE);
                // Commit: the sticker view is rendered to a bitmap and emptied, then the bitmap
                // goes to drawView. showToolbarIfNoSticker works here because the view is now
                // empty.
                Bitmap stickerBitmap = svDrawImage.createBitmap();
                svDrawImage.removeAllStickers();
                drawView.addBitmap(stickerBitmap, null, hasPendingSticker);
                hasPendingSticker = false;
                showToolbarIfNoSticker();
                drawView.setClickable(true);
                stickerText = "";
                restoreMainMenu();
                break;
            case R.id.icSticker:

                // The sticker panel takes over the bottom area, and back press closes it.
                isStickerPanelOpen = true;

                restoreSavedBrush();
                rlSketch.setVisibility(View.VISIBLE);
                llBottomDrawMenu.setVisibility(View.GONE);
                ivDone.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.GONE);
                rlSave.setVisibility(View.GONE);
                clColor.setVisibility(View.GONE);
                clEarser.setVisibility(View.GONE);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                break;
            case R.id.ivUndo:
                // Guarded by the cached flag. If the undo empties the main list, erase mode ends
                // and the eraser panel closes, because an empty board cannot be erased.
                if (!isDrawEmpty) {
                    drawView.undo();
                    updateUndoRedoState();
                    if (drawView.getMainListSize() == 0) {
                        drawView.setEraseMode(false, penColor);
                        resetIconTint(icErase);
                        llErase.setVisibility(View.GONE);
                        icErase.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
                    }
                }
                break;
            case R.id.ivRedo:
                if (!isRedoEmpty) {
                    drawView.redo();
                    updateUndoRedoState();
                }
                break;
            case R.id.icPencil:
                // Stroke type codes: marker 0, pencil 1, spray 2, emboss 3, brush 4. Each button
                // highlights itself and clears the other four.
                setStrokeType(R.drawable.ic_pen_spray, 1);
                setSelectedBackground(icPencil);
                icMarker.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icEmboss.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icPenSpray.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icBrush.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                break;
            case R.id.icPenSpray:
                setStrokeType(R.drawable.ic_pen_spray, 2);
                setSelectedBackground(icPenSpray);
                icMarker.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icEmboss.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icPencil.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icBrush.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                break;
            case R.id.icBrush:
                setStrokeType(R.drawable.ic_pen_spray, 4);
                setSelectedBackground(icBrush);
                icPenSpray.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icEmboss.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icPencil.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icMarker.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                break;
            case R.id.icEmboss:
                setStrokeType(R.drawable.ic_pen_spray, 3);
                setSelectedBackground(icEmboss);
                icPenSpray.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icMarker.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icPencil.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icBrush.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                break;
            case R.id.icMarker:
                setStrokeType(R.drawable.ic_pen_spray, 0);
                setSelectedBackground(icMarker);
                icPenSpray.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icEmboss.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icPencil.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                icBrush.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                break;
            case R.id.icErase:
                // The eraser works only when something is drawn. The brush is saved only when
                // entering from drawing mode, and setProgress(10) runs the seek bar listener,
                // which sets strokeSize to 10.
                if (!isEraseDisabled) {
                    if (!drawView.getErase()) {
                        savedStrokeSize = DrawSettings.strokeSize;
                        savedStrokeType = DrawSettings.strokeType;
                        savedShape = DrawSettings.shapeType;

                        // Default pen properties for erasing tool
                        sbEraseSize.setProgress(10);
                    }
                    // Further clicks toggle the size panel while staying in erase mode.
                    llErase.setVisibility(llErase.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

                    icErase.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    DrawSettings.strokeSize = sbEraseSize.getProgress();
                    // previousShape takes the shape in effect at this click. Erasing then uses
                    // shape 11 and stroke type 0 at the seek bar size.
                    previousShape = DrawSettings.shapeType;
                    DrawSettings.shapeType = 11;
                    DrawSettings.strokeType = 0;
                    drawView.setEraseMode(true, penColor);
                }
                break;

            case R.id.ivCircle1:
                // The ten circles set the even sizes 2 through 20.
                selectStrokeSize(2, (AppCompatImageView) view);

                break;
            case R.id.ivCircle2:
                selectStrokeSize(4, (AppCompatImageView) view);
                break;
            case R.id.ivCircle3:
                selectStrokeSize(6, (AppCompatImageView) view);
                break;
            case R.id.ivCircle4:
                selectStrokeSize(8, (AppCompatImageView) view);
                break;
            case R.id.ivCircle5:
                selectStrokeSize(10, (AppCompatImageView) view);
                break;
            case R.id.ivCircle6:
                selectStrokeSize(12, (AppCompatImageView) view);
                break;
            case R.id.ivCircle7:
                selectStrokeSize(14, (AppCompatImageView) view);
                break;
            case R.id.ivCircle8:
                selectStrokeSize(16, (AppCompatImageView) view);
                break;
            case R.id.ivCircle9:
                selectStrokeSize(18, (AppCompatImageView) view);
                break;
            case R.id.ivCircle10:
                selectStrokeSize(20, (AppCompatImageView) view);
                break;
            case R.id.ivShapeType:
                // Swaps the two toggle icons and flips the brush type row open or closed.
                ivShapeType.setVisibility(View.INVISIBLE);
                ivShapeSize.setVisibility(View.VISIBLE);
                llBrushType.setVisibility(llBrushType.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.ivShapeSize:
                ivShapeSize.setVisibility(View.INVISIBLE);
                ivShapeType.setVisibility(View.VISIBLE);
                llBrushType.setVisibility(llBrushType.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.ivDone:
            // Done and close both return to the main draw menu.
            case R.id.ivClose:
                restoreMainMenu();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.icZoom:
                // Flips zoom permission and shows the icon for the next action: zoom-in while zoom
                // is off, zoom-out while it is on.
                if (zoom_layout.isZoomAllowed()) {
                    zoom_layout.setAllowZoom(false);
                    zoomIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_zoom_in));
                } else {
                    zoom_layout.setAllowZoom(true);
                    zoomIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_zoom_out));
                }
                break;
        }
    }

    @Override
    public void onComplete() {
        // Loads a new interstitial when the ActivityCallback completion fires.
        AdManager.loadInterstitialAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads the bound views, so it runs only after super.onCreate.
        init();
    }

}
