/*
 * Lists a student's phone book entries, which arrive through arguments built by newInstance, using
 * the same layout and view ids as the parent info screen. Users with edit rights can delete an
 * entry after confirming or open AddPhoneActivity. The delete callback stores the tapped entry's
 * spbId, and deletePhone reads it once the dialog is confirmed. Every request error shows a toast
 * and posts EventMessage(2), whichever request failed. initData relies on phoneBeans, which
 * initPresenter reads from the arguments, so initPresenter has to run first.
 */
package com.solbevel.pajx_sc_android.ui.fragment.mineclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.student.PhoneAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.student.StudentDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.mineclass.AddPhoneActivity;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.ui.view.statelayout.StateLayoutHelper;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class PhoneInfoFragment extends BaseMvpFragment<GetDataPresenterImpl> implements View.OnClickListener {
    /**
     * Argument keys shared by newInstance, which writes them, and initPresenter, which reads them.
     */
    private static final String PHONE_BEANS_KEY = "phoneBeans";
    private static final String STU_ID_KEY = "stu_id";
    private static final String CLS_ID_KEY = "cls_id";
    @BindView(R.id.rv_contacts)
    RecyclerView rvFamilyPhone;
    @BindView(R.id.tv_add_contact)
    TextView tvAddContact;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Phone book entries from the arguments, indexed by adapter position in the delete callback.
     */
    private ArrayList<StudentDetailBean.PbBean> phoneBeans;
    /**
     * Id of the entry last tapped for delete; deletePhone sends whatever it holds when the dialog
     * is confirmed.
     */
    private String spbId;
    private String stuId;
    private String clsId;

    /**
     * Unlike the parent contacts screen, this does not look at the more tag, so any failed request
     * posts EventMessage(2).
     */
    @Override
    public void handleResponseError(String errCode, String errInfo, int requestId, String more) {
        super.handleResponseError(errCode, errInfo, requestId, more);
        UIUtil.showToast(errInfo);
        EventBus.getDefault().post(new EventMessage(2));
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        // Shares the parent info layout, so the bound ids such as rv_contacts come from that
        // layout.
        return R.layout.fragment_parent_info;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected void initData(View view, Bundle state) {
        // Relabels the add button because the shared layout's text belongs to the contacts screen.
        tvAddContact.setText("添加电话簿");
        tvAddContact.setOnClickListener(this);
        updateEmptyState();
        initRecyclerView();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (getArguments() != null) {
            phoneBeans = getArguments().getParcelableArrayList(PHONE_BEANS_KEY);
            stuId = getArguments().getString(STU_ID_KEY);
            clsId = getArguments().getString(CLS_ID_KEY);
        }
    }

    /**
     * 更新列表为空时的状态
     */
    private void updateEmptyState() {

        // Same rules as the contacts screen: non-editors never see the add button. For editors, 0
        // entries shows the empty message and keeps the button, while 3 or more hide it.
        if (!canEdit()) {
            tvAddContact.setVisibility(View.GONE);
        }
        if (phoneBeans.size() == 0) {
            rlEmpty.setVisibility(View.VISIBLE);
            StateLayoutHelper helper = new StateLayoutHelper(rlEmpty);
            helper.reset();
            helper.showEmpty("电话簿为空");
        } else if (phoneBeans.size() >= 3) {//最多三个
            tvAddContact.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);
        rvFamilyPhone.setLayoutManager(layoutManager);
        // canEdit() is passed to the adapter; this adapter reports only delete taps, with no dial
        // or invite.
        PhoneAdapter adapter = new PhoneAdapter(hostContext, R.layout.stu_phone_info, phoneBeans, canEdit());
        rvFamilyPhone.setAdapter(adapter);
        // Disabling nested scrolling keeps the list from scrolling separately from any scrolling
        // parent.
        rvFamilyPhone.setNestedScrollingEnabled(false);
        adapter.setItemClickMonitor(new PhoneAdapter.ItemViewClickMonitor() {
            @Override
            public void onDeleteClick(int position) {
                // spbId is stored before the permission check, but without rights no dialog opens,
                // so no delete can follow.
                spbId = phoneBeans.get(position).getSpb_id();
                if (canEdit()) {
                    showDeleteDialog();
                } else {
                    UIUtil.showToast("无操作权限");
                }
            }
        });
    }

    private boolean canEdit() {
        // True when either of the base class's role checks passes, the same test the contacts
        // screen uses.
        return isRoleFlag4() || isRoleFlags1To3();
    }

    /**
     * 删除电话
     */
    private void deletePhone() {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("spb_id", spbId);
        // The tag DELETE_PHONE reaches handleResponseError as more, but that method does not use
        // it here.
        presenter.loadRemoteData("api/app/student/phonebook/delete", paramsMap, "DELETE_PHONE", "正在提交");
    }

    /**
     * 删除电话dialog
     */
    public void showDeleteDialog() {
        CircleCornerDialog circleCornerDialog = new CircleCornerDialog(hostContext);
        circleCornerDialog.setMessage("是否删除当前亲情号码？");
        circleCornerDialog.setCancelText("否");
        circleCornerDialog.setConfirmText("是");
        circleCornerDialog.setConfirmTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
        circleCornerDialog.setConfirmListener(new CircleCornerDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(EditText editText) {
                // Runs the delete for the entry last tapped, since spbId is read only at this
                // point.
                deletePhone();
            }
        });
        circleCornerDialog.show();
    }

    /**
     * Builds the fragment with its arguments; stuId and clsId are passed on to AddPhoneActivity in
     * onClick.
     */
    public static PhoneInfoFragment newInstance(ArrayList<StudentDetailBean.PbBean> phoneBeans, String stuId, String clsId) {
        PhoneInfoFragment instance = new PhoneInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PHONE_BEANS_KEY, phoneBeans);
        bundle.putString(STU_ID_KEY, stuId);
        bundle.putString(CLS_ID_KEY, clsId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onClick(View view) {
        // Unlike the contacts screen, no count or order extra is sent; only stuId and clsId are
        // passed.
        Intent intent = new Intent(hostContext, AddPhoneActivity.class);
        intent.putExtra("stu_id", stuId);
        intent.putExtra("cls_id", clsId);
        startActivity(intent);
    }
}
