/*
 * Shows two tabs with custom views above a pager of two fragments that cannot be swiped. initData
 * fills the fragment list, builds the tabs, then sets the adapter and links the pager and the tabs
 * both ways, so a tap on a tab or a page change keeps the other in step.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentAdapter;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.ui.fragment.SignFragment;
import com.solbevel.pajx_sc_android.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 签到
 */

public class SignActivity extends BaseActivity {
    @BindView(R.id.vp_sign)
    CustomViewPager vpSign;
    @BindView(R.id.tab_sign)
    TabLayout tabSign;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles and icons are paired by index; setupTabs reads img[i] for each title, so the icon
     * array must be at least as long.
     */
    private String [] tabTitles = {"签到", "足迹"};

    private int [] tabIcons = {R.drawable.tab_sign, R.drawable.tab_footprint};

    /**
     * Inflates one tab_item view per title, sets its text and icon, and selects only the first tab
     * as it is added.
     */
    private void setupTabs(String[] title, int[] img){
        for (int i = 0; i < title.length; i++) {
            TabLayout.Tab tab = tabSign.newTab();
            View view = getLayoutInflater().inflate(R.layout.tab_item, null);
            tab.setCustomView(view);
            TextView textView = view.findViewById(R.id.tv_des);
            textView.setText(title[i]);
            ImageView imageView = view.findViewById(R.id.iv_top);
            imageView.setImageResource(img[i]);
            if (i == 0) {
                tabSign.addTab(tab, true);
            } else {
                tabSign.addTab(tab, false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    /**
     * No presenter is created for this screen.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        fragments.add(SignFragment.newInstance());// 签到
        fragments.add(SignFragment.newInstance());// 足迹

        setupTabs(tabTitles, tabIcons);

        // The adapter gets the same titles as the custom tab views.
        vpSign.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments,tabTitles));
        vpSign.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabSign));
        tabSign.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpSign));
        // The limit equals the fragment count, so with two pages the one not shown is kept instead
        // of being destroyed.
        vpSign.setOffscreenPageLimit(fragments.size());
        // Swiping is turned off, so tapping a tab is the only way to change pages.
        vpSign.setCanScroll(false); // ViewPage禁止左右滑动
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected boolean isNoToolbarPage() {
        return true;
    }
}
