/*
 * Lists saved letter templates in a single unpaged list and lets the user pick or delete one.
 * Tapping an item returns its content to the calling screen with result code 300 and closes the
 * screen. Long-pressing asks for confirmation and then posts the template id to the delete
 * endpoint. The list request and the delete both come back through onRequestResult, which tells
 * them apart by the action tag, and a completed delete triggers a refresh that reloads the list.
 */
package com.solbevel.pajx_sc_android.ui.activity.letter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.letter.LetterModelAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.letter.LetterModelBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LetterModelActivity extends BaseRecyclerViewActivity<LetterModelBean> {

    /**
     * Backing list shared with the adapter. Positions from the click callbacks index straight into
     * it, so it must stay in step with what the adapter shows.
     */
    private final List<LetterModelBean> items = new ArrayList<>();

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    private LetterModelAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_letter_model;
    }

    @Override
    protected void initData() {
        setTitleText("校信模板");
        super.initData();
        initStateLayout(llContent);
        // adapter is only assigned in createAdapter, so that method must have run before this
        // line.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("content", items.get(position).getNt_content());
                setResult(300, intent);
                finish();
            }

            @Override
            public void setOnLongClickListener(View view, int position) {
                // The bean is captured now so the confirm callback deletes the template that was
                // pressed.
                final LetterModelBean bean = items.get(position);
                CircleCornerDialog circleCornerDialog = new CircleCornerDialog(activityContext);
                circleCornerDialog.setTitle("删除模板");
                circleCornerDialog.setMessage("删除模板");
                circleCornerDialog.setConfirmListener(s -> {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("nt_id", bean.getNt_id());
                    ((GetDataPresenterImpl) presenter).loadRemoteData(
                            "api/app/campus/template/delete",
                            params,
                            "LETTER_DELETE_MODEL",
                            "正在提交"
                    );
                });
                circleCornerDialog.show();
            }
        });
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
    protected BaseAdapter createAdapter() {
        adapter = new LetterModelAdapter(activityContext, R.layout.letter_model_item, items);
        return adapter;
    }

    @Override
    protected String getApiName(boolean clean) {
        // A clean request empties the cache so the next result replaces the list; otherwise
        // onRequestResult appends to what is already there.
        if (clean) {
            items.clear();
        }
        return "api/app/campus/template/list";
    }

    @Override
    protected void onRequestResult(String result, String action) {
        if (TextUtils.equals(action, "LETTER_DELETE_MODEL")) {
            onRefresh();
        } else {
            List<LetterModelBean> list = new Gson().fromJson(result, new TypeToken<List<LetterModelBean>>() {
            }.getType());
            // A null parse result leaves both the list and the adapter untouched.
            if (list != null) {
                items.addAll(list);
                updateList(items);
            }
        }
    }
}
