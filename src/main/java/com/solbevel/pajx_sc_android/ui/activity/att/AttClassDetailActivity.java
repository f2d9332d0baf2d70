/*
 * Shows check-in attendance for the target named by the intent extras (class, room, floor,
 * building or device) over a time range. It draws a pie chart with counts for normal and abnormal
 * punches, plus a two-page pager listing the students in each group. onCreate binds views, shows a
 * loading dialog, reads the extras, sets up the time pickers and toolbar title, then sends one
 * request. The request callbacks either fill the chart and pager or switch to an empty or error
 * panel. startTime, endTime and clsId are shared by the pickers, the title logic and the request,
 * and picking a new end time sends the request again.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sc_android.api.HttpApiService;
import com.solbevel.pajx_sc_android.api.HttpUtils;
import com.solbevel.pajx_sc_android.base.IBaseModel;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.att.AttStudentBean;
import com.solbevel.pajx_sc_android.ui.activity.chart.HollowPieNewChart;
import com.solbevel.pajx_sc_android.ui.activity.chart.PieDataEntity;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.ui.fragment.AttStudentFragment;
import com.solbevel.pajx_sc_android.ui.view.dialog.LoadingDialog;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class AttClassDetailActivity extends AppCompatActivity {

    @BindView(R.id.chart)
    HollowPieNewChart mChart;
    @BindView(R.id.tvNum)
    TextView tvNum;

    @BindView(R.id.tvHasRead)
    TextView tvHasRead;

    @BindView(R.id.tvNoRead)
    TextView tvNoRead;

    @BindView(R.id.toolbar_title)
    TextView tvTitle;

    @BindView(R.id.toolbar_att)
    Toolbar toolbarAtt;

    @BindView(R.id.tab_att_class)
    TabLayout tabAttClass;
    @BindView(R.id.vp_att_class)
    ViewPager vpAttClass;

    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;

    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;

    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * startTime and endTime are sent as the request range and passed to each student fragment;
     * they start from the intent, but initTimePicker and the picker callbacks can overwrite them.
     */
    private String startTime, endTime, title, posCode, equNo;
    private LoadingDialog loadingDialog;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.tv_select_start)
    TextView tvSelectStart;

    @BindView(R.id.tv_select_end)
    TextView tvSelectEnd;

    /**
     * The ids start as empty strings; clsId stays empty when initTitle finds no stored role, and
     * the other three are replaced by intent extras, which may be null.
     */
    private String clsId = "", roomId = "", floorId = "", bldId = "", dateDes, classifier;
    private TimePickerUtil timePicker;

    /**
     * Copies the launch extras into fields; it must run before initTimePicker, initTitle and
     * loadAttData, which read these values, and a missing extra leaves its field null.
     */
    private void readIntentExtras() {
        posCode = getIntent().getStringExtra("pos_code");
        title = getIntent().getStringExtra("title");
        startTime = getIntent().getStringExtra("start_time");
        endTime = getIntent().getStringExtra("end_time");
        roomId = getIntent().getStringExtra("room_id");
        floorId = getIntent().getStringExtra("floor_id");
        bldId = getIntent().getStringExtra("bld_id");
        dateDes = getIntent().getStringExtra("dateDes");
        classifier = getIntent().getStringExtra("classifier");
        equNo = getIntent().getStringExtra("equ_no");
    }


    /**
     * Adds two blank tabs, the first selected, so the strip is not empty before data arrives;
     * setupViewPager later replaces them. It also creates the loading dialog that the request
     * callbacks dismiss.
     */
    private void initTabs() {

        tabAttClass.addTab(tabAttClass.newTab(), true);
        tabAttClass.addTab(tabAttClass.newTab(), false);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在加载").show();
        // Draws a chart with zero-sized slices and zero counts in the labels while the request is
        // pending.
        updateStats(0, 0);

    }

    /**
     * 管理员
     */
    private boolean isAdminRole() {
        // A missing or unparsable stored role yields false; otherwise only role_flag "1", "2" or
        // "3" counts.
        UserRoleBean userRoleBean = getUserRole();
        return userRoleBean != null && (userRoleBean.getRole_flag().equals("1") || userRoleBean.getRole_flag().equals("2") || userRoleBean.getRole_flag().equals("3"));
    }

    private void loadAttData() {

        // LinkedHashMap keeps the parameters in insertion order; null values from absent extras
        // are put as they are.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("pos_code", posCode);
        params.put("room_id", roomId);
        params.put("bld_id", bldId);
        params.put("floor_id", floorId);
        params.put("cls_id", clsId);
        params.put("classifier", classifier);
        // A bus (classifier "2") is asked for by its equ_no.
        if ("2".equals(classifier)) {
            params.put("equ_no", equNo);
        }

        // The call is tagged "ATT_DETAIL" and reports through the listener below; the three
        // callbacks that handle results each dismiss the dialog from initTabs first.
        HttpUtils.getDisposable(HttpApiService.getInstance().getRemoteData("api/use/att/classifier/list", params),
                "ATT_DETAIL",
                new IBaseModel.IOnRequestListener() {
                    // Left empty; the attendance payload is read in onResponseError below.
                    @Override
                    public void onSuccess(ResponseBody body, String jsonOneResult) {

                    }

                    @Override
                    public void onResponseError(String responseInfo, String msg, int code, String jsonResult) {
                        loadingDialog.dismiss();
                        try {
                            // responseInfo is parsed as AttStudentBean; a non-null bean shows the
                            // bottom bar, hides the empty panel and feeds both lists to the counts
                            // and pager, e.g. lists of 30 and 2 give "打卡(30人)" and "异常打卡(2人)".
                            Gson gson = new Gson();
                            AttStudentBean attBean = gson.fromJson(responseInfo, AttStudentBean.class);
                            if (attBean != null) {
                                llBottom.setVisibility(View.VISIBLE);
                                rlEmpty.setVisibility(View.GONE);

                                updateStats(attBean.getAtt_stu().size(), attBean.getNot_att_stu().size());
                                setupViewPager(attBean);
                            } else {
                                llBottom.setVisibility(View.GONE);
                                rlEmpty.setVisibility(View.VISIBLE);
                                tvStatusTitle.setText("没有数据");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        loadingDialog.dismiss();

                        // A network failure hides the results and shows the connection-failure
                        // panel with the network icon.
                        llBottom.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                        tvStatusTitle.setText("连接失败");
                        ivStatusImg.setImageResource(R.mipmap.status_net);
                    }

                    @Override
                    public void onApiError(String errorInfo, int code, String jsonResult) {
                        loadingDialog.dismiss();
                        // Code 300 clears the stored IS_LOGIN flag, opens LoginActivity and closes
                        // this screen instead of showing an error panel.
                        if (code == 300) {
                            UIUtil.showToast(errorInfo);
                            SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", false);

                            startActivity(new Intent(AttClassDetailActivity.this, LoginActivity.class));

                            finish();
                        } else {

                            // Any other API error is toasted and also shown as the empty-panel
                            // title with the error icon.
                            UIUtil.showToast(errorInfo);
                            llBottom.setVisibility(View.GONE);
                            rlEmpty.setVisibility(View.VISIBLE);
                            tvStatusTitle.setText(errorInfo);
                            ivStatusImg.setImageResource(R.mipmap.status_error);
                        }

                    }
                });


    }

    @SuppressLint("SetTextI18n")
    private void updateStats(int attNum, int noRead) {
        // Two slices in fixed order, orange for attNum and the primary color for noRead; the three
        // labels repeat the same two counts.
        List<PieDataEntity> list = new ArrayList<>();

        PieDataEntity entity1 = new PieDataEntity(attNum, getResources().getColor(R.color.orange));
        PieDataEntity entity2 = new PieDataEntity(noRead, getResources().getColor(R.color.colorPrimary));

        list.add(entity1);
        list.add(entity2);
        mChart.setDataList(list);
        tvNum.setText("(" + attNum + "人)\n" + "打卡");
        tvHasRead.setText("打卡" + "(" + attNum + "人)");
        tvNoRead.setText("异常打卡" + "(" + noRead + "人)");
    }

    /**
     * Choosing a start time only records startTime; choosing an end time, whose picker receives
     * the current startTime, is what reloads the data.
     */
    @OnClick({R.id.rl_start_time, R.id.rl_end_time, R.id.toolbar_back})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.toolbar_back:
                finish();
                break;
            case R.id.rl_start_time:

                // Highlights the tapped field and greys the other before its picker opens.
                switchTimeTab(tvSelectStart, tvSelectEnd);

                timePicker.showStartTimePicker(false, false);
                break;

            case R.id.rl_end_time:
                switchTimeTab(tvSelectEnd, tvSelectStart);

                timePicker.showEndTimePicker(startTime, false, false);
                break;
        }
    }

    /**
     * 切换快捷时间Tab
     */
    private void switchTimeTab(TextView selectView, TextView unSelectView) {
        // setCompoundDrawables draws with each drawable's own bounds, so the bounds are set to the
        // minimum size first; without them the icon would have zero size.
        Drawable selectDrawable = getResources().getDrawable(R.mipmap.att_time_click);
        selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
        selectView.setTextColor(getResources().getColor(R.color.colorPrimary));
        selectView.setCompoundDrawables(selectDrawable, null, null, null);

        Drawable unSelectDrawable = getResources().getDrawable(R.mipmap.att_time_normal);
        unSelectDrawable.setBounds(0, 0, unSelectDrawable.getMinimumWidth(), unSelectDrawable.getMinimumHeight());
        unSelectView.setTextColor(getResources().getColor(R.color.colorGrey));
        unSelectView.setCompoundDrawables(unSelectDrawable, null, null, null);
    }

    @SuppressLint("SetTextI18n")
    private void initTimePicker() {

        // Without a dateDes extra the intent times are replaced: the start keeps the first eight
        // characters of the current time string and pads with six zeros, e.g. "12345678901234"
        // becomes "12345678000000", and the end is the current time.
        if (TextUtils.isEmpty(dateDes)) {
            startTime = DateUtil.getCurrentTime().substring(0, 8) + "000000";
            endTime = DateUtil.getCurrentTime();
            tvStartTime.setText(DateUtil.formatTime(startTime));
            tvEndTime.setText("--" + DateUtil.formatTime(endTime));
        } else {
            // Otherwise dateDes is only displayed, split at character 11 into start and end
            // labels, so it needs at least 11 characters; startTime and endTime keep their intent
            // values.
            tvStartTime.setText(dateDes.substring(0, 11));
            tvEndTime.setText(dateDes.substring(11));
        }

        // The picker writes chosen times into the two labels in the given display pattern and
        // reports them through the listener below.
        timePicker = new TimePickerUtil(this, true,
                tvStartTime, tvEndTime, "yyyy/MM/dd HH:mm");

        timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
            @Override
            public void onTimeSelected(String selectTime) {

            }

            @Override
            public void onStartTimeSelected(String selectTime) {
                LogUtils.log(selectTime);
                // A new start only updates the field; it is sent with the next end selection.
                startTime = selectTime;

            }

            @Override
            public void onEndTimeSelected(String selectTime) {
                LogUtils.log(selectTime);
                endTime = selectTime;
                loadAttData();
            }
        });
    }

    private void initTitle() {

        // Admins take the title and cls_id from the intent; others take cls_id from the stored
        // role, and with no stored role clsId stays empty and the title is left unset.
        if (isAdminRole()) {
            tvTitle.setText(title);
            clsId = getIntent().getStringExtra("cls_id");
        } else {
            UserRoleBean userRoleBean = getUserRole();
            if (userRoleBean != null) {
                clsId = userRoleBean.getCls_id();

                // classifier must be non-null here; "1" keeps the intent title, and any other
                // value shows cls_show_name with "班" appended unless already present (e.g. "三年二"
                // becomes "三年二班"), or cls_name when the show name is empty.
                if (classifier.equals("1")) {
                    tvTitle.setText(title);
                } else {
                    String clsMan = userRoleBean.getCls_show_name();
                    if (TextUtils.isEmpty(clsMan)) {
                        tvTitle.setText(userRoleBean.getCls_name());
                    } else {
                        tvTitle.setText(clsMan.contains("班") ? clsMan : clsMan + "班");
                    }
                }
            }
        }
    }


    public UserRoleBean getUserRole() {

        // The role is stored as JSON under MAIN_USER_ROLE; a malformed value prints its stack
        // trace and returns null, which callers treat as no role.
        String userRole = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
        try {
            Gson gson = new Gson();
            UserRoleBean userRoleBean = gson.fromJson(userRole, UserRoleBean.class);
            return userRoleBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setupViewPager(AttStudentBean attStudentBean) {

        List<Fragment> fragments = new ArrayList<>();
        // Page one lists att_stu with type 1 and page two lists not_att_stu with type 2; both get
        // posCode and the time range current at this call.
        AttStudentFragment normalFragment = AttStudentFragment.newInstance((ArrayList) attStudentBean.getAtt_stu(), 1, posCode, startTime, endTime);
        AttStudentFragment unNormalFragment = AttStudentFragment.newInstance((ArrayList) attStudentBean.getNot_att_stu(), 2, posCode, startTime, endTime);
        fragments.add(normalFragment);
        fragments.add(unNormalFragment);

        String[] titles = {"打卡 （" + attStudentBean.getAtt_stu().size() + "人）", "异常打卡 （" + attStudentBean.getNot_att_stu().size() + "人）"};
        // Each reload builds a new adapter; setupWithViewPager then rebuilds the tabs from its
        // titles, replacing the blank tabs from initTabs.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);

        vpAttClass.setAdapter(adapter);
        tabAttClass.setupWithViewPager(vpAttClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_att_class_detail);
        // Views must be bound before any init step touches them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbarAtt);

        // Runs first so the dialog exists before any request callback dismisses it.
        initTabs();

        // Read before the picker, title and request steps, which all depend on these fields.
        readIntentExtras();

        initTimePicker();

        initTitle();

        // Sent last, after initTitle has set clsId and initTimePicker may have reset the range.
        loadAttData();
    }
}
