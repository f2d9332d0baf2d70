/*
 * Shows the leave requests awaiting approval as a single unpaged list and opens a detail screen
 * when one is tapped. The inherited recycler-view machinery asks getApiName for the endpoint,
 * fetches it, and hands the raw JSON to onRequestResult. That method parses a JSON array and
 * appends it to leaveList, the same list the adapter was built on. A refresh clears the list in
 * getApiName before the fetch, and an EventBus message with position 901 triggers such a refresh.
 */
package com.solbevel.pajx_sc_android.ui.fragment.levae;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.leave.LeaveStudentAdapter;
import com.solbevel.pajx_sc_android.base.BaseRecyclerViewFragment;
import com.solbevel.pajx_sc_android.bean.EventMessage;
import com.solbevel.pajx_sc_android.bean.leave.StudentLeaveBean;
import com.solbevel.pajx_sc_android.ui.activity.leave.LeaveInfoActivity;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApprovalLeaveFragment extends BaseRecyclerViewFragment<StudentLeaveBean.ListBean> {
    private LeaveStudentAdapter leaveAdapter;
    /**
     * Shared by reference with the adapter created in createAdapter; it is cleared and refilled in
     * place, never replaced.
     */
    private List<StudentLeaveBean.ListBean> leaveList = new ArrayList<>();//列表数据
    private void initItemClickListener() {
        leaveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnClickListener(View view, int position) {
                // hasHeader returns false, so the adapter position is used directly as an index
                // into leaveList.
                StudentLeaveBean.ListBean listBean = leaveList.get(position);
                Intent intent = new Intent(hostContext, LeaveInfoActivity.class);
                intent.putExtra("LEAVE_ID", listBean.getLeave_id());
                // The detail screen receives type "0" from this list and "1" from the leave record
                // list.
                intent.putExtra("LEAVE_TYPE", "0");
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(View view, int position) {

            }
        });
    }

    public static ApprovalLeaveFragment newInstance() {
        ApprovalLeaveFragment fragment = new ApprovalLeaveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseAdapter<StudentLeaveBean.ListBean> createAdapter() {
        leaveAdapter = new LeaveStudentAdapter(hostContext, R.layout.leave_student_item, leaveList);
        return leaveAdapter;
    }

    @Override
    protected String getApiName(boolean isRefreshing) {
        if (isRefreshing) {
            // onRequestResult appends, so without this clear a refresh would show the old rows
            // followed by the new ones.
            leaveList.clear();
        }
        return "api/app/leave/checking";
    }

    @Override
    protected void onRequestResult(String result, String tag) {
        Gson gson = new Gson();
        List<StudentLeaveBean.ListBean> leaveBean = gson.fromJson(result, new TypeToken<List<StudentLeaveBean.ListBean>>() {
        }.getType());
        // Example: with two rows on screen, a refresh clears the list and a response of three
        // items leaves exactly three.
        leaveList.addAll(leaveBean);
        updateList(leaveList);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected int getMaxPage() {
        return 0;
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
        // Only messages carrying position 901 refresh this list; any other position is ignored.
        if (messageEvent.getPosition() == 901) {
            onRefresh();
        }
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        //注册订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.initData(view, savedInstanceState);
        // initItemClickListener dereferences leaveAdapter, which only createAdapter assigns, so it
        // must follow the base setup and therefore runs after super.initData.
        initItemClickListener();
    }

    @Override
    public String getPageName() {
        return "ApprovalLeaveFragment";
    }
}
