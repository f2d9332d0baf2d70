/*
 * Binds each student to a selectable row and shows a check mark when the student's stu_id is in
 * the checked list the caller passes in. Students with open_status 0 are greyed out and lose their
 * check image. Row taps pass the image, the bind-time state and the student to the listener, which
 * updates that list.
 */
package com.solbevel.pajx_sc_android.adapter.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class StudentListAdapter extends BaseAdapter<StudentDetailBean> {
    /**
     * Read on every bind but never changed here; the caller must keep it in step with the
     * listener's choices.
     */
    private List<StudentDetailBean> checkedList;
    private OnCheckedChangeListener listener;

    public StudentListAdapter(Context context, int layoutId, List<StudentDetailBean> datas, List<StudentDetailBean> checkedList) {
        super(context, layoutId, datas);
        this.checkedList = checkedList;
    }

    private boolean isInCheckedList(StudentDetailBean item) {
        // Linear search by stu_id. TextUtils.equals treats two null ids as equal and a null
        // against a value as unequal.
        for (int i = 0; i < checkedList.size(); i++) {
            if(TextUtils.equals(item.getStu_id(), checkedList.get(i).getStu_id())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindItem(ViewHolder holder, StudentDetailBean item, int position) {
        ImageView checkedImage = (ImageView) holder.getView(R.id.iv_checked);
        TextView nameText = (TextView) holder.getView(R.id.tv_title);
        TextView numberText = (TextView) holder.getView(R.id.tv_number);
        TextView appText = (TextView) holder.getView(R.id.tv_app);
        TextView smsText = (TextView) holder.getView(R.id.tv_sms);
        nameText.setText(item.getStu_name());
        numberText.setText(item.getStu_no());
        int status = item.getOpen_status();
        // "" + status turns the int into text, so this test is status == 0.
        if (TextUtils.equals("" + status, "0")) {
            nameText.setTextColor(context.getResources().getColor(R.color.grey9));
            numberText.setTextColor(context.getResources().getColor(R.color.grey9));
            checkedImage.setVisibility(View.GONE);
        } else {
            nameText.setTextColor(context.getResources().getColor(R.color.colorFont));
            numberText.setTextColor(context.getResources().getColor(R.color.colorGrey));
            checkedImage.setVisibility(View.VISIBLE);
        }
        // The app label needs an app_reg_num that is non-empty and not "0"; e.g. "3" shows it,
        // while null, "" or "0" hide it.
        if (!TextUtils.isEmpty(item.getApp_reg_num()) && !TextUtils.equals(item.getApp_reg_num(), "0")) {
            appText.setVisibility(View.VISIBLE);
        } else {
            appText.setVisibility(View.GONE);
        }
        // The text of an int is never empty, so the SMS label shows exactly when status is not 0.
        if (!TextUtils.isEmpty("" + status) && !TextUtils.equals("" + status, "0")) {
            smsText.setVisibility(View.VISIBLE);
        } else {
            smsText.setVisibility(View.GONE);
        }
        boolean isChecked = false;
        isChecked = isInCheckedList(item);
        final boolean finalIsChecked = isChecked;
        if (isChecked) {
            checkedImage.setImageResource(R.drawable.notice_check_select);
        } else {
            checkedImage.setImageResource(R.drawable.notice_check);
        }
        // Every row gets this listener, including those with a hidden check image. The listener
        // receives the state from bind time, and the image changes only when the listener updates
        // it or the row is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemChecked(checkedImage, finalIsChecked, item);
                }
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onItemChecked(ImageView checkedImage, boolean isChecked, StudentDetailBean item);
    }
}
