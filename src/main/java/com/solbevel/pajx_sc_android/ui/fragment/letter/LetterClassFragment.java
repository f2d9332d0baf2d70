/*
 * Lets the user pick whole school, grades, classes or single students as letter recipients, and
 * reports the choice to the host through OnShowDataList. The grade/class tree comes from the
 * cascade endpoint and arrives in handleResponseError, which flattens it into gradeClassList: a
 * select-all row first, then each grade row followed by its class rows. The adapter's click
 * callbacks flip checked and open flags on those rows and prune the selection lists that a wider
 * choice now covers. collectSelection rebuilds the grade and class lists from the checked rows
 * before each report. restoreSelection or setSelectedStudents should run before the data arrives,
 * because the rows' checked state is seeded from those lists.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.letter.LetterClassAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.notice.ClassBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class LetterClassFragment extends BaseMvpFragment<GetDataPresenterImpl>
{
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Flat list of rows, where type 0 is the select-all row, type 1 a grade and type 2 a class.
     * The same object is handed to the adapter in initAdapter, and it is only ever cleared and
     * refilled, never reassigned.
     */
    private List<GradeClassBean> gradeClassList = new ArrayList<>();
    /**
     * Grade and class rows picked earlier; on load, rows whose gra_id or cls_id match an entry
     * here start checked, and collectSelection rebuilds both lists from the checked rows.
     */
    private List<GradeClassBean> selectedGrades = new ArrayList<>();
    private List<GradeClassBean> selectedClasses = new ArrayList<>();
    /**
     * Individual students picked elsewhere; this fragment only removes entries from it, when a
     * covering grade or class gets checked.
     */
    private List<StudentDetailBean> selectedStudents = new ArrayList<>();
    private LetterClassAdapter adapter;
    /**
     * Read only while building the rows, to set the select-all row's initial checked state.
     */
    private boolean allChecked;
    /**
     * Name of the last grade row toggled in onGradeClick; onClassClick falls back to it when it
     * finds no grade row with the class's gra_id.
     */
    private String selectedName;
    private OnShowDataList listener;

    public static LetterClassFragment newInstance()
    {
        LetterClassFragment fragment = new LetterClassFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void goBack()
    {
        // Rebuild the selection lists from the rows first, so the host gets the current checks and
        // not the lists as they were passed in.
        collectSelection();
        listener.onSelectionConfirmed(adapter.isFirstChecked(), selectedGrades, selectedClasses, selectedStudents);
    }

    @Override
    public void showApiError(String errMsg, int errCode, String tag)
    {
        super.showApiError(errMsg, errCode, tag);
        // Any error code other than 300 puts the message into the state layout; code 300 leaves
        // the layout as it is.
        if (errCode != 300)
        {
            stateLayoutHelper.showError(errMsg);
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter()
    {
        return new GetDataPresenterImpl();
    }

    @Override
    public void handleResponseError(String result, String tag, int totalCount, String msg)
    {
        super.handleResponseError(result, tag, totalCount, msg);
        // Clear any loading or error state before rebuilding the rows.
        stateLayoutHelper.reset();
        try
        {
            // Any exception thrown while parsing or building is caught below and printed. The list
            // keeps whatever rows were added so far, and the adapter is not notified.
            List<GradeBean> gradeList = new Gson().fromJson(result, new TypeToken<List<GradeBean>>()
            {
            }.getType());
            if (gradeList != null)
            {
                // Clear in place rather than create a new list, because the adapter was given this
                // list object.
                gradeClassList.clear();

                // The select-all row has type 0 and -1 as its position field, so it can never
                // equal the index of a grade row.
                GradeClassBean allBean = new GradeClassBean(-1, null, null, null, "全选", 0);
                allBean.setChecked(allChecked);
                gradeClassList.add(allBean);

                for (int i = 0; i < gradeList.size(); i++)
                {
                    GradeBean grade = gradeList.get(i);
                    String gradeName = grade.getGra_name();
                    // An empty name becomes a placeholder, and a name without the grade suffix
                    // gets it appended, so "3" is shown as "3年级" while "3年级" is left unchanged.
                    if (TextUtils.isEmpty(gradeName))
                    {
                        gradeName = "未知";
                    }
                    if (!gradeName.contains("年级"))
                    {
                        gradeName += "年级";
                    }
                    // A grade row has 0 as its position field and type 1; it starts checked only
                    // if its gra_id matches one in selectedGrades.
                    GradeClassBean gradeItem = new GradeClassBean(0, grade.getGra_id(), null, null, gradeName, 1);


                    if (selectedGrades != null)
                    {
                        for (GradeClassBean selectedGrade : selectedGrades)
                        {
                            if (TextUtils.equals(gradeItem.getGra_id(), selectedGrade.getGra_id()))
                            {
                                gradeItem.setChecked(true);
                                break;
                            }
                        }
                    }

                    gradeClassList.add(gradeItem);


                    // Index of the grade row just added, stored in each of its class rows. For
                    // example, the first grade lands at index 1 after the select-all row, so its
                    // classes carry 1; if it has two classes at indexes 2 and 3, the next grade
                    // lands at 4.
                    int position = gradeClassList.size() - 1;
                    List<ClassBean> classList = grade.getCls_list();
                    for (int j = 0; j < classList.size(); j++)
                    {
                        ClassBean classBean = classList.get(j);
                        String cls = classBean.getCls_name();
                        if (TextUtils.isEmpty(cls))
                        {
                            cls = "未知";
                        }
                        // The same rule as for grades, with the class suffix: "2" becomes "2班".
                        if (!cls.contains("班"))
                        {
                            cls += "班";
                        }
                        GradeClassBean classItem = new GradeClassBean(position, grade.getGra_id(), classBean.getCls_id(), null, cls, 2);

                        if (selectedClasses != null)
                        {
                            for (GradeClassBean selectedClass : selectedClasses)
                            {
                                // Classes are matched by cls_id alone, so a restored class is
                                // rechecked wherever it appears in the tree.
                                if (TextUtils.equals(classItem.getCls_id(), selectedClass.getCls_id()))
                                {
                                    classItem.setChecked(true);
                                    break;
                                }
                            }
                        }
                        gradeClassList.add(classItem);
                    }
                }

                // Only the select-all row was added, so the response held no grades and the empty
                // state is shown; the adapter is still refreshed below.
                if (gradeClassList.size() == 1)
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
        // The host activity must implement the callback interface; attaching to any other context
        // throws at once.
        if (context instanceof OnShowDataList)
        {
            listener = (LetterClassFragment.OnShowDataList) context;
        }
        else
        {
            throw new RuntimeException(context.toString() + " must implement OnShowDataList");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Clear the host reference so the fragment does not keep the activity alive after it is
        // detached.
        listener = null;
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState)
    {
        setTitleText("选择学生");
        initStateLayout(rvList);
        // The confirm button does the same as going back: it rebuilds the selection and passes it
        // to the host, but only while a host is attached.
        addTextStub("确定").setOnClickListener(v -> {
            collectSelection();
            if (listener != null)
            {
                listener.onSelectionConfirmed(adapter.isFirstChecked(), selectedGrades, selectedClasses, selectedStudents);
            }
        });
        initAdapter();
        // Key handling is set up before the request starts, so Back works while the list is still
        // loading.
        setupKeyListener();

        loadGradeClassData();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_class;
    }

    /**
     * Sets every grade row to the given state and empties all three selection lists. clear() acts
     * on the list objects themselves, so lists passed in through restoreSelection or
     * setSelectedStudents are emptied as well. Class rows keep their own checked flags.
     */
    private void setGradesChecked(boolean checked)
    {
        for (GradeClassBean data : gradeClassList)
        {
            if (data.getType() == 1)
            {
                data.setChecked(checked);
            }
        }
        selectedGrades.clear();
        selectedClasses.clear();
        selectedStudents.clear();
    }

    /**
     * Called when a grade gets checked: its class rows are unchecked, and classes and students of
     * that grade are dropped from the selection, because the whole grade now covers them.
     */
    private void unselectGrade(String id)
    {
        for (int i = 0; i < gradeClassList.size(); i++)
        {
            GradeClassBean data = gradeClassList.get(i);
            if (data.getType() == 2)
            {
                if (TextUtils.equals(data.getGra_id(), id))
                {
                    data.setChecked(false);
                    gradeClassList.set(i, data);
                }
            }
        }
        Iterator<GradeClassBean> classIterator = selectedClasses.iterator();
        while (classIterator.hasNext())
        {
            GradeClassBean classItem = classIterator.next();
            if (classItem.getType() == 2 && TextUtils.equals(classItem.getGra_id(), id))
            {
                classIterator.remove();
            }
        }

        Iterator<StudentDetailBean> studentIterator = selectedStudents.iterator();
        while (studentIterator.hasNext())
        {
            StudentDetailBean student = studentIterator.next();
            if (TextUtils.equals(student.getGra_id(), id))
            {
                studentIterator.remove();
            }
        }
    }

    /**
     * Called when a class gets checked: students of that class are dropped from the selection,
     * because the whole class now covers them.
     */
    private void removeStudentsInClass(String id)
    {
        Iterator<StudentDetailBean> studentIterator = selectedStudents.iterator();
        while (studentIterator.hasNext())
        {
            StudentDetailBean student = studentIterator.next();
            if (TextUtils.equals(student.getCls_id(), id))
            {
                studentIterator.remove();
            }
        }
    }

    /**
     * Rebuilds selectedGrades and selectedClasses from the checked grade and class rows, then logs
     * all three lists. A non-null list is cleared in place, so a list the host passed in is
     * overwritten; a null one is replaced by a new list. selectedStudents is not rebuilt here.
     */
    private void collectSelection()
    {
        if (selectedGrades != null)
        {
            selectedGrades.clear();
        }
        else
        {
            selectedGrades = new ArrayList<>();
        }
        if (selectedClasses != null)
        {
            selectedClasses.clear();
        }
        else
        {
            selectedClasses = new ArrayList<>();
        }
        for (GradeClassBean data : gradeClassList)
        {
            if (data.getType() == 1)
            {
                if (data.isChecked())
                {
                    selectedGrades.add(data);
                }
            }
            else if (data.getType() == 2)
            {
                if (data.isChecked())
                {
                    selectedClasses.add(data);
                }
            }
        }
        for (GradeClassBean data : selectedGrades)
        {
            LogUtils.log("gradeName=" + data.getName());
        }
        for (GradeClassBean data : selectedClasses)
        {
            LogUtils.log("className=" + data.getName());
        }
        for (StudentDetailBean student : selectedStudents)
        {
            LogUtils.log("stuName=" + student.getStu_name());
        }
    }

    private void setupKeyListener()
    {
        // 让列表获得焦点（必须设置，否则无法接收事件）
        rvList.setFocusableInTouchMode(true);
        // Without focus the list never receives key events, so Back would not reach the listener
        // below.
        rvList.requestFocus();
        rvList.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down of Back is handled. It confirms the selection and returns true to
            // consume the event; every other key returns false and is handled as usual.
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    collectSelection();
                    listener.onSelectionConfirmed(adapter.isFirstChecked(), selectedGrades, selectedClasses, selectedStudents);
                    return true;
                }
            }
            return false;
        });
    }

    private void initAdapter()
    {
        rvList.setLayoutManager(new LinearLayoutManager(hostContext));
        adapter = new LetterClassAdapter(hostContext, gradeClassList);
        rvList.setAdapter(adapter);
        // Connects the adapter's row clicks to the selection rules; each handler changes the row's
        // flags and then refreshes either one row or the whole list.
        adapter.setListener(new LetterClassAdapter.OnItemListener()
        {
            @Override
            public void onTopClick(int position, GradeClassBean data)
            {
                // Toggling the select-all row sets every grade row to the same state and empties
                // all selections.
                if (data.isChecked())
                {
                    data.setChecked(false);
                    setGradesChecked(false);
                }
                else
                {
                    data.setChecked(true);
                    setGradesChecked(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClassCheckClick(int position, GradeClassBean data)
            {
                // Unchecking a class drops nothing; checking it removes that class's individual
                // students from the selection.
                if (data.isChecked())
                {
                    data.setChecked(false);
                }
                else
                {
                    data.setChecked(true);
                    removeStudentsInClass(data.getCls_id());
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onGradeClick(int position, GradeClassBean data)
            {
                // A grade may be opened or closed only while neither select-all nor this grade is
                // checked, since a checked grade already covers all its classes.
                if (!adapter.isFirstChecked() && !data.isChecked())
                {
                    selectedName = data.getName();
                    if (data.isOpen())
                    {
                        data.setOpen(false);
                    }
                    else
                    {
                        data.setOpen(true);
                    }
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    UIUtil.showToast("您已选择全校/全年级，如需调整，请先取消选择");
                }
            }

            @Override
            public void onGradeCheckClick(int position, GradeClassBean data)
            {
                // Picking a single grade turns off select-all first, so the two never stay checked
                // together.
                if (adapter.isFirstChecked())
                {
                    gradeClassList.get(0).setChecked(false);
                }
                if (data.isChecked())
                {
                    data.setChecked(false);
                }
                else
                {
                    data.setChecked(true);
                    unselectGrade(data.getGra_id());
                }
                // The grade row is collapsed whichever way it was toggled, and the whole list is
                // refreshed because class rows may have changed too.
                data.setOpen(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClassClick(int position, GradeClassBean data)
            {
                // A checked class already covers all its students, so it cannot be opened.
                if (data.isChecked())
                {
                    UIUtil.showToast("您已全选该年级/班级，如需调整，请先取消选择");
                }
                else
                {
                    if (data.isOpen())
                    {
                        data.setOpen(false);
                    }
                    else
                    {
                        data.setOpen(true);
                    }
                    // The class is tagged with the name of its own grade row, matched by gra_id.
                    // The last expanded grade's name is used only if no such row is found.
                    String graName = selectedName;
                    for (GradeClassBean row : gradeClassList)
                    {
                        if (row.getType() == 1 && TextUtils.equals(row.getGra_id(), data.getGra_id()))
                        {
                            graName = row.getName();
                            break;
                        }
                    }
                    data.setGra_name(graName);
                    adapter.notifyItemChanged(position);
                    // Rebuild the selection lists before handing them, together with this row, to
                    // the host.
                    collectSelection();
                    if (listener != null)
                    {
                        listener.onItemSelected(selectedGrades, selectedClasses, selectedStudents, data);
                    }
                }
            }

        });
    }

    private void loadGradeClassData()
    {
        // The request sends no parameters; the response arrives in handleResponseError.
        LinkedHashMap<String, String> hash_map = new LinkedHashMap<>();
        presenter.loadRemoteData("api/app/grade/cascade", hash_map, "SCHOOL_GRADE_CLASS", "正在加载");
    }

    /**
     * Keeps the caller's list object, so this fragment's later removals and clears act on that
     * same list.
     */
    public void setSelectedStudents(List<StudentDetailBean> selectedStudents)
    {
        this.selectedStudents = selectedStudents;
    }

    /**
     * Stores the caller's lists themselves, without copying them. They are read when the grade
     * data arrives, to decide which rows start checked.
     */
    public void restoreSelection(boolean allChecked, List<GradeClassBean> selectedGrades, List<GradeClassBean> selectedClasses, List<StudentDetailBean> selectedStudents)
    {
        this.allChecked = allChecked;
        this.selectedGrades = selectedGrades;
        this.selectedClasses = selectedClasses;
        this.selectedStudents = selectedStudents;
    }

    public interface OnShowDataList
    {
        /**
         * Receives the final choice: the select-all flag and the grade, class and student lists.
         */
        void onSelectionConfirmed(boolean allChecked, List<GradeClassBean> selectedGrades, List<GradeClassBean> selectedClasses, List<StudentDetailBean> selectedStudents);

        /**
         * Called each time an unchecked class row is clicked, with the current selection and the
         * clicked row, whose gra_name has just been set.
         */
        void onItemSelected(List<GradeClassBean> selectedGrades, List<GradeClassBean> selectedClasses, List<StudentDetailBean> selectedStudents, GradeClassBean data);
    }
}
