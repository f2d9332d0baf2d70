/*
 * Shows a single-choice list of strings with a radio button on each row. The row at
 * selectedPosition, given at construction, is checked and every other row is unchecked. Tapping a
 * row forwards its position and text to the optional listener. No method here changes
 * selectedPosition, so tapping does not move the check.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.solbevel.pajx_sc_android.R;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class OaDialogAdapter extends BaseAdapter<String> {
    /**
     * A value outside the list range matches no row, which leaves every row unchecked.
     */
    private int selectedPosition;
    public OnItemClickListener itemClickListener2;

    public OaDialogAdapter(Context context, int itemLayoutId, List<String> data, int selectedPosition) {
        super(context, itemLayoutId, data);
        this.selectedPosition = selectedPosition;
    }


    @Override
    public void bindItem(ViewHolder holder, final String type, final int position) {
        holder.setText(R.id.tv_title, type);
        RadioButton rbCheck = (RadioButton) holder.getView(R.id.rb_check);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener2 != null) {
                    itemClickListener2.onItemClick(position, type);
                }
            }
        });
        // Both branches set the check state, so a reused row never keeps a stale check.
        if (selectedPosition == position) {
            rbCheck.setChecked(true);
        } else {
            rbCheck.setChecked(false);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener2 = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, String content);
    }

}
