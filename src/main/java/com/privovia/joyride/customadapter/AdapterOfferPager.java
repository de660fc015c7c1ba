/*
 * A fixed set of fragments from the caller backs the pager, looked up by index. titles and
 * fragments must match in length and order; a position with no title makes getPageTitle throw
 * IndexOutOfBoundsException.
 */
package com.privovia.joyride.customadapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the offers screen; page i is fragments[i] under the tab title titles[i].
 */
public class AdapterOfferPager extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public AdapterOfferPager(FragmentManager fm, Context context, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
