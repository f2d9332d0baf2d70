/*
 * Lets an administrator write a notice, choose its receivers and send it. The three receiver
 * buttons set viewFlag; the student and teacher buttons hand the current grade, class and person
 * lists to the host through OnSelectListener, and the host writes the chosen lists back with
 * setStudentData or setTeacherData. publish checks the text and selection, turns the selection
 * into a JSON list of PublishBean entries plus an optional comma-joined teacher id string,
 * disables the publish button and sends the request. Each response callback re-enables the button,
 * and handleResponseError then shows the message and closes the page through onCancel.
 */
package com.solbevel.pajx_sc_android.ui.fragment.notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.AppFunctionBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.PublishBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.bean.notice.TeacherDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 管理员发布通知：全校、学生或老师；发送范围由宿主通过OnSelectListener选择后写回
 */
public class PublishFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    @BindView(R.id.et_publish_content)
    EditText etPublishContent;
    @BindView(R.id.cb_sms)
    CheckBox cbSms;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_student)
    RadioButton rbStudent;
    @BindView(R.id.rb_teacher)
    RadioButton rbTeacher;
    @BindView(R.id.tv_selected_object)
    TextView tvSelectedObject;

    private static final String ARG_TITLE = "TITLE";
    /**
     * ClassListFragment的类型：2选学生，其他选老师
     */
    private static final int TYPE_STUDENT = 2;
    private static final int TYPE_TEACHER = 3;

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnSelectListener listener;
    /**
     * Text button added to the header in initData; publish disables it and the response callbacks
     * re-enable it.
     */
    private TextView publishButton;
    private String title;
    /**
     * 接收对象："0"全校，"4"学生，"3"老师
     */
    private String viewFlag = "0";
    /**
     * True when the host reports the whole school of the chosen kind; publish then sends an empty
     * list.
     */
    private boolean isAll;

    /**
     * Current selection; setStudentData and setTeacherData replace these references with the lists
     * they are given, and resetSelection clears whichever lists are held at that moment.
     */
    private List<GradeClassBean> grades = new ArrayList<>();
    private List<GradeClassBean> classes = new ArrayList<>();
    private List<StudentDetailBean> students = new ArrayList<>();
    private List<TeacherDetailBean> teachers = new ArrayList<>();

    public static PublishFragment newInstance(String title) {
        PublishFragment fragment = new PublishFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.rb_all, R.id.rb_student, R.id.rb_teacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_all:
                // Choosing the whole school keeps the lists, and publish ignores them while
                // viewFlag is "0".
                viewFlag = "0";
                tvSelectedObject.setText("全校");
                break;
            case R.id.rb_student:
                // 切换学生/老师时清空之前的选择，再次点击同一类型则保留以便修改
                if (!TextUtils.equals("4", viewFlag)) resetSelection();
                // viewFlag is updated only after the reset check, so that check compares against
                // the previously chosen receiver type.
                viewFlag = "4";
                listener.onSelected(TYPE_STUDENT, grades, classes, students, teachers, isAll);
                break;
            case R.id.rb_teacher:
                if (!TextUtils.equals("3", viewFlag)) resetSelection();
                viewFlag = "3";
                listener.onSelected(TYPE_TEACHER, grades, classes, students, teachers, isAll);
                break;
        }
    }

    private void resetSelection() {
        isAll = false;
        grades.clear();
        classes.clear();
        students.clear();
        teachers.clear();
    }

    /**
     * 选择学生后由宿主调用
     */
    public void setStudentData(boolean isAll, List<GradeClassBean> grades, List<GradeClassBean> classes,
                               List<StudentDetailBean> students) {
        // The lists are stored as given, not copied, before the summary line is refreshed.
        this.isAll = isAll;
        this.grades = grades;
        this.classes = classes;
        this.students = students;
        showSelected("学生", students.size());
    }

    /**
     * 选择老师后由宿主调用
     */
    public void setTeacherData(boolean isAll, List<GradeClassBean> grades, List<GradeClassBean> classes,
                               List<TeacherDetailBean> teachers) {
        this.isAll = isAll;
        this.grades = grades;
        this.classes = classes;
        this.teachers = teachers;
        showSelected("老师", teachers.size());
    }

    /**
     * With isAll the summary reads 全校 plus the kind; otherwise it shows counts, e.g. 2 grades, 1
     * class and 5 students give 年级2个，班级1个，学生5人.
     */
    private void showSelected(String object, int count) {
        if (isAll) {
            tvSelectedObject.setText("全校" + object);
        } else {
            tvSelectedObject.setText("年级" + grades.size() + "个，班级" + classes.size() + "个，" + object + count + "人");
        }
    }

    //判断是否有短信提醒功能
    private boolean hasSmsFunction() {
        // Reads the stored function list as JSON; a null parse result counts as having no SMS
        // function, and only an entry whose af_code equals F17 enables it.
        String functionStr = SharePreferencesUtil.getInstance().getString("APP_FUNCTION");
        List<AppFunctionBean> functionBeans = new Gson().fromJson(functionStr, new TypeToken<List<AppFunctionBean>>() {
        }.getType());
        if (functionBeans != null) {
            for (AppFunctionBean bean : functionBeans) {
                if (TextUtils.equals(bean.getAf_code(), "F17")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void publish() {
        String content = etPublishContent.getText().toString().trim();
        // Content is trimmed first, so whitespace-only text is rejected as empty.
        if (content.length() < 1) {
            UIUtil.showToast("内容不能为空");
            return;
        }
        // Only the person list of the current kind is checked, e.g. teacher mode with no grades,
        // no classes and two teachers passes, while student mode with all three lists empty is
        // refused unless isAll is set.
        boolean nothingSelected = grades.size() == 0 && classes.size() == 0
                && (TextUtils.equals("4", viewFlag) ? students.size() == 0 : teachers.size() == 0);
        if (!TextUtils.equals("0", viewFlag) && !isAll && nothingSelected) {
            UIUtil.showToast("请选择发送范围");
            return;
        }

        // 全校时list为空；否则每个年级、班级、学生各一项，班级或学生为空表示整个年级或班级
        List<PublishBean> publishBeans = new ArrayList<>();
        StringBuilder teacherIds = new StringBuilder();
        if (!TextUtils.equals("0", viewFlag) && !isAll) {
            // Grades and classes become entries for both kinds; only student mode adds one entry
            // per student, while teacher mode sends teacher ids in tea_id instead.
            for (GradeClassBean grade : grades) {
                publishBeans.add(new PublishBean(grade.getGra_id(), new ArrayList<>()));
            }
            for (GradeClassBean cls : classes) {
                List<PublishBean.ClsDataBean> clsData = new ArrayList<>();
                clsData.add(new PublishBean.ClsDataBean(cls.getCls_id(), ""));
                publishBeans.add(new PublishBean(cls.getGra_id(), clsData));
            }
            if (TextUtils.equals("4", viewFlag)) {
                for (StudentDetailBean student : students) {
                    List<PublishBean.ClsDataBean> clsData = new ArrayList<>();
                    clsData.add(new PublishBean.ClsDataBean(student.getCls_id(), student.getStu_id()));
                    publishBeans.add(new PublishBean(student.getGra_id(), clsData));
                }
            } else {
                for (TeacherDetailBean teacher : teachers) {
                    // Ids are joined with commas and no leading separator, e.g. t1 and t2 become
                    // t1,t2.
                    if (teacherIds.length() > 0) teacherIds.append(",");
                    teacherIds.append(teacher.getTea_id());
                }
            }
        }

        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("notice_content", content);
        paramsMap.put("sms_flag", cbSms.isChecked() ? "1" : "0");//是否短信提醒
        paramsMap.put("view_flag", viewFlag);
        // list is always sent, as [] for the whole school or when isAll is set.
        paramsMap.put("list", new Gson().toJson(publishBeans));
        // tea_id is added only when at least one teacher is selected in teacher mode.
        if (teacherIds.length() > 0) {
            paramsMap.put("tea_id", teacherIds.toString());
        }
        // 成功、失败或异常后才恢复，防止重复发送
        publishButton.setEnabled(false);
        presenter.loadRemoteData("api/app/notice/new/save", paramsMap, "NEW_PUBLISH_NOTICE", "正在发送");
    }

    @Override
    protected void goBack() {
        // Back navigation is handed to the host; with no listener attached nothing happens.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void showException(Throwable throwable) {
        super.showException(throwable);
        // Re-enabled so the notice can be sent again after a failed request.
        publishButton.setEnabled(true);
    }

    @Override
    public void showApiError(String message, int code, String tag) {
        publishButton.setEnabled(true);
        super.showApiError(message, code, tag);
    }

    @Override
    public void handleResponseError(String data, String message, int status, String tag) {
        super.handleResponseError(data, message, status, tag);
        publishButton.setEnabled(true);
        // The button is re-enabled before the isAdded check, so a fragment that is no longer added
        // skips only the toast and the close.
        if (!isAdded()) return;
        //发送成功
        UIUtil.showToast(message);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // getArguments is taken as non-null, which newInstance ensures; initData puts this title
        // in the header.
        title = getArguments().getString(ARG_TITLE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement OnSelectListener throws at once.
        if (context instanceof OnSelectListener) {
            listener = (OnSelectListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSelectListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        setTitleText(title);
        // The form starts in whole-school mode, matching the initial viewFlag "0".
        rbAll.setChecked(true);
        publishButton = addTextStub("发布");
        publishButton.setOnClickListener(v -> publish());
        // 有F17功能时才可选择短信提醒
        if (hasSmsFunction()) {
            cbSms.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish_notice;
    }

    /**
     * Must be implemented by the context the fragment attaches to.
     */
    public interface OnSelectListener {
        /**
         * @param type 2选学生，其他选老师
         */
        void onSelected(int type, List<GradeClassBean> grades, List<GradeClassBean> classes,
                        List<StudentDetailBean> students, List<TeacherDetailBean> teachers, boolean isAll);

        /**
         * 发布完成或返回时关闭页面
         */
        void onCancel();
    }
}
