/*
 * Lets the user pick a send scope, either the whole school, one grade or one class, from a list
 * built from a grade/class cascade request, and reports the choice to the hosting activity.
 * initData sets up the title, confirm button, adapter and item callbacks, then starts the request;
 * handleResponseError parses the returned data into one flat list of school, grade and class rows
 * that the adapter shows. The click callbacks keep the current choice in allSchoolChecked, graId
 * and clsId, which setSelection can also preset, and the confirm button passes it to the host's
 * OnShowDataList.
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
import com.solbevel.pajx_sc_android.adapter.notice.ClassAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.notice.ClassBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.bean.notice.TeacherDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ClassFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ClassFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    /**
     * Argument keys shared by newInstance and initPresenter: the first holds showSchoolOption, the
     * second scopeType.
     */
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Flat list shown by the adapter: index 0 is the whole-school row, then each grade row
     * followed by that grade's class rows.
     */
    private List<GradeClassBean> gradeClassList = new ArrayList<>();
    private ClassAdapter adapter;
    private boolean showSchoolOption;
    private int scopeType;
    /**
     * Filled only by collectSelected; handleResponseError uses them to re-check matching rows when
     * the list is rebuilt.
     */
    private List<GradeClassBean> selectedGrades = new ArrayList<>();
    private List<GradeClassBean> selectedClasses = new ArrayList<>();

    /**
     * Rebuilds both selection lists from the checked flags in gradeClassList, splitting rows by
     * type, 1 for grades and 2 for classes; when the first row is checked both lists stay empty.
     * Needs adapter, so it can only run after initData.
     */
    private void collectSelected() {
        if (selectedGrades != null) selectedGrades.clear(); else selectedGrades = new ArrayList<>();
        if (selectedClasses != null) selectedClasses.clear(); else selectedClasses = new ArrayList<>();
        if (adapter.isFirstItemChecked()) return; // 全校
        for (GradeClassBean item : gradeClassList) {
            if (item.getType() == 1 && item.isChecked()) {
                selectedGrades.add(item);
            } else if (item.getType() == 2 && item.isChecked()) {
                selectedClasses.add(item);
            }
        }
    }

    private void requestGradeClassData() {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        // Sends no parameters; the tag SCHOOL_GRADE_CLASS names this request and 正在加载 ("loading")
        // is the progress text passed along.
        presenter.loadRemoteData("api/app/grade/cascade", paramsMap, "SCHOOL_GRADE_CLASS", "正在加载");
    }

    /**
     * scopeType does not affect the list; it is only handed back unchanged in onScopeSelected.
     */
    public static ClassFragment newInstance(boolean showSchoolOption, int scopeType) {
        ClassFragment fragment = new ClassFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM1_KEY, showSchoolOption);
        args.putInt(PARAM2_KEY, scopeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (getArguments() != null) {
            showSchoolOption = getArguments().getBoolean(PARAM1_KEY);
            scopeType = getArguments().getInt(PARAM2_KEY);
        }
    }

    /**
     * Current choice: allSchoolChecked for the whole school, otherwise graId with clsId set for a
     * class or null for a whole grade.
     */
    private boolean allSchoolChecked;
    private String clsId, graId;

    /**
     * To preset the whole-school check mark, call before the list data arrives, since
     * handleResponseError reads allSchool only when building that row; clsId and graId are what
     * confirm reports if no row is clicked.
     */
    public void setSelection(boolean allSchool, String clsId, String graId) {
        this.allSchoolChecked = allSchool;
        this.clsId = clsId;
        this.graId = graId;
    }

    @Override
    public void handleResponseError(String data, String requestTag, int code, String msg) {
        super.handleResponseError(data, requestTag, code, msg);
        try {
            // Throws unless data is a JSON array; the catch below then leaves the list as it was.
            new JSONArray(data);
            Gson gson = new Gson();
            List<GradeBean> gradeList = gson.fromJson(data, new TypeToken<List<GradeBean>>() {
            }.getType());
            if (gradeList != null) {
                gradeClassList.clear();
                // The whole-school row has first argument -1, no ids and type 0, and its check
                // mark comes from allSchoolChecked.
                GradeClassBean gradeClassBean = new GradeClassBean(-1, null, null, null,
                        "全校", 0);
                gradeClassBean.setChecked(allSchoolChecked);
                gradeClassList.add(gradeClassBean);
                for (int i = 0; i < gradeList.size(); i++) {
                    GradeBean gradeBean = gradeList.get(i);
                    // Grade rows pass 0 as first argument and type 1, and are re-checked when
                    // their gra_id matches a previously collected grade.
                    GradeClassBean gradeBean1 = new GradeClassBean(0, gradeBean.getGra_id(), null,
                            null, gradeBean.getGra_name(), 1);
                    if (selectedGrades != null) {
                        for (GradeClassBean selected : selectedGrades) {
                            if (TextUtils.equals(gradeBean1.getGra_id(), selected.getGra_id())) {
                                gradeBean1.setChecked(true);
                                break;
                            }
                        }
                    }
                    gradeClassList.add(gradeBean1);
                    // Index of the grade row just added, stored in each of its class rows.
                    // Example: grades A (classes a1, a2) and B (class b1) give [school, A, a1, a2,
                    // B, b1], so a1 and a2 store 1 and b1 stores 4.
                    int parentPosition = gradeClassList.size() - 1;
                    List<ClassBean> classBeanList = gradeBean.getCls_list();
                    // A grade without a class list throws here; the catch then leaves the list
                    // partly rebuilt and the adapter not notified.
                    for (int j = 0; j < classBeanList.size(); j++) {
                        ClassBean classBean = classBeanList.get(j);
                        GradeClassBean classBean1 = new GradeClassBean(parentPosition,
                                gradeBean.getGra_id(), classBean.getCls_id(), null,
                                classBean.getCls_name(), 2);
                        if (selectedClasses != null) {
                            for (GradeClassBean selected : selectedClasses) {
                                if (TextUtils.equals(classBean1.getCls_id(), selected.getCls_id())) {
                                    classBean1.setChecked(true);
                                    break;
                                }
                            }
                        }
                        gradeClassList.add(classBean1);
                    }
                }
                // adapter is created in initData before the request is sent, so it exists by now.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement OnShowDataList, otherwise attaching fails with a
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

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        setTitleText("选择发送范围");
        addTextStub("确定").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) return;
                // The whole-school path reports empty student and teacher lists plus the first
                // row, so the list must already be loaded; otherwise the chosen class and grade
                // ids go out, with clsId null when only a grade was checked.
                if (allSchoolChecked) {
                    collectSelected();
                    listener.onScopeSelected(selectedGrades, selectedClasses,
                            new ArrayList<StudentDetailBean>(), new ArrayList<TeacherDetailBean>(),
                            gradeClassList.get(0), true, scopeType);
                } else {
                    listener.onClassPicked(clsId, graId);
                }
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(hostContext));
        adapter = new ClassAdapter(hostContext, gradeClassList);
        rvList.setAdapter(adapter);
        adapter.setOnItemListener(new ClassAdapter.OnItemListener() {
            @Override
            public void onTopItemClick(int position, GradeClassBean item) {
                // Row clicks only record the choice and pass the position to the adapter, which
                // decides how rows are marked.
                allSchoolChecked = true;
                adapter.setSelectedPosition(position);
            }

            @Override
            public void onGradeNameClick(int position, GradeClassBean item) {
                // Toggles the grade's expanded flag and redraws the whole list.
                if(item.isOpen()){
                    item.setOpen(false);
                }else{
                    item.setOpen(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGradeCheckClick(int position, GradeClassBean item) {
                //只选年级
                graId=item.getGra_id();
                // Clearing clsId makes confirm report the grade alone.
                clsId = null;
                allSchoolChecked = false;
                LogUtils.log("===gra_id="+graId);
                adapter.setSelectedPosition(position);
            }


            @Override
            public void onClassNameClick(int position, GradeClassBean item) {
            }

            @Override
            public void onClassCheckClick(int position, GradeClassBean item) {
                adapter.setSelectedPosition(position);
                clsId = item.getCls_id();
                graId = item.getGra_id();
                allSchoolChecked = false;
                LogUtils.log("cls_id="+clsId+"===gra_id="+graId);
            }
        });
        // Sent last so the adapter that the response fills already exists.
        requestGradeClassData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_list;
    }

    /**
     * Set in onAttach and cleared in onDetach; the confirm button does nothing while it is null.
     */
    OnShowDataList listener;

    public interface OnShowDataList {
        /**
         * cls_id is null when a whole grade was chosen, and both ids may be null if nothing was
         * chosen or preset.
         */
        public void onClassPicked(String cls_id, String gra_id);

        public void onScopeSelected(List<GradeClassBean> gradeBeans, List<GradeClassBean> classBeans,
                                    List<StudentDetailBean> stuBeans, List<TeacherDetailBean> teacherBeans,
                                    GradeClassBean schoolBean, boolean allCheck, int scopeType);
    }
}
