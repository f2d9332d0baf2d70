/*
 * Lets a staff user write a text notice about one student and send it through the shared data
 * presenter. initPresenter reads the student, grade and class from the intent, and initData relies
 * on that student being set. initData then adds the send button, shows the SMS toggle when the
 * stored function list allows it, and picks one of two request builders by role on each tap. Both
 * builders check the trimmed text, fill an ordered parameter map and pass it to postNotice, which
 * locks the button. A request error unlocks the button, shows the message and closes the screen.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.AppFunctionBean;
import com.solbevel.pajx_sc_android.bean.att.AttStudentBean;
import com.solbevel.pajx_sc_android.bean.att.ParamsBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 发送通知
 */
public class SendNoticeActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_sms)
    TextView tvSms;

    /**
     * Created by addTextStub in initData, so it is null before initData runs. It stays disabled
     * while a send is pending, and only handleResponseError in this class enables it again.
     */
    private TextView sendButton;

    /**
     * Student record passed in the intent; initData closes the screen when it is missing, so the
     * send paths can rely on it.
     */
    private AttStudentBean.AttStuBean stuBean;
    /**
     * Copied from stuBean in initData and used as the student id in both request shapes.
     */
    private String stuId;
    private String graId;
    private String clsId;
    /**
     * Toggled by onViewClicked and sent as "1" when true and "0" when false in the is_sms
     * parameter.
     */
    private boolean isSms = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_notice;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * 发通知
     */
    public void postNotice(LinkedHashMap<String, String> params, String url) {
        // Disabling the button first stops a second tap from sending the same notice again while
        // the request is pending.
        sendButton.setEnabled(false);
        presenter.loadRemoteData(url, params, "", "正在发送");
    }


    @Override
    protected void initPresenter() {
        super.initPresenter();
        graId  = getIntent().getStringExtra("gra_id");
        clsId  = getIntent().getStringExtra("cls_Id");
        stuBean = getIntent().getParcelableExtra("StudentBean");
    }

    @Override
    public void handleResponseError(String errorJson, String errorMsg, int errorCode, String loadType) {
        super.handleResponseError(errorJson, errorMsg, errorCode, loadType);
        sendButton.setEnabled(true);
        UIUtil.showToast(errorMsg);
        // The screen closes after any error, so the user sees the toast and then returns to the
        // previous screen.
        finish();
    }

    @Override
    protected void initData() {

        setTitleText("校信");
        sendButton = addTextStub("发送");
        // With no student there is no stu_id to send, so the screen closes before the click
        // handler is attached.
        if (stuBean == null) {
            finish();
            return;
        }
        stuId = stuBean.getStu_id();

        // The SMS row is made visible only here; without the function code it keeps whatever
        // visibility the layout gives it.
        if (hasSmsFunction()) {
            tvSms.setVisibility(View.VISIBLE);
        }

        sendButton.setOnClickListener(v -> {
            // If neither role check passes, the tap does nothing and no request is sent.
            if (isRoleFlags1To3()) {
                sendNoticeToScope();
            } else if (isRoleFlag4Or5()) {
                sendNoticeToStudent();
            }
        });
    }

    /**
     * Wraps the grade, class and student ids in one ParamsBean and serialises it as a one-element
     * JSON array; it returns null only if Gson throws.
     */
    private String buildParamsJson() {
        List<ParamsBean> params = new ArrayList<>();
        params.add(new ParamsBean(graId, clsId, stuId));
        try {
            Gson gson = new Gson();
            return gson.toJson(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serialises a single id as a JSON array, for example "S1" gives ["S1"]; a null id gives
     * [null].
     */
    private String buildStuIdListJson(String stuId) {
        List<String> studentIdList = new ArrayList<>();
        studentIdList.add(stuId);
        try {
            Gson gson = new Gson();
            return gson.toJson(studentIdList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always yields the JSON text of an empty array, "[]", unless Gson throws, in which case it
     * returns null.
     */
    private String buildEmptyListJson() {
        List<String> idList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            return gson.toJson(idList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean hasSmsFunction() {
        // Gson returns null for a null or empty string, and the null check below then treats that
        // as having no SMS function.
        String json = SharePreferencesUtil.getInstance().getString("APP_FUNCTION");
        List<AppFunctionBean> functions = new Gson().fromJson(json, new TypeToken<List<AppFunctionBean>>() {
        }.getType());
        boolean hasSmsFunction = false;
        if (functions != null) {
            for (AppFunctionBean func : functions) {
                // The first entry whose af_code equals "F17" ends the loop, so duplicate entries
                // do not matter.
                if (TextUtils.equals(func.getAf_code(), "F17")) {
                    hasSmsFunction = true;
                    break;
                }
            }
        }
        return hasSmsFunction;
    }

    private void sendNoticeToScope() {
        // Text that is blank after trimming is refused with a toast, so a notice is never sent
        // with only spaces.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UIUtil.showToast("请填写内容");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("notice_content", content);
        params.put("is_sms", isSms ? "1" : "0");
        params.put("notice_scope", "1");
        // In this request shape, stu_id carries the full grade, class and student array, while
        // gra_id and cls_id are sent as empty arrays and no notice_type is added.
        params.put("stu_id", buildParamsJson());
        params.put("gra_id", buildEmptyListJson());
        params.put("cls_id", buildEmptyListJson());
        params.put("is_scl", "2");
        postNotice(params, "");
    }

    /**
     * Unlike sendNoticeToScope, this shape adds notice_type "4", sends stu_id and gra_id as
     * single-id arrays, and omits cls_id and is_scl.
     */
    private void sendNoticeToStudent() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UIUtil.showToast("请填写内容");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("notice_content", content);
        params.put("notice_type", "4");
        params.put("is_sms", isSms ? "1" : "0");
        params.put("notice_scope", "1");
        params.put("stu_id", buildStuIdListJson(stuId));
        params.put("gra_id", buildStuIdListJson(graId));
        postNotice(params, "");
    }

    @OnClick(R.id.tv_sms)
    public void onViewClicked() {
        Drawable drawable;
        if (isSms) {
            isSms = false;
            drawable = activityContext.getResources().getDrawable(R.drawable.notice_no_chenck);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSms.setCompoundDrawables(null, null, drawable, null);
        } else {
            isSms = true;
            drawable = activityContext.getResources().getDrawable(R.drawable.notice_checked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSms.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
