/*
 * Lists approval items from a paged endpoint in a recycler view, adding each page to the list
 * field that the adapter draws. The base activity asks getApiName for the endpoint, which also
 * writes the current filter into requestParams. onRequestResult then parses the reply, records
 * totalPage for paging and passes the list to updateList. Filter and search screens open as
 * back-stack fragments over fl_content. A filter choice comes back as an EventBus message tagged
 * position 3, which sets the filter fields, pops the fragment and refreshes, while tapping an item
 * marks it read if unread and opens ApplyDetailActivity with request code 200.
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
 * 我审批的
 */
public class MineApprovalActivity extends BaseRecyclerViewActivity<MineApprovalBean.ListBean> {
    /**
     * The adapter gets this same instance in createAdapter, so clearing or appending here changes
     * what the adapter shows.
     */
    private List<MineApprovalBean.ListBean> list = new ArrayList<>();
    private MineApprovalAdapter adapter;
    /**
     * Page count from the last response, which getMaxPage hands to the base class as the paging
     * limit; it stays 0 until a response arrives.
     */
    private int totalPage;
    /**
     * Only handleEvent sets these two filter values, so both are null until a filter event arrives
     * and go into requestParams as they are.
     */
    private String applyType;
    private String taskFlag;

    /**
     * Tags the call "OA_APPROVAL_CHECK" so that onRequestResult drops its reply instead of parsing
     * it as a page of items.
     */
    private void markRead(String ocuId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ocu_id", ocuId);
        ((GetDataPresenterImpl) presenter).loadRemoteData("api/oa/approval/check/read", params, "OA_APPROVAL_CHECK", "");
    }
    @Override
    protected void finishPage() {
        // While a filter or search fragment is on the back stack, back pops it; only with an empty
        // stack does the activity close with result 300.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            setResult(300);
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    protected BaseAdapter createAdapter() {
        adapter = new MineApprovalAdapter(activityContext, R.layout.copy_mine_item, list);
        return adapter;
    }

    @Override
    protected String getApiName(boolean isRefreshing) {
        if (isRefreshing) {
            // A refresh starts from the first page, so old rows are dropped here; without this the
            // append in onRequestResult would show them twice.
            list.clear();
        }
        // Both values are written on every request, so a filter chosen in handleEvent applies to
        // refresh and load-more alike.
        requestParams.put("apply_type", applyType);
        requestParams.put("task_flag", taskFlag);

        return "api/oa/approval/check/checked";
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
            public void setOnClickListener(View view, int position) {
                // position indexes the same list the adapter draws, so it picks the tapped row.
                MineApprovalBean.ListBean bean = list.get(position);
                if (TextUtils.equals(bean.getRead_status(), "0")) {
                    markRead(bean.getOcu_id());
                }
                Intent intent = new Intent(activityContext, ApplyDetailActivity.class);
                intent.putExtra("apply_id", bean.getApply_id());
                intent.putExtra("apply_type", bean.getApply_type());
                intent.putExtra("tea_name", bean.getTea_name());
                // Request code 200 pairs with onActivityResult, which reloads the list when the
                // detail screen returns 300.
                startActivityForResult(intent, 200);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    @Override
    protected void onRequestResult(String response, String apiName) {
        // The mark-read reply has no item list to parse.
        if (TextUtils.equals("OA_APPROVAL_CHECK", apiName)) return;
        Gson gson = new Gson();
        MineApprovalBean bean = gson.fromJson(response, MineApprovalBean.class);
        totalPage = bean.getTotalPage();
        // Appends, relying on getApiName having cleared the list when this load was a refresh.
        list.addAll(bean.getList());
        updateList(list);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_approval;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage msg) {
        // Position 3 matches the value passed to FilterFragment.newInstance in onViewClicked, and
        // events carrying any other position are ignored.
        if (msg.getPosition() == 3) {
            applyType = msg.getType();
            taskFlag = msg.getStatus();
            // Pops the filter fragment before reloading so the list is visible again.
            getSupportFragmentManager().popBackStack();
            onRefresh();
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        setTitleText("我审批的");
        // Registers before super.initData so filter events can arrive from the first load on;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, if the detail screen closes with 300 for request 200, the list reloads to
        // show the changed state; any other result leaves it as it is.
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
    public void onViewClicked(View v) {
        int vid = v.getId();
        if (vid == R.id.rl_filter) {
            // addToBackStack lets finishPage pop this fragment instead of closing the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, FilterFragment.newInstance(true, 3), null)
                    .addToBackStack("all").commit();
        } else if (vid == R.id.rl_search) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, CopySearchFragment.newInstance("SEARCH", 3, 1), null)
                    .addToBackStack("all_search").commit();
        }
    }
}
