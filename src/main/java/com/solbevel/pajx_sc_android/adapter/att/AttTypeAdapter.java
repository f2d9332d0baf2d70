/*
 * Binds each attendance category into a flat list row, showing an icon picked from the bean's
 * position code together with its name. The code-to-icon mapping is the same one
 * AttCategoryAdapter uses for its group headers.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.att.AttTypeBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class AttTypeAdapter extends BaseAdapter<AttTypeBean> {

    public AttTypeAdapter(Context context, int mResource, List<AttTypeBean> mData) {
        super(context, mResource, mData);
    }

    @Override
    public void bindItem(ViewHolder holder, AttTypeBean bean, int position) {
        ImageView iv_logo = holder.getView(R.id.iv_logo);
        TextView tv_category = holder.getView(R.id.tv_category);

        // Codes "0" to "6" each select their own icon and any other code gets the lecture icon;
        // the code must not be null since equals is called on it.
        if (bean.getPos_code().equals("0")) {
            iv_logo.setImageResource(R.mipmap.campus);
        } else if (bean.getPos_code().equals("1")) {
            iv_logo.setImageResource(R.mipmap.apartment_building);
        } else if (bean.getPos_code().equals("2")) {
            iv_logo.setImageResource(R.mipmap.leave);
        } else if (bean.getPos_code().equals("3")) {
            iv_logo.setImageResource(R.mipmap.att_teacher);
        } else if (bean.getPos_code().equals("4")) {
            iv_logo.setImageResource(R.mipmap.teach_building);
        } else if (bean.getPos_code().equals("5")) {
            iv_logo.setImageResource(R.mipmap.att_school_car);
        } else if (bean.getPos_code().equals("6")) {
            iv_logo.setImageResource(R.mipmap.att_class);
        } else {
            iv_logo.setImageResource(R.mipmap.att_lecture);
        }

        // A missing name writes "" so a reused row drops the previous item's name.
        if (!TextUtils.isEmpty(bean.getPos_name())) {
            tv_category.setText(bean.getPos_name());
        } else {
            tv_category.setText("");
        }
    }
}
