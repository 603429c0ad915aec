/*
 * Binds a SavedWorkAdapter row holder to its image view, card view and selection-overlay layout,
 * finding each by id in the row view. unbind nulls the three fields and permits only one unbind
 * per binding.
 */
package com.symedor.picmarkup.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.picmarkup.R;

public class SavedWorkAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SavedWorkAdapter.MyViewHolder target;

  public SavedWorkAdapter$MyViewHolder_ViewBinding(SavedWorkAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the item layout lacks the id or holds a view of
    // another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.cvMyWork = Utils.findRequiredViewAsType(source, R.id.cvMyWork, "field 'cvMyWork'", CardView.class);
    target.rlSelectedLayout = Utils.findRequiredViewAsType(source, R.id.rlSelectedLayout, "field 'rlSelectedLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SavedWorkAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the fields, a repeated unbind fails the null check and
    // throws.
    this.target = null;

    target.ivImage = null;
    target.cvMyWork = null;
    target.rlSelectedLayout = null;
  }
}
