/*
 * Shows the details of one office approval request of one of seven kinds, and lets the viewer
 * approve or reject it when the caller allows that. initPresenter reads the request id, kind and
 * applicant from the intent, and initData binds empty lists to their adapters before requestDetail
 * sends the kind-specific query. The presenter passes the reply with its tag to
 * handleResponseError. That method picks a bean class by tag, appends label/value rows, pictures
 * and the approver and copy-user lists, then refreshes the adapters. The approve dialog posts a
 * check with the status it chose, and a non-empty reply to that post falls into the default
 * branch, which closes the page with result 300.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa.approval;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.homework.GridImageAdapter;
import com.solbevel.pajx_sc_android.adapter.oa.ApprovalTypeAdapter;
import com.solbevel.pajx_sc_android.adapter.oa.CheckUserAdapter;
import com.solbevel.pajx_sc_android.adapter.oa.CopyUserAdapter;
import com.solbevel.pajx_sc_android.adapter.oa.GmAttachAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.oa.ApprovalTypeBean;
import com.solbevel.pajx_sc_android.bean.oa.CheckUserBean;
import com.solbevel.pajx_sc_android.bean.oa.CopyUserBean;
import com.solbevel.pajx_sc_android.bean.oa.ExpenseBean;
import com.solbevel.pajx_sc_android.bean.oa.LeaveDetailBean;
import com.solbevel.pajx_sc_android.bean.oa.PurchaseBean;
import com.solbevel.pajx_sc_android.bean.oa.approval.ExpenseDetailBean;
import com.solbevel.pajx_sc_android.bean.oa.approval.GmApprovalDetailBean;
import com.solbevel.pajx_sc_android.bean.oa.approval.OutsideDetailBean;
import com.solbevel.pajx_sc_android.bean.oa.approval.OvertimeDetailBean;
import com.solbevel.pajx_sc_android.bean.oa.approval.PurchaseDetailBean;
import com.solbevel.pajx_sc_android.bean.oa.approval.RepairDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.DividerGridItemDecoration;
import com.solbevel.pajx_sc_android.ui.view.ninegridimageview.NineGridImageView;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.norrivel.filelib.bean.Document;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ApplyDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.iv_status_img)
    ImageView ivStatus;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_avatar_name)
    TextView tvAvatarName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rv_approval_type)
    RecyclerView rvApprovalType;
    private ApprovalTypeAdapter approvalTypeAdapter;
    /**
     * Label/value rows shown under the request; each detail branch appends to it once and then
     * notifies approvalTypeAdapter, since the adapter was built over this same list.
     */
    private List<ApprovalTypeBean> approvalTypeList = new ArrayList<>();
    @BindView(R.id.rv_approval)
    RecyclerView rvApproval;
    private CheckUserAdapter checkUserAdapter;
    /**
     * Timeline rows: fillApprovalInfo puts the applicant's own row first and the server's
     * approvers after it.
     */
    private List<CheckUserBean> checkUserList = new ArrayList<>();
    @BindView(R.id.rv_copy)
    RecyclerView rvCopy;
    private CopyUserAdapter copyUserAdapter;
    private List<CopyUserBean> copyUserList = new ArrayList<>();
    /**
     * Id of the request; requestDetail sends it under a different parameter key for each kind.
     */
    private String applyId;
    private String teaName;
    private String applyType;
    @BindView(R.id.rv_oa_attachment)
    RecyclerView rvAttachment;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.gv_pic_content)
    NineGridImageView gvPicContent;
    @BindView(R.id.iv_approval_status)
    ImageView ivApprovalStatus;
    @BindView(R.id.tv_approval)
    TextView tvApproval;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    @BindView(R.id.ll_copy_user)
    LinearLayout llCopyUser;
    /**
     * Picture URLs filled by loadPicList; the grid was given this list in initPicGrid and is given
     * it again once URLs arrive.
     */
    private List<String> picList = new ArrayList<>();
    private List<Document> documentList = new ArrayList<>();
    /**
     * True only when the caller passes is_approval; it alone decides whether the approve button is
     * shown.
     */
    private boolean isApproval;
    /**
     * Sent as ocu_id when the viewer approves or rejects.
     */
    private String ocuId;
    /**
     * Set to "2" (agree) or "3" (reject) by the dialog buttons right before buildCheckParams reads
     * it, so it is null until a button is pressed.
     */
    private String approvalStatus;
    private boolean isMineApply;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // These extras must be read before initApprovalLists runs, because teaName and isMineApply
        // are passed into the CheckUserAdapter constructor there.
        applyType = getIntent().getStringExtra("apply_type");
        /*
         * apply_type定义：
         * 1-普通  2-请假  3-外出  4-加班  5-采购  6-报销 7 报修
         * */
        applyId = getIntent().getStringExtra("apply_id");
        teaName = getIntent().getStringExtra("tea_name");
        ocuId = getIntent().getStringExtra("ocu_id");
        isApproval = getIntent().getBooleanExtra("is_approval", false);
        //当前申请详情是否是我发起的
        isMineApply = getIntent().getBooleanExtra("is_mine_apply", false);
    }

    @Override
    protected void finishPage() {
        // Result code 300 is also set by the default branch of handleResponseError, so the caller
        // receives 300 whether the user leaves or the page closes itself.
        setResult(300);
        super.finishPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_detail;
    }

    @Override
    protected void initData() {
        setTitleText("审批详情");
        // The approve button is only made visible here, never hidden, so its hidden state when
        // is_approval is false comes from the layout.
        if (isApproval) {
            tvApproval.setVisibility(View.VISIBLE);
        }
        // The adapters must exist before requestDetail, because the response handler appends to
        // their lists and calls notifyDataSetChanged on them.
        initApprovalLists();
        initAttachmentList();
        initPicGrid();
        requestDetail();
    }

    private void initAttachmentList() {
        rvAttachment.setLayoutManager(new LinearLayoutManager(this));
        // The attachment list is bound to documentList, which the shown code never fills, so it
        // shows whatever that list holds.
        rvAttachment.addItemDecoration(new DividerGridItemDecoration(activityContext, R.color.windowBackground));
        GmAttachAdapter gmAttachAdapter = new GmAttachAdapter(activityContext, R.layout.gm_oa_attachment_item, documentList);
        rvAttachment.setAdapter(gmAttachAdapter);

    }

    private void initPicGrid() {
        GridImageAdapter gridImageAdapter = new GridImageAdapter();
        gvPicContent.setAdapter(gridImageAdapter);
        // Starts the grid with the still-empty picList; loadPicList later adds URLs and sets the
        // data again.
        gvPicContent.setImagesData(picList);
    }

    private void initApprovalLists() {
        //申请类容
        rvApprovalType.setNestedScrollingEnabled(false);
        rvApprovalType.setFocusable(false);
        LinearLayoutManager approvalTypeLay = new LinearLayoutManager(activityContext);
        approvalTypeLay.setOrientation(LinearLayoutManager.VERTICAL);
        rvApprovalType.setLayoutManager(approvalTypeLay);
        approvalTypeAdapter = new ApprovalTypeAdapter(activityContext, R.layout.oa_approval_type, approvalTypeList);
        rvApprovalType.setAdapter(approvalTypeAdapter);
        //审批人
        rvApproval.setNestedScrollingEnabled(false);
        rvApproval.setFocusable(false);
        LinearLayoutManager approvalUserLay = new LinearLayoutManager(activityContext);
        approvalUserLay.setOrientation(LinearLayoutManager.VERTICAL);
        rvApproval.setLayoutManager(approvalUserLay);
        // teaName and isMineApply are handed to the adapter here, which is why they must already
        // be read from the intent.
        checkUserAdapter = new CheckUserAdapter(activityContext, R.layout.oa_check_user_item, checkUserList, teaName, isMineApply);
        rvApproval.setAdapter(checkUserAdapter);
        //抄送人
        rvCopy.setNestedScrollingEnabled(false);
        rvCopy.setFocusable(false);
        // Copy recipients fill a five-column grid, so for example seven recipients take two rows
        // of five and two.
        GridLayoutManager copyLay = new GridLayoutManager(activityContext, 5);
        rvCopy.setLayoutManager(copyLay);
        copyUserAdapter = new CopyUserAdapter(activityContext, R.layout.oa_copy_user_item, copyUserList);
        rvCopy.setAdapter(copyUserAdapter);
    }

    private void requestDetail() {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        // A missing or empty kind becomes "100", which matches no case below, so no request is
        // sent and the page stays empty.
        if (TextUtils.isEmpty(applyType)) {
            applyType = "100";
        }
        // Each kind uses its own id key and tag, and the tag later selects the bean class in
        // handleResponseError; for example kind "6" sends or_id=applyId with tag
        // OA_EXPENSE_DETAIL.
        switch (applyType) {
            case "1":
                param.put("oc_id", applyId);
                presenter.loadRemoteData("api/oa/approval/common/detail", param, "OA_COMMON_DETAIL", "正在加载");
                break;
            case "2":
                param.put("ol_id", applyId);
                presenter.loadRemoteData("api/oa/approval/leave/detail", param, "OA_LEAVE_DETAIL", "正在加载");
                break;
            case "3":
                param.put("olo_id", applyId);
                presenter.loadRemoteData("api/oa/approval/leaveout/detail", param, "OA_OUTSIDE_DETAIL", "正在加载");
                break;
            case "4":
                param.put("ot_id", applyId);
                presenter.loadRemoteData("api/oa/approval/overtime/detail", param, "OA_OVERTIME_DETAIL", "正在加载");
                break;
            case "5":
                param.put("op_id", applyId);
                presenter.loadRemoteData("api/oa/approval/purchase/detail", param, "OA_PURCHASE_DETAIL", "正在加载");
                break;
            case "6":
                param.put("or_id", applyId);
                presenter.loadRemoteData("api/oa/approval/reimb/detail", param, "OA_EXPENSE_DETAIL", "正在加载");
                break;
            case "7":
                param.put("repair_id", applyId);
                presenter.loadRemoteData("api/oa/approval/repair/detail", param, "OA_REPAIR_DETAIL", "正在加载");
                break;
        }
    }

    /**
     * Parses a JSON array of picture URLs and shows them in the picture grid.
     */
    private void loadPicList(String response) {
        // A null or empty string adds nothing, so the picture section stays hidden.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // URLs are appended without clearing picList first, so each call adds to what
                    // is already there.
                    picList.add(jsonArray.getString(i));
                }
                // The section is shown only if at least one URL was added; a reply of "[]" leaves
                // it hidden.
                if (picList.size() > 0) {
                    llPic.setVisibility(View.VISIBLE);
                    gvPicContent.setImagesData(picList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the applicant header, the result stamp, the approver timeline and the copy users; it
     * appends without clearing, so it is meant to run once per loaded detail.
     */
    private void fillApprovalInfo(String ocuStatus, String createTime, List<CheckUserBean> checkPersonList, List<CopyUserBean> copyPersonList) {
        // The avatar shows only the part of the name that getNameTail returns, while tvName shows
        // the full name.
        String i = CommonUtil.getNameTail(teaName);
        tvAvatarName.setText(i);
        tvName.setText(teaName);
        CommonUtil.setApprovalStatus(tvStatus, ocuStatus, activityContext);
        // Status "2" shows the pass stamp and "3" the refuse stamp; any other status leaves the
        // stamp view untouched.
        if (TextUtils.equals(ocuStatus, "2")) {
            ivApprovalStatus.setVisibility(View.VISIBLE);
            ivApprovalStatus.setBackgroundResource(R.mipmap.oa_check_pass);
        } else if (TextUtils.equals(ocuStatus, "3")) {
            ivApprovalStatus.setVisibility(View.VISIBLE);
            ivApprovalStatus.setBackgroundResource(R.mipmap.oa_check_refuse);
        }
        // The applicant's row is made up here from teaName and the creation time; with two
        // approvers from the server the list holds three rows.
        checkUserList.add(new CheckUserBean(teaName, "", "发起申请", createTime));
        checkUserList.addAll(checkPersonList);
        checkUserAdapter.notifyDataSetChanged();
        copyUserList.addAll(copyPersonList);
        // The copy-user section is revealed only when the server lists at least one recipient.
        if (copyPersonList.size() > 0) {
            llCopyUser.setVisibility(View.VISIBLE);
        }
        copyUserAdapter.notifyDataSetChanged();
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void showApiError(String errMsg, int errCode, String tag) {
        // Error code 300 sends the user to the login page with no toast and no error state.
        if (errCode == 300) {
            gotoLogin(activityContext);
        } else {
            // A failed approve or reject submission (tag OA_APPROVAL) only shows a toast, so the
            // loaded details stay visible; a failed detail load covers the page with the error
            // state.
            if (!tag.equals("OA_APPROVAL")) {
                rlEmpty.setVisibility(View.VISIBLE);
                tvStatusTitle.setText(errMsg);
                ivStatus.setImageResource(R.mipmap.status_error);
            }
            UIUtil.showToast(errMsg);
        }
    }

    /**
     * In this activity this is the path that receives reply bodies: it parses the detail for each
     * kind by its tag and handles the reply to an approval submission.
     */
    @Override
    public void handleResponseError(String response, String msg, int errCode, String tag) {
        super.handleResponseError(response, msg, errCode, tag);
        // An empty body shows the "no data" state for any tag, including the approve or reject
        // submission.
        if (TextUtils.isEmpty(response)) {
            rlEmpty.setVisibility(View.VISIBLE);
            tvStatusTitle.setText("没有数据");
            ivStatus.setImageResource(R.mipmap.status_empty);
        } else {
            rlEmpty.setVisibility(View.GONE);
            switch (tag) {
                // Each detail case follows the same order: parse into its bean, append rows,
                // notify the adapter, then call fillApprovalInfo with that bean's status, time and
                // user lists.
                case "OA_COMMON_DETAIL":
                    GmApprovalDetailBean gmApprovalDetailBean = new Gson().fromJson(response, GmApprovalDetailBean.class);
                    approvalTypeList.add(new ApprovalTypeBean("申请类容", gmApprovalDetailBean.getOc_content()));
                    approvalTypeList.add(new ApprovalTypeBean("申请详情", gmApprovalDetailBean.getOc_detail()));
                    approvalTypeAdapter.notifyDataSetChanged();
                    fillApprovalInfo(gmApprovalDetailBean.getTask_flag(), gmApprovalDetailBean.getCreate_time(), gmApprovalDetailBean.getCheck_user_list(), gmApprovalDetailBean.getCopy_user_list());
                    break;
                case "OA_LEAVE_DETAIL":
                    LeaveDetailBean leaveDetailBean = new Gson().fromJson(response, LeaveDetailBean.class);
                    approvalTypeList.add(new ApprovalTypeBean("请假类型", CommonUtil.getAbsenceTypeName(leaveDetailBean.getOl_type())));
                    approvalTypeList.add(new ApprovalTypeBean("开始时间", DateUtil.formatTime(leaveDetailBean.getOl_begin_time())));
                    approvalTypeList.add(new ApprovalTypeBean("结束时间", DateUtil.formatTime(leaveDetailBean.getOl_end_time())));
                    // The day count is turned into text by concatenating it with an empty string.
                    approvalTypeList.add(new ApprovalTypeBean("请假天数", leaveDetailBean.getOl_days() + ""));
                    approvalTypeList.add(new ApprovalTypeBean("请假事由", leaveDetailBean.getOl_reason()));
                    approvalTypeAdapter.notifyDataSetChanged();
                    fillApprovalInfo(leaveDetailBean.getTask_flag(), leaveDetailBean.getCreate_time(), leaveDetailBean.getCheck_user_list(), leaveDetailBean.getCopy_user_list());
                    break;
                case "OA_OUTSIDE_DETAIL":
                    OutsideDetailBean outsideDetailBean = new Gson().fromJson(response, OutsideDetailBean.class);
                    approvalTypeList.add(new ApprovalTypeBean("开始时间", DateUtil.formatTime(outsideDetailBean.getOlo_begin_time())));
                    approvalTypeList.add(new ApprovalTypeBean("结束时间", DateUtil.formatTime(outsideDetailBean.getOlo_end_time())));
                    approvalTypeList.add(new ApprovalTypeBean("外出时长", outsideDetailBean.getOlo_time() + "小时"));
                    approvalTypeList.add(new ApprovalTypeBean("外出事由", outsideDetailBean.getOlo_reason()));
                    approvalTypeAdapter.notifyDataSetChanged();
                    fillApprovalInfo(outsideDetailBean.getTask_flag(), outsideDetailBean.getCreate_time(), outsideDetailBean.getCheck_user_list(), outsideDetailBean.getCopy_user_list());
                    break;
                case "OA_OVERTIME_DETAIL":
                    OvertimeDetailBean overtimeDetailBean = new Gson().fromJson(response, OvertimeDetailBean.class);
                    approvalTypeList.add(new ApprovalTypeBean("开始时间", DateUtil.formatTime(overtimeDetailBean.getOt_begin_time())));
                    approvalTypeList.add(new ApprovalTypeBean("结束时间", DateUtil.formatTime(overtimeDetailBean.getOt_end_time())));
                    // The newline in these two labels splits each one over two lines in the label
                    // column.
                    approvalTypeList.add(new ApprovalTypeBean("是否法定\n节假日", CommonUtil.getHolidayName(overtimeDetailBean.getOt_is_holidays())));
                    approvalTypeList.add(new ApprovalTypeBean("加班核算\n方式", CommonUtil.getSubsidyTypeName(overtimeDetailBean.getOt_subsidy_type())));
                    approvalTypeList.add(new ApprovalTypeBean("加班时长", overtimeDetailBean.getOt_time() + "小时"));
                    approvalTypeList.add(new ApprovalTypeBean("加班事由", overtimeDetailBean.getOt_reason()));
                    approvalTypeAdapter.notifyDataSetChanged();
                    fillApprovalInfo(overtimeDetailBean.getTask_flag(), overtimeDetailBean.getCreate_time(), overtimeDetailBean.getCheck_user_list(), overtimeDetailBean.getCopy_user_list());
                    break;
                case "OA_PURCHASE_DETAIL":
                    PurchaseDetailBean purchaseDetailBean = new Gson().fromJson(response, PurchaseDetailBean.class);
                    approvalTypeList.add(new ApprovalTypeBean("采购事由", purchaseDetailBean.getOp_reason()));
                    approvalTypeList.add(new ApprovalTypeBean("采购类型", CommonUtil.getGoodsType(purchaseDetailBean.getOp_type())));
                    approvalTypeList.add(new ApprovalTypeBean("交付日期", DateUtil.formatDate(purchaseDetailBean.getOp_time())));
                    String op_detail = purchaseDetailBean.getOp_detail();
                    // Only a detail string that contains "name" is parsed as a JSON list of items;
                    // any other text is shown as one raw detail row.
                    if (op_detail.contains("name")) {
                        List<PurchaseBean> purchaseList = new Gson().fromJson(op_detail, new TypeToken<List<PurchaseBean>>() {
                        }.getType());
                        for (int i = 0; i < purchaseList.size(); i++) {
                            PurchaseBean purchaseBean = purchaseList.get(i);
                            // Each item gets a header row, numbered only when there are several
                            // items. For example, two items give "采购明细(1)" followed by five rows
                            // and "采购明细(2)" followed by five rows, so 12 rows follow the three
                            // fixed ones.
                            if (purchaseList.size() > 1) {
                                approvalTypeList.add(new ApprovalTypeBean("采购明细(" + (i + 1) + ")", ""));
                            } else {
                                approvalTypeList.add(new ApprovalTypeBean("采购明细", ""));
                            }
                            approvalTypeList.add(new ApprovalTypeBean("采购名称", purchaseBean.getName()));
                            approvalTypeList.add(new ApprovalTypeBean("采购规格", purchaseBean.getSpec()));
                            approvalTypeList.add(new ApprovalTypeBean("采购数量", purchaseBean.getNum()));
                            approvalTypeList.add(new ApprovalTypeBean("采购单位", purchaseBean.getUnit()));
                            approvalTypeList.add(new ApprovalTypeBean("采购价格", purchaseBean.getPrice()));
                        }
                    } else {
                        approvalTypeList.add(new ApprovalTypeBean("采购明细", purchaseDetailBean.getOp_detail()));
                    }
                    approvalTypeAdapter.notifyDataSetChanged();
                    fillApprovalInfo(purchaseDetailBean.getTask_flag(), purchaseDetailBean.getCreate_time(), purchaseDetailBean.getCheck_user_list(), purchaseDetailBean.getCopy_user_list());
                    break;
                case "OA_EXPENSE_DETAIL":
                    ExpenseDetailBean expenseDetailBean = new Gson().fromJson(response, ExpenseDetailBean.class);
                    String or_detail = expenseDetailBean.getOr_detail();
                    // Only a detail string containing "amount" is parsed as a JSON list of expense
                    // items. Otherwise, or when it does not parse, the type and amount rows stay
                    // blank and the raw text goes in the detail row.
                    List<ExpenseBean> expenseList = CommonUtil.getExpenses(or_detail);
                    if (expenseList != null) {
                        for (int i = 0; i < expenseList.size(); i++) {
                            ExpenseBean purchaseBean = expenseList.get(i);
                            // A single expense item gets no header row, while several get numbered
                            // ones; three items give three headers and nine rows.
                            if (expenseList.size() > 1) {
                                approvalTypeList.add(new ApprovalTypeBean("明细(" + (i + 1) + ")", ""));
                            }
                            approvalTypeList.add(new ApprovalTypeBean("报销类型", purchaseBean.getType()));
                            approvalTypeList.add(new ApprovalTypeBean("报销金额", purchaseBean.getAmount()));
                            approvalTypeList.add(new ApprovalTypeBean("报销明细", purchaseBean.getDesc()));
                        }
                    } else {
                        approvalTypeList.add(new ApprovalTypeBean("报销类型", ""));
                        approvalTypeList.add(new ApprovalTypeBean("报销金额", ""));
                        approvalTypeList.add(new ApprovalTypeBean("报销明细", expenseDetailBean.getOr_detail()));
                    }
                    approvalTypeAdapter.notifyDataSetChanged();
                    // Receipt pictures are loaded after the rows and before the approver info;
                    // only the expense and repair kinds have pictures.
                    loadPicList(expenseDetailBean.getOr_pic());
                    fillApprovalInfo(expenseDetailBean.getTask_flag(), expenseDetailBean.getCreate_time(), expenseDetailBean.getCheck_user_list(), expenseDetailBean.getCopy_user_list());
                    break;
                case "OA_REPAIR_DETAIL":
                    RepairDetailBean repairDetailBean = new Gson().fromJson(response, RepairDetailBean.class);
                    approvalTypeList.add(new ApprovalTypeBean("报修类型", CommonUtil.getMaintenanceType(repairDetailBean.getRepair_type())));
                    approvalTypeList.add(new ApprovalTypeBean("报修事项", repairDetailBean.getRepair_thing()));
                    approvalTypeList.add(new ApprovalTypeBean("报修描述", repairDetailBean.getRepair_desc()));
                    approvalTypeAdapter.notifyDataSetChanged();
                    loadPicList(repairDetailBean.getRepair_pic());
                    fillApprovalInfo(repairDetailBean.getTask_flag(), repairDetailBean.getCreate_time(), repairDetailBean.getCheck_user_list(), repairDetailBean.getCopy_user_list());
                    break;
                // Any tag not matched above, including OA_APPROVAL from the approve or reject
                // submission, closes the page with result 300, so a non-empty reply to a
                // submission ends this screen.
                default:
                    setResult(300);
                    finish();
                    break;
            }
        }
    }

    @OnClick(R.id.tv_approval)
    public void onViewClicked() {
        showApproveDialog();
    }

    @NonNull
    private LinkedHashMap<String, String> buildCheckParams(EditText reasonET) {
        String reasonStr = reasonET.getText().toString();
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("ocu_id", ocuId);
        param.put("ocu_status", approvalStatus);
        param.put("ocu_remark", reasonStr);
        return param;
    }

    public void showApproveDialog() {
        // Builds a fresh dialog on each tap, so the remark field starts empty every time.
        View vContent = View.inflate(activityContext, R.layout.leave_approve_dialog, null);
        TextView tvAgree = vContent.findViewById(R.id.tv_agree);
        TextView tvReject = vContent.findViewById(R.id.tv_reject);
        EditText reasonET = vContent.findViewById(R.id.et_leave_remark);

        final AlertDialog dialog = new AlertDialog.Builder(activityContext).create();

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "2" and "3" are the same codes fillApprovalInfo reads as passed and refused.
                approvalStatus = "2";
                LinkedHashMap<String, String> param = buildCheckParams(reasonET);
                // Agree and reject both post to the same endpoint; only ocu_status differs, and
                // both close the dialog right after sending without waiting for the reply.
                presenter.loadRemoteData("api/oa/approval/check/tocheck", param, "OA_APPROVAL", "正在提交");
                dialog.dismiss();
            }
        });
        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approvalStatus = "3";
                LinkedHashMap<String, String> param = buildCheckParams(reasonET);
                presenter.loadRemoteData("api/oa/approval/check/tocheck", param, "OA_APPROVAL", "正在提交");
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        // The transparent window background leaves the inflated layout's own shape visible instead
        // of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(vContent);
        // A tap outside does not close the dialog, but the back key still does because the dialog
        // stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        // dialog width: 70% of the screen width
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 0.7);
        dialog.getWindow().setAttributes(p);
    }

}
