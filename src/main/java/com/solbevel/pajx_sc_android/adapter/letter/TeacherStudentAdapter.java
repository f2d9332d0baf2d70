/*
 * Shows a head row and student rows in one RecyclerView. Each row has a check icon driven by the
 * StudentDetailBean's own checked flag. view_type picks the row kind, and both kinds inflate the
 * same student layout. onBindViewHolder fills the text, colors and badges and sends clicks to an
 * optional OnItemSubClickListener. The adapter reads the flags but never sets them, and
 * isHeadChecked expects the head at index 0.
 */
package com.solbevel.pajx_sc_android.adapter.letter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;

import java.util.List;

public class TeacherStudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int TYPE_HEAD = 0;
    private final static int TYPE_STUDENT = 1;
    /**
     * The caller's list, kept by reference; a null list shows as empty.
     */
    private List<StudentDetailBean> students;
    private Context context;
    private OnItemSubClickListener itemClickListener;

    public TeacherStudentAdapter(Context context, List<StudentDetailBean> students) {
        this.context = context;
        this.students = students;
    }

    /**
     * Returns the first item's flag as the head state, and false for a null or empty list. If
     * index 0 is a student row, that student's flag is returned instead.
     */
    public boolean isHeadChecked() {
        if (students != null && students.size() > 0) {
            return students.get(0).isChecked();
        }
        return false;
    }

    public void setOnItemSubClickListener(OnItemSubClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return students == null ? 0 : students.size();
    }

    @Override
    public int getItemViewType(int position) {
        StudentDetailBean student = students.get(position);
        if (student.getView_type() == TYPE_HEAD) {
            return TYPE_HEAD;
        } else if (student.getView_type() == TYPE_STUDENT) {
            return TYPE_STUDENT;
        }
        // Any other view_type gets the base default of 0, which is TYPE_HEAD, so that row is shown
        // as a head.
        return super.getItemViewType(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        StudentDetailBean student = students.get(position);
        if (holder instanceof HeadViewHolder) {
            boolean checked = student.isChecked();
            HeadViewHolder headHolder = ((HeadViewHolder) holder);
            headHolder.tvHeadName.setText(student.getStu_name());
            if (checked) {
                headHolder.ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                headHolder.ivCheck.setImageResource(R.drawable.letter_normal);
            }
            // The listener is attached again on each bind because holders are recycled, and it
            // gets the position from this bind.
            headHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onHeadClicked(student,position);
                }
            });
        } else {
            StudentViewHolder studentHolder = ((StudentViewHolder) holder);
            studentHolder.tvStudentName.setText(student.getStu_name());
            studentHolder.tvNumber.setText(student.getStu_no());
            //是否开通APP和短信
            int openStatus = student.getOpen_status();
            // Starts from the bean's flag and is overridden below for students who cannot be
            // chosen.
            boolean isSelected = student.isChecked();
            // An open_status of 0 greys the name and number and forces the icon to unselected. Any
            // other value uses the normal colors and keeps the bean's flag.
            if (TextUtils.equals(openStatus + "", "0")) {// 不能选
                isSelected = false;
                studentHolder.tvStudentName.setTextColor(context.getResources().getColor(R.color.grey9));
                studentHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.grey9));
            } else {
                studentHolder.tvStudentName.setTextColor(context.getResources().getColor(R.color.colorFont));
                studentHolder.tvNumber.setTextColor(context.getResources().getColor(R.color.colorGrey));
            }
            // The APP badge shows only for an app_reg_num that is not empty and not "0".
            if (!TextUtils.isEmpty(student.getApp_reg_num())
                    && !TextUtils.equals(student.getApp_reg_num(), "0")) {// 开通了APP
                studentHolder.tvApp.setVisibility(View.VISIBLE);
            } else {
                studentHolder.tvApp.setVisibility(View.GONE);
            }
            // The int status always gives a non-empty string, so only 0 hides the SMS badge. An
            // open_status of 1 shows it.
            if (!TextUtils.isEmpty(openStatus + "")
                    && !TextUtils.equals(openStatus + "", "0")) {// 开通了短信
                studentHolder.tvSMS.setVisibility(View.VISIBLE);
            } else {
                studentHolder.tvSMS.setVisibility(View.GONE);
            }
            if (isSelected) {
                studentHolder.ivCheck.setImageResource(R.drawable.letter_checked);
            } else {
                studentHolder.ivCheck.setImageResource(R.drawable.letter_normal);
            }
            // isSelected is reassigned above, so the lambda needs this effectively final copy.
            boolean finalIsSelected = isSelected;
            studentHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onStudentClicked(studentHolder.ivCheck, finalIsSelected, student);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // Both branches inflate letter_student_item and differ only in the holder type, so a
            // head row carries the number and badge views without binding them.
            View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_student_item, parent, false);
            return new HeadViewHolder(headView);
        }
        View studentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_student_item, parent, false);
        return new StudentViewHolder(studentView);
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_checked)
        ImageView ivCheck;
        @BindView(R.id.tv_title)
        TextView tvHeadName;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class StudentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_checked)
        ImageView ivCheck;
        @BindView(R.id.tv_title)
        TextView tvStudentName;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_app)
        TextView tvApp;
        @BindView(R.id.tv_sms)
        TextView tvSMS;

        StudentViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills all five annotated fields and fails if the layout lacks any
            // of these ids.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 自定义子条目监听器
     */
    public interface OnItemSubClickListener {
        void onHeadClicked(StudentDetailBean student, int position);

        /**
         * isSelected is the state at bind time after the open_status check, which can differ from
         * the bean's current flag.
         */
        void onStudentClicked(ImageView ivCheck, boolean isSelected, StudentDetailBean student);
    }
}
