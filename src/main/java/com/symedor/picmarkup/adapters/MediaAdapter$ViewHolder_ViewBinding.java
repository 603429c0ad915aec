/*
 * When constructed, looks up the required ImageView with id ivMediaImage in the source view.
 * unbind always throws IllegalStateException, saying the bindings are already cleared.
 */
package com.symedor.picmarkup.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.picmarkup.R;

public class MediaAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MediaAdapter$ViewHolder_ViewBinding(MediaAdapter$ViewHolder holder, View source) {
    ImageView ivMediaImage = Utils.findRequiredViewAsType(source, R.id.ivMediaImage, "field 'ivMediaImage'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
