/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview, not served by any registry):
 * receives the options confirmed in an OptionsPickerView.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** The user confirmed these indices of the first, second and third wheel; v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
