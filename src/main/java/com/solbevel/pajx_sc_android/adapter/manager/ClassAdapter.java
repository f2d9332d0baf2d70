/*
 * Binds each class record to one text row, appending the class suffix 班 to names that lack it. The
 * row whose index matches the stored selection gets primary-coloured text, and every other row
 * gets the normal font colour.
 */
package com.solbevel.pajx_sc_android.adapter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.notice.ClassBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class ClassAdapter extends BaseAdapter<ClassBean> {
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public ClassAdapter(Context context, int layoutId, List<ClassBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindItem(ViewHolder holder, ClassBean item, int position) {
        TextView nameText = (TextView) holder.getView(R.id.tv_class);
        String clsName = item.getCls_name();
        if (!TextUtils.isEmpty(clsName) && !clsName.contains("班")) {
            clsName = clsName + "班";
        }
        nameText.setText(clsName);
        // Both branches set the same white background, so only the text colour marks the
        // selection.
        if (position == selectedPosition) {
            nameText.setBackgroundColor(context.getResources().getColor(R.color.white));
            nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            nameText.setBackgroundColor(context.getResources().getColor(R.color.white));
            nameText.setTextColor(context.getResources().getColor(R.color.colorFont));
        }
    }

    /**
     * Stores the index only and calls no notify method, so the highlight moves when the rows are
     * next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
