/*
 * Binds one student row in a list built on the library BaseAdapter, showing the avatar, student
 * name, nickname and look time from a HomeworkStuBean. Each bind stands on its own, and the
 * adapter keeps no state beyond what the base class holds.
 */
package com.solbevel.pajx_sc_android.adapter.homework;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.homework.HomeworkStuBean;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class HomeworkReadAdapter extends BaseAdapter<HomeworkStuBean> {

    public HomeworkReadAdapter(Context context, int layoutId, List<HomeworkStuBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, HomeworkStuBean t, int position) {
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tvStuName = (TextView) holder.getView(R.id.tv_stu_name);
        TextView tvNickName = (TextView) holder.getView(R.id.tv_nick_name);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        // Any exception during binding is printed and swallowed, so one bad item does not stop the
        // list. Fields after the failing step keep whatever the reused row last showed.
        try {
            BaseImageUtils.loadAvatar(context, t.getStu_avatar_url(), ivAvatar);
            // Null fields are written as empty text so that a recycled row does not keep the
            // previous student's values.
            if (t.getStu_name() != null) {
                tvStuName.setText(t.getStu_name());
            } else {
                tvStuName.setText("");

            }
            if (t.getNick_name()!=null){
                tvNickName.setText(t.getNick_name());
            }else {
                tvNickName.setText("");

            }
            if (t.getLook_time() != null) {
                tvTime.setText(DateUtil.formatDateTime(t.getLook_time()));
            } else {
                tvTime.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
