/*
 * Lists leave records in a single refreshable page and opens the shared apply-detail screen for a
 * tapped row. getApiName returns the list endpoint and, on a pull-down, empties records first.
 * onRequestResult parses the reply as a JSON array, appends it to records and hands the whole list
 * on. The adapter and the click handler read that same records list, so positions match between
 * them. Load-more is disabled, so after a pull-down the list holds only the rows of one reply.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.leave;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.LeaveRecordAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.oa.LeaveRecordBean;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyDetailActivity;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LeaveRecordActivity extends BaseRecyclerViewActivity<LeaveRecordBean> {
    private LeaveRecordAdapter recordAdapter;
    private List<LeaveRecordBean> records = new ArrayList<>();
    private String userName;

    @Override
    protected BaseAdapter createAdapter() {
        recordAdapter = new LeaveRecordAdapter(activityContext,
                R.layout.leave_record_item, records,userName);
        return recordAdapter;
    }

    @Override
    protected String getApiName(boolean isPullDown) {
        if (isPullDown) {
            // Clearing happens here, before the reply arrives, so the previous rows are already
            // gone even if the refresh then fails.
            records.clear();
        }
        return "api/oa/approval/leave/list";
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected int getMaxPage() {
        return 0;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        recordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // position indexes records directly, which relies on the adapter showing that list
                // in the same order.
                LeaveRecordBean leaveRecordBean = records.get(position);
                Intent intent = new Intent(activityContext, ApplyDetailActivity.class);
                // ApplyDetailActivity is opened for this record, keyed by relation_id rather than
                // an ol_id, so LeaveDetailActivity is never opened from this list.
                intent.putExtra("apply_id", leaveRecordBean.getRelation_id());
                intent.putExtra("is_mine_apply", true);
                intent.putExtra("apply_type","2");
                intent.putExtra("tea_name",getUserRole().getUser_name());
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
    }

    @Override
    protected void onRequestResult(String result, String apiCode) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<LeaveRecordBean>>() {
        }.getType();
        // A reply of JSON null parses to null and addAll then throws; an empty array adds nothing.
        List<LeaveRecordBean> temp = gson.fromJson(result, type);
        records.addAll(temp);
        // The whole accumulated list is passed each time, not just the newly parsed rows.
        updateList(records);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        userName=getUserRole().getUser_name();
    }

    @Override
    protected void initData() {
        setTitleText("请假记录");
        super.initData();
    }
}
