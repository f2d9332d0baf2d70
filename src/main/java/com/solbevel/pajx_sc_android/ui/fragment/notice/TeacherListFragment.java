/*
 * Lists the teachers of one class and lets the user tick or untick them into a selection list. The
 * class comes as a GradeClassBean in the arguments. initData builds the adapter over teacherList
 * and selectedTeachers, then requests the class's teachers. handleResponseError appends the parsed
 * result to teacherList. Only teachers whose app_status_flag is "1" can be added. The host
 * activity must implement OnFragmentInteractionListener: back reports the selection through
 * onTeachersChosen, and the confirm button passes it with the class lists to onSelectionConfirmed.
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
import com.solbevel.pajx_sc_android.adapter.notice.TeacherListAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.TeacherDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TeacherListFragment extends BaseMvpFragment<GetDataPresenterImpl>
{
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Bundle key holding the whole GradeClassBean parcelable.
     */
    private static final String paramClsIdKey="PARAM_CLS_ID";
    private GradeClassBean gradeClassBean;

    OnFragmentInteractionListener listener;

    private List<TeacherDetailBean> teacherList = new ArrayList<>();
    private List<TeacherDetailBean> selectedTeachers = new ArrayList<>();
    private TeacherListAdapter adapter;


    /**
     * Only passed through to onSelectionConfirmed; this fragment never reads or changes them.
     */
    private  List<GradeClassBean> gradeClassList = new ArrayList<>();
    private  List<GradeClassBean> selectedGradeClasses = new ArrayList<>();



    //按班级加载teacher列表
    private void loadAssignedTeachers()
    {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("cls_id", gradeClassBean.getCls_id());
        // The only request here; its parsed result lands in teacherList through
        // handleResponseError.
        presenter.loadRemoteData("api/app/teacher/tea/assign/info", paramsMap, "NOTICE_TEACHER", "正在加载");

    }



    public static TeacherListFragment newInstance(GradeClassBean bean)
    {
        TeacherListFragment fragment = new TeacherListFragment();
        Bundle args = new Bundle();
        args.putParcelable(paramClsIdKey, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void goBack()
    {
        // Back hands the current teacher selection to the host.
        listener.onTeachersChosen(selectedTeachers);
    }

    @Override
    protected GetDataPresenterImpl createPresenter()
    {
        return new GetDataPresenterImpl();
    }

    /**
     * Must run before initData, because the adapter keeps the list selectedTeachers refers to at
     * that point.
     */
    public void setSelectionLists(List<GradeClassBean> gradeClassList, List<GradeClassBean> selectedGradeClasses, List<TeacherDetailBean> selectedTeachers)
    {
        this.gradeClassList = gradeClassList;
        this.selectedGradeClasses = selectedGradeClasses;
        this.selectedTeachers = selectedTeachers;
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
            // gradeClassBean is set only here and supplies the cls_id for the load request.
            this.gradeClassBean = getArguments().getParcelable(paramClsIdKey);
        }
    }

    @Override
    public void handleResponseError(String resultJsonArrayStr, String message, int rowCount, String requestCode)
    {
        super.handleResponseError(resultJsonArrayStr, message, rowCount, requestCode);
        // Skips the result once the fragment is detached, since the adapter belongs to its view.
        if (!isAdded()) return;

        try
        {
            Gson gson = new Gson();
            // A null string gives null and is skipped; malformed JSON lands in the catch and
            // leaves the list as it was.
            List<TeacherDetailBean> list = gson.fromJson(resultJsonArrayStr, new TypeToken<List<TeacherDetailBean>>(){}.getType());
            if (list != null)
            {
                // Appends without any empty-state handling, so an empty array leaves a blank list.
                teacherList.addAll(list);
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
        // A host that does not implement the listener fails at attach time.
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
        TextView addClassButton = addTextStub("确定");
        addClassButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onSelectionConfirmed(gradeClassList,selectedGradeClasses,selectedTeachers);
                }
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(hostContext));
        // Shares teacherList and selectedTeachers with the adapter and reuses the student row
        // layout.
        adapter = new TeacherListAdapter(hostContext, R.layout.notice_student_item, teacherList, selectedTeachers);
        rvList.setAdapter(adapter);

        adapter.setOnCheckedChangeListener(new TeacherListAdapter.OnCheckedChangeListener()
        {
            @Override
            public void onItemChecked(ImageView iv,boolean isChecked, TeacherDetailBean bean)
            {
                // isChecked is the state before the tap; a selected teacher is found by tjr_id,
                // and the first match is removed.
                if (isChecked)//之前有选择过，则清除
                {
                    for (int i = 0; i < selectedTeachers.size(); i++)
                    {
                        if (TextUtils.equals(bean.getTjr_id(), selectedTeachers.get(i).getTjr_id()))
                        {
                            selectedTeachers.remove(i);

                            iv.setImageResource(R.drawable.notice_check);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                else//未被选择，添加入列表
                {
                    // For any other value, including null, the tap is ignored and the icon stays
                    // unchecked; removing a teacher has no such check.
                    if(!TextUtils.equals(bean.getApp_status_flag(),"1"))
                    {
                        return;
                    }

                    iv.setImageResource(R.drawable.notice_check_select);
                    selectedTeachers.add(bean);
                    adapter.notifyDataSetChanged();
                }

            }
        });

        // Sent after the adapter exists, because the result handler notifies it.
        loadAssignedTeachers();
    }

    public interface OnFragmentInteractionListener
    {
        void onTeachersChosen(List<TeacherDetailBean> list);
        void onSelectionConfirmed(List<GradeClassBean> gradeClassList, List<GradeClassBean> selectedGradeClasses, List<TeacherDetailBean> selectedTeachers);
    }
}
