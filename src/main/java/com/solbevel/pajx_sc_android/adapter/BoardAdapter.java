/*
 * Binds notice-board entries to rows showing a formatted creation time, the title and the body
 * text.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.content.Context;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.home.NoticeBoardBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class BoardAdapter extends BaseAdapter<NoticeBoardBean.ListBean> {

    public BoardAdapter(Context context, int layoutId, List<NoticeBoardBean.ListBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, NoticeBoardBean.ListBean item, int position) {
        TextView tvBoardTime = (TextView) holder.getView(R.id.tv_board_time);
        TextView tvBoardTitle = (TextView) holder.getView(R.id.tv_board_title);
        TextView tvBoardDes = (TextView) holder.getView(R.id.tv_board_des);
        // The raw creation time goes through DateUtil.formatDateTime, so it must be in a form that
        // helper accepts. Title and content are set as they come; a null clears the view.
        tvBoardTime.setText(DateUtil.formatDateTime(item.getCreate_time()));
        tvBoardTitle.setText(item.getTitle());
        tvBoardDes.setText(item.getContent());
    }
}
