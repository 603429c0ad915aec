/*
 * Binds SavedWorkActivity's nine annotated fields to views in the inflated layout. Clicks on the
 * back, delete, select-all and share views go to its onViewClicked through debouncing listeners.
 * Each of those four views is found once with findRequiredView and then cast, so the field and the
 * listener share one View instance. unbind may run only once; it sets every field to null and
 * detaches the four listeners.
 */
package com.symedor.picmarkup.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.picmarkup.R;

public class SavedWorkActivity_ViewBinding implements Unbinder {
  private SavedWorkActivity target;

  /**
   * The listener-bearing views are kept here, apart from the activity's fields, so unbind can
   * still detach their listeners after it has set those fields to null.
   */
  private View viewIvBack;

  private View viewIvDelete;

  private View viewCbSelectionAll;

  private View viewIvShare;

  public SavedWorkActivity_ViewBinding(final SavedWorkActivity target, View source) {
    this.target = target;

    View view;
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // castView throws, naming the field in the message, if the found view is not an
    // AppCompatImageView.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a repeated click that arrives before the first one has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
    target.rvWorkedImages = Utils.findRequiredViewAsType(source, R.id.rvWorkedImages, "field 'rvWorkedImages'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbSelectionAll, "field 'cbSelectionAll' and method 'onViewClicked'");
    target.cbSelectionAll = Utils.castView(view, R.id.cbSelectionAll, "field 'cbSelectionAll'", AppCompatCheckBox.class);
    viewCbSelectionAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", AppCompatImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SavedWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind reaches the exception above.
    this.target = null;

    target.rlAds = null;
    target.ivBack = null;
    target.rlToolBar = null;
    target.rvWorkedImages = null;
    target.llEmptyViewMain = null;
    target.ivDelete = null;
    target.cbSelectionAll = null;
    target.ivShare = null;
    target.pbLoader = null;

    // Detaching the listeners drops the anonymous classes' references to the activity held by the
    // views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewCbSelectionAll.setOnClickListener(null);
    viewCbSelectionAll = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
