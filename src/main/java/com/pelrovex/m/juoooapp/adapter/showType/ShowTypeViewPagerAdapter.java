/*
 * Feeds a ViewPager from two parallel lists: prebuilt show-list fragments and show types whose
 * names become the tab titles, both indexed by page position.
 */
package com.pelrovex.m.juoooapp.adapter.showType;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelrovex.m.juoooapp.model.showType.ShowTypeModel;
import com.pelrovex.m.juoooapp.moudel.show.ShowListFragment;

import java.util.List;

public class ShowTypeViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<ShowTypeModel> mTitles;
    private List<ShowListFragment> mFragments;

    public ShowTypeViewPagerAdapter(FragmentManager fm, List<ShowTypeModel> titles, List<ShowListFragment> fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragment list, so the title list must be at least as long
        // for every page to have a title.
        return mTitles.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 重写该方法，不调用super方法就是关键
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that every page may have changed, so
        // notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE;
    }
}
