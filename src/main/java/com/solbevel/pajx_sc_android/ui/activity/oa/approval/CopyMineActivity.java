/*
 * Shows approvals copied to the user in two tabs, all and unread, each hosted by a fragment in a
 * custom view pager. The unread count comes from the "no_read" extra, which initPresenter reads,
 * and labels the second tab when setupViewPager builds the tabs. An EventMessage received on the
 * main thread requests the statistics again and pops any stacked search or filter fragment.
 * handleResponseError reads "copy_num" from the returned data and relabels the unread tab. Back
 * navigation first pops those stacked fragments and finishes with result code 300 only when the
 * back stack is empty.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.approval;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.fragment.oa.CopyAllFragment;
import com.solbevel.pajx_sc_android.ui.fragment.oa.CopyNoReadFragment;
import com.solbevel.pajx_sc_android.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抄送我的
 */
public class CopyMineActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;
    /**
     * Unread count shown in the second tab's title. It is 0 until the intent extra or a parsed
     * response sets it.
     */
    private int readCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy_mine;
    }

    /**
     * Fragments, titles and tabs are built in the same order (index 0 is all, index 1 is unread).
     * Page index and tab index therefore match, and popSearchBackStack can use the current page to
     * pick its tags.
     */
    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CopyAllFragment.newInstance("全部"));
        fragments.add(CopyNoReadFragment.newInstance("未读"));
        String[] pageTitles = new String[]{"全部", "未读(" + readCount + ")"};
        addTabs(pageTitles);
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, pageTitles));
        // The two listeners keep the selected tab and the shown page in step in both directions.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // An offscreen limit equal to the page count (2) keeps both fragments alive when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCanScroll(false);
    }

    private void popSearchBackStack() {
        // Page 0 pops the "all" and "all_search" entries, and page 1 pops "no_read" and
        // "no_read_search". Each pop is inclusive, so the named entry and everything above it go,
        // and a tag with no entry pops nothing.
        if (mViewPager.getCurrentItem() == 0) {
            getSupportFragmentManager().popBackStack("all", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().popBackStack("all_search", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            getSupportFragmentManager().popBackStack("no_read", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().popBackStack("no_read_search", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void addTabs(String[] pageTitles) {
        for (int i = 0; i < pageTitles.length; i++) {
            TabLayout.Tab newTab = mTabLayout.newTab();
            newTab.setText(pageTitles[i]);
            if (i == 0) {
                // Only the first tab is added as selected, so the screen opens on the all tab.
                mTabLayout.addTab(newTab, true);
            } else {
                mTabLayout.addTab(newTab, false);
            }
        }
    }

    @Override
    protected void finishPage() {
        // While fragments are stacked, back removes the current page's search or filter entries
        // instead of closing the screen.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            setResult(300);
            finish();
        } else {
            popSearchBackStack();
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Defaults to 0 when the extra is absent.
        readCount = getIntent().getIntExtra("no_read", 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage message) {
        // Sent with an empty parameter map under the tag "OA_HOME".
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        presenter.loadRemoteData("api/oa/approval/check/statistic", params, "OA_HOME", "正在加载");
        // Any EventMessage triggers this, whatever its contents.
        popSearchBackStack();
    }

    @Override
    public void handleResponseError(String data, String type, int code, String msg) {
        super.handleResponseError(data, type, code, msg);
        try {
            JSONObject object = new JSONObject(data);
            // Expects data to be a JSON object with an integer "copy_num". If parsing fails, the
            // stack trace is printed and the tab keeps its old count.
            readCount = object.getInt("copy_num");
            TabLayout.Tab tab = mTabLayout.getTabAt(1);
            // getTabAt returns null when there is no tab at that index, so the label is set only
            // if the tab exists.
            if (null != tab)
                tab.setText("未读(" + readCount + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        setTitleText("抄送我的");
        // Registered here and unregistered in onDestroy, which pairs the subscription with the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
