/*
 * Builds the parent-class screen. initData requests the category list from api/app/paclass/type,
 * and the response handler turns each category into a tab titled with its cname and a
 * ParentClassFragment for its id, paged by a ViewPager. A state layout over llTab covers loading,
 * errors and empty results. It is reset when data arrives and shows the service-error view on
 * exceptions.
 */
package com.solbevel.pajx_sc_android.ui.activity.home;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.ParentClassTabBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.fragment.ParentClassFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 家长课堂列表
 */
public class ParentClassActivity extends BaseMvpActivity<GetDataPresenterImpl> {


    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    private List<Fragment> fragments = new ArrayList<>();
    FragmentPagerAdapter pagerAdapter;

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        //  展示网络服务异常 点击可重试
        stateLayoutHelper.showServiceError();
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * API errors with code 300 leave the state layout unchanged; any other code shows the message.
     */
    @Override
    public void showApiError(String msg, int code, String api) {
        if (code != 300) {
            stateLayoutHelper.showError(msg);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_class;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

    }

    @Override
    public void handleResponseError(String data, String msg, int code, String tag) {
        super.handleResponseError(data, msg, code, tag);
        //  隐藏状态布局
        stateLayoutHelper.reset();
        // Parsing or view errors are only printed, leaving the state layout reset with no tabs.
        try {
            List<ParentClassTabBean> parentClassList = new Gson().fromJson(data, new TypeToken<List<ParentClassTabBean>>() {
            }.getType());
            if (parentClassList.size() == 0) {
                stateLayoutHelper.showEmpty("暂无数据");  //  展示空布局
                return;
            }
            // Titles go in an array sized to the list, so index i matches both the tab and
            // fragments entry i.
            String[] mTitles = new String[parentClassList.size()];
            for (int i = 0; i < parentClassList.size(); i++) {
                mTitles[i] = parentClassList.get(i).getCname();
                if (i == 0) {
                    // Only the first tab is added as selected.
                    tabLayout.addTab(tabLayout.newTab(), true);   //添加tab选项卡
                } else {
                    tabLayout.addTab(tabLayout.newTab(), false);   //添加tab选项卡
                }
                // The first argument is always 0 here; each fragment receives its category id.
                ParentClassFragment fragment = ParentClassFragment.newInstance(0, parentClassList.get(i).getId());
                fragments.add(fragment);
            }
            pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(parentClassList.size());   //设置预加载Fragment的数量
            // Fewer than four tabs share the width in fixed mode. For example, 3 categories fill
            // the bar, while 4 or more scroll horizontally.
            if (parentClassList.size() < 4){
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            viewPager.setOffscreenPageLimit(parentClassList.size());   //设置预加载Fragment的数量
            // Linking to the pager rebuilds the tabs from the adapter's page titles, so the
            // adapter must be set first.
            tabLayout.setupWithViewPager(viewPager);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {    //  初始化状态布局
        // The state layout is set up before the request so loading and error states have a host.
        initStateLayout(llTab);
        setTitleText("家长课堂");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        presenter.loadRemoteData("api/app/paclass/type", params, "PARENT_CLASS_TAB", "正在加载");


    }
}
