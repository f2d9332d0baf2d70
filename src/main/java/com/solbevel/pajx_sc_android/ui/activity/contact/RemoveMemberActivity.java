/*
 * Shows the members of one group with a checkbox on each row, and removes the checked members from
 * the group after a confirm dialog. The base recycler activity loads the list from the path and
 * group_id given by getApiName, and each reply is parsed into memberList, which the adapter reads.
 * The select-all row and the adapter's count listener keep the "N人" label in step with the checked
 * rows. The removal request goes straight through HttpUtils rather than the presenter, and its
 * reply resets the checks and refreshes the list.
 */
package com.solbevel.pajx_sc_android.ui.activity.contact;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.contact.AddMemberAdapter;
import com.solbevel.pajx_sc_android.api.HttpApiService;
import com.solbevel.pajx_sc_android.api.HttpUtils;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.base.IBaseModel;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class RemoveMemberActivity extends BaseRecyclerViewActivity<OAContactBean> {
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.check_box_all)
    CheckBox checkBoxAll;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Created in createAdapter and used by initRecyclerView and the click handlers; it keeps the
     * checked state keyed by row position.
     */
    private AddMemberAdapter adapter4;
    /**
     * Rows in display order; positions here match the keys of the adapter's checked map.
     */
    private List<OAContactBean> memberList = new ArrayList<>();
    private String groupId;
    private String groupName;

    /**
     * A single page: load-more is off and the maximum page is zero.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected int getMaxPage() {
        return 0;
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter4 = new AddMemberAdapter(activityContext, R.layout.oa_contact_item, memberList);
        return adapter4;
    }

    /**
     * Called for each load. When clear is true, memberList is emptied so the reply is not appended
     * to the old rows. group_id is put into the shared requestParams on every call.
     */
    @Override
    protected String getApiName(boolean clear) {
        if (clear) {
            memberList.clear();
        }
        requestParams.put("group_id", groupId);
        return "api/oa/contacts/member/list";
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initRecyclerView() {
        // adapter4 must already be set by createAdapter when this runs, or the listener call below
        // throws.
        super.initRecyclerView();
        adapter4.setOnCheckCountListener(checkCount -> tvCount.setText(checkCount + "人"));
    }

    /**
     * Appends the parsed members to memberList and passes that list to the adapter and to the base
     * list; after a load with clear set, only the new reply is shown.
     */
    @Override
    protected void onRequestResult(String result, String tag) {
        List<OAContactBean> contactBeans = new Gson().fromJson(result, new TypeToken<List<OAContactBean>>() {
        }.getType());
        memberList.addAll(contactBeans);
        adapter4.setBeans(memberList);
        updateList(memberList);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // parent_id is the group whose members are listed and removed; parent_name is only shown
        // in the header.
        groupId = getIntent().getStringExtra("parent_id");
        groupName = getIntent().getStringExtra("parent_name");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    protected void initData() {
        setTitleText("移出成员");
        tvCount.setText("0人");
        tvGroupName.setText(groupName);
        tvCommon.setText(getResources().getString(R.string.oa_remove));
        addTextStub("完成").setOnClickListener(v -> finishPage());
        super.initData();
        initStateLayout(llContent);
    }

    @OnClick({R.id.rl_check, R.id.tv_confirm})
    @SuppressLint("SetTextI18n")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggles select-all. Checking marks every row and sets the count to
            // memberList.size(), so 5 rows show "5人"; unchecking clears every row and shows "0人".
            // The full notify redraws every checkbox.
            case R.id.rl_check:
                if (checkBoxAll.isChecked()) {
                    checkBoxAll.setChecked(false);
                    adapter4.setAllChecked(false);
                    adapter4.setCheckedCount(0);
                    tvCount.setText("0人");
                } else {
                    checkBoxAll.setChecked(true);
                    adapter4.setAllChecked(true);
                    adapter4.setCheckedCount(memberList.size());
                    tvCount.setText(memberList.size() + "人");
                }
                adapter4.notifyDataSetChanged();
                break;
            // getCheckedTeaIds returns null after its own toast when nothing is checked, so the
            // isEmpty check stops here without opening a dialog.
            case R.id.tv_confirm:
                String ids = getCheckedTeaIds();
                if (TextUtils.isEmpty(ids)) {
                    return;
                }
                showRemoveConfirm(ids);
                break;
        }
    }

    /**
     * Walks positions 0 to map.size()-1 and takes the tea id of each row whose entry is true;
     * missing or false entries are skipped. For example, the map {0=true, 1=false, 2=true} over
     * tea ids 7, 8, 9 gives "7,9".
     */
    @Nullable
    private String getCheckedTeaIds() {
        StringBuilder builder = new StringBuilder();
        Map<Integer, Boolean> map = adapter4.getCheckedMap();
        for (int i = 0; i < map.size(); i++) {
            if (map.get(i) != null && map.get(i)) {
                builder.append(memberList.get(i).getTea_id());
                builder.append(",");
            }
        }
        if (builder.length() != 0) {
            builder.deleteCharAt(builder.length() - 1);
            String paras = builder.toString();
            LogUtils.log("paras=" + paras);
            return paras;
        } else {
            UIUtil.showToast("请选择移出的成员");
        }
        return null;
    }

    /**
     * Sends one request with all the checked tea ids joined by commas. The reply is handled in
     * onResponseError, which shows the message, zeroes the count, unchecks select-all and reloads
     * the list; onSuccess and onFailure do nothing.
     */
    private void removeMember(String teaId) {
        LinkedHashMap<String, String> paras = new LinkedHashMap<>();
        paras.put("group_id", groupId);
        paras.put("tea_id", teaId);
        String url = "api/oa/contacts/member/delete";
        HttpUtils.getDisposable(HttpApiService.getInstance().getRemoteData(url, paras), "", new IBaseModel.IOnRequestListener() {
            @Override
            public void onSuccess(ResponseBody response, String tag) {

            }

            @Override
            public void onResponseError(String result, String msg, int errorCode, String tag) {
                UIUtil.showToast(msg);
                tvCount.setText("0人");
                checkBoxAll.setChecked(false);
                adapter4.setCheckedCount(0);
                onRefresh();
            }

            @Override
            public void onApiError(String msg, int code, String tag) {
                // Code 300 sends the user to login; any other API error only shows a toast and
                // leaves the checks as they are.
                if (code == 300) {
                    gotoLogin(activityContext);
                } else {
                    UIUtil.showToast(msg);
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Confirming calls removeMember with the ids collected before the dialog opened; the message
     * says that leaving the group keeps the contact itself.
     */
    private void showRemoveConfirm(String teaIds) {
        CircleCornerDialog dialog = new CircleCornerDialog(activityContext);
        dialog.setTitle("移出成员");
        dialog.setMessage("移出分组并不会删除联系人信息，确定要移出分组吗？");
        dialog.setViewVisible(0);
        dialog.setConfirmListener(v -> removeMember(teaIds));
        dialog.show();
        Window window = dialog.getWindow();
        // Clears the flags that block focus and the soft keyboard on the dialog window.
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    /**
     * Sets result 400 before the base class closes the page.
     */
    @Override
    protected void finishPage() {
        setResult(400);
        super.finishPage();
    }
}
