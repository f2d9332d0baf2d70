/*
 * Collects a name and a phone number for a student's phone book and posts them in one save
 * request, with stu_id and cls_id taken from the intent. Input is checked in order, name first;
 * the first failure focuses its field and stops. The reply, under any tag, shows its message,
 * posts the refresh event and closes the screen.
 */
package com.solbevel.pajx_sc_android.ui.activity.mineclass;

import android.text.TextUtils;
import android.widget.EditText;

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
 * 添加亲情号码（电话簿），保存后通知学生详情刷新并回到电话簿页
 */
public class AddPhoneActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;

    private String stuId;
    private String clsId;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_phone;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        stuId = getIntent().getStringExtra("stu_id");
        clsId = getIntent().getStringExtra("cls_id");
    }

    @Override
    protected void initData() {
        setTitleText("添加亲情号码");
        addTextStub("保存").setOnClickListener(v -> savePhone());
    }

    private void savePhone() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // The name is trimmed first, so a name made only of spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            etName.requestFocus();
            UIUtil.showToast("名称不能为空");
            return;
        }
        // Uses the same mobile number check as the contact form.
        if (!CommonUtil.isMobileNumber(phone)) {
            etPhone.requestFocus();
            UIUtil.showToast("请输入正确的手机号码");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("stu_id", stuId);
        params.put("cls_id", clsId);
        params.put("spb_name", name);
        params.put("spb_phone", phone);
        presenter.loadRemoteData("api/app/student/phonebook/save", params, "ADD_PHONE", "正在提交");
    }

    @Override
    public void handleResponseError(String data, String message, int status, String tag) {
        super.handleResponseError(data, message, status, tag);
        // The reply body and status are not read; only the message is shown.
        UIUtil.showToast(message);
        // 学生详情重新加载并停在电话簿页
        EventBus.getDefault().post(new EventMessage(2));
        finish();
    }
}
