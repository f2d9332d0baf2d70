/*
 * Lets the user choose a start time and then a strictly later end time on the same day, and sends
 * both through the presenter. initData fills 24 hour labels, each paired with 60 minute labels,
 * and builds the start picker. Each start choice stores an HHmm string, rebuilds the end picker
 * from copies trimmed to the times after it, and clears any earlier end choice. Picking an end
 * time reveals the Save stub, which sends both values; any error response closes the screen.
 */
package com.solbevel.pajx_sc_android.ui.activity.xst;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SetTimeActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    /**
     * Title-bar text stub returned by addTextStub; it stays hidden until an end time is picked and
     * is hidden again whenever the start time changes.
     */
    private TextView btnSave;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * The end picker stays null until the first start choice, and onViewClicked relies on that to
     * refuse opening it early.
     */
    private OptionsPickerView startTimePicker,endTimePicker;
    /**
     * Both hold four digits, hour then minute, e.g. "0830" for 08:30, and stay null until picked.
     */
    private String startTime,endTime;
    // 选项数据集合
    private ArrayList<String> startHours = new ArrayList<>();
    /**
     * Entry h holds the minute labels for hour startHours.get(h); the picker's second column reads
     * the list at the first column's index, so both lists must keep the same length and order.
     */
    private ArrayList<ArrayList<String>> startMinutes = new ArrayList<>();
    private ArrayList<String> endHours = new ArrayList<>();
    private ArrayList<ArrayList<String>> endMinutes = new ArrayList<>();



    /**
     * 把时间数字补足两位，不足两位补0
     * @param time 原始时间
     * @return 补足两位的时间字符串
     */
    private String formatTwoDigits(int time) {
        // For example, 7 gives "07" and 15 stays "15".
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    /**
     * 初始化结束时间数据
     */
    private void setupEndTimePicker(){
        // Refilled with the full 00–23 and 00–59 labels on each call, because the previous call
        // left these fields pointing at trimmed copies.
        endHours.clear();
        endMinutes.clear();
        for (int hour = 0; hour < 24; hour++) {
            endHours.add(formatTwoDigits(hour));
            ArrayList<String> minuteList = new ArrayList<>();
            for (int minute = 0; minute < 60; minute++) {
                minuteList.add(formatTwoDigits(minute));
            }
            endMinutes.add(minuteList);
        }

        // 1. 解析起始时间的小时和分钟
        int startHourInt = Integer.parseInt(startTime);
        // startTime parses as a number, e.g. "0830" gives 830, so dividing by 100 yields hour 8
        // and the remainder yields minute 30.
        int startHourVal = startHourInt / 100;    // 起始小时
        int startMinuteVal = startHourInt % 100;  // 起始分钟

        // 2. 处理小时数据源：截取「起始小时 ~ 23」，比如起始8点 → 从8到23
        int hourSize = endHours.size();
        // Copying the sublist keeps later removals and replacements off the full list; for start
        // hour 8 it keeps hours 08 to 23, so index 0 now means hour 08.
        endHours = new ArrayList<>(endHours.subList(startHourVal, hourSize));

        // 3. 处理分钟数据源：先截取对应小时的分钟列表，再处理分钟维度
        endMinutes = new ArrayList<>(endMinutes.subList(startHourVal, hourSize));

        // 4. 核心：过滤分钟值（最小值 = 起始分钟+1，分钟联动筛选）
        if (startMinuteVal == 59) {
            // 起始分钟是59分 → 起始小时内无合法分钟，去掉该小时
            endHours.remove(0);
            // For a 10:59 start, both lists then begin at hour 11 with all 60 minutes; for 23:59
            // they end up empty.
            endMinutes.remove(0);  // 直接删除该小时的所有分钟选项
        } else {
            // 起始小时的分钟数据源：过滤掉 <= 起始分钟的选项（仅保留 起始分钟+1 ~ 59）
            ArrayList<String> startHourMinuteList = endMinutes.get(0);
            // Keeps minutes startMinuteVal + 1 to 59 for the start hour, e.g. 31 to 59 after
            // 08:30, so the end can't equal the start; later hours keep all 60 minutes.
            ArrayList<String> filteredMinuteList = new ArrayList<>(
                    startHourMinuteList.subList(startMinuteVal + 1, startHourMinuteList.size())
            );
            // 替换掉原始的分钟列表（从0~59 → 仅保留合法分钟）
            endMinutes.set(0, filteredMinuteList);
        }
        // Built fresh on each start choice, so its indexes always refer to the trimmed lists from
        // this call.
        endTimePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only a 23:59 start leaves the lists empty; then no picker data was set and there
                // is nothing to read.
                if (endHours.isEmpty()) {
                    return;
                }
                String selectHour = endHours.get(options1);
                // With a start of 08:30, options1 0 and options2 0 give "08" and "31", shown as
                // 08:31 and stored as "0831".
                String selectMinute = endMinutes.get(options1).get(options2);
                tvEndTime.setText(selectHour + ":" + selectMinute);
                endTime = selectHour + selectMinute;
                btnSave.setVisibility(View.VISIBLE);
            }
        })
                .G("选择时间")
                .i(20)
                .l(getResources().getColor(R.color.bg_line))
                .setSelectOptions(0, 0)
                .d(true)
                .b(false)
                .setCyclic(false, false, false)
                .setLabels("时", "分", "秒") // 单位
                .build();
        // The end picker is recreated on every start selection, so it never reflects an outdated
        // start time. A start of 23:59 leaves no end time, and the picker stays empty.
        if (!endHours.isEmpty()) {
            endTimePicker.setPicker(endHours, endMinutes);
        }
    }

    /**
     * 初始化开始时间数据
     */
    private void initStartTimeData() {

        startHours.clear();
        startMinutes.clear();

        // 生成 0-23 小时
        for (int hour = 0; hour < 24; hour++) {
            startHours.add(formatTwoDigits(hour));

            ArrayList<String> minuteList = new ArrayList<>();
            for (int minute = 0; minute < 60; minute++) {
                minuteList.add(formatTwoDigits(minute));
            }
            startMinutes.add(minuteList);
        }
    }

    /**
     * 构建开始时间选择器
     */
    private void setupStartTimePicker() {
        startTimePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String selectHour = startHours.get(options1);
                String selectMinute = startMinutes.get(options1).get(options2);
                tvStartTime.setText(selectHour + ":" + selectMinute);
                // Stored in the HHmm form that setupEndTimePicker parses, e.g. "08" and "30" give
                // "0830".
                startTime = selectHour + selectMinute;
                // Choosing a start time rebuilds the end picker and clears any end time chosen
                // earlier, so it must be picked again.
                setupEndTimePicker();
                endTime = null;
                tvEndTime.setText("");
                btnSave.setVisibility(View.GONE);
            }
        })
                .G("选择时间")
                .i(20)
                .l(getResources().getColor(R.color.bg_line))
                .setSelectOptions(0, 0)
                .d(true)
                .b(false)
                .setCyclic(false, false, false)
                .setLabels("时", "分", "秒")
                .build();
        startTimePicker.setPicker(startHours, startMinutes);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_time;
    }


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void handleResponseError(String requestCode, String lmessage, int statusNo, String errFileds) {
        super.handleResponseError(requestCode, lmessage, statusNo, errFileds);
        // Runs the base class's error handling, then closes this screen on any failed request,
        // including the save.
        finish();
    }

    @Override
    protected void initData() {
        setTitleText("设置时间");
        btnSave = addTextStub("保存");
        initStartTimeData();
        setupStartTimePicker();
        btnSave.setVisibility(View.GONE);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before sending so further taps don't send the same request again.
                btnSave.setEnabled(false);
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                // Both values are non-null here, because the button only becomes visible after an
                // end time is chosen, and that requires a start time.
                params.put("start_time",startTime);
                params.put("end_time",endTime);
                // Sends the two HHmm values under request code SAVE_XST_TIME with an empty first
                // argument and a progress text; failures come back through handleResponseError.
                presenter.loadRemoteData("", params, "SAVE_XST_TIME", "正在保存");
            }
        });
    }


    @OnClick({R.id.rl_start_time, R.id.rl_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time:
                if (startTimePicker == null) {
                    return;
                }
                startTimePicker.x();
                break;
            case R.id.rl_end_time:
                // Either condition holds only before the first start choice, so the toast asks the
                // user to pick a start time first.
                if (endTimePicker == null||startTime == null) {
                    UIUtil.showToast("请先选择开始时间");
                    return;
                }
                endTimePicker.x();
                break;
        }
    }

}
