/*
 * Binds a FontTypeListAdapter row holder to its text view and its enclosing linear layout, finding
 * each by id in the row view. unbind nulls both fields and allows only one unbind per binding.
 */
package com.symedor.picmarkup.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.picmarkup.R;

public class FontTypeListAdapter$FontTypeListViewHolder_ViewBinding implements Unbinder {
  private FontTypeListAdapter.FontTypeListViewHolder target;

  public FontTypeListAdapter$FontTypeListViewHolder_ViewBinding(FontTypeListAdapter.FontTypeListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view found has
    // another type.
    target.tvFontType = Utils.findRequiredViewAsType(source, R.id.tvFontType, "field 'tvFontType'", TextView.class);
    target.llFontType = Utils.findRequiredViewAsType(source, R.id.llFontType, "field 'llFontType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FontTypeListAdapter.FontTypeListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind fails the null check above and throws
    // IllegalStateException.
    this.target = null;

    target.tvFontType = null;
    target.llFontType = null;
  }
}
