/*
 * Maps three fields of each message onto three text views by id through the holder's setText
 * helper, with no branching per item.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.content.Context;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.MessageBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * A message row: its title, content and push time.
 */
public class MessageAdapter extends BaseAdapter<MessageBean> {

    public MessageAdapter(Context context, int layoutId, List<MessageBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, MessageBean item, int position) {
        holder.setText(R.id.tv_title, item.getMsg_title());
        holder.setText(R.id.tv_content, item.getMsg_content());
        // The push time is passed raw to DateUtil.formatDateTime, so it must be in a form that
        // helper accepts.
        holder.setText(R.id.tv_time, DateUtil.formatDateTime(item.getPush_time()));
    }
}
