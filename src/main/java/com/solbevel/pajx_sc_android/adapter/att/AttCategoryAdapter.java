/*
 * Drives a two-level expandable list of attendance categories: each AttTypeBean is a group header
 * showing an icon chosen from its position code and its name, and each entry in its child type
 * list becomes a row showing that child's type name. Every count, item and view is read straight
 * from the shared attTypes list at call time, so the list always reflects whatever was last passed
 * to the constructor or setter. Group and child ids are simply their positions.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.att.AttTypeBean;

import java.util.List;

public class AttCategoryAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Backing list; each element's child type list supplies that group's rows, so every element
     * needs a non-null child list for getChildrenCount and getChildView.
     */
    private List<AttTypeBean> attTypes;

    public AttCategoryAdapter(Context context, List<AttTypeBean> attTypes) {
        this.attTypes = attTypes;
        this.context = context;
    }

    public List<AttTypeBean> getAttTypes() {
        return attTypes;
    }

    /**
     * Only swaps the reference; the expandable list shows the new data once it is redrawn.
     */
    public void setAttTypes(List<AttTypeBean> attTypes) {
        this.attTypes = attTypes;
    }

    @Override
    public int getGroupCount() {
        return attTypes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the group's own child list, so a group with an empty list still
        // shows its header but expands to nothing.
        return attTypes.get(groupPosition).getChild_type_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return attTypes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return attTypes.get(groupPosition).getChild_type_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position itself, so group 2 has id 2 whatever bean sits there.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AttTypeBean.ChildTypeListBean childTypeBean = attTypes.get(groupPosition)
                .getChild_type_list().get(childPosition);
        // A recycled row already has the category layout inflated, so only a fresh row is
        // inflated; the text is set in both cases.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.att_category_item, parent, false);
        }
        TextView tv_category = convertView.findViewById(R.id.tv_type);
        tv_category.setText(childTypeBean.getType_name());
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.att_type_item, parent, false);
        }
        AttTypeBean attType = attTypes.get(groupPosition);
        ImageView iv_logo = convertView.findViewById(R.id.iv_logo);
        TextView tv_category = convertView.findViewById(R.id.tv_category);

        // Codes "0" through "6" each pick their own icon, and any other code, such as "7" or " 1",
        // falls to the lecture icon; the code must be non-null because equals is called on it.
        if (attType.getPos_code().equals("0")) {
            iv_logo.setImageResource(R.mipmap.campus);
        } else if (attType.getPos_code().equals("1")) {
            iv_logo.setImageResource(R.mipmap.apartment_building);
        } else if (attType.getPos_code().equals("2")) {
            iv_logo.setImageResource(R.mipmap.leave);
        } else if (attType.getPos_code().equals("3")) {
            iv_logo.setImageResource(R.mipmap.att_teacher);
        } else if (attType.getPos_code().equals("4")) {
            iv_logo.setImageResource(R.mipmap.teach_building);
        } else if (attType.getPos_code().equals("5")) {
            iv_logo.setImageResource(R.mipmap.att_school_car);
        } else if (attType.getPos_code().equals("6")) {
            iv_logo.setImageResource(R.mipmap.att_class);
        } else {
            iv_logo.setImageResource(R.mipmap.att_lecture);
        }

        // An empty or null name is written as "" so a recycled header does not keep the previous
        // group's name.
        if (!TextUtils.isEmpty(attType.getPos_name())) {
            tv_category.setText(attType.getPos_name());
        }else {
            tv_category.setText("");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
