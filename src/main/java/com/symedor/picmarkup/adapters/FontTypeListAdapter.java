/*
 * Lists font samples, one row per asset file name, and highlights one selected row. Each row shows
 * the R.string.style text in its own typeface. setFontNames supplies file names under the
 * fonts/regular asset folder. Each bind loads that typeface and applies either the selected or the
 * plain background and text colour. A tap on the row's layout stores the position, reports it to
 * the listener and redraws every row, so only the new choice stays highlighted. setFontNames must
 * come before layout, because getItemCount reads the array.
 */
package com.symedor.picmarkup.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.picmarkup.R;

import java.io.File;

import callbacks.OnFontSelectedListener;

public class FontTypeListAdapter extends RecyclerView.Adapter<FontTypeListAdapter.FontTypeListViewHolder> {
    private String[] fontNames;
    private Context context;
    private AssetManager assets;
    private OnFontSelectedListener listener;
    /**
     * -1 matches no row, so nothing is highlighted until the first tap.
     */
    int selectedPosition = -1;

    public FontTypeListAdapter(Context context, AssetManager assets, OnFontSelectedListener listener) {
        this.context = context;
        this.assets = assets;
        this.listener = listener;
    }

    private void selectItem(int position, FontTypeListViewHolder holder, View v) {
        selectedPosition = position;
        // Highlights the tapped holder at once. The notifyDataSetChanged below then rebinds every
        // row, restoring plain styling on the row selected before.
        holder.llFontType.setBackgroundResource(R.drawable.selected_bg);
        holder.tvFontType.setTextColor(ContextCompat.getColor(context, R.color.white));
        listener.onFontSelected(position);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FontTypeListViewHolder holder, int position) {
        // Builds the asset path from the folder and the name. With File.separator "/", the name
        // "a.ttf" gives "fonts/regular/a.ttf". The typeface is created anew on every bind, and
        // createFromAsset throws if the file is not found.
        Typeface typeFace = Typeface.createFromAsset(assets, "fonts/regular" + File.separator + fontNames[position]);
        // Both branches set background and text colour because a recycled holder would otherwise
        // keep the styling of the row it last showed.
        if (selectedPosition == position) {
            holder.llFontType.setBackgroundResource(R.drawable.selected_bg);
            holder.tvFontType.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.llFontType.setBackgroundResource(R.drawable.adjustment_bg);
            holder.tvFontType.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }
        holder.tvFontType.setText(R.string.style);
        holder.tvFontType.setTypeface(typeFace);

        // The click goes on llFontType, and the captured position is the one current at this bind.
        holder.llFontType.setOnClickListener(v -> selectItem(position, holder, v));
    }

    @Override
    public FontTypeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_font_type_list, parent, false);
        return new FontTypeListViewHolder(view);
    }


    public void setFontNames(String[] fontNames) {
        this.fontNames = fontNames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }

    class FontTypeListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvFontType)
        TextView tvFontType;
        @BindView(R.id.llFontType)
        LinearLayout llFontType;

        FontTypeListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
