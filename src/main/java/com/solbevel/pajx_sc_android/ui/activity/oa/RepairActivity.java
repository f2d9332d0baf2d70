/*
 * Collects a repair request (a type picked from a dialog, plus a project and a description typed
 * in) and posts it, with the picture keys and approver and copy user ids from the base screen, to
 * the repair save endpoint. initSubclassView binds the form views, and onClick opens the type
 * dialog from the type row. submit checks the fields, then sends them through the presenter.
 * onOtherResult opens the apply record list and closes the screen. selectedRepairType is shared by
 * the dialog and submit.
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
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 报修
 */

public class RepairActivity extends BaseOaActivity {

    private TextView repairTypeText;
    private EditText repairProjectInput;
    private EditText repairDescInput;
    /**
     * Zero-based index into the repair type array; -1 means nothing has been chosen yet, and
     * submit refuses to send in that case.
     */
    private int selectedRepairType = -1; // 报修类型

    /**
     * Builds a new mutable list from the string array resource on each call; the array's order
     * sets the meaning of selectedRepairType.
     */
    private List<String> getRepairTypes() {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.oa_repair_type_array)));
    }

    private void showRepairTypeDialog() {
        OaLeaveDialog dialog = new OaLeaveDialog(activityContext);
        // Passes the current index along with the types, which is -1 until the user has confirmed
        // a choice.
        dialog.setLeaveBeans(getRepairTypes(), selectedRepairType);
        dialog.setConfirmListener(new OaLeaveDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(int i, String s) {
                // The confirmed index and its label are stored together, so the shown text and the
                // value sent on submit match.
                selectedRepairType = i;
                repairTypeText.setText(s);
            }
        });
        dialog.show();
    }

    @Override
    protected void initSubclassView(View view) {
        LinearLayout repairTypeView = view.findViewById(R.id.ll_repair_type);
        repairProjectInput = view.findViewById(R.id.et_repair_project);
        repairDescInput = view.findViewById(R.id.et_repair_des);
        repairTypeText = view.findViewById(R.id.tv_repair_type);
        // Clicks come back to this activity's onClick, which matches on the view id.
        repairTypeView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 处理我的申请记录
        View more = addImageStub(R.mipmap.point_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 7 is the same extra used after a successful submit, so both paths open the
                // same record list.
                startActivity(new Intent(activityContext, ApplyRecordActivity.class).putExtra("type", 7));
            }
        });
        setTitleText("报修");
        super.initData();
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first; only the repair type row is handled here.
        super.onClick(view);
        if (view.getId() == R.id.ll_repair_type) {
            showRepairTypeDialog();
        }
    }

    @Override
    protected boolean isAttachVisible() {
        return false;
    }

    @Override
    protected int getSubLayoutId() {
        return R.layout.activity_repair;
    }

    @Override
    protected void submit() {
        // Checks run in a fixed order, and the first failure shows a toast and returns without
        // sending. Pictures and copy users are not checked, so they may be empty.
        String repairProject = repairProjectInput.getText().toString().trim();
        String repairDes = repairDescInput.getText().toString().trim();
        String pics = getUploadedPicKeys();
        String checkUserId = getApprovalUserIds();
        String copyUserId = getCopyUserIds();

        if (selectedRepairType == -1) {
            UIUtil.showToast("报修类型不能为空");
            return;
        }
        if (TextUtils.isEmpty(repairProject)) {
            UIUtil.showToast("报修项目不能为空");
            return;
        }
        if (TextUtils.isEmpty(repairDes)) {
            UIUtil.showToast("报修描述信息不能为空");
            return;
        }
        if (StringUtils.isNullOrEmpty(checkUserId)) {
            UIUtil.showToast("审批人不能为空");
            return;
        }
        showMessage("正在提交");

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The server value is one-based: index 0 is sent as "1", and index 2 is sent as "3".
        params.put("repair_type", String.valueOf(selectedRepairType + 1));
        params.put("repair_thing", repairProject);
        params.put("repair_desc", repairDes);
        params.put("repair_pic", pics);
        params.put("check_user_id", checkUserId);
        // "OA_REPAIR" is the flag that tags this request.
        params.put("copy_uer_id", copyUserId);
        ((GetDataPresenterImpl) presenter).loadRemoteData("api/oa/approval/repair/save", params, "OA_REPAIR", "正在提交");
    }

    @Override
    protected void onOtherResult(String requestFlag, String data) {
        // Hides loading only when a loading dialog exists.
        if (loadingDialog != null) {
            hideLoading();
        }
        // Any result that reaches here is handled as a success: it opens the record list, shows a
        // toast and closes this screen.
        startActivity(new Intent(activityContext, ApplyRecordActivity.class).putExtra("type", 7));
        UIUtil.showToast("提交成功！");
        finish();
    }
}
