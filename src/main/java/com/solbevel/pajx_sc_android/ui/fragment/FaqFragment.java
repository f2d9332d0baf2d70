/*
 * Shows a list of FAQ entries for one type and opens the tapped entry's page through openWebPage.
 * initPresenter reads the type from the arguments. initData creates the adapter over faqList and
 * then calls loadFaqs, which empties the list and requests page pageNum. handleResponseError
 * decodes each array element into a FaqBean, appends it and refreshes the adapter. The adapter and
 * the fragment share the same faqList instance.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FaqAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.FaqBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    private static final String KEY_TYPE = "TYPE";
    @BindView(R.id.rv_faq)
    RecyclerView rvFaq;

    private FaqAdapter adapter;
    private List<FaqBean> faqList = new ArrayList<>();
    /**
     * Stays -1 when no type argument exists, and is then sent as the string "-1".
     */
    private int type = -1;
    private int pageNum = 1;

    private void loadFaqs() {
        // Clearing before the request stops a reload from duplicating rows, because the response
        // handler appends.
        faqList.clear();
        LinkedHashMap<String, String> input = new LinkedHashMap<String, String>();
        // Both values are sent as strings: for example, type 2 and page 1 become "2" and "1".
        input.put("type", "" + type);
        input.put("page_num", "" + pageNum);
        presenter.loadRemoteData("api/app/faq/list", input, "FAQ", "正在加载");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_faq;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * This is an instance method, so a caller needs an existing FaqFragment to create a new one.
     * The type is stored under KEY_TYPE.
     */
    public Fragment newInstance(int type) {
        Fragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected boolean isNoToolbarPage() {
        return true;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (getArguments() != null)
            type = getArguments().getInt(KEY_TYPE, -1);
    }

    @Override
    public void handleResponseError(String response, String type, int errorCode, String errorMsg) {
        super.handleResponseError(response, type, errorCode, errorMsg);
        // Each element is turned back into text and decoded on its own with Gson. A malformed
        // element stops the loop, keeps the rows added before it and only prints the error.
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                FaqBean faqBean = new Gson().fromJson(String.valueOf(object), FaqBean.class);
                faqList.add(faqBean);
            }
            if (faqList != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        rvFaq.setLayoutManager(new LinearLayoutManager(hostContext));
        // The adapter must exist before loadFaqs runs, since handleResponseError notifies it.
        adapter = new FaqAdapter(hostContext, R.layout.faq_item, faqList);
        rvFaq.setAdapter(adapter);
        loadFaqs();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // position indexes faqList directly, so it relies on the adapter showing the same
                // list in the same order.
                FaqBean faqBean = faqList.get(position);
                // Passes the entry's title and htmlpage, with the remaining four arguments empty.
                openWebPage(faqBean.getTitle(), faqBean.getHtmlpage(), "", "", "", "");
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
    }
}
