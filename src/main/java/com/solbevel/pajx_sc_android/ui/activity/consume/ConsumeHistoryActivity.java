/*
 * Shows a student's consumption entries for one chosen month under a twelve-month picker. initData
 * stores the current year-month, builds the month grid and the list, then requests data. A month
 * tap or a pull-down sets refreshing and calls requestData, which clears the list and sends
 * pay_month to the presenter. Replies arrive in handleResponseError, which fills consumeList and
 * shows either the list or the empty panel. showApiError and showException show the empty panel
 * with an error image, and tapping a row opens SchoolConsumeActivity for that row's deal time.
 */
package com.solbevel.pajx_sc_android.ui.activity.consume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.consume.MonthConsumeAdapter;
import com.solbevel.pajx_sc_android.adapter.consume.MonthGridAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.consume.MonthConsumeBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshListener;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeHistoryActivity extends BaseMvpActivity<GetDataPresenterImpl> implements SwipeRefreshListener {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.gv_month)
    GridView gvMonth;
    @BindView(R.id.srv_history)
    SwipeRefreshRecyclerView srvHistory;
    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * The code reads the first four characters as the year and the rest as the month number, so
     * the value from DateUtil.getYearMonth must keep that shape.
     */
    private String currentMonth;//当前月份
    /**
     * Sent as pay_month: the year followed by a two-digit month, with a 0 added below 10. The
     * empty default is replaced in initData before any request.
     */
    private String payMonth = "";//参数是否带0
    /**
     * months[k] is always k + 1, so each lookup below yields ((current month + position) % 12) +
     * 1.
     */
    private int[] months = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    /**
     * Read from the launching intent and only forwarded to SchoolConsumeActivity on a row tap.
     */
    private String title;
    private MonthGridAdapter monthGridAdapter;
    private MonthConsumeAdapter monthConsumeAdapter;
    /**
     * The list handed to monthConsumeAdapter. requestData and handleResponseError change it in
     * place and then call notifyDataSetChanged, and row taps index into it by adapter position.
     */
    private List<MonthConsumeBean> consumeList = new ArrayList<>();
    /**
     * While true, requestData clears the old rows and handleResponseError closes the pull-down
     * header. onRefresh sets it before each request.
     */
    private boolean refreshing = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consume_history;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The lowercase "title" key is the one SchoolConsumeActivity uses when it opens this
        // screen.
        title = getIntent().getStringExtra("title");
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        setTitleText("历史消费");
        // The first request asks for the current month, because payMonth starts equal to it.
        currentMonth = DateUtil.getYearMonth();
        payMonth = currentMonth;
        // Splits the year-month into year and month for the label. Month "03" reads as year + "年"
        // + "03" + "月消费记录".
        tvTime.setText(currentMonth.substring(0, 4) + "年" + currentMonth.substring(4) + "月消费记录");
        //初始化
        initMonthGrid();
        initRecyclerView();
        requestData();
    }

    //月份
    @SuppressLint("SetTextI18n")
    private void initMonthGrid() {
        // The grid gets the fixed months array and the current year-month. The click handler below
        // maps each grid position to a year and a month.
        monthGridAdapter = new MonthGridAdapter(months, activityContext, currentMonth, 11);
        gvMonth.setAdapter(monthGridAdapter);
        gvMonth.setOnItemClickListener((parent, view, position, id) -> {
            monthGridAdapter.setSelectedIndex(position);
            //大于当前月份，为上一年，否则为本年
            if (months[(Integer.parseInt(currentMonth.substring(4)) + position) % 12] > Integer.parseInt(currentMonth.substring(4))) {
                // Months below 10 get a leading "0" in both payMonth and the label, so 4 becomes
                // "04" and the parameter always has six characters.
                if (months[(Integer.parseInt(currentMonth.substring(4)) + position) % 12] < 10) {
                    // The previous year is the parsed year minus one, joined as text with "0" and
                    // the month.
                    payMonth = (Integer.parseInt(currentMonth.substring(0, 4)) - 1) + "0" + months[(Integer.parseInt(currentMonth.substring(4)) + position) % 12];
                    tvTime.setText((Integer.parseInt(currentMonth.substring(0, 4)) - 1) + "年" + "0" + months[(position + Integer.parseInt(currentMonth.substring(4))) % 12] + "月消费记录");
                } else {
                    // The "" forces string joining. Without it the year and the month would be
                    // added as ints.
                    payMonth = (Integer.parseInt(currentMonth.substring(0, 4)) - 1) + "" + months[(Integer.parseInt(currentMonth.substring(4)) + position) % 12];
                    tvTime.setText((Integer.parseInt(currentMonth.substring(0, 4)) - 1) + "年" + months[(position + Integer.parseInt(currentMonth.substring(4))) % 12] + "月消费记录");
                }
            } else {
                if (months[(Integer.parseInt(currentMonth.substring(4)) + position) % 12] < 10) {
                    payMonth = currentMonth.substring(0, 4) + "0" + months[(Integer.parseInt(currentMonth.substring(4)) + position) % 12];
                    tvTime.setText(currentMonth.substring(0, 4) + "年" + "0" + months[(position + Integer.parseInt(currentMonth.substring(4))) % 12] + "月消费记录");
                } else {
                    // The year is already a String here, so + joins it with the month directly.
                    payMonth = currentMonth.substring(0, 4) + months[(Integer.parseInt(currentMonth.substring(4)) + position) % 12];
                    tvTime.setText(currentMonth.substring(0, 4) + "年" + months[(position + Integer.parseInt(currentMonth.substring(4))) % 12] + "月消费记录");
                }
            }
            // Re-requests with the new payMonth. Because refreshing is set, the previous month's
            // rows are cleared first.
            onRefresh();
        });
    }

    //历史消费
    private void initRecyclerView() {
        srvHistory.setLayoutManager(new LinearLayoutManager(activityContext));
        srvHistory.addItemDecoration(new LinearItemDecoration(activityContext, getResources().getColor(R.color.bg_line), 1.0F, 10, 4));
        monthConsumeAdapter = new MonthConsumeAdapter(activityContext, R.layout.month_consume_item, consumeList);
        srvHistory.setAdapter(monthConsumeAdapter);
        // Only pull-to-refresh is used, which is why onLoadMore is empty.
        srvHistory.setLoadMoreEnable(false);
        srvHistory.setSwipeRefreshEnable(true);
        // A pull-down calls onRefresh, which repeats the request for whichever payMonth is
        // selected.
        srvHistory.setSwipeRefreshListener(this);
        monthConsumeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // The "TITLE" and "pay_day" keys match what SchoolConsumeActivity reads. The
                // position indexes consumeList directly, so the list and the adapter rows must
                // stay in step.
                startActivity(new Intent(activityContext, SchoolConsumeActivity.class)
                        .putExtra("TITLE", title)
                        .putExtra("pay_day", consumeList.get(position).getDeal_time()));
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    @Override
    public void handleResponseError(String body, String errorMsg, int contentLength, String lastRequestUrl) {
        super.handleResponseError(body, errorMsg, contentLength, lastRequestUrl);
        //刷新完毕后，隐藏头部
        if (refreshing) {
            srvHistory.setRefreshComplete();
        }
        try {
            // The body must be a JSON array of objects. Each object is turned back into text and
            // mapped to a MonthConsumeBean by Gson.
            JSONArray jsonArray = new JSONArray(body);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MonthConsumeBean monthConsumeBean = new Gson().fromJson(jsonObject + "", MonthConsumeBean.class);
                // Rows are appended, which relies on requestData clearing the list first.
                // Otherwise a second month's rows would pile onto the first month's.
                consumeList.add(monthConsumeBean);
            }
            // An empty array shows the empty panel with errorMsg as its text.
            if (consumeList.size() > 0) {
                srvHistory.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                monthConsumeAdapter.notifyDataSetChanged();
            } else {
                showEmptyState(errorMsg);
            }
        } catch (JSONException e) {
            // A body that is not a JSON array shows the empty state, as an empty array does.
            e.printStackTrace();
            showEmptyState(errorMsg);
        }
    }

    //加载数据
    private void requestData() {
        if (refreshing) {
            // Clearing and notifying before the request removes the previous month's rows at once,
            // so a failed request does not leave stale rows on screen.
            consumeList.clear();
            monthConsumeAdapter.notifyDataSetChanged();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("pay_month", payMonth);
        // The reply comes back through handleResponseError, showApiError or showException.
        presenter.loadRemoteData("api/pajx/student/get/consume_day", params, "MONTH_CONSUME", "正在加载");
    }

    //数据为空时显示
    private void showEmptyState(String msg) {
        srvHistory.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
        tvStatusTitle.setText(msg);
    }

    @Override
    public void showApiError(String message, int resCode, String lastRequestUrl) {
        // Code 300 sends the user to the login screen instead of showing the error.
        if (resCode == 300) {
            gotoLogin(activityContext);
        } else {
            UIUtil.showToast(message);
            // The error image is set here, because showEmptyState changes only the visibility and
            // the text.
            ivStatusImg.setImageResource(R.mipmap.status_error);
            showEmptyState(message);
        }
    }

    // 加载失败
    @Override
    public void showException(Throwable e) {
        super.showException(e);
        // setRefreshFail ends the pull-down as a failure rather than a completion.
        srvHistory.setRefreshFail();
        srvHistory.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.VISIBLE);
        ivStatusImg.setImageResource(R.mipmap.status_net);
        tvStatusTitle.setText("连接失败");
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        requestData();
    }

    @Override
    public void onLoadMore() {
    }
}
