/* Stand-in for the CropIwa library (com.steelkiwi.cropiwa), which no registry serves: a small replacement written for PicMarkup from its callers. */
package com.steelkiwi.cropiwa.config;

import android.graphics.Bitmap;
import android.net.Uri;

/** Where and how CropIwaView.crop() writes the cropped picture. */
public class CropIwaSaveConfig {

    private final Uri dstUri;
    private final Bitmap.CompressFormat compressFormat;
    private final int width;
    private final int height;
    private final int quality;

    private CropIwaSaveConfig(Builder b) {
        this.dstUri = b.dstUri;
        this.compressFormat = b.compressFormat;
        this.width = b.width;
        this.height = b.height;
        this.quality = b.quality;
    }

    public Uri getDstUri() {
        return dstUri;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    /** Requested output width, or 0 to keep the cut's size. */
    public int getWidth() {
        return width;
    }

    /** Requested output height, or 0 to keep the cut's size. */
    public int getHeight() {
        return height;
    }

    public int getQuality() {
        return quality;
    }

    public static class Builder {

        private final Uri dstUri;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private int width;
        private int height;
        private int quality = 90;

        public Builder(Uri dst) {
            this.dstUri = dst;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            this.compressFormat = format;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public CropIwaSaveConfig build() {
            return new CropIwaSaveConfig(this);
        }
    }
}
