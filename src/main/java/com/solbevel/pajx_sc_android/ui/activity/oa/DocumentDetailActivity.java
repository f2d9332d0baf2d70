/*
 * Shows one document and saves its attachments. The doc_id comes from the intent; without one the
 * screen closes. A request under OA_ATTACHMENT_DOWNLOAD loads the detail, and the reply comes
 * through handleResponseError into bindDetail. bindDetail fills the title and content, shows or
 * hides the picture grid and attachment list, and refills the shared attachments list. Tapping an
 * attachment's download sets selectedAttachment. The WRITE_EXTERNAL_STORAGE permission is checked
 * first (request code 100), then downloadFile2 runs. showData writes the body under that
 * attachment's file name.
 */
package com.solbevel.pajx_sc_android.ui.activity.oa;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.homework.GridImageAdapter;
import com.solbevel.pajx_sc_android.adapter.oa.DocAttachmentAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.oa.DocumentDetailBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.ninegridimageview.NineGridImageView;
import com.solbevel.pajx_sc_android.utils.DownloadImageUtil;
import com.solbevel.pajx_sc_android.utils.FileUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 公文详情
 */
public class DocumentDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> implements
        EasyPermissions.PermissionCallbacks {

    /**
     * These view fields are set and cleared by DocumentDetailActivity_ViewBinding, so they can't
     * be private.
     */
    @BindView(R.id.tv_doc_title)
    TextView tvDocTitle;
    @BindView(R.id.tv_doc_content)
    TextView tvDocContent;
    @BindView(R.id.giv_pic)
    NineGridImageView givPic;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.rv_attachment)
    RecyclerView rvAttachment;
    @BindView(R.id.rl_attachment)
    RelativeLayout rlAttachment;
    private String docId;
    /**
     * The adapter holds this list; bindDetail swaps its contents in place so the adapter's
     * reference stays valid.
     */
    private List<DocumentDetailBean.DocAttachmentBean> attachments = new ArrayList<>();
    private DocAttachmentAdapter attachmentAdapter;
    /**
     * Set when a download is tapped, then read after the permission grant and again in showData
     * for the file name. A second tap before the body arrives changes which name is used.
     */
    private DocumentDetailBean.DocAttachmentBean selectedAttachment;

    @Override
    public void handleResponseError(String apiUrl, String errorMsg, int errorCode, String apiName) {
        super.handleResponseError(apiUrl, errorMsg, errorCode, apiName);
        // The detail payload is the first argument: HttpUtils hands a successful reply to this
        // method.
        DocumentDetailBean bean = new Gson().fromJson(apiUrl, DocumentDetailBean.class);
        bindDetail(bean);
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // initData needs docId, so it is read from the intent here.
        docId = getIntent().getStringExtra("doc_id");
    }

    @Override
    protected void initData() {
        setTitleText("公文详情");
        // Without a doc_id there is nothing to load; the return skips the button, the list setup
        // and the request.
        if (TextUtils.isEmpty(docId)) {
            finish();
            return;
        }
        // "已阅" opens the list of readers for this same document.
        addTextStub("已阅").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activityContext, ReadPersonActivity.class)
                        .putExtra("doc_id", docId));
            }
        });
        // The adapter must exist before the request is sent, because bindDetail calls
        // notifyDataSetChanged on it when the reply arrives.
        initAttachmentList();
        requestAttachmentDownload();
    }

    private void initAttachmentList() {
        rvAttachment.setLayoutManager(new LinearLayoutManager(activityContext));
        rvAttachment.setNestedScrollingEnabled(false);
        attachmentAdapter = new DocAttachmentAdapter(activityContext,
                R.layout.gm_oa_attachment_item, attachments);
        rvAttachment.setAdapter(attachmentAdapter);
        attachmentAdapter.setOnDownloadListener(new DocAttachmentAdapter.OnDownloadListener() {
            @Override
            public void onDownload(DocumentDetailBean.DocAttachmentBean attachmentBean) {
                if (attachmentBean != null) {
                    selectedAttachment = attachmentBean;
                    // Runtime permissions exist only from API 23 (M) on; on older versions the
                    // download starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestStoragePermission();
                    } else {
                        downloadAttachment();
                    }
                }
            }
        });
    }

    /**
     * Despite its api name, this request loads the whole document detail, handled in
     * handleResponseError.
     */
    private void requestAttachmentDownload() {
        LinkedHashMap<String, String> p = new LinkedHashMap<>();
        p.put("doc_id", docId);
        presenter.loadRemoteData("", p,
                "OA_ATTACHMENT_DOWNLOAD", "正在加载");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_detail;
    }

    private void bindDetail(DocumentDetailBean bean) {
        tvDocTitle.setText(bean.getDoc_title());
        tvDocContent.setText(bean.getDoc_content());
        List<String> pics = bean.getDoc_pic();
        // A null or empty picture list hides the picture section; otherwise each bind sets a new
        // GridImageAdapter.
        if (pics == null || pics.size() == 0) {
            rlPic.setVisibility(View.GONE);
        } else {
            rlPic.setVisibility(View.VISIBLE);
            givPic.setAdapter(new GridImageAdapter());
            givPic.setImagesData(pics);
        }
        List<DocumentDetailBean.DocAttachmentBean> attachment = bean.getDoc_attachment();
        // With no attachments the section is hidden, and whatever the shared list held before is
        // left as it was.
        if (attachment == null || attachment.size() == 0) {
            rlAttachment.setVisibility(View.GONE);
        } else {
            rlAttachment.setVisibility(View.VISIBLE);
            attachments.clear();
            attachments.addAll(attachment);
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 100 is the request code used in requestStoragePermission; other codes are ignored.
        if (requestCode == 100) {
            downloadAttachment();
        }
    }

    private void requestStoragePermission() {
        String[] p = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If the permission is already granted, the download starts now; otherwise the system
        // prompt shows the rationale, and the answer comes back through
        // onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, p)) {
            downloadAttachment();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 100, p)
                    .setRationale("获取存储权限,用于保存图片")
                    .setPositiveButtonText("允许").setNegativeButtonText("拒绝").build());
        }
    }

    private void downloadAttachment() {
        // Downloads the selected attachment's URL with no extra parameters; the body arrives in
        // showData.
        presenter.downloadFile2(selectedAttachment.getUrl(),
                new LinkedHashMap<>(), "", "");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 100) {
            // Only a permanent denial opens the app-settings dialog. A plain denial does nothing,
            // so the user can tap download again.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("需要获取手机存储权限，否则无法保存图片，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build()
                        .show();
            }
        }
    }

    @Override
    public void showData(ResponseBody result) {
        super.showData(result);
        // The file name is reduced to its last path part, so "docs/2/report.pdf" is saved as
        // "report.pdf".
        String fileName = attachmentFileName(selectedAttachment.getFile_name());
        DownloadImageUtil.saveToFile(result, fileName);
        UIUtil.showToast("保存成功" + FileUtil.getSavePath() + fileName);
    }

    /**
     * File.getName keeps only the text after the last separator: "a/b/c.txt" gives "c.txt", and
     * null stays null.
     */
    private static String attachmentFileName(String name) {
        return name == null ? null : new File(name).getName();
    }
}
