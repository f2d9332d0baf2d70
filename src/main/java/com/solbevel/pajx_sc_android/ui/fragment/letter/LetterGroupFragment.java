/*
 * Shows the top level of the contact tree for picking teachers: a select-all row, every group, and
 * the school's ungrouped contacts. Groups and ungrouped contacts come from two chained requests
 * whose replies arrive in handleResponseError by tag and fill the contacts list that the adapter
 * renders. Ticks are kept as row flags and copied into selectedGroups and selectedContacts by
 * collectSelections before each hand-off. The host activity receives the result through
 * OnShowGroupList on confirm, on back, or when a group name is tapped to open that group.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.letter.LetterGroupAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.letter.LetterContactBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 功能：老师
 */
public class LetterGroupFragment extends BaseMvpFragment<GetDataPresenterImpl> {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private LetterGroupAdapter adapter;
    /**
     * After loading, index 0 is the select-all row (view type 0), then groups (type 1), then a
     * header row (type 3) if any ungrouped contacts exist, then those contacts (type 2).
     */
    private List<LetterContactBean> contacts = new ArrayList<>();
    private OnShowGroupList listener;

    /**
     * Select-all state restored by setSelection; it is read only when the select-all row is built.
     */
    private boolean allSelected;
    /**
     * Ticking a row only sets its flag and collectSelections adds it here; unticking removes it
     * here directly.
     */
    private List<LetterContactBean> selectedGroups = new ArrayList<>();
    private List<LetterContactBean> selectedContacts = new ArrayList<>();

