/*
 * Lets a teacher write a letter to their class: the content text, the recipients (the whole class
 * or chosen students) and an optional timed send, which are then posted through the presenter.
 * initData sets up the length watcher, the time picker, the initial send type, back-key handling
 * and a send action. onViewClicked handles saving and picking templates, choosing recipients, the
 * timer switch and picking a time. The host activity must implement OnSelectListener, which
 * onAttach enforces. The fragment asks the host to pick students, and the host pushes the choice
 * back through updateStudents.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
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

public class TeacherLetterFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    @BindView(R.id.rl_set_model)
    RelativeLayout rlSetModel;
    @BindView(R.id.et_letter_content)
    EditText etLetterContent;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.sv_set_timer)
    SwitchView svTimer;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    /**
     * Written only by updateStudents. When true, sendLetter targets the user's class id; otherwise
     * it sends the joined ids of students.
     */
    private boolean allStudents;
    /**
     * Set to "1" when the timer switch is closed and "2" when it is open, then sent as send_type.
     */
    private String sendType;
    private List<StudentDetailBean> students = new ArrayList<>();
    private OnSelectListener listener;
    private TimePickerUtil timePicker;
    /**
     * The last time string chosen in the picker. It is sent only while the timer switch is open
     * and stays null until a time is picked.
     */
    private String timing;

    /**
     * Rebuilt by collectStudentIds on every send to individual students.
     */
    private String studentIds;

    private static final String TITLE_KEY = "TITLE";
    private String title;

    /**
     * Requests focus so that key events reach the text field. Back pressed with non-blank content
     * asks for confirmation before finishing the activity; back pressed with blank content
     * finishes at once.
     */
    private void initKeyListener() {
        etLetterContent.setFocusableInTouchMode(true);
        etLetterContent.requestFocus();
        if (getActivity() == null) return;
        etLetterContent.setOnKeyListener((view, keyCode, event) -> {
            // Only the ACTION_DOWN of the back key is consumed; its ACTION_UP and all other keys
            // fall through because the listener returns false for them.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (!TextUtils.isEmpty(etLetterContent.getText().toString().trim())) {
                    CircleCornerDialog dialog = new CircleCornerDialog(hostContext);
                    dialog.setTitle("溫馨提示");
                    dialog.setMessage("确定离开当前页面？");
                    dialog.setConfirmListener(text -> getActivity().finish());
                    dialog.show();
                } else {
                    getActivity().finish();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Shows the save-as-template row only while the raw text is longer than 20 characters. For
     * example, 21 characters shows it and 20 hides it; leading and trailing spaces count because
     * the text is not trimmed here.
     */
    private void initTextWatcher() {
        etLetterContent.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newContent = etLetterContent.getText().toString();
                if (newContent.length() > 20) {
                    rlSetModel.setVisibility(View.VISIBLE);
                } else {
                    rlSetModel.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The picker writes the chosen time into tvTime using the given pattern. Only the single-time
     * callback is used, and it caches the value for sendLetter.
     */
    private void initTimePicker() {
        // 构建时间选择器
        timePicker = new TimePickerUtil(hostContext, tvTime, "yyyy-MM-dd HH:mm");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onTimeSelected(String time) {
                timing = time;
            }

            @Override
            public void onStartTimeSelected(String time) {

            }

            @Override
            public void onEndTimeSelected(String time) {

            }
        });
    }

    /**
     * Closed switch at start means an immediate send type; the open case is set only when the
     * switch is clicked.
     */
    private void initSendType() {
        if (!svTimer.isOpened) {
            sendType = "1";
        }
    }

    /**
     * The title travels in the arguments bundle so that it survives re-creation, and initPresenter
     * reads it back.
     */
    public static TeacherLetterFragment newInstance(String title) {
        TeacherLetterFragment fragment = new TeacherLetterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Checks the inputs in order (content, then recipients), builds the request with reciv_type
     * fixed at "4", and posts it tagged "LETTER_PUBLISH".
     */
    private void sendLetter() {
        String content = etLetterContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UIUtil.showToast("请输入校信内容");
            return;
        }
        // An empty student list is accepted only when the whole class is selected.
        if (!allStudents && students.size() == 0) {
            UIUtil.showToast("请选择发送范围");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cm_content", content);
        params.put("reciv_type", "4");
        params.put("send_type", sendType);
        if (svTimer.isOpened) {
            params.put("timing", timing);
        }
        if (allStudents) {
            params.put("receive_cls_id", getUserRole().getCls_id());
        } else {
            collectStudentIds();
            params.put("receive_user_id", studentIds);
        }
        presenter.loadRemoteData("api/app/campus/message/save", params, "LETTER_PUBLISH", "正在发送");
    }

    /**
     * Joins the student ids with commas and drops the trailing comma. For example, ids 11, 12 and
     * 13 give "11,12,13", and an empty list gives "".
     */
    private void collectStudentIds() {
        if (students != null) {
            StringBuilder builder = new StringBuilder();
            for (StudentDetailBean student : students) {
                builder.append(student.getStu_id()).append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            studentIds = builder.toString();
        }
    }

    @Override
    protected void goBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Called by the host after the user picks recipients. It stores the given list itself and
     * updates the label: the whole class, a prompt when the list is empty, or a count such as 3
     * students.
     */
    @SuppressLint("SetTextI18n")
    public void updateStudents(boolean allStudents, List<StudentDetailBean> students) {
        this.allStudents = allStudents;
        this.students = students;
        if (allStudents) {
            tvStudent.setText("全部学生");
        } else {
            int size = students.size();
            tvStudent.setText(size == 0 ? "请选择发送对象" : "已选择学生" + size + "人");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_letter;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // This line relies on the fragment having been made through newInstance, because
        // getArguments() is null otherwise.
        title = getArguments().getString(TITLE_KEY);
    }

    /**
     * Runs after the views are bound, so every setup step below can use the view fields.
     */
    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        setTitleText(title);
        initTextWatcher();
        initTimePicker();
        initSendType();
        initKeyListener();
        addTextStub("发送").setOnClickListener(v -> sendLetter());
    }

    @Override
    public void handleResponseError(String tag, String message, int code, String type) {
        super.handleResponseError(tag, message, code, type);
        // Responses are routed by the tag given to loadRemoteData.
        switch (type) {
            case "LETTER_PUBLISH":
                // Returns early once the fragment is detached, before it shows a toast or calls
                // the host.
                if (!isAdded()) return;
                UIUtil.showToast(message);
                if (listener != null) {
                    listener.onPublishSuccess();
                }
                break;
            case "LETTER_ADD_MODEL":
                UIUtil.showToast(message);
                break;
        }
    }

    @OnClick({R.id.tv_set_model, R.id.rl_student, R.id.sv_set_timer,
            R.id.tv_use_model, R.id.rl_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Saves the trimmed letter text as a template under nt_content; its response comes
            // back tagged "LETTER_ADD_MODEL".
            case R.id.tv_set_model:
                // 设置为模版
                String content = etLetterContent.getText().toString().trim();
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("nt_content", content);
                presenter.loadRemoteData("api/app/campus/template/save", params, "LETTER_ADD_MODEL", "正在设置");
                break;
            case R.id.tv_use_model:
                // 使用模版
                startActivityForResult(new Intent(hostContext, LetterModelActivity.class), 200);
                break;
            case R.id.rl_student:
                // Hands the current selection to the host so the picker can start from it; the
                // result returns through updateStudents.
                listener.onSelectStudents(students, allStudents);
                break;
            // Shows the time row and sets send type "2" when the switch is open, and hides the row
            // and sets "1" when it is closed.
            case R.id.sv_set_timer:
                if (!svTimer.isOpened) {
                    rlTime.setVisibility(View.GONE);
                    sendType = "1";
                } else {
                    rlTime.setVisibility(View.VISIBLE);
                    sendType = "2";
                }
                svTimer.setOpened(svTimer.isOpened);
                break;
            case R.id.rl_time: // 选择时间
                timePicker.showTimePicker("", true, false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a template pick (request 200, result 300) replaces the letter text with the
        // returned "content" extra.
        if (requestCode == 200 && resultCode == 300) {
            // 选择了模版
            if (data != null) {
                String stringExtra = data.getStringExtra("content");
                etLetterContent.setText(stringExtra);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot receive selection and publish callbacks, because
        // onViewClicked and handleResponseError call it.
        if (context instanceof OnSelectListener) {
            this.listener = (OnSelectListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSelectListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the detached fragment holds no reference to the activity; the publish
        // path checks it for null.
        this.listener = null;
    }

    /**
     * Implemented by the host activity: it picks students for the fragment and hears about publish
     * results.
     */
    public interface OnSelectListener {
        void onSelectStudents(List<StudentDetailBean> data, boolean isAll);

        void onPublishSuccess();
    }
}
