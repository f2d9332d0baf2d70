/*
 * Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview, not served by any registry):
 * collects the settings of an OptionsPickerView.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title = "";
    private int textSizeSp;
    private int dividerColor;
    private int option1;
    private int option2;
    private boolean outSideCancelable = true;
    private boolean centerDialog;
    private boolean[] cyclic = {false, false, false};
    private String[] labels = {null, null, null};

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Title shown between the 取消 and 确定 buttons. */
    public OptionsPickerBuilder G(String title) {
        this.title = title;
        return this;
    }

    /** Wheel text size in sp. */
    public OptionsPickerBuilder i(int textSizeSp) {
        this.textSizeSp = textSizeSp;
        return this;
    }

    /** Colour of the lines around the selected row; NumberPicker has no setter for it, so it is only kept. */
    public OptionsPickerBuilder l(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** Indices first shown on the first and second wheel. */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        return this;
    }

    /** Whether a touch outside the picker closes it. */
    public OptionsPickerBuilder d(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    /** true shows the picker as a centred dialog, false at the bottom of the screen. */
    public OptionsPickerBuilder b(boolean centerDialog) {
        this.centerDialog = centerDialog;
        return this;
    }

    /** Whether each wheel wraps from its last option to its first. */
    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
        return this;
    }

    /** Unit texts shown after each wheel. */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        labels = new String[]{label1, label2, label3};
        return this;
    }

    /** Makes the picker; fill it with setPicker and show it with x(). */
    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener, title, textSizeSp, option1, option2,
                outSideCancelable, centerDialog, cyclic, labels);
    }
}
