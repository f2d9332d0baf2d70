/*
 * Drives the outer list of dormitory attendance. Each group row is a building with its attended,
 * not-attended and total counts. Its single child is a nested ExpandableListView backed by
 * DormChildAdapter over that building's floors. Clicks from all three levels go to one
 * GroupChildClickListener: building names through the group row, floor names through the inner
 * adapter's FloorTitleClickListener, and rooms through the inner list's child-click listener. The
 * first time group 0 is drawn, a two-page newbie guide is shown on the activity passed in. The
 * listener must be set before any row is tapped.
 */
package com.solbevel.pajx_sc_android.adapter.att;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.att.DormBean;
import com.solbevel.pajx_sc_android.ui.activity.att.AttDormitoryActivity;
import com.solbevel.pajx_sc_android.ui.view.CustomExpandableListView;

import java.util.List;

public class DormGroupAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<DormBean> dormList;
    private GroupChildClickListener groupChildClickListener;
    /**
     * Starts true and is cleared once the guide has been requested, so later redraws of group 0 by
     * this adapter instance don't request it again.
     */
    private boolean guideShown = true;
    private AttDormitoryActivity activity;

    public interface GroupChildClickListener {
        void onRoomClick(DormBean.FloorBean.RoomBean room, String locationName, int floorPosition, int roomPosition);
        void onFloorClick(DormBean.FloorBean floor, String buildingName, int buildingPosition, int floorPosition);
        void onBuildingClick(int itemPosition);
    }

    public DormGroupAdapter(Context context, List<DormBean> dormList, AttDormitoryActivity activity) {
        this.context = context;
        this.dormList = dormList;
        this.activity = activity;
    }

    /**
     * The nested list uses CustomExpandableListView. Setting the group indicator to null hides the
     * default arrow, leaving the row's own arrow drawable as the only indicator.
     */
    private ExpandableListView createListView(){
        ExpandableListView listView = new CustomExpandableListView(context);
        listView.setGroupIndicator(null);
        return listView;
    }

    public void setGroupChildClickListener(GroupChildClickListener groupChildClickListener) {
        this.groupChildClickListener = groupChildClickListener;
    }

    @Override
    public int getGroupCount() {
        return dormList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 每栋楼只有一个子项：嵌套的楼层列表
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dormList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildrenCount limits childPosition to 0, so this returns the building's first floor
        // bean.
        return dormList.get(groupPosition).getFloor().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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

    /**
     * convertView is ignored. Every call builds a new nested list and DormChildAdapter, so the
     * floors inside start collapsed each time the building's child row is redrawn.
     */
    @RequiresApi(api = 21)
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // 创建一个ListView
        ExpandableListView listView = createListView();
        // 获取一个列表中的所有楼层数据
        List<DormBean.FloorBean> floors = dormList.get(groupPosition).getFloor();
        // 获取当前楼栋的详情
        DormBean dorm = dormList.get(groupPosition);
        // The inner adapter gets this building's floors list by reference, so both adapters read
        // the same beans.
        DormChildAdapter adapter = new DormChildAdapter(context, floors);
        listView.setAdapter(adapter);

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int floorPosition, int roomPosition, long id) {
                // floorPosition and roomPosition are the inner list's group and child positions,
                // so they index floors and that floor's rooms directly.
                DormBean.FloorBean.RoomBean room = floors.get(floorPosition).getRoom().get(roomPosition);
                // Joins the building and floor display names with no separator; for example, names
                // "A" and "3F" give "A3F".
                String locationName = dorm.getBld_show_name() + floors.get(floorPosition).getFloor_show_name();
                groupChildClickListener.onRoomClick(room, locationName, floorPosition, roomPosition);
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });

        adapter.setFloorTitleClickListener(new DormChildAdapter.FloorTitleClickListener() {
            @Override
            public void onFloorTitleClick(DormBean.FloorBean floor, int floorPosition) {
                // The building name comes from the outer groupPosition captured when this child
                // view was built, and that same position is passed on as buildingPosition.
                String buildingName = dormList.get(groupPosition).getBld_show_name();
                groupChildClickListener.onFloorClick(floor, buildingName, groupPosition, floorPosition);
            }
        });
        return listView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dorm_group_item, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // 引导页面
        if (groupPosition == 0 && guideShown) {
            // Only group 0 triggers the guide, because its holder views are the highlight targets.
            // The first page highlights the building name and the second the info layout, each
            // with its own overlay layout, and either can be dismissed by tapping anywhere.
            // guideShown only stops repeat requests from this adapter; whether the guide shows
            // again later is left to the library's "view_guide" label with alwaysShow(false).
            NewbieGuide.with(activity)
                    .setLabel("view_guide")
                    .alwaysShow(false)
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(holder.dormName, HighLight.Shape.RECTANGLE)
                            .setEverywhereCancelable(true)
                            .setLayoutRes(R.layout.att_dorm_guide, R.id.iv))
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(holder.infoLayout, HighLight.Shape.RECTANGLE)
                            .setEverywhereCancelable(true)
                            .setLayoutRes(R.layout.att_dorm_expand_guide, R.id.iv))
                    .show();
            guideShown = false;
        }
        holder.dormName.setText(dormList.get(groupPosition).getBld_show_name());
        // Appending "" forces String text, so numeric counts never reach the resource-id overload
        // of setText.
        holder.attCount.setText(dormList.get(groupPosition).getBuild_stu_att_num() + "");
        holder.attErrorCount.setText(dormList.get(groupPosition).getBuild_stu_not_att_num() + "");
        holder.totalCount.setText(dormList.get(groupPosition).getBuild_stu_num() + "");
        // drawableRight
        Drawable drawable;
        // The arrow and text color follow isExpanded on every bind, so recycled rows show the
        // current state.
        if (isExpanded) {
            drawable = context.getResources().getDrawable(R.mipmap.arrow_down_blue);
            // Bounds must be set before setCompoundDrawables, which draws the drawable at its
            // existing bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.dormName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.arrow_arrow_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.dormName.setTextColor(context.getResources().getColor(R.color.colorFont));
        }
        holder.dormName.setCompoundDrawables(null, null, drawable, null);

        // The name TextView consumes its taps, so they go to onBuildingClick with the group
        // position instead of the list's built-in expand/collapse.
        holder.dormName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupChildClickListener.onBuildingClick(groupPosition);
            }
        });
        return convertView;
    }

    /**
     * Besides the text fields, this holder keeps infoLayout, which is used only as the guide's
     * second highlight target.
     */
    static class GroupHolder {
        private LinearLayout infoLayout;
        private TextView dormName;
        private TextView attCount;
        private TextView attErrorCount;
        private TextView totalCount;

        GroupHolder(View view) {
            infoLayout = view.findViewById(R.id.ll_info);
            dormName = view.findViewById(R.id.tv_dorm);
            attCount = view.findViewById(R.id.tv_att);
            attErrorCount = view.findViewById(R.id.tv_att_error);
            totalCount = view.findViewById(R.id.tv_total);
        }
    }
}
