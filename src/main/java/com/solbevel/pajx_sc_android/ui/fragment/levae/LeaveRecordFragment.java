/*
 * Lists students' leave records page by page, filtered by grade, class and status or by a name
 * search, and opens a record's details on tap. Users passing hasFilterPermission get a filter bar
 * whose three tabs open a drop-down LeaveFilterPopup. Their choices come back through
 * setFilterResult, which stores ids in gradeId, classId or leaveStatus and refreshes. Other users
 * get only the search bar, whose keyboard search action stores the trimmed name in searchKeyword.
 * getApiName copies these four values into the request parameters on every fetch, and
 * onRequestResult uses the request tag to tell the grade/class cascade response from list pages.
 */
package com.solbevel.pajx_sc_android.ui.fragment.levae;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.leave.LeaveStudentAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewFragment;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.leave.LeaveFilterBean;
import com.solbevel.pajx_sc_android.bean.leave.StudentLeaveBean;
import com.solbevel.pajx_sc_android.bean.notice.ClassBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.leave.LeaveInfoActivity;
import com.solbevel.pajx_sc_android.ui.view.popup.LeaveFilterPopup;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveRecordFragment extends BaseRecyclerViewFragment<StudentLeaveBean.ListBean> implements LeaveFilterPopup.FilterPopupMonitor {
    /**
     * 筛选类型
     * 0：年级；1：班级；2：类型
     */
    private static final int FILTER_GRADE = 0;
    private static final int FILTER_CLASS = 1;
    private static final int FILTER_TYPE = 2;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.iv_grade)
    ImageView ivGrade;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_type)
    ImageView ivType;
    private LeaveStudentAdapter leaveAdapter;
    private LeaveFilterPopup filterPopup;
    /**
     * Index of the selected item in each popup's list, passed to the popup as its selection; -1
     * means nothing has been picked yet, and index 0 is the "all" entry.
     */
    private int gradePosition = -1;
    private int classPosition = -1;
    private int typePosition = -1;
    private List<LeaveFilterBean> gradeFilterList = new ArrayList<>();//学校年级列表
    private List<LeaveFilterBean> classFilterList = new ArrayList<>();//学校班级列表
    /**
     * Rebuilt from gradeList for the chosen grade each time the class tab is opened while a grade
     * is selected.
     */
    private List<LeaveFilterBean> gradeClassFilterList = new ArrayList<>();//单个年级下的班级列表
    private List<LeaveFilterBean> typeFilterList = new ArrayList<>();//类型列表
    private List<GradeBean> gradeList = new ArrayList<>();//后台返回的年级班级列表
    private List<StudentLeaveBean.ListBean> leaveList = new ArrayList<>();//列表数据
    /**
     * Ids of the current filters, sent as request parameters; they stay null until first set, and
     * choosing an "all" entry sets them to the empty string.
     */
    private String gradeId;
    private String classId;
    private String searchKeyword;
    private String leaveStatus;
    /**
     * Page count from the latest list response, reported to the base class through getMaxPage.
     */
    private int totalPage;
    /**
     * Filter type of the popup most recently opened by a tab tap, or -1 after a selection;
     * showFilterPopup compares against it so that a second tap on the same tab only closes the
     * popup.
     */
    private int lastFilterType = -1;

    private void initItemClickListener() {
        leaveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // There is no header row, so the position indexes leaveList directly.
                StudentLeaveBean.ListBean listBean = leaveList.get(position);
                Intent intent = new Intent(hostContext, LeaveInfoActivity.class);
                intent.putExtra("LEAVE_ID", listBean.getLeave_id());
                intent.putExtra("LEAVE_TYPE", "1");
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });

    }

    /**
     * 根据选中的年级生成该年级下的班级列表
     */
    private void buildClassFilterItems() {
        // Only the first grade whose id equals gradeId is used; if none matches,
        // gradeClassFilterList keeps whatever it held before.
        for (GradeBean selectGrade : gradeList) {
            if (TextUtils.equals(gradeId, selectGrade.getGra_id())) {
                gradeClassFilterList.clear();
                // The leading "all classes" entry has an empty id, so choosing it clears classId.
                gradeClassFilterList.add(new LeaveFilterBean("全部班级", ""));
                for (ClassBean classInfo : selectGrade.getCls_list()) {
                    gradeClassFilterList.add(new LeaveFilterBean(classInfo.getCls_name(), classInfo.getCls_id()));
                }
                break;
            }
        }
    }

    /**
     * 加载筛选框里的数据
     *
     * @param list 全部班级列表（未分年级）
     */
    private void buildFilterLists(List<ClassBean> list) {
        // Both lists are cleared before refilling so a repeated cascade response does not
        // duplicate entries; each list starts with an "all" entry whose id is empty.
        gradeFilterList.clear();
        classFilterList.clear();
        gradeFilterList.add(new LeaveFilterBean("全部年级", ""));
        classFilterList.add(new LeaveFilterBean("全部班级", ""));

        //筛选框：年级
        for (GradeBean labelInfo : gradeList) {
            gradeFilterList.add(new LeaveFilterBean(labelInfo.getGra_name(), labelInfo.getGra_id()));
        }
        //筛选框：班级
        for (ClassBean labelInfo : list) {
            // list holds every class of every grade, flattened in onRequestResult, and backs the
            // class popup while no grade is selected.
            classFilterList.add(new LeaveFilterBean(labelInfo.getCls_name(), labelInfo.getCls_id()));
        }
    }

    /**
     * 加载筛选数据
     * 年级和班级
     * 类型
     */
    private void loadFilterData() {
        List<String> statusList = Arrays.asList(getResources().getStringArray(R.array.student_leave_status));

        //类型
        typeFilterList.clear();
        typeFilterList.add(new LeaveFilterBean("全部类型", ""));
        // Status ids are 1-based: with three strings in the array the entries get ids "1", "2" and
        // "3", while the leading "all" entry keeps the empty id.
        for (int i = 0; i < statusList.size(); i++) {
            typeFilterList.add(new LeaveFilterBean(statusList.get(i), String.valueOf(i + 1)));
        }

        //年级班级
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        ((GetDataPresenterImpl) presenter)
                .loadRemoteData("api/app/grade/cascade", params, "SCHOOL_GRADE_CLASS",
                        "正在加载");
    }

    private void initSearchInput(View view) {
        etSearch = view.findViewById(R.id.et_search);
        // On the keyboard's search action this hides the keyboard, stores the trimmed text as
        // searchKeyword and refreshes; returning true consumes the action, while other actions
        // return false and get default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // requireNonNull throws if the fragment has no activity at this moment, and the
                // call below throws if no view holds focus.
                InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(Objects.requireNonNull(getActivity().getCurrentFocus())
                            .getWindowToken(), 0);
                }
                searchKeyword = v.getText().toString().trim();
                onRefresh();
                return true;
            }
            return false;
        });
    }

    /**
     * 学校管理员可按年级、班级、类型筛选，其他角色只能按姓名搜索
     */
    private boolean hasFilterPermission() {
        // Delegates to the inherited role check; initFilterViews uses the result to choose between
        // the filter bar and the search bar.
        return isRoleFlags1To3();
    }

    private void initFilterViews() {
        //显示权限
        boolean visibility = hasFilterPermission();
        //筛选栏
        if (visibility) {
            tvCancel.setVisibility(View.VISIBLE);
            llFilter.setVisibility(View.VISIBLE);

            // Filter data is requested only for users with filter permission, so for everyone else
            // the filter lists stay empty.
            loadFilterData();
        } else {
            llSearch.setVisibility(View.VISIBLE);
        }
    }

    private void setupSearchWatcher() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // The clear icon shows while there is text; INVISIBLE rather than GONE keeps its
                // space so the field does not shift.
                if (etSearch.getText().toString().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable cs) {
            }
        });
    }

    public static LeaveRecordFragment newInstance() {
        LeaveRecordFragment fragment = new LeaveRecordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示筛选框
     *
     * @param imageView    选中的图标
     * @param textView     选中的类型
     * @param filterList   筛选框数据
     * @param filterType   筛选类型
     * @param selectedItem 选中item的下标
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showFilterPopup(ImageView imageView, TextView textView, List<LeaveFilterBean> filterList, int filterType, int selectedItem) {
        // An open popup is always closed first, and if it was opened from the same tab nothing
        // more happens, so the tab toggles. Example: tapping grade opens the popup and
        // onViewClicked sets lastFilterType to 0; a second tap dismisses it and returns; a third
        // tap finds filterPopup null and opens it again.
        if (filterPopup != null) {
            filterPopup.dismiss();
            filterPopup = null;
            if (lastFilterType == filterType) {
                return;
            }
        }

        // The tab stays highlighted while its popup is open; the dismiss listener below restores
        // the down arrow and grey text however the popup closes.
        imageView.setBackgroundResource(R.mipmap.leave_arrow_up);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));

        filterPopup = new LeaveFilterPopup.Builder(hostContext)
                .setValue(filterList)
                .setSelectPosition(selectedItem)
                .setFilterType(filterType)
                .build()
                .createPopup()
                .setFilterPopMonitor(this);
        // Anchored below the filter bar so the list drops down over the records.
        filterPopup.showAsDropDown(llFilter);
        filterPopup.setOnDismissListener(() -> {
            imageView.setBackgroundResource(R.mipmap.leave_arrow_down);
            textView.setTextColor(getResources().getColor(R.color.color99));
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_record;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected BaseAdapter<StudentLeaveBean.ListBean> createAdapter() {
        leaveAdapter = new LeaveStudentAdapter(hostContext, R.layout.leave_student_item, leaveList);
        return leaveAdapter;
    }

    @Override
    protected String getApiName(boolean isRefreshing) {
        // onRequestResult appends each page, so a refresh must empty the list first or the old
        // rows would remain above the new ones.
        if (isRefreshing) {
            leaveList.clear();
        }
        //班级id、年级id、学生名字、leave_status类别，leave_type请假类型
        requestParams.put("cls_id", classId);
        requestParams.put("gra_id", gradeId);
        requestParams.put("stu_name", searchKeyword);
        requestParams.put("leave_status", leaveStatus);
        requestParams.put("leave_type", "");
        return "api/app/leave/paginate";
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
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    protected void onRequestResult(String result, String tag) {
        // The tag passed in loadFilterData marks the cascade response; any other tag is treated as
        // a page of leave records.
        if (TextUtils.equals("SCHOOL_GRADE_CLASS", tag)) {
            Gson gson = new Gson();
            List<GradeBean> gradeBean = gson.fromJson(result, new TypeToken<List<GradeBean>>() {
            }.getType());
            List<ClassBean> classList = new ArrayList<>();
            gradeList.clear();
            gradeList.addAll(gradeBean);
            // Classes of all grades are collected into one list for the class popup shown while no
            // grade is selected.
            for (GradeBean selectGrade : gradeList) {
                classList.addAll(selectGrade.getCls_list());
            }
            buildFilterLists(classList);
        } else {
            Gson gson = new Gson();
            StudentLeaveBean leaveBean = gson.fromJson(result, StudentLeaveBean.class);
            // totalPage is overwritten by each page's response, and that page's rows are appended
            // to those already shown.
            totalPage = leaveBean.getTotalPage();
            leaveList.addAll(leaveBean.getList());
            updateList(leaveList);
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void onPageReset() {
        super.onPageReset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBusMessage(EventMessage messageEvent) {
        // Only EventBus messages with position 900 refresh this list.
        if (messageEvent.getPosition() == 900) {
            onRefresh();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.tv_cancel, R.id.rl_grade, R.id.rl_class, R.id.rl_type, R.id.iv_clear, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                //取消筛选框
                searchKeyword = "";
                etSearch.setText("");
                llFilter.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);
                leaveList.clear();
                leaveAdapter.notifyDataSetChanged();
                onRefresh();
                break;
            case R.id.rl_grade:
                showFilterPopup(ivGrade, tvGrade, gradeFilterList, FILTER_GRADE, gradePosition);
                lastFilterType = FILTER_GRADE;
                break;
            case R.id.rl_class:
                // With no grade chosen (null, or the "all" entry's empty id) the popup lists every
                // class; otherwise it lists the chosen grade's classes, rebuilt just before
                // showing.
                if (TextUtils.isEmpty(gradeId)) {
                    showFilterPopup(ivClass, tvClass, classFilterList, FILTER_CLASS,
                            classPosition);
                } else {
                    buildClassFilterItems();
                    showFilterPopup(ivClass, tvClass, gradeClassFilterList, FILTER_CLASS,
                            classPosition);
                }
                // Set after showFilterPopup returns, so during that call it still holds the
                // previous tab's type for the toggle check.
                lastFilterType = FILTER_CLASS;
                break;
            case R.id.rl_type:
                showFilterPopup(ivType, tvType, typeFilterList, FILTER_TYPE, typePosition);
                lastFilterType = FILTER_TYPE;
                break;
            case R.id.iv_clear:
                // Only the text is cleared; searchKeyword keeps its value until the next search
                // action or cancel.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // Entering search mode hides the filters and empties the list and footer text
                // without fetching; the next fetch comes from the keyboard search action.
                footerView.setText("");
                llFilter.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                leaveList.clear();
                leaveAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        //注册订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The base setup runs first, because the steps after it use bound views and leaveAdapter,
        // which createAdapter assigns.
        super.initData(view, savedInstanceState);
        initFilterViews();
        initSearchInput(view);
        setupSearchWatcher();
        initItemClickListener();
    }

    @Override
    public void setFilterResult(LeaveFilterBean filterResult, int position, int type) {
        switch (type) {
            case FILTER_GRADE:
                //年级
                classId = "";
                tvClass.setText("班级");
                classPosition = -1;

                tvGrade.setText(filterResult.getContent());
                gradePosition = position;
                gradeId = filterResult.getId();
                // Each selection refreshes at once with the new id already in place, since
                // getApiName reads these fields on every fetch.
                onRefresh();
                // filterPopup is not cleared on selection, so the next tab tap goes through the
                // dismiss branch of showFilterPopup. Because -1 matches no type, that tap goes on
                // to open a popup instead of only closing one.
                lastFilterType = -1;
                break;
            case FILTER_CLASS:
                //班级
                tvClass.setText(filterResult.getContent());
                classPosition = position;
                classId = filterResult.getId();
                onRefresh();
                lastFilterType = -1;
                break;
            case FILTER_TYPE:
                //类型
                tvType.setText(filterResult.getContent());
                typePosition = position;
                leaveStatus = filterResult.getId();
                onRefresh();
                lastFilterType = -1;
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The list is refreshed each time the fragment becomes visible to the user, not only on
        // first load.
        if (getUserVisibleHint()) {
            onRefresh();
        }
    }

    @Override
    public String getPageName() {
        return "LeaveRecordFragment";
    }
}
