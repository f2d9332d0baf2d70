/*
 * Binds bus drivers to list rows, each with a round avatar and the driver's name.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.att.BusDriverBean;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class BusDriverAdapter extends BaseAdapter<BusDriverBean> {

    public BusDriverAdapter(Context context, int layoutId, List<BusDriverBean> itemList) {
        super(context, layoutId, itemList);
    }

    @Override
    public void bindItem(ViewHolder helper, BusDriverBean busDriverBean, int position) {
        CircleImageView civAvatar = helper.getView(R.id.iv_avatar);
        TextView tvName = helper.getView(R.id.tv_driver_name);
        // A null or empty photo path gets the bundled default avatar; otherwise BaseImageUtils
        // loads the path as a URL into the image view. Setting the default explicitly also
        // replaces whatever image a recycled row showed before.
        if (TextUtils.isEmpty(busDriverBean.getUser_photo_path())) {
            civAvatar.setImageResource(R.mipmap.default_avatar);
        } else {
            BaseImageUtils.loadUrl(context, busDriverBean.getUser_photo_path(), civAvatar);
        }
        tvName.setText(busDriverBean.getTea_name());
    }
}
