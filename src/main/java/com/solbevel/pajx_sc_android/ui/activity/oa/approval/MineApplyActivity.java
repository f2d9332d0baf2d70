/*
 * Lists approvals the user created, page by page, with search and filter fragments that replace
 * the content area and sit on the back stack. An EventMessage with position 4 supplies a type and
 * a status; handleEvent stores them, pops the top fragment and refreshes. getApiName then adds
 * both values to every request. Tapping a row marks it read when its read_status is "0" and opens
 * the detail screen for a result. A result code 300 for request 200 triggers a refresh. Responses
 * tagged OA_APPROVAL_CHECK come from the mark-read call and are not parsed.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.approval;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.approval.MineApprovalAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.oa.approval.MineApprovalBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.fragment.oa.CopySearchFragment;
import com.solbevel.pajx_sc_android.ui.fragment.oa.FilterFragment;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我发起的
 */
public class MineApplyActivity extends BaseRecyclerViewActivity<MineApprovalBean.ListBean> {
    /**
     * List shared with the adapter: cleared on refresh and appended to per page, so a clicked
     * position indexes the row being displayed.
     */
    private List<MineApprovalBean.ListBean> records = new ArrayList<>();
    private MineApprovalAdapter adapter;
    /**
     * Filter values from the last position-4 event, null until one arrives.
     */
    private String applyType, taskFlag;
    /**
     * Page count from the last list response, returned by getMaxPage. It is 0 before the first
     * response.
     */
    private int totalPage;

    /**
     * The request's tag makes onRequestResult skip its response. The row's own read_status is not
     * changed here.
     */
    private void markAsRead(String ocuId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ocu_id", ocuId);
        presenter.loadRemoteData("api/oa/approval/check/read", params, "OA_APPROVAL_CHECK", "");
    }

    @Override
    protected void finishPage() {
        // With a search or filter fragment stacked, back pops only the top entry. With none, it
        // finishes with result code 300.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            setResult(300);
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_approval;
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new MineApprovalAdapter(activityContext, R.layout.copy_mine_item, records);
        return adapter;
    }

    @Override
    protected String getApiName(boolean isRefresh) {
        // A refresh clears the rows first so the new first page replaces them; a later page keeps
        // them and is appended.
        if (isRefresh) {
            records.clear();
        }
        // null or empty filter values are sent as they stand.
        requestParams.put("apply_type", applyType);
        requestParams.put("task_flag", taskFlag);
        return "api/oa/approval/check/mycreate";
    }

    @Override
    protected int getMaxPage() {
        return totalPage;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // Example: a row with read_status "0" sends check/read with its ocu_id, then opens
                // detail with its apply_id, apply_type and tea_name. Any other status skips the
                // mark-read call. Request code 200 is the one onActivityResult checks.
                MineApprovalBean.ListBean copyMineBean = records.get(position);
                if (TextUtils.equals(copyMineBean.getRead_status(), "0"))
                    markAsRead(copyMineBean.getOcu_id());
                Intent intent = new Intent(activityContext, ApplyDetailActivity.class);
                intent.putExtra("apply_id", copyMineBean.getApply_id());
                intent.putExtra("apply_type", copyMineBean.getApply_type());
                intent.putExtra("tea_name", copyMineBean.getTea_name());
                intent.putExtra("is_mine_apply", true);
                startActivityForResult(intent, 200);
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
    }

    @Override
    protected void onRequestResult(String result, String tag) {
        // Mark-read responses arrive through this same callback. The tag check keeps them from
        // being parsed as a list page.
        if (!TextUtils.equals("OA_APPROVAL_CHECK", tag)) {
            MineApprovalBean bean = new Gson().fromJson(result, MineApprovalBean.class);
            // Updated on every response so getMaxPage reflects the latest page count from the
            // server.
            totalPage = bean.getTotalPage();
            records.addAll(bean.getList());
            updateList(records);
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage message) {
        // Only events with position 4 change the filters here; any other position is ignored.
        if (message.getPosition() == 4) {
            applyType = message.getType();
            taskFlag = message.getStatus();
            // Pops the fragment stacked over the list, then reloads from the first page with the
            // new filters.
            getSupportFragmentManager().popBackStack();
            onRefresh();
        }
    }

    @Override
    protected void initData() {
        setTitleText("我发起的");
        EventBus.getDefault().register(this);
        super.initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 300 from the detail screen opened with request 200 reloads the list;
        // other results leave it as is.
        if (requestCode == 200 && resultCode == 300) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rl_search, R.id.rl_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                // Search is pushed under the tag "all_search" and filter under "all", each
                // replacing fl_content. finishPage later pops one entry per back press.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, CopySearchFragment.newInstance("SEARCH", 4, 2), null).addToBackStack("all_search").commit();
                break;
            case R.id.rl_filter:
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, FilterFragment.newInstance(true, 4), null).addToBackStack("all").commit();
                break;
        }
    }
}
