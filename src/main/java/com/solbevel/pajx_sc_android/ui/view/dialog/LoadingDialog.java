/*
 * An AlertDialog that shows a loading layout on a transparent window with an optional message
 * line, and ignores touches outside it. The message can be set before or after the dialog is
 * created: setMessage stores it, and showText applies it once onCreate has found the TextView.
 */
package com.solbevel.pajx_sc_android.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.solbevel.pajx_sc_android.R;

/**
 * 请求时的加载框：转圈与一行提示文字，文字为空时只转圈
 */
public class LoadingDialog extends AlertDialog {
    private TextView tvMessage;
    private String message;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tvMessage = findViewById(R.id.tv_loading_message);
        showText();
    }

    /**
     * Returns this so setMessage can be chained with show().
     */
    public LoadingDialog setMessage(String message) {
        this.message = message;
        showText();
        return this;
    }

    public String getMessage() {
        return message;
    }

    private void showText() {
        // Before onCreate the view is null and only the field is stored; onCreate's showText call
        // applies it later. A null or empty message hides the line.
        if (tvMessage != null) {
            tvMessage.setText(message);
            tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
