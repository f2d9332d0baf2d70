/*
 * Collects feedback text and posts it, together with the device model and the app version code,
 * when the title bar's "完成" stub is tapped. Any reply passed to handleResponseError closes the
 * screen.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.CommonUtil;

import java.util.LinkedHashMap;

/**
 * 功能描述：意见反馈
 */
public class FeedBackActivity extends BaseMvpActivity<GetDataPresenterImpl> implements View.OnClickListener {


    @BindView(R.id.etInput)
    EditText etInput;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData() {
        setTitleText("意见反馈");
        addTextStub("完成").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String content = etInput.getText().toString().trim();
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        if(!TextUtils.isEmpty(content)){
            dataMap.put("content", content);
            // device_info is the model and the version code joined by a space; it is added only
            // alongside non-empty content.
            String event = CommonUtil.getDeviceModel() + " " + CommonUtil.getVersionCode(activityContext);
            dataMap.put("device_info", event);
        }
        presenter.loadRemoteData("api/app/appSn/saveFeedback",dataMap,"FEED_BACK","正在提交");
    }

    @Override
    public void handleResponseError(String code, String msg, int type, String tag) {
        super.handleResponseError(code, msg, type, tag);
        // Closes the screen after the reply is handled, whatever its tag.
        finish();
    }
}
