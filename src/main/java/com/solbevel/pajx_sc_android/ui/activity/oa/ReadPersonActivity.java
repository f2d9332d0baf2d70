/*
 * Shows who has read a document, as a four-column grid with no paging. initPresenter takes doc_id
 * from the launching Intent, and getApiName puts it into requestParams for each load. getApiName
 * also clears the list on a refresh. onRequestResult parses the response as a JSON array, maps
 * each object to a ReadPersonBean with Gson, appends it to the adapter's list and pushes the list
 * with updateList.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.ReadPersonAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.oa.ReadPersonBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadPersonActivity extends BaseRecyclerViewActivity<ReadPersonBean> {


    private String docId;
    private List<ReadPersonBean> persons = new ArrayList<>();

    @Override
    protected BaseAdapter createAdapter() {
        return new ReadPersonAdapter(activityContext,R.layout.oa_read_person_item,persons);
    }

    @Override
    protected String getApiName(boolean isRefreshing) {
        if (isRefreshing){
            // onRequestResult always appends, so clearing here makes a refresh replace the rows
            // instead of duplicating them.
            persons.clear();
        }
        requestParams.put("doc_id", docId);
        return "";
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // Replaces the layout manager set by the base class with a four-column grid.
        xRecyclerView.setLayoutManager(new GridLayoutManager(activityContext, 4));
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
    protected void onRequestResult(String resultList, String dataType) {

        try {
            // If parsing fails partway, the stack trace is printed. Rows already appended stay in
            // persons, but updateList is not called for that response.
            JSONArray ja = new JSONArray(resultList);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject itemJson = ja.getJSONObject(i);
                ReadPersonBean personBean = new Gson().fromJson(String.valueOf(itemJson), ReadPersonBean.class);
                persons.add(personBean);
            }
            updateList(persons);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // getApiName copies this value into every request, so it has to be set before the first
        // load runs.
        docId = getIntent().getStringExtra("doc_id");
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("已读人员");

    }
}
