/*
 * Feeds an expandable list of attendance counts by grade and class: each GradeClassBean is a
 * header showing the grade name with attended, absent and total student counts, and each entry of
 * its class list is a row with the same three counts for one class. The header style follows the
 * expanded state, with the arrow drawable and text color switched on every bind. Names are
 * adjusted before display so they end up carrying a grade or class suffix.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.att.GradeClassBean;

import java.util.List;

public class AttClassAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Each grade's class list backs its rows, so it must be non-null for the count and child
     * methods.
     */
    private List<GradeClassBean> gradeClasses;

    public AttClassAdapter(Context context, List<GradeClassBean> gradeClasses) {
        this.gradeClasses = gradeClasses;
        this.context = context;
    }

    public List<GradeClassBean> getGradeClasses() {
        return gradeClasses;
    }

    /**
     * Only replaces the reference; the list picks up the new data on its next redraw.
     */
    public void setGradeClasses(List<GradeClassBean> gradeClasses) {
        this.gradeClasses = gradeClasses;
    }

    @Override
    public int getGroupCount() {
        return gradeClasses.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return gradeClasses.get(groupPosition).getCls_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return gradeClasses.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return gradeClasses.get(groupPosition).getCls_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids equal the child position, so the first class of every grade has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GradeClassBean.ClsListBean childTypeBean = gradeClasses.get(groupPosition)
                .getCls_list().get(childPosition);
        // Only a fresh row is inflated; a recycled one is refilled below, so every field must be
        // set on each bind.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.att_class_item, parent, false);
        }
        TextView tv_class = convertView.findViewById(R.id.tv_class);
        TextView tv_att = convertView.findViewById(R.id.tv_att);
        TextView tv_att_error = convertView.findViewById(R.id.tv_att_error);
        TextView tv_total = convertView.findViewById(R.id.tv_total);

        // An empty or null class name becomes 未知 and then, since it lacks 班, gets it appended,
        // giving 未知班; a name like 3 becomes 3班, while one already containing 班 is left as is.
        String cls_name = childTypeBean.getCls_name();
        if (TextUtils.isEmpty(cls_name)){
            cls_name = "未知";
        }
        if (!cls_name.contains("班")){
            cls_name += "班";
        }
        tv_class.setText(cls_name);
        // String.valueOf turns each count into text, so a zero shows as 0 rather than blank.
        tv_att.setText(String.valueOf(childTypeBean.getCls_stu_att_num()));
        tv_att_error.setText(String.valueOf(childTypeBean.getCls_stu_not_att_num()));
        tv_total.setText(String.valueOf(childTypeBean.getCls_stu_num()));
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.att_grade_item, parent, false);
        }

        TextView tv_grade = convertView.findViewById(R.id.tv_grade);
        TextView tv_att = convertView.findViewById(R.id.tv_att);
        TextView tv_att_error = convertView.findViewById(R.id.tv_att_error);
        TextView tv_total = convertView.findViewById(R.id.tv_total);

        GradeClassBean gradeClassBean = gradeClasses.get(groupPosition);

        // Unlike class names, only a null grade name shows 未知, and it gets no suffix; an empty
        // name becomes just 年级, and a name such as 三 becomes 三年级.
        String gra_name = gradeClassBean.getGra_name();
        if (gra_name == null){
            tv_grade.setText("未知");
        } else {
            if (!gra_name.contains("年级")) {
                gra_name += "年级";
            }
            tv_grade.setText(gra_name);
        }

        Drawable drawable;
        // Both branches set the arrow and the text color, so a recycled header never keeps the
        // other state's look.
        if (isExpanded){
            drawable = context.getResources().getDrawable(R.mipmap.arrow_down_blue);
            tv_grade.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            drawable = context.getResources().getDrawable(R.mipmap.arrow_arrow_grey);
            tv_grade.setTextColor(context.getResources().getColor(R.color.colorFont));
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first; without them the arrow would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_grade.setCompoundDrawables(null, null, drawable, null);

        tv_att.setText(String.valueOf(gradeClassBean.getGra_stu_att_num()));
        tv_att_error.setText(String.valueOf(gradeClassBean.getGra_stu_not_att_num()));
        tv_total.setText(String.valueOf(gradeClassBean.getGra_stu_num()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
