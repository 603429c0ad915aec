/*
 * Backs a ViewPager with one inflated page per saved work, each showing the work's image through
 * Glide. Pages are added to and removed from the container directly. Because getItemPosition
 * returns POSITION_NONE, every page is rebuilt whenever the caller notifies a change.
 */
package com.symedor.picmarkup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.symedor.picmarkup.R;
import com.symedor.picmarkup.datalayers.model.SavedWork;

import java.util.ArrayList;

/**
 * A page per saved work, over the very list it is given, so a removal shows in the caller's list.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<SavedWork> works;

    public ImagePagerAdapter(Context context, ArrayList<SavedWork> works) {
        this.context = context;
        this.works = works;
    }

    /**
     * Changes the shared list only; the caller must then call notifyDataSetChanged so the pager
     * recounts and rebuilds its pages. A position outside the list throws.
     */
    public void removeItem(int position) {
        works.remove(position);
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_image_pager, container, false);
        Glide.with(context).load(works.get(position).getImagePath()).into((ImageView) page.findViewById(R.id.ivPagerImage));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is rebuilt on a change, so a removed work's page goes away.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
