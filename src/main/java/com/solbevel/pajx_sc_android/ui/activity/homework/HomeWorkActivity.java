/*
 * Paged list of homework for one class, built on the base recycler-view activity. initPresenter
 * takes the user type, class and student from the stored user role, and for one group of roles
 * replaces the class and grade with intent extras. Each request sends cls_id. Replies with an
 * empty tag are parsed as a page, appended and used to set the maximum page. Item taps open the
 * detail or status screens, show a popup, or send a receive request. Some roles get a publish
 * button whose success result refreshes the list.
 */
package com.solbevel.pajx_sc_android.ui.activity.homework;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.homework.HomeWorkAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.homework.HomeWorkBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.popup.CopyPopup;
import com.solbevel.pajx_sc_android.utils.FastClickUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 作业页面
 */
public class HomeWorkActivity extends BaseRecyclerViewActivity<HomeWorkBean.ListBean> {
    /**
     * Handed to the adapter when it is created and grows page by page; a refresh empties it before
     * the next request.
     */
    private List<HomeWorkBean.ListBean> homeWorkList = new ArrayList<>();
    private String userType;
    private String clsId;
    private String stuId;
    /**
     * Total page count from the most recent page reply, reported through getMaxPage; it is 0 until
     * a page has been parsed.
     */
    private int totalPage;
    private String[] colors = {"#FD9240", "#FF757C", "#68E0CF", "#E7B2FB", "#2EA0EF", "#7EE7E4", "#6AE6B8", "#55C1F5", "#FDB145"};
    private String graId;
    private HomeWorkAdapter homeWorkAdapter;
    private CopyPopup popup;
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popup.dismiss();
            v.getId();
        }
    };

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected BaseAdapter createAdapter() {
        homeWorkAdapter = new HomeWorkAdapter(activityContext, R.layout.home_work_item, homeWorkList, colors, userType);
        return homeWorkAdapter;
    }

    @Override
    protected String getApiName(boolean isRefresh) {
        if (isRefresh) {
            // Clearing here, before the request is sent, makes a refresh reply replace the old
            // rows rather than extend them.
            homeWorkList.clear();
        }
        // cls_id is set again on every request, refresh or load-more, from whatever clsId
        // currently holds.
        requestParams.put("cls_id", clsId);
        return "api/app/homework/paginate";
    }

    @Override
    protected int getMaxPage() {
        return totalPage;
    }

    @Override
    protected void onRequestResult(String result, String requestUrl) {
        // Only the list requests (tag "") carry a page; the receive reply is not a list.
        if (!TextUtils.isEmpty(requestUrl)) return;
        HomeWorkBean homeWorkBean = new Gson().fromJson(result, HomeWorkBean.class);
        totalPage = homeWorkBean.getTotalPage();
        // Pages are appended, so after two pages of 10 the list shows 20 rows.
        homeWorkList.addAll(homeWorkBean.getList());
        updateList(homeWorkList);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        UserRoleBean userRoleBean = getUserRole();
        if (userRoleBean != null) {
            userType = userRoleBean.getUser_type();
            clsId = userRoleBean.getCls_id();
            stuId = userRoleBean.getStu_id();
        }

        // For these roles the intent's "cls_id" overrides the role's class, becoming null if the
        // extra is absent; graId is set only on this path.
        if (isRoleFlags1To3()) {
            Intent intent = getIntent();
            clsId = intent.getStringExtra("cls_id");
            graId = intent.getStringExtra("gra_id");
        }
    }

    @Override
    protected void initData() {
        setTitleText("作业");
        // The publish button is added before super.initData runs.
        if (isRoleFlag4Or5() || isRoleFlags1To3()) {
            setupPublishButton();
        }
        super.initData();

        // homeWorkAdapter is dereferenced here, so createAdapter must already have run inside
        // super.initData.
        homeWorkAdapter.setOnHomeWorkClickListener(new HomeWorkAdapter.OnHomeWorkClickListener() {
            @Override
            public void onItemClick(HomeWorkBean.ListBean item, int position) {
                Intent intent = new Intent(activityContext, HomeworkDetailActivity.class);
                intent.putExtra("hw_id", item.getHw_id());
                intent.putExtra("cls_id", clsId);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(HomeWorkBean.ListBean item, int position) {
                // A new popup is made for each tap and stored in the field so popupClickListener
                // can dismiss it.
                popup = new CopyPopup(activityContext, popupClickListener);
                popup.showAtLocation((View) findViewById(R.id.ll_homework), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void onBottomClick(HomeWorkBean.ListBean item, int position) {
                Intent intent = new Intent(activityContext, HomeworkStatusActivity.class);
                intent.putExtra("hw_id", item.getHw_id());
                startActivity(intent);
            }

            @Override
            public void onReceiveClick(HomeWorkBean.ListBean item, int position) {
                // Rapid repeat taps are dropped, so one tap sends one receive request.
                if (!FastClickUtil.isFastClick()) {
                    receiveHomework(item);
                }
            }

        });
    }

    /**
     * cls_id and stu_id are always put, even when null; hw_id only when the item has a non-empty
     * id.
     */
    private void receiveHomework(HomeWorkBean.ListBean listBean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id", clsId);
        params.put("stu_id", stuId);
        if (!TextUtils.isEmpty(listBean.getHw_id())) {
            params.put("hw_id", listBean.getHw_id());
        }
        // Its non-empty tag keeps this reply out of the page parsing in onRequestResult.
        presenter.loadRemoteData("", params, "CLICK_RECEIVE_HOMEWORK", "正在加载");
    }

    private void setupPublishButton() {
        addTextStub("发布").setOnClickListener((View.OnClickListener) v -> {
            Intent intent = new Intent(activityContext, PublishHomeworkActivity.class);
            intent.putExtra("cls_id", clsId);
            intent.putExtra("gra_id", graId);
            // Request code 100 is matched in onActivityResult to decide whether to refresh.
            startActivityForResult(intent, 100);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 from the publish screen reloads the list from the first page; any other
        // result leaves it as it is.
        if (requestCode == 100 && resultCode == 200) {
            onRefresh();
        }
    }

}
