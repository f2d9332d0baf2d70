/*
 * Pages through a list of prebuilt views. Each view is added to the pager when its page is
 * created, serves as its own page key, and is removed when the page is destroyed.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuideAdapter extends PagerAdapter {

    private List<View> pageViews;
    private Context context;
    private  Activity activity;

    public GuideAdapter(Context context,List<View> list) {
        super();
        this.context = context;
        pageViews = list;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));

    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }

    @Override
    public int getCount() {
        return pageViews != null ? pageViews.size() : 0;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inserting at index 0 puts the page first among the container's children. The returned
        // view is the key that isViewFromObject compares by identity.
        container.addView(pageViews.get(position), 0);
        return pageViews.get(position);

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == (arg1);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(ViewGroup arg0) {

    }
}
