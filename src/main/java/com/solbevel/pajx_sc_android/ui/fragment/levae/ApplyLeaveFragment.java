/*
 * Runs a leave request form with the student, the leave type, the start, end and leave-school
 * times, a reason, and a row of approvers. When isUserType4 holds, the student is fixed to the
 * logged-in role; other users pick one in another screen. That pick, like a picked approver, comes
 * back as an EventLeaveMessage through EventBus. The class teacher from the cls/mgr endpoint and
 * the leave type dictionary are loaded through the presenter, and handleResponseError dispatches
 * the replies by tag. Submitting joins the approver ids, checks the required values and posts the
 * form; a successful save is announced with EventMessage 999, and the form is reset and reloaded
 * each time the page is shown again.
 */
package com.solbevel.pajx_sc_android.ui.fragment.levae;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.leave.ApprovalAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.leave.EventLeaveMessage;
import com.solbevel.pajx_sc_android.bean.leave.LeaveTypeBean;
import com.solbevel.pajx_sc_android.bean.oa.ApprovalBean;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.bean.student.MineClassBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.contact.ContactActivity;
import com.solbevel.pajx_sc_android.ui.activity.home.ManagerClassActivity;
import com.solbevel.pajx_sc_android.ui.activity.leave.StudentActivity;
import com.solbevel.pajx_sc_android.ui.view.dialog.LeaveTypeDialog;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyLeaveFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    @BindView(R.id.et_leave_cause)
    EditText etLeaveCause;
    @BindView(R.id.ll_leave_student)
    LinearLayout llLeaveStudent;
    @BindView(R.id.tv_leave_student)
    TextView tvLeaveStudent;
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.rv_approval_man)
    RecyclerView rvApprovalMan;
    @BindView(R.id.iv_leave_arrow)
    ImageView ivLeaveArrow;
    /**
     * Set at the end of initData. Until then setUserVisibleHint does not reset the form, since the
     * bound views are not ready.
     */
    private boolean viewReady;

    private ApprovalAdapter approvalAdapter;
    @BindView(R.id.tv_leave_start)
    TextView tvLeaveStart;
    @BindView(R.id.tv_leave_end)
    TextView tvLeaveEnd;
    @BindView(R.id.tv_leave_scl_time)
    TextView tvLeaveSclTime;
    private TimePickerUtil timePicker;
    private String checkUserId;
    private String studentId;
    /**
     * Type code chosen in the dialog; empty until a type is picked.
     */
    private String leaveType = "";
    private String leaveTime;
    private String beginTime;
    private String endTime;
    private String classId;
    /**
     * Approver tiles: type 2 entries are approvers, and the code that adds entries puts a type 3
     * add tile last.
     */
    private List<ApprovalBean> approvals = new ArrayList<>();
    private String graId;
    /**
     * -1 means no leave type is chosen; the value is passed to the dialog as the preselected
     * index.
     */
    private int selectedLeaveTypeIndex = -1;
    private List<LeaveTypeBean> leaveTypes = new ArrayList<>();

    /**
     * Joins the user ids of type 2 entries with commas and trims the trailing comma. For example,
     * a (type 2), b (type 2) and the add tile give "a,b"; with no approvers the result is empty.
     */
    private String collectApproverIds() {
        StringBuilder approverIds = new StringBuilder();
        for (ApprovalBean bean : approvals) {
            if (bean.getType() == 2) {
                approverIds.append(bean.getUser_id()).append(",");
            }
        }

        if (approverIds.length() > 0) {
            approverIds.deleteCharAt(approverIds.length() - 1);
        }

        String ids = approverIds.toString();
        String s = "params=" + ids;
        return ids;
    }

    /**
     * Four tiles per row, with nested scrolling off so the grid moves with the page; the list
     * starts with only the add tile.
     */
    private void setupApprovalList() {
        rvApprovalMan.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostContext, 4);
        rvApprovalMan.setLayoutManager(gridLayoutManager);
        approvals.add(new ApprovalBean(3));
        rvApprovalMan.setAdapter(approvalAdapter = new ApprovalAdapter(hostContext, approvals,
                ApprovalAdapter.TailImgType.TAIL_IMG_ARROW));
        approvalAdapter.setOnViewClickListener(new ApprovalAdapter.OnViewClickListener() {
            // Opens the contact picker flagged for leave; the chosen teacher returns through
            // onReceiveEventBusMessage.
            @Override
            public void onAddClick() {
                Intent approverIntent = new Intent(hostContext, ContactActivity.class);
                approverIntent.putExtra("LEAVE", true);
                startActivity(approverIntent);
            }

            @Override
            public void onItemClick(int position) {
                approvals.remove(position);
                approvalAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckAllClick(int position) {

            }
        });
    }

    /**
     * Returns the form to its starting state and keeps the fixed student for type 4 users. It then
     * refetches the class teacher and the leave types, and the teacher reply replaces the approver
     * list again.
     */
    private void resetForm() {
        if (isUserType4()) {
            UserRoleBean userRoleBean = getUserRole();
            studentId = userRoleBean.getStu_id();
            tvLeaveStudent.setText(userRoleBean.getUser_name());
        } else {
            studentId = "";
            tvLeaveStudent.setText("");
        }

        beginTime = "";
        endTime = "";
        leaveTime = "";
        checkUserId = "";
        leaveType = "";

        tvLeaveType.setText("");
        tvLeaveStart.setText("");
        tvLeaveEnd.setText("");
        tvLeaveSclTime.setText("");
        etLeaveCause.setText("");

        approvals.clear();
        approvals.add(new ApprovalBean(3));
        approvalAdapter.notifyDataSetChanged();

        loadTeacherInfo();
        loadLeaveTypes();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupCauseTouch() {
        // While the reason text can scroll, the parent is told not to intercept touches, so
        // dragging scrolls the text rather than the page; the hold is released on ACTION_UP.
        // Returning false lets the EditText handle the touch as usual.
        etLeaveCause.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.et_leave_cause) {
                if (canScrollText(etLeaveCause)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }

            return false;
        });
    }

    /**
     * Type 4 users get their own student and a row that cannot be tapped, with the arrow hidden;
     * all other users can tap the row to pick a student.
     */
    private void initStudentSelector() {
        if (isUserType4()) {
            UserRoleBean userRoleBean = getUserRole();
            studentId = userRoleBean.getStu_id();
            tvLeaveStudent.setText(userRoleBean.getUser_name());
            llLeaveStudent.setClickable(false);
            ivLeaveArrow.setVisibility(View.GONE);
        } else {
            llLeaveStudent.setClickable(true);
            ivLeaveArrow.setVisibility(View.VISIBLE);
        }
    }

    private void setupTimePicker() {
        // The three time views are handed to the picker, and its callbacks store each pick in the
        // field sent on submit.
        timePicker = new TimePickerUtil(hostContext, false, tvLeaveStart,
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

    private void loadTeacherInfo() {
        // Skipped when the role has no class id, which leaves only the add tile.
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        dataMap.put("cls_id", classId);
        presenter.loadRemoteData("api/app/leave/cls/mgr", dataMap, "LEAVE_TEACHER_INFO", "");
    }

    private void loadLeaveTypes() {
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        // Sends no parameters; the reply is a JSON object parsed in handleResponseError under tag
        // LEAVE_TYPE.
        presenter.loadRemoteData("api/sys/dic/child/leaveType", dataMap, "LEAVE_TYPE", "");
    }

    public static ApplyLeaveFragment newInstance() {
        ApplyLeaveFragment fragment = new ApplyLeaveFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fields are sent as they stand, after the checkRequiredParams call in onViewClicked. The
     * reply tag LEAVE_ADD triggers the success event.
     */
    private void submitLeave(String cause) {
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        dataMap.put("stu_id", studentId);
        dataMap.put("leave_type", String.valueOf(leaveType));
        dataMap.put("leave_time", leaveTime);
        dataMap.put("begin_time", beginTime);
        dataMap.put("end_time", endTime);
        dataMap.put("leave_reason", cause);
        dataMap.put("check_user_id", checkUserId);
        presenter.loadRemoteData("api/pajx/stu/leave/new/save", dataMap,
                "LEAVE_ADD", "正在提交");
    }

    private void showLeaveTypeDialog() {
        LeaveTypeDialog dialog = new LeaveTypeDialog(hostContext);
        dialog.setLeaveBeans(leaveTypes, selectedLeaveTypeIndex);
        dialog.setCanceledOnTouch(true);
        // Stores the picked index so the dialog shows it selected when reopened, and keeps the
        // type code for submit while showing the type name.
        dialog.setConfirmListener((index, bean) -> {
            selectedLeaveTypeIndex = index;
            leaveType = bean.getType_code();
            tvLeaveType.setText(bean.getType_name());
            String s = "leave_type=" + leaveType;
        });
        dialog.show();
    }

    protected boolean canScrollText(EditText editText) {
        int scrolly = editText.getScrollY();
        // offset is how much taller the text layout is than the view's inner height. A 300 layout
        // in a 200 view with 10 padding top and bottom gives 300 - 180 = 120, and scrollY 0 then
        // returns true since 0 < 119. A short text gives a negative offset, and with scrollY 0
        // both tests fail, so the result is false.
        int offset = editText.getLayout().getHeight() - (editText.getHeight()
                - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // Text that fits exactly cannot scroll.
        if (offset == 0) {
            return false;
        }
        return scrolly > 0 || scrolly < offset - 1;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // classId and graId come from the logged-in role. classId drives the teacher lookup, and
        // both values are passed to the student picker.
        UserRoleBean userRoleBean = getUserRole();
        classId = userRoleBean.getCls_id();
        graId = userRoleBean.getGra_id();
    }

    @Override
    public void handleResponseError(String result, String message, int errorCode, String tag) {
        super.handleResponseError(result, message, errorCode, tag);
        // Replies are told apart by the tag given to loadRemoteData.
        switch (tag) {
            case "LEAVE_TEACHER_INFO":
                // An empty reply or the literal text null leaves the approvers as they are.
                // Otherwise the list becomes the teacher, with no avatar, plus the add tile, which
                // drops any approver picked before.
                if (!TextUtils.isEmpty(result) && !TextUtils.equals("null", result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String teaName = jsonObject.getString("tea_name");
                        String teaId = jsonObject.getString("tea_id");
                        approvals.clear();
                        approvals.add(new ApprovalBean(2,
                                "", teaName, teaId));
                        approvals.add(new ApprovalBean(3));
                        approvalAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "LEAVE_TYPE":
                // The list is cleared first, so a parse failure leaves it empty; the raw reply is
                // also stored in shared preferences under LEAVE_TYPE.
                leaveTypes.clear();
                SharePreferencesUtil.getInstance().putString2("LEAVE_TYPE", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Iterator<String> iterator = jsonObject.keys();
                    // Each key of the object becomes one LeaveTypeBean built from its value and
                    // key, in the object's key order.
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = jsonObject.optString(key);
                        LeaveTypeBean leaveTypeBean = new LeaveTypeBean(value, key);
                        leaveTypes.add(leaveTypeBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "LEAVE_ADD":
                // Broadcasts a successful save as EventMessage 999 to any subscriber.
                EventBus.getDefault().post(new EventMessage(999));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventLeaveMessage event) {
        // An approver pick is ignored when that teacher's id is already listed. Otherwise the tail
        // add tile is removed, the teacher is appended, and a new add tile is put back so it stays
        // last.
        if (TextUtils.equals("LEAVE_APPROVAL", event.getFrom_tag())) {
            OAContactBean oaContactBean = event.getContactBean();
            for (ApprovalBean bean : approvals) {
                if (TextUtils.equals(bean.getUser_id(), oaContactBean.getTea_id())) {
                    return;
                }
            }
            int tailIndex = approvals.size() - 1;
            approvals.remove(tailIndex);
            approvals.add(new ApprovalBean(2,
                    oaContactBean.getAvatar_url(), oaContactBean.getTea_name(), oaContactBean.getTea_id()));
            approvals.add(new ApprovalBean(3));
            approvalAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals("LEAVE_STUDENT", event.getFrom_tag())) {
            MineClassBean.ListBean student = event.getStudentBean();
            tvLeaveStudent.setText(student.getStu_name());
            studentId = student.getStu_id();
        }
    }

    @OnClick({R.id.ll_leave_student, R.id.ll_leave_type, R.id.ll_leave_start,
            R.id.ll_leave_end, R.id.ll_leave_scl_time, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_leave_student:
                // When isRoleFlags1To3 holds, ManagerClassActivity opens with flag LEAVE;
                // otherwise StudentActivity opens for this role's class and grade.
                if (isRoleFlags1To3()) {
                    startActivity(new Intent(hostContext, ManagerClassActivity.class).putExtra("FLAG", "LEAVE"));
                } else {
                    Intent intent = new Intent(hostContext, StudentActivity.class);
                    intent.putExtra("cls_id", classId);
                    intent.putExtra("gra_id", graId);
                    startActivity(intent);
                }
                break;
            case R.id.ll_leave_type:
                showLeaveTypeDialog();
                break;
            case R.id.ll_leave_start:
                timePicker.showStartTimePicker(true, false);
                break;
            case R.id.ll_leave_end:
                // The end picker takes the start time as its reference, so it is refused until a
                // start time is chosen.
                if (TextUtils.isEmpty(beginTime)) {
                    UIUtil.showToast("请选择开始时间");
                    return;
                }
                timePicker.showEndTimePicker(beginTime, true, false);
                break;
            case R.id.ll_leave_scl_time:
                timePicker.showTimePicker("离校", true, false);
                break;
            case R.id.btn_submit:
                // checkUserId is rebuilt from the tiles on each submit, and a true result from
                // checkRequiredParams stops the submit.
                checkUserId = collectApproverIds();
                if (checkRequiredParams(studentId, String.valueOf(leaveType),
                        leaveTime, beginTime, endTime, checkUserId)) {
                    return;
                }
                String cause = etLeaveCause.getText().toString().trim();
                submitLeave(cause);
                break;
            default:
                break;
        }
    }


    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Guarded because EventBus throws when the same subscriber registers twice, which could
        // happen if the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initStudentSelector();
        setupApprovalList();
        setupTimePicker();
        setupCauseTouch();
        // Keeps the soft keyboard hidden when the page opens.
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Marked ready before the first loads, so later visibility changes reset the form.
        viewReady = true;
        loadTeacherInfo();
        loadLeaveTypes();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time the page is marked visible after initData has bound the views.
        if (getUserVisibleHint() && viewReady) {
            resetForm();
        }

    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_leave;
    }

    @Override
    public String getPageName() {
        return "ApplyLeaveFragment";
    }
}
