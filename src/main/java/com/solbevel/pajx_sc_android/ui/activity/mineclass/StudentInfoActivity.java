/*
 * Shows one student's details in three tabs, student, parents and phone book, built from one
 * detail request. initPresenter reads stu_id and cls_id from the intent, and initData registers
 * with EventBus and requests the detail. Each parsed response rebuilds the pager with new
 * fragments. An EventMessage sets the tab to reopen and requests the detail again, so the pager is
 * rebuilt at that tab; the activity unregisters in onDestroy.
 */
package com.solbevel.pajx_sc_android.ui.activity.mineclass;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.student.StudentDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.fragment.mineclass.ParentInfoFragment;
import com.solbevel.pajx_sc_android.ui.fragment.mineclass.PhoneInfoFragment;
import com.solbevel.pajx_sc_android.ui.fragment.mineclass.StudentInfoFragment;
import com.solbevel.pajx_sc_android.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学生信息详情
 */
public class StudentInfoActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private String clsId;
    private String stuId;
    /**
     * 状态页面
     **/
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    /**
     * Index of the tab to show after the next rebuild; 0 until an EventMessage changes it.
     */
    private int selectedTab;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * 重新显示错误信息
     */
    @Override
    public void showApiError(String data, int tag, String flag) {
        super.showApiError(data, tag, flag);

        // api 300 error
        if (tag != 300) {
            // Reached only for codes other than 300; for 300 only the base handling runs.
            stateLayoutHelper.showError(data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_info;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        stuId = getIntent().getStringExtra("stu_id");
        clsId = getIntent().getStringExtra("cls_id");
    }

    /**
     * 接收事件消息并刷新界面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage eventMessage) {
        LogUtils.log("position=" + eventMessage.getPosition());

        // 更新position并刷新数据
        selectedTab = eventMessage.getPosition();
        // Runs on the main thread, so it can start the request directly; the stored index is
        // applied in setupViewPager once the new detail is parsed.
        loadDetail();
    }

    /**
     * 解析学生详情数据
     */
    @Override
    public void handleResponseError(String data, String tag, int message, String inter) {
        super.handleResponseError(data, tag, message, inter);

        try {
            // Text that Gson cannot parse as StudentDetailBean lands in the catch and shows the
            // parse-error state, while a JSON null gives a null bean and the empty state.
            StudentDetailBean studentBean = new Gson().fromJson(data, StudentDetailBean.class);
            stateLayoutHelper.reset();

            // 加载成功管理状态页面
            if (studentBean != null) {
                // rlInfo is also the state container, so it is made visible before the pages are
                // attached.
                rlInfo.setVisibility(View.VISIBLE);
                setupViewPager(studentBean);
            } else {
                stateLayoutHelper.showEmpty("没有数据");
            }
        } catch (Exception e) {
            stateLayoutHelper.showError("解析错误");
            e.printStackTrace();
        }
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        LinkedHashMap<String, String> postMap = new LinkedHashMap<>();

        postMap.put("stu_id", stuId);

        presenter.loadRemoteData("api/app/student/detail", postMap, "STUDENT_DETAIL_INFO", "正在加载");
    }

    @Override
    protected void initData() {
        setTitleText("学生详情");

        // 初始化状态页面管理
        initStateLayout(rlInfo);

        // event bus
        EventBus.getDefault().register(this);

        // Three placeholder tabs with the first selected; setupWithViewPager later replaces them
        // with tabs titled by the pager adapter.
        tabTitle.addTab(tabTitle.newTab(), true);
        tabTitle.addTab(tabTitle.newTab(), false);
        tabTitle.addTab(tabTitle.newTab(), false);

        // 加载数据
        loadDetail();
    }

    /**
     * 设置Tab和ViewPager
     *
     * @param studentBean 学生详情数据
     */
    private void setupViewPager(StudentDetailBean studentBean) {
        List<Fragment> fragments = new ArrayList<>();
        // Fragment order must match the titles array below; the parent and phone pages also get
        // the student and class ids.
        fragments.add(StudentInfoFragment.newInstance(studentBean.getStu(), (ArrayList) studentBean.getCard()));
        fragments.add(ParentInfoFragment.newInstance((ArrayList) studentBean.getFam(), stuId, clsId));
        fragments.add(PhoneInfoFragment.newInstance((ArrayList) studentBean.getPb(), stuId, clsId));
        String[] titles = {"学生信息", "家长信息", "电话簿"};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit equal to the page count keeps all three fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabTitle.setupWithViewPager(viewPager);

        // 设置当前选中item
        viewPager.setCurrentItem(selectedTab);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no more events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
