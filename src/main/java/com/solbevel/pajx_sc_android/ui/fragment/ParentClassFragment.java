/*
 * Shows a paged, pull-to-refresh list of articles for one class category and opens the tapped
 * article as a web page. newInstance packs the layout mode and category id into arguments,
 * onCreate reads them back, and initData builds the recycler view and adapter over the articles
 * list before requesting page 1. onRefresh and onLoadMore set page and isRefreshing and request
 * again; handleResponseError then parses the returned JSON array, replacing the list on refresh or
 * appending on load more, and switches between the list and the status panel. The two error
 * callbacks show that panel with an error or network image.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.ParentClassAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.bean.ParentClassBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshListener;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长课堂/文章：某一课堂分类下的文章列表，点击打开文章网页
 */
public class ParentClassFragment extends BaseMvpFragment<GetDataPresenterImpl> implements SwipeRefreshListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String MODE_KEY = "MODE";
    private static final String CID_KEY = "CID";

    @BindView(R.id.srv_parent_learn)
    SwipeRefreshRecyclerView srvParentLearn;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * One-based page number sent to the server; onRefresh resets it and onLoadMore increments it.
     */
    private int page = 1;
    /**
     * 下拉刷新或首次加载时为true，加载更多时为false
     */
    private boolean isRefreshing = true;
    private List<ParentClassBean> articles = new ArrayList<>();
    private ParentClassAdapter adapter;
    /**
     * 条目样式，传给ParentClassAdapter（0为首页样式）
     */
    private int layoutMode;
    /**
     * 课堂编号（分类id）
     */
    private String cid;

    /**
     * @param layoutMode 条目样式
     * @param cid        课堂编号
     */
    public static ParentClassFragment newInstance(int layoutMode, String cid) {
        ParentClassFragment fragment = new ParentClassFragment();
        Bundle args = new Bundle();
        args.putInt(MODE_KEY, layoutMode);
        args.putString(CID_KEY, cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, layoutMode stays 0 and cid stays null, and that null is what
        // loadArticles later puts into the cid parameter.
        if (getArguments() != null) {
            layoutMode = getArguments().getInt(MODE_KEY);
            cid = getArguments().getString(CID_KEY);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parent_class;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        srvParentLearn.setLayoutManager(new LinearLayoutManager(hostContext));
        adapter = new ParentClassAdapter(hostContext, R.layout.parent_class_item, articles, layoutMode);
        srvParentLearn.setAdapter(adapter);
        srvParentLearn.setSwipeRefreshEnable(true);
        srvParentLearn.setLoadMoreEnable(true);
        srvParentLearn.setSwipeRefreshListener(this);
        // Tap positions index straight into articles, so the list and what the adapter displays
        // must stay aligned; long presses are ignored.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                ParentClassBean bean = articles.get(position);
                openWebPage(bean.getTitle(), bean.getHtmlpage(), bean.getSharepage(), bean.getTitle(),
                        bean.getCover_img_url(), bean.getAbstractX());
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
        loadArticles();
    }

    /**
     * 请求当前页的文章
     */
    private void loadArticles() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cid", cid);
        params.put("page", String.valueOf(page));
        // The PARENT_CLASS_LIST tag and the loading text are handed to the presenter together with
        // the cid and page parameters.
        presenter.loadRemoteData("api/app/paclass/list", params, "PARENT_CLASS_LIST", "正在加载");
    }

    @Override
    public void showApiError(String msg, int code, String tag) {
        // Code 300 sends the user to the login screen instead of showing the error panel.
        if (code == 300) {
            gotoLogin(hostContext);
        } else {
            UIUtil.showToast(msg);
            rlEmpty.setVisibility(View.VISIBLE);
            tvStatusTitle.setText(msg);
            srvParentLearn.setVisibility(View.GONE);
            ivStatusImg.setImageResource(R.mipmap.status_error);
        }
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        rlEmpty.setVisibility(View.VISIBLE);
        srvParentLearn.setVisibility(View.GONE);
        tvStatusTitle.setText("请求失败");
        ivStatusImg.setImageResource(R.mipmap.status_net);
    }

    @Override
    public void handleResponseError(String data, String msg, int code, String tag) {
        super.handleResponseError(data, msg, code, tag);
        // On refresh the old items are dropped before parsing, so the list then holds only page 1;
        // on load more the new page is appended to what is already there.
        if (isRefreshing) {
            articles.clear();
        }
        try {
            JSONArray jsonArray = new JSONArray(data);
            // Each element is turned back into a string and parsed by Gson into a ParentClassBean.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                articles.add(new Gson().fromJson(String.valueOf(object), ParentClassBean.class));
            }
            // A refresh only ends the spinner; load more also reports whether the page was empty,
            // e.g. loading page 4 and receiving [] marks the end of the list.
            if (isRefreshing) {
                srvParentLearn.setRefreshComplete();
            } else {
                // 本页没有数据表示已全部加载
                srvParentLearn.setLoadMoreComplete(jsonArray.length() == 0);
            }
            // The empty image is shown only when no article at all is held, so an empty later page
            // keeps the earlier items visible.
            if (articles.size() > 0) {
                rlEmpty.setVisibility(View.GONE);
                srvParentLearn.setVisibility(View.VISIBLE);
            } else {
                rlEmpty.setVisibility(View.VISIBLE);
                tvStatusTitle.setText("暂无数据");
                ivStatusImg.setImageResource(R.mipmap.status_empty);
                srvParentLearn.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 with isRefreshing true makes the next response replace the list
        // rather than extend it.
        isRefreshing = true;
        page = 1;
        loadArticles();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so the response for page n+1 is appended to the items
        // already shown.
        isRefreshing = false;
        page++;
        loadArticles();
    }
}
