/*
 * Lets the user pick teachers and whole groups as approval contacts and returns them to the
 * calling screen. initData clears the app-wide BaseApp.checkedContacts and asks for the group
 * list. Each reply is parsed in handleResponseError by its tag and rebuilds the contacts rows the
 * adapter shows. Adapter callbacks add or remove entries in BaseApp.checkedContacts and refresh
 * the footer counts. On confirm, any checked group ids are first expanded into teachers by one
 * more request, merged with the teachers checked one by one, and handed back by
 * finishWithSelection, which caps the result at maxCount.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.BaseApp;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.ApprovalContactAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.oa.BaseContactBean;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps the shown rows in contacts and the final result in selectedContacts, while the checked set
 * lives in BaseApp.checkedContacts, so ticks survive switching between the group, member and
 * search lists.
 */
public class ApprovalContactActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_select_des)
    TextView tvSelectDes;
    @BindView(R.id.tv_select_confirm)
    TextView tvSelectConfirm;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Passed to the adapter when it is created and changed in place afterwards; each change is
     * followed by notifyDataSetChanged.
     */
    private List<OAContactBean> contacts = new ArrayList<>();
    private ApprovalContactAdapter adapter;
    /**
     * School id taken from the user role; it is sent with the teacher list and search requests.
     */
    private String sclId;
    /**
     * Built only on confirm or on a group-expansion reply, then returned under "BEANS".
     */
    private List<OAContactBean> selectedContacts = new ArrayList<>();
    /**
     * Null until a sub-group is tapped; once set, empty search and back from search reload that
     * group's members instead of the top-level list.
     */
    private String groupId;
    /**
     * True while the search box is shown, so back leaves search mode instead of closing the
     * screen.
     */
    private boolean isSearching = false;
    private String searchText;
    /**
     * Upper bound shown in the confirm label and enforced in finishWithSelection.
     */
    private int maxCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oa_contact;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
    }

    /**
     * Code 300 sends the user to login. Any other failure of the group expansion still finishes
     * with the teachers that were picked one by one.
     */
    @Override
    public void showApiError(String msg, int code, String tag) {
        // Reply code 300 sends the user to the login screen; no toast is shown for it.
        if (code == 300) {
            gotoLogin(activityContext);
        } else {
            UIUtil.showToast(msg);
            // selectedContacts was cleared by the confirm click just before the group request went
            // out, so it holds only what this loop adds.
            if (tag.equals("OA_CHECKED_GROUP_MEMBER")) {
                for (OAContactBean bean : BaseApp.checkedContacts) {
                    if (bean.getView_type() == 2) {
                        selectedContacts.add(bean);
                    }
                }
                finishWithSelection();
            }
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        sclId = getUserRole().getScl_id();
        // Defaults to 50 when the caller passes no "COUNT" extra.
        maxCount = getIntent().getIntExtra("COUNT", 50);
    }

    @Override
    public void handleResponseError(String json, String info, int code, String tag) {
        super.handleResponseError(json, info, code, tag);
        // Each request's json reply arrives here and is parsed according to the tag given in
        // loadRemoteData.
        switch (tag) {
            // Rebuilds the list as a type-0 header followed by the groups as type 1, with the last
            // group marked by is_show_line 1. For three groups this gives [header, g1, g2, g3]. A
            // second request is then chained: the school's teachers are appended below the groups,
            // or, inside a group, its members replace the whole list.
            case "OA_GROUP_CONTACT":
                contacts.clear();
                contacts.add(new OAContactBean(0));
                List<OAContactBean> groupBeans = new Gson().fromJson(json, new TypeToken<List<OAContactBean>>() {
                }.getType());
                for (int i = 0; i < groupBeans.size(); i++) {
                    OAContactBean oaContactBean = groupBeans.get(i);
                    if (i == groupBeans.size() - 1) {
                        oaContactBean.setIs_show_line(1);
                    }
                    oaContactBean.setView_type(1);
                    contacts.add(oaContactBean);
                }
                if (StringUtils.isNullOrEmpty(groupId)) {
                    requestContacts();
                } else {
                    requestGroupMembers();
                }
                // Shows the groups at once, without waiting for the chained request to return.
                adapter.notifyDataSetChanged();
                break;
            // Appends without clearing, so the teachers land below the groups that
            // OA_GROUP_CONTACT has just loaded. The first teacher gets contact_head and the last
            // gets is_show_line.
            case "OA_CONTACT":
                BaseContactBean baseContactBean = new Gson().fromJson(json, BaseContactBean.class);
                List<OAContactBean> oaContactBeans = baseContactBean.getList();
                for (int i = 0; i < oaContactBeans.size(); i++) {
                    OAContactBean oaContactBean = oaContactBeans.get(i);
                    oaContactBean.setView_type(2);
                    if (i == 0) {
                        oaContactBean.setContact_head(true);
                    }
                    if (i == oaContactBeans.size() - 1) {
                        oaContactBean.setIs_show_line(1);
                    }
                    contacts.add(oaContactBean);
                }
                adapter.notifyDataSetChanged();
                break;
            // Member and search replies both replace the list with a fresh header followed by
            // type-2 teacher rows only, so no groups are shown in these views.
            case "OA_GROUP_MEMBER":
            case "OA_SEARCH":
                contacts.clear();
                contacts.add(new OAContactBean(0));
                List<OAContactBean> memberBeans = new Gson().fromJson(json, new TypeToken<List<OAContactBean>>() {
                }.getType());
                for (int i = 0; i < memberBeans.size(); i++) {
                    memberBeans.get(i).setView_type(2);
                }
                contacts.addAll(memberBeans);
                adapter.notifyDataSetChanged();
                break;
            // Starts with the teachers checked one by one, then adds each group member not already
            // present. Duplicates are judged by List.contains, which uses the bean's equals.
            case "OA_CHECKED_GROUP_MEMBER":
                selectedContacts.clear();
                List<OAContactBean> unCheckedBeans = new Gson().fromJson(json, new TypeToken<List<OAContactBean>>() {
                }.getType());
                List<OAContactBean> checkedBeans = new ArrayList<>();
                for (OAContactBean bean : BaseApp.checkedContacts) {
                    if (bean.getView_type() == 2) {
                        checkedBeans.add(bean);
                    }
                }
                selectedContacts.addAll(checkedBeans);
                for (OAContactBean oaContactBean : unCheckedBeans) {
                    if (!selectedContacts.contains(oaContactBean)) {
                        selectedContacts.add(oaContactBean);
                    }
                }
                finishWithSelection();
                break;
        }
    }

    @Override
    protected void initData() {
        // The checked set is app-wide, so it is emptied here to keep picks from an earlier visit
        // out of this one.
        BaseApp.checkedContacts.clear();
        // Starts at 0 of maxCount with both footer views unclickable; updateSelectionInfo enables
        // them once something is checked.
        tvSelectConfirm.setText("确定(0" + "/" + maxCount + ")");
        tvSelectDes.setClickable(false);
        tvSelectConfirm.setClickable(false);
        // Every list comes from a single reply, so pull refresh and load more are off.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false));
        requestGroupContacts();
        initSearchWatcher();
        initAdapter();
    }

    private void initSearchWatcher() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke sends a request. Clearing the text goes back to the group list,
                // or to the current group's members if a group was opened.
                searchText = s.toString();
                if (TextUtils.isEmpty(searchText)) {
                    if (StringUtils.isNullOrEmpty(groupId)) {
                        requestGroupContacts();
                    } else {
                        requestGroupMembers();
                    }
                } else {
                    requestSearch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * params is the comma-joined list of checked group ids built by the confirm click.
     */
    private void requestCheckedGroupMembers(String params) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("group_id", params);
        presenter.loadRemoteData("api/oa/contacts/member/tealist", map, "OA_CHECKED_GROUP_MEMBER", "");
    }

    private void requestContacts() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id", sclId);
        presenter.loadRemoteData("api/pajx/teacher/paginate", map, "OA_CONTACT", "正在加载");
    }

    private void requestGroupContacts() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("group_id", "");
        presenter.loadRemoteData("api/oa/contacts/list", map, "OA_GROUP_CONTACT", "正在加载");
    }

    private void requestGroupMembers() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("group_id", groupId);
        presenter.loadRemoteData("api/oa/contacts/member/list", map, "OA_GROUP_MEMBER", "正在加载");
    }

    private void requestSearch() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("tea_name", searchText);
        map.put("scl_id", sclId);
        presenter.loadRemoteData("api/oa/contacts/member/scltea/list", map, "OA_SEARCH", "正在加载");
    }

    /**
     * Counts a checked group as its all_num members and a teacher as one. For example, one group
     * with all_num 12 plus 3 teachers gives selectCount 15 and selectGroupCount 1, so the label
     * reads 15/maxCount and the description mentions 1 department.
     */
    @SuppressLint("SetTextI18n")
    private void updateSelectionInfo() {
        int selectCount = 0;
        int selectGroupCount = 0;
        // view type 1 is a whole group, view type 2 a single teacher
        for (OAContactBean bean : BaseApp.checkedContacts) {
            if (bean.getView_type() == 1) {
                selectGroupCount++;
                selectCount += bean.getAll_num();
            } else if (bean.getView_type() == 2) {
                selectCount++;
            }
        }
        // At zero the footer goes back to its initial look: unclickable, transparent background
        // and empty description.
        if (selectCount > 0) {
            tvSelectConfirm.setClickable(true);
            tvSelectDes.setClickable(true);
            tvSelectConfirm.setBackgroundResource(R.drawable.shape_radius5_btn);
            tvSelectConfirm.setText("确定(" + selectCount + "/" + maxCount + ")");
            if (selectGroupCount == 0) {
                tvSelectDes.setText(selectCount + "人");
            } else {
                tvSelectDes.setText(selectCount + "人,其中有" + selectGroupCount + "个部门(包含子级联系人)");
            }
        } else {
            tvSelectConfirm.setClickable(false);
            tvSelectDes.setClickable(false);
            tvSelectConfirm.setBackgroundResource(R.drawable.shape_transparent_radius5_btn);
            tvSelectConfirm.setText("确定(0" + "/" + maxCount + ")");
            tvSelectDes.setText("");
        }

    }

    private void initAdapter() {
        adapter = new ApprovalContactAdapter(activityContext, contacts);
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemSubClickListener(new ApprovalContactAdapter.OnItemSubClickListener() {
            @Override
            public void onSubGroupClick(OAContactBean bean, int position) {
                // Remembers the opened group so that later reloads from search and back stay
                // inside it.
                groupId = bean.getGroup_id();
                requestGroupMembers();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onCheckAllChanged(boolean isChecked) {
                // Collects the checked teachers whose tea_id matches any row now shown. These are
                // removed before the rows are re-added, so that a teacher checked earlier from
                // another list does not end up twice.
                List<OAContactBean> selectBeans = new ArrayList<>();
                selectBeans.clear();
                if (BaseApp.checkedContacts.size() > 0 && contacts.size() > 0) {
                    for (OAContactBean oaContactBean : BaseApp.checkedContacts) {
                        if (oaContactBean.getView_type() == 2) {
                            for (OAContactBean bean : contacts) {
                                if (oaContactBean.getTea_id().equals(bean.getTea_id())) {
                                    selectBeans.add(oaContactBean);
                                }
                            }
                        }
                    }
                }
                if (isChecked) {
                    if (selectBeans.size() > 0)
                        BaseApp.checkedContacts.removeAll(selectBeans);
                    // This adds every row in contacts except the type-0 header.
                    for (OAContactBean bean : contacts) {
                        if (bean.getView_type() != 0) {
                            BaseApp.checkedContacts.add(bean);
                        }
                    }
                } else {
                    // Unchecking removes every checked entry that is equal to a row currently
                    // shown.
                    BaseApp.checkedContacts.removeAll(contacts);
                }
                LogUtils.log("---" + BaseApp.checkedContacts.size());
                adapter.notifyDataSetChanged();
                updateSelectionInfo();
            }

            @Override
            public void onGroupCheckChanged(int pos, boolean isChecked) {
                OAContactBean bean = contacts.get(pos);
                // The view type is read from the adapter rather than from the bean.
                int viewType = adapter.getItemViewType(pos);
                // Groups are added and removed as objects; remove matches by equals.
                if (viewType == 1) {
                    if (isChecked) {
                        BaseApp.checkedContacts.add(bean);
                    } else {
                        BaseApp.checkedContacts.remove(bean);
                    }
                } else if (viewType == 2) {
                    // teachers are matched by id, the checked entry may be another instance
                    boolean hasBean = false;
                    OAContactBean removeBean = null;
                    for (OAContactBean oaContactBean : BaseApp.checkedContacts) {
                        if (oaContactBean.getView_type() == 2 && oaContactBean.getTea_id().equals(bean.getTea_id())) {
                            hasBean = true;
                            removeBean = oaContactBean;
                            break;
                        }
                    }
                    // A teacher is added only if no checked teacher has the same tea_id, so each
                    // teacher appears at most once even when ticked in both the member and search
                    // lists.
                    if (isChecked) {
                        if (!hasBean) {
                            BaseApp.checkedContacts.add(bean);
                        }
                    } else {
                        if (hasBean) {
                            BaseApp.checkedContacts.remove(removeBean);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                updateSelectionInfo();
            }
        });
    }

    @OnClick({R.id.iv_oa_back, R.id.tv_select_des, R.id.tv_select_confirm, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_oa_back:
                // In search mode, back hides the box and reloads the list that was shown before
                // searching.
                if (isSearching) {
                    isSearching = false;
                    etSearch.setVisibility(View.GONE);
                    tvSearch.setVisibility(View.VISIBLE);
                    if (StringUtils.isNullOrEmpty(groupId)) {
                        requestGroupContacts();
                    } else {
                        requestGroupMembers();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.tv_select_confirm:
                // Joins the ids of checked groups with commas and drops the trailing comma; groups
                // with ids 7 and 9 give "7,9".
                selectedContacts.clear();
                StringBuilder builder = new StringBuilder();
                for (OAContactBean bean : BaseApp.checkedContacts) {
                    if (bean.getView_type() == 1) {
                        builder.append(bean.getGroup_id()).append(",");
                    }
                }
                if (builder.length() > 0)
                    builder.deleteCharAt(builder.length() - 1);
                String params = builder.toString();
                LogUtils.log("params=" + params);
                if (!TextUtils.isEmpty(params)) {
                    // checked groups are expanded into their members before finishing
                    requestCheckedGroupMembers(params);
                } else {
                    // With no groups checked, the checked set is returned as it is, with no extra
                    // request.
                    selectedContacts.addAll(BaseApp.checkedContacts);
                    finishWithSelection();
                }
                break;
            case R.id.tv_select_des:
                // Bound for clicks, but the click does nothing.
                break;
            case R.id.tv_search:
                isSearching = true;
                etSearch.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.GONE);
                break;
        }
    }

    private void finishWithSelection() {
        // Over the limit, a toast is shown and the screen stays open with the checked set kept, so
        // the user can untick items.
        if (selectedContacts.size() > maxCount) {
            UIUtil.showToast("最多选择" + maxCount + "人");
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("BEANS", (ArrayList<? extends Parcelable>) selectedContacts);
        // The caller reads result code 200 and the list under "BEANS".
        setResult(200, intent);
        finish();
        // finish() does not stop this method, so the shared checked set is still cleared after the
        // result is set.
        BaseApp.checkedContacts.clear();
    }
}
