/*
 * Collects a parent contact for a student and sends it in one save request: name, relation, phone
 * and an optional invite code. stu_id, cls_id and fam_order come from the intent. The contact
 * order picks the title shown and is sent back to the server. When the reply arrives, under any
 * tag, the screen shows its message, posts the refresh event and closes.
 */
package com.solbevel.pajx_sc_android.ui.activity.mineclass;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加家长联系人，保存后通知学生详情刷新并回到家长信息页
 */
public class AddContactActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.tv_contact_title)
    TextView tvContactTitle;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.et_parent_name)
    EditText etParentName;
    @BindView(R.id.sp_stu_rel)
    Spinner spStuRel;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;

    private String stuId;
    private String clsId;
    /**
     * 已有联系人的个数，新联系人的顺序
     */
    private int famOrder;
    /**
     * Indexed by famOrder; with three entries, orders 0 to 2 get a numbered title.
     */
    private String[] orderTitles = {"第一联系人", "第二联系人", "第三联系人"};

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        stuId = getIntent().getStringExtra("stu_id");
        clsId = getIntent().getStringExtra("cls_id");
        // Defaults to 0, the first contact, when the caller sends no order.
        famOrder = getIntent().getIntExtra("fam_order", 0);
    }

    @Override
    protected void initData() {
        setTitleText("添加家长");
        // For example, fam_order 1 shows the second entry, while 3 or more shows the plain title.
        tvContactTitle.setText(famOrder < orderTitles.length ? orderTitles[famOrder] : "联系人");
        // Only the save action is offered on this screen; the delete view is hidden.
        tvDelete.setVisibility(View.GONE);
        etParentName.setHint("选填");
        // 家庭成员关系
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(this, R.array.family_relation, R.layout.spinner_add_stu_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStuRel.setAdapter(arrayAdapter);
        addTextStub("保存").setOnClickListener(v -> saveContact());
    }

    private void saveContact() {
        String phone = etPhone.getText().toString().trim();
        String code = etVerifyCode.getText().toString().trim();
        // 与添加学生时的联系人校验相同
        if (!CommonUtil.isMobileNumber(phone)) {
            etPhone.requestFocus();
            UIUtil.showToast("请输入正确的手机号码");
            return;
        }
        // The code is optional: an empty field passes, and any length other than six characters is
        // refused, so "1234" stops here.
        if (code.length() != 0 && code.length() != 6) {
            etVerifyCode.requestFocus();
            UIUtil.showToast("请输入6位验证码或不填");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("stu_id", stuId);
        params.put("cls_id", clsId);
        params.put("fam_name", etParentName.getText().toString().trim());
        // The relation is the selected text from the family_relation array, sent as is.
        params.put("fam_relation", (String) spStuRel.getSelectedItem());
        params.put("fam_phone", phone);
        params.put("fam_order", String.valueOf(famOrder));
        // Sent even when empty.
        params.put("invite_code", code);
        presenter.loadRemoteData("api/app/student/fam/save", params, "ADD_CONTACT", "正在提交");
    }

    @Override
    public void handleResponseError(String data, String message, int status, String tag) {
        super.handleResponseError(data, message, status, tag);
        // The reply is not inspected: whatever message comes back is shown, and the screen closes.
        UIUtil.showToast(message);
        // 学生详情重新加载并停在家长信息页
        EventBus.getDefault().post(new EventMessage(1));
        finish();
    }
}
