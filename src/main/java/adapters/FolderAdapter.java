/*
 * Lists folder entries, each a MediaItem with a name, item count and thumbnail, and colours the
 * entry flagged as selected. A tap passes two indexes to the listener: the entry selected now and
 * the tapped one, so the receiver can move the highlight and open the new folder. The adapter
 * itself never changes the selected flags.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.symedor.picmarkup.R;

import java.util.ArrayList;

import listeners.ItemSelectListener;
import models.MediaItem;

/**
 * The folder strip: a thumbnail and a name per folder, the selected one highlighted. A tap asks
 * the listener to scroll to and open the folder.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {
    private final ArrayList<MediaItem> folders;
    private final Context context;
    private final ItemSelectListener listener;

    public FolderAdapter(ArrayList<MediaItem> folders, Context context, ItemSelectListener listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaItem folder = folders.get(position);
        // A positive count is appended, e.g. name Camera with count 12 shows "Camera (12)"; a
        // count of 0 or less shows the bare name.
        holder.tvFolderName.setText(folder.getCount() > 0 ? folder.getAlbumName() + " (" + folder.getCount() + ")" : folder.getAlbumName());
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, folder.isSelected() ? R.color.colorPrimary : R.color.transparent));
        Glide.with(context).load(folder.getThumbnail()).centerCrop().into(holder.ivFolderThumb);
        // selectedIndex runs at tap time, so it sees flags changed since this cell was bound.
        holder.itemView.setOnClickListener(v -> listener.scrollToFolder(selectedIndex(), holder.getAdapterPosition()));
    }

    /**
     * Linear scan for the first flagged entry; with no entry flagged, including an empty list, it
     * falls back to 0.
     */
    private int selectedIndex() {
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivFolderThumb;
        final TextView tvFolderName;

        ViewHolder(View view) {
            super(view);
            ivFolderThumb = view.findViewById(R.id.ivFolderThumb);
            tvFolderName = view.findViewById(R.id.tvFolderName);
        }
    }
}
