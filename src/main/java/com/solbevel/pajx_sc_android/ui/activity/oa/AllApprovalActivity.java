/*
 * Lets the user review and edit a list of approvers shown in a four-column grid. The list starts
 * from the parcelable list passed in under "ORIGINAL_APPROVAL" and goes back under
 * "FROM_ALL_APPROVAL_DATA" when the screen finishes. The shared list approvals holds the chosen
 * people followed by one trailing ApprovalBean(3) entry that the adapter shows as the add tile, so
 * every count is size() - 1. Tapping the add tile opens ApprovalContactActivity with the remaining
 * quota. Its result is converted, stripped of ids already present and inserted before the add
 * tile.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.ApprovalAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.oa.ApprovalBean;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class AllApprovalActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rv_all_approval)
    RecyclerView mRvAllApproval;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    /**
     * Matched in onActivityResult to recognise the picker's answer.
     */
    public static final int REQUEST_SELECT_APPROVERS = 2454;
    public static final int RESULT_APPROVAL_DATA = 2453;
    /**
     * Shared by reference with the adapter; when non-empty its last element is the add entry.
     */
    private List<ApprovalBean> approvals = new ArrayList<>();
    private ApprovalAdapter adapter;
    /**
     * Cap on chosen approvers; the quota passed to the picker is derived from it.
     */
    private int maxApprovers = 50;  // 最多可选择50人

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_approval;
    }

    @Override
    protected void initData() {
        setTitleText("\u5ba1\u6279\u4eba");
        mTvTips.setText("\u8bf7\u9009\u62e9\u5ba1\u6279\u4eba");
        // Order matters: initRecyclerView creates the adapter that loadOriginalApprovals notifies
        // and bindListeners registers on.
        initRecyclerView();
        loadOriginalApprovals();
        bindListeners();

    }

    private void bindListeners() {
        adapter.setOnViewClickListener(new ApprovalAdapter.OnViewClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(int position) {
                // With an empty list only the tip is reset; otherwise the tapped entry is removed
                // and the count excludes the add tile.
                if (approvals.size() == 0) {
                    mTvTips.setText("\u8bf7\u9009\u62e9\u5ba1\u6279\u4eba");
                } else {
                    approvals.remove(position);
                    mTvTips.setText("\u5ba1\u6279" + (approvals.size() - 1) + "\u4eba");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckAllClick(int position) {

            }
        });
        adapter.setOnViewAddDataClickListener(new ApprovalAdapter.OnViewAddDataClickListener() {
            @Override
            public void onAddDataClick(View v) {
                // Subtracts the trailing add entry, e.g. three people plus the add tile gives size
                // 4 and selectedCount 3.
                int selectedCount = approvals.size() - 1;  // 已选择人数
                if (selectedCount >= maxApprovers) {
                    UIUtil.showToast("\u6700\u591a\u53ea\u80fd\u9009\u62e950\u4e2a\u5ba1\u6279\u4eba");
                    return;
                }
                // Remaining quota for the picker, e.g. 50 - 3 = 47, sent as "COUNT".
                int count = maxApprovers - selectedCount;
                Intent intent0 = new Intent(AllApprovalActivity.this, ApprovalContactActivity.class);
                intent0.putExtra("COUNT", count);
                startActivityForResult(intent0, REQUEST_SELECT_APPROVERS);
            }
        });
    }

    private void initRecyclerView() {
        mRvAllApproval.setHasFixedSize(true);
        mRvAllApproval.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter holds this same list, so changes to approvals only need
        // notifyDataSetChanged.
        adapter = new ApprovalAdapter(this, approvals, ApprovalAdapter.TailImgType.TAIL_IMG_ARROW);
        mRvAllApproval.setAdapter(adapter);
    }

    @SuppressLint("SetTextI18n")
    private void loadOriginalApprovals() {
        // If nothing was passed, the list stays empty and no add entry is appended.
        List<ApprovalBean> originalApprovals = getIntent().getParcelableArrayListExtra("ORIGINAL_APPROVAL");  // 传入的已选审批人
        if (originalApprovals != null && originalApprovals.size() > 0) {
            approvals.addAll(originalApprovals);
            approvals.add(new ApprovalBean(3));  // 加号
            adapter.notifyDataSetChanged();
            mTvTips.setText("\u5ba1\u6279" + (approvals.size()-1)  + "\u4eba");
        }
    }

    @Override
    protected void finishWithResult() {
        // Strips the trailing add entry so only people are returned; the guard avoids remove(-1)
        // on an empty list.
        if (approvals.size() > 0) {
            approvals.remove(approvals.size() - 1);  // 移除最后一项加号
        }
        // The cast holds because approvals is created as an ArrayList.
        setResult(RESULT_APPROVAL_DATA, new Intent().putParcelableArrayListExtra("FROM_ALL_APPROVAL_DATA", (ArrayList<? extends Parcelable>) approvals));
        super.finishWithResult();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results that carry resultCode 200 and non-null data are handled.
        if (requestCode == REQUEST_SELECT_APPROVERS && resultCode == 200 && data != null) {
            List<OAContactBean> tempBeans = data.getParcelableArrayListExtra("BEANS");
            if (tempBeans != null && tempBeans.size() > 0) {
                List<ApprovalBean> newApprovals = new ArrayList<>();
                for (OAContactBean bean : tempBeans) {
                    // Each contact becomes a type-2 entry built from its teacher name and id, with
                    // an empty string in the second argument.
                    newApprovals.add(new ApprovalBean(2, "", bean.getTea_name(), bean.getTea_id()));
                }
                // The add tile is removed first so new people land before it and excludeExisting
                // never compares against it.
                if (approvals.size() >= 1) {
                    approvals.remove(approvals.size() - 1);  // 暂时移除加号
                }
                if (newApprovals.size() > 0) {
                    approvals.addAll(excludeExisting(newApprovals));  // 去除已选择的审批人
                    approvals.add(new ApprovalBean(3));  // 重新添加加号
                }
                adapter.notifyDataSetChanged();
                mTvTips.setText("\u5ba1\u6279" + (approvals.size()-1)  + "\u4eba");
            }
        }
    }

    /**
     * Returns newApprovals with each entry whose user id already appears in approvals removed; ids
     * are compared with TextUtils.equals, so two nulls match. Matches are collected first and
     * removed after the loop, because removing from a list while iterating it throws
     * ConcurrentModificationException. The passed list itself is changed and returned; for
     * example, existing ids A and B with new ids B and C leave only C.
     */
    private List<ApprovalBean> excludeExisting(List<ApprovalBean> newApprovals) {
        List<ApprovalBean> temps = new ArrayList<>();
        if (approvals.size() == 0) {  // 本身被选择的审批人数为0
            return newApprovals;
        }
        for (ApprovalBean newApproval : newApprovals) {
            for (ApprovalBean bean : approvals) {
                if (TextUtils.equals(bean.getUser_id(), newApproval.getUser_id())) {  // 某个新选择的id已存在于已有的审批人中
                    temps.add(newApproval);  // 先把已存在的id
                    break;
                }
            }
        }
        if (temps.size() > 0) {
            newApprovals.removeAll(temps);  // 再整个移除
        }
        return newApprovals;
    }
}
