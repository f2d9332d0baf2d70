/*
 * Lets the user compose and send a campus letter: type content, pick the audience, optionally
 * schedule a time, then press the send text. Choosing students or teachers hands the current picks
 * to the host activity through OnSelectListener, and the host returns the result with
 * setStudentTargets or setTeacherTargets. submit checks content and scope, joins the picked ids
 * into comma-separated strings, and posts them with receiveType and sendType. Replies to
 * publishing and to saving the text as a template come back through handleResponseError, keyed by
 * method. A chosen template returns through onActivityResult.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.letter.LetterContactBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.letter.LetterModelActivity;
import com.solbevel.pajx_sc_android.ui.view.SwitchView;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PublishLetterFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    @BindView(R.id.rb_student)
    RadioButton rbStudent;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_teacher)
    RadioButton rbTeacher;
    @BindView(R.id.tv_selected_object)
    TextView tvSelectedObject;
    @BindView(R.id.fl_selected_object)
    FrameLayout flSelectedObject;
    @BindView(R.id.sv_set_timer)
    SwitchView svTimer;
    @BindView(R.id.et_letter_content)
    EditText etLetterContent;
    @BindView(R.id.rl_set_model)
    RelativeLayout rlSetModel;
    @BindView(R.id.rg_object)
    RadioGroup rgObject;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_set_model)
    TextView tvSetModel;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Bundle key for the page title, read in initPresenter and shown in initData.
     */
    private static final String ARG_TITLE = "TITLE";

    private OnSelectListener listener;
    private TimePickerUtil timePicker;

    /**
     * Set by the host together with a selection. When true, submit sends the school id instead of
     * any picked ids.
     */
    private boolean wholeSchool;

    /**
     * Comma-joined id strings built just before sending; userIds holds student ids or teacher ids
     * depending on receiveType.
     */
    private String groupIds;
    private String gradeIds;
    private String classIds;
    private String userIds;
    /**
     * rb_all sets receiveType "0", rb_student "4" and rb_teacher "3". sendType is "1" while the
     * timer switch is off and "2" while it is on. publishTime is the picker's string.
     */
    private String title, receiveType = "0", publishTime, sendType;

    /**
     * Current picks. The host's setters replace them wholesale, and resetSelection clears them
     * when the audience type changes.
     */
    private List<GradeClassBean> grades = new ArrayList<>();
    private List<GradeClassBean> classes = new ArrayList<>();
    private List<StudentDetailBean> students = new ArrayList<>();
    private List<LetterContactBean> teacherGroups = new ArrayList<>();
    private List<LetterContactBean> teachers = new ArrayList<>();

    /**
     * Focuses the editor and makes back on it close the activity, asking first when text has been
     * typed.
     */
    private void initEditor() {
        etLetterContent.setFocusableInTouchMode(true);
        etLetterContent.requestFocus();
        // Without an activity there is nothing to finish, so no back handler is installed.
        if(getActivity() == null){
            return;
        }
        etLetterContent.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down of back is consumed. Returning true stops the default back
            // handling, and every other key falls through.
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_BACK)) {
                // Content that is only whitespace counts as empty and closes the page at once.
                if(!TextUtils.isEmpty(etLetterContent.getText().toString().trim())){
                    CircleCornerDialog dialog = new CircleCornerDialog(hostContext);
                    dialog.setTitle("溫馨提示");
                    dialog.setMessage("确定离开当前页面？");
                    dialog.setConfirmListener(view -> getActivity().finish());

                    dialog.show();
                }else {
                    getActivity().finish();
                }
                return true;
            } else {
                return false;
            }
        });
    }

    private void selectAllTarget() {
        // Starts with the whole-school audience; the guard skips the call when it is already
        // checked.
        if (!rbAll.isChecked()) rbAll.setChecked(true);
    }

    /**
     * 切换发送模板按钮的显示状态
     */
    private void initTextWatcher() {
        etLetterContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The save-as-template row appears only above 20 characters: 21 shows it, 20 hides
                // it. The count uses the untrimmed text.
                if (etLetterContent.getText().toString().length() > 20) {
                    rlSetModel.setVisibility(View.VISIBLE);
                } else {
                    rlSetModel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTimePicker() {
        // tvTime and the pattern go to the picker. Only onTimeSelected is used, and it keeps the
        // chosen string for submit.
        timePicker = new TimePickerUtil(hostContext, tvTime, "yyyy-MM-dd HH:mm");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {

            @Override
            public void onTimeSelected(String time) {
                publishTime = time;
            }

            @Override
            public void onStartTimeSelected(String time) {

            }

            @Override
            public void onEndTimeSelected(String time) {

            }
        });
    }

    private void initSendType() {
        // If the switch starts off, sending is immediate; if it starts on, sendType stays unset
        // until the switch is toggled.
        if (!svTimer.isOpened) sendType = "1";
    }

    /**
     * Factory that stores the title in the arguments.
     */
    public static PublishLetterFragment newInstance(String title) {
        PublishLetterFragment fragment = new PublishLetterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({2131297626, 2131297681, 2131297620, 2131297285, 2131297126, 2131297043, 2131297050, 2131297051})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_student:
                // Moving from another audience discards the old picks. Tapping students again
                // keeps them so the host gets the existing choice.
                if (!TextUtils.equals("4", receiveType)) resetSelection();
                receiveType = "4";
                // The new choice comes back through setStudentTargets.
                listener.onStudentsSelected(grades, classes, students, wholeSchool);
                break;
            case R.id.rb_all:
                // Earlier picks stay in memory but the row is hidden; for type "0" submit ignores
                // them and sends the school id.
                receiveType = "0";
                flSelectedObject.setVisibility(View.GONE);
                break;
            case R.id.rb_teacher:
                if (!TextUtils.equals("3", receiveType)) resetSelection();
                receiveType = "3";
                listener.onTeachersSelected(teacherGroups, teachers, wholeSchool);
                break;
            case R.id.sv_set_timer:
                //通过sendType来控制是即时还是定时发送

                if (!svTimer.isOpened) {
                    // Switch off hides the time row and sends at once; switch on shows the row and
                    // marks the letter as timed.
                    rlTime.setVisibility(View.GONE);
                    sendType = "1";
                } else {
                    rlTime.setVisibility(View.VISIBLE);
                    sendType = "2";
                }
                svTimer.setOpened(svTimer.isOpened);
                break;
            case R.id.tv_set_model:
                // The trimmed content is saved as a template; the reply arrives under
                // LETTER_ADD_MODEL.
                String content = etLetterContent.getText().toString().trim();
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("nt_content", content);
                presenter.loadRemoteData("api/app/campus/template/save", params, "LETTER_ADD_MODEL", "正在设置");
                break;
            case R.id.rl_time:
                //选择时间
                timePicker.showTimePicker("", true, false);
                break;
            case R.id.tv_use_model:
                Intent intent = new Intent(hostContext, LetterModelActivity.class);
                // Request code 200 is matched in onActivityResult to take back the picked template
                // text.
                startActivityForResult(intent,200);
                break;
        }
    }

    /**
     * The lists may be the host's own objects after the setters, so clearing them empties those
     * too.
     */
    private void resetSelection() {
        wholeSchool = false;
        grades.clear();
        classes.clear();
        students.clear();
        teachers.clear();
        teacherGroups.clear();
    }

    private void submit() {
        String letterContent = etLetterContent.getText().toString().trim();
        // Blank or whitespace-only content stops here with a toast.
        if (TextUtils.isEmpty(letterContent)) {
            UIUtil.showToast("请输入校信内容");
            return;
        }

        // needCheck is true only when the chosen audience has nothing picked: for teachers both
        // lists empty, for students all three empty. For type "0" it stays false.
        boolean needCheck = false;
        if (TextUtils.equals("3", receiveType)) {
            needCheck = teacherGroups.size() == 0 && teachers.size() == 0;
        } else if (TextUtils.equals("4", receiveType)) {
            needCheck = grades.size() == 0 && classes.size() == 0 && students.size() == 0;
        }

        // The whole-school flag skips the scope check; e.g. type "4" with empty lists but
        // wholeSchool true still sends.
        if (!TextUtils.equals("0", receiveType) && !wholeSchool && needCheck) {
            UIUtil.showToast("请选择发送范围");
            return;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("cm_content", letterContent);
        params.put("reciv_type", receiveType);
        params.put("send_type", sendType);

        // The time is sent only while the switch is on; publishTime is null until a time has been
        // picked.
        if (svTimer.isOpened) {
            params.put("timing", publishTime);
        }

        UserRoleBean role = getUserRole();

        // Precedence: wholeSchool first, then students, then teachers. Type "0" falls through to
        // the school id.
        if (wholeSchool) {
            params.put("receive_scl_id", role.getScl_id());
        } else if (TextUtils.equals("4", receiveType)) {
            // The id strings are rebuilt on every send from the current lists.
            buildStudentTargets();
            params.put("receive_gra_id", gradeIds);
            params.put("receive_cls_id", classIds);
            params.put("receive_user_id", userIds);
        } else if (TextUtils.equals("3", receiveType)) {
            buildTeacherTargets();
            params.put("receive_group_id", groupIds);
            params.put("receive_user_id", userIds);
        } else {
            params.put("receive_scl_id", role.getScl_id());
        }
        presenter.loadRemoteData("api/app/campus/message/save", params, "LETTER_PUBLISH", "正在发送");
    }

    /**
     * Joins each list's ids with commas and removes the trailing one, e.g. grade ids 3 and 5 give
     * "3,5" and an empty list gives "". A null list leaves the previous string as it was.
     */
    private void buildStudentTargets() {
        if (grades != null) {
            StringBuilder builder = new StringBuilder();
            for (GradeClassBean grade : grades) {
                builder.append(grade.getGra_id()).append(",");
            }
            if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
            gradeIds = builder.toString();
        }

        if (classes != null) {
            StringBuilder builder = new StringBuilder();
            for (GradeClassBean c : classes) {
                builder.append(c.getCls_id()).append(",");
            }
            if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
            classIds = builder.toString();
        }

        if (students != null) {
            StringBuilder builder = new StringBuilder();
            for (StudentDetailBean student : students) {
                builder.append(student.getStu_id()).append(",");
            }
            if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
            userIds = builder.toString();
        }
    }

    /**
     * Same joining for teachers; userIds now holds teacher ids, overwriting student ids from an
     * earlier build.
     */
    private void buildTeacherTargets() {
        if (teacherGroups != null) {
            StringBuilder builder = new StringBuilder();
            for (LetterContactBean groupBean : teacherGroups) {
                builder.append(groupBean.getGroup_id()).append(",");
            }
            if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
            groupIds = builder.toString();
        }

        if (teachers != null) {
            StringBuilder builder = new StringBuilder();
            for (LetterContactBean t : teachers) {
                builder.append(t.getTea_id()).append(",");
            }
            if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
            userIds = builder.toString();
        }
    }

    @Override
    protected void goBack() {
        // Unlike the editor's back key, this closes the activity without asking about typed
        // content.
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Stores the host's student choice by reference. Teacher picks are not cleared here, but
     * submit reads only the lists that match receiveType.
     */
    public void setStudentTargets(boolean wholeSchool,
                                  List<GradeClassBean> grades,
                                  List<GradeClassBean> classes,
                                  List<StudentDetailBean> students) {
        this.wholeSchool = wholeSchool;
        this.grades = grades;
        this.classes = classes;
        this.students = students;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // Expects arguments, which newInstance always sets.
        title = getArguments().getString(ARG_TITLE);
    }

    /**
     * Stores the host's teacher choice by reference, together with the whole-school flag.
     */
    public void setTeacherTargets(boolean wholeSchool,
                                  List<LetterContactBean> teacherGroups,
                                  List<LetterContactBean> teachers) {
        this.wholeSchool = wholeSchool;
        this.teacherGroups = teacherGroups;
        this.teachers = teachers;
    }

    @Override
    public void handleResponseError(String error, String title, int status, String method) {
        super.handleResponseError(error, title, status, method);

        switch (method) {
            case "LETTER_PUBLISH": {
                // After a publish, the host is told to finish the flow; this is skipped once the
                // fragment is detached.
                if (!isAdded()) return;

                UIUtil.showToast(title);
                if (listener != null) {
                    listener.onPublishSuccess();
                }
                break;
            }
            case "LETTER_ADD_MODEL":
                UIUtil.showToast(title);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 300 with data carries a template. setText also runs the TextWatcher, so
        // a long template shows the save row.
        if (requestCode == 200 && resultCode == 300) {
            if (data != null) {
                String content = data.getStringExtra("content");
                etLetterContent.setText(content);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot receive the selection callbacks.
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
        // selectAllTarget runs before the watcher is added, and initSendType reads the switch's
        // starting state. The send text calls submit.
        setTitleText(title);
        selectAllTarget();
        initTextWatcher();
        initTimePicker();
        initSendType();
        initEditor();

        addTextStub("发送").setOnClickListener(v -> submit());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish_letter;
    }

    /**
     * Callbacks to the host: the two selection calls open the pickers with the current picks, and
     * onPublishSuccess follows a successful send.
     */
    public interface OnSelectListener {
        void onTeachersSelected(List<LetterContactBean> groups,
                                List<LetterContactBean> teachers,
                                boolean wholeSchool);

        void onStudentsSelected(List<GradeClassBean> grades,
                                List<GradeClassBean> classes,
                                List<StudentDetailBean> students,
                                boolean wholeSchool);

        void onPublishSuccess();
    }

}
