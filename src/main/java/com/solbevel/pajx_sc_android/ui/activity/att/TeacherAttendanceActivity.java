/*
 * Shows one teacher's attendance records for a time range. initPresenter reads the teacher id,
 * name, position code, time bounds and avatar URL from the intent extras. initData then fills the
 * header, attaches an adapter backed by the shared teaList and requests the list through the
 * presenter. The reply arrives in handleResponseError, which parses it with Gson into
 * TeacherInfoBean, appends its entries to teaList and either refreshes the adapter or shows the
 * empty view. Tapping a row whose clicked view is visible opens TeacherAttDetailActivity with that
 * record.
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
import com.solbevel.pajx_sc_android.adapter.att.TeacherAttendanceAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.att.TeacherInfoBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TeacherAttendanceActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    private String teaName;
    private String avatarUrl;
    /**
     * posCode starts as "0", but initPresenter overwrites it whenever extras exist. It becomes
     * null if the "pos_code" extra is absent.
     */
    private String startTime, endTime, teaId, posCode = "0";
    private TeacherAttendanceAdapter adapter;
    /**
     * The adapter holds this same list, so entries added in place show up after
     * notifyDataSetChanged without giving the adapter a new list.
     */
    private List<TeacherInfoBean.TeaListBean> teaList = new ArrayList<>();

    /**
     * Builds the request from the fields filled in initPresenter, so it must run after that;
     * LinkedHashMap keeps the parameters in insertion order. "ATT_TEACHER_INFO" is passed to the
     * presenter as the request id.
     */
    private void loadTeacherList() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("tea_id", teaId);
        params.put("pos_code", posCode);
        params.put("att_time_start", startTime);
        params.put("att_time_end", endTime);
        presenter.loadRemoteData("api/use/att/tea/list", params, "ATT_TEACHER_INFO", "正在加载");
    }

    @BindView(R.id.civ_avatar)
    CircleImageView ivAttendanceAvatar;
    @BindView(R.id.tv_name)
    TextView tvAttendanceName;
    @BindView(R.id.rv_attendance)
    RecyclerView rvAttendance;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @SuppressLint("SetTextI18n")
    public void showTeacherInfo() {
        // Any failure while setting the name or loading the avatar is printed instead of ending
        // the screen.
        try {
            tvAttendanceName.setText(teaName);
            if (!TextUtils.isEmpty(avatarUrl)) {
                BaseImageUtils.loadUrlWithPlaceholder(activityContext, avatarUrl, ivAttendanceAvatar,
                        R.mipmap.default_avatar);
            } else {
                ivAttendanceAvatar.setImageResource(R.mipmap.default_avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showApiError(String errorMsg, int statusCode, String url) {
        super.showApiError(errorMsg, statusCode, url);
        // A status of 300 gets only the base handling; every other status also switches the state
        // layout to its error view.
        if (statusCode != 300) {
            stateLayoutHelper.showError(errorMsg);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Without extras, every field here stays null except posCode, which keeps "0".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            teaId = extras.getString("tea_id");
            teaName = extras.getString("tea_name");
            posCode = extras.getString("pos_code");
            startTime = extras.getString("start_time");
            endTime = extras.getString("end_time");
            avatarUrl = extras.getString("avatar_url");
        }
    }

    @Override
    public void handleResponseError(String result, String id, int statusCode, String errorMsg) {
        super.handleResponseError(result, id, statusCode, errorMsg);
        stateLayoutHelper.reset();
        Gson gson = new Gson();
        // Gson returns null for a null or empty result string, and that case reaches the
        // parse-error branch below.
        TeacherInfoBean bean = gson.fromJson(result, TeacherInfoBean.class);
        if (bean == null) {
            stateLayoutHelper.showError("数据解析错误");
            return;
        }
        if (bean.getTea_list() != null) {
            // Entries are appended rather than replacing the current ones, so each response adds
            // to what the list already holds.
            teaList.addAll(bean.getTea_list());
        }
        // If the list is still empty after appending, for example because the response had no
        // tea_list, the empty view is shown instead of a refresh.
        if (teaList != null && teaList.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            stateLayoutHelper.showEmpty("没有数据");
        }
    }

    @Override
    protected void initData() {
        setTitleText("考勤");
        // The state layout is set up before any request is sent, because the error and response
        // handlers call stateLayoutHelper.
        initStateLayout(rvAttendance);
        showTeacherInfo();
        rvAttendance.setLayoutManager(new LinearLayoutManager(activityContext));
        adapter = new TeacherAttendanceAdapter(activityContext, R.layout.attendance_item, teaList);
        rvAttendance.setAdapter(adapter);
        // Navigation happens only when the clicked view is visible. The detail screen gets the
        // record as a Parcelable under "AttBean", plus the teacher's name and id under the stu_
        // keys.
        adapter.setPhotoGalleryMonitor((bean, position, v) -> {
            if (v.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(activityContext, TeacherAttDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("AttBean", bean);
                bundle.putString("stu_name", teaName);
                bundle.putString("stu_id", teaId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The request goes out last, after the adapter is attached, so the response handler has an
        // adapter to notify.
        loadTeacherList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_attendance;
    }
}
