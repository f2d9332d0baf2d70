/*
 * Hosts three tab fragments in one container, without a title bar. initData builds the fragments
 * and swaps in any that the fragment manager already holds under the tags tab0 to tab2 after a
 * recreation. It then selects tab 0. Tab clicks map the clicked view to its index. showTab hides
 * every other added fragment and adds or shows the chosen one in one synchronous transaction. It
 * then updates the selected state of the tab labels.
 */
package com.solbevel.pajx_sc_android.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.ui.fragment.FoundFragment;
import com.solbevel.pajx_sc_android.ui.fragment.HomeFragment;
import com.solbevel.pajx_sc_android.ui.fragment.MineFragment;

/**
 * 首页：底部三个标签（首页、发现、我的），切换时显示对应的Fragment
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.tv_tab_found)
    TextView tvTabFound;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;

    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * -1 means no tab is shown yet, so the first showTab(0) is not skipped by the equality check.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected void initData() {
        fragments = new Fragment[]{HomeFragment.newInstance("首页"), FoundFragment.newInstance("发现"), MineFragment.newInstance("我的")};
        for (int i = 0; i < fragments.length; i++) {
            // Reusing restored instances stops the manager from holding a second copy of a tab
            // under the same tag.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        tabs = new TextView[]{tvTabHome, tvTabFound, tvTabMine};
        showTab(0);
    }

    @OnClick({R.id.tv_tab_home, R.id.tv_tab_found, R.id.tv_tab_mine})
    public void onTabClicked(View view) {
        for (int i = 0; i < tabs.length; i++) {
            // Matches by identity against the bound label views, so only these three views select
            // a tab.
            if (tabs[i] == view) {
                showTab(i);
            }
        }
    }

    /**
     * 每个Fragment第一次显示时才添加，之后只切换显示与隐藏
     */
    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_main_content, fragments[index], "tab" + index);
        }
        // commitNow applies the change at once, so isAdded is already true by the next click.
        transaction.commitNow();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        current = index;
    }
}
