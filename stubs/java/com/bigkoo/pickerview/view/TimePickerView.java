/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served by any registry):
 * year / month / day / hour / minute / second wheels, each shown or not by the type.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final NumberPicker[] wheels = new NumberPicker[6];

    /** Built by TimePickerBuilder.b(); date is the time first shown and fills the hidden fields. */
    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String title,
                          Calendar date, boolean cyclic, boolean outSideCancelable) {
        super(context, title, outSideCancelable, false);
        this.listener = listener;
        this.date = (Calendar) date.clone();
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel(LABELS[i], cyclic && i > 0);
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            if (i > 0) {
                wheels[i].setFormatter(value -> String.format(Locale.CHINA, "%02d", value));
            }
        }
        fillWheel(wheels[0], 1900, 2100, null, this.date.get(Calendar.YEAR));
        fillWheel(wheels[1], 1, 12, null, this.date.get(Calendar.MONTH) + 1);
        fillWheel(wheels[3], 0, 23, null, this.date.get(Calendar.HOUR_OF_DAY));
        fillWheel(wheels[4], 0, 59, null, this.date.get(Calendar.MINUTE));
        fillWheel(wheels[5], 0, 59, null, this.date.get(Calendar.SECOND));
        fillDays(this.date.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldValue, newValue) -> fillDays(wheels[2].getValue());
        wheels[0].setOnValueChangedListener(monthChanged);
        wheels[1].setOnValueChangedListener(monthChanged);
        // the label after each hidden wheel goes too
        for (int i = 0; i < 6; i++) {
            int index = wheelLayout.indexOfChild(wheels[i]);
            wheelLayout.getChildAt(index + 1).setVisibility(wheels[i].getVisibility());
        }
    }

    /** Day wheel runs to the last day of the chosen month. */
    private void fillDays(int day) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        fillWheel(wheels[2], 1, month.getActualMaximum(Calendar.DAY_OF_MONTH), null, day);
    }

    @Override
    protected void onSubmit(View submitButton) {
        Calendar chosen = (Calendar) date.clone();
        chosen.set(Calendar.MILLISECOND, 0);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i].getVisibility() == View.VISIBLE) {
                chosen.set(FIELDS[i], i == 1 ? wheels[i].getValue() - 1 : wheels[i].getValue());
            }
        }
        // the day is set last, after year and month, so it is not cut by a shorter month
        chosen.set(Calendar.DAY_OF_MONTH, wheels[2].getVisibility() == View.VISIBLE
                ? wheels[2].getValue() : Math.min(date.get(Calendar.DAY_OF_MONTH), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        listener.onTimeSelect(chosen.getTime(), submitButton);
    }
}
