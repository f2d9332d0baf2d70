/*
 * Opens date-time picker dialogs and checks each confirmed moment against the current time, and an
 * end time also against a given start time. A valid choice is written into TextViews in the
 * caller's format and reported to a TimeSelectListener as a yyyyMMddHHmmss string. The start and
 * end pickers serve a pair of range views, while showTimePicker serves a single view. The listener
 * must be set before a selection is confirmed, because every callback calls it without a null
 * check.
 */
package com.solbevel.pajx_sc_android.utils;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.solbevel.pajx_sc_android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimePickerUtil {

    private Context context;
    private TextView startView, endView, singleView;
    private boolean isRange;
    public static boolean[] TYPE_YMDHM = new boolean[]{true, true, true, true, true, false};
    public static boolean[] TYPE_YMD = new boolean[]{true, true, true, false, false, false};
    public static boolean[] TYPE_YM = new boolean[]{true, true, false, false, false, false};
    public static boolean[] TYPE_HMS = new boolean[]{false, false, false, true, true, true};
    public static boolean[] TYPE_HM = new boolean[]{false, false, false, true, true, false};
    /**
     * Flags passed to every picker; the default equals TYPE_YMDHM, and setType replaces it for
     * pickers opened afterwards.
     */
    private boolean[] type = {true, true, true, true, true, false};
    private String format;
    private String startTime, endTime, selectedTime;
    private TimeSelectListener listener;

    public TimePickerUtil(Context context, boolean isRange, TextView startView, TextView endView, String format) {
        this.context = context;
        this.startView = startView;
        this.endView = endView;
        this.isRange = isRange;
        this.format = format;
    }


    /**
     * Leaves startView, endView and isRange unset, so only showTimePicker fits an instance built
     * this way; the start and end pickers would dereference null views.
     */
    public TimePickerUtil(Context context, TextView singleView, String format) {
        this.context = context;
        this.singleView = singleView;
        this.format = format;
    }

    public TimePickerUtil(Context context, boolean isRange, TextView startView, TextView endView, TextView singleView, String format) {
        this.context = context;
        this.startView = startView;
        this.endView = endView;
        this.isRange = isRange;
        this.singleView = singleView;
        this.format = format;
    }

    /**
     * 选择结束时间
     */
    public void showEndTimePicker(String startTime, boolean allowEpuals, boolean allowAll) {
        // When allowAll is false, the flag picks the check: true rejects a minute earlier than
        // now, false rejects a minute later than now. Both sides are divided by 60000 ms, so
        // seconds are ignored; a pick of 10:05:59 with a current time of 10:05:10 falls in the
        // same minute and passes.
        new TimePickerBuilder(context, (date, v) -> {
            if (!allowAll) {
                if (allowEpuals) {
                    if (date.getTime() / (60 * 1000) < System.currentTimeMillis() / (60 * 1000)) {
                        UIUtil.showToast("结束时间不能小于当前时间");
                        return;
                    }
                } else {
                    if (date.getTime() / (60 * 1000) > System.currentTimeMillis() / (60 * 1000)) {
                        UIUtil.showToast("结束时间不能大于当前时间");
                        return;
                    }
                }
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            endTime = simpleDateFormat.format(date);
            // startTime must hold at least twelve characters in yyyyMMddHHmm form, such as the
            // string given to onStartTimeSelected. Only the first twelve characters of each side
            // are compared, so seconds drop out.
            long startT = DateUtil.toMillis(startTime.substring(0, 12), "yyyyMMddHHmm");
            long endT = DateUtil.toMillis(endTime.substring(0, 12), "yyyyMMddHHmm");
            // Equal minutes are rejected too, so the end must be at least one minute after the
            // start.
            if (startT >= endT) {
                UIUtil.showToast("结束时间不能小于开始时间");
                return;
            }
            if (isRange) {
                endView.setText("--" + new SimpleDateFormat(format).format(date));
            } else {
                endView.setText(new SimpleDateFormat(format).format(date));
            }
            listener.onEndTimeSelected(endTime);
        }).H(type)
                .G("选择时间")
                .k(Calendar.getInstance())
                .t(true)
                .r(2.0f)
                .d(false).h(context.getResources().getColor(R.color.colorPrimary))
                .x(context.getResources().getColor(R.color.colorPrimary))
                .b()
                .x();
    }

    /**
     * 选择开始时间
     */
    public void showStartTimePicker(boolean allowEqual, boolean allowAll) {
        // Uses the same minute-level checks against the current time as the end picker, but
        // compares nothing with an end time.
        new TimePickerBuilder(context, (date, v) -> {
            if (!allowAll) {
                if (allowEqual) {
                    if (date.getTime() / (60 * 1000) < System.currentTimeMillis() / (60 * 1000)) {
                        UIUtil.showToast("开始时间不能小于当前时间");
                        return;
                    }
                } else {
                    if (date.getTime() / (60 * 1000) > System.currentTimeMillis() / (60 * 1000)) {
                        UIUtil.showToast("开始时间不能大于当前时间");
                        return;
                    }
                }
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            startTime = simpleDateFormat.format(date);
            startView.setText(new SimpleDateFormat(format).format(date));
            // In range mode, picking a new start clears the end view, and the toast asks for an
            // end time before data can refresh; the stored endTime field itself is kept.
            if (isRange) {
                endView.setText("");
                UIUtil.showToast("选择结束时间后可刷新数据");
            }
            listener.onStartTimeSelected(startTime);
        }).H(type)
                .G("选择时间")
                .k(Calendar.getInstance())
                .t(true)
                .r(2.0f)
                .d(false).h(context.getResources().getColor(R.color.colorPrimary))
                .x(context.getResources().getColor(R.color.colorPrimary))
                .b()
                .x();
    }

    /**
     * hint is placed in front of the toast text, so the message names the field being checked.
     */
    public void showTimePicker(String hint, boolean addEqual, boolean allowAll) {
        new TimePickerBuilder(context, (date, v) -> {
            if (!allowAll) {
                if (addEqual) {
                    if (date.getTime() / (60 * 1000) < System.currentTimeMillis() / (60 * 1000)) {
                        UIUtil.showToast(hint + "时间不能小于当前时间");
                        return;
                    }
                } else {
                    if (date.getTime() / (60 * 1000) > System.currentTimeMillis() / (60 * 1000)) {
                        UIUtil.showToast(hint + "时间不能大于当前时间");
                        return;
                    }
                }
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            selectedTime = simpleDateFormat.format(date);
            // singleView is null when the first constructor was used, and then only the listener
            // receives the value.
            if (singleView != null) {
                singleView.setText(new SimpleDateFormat(format).format(date));
            }
            listener.onTimeSelected(selectedTime);
        }).H(type)
                .G("选择时间")
                .k(Calendar.getInstance())
                .t(true)
                .r(2.5f)
                .d(false).h(context.getResources().getColor(R.color.colorPrimary))
                .x(context.getResources().getColor(R.color.colorPrimary))
                .b()
                .x();
    }


    public void setTimeSelectListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public interface TimeSelectListener {
        void onStartTimeSelected(String time);

        void onEndTimeSelected(String time);

        void onTimeSelected(String time);
    }


    public void setType(boolean[] type) {
        this.type = type;
    }
}
