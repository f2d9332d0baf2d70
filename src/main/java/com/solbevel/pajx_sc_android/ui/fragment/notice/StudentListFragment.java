/*
 * Lists the students of one class and lets the user tick or untick them into a selection list. The
 * class comes as a GradeClassBean in the arguments. initData builds the adapter over studentList
 * and selectedStudents, then asks the presenter for the class's students. handleResponseError
 * parses the returned array into studentList. Each tap adds a student to selectedStudents or
 * removes it, so the adapter, the confirm button and the host all see the same list. The host
 * activity must implement OnFragmentInteractionListener. Back reports the selection through
 * onStudentsChosen, and the confirm button reports it with the class lists through
 * onSelectionConfirmed2.
 */
package com.solbevel.pajx_sc_android.ui.fragment.notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.notice.StudentListAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

//选择student
public class StudentListFragment extends BaseMvpFragment<GetDataPresenterImpl>
{
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Bundle key under which newInstance stores the whole GradeClassBean; initPresenter reads it
     * back with the same key.
     */
    private static final String paramClsIdKey = "PARAM_CLS_ID";
    private GradeClassBean gradeClassBean;


    OnFragmentInteractionListener listener;

    /**
     * Rows shown by the adapter; results are appended, so this instance must stay the one the
     * adapter holds.
     */
    private List<StudentDetailBean> studentList = new ArrayList<>();
    /**
     * Handed by reference to the adapter and both host callbacks; add and remove calls here are
     * what the host receives.
     */
    private List<StudentDetailBean> selectedStudents = new ArrayList<>();

    private StudentListAdapter adapter;

    private List<GradeClassBean> gradeClassList = new ArrayList<>();
    private List<GradeClassBean> selectedGradeClasses = new ArrayList<>();
    /**
     * Copied from the argument bean in initPresenter and stamped onto each student as it is
     * selected.
     */
    private String graId;
    private String clsId;

    private void initRecyclerView()
    {
        rvList.setLayoutManager(new LinearLayoutManager(hostContext));
        int color = getResources().getColor(R.color.windowBackground);
        rvList.addItemDecoration(new LinearItemDecoration(hostContext, color, 1, 0, 3));
        // The adapter gets these same list instances, so later changes to them appear after
        // notifyDataSetChanged.
        adapter = new StudentListAdapter(hostContext, R.layout.notice_student_item, studentList,selectedStudents);
        rvList.setAdapter(adapter);
        adapter.setOnCheckedChangeListener(new StudentListAdapter.OnCheckedChangeListener()
        {
            // isChecked is the row's state before this tap: true means the student is already
            // selected and is removed, false means the student is added.
            @Override
            public void onItemChecked(ImageView iv,boolean isChecked, StudentDetailBean bean)
            {
                if (isChecked)
                {
                    //之前有选择过，则清除
                    for (int i = 0; i < selectedStudents.size(); i++)
                    {
                        // Matches by stu_id rather than by object identity, so a bean from an
                        // earlier load still matches; only the first match is removed.
                        if (TextUtils.equals(bean.getStu_id(), selectedStudents.get(i).getStu_id()))
                        {
                            selectedStudents.remove(i);//从Student列表中删除

                            iv.setImageResource(R.drawable.notice_check);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                else
                {
                    iv.setImageResource(R.drawable.notice_check_select);
                    // The publish step later reads cls_id from each selected student, so the ids
                    // must be set before the bean is stored.
                    bean.setGra_id(graId);
                    bean.setCls_id(clsId);
                    selectedStudents.add(bean);
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }


    //按班级加载student列表
    private void loadAssignedStudents()
    {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("cls_id", gradeClassBean.getCls_id());
        // This is the fragment's only request; handleResponseError parses its result without
        // checking requestCode.
        presenter.loadRemoteData("api/app/student/stu/assign/info", paramsMap, "NOTICE_STUDENT", "正在加载");

    }


    public static StudentListFragment newInstance(GradeClassBean bean)
    {
        StudentListFragment fragment = new StudentListFragment();
        Bundle args = new Bundle();
        args.putParcelable(paramClsIdKey, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void goBack()
    {
        // Back reports the current selection to the host rather than only closing the screen.
        listener.onStudentsChosen(selectedStudents);
    }


    @Override
    public void showApiError(String message, int code, String redirect)
    {
        super.showApiError(message, code, redirect);
        // After the base handling, code 300 leaves the list on screen, and every other code
        // replaces it with the error message.
        if(code != 300)
        {
            stateLayoutHelper.showError(message);
        }

    }

    @Override
    protected GetDataPresenterImpl createPresenter()
    {
        return new GetDataPresenterImpl();
    }

    /**
     * The adapter takes whatever list selectedStudents refers to when initData runs, so this must
     * be called before then for the adapter and callbacks to share the passed list.
     */
    public void setSelectionLists(List<GradeClassBean> gradeClassList, List<GradeClassBean> selectedGradeClasses, List<StudentDetailBean> selectedStudents)
    {
        this.gradeClassList = gradeClassList;
        this.selectedGradeClasses = selectedGradeClasses;
        this.selectedStudents = selectedStudents;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_class_list;
    }

    @Override
    protected void initPresenter()
    {
        super.initPresenter();
        if(getArguments()!=null)
        {
            // gradeClassBean is set only here; both the load request and the ids stamped on
            // selected students come from it.
            this.gradeClassBean = getArguments().getParcelable(paramClsIdKey);
            graId = gradeClassBean.getGra_id();
            clsId = gradeClassBean.getCls_id();
        }
    }

    @Override
    public void handleResponseError(String resultJsonArrayStr, String message, int rowCount, String requestCode)
    {
        super.handleResponseError(resultJsonArrayStr, message, rowCount, requestCode);
        // Drops the result if the fragment has detached, since the state layout and adapter belong
        // to its view.
        if (!isAdded()) return;
        try
        {
            Gson gson = new Gson();
            // Gson returns null for a null string, which the check below skips; malformed JSON
            // throws into the catch and leaves the list unchanged.
            List<StudentDetailBean> list = gson.fromJson(resultJsonArrayStr, new TypeToken<List<StudentDetailBean>>(){}.getType());
            if (list != null)
            {
                stateLayoutHelper.reset();
                // Appends rather than replaces. Example: "[]" leaves size 0 and shows the empty
                // state, while three students give size 3 and the list stays visible.
                studentList.addAll(list);
                if(studentList.size()==0)
                {
                    stateLayoutHelper.showEmpty("没有数据");
                }

                adapter.notifyDataSetChanged();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener)
        {
            listener = (OnFragmentInteractionListener) context;
        } else
        {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void initData(View contentView, Bundle savedInstanceState)
    {
        setTitleText("选择发送范围");
        initStateLayout(rvList);

        TextView addClassButton = addTextStub("确定");
        addClassButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onSelectionConfirmed2(gradeClassList,selectedGradeClasses,selectedStudents);
                }
            }
        });
        // The adapter must exist before the request goes out, because the result handler calls
        // notifyDataSetChanged on it.
        initRecyclerView();
        loadAssignedStudents();
    }

    public interface OnFragmentInteractionListener
    {
        void onStudentsChosen(List<StudentDetailBean> list);
        /**
         * Carries the class lists given to setSelectionLists back unchanged, together with the
         * current student selection.
         */
        void onSelectionConfirmed2(List<GradeClassBean> gradeClassList, List<GradeClassBean> selectedGradeClasses, List<StudentDetailBean> selectedStudents);
    }
}
