/*
 * Submits a general approval request from two text fields plus the approvers and copy users from
 * BaseOaActivity, posting to api/oa/approval/common/save. After success it opens the apply-record
 * list for type 1 and closes; the attachment and picture sections are hidden.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyRecordActivity;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.qiniu.android.utils.StringUtils;

import java.util.LinkedHashMap;

/**
 * 通用审批
 */
public class GmApprovalActivity extends BaseOaActivity {

    private EditText contentView;
    private EditText detailView;

    @Override
    protected void initSubclassView(View view) {
        contentView = (EditText) view.findViewById(R.id.et_approval_content);
        detailView = (EditText) view.findViewById(R.id.et_approval_detail);
    }

    @Override
    protected void initData() {
        setTitleText("通用审批");
        addImageStub(R.mipmap.point_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activityContext, ApplyRecordActivity.class)
                        .putExtra("type", 1));
            }
        });
        super.initData();
    }

    @Override
    protected void submit() {
        // The text is trimmed first, so input of only spaces counts as empty in the checks below.
        String content = contentView.getText().toString().trim(); // oc_content
        String detail = detailView.getText().toString().trim(); // oc_detail
        String checkUserId = getApprovalUserIds(); // check_user_id
        String copyUserId = getCopyUserIds(); // copy_uer_id
        // The checks run in order: content, then detail, then approver. The first empty one shows
        // its toast and stops the submit.
        if (TextUtils.isEmpty(content)) {
            UIUtil.showToast("申请内容不能为空");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            UIUtil.showToast("申请详情不能为空");
            return;
        }
        if (StringUtils.isNullOrEmpty(checkUserId)) {
            UIUtil.showToast("审批人不能为空");
            return;
        }
        showMessage("正在提交");
        LinkedHashMap<String, String> p = new LinkedHashMap<>();
        p.put("oc_content", content);
        p.put("oc_detail", detail);
        p.put("check_user_id", checkUserId);
        p.put("copy_uer_id", copyUserId);
        presenter.loadRemoteData("api/oa/approval/common/save", p,
                "OA_GM_APPROVAL", "正在提交");
    }

    @Override
    protected void onOtherResult(String responseString, String apiName) {
        // Success opens the same type 1 record list as the menu button, then finishes so Back
        // skips the submitted form.
        startActivity(new Intent(activityContext, ApplyRecordActivity.class)
                .putExtra("type", 1));
        UIUtil.showToast("提交成功");
        finish();
    }

    @Override
    protected int getSubLayoutId() {
        return R.layout.activity_gm_approval;
    }

    @Override
    protected boolean isAttachVisible() {
        return false;
    }

    /**
     * Hiding pictures matches submit, which sends no picture keys, unlike ExpenseActivity's
     * or_pic.
     */
    @Override
    protected boolean isPicVisible() {
        return false;
    }
}
