/*
 * Lists a class's exams page by page and sends a tapped exam either to a web report for that exam
 * and student or to ScoreDetailActivity. initPresenter picks the class and grade ids, from intent
 * extras when isRoleFlags1To3() holds and from the user role otherwise. getApiName adds those ids
 * to the request parameters each time a page is requested. Each response appends its rows to
 * dataList, the same list the adapter was built on, and records the page count that getMaxPage
 * reports. Load-more is on, so pages accumulate until a refresh clears dataList.
 */
package com.solbevel.pajx_sc_android.ui.activity.score;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.score.ScoreAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.score.ScoreBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScoreActivity extends BaseRecyclerViewActivity<ScoreBean.ListBean> {
    private int totalPage;
    private String stuId;
    private String sclName;
    private String clsShowName;
    private String clsId;
    private String graId;
    private ScoreAdapter scoreAdapter;
    /**
     * Single shared backing list: the adapter is created on it, responses append to it and clicks
     * index it by position, so all three must keep using this same object.
     */
    private List<ScoreBean.ListBean> dataList = new ArrayList<>();


    private void initListener() {
        scoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // Position indexes dataList directly, so it matches the adapter's row order.
                ScoreBean.ListBean listBean = dataList.get(position);
                String examName = listBean.getExam_name();
                String examId = listBean.getExam_id();
                String examTime = DateUtil.formatDate(listBean.getExam_time());
                String examSubject = listBean.getExam_subject();
                // When isUserType4() holds, the web report opens with this exam and the role's
                // student id; otherwise the class ranking screen opens with the exam's name, date,
                // subjects and id plus the school and class names.
                if (isUserType4()) {
                    goToWebView(examId);
                } else {
                    startActivity(new Intent(activityContext, ScoreDetailActivity.class)
                            .putExtra("exam_name", examName)
                            .putExtra("cls_name", clsShowName)
                            .putExtra("scl_name", sclName)
                            .putExtra("exam_time", examTime)
                            .putExtra("exam_subject", examSubject)
                            .putExtra("exam_id", examId));
                }
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    @Override
    protected BaseAdapter<ScoreBean.ListBean> createAdapter() {
        scoreAdapter = new ScoreAdapter(activityContext, R.layout.score_item, dataList);
        return scoreAdapter;
    }

    @Override
    protected String getApiName(boolean isRefresh) {
        if (isRefresh) {
            // Clearing here, before page one is fetched, drops the old rows so a refreshed first
            // page does not pile onto them.
            dataList.clear();
        }
        requestParams.put("cls_id", clsId);
        requestParams.put("gra_id",graId);
        return "api/app/examnew/paginate";
    }

    @Override
    protected int getMaxPage() {
        // Page count from the latest response; zero until a response has arrived.
        return totalPage;
    }

    @Override
    protected void onRequestResult(String response, String requestTag) {
        ScoreBean scoreBean = new Gson().fromJson(response, new TypeToken<ScoreBean>() {
        }.getType());
        totalPage = scoreBean.getTotalPage();
        // Appends rather than replaces, so with load-more on, page 2 follows page 1 in the same
        // list.
        dataList.addAll(scoreBean.getList());
        updateList(dataList);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        UserRoleBean userRole = getUserRole();
        stuId = userRole.getStu_id();
        sclName = userRole.getScl_name();
        clsShowName = userRole.getCls_show_name();
        if (isRoleFlags1To3()) {
            clsId = getIntent().getStringExtra("cls_id");
            graId =getIntent().getStringExtra("gra_id");
            // In this branch the class display name from the intent overrides the one read from
            // the role, so the detail screen shows the chosen class.
            clsShowName = getIntent().getStringExtra("cls_name");
        } else {
            clsId = userRole.getCls_id();
            graId=userRole.getGra_id();
        }

    }

    protected void goToWebView(String examId) {
        // The boolean preference X5, false when unset, picks which of the two web view activities
        // opens; both receive the same exam and student extras.
        boolean X5 = SharePreferencesUtil.getInstance().getBoolean("X5", false);
        Intent intent = new Intent();
        if (X5) {
            intent.setClass(activityContext, ScoreX5WebViewActivity.class);
        } else {
            intent.setClass(activityContext, ScoreWebViewActivity.class);
        }
        intent.putExtra("exam_id", examId);
        intent.putExtra("stu_id", stuId);
        startActivity(intent);
    }


    @Override
    protected void initData() {
        super.initData();
        setTitleText("成绩");
        initListener();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
