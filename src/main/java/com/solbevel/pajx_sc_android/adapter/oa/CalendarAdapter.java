/*
 * Shows each calendar entry's title and content and forwards taps on its delete icon, with the
 * row's position and bean, to a listener set from outside; the adapter itself removes nothing.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.CalendarBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class CalendarAdapter extends BaseAdapter<CalendarBean> {
    private OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDelete(int position, CalendarBean bean);
    }

    public CalendarAdapter(Context context, int layoutId, List<CalendarBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void bindItem(ViewHolder holder, final CalendarBean bean, final int position) {
        ImageView ivDelete = holder.getView(R.id.iv_delete);
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_content, bean.getContent());
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so setOnDeleteListener must be called before any delete
                // icon can be tapped.
                deleteListener.onDelete(position, bean);
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }
}
