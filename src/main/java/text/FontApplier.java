/*
 * A Sticker that draws one line of text twice at the same origin, outline then fill, inside a
 * saved canvas state. Setters only store values. apply builds both TextPaints and computes the
 * origin and the box that getWidth and getHeight report, so changes show only after the next
 * apply. The constructor converts 32 sp to pixels once and calls apply.
 */
package text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import com.xiaopo.flying.sticker.Sticker;

/**
 * A single-line text sticker: fill colour, thin outline and optional drop shadow. Set the fields,
 * then call {@link #apply()} to build the paints and measure the text before adding it to a view.
 */
public class FontApplier extends Sticker {

    private static final float TEXT_SIZE_SP = 32f;

    private final TextPaint fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private String text = "";
    private int style = Typeface.NORMAL;
    private Typeface typeface = Typeface.DEFAULT;
    private int textColor = Color.BLACK;
    private int strokeColor = Color.BLACK;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor = Color.BLACK;
    private int width = 1;
    private int height = 1;
    private float textX;
    private float baselineY;

    public FontApplier(Context context) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        apply();
    }

    /** Line breaks become spaces, as the text is drawn on one line. */
    public void setText(String text) {
        // Windows line ends are replaced first, so CRLF becomes one space rather than two; null
        // becomes empty.
        this.text = text == null ? "" : text.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
    }

    public String getText() {
        return text;
    }

    /** One of Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC. */
    public void setStyle(int style) {
        this.style = style;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface == null ? Typeface.DEFAULT : typeface;
    }

    public void setTextColors(int textColor, int strokeColor) {
        this.textColor = textColor;
        this.strokeColor = strokeColor;
    }

    /** Shadow blur radius and offset in pixels; a radius of 0 means no shadow. */
    public void setShadow(int radius, int dx, int dy, int color) {
        shadowRadius = Math.max(0, radius);
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
    }

    /** Builds the paints from the current settings and measures the text box. */
    public void apply() {
        Typeface face = Typeface.create(typeface == null ? Typeface.DEFAULT : typeface, style);
        // Styles the font itself lacks are synthesised, as TextView does.
        int missing = style & ~(face == null ? 0 : face.getStyle());
        // The outline width scales with the text size and is at least 1 px; e.g. 96 px text gives
        // a 4 px stroke.
        float strokeWidth = Math.max(1f, textSize / 24f);
        // Example: BOLD_ITALIC on a face whose style is BOLD leaves missing as ITALIC, so both
        // paints get the skew but no fake bold.
        for (TextPaint paint : new TextPaint[] {fillPaint, strokePaint}) {
            paint.setTypeface(face);
            paint.setTextSize(textSize);
            paint.setFakeBoldText((missing & Typeface.BOLD) != 0);
            paint.setTextSkewX((missing & Typeface.ITALIC) != 0 ? -0.25f : 0f);
        }
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(textColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        // The outline is drawn first and carries the shadow, so the fill on top stays clean.
        if (shadowRadius > 0) {
            strokePaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            strokePaint.clearShadowLayer();
        }

        Rect glyphs = new Rect();
        fillPaint.getTextBounds(text, 0, text.length(), glyphs);
        Paint.FontMetrics metrics = fillPaint.getFontMetrics();
        // The box is the union of the advance width, the inked glyph bounds and the font's ascent
        // and descent, so overhanging glyphs are not clipped. left is at most 0 and top is
        // negative.
        float left = Math.min(0f, glyphs.left);
        float right = Math.max(fillPaint.measureText(text), glyphs.right);
        float top = Math.min(metrics.ascent, glyphs.top);
        float bottom = Math.max(metrics.descent, glyphs.bottom);
        // The padding covers the stroke spreading past the glyphs, plus 5% of the text size.
        float pad = strokeWidth + textSize * 0.05f;
        float shadow = shadowRadius > 0 ? shadowRadius : 0f;
        // The shadow grows the box only toward the side it reaches. For example, radius 6 and dx 4
        // add 2 on the left and 10 on the right, and a dx beyond the radius adds nothing on the
        // far side.
        float extraLeft = shadow > 0 ? Math.max(0f, shadow - shadowDx) : 0f;
        float extraRight = shadow > 0 ? Math.max(0f, shadow + shadowDx) : 0f;
        float extraTop = shadow > 0 ? Math.max(0f, shadow - shadowDy) : 0f;
        float extraBottom = shadow > 0 ? Math.max(0f, shadow + shadowDy) : 0f;
        // Subtracting left and top moves the ink inside the box past the padding and shadow room;
        // the baseline sits below the box top by the ascent.
        textX = pad + extraLeft - left;
        baselineY = pad + extraTop - top;
        // Rounded up and kept at least 1, so even empty text gives a box of at least one pixel
        // each way.
        width = Math.max(1, (int) Math.ceil(right - left + 2 * pad + extraLeft + extraRight));
        height = Math.max(1, (int) Math.ceil(bottom - top + 2 * pad + extraTop + extraBottom));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        applyTransform(canvas);
        // The outline is drawn first and the fill over it, so the fill covers the inner half of
        // the stroke.
        canvas.drawText(text, textX, baselineY, strokePaint);
        canvas.drawText(text, textX, baselineY, fillPaint);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
