/*
 * Connects a list of MonthConsumeBean items to the library BaseAdapter with a given row layout;
 * bindItem writes no item data, so each row shows its layout as inflated.
 */
package com.solbevel.pajx_sc_android.adapter.consume;

import android.content.Context;

import com.solbevel.pajx_sc_android.bean.consume.MonthConsumeBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class MonthConsumeAdapter extends BaseAdapter<MonthConsumeBean> {


    public MonthConsumeAdapter(Context context, int layoutId, List<MonthConsumeBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, MonthConsumeBean item, int position) {

    }
}
