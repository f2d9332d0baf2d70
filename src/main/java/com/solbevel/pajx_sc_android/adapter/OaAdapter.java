/*
 * Shows office functions as an icon and a name. The icon here is a bundled drawable resource id
 * taken from the bean, not an image URL.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.content.Context;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.AppFunctionBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class OaAdapter  extends BaseAdapter<AppFunctionBean> {

    public OaAdapter(Context context, int layoutId, List<AppFunctionBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, AppFunctionBean item, int position) {

        holder.setImageResource(R.id.iv_function, item.getIcon());
        holder.setText(R.id.tv_des, item.getAf_name());
    }
}
