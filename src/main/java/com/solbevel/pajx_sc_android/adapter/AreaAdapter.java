/*
 * Shows a list of area names in which one row, chosen by position, is highlighted with the primary
 * background and white text. Every other row gets the window background and grey text.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.content.Context;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.AreaBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class AreaAdapter extends BaseAdapter<AreaBean> {

    /**
     * Index of the highlighted row; a value outside the list range highlights nothing.
     */
    private int selectedPosition;

    public AreaAdapter(Context context, int layoutId, List<AreaBean> items, int selectedPosition) {
        super(context, layoutId, items);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindItem(ViewHolder holder, AreaBean item, int position) {
        // The row's root view is itself the TextView, so the item layout must have a TextView as
        // its root.
        TextView textView = (TextView) holder.itemView;
        textView.setText(item.getArea_name());
        if(position == selectedPosition){
            textView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
            textView.setTextColor(context.getResources().getColor(R.color.grey));
        }
    }

    /**
     * Only stores the index: rows change color when the list rebinds them, so callers must notify
     * the adapter afterwards.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
