/*
 * Shows saved works as image rows and leaves what a tap or long press does to a subclass. Each
 * bind loads the work's image path with Glide, showing a placeholder while it loads, and shows or
 * hides the selection overlay from the work's selected flag. Click and long click pass the
 * position, the work and the row's overlay layout to the two abstract callbacks. setWorks swaps in
 * a new list and redraws all rows.
 */
package com.symedor.picmarkup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symedor.picmarkup.R;
import com.symedor.picmarkup.datalayers.model.SavedWork;

import java.util.ArrayList;

import app.util.AppUtils;

public abstract class SavedWorkAdapter extends RecyclerView.Adapter<SavedWorkAdapter.MyViewHolder> {

    private ArrayList<SavedWork> works;
    private Context context;

    public SavedWorkAdapter(ArrayList<SavedWork> works, Context context) {
        this.works = works;
        this.context = context;
    }

    /**
     * Called on a tap with the row's overlay layout, which is the same view whose visibility
     * onBindViewHolder sets from isSelected.
     */
    public abstract void onWorkSelected(int position, SavedWork work, RelativeLayout selectedLayout);

    public abstract void onWorkLongSelected(SavedWork work, RelativeLayout rlSelectedLayout, int position);

    private void onItemClick(int position, SavedWork work, MyViewHolder holder, View v) {
        onWorkSelected(position, work, holder.rlSelectedLayout);
    }

    private boolean onItemLongClick(SavedWork work, MyViewHolder holder, int position, View v) {
        onWorkLongSelected(work, holder.rlSelectedLayout, position);
        // Returning true marks the long press as consumed, so the view does not also handle it as
        // a click.
        return true;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SavedWork work = works.get(position);
        // Visibility is read from the model on each bind, so a recycled holder never keeps another
        // row's overlay. A callback that changes only the view and not isSelected is undone by the
        // next rebind.
        AppUtils.setLayoutVisible(holder.rlSelectedLayout, work.isSelected());
        // skipMemoryCache(true) bypasses Glide's memory cache for this load; the disk cache is
        // still used.
        Glide.with(context).load(work.getImagePath())
                .apply(RequestOptions.placeholderOf(R.drawable.no_image_found).skipMemoryCache(true))
                .into(holder.ivImage);

        holder.itemView.setOnClickListener(v -> onItemClick(position, work, holder, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(work, holder, position, v));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored context field.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_worked_images, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // works must be non-null. A null list passed to the constructor or to setWorks fails here
        // on the first layout.
        return works.size();
    }

    /**
     * Stores the given list reference as is, so later changes to that list appear after the next
     * notify.
     */
    public void setWorks(ArrayList<SavedWork> works) {
        this.works = works;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.cvMyWork)
        CardView cvMyWork;
        @BindView(R.id.rlSelectedLayout)
        RelativeLayout rlSelectedLayout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
