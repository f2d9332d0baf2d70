/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served by any registry):
 * two linked wheels (the second lists the options of the first wheel's choice).
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private final int selected1;
    private final int selected2;

    /** Built by OptionsPickerBuilder.build(). */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int textSizeSp,
                             int selected1, int selected2, boolean outSideCancelable,
                             boolean centerDialog, boolean[] cyclic, String[] labels) {
        super(context, title, outSideCancelable, centerDialog);
        this.listener = listener;
        this.selected1 = selected1;
        this.selected2 = selected2;
        setWheelTextSize(textSizeSp);
        wheel1 = addWheel(labels[0], cyclic[0]);
        wheel2 = addWheel(labels[1], cyclic[1]);
        wheel1.setOnValueChangedListener((picker, oldValue, newValue) -> fillSecondWheel(0));
    }

    /** Sets the options of the first wheel and, per first-wheel option, those of the second. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        fillWheel(wheel1, 0, Math.max(0, options1Items.size() - 1), texts(options1Items), selected1);
        fillSecondWheel(selected2);
    }

    private void fillSecondWheel(int value) {
        List<?> items = options2Items.get(wheel1.getValue());
        fillWheel(wheel2, 0, Math.max(0, items.size() - 1), texts(items), value);
    }

    private static String[] texts(List<?> items) {
        if (items.isEmpty()) {
            return new String[]{""};
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    @Override
    protected void onSubmit(View submitButton) {
        listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, submitButton);
    }
}
