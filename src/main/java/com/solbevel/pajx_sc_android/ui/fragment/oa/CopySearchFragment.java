/*
 * Searches one of four approval lists by keyword, choosing the endpoint by indexing SEARCH_APIS
 * with search_type, and shows the matches page by page. Nothing loads until the search button sets
 * a non-empty keyword and calls onRefresh. getApiName then writes the keyword, plus read_status
 * "0" for the unread copy page, into requestParams. Tapping an unread row sends a mark-read
 * request keyed by copy record or by approval task, then opens ApplyDetailActivity with extras
 * that match the searched list. A result code of 300 from that activity reruns the search.
 */
package com.solbevel.pajx_sc_android.ui.fragment.oa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.approval.CopyMineAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewFragment;
import com.solbevel.pajx_sc_android.bean.oa.approval.CopyMineBean;
import com.solbevel.pajx_sc_android.ui.activity.oa.approval.ApplyDetailActivity;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 审批列表搜索：按关键字（申请人、申请名称、内容）搜索打开它的列表，结果分页显示，点击查看详情
 */
public class CopySearchFragment extends BaseRecyclerViewFragment<CopyMineBean.ListBean> {

    /**
     * List searched for each search type: 0 待我审批, 1 我审批的, 2 我发起的, 3 抄送我的.
     */
    private static final String[] SEARCH_APIS = {"api/oa/approval/check/checking", "api/oa/approval/check/checked",
            "api/oa/approval/check/mycreate", "api/oa/approval/check/copy"};

    private CopyMineAdapter adapter;
    private List<CopyMineBean.ListBean> results = new ArrayList<>();
    private int totalPage;
    /**
     * The copy page that opened the search; it is consulted only when searchType is 3.
     */
    private int position;
    private int searchType;
    /**
     * Set only by the search button, already trimmed; it is null before the first search.
     */
    private String keyword;
    private EditText etSearch;

    /**
     * @param title      页面名
     * @param position   打开它的列表的标记（抄送我的：全部0，未读1）
     * @param searchType 搜索的列表，见SEARCH_APIS
     */
    public static CopySearchFragment newInstance(String title, int position, int searchType) {
        CopySearchFragment fragment = new CopySearchFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("position", position);
        args.putInt("search_type", searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oa_search;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    public String getPageName() {
        return getArguments().getString("title");
    }

    @Override
    protected void initPresenter() {
        position = getArguments().getInt("position");
        searchType = getArguments().getInt("search_type");
        // Nothing is loaded until a keyword is searched.
        setAutoLoad(false);
    }

    @Override
    protected BaseAdapter<CopyMineBean.ListBean> createAdapter() {
        adapter = new CopyMineAdapter(hostContext, R.layout.copy_mine_item, results);
        return adapter;
    }

    @Override
    protected String getApiName(boolean isRefresh) {
        if (isRefresh) {
            results.clear();
        }
        // Load-more pages reuse the last searched keyword, since the keyword changes only when the
        // search button is pressed, and that also refreshes.
        requestParams.put("keyword", keyword);
        // The unread copy page searches its unread copies only.
        if (searchType == 3 && position == 1) {
            requestParams.put("read_status", "0");
        }
        return SEARCH_APIS[searchType];
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected int getMaxPage() {
        return totalPage;
    }

    @Override
    protected void onRequestResult(String result, String tag) {
        // The mark-read reply has no page data.
        if (TextUtils.equals("OA_APPROVAL_CHECK", tag)) return;
        // Search pages are appended to results, which a refresh cleared in getApiName.
        CopyMineBean bean = new Gson().fromJson(result, CopyMineBean.class);
        totalPage = bean.getTotalPage();
        results.addAll(bean.getList());
        updateList(results);
    }

    /**
     * Copies are marked read by their copy record, the other lists by their approval task.
     */
    private void markRead(CopyMineBean.ListBean bean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (searchType == 3) {
            params.put("ocp_id", bean.getOcp_id());
        } else {
            params.put("ocu_id", bean.getOcu_id());
        }
        // The OA_APPROVAL_CHECK tag makes onRequestResult ignore the reply. No event is posted, so
        // no list reloads after marking.
        presenter.loadRemoteData("api/oa/approval/check/read", params, "OA_APPROVAL_CHECK", "");
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        super.initData(view, savedInstanceState);
        etSearch = view.findViewById(R.id.et_search);
        // Trimming means whitespace-only input counts as empty. It shows a toast and sends no
        // request.
        view.findViewById(R.id.tv_search).setOnClickListener(v -> {
            keyword = etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                UIUtil.showToast("请输入搜索内容");
                return;
            }
            onRefresh();
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View v, int position) {
                // This position is the tapped row index, which hides the field of the same name;
                // it indexes results.
                CopyMineBean.ListBean bean = results.get(position);
                // Only unread rows send a mark-read request; the detail page opens either way.
                if (TextUtils.equals(bean.getRead_status(), "0")) {
                    markRead(bean);
                }
                Intent intent = new Intent(hostContext, ApplyDetailActivity.class);
                intent.putExtra("apply_id", bean.getApply_id());
                intent.putExtra("apply_type", bean.getApply_type());
                intent.putExtra("tea_name", bean.getTea_name());
                // Opened the way the searched list opens its rows.
                if (searchType == 0) {
                    // For the pending list, is_approval and ocu_id are added. Types 1 and 3 send
                    // only the three common extras.
                    intent.putExtra("is_approval", true);
                    intent.putExtra("ocu_id", bean.getOcu_id());
                } else if (searchType == 2) {
                    intent.putExtra("is_mine_apply", true);
                }
                // Request code 200 is the one matched in onActivityResult.
                startActivityForResult(intent, 200);
            }

            @Override
            public void setOnLongClickListener(View v, int position) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail page returns 300; the search is run again to show the new state.
        if (requestCode == 200 && resultCode == 300) {
            onRefresh();
        }
    }
}
