/*
 * Declares a RecyclerView view holder subclass whose only constructor is protected and takes no
 * arguments.
 */
package com.symedor.picmarkup.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class ImageFolderAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected ImageFolderAdapter$ViewHolder() {
    super(null);
  }
}
