/*
 * Connects MainActivity's bound fields and its click handler to views found inside a source view,
 * and undoes that in unbind. The constructor looks up each required view by id, casts it where a
 * field exists, and attaches a DebouncingOnClickListener that forwards to target.onViewClicked for
 * the nine clickable ids. The clickable views are kept in this object's fields so unbind can
 * detach their listeners later. unbind may run only once: it nulls the activity's view fields and
 * the stored references, and a second call throws.
 */
package com.symedor.picmarkup.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.picmarkup.R;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as released.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can remove their listeners; the six button views stored below have no
     * matching field in the activity.
     */
    private View ivInAppView;
    private View ivEndView;
    private View ivAppCenterView;
    private View galleryButton;
    private View cameraButton;
    private View myWorkButton;
    private View galleryAdsFreeButton;
    private View cameraAdsFreeButton;
    private View myWorkAdsFreeButton;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, quoting the description text, when
        // the id is missing or the view has a different type.
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        // Looked up as a plain View first, so the same reference can both fill the typed field and
        // be kept here for listener removal.
        View ivInAppView = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
        target.ivInApp = Utils.castView(ivInAppView, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
        this.ivInAppView = ivInAppView;
        // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable post
        // runs on the main thread, on top of the activity's own 1.5-second check.
        ivInAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the constructor's target parameter rather than the field, so it still
                // reaches the activity until unbind removes the listener.
                target.onViewClicked(v);
            }
        });

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);

        View ivEndView = Utils.findRequiredView(source, R.id.ivEnd, "field 'ivEnd' and method 'onViewClicked'");
        target.ivEnd = Utils.castView(ivEndView, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
        this.ivEndView = ivEndView;
        ivEndView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);

        View ivAppCenterView = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
        target.ivAppCenter = Utils.castView(ivAppCenterView, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
        this.ivAppCenterView = ivAppCenterView;
        ivAppCenterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
        target.clMainAdsFree = Utils.findRequiredViewAsType(source, R.id.clMainAdsFree, "field 'clMainAdsFree'", ConstraintLayout.class);

        target.navView = Utils.findRequiredViewAsType(source, R.id.navView, "field 'navView'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);

        // These buttons need only a click listener, so they are not cast to any activity field.
        galleryButton = Utils.findRequiredView(source, R.id.ivGallery, "method 'onViewClicked'");
        galleryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        cameraButton = Utils.findRequiredView(source, R.id.ivCamera, "method 'onViewClicked'");
        cameraButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        myWorkButton = Utils.findRequiredView(source, R.id.ivMyWork, "method 'onViewClicked'");
        myWorkButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        galleryAdsFreeButton = Utils.findRequiredView(source, R.id.ivGalleryAdsFree, "method 'onViewClicked'");
        galleryAdsFreeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        cameraAdsFreeButton = Utils.findRequiredView(source, R.id.ivCameraAdsFree, "method 'onViewClicked'");
        cameraAdsFreeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        myWorkAdsFreeButton = Utils.findRequiredView(source, R.id.ivMyWorkAdsFree, "method 'onViewClicked'");
        myWorkAdsFreeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;

        // Guards against a second unbind on an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's view references so they do not outlive the binding.
        target.rlAds = null;
        target.ivInApp = null;
        target.tvToolbarTitle = null;
        target.ivEnd = null;
        target.tbMain = null;
        target.ivAppCenter = null;
        target.llMain = null;
        target.clMainAdsFree = null;
        target.navView = null;
        target.drawerLayout = null;

        // Each listener is detached before the stored view is dropped; clearing the reference
        // alone would leave the forwarding listener attached.
        ivInAppView.setOnClickListener(null);
        ivInAppView = null;

        ivEndView.setOnClickListener(null);
        ivEndView = null;

        ivAppCenterView.setOnClickListener(null);
        ivAppCenterView = null;

        galleryButton.setOnClickListener(null);
        galleryButton = null;

        cameraButton.setOnClickListener(null);
        cameraButton = null;

        myWorkButton.setOnClickListener(null);
        myWorkButton = null;

        galleryAdsFreeButton.setOnClickListener(null);
        galleryAdsFreeButton = null;

        cameraAdsFreeButton.setOnClickListener(null);
        cameraAdsFreeButton = null;

        myWorkAdsFreeButton.setOnClickListener(null);
        myWorkAdsFreeButton = null;
    }
}
