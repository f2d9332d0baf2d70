/*
 * Supplies the inner two-level list of one dormitory building. Each group is a floor and each
 * child is a room on it, and both show attended, not-attended and total student counts. The floors
 * list is kept by reference and read on every call, so changes to it appear on the next redraw.
 * Taps on a floor's name are reported through FloorTitleClickListener, which must be set before
 * the first tap. Room taps are not handled here and are left to the list's own child-click
 * listener.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.att.DormBean;

import java.util.List;

public class DormChildAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<DormBean.FloorBean> floors;

    public interface FloorTitleClickListener {
        void onFloorTitleClick(DormBean.FloorBean floor, int floorPosition);
    }

    private FloorTitleClickListener floorTitleClickListener;

    /**
     * Package-private, so only code in this package can build it; the caller's floors list is
     * stored as is.
     */
    DormChildAdapter(Context context, List<DormBean.FloorBean> floors) {
        this.context = context;
        this.floors = floors;
    }

    public void setFloorTitleClickListener(FloorTitleClickListener floorTitleClickListener) {
        this.floorTitleClickListener = floorTitleClickListener;
    }

    @Override
    public int getGroupCount() {
        return floors.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each floor's room list must be non-null, because its size is read directly.
        return floors.get(groupPosition).getRoom().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups and children are returned as display names, not beans. Code that needs the bean
        // reads floors directly, as the click listener does.
        return floors.get(groupPosition).getFloor_show_name();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return floors.get(groupPosition).getRoom().get(childPosition).getRoom_show_name();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves: a floor's id is its index in floors, and a room's id
        // is its index within its floor.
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

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Recycled group views carry their GroupHolder in the tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            // Inflating with a null parent means the XML root's layout parameters are not applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.dorm_group_item, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.dormName.setText(floors.get(groupPosition).getFloor_show_name());
        // Appending "" forces String text, so a numeric count never reaches the setText overload
        // that takes a resource id.
        holder.attCount.setText(floors.get(groupPosition).getFloor_stu_att_num() + "");
        holder.attErrorCount.setText(floors.get(groupPosition).getFloor_stu_not_att_num() + "");
        holder.totalCount.setText(floors.get(groupPosition).getFloor_stu_num() + "");

        // drawableRight
        Drawable drawable;
        // An expanded floor gets the down arrow and primary text color, and a collapsed one the
        // grey arrow and normal font color. Both branches run on every bind, so recycled rows
        // reflect the current state.
        if (isExpanded) {
            drawable = context.getResources().getDrawable(R.mipmap.arrow_down_blue);
            // setCompoundDrawables draws a drawable at the bounds already set on it, so bounds
            // must be set before it is attached.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.dormName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.arrow_arrow_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.dormName.setTextColor(context.getResources().getColor(R.color.colorFont));
        }
        holder.dormName.setCompoundDrawables(null, null, drawable, null);

        // With its own click listener, the name TextView consumes its taps. They reach
        // FloorTitleClickListener instead of the list's built-in group expand/collapse.
        holder.dormName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor bean and its index are taken from floors when the tap happens, using
                // the groupPosition captured at bind time.
                floorTitleClickListener.onFloorTitleClick(floors.get(groupPosition), groupPosition);
            }
        });
        return convertView;
    }

    static class GroupHolder {
        private TextView dormName;
        private TextView attCount;
        private TextView attErrorCount;
        private TextView totalCount;

        GroupHolder(View view) {
            dormName = view.findViewById(R.id.tv_dorm);
            attCount = view.findViewById(R.id.tv_att);
            attErrorCount = view.findViewById(R.id.tv_att_error);
            totalCount = view.findViewById(R.id.tv_total);
        }
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dorm_room_item, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Rooms are looked up by childPosition within the floor at groupPosition, the same path
        // getChild and getChildrenCount use.
        holder.roomName.setText(floors.get(groupPosition).getRoom().get(childPosition).getRoom_show_name());
        holder.attCount.setText(floors.get(groupPosition).getRoom().get(childPosition).getRoom_stu_att_num() + "");
        holder.attErrorCount.setText(floors.get(groupPosition).getRoom().get(childPosition).getRoom_stu_not_att_num() + "");
        holder.totalCount.setText(floors.get(groupPosition).getRoom().get(childPosition).getRoom_stu_num() + "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true keeps room rows enabled, so the list delivers their taps to its
        // OnChildClickListener.
        return true;
    }

    static class ChildHolder {
        private TextView roomName;
        private TextView attCount;
        private TextView attErrorCount;
        private TextView totalCount;

        ChildHolder(View view) {
            roomName = view.findViewById(R.id.tv_room);
            attCount = view.findViewById(R.id.tv_att);
            attErrorCount = view.findViewById(R.id.tv_att_error);
            totalCount = view.findViewById(R.id.tv_total);
        }
    }
}
