/*
 * Lets the user choose between an original setting and an X5 setting, kept as the boolean
 * preference "X5". On creation, initView reads the stored flag to pre-check one radio button and
 * pick the matching label string. Tapping either row updates the flag and the label together, and
 * sets both buttons so only one is checked. Confirm writes the flag back to preferences, passes
 * the label to the ConfirmListener and closes the dialog. Cancel closes it without saving. onClick
 * calls the listener unconditionally, so setConfirmListener must be called before confirm is
 * tapped.
 */
package com.solbevel.pajx_sc_android.ui.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

public class WebCoreDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    /**
     * Label string of the current choice, handed to the listener on confirm; always updated
     * together with is_x5.
     */
    private String checkValue;
    private TextView tvCancel;
    private TextView tvConfirm;
    private RadioButton rbOriginalCheck;
    private RadioButton rbX5;
    /**
     * Pending selection; it is written to preferences only on confirm, so row taps followed by
     * cancel are discarded.
     */
    private boolean is_x5;
    private ConfirmListener confirmListener;

    /**
     * Receives the label string of the chosen option, either setting_x5 or setting_original.
     */
    public interface ConfirmListener {
        public void onConfirmClick(String checkValue);
    }

    public WebCoreDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    //事件
    private void initEvent() {
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    //初始化
    private void initView() {
        RelativeLayout rlOriginal = findViewById(R.id.rl_original);
        RelativeLayout rlX5 = findViewById(R.id.rl_x5);
        rbOriginalCheck = findViewById(R.id.rb_original_check);
        rbX5 = findViewById(R.id.rb_x5_check);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        // The default of false pre-selects the original option when the preference has never been
        // written.
        is_x5 = SharePreferencesUtil.getInstance().getBoolean("X5", false);
        if (is_x5){
            checkValue = context.getResources().getString(R.string.setting_x5);
            rbOriginalCheck.setChecked(false);
            rbX5.setChecked(true);
        } else {
            checkValue = context.getResources().getString(R.string.setting_original);
            rbOriginalCheck.setChecked(true);
            rbX5.setChecked(false);
        }
        // The rows, not the radio buttons, drive the selection; each handler sets both buttons
        // explicitly so they stay mutually exclusive.
        rlOriginal.setOnClickListener(view -> {
            checkValue = context.getResources().getString(R.string.setting_original);
            is_x5 = false;
            rbOriginalCheck.setChecked(true);
            rbX5.setChecked(false);
        });
        rlX5.setOnClickListener(view -> {
            checkValue = context.getResources().getString(R.string.setting_x5);
            is_x5 = true;
            rbOriginalCheck.setChecked(false);
            rbX5.setChecked(true);
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_cancel) {
            dismiss();
        } else if (viewId == R.id.tv_confirm) {
            // The flag is saved before the callback runs, so anything the listener triggers can
            // already read the new value.
            SharePreferencesUtil.getInstance().putBoolean2("X5", is_x5);
            confirmListener.onConfirmClick(checkValue);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_core_layout);
        //去掉白色背景
        Window window = getWindow();
        if (window != null) {
            // Transparent window background, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        setCanceledOnTouchOutside(false);

        //数据
        initView();
        //事件
        initEvent();
        // The dialog width is set to 95% of the display width; for example, a 1080 px display
        // gives a 1026 px dialog.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.95);
        getWindow().setAttributes(p);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
