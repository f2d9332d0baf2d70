/*
 * Builds and submits an expense reimbursement on top of BaseOaActivity's approver, copy-user and
 * picture handling. It starts with one blank expense row. A new row can be added only when every
 * row has an amount, type and description. Each price change sums all row amounts into the total
 * shown. submit checks the rows and turns them into JSON, requires an approver, and posts to
 * api/oa/approval/reimb/save. On success it opens the apply-record list for type 6 and closes.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.ExpenseAdapter;
import com.solbevel.pajx_sc_android.bean.oa.ExpenseBean;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyRecordActivity;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.qiniu.android.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 报销管理
 */
public class ExpenseActivity extends BaseOaActivity {

    private EditText remarkView;
    private ExpenseAdapter adapter;
    /**
     * This list is handed to the adapter, and onClick appends rows to it directly; validation and
     * totals read rows through adapter.getExpenses().
     */
    private List<ExpenseBean> expenses = new ArrayList<>();
    private TextView amountView;

    /**
     * Returns false at the first row with an empty amount, type or description, after showing a
     * toast; an empty list passes.
     */
    private boolean validateExpenses() {
        List<ExpenseBean> expenses3 = adapter.getExpenses();
        for (ExpenseBean bean : expenses3) {
            LogUtils.debug("bean.getAmount()=" + bean.getAmount());
            LogUtils.debug("bean.getType()=" + bean.getType());
            LogUtils.debug("bean.getDesc()=" + bean.getDesc());
            if (TextUtils.isEmpty(bean.getAmount())
                    || TextUtils.isEmpty(bean.getType())
                    || TextUtils.isEmpty(bean.getDesc())) {
                UIUtil.showToast("请填写报销明细");
                return false;
            }
        }
        return true;
    }

    private boolean canSubmit() {
        List<ExpenseBean> data = adapter.getExpenses();
        LogUtils.debug("fff=" + data.size());
        // With exactly one row, false is returned whether it is blank or only partly filled; only
        // a fully filled row passes. Zero rows or several rows are checked by validateExpenses.
        if (data.size() == 1) {
            ExpenseBean bean = data.get(0);
            if (TextUtils.isEmpty(bean.getAmount())
                    && TextUtils.isEmpty(bean.getType())
                    && TextUtils.isEmpty(bean.getDesc())
            ) {
                return false;
            }
            return !TextUtils.isEmpty(bean.getAmount())
                    && !TextUtils.isEmpty(bean.getType())
                    && !TextUtils.isEmpty(bean.getDesc());
        } else {
            LogUtils.debug("fffgggg=" + data.size());
            return validateExpenses();
        }
    }

    private String buildDetailJson() {
        List<ExpenseBean> expenses2 = adapter.getExpenses();
        if (expenses2 != null) {
            // A single row without an amount is sent as "[]" instead of a row of empty fields.
            if (expenses2.size() == 1) {
                return TextUtils.isEmpty(expenses2.get(0).getAmount()) ? "[]"
                        : new Gson().toJson(expenses2);
            } else {
                return new Gson().toJson(expenses2);
            }
        }
        return new Gson().toJson(expenses2);
    }

    private void updateTotalAmount() {
        List<ExpenseBean> expenses1 = adapter.getExpenses();
        // Summing in BigDecimal avoids binary rounding while adding: "12.5" and "7.25" give
        // exactly 19.75, and only the final value is turned into a double.
        BigDecimal total = new BigDecimal(0.00);
        for (ExpenseBean bean : expenses1) {
            String amount = bean.getAmount();
            if (!TextUtils.isEmpty(amount)) {
                // Amount text that is not yet a full number is left out of the total.
                try {
                    BigDecimal bd = new BigDecimal(amount);
                    total = total.add(bd);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        setTotalAmount(total.doubleValue());
    }

    private void initExpenseList(View view) {
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.rv_expense);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Seeds one blank row before the adapter is built, so the form opens with an entry to fill
        // in.
        expenses.add(new ExpenseBean());
        adapter = new ExpenseAdapter(activityContext,
                R.layout.oa_expense_item, expenses);
        recycler.setAdapter(adapter);
        adapter.setPriceListener(new ExpenseAdapter.OnPriceListener() {
            @Override
            public void onPriceChanged() {
                // Each price change sums all rows again, instead of adjusting the old total.
                updateTotalAmount();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setTotalAmount(double amount) {
        // A double prints with at least one decimal, so a total of 20 shows as "20.0" and 19.75 as
        // "19.75".
        amountView.setText(amount + "");
    }

    @Override
    protected void initSubclassView(View view) {
        TextView addExpenseView = (TextView) view.findViewById(R.id.tv_add_expense);
        amountView = (TextView) view.findViewById(R.id.tv_amount);
        remarkView = (EditText) view.findViewById(R.id.et_remark);
        addExpenseView.setOnClickListener(this);
        initExpenseList(view);
    }

    @Override
    protected void initData() {
        setTitleText("报销");
        addImageStub(R.mipmap.point_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activityContext, ApplyRecordActivity.class)
                        .putExtra("type", 6));
            }
        });
        super.initData();
        setSubmitEnabled(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_add_expense) {
            // A row is added only when all current rows are complete; otherwise validateExpenses
            // has already shown a toast.
            if (!validateExpenses()) return;
            expenses.add(new ExpenseBean());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void submit() {
        if (!canSubmit()) {
            UIUtil.showToast("请填写报销明细");
            return;
        }
        String remark = remarkView.getText().toString().trim(); // reimb_remark
        String orDetail = buildDetailJson(); // or_detail
        String orPic = getUploadedPicKeys(); // or_pic
        String checkUserId = getApprovalUserIds(); // check_user_id
        String copyUserId = getCopyUserIds(); // copy_uer_id
        // An approver is required; the copy-user ids may be empty.
        if (StringUtils.isNullOrEmpty(checkUserId)) {
            UIUtil.showToast("审批人不能为空");
            return;
        }
        showMessage("正在提交");
        LinkedHashMap<String, String> p = new LinkedHashMap<>();
        p.put("or_detail", orDetail);
        p.put("reimb_remark", remark);
        p.put("or_pic", orPic);
        p.put("check_user_id", checkUserId);
        p.put("copy_uer_id", copyUserId);
        presenter.loadRemoteData("api/oa/approval/reimb/save", p,
                "OA_EXPENSE", "正在提交");
    }

    @Override
    protected void onOtherResult(String responseString, String apiName) {
        // Runs on this form's successful submit. It opens the type 6 record list, as the menu
        // button does, and finishes so Back does not return to the filled form.
        startActivity(new Intent(activityContext, ApplyRecordActivity.class)
                .putExtra("type", 6));
        UIUtil.showToast("提交成功！");
        finish();
    }

    @Override
    protected int getSubLayoutId() {
        return R.layout.activity_expense;
    }

    @Override
    protected boolean isAttachVisible() {
        return false;
    }
}
