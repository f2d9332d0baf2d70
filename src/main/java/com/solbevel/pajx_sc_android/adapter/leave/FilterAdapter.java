/*
 * Binds leave filter options from LeaveFilterBean into rows. The selected row gets the primary
 * colour and a visible check icon, and all other rows get color2C with the icon hidden. Alignment
 * is fixed for each adapter: alignMode 0 centres the text, and any other value aligns it to the
 * start.
 */
package com.solbevel.pajx_sc_android.adapter.leave;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.leave.LeaveFilterBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class FilterAdapter  extends BaseAdapter<LeaveFilterBean> {

    private int alignMode;

    /**
     * -1 means no row is selected, because no bound position ever equals it.
     */
    private int selectedPosition = -1;

    public FilterAdapter(Context context, int layoutId, List<LeaveFilterBean> items, int alignMode) {
        super(context, layoutId, items);
        this.alignMode = alignMode;
    }

    @Override
    public void bindItem(ViewHolder holder, LeaveFilterBean t, int position) {
        TextView tvDes = (TextView) holder.getView(R.id.tv_des);
        ImageView ivCheck = (ImageView) holder.getView(R.id.iv_check);

        tvDes.setText(t.getContent());
        if (alignMode == 0) {
            tvDes.setGravity(Gravity.CENTER);
        } else {
            tvDes.setGravity(Gravity.START);
        }
        if (position == selectedPosition) {
            tvDes.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            tvDes.setTextColor(context.getResources().getColor(R.color.color2C));
            ivCheck.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This only stores the index, and rows repaint on their next bind, so the caller has to
     * refresh the list for the change to show.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }
}
