/*
 * Shows image URLs as center-cropped pictures, each with a delete icon that is always visible.
 * Unlike the attachment adapter, a delete does not change the list here. It only passes the row
 * position to the optional OnPicListener, which is left to remove the item and refresh the
 * adapter.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class GmPicAdapter extends BaseAdapter<String> {
    /**
     * Public and also set through setPicListener. When it is null, delete taps do nothing.
     */
    public GmPicAdapter.OnPicListener picListener;

    public GmPicAdapter(Context context, int itemLayoutId, List<String> data) {
        super(context, itemLayoutId, data);
    }

    @Override
    public void bindItem(ViewHolder holder, String data, final int position) {
        ImageView ivPic = (ImageView) holder.getView(R.id.iv_img);
        ImageView ivPicDel = (ImageView) holder.getView(R.id.iv_delete);
        ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivPicDel.setVisibility(View.VISIBLE);
        // Loads the URL into the image view, with the default logo resource passed as the
        // placeholder.
        BaseImageUtils.loadUrlWithPlaceholder(context, data, ivPic, R.mipmap.bg_default_logo);
        ivPicDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picListener != null) {
                    // The position is captured at bind time, so it is current only until the list
                    // changes and the rows are rebound.
                    picListener.onPicDelete(position);
                }
            }
        });
    }

    public void setPicListener(GmPicAdapter.OnPicListener picListener) {
        this.picListener = picListener;
    }

    public interface OnPicListener {
        public void onPicDelete(int position);
    }
}
