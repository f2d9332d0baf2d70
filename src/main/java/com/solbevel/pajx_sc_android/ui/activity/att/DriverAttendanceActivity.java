/*
 * Shows one bus driver's attendance records for the range chosen in BusDriverActivity.
 * initPresenter reads the driver and range from the extras, and initData shows the name and avatar
 * from those same extras. initData then wraps the list in the state layout, wires photo taps to
 * AttPhotoActivity and sends the request. handleResponseError parses the JSON array of records
 * into attendanceList, then refreshes the list or shows an empty state. showApiError also puts the
 * error into that state layout.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.att.AttendanceAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.att.AttendanceBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverAttendanceActivity extends BaseMvpActivity<GetDataPresenterImpl> {


    @BindView(R.id.civ_avatar)
    CircleImageView ivAttendanceAvatar;
    @BindView(R.id.tv_name)
    TextView tvAttendanceName;
    @BindView(R.id.rv_attendance)
    RecyclerView rvAttendance;
    /**
     * All of these come from intent extras and stay null if none were passed.
     */
    private String teaId, posCode, teaName;
    private String startTime, endTime;
    private String avatarUrl;
    private AttendanceAdapter adapter;
    /**
     * Shared with the adapter. Records are appended to it and never cleared here.
     */
    private List<AttendanceBean.AttListBean> attendanceList = new ArrayList<>();

    private void requestAttendance() {
        // The time keys here are att_time_start and att_time_end, not the start_time and end_time
        // used on the student screen. They may hold null when no range was chosen.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("tea_id", teaId);
        params.put("pos_code", posCode);
        params.put("att_time_start", startTime);
        params.put("att_time_end", endTime);
        presenter.loadRemoteData("api/app/use/att/tea/driver", params, "ATT_DRIVER_INFO","正在加载");
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @SuppressLint("SetTextI18n")
    public void showTeacherInfo() {
        try {
            tvAttendanceName.setText(teaName);
            if (!TextUtils.isEmpty(avatarUrl)) {
                BaseImageUtils.loadUrlWithPlaceholder(activityContext, avatarUrl, ivAttendanceAvatar, R.mipmap.default_avatar);
            } else {
                ivAttendanceAvatar.setImageResource(R.mipmap.default_avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showApiError(String errorMsg, int showLocation, String tag) {
        super.showApiError(errorMsg, showLocation, tag);
        // Any showLocation other than 300 also shows the message in the state layout around the
        // list.
        if (showLocation != 300) {
            stateLayoutHelper.showError(errorMsg);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            teaId = bundle.getString("tea_id");
            teaName = bundle.getString("tea_name");
            posCode = bundle.getString("pos_code");
            startTime = bundle.getString("start_time");
            endTime = bundle.getString("end_time");
            avatarUrl = bundle.getString("avatar_url");
        }
    }

    @Override
    public void handleResponseError(String result, String desc, int showLocation, String tag) {
        super.handleResponseError(result, desc, showLocation, tag);
        try {
            // Each array element is parsed on its own. If a JSONException occurs midway, the
            // records already added stay in the list but the adapter is not notified.
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AttendanceBean.AttListBean bean=new Gson().fromJson(String.valueOf(object),AttendanceBean.AttListBean.class);
                attendanceList.add(bean);
            }
            if (attendanceList != null && attendanceList.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                // The state layout is reset before the empty message is shown.
                stateLayoutHelper.reset();
                stateLayoutHelper.showEmpty("没有数据");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        setTitleText("考勤");
        // The state layout must wrap the list before the request, because both the error and empty
        // paths use stateLayoutHelper.
        initStateLayout(rvAttendance);
        showTeacherInfo();
        rvAttendance.setLayoutManager(new LinearLayoutManager(activityContext));
        adapter = new AttendanceAdapter(activityContext, R.layout.attendance_item, attendanceList,1);
        rvAttendance.setAdapter(adapter);
        adapter.setPhotoGalleryMonitor((attListBean, position, v) -> {
            // Only visible photo views react. The driver's name and that record's image URL go to
            // the photo screen.
            if (v.getVisibility() == View.VISIBLE) {
                Bundle bundle = new Bundle();
                bundle.putString("name", teaName);
                bundle.putString("att_url", attListBean.getAtt_img_url());
                Intent intent = new Intent(activityContext, AttPhotoActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The request is sent last, so the adapter already exists when the response calls
        // notifyDataSetChanged.
        requestAttendance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_attendance;
    }
}
