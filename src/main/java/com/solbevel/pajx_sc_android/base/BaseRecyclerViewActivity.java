/*
 * Base for paged list activities built on XRecyclerView and GetDataPresenterImpl. initData sets up
 * the state layout and the list, then loads page 1 if autoLoad is on. Pull-to-refresh goes back to
 * page 1, and load-more advances one page up to getMaxPage. Each request sends page_num and the
 * user's school id under the API name the subclass picks for the current mode. Responses come back
 * through handleResponseError into onRequestResult, where the subclass fills its data and calls
 * updateList. While one gesture loads the other is disabled, and finishLoading turns it back on.
 */
package com.solbevel.pajx_sc_android.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 分页显示恢复性视图
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseMvpActivity<GetDataPresenterImpl> implements XRecyclerView.LoadingListener {
    @BindView(R.id.xRecyclerView)
    protected XRecyclerView xRecyclerView;
    /**
     * True when the current request came from pull-to-refresh and false for load-more;
     * finishLoading and getApiName depend on it.
     */
    protected boolean isRefreshing = false;
    /**
     * Next page to request: it starts at 1, onRefresh resets it, and onLoadMore increments it
     * before checking getMaxPage.
     */
    private int pageNum = 1;
    protected LinkedHashMap<String, String> requestParams;//请求参数
    private BaseAdapter adapter;
    private TextView footerView;//底部显示“无更多数据”
    private boolean autoLoad = true;//是否自动加载数据
    /**
     * Taken from the user role in initPresenter and sent as scl_id with every request.
     */
    private String sclId;//用户的学校id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        // Stops whichever spinner is running before the service error view replaces the list.
        finishLoading();
        stateLayoutHelper.showServiceError();
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        sclId=getUserRole().getScl_id();
    }

    @Override
    protected void initData() {
        // The state layout wraps the list first because updateList and the error handlers switch
        // it between content, empty and error views.
        initStateLayout(xRecyclerView);
        initRecyclerView();
        if (isAutoLoad()) {
            loadData();
        }
    }

    protected void initRecyclerView() {
        //初始化 RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = createAdapter();
        xRecyclerView.setAdapter(adapter);

        xRecyclerView.setRefreshProgressStyle(22);//设置头部加载图样式
        xRecyclerView.setLoadingMoreProgressStyle(17);//设置尾部加载图样式
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//显示最后更新时间

        if (isLoadMoreEnabled()) {
            xRecyclerView.setLoadingMoreEnabled(true);
        } else {
            xRecyclerView.setLoadingMoreEnabled(false);
        }

        xRecyclerView.setLoadingListener(this);

        // The footer is blank until XRecyclerView reports no more data, and the callback sets text
        // only when noMore is true; onRefresh clears it again.
        footerView = new TextView(activityContext);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 20, 0, 20);
        footerView.setLayoutParams(layoutParams);
        footerView.setGravity(Gravity.CENTER);
        xRecyclerView.setFootView(footerView, new CustomFooterViewCallBack() {
            @Override
            public void onSetNoMore(View footView, boolean noMore) {
                if (noMore) {
                    footerView.setText("没有更多了");
                }
            }

            @Override
            public void onLoadingMore(View footView) {

            }

            @Override
            public void onLoadMoreComplete(View footView) {

            }
        });
    }

    /**
     * 获得请求接口名
     */
    protected abstract String getApiName(boolean isRefreshing);

    /**
     * 获取最大页码
     */
    protected abstract int getMaxPage();

    /**
     * 获得adapter对象
     */
    protected abstract BaseAdapter createAdapter();

    protected boolean isAutoLoad() {
        return autoLoad;
    }

    /**
     * 获得当前activity是否可以上拉加载
     */
    protected abstract boolean isLoadMoreEnabled();

    /**
     * 请求加载完成后的回调函数
     */
    protected abstract void onRequestResult(String apiName, String result);

    protected void resetAutoLoad() {
        autoLoad = true;
    }

    @Override
    public void handleResponseError(String apiName, String message, int total_page, String data) {
        super.handleResponseError(apiName, message, total_page, data);
        finishLoading();
        // The raw data string is handed to the subclass here, so parsing it and filling the list
        // happen in onRequestResult.
        onRequestResult(apiName,data);
    }

    private void finishLoading() {
        // Undoes the lock set when the request began: onRefresh disabled load-more, so a refresh
        // turns it back on, and onLoadMore disabled pull-to-refresh, so a load-more restores it.
        if (isRefreshing) {
            xRecyclerView.setLoadingMoreEnabled(true);
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.setPullRefreshEnabled(true);
            xRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void showApiError(String apiName, int total_page, String error) {
        super.showApiError(apiName, total_page, error);
        finishLoading();
        // With a total_page of 300 the spinner is still stopped, but the state layout is left as
        // it was.
        if (total_page != 300) {
            stateLayoutHelper.showError(apiName);
        }
    }

    /**
     * 刷新方法
     */
    @Override
    public void onRefresh() {
        // Load-more is blocked during a refresh so the two requests cannot overlap; finishLoading
        // turns it back on.
        xRecyclerView.setLoadingMoreEnabled(false);
        isRefreshing = true;
        pageNum = 1;
        // 从第一页重新加载：页面重置自己的数据
        resetData();
        // Clears any no-more text, since paging starts over from page 1.
        footerView.setText("");
        loadData();
    }

    /**
     * 加载方法
     */
    @Override
    public void onLoadMore() {
        xRecyclerView.setPullRefreshEnabled(false);
        isRefreshing = false;
        // The page is advanced before the bound check. With getMaxPage() 3 and pageNum 3 it
        // becomes 4, exceeds the maximum and shows no-more without a request, and it stays 4 until
        // a refresh.
        pageNum++;
        if (pageNum > getMaxPage()) {
            // Pull-to-refresh is turned back on here because no request is sent, so finishLoading
            // will not run.
            xRecyclerView.setPullRefreshEnabled(true);
            xRecyclerView.setNoMore(true);
            return;
        }
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A new map is built for each request, and its insertion order puts page_num before
        // scl_id.
        requestParams = new LinkedHashMap<>();
        requestParams.put("page_num", String.valueOf(pageNum));
        requestParams.put("scl_id", sclId);
        // The current mode is passed so a subclass can use different endpoints for refresh and
        // load-more.
        String apiName = getApiName(isRefreshing);
        //请求数据
        ((GetDataPresenterImpl) presenter).loadRemoteData(apiName, requestParams, "", "正在加载");
    }

    /**
     * 更新列表数据
     *
     * @param result 加载到的数据集
     */
    public void updateList(List<T> result) {
        // result must not be null. Only the adapter is notified, so the subclass must update the
        // adapter's backing data before calling this.
        if (result.size() > 0) {
            stateLayoutHelper.reset();
            adapter.notifyDataSetChanged();
        } else {
            stateLayoutHelper.showEmpty("没有数据");
        }
    }
}
