/*
 * Feeds a fixed list of views to a ViewPager that wraps around, adding and removing the pages on
 * the pager itself. The list is expected to hold a copy of the last real page at index 0 and a
 * copy of the first at the end. After each update, landing on either end jumps without animation
 * to the matching real page.
 */
package com.pelrovex.m.juoooapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ImagesPagerAdapter extends PagerAdapter {

    private List<View> pageViews;
    private View currentView;
    private ViewPager viewPager;
    private Context context;
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, as returned by instantiateItem.
        return view == object;
    }
    public ImagesPagerAdapter(List<View> pageViews , ViewPager viewPager , Context context) {
        this.pageViews = pageViews;
        this.viewPager=viewPager;
        this.context=context;

    }
    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        viewPager.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        currentView = pageViews.get(position);
        viewPager.addView(currentView);

        return currentView;
    }

    // Wraps around: the first and last pages jump to their real counterparts
    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        int current = viewPager.getCurrentItem();
        // Example with five views, real pages 1 to 3: landing on 0 jumps to 3, and landing on 4
        // jumps to 1.
        if (current == 0) {
            current = pageViews.size() - 2;
            viewPager.setCurrentItem(current, false);
        } else if (current == pageViews.size() - 1) {
            current = 1;
            viewPager.setCurrentItem(current, false);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every page as gone, so all pages are
        // rebuilt.
        return POSITION_NONE;
    }
}
