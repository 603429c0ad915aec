/*
 * Connects AddTextActivity's @BindView fields and its @OnClick handler to views in the inflated
 * layout. The constructor looks up each id, casts it to the field's type and assigns it; a missing
 * view or a wrong type makes ButterKnife's Utils throw, using the description string in the
 * message. Five views get a click listener that forwards to onViewClicked, and references to them
 * are kept so unbind can detach those listeners. unbind clears every field and listener and may
 * run only once.
 */
package com.symedor.picmarkup.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.symedor.picmarkup.R;

public class AddTextActivity_ViewBinding implements Unbinder {
  /**
   * target is the bound activity. unbind nulls it, and a null target signals that the bindings
   * were already cleared.
   */
  private AddTextActivity target;

  /**
   * Held only so unbind can remove the click listeners from these five views.
   */
  private View tvFontView;
  private View ivTextView;
  private View tvStyleView;
  private View ivAddView;
  private View ivCloseView;

  /**
   * source is the root view to search; each lookup below runs once, in the order written.
   */
  public AddTextActivity_ViewBinding(final AddTextActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears only in the exception message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tvFont, "field 'tvFont' and method 'onViewClicked'");
    target.tvFont = Utils.castView(view, R.id.tvFont, "field 'tvFont'", AppCompatTextView.class);
    tvFontView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeated taps, and each one hands the
    // clicked view to onViewClicked so its id chooses the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivText, "field 'ivText' and method 'onViewClicked'");
    target.ivText = Utils.castView(view, R.id.ivText, "field 'ivText'", AppCompatImageView.class);
    ivTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStyle, "field 'tvStyle' and method 'onViewClicked'");
    target.tvStyle = Utils.castView(view, R.id.tvStyle, "field 'tvStyle'", AppCompatTextView.class);
    tvStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are bound as fields only; none gets a listener here.
    target.llBottomDrawMenu = Utils.findRequiredViewAsType(source, R.id.clBottomDrawMenu, "field 'llBottomDrawMenu'", ConstraintLayout.class);
    target.cbBold = Utils.findRequiredViewAsType(source, R.id.cbBold, "field 'cbBold'", AppCompatCheckBox.class);
    target.cbItalic = Utils.findRequiredViewAsType(source, R.id.cbItalic, "field 'cbItalic'", AppCompatCheckBox.class);
    target.llBold = Utils.findRequiredViewAsType(source, R.id.llBold, "field 'llBold'", LinearLayout.class);
    target.rvFontType = Utils.findRequiredViewAsType(source, R.id.rvFontType, "field 'rvFontType'", CustomRecyclerView.class);
    target.sbShadowPositionX = Utils.findRequiredViewAsType(source, R.id.sbShadowPositionX, "field 'sbShadowPositionX'", SeekBar.class);
    target.sbShadowPositionY = Utils.findRequiredViewAsType(source, R.id.sbShadowPositionY, "field 'sbShadowPositionY'", SeekBar.class);
    target.sbShadow = Utils.findRequiredViewAsType(source, R.id.sbShadow, "field 'sbShadow'", SeekBar.class);
    target.llShadow = Utils.findRequiredViewAsType(source, R.id.llShadow, "field 'llShadow'", LinearLayout.class);
    target.edtText = Utils.findRequiredViewAsType(source, R.id.edtText, "field 'edtText'", AppCompatEditText.class);
    target.rvColorList = Utils.findRequiredViewAsType(source, R.id.rvColorList, "field 'rvColorList'", CustomRecyclerView.class);
    // ivAdd and ivClose have no field in the activity; only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.ivAdd, "method 'onViewClicked'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddTextActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views, so activity code that runs after unbind sees null.
    target.tvFont = null;
    target.ivText = null;
    target.tvStyle = null;
    target.llBottomDrawMenu = null;
    target.cbBold = null;
    target.cbItalic = null;
    target.llBold = null;
    target.rvFontType = null;
    target.sbShadowPositionX = null;
    target.sbShadowPositionY = null;
    target.sbShadow = null;
    target.llShadow = null;
    target.edtText = null;
    target.rvColorList = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which in turn
    // hold the activity.
    tvFontView.setOnClickListener(null);
    tvFontView = null;
    ivTextView.setOnClickListener(null);
    ivTextView = null;
    tvStyleView.setOnClickListener(null);
    tvStyleView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
