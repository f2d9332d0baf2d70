/*
 * Lists dormitory attendance counts for one position code over a time range that starts as today
 * from midnight to now. Each query sends pos_code, start_time and end_time; the reply comes back
 * through handleResponseError, which fills a fresh expandable adapter or shows the empty state.
 * Choosing a start time only stores it, while choosing an end time triggers a new query. Tapping a
 * building, floor or room opens the class detail page with ids for that level and the range
 * currently held in startTime and endTime.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.att.DormGroupAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.att.DormBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 宿舍考勤：按楼栋、楼层、宿舍显示所选时间段的考勤人数，点击名称查看该楼栋/楼层/宿舍的考勤详情
 */
public class AttDormitoryActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.rv_att_dormitory)
    ExpandableListView elvAttDormitory;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_dorm)
    RelativeLayout rlDorm;
    @BindView(R.id.tv_select_start)
    TextView tvSelectStart;
    @BindView(R.id.tv_select_end)
    TextView tvSelectEnd;

    private String startTime;
    private String endTime;
    /**
     * posCode and classifier come from the launching intent and are passed on unchanged to every
     * detail page.
     */
    private String posCode;
    private String classifier;
    /**
     * Replaced on every reply, including an empty one; the building and floor listeners index into
     * it at tap time.
     */
    private List<DormBean> dormList;
    private TimePickerUtil timePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_att_dormitory;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        posCode = getIntent().getStringExtra("pos_code");
        classifier = getIntent().getStringExtra("classifier");
    }

    @Override
    protected void initData() {
        setTitleText("宿舍考勤");
        // The state layout must be set up before the first load, because the reply handlers call
        // stateLayoutHelper.
        initStateLayout(rlDorm);
        initTimeRange();
        loadDormList();
    }

    /**
     * 默认时间段：今天0点到现在
     */
    @SuppressLint("SetTextI18n")
    private void initTimeRange() {
        // Keeps the first eight characters of the current time and appends six zeros; the class
        // comment reads this as midnight today, and endTime is the full current time.
        startTime = DateUtil.getCurrentTime().substring(0, 8) + "000000";
        endTime = DateUtil.getCurrentTime();
        tvStartTime.setText(DateUtil.formatTime(startTime));
        // The end label starts with '--', so joining the two labels later reads as one range.
        tvEndTime.setText("--" + DateUtil.formatTime(endTime));
        // Both labels are handed to the picker along with the display pattern; the listener below
        // only stores the values used for queries.
        timePicker = new TimePickerUtil(this, true, tvStartTime, tvEndTime, "yyyy/MM/dd HH:mm");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onStartTimeSelected(String time) {
                LogUtils.log(time);
                startTime = time;
            }

            @Override
            public void onEndTimeSelected(String time) {
                LogUtils.log(time);
                endTime = time;
                // 选择结束时间后重新查询
                loadDormList();
            }

            @Override
            public void onTimeSelected(String time) {
            }
        });
    }

    private void loadDormList() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("pos_code", posCode);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        presenter.loadRemoteData("api/use/att/stu/bld/list", map, "ATT_DORM", "正在加载");
    }

    @Override
    public void handleResponseError(String result, String message, int status, String tag) {
        super.handleResponseError(result, message, status, tag);
        // The result is parsed as a JSON array of buildings; null or empty shows the empty state
        // and returns before any adapter is set, so the previous adapter stays attached.
        dormList = new Gson().fromJson(result, new TypeToken<List<DormBean>>() {
        }.getType());
        if (dormList == null || dormList.size() == 0) {
            stateLayoutHelper.showEmpty("没有数据");
            return;
        }
        stateLayoutHelper.reset();
        DormGroupAdapter adapter = new DormGroupAdapter(activityContext, dormList, this);
        adapter.setGroupChildClickListener(new DormGroupAdapter.GroupChildClickListener() {
            @Override
            public void onRoomClick(DormBean.FloorBean.RoomBean room, String locationName, int floorPosition, int roomPosition) {
                // Rooms send only their room id; floors send the building id looked up by position
                // plus the floor id; buildings send only their building id.
                openDetail(locationName + room.getRoom_show_name(), "", "", room.getRoom_id());
            }

            @Override
            public void onFloorClick(DormBean.FloorBean floor, String buildingName, int buildingPosition, int floorPosition) {
                openDetail(buildingName + floor.getFloor_show_name(), dormList.get(buildingPosition).getBld_id(), floor.getFloor_id(), "");
            }

            @Override
            public void onBuildingClick(int itemPosition) {
                DormBean dorm = dormList.get(itemPosition);
                openDetail(dorm.getBld_show_name(), dorm.getBld_id(), "", "");
            }
        });
        elvAttDormitory.setAdapter(adapter);
    }

    @Override
    public void showApiError(String message, int status, String tag) {
        super.showApiError(message, status, tag);
        // Status 300 leaves the state layout as it is; every other error status replaces the
        // content with the error message.
        if (status != 300) {
            stateLayoutHelper.showError(message);
        }
    }

    /**
     * 打开楼栋、楼层或宿舍的考勤详情，时间段与当前显示的一致
     */
    private void openDetail(String title, String bldId, String floorId, String roomId) {
        // The display text is the two labels joined, the start label followed by '--' and the end
        // label.
        String dateDes = tvStartTime.getText().toString() + tvEndTime.getText().toString();
        startActivity(new Intent(activityContext, AttClassDetailActivity.class)
                .putExtra("title", title)
                .putExtra("bld_id", bldId)
                .putExtra("floor_id", floorId)
                .putExtra("room_id", roomId)
                .putExtra("start_time", startTime)
                .putExtra("end_time", endTime)
                .putExtra("pos_code", posCode)
                .putExtra("dateDes", dateDes)
                .putExtra("classifier", classifier));
    }

    @OnClick({R.id.rl_start_time, R.id.rl_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time:
                switchTimeTab(tvSelectStart, tvSelectEnd);
                // The tapped tab is highlighted before the picker opens; the end picker also
                // receives the stored start time.
                timePicker.showStartTimePicker(false, false);
                break;
            case R.id.rl_end_time:
                switchTimeTab(tvSelectEnd, tvSelectStart);
                timePicker.showEndTimePicker(startTime, false, false);
                break;
            default:
                break;
        }
    }

    /**
     * 选中的时间标签高亮，另一个置灰
     */
    private void switchTimeTab(TextView select, TextView normal) {
        Drawable selectDrawable = getResources().getDrawable(R.mipmap.att_time_click);
        // setCompoundDrawables draws nothing without bounds, so each drawable is sized to its
        // intrinsic minimum first.
        selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
        select.setTextColor(getResources().getColor(R.color.colorPrimary));
        select.setCompoundDrawables(selectDrawable, null, null, null);

        Drawable normalDrawable = getResources().getDrawable(R.mipmap.att_time_normal);
        normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
        normal.setTextColor(getResources().getColor(R.color.colorGrey));
        normal.setCompoundDrawables(normalDrawable, null, null, null);
    }
}
