/*
 * Stand-in for Android-PickerView's picker base (com.bigkoo.pickerview, not served by any registry):
 * a dialog with a 取消 / title / 确定 bar above a row of NumberPicker wheels.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout wheelLayout;
    protected final Button btnSubmit;
    protected final Button btnCancel;
    protected final TextView tvTitle;
    private int textSizeSp;

    protected BasePickerView(Context context, String title, boolean outSideCancelable, boolean centerDialog) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        btnCancel = new Button(context);
        btnCancel.setText("取消");
        btnCancel.setBackgroundColor(Color.TRANSPARENT);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(title);
        btnSubmit = new Button(context);
        btnSubmit.setText("确定");
        btnSubmit.setBackgroundColor(Color.TRANSPARENT);
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        wheelLayout = new LinearLayout(context);
        wheelLayout.setGravity(Gravity.CENTER);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheelLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(centerDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnSubmit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
    }

    /** Wheel text size in sp, applied where the platform allows it (API 29+); 0 keeps the default. */
    protected void setWheelTextSize(int textSizeSp) {
        this.textSizeSp = textSizeSp;
    }

    /** Text colours of the 取消 and 确定 buttons; 0 keeps the default. */
    public void setButtonColors(int cancelColor, int submitColor) {
        if (cancelColor != 0) {
            btnCancel.setTextColor(cancelColor);
        }
        if (submitColor != 0) {
            btnSubmit.setTextColor(submitColor);
        }
    }

    /** Adds a wheel followed by its unit label (null for none). */
    protected NumberPicker addWheel(String label, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Below API 29 the size is ignored here. The library draws its own wheel view, which takes
        // the size on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && textSizeSp > 0) {
            picker.setTextSize(textSizeSp * context.getResources().getDisplayMetrics().scaledDensity);
        }
        wheelLayout.addView(picker);
        if (label != null) {
            TextView tvLabel = new TextView(context);
            tvLabel.setText(label);
            wheelLayout.addView(tvLabel);
        }
        picker.setTag(cyclic);
        return picker;
    }

    /** Sets a wheel's range (or shown texts) and value; cyclic wheels wrap from last to first. */
    protected static void fillWheel(NumberPicker picker, int min, int max, String[] displayed, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(displayed);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(Boolean.TRUE.equals(picker.getTag()));
    }

    /** The confirm button was pressed; reports the chosen values. */
    protected abstract void onSubmit(View submitButton);

    /** Shows the picker. */
    public void x() {
        dialog.show();
    }
}
