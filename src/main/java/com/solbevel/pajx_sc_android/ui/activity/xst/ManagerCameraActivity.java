/*
 * Manages one camera device: a teacher-permission switch, a camera on/off switch and a list of
 * open time ranges. initPresenter reads the device id, name and both statuses from Intent extras.
 * initData sets the switches from those statuses and loads the list. Tapping a switch posts its
 * new value. The time picker adds a range, and tapping a list item offers to delete it. Add and
 * delete replies trigger a full list reload. A failed switch request flips that switch back.
 */
package com.solbevel.pajx_sc_android.ui.activity.xst;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.xst.ManagerCameraAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.xst.CameraOpenTime;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.SwitchView;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.ui.view.popup.TimePickerPopup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 操作摄像头及设置开放时间
 */
public class ManagerCameraActivity extends BaseMvpActivity<GetDataPresenterImpl> implements TimePickerPopup.ViewClickListener {
    @BindView(R.id.sv_tea_status)
    SwitchView svTeacherStatus;
    @BindView(R.id.sv_camera_status)
    SwitchView svCameraStatus;
    @BindView(R.id.tv_open_des)
    TextView tvOpenDes;
    /**
     * Shows the open time ranges held in openTimes.
     */
    @BindView(R.id.rv_open_time)
    RecyclerView rvCloseTime;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Handed to the adapter in initRecyclerView and refilled in place by handleResponseError
     * before notifyDataSetChanged.
     */
    private List<CameraOpenTime> openTimes = new ArrayList<>();
    private ManagerCameraAdapter adapter;
    /**
     * Hold the switch value captured at the last tap. showApiError uses them to put the switch
     * back if that request fails.
     */
    private boolean cameraOpened, teacherOpened;

    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    /**
     * equipmentId is sent with every request.
     */
    private String equipmentId;
    private String cameraName;
    /**
     * These first hold the Intent extras, then the 1 or 0 of the last switch request.
     */
    private String cameraStatus;
    private String teacherStatus;
    /**
     * Set by an item tap and read when the delete dialog is confirmed, so the most recently tapped
     * item is the one deleted.
     */
    private String openTimeId;

    /**
     * Null or empty counts as "0" and turns the switch off. Any value other than "1" or "0" leaves
     * the switch unchanged.
     */
    private void setSwitchState(String state, SwitchView switchView) {
        if (TextUtils.isEmpty(state)) {
            state = "0";
        }
        switch (state) {
            case "1":
                switchView.setOpened(true);
                break;
            case "0":
                switchView.setOpened(false);
                break;
        }
    }

    /**
     * Must run before any XST_OPEN_TIME reply arrives, because handleResponseError calls
     * notifyDataSetChanged on adapter.
     */
    private void initRecyclerView() {
        rvCloseTime.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ManagerCameraAdapter(activityContext, R.layout.xst_open_time_item, openTimes);
        rvCloseTime.setAdapter(adapter);
        adapter.setOnItemListener(new ManagerCameraAdapter.OnItemListener() {

            @Override
            public void onItemClick(CameraOpenTime item, int position) {
                openTimeId = item.getOpen_id();
                showDeleteDialog();
            }
        });
    }

