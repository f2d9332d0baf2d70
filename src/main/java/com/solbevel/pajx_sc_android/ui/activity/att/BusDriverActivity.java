/*
 * Lists bus drivers from the teacher job endpoint, under a header row with start-time and end-time
 * selectors. Tapping a header tab highlights that tab and opens the matching picker. The picker
 * callbacks store the raw time in startTime or endTime and show a formatted version in the header.
 * Tapping a driver opens DriverAttendanceActivity with that driver's id, name and avatar, plus
 * pos_code and the chosen range. The tap is refused while only one end of the range is set.
 * initData must build the header before the picker, since the picker is given the header's two
 * TextViews, and must bind clicks only after super.initData.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.att.BusDriverAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.att.BusDriverBean;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusDriverActivity extends BaseRecyclerViewActivity<BusDriverBean> implements View.OnClickListener {


    /**
     * Shared with adapter3, so a tapped position indexes the same rows the adapter shows.
     */
    private List<BusDriverBean> drivers = new ArrayList<>();
    private String posCode;
    private BusDriverAdapter adapter3;
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Raw picker strings, null until a time is chosen. These raw values, not the formatted header
     * text, are what go into the intent.
     */
    private String startTime;
    private String endTime;
    private TimePickerUtil timePicker;

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected int getMaxPage() {
        return 0;
    }

    private void addTimeHeaderView() {
        // The content root is passed only so the header gets layout params. attachToRoot is false
        // because the view is attached as a recycler header instead.
        View headerView = LayoutInflater.from(this).inflate(R.layout.att_time_layout, (ViewGroup) findViewById(android.R.id.content), false);
        RelativeLayout rlStartTime = (RelativeLayout) headerView.findViewById(R.id.rl_start_time);
        RelativeLayout rlEndTime = (RelativeLayout) headerView.findViewById(R.id.rl_end_time);
        // These must be set before initTimePicker runs, because the picker is constructed with
        // them.
        tvStartTime = headerView.findViewById(R.id.tv_select_start);
        tvEndTime = headerView.findViewById(R.id.tv_select_end);
        xRecyclerView.addHeaderView(headerView);
        rlStartTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);

    }

    private void bindItemClickListener( ) {
        adapter3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // Both times empty or both set passes this check. For example, start "2020/01/01
                // 08:00" with no end shows the toast and opens nothing. With both empty, the next
                // screen gets null start_time and end_time.
                if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)
                        || TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    UIUtil.showToast("请选择开始或结束时间");
                    return;
                }
                // The position is used directly as the index into drivers.
                BusDriverBean driverBean = drivers.get(position);
                Intent intent = new Intent(activityContext, DriverAttendanceActivity.class);
                intent.putExtra("tea_name", driverBean.getTea_name());
                intent.putExtra("tea_id", driverBean.getTea_id());
                intent.putExtra("pos_code", posCode);
                intent.putExtra("start_time", startTime);
                intent.putExtra("end_time", endTime);
                intent.putExtra("avatar_url", driverBean.getUser_photo_path());
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    private void initTimePicker( ) {
        // The pattern is the format the picker works with. The chosen strings are reformatted with
        // DateUtil.formatTime only for display.
        timePicker = new TimePickerUtil(BusDriverActivity.this, false, tvStartTime, tvEndTime, "yyyy/MM/dd HH:mm");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onTimeSelected(String time) {
            }

            @Override
            public void onStartTimeSelected(String time) {
                LogUtils.log(time);
                startTime = time;
                // The field keeps the raw value for the intent, while the header shows the
                // formatted text.
                tvStartTime.setText(DateUtil.formatTime(startTime));
            }

            @Override
            public void onEndTimeSelected(String time) {
                LogUtils.log(time);
                endTime = time;
                tvEndTime.setText(DateUtil.formatTime(endTime));
            }
        });
    }

    /**
     * Highlights curTab with the primary colour and the clicked icon, and resets the other tab to
     * grey with the normal icon. setBounds is required because setCompoundDrawables draws each
     * drawable at its existing bounds, which would otherwise be empty.
     */
    private void updateTimeTabStyle(TextView curTab, TextView unCurTab) {
        Drawable dw = activityContext.getResources().getDrawable(R.mipmap.att_time_click);
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        curTab.setTextColor(activityContext.getResources().getColor(R.color.colorPrimary));
        curTab.setCompoundDrawables(dw, null, null, null);
        Drawable dwUnClick = activityContext.getResources().getDrawable(R.mipmap.att_time_normal);
        dwUnClick.setBounds(0, 0, dwUnClick.getMinimumWidth(), dwUnClick.getMinimumHeight());
        unCurTab.setTextColor(activityContext.getResources().getColor(R.color.colorGrey));
        unCurTab.setCompoundDrawables(dwUnClick, null, null, null);
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter3=new BusDriverAdapter(activityContext, R.layout.bus_driver_item, drivers);
        return adapter3;
    }

    @Override
    protected String getApiName(boolean isClean) {
        // onRequestResult appends, so a clean load must clear drivers here to avoid repeated rows.
        if (isClean) {
            drivers.clear();
        }
        return "api/app/teacher/job/driver";
    }

    @Override
    protected void onRequestResult(String result, String desc) {
        try {
            // Each array element is converted to a bean on its own. If a JSONException occurs
            // partway through, the beans already added stay in drivers, but updateList is not
            // called for them.
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                BusDriverBean bean = new Gson().fromJson(String.valueOf(object), BusDriverBean.class);
                drivers.add(bean);
            }
            updateList(drivers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Forwarded unchanged to DriverAttendanceActivity. It is null if the extra was missing.
        posCode = getIntent().getStringExtra("pos_code");
    }

    @Override
    protected void initData() {
        setTitleText("司机考勤");
        // The header and its TextViews must exist before initTimePicker uses them.
        addTimeHeaderView();
        initTimePicker();
        int color = activityContext.getResources().getColor(R.color.windowBackground);
        xRecyclerView.addItemDecoration(new LinearItemDecoration(activityContext, color, 1.0F, 0, 3));
        super.initData();
        bindItemClickListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time:
                updateTimeTabStyle(tvStartTime, tvEndTime);
                timePicker.showStartTimePicker(false, false);
                break;
            case R.id.rl_end_time:
                updateTimeTabStyle(tvEndTime, tvStartTime);
                // The end picker receives the current startTime, which is still null if no start
                // time has been chosen.
                timePicker.showEndTimePicker(startTime, false, false);
                break;
        }
    }
}
