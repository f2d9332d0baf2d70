/*
 * Shows a paged list of teachers for the user's school, lets the user tick some of them, and posts
 * the ticked ids to add them to a group. The base class drives paging. getApiName supplies the
 * endpoint and scl_id, onRequestResult parses each page and appends it to members, and getMaxPage
 * returns the page count from the last response to bound load-more. The adapter works on the same
 * members list and keeps a checked map keyed by row position, which getSelectedIds reads. Leaving
 * through finishPage sets result code 400.
 */
package com.solbevel.pajx_sc_android.ui.activity.contact;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.contact.AddMemberAdapter;
import com.solbevel.pajx_sc_android.api.HttpApiService;
import com.solbevel.pajx_sc_android.api.HttpUtils;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.base.IBaseModel;
import com.solbevel.pajx_sc_android.bean.oa.BaseContactBean;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 添加组成员Activity
 */
public class AddMemberActivity extends BaseRecyclerViewActivity<OAContactBean> {

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.check_box_all)
    CheckBox checkBoxAll;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Passed to the adapter in createAdapter and set on it again after each page, so row positions
     * here match the keys of the adapter's checked map.
     */
    private List<OAContactBean> members = new ArrayList<>();
    private String groupId;
    private String parentName;
    private AddMemberAdapter memberAdapter;
    /**
     * Page count from the most recent response; stays 0 until the first page arrives.
     */
    private int totalPages;

    /**
     * School id from the logged-in role, sent as scl_id with every page request.
     */
    private String sclId2;

    @Override
    protected String getApiName(boolean isRefreshing) {
        // The members list is cleared only when isRefreshing is true, so a refresh starts from an
        // empty list while a load-more request appends to the pages already loaded.
        if (isRefreshing) {
            members.clear();
        }
        requestParams.put("scl_id", sclId2);
        return "api/pajx/teacher/paginate";
    }

    @Override
    protected void onRequestResult(String responseResult, String apiName) {
        Gson gson = new Gson();
        BaseContactBean contactBean = gson.fromJson(responseResult, BaseContactBean.class);
        // Overwritten by every page, so the load-more limit follows the newest response.
        totalPages = contactBean.getTotalPage();
        members.addAll(contactBean.getList());
        memberAdapter.setBeans(members);
        updateList(members);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // groupId becomes group_id in addMembers; parent_name only fills the header label.
        groupId = getIntent().getStringExtra("parent_id");
        parentName = getIntent().getStringExtra("parent_name");

        sclId2 = getUserRole().getScl_id();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    protected void initData() {
        setTitleText("添加成员");
        tvCount.setText("0人");
        tvGroupName.setText(parentName);
        addTextStub("完成").setOnClickListener(view -> finishPage());
        super.initData();
        initStateLayout(llContent);
    }

    @Override
    public void onRefresh() {
        // Selection is cleared before reloading, so no checked position can point at a row of the
        // new list.
        resetSelection(false, 0, "0人");
        super.onRefresh();
    }

    @Override
    public void resetData() {
        resetSelection(false, 0, "0人");
        super.resetData();
    }

    /**
     * 关闭界面前设置结果码400
     */
    @Override
    protected void finishPage() {
        // Result code 400 is set before closing, whether or not anything was added.
        setResult(400);
        super.finishPage();
    }

    @Override
    protected int getMaxPage() {
        return totalPages;
    }

    @Override
    protected BaseAdapter createAdapter() {
        memberAdapter = new AddMemberAdapter(activityContext, R.layout.oa_contact_item, members);
        return memberAdapter;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initRecyclerView() {
        super.initRecyclerView();
        // The adapter reports its checked count, and the label shows it as "N人".
        memberAdapter.setOnCheckCountListener(item -> tvCount.setText(item + "人"));
    }

    /**
     * 获取选中的人员，并拼接成字符串
     */
    @Nullable
    private String getSelectedIds() {
        StringBuilder builder = new StringBuilder();
        Map<Integer, Boolean> map = memberAdapter.getCheckedMap();
        // Keys are read as positions 0 to size-1. A missing or false entry is skipped. Example:
        // map {0:true, 1:false, 2:true} with tea_ids 7, 9, 12 gives "7,12," here, and the trailing
        // comma is removed below to give "7,12".
        for (int i = 0; i < map.size(); i++) {
            if (map.get(i) != null && map.get(i)) {
                builder.append(members.get(i).getTea_id()).append(",");
            }
        }
        // With nothing ticked, a toast is shown and null is returned, and onViewClicked stops
        // there.
        if (builder.length() == 0) {
            UIUtil.showToast("请选择添加的成员");
            return null;
        }
        builder.deleteCharAt(builder.length() - 1);
        String paras = builder.toString();
        LogUtils.log("paras=" + paras);
        return paras;
    }

    @OnClick({R.id.rl_check, R.id.tv_confirm})
    @SuppressLint("SetTextI18n")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //全选
            case R.id.rl_check:
                // The checkbox state before the click decides the toggle. If it is checked,
                // everything is cleared. Otherwise all rows are ticked, and the count is
                // members.size(), which covers only the pages loaded so far.
                if (checkBoxAll.isChecked()) {
                    resetSelection(false, 0, "0人");
                } else {
                    resetSelection(true, members.size(), members.size() + "人");
                }
                // Rows are redrawn so their checkboxes follow the adapter's new all-checked flag.
                memberAdapter.notifyDataSetChanged();
                break;
            //添加
            case R.id.tv_confirm:
                String selectedIds = getSelectedIds();
                // TextUtils.isEmpty also covers the null returned when nothing is selected.
                if (TextUtils.isEmpty(selectedIds)) return;
                addMembers(selectedIds);
                break;
        }
    }

    /**
     * 重置选择的数据
     */
    private void resetSelection(boolean isChecked, int count, String text) {
        // The header checkbox, the adapter's flag and count, and the label are set together so
        // they agree.
        checkBoxAll.setChecked(isChecked);
        memberAdapter.setAllChecked(isChecked);
        memberAdapter.setCheckedCount(count);
        tvCount.setText(text);
    }

    /**
     * 添加成员
     *
     * @param teaId 成员ID，用英文逗号分隔
     */
    private void addMembers(String teaId) {
        LinkedHashMap<String, String> paras = new LinkedHashMap<>();
        paras.put("group_id", groupId);
        paras.put("tea_id", teaId);
        // The ids go out as one comma-separated tea_id value, together with group_id.
        HttpUtils.getDisposable(HttpApiService
                .getInstance().getRemoteData("api/oa/contacts/member/save", paras), "", new IBaseModel.IOnRequestListener() {
            @Override
            public void onSuccess(ResponseBody responseBody, String apiName) {

            }

            @Override
            public void onResponseError(String responseBodyError, String responseResult, int code, String apiName) {
                // The server message is shown and every selection is cleared and redrawn, the same
                // as resetSelection(false, 0, "0人") followed by notifyDataSetChanged.
                UIUtil.showToast(responseResult);
                tvCount.setText("0人");
                checkBoxAll.setChecked(false);
                memberAdapter.setAllChecked(false);
                memberAdapter.setCheckedCount(0);
                memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onApiError(String errorType, int code, String apiName) {
                // Code 300 sends the user to the login screen. Any other API error is shown as a
                // toast.
                if (code == 300) {
                    gotoLogin(activityContext);
                } else {
                    UIUtil.showToast(errorType);
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
