/*
 * Shows only the title of each FAQ entry in its row; no other field of the entry is drawn.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.FaqBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class FaqAdapter extends BaseAdapter<FaqBean> {
    public FaqAdapter(Context context, int layoutId, List<FaqBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, FaqBean item, int position) {
        TextView tvTitle = (TextView)holder.getView(R.id.tv_title);
        // A null or empty title sets empty text, so a recycled row never keeps a title from an
        // earlier entry.
        if(!TextUtils.isEmpty(item.getTitle())){
            tvTitle.setText(item.getTitle());
        } else {
            tvTitle.setText("");
        }

    }
}
