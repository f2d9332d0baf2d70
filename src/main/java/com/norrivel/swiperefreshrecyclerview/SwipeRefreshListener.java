/*
 * RefreshHeadView calls onRefresh when a refresh starts.
 */
package com.norrivel.swiperefreshrecyclerview;

/**
 * 定义刷新接口
 */
public interface SwipeRefreshListener {

    void onRefresh();

    void onLoadMore();
}
