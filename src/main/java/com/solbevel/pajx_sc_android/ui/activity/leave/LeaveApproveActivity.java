/*
 * Pages through leave requests for one grade and class with the base list activity, which calls
 * getApiName to build each request and onRequestResult with each page. A refresh clears the list,
 * later pages are appended, and totalPage from the last reply caps loading more. Approving a row
 * goes through a choice dialog to LeaveApprovalActivity; an accepted result marks the page as
 * changed and reloads it.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import android.content.Intent;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.leave.StudentLeaveAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.leave.StudentLeaveBean;
import com.solbevel.pajx_sc_android.ui.view.dialog.OaLeaveDialog;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 请假审批：本班待审批的请假，逐条选择同意或拒绝；有审批时返回400，LeaveActivity据此刷新角标
 */
public class LeaveApproveActivity extends BaseRecyclerViewActivity<StudentLeaveBean.ListBean> {

    private List<StudentLeaveBean.ListBean> dataList = new ArrayList<>();
    /**
     * Zero until the first reply arrives.
     */
    private int totalPage = 0;
    private String clsId;
    private String graId;
    private StudentLeaveAdapter adapter;
    /**
     * Set once any approval returns a result and never reset, so the result code is sent on close.
     */
    private boolean approved;

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // 1：待审核的请假显示审批按钮
        adapter = new StudentLeaveAdapter(activityContext, R.layout.student_leave_item, dataList, 1);
        return adapter;
    }

    @Override
    protected String getApiName(boolean isRefreshing) {
        if (isRefreshing) {
            // Clearing here, before the request, keeps a refresh from stacking new pages onto old
            // ones.
            dataList.clear();
        }
        requestParams.put("gra_id", graId);
        requestParams.put("cls_id", clsId);
        // Fixed filter value sent with every page, alongside the grade and class ids.
        requestParams.put("leave_status", "1");
        return "api/app/leave/paginate";
    }

    @Override
    protected int getMaxPage() {
        return totalPage;
    }

    @Override
    protected void onRequestResult(String result, String status) {
        StudentLeaveBean bean = new Gson().fromJson(result, StudentLeaveBean.class);
        totalPage = bean.getTotalPage();
        // Each page is appended to the shared list and the whole list is handed back to the base
        // class.
        dataList.addAll(bean.getList());
        updateList(dataList);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        clsId = getIntent().getStringExtra("cls_id");
        graId = getIntent().getStringExtra("gra_id");
    }

    @Override
    protected void initData() {
        setTitleText("请假审批");
        super.initData();
        adapter.setApproveCancelListener(new StudentLeaveAdapter.ApproveCancelListener() {
            @Override
            public void onApprove(StudentLeaveBean.ListBean bean, int position) {
                showApproveDialog(bean);
            }

            @Override
            public void onCancel(StudentLeaveBean.ListBean bean, int position) {
            }
        });
    }

    /**
     * 选择同意或拒绝后进入审批页填写备注；审批页的LEAVE_TYPE为审批结果：2 同意，3 拒绝
     */
    private void showApproveDialog(StudentLeaveBean.ListBean bean) {
        OaLeaveDialog dialog = new OaLeaveDialog(activityContext);
        dialog.setLeaveBeans(Arrays.asList("同意", "拒绝"), -1);
        dialog.setCanceledOnTouch(true);
        dialog.setConfirmListener((position, content) -> {
            Intent intent = new Intent(activityContext, LeaveApprovalActivity.class);
            intent.putExtra("LEAVE_ID", bean.getLeave_id());
            // Position 0 is the first option, 同意, so it maps to 2; any other position maps to 3.
            intent.putExtra("LEAVE_TYPE", position == 0 ? "2" : "3");
            intent.putExtra("LEAVE_STU_NAME", bean.getStu_name());
            startActivityForResult(intent, 300);
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 400 result from request 300 triggers the reload; cancelling the approval page
        // changes nothing.
        if (requestCode == 300 && resultCode == 400) {
            approved = true;
            onRefresh();
        }
    }

    @Override
    protected void finishPage() {
        if (approved) {
            // The result is set before the base finishPage runs so the caller receives it when
            // this page closes.
            setResult(400);
        }
        super.finishPage();
    }
}
