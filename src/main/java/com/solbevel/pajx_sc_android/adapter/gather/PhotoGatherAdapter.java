/*
 * Binds one person row of a photo-gathering list: name, avatar, an identifying number and one of
 * three status markers, plus a divider under every row but the last. The role given at
 * construction picks the fields: role 0 shows the teacher name and phone, and any other role shows
 * the student name and number.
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
 * <b>功能描述：</b>班级采集Adapter<br>
 */
public class PhotoGatherAdapter extends BaseAdapter<PhotoGatherBean> {

    private int role;

    public PhotoGatherAdapter(Context context, int layoutId, List<PhotoGatherBean> dataList,int role) {
        super(context, layoutId, dataList);
        this.role = role;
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

        String name;
        String no;
        if (role == 0) {
            name = item.getTea_name();
            no = item.getTea_phone();
        } else {
            name = item.getStu_name();
            no = item.getStu_no();
        }
        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(name);
        }else {
            tv_name.setText("");
        }

        // With no face URL the bundled default avatar is set, so a recycled row never keeps its
        // old image.
        if (!TextUtils.isEmpty(item.getFaceurl())) {
            BaseImageUtils.loadAvatar(context, item.getFaceurl(), iv_avatar);
        } else {
            iv_avatar.setImageResource(R.mipmap.default_avatar);
        }

        if (!TextUtils.isEmpty(no)) {
            tv_stu_no.setText(no);
        }else {
            tv_stu_no.setText("");
        }

        // All three markers are hidden first so exactly one ends up visible, whatever a recycled
        // row showed before.
        tv_no_gather.setVisibility(View.GONE);
        iv_gather.setVisibility(View.GONE);
        iv_upload.setVisibility(View.GONE);
        String flag = item.getPhoto_upload_flag();
        String gather_status = item.getGather_status();
        // A set upload flag other than "0" wins over gather status. Flag "1" with status "0" shows
        // the upload icon, flag "0" with status "1" shows the gathered icon, and null for both
        // shows the not-gathered text.
        if (!TextUtils.isEmpty(flag) && !TextUtils.equals("0", flag)) {
            iv_upload.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("1", gather_status)) {
            iv_gather.setVisibility(View.VISIBLE);
        } else {
            tv_no_gather.setVisibility(View.VISIBLE);
        }
        // The last row hides its divider; INVISIBLE keeps its space so the row height stays the
        // same.
        if (position == items.size() - 1) {
            viewLine.setVisibility(View.INVISIBLE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }

    }
}
