/*
 * Shows message templates: for each row it writes the bean's nt_content into tv_letter_model,
 * through the per-row bindItem hook of the base adapter.
 */
package com.solbevel.pajx_sc_android.adapter.letter;

import android.content.Context;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.letter.LetterModelBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

public class LetterModelAdapter extends BaseAdapter<LetterModelBean> {
    /**
     * 作用：构造函数
     *
     * @param context 上下文
     * @param resId   布局
     * @param list    列表数据
     */
    public LetterModelAdapter(Context context, int resId, List<LetterModelBean> list) {
        super(context, resId, list);
    }

    @Override
    public void bindItem(ViewHolder holder, LetterModelBean model, int position) {
        // The cast assumes that tv_letter_model in the row layout is a TextView.
        TextView tvModel = (TextView) holder.getView(R.id.tv_letter_model);
        tvModel.setText(model.getNt_content());
    }
}
