/*
 * Builds a tabbed leave screen whose tabs depend on the user's access. Full or alternate access
 * gets apply, approval and record tabs; applicant-only access gets apply and record; anyone else
 * gets approval and record. initData registers with EventBus, builds the pager and tabs, then
 * requests the pending-approval count. That reply arrives in handleResponseError and fills the
 * badge view picked out during tab setup. EventBus messages either switch to the record tab or
 * reload the count, and the EventBus registration is removed in onDestroy.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.fragment.levae.ApplyLeaveFragment;
import com.solbevel.pajx_sc_android.ui.fragment.levae.ApprovalLeaveFragment;
import com.solbevel.pajx_sc_android.ui.fragment.levae.LeaveRecordFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentLeaveActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Pages in the same order as the title array built in setupPager, so a tab's position and the
     * pager index both point at the same fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Badge on the approval tab. setupTabs sets it only when an approval tab exists, so it stays
     * null for applicant-only users; loadCheckingNum skips its request in exactly that case, so
     * handleResponseError never reaches it while null.
     */
    private TextView tvNewMessage;

    private void setupPager() {
        String[] ss;
        // The first matching branch decides the layout. For example, an applicant-only user with
        // neither access flag gets two pages, apply then record, and no approval page.
        if (hasFullLeaveAccess() || hasAlternateLeaveAccess()) {
            fragments.add(ApplyLeaveFragment.newInstance());
            fragments.add(ApprovalLeaveFragment.newInstance());
            fragments.add(LeaveRecordFragment.newInstance());
            ss = new String[]{"发起申请", "待我审批","全部申请"};

        } else if (isApplicantOnly()) {
            fragments.add(ApplyLeaveFragment.newInstance());
            fragments.add(LeaveRecordFragment.newInstance());
            ss = new String[]{"发起申请","全部申请" };
        } else {
            fragments.add(ApprovalLeaveFragment.newInstance());
            fragments.add(LeaveRecordFragment.newInstance());
            ss = new String[]{"待我审批","全部申请" };
        }
        setupTabs(ss);
        // The empty anonymous body subclasses FragmentAdapter without overriding anything; the
        // adapter receives the same fragments and titles the tabs were built from.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, ss) {
        };
        mViewPager.setAdapter(adapter);
        // Keeps the tab selection in step when the user swipes the pager; the tab listener in
        // setupTabs handles the other direction.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // With the limit equal to the page count (2 or 3), every fragment stays alive while the
        // user swipes between them.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    private void loadCheckingNum() {
        // Uses the same test that setupTabs uses to find the badge, so the count is only requested
        // when a badge view exists.
        if (!isApplicantOnly()){
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            // handleResponseError does not check the tag, so this reply is read there for its
            // checking_num field.
            presenter.loadRemoteData("api/app/leave/checking/num", map, "LEAVE_APPROVE_COUNT", "");
        }

    }

    private void setupTabs(String[] ss) {
        for (int i = 0; i < ss.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            final View view = getLayoutInflater().inflate(R.layout.leave_tab_item, null);
            tab.setCustomView(view);
            if (hasFullLeaveAccess() || hasAlternateLeaveAccess()) {
                // In the three-tab layout the approval tab sits at index 1; in the
                // approval-plus-record layout it is at index 0, handled below.
                if (i == 1) {//待我审批需要显示数量
                    tvNewMessage = (TextView) view.findViewById(R.id.tv_new_message);
                }
            } else if (!isApplicantOnly()){
                if (i == 0) {//待我审批需要显示数量
                    tvNewMessage = (TextView) view.findViewById(R.id.tv_new_message);
                }
            }

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_des);
            tvTitle.setText(ss[i]);
            // The first tab is added already selected with its underline shown. The others use
            // INVISIBLE rather than GONE, so each underline keeps its space and the tab heights
            // match.
            if (i == 0) {
                view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                mTabLayout.addTab(tab, true);
            } else {
                view.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
                mTabLayout.addTab(tab, false);
            }
        }

        // Selecting a tab moves the pager and shows that tab's underline; unselecting hides it.
        // Together with the page listener above, this keeps the tabs and pages in step.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                view.findViewById(R.id.tv_des).setSelected(true);
                view.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                View view = tab.getCustomView();
                view.findViewById(R.id.tv_des).setSelected(false);
                view.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void handleResponseError(String response, String message, int code, String tag) {
        super.handleResponseError(response, message, code, tag);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing or non-integer field throws JSONException, which is caught and logged,
            // leaving the badge unchanged. For example, 3 shows "3", while 0 or a negative value
            // hides the badge.
            int num = jsonObject.getInt("checking_num");
            if (num > 0){
                tvNewMessage.setVisibility(View.VISIBLE);
                tvNewMessage.setText(String.valueOf(num));
            }else {
                tvNewMessage.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Registered before the pager is built so messages posted by its fragments are received;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        setTitleText("学生请假");
        setupPager();
        loadCheckingNum();
    }

    @Override
    protected boolean hideToolbarLine() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventMessage event) {
        // 999 switches to the record tab, which is always last: index 2 with three tabs, index 1
        // with two. 998 requests the approval count again.
        if (event.getPosition() == 999) {
            if (hasAlternateLeaveAccess() || hasFullLeaveAccess()) {
                mViewPager.setCurrentItem(2);
            } else {
                mViewPager.setCurrentItem(1);
            }
        }else if (event.getPosition() == 998){
            loadCheckingNum();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_leave;
    }
}
