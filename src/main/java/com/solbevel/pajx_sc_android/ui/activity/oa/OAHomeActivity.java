/*
 * Builds the office home page from three fixed tile grids: approval lists, applications and office
 * tools. Each tile opens the screen at the same position in its grid's class array. Only the
 * approval tiles open for a result. When such a list closes with 300, the statistic request runs
 * again, and its reply rewrites the labels of the pending and copied tiles with their counts. The
 * first statistic request is sent at the end of initData, after the approval adapter exists, so
 * the reply can redraw it.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.OaAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.AppFunctionBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.contact.ContactActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.CopyMineActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.MineApplyActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.MineApprovalActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.WaitApprovalActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.calendar.SchoolCalendarActivity;
import com.solbevel.pajx_sc_android.ui.activity.oa.leave.LeaveActivity;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行政办公：审批列表（带待审批、未读抄送数）、各类申请与办公功能的入口
 */
public class OAHomeActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    /**
     * Used only for the approval tiles and checked in onActivityResult.
     */
    private static final int REQUEST_LIST = 100;

    /**
     * Order matters: handleResponseError rewrites entries 0 and 3, the pending tile and the copied
     * tile.
     */
    private List<AppFunctionBean> approvalFunctions = new ArrayList<>();
    private List<AppFunctionBean> applyFunctions = new ArrayList<>();
    private List<AppFunctionBean> officeFunctions = new ArrayList<>();
    /**
     * Kept so the count reply can redraw the approval grid; the other two adapters are not kept.
     */
    private OaAdapter approvalAdapter;
    /**
     * Unread copies, handed to CopyMineActivity for its tab label.
     */
    private int copyNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oa_home;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initData() {
        setTitleText("行政办公");
        approvalFunctions.add(new AppFunctionBean("待我审批", R.mipmap.oa_wait_approval));
        approvalFunctions.add(new AppFunctionBean("我审批的", R.mipmap.oa_mine_approval));
        approvalFunctions.add(new AppFunctionBean("我发起的", R.mipmap.oa_mine_apply));
        approvalFunctions.add(new AppFunctionBean("抄送我的", R.mipmap.oa_copy_mine));

        applyFunctions.add(new AppFunctionBean("通用审批", R.mipmap.oa_gm_approval));
        applyFunctions.add(new AppFunctionBean("请假", R.mipmap.oa_leave));
        applyFunctions.add(new AppFunctionBean("加班", R.mipmap.oa_overtime));
        applyFunctions.add(new AppFunctionBean("出差", R.mipmap.oa_business_trip));
        applyFunctions.add(new AppFunctionBean("采购", R.mipmap.oa_purchase));
        applyFunctions.add(new AppFunctionBean("报销", R.mipmap.oa_expense));
        applyFunctions.add(new AppFunctionBean("报修", R.mipmap.oa_repair));

        officeFunctions.add(new AppFunctionBean("公文", R.mipmap.oa_document));
        officeFunctions.add(new AppFunctionBean("签到", R.mipmap.oa_sign));
        officeFunctions.add(new AppFunctionBean("校历", R.mipmap.oa_calendar));
        officeFunctions.add(new AppFunctionBean("通讯录", R.mipmap.oa_contact));

        // Each class array must list one screen per tile, in the same order as its function list,
        // because a click indexes the array by the tile's position.
        approvalAdapter = initGrid(R.id.rv_approval, approvalFunctions, new Class<?>[]{WaitApprovalActivity.class,
                MineApprovalActivity.class, MineApplyActivity.class, CopyMineActivity.class});
        initGrid(R.id.rv_apply, applyFunctions, new Class<?>[]{GmApprovalActivity.class, LeaveActivity.class,
                OAOverTimeActivity.class, BusinessTripActivity.class, PurchaseActivity.class, ExpenseActivity.class,
                RepairActivity.class});
        initGrid(R.id.rv_office, officeFunctions, new Class<?>[]{DocumentActivity.class, SignActivity.class,
                SchoolCalendarActivity.class, ContactActivity.class});
        loadStatistic();
    }

    /**
     * Four tiles per row; a tile opens the screen at its position in targets. The approval lists
     * are opened for a result, so the counts are reloaded when they close.
     */
    private OaAdapter initGrid(int recyclerId, List<AppFunctionBean> functions, Class<?>[] targets) {
        RecyclerView recyclerView = findViewById(recyclerId);
        recyclerView.setLayoutManager(new GridLayoutManager(activityContext, 4));
        recyclerView.setNestedScrollingEnabled(false);
        OaAdapter adapter = new OaAdapter(activityContext, R.layout.oa_function_item, functions);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                Intent intent = new Intent(activityContext, targets[position]);
                // Compares list identity, not contents, to tell the approval grid apart. The
                // unread copy count is put on the intent of each of the four approval tiles.
                if (functions == approvalFunctions) {
                    intent.putExtra("no_read", copyNum);
                    startActivityForResult(intent, REQUEST_LIST);
                } else {
                    startActivity(intent);
                }
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
        return adapter;
    }

    private void loadStatistic() {
        // No parameters are sent, and the loading text is empty.
        presenter.loadRemoteData("api/oa/approval/check/statistic", new LinkedHashMap<>(), "OA_HOME", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The approval lists return 300 when they close.
        if (requestCode == REQUEST_LIST && resultCode == 300) {
            loadStatistic();
        }
    }

    /**
     * The counts are shown after the tile names, e.g. "待我审批(2)"; a count of 0 shows the plain
     * name.
     */
    @Override
    public void handleResponseError(String data, String msg, int code, String tag) {
        super.handleResponseError(data, msg, code, tag);
        if ("OA_HOME".equals(tag)) {
            try {
                // getInt throws when a count is missing or not a number, and the labels then keep
                // their last values. Because wait_num is read first, copyNum changes only when
                // both counts parse.
                JSONObject object = new JSONObject(data);
                int waitNum = object.getInt("wait_num");
                copyNum = object.getInt("copy_num");
                approvalFunctions.get(0).setAf_name(waitNum > 0 ? "待我审批(" + waitNum + ")" : "待我审批");
                approvalFunctions.get(3).setAf_name(copyNum > 0 ? "抄送我的(" + copyNum + ")" : "抄送我的");
                // Only the approval grid is redrawn, since only its labels change.
                approvalAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
