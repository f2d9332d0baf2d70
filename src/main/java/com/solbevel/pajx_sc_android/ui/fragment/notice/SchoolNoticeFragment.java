/*
 * Shows a paged list of school notices, choosing the received-notice endpoint when type is 1 and
 * the own-notice endpoint otherwise. newInstance stores type in the arguments, and initPresenter
 * reads it back and registers on the default EventBus. createAdapter hands the adapter whatever
 * type holds at that moment. Each page reply is parsed with Gson: its page count is kept for
 * getMaxPage and its rows are appended to dataList. Any EventMessage reloads the list, and the
 * registration ends in onDestroy.
 */
package com.solbevel.pajx_sc_android.ui.fragment.notice;

import android.os.Bundle;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.notice.SchoolNoticeAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewFragment;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.notice.SchoolNoticeBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知列表：type 1 为收到的通知，0 为我发布的通知
 */
public class SchoolNoticeFragment extends BaseRecyclerViewFragment<SchoolNoticeBean.ListBean> {
    private static final String ARG_TYPE = "TYPE";
    private int type;
    private SchoolNoticeAdapter noticeAdapter;
    /**
     * The same list object is given to the adapter in createAdapter and to updateList after each
     * page. Clearing or appending to it here is what changes the rows.
     */
    private List<SchoolNoticeBean.ListBean> dataList = new ArrayList<>();
    /**
     * Stays zero until the first reply arrives.
     */
    private int totalPages = 0;

    public static SchoolNoticeFragment newInstance(int type) {
        SchoolNoticeFragment fragment = new SchoolNoticeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseAdapter createAdapter() {
        noticeAdapter = new SchoolNoticeAdapter(hostContext, R.layout.school_notice_item, dataList, type);
        return noticeAdapter;
    }

    @Override
    protected String getApiName(boolean isRefresh) {
        if (isRefresh) {
            // 下拉刷新从第一页重新加载
            dataList.clear();
        }
        // Any type other than 1, not only 0, falls through to the "my" endpoint.
        if (type == 1) {
            return "api/app/notice/new/paginate";
        }
        return "api/app/notice/new/my/paginate";
    }

    @Override
    protected int getMaxPage() {
        return totalPages;
    }

    @Override
    protected void onRequestResult(String result, String tag) {
        // Rows are appended, so a refresh depends on getApiName having already cleared dataList.
        // Without that, page one would be added after the old rows.
        SchoolNoticeBean noticeBean = new Gson().fromJson(result, SchoolNoticeBean.class);
        totalPages = noticeBean.getTotalPage();
        dataList.addAll(noticeBean.getList());
        updateList(dataList);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        type = getArguments().getInt(ARG_TYPE);
        // 发布通知后刷新列表
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    /**
     * Reloads on every EventMessage, whatever its position or filter fields carry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage event) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initPresenter.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
