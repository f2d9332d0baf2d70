/*
 * Binds leave types as rows with a title and a radio button, and checks only the row whose
 * position matches the selectedPosition given to the constructor. Row clicks go to an optional
 * OnItemClickListener along with the position and its LeaveTypeBean. Nothing here changes
 * selectedPosition afterwards.
 */
package com.solbevel.pajx_sc_android.adapter.leave;

import android.content.Context;
import android.widget.RadioButton;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.leave.LeaveTypeBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class LeaveTypeAdapter extends BaseAdapter<LeaveTypeBean> {
    public LeaveTypeAdapter(Context context, int layoutId, List<LeaveTypeBean> items,int selectedPosition) {
        super(context, layoutId, items);
        this.selectedPosition = selectedPosition;
    }


    private int selectedPosition ;

    @Override
    public void bindItem(ViewHolder holder, LeaveTypeBean t, int position) {
        holder.setText(R.id.tv_title, t.getType_name());
        RadioButton radioButton = (RadioButton) holder.getView(R.id.rb_check);
        // The click lambda captures this bind's position and bean, so it reports the row as it was
        // last bound.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position,t);
            }
        });
        // Both states are set explicitly, so a recycled radio button never stays checked from
        // another row.
        if (this.selectedPosition == position) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
    }


    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener2(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position,LeaveTypeBean type);
    }
}
