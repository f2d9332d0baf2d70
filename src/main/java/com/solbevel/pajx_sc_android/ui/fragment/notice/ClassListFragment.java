/*
 * Lets the user pick who a notice is sent to: the whole school, whole grades or single classes,
 * shown as one flat list. The fragment requests the grade and class cascade through the presenter,
 * and parses the response data passed to handleResponseError into rows. The parsed rows go into
 * gradeClasses, which the adapter shares. Tap handlers keep selections from overlapping: checking
 * a grade or class drops the checks and people already chosen under it. When the user confirms,
 * the checked rows are gathered into checkedGrades and checkedClasses and handed to the host
 * activity through OnShowDataList.
 */
package com.solbevel.pajx_sc_android.ui.fragment.notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.notice.ClassListAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.notice.ClassBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.bean.notice.TeacherDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ClassListFragment extends BaseMvpFragment<GetDataPresenterImpl> {

    /**
     * Filled by ClassListFragment_ViewBinding from the view with id rv_list.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private ClassListAdapter adapter;
    /**
     * The same list object is given to the adapter in initRecyclerView, so clearing, refilling and
     * notifying it redraws the rows. Order is the whole-school row first, then each grade row
     * followed by its class rows.
     */
    private List<GradeClassBean> gradeClasses = new ArrayList<>();
    private static final String TYPE_ARG = "TYPE";
    /**
     * 2 selects students, any other value selects teachers. It is read from the arguments in
     * initPresenter.
     */
    private int type;
    /**
     * 是否全选
     */
    private boolean checkAll;
    /**
     * Before the list loads, this holds the preselection used to re-check rows. After
     * collectChecked, it holds the current choice. It is cleared and refilled in place, so a list
     * passed in through setSelection is changed too.
     */
    private List<GradeClassBean> checkedGrades = new ArrayList<>();
    private List<GradeClassBean> checkedClasses = new ArrayList<>();
    /**
     * People chosen one by one. Entries are removed when their grade or class is checked as a
     * whole.
     */
    private List<StudentDetailBean> students = new ArrayList<>();
    private List<TeacherDetailBean> teachers = new ArrayList<>();
    /**
     * Set from the host in onAttach and cleared in onDetach, so every call site checks it for
     * null.
     */
    OnShowDataList listener;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Without arguments, type stays 0, which means teacher mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(TYPE_ARG);
        }
    }

    public static ClassListFragment newInstance(int type) {
        ClassListFragment fragment = new ClassListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ARG, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置明细列表数据
     *
     * @param students 学生
     * @param teachers 老师
     */
    public void setDetailLists(List<StudentDetailBean> students,
                               List<TeacherDetailBean> teachers) {
        // Stored by reference. removeGrade and removeClass delete from these very lists.
        this.students = students;
        this.teachers = teachers;
    }

    /**
     * 设置默认全选或具体年级班级被选中
     *
     * @param checkAll      是否全校全选
     * @param checkedGrades 选中的年级
     * @param checkedClass  选中的班级
     * @param students      选中学生
     * @param teachers      选中老师
     */
    public void setSelection(boolean checkAll, List<GradeClassBean> checkedGrades, List<GradeClassBean>
            checkedClass, List<StudentDetailBean> students, List<TeacherDetailBean> teachers) {
        // The checked flags are applied only while the response is parsed. Calls made after the
        // list has loaded do not change the rows on screen.
        this.checkAll = checkAll;
        this.checkedGrades = checkedGrades;
        this.checkedClasses = checkedClass;
        this.students = students;
        this.teachers = teachers;
    }

    /**
     * 选中某个年级，需要将下面的班级全部取消选中
     *
     * @param graId 年级id
     */
    private void removeGrade(String graId) {
        // A checked grade already covers its classes, so each class row of that grade is
        // unchecked. The set call writes back the same object.
        for (int i = 0; i < gradeClasses.size(); i++) {
            GradeClassBean bean = gradeClasses.get(i);
            if (bean.getType() == 2 && TextUtils.equals(bean.getGra_id(), graId)) {
                bean.setChecked(false);
                gradeClasses.set(i, bean);
            }
        }
        // Uses an Iterator so entries can be removed while looping without a
        // ConcurrentModificationException.
        Iterator<GradeClassBean> checkIt = checkedClasses.iterator();
        while (checkIt.hasNext()) {
            GradeClassBean next = checkIt.next();
            if (next.getType() == 2 && TextUtils.equals(next.getGra_id(), graId)) {
                checkIt.remove();
            }
        }
        // Only the list that matches the current mode is pruned.
        if (type == 2) {
            Iterator<StudentDetailBean> it = students.iterator();
            while (it.hasNext()) {
                StudentDetailBean next = it.next();
                if (TextUtils.equals(next.getGra_id(), graId)) {
                    it.remove();
                }
            }
        } else {
            Iterator<TeacherDetailBean> it = teachers.iterator();
            while (it.hasNext()) {
                TeacherDetailBean next = it.next();
                if (TextUtils.equals(next.getGra_id(), graId)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 选中某个班级之后，在学生、老师中移除所有这个班级里面的人员
     *
     * @param clsId 班级id
     */
    private void removeClass(String clsId) {
        // Matches on cls_id, so only people in that class are dropped.
        if (type == 2) {
            Iterator<StudentDetailBean> it = students.iterator();
            while (it.hasNext()) {
                StudentDetailBean next = it.next();
                if (TextUtils.equals(next.getCls_id(), clsId)) {
                    it.remove();
                }
            }
        } else {
            Iterator<TeacherDetailBean> it = teachers.iterator();
            while (it.hasNext()) {
                TeacherDetailBean next = it.next();
                if (TextUtils.equals(next.getCls_id(), clsId)) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement OnShowDataList, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnShowDataList) {
            listener = (OnShowDataList) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnShowDataList");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    //type: 2学生;其他为老师
    public interface OnShowDataList {
        void onConfirm(int type, boolean checkAll, List<GradeClassBean> grades,
                       List<GradeClassBean> classes, List<StudentDetailBean> students,
                       List<TeacherDetailBean> teachers);

        void onItemSelected(List<GradeClassBean> grades, List<GradeClassBean> classes,
                            List<StudentDetailBean> students, List<TeacherDetailBean> teachers,
                            GradeClassBean item, int type);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        setTitleText("选择发送范围");
        // The Confirm button gathers the checked rows first. It then passes the top row's checked
        // state as checkAll.
        addTextStub("确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                collectChecked();
                if (listener != null) {
                    listener.onConfirm(type, adapter.isFirstItemChecked(), checkedGrades,
                            checkedClasses, students, teachers);
                }
            }
        });
        // The adapter must exist before the response handler runs, because that handler calls
        // notifyDataSetChanged on it.
        initRecyclerView();
        loadGradeData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_list;
    }


    /**
     * 请求年级班级
     */
    private void loadGradeData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Sends an empty parameter map. "SCHOOL_GRADE_CLASS" is the request code that comes back
        // to the response handler.
        presenter.loadRemoteData("api/app/grade/cascade", map, "SCHOOL_GRADE_CLASS", "正在加载");
    }

    /**
     * 收集选中的年级和班级
     */
    private void collectChecked() {
        // Rebuilds the list if setSelection stored null, so the loop below can always add to it.
        if (checkedGrades != null) {
            checkedGrades.clear();
        } else {
            checkedGrades = new ArrayList<>();
        }
        if (checkedClasses != null) {
            checkedClasses.clear();
        } else {
            checkedClasses = new ArrayList<>();
        }
        // With the whole school checked, both lists are left empty and the checkAll flag alone
        // describes the choice.
        if (adapter.isFirstItemChecked()) {
            return;
        }
        // Example: rows [全校, grade A checked, class A1, grade B, class B1 checked] give
        // checkedGrades = [grade A] and checkedClasses = [class B1].
        for (GradeClassBean gradeClass : gradeClasses) {
            if (gradeClass.getType() == 1 && gradeClass.isChecked()) {
                checkedGrades.add(gradeClass);
            } else if (gradeClass.getType() == 2 && gradeClass.isChecked()) {
                checkedClasses.add(gradeClass);
            }
        }
    }


    @Override
    public void handleResponseError(String responseData, String requestCode, int statusCode,
                                    String message) {
        super.handleResponseError(responseData, requestCode, statusCode, message);
        // Any exception, such as malformed JSON or a grade with a null cls_list, is caught and
        // printed. If it happens after the clear, the list is left partly rebuilt and the adapter
        // is not notified.
        try {
            Gson gson = new Gson();
            List<GradeBean> list = gson.fromJson(responseData,
                    new TypeToken<List<GradeBean>>() {
                    }.getType());
            if (null != list) {
                //清除所有数据
                gradeClasses.clear();
                //全校
                int topIndex = 0;
                // The whole-school row has type 0 and parent -1. Its check comes from checkAll.
                GradeClassBean top = new GradeClassBean(-1, null, null, null,
                        "全校", topIndex);
                top.setChecked(checkAll);
                gradeClasses.add(top);
                //年级及其班级
                for (int i = 0; i < list.size(); i++) {
                    GradeBean grade = list.get(i);
                    String graName = grade.getGra_name();
                    // An empty name becomes "未知". The suffix is added only when it is missing: "三"
                    // becomes "三年级", while "高一年级" stays as it is.
                    if (TextUtils.isEmpty(graName)) {
                        graName = "未知";
                    }
                    if (!graName.contains("年级")) {
                        graName = graName + "年级";
                    }
                    GradeClassBean gradeClass = new GradeClassBean(topIndex,
                            grade.getGra_id(), null,
                            null, graName, 1);
                    // Rows are new objects, so the preselection is matched by gra_id.
                    if (checkedGrades != null){
                        for (GradeClassBean bean : checkedGrades){
                            if (TextUtils.equals(gradeClass.getGra_id(),bean.getGra_id())){
                                gradeClass.setChecked(true);
                                break;
                            }
                        }
                    }
                    gradeClasses.add(gradeClass);
                    // The index of the grade row just added is stored in each of its class rows.
                    // For example, the first grade sits at 1 and its classes point to 1; if it has
                    // three classes, the next grade lands at index 5.
                    int firstIndex = gradeClasses.size() - 1;
                    List<ClassBean> clazz = grade.getCls_list();
                    for (int j = 0; j < clazz.size(); j++) {
                        ClassBean cls = clazz.get(j);
                        String clsName = cls.getCls_name();
                        if (TextUtils.isEmpty(clsName)) {
                            clsName = "未知";
                        }
                        if (!clsName.contains("班")) {
                            clsName = clsName + "班";
                        }
                        GradeClassBean bean = new GradeClassBean(firstIndex, grade.getGra_id(),
                                cls.getCls_id(), null, clsName, 2);
                        if (checkedClasses != null){
                            for (GradeClassBean checkClass : checkedClasses){
                                // A class is matched by cls_id alone.
                                if (TextUtils.equals(bean.getCls_id(),checkClass.getCls_id())){
                                    bean.setChecked(true);
                                    break;
                                }
                            }
                        }
                        gradeClasses.add(bean);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        rvList.setLayoutManager(new LinearLayoutManager(hostContext));
        adapter = new ClassListAdapter(hostContext, gradeClasses);
        rvList.setAdapter(adapter);
        adapter.setOnItemListener(new ClassListAdapter.OnItemListener() {
            @Override
            public void onTopItemClick(int pos, GradeClassBean entity) {
                //有年级或班级被选中时全校不能勾选
                if (adapter.hasAnyCheckedChild()) {
                    UIUtil.showToast("您已选择其他年级/班级，如需调整，请先取消选择");
                    return;
                }
                //全校可以取消选中
                if (entity.isChecked()) {
                    entity.setChecked(false);
                } else {
                    entity.setChecked(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClassNameClick(int pos, GradeClassBean entity) {
                //已选中时展开收起不可用
                if (entity.isChecked()) {
                    UIUtil.showToast("您已全选该年级/班级，如需调整，请先取消全选");
                    return;
                }
                //展开收起
                if (entity.isOpen()) {
                    entity.setOpen(false);
                } else {
                    entity.setOpen(true);
                }
                adapter.notifyItemChanged(pos);
                collectChecked();
                if (listener != null && type == 2) {
                    listener.onItemSelected(checkedGrades, checkedClasses, students, teachers, entity, type);
                }
            }

            @Override
            public void onClassCheckClick(int pos, GradeClassBean entity) {
                // Checking a class drops the people chosen under it. Unchecking does not bring
                // them back.
                if (entity.isChecked()) {
                    entity.setChecked(false);
                } else {
                    entity.setChecked(true);
                    //移除该班级下的人员
                    removeClass(entity.getCls_id());
                }
                adapter.notifyItemChanged(pos);
            }

            @Override
            public void onGradeNameClick(int pos, GradeClassBean entity) {
                //全校
                if (adapter.isFirstItemChecked() || entity.isChecked()) {
                    UIUtil.showToast("您已全选该年级/班级，如需调整，请先取消全选");
                    return;
                }
                //年级被展开
                if (entity.isOpen()) {
                    entity.setOpen(false);
                } else {
                    entity.setOpen(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGradeCheckClick(int pos, GradeClassBean entity) {
                //全校选中
                if (adapter.isFirstItemChecked()) {
                    UIUtil.showToast("您已选择全校，如需调整，请先取消全选");
                    return;
                }
                if (entity.isChecked()) {
                    entity.setChecked(false);
                } else {
                    // Checking a grade also unchecks its classes and drops its people. The row
                    // collapses either way, and the full refresh redraws the affected class rows.
                    entity.setChecked(true);
                    //删除下面的班级
                    removeGrade(entity.getGra_id());
                }
                //展开状态取消
                entity.setOpen(false);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
