/*
 * Screen that shows a calendar view, the chosen date in header text, and a list of events for that
 * date. initData sets year, month and day from the calendar's current date, fills the headers,
 * builds the list, then asks the presenter for data. Picking a day in p() repeats the same steps
 * for that day. Each request sends one "date" parameter built as the four-digit year followed by
 * the zero-padded month and day. JSON coming back through handleResponseError replaces eventList
 * in place, while showApiError either goes to login or shows rlEmpty.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.calendar;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.CalendarAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.oa.CalendarBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;
import com.solbevel.pajx_sc_android.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 校历
 */
public class SchoolCalendarActivity extends BaseMvpActivity<GetDataPresenterImpl> implements CalendarView.OnCalendarSelectListener {

    @BindView(R.id.tv_month_day)
    TextView tvMonthDay;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_lunar)
    TextView tvLunar;
    @BindView(R.id.tv_current_day)
    TextView tvCurrentDay;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.calendar_view)
    CalendarView mCalendarView;
    @BindView(R.id.rv_calendar_event)
    XRecyclerView rvCalendarEvent;

    /**
     * The same list object is handed to the adapter and is never reassigned. Responses clear and
     * refill it, then tell the adapter.
     */
    private List<CalendarBean> eventList = new ArrayList<>();
    private CalendarAdapter adapter;

    /**
     * Year and the two-digit month and day strings. Together they form the "date" parameter and
     * the header text.
     */
    private String year;
    private String month;
    private String day;


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A color int read from resources and passed as the decoration's second argument.
        int space = getResources().getColor(R.color.windowBackground);
        rvCalendarEvent.addItemDecoration(new LinearItemDecoration(activityContext, space, 1f, 0, 3));
        rvCalendarEvent.setLayoutManager(linearLayoutManager);
        adapter = new CalendarAdapter(activityContext, R.layout.calender_event_item, eventList);
        rvCalendarEvent.setAdapter(adapter);
        // Both pulling gestures are turned off, so the list is only refreshed by
        // loadCalendarEvents.
        rvCalendarEvent.setLoadingMoreEnabled(false);
        rvCalendarEvent.setPullRefreshEnabled(false);
        rvCalendarEvent.getDefaultRefreshHeaderView().setRefreshTimeVisible(false);
        adapter.setOnDeleteListener(new CalendarAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position, CalendarBean item) {

            }
        });

    }

    /**
     * Pads single digits so the date keeps a fixed width. Month 7 becomes "07", and day 15 stays
     * "15".
     */
    private void initCurrentDate(){
        year = String.valueOf(mCalendarView.getCurYear());
        int cm = mCalendarView.getCurMonth();
        if(cm < 10){
            month = "0"+cm;
        }else {
            month = String.valueOf(cm);
        }

        int cd = mCalendarView.getCurDay();
        if(cd < 10){
            day = "0"+cd;
        }else {
            day = String.valueOf(cd);
        }

    }

    private void loadCalendarEvents(){
        // Plain concatenation. For example, month "07" and day "05" end the value with "0705".
        String calendar = year+month+day;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("date",calendar);
        // This runs again on every day pick in p(), and each response replaces eventList as a
        // whole.
        presenter.loadRemoteData("",params,"SCHOOL_CALENDAR" ,"正在加载");

    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showApiError(String errMsg, int showType, String requestType) {
        // showType 300 goes to gotoLogin. Any other value shows rlEmpty with errMsg as
        // its title.
        if(showType == 300){
            gotoLogin(activityContext);
        }else {
            rlEmpty.setVisibility(View.VISIBLE);
            tvStatusTitle.setText(errMsg);
        }
    }

    @Override
    public void handleResponseError(String json, String name, int id, String requestType) {
        super.handleResponseError(json, name, id, requestType);
        // A successful response always hides the empty/error view that showApiError may have
        // shown.
        rlEmpty.setVisibility(View.GONE);
        eventList.clear();
        // Reads json as an array of CalendarBean. Because the old entries were cleared first, the
        // list shows only this response's events.
        eventList.addAll(new Gson().<List<CalendarBean>>fromJson(json, new TypeToken<List<CalendarBean>>() {
        }.getType()));
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        setTitleText("校历");
        initCurrentDate();
        mCalendarView.setOnCalendarSelectListener(this);
        tvYear.setText(year);
        tvMonthDay.setText(month + "月" + day + "日");
        tvLunar.setText("今日");
        // The zero-padded day string, so day 5 shows as "05".
        tvCurrentDay.setText(String.valueOf(day));
        // The adapter has to exist before any response reaches handleResponseError, which calls
        // adapter.notifyDataSetChanged.
        initRecyclerView();
        loadCalendarEvents();
    }

    @OnClick(R.id.fl_current_day)
    public void onViewClicked(View view) {
        int id = view.getId();
        // The binding attaches this handler only to fl_current_day, so the branch always matches
        // when the click comes through it.
        if (id == R.id.fl_current_day) {
            mCalendarView.z();
        }
    }

    // 月视图下日期的选择状态
    @SuppressLint("SetTextI18n")
    @Override
    public void p(Calendar calendar, boolean isClick) {
        // Same padding as initCurrentDate, applied to calendar.v(), n() and i() of the picked day.
        year = String.valueOf(calendar.v());
        int cm = calendar.n();
        if(cm < 10){
            month = "0"+cm;
        }else {
            month = String.valueOf(cm);
        }
        int cd = calendar.i();
        if(cd < 10){
            day = "0"+cd;
        }else {
            day = String.valueOf(cd);
        }
        tvMonthDay.setText(month + "月" + day + "日");
        tvYear.setText(year);
        // Replaces the text set in initData with the picked day's l() text.
        tvLunar.setText(calendar.l());
        LogUtils.log("dddd=" + calendar.m().n());
        // The fields were just updated, so the request asks for the picked day's events.
        loadCalendarEvents();

    }

    @Override
    public void B(Calendar calendar) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_calendar;
    }
}
