/*
 * Shows the selected media in item_media cells and reuses AllPhotoAdapter's holder. A tap hands
 * the cell's position to the remove listener instead of selecting it. updateItems swaps the list,
 * redraws all cells and then reports the new count to the select listener, so a counter stays in
 * step with the strip.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.symedor.picmarkup.R;

import java.util.ArrayList;

import callbacks.ItemRemoveListener;
import listeners.ItemSelectListener;
import models.MediaItem;

/**
 * The strip of selected pictures; a tap on one removes it from the selection.
 */
public class SelectedPhotoAdapter extends RecyclerView.Adapter<AllPhotoAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<MediaItem> items;
    private final ItemRemoveListener removeListener;
    private final ItemSelectListener selectListener;

    public SelectedPhotoAdapter(Context context, ArrayList<MediaItem> items, ItemRemoveListener removeListener, ItemSelectListener selectListener) {
        this.context = context;
        this.items = items;
        this.removeListener = removeListener;
        this.selectListener = selectListener;
    }

    public void updateItems(ArrayList<MediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
        // Reported after the redraw on every update, including 0 for an empty list.
        selectListener.onSelectionChanged(items.size());
    }

    @Override
    public AllPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllPhotoAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(AllPhotoAdapter.ViewHolder holder, int position) {
        Glide.with(context).load(items.get(position).getFile()).centerCrop().into(holder.ivMediaImage);
        // The position is read at tap time, so it stays right after earlier removals shift the
        // cells.
        holder.itemView.setOnClickListener(v -> removeListener.onItemRemoved(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
