/*
 * Supplies a ViewPager with one ImageView page for each drawable resource id in the list.
 * instantiateItem inflates a page, adds it to the container and returns the view itself as the
 * page key. That is why isViewFromObject compares by identity and destroyItem can cast the key
 * back to a View to remove it.
 */
package com.symevia.mazahinganghat1.Slider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symevia.mazahinganghat1.R;

import java.util.ArrayList;

/**
 * Pages of an image slider: one drawable per page, in the order of the list.
 */
public class ImageSliderAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Resource ids, one per page. getCount reads the current size, so any change in size must be
     * followed by notifyDataSetChanged.
     */
    private ArrayList<Integer> mImages;

    public ImageSliderAdapter(Context context, ArrayList<Integer> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.slide_image, container, false);
        page.setImageResource(mImages.get(position));
        // The page must be added to the container here; ViewPager does not add it itself.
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
}
