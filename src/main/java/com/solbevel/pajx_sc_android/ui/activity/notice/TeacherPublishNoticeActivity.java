/*
 * Runs the teacher's notice-publishing flow in fl_content, with TeacherPublishFragment as the
 * root, built from the title and the role's grade and class ids. Choosing a send range hides the
 * root and pushes a StudentListFragment for that grade and class. Either student confirmation
 * removes the list, shows the root again and hands it the chosen students. Publishing posts an
 * EventMessage, sets result 200 and closes.
 */
package com.solbevel.pajx_sc_android.ui.activity.notice;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.ui.fragment.notice.StudentListFragment;
import com.solbevel.pajx_sc_android.ui.fragment.notice.TeacherPublishFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherPublishNoticeActivity extends BaseActivity implements TeacherPublishFragment.OnTeacherNextListener, StudentListFragment.OnFragmentInteractionListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_publish_notice;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }
    private String title;
    /**
     * Set each time the range screen opens. The confirm callbacks remove whichever instance was
     * pushed last.
     */
    private StudentListFragment studentListFragment;
    private TeacherPublishFragment teacherPublishFragment;
    private String gradeId, classId;
    @Override
    protected void initPresenter() {
        title = getIntent().getStringExtra("title");
        UserRoleBean role = getUserRole();
        // With no role, gradeId and classId stay null and are passed as null to the fragment and
        // to the range GradeClassBean.
        if (role != null) {
            gradeId = role.getGra_id();
            classId = role.getCls_id();
        }
    }


    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, teacherPublishFragment = TeacherPublishFragment.newInstance(title, gradeId, classId)).commit();
    }

    @Override
    public void onPublished() {
        EventBus.getDefault().post(new EventMessage());
        // 200 matches the request code that SchoolNoticeActivity uses when it starts this screen.
        setResult(200);
        finish();
    }

    @Override
    public void onSendRangeClicked() {
        GradeClassBean bean = new GradeClassBean(gradeId, classId);
        getSupportFragmentManager().beginTransaction().hide(teacherPublishFragment).add(R.id.fl_content, studentListFragment = StudentListFragment.newInstance(bean)).addToBackStack("StudentListFragment").commit();

    }

    @Override
    public void onSelectionConfirmed2(List<GradeClassBean> gradeLists, List<GradeClassBean> classLists, List<StudentDetailBean> studentDetailBeans) {
        getSupportFragmentManager().beginTransaction().remove(studentListFragment).show(teacherPublishFragment).commit();
        // Only the student list is used here. The grade and class lists from this callback are
        // dropped.
        teacherPublishFragment.setSelectedStudents(studentDetailBeans);
    }

    @Override
    public void onStudentsChosen(List<StudentDetailBean> studentDetailBeans) {
        getSupportFragmentManager().beginTransaction().remove(studentListFragment).show(teacherPublishFragment).commit();
        teacherPublishFragment.setSelectedStudents(studentDetailBeans);
    }
}
