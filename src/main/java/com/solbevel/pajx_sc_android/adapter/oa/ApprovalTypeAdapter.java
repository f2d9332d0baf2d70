/*
 * Fills each ApprovalTypeBean row of the shared BaseAdapter layout with its description and
 * content text. A description containing "采购明细" is drawn in colorGrey, and any other description,
 * including an empty or null one, is drawn in grey9.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.ApprovalTypeBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class ApprovalTypeAdapter extends BaseAdapter<ApprovalTypeBean> {

    public ApprovalTypeAdapter(Context context, int layoutId, List<ApprovalTypeBean> listDatas) {
        super(context, layoutId, listDatas);
    }

    @Override
    public void bindItem(ViewHolder holder, ApprovalTypeBean item, int position) {
        TextView tvDes = (TextView) holder.getView(R.id.tv_des);
        // The empty check comes first so that contains is never called on a null description. Such
        // a row still gets the grey9 color and an empty text.
        if (!TextUtils.isEmpty(item.getDes())) {
            if (item.getDes().contains("采购明细"))
                tvDes.setTextColor(context.getResources().getColor(R.color.colorGrey));
            else
                tvDes.setTextColor(context.getResources().getColor(R.color.grey9));
        } else {
            tvDes.setTextColor(context.getResources().getColor(R.color.grey9));
        }
        tvDes.setText(item.getDes());
        // The content text is set through the holder's helper by view id, without a local view
        // lookup.
        holder.setText(R.id.tv_content, item.getContent());
    }
}
