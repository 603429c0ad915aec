/*
 * Binds each drawable resource id in the list to an image row and passes the tapped row's current
 * position to onItemSelected.
 */
package sketch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.symedor.picmarkup.R;

import java.util.ArrayList;

/**
 * The sheet of sketch pictures; subclasses decide what a tap on one does.
 */
public abstract class SketchAdapter extends RecyclerView.Adapter<SketchAdapter.ViewHolder> {
    private final ArrayList<Integer> drawableResIds;
    private final Context context;

    public SketchAdapter(ArrayList<Integer> drawableResIds, Context context) {
        this.drawableResIds = drawableResIds;
        this.context = context;
    }

    /**
     * Receives the holder's position at tap time, which is RecyclerView.NO_POSITION when the row
     * is no longer in the adapter's data.
     */
    public abstract void onItemSelected(int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sketch, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ivSketch.setImageResource(drawableResIds.get(position));
        // The position is read when the row is tapped, not captured at bind time, so it stays
        // right after items move.
        holder.itemView.setOnClickListener(v -> onItemSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return drawableResIds.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivSketch;

        ViewHolder(View view) {
            super(view);
            ivSketch = view.findViewById(R.id.ivSketch);
        }
    }
}
