/*
 * Lists approval requests copied to the user, page by page, with search and filter screens opened
 * over its own container. CopyNoReadFragment reuses all of it by overriding the position,
 * container, stack-name, read-status and layout hooks. Before each request, getApiName writes the
 * read status, apply type and task flag into requestParams. onRequestResult appends each page to
 * copies or, for the mark-read reply, posts an EventMessage. Filter events set applyType and
 * taskFlag and reload the list, while the EventBus registration lasts from initData to
 * onDestroyView.
 */
package com.solbevel.pajx_sc_android.ui.fragment.oa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.approval.CopyMineAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewFragment;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.oa.approval.CopyMineBean;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyDetailActivity;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抄送我的-全部：抄送给我的申请，分页加载，可搜索、筛选；打开未读的一条时标记为已读
 */
public class CopyAllFragment extends BaseRecyclerViewFragment<CopyMineBean.ListBean> implements View.OnClickListener {

    private CopyMineAdapter adapter;
    /**
     * Shared with the adapter and indexed by the click listener. It is cleared on refresh and
     * extended by each page.
     */
    private List<CopyMineBean.ListBean> copies = new ArrayList<>();
    private int totalPage;
    /**
     * applyType and taskFlag stay null until a filter event with this page's position arrives.
     * After that they hold FilterFragment's codes, where "" means every value.
     */
    private String applyType;
    private String taskFlag;

    public static CopyAllFragment newInstance(String title) {
        CopyAllFragment fragment = new CopyAllFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 筛选、搜索事件里本页的标记：全部0，未读1（待我审批2、我审批的3、我发起的4）
     */
    protected int getPosition() {
        return 0;
    }

    /**
     * 筛选、搜索页显示的位置
     */
    protected int getContainerId() {
        return R.id.fl_all_content;
    }

    /**
     * 回退栈名，与CopyMineActivity弹出的名称一致："all"/"all_search"
     */
    protected String getStackName() {
        return "all";
    }

    /**
     * 只看未读时为"0"；null不发送
     */
    protected String getReadStatus() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_copy_all;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    public String getPageName() {
        return getArguments().getString("title");
    }

    @Override
    protected BaseAdapter<CopyMineBean.ListBean> createAdapter() {
        adapter = new CopyMineAdapter(hostContext, R.layout.copy_mine_item, copies);
        return adapter;
    }

    @Override
    protected String getApiName(boolean isRefresh) {
        if (isRefresh) {
            copies.clear();
        }
        // All three keys are rewritten on every request, so a newly applied filter takes effect on
        // the next load, including load-more pages.
        requestParams.put("read_status", getReadStatus());
        requestParams.put("apply_type", applyType);
        requestParams.put("task_flag", taskFlag);
        return "api/oa/approval/check/copy";
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected int getMaxPage() {
        return totalPage;
    }

    @Override
    protected void onRequestResult(String result, String tag) {
        if (TextUtils.equals("OA_COPY_READ", tag)) {
            // Both copy pages reload, this one with its filter, and the activity reloads the
            // unread count.
            EventBus.getDefault().post(new EventMessage(getPosition(), taskFlag, applyType));
            return;
        }
        // A normal page reply: its total page count bounds load-more, and its rows extend copies.
        CopyMineBean bean = new Gson().fromJson(result, CopyMineBean.class);
        totalPage = bean.getTotalPage();
        copies.addAll(bean.getList());
        updateList(copies);
    }

    /**
     * Fires a request tagged OA_COPY_READ; its reply is handled in onRequestResult, not here.
     */
    private void markRead(String ocpId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ocp_id", ocpId);
        presenter.loadRemoteData("api/oa/approval/check/read", params, "OA_COPY_READ", "");
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        super.initData(view, savedInstanceState);
        view.findViewById(R.id.rl_search).setOnClickListener(this);
        view.findViewById(R.id.rl_filter).setOnClickListener(this);
        // adapter is the one built in createAdapter, so it must already exist when this runs.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // The position indexes copies, the same list the adapter displays.
                CopyMineBean.ListBean bean = copies.get(position);
                // Only rows whose read_status is "0" send a mark-read request. The detail page
                // opens either way, without waiting for that reply.
                if (TextUtils.equals(bean.getRead_status(), "0")) {
                    markRead(bean.getOcp_id());
                }
                Intent intent = new Intent(hostContext, ApplyDetailActivity.class);
                intent.putExtra("apply_id", bean.getApply_id());
                intent.putExtra("apply_type", bean.getApply_type());
                intent.putExtra("tea_name", bean.getTea_name());
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opened in the activity's fragment manager, so its back handling closes them.
        if (id == R.id.rl_search) {
            // Search type 3 selects the copy endpoint in CopySearchFragment, and getPosition tells
            // it whether to restrict the search to unread rows. The back-stack name becomes
            // "all_search" or "no_read_search".
            getParentFragmentManager().beginTransaction().replace(getContainerId(), CopySearchFragment.newInstance("SEARCH", getPosition(), 3), null)
                    .addToBackStack(getStackName() + "_search").commit();
        } else if (id == R.id.rl_filter) {
            // Passing true shows the status section, so the filter sends a task_flag. The
            // back-stack name is the plain stack name.
            getParentFragmentManager().beginTransaction().replace(getContainerId(), FilterFragment.newInstance(true, getPosition()), null)
                    .addToBackStack(getStackName()).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage msg) {
        // Events 0 and 1 belong to the two copy pages: a filter applies to the page it was opened
        // on, and every such event reloads both pages.
        if (msg.getPosition() == getPosition()) {
            // For example, a filter confirmed on the unread page posts position 1. The all page
            // (0) skips these assignments but still reloads below.
            applyType = msg.getType();
            taskFlag = msg.getStatus();
        }
        // Positions 2–4 belong to other lists and are ignored here.
        if (msg.getPosition() == 0 || msg.getPosition() == 1) {
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
