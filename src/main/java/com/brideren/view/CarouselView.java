/*
 * ViewPager that shows one full-size, center-cropped ImageView per url. setImgUrlData installs a
 * fresh adapter over a copy of the list; the adapter builds each page on demand, starts a Glide
 * load into it, and removes the page when the pager destroys it. Each page's click listener reads
 * the outer listener field at tap time, so a listener set after the pages exist still receives the
 * taps.
 */
package com.brideren.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：首页轮播图。One page per image url, loaded with Glide; a tap on a page reports its
 * position in the url list.
 */
public class CarouselView extends ViewPager {

    /**
     * This may stay null, and taps are then ignored.
     */
    private OnHeaderViewClickListener onHeaderViewClickListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderViewClickListener(OnHeaderViewClickListener listener) {
        this.onHeaderViewClickListener = listener;
    }

    /**
     * Shows the given images from the first page.
     */
    public void setImgUrlData(List<String> urls) {
        // The copy keeps getCount fixed while the pager is in use, even if the caller later edits
        // its own list.
        setAdapter(new ImagePagerAdapter(new ArrayList<>(urls)));
    }

    /**
     * Removes all pages.
     */
    public void reset() {
        setAdapter(null);
    }

    public interface OnHeaderViewClickListener {
        void onHeaderViewClick(int position);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private final List<String> urls;

        ImagePagerAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a view matches only when
            // it is the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHeaderViewClickListener != null) {
                        onHeaderViewClickListener.onHeaderViewClick(position);
                    }
                }
            });
            // The load is asynchronous, so the page stays empty until the image arrives.
            Glide.with(container.getContext()).load(urls.get(position)).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
