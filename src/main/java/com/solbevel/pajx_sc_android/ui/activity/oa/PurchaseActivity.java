/*
 * Builds a purchase request with a reason, a purchase type from a choice dialog, an expected
 * delivery date from a date picker, a remark and a list of item rows edited in a RecyclerView.
 * PurchaseAdapter reports price edits back, and updateAmount then re-adds every row's price into
 * the displayed total. submit checks the header fields, then the rows. It sends everything, with
 * the rows as JSON in op_detail, to api/oa/approval/purchase/save. The submit button is re-enabled
 * at start, after an error and after a result.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.PurchaseAdapter;
import com.solbevel.pajx_sc_android.bean.oa.PurchaseBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyRecordActivity;
import com.solbevel.pajx_sc_android.ui.view.dialog.OaLeaveDialog;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.qiniu.android.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class PurchaseActivity extends BaseOaActivity {

    /**
     * Seeded with one blank row in initRecyclerView and handed to PurchaseAdapter. The add-row
     * button appends here and then notifies the adapter.
     */
    private List<PurchaseBean> purchaseBeans = new ArrayList<>();
    private PurchaseAdapter mAdapter;
    private EditText causeInput;
    private TextView purchaseTypeView;
    private TextView expectDateView;
    private TextView amountView;
    private EditText remarkInput;
    /**
     * Set only by the date picker's onTimeSelected, as "yyyy-MM-dd". submit requires it to be
     * non-empty.
     */
    private String expectDate;
    private TimePickerUtil datePicker;
    /**
     * -1 means no type chosen yet. Unlike the overtime form, the index is sent unshifted, so the
     * first type goes out as "0".
     */
    private int purchaseTypeIndex = -1;

    @Override
    protected void initSubclassView(View rootView) {
        causeInput = (EditText) rootView.findViewById(R.id.et_apply_cause);
        purchaseTypeView = (TextView) rootView.findViewById(R.id.tv_purchase_type);
        expectDateView = (TextView) rootView.findViewById(R.id.tv_expect_date);
        amountView = (TextView) rootView.findViewById(R.id.tv_amount);
        remarkInput = (EditText) rootView.findViewById(R.id.et_remark);
        TextView addDetailView = (TextView) rootView.findViewById(R.id.tv_add_purchase);
        LinearLayout purchaseTypeLayout = (LinearLayout) rootView.findViewById(R.id.ll_purchase_type);
        LinearLayout expectTimeLayout = (LinearLayout) rootView.findViewById(R.id.ll_expect_date);

        // Passing this works because BaseOaActivity is a View.OnClickListener, and the onClick
        // override below matches these three ids.
        addDetailView.setOnClickListener(this);
        expectTimeLayout.setOnClickListener(this);
        purchaseTypeLayout.setOnClickListener(this);

        initRecyclerView(rootView);
    }

    @Override
    protected int getSubLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        // After a failed request, submit is switched back on so the user can send the form again.
        setSubmitEnabled(true);
    }

    @Override
    protected void initData() {
        // Opens the apply-record list filtered with type 5, the same list a successful submit
        // opens.
        addImageStub(R.mipmap.point_more).setOnClickListener((r)->
                startActivity(new Intent(activityContext, ApplyRecordActivity.class)
                        .putExtra("type", 5)));

        super.initData();
        setTitleText("采购");
        initDatePicker();
        setSubmitEnabled(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_purchase_type:
                showPurchaseTypeDialog();
                break;
            case R.id.ll_expect_date:
                hideKeyboard();
                if (datePicker != null) {
                    datePicker.showTimePicker("期望", true, false);
                }
                break;
            case R.id.tv_add_purchase:
                // A new row is added only when every existing row has its name, quantity, unit,
                // spec and price filled. Otherwise a toast shows and the list is unchanged.
                if (!validateDetailItems()) {
                    return;
                }
                PurchaseBean bean = new PurchaseBean();
                purchaseBeans.add(bean);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void submit() {
        // The detail JSON is built before any check. If a later check fails, it is simply
        // discarded.
        String detailJson = buildDetailJson();
        String causeStr = causeInput.getText().toString().trim();
        String remarkStr = remarkInput.getText().toString().trim();
        String approvalUserIds = getApprovalUserIds();
        String copyUserIds = getCopyUserIds();

        if (TextUtils.isEmpty(causeStr)) {
            UIUtil.showToast("申请理由不能为空");
            return;
        }
        if (purchaseTypeIndex == -1) {
            UIUtil.showToast("请选择申请类型");
            return;
        }
        if (TextUtils.isEmpty(expectDate)) {
            UIUtil.showToast("请选择期望交付日期");
            return;
        }
        if (!validateDetails()) {
            return;
        }
        // Only approvers are required. copyUserIds is sent as returned, even when empty.
        if (StringUtils.isNullOrEmpty(approvalUserIds)) {
            UIUtil.showToast("请选择审批人");
            return;
        }
        showMessage("正在提交");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("op_reason", causeStr);
        params.put("op_type", String.valueOf(purchaseTypeIndex));
        params.put("op_time", expectDate);
        params.put("op_detail", detailJson);
        params.put("remark", remarkStr);
        params.put("check_user_id", approvalUserIds);
        params.put("copy_uer_id", copyUserIds);

        ((GetDataPresenterImpl) presenter).loadRemoteData("api/oa/approval/purchase/save", params, ""
                , "正在提交");
    }

    @Override
    protected void onOtherResult(String result, String dataType) {
        // Re-enables submit before this screen finishes and the record list for type 5 opens.
        setSubmitEnabled(true);
        startActivity(new Intent(activityContext, ApplyRecordActivity.class)
                .putExtra("type", 5));
        UIUtil.showToast("提交成功！");
        finish();
    }

    private void initDatePicker() {
        // This constructor drives a single date field in day-only format, so only onTimeSelected
        // below fires.
        datePicker = new TimePickerUtil(activityContext, expectDateView, "yyyy-MM-dd");

        datePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onEndTimeSelected(String time) {

            }

            @Override
            public void onStartTimeSelected(String time) {

            }

            @Override
            public void onTimeSelected(String time) {
                expectDate = time;
            }
        });
    }

    private void initRecyclerView(View rootView) {
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_purchase);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One blank row is present from the start. That is why buildDetailJson and validateDetails
        // treat a single row as a special case.
        purchaseBeans.add(new PurchaseBean());
        mAdapter = new PurchaseAdapter(activityContext, R.layout.oa_purchase_item, purchaseBeans);
        mRecyclerView.setAdapter(mAdapter);
        // Each price change reported by the adapter recomputes the whole total rather than
        // adjusting it.
        mAdapter.setPriceListener(()->updateAmount());
    }

    @SuppressLint("SetTextI18n")
    private void updateAmount() {
        List<PurchaseBean> purchases = mAdapter.getPurchases();
        // BigDecimal summing avoids float drift while adding. For example, prices "12.5", "" and
        // "3" give 15.5.
        BigDecimal sum = new BigDecimal(0.0);
        for (PurchaseBean purchase : purchases) {
            String price = purchase.getPrice();
            if (!TextUtils.isEmpty(price)) {
                // Rows with no price are skipped; a price that is not yet a number, such as a
                // lone "." or "-", is skipped too.
                try {
                    sum = sum.add(new BigDecimal(price));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // The display goes through doubleValue, so whole sums show a decimal, e.g. "10" plus "5"
        // gives 15 and shows "15.0".
        amountView.setText(sum.doubleValue() + "");
    }

    private void showPurchaseTypeDialog() {
        OaLeaveDialog mDialog = new OaLeaveDialog(activityContext);
        // Passes the current index so the dialog can show the previous choice, or none while it is
        // -1.
        mDialog.setLeaveBeans(getPurchaseTypes(),purchaseTypeIndex);
        mDialog.setConfirmListener((type,typeStr)->{
            purchaseTypeIndex = type;
            purchaseTypeView.setText(typeStr);
        });
        mDialog.show();
    }

    private List<String> getPurchaseTypes() {
        return new ArrayList<>(Arrays.asList(getResources()
                .getStringArray(R.array.oa_purchase_type_array)));
    }

    // a single, incompletely filled row is sent as an empty list
    private String buildDetailJson() {
        List<PurchaseBean> purchases = mAdapter.getPurchases();
        // Any count other than one, zero included, is serialised without checking the fields, e.g.
        // two rows give a two-element JSON array. validateDetails covers the fields for that case.
        if (purchases == null || purchases.size() != 1){
            Gson gson = new Gson();
            return gson.toJson(purchases);
        }
        if (TextUtils.isEmpty(purchases.get(0).getName())
                || TextUtils.isEmpty(purchases.get(0).getNum())
                || TextUtils.isEmpty(purchases.get(0).getPrice())
                || TextUtils.isEmpty(purchases.get(0).getSpec())
                || TextUtils.isEmpty(purchases.get(0).getUnit())){
            return "[]";
        }
        Gson gson = new Gson();
        return gson.toJson(purchases);
    }

    private boolean validateDetails() {
        List<PurchaseBean> purchaseBeans = mAdapter.getPurchases();
        // A single row must have all five fields. Other counts go to validateDetailItems, so zero
        // rows pass because its loop has nothing to reject.
        if (purchaseBeans.size() == 1){
            if (TextUtils.isEmpty(purchaseBeans.get(0).getPrice())
                || TextUtils.isEmpty(purchaseBeans.get(0).getSpec())
                || TextUtils.isEmpty(purchaseBeans.get(0).getUnit())
                || TextUtils.isEmpty(purchaseBeans.get(0).getNum())
                || TextUtils.isEmpty(purchaseBeans.get(0).getName())) {
                UIUtil.showToast("请填写采购明细");
                return false;
            }
        }else {
            return validateDetailItems();
        }
        return true;
    }


    /**
     * Shared by the add-row button and submit. It stops at the first incomplete row and shows one
     * toast.
     */
    private boolean validateDetailItems() {
        List<PurchaseBean> purchases = mAdapter.getPurchases();
        for (PurchaseBean purchase : purchases) {
            if (TextUtils.isEmpty(purchase.getName())
                    || TextUtils.isEmpty(purchase.getNum())
                    || TextUtils.isEmpty(purchase.getUnit())
                    || TextUtils.isEmpty(purchase.getSpec())
                    || TextUtils.isEmpty(purchase.getPrice())) {
                UIUtil.showToast("请填写采购明细");
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean isPicVisible() {
        return false;
    }

    @Override
    protected boolean isAttachVisible() {
        return false;
    }

}
