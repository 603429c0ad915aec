/*
 * Connects the exit screen's two labels to its fields and click handler, and undoes that
 * connection later. The constructor finds each view in the given root, stores it in the activity
 * and keeps its own reference so that unbind can detach the listener. Both labels call the same
 * onViewClicked, which tells them apart by view id.
 */
package com.symedor.picmarkup.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.picmarkup.R;

public class ExitActivity_ViewBinding implements Unbinder {
  private ExitActivity target;

  private View yesView;
  private View noView;

  public ExitActivity_ViewBinding(final ExitActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description text appears in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tvYes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = Utils.castView(view, R.id.tvYes, "field 'btnYes'", TextView.class);
    yesView = view;
    // The debouncing listener drops clicks that arrive right after another handled click, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNo, "field 'btnNo' and method 'onViewClicked'");
    target.btnNo = Utils.castView(view, R.id.tvNo, "field 'btnNo'", TextView.class);
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExitActivity target = this.target;
    // A second unbind fails loudly rather than silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnYes = null;
    target.btnNo = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable once unbound.
    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
  }
}
