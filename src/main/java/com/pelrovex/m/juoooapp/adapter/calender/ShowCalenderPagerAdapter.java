/*
 * Pages calendar months in a ViewPager, with one prebuilt CalenderFragment per page taken from the
 * list it is given.
 */
package com.pelrovex.m.juoooapp.adapter.calender;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelrovex.m.juoooapp.moudel.calender.CalenderFragment;

import java.util.List;

/**
 * 日历的月份页，每页一个 CalenderFragment。
 */
public class ShowCalenderPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the caller's list itself, not a copy, so the page count follows that list.
     */
    private List<CalenderFragment> mFragments;

    public ShowCalenderPagerAdapter(FragmentManager fm, List<CalenderFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment at that index without creating one; the position must be within the
        // list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
