/*
 * Browses contacts one group at a time. A horizontal breadcrumb list, groupNavigationList, holds
 * the path from the school down to the current group, and the vertical list shows that group's
 * sub-groups followed by its members. Loading is a two-step chain: loadGroupContacts clears the
 * list and requests sub-groups, and handleResponseError appends them and then requests members,
 * which it appends and displays. groupId and groupName name the current group; they start from the
 * "BEAN" extra and change on breadcrumb taps, sub-group taps and back navigation. Users with role
 * flags 1 to 3, outside leave mode, also get a menu to add or remove members, manage groups or
 * create a sub-group.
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.contact.GroupContactAdapter;
import com.solbevel.pajx_sc_android.adapter.contact.GroupNavigationAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.leave.EventLeaveMessage;
import com.solbevel.pajx_sc_android.bean.oa.GroupBean;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.leave.StudentLeaveActivity;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.ui.view.popup.CommonPopWindow;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupContactActivity extends BaseMvpActivity<GetDataPresenterImpl> implements CommonPopWindow.ViewClickListener {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.rv_head)
    RecyclerView rvNavigation;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Breadcrumb list. The first crumb has id "0" for the school, and the last crumb stands for
     * the current group. Every crumb between them holds the id it was given when a sub-group was
     * opened below it.
     */
    private GroupNavigationAdapter navigationAdapter;
    private List<GroupBean> groupNavigationList = new ArrayList<>();

    /**
     * Id and name of the group being shown. Each request below reads them, so they must be set
     * before loadGroupContacts runs.
     */
    private String groupId;
    private String groupName;
    private GroupContactAdapter contactAdapter;
    /**
     * The adapter shares this instance, so it is only ever cleared and appended to, never
     * replaced.
     */
    private List<OAContactBean> contactList = new ArrayList<>();
    private boolean isLeaveMode;

    private void initNavigationData() {
        // Despite the variable's name, it holds the school name from getScl_name, which becomes
        // the label of the root crumb.
        String sclId = getUserRole().getScl_name();
        groupNavigationList.add(new GroupBean(sclId, "0"));

        // The starting group's crumb begins with an empty id. It receives one only when a
        // sub-group is opened beneath it.
        groupNavigationList.add(new GroupBean(groupName, ""));
        // Needs navigationAdapter, which is why initData calls initNavigationRecycler before this
        // method.
        navigationAdapter.notifyDataSetChanged();
    }

    private void initNavigationRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNavigation.setLayoutManager(layoutManager);

        navigationAdapter = new GroupNavigationAdapter(activityContext, R.layout.oa_head_navigation, groupNavigationList);
        rvNavigation.setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int postion) {
                GroupBean bean = groupNavigationList.get(postion);
                // Tapping the school crumb leaves the screen with result 400, the same result
                // finishPage uses when leaving the starting level.
                if (TextUtils.equals(bean.getGroup_id(), "0")) {
                    setResult(400);
                    finish();
                    return;
                }
                // Tapping the last crumb, the current group, does nothing.
                if (groupNavigationList.size() - 1 != postion) {
                    groupId = bean.getGroup_id();
                    groupName = bean.getGroup_name();
                    // Drops every crumb after the tapped one. For example, with [school, A, B, C],
                    // tapping A (position 1) clears positions 2 to 3 and leaves [school, A].
                    groupNavigationList.subList(postion + 1, groupNavigationList.size()).clear();
                    navigationAdapter.notifyDataSetChanged();
                    loadGroupContacts();
                }
            }

            @Override
            public void setOnLongClickListener(View v, int postion) {

            }
        });
    }

    private void initContactRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, so the only way to reload is through the calls below.
        xRecyclerView.setPullRefreshEnabled(false);

        contactAdapter = new GroupContactAdapter(activityContext, contactList);
        xRecyclerView.setAdapter(contactAdapter);
        contactAdapter.setOnItemSubClickListener(new GroupContactAdapter.OnItemSubClickListener() {
            @Override
            public void onGroupClick(OAContactBean data, int position) {
                // Opening a sub-group makes it current and starts its load before the breadcrumbs
                // are updated.
                groupId = data.getGroup_id();
                groupName = data.getGroup_name();
                loadGroupContacts();
                GroupBean bean = groupNavigationList.get(groupNavigationList.size() - 1);
                // The crumb that was last until now is given the opened group's parent id, which
                // is the id of the group that was current. That lets finishPage and breadcrumb
                // taps reload it later.
                bean.setGroup_id(data.getParent_id());
                groupNavigationList.add(new GroupBean(data.getGroup_name(), ""));
                navigationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onContactClick(OAContactBean data, int position) {
                // In leave mode the chosen contact goes to the leave screen on EventBus, and this
                // screen closes.
                if (isLeaveMode) {
                    EventBus.getDefault().post(new EventLeaveMessage("LEAVE_APPROVAL", data));
                    startActivity(new Intent(activityContext, StudentLeaveActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(activityContext, ContactDetailActivity.class).putExtra("BEAN", data));
                }
            }
        });
    }

    /**
     * Second step of the load chain. It is called only after the sub-group reply is handled, so
     * members always appear below the sub-groups.
     */
    private void requestGroupMembers() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("group_id", groupId);
        presenter.loadRemoteData("api/oa/contacts/member/list", map, "OA_GROUP_MEMBER", "正在加载");
    }

    private void loadGroupContacts() {
        setTitleText(groupName);
        // The list is emptied before the request, so the two replies that follow fill a fresh
        // list. The notify call removes the old group's rows while loading.
        contactList.clear();
        contactAdapter.notifyDataSetChanged();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("group_id", groupId);
        presenter.loadRemoteData("api/oa/contacts/list", map, "OA_GROUP_CONTACT", "正在加载");
    }

    private void showAddGroupDialog() {
        CircleCornerDialog dialog = new CircleCornerDialog(activityContext);
        dialog.setTitle("添加分组");
        dialog.setMessage("请输入分组名称");
        dialog.setViewVisible(1);
        // The new group is created under the current groupId. Its success reply, tagged
        // OA_ADD_GROUP, reloads the current group so the new entry shows up.
        dialog.setConfirmListener(etInput -> {
            String content = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                UIUtil.showToast("请输入分组名称");
                return;
            }
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("group_name", content);
            map.put("parent_id", groupId);
            presenter.loadRemoteData("api/oa/contacts/save", map, "OA_ADD_GROUP", "正在提交");
        });
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // With these two window flags cleared, the dialog's text input can take focus and
            // bring up the soft keyboard. This runs after show().
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    private void showMorePopup() {
        // Passing this activity as the click listener makes the popup call popupChildView, which
        // wires up the popup's buttons.
        CommonPopWindow.newBuilder()
                .setView(R.layout.oa_popup_bottom)//设置PopupWindow布局
                .setViewOnClickListener(this)
                .build(this)
                .showAtBottom(llContent);
    }

    @Override
    protected void finishPage() {
        // Two crumbs means only the school and the starting group remain, so going back leaves the
        // screen instead of moving up one level.
        if (groupNavigationList.size() == 2) {
            setResult(400);
            super.finishPage();
            return;
        }
        // Otherwise back moves up one level: the current group's crumb is dropped.
        groupNavigationList.remove(groupNavigationList.size() - 1);
        stateLayoutHelper.reset();
        // The new last crumb carries the id its child stored in onGroupClick, so that level is
        // reloaded under its own name.
        groupId = groupNavigationList.get(groupNavigationList.size() - 1).getGroup_id();
        groupName = groupNavigationList.get(groupNavigationList.size() - 1).getGroup_name();
        loadGroupContacts();
        navigationAdapter.notifyDataSetChanged();
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        isLeaveMode = getIntent().getBooleanExtra("LEAVE", false);
        // The starting intent must carry a "BEAN" contact whose group becomes the first group
        // shown.
        OAContactBean data = getIntent().getParcelableExtra("BEAN");
        groupName = data.getGroup_name();
        groupId = data.getGroup_id();
    }

    @Override
    public void handleResponseError(String strContent, String strData, int state, String tag) {
        super.handleResponseError(strContent, strData, state, tag);
        // State 200 is a success and is dispatched by tag. State 300 sends the user to login, and
        // any other state shows strData as a toast.
        if (state == 200) {
            switch (tag) {
                case "OA_GROUP_CONTACT":
                    List<OAContactBean> dataList = new Gson().fromJson(strContent, new TypeToken<List<OAContactBean>>() {
                    }.getType());
                    for (int i = 0; i < dataList.size(); i++) {
                        OAContactBean bean = dataList.get(i);
                        // View type 1 marks sub-group rows, in contrast to type 2 for members
                        // below.
                        bean.setView_type(1);
                        // Only the last item of each batch gets the line flag. For example, with
                        // three sub-groups only the one at index 2 has is_show_line set to 1.
                        if (i == dataList.size() - 1) {
                            bean.setIs_show_line(1);
                        }
                        contactList.add(bean);
                    }
                    // Starts the second step of the chain only after the sub-groups have been
                    // added.
                    requestGroupMembers();
                    break;
                case "OA_GROUP_MEMBER":
                    List<OAContactBean> arrayList = new Gson().fromJson(strContent, new TypeToken<List<OAContactBean>>() {
                    }.getType());
                    for (int i = 0; i < arrayList.size(); i++) {
                        OAContactBean bean = arrayList.get(i);
                        bean.setView_type(2);
                        if (i == arrayList.size() - 1) {
                            bean.setIs_show_line(1);
                        }
                        contactList.add(bean);
                    }
                    // The empty check waits for the member reply, so it counts both batches. A
                    // group with no sub-groups and no members shows the empty message.
                    stateLayoutHelper.reset();
                    if (contactList.size() == 0) {
                        stateLayoutHelper.showEmpty("没有数据");
                    }
                    contactAdapter.setMultiSelect(false);
                    contactAdapter.notifyDataSetChanged();
                    break;
                case "OA_ADD_GROUP":
                    // After a group is created, the current group is reloaded from the start of
                    // the chain.
                    loadGroupContacts();
                    break;
            }
        } else if (state == 300) {
            gotoLogin(activityContext);
        } else {
            UIUtil.showToast(strData);
        }
    }

    @Override
    protected void initData() {

        setTitleText(groupName);
        initStateLayout(xRecyclerView);

        initNavigationRecycler();
        initContactRecycler();
        // The more menu appears only for role flags 1 to 3, and never in leave mode.
        if (isRoleFlags1To3() && !isLeaveMode) {
            addImageStub(R.mipmap.oa_contact_more).setOnClickListener(view -> showMorePopup());
        }
        // Runs after initNavigationRecycler because it notifies navigationAdapter.
        initNavigationData();

        // Runs after initContactRecycler because loadGroupContacts notifies contactAdapter.
        loadGroupContacts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three member and group screens are started with request code 200. If one finishes
        // with result 400, the current group is reloaded.
        if (requestCode == 200 && resultCode == 400) {
            loadGroupContacts();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_contact;
    }

    @OnClick(R.id.rl_search)
    public void onViewClicked() {
        // Leave mode is passed on, so tapping a search result behaves as it does here.
        startActivity(new Intent(activityContext, ContactSearchActivity.class)
                .putExtra("LEAVE", isLeaveMode));
    }

    @Override
    public void popupChildView(final PopupWindow mPopWindow, View view) {
        //处理popwindow 显示内容

        TextView tvAdd = (TextView) view.findViewById(R.id.tv_add);
        TextView tvRemove = (TextView) view.findViewById(R.id.tv_remove);
        TextView tvManager = (TextView) view.findViewById(R.id.tv_manager);
        TextView tvAddGroup = ((TextView) view.findViewById(R.id.tv_add_group));

        tvAdd.setOnClickListener(v -> {
            mPopWindow.dismiss();
            Intent intent = new Intent(activityContext, AddMemberActivity.class);
            intent.putExtra("parent_id", groupId);
            intent.putExtra("parent_name", groupName);
            // The add, remove and manage screens all receive the current group as their parent,
            // and return through onActivityResult.
            startActivityForResult(intent, 200);
        });
        tvRemove.setOnClickListener(v -> {
            mPopWindow.dismiss();
            Intent intent = new Intent(activityContext, RemoveMemberActivity.class);
            intent.putExtra("parent_id", groupId);
            intent.putExtra("parent_name", groupName);
            startActivityForResult(intent, 200);
        });
        tvManager.setOnClickListener(v -> {
            mPopWindow.dismiss();
            Intent intent = new Intent(activityContext, GroupManagerActivity.class);
            intent.putExtra("parent_id", groupId);
            // The manager screen receives only the group id, not its name.
            startActivityForResult(intent, 200);
        });
        tvAddGroup.setOnClickListener(v -> {
            // The dialog uses this activity's context, so it stays open after the popup is
            // dismissed.
            showAddGroupDialog();
            mPopWindow.dismiss();
        });
    }
}
