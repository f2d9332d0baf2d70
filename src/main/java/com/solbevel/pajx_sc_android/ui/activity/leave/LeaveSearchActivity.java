/*
 * Searches leave records for one grade and class by keyword and shows them in the same
 * StudentLeaveAdapter list as the leave screen. The grade and class ids come from intent extras in
 * initPresenter. A text watcher stores the keyword and switches the right-hand button between
 * cancel and search. Pressing search hides the keyboard, resets loading and refreshes; getApiName
 * then fills the request parameters, and onRequestResult appends each returned page to dataList.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.leave.StudentLeaveAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sc_android.bean.leave.StudentLeaveBean;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索请假信息
 */
public class LeaveSearchActivity extends BaseRecyclerViewActivity<StudentLeaveBean.ListBean> {

    @BindView(R.id.et_search_leave)
    EditText etSearchLeave;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Backing list shared with the adapter; getApiName clears it on refresh and onRequestResult
     * appends to it.
     */
    private List<StudentLeaveBean.ListBean> dataList = new ArrayList<>();
    /**
     * Page count from the latest response, returned by getMaxPage to limit load-more; it is 0
     * until a result arrives.
     */
    private int totalPage = 0;
    /**
     * True while the search box holds non-blank text; decides whether the button searches or
     * closes the screen.
     */
    private boolean searchActive;
    private String clsId;
    private String graId;
    private String searchKeyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_search;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new StudentLeaveAdapter(activityContext, R.layout.student_leave_item,
                dataList, 0);
    }

    @Override
    protected String getApiName(boolean isRefreshing) {
        // A refresh clears old rows so the first page replaces them, while load-more keeps them;
        // the keyword and ids are written into requestParams on every call.
        if(isRefreshing) {
            dataList.clear();
        }
        requestParams.put("keyword", searchKeyword);
        requestParams.put("gra_id", graId);
        requestParams.put("cls_id", clsId);
        return "api/app/leave/paginate";
    }

    @Override
    protected int getMaxPage() {
        return totalPage;
    }

    @Override
    protected void onRequestResult(String result, String status) {
        StudentLeaveBean bean = new Gson().fromJson(result, StudentLeaveBean.class);
        totalPage = bean.getTotalPage();
        // Appends rather than replaces: if a refresh returns 10 rows and load-more returns 10
        // more, dataList holds 20.
        dataList.addAll(bean.getList());
        updateList(dataList);
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        clsId = getIntent().getStringExtra("cls_id");
        graId = getIntent().getStringExtra("gra_id");
    }

    @Override
    protected void initData() {
        addSearchWatcher();
        super.initData();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // With blank text the button acts as cancel and closes the screen; otherwise it starts a
        // fresh search from the first page.
        if (!searchActive) {
            finish();
        } else {
            hideKeyboard();
            resetAutoLoad();
            onRefresh();
        }
    }

    private void addSearchWatcher() {
        etSearchLeave.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the trimmed text decides the mode, so spaces alone count as empty, but
                // searchKeyword keeps the untrimmed text.
                if (editable.toString().trim().length() == 0) {
                    tvSearch.setText("取消");
                    searchActive = false;
                } else {
                    tvSearch.setText("搜索");
                    searchActive = true;
                }
                searchKeyword = etSearchLeave.getText().toString();
            }
        });
    }
}
