/*
 * Shows a paged list of the user's letters: type 0 reads the received endpoint, and any other type
 * reads the sent one. Pages are added to dataList and passed to updateList, and getMaxPage reports
 * the page count from the last response. A delete confirmed in the item dialog, or any posted
 * EventMessage, triggers a refresh.
 */
package com.solbevel.pajx_sc_android.ui.fragment.letter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.letter.LetterAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewFragment;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.letter.LetterBean;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LetterFragment extends BaseRecyclerViewFragment<LetterBean.ListBean>
{
    private LetterAdapter letterAdapter;
    private static final String ARG_TYPE = "TYPE";
    private int type;
    private List<LetterBean.ListBean> dataList = new ArrayList<>();
    private int totalPages = 0;

    public static LetterFragment newInstance(int type)
    {
        LetterFragment fragment = new LetterFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseAdapter createAdapter()
    {
        // The adapter gets the type field at creation time; that field is read from the arguments
        // in initPresenter.
        letterAdapter = new LetterAdapter(hostContext, R.layout.letter_item, dataList, type);
        return letterAdapter;
    }

    @Override
    protected String getApiName(boolean isFromHead)
    {
        // A refresh from the top empties the list, so the first page replaces the old rows; a
        // load-more request keeps them and appends.
        if (isFromHead)
        {
            dataList.clear();
        }
        if (type == 0)
        {
            return "api/app/campus/relation/my/receive";
        }
        return "api/app/campus/message/my/send";
    }

    @Override
    protected int getMaxPage()
    {
        // Stays 0 until the first page has been parsed.
        return totalPages;
    }

    @Override
    protected void onRequestResult(String result, String tag)
    {
        // A delete response only triggers a refresh; every other response is parsed as a page and
        // appended.
        if (TextUtils.equals(tag, "LETTER_DELETE"))
        {
            onRefresh();
        }
        else
        {
            LetterBean letterBean = new Gson().fromJson(result, LetterBean.class);
            totalPages = letterBean.getTotalPage();
            dataList.addAll(letterBean.getList());
            updateList(dataList);
        }
    }

    @Override
    protected void initPresenter()
    {
        super.initPresenter();
        type = getArguments().getInt(ARG_TYPE);
        // Registered here and unregistered in onDestroy, so events reach the fragment only during
        // that span.
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean isLoadMoreEnabled()
    {
        return true;
    }

    @Override
    protected boolean hasHeader()
    {
        return false;
    }

    @Override
    protected boolean isNoToolbarPage()
    {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMessage event)
    {
        // The event's content is ignored; any EventMessage reloads the list from the top.
        onRefresh();
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState)
    {
        super.initData(rootView, savedInstanceState);

        letterAdapter.setListener((data, position) -> {
            CircleCornerDialog dialog = new CircleCornerDialog(hostContext);
            dialog.setTitle("删除校信");
            dialog.setMessage("此校信尚未发送，确定删除？");
            dialog.setConfirmListener((text) -> {
                LinkedHashMap<String, String> hash_map = new LinkedHashMap<>();
                // The delete request sends only the letter's cm_id. Its response comes back with
                // the LETTER_DELETE tag, which refreshes the list.
                hash_map.put("cm_id", data.getCm_id());
                presenter.loadRemoteData("api/app/campus/message/delete", hash_map, "LETTER_DELETE", "正在提交");
            });
            dialog.show();
        });
    }
}
