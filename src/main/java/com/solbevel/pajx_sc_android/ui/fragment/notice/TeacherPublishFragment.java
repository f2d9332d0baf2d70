/*
 * Composes a notice and sends it either to the whole class given in the arguments or to students
 * chosen elsewhere. Tapping tv_other sets sendToAll and asks the host to open the range picker.
 * The host then passes the chosen students in through setSelectedStudents. Ticking cb_all clears
 * sendToAll again. On publish, the target is built into publishBeans, serialized to JSON and sent
 * together with the content and the SMS flag. The publish button stays disabled until one of the
 * result or error handlers re-enables it, and a successful result is reported to the host through
 * onPublished.
 */
package com.solbevel.pajx_sc_android.ui.fragment.notice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.AppFunctionBean;
import com.solbevel.pajx_sc_android.bean.notice.PublishBean;
import com.solbevel.pajx_sc_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TeacherPublishFragment extends BaseMvpFragment<GetDataPresenterImpl>

{
    @BindView(R.id.et_publish_content)
    EditText etPublishContent;

    @BindView(R.id.cb_sms)
    CheckBox cbSms;
    @BindView(R.id.cb_all)
    CheckBox cbAll;

    @BindView(R.id.tv_other)
    TextView tvOther;




    /**
     * Bundle keys written by newInstance and read back in initPresenter.
     */
    private static final String titleKey ="TITLE";

    private static final String graIdKey ="gra_id";

    private static final String clsIdKey ="cls_id";

    private TextView publishButton;
    private String title;

    private String graId;
    private String clsId;
    /**
     * True after tv_other is chosen, meaning the notice targets selectedStudents; false targets
     * the whole argument class.
     */
    private boolean sendToAll = false;

    /**
     * Null until the host calls setSelectedStudents; the publish checks treat null like an empty
     * list.
     */
    private List<StudentDetailBean> selectedStudents;


    private OnTeacherNextListener nextListener;

    @OnClick(R.id.tv_other)
    public void onViewClicked()
    {
        if(cbAll.isChecked())
        {
            cbAll.setChecked(false);
        }

        // Clears cb_all first, because its listener only reacts to a tick, and then marks tv_other
        // as the active range.
        sendToAll = true;
        showCheckedIcon();
        if(nextListener != null)
            nextListener.onSendRangeClicked();
    }

    private void initListeners()
    {
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                // Only a tick clears student mode; with both options off, sendToAll is false and
                // the class is targeted.
                if(b && sendToAll)
                {
                    sendToAll = false;
                    showUncheckedIcon();
                }
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String content = etPublishContent.getText().toString().trim();
                // Content is trimmed first, so whitespace alone counts as empty.
                if(content.length()<1)
                {
                    UIUtil.showToast( "内容不能为空");
                    return;
                }

                // A student list is required only in student mode; class mode needs none.
                if(sendToAll && (selectedStudents==null||selectedStudents.size()==0))
                {
                    UIUtil.showToast( "请选择发送范围");
                    return;
                }

                //发送通知
                publishBeans.clear();

                // publishBeans was cleared just before this, so a retry after an error sends one
                // target, not two.
                if(sendToAll)
                {
                    addStudentPublish();
                }
                else
                {
                    addClassPublish();
                }
                sendNotice(content);

            }
        });
    }

    //判断是否有短信提醒功能
    private boolean hasSmsFunction()
    {
        // The stored value is read as a JSON array of functions; a missing value gives null from
        // Gson and the method returns false.
        String functionStr = SharePreferencesUtil.getInstance().getString("APP_FUNCTION");

        Gson gson = new Gson();
        List<AppFunctionBean> functionBeans = gson.fromJson(functionStr,new TypeToken<List<AppFunctionBean>>(){}.getType());
        if(functionBeans!=null)
        {
            for(AppFunctionBean bean: functionBeans)
            {
                // Any single entry with this code enables SMS.
                if(TextUtils.equals(bean.getAf_code(), "F17"))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public TeacherPublishFragment()
    {
        // Required empty public constructor
    }

    public static TeacherPublishFragment newInstance(String title, String graId, String clsId)
    {
        TeacherPublishFragment fragment = new TeacherPublishFragment();
        Bundle args = new Bundle();
        args.putString(titleKey, title);
        args.putString(graIdKey, graId);
        args.putString(clsIdKey, clsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_teacher_publish;
    }

    private void sendNotice(String content)
    {
        Gson gson = new Gson();
        // The target list goes to the server as one JSON string in the "list" field.
        String paramsJsonStudent = gson.toJson(publishBeans);
        LogUtils.log("paramsJsonStudent=" + paramsJsonStudent);

        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("notice_content", content);
        // The SMS checkbox is read even when it was never made visible.
        paramsMap.put("sms_flag",cbSms.isChecked()?"1":"0");//是否短信提醒
        paramsMap.put("view_flag","4");
        paramsMap.put("list", paramsJsonStudent);

        // Disabled to block repeat sends; showException, showApiError and handleResponseError each
        // enable it again.
        publishButton.setEnabled(false);
        presenter.loadRemoteData("api/app/notice/new/save/cls", paramsMap, "NEW_PUBLISH_NOTICE", "正在发送");
    }

    private void showCheckedIcon()
    {
        Drawable drawable = getResources().getDrawable(R.drawable.notice_check_select);
        // setCompoundDrawables uses the drawable's own bounds, so without this line the icon would
        // have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvOther.setCompoundDrawables(null, null, drawable, null);
    }

    private void showUncheckedIcon()
    {
        Drawable drawable = getResources().getDrawable(R.drawable.notice_check);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvOther.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Package-private list rebuilt on every publish click.
     */
    List<PublishBean> publishBeans = new ArrayList<>();


    private void addClassPublish()
    {
        // Class-wide target: the class id with an empty student id.
        PublishBean.ClsDataBean data = new PublishBean.ClsDataBean(clsId, "");
        List<PublishBean.ClsDataBean> clsDataBeanList = new ArrayList<>();
        clsDataBeanList.add(data);

        PublishBean bean = new PublishBean(graId, clsDataBeanList);
        publishBeans.add(bean);
    }


    /**
     * Example: students s1 in class c1 and s2 in class c2 give one PublishBean(graId, [(c1, s1),
     * (c2, s2)]).
     */
    private void addStudentPublish()
    {
        if(selectedStudents==null||selectedStudents.size()==0)//无学生列表
            return;

        List<PublishBean.ClsDataBean> clsDataBeanList = new ArrayList<>();
        for(StudentDetailBean studentBean : selectedStudents)
        {
            PublishBean.ClsDataBean data = new PublishBean.ClsDataBean(studentBean.getCls_id(), studentBean.getStu_id());
            clsDataBeanList.add(data);
        }

        // The grade always comes from this fragment's arguments, while each entry's class comes
        // from the student.
        PublishBean bean = new PublishBean(graId, clsDataBeanList);
        publishBeans.add(bean);
    }

    @Override
    protected void goBack()
    {
        // Back closes the hosting activity rather than popping this fragment.
        if(getActivity()!=null)
            getActivity().finish();
    }

    @Override
    public void showException(Throwable throwable)
    {
        super.showException(throwable);
        publishButton.setEnabled(true);
    }

    @Override
    public void showApiError(String message, int code, String redirect)
    {
        // The button is enabled again before the base class shows the error.
        publishButton.setEnabled(true);
        super.showApiError(message, code, redirect);
    }

    @Override
    protected GetDataPresenterImpl createPresenter()
    {
        return new GetDataPresenterImpl();
    }

    public void setSelectedStudents(List<StudentDetailBean> list)
    {
        this.selectedStudents = list;
    }

    @Override
    protected void initPresenter()
    {
        super.initPresenter();
        // title, graId and clsId feed the title bar and class-mode publishing.
        title = getArguments().getString(titleKey);
        graId = getArguments().getString(graIdKey);
        clsId = getArguments().getString(clsIdKey);
    }

    @Override
    public void handleResponseError(String resultJsonArrayStr, String message, int rowCount, String requestCode)
    {
        super.handleResponseError(resultJsonArrayStr, message, rowCount, requestCode);
        // The button is enabled again before the isAdded check, so it is reset even if the result
        // arrives after detach.
        publishButton.setEnabled(true);

        if (!isAdded()) return;
        //发送成功
        UIUtil.showToast(message);
        if(nextListener!=null)
        {
            // The host decides what happens after a successful send.
            nextListener.onPublished();
        }
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // A host that does not implement OnTeacherNextListener fails at attach time.
        if (context instanceof OnTeacherNextListener)
        {
            nextListener = (OnTeacherNextListener) context;
        } else
        {
            throw new RuntimeException(context.toString() + " must implement OnTeacherNextListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        nextListener = null;
    }

    @Override
    protected void initData(View contentView, Bundle savedInstanceState)
    {
        setTitleText(title);
        publishButton = addTextStub("发布");
        // cb_sms is made visible only here, and only when hasSmsFunction returns true.
        if(hasSmsFunction())
        {
            cbSms.setVisibility(View.VISIBLE);
        }
        initListeners();

    }

    public interface OnTeacherNextListener
    {
        void onSendRangeClicked();

        void onPublished();
    }

}
