/*
 * Shows one leave request, fetched by the id passed in the intent, and lets the viewer approve,
 * reject or withdraw it. initData sets up the process list and starts the detail request. The
 * LEAVE_INFO reply fills the header fields and the process list, and it decides which action bar
 * is shown. Agree and reject open the approval screen for a result. Withdraw goes through a
 * confirm dialog and then posts its own request. After either path finishes, the screen posts
 * refresh events for the lists and reloads its own details.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.leave.LeaveProcessAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.leave.LeaveBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 请假详情：请假信息与审批流程
 * LEAVE_TYPE为"0"（待我审批）时可同意或拒绝，为"1"（全部申请）时申请人可撤销待审批的请假
 */
public class LeaveInfoActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_leave_status)
    TextView tvLeaveStatus;
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @BindView(R.id.tv_leave_scl_time)
    TextView tvLeaveSclTime;
    @BindView(R.id.tv_leave_cause)
    TextView tvLeaveCause;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.rv_leave_process)
    RecyclerView rvLeaveProcess;
    @BindView(R.id.ll_approve)
    LinearLayout llApprove;
    @BindView(R.id.tv_cancel_leave)
    TextView tvCancelLeave;

    /**
     * Sent as leave_id by both the detail request and the withdraw request, and handed on to the
     * approval screen.
     */
    private String leaveId;
    /**
     * Tells which list opened this screen; together with oper_flag it decides which action bar may
     * show.
     */
    private String leaveType;
    /**
     * Set only in showLeaveInfo, so it stays null until a detail reply with leave_info has
     * arrived.
     */
    private String stuName;
    /**
     * Backing list for processAdapter; it is rebuilt on each detail reply.
     */
    private List<LeaveBean.CheckInfoListBean> processList = new ArrayList<>();
    private LeaveProcessAdapter processAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_info;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        leaveId = getIntent().getStringExtra("LEAVE_ID");
        leaveType = getIntent().getStringExtra("LEAVE_TYPE");
    }

    @Override
    protected void initData() {
        setTitleText("请假详情");
        initStateLayout(llContent);
        rvLeaveProcess.setNestedScrollingEnabled(false);
        rvLeaveProcess.setLayoutManager(new LinearLayoutManager(activityContext));
        processAdapter = new LeaveProcessAdapter(activityContext, R.layout.leave_process_item, processList);
        rvLeaveProcess.setAdapter(processAdapter);
        loadLeaveInfo();
    }

    /**
     * Called once from initData and again after a withdrawal or a finished approval, so the shown
     * status and buttons follow the server's state.
     */
    private void loadLeaveInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("leave_id", leaveId);
        presenter.loadRemoteData("api/app/leave/info", params, "LEAVE_INFO", "正在加载");
    }

    @Override
    public void handleResponseError(String result, String message, int status, String tag) {
        // super runs first; then this screen picks its work by the request tag.
        super.handleResponseError(result, message, status, tag);
        switch (tag) {
            case "LEAVE_INFO":
                LeaveBean bean = new Gson().fromJson(result, LeaveBean.class);
                // A missing body, or a body without leave_info, shows the empty view and returns
                // without touching the fields or the process list.
                if (bean == null || bean.getLeave_info() == null) {
                    stateLayoutHelper.showEmpty("没有数据");
                    return;
                }
                // reset clears an empty or error view left over from an earlier load before the
                // content is refilled.
                stateLayoutHelper.reset();
                showLeaveInfo(bean);
                break;
            case "LEAVE_APPROVE_CANCEL":
                UIUtil.showToast(message);
                // 刷新全部申请列表与待审批角标
                EventBus.getDefault().post(new EventMessage(900));
                EventBus.getDefault().post(new EventMessage(998));
                // Reloading re-reads oper_flag, so the withdraw button shows again only if the
                // reply still allows it.
                loadLeaveInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void showApiError(String message, int status, String tag) {
        super.showApiError(message, status, tag);
        // Only a failed detail load switches the page to the error view, and status 300 is
        // excluded even then.
        if (status != 300 && "LEAVE_INFO".equals(tag)) {
            stateLayoutHelper.showError(message);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showLeaveInfo(LeaveBean bean) {
        LeaveBean.LeaveInfoBean info = bean.getLeave_info();
        stuName = info.getStu_name();
        tvTitle.setText(stuName + "的请假");
        // Status codes outside 1 to 4, and an empty status, show an empty string.
        tvLeaveStatus.setText(getStatusText(info.getLeave_status()));
        tvLeaveType.setText(info.getLeave_type_name());
        tvLeaveTime.setText(DateUtil.formatTime(info.getBegin_time()) + "-" + DateUtil.formatTime(info.getEnd_time()));
        tvLeaveSclTime.setText(DateUtil.formatTime(info.getLeave_time()));
        tvLeaveCause.setText(info.getLeave_reason());
        tvCreateTime.setText(DateUtil.formatDateTime(info.getCreate_time()));

        // 第一步为申请人发起，其后为各审批人
        processList.clear();
        // The creator's row is built from leave_info and put first, with a fixed label and an
        // empty last field. The list therefore has at least one row after a load, even when
        // check_info_list is null.
        processList.add(new LeaveBean.CheckInfoListBean(info.getCreate_oper_name(), info.getCreate_time(), "发起申请", ""));
        if (bean.getCheck_info_list() != null) {
            processList.addAll(bean.getCheck_info_list());
        }
        // The adapter was handed this same list in initData, so the list is refilled in place and
        // then redrawn.
        processAdapter.notifyDataSetChanged();

        // oper_flag：1 当前用户可审批，2 申请人可撤销
        llApprove.setVisibility("0".equals(leaveType) && "1".equals(bean.getOper_flag()) ? View.VISIBLE : View.GONE);
        tvCancelLeave.setVisibility("1".equals(leaveType) && "2".equals(bean.getOper_flag()) ? View.VISIBLE : View.GONE);
    }

    /**
     * 1 待审核，2 审核通过，3 未通过，4 已撤销
     */
    private String getStatusText(String status) {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        switch (status) {
            case "1":
                return "待审核";
            case "2":
                return "审核通过";
            case "3":
                return "未通过";
            case "4":
                return "已撤销";
            default:
                return "";
        }
    }

    @OnClick({R.id.tv_agree, R.id.tv_reject, R.id.tv_cancel_leave})
    public void onViewClicked(View view) {
        // Agree and reject only pass different result codes to the same screen. Withdraw sends
        // nothing until the dialog is confirmed.
        switch (view.getId()) {
            case R.id.tv_agree:
                openApproval("2");
                break;
            case R.id.tv_reject:
                openApproval("3");
                break;
            case R.id.tv_cancel_leave:
                CircleCornerDialog dialog = new CircleCornerDialog(activityContext);
                dialog.setMessage("您此次的请假审请将会撤销");
                // The dialog's content argument is not used; confirming only starts the withdraw
                // request.
                dialog.setConfirmListener(content -> cancelLeave());
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 审批页的LEAVE_TYPE为审批结果：2 同意，3 拒绝
     */
    private void openApproval(String auditStatus) {
        Intent intent = new Intent(activityContext, LeaveApprovalActivity.class);
        intent.putExtra("LEAVE_ID", leaveId);
        intent.putExtra("LEAVE_TYPE", auditStatus);
        intent.putExtra("LEAVE_STU_NAME", stuName);
        // onActivityResult checks request code 300. The approval screen must finish with result
        // 400 for the reload and the events to happen.
        startActivityForResult(intent, 300);
    }

    private void cancelLeave() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("leave_id", leaveId);
        // Its reply arrives under tag LEAVE_APPROVE_CANCEL and is handled in handleResponseError.
        presenter.loadRemoteData("api/pajx/stu/leave/new/cancel", params, "LEAVE_APPROVE_CANCEL", "正在提交");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 审批完成（400）后刷新待审批列表、全部申请与详情
        if (requestCode == 300 && resultCode == 400) {
            EventBus.getDefault().post(new EventMessage(901));
            EventBus.getDefault().post(new EventMessage(900));
            loadLeaveInfo();
        }
    }
}
