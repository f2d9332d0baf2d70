/*
 * Shows the current user's approval applications of one kind as a single refreshable list and
 * opens the detail screen for a tapped row. The kind comes from the "type" intent extra. It
 * selects the title in initData and the endpoint in getApiName. Each response is parsed as a JSON
 * array and appended to the records list, and the adapter displays that same list. Paging is not
 * used: load-more is disabled and getMaxPage reports 0.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.approval;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.approval.ApplyRecordAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.oa.approval.ApplyRecordBean;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批申请记录
 */
public class ApplyRecordActivity extends BaseRecyclerViewActivity<ApplyRecordBean> {
    /**
     * List shared with the adapter: getApiName clears it on refresh and onRequestResult appends to
     * it. A clicked position therefore indexes the same data the row shows.
     */
    private List<ApplyRecordBean> records = new ArrayList<>();
    /**
     * Record kind from the intent, normally 1 to 7. It is -1 when the extra is missing; then no
     * case matches, no title is set and getApiName returns an empty string.
     */
    private int type;
    private ApplyRecordAdapter adapter;

    @Override
    protected BaseAdapter createAdapter() {
        // The current user's name is handed to the adapter, so getUserRole() must already return a
        // user when the adapter is created.
        adapter = new ApplyRecordAdapter(activityContext, R.layout.apply_record_item, records, getUserRole().getUser_name());
        return adapter;
    }

    @Override
    protected String getApiName(boolean isRefresh) {
        // Example: type 4 returns "api/oa/approval/overtime/list", and a type with no matching
        // case returns the empty initial value.
        String url = "";
        if (isRefresh) {
            // Clearing happens before the request goes out, so a refresh result replaces the old
            // rows instead of being added after them.
            records.clear();
        }
        switch (type) {
            case 1:
                url = "api/oa/approval/common/list";
                break;
            case 2:
                break;
            case 3:
                url = "api/oa/approval/leaveout/list";
                break;
            case 4:
                url = "api/oa/approval/overtime/list";
                break;
            case 5:
                url = "api/oa/approval/purchase/list";
                break;
            case 6:
                url = "api/oa/approval/reimb/list";
                break;
            case 7:
                url = "api/oa/approval/repair/list";
                break;
        }

        return url;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // A tap opens ApplyDetailActivity with the row's relation id and apply type. The extras
        // mark it as the user's own application and pass the current user's name. It is started
        // without expecting a result.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                ApplyRecordBean applyerdRecordBean = records.get(position);
                Intent intent = new Intent(activityContext, ApplyDetailActivity.class);
                intent.putExtra("apply_id", applyerdRecordBean.getRelation_id());
                intent.putExtra("apply_type", applyerdRecordBean.getApply_type());
                intent.putExtra("tea_name", getUserRole().getUser_name());
                intent.putExtra("is_mine_apply", true);
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
    }

    @Override
    protected void onRequestResult(String result, String tag) {
        // The result must be a JSON array of records. The whole batch is appended, and the shared
        // records list, not the batch, is passed to updateList.
        List<ApplyRecordBean> beans = new Gson().fromJson(result, new TypeToken<List<ApplyRecordBean>>() {
        }.getType());
        records.addAll(beans);
        LogUtils.log(beans.size() + "");
        updateList(records);
    }

    @Override
    protected int getMaxPage() {
        return 0;
    }

    @Override
    protected void initData() {
        // Read before super.initData() runs, so type is already set for any base setup that
        // follows.
        type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 1:
                setTitleText("通用审批记录");
                break;
            case 2:
                setTitleText("请假记录");
                break;
            case 3:
                setTitleText("外出记录");
                break;
            case 4:
                setTitleText("加班记录");
                break;
            case 5:
                setTitleText("采购记录");
                break;
            case 6:
                setTitleText("报销记录");
                break;
            case 7:
                setTitleText("报修记录");
                break;
        }
        super.initData();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }
}
