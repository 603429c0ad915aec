/*
 * Shows a row of tinted colour circles and keeps track of one selected position. setColors
 * supplies an array of colour resource ids, and each bind tints the circle drawable with the entry
 * at its position. Each bind also shows the check mark only on selectedPosition. A tap stores the
 * position, reports it to the listener and redraws every row, which clears the mark from the row
 * chosen before. setSelectedPosition does the same redraw without calling the listener. setColors
 * must run before the list is laid out, because getItemCount reads the array's length.
 */
package com.symedor.picmarkup.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.picmarkup.R;

import callbacks.OnColorSelectedListener;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorListViewHolder> {
    private int[] colors;
    private Context context;
    private OnColorSelectedListener listener;
    /**
     * -1 matches no position, so no row shows the check mark until there is a tap or a
     * setSelectedPosition call.
     */
    int selectedPosition = -1;

    public ColorListAdapter(Context context, OnColorSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void selectItem(int position, ColorListViewHolder holder, View v) {
        selectedPosition = position;
        // The mark shows at once on the tapped holder. notifyDataSetChanged then rebinds all rows,
        // which hides it on the row selected before.
        holder.ivSelected.setVisibility(View.VISIBLE);
        listener.onColorSelected(position);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ColorListViewHolder holder, int position) {
        Drawable circleDrawable = ContextCompat.getDrawable(context, R.drawable.drawable_color_circle);
        // Both branches set visibility because holders are recycled. Without the GONE branch, a
        // holder reused from the selected row would keep its mark.
        if (selectedPosition == position)
            holder.ivSelected.setVisibility(View.VISIBLE);
        else {
            holder.ivSelected.setVisibility(View.GONE);
        }
        if (circleDrawable != null) {
            // MULTIPLY tints the circle drawable with the colour at this position in the array
            // given to setColors.
            circleDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, colors[position]), PorterDuff.Mode.MULTIPLY));
        }
        holder.ivColors.setImageDrawable(circleDrawable);
        // The lambda captures the position from this bind, so the listener gets the index into the
        // colors array as of the last bind.
        holder.itemView.setOnClickListener(v -> selectItem(position, holder, v));
    }

    @Override
    public ColorListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color_list, parent, false);
        return new ColorListViewHolder(view);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // colors stays null until setColors is called, so calling it first is a precondition of
        // any layout pass.
        return colors.length;
    }

    class ColorListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivColors)
        ImageView ivColors;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        ColorListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