    /**
     * Used when the page opens and again after each add or delete reply.
     */
    private void loadOpenTimes() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("equ_id", equipmentId);
        presenter.loadRemoteData("api/app/camera/open/time/list", params, "XST_OPEN_TIME", "正在加载");
    }

    //删除开放时间
    private void showDeleteDialog() {
        // Confirming sends a delete for the stored openTimeId. When it succeeds, handleResponseError
        // reloads the whole list.
        final CircleCornerDialog circleDialog = new CircleCornerDialog(activityContext);
        circleDialog.setTitle("删除开放时间");
        circleDialog.setMessage("确定删除？");
        circleDialog.setViewVisible(0);
        circleDialog.setConfirmListener(new CircleCornerDialog.ConfirmListener() {

            @Override
            public void onConfirmClick(EditText editText) {
                // openTimeId is read at confirm time, not when the dialog was built.
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("open_id", openTimeId);
                presenter.loadRemoteData("api/app/camera/open/time/delete", params, "XST_DELETE_OPEN_TIME", "正在提交");
            }
        });

        circleDialog.show();
    }

    //修改摄像头状态
    private void updateCameraStatus() {
        if (cameraOpened) {
            cameraStatus = "1";
        } else {
            cameraStatus = "0";
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("camera_status", cameraStatus);
        params.put("equ_id", equipmentId);
        presenter.loadRemoteData("api/app/camera/switch", params, "SWITCH_CAMERA", "");
    }

    //修改老师权限
    private void updateTeacherPermission() {
        if (teacherOpened) {
            teacherStatus = "1";
        } else {
            teacherStatus = "0";
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("tea_control_flag", teacherStatus);
        params.put("equ_id", equipmentId);
        presenter.loadRemoteData("api/app/camera/tea/permission", params, "SWITCH_TEACHER_PERMISSION", "");
    }

    /**
     * The result code 300 is set before super.finishPage so it is in place when the page closes by
     * this path.
     */
    @Override
    protected void finishPage() {
        setResult(300);
        super.finishPage();
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * For any actionCode other than 300, a failed switch request sets the switch opposite to the
     * captured value. For example, turning the camera on stores cameraOpened true, and a failure
     * calls setOpened(false).
     */
    @Override
    public void showApiError(String errorMessage, int actionCode, String actionType) {
        super.showApiError(errorMessage, actionCode, actionType);
        if (actionCode != 300) {
            // 请求失败时恢复开关状态
            switch (actionType) {
                case "SWITCH_CAMERA":
                    svCameraStatus.setOpened(!cameraOpened);
                    break;
                case "SWITCH_TEACHER_PERMISSION":
                    svTeacherStatus.setOpened(!teacherOpened);
                    break;
            }
        }

    }

    /**
     * Both status extras may be missing, and setSwitchState then shows the switch as off.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        equipmentId = getIntent().getStringExtra("CAMERA_ID");
        cameraName = getIntent().getStringExtra("CAMERA_NAME");
        cameraStatus = getIntent().getStringExtra("CAMERA_STATUS");
        teacherStatus = getIntent().getStringExtra("CAMERA_TEA_STATUS");

    }

    /**
     * Replies are routed by the action type given to loadRemoteData.
     */
    @Override
    public void handleResponseError(String data, String mMessage, int actionCode, String actionType) {
        super.handleResponseError(data, mMessage, actionCode, actionType);

        switch (actionType) {
            case "XST_OPEN_TIME":
                Gson gson = new Gson();
                // The list is cleared and refilled from the parsed reply. An empty result also
                // sets the no-open-time text.
                List<CameraOpenTime> beans = gson.fromJson(data, new TypeToken<List<CameraOpenTime>>() {
                }.getType());
                openTimes.clear();
                openTimes.addAll(beans);
                if (openTimes.size() == 0) {
                    tvOpenDes.setText("开放时间（无）");
                }
                adapter.notifyDataSetChanged();
                break;
            // Add and delete share one path that reloads the whole list rather than editing it
            // locally.
            case "XST_DELETE_OPEN_TIME":
            case "XST_ADD_OPEN_TIME":
                loadOpenTimes();
                break;
            // Switch replies need nothing further because the switch already shows the new state.
            case "SWITCH_CAMERA":

                break;
            case "SWITCH_TEACHER_PERMISSION":

                break;
        }
    }

    /**
     * Switches are set from the extras and the adapter is created before loadOpenTimes, so the
     * reply has an adapter to notify.
     */
    @Override
    protected void initData() {
        setTitleText(cameraName);
        setSwitchState(teacherStatus, svTeacherStatus);
        setSwitchState(cameraStatus, svCameraStatus);
        initRecyclerView();
        loadOpenTimes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_camera;
    }

    /**
     * Each switch's isOpened is captured at click time into teacherOpened or cameraOpened before
     * the request, so showApiError can reverse it.
     */
    @OnClick({R.id.sv_tea_status, R.id.sv_camera_status, R.id.tv_add_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.sv_tea_status:
                teacherOpened = svTeacherStatus.isOpened;
                updateTeacherPermission();
                break;
            case R.id.sv_camera_status:
                cameraOpened = svCameraStatus.isOpened;
                updateCameraStatus();
                break;
            case R.id.tv_add_time:
                // The popup is shown at the bottom of llContent, and this activity receives the
                // chosen times through popupPickerView.
                TimePickerPopup.newBuilder()
                        .setView(R.layout.xst_popup_time_picker)
                        .setViewOnClickListener(this)
                        .build(activityContext)
                        .showAtBottom(llContent);
                break;
        }
    }

    /**
     * Saves the picked start and end times for this device. The XST_ADD_OPEN_TIME reply then
     * triggers loadOpenTimes.
     */
    @Override
    public void popupPickerView(View view, String startTime, String endTime) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("equ_id", equipmentId);
        params.put("open_start_time", startTime);
        params.put("open_end_time", endTime);
        presenter.loadRemoteData("api/app/camera/open/time/save", params, "XST_ADD_OPEN_TIME", "正在提交");
    }
}
