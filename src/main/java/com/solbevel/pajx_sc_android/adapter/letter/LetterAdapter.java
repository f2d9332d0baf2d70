/*
 * Binds one letter list row: the creator name and content, then either a time or a not-sent label,
 * chosen by the mode passed to the constructor and by the item's send status and send type.
 * bindItem looks up the row's views and stores the time views in fields that bindTime then reads,
 * so bindTime only works when called from bindItem after those fields are set. Taps on the delete
 * area are passed to an optional OnLetterListener.
 */
package com.solbevel.pajx_sc_android.adapter.letter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.letter.LetterBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 信件列表适配器
 */
public class LetterAdapter extends BaseAdapter<LetterBean.ListBean> {
    /**
     * These hold the time views of the row being bound right now, and each bindItem call
     * overwrites them.
     */
    private ImageView timeIcon;
    private TextView timeText;

    private OnLetterListener listener;
    /**
     * With zero, rows always hide the time icon; any other value turns on the send-status branch,
     * which can show the delete button.
     */
    private int mode;

    public LetterAdapter(Context context, int layoutId, List<LetterBean.ListBean> mDatas, int mode) {
        super(context, layoutId, mDatas);
        this.mode = mode;
    }

    @Override
    public void bindItem(ViewHolder holder, LetterBean.ListBean item, int position) {
        TextView letterDesText = holder.getView(R.id.tv_letter_des);
        TextView name = holder.getView(R.id.tv_name);
        timeText = holder.getView(R.id.tv_time);
        timeIcon = holder.getView(R.id.iv_time);
        RelativeLayout delete = holder.getView(R.id.rl_delete);

        name.setText(item.getCreate_oper_name());
        letterDesText.setText(item.getCm_content());

        String sendStatus = item.getSend_status();
        if (mode == 0) {
            timeIcon.setVisibility(View.GONE);
            bindTime(item, View.GONE);
        } else {
            // Send status "0" shows the not-sent label, the delete button and the icon; any other
            // status hides delete and shows a time.
            if (TextUtils.equals("0", sendStatus)) {
                timeText.setText("未发送");
                delete.setVisibility(View.VISIBLE);
                timeIcon.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
                bindTime(item, View.VISIBLE);
            }
        }
        delete.setOnClickListener(v -> {
            if (listener != null)
                listener.onDeleteClick(item, position);
        });
    }

    /**
     * Send type "1" shows the creation time and always hides the icon. Other types show the handle
     * time and give the icon the visibility passed in. Mode 0 passes GONE, so its icon stays
     * hidden in both cases.
     */
    private void bindTime(LetterBean.ListBean item, int visible) {
        if (TextUtils.equals("1", item.getSend_type())) {
            timeIcon.setVisibility(View.GONE);
            timeText.setText(DateUtil.formatTime(item.getCreate_time()));
        } else {
            timeIcon.setVisibility(visible);
            timeText.setText(DateUtil.formatTime(item.getHandle_time()));
        }
    }

    public void setListener(OnLetterListener listener) {
        this.listener = listener;
    }

    public interface OnLetterListener {
        void onDeleteClick(LetterBean.ListBean item, int position);
    }
}
