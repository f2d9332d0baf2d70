package com.solbevel.pajx_sc_android.adapter.xst;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.xst.XstBean;

import java.util.List;

/**
 * 校视通摄像头列表：分组头部（1：班级，2：公共区域）与摄像头
 * 摄像头行的类型：3 已开启，0 已关闭；老师没有操作权限时为 4 已开启，5 已关闭（置灰）
 */
public class XstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CLOSED = 0;
    private static final int TYPE_CLASS_HEAD = 1;
    private static final int TYPE_PUBLIC_HEAD = 2;
    private static final int TYPE_OPENED = 3;
    private static final int TYPE_OPENED_LOCKED = 4;
    private static final int TYPE_CLOSED_LOCKED = 5;

    private Context context;
    private List<XstBean> items;
    private boolean isManager;
    private boolean isTeacher;
    private OnItemClickListener itemClickListener;
    private OnClickOnOffListener onOffListener;

    public XstAdapter(Context context, List<XstBean> items, boolean isManager, boolean isTeacher) {
        this.context = context;
        this.items = items;
        this.isManager = isManager;
        this.isTeacher = isTeacher;
    }

    @Override
    public int getItemViewType(int position) {
        XstBean bean = items.get(position);
        if (bean.getView_type() == TYPE_CLASS_HEAD || bean.getView_type() == TYPE_PUBLIC_HEAD) {
            return bean.getView_type();
        }
        boolean opened = TextUtils.equals(bean.getCamera_status(), "1");
        // 老师只有在允许老师操作时才能开关摄像头
        if (isTeacher && !TextUtils.equals(bean.getTea_control_flag(), "1")) {
            return opened ? TYPE_OPENED_LOCKED : TYPE_CLOSED_LOCKED;
        }
        return opened ? TYPE_OPENED : TYPE_CLOSED;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_CLASS_HEAD || viewType == TYPE_PUBLIC_HEAD) {
            return new HeadViewHolder(inflater.inflate(R.layout.xst_head_item, parent, false));
        }
        return new CameraViewHolder(inflater.inflate(R.layout.xst_camera_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        XstBean bean = items.get(position);
        int type = getItemViewType(position);
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            headHolder.tvGroupName.setText(bean.getCamera_group_name() + "（" + bean.getCamera_group_num() + "）");
            headHolder.viewLine.setVisibility(bean.isShowLine() ? View.VISIBLE : View.GONE);
            // 整组开关只给学校管理员
            int visibility = onOffListener != null && isManager ? View.VISIBLE : View.GONE;
            headHolder.tvGroupOn.setVisibility(visibility);
            headHolder.tvGroupOff.setVisibility(visibility);
            headHolder.tvGroupOn.setOnClickListener(v -> {
                if (onOffListener != null) {
                    onOffListener.onOn();
                }
            });
            headHolder.tvGroupOff.setOnClickListener(v -> {
                if (onOffListener != null) {
                    onOffListener.onOff();
                }
            });
            return;
        }
        CameraViewHolder cameraHolder = (CameraViewHolder) holder;
        cameraHolder.tvCameraName.setText(bean.getEqu_name());
        boolean opened = type == TYPE_OPENED || type == TYPE_OPENED_LOCKED;
        cameraHolder.tvCameraStatus.setText(opened ? "已开启" : "已关闭");
        cameraHolder.tvCameraStatus.setTextColor(context.getResources().getColor(opened ? R.color.colorGreen : R.color.colorGrey));
        cameraHolder.ivCameraStatus.setImageResource(opened ? R.mipmap.switch_open : R.mipmap.switch_close);
        cameraHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnClickOnOffListener(OnClickOnOffListener onOffListener) {
        this.onOffListener = onOffListener;
    }

    /**
     * 点击摄像头观看
     */
    public interface OnItemClickListener {
        void onItemClick(XstBean bean);
    }

    /**
     * 分组头部的开启、关闭
     */
    public interface OnClickOnOffListener {
        void onOn();

        void onOff();
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        View viewLine;
        TextView tvGroupName;
        TextView tvGroupOn;
        TextView tvGroupOff;

        HeadViewHolder(View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_line);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tvGroupOn = itemView.findViewById(R.id.tv_group_on);
            tvGroupOff = itemView.findViewById(R.id.tv_group_off);
        }
    }

    static class CameraViewHolder extends RecyclerView.ViewHolder {
        TextView tvCameraName;
        TextView tvCameraStatus;
        ImageView ivCameraStatus;

        CameraViewHolder(View itemView) {
            super(itemView);
            tvCameraName = itemView.findViewById(R.id.tv_camera_name);
            tvCameraStatus = itemView.findViewById(R.id.tv_camera_status);
            ivCameraStatus = itemView.findViewById(R.id.iv_camera_status);
        }
    }
}
