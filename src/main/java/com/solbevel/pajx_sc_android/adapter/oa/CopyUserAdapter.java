/*
 * Binds each copy user bean into a row: the avatar text gets CommonUtil.getNameTail of
 * copy_user_name and the name view gets the full value. The adapter holds no listeners or state of
 * its own.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.content.Context;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.CopyUserBean;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class CopyUserAdapter extends BaseAdapter<CopyUserBean> {

    public CopyUserAdapter(Context context, int layoutId, List<CopyUserBean> list) {
        super(context, layoutId, list);
    }

    @Override
    public void bindItem(ViewHolder holder, CopyUserBean bean, int position) {
        holder.setText(R.id.tv_avatar_name, CommonUtil.getNameTail(bean.getCopy_user_name()));
        holder.setText(R.id.tv_name, bean.getCopy_user_name());
    }



}
