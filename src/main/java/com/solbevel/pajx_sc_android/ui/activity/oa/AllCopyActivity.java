/*
 * Lets the user review and edit the copy recipients in a four-column grid, seeded from
 * "ORIGINAL_COPY" and returned under "FROM_ALL_COPY_DATA" with result code RESULT_COPY_DATA. The
 * list copies holds the chosen people plus one trailing ApprovalBean(3) add entry, so displayed
 * counts are size() - 1. The add tile starts ApprovalContactActivity with the remaining quota out
 * of maxCopies. onActivityResult turns the picked contacts into entries, drops ids already present
 * and puts the add entry back at the end.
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

public class AllCopyActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rv_all_approval)
    RecyclerView mRvAllApproval;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    public static final int REQUEST_SELECT_COPIERS = 2048;
    public static final int RESULT_COPY_DATA = 2049;
    /**
     * Shared by reference with the adapter; when non-empty its last element is the add entry.
     */
    private List<ApprovalBean> copies = new ArrayList<>();
    private ApprovalAdapter adapter;
    private int maxCopies = 50;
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
        setTitleText("\u6284\u9001\u4eba");
        mTvTips.setText("\u8bf7\u9009\u62e9\u6284\u9001\u4eba");
        // initRecyclerView must run first, since the next two calls use the adapter it creates.
        initRecyclerView();
        loadOriginalCopies();
        bindListeners();
    }

    private void bindListeners() {
        adapter.setOnViewClickListener(new ApprovalAdapter.OnViewClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(int position) {
                // An empty list only resets the tip; otherwise the tapped entry is removed and the
                // count leaves out the add tile.
                if (copies.size() == 0) {
                    mTvTips.setText("\u8bf7\u9009\u62e9\u6284\u9001\u4eba");
                } else {
                    copies.remove(position);
                    mTvTips.setText("\u6284\u9001" + (copies.size() - 1) + "\u4eba");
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
                // Minus one for the trailing add entry, e.g. five people plus the tile gives
                // selectedCount 5.
                int selectedCount = copies.size() - 1;  // 已选择人数
                if (selectedCount >= maxCopies) {
                    UIUtil.showToast("\u6700\u591a\u53ea\u80fd\u9009\u62e950\u4e2a\u6284\u9001\u4eba");
                    return;
                }
                // Quota handed to the picker, e.g. 50 - 5 = 45.
                int count = maxCopies - selectedCount;
                // activityContext comes from the base activity and stands in for this screen as
                // the intent's context.
                Intent intent0 = new Intent(activityContext, ApprovalContactActivity.class);
                intent0.putExtra("COUNT", count);
                startActivityForResult(intent0, REQUEST_SELECT_COPIERS);
            }
        });
    }

    private void initRecyclerView() {
        mRvAllApproval.setHasFixedSize(true);
        mRvAllApproval.setLayoutManager(new GridLayoutManager(this, 4));
        // TAIL_IMG_ADD selects the adapter's add-style tail image for this list.
        adapter = new ApprovalAdapter(this, copies, ApprovalAdapter.TailImgType.TAIL_IMG_ADD);
        mRvAllApproval.setAdapter(adapter);
    }

    @SuppressLint("SetTextI18n")
    private void loadOriginalCopies() {
        List<ApprovalBean> originalCopies = getIntent().getParcelableArrayListExtra("ORIGINAL_COPY");
        // The add entry is appended only when recipients were passed in.
        if (originalCopies != null && originalCopies.size() > 0) {
            copies.addAll(originalCopies);
            copies.add(new ApprovalBean(3));  // 补一个加号
            adapter.notifyDataSetChanged();
            mTvTips.setText("\u6284\u9001" + (copies.size()-1)  + "\u4eba");
        }
    }

    @Override
    protected void finishWithResult() {
        // Removes the trailing add entry before the list is returned; skipped on an empty list.
        if (copies.size() > 0) {
            copies.remove(copies.size() - 1);
        }
        setResult(RESULT_COPY_DATA, new Intent().putParcelableArrayListExtra("FROM_ALL_COPY_DATA", (ArrayList<? extends Parcelable>) copies));
        super.finishWithResult();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_COPIERS && resultCode == 200 && data != null) {
            List<OAContactBean> tempBeans = data.getParcelableArrayListExtra("BEANS");
            if (tempBeans != null && tempBeans.size() > 0) {
                List<ApprovalBean> newCopies = new ArrayList<>();
                for (OAContactBean bean : tempBeans) {
                    newCopies.add(new ApprovalBean(2, "", bean.getTea_name(), bean.getTea_id()));
                }
                // The add entry is taken off so new recipients are inserted before it.
                if (copies.size() >= 1) {
                    copies.remove(copies.size() - 1);  // 暂时移除加号
                }
                // tempBeans is non-empty here, so newCopies is too and the add entry is always
                // restored, even when every pick was a duplicate.
                if (newCopies.size() > 0) {
                    copies.addAll(excludeExisting(newCopies));
                    copies.add(new ApprovalBean(3));  // 重新添加加号
                }
                adapter.notifyDataSetChanged();
                mTvTips.setText("\u6284\u9001" + (copies.size()-1)  + "\u4eba");
            }
        }
    }

    /**
     * Drops from newCopies every entry whose user id already exists in copies, matching with
     * TextUtils.equals. Duplicates are gathered first and removed afterwards, since removing
     * inside the for-each over newCopies would throw. The same list is modified and returned, or
     * returned untouched when copies is empty.
     */
    private List<ApprovalBean> excludeExisting(List<ApprovalBean> newCopies) {
        List<ApprovalBean> temps = new ArrayList<>();
        if (copies.size() == 0) {
            return newCopies;
        }
        for (ApprovalBean newCopy : newCopies) {
            for (ApprovalBean bean : copies) {
                if (TextUtils.equals(bean.getUser_id(), newCopy.getUser_id())) {
                    temps.add(newCopy);
                    break;
                }
            }
        }
        if (temps.size() > 0) {
            newCopies.removeAll(temps);
        }
        return newCopies;
    }
}
