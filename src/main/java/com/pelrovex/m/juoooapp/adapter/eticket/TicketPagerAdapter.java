/*
 * Pages ticket entry codes in a ViewPager, one prebuilt TickCodeFragment per page taken from a
 * caller's list.
 */
package com.pelrovex.m.juoooapp.adapter.eticket;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelrovex.m.juoooapp.moudel.eticket.TickCodeFragment;

import java.util.List;

/**
 * 入场码页，每个座位一页。刷新时整个适配器换新，旧页不会按 tag 复用。
 */
public class TicketPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's list reference is kept, and getCount reports its current size.
     */
    private List<TickCodeFragment> mFragments;

    public TicketPagerAdapter(FragmentManager fm, List<TickCodeFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the ready fragment at that index; positions must lie within the list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
