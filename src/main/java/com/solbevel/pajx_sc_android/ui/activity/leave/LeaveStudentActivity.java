/*
 * Lists leave records for one grade and class with paging, and lets a leave be withdrawn. Before
 * the base setup, initData picks the adapter mode and, by role, adds a search entry. After it,
 * initData hooks the adapter's cancel callback to a confirmation dialog. A confirmed withdrawal
 * goes through the presenter tagged LEAVE_APPROVE_CANCEL, and onRequestResult answers that tag by
 * refreshing the list instead of parsing a page.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import android.content.Intent;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.leave.StudentLeaveAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.leave.StudentLeaveBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 学生请假
 */
public class LeaveStudentActivity extends BaseRecyclerViewActivity<StudentLeaveBean.ListBean> {

    private List<StudentLeaveBean.ListBean> dataList = new ArrayList<>();
    private int totalPage = 0;
    private String clsId;
    private String graId;
    private StudentLeaveAdapter adapter;
    /**
     * Display mode passed to the adapter: 0 by default and for the roles that get search, 2 for
     * user type 4.
     */
    private int mode = 0;
    /**
     * Id of the leave chosen in onCancel, held until the dialog is confirmed and cancelLeave sends
     * it.
     */
    private String leaveId;

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new StudentLeaveAdapter(activityContext, R.layout.student_leave_item,
                dataList, mode);
        return adapter;
    }

    @Override
    protected String getApiName(boolean isRefreshing) {
        // A refresh empties dataList so the first page replaces old rows; load-more keeps them and
        // appends.
        if(isRefreshing) {
            dataList.clear();
        }
        requestParams.put("gra_id", graId);
        requestParams.put("cls_id", clsId);
        return "api/app/leave/paginate";
    }

    @Override
    protected int getMaxPage() {
        return totalPage;
    }

    @Override
    protected void onRequestResult(String result, String status) {
        // A successful withdrawal comes back under the tag that cancelLeave used, and the list
        // reloads to show the change; any other status carries a page of leave records.
        if ("LEAVE_APPROVE_CANCEL".equals(status)) {
            onRefresh();
        } else {
            StudentLeaveBean bean = new Gson().fromJson(result, StudentLeaveBean.class);
            totalPage = bean.getTotalPage();
            dataList.addAll(bean.getList());
            updateList(dataList);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        clsId = getIntent().getStringExtra("cls_id");
        graId = getIntent().getStringExtra("gra_id");
    }

    @Override
    protected void initData() {
        setTitleText("学生请假");
        // mode must be set before super.initData, and the listener below attached after it,
        // because the adapter field is filled by createAdapter, which reads mode.
        if (isRoleFlag4() || isRoleFlags1To3()) {
            mode = 0;
            addImageStub(R.mipmap.search)
                    .setOnClickListener((v) -> {
                        Intent intent = new Intent(activityContext,LeaveSearchActivity.class);
                        intent.putExtra("cls_id",clsId);
                        intent.putExtra("gra_id",graId);
                        startActivity(intent);
                    });
        } else if (isUserType4()) {
            mode = 2;
        }

        super.initData();

        adapter.setApproveCancelListener(new StudentLeaveAdapter.ApproveCancelListener() {
            @Override
            public void onApprove(StudentLeaveBean.ListBean bean,int position) {

            }

            @Override
            public void onCancel(StudentLeaveBean.ListBean bean,int position) {
                leaveId = bean.getLeave_id();
                CircleCornerDialog dialog = new CircleCornerDialog(activityContext);
                dialog.setMessage("您此次的请假审请将会撤销");
                dialog.setConfirmListener((content)->{
                    cancelLeave();
                });
                dialog.show();
            }
        });
    }

    private void cancelLeave() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("leave_id",leaveId);
        ((GetDataPresenterImpl) presenter).loadRemoteData("api/pajx/stu/leave/new/cancel",params,"LEAVE_APPROVE_CANCEL","正在提交");
    }

    @Override
    protected void finishPage() {
        // Except for roles 1 to 3, closing this screen also opens LeaveActivity.
        if (!isRoleFlags1To3()) {
            startActivity(new Intent(activityContext, LeaveActivity.class));
        }
        super.finishPage();
    }
}
