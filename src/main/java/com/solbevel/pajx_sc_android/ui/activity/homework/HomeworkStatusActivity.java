/*
 * Shows how many students have read a homework: one request by homework id returns the students,
 * who are sorted into read, unread and not-registered lists. These lists feed a pie chart, the
 * counter labels and one tab page each. handleResponseError does the sorting, and showApiError
 * turns a failure into a message in the same status layout, except code 300, which leads to login.
 */
package com.solbevel.pajx_sc_android.ui.activity.homework;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.homework.HomeworkStuBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.chart.HollowPieNewChart;
import com.solbevel.pajx_sc_android.ui.activity.chart.PieDataEntity;
import com.solbevel.pajx_sc_android.ui.fragment.HomeworkReadFragment;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 作业阅读状态
 * Package:com.solbevel.pajx_sc_android.ui.activity.homework
 **/
public class HomeworkStatusActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    /**
     * Color resource ids; index 0, 1 and 2 match the read, unread and not-registered slices, the
     * same order as tabTitles and the fragments.
     */
    private int[] statusColors = {R.color.orange, R.color.colorPrimary, R.color.bg_recorder_one};
    private String[] tabTitles = {"已阅", "未阅", "未激活APP"};
    private List<Fragment> fragments = new ArrayList<>();
    private String homeworkId;
    /**
     * The three lists are filled only by classifyStudents and are only appended to, never cleared.
     */
    private ArrayList<HomeworkStuBean> readList = new ArrayList<>();
    private ArrayList<HomeworkStuBean> unreadList = new ArrayList<>();
    private ArrayList<HomeworkStuBean> notRegisteredList = new ArrayList<>();
    @BindView(R.id.pie_chart)
    HollowPieNewChart pieChart;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_has_read)
    TextView tvHasRead;
    @BindView(R.id.tv_no_read)
    TextView tvNoRead;
    @BindView(R.id.tv_no_reg)
    TextView tvNoReg;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_homework_status)
    LinearLayout llHomeworkStatus;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private void loadStatus() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("hw_id", homeworkId);
        UserRoleBean role = getUserRole();
        // The school id is sent only when the role and its scl_id are both present.
        if (role != null && role.getScl_id() != null) {
            params.put("scl_id", role.getScl_id());
        }
        presenter.loadRemoteData("", params, "HOMEWORK_STATUS", "正在加载");
    }

    @SuppressLint("SetTextI18n")
    private void updatePieChart() {
        List<PieDataEntity> data = new ArrayList<>();
        // Slice sizes are student counts; with 12 read, 3 unread and 5 not registered, the chart
        // gets 12, 3 and 5 in that order.
        PieDataEntity p1 = new PieDataEntity(readList.size(), getResources().getColor(statusColors[0]));
        PieDataEntity p2 = new PieDataEntity(unreadList.size(), getResources().getColor(statusColors[1]));
        PieDataEntity p3 = new PieDataEntity(notRegisteredList.size(), getResources().getColor(statusColors[2]));
        data.add(p1);
        data.add(p2);
        data.add(p3);
        pieChart.setDataList(data);
        // The center label puts the read count above its caption.
        tvNum.setText(readList.size() + "\n已阅");
        tvHasRead.setText("已阅(" + readList.size() + "人)");
        tvNoRead.setText("未阅(" + unreadList.size() + "人)");
        tvNoReg.setText("未激活APP(" + notRegisteredList.size() + "人)");
    }


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_status;
    }

    /**
     * 初始化tab
     */
    public void setupTabs() {
        // Three tabs, the first selected, one for each list.
        tabLayout.addTab(tabLayout.newTab(), true);
        tabLayout.addTab(tabLayout.newTab(), false);
        tabLayout.addTab(tabLayout.newTab(), false);
        fragments.add(HomeworkReadFragment.newInstance(readList));
        fragments.add(HomeworkReadFragment.newInstance(unreadList));
        fragments.add(HomeworkReadFragment.newInstance(notRegisteredList));
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all three fragments alive while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Links tab selection to the pager, whose adapter supplies the titles from tabTitles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 将学生们进行分类排列
     */
    public void classifyStudents(List<HomeworkStuBean> list) {
        // A student whose app_reg_num is "0" counts as not registered whatever the look time;
        // otherwise a look_time that is null, empty or "0" means unread, so app_reg_num "2" with
        // look_time "0" goes to unreadList.
        for (int i = 0; i < list.size(); i++) {
            HomeworkStuBean stu = list.get(i);
            if ("0".equals(stu.getApp_reg_num())) {
                notRegisteredList.add(stu);
            } else {
                if ("0".equals(stu.getLook_time()) || stu.getLook_time() == null || "".equals(stu.getLook_time())) {
                    unreadList.add(stu);
                } else {
                    readList.add(stu);
                }
            }
        }
        // Tabs and chart are built only after every student is sorted, since each fragment is
        // created from its list.
        setupTabs();
        updatePieChart();
    }

    @Override
    public void showApiError(String msg, int code, String tag) {
        // Code 300 sends the user to login instead of showing a message.
        if (code == 300) {
            gotoLogin(activityContext);
        } else {
            UIUtil.showToast(msg);
            // The message is shown as the status layout's title, and the empty view is hidden.
            llHomeworkStatus.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            tvStatusTitle.setText(msg);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        Intent intent = getIntent();
        homeworkId = intent.getStringExtra("hw_id");
    }

    @Override
    public void handleResponseError(String response, String code, int httpCode, String tag) {
        super.handleResponseError(response, code, httpCode, tag);
        try {
            // The response is read as a JSON array of students; a parse error is caught below and
            // only printed, leaving the screen unchanged.
            List<HomeworkStuBean> data = new Gson().fromJson(response, new TypeToken<List<HomeworkStuBean>>() {
            }.getType());
            // A null or empty array shows the "没有数据" title instead of building tabs.
            if (data == null || data.size() == 0) {
                llHomeworkStatus.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                tvStatusTitle.setText("没有数据");
            } else {
                llHomeworkStatus.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                classifyStudents(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        setTitleText("作业");
        // The status is requested once, when the screen's data is set up.
        loadStatus();
    }
}
