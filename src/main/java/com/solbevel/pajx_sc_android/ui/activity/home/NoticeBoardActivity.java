/*
 * Lists bulletin board notices page by page from api/app/bulletin/paginate, with the list base
 * class driving requests and paging. Parsed pages are appended to noticeList, which the adapter
 * also holds, and the response's total page count sets the paging limit. Users passing
 * isRoleFlags1To3 get a publish button, and returning from the publish page with result code 300
 * triggers onRefresh.
 */
package com.solbevel.pajx_sc_android.ui.activity.home;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.BoardAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.home.NoticeBoardBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告板
 */
public class NoticeBoardActivity extends BaseRecyclerViewActivity<NoticeBoardBean.ListBean> {

    private List<NoticeBoardBean.ListBean> noticeList = new ArrayList<>();
    private BoardAdapter boardAdapter;
    /**
     * Total pages from the latest response; zero until one arrives.
     */
    private int pageCount;

    @Override
    protected BaseAdapter createAdapter() {
        boardAdapter = new BoardAdapter(activityContext, R.layout.notice_board_item, noticeList);
        return boardAdapter;
    }

    @Override
    protected String getApiName(boolean isRefresh) {
        // A refresh empties the list before the request, so the first page replaces old items
        // instead of being appended after them.
        if (isRefresh) {
            noticeList.clear();
        }
        return "api/app/bulletin/paginate";
    }

    @Override
    protected int getMaxPage() {
        return pageCount;
    }

    @Override
    protected void onRequestResult(String data, String tag) {
        Gson gson = new Gson();
        NoticeBoardBean noticeBoardBean = gson.fromJson(data, NoticeBoardBean.class);
        pageCount = noticeBoardBean.getTotalPage();

        noticeList.addAll(noticeBoardBean.getList());
        updateList(noticeList);
    }


    @Override
    protected void initData() {
        setTitleText("公告板");
        if (isRoleFlags1To3()) {
            View imageStub = addImageStub(R.mipmap.notice_board_send);
            imageStub.setOnClickListener(v -> {
                // Request code 200; onActivityResult checks only the result code.
                startActivityForResult(new Intent(activityContext, BoardPublishActivity.class), 200);
            });
        }
        super.initData();
        boardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning page that sets result code 300 causes a reload, whatever the request code.
        if (resultCode == 300) {
            onRefresh();
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
