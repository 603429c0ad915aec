/*
 * Connects CropImageActivity's annotated fields and its onClick handler to the views under a given
 * root, and undoes that in unbind. The constructor looks up each id and casts it to the field's
 * type. For the seven clickable ids it installs a debouncing listener that forwards the clicked
 * view to target.onClick. It keeps references to those views so unbind can detach the listeners
 * after clearing the activity's fields.
 */
package com.symedor.picmarkup.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.picmarkup.R;
import com.steelkiwi.cropiwa.CropIwaView;

public class CropImageActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CropImageActivity target;

  /**
   * Kept only so unbind can remove the listeners. ivRight and ivClose have no activity field, so
   * these references are the only way back to them.
   */
  private View ivCrop1View;
  private View ivCrop2View;
  private View ivCrop3View;
  private View ivCrop4View;
  private View ivCrop5View;
  private View ivRightView;
  private View ivCloseView;

  public CropImageActivity_ViewBinding(CropImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the id is absent from
    // source. A layout missing any bound id therefore breaks construction.
    view = Utils.findRequiredView(source, R.id.ivCrop1, "field 'ivCrop1' and method 'onClick'");
    // castView fails in the same way if the found view is not an AppCompatImageView.
    target.ivCrop1 = Utils.castView(view, R.id.ivCrop1, "field 'ivCrop1'", AppCompatImageView.class);
    ivCrop1View = view;
    // DebouncingOnClickListener collapses rapid repeated taps. It then forwards the view, and
    // onClick switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCrop2, "field 'ivCrop2' and method 'onClick'");
    target.ivCrop2 = Utils.castView(view, R.id.ivCrop2, "field 'ivCrop2'", AppCompatImageView.class);
    ivCrop2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCrop3, "field 'ivCrop3' and method 'onClick'");
    target.ivCrop3 = Utils.castView(view, R.id.ivCrop3, "field 'ivCrop3'", AppCompatImageView.class);
    ivCrop3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCrop4, "field 'ivCrop4' and method 'onClick'");
    target.ivCrop4 = Utils.castView(view, R.id.ivCrop4, "field 'ivCrop4'", AppCompatImageView.class);
    ivCrop4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCrop5, "field 'ivCrop5' and method 'onClick'");
    target.ivCrop5 = Utils.castView(view, R.id.ivCrop5, "field 'ivCrop5'", AppCompatImageView.class);
    ivCrop5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single call.
    target.cropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'cropView'", CropIwaView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", AppCompatTextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", AppCompatTextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", AppCompatTextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", AppCompatTextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", AppCompatTextView.class);
    // ivRight and ivClose are bound only for clicks, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.ivRight, "method 'onClick'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CropImageActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCrop1 = null;
    target.ivCrop2 = null;
    target.ivCrop3 = null;
    target.ivCrop4 = null;
    target.ivCrop5 = null;
    target.cropView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;

    // Removing the listeners frees the views from the anonymous classes, which hold a reference to
    // the activity.
    ivCrop1View.setOnClickListener(null);
    ivCrop1View = null;
    ivCrop2View.setOnClickListener(null);
    ivCrop2View = null;
    ivCrop3View.setOnClickListener(null);
    ivCrop3View = null;
    ivCrop4View.setOnClickListener(null);
    ivCrop4View = null;
    ivCrop5View.setOnClickListener(null);
    ivCrop5View = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
