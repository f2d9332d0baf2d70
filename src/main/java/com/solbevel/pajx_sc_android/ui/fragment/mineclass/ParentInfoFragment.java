/*
 * Lists a student's family contacts, which arrive through arguments built by newInstance. Users
 * with edit rights can delete a contact after confirming, send an SMS invite with an optional
 * code, or open AddContactActivity. Any user can tap a contact to open the dialer. initData relies
 * on famBeans, which initPresenter reads from the arguments, so initPresenter has to run first.
 * The row callbacks store the tapped contact's famId and inviteCode in fields, and the dialogs and
 * request builders read them later. Request errors show a toast, and a failed delete also posts
 * EventMessage(1).
 */
package com.solbevel.pajx_sc_android.ui.fragment.mineclass;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.student.ParentInfoAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.student.StudentDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.mineclass.AddContactActivity;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.ui.view.statelayout.StateLayoutHelper;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class ParentInfoFragment extends BaseMvpFragment<GetDataPresenterImpl> implements View.OnClickListener {
    /**
     * Argument keys shared by newInstance, which writes them, and initPresenter, which reads them.
     */
    private static final String FAM_BEANS_KEY = "famBeans";
    private static final String STU_ID_KEY = "stu_id";
    private static final String CLS_ID_KEY = "cls_id";
    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.tv_add_contact)
    TextView tvAddContact;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Contacts from the arguments, indexed by adapter position in the row callbacks.
     */
    private ArrayList<StudentDetailBean.FamBean> famBeans;
    private String stuId;
    private String clsId;
    /**
     * Id of the most recently tapped row; deleteContact and sendInvite read it, so it always
     * reflects the last row touched, even if that row's dialog was dismissed.
     */
    private String famId;
    /**
     * Invite code of the last row tapped for an invite; used only to pre-fill the invite dialog's
     * field.
     */
    private String inviteCode;

    /**
     * A switch on a null String throws NullPointerException, so more must be non-null. It carries
     * the tag that was passed to loadRemoteData.
     */
    @Override
    public void handleResponseError(String errCode, String errInfo, int requestId, String more) {
        super.handleResponseError(errCode, errInfo, requestId, more);
        UIUtil.showToast(errInfo);
        switch (more) {
            case "DELETE_CONTACT":
                // After a failed delete, EventMessage(1) is posted on the default bus; a failed
                // invite only gets the toast above.
                EventBus.getDefault().post(new EventMessage(1));
                break;
            case "SEND_MESSAGE_INVITE":
                break;
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parent_info;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected void initData(View view, Bundle state) {
        // Only tvAddContact is wired to this fragment, so onClick does not need to check which
        // view was clicked.
        tvAddContact.setOnClickListener(this);
        updateEmptyState();
        initRecyclerView();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (getArguments() != null) {
            famBeans = getArguments().getParcelableArrayList(FAM_BEANS_KEY);
            stuId = getArguments().getString(STU_ID_KEY);
            clsId = getArguments().getString(CLS_ID_KEY);
        }
    }


    /**
     * 更新列表为空时的状态
     */
    private void updateEmptyState() {
        // Non-editors never see the add button. For editors, the count decides: 0 contacts shows
        // the empty message and keeps the button, while 3 or more hide it.
        if (!canEdit()) {
            tvAddContact.setVisibility(View.GONE);
        }
        if (famBeans.size() == 0) {
            rlEmpty.setVisibility(View.VISIBLE);
            // The helper draws the empty-state message inside rlEmpty, which is made visible just
            // before.
            StateLayoutHelper helper = new StateLayoutHelper(rlEmpty);
            helper.reset();
            helper.showEmpty("家长信息为空");
        } else if (famBeans.size() >= 3) {//最多三个
            tvAddContact.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);
        rvContacts.setLayoutManager(layoutManager);
        // canEdit() is passed so the adapter can build its rows according to the user's rights.
        ParentInfoAdapter adapter = new ParentInfoAdapter(hostContext, R.layout.stu_contact_info, famBeans, canEdit());
        rvContacts.setAdapter(adapter);
        // Disabling nested scrolling keeps the list from scrolling separately from any scrolling
        // parent.
        rvContacts.setNestedScrollingEnabled(false);
        adapter.setItemClickMonitor(new ParentInfoAdapter.ItemViewClickMonitor() {
            @Override
            public void onDeleteClick(int position) {
                // famId is stored before the permission check, but without rights no dialog opens,
                // so no delete can follow.
                famId = famBeans.get(position).getFam_id();
                if (canEdit()) {
                    showDeleteDialog();
                } else {
                    UIUtil.showToast("无操作权限");
                }
            }

            @Override
            public void onInviteClick(TextView inviteTv, int position) {
                String mobile = famBeans.get(position).getFam_phone();
                famId = famBeans.get(position).getFam_id();
                // The invite code is cached here because showInviteDialog reads the field, not the
                // row.
                inviteCode = famBeans.get(position).getInvite_code();
                if (canEdit()) {
                    showInviteDialog(mobile);
                } else {
                    UIUtil.showToast("无操作权限");
                }
            }

            @Override
            public void onContactClick(RelativeLayout relativeLayout, int position) {
                String mobile = famBeans.get(position).getFam_phone();
                // Dialing has no permission check, unlike delete and invite.
                dialPhone(mobile);
            }
        });
    }

    private boolean canEdit() {
        // True when either of the base class's role checks passes. The add button, the adapter and
        // every edit action use this same test.
        return isRoleFlag4() || isRoleFlags1To3();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in after the tel: scheme; it places
     * no call.
     */
    public void dialPhone(String mobile) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 删除联系人
     */
    private void deleteContact() {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("fam_id", famId);
        // The tag DELETE_CONTACT comes back as more in handleResponseError; the last argument is
        // the progress text.
        presenter.loadRemoteData("api/app/student/fam/delete", paramsMap, "DELETE_CONTACT", "正在提交");
    }

    /**
     * 发送邀请
     */
    private void sendInvite(String inviteCode) {
        // The inviteCode parameter is what the user typed and may be empty; it shadows the field
        // of the same name.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("cls_id", clsId);
        paramsMap.put("fam_id", famId);
        paramsMap.put("invite_code", inviteCode);
        presenter.loadRemoteData("", paramsMap, "SEND_MESSAGE_INVITE", "正在提交");
    }

    /**
     * 删除联系人dialog
     */
    public void showDeleteDialog() {
        // Confirming calls deleteContact, which uses famId as it stands at that moment; the
        // EditText passed to the listener is not used.
        CircleCornerDialog circleCornerDialog = new CircleCornerDialog(hostContext);
        circleCornerDialog.setMessage("是否删除当前家长信息？");
        circleCornerDialog.setCancelText("否");
        circleCornerDialog.setConfirmText("是");
        circleCornerDialog.setConfirmTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
        circleCornerDialog.setConfirmListener(new CircleCornerDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(EditText editText) {
                deleteContact();
            }
        });
        circleCornerDialog.show();
    }

    /**
     * 短信邀请家长dialog
     */
    public void showInviteDialog(String mobile) {
        // The view is inflated with no parent and then given to the AlertDialog through setView.
        View inviteDialog = View.inflate(hostContext, R.layout.message_invite_dialog, null);

        TextView phoneTv = inviteDialog.findViewById(R.id.tv_phone);
        EditText inviteCodeEt = inviteDialog.findViewById(R.id.et_verify_code);
        TextView cancelTv = inviteDialog.findViewById(R.id.tv_cancel);
        TextView continueTv = inviteDialog.findViewById(R.id.tv_continue);
        phoneTv.setText(mobile);
        inviteCodeEt.setText(inviteCode);
        AlertDialog messageInviteDialog = new AlertDialog.Builder(hostContext).create();
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageInviteDialog.dismiss();
            }
        });
        continueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so invalid input dismisses it and the user
                // must tap invite again.
                messageInviteDialog.dismiss();
                String inviteCode = inviteCodeEt.getText().toString().trim();
                // Accepts exactly six characters or an empty field, and checks length only. For
                // example, "12345" shows the toast, while "" sends an invite with an empty code.
                if (inviteCode.length() == 6 || inviteCode.equals("")) {
                    sendInvite(inviteCode);
                } else {
                    UIUtil.showToast("请输入6位数字验证码或不填");
                }
            }
        });
        Window window = messageInviteDialog.getWindow();
        // A transparent window background leaves the inflated layout's own background as the only
        // one visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageInviteDialog.setView(inviteDialog);
        messageInviteDialog.setCanceledOnTouchOutside(false);
        // The width is set after show() by writing back the attributes of the same window.
        messageInviteDialog.show();
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = window.getAttributes();
        double width1 = display.getWidth();
        Double.isNaN(width1);
        // The dialog is 75% of the display width, truncated to int; a 1080 px display gives 810.
        lp.width = (int) (width1 * 0.75);
        messageInviteDialog.getWindow().setAttributes(lp);
    }

    /**
     * Builds the fragment with its arguments. stuId and clsId later go to AddContactActivity, and
     * clsId also goes into the invite request.
     */
    public static ParentInfoFragment newInstance(ArrayList<StudentDetailBean.FamBean> famBeans, String stuId, String clsId) {
        ParentInfoFragment instance = new ParentInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FAM_BEANS_KEY, famBeans);
        bundle.putString(STU_ID_KEY, stuId);
        bundle.putString(CLS_ID_KEY, clsId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(hostContext, AddContactActivity.class);
        intent.putExtra("stu_id", stuId);
        intent.putExtra("cls_id", clsId);
        // fam_order is the current contact count: two contacts give 2, and a null list gives 0.
        intent.putExtra("fam_order", famBeans == null ? 0 : famBeans.size());
        startActivity(intent);
    }
}
