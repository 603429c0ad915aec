/*
 * Connects a PreviewActivity to its inflated layout. The constructor looks up the native-ad
 * container and the preview image by id and assigns them to the activity's fields. It then
 * attaches debouncing click listeners to the back, home and share views, and each listener
 * forwards to the activity's onViewClicked. unbind undoes all of this exactly once.
 */
package com.symedor.picmarkup.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.picmarkup.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  /**
   * Held only so unbind can detach the listener later, because the activity has no field for this
   * view; the same applies to the home and share views.
   */
  private View viewIvBack;

  private View viewIvHome;

  private View viewIvShare;

  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    target.ivPreviewImage = Utils.findRequiredViewAsType(source, R.id.ivPreviewImage, "field 'ivPreviewImage'", AppCompatImageView.class);
    // A required lookup throws with this description if the id is missing, so it never hands back
    // null.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHome, "method 'onViewClicked'");
    viewIvHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onViewClicked'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flNativeAd = null;
    target.ivPreviewImage = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
