/*
 * When constructed, looks up the required ConstraintLayout with id clMain in the given source
 * view. Its unbind always throws IllegalStateException, reporting that the bindings are already
 * cleared.
 */
package com.symedor.picmarkup.adapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.picmarkup.R;

public class ImageFolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ImageFolderAdapter$ViewHolder_ViewBinding(ImageFolderAdapter$ViewHolder holder, View source) {
    ConstraintLayout clMain = Utils.findRequiredViewAsType(source, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
