/*
 * Shows one day's consumption entries and their total. initPresenter reads the title and pay_day
 * extras. initData sets the header and adds a hidden "历史消费" text action that opens
 * ConsumeHistoryActivity; when no day was passed, it labels the date "当天" and shows that action.
 * loadConsumeData sends pay_day, and handleResponseError maps the body with Gson, then shows the
 * entries and the sum, or else the empty panel.
 */
package com.solbevel.pajx_sc_android.ui.activity.consume;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.consume.SchoolConsumeAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.consume.SchoolConsumeBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.DateUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 功 能：某一天消费记录
 */
public class SchoolConsumeActivity extends BaseMvpActivity<GetDataPresenterImpl> {

  @BindView(R.id.tv_date)
  TextView tvDate;
  @BindView(R.id.tv_count)
  TextView tvCount;
  @BindView(R.id.ll_center)
  LinearLayout llCenter;
  @BindView(R.id.rv_consume)
  RecyclerView rvConsume;
  @BindView(R.id.iv_status_img)
  ImageView ivStatusImg;
  @BindView(R.id.tv_status_title)
  TextView tvStatusTitle;
  @BindView(R.id.rl_empty)
  RelativeLayout rlEmpty;

  private String title;
  private String payDay;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_school_consume;
  }

  @Override
  protected GetDataPresenterImpl createPresenter() {
    return new GetDataPresenterImpl();
  }

  @Override
  protected void initPresenter() {
    super.initPresenter();
    // The "TITLE" key is the one ConsumeHistoryActivity sets on a row tap. The opposite direction
    // uses the lowercase "title" key.
    title = getIntent().getStringExtra("TITLE");
    // Null when the screen is opened without a day, which selects the today view below.
    payDay = getIntent().getStringExtra("pay_day");
  }

  @Override
  protected void initData() {
    setTitleText(title);
    // Shown only in the today view, so the history screen is reachable only from there.
    TextView tvRight = addTextStub("历史消费");
    //默认隐藏，仅查看当天时显示
    tvRight.setVisibility(View.GONE);
    tvRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(activityContext, ConsumeHistoryActivity.class).putExtra("title", title));
      }
    });
    // TextUtils.isEmpty treats null and "" alike. In that case payDay is sent unchanged.
    if (TextUtils.isEmpty(payDay)) {
      tvDate.setText("当天");
      tvRight.setVisibility(View.VISIBLE);
    } else {
      // The incoming value is shown formatted before payDay is rewritten to yyyyMMdd, so the
      // display uses the original and every later request uses the compact form.
      tvDate.setText(DateUtil.formatDate(payDay));
      payDay = DateUtil.formatDate(payDay, "yyyyMMdd");
    }
    loadConsumeData();
  }

  private void loadConsumeData() {
    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    // Either a yyyyMMdd day or the null or empty value of the today view.
    params.put("pay_day", payDay);
    presenter.loadRemoteData("api/pajx/student/get/consume", params, "SCHOOL_CONSUME", "正在加载");
  }

  @Override
  public void handleResponseError(String body, String errorMsg, int contentLength, String lastRequestUrl) {
    super.handleResponseError(body, errorMsg, contentLength, lastRequestUrl);
    // Gson returns null for a null or empty body, which falls through to the empty panel.
    SchoolConsumeBean schoolConsumeBean = new Gson().fromJson(body, SchoolConsumeBean.class);
    if (schoolConsumeBean == null) {
      showEmptyState(errorMsg);
      return;
    }
    List<SchoolConsumeBean.ConsumeBean> consumeList = schoolConsumeBean.getPayment_books();
    // A missing or empty payment_books list also shows the empty panel, and tvCount is left
    // unchanged.
    if (consumeList == null || consumeList.size() == 0) {
      showEmptyState(errorMsg);
      return;
    }
    tvCount.setText(String.valueOf(schoolConsumeBean.getPayment_sum()));
    rlEmpty.setVisibility(View.GONE);
    rvConsume.setVisibility(View.VISIBLE);
    // A new layout manager and adapter are set on each successful reply, replacing any earlier
    // ones.
    rvConsume.setLayoutManager(new LinearLayoutManager(activityContext));
    rvConsume.setAdapter(new SchoolConsumeAdapter(activityContext, R.layout.school_consume_item, consumeList));
  }

  //数据为空时显示
  private void showEmptyState(String msg) {
    rvConsume.setVisibility(View.GONE);
    rlEmpty.setVisibility(View.VISIBLE);
    tvStatusTitle.setText(msg);
  }
}
