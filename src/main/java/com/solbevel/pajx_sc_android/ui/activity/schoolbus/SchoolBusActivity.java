/*
 * Lists school buses and opens a bus's location screen when a row is tapped. initData prepares the
 * state layout and list and issues the first request, and pull-to-refresh resets to page 1. Each
 * reply is appended in handleResponseError to busList, which the adapter shares. refreshing
 * decides whether the list is cleared before a request and whether the refresh header is closed
 * afterwards.
 */
package com.solbevel.pajx_sc_android.ui.activity.schoolbus;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.SchoolBusAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.bus.SchoolBusBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolBusActivity extends BaseMvpActivity<GetDataPresenterImpl> implements XRecyclerView.LoadingListener {
    /**
     * The same list object the adapter was built with, so changes here appear after
     * notifyDataSetChanged.
     */
    private List<SchoolBusBean> busList = new ArrayList<>();
    private SchoolBusAdapter adapter;
    private int pageNum = 1;
    /**
     * Starts true so the first load behaves like a refresh.
     */
    private boolean refreshing = true;


    @BindView(R.id.xrv_school_bus)
    XRecyclerView xrvSchoolBus;

    private void initRecyclerView() {
        xrvSchoolBus.setLayoutManager(new LinearLayoutManager(activityContext));
        adapter = new SchoolBusAdapter(activityContext, R.layout.school_bus_item, busList, isUserType4());
        xrvSchoolBus.setAdapter(adapter);
        xrvSchoolBus.setRefreshProgressStyle(22);
        xrvSchoolBus.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xrvSchoolBus.setPullRefreshEnabled(true);
        // Load-more is turned off in the view; only pull-to-refresh is enabled.
        xrvSchoolBus.setLoadingMoreEnabled(false);

        xrvSchoolBus.setLoadingListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnLongClickListener(View view, int position) {

            }

            @Override
            public void setOnClickListener(View view, int position) {
                // The position indexes busList directly; the bus's device number, teacher name,
                // phone and photo path go to the location screen as extras.
                SchoolBusBean bus = busList.get(position);

                Intent intent = new Intent(activityContext, BusLocationActivity.class);
                intent.putExtra("equ_no", bus.getEqu_no());

                intent.putExtra("tea_name", bus.getTea_name());
                intent.putExtra("tea_phone", bus.getTea_phone());
                intent.putExtra("avatar_url", bus.getUser_photo_path());

                startActivity(intent);
            }
        });
    }


    private void requestBusList() {
        // Clearing before the request means a refresh replaces the rows, while a later page is
        // appended.
        if (refreshing) {
            busList.clear();
        }
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("page_num", String.valueOf(pageNum));
        presenter.loadRemoteData("api/app/equip/att/bus", hashMap, "", "正在加载");

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_bus;
    }

    @Override
    public void showException(Throwable throwable) {
        super.showException(throwable);
        stateLayoutHelper.showError("请求失败");

    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showApiError(String message, int errorCode, String header) {
        // Code 300 sends the user to log in; any other error is toasted and shown in the state
        // layout.
        if (errorCode == 300) {
            gotoLogin(activityContext);
        } else {
            UIUtil.showToast(message);
            stateLayoutHelper.reset();
            stateLayoutHelper.showError(message);
        }

    }

    @Override
    protected void initData() {
        setTitleText("校车管理");
        initStateLayout(xrvSchoolBus);
        initRecyclerView();
        requestBusList();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        pageNum = 1;
        requestBusList();
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        // pageNum only grows here and is reset to 1 on refresh.
        pageNum++;
        requestBusList();
    }

    @Override
    public void handleResponseError(String response, String code, int id, String requestId) {
        super.handleResponseError(response, code, id, requestId);
        // The refresh header is closed only for refreshes, the first load included.
        if (refreshing) {
            xrvSchoolBus.refreshComplete();
        }
        // Each array element is converted to a SchoolBusBean and appended; if the list is still
        // empty afterwards, the empty state is shown instead.
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Gson gson = new Gson();
                SchoolBusBean schoolBusBean = gson.fromJson(String.valueOf(jsonObject), SchoolBusBean.class);
                busList.add(schoolBusBean);
            }

            stateLayoutHelper.reset();
            if (busList != null && busList.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                stateLayoutHelper.showEmpty("暂无数据");
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
