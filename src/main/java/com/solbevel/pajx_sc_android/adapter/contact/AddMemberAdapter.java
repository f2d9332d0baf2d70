/*
 * Lists contacts with a checkbox per row. checkedMap holds each position's checked flag, and
 * checkedCount keeps a running total that is passed to the listener on every row tap. setBeans
 * must cover every position before that position is bound, because bindItem unboxes the map entry.
 * The listener must also be set before the first tap.
 */
package com.solbevel.pajx_sc_android.adapter.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMemberAdapter extends BaseAdapter<OAContactBean> {
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Boolean> checkedMap = new HashMap<>();
    /**
     * Changes only through row taps and setCheckedCount. setAllChecked does not touch it.
     */
    private int checkedCount;
    /**
     * Held apart from the list given to the superclass; setAllChecked and setBeans use this list.
     */
    private List<OAContactBean> beans;
    private OnCheckCountListener countListener;

    public AddMemberAdapter(Context context, int layoutId, List<OAContactBean> items) {
        super(context, layoutId, items);
    }

    /**
     * Changes only the map, for every index of beans. It neither updates checkedCount nor redraws
     * rows.
     */
    public void setAllChecked(boolean isChecked) {
        for (int i = 0; i < beans.size(); i++) {
            checkedMap.put(i, isChecked);
        }
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    /**
     * Rows of a newly loaded page start unchecked; rows loaded before keep their state, so it stays
     * in step with checkedCount.
     */
    public void setBeans(List<OAContactBean> beans) {
        this.beans = beans;
        LogUtils.log("size="+beans.size());
        for (int i = 0; i < beans.size(); i++) {
            if (!checkedMap.containsKey(i)) {
                checkedMap.put(i, false);
            }
        }
    }

    public void setOnCheckCountListener(OnCheckCountListener listener) {
        this.countListener = listener;
    }

    @Override
    public void bindItem(ViewHolder holder, OAContactBean item, int position) {
        CheckBox checkBox = (CheckBox) holder.getView(R.id.check_box);
        LinearLayout viewLine = (LinearLayout) holder.getView(R.id.ll_line);
        viewLine.setVisibility(View.GONE);
        holder.setText(R.id.tv_avatar_name, CommonUtil.getNameTail(item.getTea_name()));
        holder.setText(R.id.tv_name, item.getTea_name());
        holder.setText(R.id.tv_des, item.getTea_phone());
        holder.getView(R.id.ll_line).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current checkbox state decides the toggle. With a count of 2, tapping an
                // unchecked row stores true, raises the count to 3 and passes 3 to the listener.
                if (checkBox.isChecked()) {
                    checkedMap.put(position, false);
                    checkBox.setChecked(false);
                    checkedCount--;
                } else {
                    checkedMap.put(position, true);
                    checkBox.setChecked(true);
                    checkedCount++;
                }
                if (checkedMap.get(position) == null) {
                    checkedMap.put(position, false);
                }
                countListener.onCountChanged(checkedCount);
            }
        });
        // Runs on every bind, so a recycled row shows the flag for its new position rather than
        // the one it held before.
        checkBox.setChecked(checkedMap.get(position));

    }

    /**
     * Returns the live map itself, so changes made through it affect the rows the next time they
     * are bound.
     */
    public Map<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * Receives the running checked total after each tap.
     */
    public interface OnCheckCountListener {
        void onCountChanged(int count);
    }
}
