/*
 * Binds each media item of the given list to an item_media cell and loads its file with Glide,
 * cropped to fill. A tap reports the cell's position and whether the item is a picture or a video.
 * The list is held whole and swapped through updateItems, which redraws every cell.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.symedor.picmarkup.R;

import java.util.ArrayList;

import listeners.ItemSelectListener;
import models.MediaItem;

/**
 * The grid of the open folder's pictures; a tap hands the picture's position to the listener.
 */
public class AllPhotoAdapter extends RecyclerView.Adapter<AllPhotoAdapter.ViewHolder> {
    /**
     * Type passed with onItemClick: 0 for a picture, 1 for a video.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;
    /**
     * The list is held by reference, not copied, so changes made to it elsewhere show only after a
     * notify call.
     */
    private ArrayList<MediaItem> items;
    private final Context context;
    private final ItemSelectListener listener;

    public AllPhotoAdapter(ArrayList<MediaItem> items, Context context, ItemSelectListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public void updateItems(ArrayList<MediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        Glide.with(context).load(item.getFile()).centerCrop().into(holder.ivMediaImage);
        // The position is read at tap time, not bind time, so it follows later moves; RecyclerView
        // reports NO_POSITION (-1) while the holder has no settled position.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), item.isVideo() ? TYPE_VIDEO : TYPE_IMAGE));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivMediaImage;

        ViewHolder(View view) {
            super(view);
            ivMediaImage = view.findViewById(R.id.ivMediaImage);
        }
    }
}
