/*
 * Lets the user pick a grade and then a class, and opens a follow-up screen chosen by the "FLAG"
 * intent extra. initData sets up the state layout and both lists, then requests
 * "api/app/grade/cascade". handleResponseError parses the reply as a list of grades and shows
 * grade 0 with its classes. Tapping a grade swaps the class list to that grade's classes. Tapping
 * a class puts the class and grade ids and names into an Intent and starts the screen matching
 * flag.
 */
package com.solbevel.pajx_sc_android.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.manager.ClassAdapter;
import com.solbevel.pajx_sc_android.adapter.manager.GradeAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.notice.ClassBean;
import com.solbevel.pajx_sc_android.bean.notice.GradeBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.activity.FamilyPhoneActivity;
import com.solbevel.pajx_sc_android.ui.activity.homework.HomeWorkActivity;
import com.solbevel.pajx_sc_android.ui.activity.leave.StudentActivity;
import com.solbevel.pajx_sc_android.ui.activity.mineclass.MineClassActivity;
import com.solbevel.pajx_sc_android.ui.activity.photogather.PhotoGatherActivity;
import com.solbevel.pajx_sc_android.ui.activity.score.ScoreActivity;
import com.solbevel.pajx_sc_android.ui.view.LinearItemDecoration;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 班级选择管理页面
 */

public class ManagerClassActivity extends BaseMvpActivity<GetDataPresenterImpl> {


    @BindView(R.id.rv_grade)
    RecyclerView rvGrade;
    @BindView(R.id.ll_grade_class)
    LinearLayout llGradeClass;
    @BindView(R.id.rv_class)
    RecyclerView rvClass;

    /**
     * These lists are handed to the adapters when they are built and are afterwards changed only
     * in place (clear/addAll), each time followed by a notifyDataSetChanged call.
     */
    private List<ClassBean> classes = new ArrayList<>();
    private List<GradeBean> grades = new ArrayList<>();

    private ClassAdapter classAdapter;
    private GradeAdapter gradeAdapter;
    /**
     * The grade id and name are the ones last selected (grade 0 after loading); the class id and
     * name come from the class just tapped. All four are passed on as extras.
     */
    private String gradeId;
    private String classId;
    private String gradeName;
    private String className;
    /**
     * Copied from the "FLAG" extra in initPresenter; openTargetActivity chooses the destination
     * screen by this value.
     */
    private String flag;

    private void initRecyclerViews() {
        rvGrade.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        // Adds a divider between grade rows only, using the bg_line colour; the class list gets no
        // divider.
        rvGrade.addItemDecoration(new LinearItemDecoration(activityContext, getResources().getColor(R.color.bg_line), 1F, 0, 4));
        rvClass.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));

        gradeAdapter = new GradeAdapter(activityContext, R.layout.grade_item, grades);
        classAdapter = new ClassAdapter(activityContext, R.layout.class_item, classes);
        // Grade 0 is highlighted up front to match handleResponseError, which shows grade 0's classes
        // first.
        gradeAdapter.setSelectedPosition(0);
        rvGrade.setAdapter(gradeAdapter);
        rvClass.setAdapter(classAdapter);
        gradeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                gradeAdapter.setSelectedPosition(position);
                // A new grade starts with no class highlighted, since positions in the old class
                // list no longer apply.
                classAdapter.setSelectedPosition(-1);
                gradeAdapter.notifyDataSetChanged();
                // The class list is refilled with the tapped grade's classes; for example, tapping
                // position 2 shows grades.get(2).getCls_list().
                classes.clear();
                classes.addAll(grades.get(position).getCls_list());
                classAdapter.notifyDataSetChanged();
                gradeName = grades.get(position).getGra_name();
                gradeId = grades.get(position).getGra_id();
                // Jumps back to the top so the new list is not shown at the old scroll offset.
                rvClass.scrollToPosition(0);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {
            }
        });

        classAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                classAdapter.setSelectedPosition(position);
                classAdapter.notifyDataSetChanged();
                // classes always holds the currently selected grade's classes, so this position
                // matches the row that was tapped.
                classId = classes.get(position).getCls_id();
                className = classes.get(position).getCls_name();
                Intent intent = new Intent();
                intent.putExtra("cls_id", classId);
                intent.putExtra("gra_id", gradeId);
                intent.putExtra("cls_name", className);
                intent.putExtra("gra_name", gradeName);
                openTargetActivity(intent);

            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    /**
     * 请求班级信息
     */
    private void requestClassList() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // No parameters are sent; the reply is routed back with the tag "SCHOOL_GRADE_CLASS".
        presenter.loadRemoteData("api/app/grade/cascade", params, "SCHOOL_GRADE_CLASS", "正在加载");
    }

    private void openTargetActivity(Intent intent) {
        // Maps each flag value to one screen class: "HOMEWORK", "MINE_CLASS", "SCORE",
        // "FAMILY_PHONE", "LEAVE" and "PHOTO_GATHER".
        switch (flag) {
            case "HOMEWORK":
                intent.setClass(activityContext, HomeWorkActivity.class);
                break;
            case "MINE_CLASS":
                intent.setClass(activityContext, MineClassActivity.class);
                break;
            case "SCORE":
                intent.setClass(activityContext, ScoreActivity.class);
                break;
            case "FAMILY_PHONE":
                intent.setClass(activityContext, FamilyPhoneActivity.class);
                break;
            case "LEAVE":
                intent.setClass(activityContext, StudentActivity.class);
                break;
            case "PHOTO_GATHER":
                intent.setClass(activityContext, PhotoGatherActivity.class);
                break;
        }

        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_class;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        flag = getIntent().getStringExtra("FLAG");
    }

    /**
     * 请求成功的回调
     *
     * @param jsonStr each request result String自己解析json
     */
    @Override
    public void handleResponseError(String jsonStr, String msg, int status, String requestTag) {
        super.handleResponseError(jsonStr, msg, status, requestTag);
        // Clears any state view shown earlier before the list is filled or the empty state is
        // shown.
        stateLayoutHelper.reset();
        // The reply must be a JSON array of grades; the TypeToken keeps the List<GradeBean>
        // element type for Gson.
        List<GradeBean> data = new Gson().fromJson(jsonStr, new TypeToken<List<GradeBean>>() {
        }.getType());

        // A null or empty list leaves the lists untouched and shows msg in the empty state.
        if (grades != null && data != null && !data.isEmpty()) {
            grades.clear();
            grades.addAll(data);
            // Grade 0 becomes the current grade here, which matches the highlight set in
            // initRecyclerViews.
            gradeName = grades.get(0).getGra_name();
            gradeId = grades.get(0).getGra_id();
            classes.addAll(grades.get(0).getCls_list());
            gradeAdapter.notifyDataSetChanged();
            classAdapter.notifyDataSetChanged();
        } else {
            stateLayoutHelper.showEmpty(msg);
        }

    }


    @Override
    protected void initData() {
        setTitleText("班级选择");
        // The state layout covers the grade/class container.
        initStateLayout(llGradeClass);
        // The adapters are created before the request goes out, because handleResponseError calls
        // notifyDataSetChanged on them.
        initRecyclerViews();
        requestClassList();
    }
}
