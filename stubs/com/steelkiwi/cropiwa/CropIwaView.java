/* Stand-in for the CropIwa library (com.steelkiwi.cropiwa), which no registry serves: a small replacement written for PicMarkup from its callers. */
package com.steelkiwi.cropiwa;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Shows a picture fit-centre with a fixed-ratio crop frame centred on it; crop() saves that frame. */
public class CropIwaView extends View implements CropIwaOverlayConfig.Target {

    private static final String TAG = "CropIwaView";

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private AspectRatio aspectRatio;
    private CropSaveCompleteListener cropSaveCompleteListener;

    /** Told once crop() has written its file. */
    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void setImageUri(Uri uri) {
        bitmap = null;
        try (InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "Cannot read image " + uri, e);
        }
        invalidate();
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        cropSaveCompleteListener = listener;
    }

    public CropIwaOverlayConfig configureOverlay() {
        return new CropIwaOverlayConfig(this, aspectRatio);
    }

    @Override
    public void onOverlayConfigApplied(CropIwaOverlayConfig config) {
        aspectRatio = config.getAspectRatio();
        invalidate();
    }

    /** Largest rect of the current ratio centred in a w x h area (whole area if no ratio). */
    private RectF frameIn(float w, float h) {
        float fw = w;
        float fh = h;
        if (aspectRatio != null && aspectRatio.getWidth() > 0 && aspectRatio.getHeight() > 0) {
            float ratio = (float) aspectRatio.getWidth() / aspectRatio.getHeight();
            if (w / h > ratio) {
                fw = h * ratio;
            } else {
                fh = w / ratio;
            }
        }
        float left = (w - fw) / 2f;
        float top = (h - fh) / 2f;
        return new RectF(left, top, left + fw, top + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || vw <= 0 || vh <= 0) {
            return;
        }
        float scale = Math.min((float) vw / bitmap.getWidth(), (float) vh / bitmap.getHeight());
        float dw = bitmap.getWidth() * scale;
        float dh = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (vw - dw) / 2f;
        float top = getPaddingTop() + (vh - dh) / 2f;
        RectF image = new RectF(left, top, left + dw, top + dh);
        canvas.drawBitmap(bitmap, null, image, bitmapPaint);

        // The frame always sits centred at the largest size of the ratio. CropIwa itself lets the
        // user drag and resize the frame and pan and zoom the picture, which this view does not
        // handle.
        RectF frame = frameIn(dw, dh);
        frame.offset(left, top);
        canvas.drawRect(image.left, image.top, image.right, frame.top, dimPaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, borderPaint);
    }

    /** Cuts the frame from the full-size bitmap, scales it, writes it and then tells the listener. */
    public void crop(CropIwaSaveConfig config) {
        if (bitmap == null) {
            Log.e(TAG, "crop() called without an image");
            return;
        }
        Rect cut = new Rect();
        frameIn(bitmap.getWidth(), bitmap.getHeight()).round(cut);
        cut.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (cut.isEmpty()) {
            Log.e(TAG, "crop() frame is empty");
            return;
        }
        int outW = config.getWidth() > 0 ? config.getWidth() : cut.width();
        int outH = config.getHeight() > 0 ? config.getHeight() : cut.height();
        // Cutting, scaling and compressing all run on the caller's thread, so the listener is
        // called before crop() returns. CropIwa does this work in a background task.
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, cut, new Rect(0, 0, outW, outH), bitmapPaint);
        Uri dst = config.getDstUri();
        boolean saved = false;
        try (OutputStream os = ContentResolver.SCHEME_FILE.equals(dst.getScheme())
                ? new FileOutputStream(dst.getPath())
                : getContext().getContentResolver().openOutputStream(dst)) {
            if (os == null) {
                throw new IOException("No output stream for " + dst);
            }
            saved = out.compress(config.getCompressFormat(), config.getQuality(), os);
        } catch (IOException e) {
            // A failed write is only logged and the listener is not called. CropIwa reports such
            // failures to an error listener, which this view lacks.
            Log.e(TAG, "Cannot write cropped image to " + dst, e);
        } finally {
            out.recycle();
        }
        if (saved && cropSaveCompleteListener != null) {
            cropSaveCompleteListener.onCroppedRegionSaved(dst);
        }
    }
}
