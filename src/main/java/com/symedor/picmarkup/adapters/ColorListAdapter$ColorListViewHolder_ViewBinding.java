/*
 * Binds a ColorListAdapter row holder to its two image views: the constructor finds each by id in
 * the row view and stores it on the holder. unbind nulls both fields and allows one unbind per
 * binding.
 */
package com.symedor.picmarkup.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.picmarkup.R;

public class ColorListAdapter$ColorListViewHolder_ViewBinding implements Unbinder {
  private ColorListAdapter.ColorListViewHolder target;

  public ColorListAdapter$ColorListViewHolder_ViewBinding(ColorListAdapter.ColorListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the row layout has no view with this id
    // or the view is not an ImageView.
    target.ivColors = Utils.findRequiredViewAsType(source, R.id.ivColors, "field 'ivColors'", ImageView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColorListAdapter.ColorListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the null check above and throw.
    this.target = null;

    target.ivColors = null;
    target.ivSelected = null;
  }
}
