/*
 * Shows the students of one class sorted by pinyin letter, with a sticky letter header, a side
 * letter bar and live search, and hands the chosen student to the leave form. initData sets up the
 * list before requesting students for the intent's class id. The response, handled in
 * handleResponseError, becomes beans with sort letters and is kept in allStudents. Typing filters
 * allStudents into students, which the adapter shows; scrolling moves and relabels the header;
 * tapping a student posts it on EventBus, opens StudentLeaveActivity and closes this screen.
 */
package com.solbevel.pajx_sc_android.ui.activity.leave;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.leave.StudentAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.leave.EventLeaveMessage;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 选择学生
 */
public class StudentActivity extends BaseMvpActivity<GetDataPresenterImpl> implements WaveSideBar.OnChooseLetterChangedListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_letter)
    TextView tvLetter;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.rl_letter)
    RelativeLayout rlLetter;
    @BindView(R.id.fl_info)
    FrameLayout flInfo;
    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    /**
     * Rows the adapter displays, refilled from allStudents on each load and filter.
     */
    private List<MineClassBean.ListBean> students = new ArrayList<>();
    /**
     * Every loaded student with its sort letter; search filters from it without fetching again.
     */
    private List<MineClassBean.ListBean> allStudents = new ArrayList<>();
    private StudentAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * First visible position from the last onScrolled call; it starts at -1 so the first call
     * always relabels the header.
     */
    private int lastFirstPosition = -1;
    /**
     * Height of the header bar, read on scroll-state changes; it stays 0 until the first one.
     */
    private int letterBarHeight;
    private PinyinComparator comparator;
    private String clsId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        clsId = getIntent().getStringExtra("cls_id");
    }

    @Override
    protected void initData() {
        setTitleText("学生列表");
        initStateLayout(flInfo);
        // The comparator and adapter must exist before the response arrives, since its handler
        // sorts with one and notifies the other.
        comparator = new PinyinComparator();
        setupRecyclerView();
        loadStudents();
        setupSearch();
    }

    @SuppressLint("SetTextI18n")
    private void filterStudents(String keyword) {
        List<MineClassBean.ListBean> filterList = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            filterList.addAll(allStudents);
        } else {
            filterList.clear();
            for (MineClassBean.ListBean bean : allStudents) {
                String name = bean.getStu_name();
                // A name matches if it contains the keyword, or if its pinyin initials string
                // starts with the keyword, checked as returned, lowercased and uppercased. For
                // example, if that string is "ZS", typing "zs" matches through the lowercase form.
                if (name.contains(keyword) || PinyinUtil.getPinyinInitials(name).startsWith(keyword)
                        || PinyinUtil.getPinyinInitials(name).toLowerCase().startsWith(keyword)
                        || PinyinUtil.getPinyinInitials(name).toUpperCase().startsWith(keyword)) {
                    filterList.add(bean);
                }
            }
        }
        Collections.sort(filterList, comparator);
        students.clear();
        students.addAll(filterList);
        // Clears the end-of-list flag that onScrollStateChanged sets, so a new result set starts
        // without it.
        adapter.setNoMore(false);
        adapter.notifyDataSetChanged();
        if (students.size() == 0) {
            stateLayoutHelper.showEmpty("没有符合的数据");
        } else {
            stateLayoutHelper.reset();
            // The header takes the first remaining student's letter so it matches the top row
            // after filtering.
            if (!tvLetter.getText().toString().equals(students.get(0).getSortLetters())) {
                tvLetter.setText(students.get(0).getSortLetters());
            }
        }
    }

    private void setupSearch() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                filterStudents(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStudent.setLayoutManager(layoutManager);
        int color = getResources().getColor(R.color.windowBackground);
        rvStudent.addItemDecoration(new LinearItemDecoration(activityContext, color, 1.0F, 0, 3));
        adapter = new StudentAdapter(activityContext, students);
        rvStudent.setAdapter(adapter);
        // The student is posted before StudentLeaveActivity starts, then this screen finishes so
        // back does not return to it.
        adapter.setOnItemClickListener((v,position)->{
            MineClassBean.ListBean bean = students.get(position);
            EventBus.getDefault().post(new EventLeaveMessage("LEAVE_STUDENT",bean));
            startActivity(new Intent(activityContext,StudentLeaveActivity.class));
            finish();
        });
        rvStudent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Refreshed on every state change; onScrolled uses it to decide how far to push
                // the header.
                letterBarHeight = rlLetter.getMeasuredHeight();
                // Marks the adapter as at its end only when the last row is visible and scrolling
                // has stopped.
                if (isLastItemVisible()) {
                    adapter.setNoMore(true);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // Looks at the row after the first visible one, which is the next to reach the
                // header.
                View childView = layoutManager.findViewByPosition(firstPosition + 1);
                if (null != childView && students.size() > 0 && (firstPosition + 1) < students.size()) {
                    // The header is pushed up only when that next row starts a different letter
                    // and its top is within the header's height. With a 60px bar and the row's top
                    // at 20px, the bar moves to y = -40, so the new group appears to push the old
                    // letter off.
                    boolean needMove = !TextUtils.equals(tvLetter.getText().toString().trim(), students.get(firstPosition + 1).getSortLetters());
                    if ((childView.getTop() <= letterBarHeight) && needMove) {
                        float delatY = childView.getTop();
                        rlLetter.setY(-(letterBarHeight - delatY));
                    } else {
                        rlLetter.setY(0);
                    }
                }
                // When the first visible row changes, the header takes that row's letter and snaps
                // back to y = 0.
                if (lastFirstPosition != firstPosition) {
                    lastFirstPosition = firstPosition;
                    if (students.size() > 0) {
                        String letter = students.get(lastFirstPosition).getSortLetters();
                        tvLetter.setText(letter);
                    }
                    rlLetter.setY(0);
                }
            }
        });
    }

    private void loadStudents() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id", clsId);
        // The tag LEAVE_CLASS_STUDENT and a loading message go to the presenter; the list arrives
        // in handleResponseError.
        presenter.loadRemoteData("api/app/leave/cls/stu/info", params, "LEAVE_CLASS_STUDENT", "正在加载");
    }

    @Override
    public void handleResponseError(String result, String tag, int errorCode, String errorMsg) {
        super.handleResponseError(result, tag, errorCode, errorMsg);
        stateLayoutHelper.reset();
        // The result is a JSON array of students; buildLetterList copies each one with a sort
        // letter before sorting.
        List<MineClassBean.ListBean> list = new Gson().fromJson(result, new TypeToken<List<MineClassBean.ListBean>>() {
        }.getType());
        list = buildLetterList(list);
        LogUtils.log("size=" + list.size());
        // An empty class shows the empty state with the tag as its text.
        if (list.size() == 0) {
            stateLayoutHelper.showEmpty(tag);
        } else {
            Collections.sort(list, comparator);
            // Adds to allStudents and sorts it, then copies it into students so the adapter shows
            // the whole class.
            allStudents.addAll(list);
            Collections.sort(allStudents, comparator);
            students.clear();
            students.addAll(allStudents);
            adapter.notifyDataSetChanged();
            if (!tvLetter.getText().toString().equals(students.get(0).getSortLetters())) {
                tvLetter.setText(students.get(0).getSortLetters());
            }
        }
    }

    @Override
    public void showApiError(String s, int i, String s1) {
        super.showApiError(s, i, s1);
        // Error code 300 shows no error state; any other code replaces the content with the
        // message.
        if (i != 300) {
            stateLayoutHelper.showError(s);
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void onChooseLetter(String s) {
        try {
            // Jumps to the first row of the chosen letter and places it at the top; -1 means no
            // row has that letter. An empty letter string throws inside charAt, and the exception
            // is caught and printed.
            int position = adapter.getPositionForLetter(s.charAt(0));
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<MineClassBean.ListBean> buildLetterList(List<MineClassBean.ListBean> list) {
        List<MineClassBean.ListBean> resultList = new ArrayList<>();
        for (MineClassBean.ListBean temp : list) {
            // Copies only the name, number and id into fresh beans, so other parsed fields are not
            // carried over.
            MineClassBean.ListBean bean = new MineClassBean.ListBean();
            bean.setStu_name(temp.getStu_name());
            bean.setStu_no(temp.getStu_no());
            bean.setStu_id(temp.getStu_id());
            // The sort letter is the first character of the name's pinyin, uppercased. Pinyin
            // starting with "w" gives "W", while a digit or other non-letter gives "#".
            String pinyin = PinyinUtil.getPinyin(bean.getStu_name()).substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (pinyin.matches("[A-Z]")) {
                bean.setSortLetters(pinyin.toUpperCase());
            } else {
                bean.setSortLetters("#");
            }
            resultList.add(bean);
        }
        return resultList;
    }

    public boolean isLastItemVisible() {
        final LinearLayoutManager layoutManager =
                (LinearLayoutManager) rvStudent.getLayoutManager();
        final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        final int visibleItemCount = layoutManager.getChildCount();
        final int totalItemCount = layoutManager.getItemCount();
        final int state = rvStudent.getScrollState();
        boolean isLastRow = false;
        // True only when rows are laid out, the last adapter item is visible and no scroll is in
        // progress. With 20 items, last visible position 19 and an idle list, it returns true.
        if (visibleItemCount > 0
                && lastVisibleItemPosition == totalItemCount - 1
                && state == RecyclerView.SCROLL_STATE_IDLE) {
            isLastRow = true;
        }
        return isLastRow;
    }
}
