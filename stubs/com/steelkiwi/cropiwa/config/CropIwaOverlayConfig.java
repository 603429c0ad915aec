/* Stand-in for the CropIwa library (com.steelkiwi.cropiwa), which no registry serves: a small replacement written for PicMarkup from its callers. */
package com.steelkiwi.cropiwa.config;

import com.steelkiwi.cropiwa.AspectRatio;

/** Overlay settings of a CropIwaView; apply() hands them to the view. */
public class CropIwaOverlayConfig {

    /** Receives the applied settings (implemented by CropIwaView). */
    public interface Target {
        void onOverlayConfigApplied(CropIwaOverlayConfig config);
    }

    private final Target target;
    /**
     * Only the aspect ratio is kept. CropIwa's overlay config also carries colours, stroke widths
     * and other frame settings.
     */
    private AspectRatio aspectRatio;

    public CropIwaOverlayConfig(Target target, AspectRatio aspectRatio) {
        this.target = target;
        this.aspectRatio = aspectRatio;
    }

    public CropIwaOverlayConfig setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void apply() {
        if (target != null) {
            target.onOverlayConfigApplied(this);
        }
    }
}
