/*
 * Edits a list of expense lines in place: each row has amount, type and description fields, and
 * typed text is written back into the bean at that row's position. The constructor's list is kept
 * in expenses and returned by getExpenses, so the caller reads the edited values from it. Amount
 * edits and row deletions call an optional OnPriceListener so the caller can recompute a total. On
 * each bind the old text watchers are removed before setText, and new ones are attached
 * afterwards; the EditText tag holds the current watcher.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.ExpenseBean;
import com.solbevel.pajx_sc_android.ui.view.SimpleTextWatcher;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class ExpenseAdapter extends BaseAdapter<ExpenseBean> {

    /**
     * The same list reference passed to super; rows are removed from it and updated in it.
     */
    private List<ExpenseBean> expenses;
    private OnPriceListener priceListener;

    public ExpenseAdapter(Context context, int itemLayoutId, List<ExpenseBean> expenses) {
        super(context, itemLayoutId, expenses);
        this.expenses = expenses;
    }

    private void notifyPriceChanged() {
        if (priceListener != null)
            priceListener.onPriceChanged();
    }

    /**
     * Reads the tag set by attachWatcher. A null or non-watcher tag is skipped, so the first bind
     * of a view removes nothing.
     */
    private void detachWatcher(EditText editText) {
        if (editText.getTag() instanceof SimpleTextWatcher) {
            editText.removeTextChangedListener((SimpleTextWatcher) editText.getTag());
        }
    }

    /**
     * Keeping the watcher in the tag is what lets the next bind of the same reused view find it
     * and remove it.
     */
    private void attachWatcher(EditText editText, SimpleTextWatcher watcher) {
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }

    public List<ExpenseBean> getExpenses() {
        return expenses;
    }

    public void setPriceListener(OnPriceListener priceListener) {
        this.priceListener = priceListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, ExpenseBean expense, final int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_expense_title);
        TextView tvDelete = (TextView) holder.getView(R.id.tv_expense_delete);
        EditText etPrice = (EditText) holder.getView(R.id.et_expense_amount);
        EditText etType = (EditText) holder.getView(R.id.et_expense_type);
        EditText etDetail = (EditText) holder.getView(R.id.et_amount_detail);
        tvTitle.setText("报销明细(" + (position + 1) + ")");
        // Number input with the decimal flag accepts digits and one decimal point, e.g. "12.50".
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //金额最大输入15位
        etPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        // The first row never gets a delete control, so deleting through this control always
        // leaves at least one row.
        if (position != 0) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time. notifyDataSetChanged then rebinds
                // every row, so captured positions and numbered titles match the shorter list. For
                // example, deleting row 2 of 3 makes the old row 3 rebind as position 1 with title
                // (2).
                expenses.remove(position);
                notifyDataSetChanged();
                notifyPriceChanged();
            }
        });

        // The context must be an Activity, or this cast throws ClassCastException.
        View currentFocus = ((Activity) context).getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();//清除焦点
        }

        // This must run before setText, because setText fires afterTextChanged. A watcher still
        // attached from the row's previous position would otherwise write this bean's text into
        // that old position.
        detachWatcher(etPrice);
        detachWatcher(etType);
        detachWatcher(etDetail);

        etPrice.setText(expense.getAmount());
        etType.setText(expense.getType());
        etDetail.setText(expense.getDesc());


        // On each edit, fetches the bean from items at the captured position, stores the amount,
        // and puts the bean back into expenses. It then notifies so a total can be recomputed from
        // the latest text.
        SimpleTextWatcher priceWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                ExpenseBean bean = items.get(position);
                bean.setAmount(s.toString());
                expenses.set(position, bean);
                notifyPriceChanged();
            }
        };
        SimpleTextWatcher typeWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                ExpenseBean bean = items.get(position);
                bean.setType(s.toString());
                expenses.set(position, bean);
            }
        };
        SimpleTextWatcher descWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                ExpenseBean bean = items.get(position);
                bean.setDesc(s.toString());
                expenses.set(position, bean);
            }
        };

        // Attached only after setText, so loading the bean's own values triggers none of these
        // watchers.
        attachWatcher(etPrice, priceWatcher);
        attachWatcher(etType, typeWatcher);
        attachWatcher(etDetail, descWatcher);

    }

    public interface OnPriceListener {
        public void onPriceChanged();
    }
}
