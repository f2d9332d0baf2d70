/*
 * Collects a leave request (type, start and end time, day count and reason) and sends it through
 * the inherited presenter, then opens the record list when a reply reaches onOtherResult.
 * initSubclassView routes the three clickable rows to onClick, which opens either the type dialog
 * or a time picker. The dialog and picker callbacks store their picks in selectedType, startTime
 * and endTime, and submit reads those fields back. The end-time picker is offered only after a
 * start time exists. submit disables the submit control until showException turns it back on.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.leave;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.BaseOaActivity;
import com.solbevel.pajx_sc_android.ui.view.dialog.OaLeaveDialog;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class LeaveActivity extends BaseOaActivity {
    private TextView tvLeaveType;
    private TextView tvLeaveStart;
    private TextView tvLeaveEnd;
    private EditText etLeaveDay;
    private EditText etLeaveCause;
    private TimePickerUtil timePicker;
    /**
     * -1 means no type has been picked yet; otherwise it is the 0-based index into the leave-type
     * string array chosen in the dialog.
     */
    private int selectedType = -1;
    /**
     * Set only by the picker callbacks, so it stays null until the user picks; the end picker is
     * given this value.
     */
    private String startTime;
    private String endTime;

    @Override
    protected int getSubLayoutId() {
        return R.layout.activity_oa_leave;
    }


    @Override
    protected boolean isPicVisible() {
        return false;
    }

    @Override
    protected boolean isAttachVisible() {
        return false;
    }

    /**
     * Builds a fresh mutable list from the oa_leave_type_array resource on each call, so dialog
     * indices follow that array's order.
     */
    private List<String> getLeaveTypes() {
        String[] leaveTypes = getResources().getStringArray(R.array.oa_leave_type_array);
        return new ArrayList<>(Arrays.asList(leaveTypes));
    }

    private void initTimePicker() {
        // The picker is given both time views and the yyyy-MM-dd HH:mm pattern; the strings its
        // callbacks deliver are stored unchanged and later sent as ol_begin_time and ol_end_time.
        timePicker = new TimePickerUtil(activityContext, false, tvLeaveStart, tvLeaveEnd, "yyyy-MM-dd HH:mm");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onEndTimeSelected(String date) {
                endTime = date;
            }

            @Override
            public void onStartTimeSelected(String date) {
                startTime = date;
            }

            // Single-time selections are ignored; only the start and end callbacks feed submit.
            @Override
            public void onTimeSelected(String date) {

            }
        });
    }

    private void showLeaveDialog() {
        OaLeaveDialog dialog = new OaLeaveDialog(activityContext);
        dialog.setLeaveBeans(getLeaveTypes(), selectedType);
        dialog.setConfirmListener(new OaLeaveDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(int index, String leaveType) {
                // The index is stored rather than the label, because submit sends a numeric code
                // derived from it.
                selectedType = index;
                tvLeaveType.setText(leaveType);
            }
        });
        dialog.show();
    }

    @Override
    protected void initSubclassView(View view) {
        tvLeaveType = (TextView) view.findViewById(R.id.tv_leave_type);
        tvLeaveStart = (TextView) view.findViewById(R.id.tv_leave_start);
        tvLeaveEnd = (TextView) view.findViewById(R.id.tv_leave_end);
        etLeaveDay = (EditText) view.findViewById(R.id.et_leave_day);
        etLeaveCause = (EditText) view.findViewById(R.id.et_leave_cause);
        LinearLayout llLeaveType = (LinearLayout) view.findViewById(R.id.ll_leave_type);
        LinearLayout llLeaveStart = (LinearLayout) view.findViewById(R.id.ll_leave_start);
        LinearLayout llLeaveEnd = (LinearLayout) view.findViewById(R.id.ll_leave_end);

        // The activity itself is the listener, so these clicks reach onClick below, which first
        // passes them to the base class.
        llLeaveType.setOnClickListener(this);
        llLeaveStart.setOnClickListener(this);
        llLeaveEnd.setOnClickListener(this);
    }

    @Override
    public void showException(Throwable throwable) {
        super.showException(throwable);
        // A failed request re-enables the submit control that submit disabled, so the form can be
        // sent again.
        setSubmitEnabled(true);
    }

    @Override
    protected void initData() {
        setTitleText("请假");
        addImageStub(R.mipmap.point_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activityContext, LeaveRecordActivity.class));
            }
        });

        // The toolbar stub is added before the base initData runs, and the time picker is created
        // after it; onClick guards against timePicker still being null.
        super.initData();
        initTimePicker();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids other than the three rows get nothing beyond the base class handling.
        switch (v.getId()) {
            case R.id.ll_leave_type:
                showLeaveDialog();
                break;
            case R.id.ll_leave_start:
                if (timePicker != null) {
                    timePicker.showStartTimePicker(true, false);
                }
                break;
            case R.id.ll_leave_end:
                // The end picker takes startTime as an argument, so without a start time only a
                // toast is shown and no picker opens.
                if (TextUtils.isEmpty(startTime)) {
                    UIUtil.showToast("请选择开始时间");
                    return;
                }
                if (timePicker != null) {
                    timePicker.showEndTimePicker(startTime, true, false);
                }
                break;
        }
    }

    @Override
    protected void submit() {
        String leaveDay = etLeaveDay.getText().toString().trim();
        String leaveCause = etLeaveCause.getText().toString().trim();
        String approvalId = getApprovalUserIds();
        String copyId = getCopyUserIds();

        // Checks run in a fixed order and stop at the first failure, so each tap shows at most one
        // toast; the copy list may be empty but the approver list may not.
        if (selectedType == -1) {
            UIUtil.showToast("请选择请假类型");
            return;
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            UIUtil.showToast("请选择开始时间或结束时间");
            return;
        }
        if (TextUtils.isEmpty(leaveDay)) {
            UIUtil.showToast("请假天数不能为空");
            return;
        }
        if (TextUtils.isEmpty(leaveCause)) {
            UIUtil.showToast("请假事由不能为空");
            return;
        }
        if (approvalId.length() == 0) {
            UIUtil.showToast("审批人不能为空");
            return;
        }
        showMessage("正在提交");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The dialog index is 0-based while the sent code is 1-based: picking the third array
        // entry, index 2, sends "3".
        params.put("ol_type", String.valueOf(selectedType + 1));
        params.put("ol_reason", leaveCause);
        params.put("ol_days", leaveDay);
        params.put("ol_begin_time", startTime);
        params.put("ol_end_time", endTime);
        params.put("check_user_id", approvalId);
        params.put("copy_uer_id", copyId);

        presenter.loadRemoteData("api/oa/approval/leave/save", params, "OA_LEAVE", "正在提交");
        // Disabled right after the request is issued so a second tap cannot send it again;
        // showException re-enables it.
        setSubmitEnabled(false);
    }

    @Override
    protected void onOtherResult(String result, String apiCode) {
        startActivity(new Intent(activityContext, LeaveRecordActivity.class));
        finish();
    }
}
