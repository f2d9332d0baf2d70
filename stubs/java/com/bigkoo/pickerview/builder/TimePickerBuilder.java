/*
 * Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview, not served by any registry):
 * collects the settings of a TimePickerView.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private String title = "";
    private Calendar date = Calendar.getInstance();
    private boolean cyclic;
    private float lineSpacingMultiplier;
    private boolean outSideCancelable = true;
    private int cancelColor;
    private int submitColor;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which wheels show: year, month, day, hour, minute, second. */
    public TimePickerBuilder H(boolean[] type) {
        this.type = type;
        return this;
    }

    /** Title shown between the 取消 and 确定 buttons. */
    public TimePickerBuilder G(String title) {
        this.title = title;
        return this;
    }

    /** Time first shown. */
    public TimePickerBuilder k(Calendar date) {
        this.date = date;
        return this;
    }

    /** Whether the month, day and time wheels wrap from last to first. */
    public TimePickerBuilder t(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /** Row spacing factor; NumberPicker wheels keep their own spacing, so it is only kept. */
    public TimePickerBuilder r(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /** Whether a touch outside the picker closes it. */
    public TimePickerBuilder d(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    /** Text colour of the 取消 button. */
    public TimePickerBuilder h(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    /** Text colour of the 确定 button. */
    public TimePickerBuilder x(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    /** Makes the picker; show it with x(). */
    public TimePickerView b() {
        TimePickerView view = new TimePickerView(context, listener, type, title, date, cyclic, outSideCancelable);
        view.setButtonColors(cancelColor, submitColor);
        return view;
    }
}
