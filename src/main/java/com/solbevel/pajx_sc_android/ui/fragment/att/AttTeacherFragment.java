/*
 * Shows a list of teacher attendance entries that arrive through the fragment arguments, so no
 * request is made here. newInstance packs the list, tab type, attendance type and time range into
 * a Bundle, and initPresenter unpacks them into fields. initData then shows either the list or an
 * empty view. Tapping send on an entry opens TeacherAttendanceActivity with that teacher and the
 * stored type and time range.
 */
package com.solbevel.pajx_sc_android.ui.fragment.att;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.att.AttTeacherAdapter;
import com.solbevel.pajx_sc_android.base.BaseFragment;
import com.solbevel.pajx_sc_android.bean.att.AttTeacherBean;
import com.solbevel.pajx_sc_android.ui.activity.att.TeacherAttendanceActivity;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AttTeacherFragment extends BaseFragment {

    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;

    /**
     * Bundle keys shared by newInstance and initPresenter; the two must use the same keys.
     */
    private static final String TEACHER_BEANS_KEY = "TEACHER_BEANS";
    private static final String TYPE_KEY = "TYPE";
    private static final String ATT_TYPE_KEY = "ATT_TYPE";
    private static final String START_TIME_KEY = "START_TIME";
    private static final String END_TIME_KEY = "END_TIME";
    private List<AttTeacherBean.AttTeaBean> teacherBeans;
    /**
     * Tab type, passed to AttTeacherAdapter as is.
     */
    private int type;
    private String attType;//考勤类型
    private String startTime;//开始时间
    private String endTime;//结束时间

    public AttTeacherFragment() {
    }

    public static AttTeacherFragment newInstance(
            ArrayList<AttTeacherBean.AttTeaBean> teacherBeans,
            int tabType, String attType, String startTime, String endTime) {
        AttTeacherFragment fragment = new AttTeacherFragment();
        Bundle args = new Bundle();
        // putParcelableArrayList requires AttTeaBean to be Parcelable.
        args.putParcelableArrayList(TEACHER_BEANS_KEY, teacherBeans);
        args.putInt(TYPE_KEY, tabType);
        args.putString(ATT_TYPE_KEY, attType);
        args.putString(START_TIME_KEY, startTime);
        args.putString(END_TIME_KEY, endTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initData dereferences teacherBeans, so the arguments must hold the list by the time it runs.
     * Without arguments every field keeps its default and teacherBeans stays null.
     */
    @Override
    protected void initPresenter() {
        if (getArguments() != null) {
            teacherBeans = getArguments()
                    .getParcelableArrayList(TEACHER_BEANS_KEY);
            type = getArguments().getInt(TYPE_KEY);
            attType = getArguments().getString(ATT_TYPE_KEY);
            startTime = getArguments().getString(START_TIME_KEY);
            endTime = getArguments().getString(END_TIME_KEY);
        }
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // An empty list shows the empty view with "没有数据" and never creates the adapter.
        if (teacherBeans.size() > 0) {
            rvStudent.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            initAdapter();
        } else {
            rvStudent.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            tvStatusTitle.setText("没有数据");
        }
    }

    private void initAdapter() {
        rvStudent.setLayoutManager(
                new LinearLayoutManager(hostContext));
        // The decoration is added here only, once per initData call that has data.
        rvStudent.addItemDecoration(new LinearItemDecoration(hostContext));
        AttTeacherAdapter adapter = new AttTeacherAdapter(hostContext,
                R.layout.att_student_item, teacherBeans, type);
        rvStudent.setAdapter(adapter);
        adapter.setSendClickListener(new AttTeacherAdapter.OnSendClickListener() {
            @Override
            public void onSend(AttTeacherBean.AttTeaBean bean) {
                // The stored attendance type is sent under "pos_code", next to the tapped
                // teacher's name, id and avatar and the time range.
                Intent intent = new Intent(hostContext, TeacherAttendanceActivity.class);
                intent.putExtra("tea_name", bean.getTea_name());
                intent.putExtra("tea_id", bean.getTea_id());
                intent.putExtra("pos_code", attType);
                intent.putExtra("start_time", startTime);
                intent.putExtra("end_time", endTime);
                intent.putExtra("avatar_url", bean.getTea_avatar());
                startActivity(intent);
            }

            // Info clicks are ignored.
            @Override
            public void onInfoClick(AttTeacherBean.AttTeaBean bean) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_att_student;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected boolean isNoToolbarPage() {
        // Marks the page as having no toolbar for the base fragment.
        return true;
    }
}
