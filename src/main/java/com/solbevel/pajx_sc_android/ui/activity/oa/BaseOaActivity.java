/*
 * Abstract base screen for OA request forms: it inflates a shared layout with approver and CC
 * pickers, a picture grid and an attachment list, then inflates the subclass's own layout into a
 * ViewStub inside it. Attachments upload as soon as one is picked. On submit, pending pictures
 * upload first and the subclass's submit() runs once every picture has succeeded. Both uploads
 * first ask the presenter for a Qiniu token tagged "QI_NIU_TOKEN", and isPicMode decides which
 * upload the token answer starts. Subclasses read the results back through getApprovalUserIds,
 * getCopyUserIds, getFileParams and getUploadedPicKeys.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.oa.ApprovalAdapter;
import com.solbevel.pajx_sc_android.adapter.oa.GmAttachAdapter;
import com.solbevel.pajx_sc_android.adapter.oa.GmPicAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.oa.ApprovalBean;
import com.solbevel.pajx_sc_android.bean.oa.FileParamBean;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.DividerGridItemDecoration;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.MD5Util;
import com.solbevel.pajx_sc_android.utils.PhotoPickerUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.qiniu.android.storage.UploadManager;
import com.norrivel.filelib.FilePicker;
import com.norrivel.filelib.bean.Document;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 描述：OA申请基础界面（审批人、抄送人、图片、附件）
 */
