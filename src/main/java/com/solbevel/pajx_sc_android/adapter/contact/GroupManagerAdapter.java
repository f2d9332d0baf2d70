/*
 * Binds each OAContactBean as an editable group row on the swipe-refresh library's BaseAdapter,
 * showing the group name, a delete icon and a drag handle. Every interaction is forwarded by
 * position to a single OnDragItemListener, which must be set before the rows are used. The adapter
 * itself neither removes nor reorders items; the listener owns those changes.
 */
package com.solbevel.pajx_sc_android.adapter.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class GroupManagerAdapter extends BaseAdapter<OAContactBean> {

    private OnDragItemListener dragItemListener;

    public GroupManagerAdapter(Context context, int layoutId, List<OAContactBean> items) {
        super(context, layoutId, items);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindItem(ViewHolder holder, OAContactBean item, int position) {
        // The item layout passed to the constructor must contain iv_delete, iv_order and
        // tv_group_name.
        ImageView ivDel = (ImageView) holder.getView(R.id.iv_delete);
        ImageView ivOrder = (ImageView) holder.getView(R.id.iv_order);
        TextView tvGroupName = (TextView) holder.getView(R.id.tv_group_name);

        tvGroupName.setText(item.getGroup_name());
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragItemListener.onItemDelete(position);
            }
        });

        ivOrder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press on the handle starts a drag, so dragging begins as soon as a
                // finger touches it rather than after a long press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dragItemListener.onStartDrag(holder, position);
                }
                // Returning false lets the view's own touch handling run after this listener.
                return false;
            }
        });

        tvGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragItemListener.onItemClick(position);
            }
        });
    }


    public interface OnDragItemListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder, int position);

        void onItemDelete(int position);

        void onItemClick(int position);
    }

    public void setOnDragItemListener(OnDragItemListener dragItemListener) {
        this.dragItemListener = dragItemListener;
    }
}
