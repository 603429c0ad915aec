/*
 * Shows a list of promoted apps in a RecyclerView, one inflated row per entry with its name,
 * description and a logo loaded by Glide, and hands taps to the subclass through onClickOfAdvItem.
 * The list is held by reference and replaced wholesale by updateList.
 */
package com.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.module.model.AdsOfThisCategory;
import com.symedor.picmarkup.R;

import java.util.List;

/**
 * The promoted apps, a row each; subclasses decide what a tap on a row does.
 */
public abstract class AdvertiseAdapter extends RecyclerView.Adapter<AdvertiseAdapter.ViewHolder> {
    private final Context context;
    private List<AdsOfThisCategory> ads;

    public AdvertiseAdapter(Context context, List<AdsOfThisCategory> ads) {
        this.context = context;
        this.ads = ads;
    }

    /**
     * Called from a row's click listener with the position and entry captured when that row was
     * last bound.
     */
    public abstract void onClickOfAdvItem(int position, AdsOfThisCategory ad);

    /**
     * Swaps the whole list and refreshes every row; there is no diffing, so all visible rows are
     * rebound.
     */
    public void updateList(List<AdsOfThisCategory> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_advertise, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AdsOfThisCategory ad = ads.get(position);
        holder.tvAppName.setText(ad.getAppName());
        holder.tvDescription.setText(ad.getDescription());
        // The placeholder shows in the logo's place until Glide has loaded the image.
        Glide.with(context).load(ad.getAppLogo()).placeholder(R.drawable.no_image_found).into(holder.ivAppLogo);
        holder.itemView.setOnClickListener(v -> onClickOfAdvItem(position, ad));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAppLogo;
        final TextView tvAppName;
        final TextView tvDescription;

        ViewHolder(View view) {
            super(view);
            ivAppLogo = view.findViewById(R.id.ivAppLogo);
            tvAppName = view.findViewById(R.id.tvAppName);
            tvDescription = view.findViewById(R.id.tvDescription);
        }
    }
}
