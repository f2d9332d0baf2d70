/*
 * Runs the administrator's notice-publishing flow as a stack of fragments in the single fl_content
 * container. PublishFragment is at the root, ClassListFragment sits above it, and either
 * StudentListFragment or TeacherListFragment goes on top. Each forward step hides the current
 * fragment, adds the next one and records the step on the back stack. Each confirm removes the top
 * fragment, shows the one beneath it and pops that back-stack entry. Grade, class, student and
 * teacher selections move only as callback arguments and setter calls, and the fragment fields are
 * filled by the forward steps, so each confirm callback expects its matching push to have run
 * first.
 */
package com.solbevel.pajx_sc_android.ui.activity.notice;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.bean.notice.TeacherDetailBean;
import com.solbevel.pajx_sc_android.ui.fragment.notice.ClassListFragment;
import com.solbevel.pajx_sc_android.ui.fragment.notice.PublishFragment;
import com.solbevel.pajx_sc_android.ui.fragment.notice.StudentListFragment;
import com.solbevel.pajx_sc_android.ui.fragment.notice.TeacherListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ManagerPublishNoticeActivity extends BaseActivity implements PublishFragment.OnSelectListener, ClassListFragment.OnShowDataList, StudentListFragment.OnFragmentInteractionListener, TeacherListFragment.OnFragmentInteractionListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_publish_notice;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    /**
     * Read from the launching intent's "title" extra and handed to PublishFragment when that
     * fragment is created.
     */
    private String title;

    @Override
    protected void initPresenter() {
        title = getIntent().getStringExtra("title");
    }

    PublishFragment publishFragment;
    ClassListFragment classListFragment;
    StudentListFragment studentListFragment;
    TeacherListFragment teacherListFragment;

    @Override
    protected void initData() {
        // The root fragment is added without a back-stack entry and kept in publishFragment, so
        // later steps can hide and show it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, publishFragment = PublishFragment.newInstance(title)).commit();
    }

    @Override
    public void onSelected(int type, List<GradeClassBean> gradeLists, List<GradeClassBean> classLists, List<StudentDetailBean> studentDetailBeans, List<TeacherDetailBean> teacherDetailBeans, boolean isAll) {
        // The type passed to ClassListFragment comes back later in onItemSelected and onConfirm,
        // where the value 2 picks the student path.
        getSupportFragmentManager().beginTransaction().hide(publishFragment).add(R.id.fl_content, classListFragment = ClassListFragment.newInstance(type)).addToBackStack("ClassListFragment").commit();
        // commit() only schedules the transaction, so the new instance receives the current
        // selection before it is attached.
        classListFragment.setSelection(isAll, gradeLists, classLists, studentDetailBeans, teacherDetailBeans);
    }

    @Override
    public void onCancel() {
        // Any subscriber on the default EventBus receives an empty EventMessage before the
        // activity closes.
        EventBus.getDefault().post(new EventMessage());
        finish();
    }


    @Override
    public void onItemSelected(List<GradeClassBean> gradeLists, List<GradeClassBean> classLists, List<StudentDetailBean> studentDetailBeans, List<TeacherDetailBean> teacherDetailBeans, GradeClassBean selectedItem, int type) {
        // Type 2 opens the student list for the chosen item, and every other value opens the
        // teacher list. Only the matching detail list is forwarded.
        if (type == 2) {
            getSupportFragmentManager().beginTransaction().hide(classListFragment).add(R.id.fl_content, studentListFragment = StudentListFragment.newInstance(selectedItem)).addToBackStack("StudentListFragment").commit();
            studentListFragment.setSelectionLists(gradeLists, classLists, studentDetailBeans);
        } else {
            getSupportFragmentManager().beginTransaction().hide(classListFragment).add(R.id.fl_content, teacherListFragment = TeacherListFragment.newInstance(selectedItem)).addToBackStack("TeacherListFragment").commit();

            teacherListFragment.setSelectionLists(gradeLists, classLists, teacherDetailBeans);
        }
    }

    @Override
    public void onConfirm(int studentOrTeacher, boolean isAll, List<GradeClassBean> gradeLists, List<GradeClassBean> classLists, List<StudentDetailBean> studentDetailBeans, List<TeacherDetailBean> teacherDetailBeans) {
        // Removing the class list and showing the root returns to PublishFragment. popBackStack
        // then drops the entry that onSelected recorded.
        getSupportFragmentManager().beginTransaction().remove(classListFragment).show(publishFragment).commit();
        getSupportFragmentManager().popBackStack();
        // isAll and the lists go to the setter for the chosen kind, so each call sets either a
        // student range or a teacher range.
        if (studentOrTeacher == 2) {//选学生
            publishFragment.setStudentData(isAll, gradeLists, classLists, studentDetailBeans);
        } else {//选老师
            publishFragment.setTeacherData(isAll, gradeLists, classLists, teacherDetailBeans);
        }
    }

    @Override
    public void onSelectionConfirmed2(List<GradeClassBean> gradeLists, List<GradeClassBean> classLists, List<StudentDetailBean> studentDetailBeans) {
        getSupportFragmentManager().beginTransaction().remove(studentListFragment).show(classListFragment).commit();
        getSupportFragmentManager().popBackStack();
        // Back at the class list, the selection is reapplied with isAll false and no teacher list,
        // because this path carries only students.
        classListFragment.setSelection(false, gradeLists, classLists, studentDetailBeans, null);
    }

    @Override
    public void onStudentsChosen(List<StudentDetailBean> studentDetailBeans) {
        getSupportFragmentManager().beginTransaction().remove(studentListFragment).show(classListFragment).commit();
        getSupportFragmentManager().popBackStack();
        // Only student details come back on this path, so null is passed for the teacher list.
        classListFragment.setDetailLists(studentDetailBeans, null);
    }

    @Override
    public void onSelectionConfirmed(List<GradeClassBean> gradeLists, List<GradeClassBean> classLists, List<TeacherDetailBean> teacherDetailBeans) {
        getSupportFragmentManager().beginTransaction().remove(teacherListFragment).show(classListFragment).commit();
        getSupportFragmentManager().popBackStack();
        // Mirrors the student case: isAll is false, the student list is null and the teacher list
        // comes from the teacher fragment.
        classListFragment.setSelection(false, gradeLists, classLists, null, teacherDetailBeans);
    }

    @Override
    public void onTeachersChosen(List<TeacherDetailBean> teacherDetailBeans) {
        getSupportFragmentManager().beginTransaction().remove(teacherListFragment).show(classListFragment).commit();
        getSupportFragmentManager().popBackStack();
        classListFragment.setDetailLists(null, teacherDetailBeans);
    }
}
