/*
 * Screen listing family-phone call records for one class and month. initPresenter takes the class
 * and grade ids from the user role, or from Intent extras for roles where isRoleFlags1To3 returns
 * true. initData shows the class name, sets up the list, loads the current month and then builds
 * the month picker. Each load posts date, page, cls_id and gra_id under the tag FAMILY_PHONE. The
 * result arrives in handleResponseError, which parses the records, appends them to dataList, and
 * swaps between the list and the empty view. Pull-to-refresh and picking a month both call
 * loadData again.
 */
package com.solbevel.pajx_sc_android.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FamilyPhoneAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.FamilyPhoneBean;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.TimePickerUtil;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshListener;
import com.norrivel.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class FamilyPhoneActivity extends BaseMvpActivity<GetDataPresenterImpl>
		implements SwipeRefreshListener {

	@BindView(R.id.tv_select_date)
	TextView tvSelectDate;
	@BindView(R.id.tv_class)
	TextView tvClass;
	@BindView(R.id.srv_family_phone)
	SwipeRefreshRecyclerView srvFamilyPhone;
	@BindView(R.id.iv_status_img)
	ImageView ivStatusImg;
	@BindView(R.id.tv_status_title)
	TextView tvStatusTitle;
	@BindView(R.id.rl_empty)
	RelativeLayout rlEmpty;
	/**
	 * Read once in initPresenter; the later methods use the fields copied from it.
	 */
	private UserRoleBean userRole;
	private FamilyPhoneAdapter adapter;
	/**
	 * The list given to the adapter; the adapter is told to redraw after records are added.
	 */
	private List<FamilyPhoneBean.ListBean> dataList = new ArrayList<FamilyPhoneBean.ListBean>();

	/**
	 * Stays 1 here, because load-more is disabled and onRefresh resets it to 1.
	 */
	private int page = 1;
	/**
	 * Set true only in onRefresh, so loadData always clears dataList first and a response replaces
	 * the list instead of adding to it.
	 */
	private boolean isRefresh = true;

	/**
	 * Month sent to the server as six digits with no dash, for example YYYY03.
	 */
	private String queryDate;
	private TimePickerUtil timePicker;
	private String userType;
	private String clsId;
	private String clsName;
	private String graId;

	@Override
	protected GetDataPresenterImpl createPresenter() {
		return new GetDataPresenterImpl();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_family_phone;
	}

	@Override
	protected void initPresenter() {
		super.initPresenter();

		//用户角色实体类
		userRole = getUserRole();
		//用户类型
		userType = userRole.getUser_type();
		//班级名称
		clsName = userRole.getCls_show_name();
		//班级id
		clsId = userRole.getCls_id();
		//学段id
		graId = userRole.getGra_id();

		// For these roles the screen is opened for a chosen class, so Intent extras override the
		// role's own class and grade. A missing extra leaves the field null.
		if (isRoleFlags1To3()) {
			//从 Intent 中重新取班级id、班级名称和学段id
			//班级id
			clsId = getIntent().getStringExtra("cls_id");
			//班级名称
			clsName = getIntent().getStringExtra("cls_name");
			//学段id
			graId = getIntent().getStringExtra("gra_id");
		}
	}

	@Override
	protected void initData() {
		setTitleText("亲情电话");
		//设置班级名
		showClassName();
		//初始化
		initRecyclerView();
		//加载数据
		loadData();
		//初始化 时间选择器
		initTimePicker();
	}

	//初始化 recyclerview
	private void initRecyclerView() {
		// Load-more is turned off below, so onLoadMore never needs to do anything.
		srvFamilyPhone.setLayoutManager(new LinearLayoutManager(activityContext));
		adapter = new FamilyPhoneAdapter(activityContext, R.layout.family_phone_item, dataList,
				userType);
		srvFamilyPhone.setAdapter(adapter);

		srvFamilyPhone.setLoadMoreEnable(false);
		srvFamilyPhone.setSwipeRefreshEnable(true);
		srvFamilyPhone.setSwipeRefreshListener(this);
	}

	//初始化 时间选择器
	private void initTimePicker() {
		timePicker = new TimePickerUtil(activityContext, tvSelectDate, "yyyy-MM");
		timePicker.setType(TimePickerUtil.TYPE_YM);
		timePicker.setTimeSelectListener(new TimePickerUtil.TimeSelectListener() {
			@Override
			public void onStartTimeSelected(String date) {
			}

			@Override
			public void onEndTimeSelected(String date) {
			}

			@Override
			public void onTimeSelected(String date) {
				// Keeps only the first six characters of the picked date string as the query
				// month, then reloads.
				queryDate = date.substring(0, 6);
				loadData();
			}
		});
	}


	//加载数据
	private void loadData() {
		// Clearing before the request means a failed request leaves an empty list behind.
		if (isRefresh) {
			dataList.clear();
		}
		// On the first load the date label is blank, so it is filled with the current month. On
		// later loads the label keeps the picked month and queryDate keeps its last value.
		if (TextUtils.isEmpty(tvSelectDate.getText().toString().trim())) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			//当前年
			int year = calendar.get(Calendar.YEAR);
			//当前月
			int month = calendar.get(Calendar.MONTH) + 1;
			// Pads months below 10 to two digits. For example, month 3 gives "YYYY-03", and
			// removing the dash at index 4 gives queryDate "YYYY03"; month 11 gives "YYYY-11",
			// which becomes "YYYY11".
			String queryMonth = month > 9 ? (year + "-" + month) : (year + "-0" + month);
			queryDate = queryMonth.substring(0, 4) + queryMonth.substring(5, 7);
			tvSelectDate.setText(queryMonth);
		}
		LinkedHashMap<String, String> parmas = new LinkedHashMap<>();
		parmas.put("date", queryDate);
		parmas.put("page", page + "");
		parmas.put("cls_id", clsId);
		parmas.put("gra_id", graId);
		// The tag FAMILY_PHONE identifies this request's result, and "正在加载" is shown while it
		// runs.
		presenter.loadRemoteData("api/use/tel/paginate/stu", parmas, "FAMILY_PHONE",
				"正在加载");

	}

	//显示班级名称
	private void showClassName() {
		String className = "";
		if (userRole != null) {
			// userType comes from the role, so this branch needs userRole to have a non-null user
			// type.
			if (userType.equals("4")) {
				//用户类型为 4 时显示用户名
				className = userRole.getUser_name();
			} else {
				//否则显示班级名
				String cls_show_name = this.clsName;
				if (!TextUtils.isEmpty(cls_show_name)) {
					// Adds the "班" suffix only when the name lacks it, so a stored name like
					// "三年级二" becomes "三年级二班" and an existing suffix is not doubled.
					if (cls_show_name.contains("班")) {
						className = cls_show_name;
					} else {
						className = cls_show_name + "班";
					}
				}
			}
		}
		tvClass.setText(className);
	}

	@OnClick(R.id.tv_select_date)
	public void onViewClicked() {
		if (timePicker != null) {
			// A click before initData has run finds timePicker still null and does nothing.
			timePicker.showTimePicker("日期", false, false);
		}
	}

	@Override
	public void onRefresh() {
		// Resets to the first page and, through isRefresh, makes loadData clear the old rows.
		isRefresh = true;
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void handleResponseError(String url, String tag, int apiVersion, String errorMsg) {
		super.handleResponseError(url, tag, apiVersion, errorMsg);
		if (isRefresh) {
			srvFamilyPhone.setRefreshComplete();
		}
		// The url argument is parsed as the FamilyPhoneBean JSON, and its records are added to the
		// already-cleared dataList.
		FamilyPhoneBean familyPhoneBean = new Gson().fromJson(url, FamilyPhoneBean.class);
		List<FamilyPhoneBean.ListBean> list = familyPhoneBean.getList();
		dataList.addAll(list);
		// An empty result hides the list and shows the empty view with "没有数据", so stale rows never
		// stay visible.
		if (dataList.size() > 0) {
			srvFamilyPhone.setVisibility(View.VISIBLE);
			rlEmpty.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			srvFamilyPhone.setVisibility(View.GONE);
			rlEmpty.setVisibility(View.VISIBLE);
			tvStatusTitle.setText("没有数据");
		}
	}

	@Override
	public void showApiError(String msg, int apiVersion, String type) {
		super.showApiError(msg, apiVersion, type);
		// Status 300 leaves the list and empty view as they are; any other status shows the server
		// message in the empty view.
		if (apiVersion != 300) {
			srvFamilyPhone.setVisibility(View.GONE);
			rlEmpty.setVisibility(View.VISIBLE);
			tvStatusTitle.setText(msg);
		}
	}

	@Override
	public void showException(Throwable e) {
		super.showException(e);
		// A network or parse exception shows the empty view with the error image and keeps the
		// title text unchanged.
		srvFamilyPhone.setVisibility(View.GONE);
		rlEmpty.setVisibility(View.VISIBLE);
		ivStatusImg.setImageResource(R.mipmap.status_error);
	}
}
