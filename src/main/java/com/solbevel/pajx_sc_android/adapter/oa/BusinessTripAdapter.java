/*
 * Binds each row of an editable list of trip legs: a numbered title, an address field, start and
 * end times, and a delete button. Edits go straight back into the shared list: the address
 * watcher, the delete click and the time-picker callbacks all write into list at the row's bound
 * position, and getList hands that same list back to the caller. A row's end time can only be
 * picked once its bean holds a start time. The timePicker field is replaced on every time click,
 * so it only ever refers to the picker from the most recent click.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.BusinessTripBean;
import com.solbevel.pajx_sc_android.ui.view.SimpleTextWatcher;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class BusinessTripAdapter extends BaseAdapter<BusinessTripBean> {
    /**
     * The adapter's own reference to the list given to the constructor; every write in this class
     * goes through it, so a caller reading getList sees the edits.
     */
    private List<BusinessTripBean> list;
    private TimePickerUtil timePicker;

    public BusinessTripAdapter(Context context, int layoutId, List<BusinessTripBean> list) {
        super(context, layoutId, list);
        this.list = list;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, BusinessTripBean bean, final int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDelete = holder.getView(R.id.tv_delete);
        EditText etAddress = holder.getView(R.id.et_trip_address);
        // Rows are numbered from 1, so position 0 shows as item 1.
        tvTitle.setText("行程明细（" + (position + 1) + ")");

        LinearLayout llStartTime = holder.getView(R.id.ll_start_time);
        final TextView tvStartTime = holder.getView(R.id.tv_start_time);
        LinearLayout llEndTime = holder.getView(R.id.ll_end_time);
        final TextView tvEndTime = holder.getView(R.id.tv_end_time);
       String  startDate = bean.getStart_time();
        String endDate = bean.getEnd_time();
        String sd = DateUtil.formatTime(startDate);
        String ed = DateUtil.formatTime(endDate);

        tvStartTime.setText(sd);
        tvEndTime.setText(ed);


        // The row at position 0 never offers delete, so a non-empty list always keeps at least one
        // row.
        if (position == 0) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
        }

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time, then redraws the whole list so
                // titles and delete buttons are renumbered.
                list.remove(position);
                notifyDataSetChanged();
            }
        });

        // The tag holds the previous watcher so a recycled view does not write into the wrong item
        etAddress.removeTextChangedListener((TextWatcher) etAddress.getTag());
        // The text is set before the new watcher is attached, so filling the field on bind does
        // not write the same value back into the bean.
        etAddress.setText(bean.getAddress());
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Stores the text on every change; list.set puts the same bean object back at its
                // position.
                bean.setAddress(editable.toString());
                list.set(position, bean);
            }
        };
        etAddress.addTextChangedListener(textWatcher);
        etAddress.setTag(textWatcher);

        // Each click builds a new picker for the clicked row, so picked times fill this row's
        // views and list entry.
        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupTimePicker(tvStartTime, tvEndTime, position);
                timePicker.showStartTimePicker(true, false);
            }
        });

        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end picker needs a start time, taken from this row's bean.
                String rowStartTime = list.get(position).getStart_time();
                if (TextUtils.isEmpty(rowStartTime)) {
                    UIUtil.showToast("请选择开始时间");
                    return;
                }
                setupTimePicker(tvStartTime, tvEndTime, position);
                timePicker.showEndTimePicker(rowStartTime, true, false);
            }
        });
    }

    /**
     * Builds a fresh picker tied to this row's two text views with the pattern yyyy-MM-dd HH:mm
     * and stores it in timePicker, so the calling click can show it right after. The start and end
     * callbacks look up the bean at position and store the picked string there.
     */
    private void setupTimePicker(TextView tvStartTime, TextView tvEndTime, final int position) {
        timePicker = new TimePickerUtil(context, false, tvStartTime, tvEndTime, "yyyy-MM-dd HH:mm");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onTimeSelected(String time) {

            }

            @Override
            public void onStartTimeSelected(String time) {
                BusinessTripBean bean = list.get(position);
                bean.setStart_time(time);
                list.set(position, bean);
            }

            @Override
            public void onEndTimeSelected(String time) {
                BusinessTripBean bean = list.get(position);
                bean.setEnd_time(time);
                list.set(position, bean);
            }
        });
    }

    /**
     * Returns the live list with every edit made through the rows, not a copy.
     */
    public List<BusinessTripBean> getList() {
        return list;
    }

}
