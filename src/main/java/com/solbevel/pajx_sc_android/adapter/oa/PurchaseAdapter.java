/*
 * Edits purchase lines in place: each row has name, spec, count, unit and price fields. Each
 * field's text is written into the bean bound to the row, and the bean is stored back into
 * purchases at the row's position. The constructor's list is kept in purchases and returned by
 * getPurchases for the caller to read. Price edits and row deletions call the optional
 * OnPriceListener so a total can be recomputed. Every bind removes the five watchers recorded in
 * the EditText tags, loads the bean's values, then attaches new watchers and records them in the
 * tags.
 */
package com.solbevel.pajx_sc_android.adapter.oa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.PurchaseBean;
import com.solbevel.pajx_sc_android.ui.view.SimpleTextWatcher;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class PurchaseAdapter extends BaseAdapter<PurchaseBean> {
    private List<PurchaseBean> purchases;
    /**
     * Public and also set through setPriceListener. When it is null, price changes and deletions
     * are not reported.
     */
    public OnPriceListener priceListener;


    public PurchaseAdapter(Context context, int itemLayoutId, List<PurchaseBean> purchases) {
        super(context, itemLayoutId, purchases);
        this.purchases = purchases;
    }

    private void notifyPriceChanged() {
        if (priceListener != null) {
            priceListener.onPriceChanged();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, final PurchaseBean bean, final int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);
        EditText etName = (EditText) holder.getView(R.id.et_name);
        EditText etStandard = (EditText) holder.getView(R.id.et_standard);
        EditText etCount = (EditText) holder.getView(R.id.et_count);
        EditText etUnit = (EditText) holder.getView(R.id.et_unit);
        EditText etAmount = (EditText) holder.getView(R.id.et_amount);
        // The first line has no delete control, so at least one purchase line always remains.
        if (position == 0) {
            tvDelete.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.VISIBLE);
        }

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the captured position, then rebinds every row so titles and captured
                // positions match. It then reports the change, since the removed line's price
                // leaves the total.
                purchases.remove(position);
                notifyDataSetChanged();
                notifyPriceChanged();
            }
        });

        tvTitle.setText("采购明细(" + (position + 1) + ")");
        // Each tag holds the watcher stored on this view's previous bind. Removing it before
        // setText keeps the loaded values from being written into whichever line the reused view
        // showed before.
        etName.removeTextChangedListener((TextWatcher) etName.getTag());
        etStandard.removeTextChangedListener((TextWatcher) etStandard.getTag());
        etCount.removeTextChangedListener((TextWatcher) etCount.getTag());
        etUnit.removeTextChangedListener((TextWatcher) etUnit.getTag());
        etAmount.removeTextChangedListener((TextWatcher) etAmount.getTag());
        etName.setText(bean.getName());
        etStandard.setText(bean.getSpec());
        etCount.setText(bean.getNum());
        etUnit.setText(bean.getUnit());
        etAmount.setText(bean.getPrice());
        // Count and price accept digits with a decimal point, e.g. "3.5". Price is also capped at
        // 15 characters.
        etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        // Unlike the other editing adapters, these watchers write into the bean captured at bind
        // time instead of fetching it from items at edit time. purchases.set then puts it back at
        // the captured position.
        SimpleTextWatcher nameWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bean.setName(s.toString());
                purchases.set(position, bean);
            }
        };
        SimpleTextWatcher specWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bean.setSpec(s.toString());
                purchases.set(position, bean);
            }
        };
        SimpleTextWatcher countWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bean.setNum(s.toString());
                purchases.set(position, bean);
            }
        };
        SimpleTextWatcher unitWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bean.setUnit(s.toString());
                purchases.set(position, bean);
            }
        };
        // Only price edits notify the listener; the other four fields update the bean silently.
        SimpleTextWatcher priceWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bean.setPrice(s.toString());
                purchases.set(position, bean);
                notifyPriceChanged();
            }
        };

        // Attached after setText, so loading the bean's values fires none of these watchers.
        etName.addTextChangedListener(nameWatcher);
        etName.setTag(nameWatcher);
        etStandard.addTextChangedListener(specWatcher);
        etStandard.setTag(specWatcher);
        etCount.addTextChangedListener(countWatcher);
        etCount.setTag(countWatcher);
        etUnit.addTextChangedListener(unitWatcher);
        etUnit.setTag(unitWatcher);
        etAmount.addTextChangedListener(priceWatcher);
        etAmount.setTag(priceWatcher);

    }

    public List<PurchaseBean> getPurchases() {
        return purchases;
    }

    public void setPriceListener(OnPriceListener listener) {
        this.priceListener = listener;
    }

    /**
     * Called after every price text change and after each deletion.
     */
    public interface OnPriceListener {
        public void onPriceChanged();
    }
}
