/*
 * Runs the full letter-publishing flow as a stack of fragments in one container, with
 * PublishLetterFragment at the root. Picking students opens a class page and then a per-class
 * student page, and picking teachers opens a group page and then a per-group contact page. Each
 * deeper page is added with addToBackStack while its parent is hidden. Each callback that leaves a
 * page removes it, shows its parent and pops the matching back-stack entries before passing the
 * selection up. Publishing posts an EventMessage and finishes.
 */
package com.solbevel.pajx_sc_android.ui.activity.letter;

import androidx.fragment.app.FragmentManager;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.letter.LetterContactBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.ui.fragment.letter.LetterClassFragment;
import com.solbevel.pajx_sc_android.ui.fragment.letter.LetterGroupChildFragment;
import com.solbevel.pajx_sc_android.ui.fragment.letter.LetterGroupFragment;
import com.solbevel.pajx_sc_android.ui.fragment.letter.LetterStudentFragment;
import com.solbevel.pajx_sc_android.ui.fragment.letter.PublishLetterFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布校信
 */
public class PublishLetterActivity extends BaseActivity implements PublishLetterFragment.OnSelectListener,
        LetterGroupFragment.OnShowGroupList, LetterGroupChildFragment.OnShowGroupChildList,
        LetterClassFragment.OnShowDataList, LetterStudentFragment.OnFragmentInteractionListener {

    private String title;

    /**
     * Each field holds the page currently open at its level. Opening a level replaces the
     * reference, and the closing callbacks rely on it pointing at the page being left.
     */
    PublishLetterFragment publishFragment;
    LetterGroupFragment groupFragment;
    LetterGroupChildFragment groupChildFragment;
    LetterClassFragment classFragment;
    LetterStudentFragment studentFragment;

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
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().add(
                R.id.fl_content,
                publishFragment = PublishLetterFragment.newInstance(title)
        ).commit();
    }

    @Override
    public void onStudentsSelected(List<StudentDetailBean> students) {
        FragmentManager fm = getSupportFragmentManager();
        // Returning from the student page to the class page needs one pop, for the single level
        // being left.
        fm.beginTransaction().remove(studentFragment).show(classFragment).commit();
        fm.popBackStack();
        classFragment.setSelectedStudents(students);
    }

    @Override
    public void onPublishSuccess() {
        // Broadcasts an empty EventMessage on the default bus for any subscriber before the screen
        // closes.
        EventBus.getDefault().post(new EventMessage());
        finish();
    }

    @Override
    public void onStudentsConfirmed(List<GradeClassBean> gradeList, List<GradeClassBean> classList, List<StudentDetailBean> students) {
        FragmentManager fm = getSupportFragmentManager();
        // Confirming on the student page skips the class page. It pops twice, once for the student
        // page and once for the class page beneath it, and the root receives the result with all
        // set to false.
        fm.beginTransaction().remove(studentFragment).show(publishFragment).commit();
        fm.popBackStack();
        fm.popBackStack();
        publishFragment.setStudentTargets(false, gradeList, classList, students);
    }

    @Override
    public void onItemSelected(List<GradeClassBean> allGradeList, List<GradeClassBean> allClassList, List<StudentDetailBean> allStudentList, GradeClassBean classBean) {
        FragmentManager fm = getSupportFragmentManager();
        // The student page opens over the class page and receives the full current selection so it
        // can show earlier choices.
        fm.beginTransaction().hide(classFragment).add(
                R.id.fl_content,
                studentFragment = LetterStudentFragment.newInstance(classBean)
        ).addToBackStack("LetterStudentFragment").commit();
        studentFragment.setSelectionData(allGradeList, allClassList, allStudentList);
    }

    @Override
    public void onSelectionConfirmed(boolean all, List<GradeClassBean> gradeList, List<GradeClassBean> classList, List<StudentDetailBean> students) {
        FragmentManager fm = getSupportFragmentManager();
        // Confirming on the class page returns straight to the root with one pop and passes the
        // all flag through.
        fm.beginTransaction().remove(classFragment).show(publishFragment).commit();
        fm.popBackStack();
        publishFragment.setStudentTargets(all, gradeList, classList, students);
    }

    @Override
    public void onStudentsSelected(List<GradeClassBean> allGradeList, List<GradeClassBean> allClassList, List<StudentDetailBean> studentList, boolean all) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().hide(publishFragment).add(
                R.id.fl_content,
                classFragment = LetterClassFragment.newInstance()
        ).addToBackStack("LetterClassFragment").commit();
        // The class page is given the root's current selection, including the all flag, so
        // re-entering the picker keeps earlier choices.
        classFragment.restoreSelection(all, allGradeList, allClassList, studentList);
    }

    @Override
    public void onGroupNameSelected(List<LetterContactBean> allGroupList, List<LetterContactBean> allContactList, LetterContactBean groupBean) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().hide(groupFragment).add(
                R.id.fl_content,
                groupChildFragment = LetterGroupChildFragment.newInstance(groupBean)
        ).addToBackStack("LetterGroupChildFragment").commit();
        groupChildFragment.setSelection(allGroupList, allContactList);
    }

    @Override
    public void onConfirmSelection(List<LetterContactBean> selectedGroupList, List<LetterContactBean> selectedContactList) {
        FragmentManager fm = getSupportFragmentManager();
        // Confirming on the contact page pops both the contact and group levels and reports all as
        // false, mirroring the student branch.
        fm.beginTransaction().remove(groupChildFragment).show(publishFragment).commit();
        fm.popBackStack();
        fm.popBackStack();
        publishFragment.setTeacherTargets(false, selectedGroupList, selectedContactList);
    }

    @Override
    public void onTeachersSelected(List<LetterContactBean> allGroupList, List<LetterContactBean> allContactList, boolean all) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().hide(publishFragment).add(
                R.id.fl_content,
                groupFragment = LetterGroupFragment.newInstance()
        ).addToBackStack("LetterGroupFragment").commit();
        groupFragment.setSelection(all, allGroupList, allContactList);
    }

    @Override
    public void onSelectionConfirmed(boolean all, List<LetterContactBean> selectedGroupList, List<LetterContactBean> selectedContactList) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().remove(groupFragment).show(publishFragment).commit();
        fm.popBackStack();
        publishFragment.setTeacherTargets(all, selectedGroupList, selectedContactList);
    }

    @Override
    public void onGroupSelectionBack(List<LetterContactBean> selectedGroups, List<LetterContactBean> selectedContacts) {
        FragmentManager fm = getSupportFragmentManager();
        // Backing out of the contact page keeps its choices: they are handed to the group page
        // with all set to false.
        fm.beginTransaction().remove(groupChildFragment).show(groupFragment).commit();
        fm.popBackStack();
        groupFragment.setSelection(false, selectedGroups, selectedContacts);
    }
}
