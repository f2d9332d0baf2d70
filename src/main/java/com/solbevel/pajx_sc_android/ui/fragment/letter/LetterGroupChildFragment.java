/*
 * Lets the user walk down a tree of contact groups and tick subgroups and individual teachers,
 * keeping those ticks across levels. Each level is loaded by two chained requests, subgroups first
 * and then members. Their replies arrive in handleResponseError by tag and are appended to the
 * contacts list that the adapter renders. headList holds the breadcrumb trail: a root entry with
 * id "0", then one entry per opened group. Ticked groups go into groupLists and ticked teachers
 * into contactList, and both lists go to the host activity through OnShowGroupChildList when the
 * user confirms or backs out to the root.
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
import com.solbevel.pajx_sc_android.adapter.contact.GroupNavigationAdapter;
import com.solbevel.pajx_sc_android.adapter.letter.LetterGroupChildAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.letter.LetterContactBean;
import com.solbevel.pajx_sc_android.bean.oa.GroupBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 功能：老师
 */
public class LetterGroupChildFragment extends BaseMvpFragment<GetDataPresenterImpl> {

    /**
     * Bundle key under which newInstance stores the group to open and from which initPresenter
     * reads it back.
     */
    private final static String PARAMS_BEAN_KEY = "PARAMS_BEAN";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_head)
    RecyclerView rvNavigation;
    private String groupName;
    private String groupId;
    /**
     * Breadcrumb entries for the horizontal bar: index 0 is the root entry with id "0" and the
     * last entry is the group being shown, whose id stays empty until one of its subgroups is
     * opened.
     */
    private List<GroupBean> headList = new ArrayList<>();
    /**
     * Rows of the current level, subgroups (view type 1) first and then members (view type 2). The
     * adapter was given this same list, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<LetterContactBean> contacts = new ArrayList<>();
    private LetterGroupChildAdapter adapter;
    private GroupNavigationAdapter headAdapter;

    /**
     * Ticked groups from every level visited. Ticking a row only sets its flag and
     * collectCheckedGroups later copies flagged rows in here, while unticking removes the row
     * directly.
     */
    private List<LetterContactBean> groupLists = new ArrayList<>();
    /**
     * Ticked teachers; the adapter is given this list too, and contact taps add to or remove from
     * it immediately.
     */
    private List<LetterContactBean> contactList = new ArrayList<>();

    private OnShowGroupChildList listener;

    /**
     * Creates the fragment for one group; the bean must not be null, because initPresenter reads
     * its name and id without a check.
     */
    public static LetterGroupChildFragment newInstance(LetterContactBean bean) {
        LetterGroupChildFragment fragment = new LetterGroupChildFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAMS_BEAN_KEY, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void goBack() {
        goBack2();
    }

    /**
     * Steps one level up. With two crumbs (root plus the first group) the ticks go to the host;
     * with more, the last crumb is dropped and the new last crumb's group is reloaded. Example:
     * crumbs [root, A with id a, B] give size 3, so B is removed, groupId becomes a and A's rows
     * are fetched again.
     */
    private void goBack2() {
        int size = headList.size();
        // Saves the ticks of the level being left, since the reload clears contacts.
        collectCheckedGroups();
        if (size == 2) {
            listener.onGroupSelectionBack(groupLists, contactList);
        } else if (headList.size() > 2) {
            headList.remove(headList.size() - 1);
            this.stateLayoutHelper.reset();
            groupId = headList.get(headList.size() - 1).getGroup_id();
            loadGroupContacts();
            headAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies every ticked group row of the current level into groupLists, skipping ones already
     * there, so the ticks survive when contacts is cleared. Teacher rows are skipped because
     * contact taps update contactList directly.
     */
    private void collectCheckedGroups() {
        if (contacts == null) {
            return;
        }
        for (LetterContactBean bean : contacts) {
            if (bean.getView_type() == 1 && bean.isChecked()) {
                if (!groupLists.contains(bean)) {
                    groupLists.add(bean);
                }
            }
        }
    }

    /**
     * Any failure code other than 300 replaces the list with the error view; 300 gets only the
     * base handling.
     */
    @Override
    public void showApiError(String error, int code, String url) {
        super.showApiError(error, code, url);
        if (code != 300) {
            this.stateLayoutHelper.showError(error);
        }
    }

    /**
     * Reads the group passed to newInstance: groupName labels the first crumb and groupId drives
     * the first load.
     */
    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (getArguments() != null) {
            LetterContactBean bean = getArguments().getParcelable(PARAMS_BEAN_KEY);
            groupName = bean.getGroup_name();
            groupId = bean.getGroup_id();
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
     * Takes the reply of either request as a JSON string chosen by tag. The group reply becomes
     * type-1 rows and then triggers the member request for the same groupId. The member reply
     * becomes type-2 rows appended after them, and only then is the adapter notified or the empty
     * view shown.
     */
    @Override
    public void handleResponseError(String nullData, String url, int result, String tag) {
        super.handleResponseError(nullData, url, result, tag);
        this.stateLayoutHelper.reset();
        switch (tag) {
            case "OA_GROUP_CONTACT":
                List<LetterContactBean> classBeans = new Gson().fromJson(nullData, new TypeToken<List<LetterContactBean>>() {
                }.getType());
                for (int i = 0; i < classBeans.size(); i++) {
                    LetterContactBean b = classBeans.get(i);
                    // The last row of each block gets the line flag; the member block below does
                    // the same.
                    if (i == classBeans.size() - 1) {
                        b.setIs_show_line(1);
                    }
                    b.setView_type(1);
                    // Restores the tick of a subgroup chosen earlier, matching by group id because
                    // the parsed rows are new objects.
                    for (LetterContactBean groupBean : groupLists) {
                        if (TextUtils.equals(b.getGroup_id(), groupBean.getGroup_id())) {
                            b.setChecked(true);
                            break;
                        }
                    }
                    contacts.add(b);
                }
                loadGroupMembers();
                break;
            case "OA_GROUP_MEMBER":
                List<LetterContactBean> contactBeans = new Gson().fromJson(nullData, new TypeToken<List<LetterContactBean>>() {
                }.getType());
                for (int i = 0; i < contactBeans.size(); i++) {
                    LetterContactBean b = contactBeans.get(i);
                    if (i == contactBeans.size() - 1) {
                        b.setIs_show_line(1);
                    }
                    b.setView_type(2);
                    // Restores teacher ticks the same way, matching by teacher id against
                    // contactList.
                    for (LetterContactBean teaBean : contactList) {
                        if (TextUtils.equals(b.getTea_id(), teaBean.getTea_id())) {
                            b.setChecked(true);
                            break;
                        }
                    }
                    contacts.add(b);
                }
                // Checked only after both replies, so the empty view appears only when the group
                // has neither subgroups nor members.
                if (contacts.size() == 0) {
                    this.stateLayoutHelper.showEmpty("没有数据");
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The host activity must implement OnShowGroupChildList; any other host makes attaching throw
     * a RuntimeException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnShowGroupChildList) {
            listener = (LetterGroupChildFragment.OnShowGroupChildList) context;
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
     * Order matters: setupNavigation and setupList create the adapters that addNavigationRoot and
     * loadGroupContacts notify, so reversing them would hit null adapters.
     */
    @Override
    protected void initData(View rootView, @Nullable Bundle savedInstanceState) {
        initStateLayout(rvList);
        setTitleText("选择老师");
        initStateLayout(rvList);
        TextView mRightTvCommon = addTextStub("确定");
        // Confirm first gathers the ticked groups of the current level, then passes both
        // selections to the host.
        mRightTvCommon.setOnClickListener(v -> {
            collectCheckedGroups();
            if (listener != null) {
                listener.onConfirmSelection(groupLists, contactList);
            }
        });
        setupNavigation();
        addNavigationRoot();
        setupList();
        loadGroupContacts();
    }

    /**
     * Tapping the root crumb returns the selection to the host and tapping the last crumb does
     * nothing. Tapping any other crumb drops every crumb after it and reloads that crumb's group.
     */
    private void setupNavigation() {
        rvNavigation.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNavigation.setLayoutManager(linearLayoutManager);
        headAdapter = new GroupNavigationAdapter(hostContext, R.layout.letter_head_navigation, headList);
        rvNavigation.setAdapter(headAdapter);
        headAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // Ticks are gathered before navigating because the reload clears contacts.
                collectCheckedGroups();
                GroupBean bean = headList.get(position);
                if (TextUtils.equals(bean.getGroup_id(), "0")) {
                    // 通讯录
                    listener.onGroupSelectionBack(groupLists, contactList);
                } else {
                    if (headList.size() - 1 == position) {
                        return;
                    }
                    groupId = bean.getGroup_id();
                    groupName = bean.getGroup_name();
                    // Truncates headList in place through the sublist view, so the list the
                    // adapter was given changes too. Example: crumbs [root, A, B, C] tapped at
                    // position 1 leave [root, A].
                    headList.subList(position + 1, headList.size()).clear();
                    headAdapter.notifyDataSetChanged();
                    loadGroupContacts();
                }
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    /**
     * Seeds the crumbs with the root entry and the opened group; the group entry's id is empty and
     * is filled in when a subgroup is opened.
     */
    private void addNavigationRoot() {
        headList.add(new GroupBean("通讯录", "0"));
        headList.add(new GroupBean(groupName, ""));
        headAdapter.notifyDataSetChanged();
    }

    /**
     * Wires the list rows: group tick boxes, teacher tick boxes, and group names that open a
     * deeper level. The adapter receives both contacts and contactList.
     */
    private void setupList() {
        rvList.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.VERTICAL, false));
        adapter = new LetterGroupChildAdapter(hostContext, contacts, contactList);
        rvList.setAdapter(adapter);
        adapter.setOnItemSubClickListener(new LetterGroupChildAdapter.OnItemSubClickListener() {

            @Override
            public void onGroupCheckClicked(LetterContactBean bean, int position) {
                // Unticking removes the group from groupLists at once; ticking only sets the flag
                // and leaves the adding to collectCheckedGroups.
                if (bean.isChecked()) {
                    bean.setChecked(false);
                    groupLists.remove(bean);
                } else {
                    bean.setChecked(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onContactClicked(ImageView view, boolean isChecked, LetterContactBean bean) {
                // isChecked is the row's state before the tap. A ticked teacher is removed from
                // contactList by teacher id and its icon reset, while an unticked one is added and
                // shown as ticked.
                if (isChecked) {
                    for (int i = 0; i < contactList.size(); i++) {
                        LetterContactBean contactBean = contactList.get(i);
                        if (TextUtils.equals(bean.getTea_id(), contactBean.getTea_id())) {
                            contactList.remove(i);
                            view.setImageResource(R.drawable.letter_normal);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    view.setImageResource(R.drawable.letter_checked);
                    contactList.add(bean);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onHeadClicked(LetterContactBean bean, int position) {

            }

            @Override
            public void onGroupNameClicked(LetterContactBean bean, int position) {
                // A ticked group is not opened; a toast asks the user to untick it first.
                if (bean.isChecked()) {
                    UIUtil.showToast("您已选择当前分组，如需调整，请先取消选择");
                } else {
                    collectCheckedGroups();
                    adapter.notifyItemChanged(position);

                    groupId = bean.getGroup_id();
                    groupName = bean.getGroup_name();
                    // 添加到Head
                    loadGroupContacts();
                    // Before the new crumb is pushed, the current last crumb takes the opened
                    // group's parent id, which goBack2 and crumb taps use to reload this level on
                    // return.
                    GroupBean headBean = headList.get(headList.size() - 1);
                    headBean.setGroup_id(bean.getParent_id());
                    GroupBean newBean = new GroupBean(bean.getGroup_name(), "");
                    headList.add(newBean);
                    headAdapter.notifyDataSetChanged();
                }
            }
        });

        // The list must hold focus for its key listener to receive the back key.
        rvList.setFocusableInTouchMode(true);
        rvList.requestFocus();
        // A key-down back press on the list is consumed and moves up one level; key-up falls
        // through, so one press moves exactly one level.
        rvList.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //返回
                    goBack2();
                    return true;
                }
            }
            return false;
        });
    }


    /**
     * Requests the members of groupId; the reply arrives in handleResponseError under
     * OA_GROUP_MEMBER.
     */
    private void loadGroupMembers() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("group_id", groupId);
        presenter.loadRemoteData("api/oa/contacts/member/list", map, "OA_GROUP_MEMBER", "正在加载");
    }

    /**
     * Starts loading a level. Rows are cleared and the adapter notified before the request, so the
     * previous level disappears at once; the reply arrives under OA_GROUP_CONTACT and chains the
     * member request.
     */
    private void loadGroupContacts() {
        contacts.clear();
        adapter.notifyDataSetChanged();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("group_id", groupId);
        presenter.loadRemoteData("api/oa/contacts/list", map, "OA_GROUP_CONTACT", "正在加载");
    }

    /**
     * Host callbacks; both pass this fragment's own selection lists, not copies.
     */
    public interface OnShowGroupChildList {
        void onGroupSelectionBack(List<LetterContactBean> groupLists, List<LetterContactBean> contactList);

        void onConfirmSelection(List<LetterContactBean> groupLists, List<LetterContactBean> contactList);
    }

    /**
     * Replaces the teacher selection with the caller's list, which this fragment then changes in
     * place.
     */
    public void setSelectedContacts(List<LetterContactBean> contactList) {
        this.contactList = contactList;
    }

    /**
     * Replaces both selections with the caller's lists, so earlier ticks are restored when rows
     * load.
     */
    public void setSelection(List<LetterContactBean> groupLists, List<LetterContactBean> contactList) {
        this.groupLists = groupLists;
        this.contactList = contactList;
    }
}
