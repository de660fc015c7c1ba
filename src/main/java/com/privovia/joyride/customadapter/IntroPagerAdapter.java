/*
 * Supplies intro pages to a ViewPager, one page per layout resource id in the given array, in
 * array order.
 */
package com.privovia.joyride.customadapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class IntroPagerAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;
    private Context contex;
    private int[] layouts;

    public IntroPagerAdapter(Context mContext, int[] layouts) {
        this.contex = mContext;
        this.layouts = layouts;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The inflater is fetched from the stored context each time a page is created.
        layoutInflater = (LayoutInflater) contex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and added by hand so the view itself can be returned as
        // the page key, which isViewFromObject then matches by identity.
        View view = layoutInflater.inflate(layouts[position], container, false);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
