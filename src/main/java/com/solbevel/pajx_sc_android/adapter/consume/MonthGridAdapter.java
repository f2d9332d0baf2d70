/*
 * Fills a grid of month cells that begins at the month after the one given in start. Position p
 * reads dates[(startMonth + p) % 12], so the indices run 0 to 11 and dates must hold at least 12
 * entries. The selected cell is drawn small on a background and shows "year-month". Every other
 * cell shows only the month number.
 */
package com.solbevel.pajx_sc_android.adapter.consume;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.solbevel.pajx_sc_android.R;

public class MonthGridAdapter extends BaseAdapter {

    private int[] dates;
    private Context context;
    private int selectedIndex;
    private int startMonth;
    private int startYear;

    /**
     * start must be six digits in yyyyMM form; "202405" gives startYear 2024 and startMonth 5.
     * Text that is not numeric makes parseInt throw NumberFormatException.
     */
    public MonthGridAdapter(int[] datas, Context context, String start, int selectedIndex) {
        this.context = context;
        this.dates = datas;
        this.selectedIndex = selectedIndex;
        startMonth = Integer.parseInt(start.substring(4));
        startYear = Integer.parseInt(start.substring(0, 4));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * notifyDataSetChanged redraws every cell, so the old selection loses its style and the new
     * one gains it.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dates.length;
    }

    @Override
    public Object getItem(int position) {
        // Rotates the array by the start month. With startMonth 5, position 0 reads dates[5] and
        // position 7 reads dates[0].
        return dates[(startMonth + position) % 12];
    }

    @Override
    public long getItemId(int position) {
        // The id is the same rotated array index that getItem reads.
        return (startMonth + position) % 12;
    }

    /**
     * setBackground exists only from API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rootView;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            rootView = inflater.inflate(R.layout.month_item, parent, false);
            holder.tvMonth = rootView.findViewById(R.id.tv_month);
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (ViewHolder) rootView.getTag();
        }
        if (selectedIndex == position) {
            holder.tvMonth.setTextSize(11);
            holder.tvMonth.setBackground(context.getResources().getDrawable(R.drawable.bg_month_history));
            holder.tvMonth.setTextColor(context.getResources().getColor(R.color.white));
            // months later than the start month belong to the previous year
            if (dates[(selectedIndex + startMonth) % 12] <= startMonth) {
                holder.tvMonth.setText(startYear + "-" + dates[(startMonth + position) % 12]);
            }else {
                holder.tvMonth.setText((startYear - 1 )+ "-" + dates[(startMonth + position) % 12]);
            }

        } else {
            // Every style the selected branch sets is reset here, because convertView may come
            // from a cell that was selected.
            holder.tvMonth.setBackground(null);
            holder.tvMonth.setTextColor(context.getResources().getColor(R.color.colorFont));
            holder.tvMonth.setTextSize(18);
            // Appending "" passes a String. setText(int) would treat the number as a resource id.
            holder.tvMonth.setText(dates[(startMonth + position) % 12] + "");
        }
        return rootView;
    }

    /**
     * Cached in the row's tag, so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private TextView tvMonth;
    }
}
