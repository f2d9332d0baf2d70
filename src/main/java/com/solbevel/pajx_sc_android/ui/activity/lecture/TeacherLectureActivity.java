/*
 * Shows a banner carousel and a tab pager of lecture categories. initData sends two requests with
 * different tags, and handleResponseError splits their replies by tag. Tab data builds one
 * TeacherLectureFragment per tab and attaches the pager; banner data fills the carousel, whose
 * items open LessonDetailActivity. Failures show an empty view with a status text. An API code of
 * 300 sends the user to login.
 */
package com.solbevel.pajx_sc_android.ui.activity.lecture;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.lecture.TeacherLectureBean;
import com.solbevel.pajx_sc_android.bean.lecture.TeacherLectureTabBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.fragment.TeacherLectureFragment;
import com.solbevel.pajx_sc_android.ui.view.BannerHolderView;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TeacherLectureActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.convenient_banner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Built once the tab response arrives, from fragments and the tab names.
     */
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Filled in tab order from the tab response, each fragment given its tag id.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;

    /**
     * Set from the banner response; the click listener indexes into it by the tapped position.
     */
    private List<TeacherLectureBean> bannerBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_lecture;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Runs after bannerBeans is set. Each page is drawn by a BannerHolderView, and a tap passes
     * the matching bean to LessonDetailActivity as the TeacherLectureBean extra.
     */
    private void initBanner() {
        CBViewHolderCreator holderCreator = new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        };
        convenientBanner.setPages(holderCreator, bannerBeans);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TeacherLectureBean lectureBean = bannerBeans.get(position);
                startActivity(new Intent(activityContext, LessonDetailActivity.class).putExtra("TeacherLectureBean", lectureBean));
            }
        });
        // Looping and dot indicators need at least two items: a list of 3 loops with dots, while 1
        // item or a null list does neither.
        if (bannerBeans != null && bannerBeans.size() > 1) {
            convenientBanner.setCanLoop(true);//设置是否允许循环轮播
            convenientBanner.setPageIndicator(new int[]{R.drawable.main_shape_dot_normal, R.drawable.main_shape_dot_select});
        } else {
            convenientBanner.setCanLoop(false);
        }
        // Auto-advances every 3000 ms.
        convenientBanner.startTurning(3000L);
        convenientBanner.requestFocus(); //获取焦点

    }

    @Override
    public void showException(Throwable error) {
        // On a thrown error the tab area is hidden in favour of the empty view with its status
        // text.
        super.showException(error);
        rlEmpty.setVisibility(View.VISIBLE);
        rlTab.setVisibility(View.GONE);
        tvStatusTitle.setText("连接失败");
    }

    @Override
    public void showApiError(String errCode, int code, String msg) {
        // Code 300 redirects to login. Any other API error shows its errCode as a toast and as the
        // status text, with the tab area visible.
        if (code == 300) {
            gotoLogin(activityContext);
        } else {
            UIUtil.showToast(errCode);
            rlEmpty.setVisibility(View.GONE);
            rlTab.setVisibility(View.VISIBLE);
            tvStatusTitle.setText(errCode);
        }
    }

    @Override
    public void handleResponseError(String bodyString, String errCode, int code, String tag) {
        super.handleResponseError(bodyString, errCode, code, tag);
        // Any routed response first switches from the empty view back to the tab area.
        rlEmpty.setVisibility(View.GONE);
        rlTab.setVisibility(View.VISIBLE);
        switch (tag) {
            case "TEACHER_LECTURE_TAB":
                try {
                    Type type = new TypeToken<List<TeacherLectureTabBean>>() {
                    }.getType();
                    // Each tab item supplies a name for the adapter and a tag id for its fragment,
                    // in the same index order.
                    List<TeacherLectureTabBean> tabList = new Gson().fromJson(bodyString, type);
                    String[] tabNames = new String[tabList.size()];
                    for (int i = 0; i < tabList.size(); i++) {
                        tabNames[i] = tabList.get(i).getTag_name();
                        // Only index 0 is added as selected, so the first tab starts active.
                        if (i == 0) {
                            tabLayout.addTab(tabLayout.newTab(), true);
                        } else {
                            tabLayout.addTab(tabLayout.newTab(), false);
                        }
                        fragments.add(TeacherLectureFragment.newInstance(tabList.get(i).getTag_id()));
                    }
                    pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments, tabNames);
                    viewPager.setAdapter(pagerAdapter);
                    // Setting the page limit to the tab count keeps every fragment alive once
                    // created.
                    viewPager.setOffscreenPageLimit(tabList.size());
                    // Fewer than 4 tabs share the width in fixed mode: 3 tabs are fixed, while 4
                    // or more scroll.
                    if (tabList.size() < 4) {
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    } else {
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }
                    viewPager.setOffscreenPageLimit(tabList.size());
                    tabLayout.setupWithViewPager(viewPager);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "TEACHER_LECTURE_BANNER":
                // Parsed as a list of TeacherLectureBean and passed straight to initBanner.
                bannerBeans = new Gson().fromJson(bodyString, new TypeToken<ArrayList<TeacherLectureBean>>() {
                }.getType());
                initBanner();
                break;
        }
    }

    @Override
    protected void initData() {
        setTitleText("名师讲堂");
        // Both requests use the same path and empty parameters; only the tag decides which branch
        // of handleResponseError handles each reply.
        presenter.loadRemoteData("api/app/appSn/getRecdClassList", new LinkedHashMap<String, String>(), "TEACHER_LECTURE_TAB", "正在加载");
        presenter.loadRemoteData("api/app/appSn/getRecdClassList", new LinkedHashMap<String, String>(), "TEACHER_LECTURE_BANNER", "正在加载");
    }
}
