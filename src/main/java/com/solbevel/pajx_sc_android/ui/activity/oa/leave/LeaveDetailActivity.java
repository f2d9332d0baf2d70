/*
 * Shows one submitted leave request read-only. initPresenter reads the ol_id extra and the
 * logged-in user's name, and initData sets up three lists and then requests the detail for that
 * id. The reply handled in handleResponseError is parsed into a LeaveDetailBean and spread across
 * the header, a label-value list, the approver timeline and a five-column copy grid. Each adapter
 * is built over one of the activity's own lists, so bindDetail fills those lists in place and
 * notifies the adapters instead of replacing their data.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.leave;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.ApprovalTypeAdapter;
import com.solbevel.pajx_sc_android.adapter.oa.CheckUserAdapter;
import com.solbevel.pajx_sc_android.adapter.oa.CopyUserAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.oa.ApprovalTypeBean;
import com.solbevel.pajx_sc_android.bean.oa.CheckUserBean;
import com.solbevel.pajx_sc_android.bean.oa.CopyUserBean;
import com.solbevel.pajx_sc_android.bean.oa.LeaveDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.DateUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LeaveDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.tv_avatar_name)
    TextView tvAvatarName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rv_approval_type)
    RecyclerView rvApprovalType;
    @BindView(R.id.rv_approval)
    RecyclerView rvApproval;
    @BindView(R.id.rv_copy)
    RecyclerView rvCopy;

    private ApprovalTypeAdapter approvalTypeAdapter;
    private CheckUserAdapter checkUserAdapter;
    private CopyUserAdapter copyUserAdapter;

    /**
     * The adapters hold these same list objects, so the lists must be changed in place and never
     * reassigned.
     */
    private List<ApprovalTypeBean> approvalTypes = new ArrayList<>();
    private List<CheckUserBean> checkUsers = new ArrayList<>();
    private List<CopyUserBean> copyUsers = new ArrayList<>();
    private String olId;
    private String userName;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        olId = getIntent().getStringExtra("ol_id");
        // The header later shows this logged-in user's name, not a name taken from the reply.
        userName = getUserRole().getUser_name();
    }

    private void initRecyclerViews() {
        //审批类型
        rvApprovalType.setNestedScrollingEnabled(false);
        rvApprovalType.setFocusable(false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activityContext);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvApprovalType.setLayoutManager(layoutManager1);
        approvalTypeAdapter = new ApprovalTypeAdapter(activityContext, R.layout.oa_approval_type, approvalTypes);
        rvApprovalType.setAdapter(approvalTypeAdapter);

        //审核人
        rvApproval.setNestedScrollingEnabled(false);
        rvApproval.setFocusable(false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activityContext);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvApproval.setLayoutManager(layoutManager2);
        checkUserAdapter = new CheckUserAdapter(activityContext, R.layout.oa_check_user_item, checkUsers, "",true);
        rvApproval.setAdapter(checkUserAdapter);

        //抄送
        rvCopy.setNestedScrollingEnabled(false);
        rvCopy.setFocusable(false);
        // Copy recipients are laid out five per row, so seven people fill one full row and two
        // cells of the next.
        GridLayoutManager layoutManager3 = new GridLayoutManager(activityContext, 5);
        rvCopy.setLayoutManager(layoutManager3);
        copyUserAdapter = new CopyUserAdapter(activityContext, R.layout.oa_copy_user_item, copyUsers);
        rvCopy.setAdapter(copyUserAdapter);
    }

    private void requestDetail() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // olId is null if the launching intent had no ol_id extra; it goes into the request
        // unchanged.
        params.put("ol_id", olId);
        presenter.loadRemoteData("api/oa/approval/leave/detail", params, "OA_LEAVE_DETAIL", "正在加载");
    }

    @Override
    public void handleResponseError(String apiCode, String errorCode, int statusCode, String errorMsg) {
        super.handleResponseError(apiCode, errorCode, statusCode, errorMsg);
        // The detail is parsed from the apiCode argument, the data of a successful reply, which
        // HttpUtils hands to this method.
        LeaveDetailBean result = new Gson().fromJson(apiCode, LeaveDetailBean.class);
        bindDetail(result);
    }

    /**
     * Rows are appended to the existing lists, so a second reply would show every row twice.
     */
    private void bindDetail(LeaveDetailBean result) {
        String nameTail = CommonUtil.getNameTail(userName);
        tvAvatarName.setText(nameTail);
        tvName.setText(userName);
        //审批状态
        CommonUtil.setApprovalStatus(tvStatus, result.getTask_flag(), activityContext);
        //审批类型
        approvalTypes.add(new ApprovalTypeBean("请假类型", CommonUtil.getAbsenceTypeName(result.getOl_type())));
        approvalTypes.add(new ApprovalTypeBean("开始时间", DateUtil.formatTime(result.getOl_begin_time())));
        approvalTypes.add(new ApprovalTypeBean("结束时间", DateUtil.formatTime(result.getOl_end_time())));
        // Concatenating with "" turns the day count into text whatever its type.
        approvalTypes.add(new ApprovalTypeBean("请假天数", result.getOl_days() + ""));
        approvalTypes.add(new ApprovalTypeBean("请假事由", result.getOl_reason()));
        approvalTypeAdapter.notifyDataSetChanged();
        //审核人
        checkUsers.add(new CheckUserBean(userName, "", "发起申请", result.getCreate_time()));
        // addAll throws NullPointerException if the reply carries no check_user_list; the same
        // holds for copy_user_list below.
        checkUsers.addAll(result.getCheck_user_list());
        checkUserAdapter.notifyDataSetChanged();
        //抄送人
        copyUsers.addAll(result.getCopy_user_list());
        copyUserAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_detail;
    }

    @Override
    protected void initData() {
        setTitleText("请假");
        // The adapters are created before the request, so bindDetail finds them in place when the
        // reply arrives.
        initRecyclerViews();
        requestDetail();
    }

}
