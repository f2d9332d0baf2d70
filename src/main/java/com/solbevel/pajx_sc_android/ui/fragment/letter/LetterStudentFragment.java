/*
 * Shows the students of one class, received as a parcelable GradeClassBean, as a checkable list
 * under a two-item horizontal navigation bar, and keeps the picks in selectedStudents. initData
 * builds the navigation and list adapters before anything notifies them, and sends the request
 * last. The loaded list comes back through handleResponseError, which parses it with Gson and
 * appends it to students. The host activity must implement OnFragmentInteractionListener. It
 * receives the selection when the grade item is tapped, on back, or on confirm, and confirm also
 * returns the grade and class lists given through setSelectionData.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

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
import com.solbevel.pajx_sc_android.adapter.contact.GroupNavigationAdapter;
import com.solbevel.pajx_sc_android.adapter.letter.LetterStudentAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.bean.oa.GroupBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LetterStudentFragment extends BaseMvpFragment<GetDataPresenterImpl> {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_head)
    RecyclerView rvNavigation;

    /**
     * Bundle key under which newInstance stores the whole GradeClassBean, not only a class id.
     */
    private static final String ARG_CLS_ID = "PARAM_CLS_ID";

    /**
     * Host activity, set in onAttach and cleared in onDetach, so callbacks that can run after
     * detach check it for null.
     */
    private OnFragmentInteractionListener listener;

    private LetterStudentAdapter studentAdapter;
    private GroupNavigationAdapter navigationAdapter;

    /**
     * Class whose students are listed, read from the arguments in initPresenter; gradeId and
     * classId copy its ids so they can be stamped onto each stored student.
     */
    private GradeClassBean gradeClass;

    private String gradeId, classId;

    /**
     * The adapter is given these two list objects at construction. setSelectionData replaces the
     * selectedStudents field with the caller's list, so a call made after initStudentList leaves
     * the field and the adapter's list as different objects.
     */
    private List<StudentDetailBean> students = new ArrayList<>();
    private List<StudentDetailBean> selectedStudents = new ArrayList<>();
    /**
     * Not read on this page except to be handed back unchanged in onStudentsConfirmed.
     */
    private List<GradeClassBean> grades = new ArrayList<>();
    private List<GradeClassBean> classes = new ArrayList<>();

    private List<GroupBean> navigationItems = new ArrayList<>();

    /**
     * Breadcrumb entries: the grade name tagged with group id "0", then the class name with an
     * empty id. Needs gradeClass loaded and navigationAdapter created first.
     */
    private void addNavigationItems() {
        navigationItems.add(new GroupBean(gradeClass.getGra_name(), "0"));
        navigationItems.add(new GroupBean(gradeClass.getName(), ""));

        navigationAdapter.notifyDataSetChanged();
    }

    private void initNavigation() {
        rvNavigation.setVisibility(View.VISIBLE);

        LinearLayoutManager manager = new LinearLayoutManager(hostContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNavigation.setLayoutManager(manager);

        navigationAdapter = new GroupNavigationAdapter(hostContext, R.layout.letter_head_navigation, navigationItems);
        rvNavigation.setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // Only the grade entry, id "0", reacts; it reports the current selection to the
                // host. The class entry's empty id never matches.
                if (TextUtils.equals(navigationItems.get(position).getGroup_id(), "0") && listener != null) {
                    listener.onStudentsSelected(selectedStudents);
                }
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    private void initStudentList() {
        rvList.setLayoutManager(new LinearLayoutManager(hostContext));
        int dividerColor = getResources().getColor(R.color.main_bg);
        rvList.addItemDecoration(new LinearItemDecoration(hostContext, dividerColor, 1.0F, 0, 3));
        studentAdapter = new LetterStudentAdapter(hostContext, R.layout.letter_student_item, students, selectedStudents);
        rvList.setAdapter(studentAdapter);
        // When isChecked is true, the student is found by stu_id, removed and shown with the
        // normal icon; the loop returns on the first match, so only one entry goes per tap. When
        // it is false, the icon shows as checked, but the bean is stored only if its open_status
        // is 1.
        studentAdapter.setCheckedChangeListener((v, isChecked, bean) -> {
            if (isChecked) {
                for (int i = 0; i < selectedStudents.size(); i++) {
                    if (TextUtils.equals(bean.getStu_id(), selectedStudents.get(i).getStu_id())) {
                        selectedStudents.remove(i);
                        v.setImageResource(R.drawable.letter_normal);
                        studentAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            } else {
                v.setImageResource(R.drawable.letter_checked);
                if (bean.getOpen_status() == 1) {
                    // The bean is stamped with this page's grade and class ids before it is
                    // stored; this changes the same object the list displays.
                    bean.setGra_id(gradeId);
                    bean.setCls_id(classId);
                    selectedStudents.add(bean);
                }
                studentAdapter.notifyDataSetChanged();
            }
        });
    }

    private void requestStudentList() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Only the class id is sent. handleResponseError does not look at the method tag, so any
        // reply routed there is parsed as a student list.
        params.put("cls_id", gradeClass.getCls_id());

        presenter.loadRemoteData("api/app/student/stu/assign/info", params, "NOTICE_STUDENT", "正在加载");
    }

    /**
     * Factory that puts the class into the arguments; initPresenter reads it back.
     */
    public static LetterStudentFragment newInstance(GradeClassBean gradeClass) {
        LetterStudentFragment fragment = new LetterStudentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CLS_ID, gradeClass);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void goBack() {
        // Back hands the current selection to the host instead of closing the page here.
        listener.onStudentsSelected(selectedStudents);
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showApiError(String error, int status, String method) {
        super.showApiError(error, status, method);

        // Every status except 300 replaces the list with the error view; a 300 gets only the base
        // class handling.
        if (status != 300) {
            stateLayoutHelper.showError(error);
        }
    }

    /**
     * Lets the host seed the page with an earlier choice. The lists are kept by reference, so
     * later picks and removals change the caller's selectedStudents list itself.
     */
    public void setSelectionData(List<GradeClassBean> grades,
                                 List<GradeClassBean> classes,
                                 List<StudentDetailBean> students) {
        this.grades = grades;
        this.classes = classes;
        this.selectedStudents = students;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // The page is meant to be built through newInstance; initData later dereferences
        // gradeClass in addNavigationItems and requestStudentList.
        if (getArguments() != null) {
            gradeClass = getArguments().getParcelable(ARG_CLS_ID);
            gradeId = gradeClass.getGra_id();
            classId = gradeClass.getCls_id();
        }
    }

    @Override
    public void handleResponseError(String response, String tag, int type, String method) {
        super.handleResponseError(response, tag, type, method);

        // Drops replies that arrive after the fragment has left its activity.
        if (!isAdded()) return;

        try {
            // The reply is expected to be a JSON array of students. A parse failure is caught and
            // only logged, and the list stays as it was.
            List<StudentDetailBean> result = new Gson().fromJson(response, new TypeToken<List<StudentDetailBean>>() {
            }.getType());

            if (result != null) {
                stateLayoutHelper.reset();
                // Appends to the existing list rather than replacing it.
                students.addAll(result);

                // An empty array, e.g. [], leaves students at size 0 and shows the empty view.
                if (students.size() == 0) {
                    stateLayoutHelper.showEmpty("没有数据");
                }

                studentAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot receive the selection callbacks.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        setTitleText("选择学生");
        initStateLayout(rvList);
        // Confirm returns grades, classes and the current selection together.
        addTextStub("确定").setOnClickListener(v -> {
            if (listener != null) listener.onStudentsConfirmed(grades, classes, selectedStudents);
        });

        // Order matters: both adapters must exist before addNavigationItems notifies one of them
        // and before the reply notifies the other.
        initNavigation();
        initStudentList();
        addNavigationItems();
        requestStudentList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    /**
     * onStudentsConfirmed answers the confirm text; onStudentsSelected answers back and the grade
     * entry.
     */
    public interface OnFragmentInteractionListener {
        void onStudentsConfirmed(List<GradeClassBean> grades,
                                 List<GradeClassBean> classes,
                                 List<StudentDetailBean> students);

        void onStudentsSelected(List<StudentDetailBean> students);
    }
}
