/*
 * Shows one student's attendance records and header details for a time range. initPresenter takes
 * the student, pos_code, range and avatar from the intent extras. When there are no extras at all,
 * it falls back to the signed-in user's role for id, name and avatar, leaving pos_code and the
 * times null. initData wires the list to attendanceList, routes visible photo taps to
 * AttDetailActivity and then issues the request. The parsed response is handled in
 * handleResponseError: its records are appended to attendanceList, the header is filled from it,
 * and either the list or the empty view is shown.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.att.AttendanceAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.att.AttendanceBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CheckAttendanceActivity extends BaseMvpActivity<GetDataPresenterImpl> {


    @BindView(R.id.iv_attendance_avatar)
    CircleImageView ivAttendanceAvatar;
    @BindView(R.id.tv_attendance_name)
    TextView tvAttendanceName;
    @BindView(R.id.tv_grade_class)
    TextView tvGradeClass;
    @BindView(R.id.tv_bld_room)
    TextView tvBldRoom;
    @BindView(R.id.rv_attendance)
    RecyclerView rvAttendance;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Filled once in initPresenter and read by the request and by the photo-tap handler.
     */
    private String stuId, posCode, stuName;
    private String startTime, endTime;
    private String avatarUrl;
    private AttendanceAdapter adapter;
    /**
     * Shared with the adapter. Records are appended to it and never cleared here.
     */
    private List<AttendanceBean.AttListBean> attendanceList = new ArrayList<>();

    private void requestAttendance() {
        // A LinkedHashMap keeps the parameters in insertion order. Values may be null, for example
        // the times when the fallback path was taken.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("stu_id", stuId);
        params.put("pos_code", posCode);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        presenter.loadRemoteData("api/use/att/stu/stu/list", params, "ATTENDANCE_INFO","正在加载");
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @SuppressLint("SetTextI18n")
    public void showStudentInfo(AttendanceBean attendanceBean) {
        try {
            tvAttendanceName.setText(attendanceBean.getStu_name());
            String gradeName, className;
            // 如果年级展示名字为空或等于年级名字，只显示年级名字
            if (TextUtils.isEmpty(attendanceBean.getGra_show_name()) || attendanceBean.getGra_show_name().equals(attendanceBean.getGra_name())) {
                gradeName = attendanceBean.getGra_name();
            } else {
                gradeName = attendanceBean.getGra_name() + "(" + attendanceBean.getGra_show_name() + ")";
            }
            // 如果班级展示名字为空或等于班级名字，只显示班级名字
            if (TextUtils.isEmpty(attendanceBean.getCls_show_name()) || attendanceBean.getCls_show_name().equals(attendanceBean.getCls_name())) {
                className = attendanceBean.getCls_name();
            } else {
                className = attendanceBean.getCls_name() + "(" + attendanceBean.getCls_show_name() + ")";
            }
            tvGradeClass.setText(gradeName + "  " + className);

            // 楼栋和教室名称都不为空时才显示
            if (TextUtils.isEmpty(attendanceBean.getBld_show_name()) || TextUtils.isEmpty(attendanceBean.getRoom_show_name())) {
                tvBldRoom.setVisibility(View.GONE);
            } else {
                tvBldRoom.setVisibility(View.VISIBLE);

                // The building and room names are joined with no separator.
                tvBldRoom.setText(attendanceBean.getBld_show_name() + attendanceBean.getRoom_show_name());

            }
            // The avatar comes from the intent or the user role, not from the response.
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
    protected void initPresenter() {
        super.initPresenter();
        Bundle bundle = getIntent().getExtras();
        // The fallback applies only when the intent carries no extras at all. A bundle missing
        // individual keys still takes this branch and yields nulls.
        if (bundle != null) {
            stuId = bundle.getString("stu_id");
            stuName = bundle.getString("stu_name");
            posCode = bundle.getString("pos_code");
            startTime = bundle.getString("start_time");
            endTime = bundle.getString("end_time");
            avatarUrl = bundle.getString("avatar_url");
        } else {
            UserRoleBean userRoleBean = getUserRole();
            stuId = userRoleBean.getStu_id();
            avatarUrl = userRoleBean.getAvatar();
            stuName = userRoleBean.getUser_name();
        }
    }

    @Override
    public void handleResponseError(String result, String desc, int showLocation, String tag) {
        super.handleResponseError(result, desc, showLocation, tag);
        // Here the result is a single JSON object, whose att_list holds the records.
        AttendanceBean bean=new Gson().fromJson(result,AttendanceBean.class);
        attendanceList.addAll(bean.getAtt_list());
        showStudentInfo(bean);
        // Toggles between the list and the empty view. Either way, the header has already been
        // filled from the same response.
        if (attendanceList != null && attendanceList.size() > 0) {
            rvAttendance.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            rvAttendance.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

        setTitleText("考勤");
        rvAttendance.setLayoutManager(new LinearLayoutManager(activityContext));
        // The trailing 0 is passed where DriverAttendanceActivity passes 1.
        adapter = new AttendanceAdapter(activityContext, R.layout.attendance_item, attendanceList,0);
        rvAttendance.setAdapter(adapter);
        adapter.setPhotoGalleryMonitor((attListBean, position, v) -> {
            // Only taps on a visible view open the detail. The record goes as a Parcelable,
            // together with the student's name and id.
            if (v.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(activityContext, AttDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("AttBean", attListBean);
                bundle.putString("stu_name", stuName);
                bundle.putString("stu_id", stuId);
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
        return R.layout.activity_check_attendance;
    }
}
