/*
 * Shows the students of one class as a checkable list, with a head row at the top that checks or
 * unchecks every student row, and hands the chosen students back to the hosting activity. The
 * class id comes from the GradeClassBean argument. The list is fetched through the presenter, and
 * its parsed reply arrives in handleResponseError, which fills the students list the adapter
 * already holds. Earlier picks passed in through setSelectionState are marked as checked when the
 * list loads. Confirming through the text button, the back key or goBack first gathers the checked
 * rows into selectedStudents and then calls the host's onSelectionConfirmed.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.letter.TeacherStudentAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;
import com.solbevel.pajx_sc_android.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TeacherStudentFragment extends BaseMvpFragment<GetDataPresenterImpl>{
    private static final String gradeClassArgKey = "PARAM_GRADE_CLASS";
    private OnFragmentInteractionListener listener;
    private TeacherStudentAdapter adapter;
    /**
     * Rows shown by the adapter. After a non-empty load, index 0 is the head row (view type 0) and
     * the rest are student rows (view type 1).
     */
    private List<StudentDetailBean> students = new ArrayList<>();
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private String classId;
    /**
     * Initial checked state of the head row, applied when the list reply is parsed.
     */
    private boolean allChecked;
    /**
     * Students to return. setSelectionState may replace it with the caller's own list, and the
     * clear and add calls here then change that list.
     */
    private List<StudentDetailBean> selectedStudents = new ArrayList<>();

    /**
     * Skips the head row and empties selectedStudents, so the next collectCheckedStudents rebuilds
     * it from the rows' flags.
     */
    private void setStudentsChecked(boolean checked) {
        for (StudentDetailBean info : students) {
            if (info.getView_type() == 0) {
                continue;
            }
            info.setChecked(checked);
        }
        selectedStudents.clear();
    }

    private void collectCheckedStudents() {
        if (students == null) {
            return;
        }
        // Adds each student row that is checked and has open_status 1, skipping ones already
        // listed. For example, head, A checked with status 1, B checked with status 0 and C
        // unchecked add only A. Rows unchecked later are removed in onStudentClicked, not here.
        for (StudentDetailBean info : students) {
            if (info.getView_type() != 1) {
                continue;
            }
            if (info.isChecked() && info.getOpen_status() == 1 && !selectedStudents.contains(info)) {
                selectedStudents.add(info);
            }
        }
        for (StudentDetailBean info : selectedStudents) {
            LogUtils.log("stuName=" + info.getStu_name());
        }
    }

    /**
     * Focuses the list so it receives key events. A back key-down is consumed after gathering the
     * checked students and reporting them with the head row's state.
     */
    private void setupBackKeyListener() {
        rvList.setFocusableInTouchMode(true);
        rvList.requestFocus();
        rvList.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    collectCheckedStudents();
                    listener.onSelectionConfirmed(adapter.isHeadChecked(), selectedStudents);
                    return true;
                }
            }
            return false;
        });
    }

    private void setupRecyclerView() {
        rvList.setLayoutManager(new LinearLayoutManager(hostContext));
        int lineColor = getResources().getColor(R.color.main_bg);
        rvList.addItemDecoration(new LinearItemDecoration(hostContext, lineColor,
                1.0F, 0, 3));
        // The adapter gets the students list itself, so rows added in handleResponseError appear
        // after notifyDataSetChanged.
        rvList.setAdapter(adapter = new TeacherStudentAdapter(hostContext, students));
        adapter.setOnItemSubClickListener(new TeacherStudentAdapter.OnItemSubClickListener() {
            // Toggles the head row and applies the new state to every student row.
            @Override
            public void onHeadClicked(StudentDetailBean bean, int position) {
                if (bean.isChecked()) {
                    bean.setChecked(false);
                    setStudentsChecked(false);
                } else {
                    bean.setChecked(true);
                    setStudentsChecked(true);
                }
                adapter.notifyDataSetChanged();
            }

            // A click on a student with open_status 1 while the head is checked unchecks the head
            // row (index 0). Unchecking a student also drops it from selectedStudents, while
            // checking only sets the flag for collectCheckedStudents to pick up.
            @Override
            public void onStudentClicked(ImageView ivSelector, boolean subChecked,
                    StudentDetailBean bean) {
                if (adapter.isHeadChecked()) {
                    if (bean.getOpen_status() == 1) {
                        students.get(0).setChecked(false);
                    }
                }
                if (subChecked) {
                    bean.setChecked(false);
                    selectedStudents.remove(bean);
                } else {
                    bean.setChecked(true);
                }
                adapter.notifyDataSetChanged();

            }
        });
        rvList.setFocusableInTouchMode(true);
        rvList.requestFocus();
        rvList.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    listener.onSelectionConfirmed(adapter.isHeadChecked(), selectedStudents);
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Requests the assigned-student info for classId under tag NOTICE_STUDENT; the reply is parsed
     * in handleResponseError.
     */
    private void loadStudentList() {
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        dataMap.put("cls_id", classId);
        presenter.loadRemoteData("api/app/student/stu/assign/info", dataMap,
                "NOTICE_STUDENT", "正在加载");
    }

    public static TeacherStudentFragment newInstance(GradeClassBean gradeClassBean) {
        TeacherStudentFragment fragment = new TeacherStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(gradeClassArgKey, gradeClassBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same confirm path as the back key and the text button.
     */
    @Override
    protected void goBack() {
        collectCheckedStudents();
        listener.onSelectionConfirmed(adapter.isHeadChecked(), selectedStudents);
    }

    @Override
    public void showApiError(String message, int requestCode, String tag) {
        super.showApiError(message, requestCode, tag);
        // Request code 300 leaves the state layout as it is; other codes replace the list with the
        // error view.
        if (requestCode != 300) {
            stateLayoutHelper.showError(message);
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // classId stays null when the fragment was created without arguments.
        if (getArguments() != null) {
            GradeClassBean gradeClassBean = getArguments().getParcelable(gradeClassArgKey);
            classId = gradeClassBean.getCls_id();
        }
    }

    /**
     * allChecked and the stu_id values in beans are read when the list reply is parsed, so values
     * set later do not change rows already shown.
     */
    public void setSelectionState(boolean checked, List<StudentDetailBean> beans) {
        allChecked = checked;
        selectedStudents = beans;
    }

    @Override
    public void handleResponseError(String result, String title, int requestCode, String tag) {
        super.handleResponseError(result, title, requestCode, tag);
        // Skips parsing once the fragment is no longer attached.
        if (!isAdded()) {
            return;
        }

        try {
            // Parses result as a JSON array of students. A parse failure is caught below, and no
            // rows are added.
            List<StudentDetailBean> responseBeans = new Gson()
                    .fromJson(result, new TypeToken<List<StudentDetailBean>>() {
            }.getType());
            if (responseBeans == null) {
                return;
            }
            for (int i = 0; i < responseBeans.size(); i++) {
                StudentDetailBean studentDetailBean = responseBeans.get(i);
                studentDetailBean.setView_type(1);
                // Marks the row checked when its stu_id matches any earlier pick.
                for (StudentDetailBean bean : selectedStudents) {
                    if (TextUtils.equals(studentDetailBean.getStu_id(), bean.getStu_id())) {
                        studentDetailBean.setChecked(true);
                        break;
                    }
                }
                students.add(studentDetailBean);
            }
            stateLayoutHelper.reset();
            // The head row is inserted only when at least one student arrived, so an empty reply
            // shows the empty view with no head row.
            if (students.size() == 0) {
                stateLayoutHelper.showEmpty("没有数据");
            } else {
                StudentDetailBean headBean = new StudentDetailBean("全选", 0);
                headBean.setChecked(allChecked);
                students.add(0, headBean);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        setTitleText("选择学生");

        initStateLayout(rvList);
        addTextStub("确定").setOnClickListener(v -> {
            if (listener != null) {
                collectCheckedStudents();
                listener.onSelectionConfirmed(adapter.isHeadChecked(), selectedStudents);
            }
        });

        setupRecyclerView();
        setupBackKeyListener();
        loadStudentList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host activity once detached.
        listener = null;
    }

    /**
     * Implemented by the host to receive whether the head row is checked, along with the gathered
     * students.
     */
    public interface OnFragmentInteractionListener {
        void onSelectionConfirmed(boolean all, List<StudentDetailBean> studentSet);
    }
}
