/*
 * Shows the user's consumption records in a swipe-refresh list. It starts with the empty-state
 * panel visible and requests page 1 through the presenter under the tag CONSUME_RECORD. The reply
 * reaches handleResponseError, which reads the data as a JSON array and turns each element into a
 * ConsumeBean with Gson. Each bean is appended to consumeList, the list given to the adapter at
 * setup, and then the empty panel is swapped for the list. Pull-to-refresh and load-more are
 * switched off.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.ConsumeAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.consume.ConsumeBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshListener;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeRecordActivity extends BaseMvpActivity<GetDataPresenterImpl> implements SwipeRefreshListener {
    @BindView(R.id.srv_consume)
    SwipeRefreshRecyclerView srvConsume;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    private ConsumeAdapter adapter;
    private List<ConsumeBean> consumeList = new ArrayList<>();
    /**
     * Two colour resource ids handed to ConsumeAdapter together with the records.
     */
    private int[] itemColors = {R.color.bg_recorder_one, R.color.bg_recorder_two};
    /**
     * Sent as the page parameter; nothing in this class changes it, so every request asks for page
     * 1.
     */
    private int page = 1;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consume_record;
    }

    @Override
    protected void initData() {
        setTitleText("消费记录");
        srvConsume.setLayoutManager(new LinearLayoutManager(activityContext));
        // The adapter receives consumeList itself, and later replies add to that same list before
        // calling notifyDataSetChanged.
        adapter = new ConsumeAdapter(activityContext, R.layout.consume_record_item, consumeList, itemColors);
        srvConsume.setAdapter(adapter);
        //关闭下拉刷新和加载
        srvConsume.setLoadMoreEnable(false);
        srvConsume.setSwipeRefreshEnable(false);
        srvConsume.setSwipeRefreshListener(this);
        // The empty state shows until records arrive.
        rlEmpty.setVisibility(View.VISIBLE);
        srvConsume.setVisibility(View.GONE);
        tvStatusTitle.setText("暂无记录");
        // The request is sent only after the adapter and empty state are set up, so the reply
        // handler finds them ready.
        requestRecords();
    }

    @Override
    public void handleResponseError(String data, String info, int status, String tag) {
        super.handleResponseError(data, info, status, tag);
        try {
            // Text that is not a JSON array throws JSONException, which is caught below, and the
            // screen keeps its empty state.
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each element is turned back into text and parsed by Gson, so an array of three
                // objects appends three beans.
                ConsumeBean consumeBean = new Gson().fromJson(String.valueOf(jsonObject), ConsumeBean.class);
                // Records are appended without clearing the list first, so entries from an earlier
                // reply stay in place.
                consumeList.add(consumeBean);
            }
            // An empty array leaves the list size at zero, so the empty panel stays visible and
            // the list stays hidden.
            if (consumeList != null && consumeList.size() > 0) {
                srvConsume.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                srvConsume.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestRecords() {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        // The page number is sent as a decimal string, for example 1 becomes "1".
        param.put("page", "" + page);
        presenter.loadRemoteData("", param, "CONSUME_RECORD", "正在加载");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
