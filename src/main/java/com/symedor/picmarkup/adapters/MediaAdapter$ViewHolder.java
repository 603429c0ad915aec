/*
 * Declares a RecyclerView view holder subclass with only a protected no-argument constructor.
 */
package com.symedor.picmarkup.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class MediaAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected MediaAdapter$ViewHolder() {
    super(null);
  }
}
