/*
 * Fills each child-area row, whose root view is a TextView, with the area name at a fixed text
 * size.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.content.Context;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.bean.AreaChildBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class AreaChildAdapter  extends BaseAdapter<AreaChildBean> {


    public AreaChildAdapter(Context context, int layoutId, List<AreaChildBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, AreaChildBean item, int position) {
        TextView textView = (TextView) holder.itemView;
        // setTextSize with a bare float uses scaled pixels, so this is 15sp and follows the user's
        // font scale.
        textView.setTextSize(15);
        textView.setText(item.getArea_name());
    }
}
