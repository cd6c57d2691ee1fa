/*
 * Feeds a list of prebuilt views to a ViewPager. Views are added to and removed from the container
 * as pages come and go. Tapping the view at index 2 calls the finish listener.
 */
package com.brideren.main.launch;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SplashPagerAdapter extends PagerAdapter {

    public interface OnSplashFinishListener {
        void onFinish();
    }

    private OnSplashFinishListener listener;

    public void setListener(OnSplashFinishListener listener) {
        this.listener = listener;
    }
    private List<View> pages = new ArrayList<>();



    /**
     * Appends rather than replaces, so two calls double the pages, and null clears them.
     * notifyDataSetChanged makes the pager read the new count.
     */
    public void setPages(@Nullable List<View> pages) {
        if (pages == null) this.pages.clear();
        else this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is handed back each time, so destroyItem must remove it from the
        // container before the pager asks for it again.
        final View view = pages.get(position);
        container.addView(view);
        // Only the third page is tappable, and a listener must be set before that tap happens.
        if (position == 2) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFinish();
                }
            });
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
