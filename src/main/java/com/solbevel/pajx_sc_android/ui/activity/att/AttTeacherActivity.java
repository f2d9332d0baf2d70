/*
 * Shows teacher attendance for a time range. onCreate binds the views, then runs initTabs,
 * initTimePicker, showSchoolName and requestAttData in that order. requestAttData sends startTime,
 * endTime and posCode to the attendance endpoint. Its callback either fills the pie chart, the
 * count labels and a two-page pager, or shows an empty or error panel. Picking a new end time
 * stores it and requests again. Picking a start time only stores it, so new data loads once an end
 * time is chosen.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.solbevel.pajx_sc_android.bean.att.AttTeacherBean;
import com.solbevel.pajx_sc_android.ui.activity.chart.HollowPieNewChart;
import com.solbevel.pajx_sc_android.ui.activity.chart.PieDataEntity;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.ui.fragment.att.AttTeacherFragment;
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

public class AttTeacherActivity extends AppCompatActivity {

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
  TabLayout tabAtt;
  @BindView(R.id.vp_att_class)
  ViewPager vpAtt;
  @BindView(R.id.iv_status_img)
  ImageView ivStatusImg;
  @BindView(R.id.tv_status_title)
  TextView tvStatusTitle;
  @BindView(R.id.rl_empty)
  RelativeLayout rlEmpty;
  @BindView(R.id.ll_bottom)
  LinearLayout llBottom;
  @BindView(R.id.tv_start_time)
  TextView tvStartTime;
  @BindView(R.id.tv_end_time)
  TextView tvEndTime;
  @BindView(R.id.tv_select_start)
  TextView tvSelectStart;
  @BindView(R.id.tv_select_end)
  TextView tvSelectEnd;
  /**
   * Sent unchanged as pos_code in every request and passed on to both fragments.
   */
  private String posCode = "0";
  /**
   * Created in initTabs and dismissed by each handled callback. requestAttData therefore needs
   * initTabs to have run first.
   */
  private LoadingDialog loadingDialog;
  private TimePickerUtil timePicker;
  private String startTime, endTime;

  private void initTabs() {
    // Two placeholder tabs, the first selected, stand in until setupPager links the TabLayout to
    // the pager, which rebuilds the tabs from the adapter's titles.
    tabAtt.addTab(tabAtt.newTab(), true);
    tabAtt.addTab(tabAtt.newTab(), false);
    loadingDialog = new LoadingDialog(this);
    // The dialog stays up until the first response or error dismisses it.
    loadingDialog.setMessage("正在加载").show();
    // Draws the chart and labels with zero counts so the screen is filled before any data arrives.
    showCounts(0, 0);
  }

  private void requestAttData() {
    LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
    // startTime and endTime come from initTimePicker or the picker listener, so initTimePicker
    // must run before the first request.
    hashMap.put("att_time_start", startTime);
    hashMap.put("att_time_end", endTime);
    hashMap.put("pos_code", posCode);
    HttpUtils.getDisposable(
        HttpApiService.getInstance().getRemoteData("api/use/att/tea/app/common/list", hashMap),
        "ATT_TEACHER", new IBaseModel.IOnRequestListener() {
          @Override
          public void onResponseError(String json, String tag, int code, String msg) {
            loadingDialog.dismiss();
            try {
              // The JSON handed to this callback is parsed into the counts and both teacher lists.
              // A parse exception is only printed, which leaves the dialog dismissed and the views
              // unchanged.
              AttTeacherBean teacherBean =
                  new Gson().fromJson(json, AttTeacherBean.class);
              if (teacherBean != null) {
                llBottom.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                showCounts(teacherBean.getAtt_num(), teacherBean.getNot_att_num());
                setupPager(teacherBean);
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
            // Any transport failure hides the bottom panel and shows the network status image with
            // a connection-failure title.
            llBottom.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            tvStatusTitle.setText("连接失败");
            ivStatusImg.setImageResource(R.mipmap.status_net);
          }

          @Override
          public void onApiError(String msg, int code, String errorMsg) {
            loadingDialog.dismiss();
            // code 300: login expired, go back to login
            if (code == 300) {
              UIUtil.showToast(msg);
              SharePreferencesUtil.getInstance().putBoolean2("IS_LOGIN", false);
              AttTeacherActivity.this.startActivity(
                  new Intent(AttTeacherActivity.this, LoginActivity.class));
              AttTeacherActivity.this.finish();
            } else {
              UIUtil.showToast(msg);
              llBottom.setVisibility(View.GONE);
              rlEmpty.setVisibility(View.VISIBLE);
              tvStatusTitle.setText(msg);
              ivStatusImg.setImageResource(R.mipmap.status_error);
            }
          }

          @Override
          public void onSuccess(ResponseBody body, String tag) {

          }
        });
  }

  @SuppressLint("SetTextI18n")
  private void showCounts(int attNum, int notAttNum) {
    List<PieDataEntity> countList = new ArrayList<>();
    // The slice order is attended first, then abnormal, with orange for the first and the primary
    // color for the second.
    PieDataEntity hasNum = new PieDataEntity(attNum, getResources().getColor(R.color.orange));
    PieDataEntity noNum = new PieDataEntity(notAttNum, getResources().getColor(R.color.colorPrimary));
    countList.add(hasNum);
    countList.add(noNum);
    mChart.setDataList(countList);
    // With attNum 5 and notAttNum 2, tvNum shows (5人) over 打卡, and the two legends read 打卡(5人) and
    // 异常打卡(2人).
    tvNum.setText("(" + attNum + "人)\n打卡");
    tvHasRead.setText("打卡(" + attNum + "人)");
    tvNoRead.setText("异常打卡(" + notAttNum + "人)");
  }

  /**
   * 更新tab选中和未选状态
   */
  private void updateTimeTabStyle(TextView selectView, TextView normalView) {
    Drawable selectDrawable = getResources().getDrawable(R.mipmap.att_time_click);
    // setCompoundDrawables draws the drawable within its own bounds. Without setBounds those
    // bounds are empty and the icon would not appear.
    selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
    selectView.setTextColor(getResources().getColor(R.color.colorPrimary));
    selectView.setCompoundDrawables(selectDrawable, null, null, null);

    // Each call restyles both views, so exactly one of the start and end labels is highlighted
    // after a click.
    Drawable normalDdrawable = getResources().getDrawable(R.mipmap.att_time_normal);
    normalDdrawable.setBounds(0, 0, normalDdrawable.getMinimumWidth(), normalDdrawable.getMinimumHeight());
    normalView.setTextColor(getResources().getColor(R.color.colorGrey));
    normalView.setCompoundDrawables(normalDdrawable, null, null, null);
  }

  @SuppressLint("SetTextI18n")
  private void initTimePicker() {
    // Keeps the first eight characters of the current time and appends six zeros. For a
    // 14-character value, the start then differs from the end only in its last six characters.
    startTime = DateUtil.getCurrentTime().substring(0, 8) + "000000";
    endTime = DateUtil.getCurrentTime();
    tvStartTime.setText(DateUtil.formatTime(startTime));
    tvEndTime.setText("--" + DateUtil.formatTime(endTime));
    // The picker writes the chosen values into tvStartTime and tvEndTime itself, in yyyy/MM/dd
    // HH:mm form.
    timePicker = new TimePickerUtil(this, true, tvStartTime, tvEndTime, "yyyy/MM/dd HH:mm");
    timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
      @Override
      public void onEndTimeSelected(String endTime) {
        LogUtils.log(endTime);
        AttTeacherActivity.this.endTime = endTime;
        // Only the end selection triggers a reload, so the request always uses the most recently
        // stored start time together with the new end.
        requestAttData();
      }

      @Override
      public void onStartTimeSelected(String startTime) {
        LogUtils.log(startTime);
        // Stored without a request; showEndTimePicker later receives this value.
        AttTeacherActivity.this.startTime = startTime;
      }

      @Override
      public void onTimeSelected(String time) {
      }
    });
  }

  private void showSchoolName() {
    // getUserRole returns null when the stored JSON fails to parse; no check is made here before
    // reading the school name.
    String schoolName = getUserRole().getScl_name();
    tvTitle.setText(schoolName);
  }

  public UserRoleBean getUserRole() {
    // Reads the role JSON saved under MAIN_USER_ROLE and parses it with Gson. Any parse exception
    // is printed and yields null.
    String userRole = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
    try {
      UserRoleBean roleBean = new Gson().fromJson(userRole, UserRoleBean.class);
      return roleBean;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 显示内容适配器
   */
  public void setupPager(AttTeacherBean bean) {
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    // Page 0, with type 1, lists the teachers who clocked in. Page 1, with type 2, lists abnormal
    // records. Both pages also receive posCode and the current time range. The tab titles below
    // follow the same order.
    fragmentList.add(AttTeacherFragment.newInstance((ArrayList) bean.getAtt_tea(), 1, posCode, startTime, endTime));
    fragmentList.add(AttTeacherFragment.newInstance((ArrayList) bean.getNot_att_tea(), 2, posCode, startTime, endTime));
    String[] tabs = new String[]{"打卡 （" + bean.getAtt_num() + "人）", "异常打卡 （" + bean.getNot_att_num() + "人）"};
    // A new adapter is built on every response, which replaces the pages from any earlier time
    // range.
    FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tabs);
    vpAtt.setAdapter(adapter);
    tabAtt.setupWithViewPager(vpAtt);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_att_class_detail);
    ButterKnife.bind(this);
    setSupportActionBar(toolbarAtt);
    initTabs();
    initTimePicker();
    showSchoolName();
    requestAttData();
  }

  @OnClick({R.id.toolbar_back, R.id.rl_start_time, R.id.rl_end_time})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.toolbar_back:
        finish();
        break;
      case R.id.rl_start_time:
        updateTimeTabStyle(tvSelectStart, tvSelectEnd);
        timePicker.showStartTimePicker(false, false);
        break;
      case R.id.rl_end_time:
        updateTimeTabStyle(tvSelectEnd, tvSelectStart);
        // The end picker is given the current startTime, so the range it offers is tied to the
        // start chosen earlier.
        timePicker.showEndTimePicker(startTime, false, false);
        break;
    }
  }
}
