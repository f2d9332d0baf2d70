/*
 * Lets the user pick or shoot an image for a student and upload it as the face photo. Tapping the
 * update area checks storage permission through EasyPermissions on API 23 and above, then opens
 * PictureSelector. onActivityResult stores the last returned path in selectedFile, sets hasPhoto
 * and previews the image through a MediaStore content Uri. The save stub in the title bar
 * compresses selectedFile with Compressor and uploads it with stu_id through the presenter.
 * handleResponseError closes the screen after the base handling.
 */
package com.solbevel.pajx_sc_android.ui.activity.att;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.GlideEngine;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.PhotoPickerUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class UpdatePhotoActivity extends BaseMvpActivity<GetDataPresenterImpl> implements
        EasyPermissions.PermissionCallbacks {

    private String stuName;
    private String stuId;
    /**
     * Set only in onActivityResult after a successful pick. The save action refuses to upload
     * while it is false, so selectedFile has been set whenever the upload reads it.
     */
    private boolean hasPhoto;

    @BindView(R.id.iv_update)
    ImageView ivUpdate;

    private File selectedFile;
    /**
     * Passed to forResult and compared in onActivityResult to recognise the picker's result.
     */
    private int pictureRequestCode = 909;

    /**
     * Request code 100 ties this request to the EasyPermissions callbacks: a grant leads to
     * onPermissionsGranted and a denial to onPermissionsDenied.
     */
    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {//有权限，打开相册
            openPictureSelector();
        } else {//请求相册权限
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 100, perms)
                            .setRationale("获取相机相册权限,用于更改图像")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build()
            );
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode,
                  @NonNull List<String> perms) {
        // The picker opens whatever requestCode is, since this screen makes only one permission
        // request.
        openPictureSelector();
    }

    public void openPictureSelector() {
        // Image-only gallery with a camera entry and preview and with GIFs excluded; the choice
        // comes back to onActivityResult under pictureRequestCode.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())// 图片加载引擎
                .theme(R.style.picture_default_style)// 相册主题
                .selectionMode(1)
                .isCamera(true)
                .isPreviewImage(true)
                .imageFormat(PictureMimeType.ofPNG())
                .isGif(false)
                .isZoomAnim(false)
                .forResult(pictureRequestCode);
    }

    public Uri getImageUri(File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Read here because initData, which runs later, uses stuName as the title.
        stuName = getIntent().getStringExtra("stu_name");
        stuId = getIntent().getStringExtra("stu_id");
    }

    @Override
    public void onPermissionsDenied(int requestCode,
                  @NonNull List<String> perms) {
        // Only a permanent denial leads to the settings dialog. An ordinary denial does nothing,
        // and tapping the area again asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog
                    .Builder(this)
                    .setTitle("权限申请")
                    .setRationale("需要获取相机相册权限，否则无法更新图像，是否打开设置")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消")
                    .build()
                    .show();

        }
    }

    @Override
    public void handleResponseError(String result, String id, int statusCode, String errorMsg) {
        super.handleResponseError(result, id, statusCode, errorMsg);
        // Any response to the upload ends here, so the screen closes after the base handling.
        finish();
    }

    @Override
    protected void initData() {
        setTitleText(stuName);
        addTextStub("保存").setOnClickListener((v) -> {
            // Without a picked image the save stub only shows a toast.
            if (!hasPhoto) {
                UIUtil.showToast("请先选择照片");
                return;
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("stu_id", stuId);
            try {
                // Compression runs inside the click handler before the upload. If it throws an
                // IOException, the error is only printed, nothing is uploaded and the screen stays
                // open. The logged sizes use integer division, so 1536000 bytes prints as 1500KB.
                File newFile = new Compressor(activityContext).compressToFile(selectedFile);
                LogUtils.debug("old／图片的大小为：" + selectedFile.length() / 1024 + "KB");
                LogUtils.debug("new/图片的大小为：" + newFile.length() / 1024 + "KB");
                presenter.uploadPhoto("api/pajx/student/facepic/upload", newFile, params, "UPDATE_FACE_PHOTO", "正在提交");
            } catch (IOException e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pictureRequestCode && resultCode == RESULT_OK) {
            hasPhoto = true;
            // The picker can return several paths; the last one is used both as the upload file
            // and for the preview.
            List<String> paths = PhotoPickerUtil.getPaths(PictureSelector.obtainMultipleResult(data));
            LogUtils.debug("path=" + paths.get(paths.size() - 1));
            selectedFile = new File(paths.get(paths.size() - 1));
            // The preview goes through getImageUri, so it shows the MediaStore entry for the file
            // rather than the raw path.
            ivUpdate.setImageURI(getImageUri(new File(paths.get(paths.size() - 1))));
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which dispatches it to onPermissionsGranted
        // or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick(R.id.rl_update)
    public void onViewClicked() {
        // Runtime permissions exist only from API 23 (M); on older versions the picker opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        } else {
            openPictureSelector();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_photo;
    }
}
