/*
 * Binds each string to the tv_des text. One row, chosen by setSelectedPosition, receives different
 * colour calls from the rest.
 */
package com.norrivel.popup;

import android.content.Context;

import com.norrivel.filterpopup.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FilterAdapter extends CommonAdapter<String> {
    /**
     * -1 matches no position, so no row is marked until a position is set.
     */
    private int mSelectedPosition = -1;

    public FilterAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String modeEntity, int position) {
        holder.setText(R.id.tv_des, modeEntity);
        if (position == mSelectedPosition) {
            holder.h(R.id.tv_des, R.color.press);
            holder.y(R.id.tv_des, R.color.normal);
        } else {
            holder.h(R.id.tv_des, R.color.normal);
        }
    }

    /**
     * Only stores the position; callers call notifyDataSetChanged to rebind the rows.
     */
    public void setSelectedPosition(int selectedPosition){
        mSelectedPosition  = selectedPosition;
    }
}
