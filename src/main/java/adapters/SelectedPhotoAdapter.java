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

import callbacks.ItemRemoveListener;
import listeners.ItemSelectListener;
import models.MediaItem;

/**
 * The strip of selected pictures; a tap on one removes it from the selection.
 */
public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.ViewHolder> {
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
        selectListener.onSelectionChanged(items.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(items.get(position).getFile()).centerCrop().into(holder.ivMediaImage);
        holder.itemView.setOnClickListener(v -> removeListener.onItemRemoved(holder.getAdapterPosition()));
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
