/*
 * Lists students with a check icon, and greys out and locks any student whose open_status is 0.
 * For the others, a student counts as selected when its stu_id appears in the selectedStudents
 * list the caller handed in. Each row also shows an APP badge and an SMS badge, based on
 * app_reg_num and open_status. Row clicks go to an optional OnCheckedChangeListener, and the
 * adapter never changes the selection list itself.
 */
package com.solbevel.pajx_sc_android.adapter.letter;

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

public class LetterStudentAdapter extends BaseAdapter<StudentDetailBean> {

    private List<StudentDetailBean> selectedStudents;
    private OnCheckedChangeListener checkedChangeListener;

    public LetterStudentAdapter(Context context,
                                int resId,
                                List<StudentDetailBean> list,
                                List<StudentDetailBean> selectedStudents) {
        super(context, resId, list);
        this.selectedStudents = selectedStudents;
    }

    @Override
    public void bindItem(ViewHolder holder, StudentDetailBean stu, int position) {
        ImageView ivChecked = ((ImageView) holder.getView(R.id.iv_checked));
        TextView tvTitle = ((TextView) holder.getView(R.id.tv_title));
        TextView tvNumber = ((TextView) holder.getView(R.id.tv_number));
        TextView tvApp = ((TextView) holder.getView(R.id.tv_app));
        TextView tvSMS = ((TextView) holder.getView(R.id.tv_sms));

        //1.姓名
        tvTitle.setText(stu.getStu_name());
        //2.学号
        tvNumber.setText(stu.getStu_no());
        //3.是否开通APP和短信
        int openStatus = stu.getOpen_status();
        boolean isSelected;
        // An open_status of 0 turns the text grey and forces the row to unselected, even if the
        // student is in selectedStudents.
        if (TextUtils.equals(openStatus + "", "0")) {// 不能选
            tvTitle.setTextColor(context.getResources().getColor(R.color.grey9));
            tvNumber.setTextColor(context.getResources().getColor(R.color.grey9));
            isSelected = false;
        } else {
            tvTitle.setTextColor(context.getResources().getColor(R.color.colorFont));
            tvNumber.setTextColor(context.getResources().getColor(R.color.colorGrey));
            isSelected = isSelected(stu);
        }
        // The APP badge needs an app_reg_num that is not null, not empty and not "0". For example,
        // "2" shows the badge and "0" hides it.
        if (!TextUtils.isEmpty(stu.getApp_reg_num())
                && !TextUtils.equals(stu.getApp_reg_num(), "0")) {// 开通了APP
            tvApp.setVisibility(View.VISIBLE);
        } else {
            tvApp.setVisibility(View.GONE);
        }
        // openStatus is an int, so its string is never empty and only the value 0 hides the SMS
        // badge. An open_status of 3 gives "3" and shows it.
        if (!TextUtils.isEmpty(openStatus + "")
                && !TextUtils.equals(openStatus + "", "0")) {// 开通了短信
            tvSMS.setVisibility(View.VISIBLE);
        } else {
            tvSMS.setVisibility(View.GONE);
        }
        if (isSelected) {
            ivChecked.setImageResource(R.drawable.letter_checked);
        } else {
            ivChecked.setImageResource(R.drawable.letter_normal);
        }
        boolean finalIsSelected = isSelected;
        holder.itemView.setOnClickListener(v -> {
            if (checkedChangeListener != null) {
                // The listener receives the icon view and the selection state as of this bind.
                // That state is false for an open_status of 0.
                checkedChangeListener.onCheckedChanged(ivChecked, finalIsSelected, stu);
            }
        });
    }

    /**
     * Scans the list in order, comparing stu_id; selectedStudents must not be null here. Two null
     * ids count as equal under TextUtils.equals.
     */
    private boolean isSelected(StudentDetailBean stu) {
        for (int i = 0; i < selectedStudents.size(); i++) {
            if (TextUtils.equals(stu.getStu_id(), selectedStudents.get(i).getStu_id())) {
                return true;
            }
        }
        return false;
    }

    public void setCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ImageView ivChecked, boolean isChecked, StudentDetailBean student);
    }

}
