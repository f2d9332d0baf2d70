/*
 * Stand-in for XRecyclerView's footer callback (com.jcodecraeer:xrecyclerview, not served by any registry):
 * lets a page drive its own load-more footer view.
 */
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {

    /** A load-more has started; footView is the view given to setFootView. */
    void onLoadingMore(View footView);

    /** The running load-more has ended (loadMoreComplete). */
    void onLoadMoreComplete(View footView);

    /** The list was marked as having no more pages (noMore true) or as pageable again (false). */
    void onSetNoMore(View footView, boolean noMore);
}
