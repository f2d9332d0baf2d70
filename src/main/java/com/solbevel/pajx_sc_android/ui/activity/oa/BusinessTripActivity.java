/*
 * Collects a business trip request and posts it through the base OA form. initSubclassView sets
 * the title, finds the day and cause inputs, and shows a trip list that starts with one blank row.
 * The add button appends a row only when every row is complete. submit checks the trips, days,
 * cause and approvers in that order, sends everything to the travel save endpoint with the trips
 * as JSON, and disables submit. The error, exception and other-result callbacks turn it back on.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.BusinessTripAdapter;
import com.solbevel.pajx_sc_android.bean.oa.BusinessTripBean;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BusinessTripActivity extends BaseOaActivity {
    /**
     * Handed to the adapter; the checks read the rows back through tripAdapter.getList().
     */
    private List<BusinessTripBean> trips = new ArrayList<>();
    private BusinessTripAdapter tripAdapter;
    private EditText dayEdit;
    private EditText causeEdit;

    @Override
    protected void initSubclassView(View v) {
        setTitleText("出差");
        RecyclerView rvBusinessTrip = v.findViewById(R.id.rv_business_trip);
        TextView tvAddTrip = v.findViewById(R.id.tv_add_trip);
        dayEdit = v.findViewById(R.id.et_business_day);
        causeEdit = v.findViewById(R.id.et_business_cause);
        // Number input with the decimal flag, so a value such as 1.5 days can be typed.
        dayEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        rvBusinessTrip.setNestedScrollingEnabled(false);
        rvBusinessTrip.setLayoutManager(new LinearLayoutManager(BusinessTripActivity.this));
        // The form starts with one blank trip row.
        BusinessTripBean trip1 = new BusinessTripBean();
        trips.add(trip1);
        tripAdapter = new BusinessTripAdapter(activityContext, R.layout.oa_trip_item, trips);
        rvBusinessTrip.setAdapter(tripAdapter);
        tvAddTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // a new trip row is only added once every existing row is filled in
                if (!checkAllTripsFilled()) return;
                BusinessTripBean trip = new BusinessTripBean();
                trips.add(trip);
                tripAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * With a single row, that row needs an address, start time and end time. With more rows,
     * checkAllTripsFilled requires the same of every row. Either way a toast is shown when the
     * check fails.
     */
    private boolean checkTripsFilled() {
        List<BusinessTripBean> list = tripAdapter.getList();
        if (list.size() == 1) {
            BusinessTripBean tripBean = list.get(0);
            if (TextUtils.isEmpty(tripBean.getAddress()) || TextUtils.isEmpty(tripBean.getStart_time()) || TextUtils.isEmpty(tripBean.getEnd_time())) {
                UIUtil.showToast("请填写行程明细");
                return false;
            }
            return true;
        }
        return checkAllTripsFilled();
    }

    /**
     * Stops at the first incomplete row, after a toast. An empty list passes.
     */
    private boolean checkAllTripsFilled() {
        List<BusinessTripBean> list = tripAdapter.getList();
        for (BusinessTripBean item : list) {
            if (TextUtils.isEmpty(item.getAddress()) || TextUtils.isEmpty(item.getStart_time()) || TextUtils.isEmpty(item.getEnd_time())) {
                UIUtil.showToast("请填写行程明细");
                return false;
            }
        }
        return true;
    }


    @Override
    protected void submit() {
        // Text is trimmed, so input made only of spaces counts as empty.
        String days = dayEdit.getText().toString().trim();
        String cause = causeEdit.getText().toString().trim();
        String approvalIds = getApprovalUserIds();
        String copyIds = getCopyUserIds();
        // The order of these checks decides which toast the user sees first. Copy recipients are
        // not checked and may be empty.
        if (!checkTripsFilled()) {
            return;
        }
        if (TextUtils.isEmpty(days)) {
            UIUtil.showToast("出差天数不能为空");
            return;
        }
        if (TextUtils.isEmpty(cause)) {
            UIUtil.showToast("出差事由不能为空");
            return;
        }
        if (TextUtils.isEmpty(approvalIds)) {
            UIUtil.showToast("审批人不能为空");
            return;
        }
        showMessage("正在提交");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("travel_detail", getTripsJson());
        params.put("travel_days", days);
        params.put("travel_reason", cause);
        params.put("check_user_id", approvalIds);
        params.put("copy_uer_id", copyIds);
        // The reply tag "OA_TRAVEL" is what the response callbacks receive.
        presenter.loadRemoteData("api/oa/approval/travel/save", params, "OA_TRAVEL", "正在提交");
        // handleResponseError and showException turn submit back on.
        setSubmitEnabled(false);
    }

    /**
     * Serialises the rows with Gson. With a single row, the JSON is produced only when that row
     * has an address, start and end; otherwise "[]" is kept.
     */
    private String getTripsJson() {
        String jsonArray = "[]";
        List<BusinessTripBean> list = tripAdapter.getList();
        if (list != null && list.size() == 1) {
            // a single empty trip row is sent as an empty array
            if (!TextUtils.isEmpty(list.get(0).getAddress()) && !TextUtils.isEmpty(list.get(0).getStart_time()) && !TextUtils.isEmpty(list.get(0).getEnd_time()))
                jsonArray = new Gson().toJson(list);
        } else {
            jsonArray = new Gson().toJson(list);
        }
        return jsonArray;
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        // Re-enables submit so the user can retry after a failed request.
        setSubmitEnabled(true);
    }

    @Override
    public void handleResponseError(String json, String info, int code, String tag) {
        super.handleResponseError(json, info, code, tag);
        // Re-enables submit after a reply reaches this callback.
        setSubmitEnabled(true);
    }

    @Override
    protected int getSubLayoutId() {
        return R.layout.activity_business_trip;
    }

    @Override
    protected void onOtherResult(String json, String tag) {
        // Also re-enables submit for replies handled through onOtherResult.
        setSubmitEnabled(true);
    }

    @Override
    protected boolean isPicVisible() {
        // Turns off the picture flag of the base form for this request type.
        return false;
    }

    @Override
    protected boolean isAttachVisible() {
        // Turns off the attachment flag of the base form as well.
        return false;
    }
}
