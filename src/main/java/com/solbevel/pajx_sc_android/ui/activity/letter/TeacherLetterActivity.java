/*
 * Runs the teacher's letter-publishing flow, with TeacherLetterFragment at the root. Choosing
 * students hides the root and adds a student page, which is built for the grade and class ids
 * taken from the user's role and is given the current selection. Confirming removes that page,
 * shows the root again and hands it the new selection. A successful publish posts an EventMessage
 * and closes the screen.
 */
package com.solbevel.pajx_sc_android.ui.activity.letter;

import androidx.fragment.app.FragmentManager;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.ui.fragment.letter.TeacherLetterFragment;
import com.solbevel.pajx_sc_android.ui.fragment.letter.TeacherStudentFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布校信,老师
 */
public class TeacherLetterActivity extends BaseActivity implements TeacherLetterFragment.OnSelectListener,
        TeacherStudentFragment.OnFragmentInteractionListener {

    private String title;

    TeacherLetterFragment teacherFragment;
    TeacherStudentFragment studentFragment;

    /**
     * These ids are filled once in initPresenter from getUserRole and reused each time the student
     * page opens.
     */
    private String gradeId;
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_letter;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected void initPresenter() {
        title = getIntent().getStringExtra("title");
        UserRoleBean userRoleBean = getUserRole();
        gradeId = userRoleBean.getGra_id();
        classId = userRoleBean.getCls_id();
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().add(
                R.id.fl_content,
                teacherFragment = TeacherLetterFragment.newInstance(title)
        ).commit();
    }

    @Override
    public void onSelectStudents(List<StudentDetailBean> selectedStudents, boolean allChecked) {
        // The page is always built for the single grade and class stored from the role.
        GradeClassBean gradeClassBean = new GradeClassBean(gradeId, classId);
        getSupportFragmentManager().beginTransaction().hide(teacherFragment).add(
                R.id.fl_content,
                studentFragment = TeacherStudentFragment.newInstance(gradeClassBean)
        ).addToBackStack("LetterStudentFragment").commit();
        // Passing allChecked and the earlier picks lets the page reopen showing the previous
        // choice.
        studentFragment.setSelectionState(allChecked, selectedStudents);
    }

    @Override
    public void onPublishSuccess() {
        EventBus.getDefault().post(new EventMessage());
        finish();
    }

    @Override
    public void onSelectionConfirmed(boolean all, List<StudentDetailBean> students) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().remove(studentFragment).show(teacherFragment).commit();
        fm.popBackStack();
        fm.popBackStack();
        teacherFragment.updateStudents(all, students);
    }
}