public abstract class BaseOaActivity extends BaseMvpActivity<GetDataPresenterImpl> implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for the "view all" editors (AllApprovalActivity, AllCopyActivity);
     * onActivityResult matches them with result codes 2453 and 2049. The contact picker uses the
     * separate codes 100 and 200.
     */
    private static final int REQUEST_APPROVAL = 0x900;
    private static final int REQUEST_COPY = 0x901;
    private GmAttachAdapter attachAdapter;//附件列表Adapter
    private Button submitButton;//提交按钮
    /**
     * The attachment most recently picked; it is kept here so the token response can upload it
     * later.
     */
    private Document selectedDocument;
    /**
     * Passed to FilePicker.start; onActivityResult takes a result as a file pick only when this
     * code comes back with resultCode 222.
     */
    private int filePickRequestCode = 400;


    /**
     * Set true by a picture pick or a submit, and false by an attachment pick. The last setter
     * wins, and handleResponseError reads it to route the next token.
     */
    private boolean isPicMode;//是否是图片模式
    private List<LocalMedia> selectedMedia;//选择的图片
    private RecyclerView picRecycler;//图片列表
    private GmPicAdapter picAdapter;//图片列表Adapter
    /**
     * Source paths of the chosen pictures, index-aligned with picList, selectedMedia and
     * uploadedKeys.
     */
    private ArrayList<String> picPaths = new ArrayList<>();//上传图片的路径
    /**
     * One slot per picPaths entry, filled by index as each upload returns, so the key order
     * matches picPaths whatever order the uploads finish in.
     */
    private String[] uploadedKeys;//已上传的图片
    /**
     * Backing list of picAdapter. It is refilled in place rather than reassigned because the
     * adapter keeps this list object, while picPaths is replaced on every pick.
     */
    private List<String> picList = new ArrayList<>();//添加图片的List

    private ApprovalAdapter approvalAdapter;//审批人
    private ApprovalAdapter copyAdapter;//抄送人员Adapter

    /**
     * approvalList and copyList hold every chosen person. The *Shown lists are what the adapters
     * display: the whole list when it has two or fewer people, otherwise a type-1 "view all"
     * placeholder followed by the last person.
     */
    private List<ApprovalBean> approvalList = new ArrayList<>();
    private List<ApprovalBean> approvalShown = new ArrayList<>();
    private List<ApprovalBean> copyList = new ArrayList<>();
    private List<ApprovalBean> copyShown = new ArrayList<>();

    private TextView approvalDesc;
    private TextView copyDesc;
    /**
     * Caps each of the two lists; the remaining room is passed to the contact picker as COUNT.
     */
    private int maxSelectCount = 50;
    private UploadManager uploadManager = com.solbevel.pajx_sc_android.api.HttpApiService.createUploadManager();//七牛uploadManger
    List<Document> attachments = new ArrayList<>();

    /**
     * Counts successful picture uploads in the current batch; it is reset when a batch starts and
     * when it completes.
     */
    private int uploadedCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_oa;
    }

    @Override
    public void showException(Throwable e) {
        // Dismisses the dialog directly before the base class handles the error.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.showException(e);
    }

    /**
     * 显示异常信息
     *
     * @param res       异常内容
     * @param errorCode 错误码
     * @param api       请求Url type
     */
    @Override
    public void showApiError(String res, int errorCode, String api) {
        // Code 300 sends the user to the login screen; any other code shows the server's message
        // as a toast. Both paths hide the loading dialog first.
        if (errorCode == 300) {
            if (loadingDialog != null) {
                hideLoading();
            }
            gotoLogin(activityContext);
        } else {
            if (loadingDialog != null) {
                hideLoading();
            }
            UIUtil.showToast(res);
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    //处理网络请求结果
    @Override
    public void handleResponseError(String s, String res, int errorCode, String api) {
        // Every presenter response arrives here, and the api tag tells them apart. For the token
        // request the body must hold "upload_token". If parsing fails, the exception is printed
        // and no upload starts; the dialog has already been hidden.
        super.handleResponseError(s, res, errorCode, api);
        if ("QI_NIU_TOKEN".equals(api)) {//七牛Token请求
            if (loadingDialog != null) {
                hideLoading();
            }
            try {
                JSONObject json = new JSONObject(s);
                String token = json.getString("upload_token");
                // The same token request serves both the submit-time picture batch and the single
                // picked document, so this flag picks the target.
                if (isPicMode) {
                    uploadPictures(token);
                } else {
                    uploadAttachment(token, selectedDocument);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (loadingDialog != null) {
                hideLoading();
            }
            // Any tag other than the token request goes to the subclass with the raw body.
            onOtherResult(s, api);
        }
    }

    @Override
    protected void initData() {
        // Order matters here. The base view must be inflated before the init helpers look up views
        // in it, and vs_view exists only inside that base layout.
        submitButton = findViewById(R.id.btn_post);
        submitButton.setOnClickListener(this);

        View baseView = inflateBaseView();

        initAddButtons(baseView);
        initAttachmentArea(baseView);
        ViewStub viewStub = baseView.findViewById(R.id.vs_view);
        // The subclass layout goes into the stub, and the inflated root is handed to
        // initSubclassView for its own lookups.
        viewStub.setLayoutResource(getSubLayoutId());
        View subView = viewStub.inflate();
        initSubclassView(subView);
    }

    /**
     * Layout resource that initData inflates into vs_view.
     */
    protected abstract int getSubLayoutId();

    /**
     * Called once from initData with the view inflated from getSubLayoutId.
     */
    protected abstract void initSubclassView(View subView);

    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture result. The new selection replaces the old one entirely, and picList is refilled
        // so the grid shows the same paths that will be uploaded.
        if (requestCode == 909 && resultCode == RESULT_OK) {
            isPicMode = true;
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            picPaths.clear();
            picPaths = PhotoPickerUtil.getPaths(selectedMedia);
            picList.clear();
            picList.addAll(picPaths);
            picAdapter.notifyDataSetChanged();
        } else if (resultCode == 222 && requestCode == filePickRequestCode) {
            isPicMode = false;
            Document document = data.getParcelableExtra("Document");
            selectedDocument = document;
            // 附件选好即上传，上传成功后加入附件列表
            showMessage("正在上传");
            ((GetDataPresenterImpl) presenter).loadRemoteData("api/app/upload/qntoken", new LinkedHashMap<>(), "QI_NIU_TOKEN", "");
        } else if (requestCode == 100 && resultCode == 200) {//审批人回调
            // Approvers returned by the contact picker (request 100). A missing or empty list
            // leaves the current selection unchanged.
            if (data == null) {
                return;
            }
            ArrayList<OAContactBean> beans
                    = data.getParcelableArrayListExtra("BEANS");
            if (beans.size() == 0) {
                return;
            }
            // Merges the new people after the existing ones, drops user ids already present, and
            // rebuilds approvalShown and the description.
            addApprovals(beans);//审批
            approvalAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_APPROVAL && resultCode == 2453) {//审批人
            // The full-list editor returns the whole edited list, which replaces approvalList
            // outright. The adapter holds approvalShown, so reassigning approvalList does not
            // detach it.
            approvalList.clear();
            approvalShown.clear();
            //Results from the AllApprovalActivity.
            List<ApprovalBean> approvalBeans = data.getParcelableArrayListExtra("FROM_ALL_APPROVAL_DATA");
            LogUtils.log("--AllApprovalActivity-return-->");
            approvalList = approvalBeans;
            int count = approvalList.size();

            approvalShown.clear();
            // Example: if the editor returns A, B and C, approvalShown becomes [placeholder, C]
            // and the text reads "3人依次审批".
            if (count <= 2) {
                approvalShown.addAll(approvalList);
            } else {
                approvalShown.add(0, new ApprovalBean(1));
                approvalShown.add(approvalList.get(approvalList.size() - 1));
            }

            if (count == 0) {
                approvalDesc.setText("请选择审批人");
            } else if (count == 1) {
                approvalDesc.setText(count + "人审批");
            } else {
                approvalDesc.setText(count + "人依次审批");
            }
            approvalAdapter.notifyDataSetChanged();

        } else if (requestCode == 200 && resultCode == 200) {//抄送人
            // CC people returned by the contact picker (request 200); an empty result is ignored.
            if (data == null) {
                return;
            }
            ArrayList<OAContactBean> results = data.getParcelableArrayListExtra("BEANS");
            if (results.size() == 0) {
                return;
            }
            addCopies(results);
            copyAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_COPY && resultCode == 2049) {//抄送人
            if (data == null) {
                return;
            }
            // The full-list CC editor returns the edited list, which replaces copyList and is
            // collapsed the same way as approvers.
            copyList.clear();
            copyShown.clear();
            List<ApprovalBean> copyBeans = data.getParcelableArrayListExtra("FROM_ALL_COPY_DATA");
            copyList = copyBeans;
            int count = copyList.size();

            copyShown.clear();
            if (count <= 2) {
                copyShown.addAll(copyList);
            } else {
                copyShown.add(0, new ApprovalBean(1));
                copyShown.add(copyList.get(copyList.size() - 1));
            }

            if (count == 0) {
                copyDesc.setText("请选择抄送人");
            } else {
                copyDesc.setText("抄送" + count + "人");
            }
            copyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * description:加载基础
     */
    private View inflateBaseView() {
        //inflateBaseLayout
        ViewStub vsOAView = findViewById(R.id.vs_oa_view);
        // Inflates the shared OA layout into vs_oa_view and returns its root for the view lookups
        // in initData.
        vsOAView.setLayoutResource(R.layout.oa_base);
        return vsOAView.inflate();
    }


    /**
     * description:服务器请求提交
     */
    protected abstract void submit();

    /**
     * description:所有按钮监听 btn_post, tv_oa_pic, tv_oa_attachment
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_post:
                // With pictures pending, the upload runs first and uploadPic calls submit() after
                // the last success; with no pictures, submit() runs at once.
                if (picPaths != null && picPaths.size() > 0) {
                    isPicMode = true;
                    showMessage("正在提交");
                    ((GetDataPresenterImpl) presenter).loadRemoteData("api/app/upload/qntoken", new LinkedHashMap<>(), "QI_NIU_TOKEN", "");
                } else {
                    submit();
                }
                break;
            case R.id.tv_oa_pic:
                choosePic();
                break;
            case R.id.tv_oa_attachment:
                // The result comes back through onActivityResult using filePickRequestCode.
                FilePicker.start(this, filePickRequestCode);
                break;
            default:
                break;
        }
    }


    /**
     * description:初始化审批人、抄送人及添加按钮
     */
    private void initAddButtons(View baseView) {
        // Both lists' RecyclerViews and adapters must exist before the add buttons can trigger
        // results that notify them.
        initApprovalView(baseView);
        initCopyView(baseView);
        ImageView approvalImageView = baseView.findViewById(R.id.iv_approval_add);
        ImageView copyImageView = baseView.findViewById(R.id.iv_copy_add);

        approvalImageView.setOnClickListener(v -> {
            // Example: with 47 approvers already chosen, the picker is opened with COUNT 3; at 50
            // only a toast is shown.
            if (approvalList.size() >= maxSelectCount) {
                UIUtil.showToast("最多只能选择50个审批人");
                return;
            }
            int selectableCount = maxSelectCount - approvalList.size();
            Intent intent = new Intent(activityContext, ApprovalContactActivity.class);
            // TYPE "1" marks approvers and "2" marks CC. The request codes 100 and 200 route the
            // result back to addApprovals or addCopies.
            intent.putExtra("TYPE", "1");//审批
            intent.putExtra("COUNT", selectableCount);//审批
            startActivityForResult(intent, 100);

        });

        copyImageView.setOnClickListener(v -> {
            if (copyList.size() >= maxSelectCount) {
                UIUtil.showToast("最多只能选择50个抄送人");
                return;
            }
            int selectableCount = maxSelectCount - copyList.size();
            Intent intent = new Intent(activityContext, ApprovalContactActivity.class);
            intent.putExtra("TYPE", "2");//抄送人
            intent.putExtra("COUNT", selectableCount);//抄送人
            startActivityForResult(intent, 200);
        });
    }


    /**
     * description:初始化图片与附件布局
     */
    protected void initAttachmentArea(View baseView) {
        //附件、图片布局(整个布局显示与隐藏)
        LinearLayout llPic = baseView.findViewById(R.id.ll_pic);
        LinearLayout llAttachment = baseView.findViewById(R.id.ll_attachment);

        // These hooks only hide the sections; the recyclers and listeners below are still set up,
        // so the fields are never null.
        if (!isPicVisible()) {
            llPic.setVisibility(View.GONE);
        }
        if (!isAttachVisible()) {
            llAttachment.setVisibility(View.GONE);
        }

        //获取图片与附件List数据View
        picRecycler = baseView.findViewById(R.id.rv_oa_pic);
        RecyclerView attachmentRecycler = baseView.findViewById(R.id.rv_oa_attachment);
        //选择图片与选择附件按钮
        TextView picTextView = baseView.findViewById(R.id.tv_oa_pic);
        TextView attachmentTextView = baseView.findViewById(R.id.tv_oa_attachment);

        // picRecycler must be assigned first because initPicView configures it.
        initPicView();
        initAttachView(attachmentRecycler);

        picTextView.setOnClickListener(this);
        attachmentTextView.setOnClickListener(this);
    }

    /**
     * 图片是否显示，默认显示
     *
     * @return boolean
     */
    protected boolean isPicVisible() {
        // Subclasses override this to hide the picture section.
        return true;
    }

    /**
     * 附件是否显示，默认显示
     *
     * @return boolean
     */
    protected boolean isAttachVisible() {
        // Subclasses override this to hide the attachment section.
        return true;
    }

    /**
     * description:初始化审批布局
     */
    private void initApprovalView(View baseView) {
        LinearLayout llApromalContent = baseView.findViewById(R.id.ll_approval_content);
        // initCopyView checks the same ll_approval_content container, so this single flag controls
        // both the approver and CC sections.
        if (!isApprovalVisible()) {
            llApromalContent.setVisibility(View.GONE);
        }
        RecyclerView approvalRecycler = baseView.findViewById(R.id.rv_approval);
        approvalDesc = baseView.findViewById(R.id.tv_approval_des);
        approvalRecycler.setNestedScrollingEnabled(false);

        approvalRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is bound to approvalShown, not approvalList, so every change must rebuild
        // approvalShown and notify.
        approvalAdapter = new ApprovalAdapter(this, approvalShown, ApprovalAdapter.TailImgType.TAIL_IMG_ARROW);
        approvalRecycler.setAdapter(approvalAdapter);
        approvalAdapter.setOnViewClickListener(new ApprovalAdapter.OnViewClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(int position) {

                if (approvalList.size() != 0) {
                    // With two or fewer people the shown list equals the full list, so one index
                    // removes from both. Example: [A, B], click 0 → [B], "1人审批".
                    if (approvalList.size() <= 2) {
                        approvalShown.remove(position);
                        approvalList.remove(position);
                        if (approvalList.size() == 0) {
                            approvalDesc.setText("请选择审批人");
                        } else if (approvalList.size() == 1) {
                            approvalDesc.setText(approvalList.size() + "人审批");
                        } else {
                            approvalDesc.setText(approvalShown.size() + "人依次审批");
                        }
                    } else {
                        // With more than two approvers, the shown list is a "view all" placeholder
                        // plus the last approver. The last approver is removed from approvalList,
                        // and the clicked shown slot is replaced by the new last approver.
                        approvalShown.remove(position);
                        // Example: list [A, B, C, D] shown [P, D], click 1 → shown [P], list [A,
                        // B, C], then C is inserted at 1 → [P, C], "3人依次审批".
                        approvalList.remove(approvalList.size() - 1);
                        approvalShown.add(position, approvalList.get(approvalList.size() - 1));

                        approvalDesc.setText(approvalList.size() + "人依次审批");
                        // Once the list drops to two, the placeholder is no longer used and both
                        // people are shown. Example: [A, B, C] → [A, B] shown [A, B].
                        if (approvalList.size() == 2) {
                            approvalShown.clear();
                            approvalShown.add(approvalList.get(approvalList.size() - 2));
                            approvalShown.add(approvalList.get(approvalList.size() - 1));
                            approvalDesc.setText(approvalShown.size() + "人依次审批");
                        }
                    }


                } else {
                    // Handles the case where the shown list has entries while approvalList is
                    // empty; only the shown list is edited then.
                    if (approvalShown.size() != 0) {
                        approvalShown.remove(position);
                        if (approvalShown.size() == 0) {
                            approvalDesc.setText("请选择审批人");
                        } else {
                            approvalDesc.setText(approvalShown.size() + "人依次审批");
                        }
                    } else {
                        approvalShown.clear();
                    }
                }
                approvalAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckAllClick(int position) {
                // Opens the full editor with every approver. The cast holds because approvalList
                // is only ever assigned ArrayList instances.
                Intent intent =
                        new Intent(activityContext, AllApprovalActivity.class)
                                .putParcelableArrayListExtra("ORIGINAL_APPROVAL",
                                        (ArrayList<? extends Parcelable>) approvalList);
                // The edited list comes back with resultCode 2453 and replaces approvalList.
                startActivityForResult(intent, REQUEST_APPROVAL);
            }
        });

    }

    /**
     * 审批人、抄送人布局是否显示，默认显示
     *
     * @return boolean
     */
    protected boolean isApprovalVisible() {
        return true;
    }

    private void initAttachView(RecyclerView recyclerView) {
        // A vertical list with dividers; the adapter reads the same attachments list that
        // uploadAttachment appends to.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(activityContext, R.color.windowBackground));// 添加分割线
        //附件列表
        attachAdapter = new GmAttachAdapter(activityContext, R.layout.gm_oa_attachment_item, attachments);
        recyclerView.setAdapter(attachAdapter);
    }


    /**
     * description:初始化图片选择布局
     */
    private void initPicView() {
        //图片列表
        picRecycler.setLayoutManager(new GridLayoutManager(activityContext, 4));
        picAdapter = new GmPicAdapter(activityContext, R.layout.gm_oa_pic_item, picList);

        picRecycler.setAdapter(picAdapter);
        picAdapter.setPicListener(postion -> {
            //Remove the image what you want.
            picList.remove(postion);
            picPaths.remove(postion);
            // Keeps selectedMedia in step with picList so the picker reopens with the same
            // selection. picPaths is changed too, so a removed picture is not uploaded.
            selectedMedia.remove(postion);
            picAdapter.notifyDataSetChanged();
        });
    }


    /**
     * description: 初始化抄送人布局
     */
    private void initCopyView(View baseView) {
        // Looks up the same container as initApprovalView, so both sections are hidden or shown
        // together.
        LinearLayout llApromalContent = baseView.findViewById(R.id.ll_approval_content);
        if (!isApprovalVisible()) {
            llApromalContent.setVisibility(View.GONE);
        }
        RecyclerView copyRecycler = baseView.findViewById(R.id.rv_copy);
        copyDesc = baseView.findViewById(R.id.tv_copy_des);
        copyRecycler.setNestedScrollingEnabled(false);
        copyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Bound to copyShown, so every change to copyList must rebuild copyShown before notifying.
        copyAdapter = new ApprovalAdapter(this, copyShown, ApprovalAdapter.TailImgType.TAIL_IMG_ADD);
        copyRecycler.setAdapter(copyAdapter);
        copyAdapter.setOnViewClickListener(new ApprovalAdapter.OnViewClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(int position) {
                if (copyList.size() != 0) {
                    // Same removal rules as for approvers, only with the "抄送N人" text; the full
                    // list and the shown list share indices only while the count is two or fewer.
                    if (copyList.size() <= 2) {
                        copyShown.remove(position);
                        copyList.remove(position);
                        if (copyList.size() == 0) {
                            copyDesc.setText("请选择抄送人");
                        } else {
                            copyDesc.setText("抄送" + copyShown.size() + "人");
                        }
                    } else {
                        // Removes the last CC person and fills the clicked slot with the new last
                        // one. Example: [A, B, C, D] shown [P, D], click 1 → [P, C], "抄送3人".
                        copyShown.remove(position);
                        copyList.remove(copyList.size() - 1);
                        copyShown.add(position, copyList.get(copyList.size() - 1));
                        copyDesc.setText("抄送" + copyList.size() + "人");
                        if (copyList.size() == 2) {
                            copyShown.clear();
                            copyShown.add(copyList.get(copyList.size() - 2));
                            copyShown.add(copyList.get(copyList.size() - 1));
                            copyDesc.setText("抄送" + copyShown.size() + "人");
                        }
                    }
                } else {
                    if (copyShown.size() != 0) {
                        copyShown.remove(position);
                        if (copyShown.size() == 0) {
                            copyDesc.setText("请选择抄送人");
                        } else {
                            copyDesc.setText("抄送" + copyShown.size() + "人");
                        }
                    } else {
                        copyShown.clear();
                    }
                }
                copyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCheckAllClick(int position) {
                // Sends the full CC list to its editor; the edited list returns with resultCode
                // 2049.
                Intent intent =
                        new Intent(activityContext, AllCopyActivity.class)
                                .putParcelableArrayListExtra("ORIGINAL_COPY",
                                        (ArrayList<? extends Parcelable>) copyList);
                startActivityForResult(intent, REQUEST_COPY);
            }
        });
    }


    /**
     * description:选择图片
     */
    private void choosePic() {
        // From API 23 on, permissions are granted at runtime, so they are checked first; older
        // versions open the picker directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionAndPick();
        } else {
            openPicker();
        }
    }


    private void openPicker() {
        // Allows up to six images, images only, and passes the current selection so the picker
        // reopens with it preselected.
        PhotoPickerUtil.selectPhotos(this, 6, PictureMimeType.ofImage(), selectedMedia);
    }


    /**
     * description:上传一张图片
     */
    private void uploadPic(String path, String key, String token, int currentId) {
        // Each upload reports back on its own. The first callback dismisses the loading dialog,
        // and each success stores its key at the picture's index. When successes equal the slot
        // count, the batch resets, the grid is refreshed and submit() runs; a failure shows only a
        // toast. Example: with 3 pictures, slots can fill in the order 2, 0, 1, and the third
        // success triggers submit().
        uploadManager.put(path, key, token, (s, responseInfo, jsonObject) -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (responseInfo.isOK()) {
                uploadedKeys[currentId] = s;
                uploadedCount++;
                if (uploadedCount == uploadedKeys.length) {
                    uploadedCount = 0;
                    picList.clear();
                    picList.addAll(picPaths);
                    submit();
                    approvalAdapter.notifyDataSetChanged();
                }
            } else {
                UIUtil.showToast(responseInfo.error);
            }
        }, null);
    }


    private void uploadAttachment(String token, Document document) {
        // Uploads under the document's own path and key. Only a successful upload adds it to
        // attachments, which getFileParams then reports.
        uploadManager.put(document.getPath(), document.getKey(), token, (s, responseInfo, jsonObject) -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (responseInfo.isOK()) {
                attachments.add(document);
                attachAdapter.notifyDataSetChanged();
            } else {
                UIUtil.showToast(responseInfo.error);
            }
        }, null);
    }


    /**
     * description:上传多张图片
     */
    private void uploadPictures(String token) {
        int count = picPaths.size();
        // A new batch gets a fresh key array sized to picPaths and a zeroed counter, so results
        // from an earlier submit cannot be counted again.
        uploadedKeys = new String[count];
        uploadedCount = 0;
        for (int i = 0; i < count; i++) {
            String path = picPaths.get(i);
            File file = new File(path);
            if (file.exists()) {
                try {
                    // Each picture is compressed to a new file, and the compressed copy is the one
                    // uploaded.
                    Compressor compressor = new Compressor(this);
                    File compressFile = compressor.compressToFile(file);
                    path = compressFile.getPath();
                    // The extension is taken from the compressed path. Example: "…/abc.jpg" gives
                    // ".jpg", so the key becomes "<current time>_<md5>.jpg".
                    String suffix = path.substring(path.lastIndexOf("."));
                    String key = generateFileKey() + suffix;
                    uploadPic(path, key, token, i);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String generateFileKey() {
        // The MD5 of a random UUID keeps keys distinct even when several pictures in one batch
        // share the same timestamp.
        return DateUtil.getCurrentTime() + "_" + MD5Util.md5(UUID.randomUUID().toString());
    }

    /**
     * description:其他服务器上请求
     */
    protected abstract void onOtherResult(String s, String api);

    /**
     * description:拼接人员ID串
     */
    private String joinUserIds(List<ApprovalBean> beans) {
        StringBuilder appBuilder = new StringBuilder();
        for (int i = 0; i < beans.size(); i++) {
            ApprovalBean approvalBean = beans.get(i);
            // Only type-2 entries (real people built in addApprovals/addCopies) are joined, so the
            // type-1 placeholder is skipped. Example: ids 7 and 9 give "7,9"; an empty list gives
            // "".
            if (approvalBean.getType() == 2) {
                appBuilder.append(approvalBean.getUser_id());
                appBuilder.append(",");
            }
        }
        if (appBuilder.length() != 0) {
            // Removes the trailing comma left by the loop; this is skipped when nothing was
            // appended.
            appBuilder.deleteCharAt(appBuilder.length() - 1);
        }
        return appBuilder.toString();
    }

    /**
     * description: 过滤已经存在的审批人
     */
    private List<ApprovalBean> excludeExisting(List<ApprovalBean> oldData, List<ApprovalBean> newData) {
        // Compares user ids with TextUtils.equals, which also treats two nulls as equal. newData
        // is changed in place and returned.
        List<ApprovalBean> excludeBeans = new ArrayList<>();//存放与新来的数据相同数据
        for (ApprovalBean approvalBean : newData) {
            for (ApprovalBean approvalBe : oldData) {
                if (TextUtils.equals(approvalBe.getUser_id(), approvalBean.getUser_id())) {
                    excludeBeans.add(approvalBean);
                    break;
                }
            }
        }

        if (excludeBeans.size() > 0) {
            newData.removeAll(excludeBeans);
        }

        return newData;
    }

    /**
     * 添加审批人
     */
    @SuppressLint("SetTextI18n")
    private void addApprovals(ArrayList<OAContactBean> beans) {
        // Converts each contact into a type-2 ApprovalBean with an empty second field, the name
        // and the id.
        List<ApprovalBean> approvalBeans = new ArrayList<>();
        for (OAContactBean bean : beans) {
            ApprovalBean apr =
                    new ApprovalBean(2, "", bean.getTea_name(), bean.getTea_id());
            approvalBeans.add(apr);
        }
        List<ApprovalBean> newBeans = excludeExisting(approvalList, approvalBeans);
        approvalList.addAll(newBeans);

        int count = approvalList.size();
        approvalShown.clear();
        if (count <= 2) {
            approvalShown.addAll(approvalList);
        } else {
            approvalShown.add(0, new ApprovalBean(1));
            approvalShown.add(approvalList.get(approvalList.size() - 1));
        }
        // count is at least 1 here, because the caller passes a non-empty list and deduplication
        // only drops people already in approvalList.
        if (count == 1) {

            approvalDesc.setText(count + "人审批");
        } else {
            approvalDesc.setText(count + "人依次审批");
        }
    }

    /**
     * description:添加抄送人
     */
    @SuppressLint("SetTextI18n")
    private void addCopies(List<OAContactBean> beans) {
        // Builds the beans the same way as addApprovals, then drops anyone already in copyList
        // before appending.
        List<ApprovalBean> approvalBeans = new ArrayList<>();
        for (OAContactBean bean : beans) {
            ApprovalBean apr =
                    new ApprovalBean(2, "", bean.getTea_name(), bean.getTea_id());
            approvalBeans.add(apr);
        }

        //过滤重复数据
        List<ApprovalBean> newBeans = excludeExisting(copyList, approvalBeans);
        copyList.addAll(newBeans);

        int count = copyList.size();
        copyShown.clear();
        if (count <= 2) {
            copyShown.addAll(copyList);
        } else {
            copyShown.add(0, new ApprovalBean(1));
            copyShown.add(copyList.get(copyList.size() - 1));
        }
        // No empty case is needed, because the caller never passes an empty list.
        copyDesc.setText("抄送" + count + "人");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * description:申请权限
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionAndPick() {
        // Camera and storage are requested together under permission request code 100, which is
        // separate from the activity-result codes.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openPicker();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 100, perms)
                    .setRationale("获取相机相册或存储权限")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Opens the picker once the permission request reports a grant.
        openPicker();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings dialog appears only when a permission is permanently denied; an ordinary
        // denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog
                    .Builder(this)
                    .setTitle("权限申请")
                    .setRationale("需要读取相机相册权限，否则无法选择图片，是否打开设置")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消")
                    .build()
                    .show();
        }
    }

    /**
     * description: 设置提交按钮可用与不可用
     */
    public void setSubmitEnabled(boolean enabled) {
        // Lets subclasses disable submitting, for example while their own fields are incomplete.
        submitButton.setEnabled(enabled);

    }

    /**
     * description: 获取审批人ID串
     */
    protected String getApprovalUserIds() {
        // Comma-joined approver ids in selection order, for the subclass's submit request.
        return joinUserIds(approvalList);
    }

    /**
     * description: 获取抄送人ID串
     */
    protected String getCopyUserIds() {
        // Comma-joined CC ids in selection order.
        return joinUserIds(copyList);
    }

    /**
     * description:获取上传文件列表
     */
    protected List<FileParamBean> getFileParams() {

        List<FileParamBean> list = new ArrayList<>();
        for (Document document : attachments) {
            // The size string must parse as a long byte count; it is formatted for display and
            // sent with the name, the upload key and the file type name.
            list.add(new FileParamBean(document.getFileName(), document.getKey(),
                    Formatter.formatShortFileSize(this, Long.parseLong(document.getSize())), document.getFileType().name));
        }
        return list;
    }

    /**
     * description:获取上传图片的key
     */
    protected String getUploadedPicKeys() {
        JSONArray jsonArray = new JSONArray();
        // Writes keys in picPaths order and gives "[]" when no pictures are chosen. It is
        // meaningful only after a batch has filled uploadedKeys, as when submit() runs from
        // uploadPic.
        if (picPaths != null && picPaths.size() > 0) {
            for (int i = 0; i < picPaths.size(); i++) {
                jsonArray.put(uploadedKeys[i]);
            }
        }
        return jsonArray.toString();
    }
}
