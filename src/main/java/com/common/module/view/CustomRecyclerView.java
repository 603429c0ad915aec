/*
 * Keeps an optional empty view in step with the adapter's item count. An observer registered on
 * whichever adapter is set recalculates visibility after full changes, inserts and removes.
 * setEmptyData only fills the empty view's contents; updateEmptyView alone decides whether it is
 * shown, and the list itself is never hidden.
 */
package com.common.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symedor.picmarkup.R;

/**
 * A RecyclerView that shows an empty view (layout_empty_view) while its adapter has no items. It
 * lays its items out in a LinearLayoutManager unless its layout names another manager.
 */
public class CustomRecyclerView extends RecyclerView {
    private View emptyView;
    /**
     * Only changes that can alter the count are handled; item updates and moves leave it
     * unchanged.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The superclass constructor has already applied any layoutManager attribute from XML, so
        // the default is set only when none was given.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter keeps its later changes from toggling the empty view.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Runs even for a null adapter, which counts as empty.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public void setEmptyData(String text, boolean showProgress) {
        // Shows the title alone: the empty message and the 0 drawable hide the message and the
        // picture.
        setEmptyData(text, "", 0, showProgress);
    }

    /**
     * Fills the empty view: its title, message, picture (0 for none) and progress spinner.
     */
    public void setEmptyData(String title, String message, int drawableRes, boolean showProgress) {
        if (emptyView == null) {
            return;
        }
        ((TextView) emptyView.findViewById(R.id.tvEmptyTitle)).setText(title);
        TextView tvMessage = emptyView.findViewById(R.id.tvEmptyMessage);
        tvMessage.setText(message);
        tvMessage.setVisibility(message.isEmpty() ? GONE : VISIBLE);
        ImageView ivEmpty = emptyView.findViewById(R.id.ivEmpty);
        ivEmpty.setVisibility(drawableRes == 0 ? GONE : VISIBLE);
        if (drawableRes != 0) {
            ivEmpty.setImageResource(drawableRes);
        }
        emptyView.findViewById(R.id.pbEmpty).setVisibility(showProgress ? VISIBLE : GONE);
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // Example: an adapter with 0 items shows the view, and after 3 are inserted the
            // observer hides it.
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }
}
