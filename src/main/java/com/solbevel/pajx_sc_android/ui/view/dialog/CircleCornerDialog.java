/*
 * Builds a rounded-corner confirm dialog that shows either a read-only message or an editable text
 * field, with an optional cancel button. Callers set texts, colors and modes through the setters
 * before the dialog is first shown. onCreate then inflates the layout, copies those fields into
 * the views in initView, wires clicks in initEvent and widens the window. Confirm hands the
 * EditText to ConfirmListener and then closes the dialog unless dismissal was turned off. Cancel
 * always closes it, and the delete icon clears the field.
 */
package com.solbevel.pajx_sc_android.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.solbevel.pajx_sc_android.R;

public class CircleCornerDialog  extends AlertDialog implements View.OnClickListener {
    private TextView tvConfirm;
    private TextView tvCancel;
    private String title;
    private String message;
    private ConfirmListener confirmListener;
    //确定按钮文本
    private String confirmText;
    //取消按钮文本
    private String cancelText;
    //确定按钮背景颜色
    private int confirmColorBg;
    //取消按钮背景颜色
    private int cancelColorBg;
    //标题背景颜色
    private int titleColorBg;
    //确定按钮文字颜色
    private int confirmTextColor;
    //取消按钮文字颜色
    private int cancelTextColor;
    /**
     * Display mode: View.VISIBLE shows the plain message, and any other value, such as View.GONE,
     * switches to the editable field.
     */
    private int visible = View.VISIBLE;
    /**
     * View.VISIBLE shows the cancel button and its divider line; any other value hides both.
     */
    private int cancelVisible = View.VISIBLE;
    private EditText etMessage;
    /**
     * Put into the edit field as its starting text rather than as a greyed hint, so the listener
     * reads it back unless the user changes it.
     */
    private String hint;
    private ImageView ivDelete;
    /**
     * When false, confirm calls the listener but leaves the dialog open, so the caller decides
     * when to close it.
     */
    private boolean dismissEnable = true;

    /**
     * Defaults are a fixed title and button labels, white backgrounds for the title and both
     * buttons, and gray #666666 text on both buttons.
     */
    public CircleCornerDialog(@NonNull Context context) {
        super(context);
        title = "温馨提示";
        confirmText = "确定";
        cancelText = "取消";
        titleColorBg = Color.parseColor("#FFFFFF");
        confirmColorBg = Color.parseColor("#FFFFFF");
        cancelColorBg = Color.parseColor("#FFFFFF");
        confirmTextColor = Color.parseColor("#666666");
        cancelTextColor = Color.parseColor("#666666");
    }

    /*****************************************************************************************
     *                           初始化控件
     *
     ****************************************************************************************/
    private void initEvent() {
        // Relies on initView having assigned these fields first; onCreate calls the two methods in
        // that order.
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    /**
     * Reads the configured fields only here, during onCreate, which runs once when the dialog is
     * first shown. Setter calls made after that do not reach the views.
     */
    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDes = findViewById(R.id.tv_des);
        etMessage = findViewById(R.id.et_message);
        ivDelete = findViewById(R.id.iv_delete);
        LinearLayout llEdit = findViewById(R.id.ll_edit);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        View viewLine = findViewById(R.id.view_line);
        tvTitle.setText(title);
        tvDes.setText(message);
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);
        tvConfirm.setTextColor(confirmTextColor);
        tvCancel.setTextColor(cancelTextColor);
        tvTitle.setBackgroundColor(titleColorBg);
        tvConfirm.setBackgroundColor(confirmColorBg);
        tvCancel.setBackgroundColor(cancelColorBg);
        // In edit mode only llEdit is made visible, and tvDes keeps whatever visibility the layout
        // gives it. In message mode the edit field itself is hidden.
        if (visible == View.VISIBLE) {
            etMessage.setVisibility(View.GONE);
            tvDes.setVisibility(View.VISIBLE);
        } else {
            llEdit.setVisibility(View.VISIBLE);
            // The user can edit this prefilled text, and the delete icon wipes it.
            etMessage.setText(hint);
        }
        if (cancelVisible == View.VISIBLE) {
            tvCancel.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    /*****************************************************************************************
     *                          点击事件
     *
     ****************************************************************************************/
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // Passes the EditText itself so the listener can read the current text; it runs before
            // any dismiss.
            confirmListener.onConfirmClick(etMessage);
            if (dismissEnable) {
                dismiss();
            }
        } else if (id == R.id.iv_delete) {
            // Clears only the text; the dialog stays open.
            etMessage.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_dialog_layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside the window do not close this dialog.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
        //加宽
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Sets the window to 95% of the display width, truncated to int: a 1080-pixel-wide display
        // gives 1026 pixels.
        attributes.width = (int) (display.getWidth() * 0.95);
        getWindow().setAttributes(attributes);
    }

    public void setCancelBg(int cancelColorBg) {
        this.cancelColorBg = cancelColorBg;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setCancelVisible(int cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    public void setConfirmBg(int confirmColorBg) {
        this.confirmColorBg = confirmColorBg;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
    }

    /**
     * onClick reads this flag at click time, so unlike the view setters it may still be changed
     * after the dialog is shown.
     */
    public void setDismisssEnabel(boolean dismissEnable) {
        this.dismissEnable = dismissEnable;
    }

    public void setHintMessage(String hint) {
        this.hint = hint;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBg(int titleColorBg) {
        this.titleColorBg = titleColorBg;
    }

    public void setViewVisible(int visible) {
        this.visible = visible;
    }

    public interface ConfirmListener {
        void onConfirmClick(EditText etMessage);
    }
}
