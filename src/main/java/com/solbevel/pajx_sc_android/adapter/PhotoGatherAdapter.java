/*
 * Binds one class-student row for each MineClassBean.ListBean: the name and student number go into
 * text views, and the avatar is always set to the bundled default image rather than anything taken
 * from the item.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.student.MineClassBean;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class PhotoGatherAdapter extends BaseAdapter<MineClassBean.ListBean> {


    public PhotoGatherAdapter(Context context, int layoutId, List<MineClassBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindItem(ViewHolder viewHolder, MineClassBean.ListBean item, int position) {
        CircleImageView civAvatar = viewHolder.getView(R.id.iv_avatar);
        TextView tvName = viewHolder.getView(R.id.tv_name);
        TextView tvNo = viewHolder.getView(R.id.tv_stu_no);
        ImageView ivTake = viewHolder.getView(R.id.tv_take);
        ImageView ivUpload = viewHolder.getView(R.id.tv_upload);
        // A null name is written as an empty string, so a reused row shows no name left over from
        // an earlier item.
        if (item.getStu_name() != null) {
            tvName.setText(item.getStu_name());
        } else {
            tvName.setText("");
        }
        civAvatar.setImageResource(R.mipmap.default_avatar);
        // TextUtils.isEmpty is true for both null and "", so either case clears the number field.
        if (!TextUtils.isEmpty(item.getStu_no())) {
            tvNo.setText(item.getStu_no());
        } else {
            tvNo.setText("");
        }

    }


}