    public static LetterGroupFragment newInstance() {
        LetterGroupFragment fragment = new LetterGroupFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Back hands the current selection to the host exactly as confirm does, including whether
     * select-all is ticked.
     */
    @Override
    protected void goBack() {
        collectSelections();
        listener.onSelectionConfirmed(adapter.isFirstChecked(), selectedGroups, selectedContacts);
    }

    /**
     * Any failure code other than 300 replaces the list with the error view.
     */
    @Override
    public void showApiError(String error, int code, String url) {
        super.showApiError(error, code, url);
        if (code != 300) {
            this.stateLayoutHelper.showError(error);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Takes both replies as JSON strings chosen by tag. Groups become type-1 rows and trigger the
     * ungrouped request, whose reply adds a header and type-2 rows and then either shows the empty
     * view or inserts select-all at index 0. Example: 2 groups and 3 contacts give 7 rows, with
     * select-all first.
     */
    @Override
    public void handleResponseError(String nullData, String url, int result, String tag) {
        super.handleResponseError(nullData, url, result, tag);
        this.stateLayoutHelper.reset();
        switch (tag) {
            case "OA_GROUP_CONTACT":
                List<LetterContactBean> contactGroupBeans = new Gson().fromJson(nullData, new TypeToken<List<LetterContactBean>>() {
                }.getType());
                for (int i = 0; i < contactGroupBeans.size(); i++) {
                    LetterContactBean b = contactGroupBeans.get(i);
                    if (i == contactGroupBeans.size() - 1) {
                        b.setIs_show_line(1);
                    }
                    b.setView_type(1);
                    // Restores earlier group ticks by group id, because the parsed rows are new
                    // objects.
                    for (LetterContactBean groupBean : selectedGroups) {
                        if (TextUtils.equals(b.getGroup_id(), groupBean.getGroup_id())) {
                            b.setChecked(true);
                            break;
                        }
                    }
                    contacts.add(b);
                }
                loadUngroupedContacts();
                break;
            case "OA_CONTACT_UNKNOWN":
                List<LetterContactBean> contactBeans = new Gson().fromJson(nullData, new TypeToken<List<LetterContactBean>>() {
                }.getType());
                // The header row is added only when there is at least one ungrouped contact.
                if (contactBeans.size() > 0) {
                    contacts.add(new LetterContactBean(3, "未分组联系人"));
                }
                for (int i = 0; i < contactBeans.size(); i++) {
                    LetterContactBean b = contactBeans.get(i);
                    if (i == contactBeans.size() - 1) {
                        b.setIs_show_line(1);
                    }
                    b.setView_type(2);
                    // Restores earlier contact ticks by teacher id.
                    for (LetterContactBean contactBean : selectedContacts) {
                        if (TextUtils.equals(b.getTea_id(), contactBean.getTea_id())) {
                            b.setChecked(true);
                            break;
                        }
                    }
                    contacts.add(b);
                }
                // Checked after both replies, so the select-all row appears only when there is
                // something to select.
                if (contacts.size() == 0) {
                    this.stateLayoutHelper.showEmpty("没有数据");
                } else {
                    LetterContactBean bean = new LetterContactBean(0, "全选");
                    bean.setChecked(allSelected);
                    contacts.add(0, bean);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The host must implement OnShowGroupList, or attaching throws.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnShowGroupList) {
            listener = (OnShowGroupList) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnShowDataList");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * setupList must run before loadGroupContacts, which notifies the adapter that setupList
     * creates.
     */
    @Override
    protected void initData(View rootView, @Nullable Bundle savedInstanceState) {
        initStateLayout(rvList);
        setTitleText("选择老师");
        TextView mRightTvCommon = addTextStub("确定");
        mRightTvCommon.setOnClickListener(v -> {
            collectSelections();
            if (listener != null) {
                listener.onSelectionConfirmed(adapter.isFirstChecked(), selectedGroups, selectedContacts);
            }
        });
        setupList();
        setupKeyListener();
        loadGroupContacts();
    }

    /**
     * Any tap on a group or contact unticks the select-all row, so select-all and individual
     * choices are not set together; the select-all row itself sets every row at once.
     */
    private void setupList() {
        rvList.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false));
        adapter = new LetterGroupAdapter(hostContext, contacts);
        rvList.setAdapter(adapter);
        adapter.setListener(new LetterGroupAdapter.OnItemSubClickListener() {

            @Override
            public void onGroupCheckClick(LetterContactBean bean, int position) {
                // When any row exists, index 0 is the select-all row, so it can be unticked
                // directly.
                if (adapter.isFirstChecked()) {
                    contacts.get(0).setChecked(false);
                }
                if (bean.isChecked()) {
                    bean.setChecked(false);
                    selectedGroups.remove(bean);
                } else {
                    bean.setChecked(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onHeadClick(LetterContactBean b, int position) {
                // Toggling select-all gives every row the same state and empties both lists;
                // collectSelections refills them from the flags.
                if (b.isChecked()) {
                    b.setChecked(false);
                    setAllChecked(false);
                } else {
                    b.setChecked(true);
                    setAllChecked(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onContactClick(ImageView view, boolean isChecked, LetterContactBean bean) {
                if (adapter.isFirstChecked()) {
                    contacts.get(0).setChecked(false);
                }
                // isChecked is the state before the tap: unticking removes the contact from
                // selectedContacts, while ticking only sets the flag.
                if (isChecked) {
                    bean.setChecked(false);
                    selectedContacts.remove(bean);
                } else {
                    bean.setChecked(true);

                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGroupNameClick(LetterContactBean bean, int position) {
                // A group is not opened while select-all or that group is ticked. Otherwise the
                // selection is gathered and passed to the host with the group to open.
                if (adapter.isFirstChecked() || bean.isChecked()) {
                    UIUtil.showToast("您已选择全选/分组，如需调整，请先取消选择");
                } else {
                    adapter.notifyItemChanged(position);
                    collectSelections();
                    if (listener != null) {
                        listener.onGroupNameSelected(selectedGroups, selectedContacts, bean);
                    }
                }
            }
        });
    }

    /**
     * The list takes focus so the back key reaches its listener; a key-down back press is consumed
     * and reported like confirm.
     */
    private void setupKeyListener() {
        rvList.setFocusableInTouchMode(true);
        rvList.requestFocus();
        rvList.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //返回
                    collectSelections();
                    listener.onSelectionConfirmed(adapter.isFirstChecked(), selectedGroups, selectedContacts);
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Sets every row's flag, select-all included, and empties both selection lists.
     */
    private void setAllChecked(boolean b) {
        for (LetterContactBean bean : contacts) {
            bean.setChecked(b);
        }
        selectedGroups.clear();
        selectedContacts.clear();
    }

    /**
     * Requests the ungrouped contacts of the user's school, identified by scl_id from the user
     * role; the reply arrives under OA_CONTACT_UNKNOWN.
     */
    private void loadUngroupedContacts() {
        UserRoleBean role = getUserRole();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", role.getScl_id());
        presenter.loadRemoteData("api/oa/contacts/member/ungroup", map, "OA_CONTACT_UNKNOWN", "正在加载");
    }

    /**
     * Clears and redraws the list, then requests the groups with no parameters; the reply arrives
     * under OA_GROUP_CONTACT and chains the ungrouped request.
     */
    private void loadGroupContacts() {
        contacts.clear();
        adapter.notifyDataSetChanged();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        presenter.loadRemoteData("api/oa/contacts/list", map, "OA_GROUP_CONTACT", "正在加载");
    }

    /**
     * Copies ticked group rows, then ticked contact rows, into their lists, skipping entries
     * already present, and logs the names gathered. Select-all and header rows are never
     * collected, since only view types 1 and 2 match.
     */
    private void collectSelections() {
        if (contacts == null) {
            return;
        }
        // 大分组
        for (LetterContactBean bean : contacts) {
            if (bean.getView_type() == 1 && bean.isChecked()) {
               if (!selectedGroups.contains(bean)) {
                   selectedGroups.add(bean);
               }
            }
        }
        // 未分组人员
        for (LetterContactBean bean : contacts) {
            if (bean.getView_type() == 2 && bean.isChecked()) {
                if (!selectedContacts.contains(bean)) {
                    selectedContacts.add(bean);
                }
            }
        }
        for (LetterContactBean bean : selectedGroups) {
            LogUtils.log("groupName=" + bean.getGroup_name());
        }
        for (LetterContactBean bean : selectedContacts) {
            LogUtils.log("teaName=" + bean.getTea_name());
        }
    }

    /**
     * Host callbacks; the lists passed are this fragment's own selection lists.
     */
    public interface OnShowGroupList {

        void onSelectionConfirmed(boolean allChecked, List<LetterContactBean> groupLists, List<LetterContactBean> contactLists);

        void onGroupNameSelected(List<LetterContactBean> groupLists, List<LetterContactBean> contactLists, LetterContactBean bean);
    }

    /**
     * Replaces the contact selection with the caller's list, which is then changed in place.
     */
    public void setSelectedContacts(List<LetterContactBean> contactList) {
        this.selectedContacts = contactList;
    }

    /**
     * Restores an earlier selection; its flags are applied when rows next load.
     */
    public void setSelection(boolean allSelected, List<LetterContactBean> groupLists, List<LetterContactBean> contactList) {
        this.allSelected = allSelected;
        this.selectedGroups = groupLists;
        this.selectedContacts = contactList;
    }
}
