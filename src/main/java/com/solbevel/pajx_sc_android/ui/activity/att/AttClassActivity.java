/*
 * Lists grades and their classes for a pos code and time range, and opens a class's attendance
 * detail when it is tapped. initPresenter reads pos_code and classifier from the launching intent.
 * initData sets today's range, wires the time picker and calls loadClassList, which posts under
 * the tag ATT_CLASS. The result string given to handleResponseError becomes a new adapter. The
 * fields startTime and endTime are shared by the picker callbacks, the click handler and the
 * request, and choosing an end time reloads the list.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.att.AttClassAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.att.GradeClassBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class AttClassActivity extends BaseMvpActivity<GetDataPresenterImpl> {


    @BindView(R.id.elv_class)
    ExpandableListView elvClass;
    @BindView(R.id.rl_class)
    RelativeLayout rlClass;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    private String startTime;
    private String endTime;
    private AttClassAdapter adapter;
    private String posCode;
    private TimePickerUtil timePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_att_class;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {

        setTitleText("考勤信息");
        initStateLayout(rlClass);
        initTimeRange();
        elvClass.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            String startTime = tvStartTime.getText().toString();
            String endTime = tvEndTime.getText().toString();
            // Falls back to today's range, formatted like initTimeRange's, when the start label is
            // empty or the end label is exactly "-".
            if (TextUtils.isEmpty(startTime) || endTime.equals("-")) {
                // Keeps the first eight characters of the current time string and appends six
                // zeros, the same start value initTimeRange builds.
                this.startTime = DateUtil.getCurrentTime().substring(0, 8) + "000000";
                this.endTime = DateUtil.getCurrentTime();
                tvStartTime.setText(DateUtil.formatTime(this.startTime));
                tvEndTime.setText("-" + DateUtil.formatTime(this.endTime));
            }
            // dateDes is the start label followed directly by the end label, whose dash prefix
            // separates the two.
            String dateDes = tvStartTime.getText().toString() + tvEndTime.getText().toString();
            // The positions index the adapter's own grade list, which exists only once
            // handleResponseError has set an adapter; before that, the list has no children to
            // tap.
            GradeClassBean.ClsListBean clsListBean = adapter.getGradeClasses().get(groupPosition).getCls_list().get(childPosition);
            String clsShowName = clsListBean.getCls_show_name();
            String clsName = clsListBean.getCls_name();
            // An empty show name falls back to cls_name, and "班" is appended unless the title
            // already contains it, so "Grade 1" becomes "Grade 1班".
            String title = TextUtils.isEmpty(clsShowName) ? clsName : clsShowName;
            // Sends the fields this.startTime and this.endTime, not the label texts held in the
            // same-named locals above.
            startActivity(new Intent(activityContext, AttClassDetailActivity.class)
                    .putExtra("cls_id", clsListBean.getCls_id())
                    .putExtra("title", title.contains("班") ? title : title + "班")
                    .putExtra("start_time", this.startTime)
                    .putExtra("end_time", this.endTime)
                    .putExtra("pos_code", posCode)
                    .putExtra("dateDes", dateDes)
                    .putExtra("classifier", classifier));
            return true;
        });
        elvClass.setOnGroupExpandListener(groupPosition -> {

        });
        loadClassList();
    }

    private void setupTimePicker() {
        // The picker writes chosen times into the two labels in the given pattern and reports the
        // raw timestamps through the listener below.
        timePicker = new TimePickerUtil(this, true, tvStartTime, tvEndTime, "yyyy/MM/dd HH:mm");
        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onStartTimeSelected(String timestamp) {
                LogUtils.log(timestamp);
                // A new start only updates the field; the list is not reloaded until an end time
                // is chosen.
                startTime = timestamp;
            }

            @Override
            public void onEndTimeSelected(String timestamp) {
                LogUtils.log(timestamp);
                endTime = timestamp;
                // Choosing an end time reloads the grades with the current start and end.
                loadClassList();
            }

            @Override
            public void onTimeSelected(String timestamp) {

            }
        });
    }

    private void loadClassList() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("pos_code", posCode);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        presenter.loadRemoteData("api/use/att/stu/gra/list", map, "ATT_CLASS", "正在加载");
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showApiError(String message, int state, String result) {
        // For state 300 only super's handling applies; any other state also replaces the content
        // with the error message.
        super.showApiError(message, state, result);
        if (state != 300) {
            stateLayoutHelper.showError(message);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        posCode = getIntent().getStringExtra("pos_code");
        classifier = getIntent().getStringExtra("classifier");
    }

    @Override
    public void handleResponseError(String result, String code, int what, String msg) {
        super.handleResponseError(result, code, what, msg);
        try {
            // Reads result as a JSON array of grades. A null or empty list shows the empty state,
            // and any parse exception is only printed, keeping the current state.
            List<GradeClassBean> list = new Gson().fromJson(result, new TypeToken<List<GradeClassBean>>() {
            }.getType());
            if (list == null || list.size() <= 0) {
                stateLayoutHelper.showEmpty("没有数据");
                return;
            }
            stateLayoutHelper.reset();
            // Each successful load builds a new adapter, replacing the one the click listener
            // reads.
            adapter = new AttClassAdapter(activityContext, list);
            elvClass.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTimeRange() {
        this.startTime = DateUtil.getCurrentTime().substring(0, 8) + "000000";
        this.endTime = DateUtil.getCurrentTime();
        tvStartTime.setText(DateUtil.formatTime(startTime));
        // These initial texts use formatTime with a "--" prefix, whereas the click-time reset uses
        // formatTime with a single "-".
        tvEndTime.setText("--" + DateUtil.formatTime(endTime));
        // Runs here so that timePicker exists before onViewClicked can use it.
        setupTimePicker();

    }

    @BindView(R.id.tv_select_start)
    TextView tvSelectStart;
    @BindView(R.id.tv_select_end)
    TextView tvSelectEnd;
    private String classifier;

    @OnClick({R.id.rl_start_time, R.id.rl_end_time})
    public void onViewClicked(View view) {
        // Highlights the tapped tab, then opens the matching picker; the end picker is also given
        // the current startTime.
        switch (view.getId()) {
            case R.id.rl_start_time:
                switchTimeTab(tvSelectStart, tvSelectEnd);
                timePicker.showStartTimePicker(false, false);
                break;
            case R.id.rl_end_time:
                switchTimeTab(tvSelectEnd, tvSelectStart);
                timePicker.showEndTimePicker(startTime, false, false);
                break;
            default:

                break;
        }
    }

    /**
     * The first view gets the primary colour and the click icon, the second gets grey and the
     * normal icon.
     */
    private void switchTimeTab(TextView start, TextView end) {
        Drawable selectStartDrawable = activityContext.getResources().getDrawable(R.mipmap.att_time_click);
        // setCompoundDrawables draws with each drawable's existing bounds, so the bounds are set
        // to its minimum size first.
        selectStartDrawable.setBounds(0, 0, selectStartDrawable.getMinimumWidth(), selectStartDrawable.getMinimumHeight());
        start.setTextColor(activityContext.getResources().getColor(R.color.colorPrimary));
        start.setCompoundDrawables(selectStartDrawable, null, null, null);

        Drawable selectEndDrawable = activityContext.getResources().getDrawable(R.mipmap.att_time_normal);
        selectEndDrawable.setBounds(0, 0, selectEndDrawable.getMinimumWidth(), selectEndDrawable.getMinimumHeight());
        end.setTextColor(activityContext.getResources().getColor(R.color.colorGrey));
        end.setCompoundDrawables(selectEndDrawable, null, null, null);
    }
}
