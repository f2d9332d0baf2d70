/*
 * Shows a full-screen bottom popup with two 24-hour TimePickers for a start and an end time, and
 * fades the host activity's window alpha from 1 toward 0.5 and back. The popup, content view,
 * activity, builder and alpha are static, so every use shares one popup. Callers take the Builder
 * from newBuilder, call setView and optionally setViewOnClickListener, then call build with an
 * Activity context and showAtBottom. Confirm formats both times as HHmm strings and refuses an end
 * time that is not after the start; otherwise it hands both strings to the listener and closes.
 * Every dismissal passes through the Builder's onDismiss, which starts the fade back.
 */
package com.solbevel.pajx_sc_android.ui.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.utils.DensityUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.lang.reflect.Field;

/**
 * 描述：底部时间选择器
 */
public class TimePickerPopup {
    private static PopupWindow mPopupWindow;
    @SuppressLint("StaticFieldLeak")
    private static View mContentView;
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;
    @SuppressLint("StaticFieldLeak")
    private static Builder mBuilder;
    private static float alpha = 1f;
    /**
     * Each fade increments this counter and stops once it no longer holds the value it took, so a
     * newer fade ends an older one.
     */
    private static volatile int mFadeId;
    /**
     * Built without an explicit Looper, so it runs on the thread that first loads this class. It
     * applies each alpha value, sent as what 1 with a boxed float in obj, to the window there.
     */
    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                float alpha = (float) msg.obj;
                backgroundAlpha(alpha);
            }
        }
    };


    private static void backgroundAlpha(float bgAlpha) {
        Window mWindow = activity.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha;
        mWindow.setAttributes(lp);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public static void dismiss() {
        // The fade back starts whenever an activity has been set, even if no dim step has been
        // applied yet.
        if (activity != null) {
            exitAlpha();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private static void enterAlpha() {
        // Stepping 0.01 every 4 ms, about 50 steps and somewhat over 200 ms take alpha from 1 to
        // 0.5.
        final int fadeId = ++mFadeId;
        new Thread(() -> {
            while (alpha > 0.5f && fadeId == mFadeId) {
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                // Checking the id again under the class lock stops a superseded thread from
                // sending another value, and keeps two fade threads from changing alpha at once.
                synchronized (TimePickerPopup.class) {
                    if (fadeId != mFadeId) break;
                    alpha -= 0.01f;
                    msg.obj = alpha;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    private static void exitAlpha() {
        final int fadeId = ++mFadeId;
        new Thread(() -> {
            // Starting it stops any enter fade still running.
            while (alpha < 1f && fadeId == mFadeId) {
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtils.log("alpha:" + alpha);
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                synchronized (TimePickerPopup.class) {
                    if (fadeId != mFadeId) break;
                    alpha += 0.01f;
                    msg.obj = alpha;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Pads to two digits: 7 gives "07" and 15 gives "15", so 9:05 joins into "0905".
     */
    private static String getFormatTime(int time) {
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    /**
     * Returns the shared Builder and creates one only if none exists. The constructor replaces it,
     * so after a build this yields a fresh Builder without a layout or listener.
     */
    public static Builder newBuilder() {
        if (mBuilder == null) {
            mBuilder = new Builder();
        }
        return mBuilder;
    }

    public void showAtBottom(View anchorView) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    private TimePickerPopup() {
        mBuilder = new Builder();
    }

    /**
     * Also serves as the popup's dismiss listener, so each way of closing the popup restores the
     * window alpha.
     */
    public static class Builder implements PopupWindow.OnDismissListener {
        private Context mContext;
        private int mLayoutResId;
        private ViewClickListener mListener;

        @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
        private void initView() {
            // The layout must contain tp_start_time, tp_end_time, tv_cancel, view and tv_confirm.
            // The popup fills its parent, so the view with id view works as a mask, and touching
            // it closes the popup.
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            TimePicker startPicker = mContentView.findViewById(R.id.tp_start_time);
            TimePicker endPicker = mContentView.findViewById(R.id.tp_end_time);
            TextView tvCancel = mContentView.findViewById(R.id.tv_cancel);
            View maskView = mContentView.findViewById(R.id.view);
            TextView tvConfirm = mContentView.findViewById(R.id.tv_confirm);
            setTimePickerAttribute(startPicker, endPicker);
            mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

            maskView.setOnTouchListener((v, event) -> {
                mPopupWindow.dismiss();
                return true;
            });

            mPopupWindow.setAnimationStyle(R.style.pop_anim);
            if (mPopupWindow.isShowing()) {
                return;
            }

            // The dim begins at build time, before showAtBottom is called.
            if (activity != null) {
                enterAlpha();
            }

            tvConfirm.setOnClickListener(v -> {
                int startHour = startPicker.getCurrentHour();
                int startMinute = startPicker.getCurrentMinute();
                String startTime = getFormatTime(startHour) + getFormatTime(startMinute);
                int endHour = endPicker.getCurrentHour();
                int endMinute = endPicker.getCurrentMinute();
                String endTime = getFormatTime(endHour) + getFormatTime(endMinute);
                // HHmm strings compare correctly as integers because minutes stay below 60. Start
                // 09:30 gives 930 and end 08:45 gives 845, so the toast shows and the popup stays
                // open. An equal end time is rejected as well, while an end of 18:00 (1800)
                // passes.
                if (Integer.parseInt(endTime) <= Integer.parseInt(startTime)) {
                    UIUtil.showToast("结束时间不能小于开始时间");
                    return;
                }
                LogUtils.log("time=" + getFormatTime(startHour) + ":" + getFormatTime(startMinute) + "～"
                        + getFormatTime(endHour) + ":" + getFormatTime(endMinute));
                if (mListener != null) {
                    // The listener gets the content view and the HHmm strings without a separator,
                    // for example "0930" and "1800".
                    mListener.popupPickerView(mContentView, startTime, endTime);
                }
                mPopupWindow.dismiss();
            });
            tvCancel.setOnClickListener(v -> mPopupWindow.dismiss());
            mPopupWindow.setOnDismissListener(this);
            mPopupWindow.update();
        }


        private void setNumberPickerDivider(NumberPicker numberPicker) {
            // Reaches NumberPicker's private fields by reflection: mSelectionDivider gets a
            // ColorDrawable of R.color.greyF9, and mSelectionDividerHeight is set to 0. If neither
            // name exists nothing changes, and any failure is only printed.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(mContext, R.color.greyF9));
                    try {
                        pf.set(numberPicker, colorDrawable);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if (pf.getName().equals("mSelectionDividerHeight")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(numberPicker, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The loop stops at the height field, so fields declared after it are not
                    // examined.
                    break;
                }
                numberPicker.invalidate();
            }
        }

        private void setPickerSize(NumberPicker numberPicker) {
            // Sets the width to 300 dp converted to pixels by DensityUtil, with wrap-content
            // height and no margins.
            LinearLayout.LayoutParams pickerLp = new LinearLayout.LayoutParams((int) DensityUtil.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
            pickerLp.setMargins(0, 0, 0, 0);
            numberPicker.setLayoutParams(pickerLp);
        }

        private void setTimePickerAttribute(TimePicker startTimePicker, TimePicker endTimePicker) {
            // 24-hour mode gives hours 0 to 23 with no AM/PM, which the integer HHmm comparison on
            // confirm relies on.
            startTimePicker.setIs24HourView(true);
            endTimePicker.setIs24HourView(true);
            Resources systemResources = Resources.getSystem();
            //获取系统时、分选择器的ID
            int hourNumberPicker = systemResources.getIdentifier("hour", "id", "android");
            int minuteNumberPicker = systemResources.getIdentifier("minute", "id", "android");
            //获取对应的view
            NumberPicker startHourNumberPicker = startTimePicker.findViewById(hourNumberPicker);
            NumberPicker startMinuteNumberPicker = startTimePicker.findViewById(minuteNumberPicker);
            setPickerSize(startHourNumberPicker);
            setPickerSize(startMinuteNumberPicker);
            setNumberPickerDivider(startHourNumberPicker);
            setNumberPickerDivider(startMinuteNumberPicker);

            NumberPicker endHourNumberPicker = endTimePicker.findViewById(hourNumberPicker);
            NumberPicker endMinuteNumberPicker = endTimePicker.findViewById(minuteNumberPicker);
            setPickerSize(endHourNumberPicker);
            setPickerSize(endMinuteNumberPicker);
            setNumberPickerDivider(endHourNumberPicker);
            setNumberPickerDivider(endMinuteNumberPicker);
        }

        /**
         * The context is cast to Activity, so any other Context fails here with a
         * ClassCastException.
         */
        public TimePickerPopup build(Context context) {
            mContext = context;
            activity = (Activity) context;
            TimePickerPopup timePickerPopup = new TimePickerPopup();
            initView();
            return timePickerPopup;
        }


        @Override
        public void onDismiss() {
            dismiss();
        }

        /**
         * Clearing the content view drops the one from the previous build; initView inflates a new
         * one.
         */
        public Builder setView(@LayoutRes int layoutResId) {
            mContentView = null;
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            mListener = listener;
            return this;
        }
    }


    /**
     * Called only after a confirm whose end time is later than its start time.
     */
    public interface ViewClickListener {
        void popupPickerView(View view, String startTime, String endTime);
    }

}
