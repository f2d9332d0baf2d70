/*
 * Shows one class's students as a searchable list grouped by first letter, with paging and a
 * floating letter header. initPresenter picks the class ids from the user role or the intent, and
 * initData builds the list and requests page one. Each server response is merged into allStudents,
 * sorted again by pinyin and copied into students, the list handed to the adapter. Typing rebuilds
 * students from allStudents, stopping at the end of the list requests the next page while lastPage
 * is false, and the side bar jumps to a letter's first row. Returning from the add screen with
 * result 200 clears allStudents and reloads from page one.
 */
package com.solbevel.pajx_sc_android.ui.activity.mineclass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.student.MineClassAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.bean.student.MineClassBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;
import com.solbevel.pajx_sc_android.ui.view.WaveSideBar;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.PinyinComparator;
import com.solbevel.pajx_sc_android.utils.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @content 我的班级
 */
public class MineClassActivity extends BaseMvpActivity<GetDataPresenterImpl>
        implements WaveSideBar.OnChooseLetterChangedListener {

    /**
     * Created by addImageStub in updateAddButtonVisibility, so bindListeners must run after that
     * call or the click listener has no button.
     */
    private ImageView addStudentButton;
    /**
     * Set in updateAddButtonVisibility and read when the adapter is built and in updateStatistics,
     * which shows opened/total only when this is true.
     */
    private boolean canAddStudent;
    /**
     * Filled in initPresenter and sent as cls_id with every page request and to the add and detail
     * screens.
     */
    private String clsId;

    private LinearLayoutManager layoutManager;

    /**
     * Rows on screen. The code only clears and refills this list in place before notifying the
     * adapter, and item clicks and letter lookups index into it.
     */
    private List<MineClassBean.ListBean> students = new ArrayList<>();

    /**
     * Every student loaded so far across pages, kept sorted by pinyin; searching reads from it and
     * never changes it.
     */
    private List<MineClassBean.ListBean> allStudents = new ArrayList<>();

    private MineClassAdapter adapter;
    private String graId;
    private String clsName;
    private String graName;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_letter)
    TextView tvLetter;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.rl_letter)
    RelativeLayout rlLetter;
    /**
     * 页码
     */
    private int pageNum = 1;
    /**
     * Overwritten by each response. While true, stopping at the end of the list shows the no-more
     * footer instead of requesting another page.
     */
    private boolean lastPage = true;
    /**
     * 字母悬停优化问题
     */
    private int lastFirstPosition = -1;
    /**
     * 状态页面
     **/
    @BindView(R.id.fl_info)
    FrameLayout flInfo;

    /**
     * 比较器
     **/
    private PinyinComparator pinyinComparator;
    /**
     * Height of the floating letter bar, read on every scroll-state change and 0 until the first
     * one; it is the distance at which the next row starts pushing the bar up.
     */
    private int letterBarHeight;

    @BindView(R.id.side_bar)
    WaveSideBar sideBar;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * 重新显示错误信息
     */
    @Override
    public void showApiError(String code, int msg, String inter) {
        super.showApiError(code, msg, inter);

        // Any code other than 300 replaces the page with the error state; for 300 only the base
        // handling runs.
        if (msg != 300) {
            stateLayoutHelper.showError(code);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_class;
    }

    /**
     * 列表是否已滑动到最后一项且处于静止状态
     */
    public boolean isLastItemVisible() {
        // True only when rows are attached, the last adapter position is visible and scrolling has
        // stopped; with 100 items and position 99 visible, a fling counts only once it settles.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvStudent.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int state = rvStudent.getScrollState();
        return visibleItemCount > 0 && lastVisibleItem == totalItemCount - 1 && state == RecyclerView.SCROLL_STATE_IDLE;
    }


    @Override
    protected void initPresenter() {
        super.initPresenter();

        // 取当前用户角色的班级信息
        UserRoleBean userRole = getUserRole();
        // Roles 4 and 5 take the class from the logged-in user's role.
        if (isRoleFlag4() || isRoleFlag5()) {
            clsId = userRole.getCls_id();
            graId = userRole.getGra_id();
            clsName = userRole.getCls_show_name();
            graName = userRole.getGra_show_name();
        }

        // 取传入的班级信息
        if (isRoleFlags1To3()) {
            // Roles 1 to 3 take it from the intent extras; this runs second, so if both checks
            // pass the extras win.
            clsId = getIntent().getStringExtra("cls_id");
            graId = getIntent().getStringExtra("gra_id");
            clsName = getIntent().getStringExtra("cls_name");
            graName = getIntent().getStringExtra("gra_name");
        }
    }

    @Override
    public void handleResponseError(String data, String tag, int position, String inter) {
        super.handleResponseError(data, tag, position, inter);

        // 清空状态页面
        stateLayoutHelper.reset();

        MineClassBean studentBean = new Gson().fromJson(data, new TypeToken<MineClassBean>() {
        }.getType());

        // Stored before merging so the next stop at the end of the list knows whether another page
        // exists.
        this.lastPage = studentBean.isLastPage();

        // 拷贝数据
        List<MineClassBean.ListBean> copyStudents = copyWithSortLetters(studentBean.getList());
        LogUtils.log("size=" + copyStudents.size());

        if (copyStudents.size() != 0) {
            // 按字母排序
            Collections.sort(copyStudents, pinyinComparator);

            // 总数据
            allStudents.addAll(copyStudents);
            // The merged list is sorted again because a later page can hold names that sort before
            // rows of earlier pages.
            Collections.sort(allStudents, pinyinComparator);

            // 默认全部学生列表
            students.clear();
            // The shown list becomes the full merged list, so rows narrowed by search text are
            // replaced whenever a page arrives.
            students.addAll(allStudents);

            adapter.notifyDataSetChanged();

            // 更新字母
            if (!tvLetter.getText().toString().equals(students.get(0).getSortLetters())) {
                // students is non-empty in this branch, so index 0 exists; the header is rewritten
                // only when its letter changes.
                tvLetter.setText(students.get(0).getSortLetters());
            }
        } else if (allStudents.isEmpty()) {
            // An empty page shows the empty state only when no earlier page filled allStudents.
            stateLayoutHelper.showEmpty(tag);
        }

        // 统计数据
        updateStatistics();
    }


    @Override
    protected void initData() {
        // The order below matters: stateLayoutHelper must exist before any response uses it, the
        // comparator before sorting, canAddStudent before the adapter is built, and
        // addStudentButton before bindListeners.
        setTitleText("我的班级");

        // 初始化状态页面管理
        initStateLayout(flInfo);

        // 字母排序
        pinyinComparator = new PinyinComparator();

        // 是否有添加权限
        updateAddButtonVisibility();

        // 列表初始化
        initRecyclerView();

        // 加载学生
        loadStudents();

        // 添加学生监听
        bindListeners();
    }

    /**
     * 添加学生监听
     **/
    private void bindListeners() {
        // Sends the current class to the add screen under request code 100; onActivityResult
        // reloads only when it returns 200.
        addStudentButton.setOnClickListener(v -> {
            Intent intent = new Intent(activityContext, AddStudentActivity.class);
            intent.putExtra("cls_id", clsId);
            intent.putExtra("gra_id", graId);
            intent.putExtra("cls_name", clsName);
            intent.putExtra("gra_name", graName);
            startActivityForResult(intent, 100);
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Filters on every change, including the change to empty text, which restores all
            // loaded students.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 搜索
                filterStudents(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**slide letter**/
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr 要搜索的文字
     */
    @SuppressLint("SetTextI18n")
    private void filterStudents(String filterStr) {
        // A fresh list is built so searching leaves allStudents untouched.
        List<MineClassBean.ListBean> searchStudents = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            searchStudents.addAll(allStudents);
        } else {
            searchStudents.clear();

            // 循环查找中英文
            for (MineClassBean.ListBean student : allStudents) {
                String name = student.getStu_name();
                // A student matches when the name contains the text, or the pinyin initials, as
                // returned, lowercased or uppercased, start with it; the typed text is not
                // case-folded, so for initials ZS both zs and ZS match but Zs does not.
                if (name.contains(filterStr) ||
                        PinyinUtil.getPinyinInitials(name).startsWith(filterStr) ||
                        // 不区分大小写
                        PinyinUtil.getPinyinInitials(name).toLowerCase().startsWith(filterStr) ||
                        // 不区分大小写
                        PinyinUtil.getPinyinInitials(name).toUpperCase().startsWith(filterStr)) {
                    searchStudents.add(student);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(searchStudents, pinyinComparator);
        students.clear();
        students.addAll(searchStudents);

        // 重新统计数据
        updateStatistics();

        // Resets the no-more footer flag; it is set again only when a stop at the end of the list
        // finds lastPage true.
        adapter.setNoMore(false);
        adapter.notifyDataSetChanged();

        // 状态页面
        if (students.size() != 0) {
            stateLayoutHelper.reset();
            // 更新字母
            if (!tvLetter.getText().toString().equals(students.get(0).getSortLetters())) {
                tvLetter.setText(students.get(0).getSortLetters());
            }
        } else {
            stateLayoutHelper.showEmpty("没有符合的数据");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Page 1 is requested again and allStudents is emptied so the response replaces the list
        // instead of extending it; students keeps its old rows until then.
        if (requestCode == 100 && resultCode == 200) {
            // 重新加载
            pageNum = 1;
            allStudents.clear();
            loadStudents();
        }
    }

    /**
     * 更新添加按钮右上角可见性
     */
    private void updateAddButtonVisibility() {
        // The button is created for every role and hidden unless the role is 1 to 4.
        addStudentButton = addImageStub(R.mipmap.add_stu);
        if (isRoleFlag4() || isRoleFlags1To3()) {
            addStudentButton.setVisibility(View.VISIBLE);
            canAddStudent = true;
        } else {
            addStudentButton.setVisibility(View.GONE);
            canAddStudent = false;
        }
    }

    /**
     * 初始化列表
     **/
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStudent.setLayoutManager(layoutManager);

        int color = getResources().getColor(R.color.windowBackground);
        rvStudent.addItemDecoration(new LinearItemDecoration(
                activityContext,
                color,
                1.0f,
                0,
                3));

        // canAddStudent is passed at construction, so it must already be set.
        adapter = new MineClassAdapter(activityContext, students, canAddStudent);
        rvStudent.setAdapter(adapter);

        // click
        adapter.setOnItemClickListener((view, position) -> {
            // position indexes students, the shown and possibly filtered list, not allStudents.
            MineClassBean.ListBean student = students.get(position);
            Intent intent = new Intent(activityContext, StudentInfoActivity.class);

            intent.putExtra("stu_id", student.getStu_id());
            intent.putExtra("cls_id", clsId);

            startActivity(intent);

        });

        // 字母列表悬停效果
        rvStudent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                letterBarHeight = rlLetter.getMeasuredHeight();

                // 上滑加载更多
                if (isLastItemVisible()) {
                    if (!lastPage) {
                        // pageNum is raised before the request, and the response adds that page to
                        // allStudents.
                        pageNum++;
                        loadStudents();
                    } else {
                        adapter.setNoMore(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The row under the first visible one is the one that can push the floating letter
                // bar.
                View sTickyView = layoutManager.findViewByPosition(firstItemPosition + 1);

                // 悬停实现
                if (sTickyView != null && students.size() > 0) {
                    // Keeps students.get(firstItemPosition + 1) inside the list.
                    if (firstItemPosition + 1 < students.size()) {
                        // curLetterView与nextLetterView 字母
                        boolean isNextItemNotLetter = !TextUtils.equals(
                                tvLetter.getText().toString().trim(),
                                students.get(firstItemPosition + 1).getSortLetters());

                        // top head 与 suspend head
                        if ((sTickyView.getTop() <= letterBarHeight) && isNextItemNotLetter) {
                            // When the next row has a different letter and its top has entered the
                            // bar, the bar moves up by the overlap: with a 60px bar and the row's
                            // top at 20px it is set to -40, at top 0 to -60.
                            rlLetter.setY(-(letterBarHeight - sTickyView.getTop()));
                        } else {
                            rlLetter.setY(0);
                        }
                    }
                }

                /**
                 * 更新right top
                 * 在move的时候firstItemPosition可能会重复，这里用下lastFirstPosition加以区分优化
                 **/
                if (lastFirstPosition != firstItemPosition) {
                    // The work below runs only when the first visible position changes, not on
                    // every scrolled pixel.
                    lastFirstPosition = firstItemPosition;

                    // 右上角设置
                    if (students.size() > 0) {
                        // The header takes the new first row's letter, and the bar snaps back to 0
                        // so it shows fully for that group.
                        String sortLetter = students.get(lastFirstPosition).getSortLetters();
                        tvLetter.setText(sortLetter);
                    }

                    // offside
                    rlLetter.setY(0.0f);
                }
            }
        });
    }

    /**
     * 加载学生
     **/
    private void loadStudents() {
        LinkedHashMap<String, String> postMap = new LinkedHashMap<>();

        postMap.put("cls_id", clsId);
        // Requests page pageNum of the class, 100 students per page.
        postMap.put("page_num", String.valueOf(pageNum));
        postMap.put("page_size", "100");

        presenter.loadRemoteData("api/app/student/paginate", postMap, "MINE_CLASS", "正在加载");
    }

    /**
     * 根据班级对学生列表进行统计处理
     **/
    @SuppressLint("SetTextI18n")
    private void updateStatistics() {
        // 1. 获取本班学生总数量
        // 2. 获取本班学生已开卡的数量
        // 3. 班级展示 开卡数量/班级总人数
        int openNum = 0;
        // Counts only the rows in students, so during a search the figures describe the filtered
        // rows; open_num of 1 or more counts as opened, so 12 of 30 rows shows 12/30人.
        for (MineClassBean.ListBean student : students) {
            if (student.getOpen_num() >= 1) {
                openNum++;
            }
        }

        if (canAddStudent) {
            // 开卡数量/总人数
            tvRate.setText(openNum + "/" + students.size() + "人");
        } else {
            // 只显示总人数
            tvTip.setText("总人数");
            tvRate.setText(students.size() + "人");
        }
    }

    /**
     * 拷贝对象
     *
     * @param students API返回学生列表!
     */
    private List<MineClassBean.ListBean> copyWithSortLetters(List<MineClassBean.ListBean> students) {
        // Builds new beans instead of reusing the parsed ones, copying the listed fields and
        // adding a sort letter.
        List<MineClassBean.ListBean> listBeans = new ArrayList<>();

        for (MineClassBean.ListBean student : students) {
            MineClassBean.ListBean listBean = new MineClassBean.ListBean();
            listBean.setStu_name(student.getStu_name());
            listBean.setApp_num(student.getApp_num());
            listBean.setOpen_num(student.getOpen_num());
            listBean.setCard_num(student.getCard_num());
            listBean.setStu_no(student.getStu_no());
            listBean.setStu_sex(student.getStu_sex());
            listBean.setStu_id(student.getStu_id());
            listBean.setStu_id(student.getStu_id());

            // name first letter
            String firstLetter = PinyinUtil.getPinyin(student.getStu_name())
                    .substring(0, 1).toUpperCase();
            // The first pinyin character, uppercased, is kept when it is A to Z; anything else,
            // such as a leading digit, groups the student under #.
            if (firstLetter.matches("[A-Z]")) {
                listBean.setSortLetters(firstLetter.toUpperCase());
            } else {
                listBean.setSortLetters("#");
            }
            listBeans.add(listBean);
        }

        return listBeans;
    }


    @Override
    public void onChooseLetter(String s) {
        try {
            // getPositionForSection gives -1 when no row has that letter and the jump is skipped;
            // an empty letter makes charAt throw, which the catch prints and ignores.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                // Offset 0 puts that letter's first row at the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
