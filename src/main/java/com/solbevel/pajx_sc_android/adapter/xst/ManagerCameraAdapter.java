package com.solbevel.pajx_sc_android.adapter.xst;

import android.content.Context;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.xst.CameraOpenTime;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 摄像头开放时间，点击一项删除
 */
public class ManagerCameraAdapter extends BaseAdapter<CameraOpenTime> {
    private OnItemListener itemListener;

    public ManagerCameraAdapter(Context context, int layoutId, List<CameraOpenTime> items) {
        super(context, layoutId, items);
    }

    @Override
    public void bindItem(ViewHolder holder, CameraOpenTime item, int position) {
        TextView tvOpenTime = holder.getView(R.id.tv_open_time);
        // 时间为HHmm，显示为HH:mm～HH:mm
        tvOpenTime.setText(formatTime(item.getOpen_start_time()) + "～" + formatTime(item.getOpen_end_time()));
        // position is the one at bind time; the listener receives that value.
        holder.getView(R.id.tv_delete).setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(item, position);
            }
        });
    }

    private String formatTime(String time) {
        // null shows as "". Any length other than 4 shows unchanged: "0830" becomes "08:30", "830"
        // stays "830".
        if (time == null || time.length() != 4) {
            return time == null ? "" : time;
        }
        return time.substring(0, 2) + ":" + time.substring(2);
    }

    public void setOnItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemListener {
        void onItemClick(CameraOpenTime item, int position);
    }
}
