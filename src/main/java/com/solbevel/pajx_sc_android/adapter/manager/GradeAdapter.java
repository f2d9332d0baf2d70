/*
 * Binds each grade record to a text row, appending 年级 to names that lack it. The row at the stored
 * selection index gets a white background, primary-coloured text and a visible indicator line.
 * Other rows get the window background, the normal font colour and a hidden line.
 */
package com.solbevel.pajx_sc_android.adapter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.notice.GradeBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class GradeAdapter extends BaseAdapter<GradeBean> {
    /**
     * -1 matches no row, so every row starts unselected.
     */
    private int selectedPosition = -1;

    public GradeAdapter(Context context, int layoutId, List<GradeBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, GradeBean item, int position) {
        TextView nameText = (TextView) holder.getView(R.id.tv_grade);
        View line = holder.getView(R.id.view_line);
        String graName = item.getGra_name();
        // Null or empty names are shown unchanged; e.g. "2" becomes "2年级", while "2年级" is kept as
        // it is.
        if (!TextUtils.isEmpty(graName) && !graName.contains("年级")) {
            graName = graName + "年级";
        }
        nameText.setText(graName);
        if (position == selectedPosition) {
            nameText.setBackgroundColor(context.getResources().getColor(R.color.white));
            nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            line.setVisibility(View.VISIBLE);
        } else {
            nameText.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
            nameText.setTextColor(context.getResources().getColor(R.color.colorFont));
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Only the index changes here; rows repaint when they are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
