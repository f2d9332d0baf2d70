/*
 * Binds each function entry to a row: its name goes to the title view. Its icon is loaded from the
 * entry's remote URL, or taken from the bundled default logo when the entry has no URL.
 */
package com.solbevel.pajx_sc_android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.AppFunctionBean;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class AppFunctionAdapter extends BaseAdapter<AppFunctionBean> {
    public AppFunctionAdapter(Context context, int layoutId, List<AppFunctionBean> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, AppFunctionBean item, int position) {
        TextView tvTitle = (TextView)holder.getView(R.id.tv_title);
        ImageView imageView = (ImageView)holder.getView(R.id.iv_icon);
        tvTitle.setText(item.getAf_name());
        // A null or empty URL skips the network load. With a URL, the default logo still shows as
        // a placeholder until the image arrives.
        if(!TextUtils.isEmpty(item.getAf_img_url())){
            String url = item.getAf_img_url();
            BaseImageUtils.loadUrlWithPlaceholder(context, url, imageView, R.mipmap.default_function_logo);
        } else {
            // Logs the row position of each entry that has no icon URL.
            LogUtils.log("position="+position);
            // This sets the image source, so a recycled view does not keep showing an
            // image loaded for an earlier item.
            imageView.setImageResource(R.mipmap.default_function_logo);
        }

    }
}
