/*
 * Edits one EditText live. The colour swatches, font list, bold and italic checkboxes, and three
 * shadow seek bars each store a value in a field and restyle edtText at once, and
 * returnResultAndFinish packs those fields up later. The font, style and shadow panels exclude
 * each other: each toggle hides the other two before it flips its own panel. init runs straight
 * after super.onCreate and uses the @BindView fields, so those fields must already be bound by
 * then.
 */
package com.symedor.picmarkup.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.symedor.picmarkup.R;
import com.symedor.picmarkup.adapters.ColorListAdapter;
import com.symedor.picmarkup.adapters.FontTypeListAdapter;

import java.io.File;

import callbacks.ActivityCallback;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.DrawSettings;

/**
 * Text editor screen. Text, colour, shadow values and font index go back in the result intent.
 * Bold and italic go back only through DialogHelper.stickerTextStyle.
 */
public class AddTextActivity extends BaseActivity implements ActivityCallback {
    Context context;
    /**
     * A resolved ARGB colour, not a resource id. It is sent back in the result and used as the
     * shadow colour by the seek bars.
     */
    private int selectedColor;
    /**
     * confirmPending is set by the first ivAdd tap and is never cleared.
     */
    boolean boldEnabled, italicEnabled, confirmPending = false;
    /**
     * An index into AppUtils.listFontFiles(assets). It is 0 until applyTypeface runs.
     */
    private int selectedFontIndex;
    /**
     * textColor always holds the same value as selectedColor here. Shadow values start at 0, which
     * means no shadow.
     */
    int shadowRadius, shadowOffsetY, shadowOffsetX, textColor;
    /**
     * The initially highlighted colour index, so swatch 4 starts selected whatever selectedColor
     * is.
     */
    int initialColorIndex = 4;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_add_text;
    }

    /**
     * Hands this activity to the base class as its ActivityCallback. onComplete below does
     * nothing.
     */
    @Override
    protected ActivityCallback getCallback() {
        return this;
    }

    @Override
    public void onComplete() {

    }

    @BindView(R.id.tvFont)
    AppCompatTextView tvFont;
    @BindView(R.id.ivText)
    AppCompatImageView ivText;
    @BindView(R.id.tvStyle)
    AppCompatTextView tvStyle;
    @BindView(R.id.clBottomDrawMenu)
    ConstraintLayout llBottomDrawMenu;
    @BindView(R.id.rvFontType)
    CustomRecyclerView rvFontType;
    @BindView(R.id.cbBold)
    AppCompatCheckBox cbBold;
    @BindView(R.id.cbItalic)
    AppCompatCheckBox cbItalic;
    @BindView(R.id.llBold)
    LinearLayout llBold;
    @BindView(R.id.llShadow)
    LinearLayout llShadow;
    @BindView(R.id.sbShadowPositionX)
    SeekBar sbShadowPositionX;
    @BindView(R.id.sbShadowPositionY)
    SeekBar sbShadowPositionY;
    @BindView(R.id.sbShadow)
    SeekBar sbShadow;
    @BindView(R.id.edtText)
    AppCompatEditText edtText;
    @BindView(R.id.rvColorList)
    CustomRecyclerView rvColorList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        context = AddTextActivity.this;
        AppUtils.makeStatusBarTransparent(this);
        // Both colour fields start from R.color.color_5 so the returned colour and the shadow
        // colour agree before any swatch is tapped.
        textColor = selectedColor = getResources().getColor(R.color.color_5);
        initFontList();
        edtText.requestFocus();
        initShadowSeekBars();
        // The listeners are attached after setup, so the checkboxes' initial state does not
        // trigger a typeface reload.
        cbBold.setOnCheckedChangeListener((compoundButton, b) -> onBoldToggled(compoundButton, b));
        cbItalic.setOnCheckedChangeListener((compoundButton, b) -> onItalicToggled(compoundButton, b));
        initColorList();
    }

    private void initColorList() {
        // The adapter reports a position, which onColorSelected uses as an index into
        // DrawSettings.colors.
        ColorListAdapter adapter = new ColorListAdapter(context, (position) -> onColorSelected(position));
        setupColorAdapter(DrawSettings.colors, rvColorList, adapter);
    }

    private void setupColorAdapter(int[] colors, CustomRecyclerView recyclerView, ColorListAdapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.setColors(colors);
        adapter.setSelectedPosition(initialColorIndex);
    }


    /**
     * Each toggle reapplies the typeface with the current font index, so the style is combined
     * with the chosen font rather than with the default one.
     */
    private void onBoldToggled(CompoundButton compoundButton, boolean isBold) {
        boldEnabled = isBold;
        applyTypeface(selectedFontIndex, edtText, getAssets());
    }

    private void onItalicToggled(CompoundButton compoundButton, boolean isItalic) {
        italicEnabled = isItalic;
        applyTypeface(selectedFontIndex, edtText, getAssets());
    }

    private void onColorSelected(int i) {
        // DrawSettings.colors holds colour resource ids, which are resolved here. The shadow is
        // redrawn in the new colour so it keeps matching the text.
        selectedColor = textColor = ContextCompat.getColor(AddTextActivity.this, DrawSettings.colors[i]);
        edtText.setTextColor(textColor);
        edtText.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, textColor);
    }

    private void onFontSelected(AssetManager assets, int position) {
        applyTypeface(position, edtText, assets);
    }


    /**
     * Hides the font list and the style panel first, then shows or hides the shadow panel.
     */
    private void toggleShadowMenu() {
        llBold.setVisibility(View.GONE);
        rvFontType.setVisibility(View.GONE);
        if (llShadow.getVisibility() == View.VISIBLE) {
            llShadow.setVisibility(View.GONE);
        } else {
            llShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is trimmed before it is returned. The caller must read bold and italic from
     * DialogHelper.stickerTextStyle, since they are not in the intent.
     */
    private void returnResultAndFinish() {

        // These extra keys are what the caller reads. The shadow values are the raw seek-bar
        // progress numbers.
        Intent intent = new Intent();
        intent.putExtra("text", edtText.getText().toString().trim());
        intent.putExtra("selectedColor", selectedColor);
        intent.putExtra("shadow", shadowRadius);
        intent.putExtra("shadowX", shadowOffsetX);
        intent.putExtra("shadowY", shadowOffsetY);
        intent.putExtra("selectedPosition", selectedFontIndex);
        // The flags are combined as in Typeface: bold only gives 1 (BOLD), italic only gives 2
        // (ITALIC), and both give 1|2 = 3, which equals BOLD_ITALIC.
        DialogHelper.stickerTextStyle = (boldEnabled ? Typeface.BOLD : 0) | (italicEnabled ? Typeface.ITALIC : 0);
        // This is the only place a result is set; closing through ivClose leaves none.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Hides the shadow panel and the font list, then flips the bold/italic panel.
     */
    private void toggleBoldMenu() {
        llShadow.setVisibility(View.GONE);
        rvFontType.setVisibility(View.GONE);
        if (llBold.getVisibility() == View.VISIBLE) {
            llBold.setVisibility(View.GONE);
        } else {
            llBold.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both panels, then flips the font list.
     */
    private void toggleFontMenu() {
        llBold.setVisibility(View.GONE);
        llShadow.setVisibility(View.GONE);
        if (rvFontType.getVisibility() == View.VISIBLE) {
            rvFontType.setVisibility(View.GONE);
        } else {
            rvFontType.setVisibility(View.VISIBLE);
        }
    }

    private void initFontList() {
        AssetManager assets = getAssets();
        FontTypeListAdapter adapter = new FontTypeListAdapter(this, assets, (position) -> onFontSelected(assets, position));
        rvFontType.setHasFixedSize(false);
        rvFontType.setAdapter(adapter);
        // applyTypeface indexes the list returned by a fresh listFontFiles call, so adapter
        // positions are only correct if that list comes back in the same order each time.
        adapter.setFontNames(AppUtils.listFontFiles(assets));
    }

    /**
     * Each bar stores its progress and redraws the shadow, taking the other two values from the
     * fields. For example, moving sbShadow to 5 with stored offsets 2 and 3 calls
     * setShadowLayer(5, 2, 3, selectedColor).
     */
    private void initShadowSeekBars() {
        sbShadowPositionY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                shadowOffsetY = i;
                edtText.setShadowLayer(shadowRadius, shadowOffsetX, i, selectedColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbShadowPositionX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                shadowOffsetX = i;
                edtText.setShadowLayer(shadowRadius, i, shadowOffsetY, selectedColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
        sbShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                shadowRadius = i;
                // A radius of 0 removes the shadow layer in Android, so returning this bar to 0
                // hides the shadow whatever the offsets are.
                edtText.setShadowLayer(i, shadowOffsetX, shadowOffsetY, selectedColor);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Records the font index, then loads fonts/regular/<name> again from assets on every call. The
     * style comes from the two flags: bold without italic gives BOLD, and both together give
     * BOLD_ITALIC. setTypeface with a style fakes bold or slant when the font file lacks it. A
     * position outside the font list throws ArrayIndexOutOfBoundsException.
     */
    public void applyTypeface(Integer position, EditText textView, AssetManager assets) {
        selectedFontIndex = position;
        if (this.boldEnabled && italicEnabled) {
            textView.setTypeface(Typeface.createFromAsset(assets, "fonts/regular" + File.separator + AppUtils.listFontFiles(assets)[position]), Typeface.BOLD_ITALIC);
        } else if (this.boldEnabled) {
            textView.setTypeface(Typeface.createFromAsset(assets, "fonts/regular" + File.separator + AppUtils.listFontFiles(assets)[position]), Typeface.BOLD);
        } else if (this.italicEnabled) {
            textView.setTypeface(Typeface.createFromAsset(assets, "fonts/regular" + File.separator + AppUtils.listFontFiles(assets)[position]), Typeface.ITALIC);
        } else {
            textView.setTypeface(Typeface.createFromAsset(assets, "fonts/regular" + File.separator + AppUtils.listFontFiles(assets)[position]), Typeface.NORMAL);
        }
    }


    @OnClick({R.id.ivAdd, R.id.ivClose, R.id.tvFont, R.id.ivText, R.id.tvStyle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAdd:
                // First tap hides the keyboard, the next one returns the text
                if (confirmPending) {
                    returnResultAndFinish();
                } else {
                    confirmPending = true;
                    AppUtils.hideKeyboard(this, edtText);
                }
                break;
            case R.id.ivClose:
                // Closing goes through onBackPressed without setResult, so the caller gets no
                // text.
                onBackPressed();
                break;
            case R.id.tvFont:

                toggleFontMenu();
                break;
            case R.id.ivText:
                toggleShadowMenu();
                break;
            case R.id.tvStyle:
                toggleBoldMenu();
                break;
        }
    }
}
