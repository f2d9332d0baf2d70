/*
 * Shows a row of tabs above a pager, with one ParentClassFragment page for each category the
 * server returns. Loading is lazy: loadTabs runs from initData if the page is already visible, or
 * from setUserVisibleHint when it becomes visible later, and the viewCreated and dataLoaded flags
 * guard both paths. The response body is parsed in handleResponseError with Gson, and setupTabs
 * then builds the tabs and child pages. The exception and API error callbacks switch the state
 * layout attached to llTab to an error view.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.ParentClassTabBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// 文章
public class ArticleFragment extends BaseMvpFragment<GetDataPresenterImpl> {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;

    /**
     * Child pages in server order. setupTabs only appends to this list, so the list, the titles
     * array and the pager adapter line up index by index.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Set in initData once the views are bound. setUserVisibleHint checks it so it never requests
     * tabs before the views exist.
     */
    private boolean viewCreated = false;
    /**
     * Becomes true only when a non-empty tab list is set up. An empty list leaves it false, so a
     * later visibility change requests the tabs again.
     */
    private boolean dataLoaded = false;

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public String getPageName() {
        return "Article";
    }

    /**
     * Sets the placeholder view with id view_status_bar to full width and to the height that
     * getStatusBarHeight returns, so the header content starts below the system status bar. The
     * owner view must contain that id.
     */
    private void fitStatusBar(View owner) {
        View statusBarView = owner.findViewById(R.id.view_status_bar);
        int statusBarHeight = getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * Builds one tab and one ParentClassFragment for each bean, taking titles from getCname and
     * selecting only the first tab. An empty list shows the empty state instead. Tab mode depends
     * on the count: 3 tabs use fixed mode and share the width, while 4 or more use scrollable
     * mode.
     */
    private void setupTabs(List<ParentClassTabBean> tabBeanList) {
        if (tabBeanList.size() == 0) {// 没有数据
            stateLayoutHelper.showEmpty("没有数据");
        } else {
            dataLoaded = true;
            String[] tabs = new String[tabBeanList.size()];
            for (int i = 0; i < tabBeanList.size(); i++) {
                tabs[i] = tabBeanList.get(i).getCname();
                if (i == 0) {
                    tabLayout.addTab(tabLayout.newTab(), true);
                } else {
                    tabLayout.addTab(tabLayout.newTab(), false);
                }
                Fragment parentClassFragment = ParentClassFragment.newInstance(0,
                        tabBeanList.get(i).getId());
                fragments.add(parentClassFragment);
            }
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), fragments, tabs));
            // With the offscreen limit equal to the tab count, every page stays alive once
            // created, so swiping back to a page does not rebuild it.
            viewPager.setOffscreenPageLimit(tabBeanList.size());
            if (tabBeanList.size() < 4) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            viewPager.setOffscreenPageLimit(tabBeanList.size());
            // setupWithViewPager rebuilds the tabs from the adapter's page titles. The adapter
            // receives the tabs array for that purpose.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    private void loadTabs() {
        LinkedHashMap<String, String> input = new LinkedHashMap<String, String>();
        // Sends an empty parameter map. The tag PARENT_CLASS_TAB labels this request, and the
        // response body is parsed in handleResponseError.
        presenter.loadRemoteData("api/app/paclass/type", input, "PARENT_CLASS_TAB", "正在加载");
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        stateLayoutHelper.showServiceError();
    }

    @Override
    public void showApiError(String errorStr, int errorCode, String route) {
        super.showApiError(errorStr, errorCode, route);
        // Code 300 still goes to the superclass but leaves the state layout unchanged. Every other
        // code shows errorStr.
        if (errorCode != 300) {
            stateLayoutHelper.showError(errorStr);
        }
    }

    /**
     * Resets the state layout, then parses the response as a JSON array of ParentClassTabBean and
     * builds the tabs from it. Any exception is only printed, which leaves no tabs and dataLoaded
     * false.
     */
    @Override
    public void handleResponseError(String response, String type, int errorCode, String errorMsg) {
        super.handleResponseError(response, type, errorCode, errorMsg);
        stateLayoutHelper.reset();

        try {
            Gson gson = new Gson();
            List<ParentClassTabBean> tabBeanList = gson.fromJson(response, new TypeToken<List<ParentClassTabBean>>() {
            }.getType());
            setupTabs(tabBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Stores type in the arguments under the key title.
     */
    public static ArticleFragment newInstance(String type) {
        ArticleFragment articleFragment = new ArticleFragment();
        Bundle args2 = new Bundle();
        args2.putString("title", type);
        articleFragment.setArguments(args2);
        return articleFragment;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        viewCreated = true;
        setTitleText("文章");

        // Attaches the state layout to llTab before any request, so the empty, error and reset
        // calls from the callbacks have a target.
        initStateLayout(llTab);
        fitStatusBar(view);
        // Requests only while the page is visible and before any tab list has been set up.
        if (getUserVisibleHint() && !dataLoaded) {
            loadTabs();
        }
    }


    @Override
    public void setUserVisibleHint(boolean becomesVisibleToUser) {
        // The old hint is read before super changes it. This makes loading fire only on a
        // hidden-to-visible change, not on repeated calls with true.
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(becomesVisibleToUser);
        // Tabs load only once the page becomes visible and its views exist (a page visible when
        // its views are made loads in initData), and never again after a non-empty tab list has
        // arrived; this call may come before initData, which is why viewCreated is checked.
        if (!wasVisible && getUserVisibleHint() && viewCreated && !dataLoaded) {
            loadTabs();
        }
    }
}
