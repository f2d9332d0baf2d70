/*
 * Fragment version of the paged list. initData sets up the state layout and the XRecyclerView,
 * then loads page 1 when autoLoad is true. Refresh and load-more adjust pageNum and then call
 * loadData, which sends only page_num under the API name chosen for the current mode. Results come
 * back through handleResponseError into onRequestResult, while exceptions and API errors stop the
 * spinner and show an error view. Subclasses supply the adapter, the maximum page, the endpoints
 * and the load-more flag, and call updateList after changing the adapter's data.
 */
package com.solbevel.pajx_sc_android.base;

import android.os.Bundle;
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

public abstract class BaseRecyclerViewFragment<T> extends BaseMvpFragment<GetDataPresenterImpl> implements XRecyclerView.LoadingListener {
    @BindView(R.id.xRecyclerView)
    public XRecyclerView xRecyclerView;//主要视图
    /**
     * Passed to getApiName and read by finishLoading to decide which spinner to stop and which
     * gesture to turn back on.
     */
    private boolean isRefreshing = false;//当前操作是下拉还是上拉
    /**
     * Set to 1 by onRefresh and advanced by onLoadMore before it is checked against getMaxPage.
     */
    private int pageNum = 1;//目前页码
    protected LinkedHashMap<String, String> requestParams;//请求参数集合
    private BaseAdapter<T> adapter;//数据适配器
    protected TextView footerView;//底部显示“无更多数据”
    private boolean autoLoad = true;//是否自动加载数据

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showException(Throwable e) {
        super.showException(e);
        finishLoading();
        // Stops whichever spinner is running before the service error view replaces the list.
        stateLayoutHelper.showServiceError();
    }

    protected void initRecyclerView() {
        //初始化 RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostContext);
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

        // Protected, so subclasses can reach it; onSetNoMore below writes the no-more text into it
        // and onRefresh clears it.
        footerView = new TextView(hostContext);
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
    protected abstract BaseAdapter<T> createAdapter();

    /**
     * 获得此刻是否需要自动加载数据
     */
    protected boolean isAutoLoad() {
        return autoLoad;
    }

    /**
     * 获得当前fragment是否可以上拉加载
     */
    protected abstract boolean isLoadMoreEnabled();

    /**
     * 请求加载完成后的回调函数
     */
    protected abstract void onRequestResult(String apiName, String result);

    /**
     * 是否自动加载数据
     *
     * @param autoLoad
     */
    protected void setAutoLoad(boolean autoLoad) {
        // Only initData reads this flag through isAutoLoad, so changing it after initData has run
        // neither starts nor stops a request.
        this.autoLoad = autoLoad;
    }

    @Override
    protected void initData(View root, Bundle savedInstanceState) {
        // The state layout wraps the list before anything loads, because updateList and the error
        // handlers switch it between content, empty and error views.
        initStateLayout(xRecyclerView);
        initRecyclerView();
        if (isAutoLoad()) {
            loadData();
        }
    }

    @Override
    public void handleResponseError(String apiName, String message, int total_page, String data) {
        super.handleResponseError(apiName, message, total_page, data);
        finishLoading();
        //请求加载结束后回调
        onRequestResult(apiName,data);
    }

    private void finishLoading() {
        // A refresh had disabled load-more and a load-more had disabled pull-to-refresh, so
        // whichever was locked is turned back on.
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
        // With a total_page of 300 the spinner is still stopped, but the state layout keeps its
        // current content.
        if (total_page != 300) {
            stateLayoutHelper.showError(apiName);
        }
    }

    /**
     * 刷新方法
     */
    @Override
    public void onRefresh() {
        // Clears any no-more text, since paging restarts from page 1.
        footerView.setText("");
        // Load-more is blocked until finishLoading runs, so a refresh and a load-more cannot
        // overlap.
        xRecyclerView.setLoadingMoreEnabled(false);
        isRefreshing = true;
        pageNum = 1;
        //请求数据
        loadData();

    }

    /**
     * 加载方法
     */
    @Override
    public void onLoadMore() {
        xRecyclerView.setPullRefreshEnabled(false);
        isRefreshing = false;
        // Incremented before the check. With getMaxPage() 2 and pageNum 2 it becomes 3, no request
        // is sent, and the footer shows no-more.
        pageNum++;
        if (pageNum > getMaxPage()) {
            // No request is sent on this path, so finishLoading will not run and pull-to-refresh
            // is turned back on here.
            xRecyclerView.setPullRefreshEnabled(true);
            xRecyclerView.setNoMore(true);
            return;
        }
        //请求数据
        loadData();
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        // Only page_num is sent. loadData and requestParams are protected, so a subclass can
        // override loadData to add parameters.
        requestParams = new LinkedHashMap<>();
        String apiName = getApiName(isRefreshing);
        requestParams.put("page_num", String.valueOf(pageNum));
        //请求数据
        ((GetDataPresenterImpl) presenter).loadRemoteData(apiName, requestParams, "", "正在加载");
    }

    /**
     * 更新列表数据(供子类调用)
     *
     * @param result 加载到的数据集
     */
    public void updateList(List<T> result) {
        // result must not be null. The adapter is only notified, so its backing data must be
        // updated before this is called.
        if (result.size() > 0) {
            stateLayoutHelper.reset();
            adapter.notifyDataSetChanged();
        } else {
            stateLayoutHelper.showEmpty("没有数据");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }


}
