/*
 * Shows one of two panels in the same dialog: a rating panel for commenting on a lesson, or a
 * payment panel showing a price. setViewVisable picks the panel and setPayPrice sets the price,
 * both before the dialog is first shown. onCreate inflates the layout, fills the views in
 * initView, wires the two buttons in initEvent and sizes the window. The rating bar keeps startNum
 * in step with the user's choice. Confirm sends either that score or a pay event to
 * ConfirmListener, then closes the dialog.
 */
package com.solbevel.pajx_sc_android.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.solbevel.pajx_sc_android.R;

public class LessonDialog extends AlertDialog implements View.OnClickListener {
    private TextView tvCommentScore;
    private TextView tvConfirm;
    private TextView tvCancel;
    private ConfirmListener confirmListener;
    /**
     * View.VISIBLE selects the rating panel; any other value selects the payment panel.
     */
    private int visible = View.VISIBLE;
    /**
     * Empty by default, so without setPayPrice the price line shows only the fixed suffix appended
     * in initView.
     */
    private String payPrice = "";

    public LessonDialog(@NonNull Context context) {
        super(context);
    }

    /*****************************************************************************************
     *                           初始化控件
     *
     ****************************************************************************************/
    private void initEvent() {
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        LinearLayout llCommentLesson = findViewById(R.id.ll_comment_lesson);
        LinearLayout llPayLesson = findViewById(R.id.ll_pay_lesson);
        RatingBar ratingBar = findViewById(R.id.rb_comment);
        tvCommentScore = findViewById(R.id.tv_comment_score);
        TextView tvPayCoin = findViewById(R.id.tv_pay_coin);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        // The price string is shown as given, with no number formatting or checks.
        tvPayCoin.setText(payPrice+"学币");
        if (visible == View.VISIBLE) {
            llPayLesson.setVisibility(View.GONE);
            llCommentLesson.setVisibility(View.VISIBLE);
        } else {
            llPayLesson.setVisibility(View.VISIBLE);
            llCommentLesson.setVisibility(View.GONE);
        }
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
                // Stores each rating change, whether it comes from the user or from code, and
                // mirrors it in the score label.
                startNum = rating;
                tvCommentScore.setText(String.valueOf(rating));
            }
        });
    }
    /**
     * Score sent on confirm; it stays 5 if the rating bar is never changed.
     */
    private float startNum = 5;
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
            // The same mode flag that chose the panel decides which callback runs, so the callback
            // always matches the panel on screen.
            if (visible == View.VISIBLE) {
                confirmListener.onCommentConfirmClick(startNum);
            } else {
                confirmListener.onPayConfirmClick();
            }
            // Both modes close the dialog after the callback; nothing here keeps it open.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
        //加宽
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Sets the window to 80% of the display width, truncated to int: 1080 pixels gives 864.
        attributes.width = (int) (display.getWidth() * 0.8);
        getWindow().setAttributes(attributes);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setViewVisable(int visable) {
        this.visible = visable;
    }

    public interface ConfirmListener {
        void onCommentConfirmClick(float commentScore);
        void onPayConfirmClick();
    }
}
