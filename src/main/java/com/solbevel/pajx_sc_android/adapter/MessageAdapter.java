package com.solbevel.pajx_sc_android.adapter;

import android.content.Context;

import com.solbevel.pajx_sc_android.bean.MessageBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * Binds nothing; rows show only what the layout itself contains.
 */
public class MessageAdapter extends BaseAdapter<MessageBean> {

    public MessageAdapter(Context context, int layoutId, List<MessageBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, MessageBean item, int position) {

    }
}
