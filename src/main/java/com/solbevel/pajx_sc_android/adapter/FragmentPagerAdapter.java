/*
 * Serves a fixed list of fragments as pages with tab titles. Because it extends
 * FragmentStatePagerAdapter, off-screen fragments may be destroyed and have their state saved.
 */
package com.solbevel.pajx_sc_android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentPagerAdapter  extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments,String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed in parallel with fragments, so the array needs at least as many
        // entries as the list.
        return titles[position];
    }
}
