/*
 * Collects an overtime request and posts it for approval. The start and end times come from a
 * TimePickerUtil listener. The public-holiday flag and the accounting method come from
 * OaLeaveDialog choice lists. The hours and reason are typed in, and the approvers and copy
 * recipients come from the base class. submit checks each field in turn and sends the form through
 * the presenter to api/oa/approval/overtime/save. onOtherResult then opens the apply-record list
 * with type 4 and closes this screen. The time strings and the two choice indices are set only by
 * the picker and dialog callbacks, and submit reads them.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyRecordActivity;
import com.solbevel.pajx_sc_android.ui.view.dialog.OaLeaveDialog;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class OAOverTimeActivity extends BaseOaActivity implements View.OnClickListener {

    private TextView startTimeView;
    private TextView endTimeView;
    private EditText overtimeHourInput;
    private TextView isLegalHolidayView;
    private TextView calculateTypeView;
    private EditText overtimeCauseInput;
    /**
     * Stays -1 until the holiday dialog is confirmed, and submit refuses -1. Otherwise it is the
     * position chosen in overtime_is_legal_holiday, and submit sends it unchanged as
     * ot_is_holidays, so the first entry goes out as "0".
     */
    private int legalHolidayIndex = -1;
    /**
     * Stays -1 until the accounting dialog is confirmed. It is a position in
     * overtime_duration_calculate_type, and submit shifts it by one before sending, so position 0
     * goes out as "1".
     */
    private int calculateTypeIndex = -1;
    private TimePickerUtil timePicker;
    /**
     * Filled only by the picker's start and end callbacks. The TextViews display the choice, but
     * submit never reads them back; it validates and sends these strings.
     */
    private String startTime;
    private String endTime;


    @Override
    protected void initSubclassView(View rootView) {

        startTimeView = (TextView) rootView.findViewById(R.id.tv_overtime_start);
        endTimeView = (TextView) rootView.findViewById(R.id.tv_overtime_end);
        isLegalHolidayView = (TextView) rootView.findViewById(R.id.tv_is_legal_holiday);
        calculateTypeView = (TextView) rootView.findViewById(R.id.tv_calculate_overtime_type);
        overtimeHourInput = (EditText) rootView.findViewById(R.id.et_overtime_hour_2);
        overtimeCauseInput = (EditText) rootView.findViewById(R.id.et_overtime_cause);

        LinearLayout mOvertimeStartLl = (LinearLayout) rootView.findViewById(R.id.ll_overtime_start);
        LinearLayout mOvertimeEndLl = (LinearLayout) rootView.findViewById(R.id.ll_overtime_end);
        LinearLayout mIsLegalLl = (LinearLayout) rootView.findViewById(R.id.ll_is_legal);
        LinearLayout mCalculateOvertimeTypeLl = (LinearLayout) rootView.findViewById(R.id.ll_calculate_overtime_type);

        mOvertimeStartLl.setOnClickListener(this);
        mOvertimeEndLl.setOnClickListener(this);
        mIsLegalLl.setOnClickListener(this);
        mCalculateOvertimeTypeLl.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        setTitleText("加班");
        // The header "more" icon opens the same apply-record list, with type 4, that a successful
        // submit opens.
        addImageStub(R.mipmap.point_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activityContext, ApplyRecordActivity.class)
                        .putExtra("type", 4));
            }
        });
        super.initData();

        // initTimePicker hands startTimeView and endTimeView to the picker, so it relies on
        // initSubclassView having bound them first.
        initTimePicker();
    }

    @Override
    public void onClick(View v) {
        // The click goes to the base class first, so the base class handles its own views before
        // the form rows below are matched by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_overtime_start:

                if (timePicker != null) {
                    timePicker.showStartTimePicker(true, true);
                }
                break;
            case R.id.ll_overtime_end:
                // The end picker needs the chosen start time. Until one exists, the tap only shows
                // a toast and no picker opens.
                if (TextUtils.isEmpty(startTime)) {
                    UIUtil.showToast("请选择开始时间");
                    return;
                }
                if (timePicker != null) {
                    timePicker.showEndTimePicker(startTime, true, true);
                }
                break;
            case R.id.ll_is_legal:
                showAllDialog();
                break;
            case R.id.ll_calculate_overtime_type:
                showCalculateDialog();
                break;
        }

    }

    @Override
    protected int getSubLayoutId() {
        return R.layout.activity_oa_over_time;
    }

    @Override
    protected void submit() {
        String mOvertimeHour = overtimeHourInput.getText().toString().trim();
        String mOvertimeCause = overtimeCauseInput.getText().toString().trim();
        String approvalUserIds = getApprovalUserIds();
        String copyUserIds = getCopyUserIds();
        // Checks run in the order of the form. The first failure shows its toast and returns, so
        // one tap gives at most one message and sends nothing.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            UIUtil.showToast("请选择开始时间或结束时间");
            return;
        }
        if (TextUtils.isEmpty(mOvertimeHour)) {
            UIUtil.showToast("加班时长不能为空");
            return;
        }
        if (legalHolidayIndex == -1) {
            UIUtil.showToast("请选择是否是法定节假日");
            return;
        }
        if (calculateTypeIndex == -1) {
            UIUtil.showToast("请选择加班核算方式");
            return;
        }
        if (TextUtils.isEmpty(mOvertimeCause)) {
            UIUtil.showToast("请填写加班原因");
            return;
        }
        if (TextUtils.isEmpty(approvalUserIds)) {
            UIUtil.showToast("请选择审批人");
            return;
        }
        showMessage("正在提交");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ot_begin_time", startTime);
        params.put("ot_end_time", endTime);
        params.put("ot_time", mOvertimeHour);
        // Converts the raw dialog index to text, e.g. 1 becomes "1".
        params.put("ot_is_holidays", legalHolidayIndex + "");
        // the server counts subsidy types from 1
        params.put("ot_subsidy_type", (calculateTypeIndex + 1) + "");
        params.put("ot_reason", mOvertimeCause);
        params.put("check_user_id", approvalUserIds);
        // Copy recipients are optional. copyUserIds is sent as returned, even when empty, and only
        // approvers are required above.
        params.put("copy_uer_id", copyUserIds);
        ((GetDataPresenterImpl) presenter).loadRemoteData("api/oa/approval/overtime/save",
                params, "OA_OVERTIME", "正在提交");
    }

    @Override
    protected void onOtherResult(String result, String dataType) {
        // The result and dataType are not inspected. Any call here counts as success, so the
        // record list for type 4 opens and this form closes.
        startActivity(new Intent(activityContext, ApplyRecordActivity.class)
                .putExtra("type", 4));
        UIUtil.showToast("提交成功！");
        finish();
    }

    @Override
    protected boolean isPicVisible() {
        return false;
    }

    @Override
    protected boolean isAttachVisible() {
        return false;
    }

    private void showAllDialog() {
        // The list is rebuilt from resources on every tap. The current index is passed so the
        // dialog can start from the previous choice, or from none when it is -1.
        ArrayList<String> isLeaveTypes = new ArrayList<>(Arrays.asList(getResources()
                .getStringArray(R.array.overtime_is_legal_holiday)));

        OaLeaveDialog mAllDialog = new OaLeaveDialog(activityContext);
        mAllDialog.setLeaveBeans(isLeaveTypes,legalHolidayIndex);
        mAllDialog.setConfirmListener(new OaLeaveDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(int type, String typeStr) {
                // Storing the index and the label together keeps the value that submit sends in
                // step with the text the user sees.
                legalHolidayIndex = type;
                isLegalHolidayView.setText(typeStr);
            }
        });

        mAllDialog.show();
    }

    private void showCalculateDialog() {
        ArrayList<String> MethodTypes = new ArrayList<>(Arrays.asList(getResources()
                .getStringArray(R.array.overtime_duration_calculate_type)));

        OaLeaveDialog mAllDialog = new OaLeaveDialog(activityContext);
        mAllDialog.setLeaveBeans(MethodTypes,calculateTypeIndex);
        mAllDialog.setConfirmListener(new OaLeaveDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(int type, String typeStr) {
                calculateTypeIndex = type;
                calculateTypeView.setText(typeStr);
            }
        });

        mAllDialog.show();
    }

    private void initTimePicker() {
        // Both picked times are strings in "yyyy-MM-dd HH:mm" form, e.g. "2020-01-05 18:30" (an
        // illustrative value), and submit sends them as ot_begin_time and ot_end_time unchanged.
        timePicker = new TimePickerUtil(activityContext, false, startTimeView, endTimeView, "yyyy-MM-dd HH:mm");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onEndTimeSelected(String time) {
                endTime = time;
            }

            @Override
            public void onStartTimeSelected(String time) {
                startTime = time;
            }

            // Left empty because this screen opens only the start and end pickers, never the
            // single-time one.
            @Override
            public void onTimeSelected(String time) {

            }
        });
    }


}
