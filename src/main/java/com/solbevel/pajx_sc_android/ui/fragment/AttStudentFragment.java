/*
 * Shows the list of students passed in through the arguments, or an empty-state panel when that
 * list is empty. newInstance packs the students, an int type, the attendance type and a time range
 * into a Bundle. initPresenter unpacks them into fields, and initData chooses between the list and
 * the empty panel. Tapping a row's info opens CheckAttendanceActivity for that student, while the
 * send action only shows a toast. The class makes no network request itself.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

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
import com.solbevel.pajx_sc_android.adapter.att.AttStudentAdapter;
import com.solbevel.pajx_sc_android.base.BaseFragment;
import com.solbevel.pajx_sc_android.bean.att.AttStudentBean;
import com.solbevel.pajx_sc_android.ui.activity.att.CheckAttendanceActivity;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class AttStudentFragment extends BaseFragment {
    /**
     * Argument keys. newInstance and initPresenter must use the same constant for each value.
     */
    private static final String KEY_STUDENT_BEANS = "STUDENT_BEANS";
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_GRADE_ID = "GRADE_ID";
    private static final String KEY_CLASS_ID = "CLASS_ID";
    private static final String KEY_ATT_TYPE = "ATT_TYPE";
    private static final String KEY_START_TIME = "START_TIME";
    private static final String KEY_END_TIME = "END_TIME";

    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private List<AttStudentBean.AttStuBean> students;
    /**
     * Passed on unchanged to AttStudentAdapter along with the student list.
     */
    private int type;
    private String gradeId;
    private String classId;
    private String attType;
    private String startTime;
    private String endTime;

    /**
     * Creates a vertical list with a LinearItemDecoration and an adapter over students. The
     * listener reads attType, startTime and endTime only at click time, so it sees the values
     * initPresenter stored.
     */
    private void setupList() {
        rvStudent.setLayoutManager(new LinearLayoutManager(hostContext));
        rvStudent.addItemDecoration(new LinearItemDecoration(hostContext));
        AttStudentAdapter adapter = new AttStudentAdapter(hostContext, R.layout.att_student_item, students, type);
        rvStudent.setAdapter(adapter);
        adapter.setSendClickListener(new AttStudentAdapter.OnSendClickListener() {
            @Override
            public void onSend(AttStudentBean.AttStuBean attStuBean) {
                UIUtil.showToast("敬请期待");
            }

            @Override
            public void onInfoClick(AttStudentBean.AttStuBean attStuBean) {
                // The attendance type is sent under the extra key pos_code, alongside the
                // student's name, id and avatar and the stored time range.
                Intent intent = new Intent(hostContext, CheckAttendanceActivity.class);
                intent.putExtra("stu_name", attStuBean.getStu_name());
                intent.putExtra("stu_id", attStuBean.getStu_id());
                intent.putExtra("pos_code", attType);
                intent.putExtra("start_time", startTime);
                intent.putExtra("end_time", endTime);
                intent.putExtra("avatar_url", attStuBean.getStu_avatar());
                startActivity(intent);
            }
        });
    }

    /**
     * Students go in as a Parcelable ArrayList and type as an int. The attendance type and both
     * times go in as strings.
     */
    public static AttStudentFragment newInstance(ArrayList<AttStudentBean.AttStuBean> students, int type, String attType, String startTime, String endTime) {
        AttStudentFragment fragment = new AttStudentFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_STUDENT_BEANS, students);
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_ATT_TYPE, attType);
        args.putString(KEY_START_TIME, startTime);
        args.putString(KEY_END_TIME, endTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only copies arguments into fields. initData calls students.size(), so students must arrive
     * through arguments, as newInstance provides.
     */
    @Override
    protected void initPresenter() {
        if (getArguments() != null) {
            students = getArguments().getParcelableArrayList(KEY_STUDENT_BEANS);
            type = getArguments().getInt(KEY_TYPE);
            gradeId = getArguments().getString(KEY_GRADE_ID);
            classId = getArguments().getString(KEY_CLASS_ID);
            attType = getArguments().getString(KEY_ATT_TYPE);
            startTime = getArguments().getString(KEY_START_TIME);
            endTime = getArguments().getString(KEY_END_TIME);
        }
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // Any non-empty list shows the RecyclerView and hides rlEmpty. An empty list does the
        // reverse with the text "没有数据", and no adapter is created in that case.
        if (students.size() > 0) {
            rvStudent.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            setupList();
        } else {
            rvStudent.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            tvStatusTitle.setText("没有数据");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_att_student;
    }

    /**
     * Together with isNoToolbarPage, tells the base fragment to draw neither a header nor a
     * toolbar for this page.
     */
    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected boolean isNoToolbarPage() {
        return true;
    }
}
