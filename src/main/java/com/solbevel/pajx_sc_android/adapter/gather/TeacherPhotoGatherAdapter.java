/*
 * Binds one teacher row of a photo-gathering list: name, avatar, phone number in the number field
 * and a status marker, with a divider under every row but the last. The status logic is the same
 * as PhotoGatherAdapter with role 0.
 */
package com.solbevel.pajx_sc_android.adapter.gather;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.gather.PhotoGatherBean;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * <b>功能描述：</b>教师照片采集Adapter
 */
public class TeacherPhotoGatherAdapter extends BaseAdapter<PhotoGatherBean> {

    public TeacherPhotoGatherAdapter(Context context, int layoutId, List<PhotoGatherBean> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    public void bindItem(ViewHolder holder, PhotoGatherBean item, int position) {
        CircleImageView iv_avatar = holder.getView(R.id.iv_avatar);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_stu_no = holder.getView(R.id.tv_stu_no);
        TextView tv_no_gather = holder.getView(R.id.tv_no_gather);
        ImageView iv_gather = holder.getView(R.id.iv_gather);
        ImageView iv_upload = holder.getView(R.id.iv_upload);

        View viewLine = holder.getView(R.id.view_line);

        // Empty names set "" so a recycled row drops the previous teacher's text; the phone field
        // below follows the same rule.
        if (!TextUtils.isEmpty(item.getTea_name())) {
            tv_name.setText(item.getTea_name());
        }else {
            tv_name.setText("");
        }

        if (!TextUtils.isEmpty(item.getFaceurl())) {
            BaseImageUtils.loadAvatar(context, item.getFaceurl(), iv_avatar);
        } else {
            iv_avatar.setImageResource(R.mipmap.default_avatar);
        }


        if (!TextUtils.isEmpty(item.getTea_phone())) {
            tv_stu_no.setText(item.getTea_phone());
        }else {
            tv_stu_no.setText("");
        }

        // Hide all markers first so exactly one is shown after the branch below.
        tv_no_gather.setVisibility(View.GONE);
        iv_gather.setVisibility(View.GONE);
        iv_upload.setVisibility(View.GONE);
        String flag = item.getPhoto_upload_flag();
        String gather_status = item.getGather_status();
        // Upload takes precedence: a set flag other than "0" shows the upload icon even when
        // gather status is "1". Otherwise status "1" shows the gathered icon, and any other
        // status, null included, shows the not-gathered text.
        if (!TextUtils.isEmpty(flag) && !TextUtils.equals("0", flag)) {
            iv_upload.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("1", gather_status)) {
            iv_gather.setVisibility(View.VISIBLE);
        } else {
            tv_no_gather.setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the last row the same height as the others.
        if (position == items.size() - 1) {
            viewLine.setVisibility(View.INVISIBLE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }

    }
}
