/*
 * Adapter for approval type filter rows whose bindItem sets nothing, so each row shows its layout
 * exactly as inflated.
 */
package com.solbevel.pajx_sc_android.adapter.oa.approval;

import android.content.Context;

import com.solbevel.pajx_sc_android.bean.oa.ApprovalTypeBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class FilterAdapter extends BaseAdapter<ApprovalTypeBean> {

    public FilterAdapter(Context context, int layoutId, List<ApprovalTypeBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Leaves the holder's views untouched for every position.
     */
    @Override
    public void bindItem(ViewHolder holder, ApprovalTypeBean bean, int position) {

    }
}
