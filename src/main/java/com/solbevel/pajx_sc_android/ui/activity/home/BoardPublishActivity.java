/*
 * Screen for writing and sending a bulletin with a title, a body and an optional end time.
 * initData adds the "发布" header button and builds the time picker. Picking a time stores it in
 * endTime; tapping the button validates the text fields and posts all three values to
 * "api/app/bulletin/save". handleResponseError then sets result code 300 and closes the screen.
 */
package com.solbevel.pajx_sc_android.ui.activity.home;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.LinkedHashMap;

/**
 * 通知发布页
 */
public class BoardPublishActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.et_board_title)
    EditText etBoardTitle;
    @BindView(R.id.et_board_content)
    EditText etBoardContent;
    @BindView(R.id.tv_board_end_time)
    TextView tvBoardEndTime;

    /**
     * Created in initTimePicker; it stays null until initData has run, which is why onViewClicked
     * checks it.
     */
    private TimePickerUtil timePicker;
    private TextView publishButton;
    /**
     * Holds the last time chosen, formatted as "yyyy-MM-dd HH:mm:ss"; it is null until a time is
     * picked.
     */
    private String endTime;

    private void initTimePicker() {
        timePicker = new TimePickerUtil(activityContext, tvBoardEndTime, "yyyy-MM-dd HH:mm:ss");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onStartTimeSelected(String time) {

            }

            @Override
            public void onEndTimeSelected(String time) {

            }

            @Override
            public void onTimeSelected(String time) {
                // Only this callback stores a value; the start and end callbacks do nothing.
                endTime = time;
            }
        });
    }

    private void publishBoard() {
        // Both inputs are trimmed, so an entry of only spaces, such as "   ", becomes "" and fails
        // the empty checks below.
        String title = etBoardTitle.getText().toString().trim();
        String content = etBoardContent.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            UIUtil.showToast("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            UIUtil.showToast("内容不能为空");
            return;
        }

        // Disabled before sending, so further taps cannot post the same bulletin again while the
        // request is pending.
        publishButton.setEnabled(false);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("title", title);
        params.put("content", content);
        // If no time was picked, endTime is null and goes into the params as null.
        params.put("show_end_time", endTime);
        presenter.loadRemoteData("api/app/bulletin/save", params, "PUBLISH_BOARD", "正在发送");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_board_publish;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void handleResponseError(String jsonStr, String msg, int status, String requestTag) {
        super.handleResponseError(jsonStr, msg, status, requestTag);
        // Hands result code 300 back to the screen that started this one, then closes.
        setResult(300);
        finish();
    }


    @Override
    protected void initData() {
        setTitleText("编辑");
        // The button is created here, so publishBoard must not run before initData.
        publishButton = addTextStub("发布");
        publishButton.setOnClickListener(view -> publishBoard());
        initTimePicker();
    }

    @OnClick(R.id.ll_board_select_time)
    public void onViewClicked() {
        // The keyboard is hidden before the picker opens so it does not stay on screen on top of
        // the picker.
        if (timePicker != null) {
            hideKeyboard();
            timePicker.showTimePicker("结束",true,false);
        }
    }
}
