/*
 * Collects one student leave request (student, leave type, start and end time, a separate leave
 * time and a cause) and submits it through the presenter. handleResponseError acts on each reply
 * according to the tag the request was made with: LEAVE_TYPE, LEAVE_ADD or LEAVE_APPROVE_COUNT.
 * Leave types are loaded into two parallel lists that the type dialog reads. The time picker's
 * listener writes the chosen times into the fields that the submit check reads. Users for whom
 * isUserType4() is true get their own student fixed and a record button, while every other user
 * gets a pending-approval badge and a bottom popup. Submitting, or opening the records, replaces
 * this screen with LeaveStudentActivity.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.leave.StudentBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.ui.view.dialog.OaLeaveDialog;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class LeaveActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    /**
     * These views are assigned by LeaveActivity_ViewBinding when the activity is bound and set
     * back to null on unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.tv_leave_student)
    TextView tvLeaveStudent;
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_leave_start)
    TextView tvLeaveStart;
    @BindView(R.id.tv_leave_end)
    TextView tvLeaveEnd;
    @BindView(R.id.et_leave_cause)
    EditText etLeaveCause;
    @BindView(R.id.tv_leave_scl_time)
    TextView tvLeaveSclTime;
    @BindView(R.id.iv_leave)
    ImageView ivLeave;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_leave_student)
    LinearLayout llLeaveStudent;

    /**
     * Student the request is for: taken from the user role when isUserType4() is true, otherwise
     * from the student picked in onActivityResult; it is sent as stu_id.
     */
    private String stuId;
    /**
     * Taken from the user role, then replaced by the launching intent's extras when
     * isRoleFlags1To3() is true; passed on to the student picker, the approval screen and the
     * record screen.
     */
    private String graId, clsId;
    /**
     * Created lazily by initPopupWindow and reused for every later show.
     */
    private PopupWindow popupWindow;
    /**
     * Only created in approve mode; LEAVE_APPROVE_COUNT is only requested from that mode, so the
     * badge exists whenever that reply is handled.
     */
    private Badge badge;

    private boolean isApproveMode; // true 审批模式，false 记录模式

    /**
     * Returns true, after a toast, at the first null argument, and the caller then stops; only
     * null counts as missing. For example ("a", null) toasts and returns true, while ("a", "")
     * returns false.
     */
    private boolean checkLeaveInfo(String... params) {
        for (String s : params) {
            if (s == null) {
                UIUtil.showToast("请填写请假信息");
                return true;
            }
        }
        return false;
    }

    /**
     * Filled in by the time picker listener and the type dialog, and null until chosen, which is
     * what checkLeaveInfo tests before submitting.
     */
    private String leaveTime, beginTime, endTime, leaveType;

    private TimePickerUtil timePicker;
    /**
     * Position of the chosen type in the two lists below; it is -1 until the dialog confirms a
     * choice, and it is handed back to the dialog to mark the current pick.
     */
    private int leaveTypeIndex = -1;
    /**
     * Parallel lists filled together from the LEAVE_TYPE reply: the key at index i is what is sent
     * as leave_type, and the value at index i is what the dialog shows.
     */
    private List<String> leaveTypeKeys = new ArrayList<>();
    private List<String> leaveTypeValues = new ArrayList<>();
    /**
     * Set once the automatic LEAVE_TYPE reload after an error has been made; later loads are
     * triggered by tapping the type row.
     */
    private boolean leaveTypeRetried = false;

    /**
     * Single handler for all clickable rows and the submit button, wired up by the binding class.
     */
    @OnClick({R.id.ll_leave_student, R.id.ll_leave_type, R.id.ll_leave_start,
            R.id.ll_leave_end, R.id.ll_leave_scl_time, R.id.btn_submit})
    public void onViewClicked(View v) {
        hideKeyboard();
        switch (v.getId()) {
            case R.id.ll_leave_type:
                // An empty list means the types have not arrived, so this tap requests them with a
                // loading text instead of opening the dialog, and a later tap opens it.
                if (leaveTypeValues.size() == 0) {
                    presenter.loadRemoteData("api/sys/dic/child/leaveType",
                            new LinkedHashMap<>(), "LEAVE_TYPE", "正在加载");
                } else {
                    showLeaveTypeDialog();
                }
                break;
            case R.id.ll_leave_start:
                timePicker.showStartTimePicker(true, false);
                break;
            case R.id.ll_leave_end:
                // The end picker is given beginTime, so it cannot open until a start has been
                // picked.
                if (TextUtils.isEmpty(beginTime)) {
                    UIUtil.showToast("请选择开始时间");
                } else {
                    timePicker.showEndTimePicker(beginTime, true, false);
                }
                break;
            case R.id.ll_leave_scl_time:
                timePicker.showTimePicker("离校", true, false);
                break;
            case R.id.ll_leave_student: {
                Intent intent = new Intent(activityContext, StudentActivity.class);
                intent.putExtra("cls_id", clsId);
                // Request code 200 is matched in onActivityResult to read back the picked student.
                startActivityForResult(intent, 200);
                break;
            }
            case R.id.btn_submit:
                // Only these four values are checked here; the cause may be empty.
                if (checkLeaveInfo(leaveType, leaveTime, beginTime, endTime)) {
                    return;
                }
                // The cause is read when submit is tapped, before the confirm dialog opens, so
                // edits made while the dialog is showing are not sent.
                String cau = etLeaveCause.getText().toString().trim();
                CircleCornerDialog ccd = new CircleCornerDialog(activityContext);
                ccd.setMessage("是否提交请假申请");
                ccd.setConfirmListener(content -> {
                    // A LinkedHashMap keeps the parameters in the order they are put.
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("stu_id", stuId);
                    params.put("leave_type", leaveType);
                    params.put("leave_time", leaveTime);
                    params.put("begin_time", beginTime);
                    params.put("end_time", endTime);
                    params.put("leave_reason", cau);
                    presenter.loadRemoteData("api/pajx/stu/leave/new/save",
                            params, "LEAVE_ADD", "正在提交");
                });
                ccd.show();
                break;
        }
    }

    @Override
    public void showApiError(String code, int errorCode, String api) {
        // 300 is treated as an expired login. For any other error, a failed LEAVE_TYPE load is
        // retried once with no loading text; further attempts come from tapping the type row.
        if (errorCode == 300) {
            gotoLogin(activityContext);
        } else {
            UIUtil.showToast(code);
            if (api.equals("LEAVE_TYPE") && !leaveTypeRetried) {
                leaveTypeRetried = true;
                presenter.loadRemoteData("api/sys/dic/child/leaveType",
                        new LinkedHashMap<>(), "LEAVE_TYPE", "");
            }
        }
    }

    @Override
    public void handleResponseError(String response, String code, int statusCode, String api) {
        super.handleResponseError(response, code, statusCode, api);
        switch (api) {
            // Each key/value pair of the JSON object becomes one entry in both lists, so
            // {"a":"x","b":"y"} gives keys [a, b] and values [x, y]; a reply that cannot be parsed
            // as an object is caught and printed.
            case "LEAVE_TYPE":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String type = (String) iterator.next();
                        String value = jsonObject.optString(type);
                        leaveTypeKeys.add(type);
                        leaveTypeValues.add(value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "LEAVE_ADD":
                // A saved request moves on to the record screen, which also finishes this one.
                startStudentActivity();
                break;
            case "LEAVE_APPROVE_COUNT":
                if (!TextUtils.isEmpty(response)) {
                    // The count arrives as a numeric string and is truncated to an int, so "3.0"
                    // shows 3; an empty reply leaves the badge unchanged.
                    double count = Double.parseDouble(response);
                    badge.l((int) count);
                }
                break;
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Ids come from the logged-in role first and are overridden below only when
        // isRoleFlags1To3() is true.
        UserRoleBean userRoleBean = getUserRole();
        graId = userRoleBean.getGra_id();
        clsId = userRoleBean.getCls_id();
        if (isRoleFlags1To3()) { // 需获取所选班级，年级id
            clsId = getIntent().getStringExtra("cls_id");
            graId = getIntent().getStringExtra("gra_id");
        }
        // Leave types are requested at once with no loading text; a failure gets one automatic
        // retry in showApiError.
        presenter.loadRemoteData("api/sys/dic/child/leaveType",
                new LinkedHashMap<>(), "LEAVE_TYPE", "");
    }

    @Override
    protected void initData() {
        setTitleText("请假");
        initTimePicker();
        initRightButton();
    }

    private void initRightButton() {
        // isUserType4() alone decides the mode: those users request leave for themselves, and
        // every other user is in approve mode.
        boolean studentMode = isUserType4();
        String rightButtonText = "更多";
        if (studentMode) {
            rightButtonText = "记录";
            stuId = getUserRole().getStu_id();
            String stuName = getUserRole().getUser_name();
            tvLeaveStudent.setText(stuName);
            // The student is fixed for this user, so the picker row is made unclickable and its
            // image hidden.
            llLeaveStudent.setClickable(false);
            ivLeave.setVisibility(View.INVISIBLE);
            this.isApproveMode = false; // 学生角色不能审批
        } else {
            this.isApproveMode = true; // 其他角色可审批
        }
        // The right-hand button opens the approval popup in approve mode and goes straight to the
        // records otherwise.
        TextView rightButton = addTextStub(rightButtonText);
        if (isApproveMode)
            badge = new QBadgeView(activityContext).bindTarget(rightButton); // 角标绑定到右侧按钮
        rightButton.setOnClickListener(v -> {
            if (isApproveMode) {
                showPopupWindow(llContent);
            } else {
                startStudentActivity();
            }
        });
        if (isApproveMode)
            requestApproveCount(); // 待审批数量角标
    }

    private void initTimePicker() {
        // One picker serves all three time rows in the "yyyy-MM-dd HH:mm" format, and the listener
        // below copies each pick into its field.
        timePicker = new TimePickerUtil(activityContext, false, tvLeaveStart,
                tvLeaveEnd, tvLeaveSclTime, "yyyy-MM-dd HH:mm");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onEndTimeSelected(String time) {
                endTime = time;
            }

            @Override
            public void onStartTimeSelected(String time) {
                beginTime = time;
            }

            @Override
            public void onTimeSelected(String time) {
                leaveTime = time;
            }
        });
    }

    /**
     * 角标提示未审批请假人次
     */
    private void requestApproveCount() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The class id is sent only when isRoleFlags1To3() is true; otherwise the request has no
        // parameters.
        if (isRoleFlags1To3()) {
            params.put("cls_id", clsId);
        }
        presenter.loadRemoteData("api/app/leave/checking/num",
                params, "LEAVE_APPROVE_COUNT", "");
    }

    private void initPopupWindow() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.leave_popup_layout, null);
            // The popup is 95% of the display width, so 1080 px gives 1026 px, with any fraction
            // dropped by the int cast.
            int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
            popupWindow = new PopupWindow(view, (int) (0.95 * width), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(com.solbevel.pajx_sc_android.R.style.PopWindowAnim);
            // Restores full window opacity on every dismissal, undoing the 0.6 dimming set in
            // showPopupWindow.
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp = LeaveActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            });
            // Listeners are bound only once, when the popup is created.
            bindPopupClicks(view);
        }
    }

    private void bindPopupClicks(View view) {
        TextView tvApprove, tvRecord, tvCancel;
        tvApprove = view.findViewById(R.id.tv_approve);
        tvRecord = view.findViewById(R.id.tv_record);
        tvCancel = view.findViewById(R.id.tv_cancel);
        // Each option dismisses the popup first, so the dismiss listener restores the window's
        // opacity before navigating.
        tvApprove.setOnClickListener(v -> {
            popupWindow.dismiss();
            Intent intent = new Intent(activityContext, LeaveApproveActivity.class);
            intent.putExtra("cls_id", clsId);
            intent.putExtra("gra_id", graId);
            // Request code 300 is matched in onActivityResult, where result 400 refreshes the
            // badge count.
            startActivityForResult(intent, 300);
        });
        tvRecord.setOnClickListener(v -> {
            popupWindow.dismiss();
            startStudentActivity();
        });
        tvCancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    private void showLeaveTypeDialog() {
        OaLeaveDialog oaLeaveDialog = new OaLeaveDialog(activityContext);
        // The position the dialog returns indexes both lists, so leaveTypeKeys.get(position) is
        // the key of the value the user saw.
        oaLeaveDialog.setLeaveBeans(leaveTypeValues, leaveTypeIndex);
        oaLeaveDialog.setConfirmListener((position, content) -> {
            leaveTypeIndex = position;
            tvLeaveType.setText(content);
            leaveType = leaveTypeKeys.get(position);
            LogUtils.log("leave_type=" + leaveType);
        });
        oaLeaveDialog.show();
    }

    private void showPopupWindow(View parent) {
        initPopupWindow();
        // A repeated tap while the popup is open returns early, so the dimming is not applied
        // twice.
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
    }

    /**
     * This screen finishes after starting the records screen, so leaving the records does not come
     * back here.
     */
    private void startStudentActivity() {
        Intent intent = new Intent(activityContext, LeaveStudentActivity.class);
        intent.putExtra("cls_id", clsId);
        intent.putExtra("gra_id", graId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked student's name is shown and its id becomes stuId; any other result code or a
        // null intent leaves both unchanged.
        if (requestCode == 200 && resultCode == 300 && data != null) {
            StudentBean.ListBean sb = data.getParcelableExtra("studentBean");
            tvLeaveStudent.setText(sb.getStu_name());
            stuId = sb.getStu_id();
        } else if (requestCode == 300 && resultCode == 400) { // 审批后回调
            requestApproveCount();
        }
    }
}
