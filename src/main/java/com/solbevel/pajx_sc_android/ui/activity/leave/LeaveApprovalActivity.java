/*
 * Confirms one decision on a leave request. The student name, leave id and decision arrive as
 * intent extras, and the decision is shown as an agree or refuse line. Post sends the decision and
 * the typed remark to the check endpoint. Whatever response handleResponseError then receives, the
 * activity posts EventMessage(998) on EventBus, sets result 400 and finishes; Cancel sets result
 * 300 before closing.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 请假审批
 */
public class LeaveApprovalActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.et_remark)
    EditText etRemark;

    /**
     * Decision taken from the LEAVE_TYPE extra: "3" is shown as a refusal, and any other value,
     * null included, is shown as approval.
     */
    private String auditStatus;
    private String leaveId, stuName;

    @OnClick({R.id.tv_cancel, R.id.tv_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finishPage();
                break;
            case R.id.tv_post:
                presenter.loadRemoteData("api/pajx/stu/leave/new/check", buildAuditParams(), "LEAVE_APPROVE", "正在提交");
                break;
        }
    }

    @Override
    public void handleResponseError(String response, String code, int statusCode, String api) {
        super.handleResponseError(response, code, statusCode, api);

        // This runs for every api tag, with no check that the tag is LEAVE_APPROVE.
        EventBus.getDefault().post(new EventMessage(998)); // 发送审批完成事件

        setResult(400);
        finish();
    }

    @Override
    protected void finishPage() {
        // Result 300 on cancel, against 400 after a response, lets the caller tell the two
        // outcomes apart.
        setResult(300);
        super.finishPage();
    }

    private LinkedHashMap<String, String> buildAuditParams() {
        // The remark is sent as typed, without trimming, and may be empty.
        String remark = etRemark.getText().toString();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("leave_id", leaveId);
        params.put("audit_status", auditStatus);
        params.put("audit_remark", remark);
        return params;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // initData reads auditStatus and stuName, so these extras must be read before it runs; a
        // missing name shows up as the text "null".
        stuName = getIntent().getStringExtra("LEAVE_STU_NAME");
        auditStatus = getIntent().getStringExtra("LEAVE_TYPE");
        leaveId = getIntent().getStringExtra("LEAVE_ID");
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        setTitleText("请假审批");
        if (TextUtils.equals("3", auditStatus)) { // 拒绝
            tvDes.setTextColor(getResources().getColor(R.color.colorRed));
            tvDes.setText("拒绝" + stuName + "的请假申请");
        } else { // 同意
            tvDes.setTextColor(getResources().getColor(R.color.colorGreen));
            tvDes.setText("同意" + stuName + "的请假申请");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_approval;
    }
}
