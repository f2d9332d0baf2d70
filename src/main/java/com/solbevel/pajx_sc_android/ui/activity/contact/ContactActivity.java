/*
 * Builds the contact list screen from two chained requests. Every request result, including the
 * list data, arrives in handleResponseError, keyed by apiName. loadGroups clears contactList and
 * fetches the groups. Once they are appended, loadUngrouped fetches members with no group and
 * appends them after a header row. Adding a group, or coming back from a child screen with result
 * 400 on request 200, runs loadGroups again. In leave mode (the "LEAVE" extra), tapping a contact
 * posts it on EventBus and closes the screen instead of opening its details, and the menu button
 * is not added.
 */
package com.solbevel.pajx_sc_android.ui.activity.contact;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.contact.ContactAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.leave.EventLeaveMessage;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.ui.view.popup.CommonPopWindow;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 通信录界面
 */
public class ContactActivity extends BaseMvpActivity<GetDataPresenterImpl>
        implements CommonPopWindow.ViewClickListener {

    @BindView(R.id.xRecyclerView)
    SwipeRecyclerView xRecyclerView;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    private ContactAdapter contactAdapter;
    /**
     * Shared with ContactAdapter. It holds the groups first (view_type 1), then an optional
     * header, then the ungrouped members (view_type 2). Only loadGroups clears it.
     */
    private List<OAContactBean> contactList = new ArrayList<>();
    private String sclId;
    /**
     * Also passed on to GroupContactActivity and the search screen, so they behave the same way.
     */
    private boolean isLeave;//是否是从请假审批进入

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The school id is sent only with the ungrouped-members request.
        sclId = getUserRole().getScl_id();
        isLeave = getIntent().getBooleanExtra("LEAVE", false);
    }

    @Override
    public void handleResponseError(String responseBody, String responseResult, int code, String apiName) {
        super.handleResponseError(responseBody, responseResult, code, apiName);
        // The loading state is reset before rows are added or the empty state is shown.
        stateLayoutHelper.reset();
        switch (apiName) {
            case "OA_GROUP_CONTACT":
                Gson gson = new Gson();
                // A TypeToken is needed to parse a generic List<OAContactBean>, because a plain
                // class literal cannot carry the element type.
                Type type = new TypeToken<List<OAContactBean>>() {
                }.getType();
                List<OAContactBean> list = gson.fromJson(responseBody, type);
                for (int i = 0; i < list.size(); i++) {
                    OAContactBean bean = list.get(i);
                    // Only the last group is flagged. Example: with 3 groups, index 2 gets
                    // is_show_line 1.
                    if (i == list.size() - 1) {
                        bean.setIs_show_line(1);
                    }
                    bean.setView_type(1);
                    contactList.add(bean);
                }
                // The ungrouped request starts only after the groups are in the list, which keeps
                // groups ahead of ungrouped members.
                loadUngrouped();//加载未分组人员列表
                break;
            case "OA_CONTACT_UNKNOWN":
                Gson gson2 = new Gson();
                Type type2 = new TypeToken<List<OAContactBean>>() {
                }.getType();
                List<OAContactBean> beanList = gson2.fromJson(responseBody, type2);
                // The header row, built with OAContactBean(0), is added only when at least one
                // ungrouped member exists.
                if (beanList.size() > 0) {
                    contactList.add(new OAContactBean(0));
                }
                for (int i = 0; i < beanList.size(); i++) {
                    OAContactBean bean = beanList.get(i);
                    if (i == beanList.size() - 1) {
                        bean.setIs_show_line(1);
                    }
                    bean.setView_type(2);
                    contactList.add(bean);
                }
                // The empty state appears only when both the group and the ungrouped lists are
                // empty.
                if (contactList.size() == 0) {
                    stateLayoutHelper.showEmpty("没有数据");
                }
                // The adapter is notified once, after both result sets have been appended.
                contactAdapter.notifyDataSetChanged();
                break;
            case "OA_ADD_GROUP":
                loadGroups();//添加分组后，刷新数据
                break;
        }
    }

    @Override
    protected void initData() {
        setTitleText("通讯录");
        initStateLayout(xRecyclerView);
        initRecycler();
        // The "more" menu is added only for role flags 1 to 3, and never in leave mode.
        if (isRoleFlags1To3() && !isLeave) {
            addImageStub(R.mipmap.oa_contact_more).setOnClickListener(view -> {
                showPopupMenu();
            });
        }
        loadGroups();
    }

    /**
     * 子界面返回结果码400时刷新界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload needs both codes: request 200, sent by the group and manager screens, and
        // result 400.
        if (requestCode == 200 && resultCode == 400) {
            loadGroups();
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecycler() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false));
        contactAdapter = new ContactAdapter(activityContext, contactList);
        xRecyclerView.setAdapter(contactAdapter);
        contactAdapter.setOnItemSubClickListener(new ContactAdapter.OnItemSubClickListener() {
            @Override
            public void onGroupClick(OAContactBean bean, int position) {
                Intent intent = new Intent(activityContext, GroupContactActivity.class);
                intent.putExtra("BEAN", bean);
                intent.putExtra("LEAVE", isLeave);
                // Request code 200 pairs with the check in onActivityResult.
                startActivityForResult(intent, 200);
            }

            @Override
            public void onContactClick(OAContactBean bean, int position) {
                if (isLeave) {//请假发起时，选择老师审批
                    // Subscribers receive the chosen contact under "LEAVE_APPROVAL", and this
                    // screen closes right away.
                    EventBus.getDefault().post(new EventLeaveMessage("LEAVE_APPROVAL", bean));
                    finish();
                } else {//进入详情界面
                    startActivity(new Intent(activityContext, ContactDetailActivity.class).putExtra("BEAN", bean));
                }
            }
        });
    }

    /**
     * 加载未分组人员
     */
    private void loadUngrouped() {
        LinkedHashMap<String, String> paras = new LinkedHashMap<>();
        paras.put("scl_id", sclId);
        presenter.loadRemoteData("api/oa/contacts/member/ungroup", paras, "OA_CONTACT_UNKNOWN", "正在加载");
    }

    /**
     * 加载分组
     */
    private void loadGroups() {
        contactList.clear();
        // The adapter is notified right after clearing, so old rows are not shown while the new
        // request runs.
        contactAdapter.notifyDataSetChanged();
        LinkedHashMap<String, String> paras = new LinkedHashMap<>();
        // The group list request sends no parameters.
        presenter.loadRemoteData("api/oa/contacts/list", paras, "OA_GROUP_CONTACT", "正在加载");
    }

    /**
     * 显示添加组弹窗
     */
    private void showAddGroupDialog() {
        CircleCornerDialog dialog = new CircleCornerDialog(activityContext);
        dialog.setTitle("添加分组");
        dialog.setMessage("请输入分组名称");
        dialog.setViewVisible(1);
        dialog.setConfirmListener(text -> {
            String content = text.getText().toString().trim();
            // A blank name, after trimming, only shows a toast, and no request is sent.
            if (TextUtils.isEmpty(content)) {
                UIUtil.showToast("请输入分组名称");
                return;
            }
            LinkedHashMap<String, String> paras = new LinkedHashMap<>();
            paras.put("group_name", content);
            presenter.loadRemoteData("api/oa/contacts/save", paras, "OA_ADD_GROUP", "正在提交");
        });
        dialog.show();
        // The window is read after show(), and the code guards against it being null.
        Window window = dialog.getWindow();
        if (window != null) {
            //清除不可聚焦标志，使输入框可以弹出软键盘
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    /**
     * 显示 PopupWindow
     */
    private void showPopupMenu() {
        // The popup is built with this activity as its click listener, so popupChildView sets up
        // its items, and it is anchored at the bottom of llContent.
        CommonPopWindow.newBuilder()
                .setView(R.layout.oa_popup_bottom)
                .setViewOnClickListener(this)
                .build(this)
                .showAtBottom(llContent);
    }

    @OnClick(R.id.rl_search)
    public void onViewClicked() {
        Intent intent = new Intent(activityContext, ContactSearchActivity.class);
        intent.putExtra("LEAVE", isLeave);
        startActivity(intent);
    }

    @Override
    public void popupChildView(PopupWindow popupWindow, View view) {
        TextView tvAdd = view.findViewById(R.id.tv_add);
        TextView tvRemove = view.findViewById(R.id.tv_remove);
        TextView tvManager = view.findViewById(R.id.tv_manager);
        TextView tvAddGroup = view.findViewById(R.id.tv_add_group);
        // Only the manage and add-group items stay visible. The add and remove items are hidden.
        tvManager.setBackgroundResource(R.drawable.shape_popup_view_bg);
        tvAdd.setVisibility(View.GONE);
        tvRemove.setVisibility(View.GONE);
        tvManager.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            // Started with request 200, so a result of 400 from group management reloads this
            // list.
            startActivityForResult(new Intent(activityContext, GroupManagerActivity.class), 200);
        });
        tvAddGroup.setOnClickListener(view1 -> {
            // The dialog is opened first and the popup dismissed after it.
            showAddGroupDialog();
            popupWindow.dismiss();
        });
    }
}
