/*
 * Shows a list of BleDevice items, writing d() into the tv_name view and c() into the tv_mac view.
 * A row's tv_connect marker is visible only when c() equals the string stored in shared
 * preferences under the key "MAC".
 */
package com.solbevel.pajx_sc_android.adapter.att.temperature;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class BleDeviceAdapter extends BaseAdapter<BleDevice> {

    public BleDeviceAdapter(Context context, int layoutId, List<BleDevice> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, BleDevice item, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvMac = (TextView) holder.getView(R.id.tv_mac);
        TextView tvConnect = (TextView)holder.getView(R.id.tv_connect);
        tvName.setText(item.d());
        tvMac.setText(item.c());
        // The stored value is read again on every bind, so a new "MAC" entry shows on a row once
        // that row is bound again.
        String mac = SharePreferencesUtil.getInstance().getString("MAC");
        // TextUtils.equals accepts null on either side, so a device with no c() value does not
        // throw here.
        if (TextUtils.equals(item.c(), mac)){
            tvConnect.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the marker's space, so row text does not shift. Both branches set
            // visibility because a recycled row may still carry the other state.
            tvConnect.setVisibility(View.INVISIBLE);
        }
    }
}
