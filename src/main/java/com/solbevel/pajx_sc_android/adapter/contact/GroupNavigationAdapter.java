/*
 * Shows each GroupBean's name as a row and styles the final entry differently from the others.
 */
package com.solbevel.pajx_sc_android.adapter.contact;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.GroupBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class GroupNavigationAdapter extends BaseAdapter<GroupBean> {

    public GroupNavigationAdapter(Context context, int layoutId, List<GroupBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, GroupBean item, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        ImageView ivArrow = (ImageView) holder.getView(R.id.iv_arrow);

        tvName.setText(item.getGroup_name());
        // every entry but the last one is highlighted and shows an arrow
        if (position != items.size() - 1) {
            tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(context.getResources().getColor(R.color.colorGreyA));
            ivArrow.setVisibility(View.GONE);
        }
    }
}
