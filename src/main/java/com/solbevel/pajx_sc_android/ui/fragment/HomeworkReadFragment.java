/*
 * Shows a list of homework students, one row per student, in a vertical list. newInstance packs
 * the list into the fragment's arguments as parcelables. initPresenter reads it back into the list
 * field, and initData hands that field to a HomeworkReadAdapter using the homework_student_item
 * row layout.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.homework.HomeworkReadAdapter;
import com.solbevel.pajx_sc_android.base.BaseFragment;
import com.solbevel.pajx_sc_android.bean.homework.HomeworkStuBean;

import java.util.ArrayList;
import java.util.List;

public class HomeworkReadFragment extends BaseFragment {
    private static final String KEY_LIST = "LIST";
    private List<HomeworkStuBean> list;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;

    /**
     * Keeping the list in the arguments Bundle rather than only in a field lets it come back when
     * the system recreates the fragment from its saved arguments.
     */
    public static HomeworkReadFragment newInstance(ArrayList<HomeworkStuBean> list) {
        HomeworkReadFragment fragment = new HomeworkReadFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        // With no arguments set, list stays null and is passed to the adapter as it is.
        if (getArguments() != null) {
            list = getArguments().getParcelableArrayList(KEY_LIST);
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        rvStudent.setLayoutManager(new LinearLayoutManager(hostContext));
        HomeworkReadAdapter adapter = new HomeworkReadAdapter(hostContext, R.layout.homework_student_item, list);
        rvStudent.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        // The inflated layout must contain a RecyclerView with id rv_student, or binding fails.
        return R.layout.fragment_swipe_card;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }
}
