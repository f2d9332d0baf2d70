/*
 * Stand-in for Android-PickerView's time listener (com.bigkoo.pickerview, not served by any registry):
 * receives the time confirmed in a TimePickerView.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** The user confirmed date; v is the confirm button. */
    void onTimeSelect(Date date, View v);
}
