/*
 * Lets the user change their avatar and nickname and opens the password screen. An avatar tap
 * checks storage permission, opens the picker, sends the picked file to the system crop screen,
 * and writes the returned bitmap to head.jpg. It then asks for an upload token (QI_NIU_TOKEN),
 * compresses and uploads the file, and submits the returned key (UPLOAD_IMAGE). A nickname edit
 * posts MODIFY_NICK_NAME. Each server reply comes back through handleResponseError under its tag,
 * which updates the view and the cached MAIN_USER_ROLE JSON. The avatarFile and nickName fields
 * carry state from the request step to its reply.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.api.HttpApiService;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;
import com.solbevel.pajx_sc_android.utils.BaseImageUtils;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.FileUtil;
import com.solbevel.pajx_sc_android.utils.GlideEngine;
import com.solbevel.pajx_sc_android.utils.MD5Util;
import com.solbevel.pajx_sc_android.utils.PhotoPickerUtil;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class EditInfoActivity extends BaseMvpActivity<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks {
    /**
     * 用户头像
     */
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    /**
     * 头像
     */
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    /**
     * 用户昵称
     */
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    /**
     * 手机
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;

    /**
     * Set from the dialog before MODIFY_NICK_NAME is sent, and read again when that reply arrives.
     */
    private String nickName;
    /**
     * onActivityResult tells the picker result (909) from the crop result (101); the permission
     * request uses a separate code, 100.
     */
    private int pickRequestCode = 909;
    private int cropRequestCode = 101;
    /**
     * Assigned only in the crop branch of onActivityResult, before the token request, and read in
     * the QI_NIU_TOKEN reply.
     */
    private File avatarFile;

    /**
     * Created once for each activity instance and reused by every upload.
     */
    private UploadManager uploadManager = HttpApiService.createUploadManager();

    /**
     * Opens the picker directly if storage permission is already held, else asks for it with
     * request code 100; the grant callback onPermissionsGranted then opens the picker.
     */
    private void requestStoragePermission() {
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openPicker();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 100, perms)
                    .setRationale("获取相机相册权限,用于更改图像")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build());
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    /**
     * Builds a name of the form "<current time>_<md5 of a random UUID>", so repeated uploads get
     * different keys; the caller appends the extension.
     */
    private String generateFileName() {
        return DateUtil.getCurrentTime() + "_" + MD5Util.md5(UUID.randomUUID().toString());
    }

    /**
     * The avatar URL is loaded only when it is non-empty, otherwise the default image is shown;
     * with no role at all only the avatar is reset.
     */
    private void loadUserInfo() {
        UserRoleBean userRole = getUserRole();
        if (userRole != null) {
            if (userRole.getAvatar() != null && !"".equals(userRole.getAvatar())) {
                BaseImageUtils.loadUrlWithPlaceholder(activityContext, userRole.getAvatar(), ivAvatar, R.mipmap.default_avatar);
            } else {
                ivAvatar.setImageResource(R.mipmap.default_avatar);
            }
            // The user name is shown first and replaced by the nickname only when the nickname is
            // non-empty.
            tvNickName.setText(userRole.getUser_name());
            if (userRole.getNick_name() != null && !"".equals(userRole.getNick_name())) {
                tvNickName.setText(userRole.getNick_name());
            }
            // A null phone leaves whatever text the layout already holds.
            if (userRole.getUser_phone() != null) {
                tvPhone.setText(userRole.getUser_phone());
            }
        } else {
            ivAvatar.setImageResource(R.mipmap.default_avatar);
        }

    }

    private void showNickNameDialog() {
        CircleCornerDialog circleCornerDialog = new CircleCornerDialog(activityContext);
        circleCornerDialog.setConfirmTextColor(Color.parseColor("#3F86FF"));
        circleCornerDialog.setTitle("修改昵称");
        circleCornerDialog.setViewVisible(1);
        circleCornerDialog.setConfirmListener(text -> {
            // Trimmed, so input made only of spaces counts as empty and is rejected with a toast
            // instead of being sent.
            nickName = text.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                UIUtil.showToast("昵称不能为空");
            } else {
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("nick_name", nickName);
                // The empty path and the "MODIFY_NICK_NAME" tag are passed to the presenter, and
                // handleResponseError switches on that tag to apply the change.
                presenter.loadRemoteData("", linkedHashMap, "MODIFY_NICK_NAME", "正在提交");
            }
        });
        circleCornerDialog.show();
    }

    /**
     * Asks the system crop activity for a 1:1 image of 150×150. With return-data set, the cropped
     * bitmap comes back in the result extras under "data", where onActivityResult reads it.
     */
    private void cropImage(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            compressFormat.toString();
            // Any exception here, for example when no app handles the crop action, is only
            // printed, so the avatar flow stops silently.
            startActivityForResult(intent, cropRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last argument is the upload options, left null. Only a successful upload moves on to
     * submitting the key; a failed one ends the flow with no message.
     */
    private void uploadFile(String filePath, String fileName, String uploadToken) {
        uploadManager.put(filePath, fileName, uploadToken, (key, info, res) -> {
            if (info.isOK()) {
                submitAvatarUrl(key);
            }
        }, null);
    }

    /**
     * Sends the storage key, not a full URL, as avatar_url; the reply to UPLOAD_IMAGE carries the
     * URL to display.
     */
    private void submitAvatarUrl(String key) {
        //设置请求数据
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.clear();
        linkedHashMap.put("avatar_url", key);
        presenter.loadRemoteData("", linkedHashMap, "UPLOAD_IMAGE", "正在提交");
    }

    @OnClick({R.id.rl_avatar, R.id.rl_nick_name, R.id.rl_modify_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                // Runtime permission checks only exist from API 23 (M); on older versions the
                // permission is granted at install, so the picker opens directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    requestStoragePermission();
                } else {
                    openPicker();
                }
                break;
            case R.id.rl_nick_name:
                showNickNameDialog();
                break;
            case R.id.rl_modify_pwd:
                // TYPE "1" and the title are passed for EditPwdActivity to read.
                Intent intent = new Intent(activityContext, EditPwdActivity.class);
                intent.putExtra("TYPE", "1");
                intent.putExtra("TITLE", "修改密码");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData() {
        setTitleText("编辑资料");
        loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == pickRequestCode) && (resultCode == RESULT_OK)) {
            //图片选择结果回调
            List<String> paths = PhotoPickerUtil.getPaths(PictureSelector.obtainMultipleResult(data));
            // Only the last picked path is used; the picker is set to a single selection.
            File avatarFile = new File(paths.get(paths.size() - 1));
            // If the path is not found in MediaStore and the file is missing, getImageUri returns
            // null and the crop intent is built with a null Uri.
            cropImage(getImageUri(avatarFile));
        } else if ((requestCode == cropRequestCode) && (resultCode == RESULT_OK)) {
            // A null result or missing extras ends the flow before any token is requested.
            if (data == null) {
                return;
            } else {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    // The same file name is used on every edit, so an earlier head.jpg is deleted
                    // first.
                    String headPath = FileUtil.getFileDir() + "head.jpg";
                    avatarFile = new File(headPath);
                    if (avatarFile.exists()) {
                        avatarFile.delete();
                        avatarFile.exists();
                    } else {
                        avatarFile.exists();
                    }
                    FileOutputStream fileOutputStream = null;
                    try {
                        // If the file cannot be opened, the method returns before the token
                        // request, so nothing is uploaded.
                        fileOutputStream = new FileOutputStream(avatarFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Written as PNG at quality 100 even though the name ends in .jpg; PNG ignores
                    // the quality value.
                    photo.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    try {
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //设置请求数据
                    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                    // Asks for an upload token; the reply is handled under the "QI_NIU_TOKEN" tag,
                    // which compresses and uploads avatarFile.
                    presenter.loadRemoteData("api/app/upload/qntoken", linkedHashMap, "QI_NIU_TOKEN", "");
                }

            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Reached through onRequestPermissionsResult after the request made with code 100 is
        // granted.
        openPicker();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A plain denial does nothing, and the next avatar tap asks again. Only a permanent denial
        // offers the app settings screen, since the system dialog no longer appears.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale("需要获取相机相册权限，否则无法更新图像，是否打开设置")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消")
                    .build()
                    .show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void openPicker() {
        // selectionMode(1) allows a single image, with camera capture, PNG output and no GIFs; the
        // result returns with pickRequestCode.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .theme(R.style.picture_default_style)
                .selectionMode(1)
                .isCamera(true)
                .isPreviewImage(true)
                .imageFormat(PictureMimeType.ofPNG())
                .isGif(false)
                .isZoomAnim(false)
                .forResult(pickRequestCode);
    }

    public Uri getImageUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = this.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return this.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    public void handleResponseError(String result, String error, int code, String method) {
        // The base handling runs first; then the tag picks which step of the avatar or nickname
        // flow the reply completes.
        super.handleResponseError(result, error, code, method);
        switch (method) {
            case "QI_NIU_TOKEN":
                try {
                    // A missing upload_token or a compression failure throws into the catch below,
                    // which only prints it, so nothing is uploaded.
                    JSONObject jsonObject = new JSONObject(result);
                    String uploadToken = jsonObject.getString("upload_token");
                    if (avatarFile.exists()) {
                        Compressor mCompressor = new Compressor(activityContext);
                        File thumb_filePath = mCompressor.compressToFile(avatarFile);
                        String avatarFilePath = thumb_filePath.getPath();
                        // Takes the extension from the compressed file's path, e.g. ".../head.jpg"
                        // gives ".jpg", and appends it to the generated name.
                        String fileExtension = avatarFilePath.substring(avatarFilePath.lastIndexOf("."));
                        uploadFile(avatarFilePath, generateFileName() + fileExtension, uploadToken);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "UPLOAD_IMAGE":
                String httpUrl = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If parsing fails, httpUrl stays empty and that empty value is still loaded
                    // and cached.
                    httpUrl = jsonObject.getString("avatar_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Picasso.get().load(httpUrl).placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).into(ivAvatar);
                // Read-modify-write of the cached role JSON, so fields other than the avatar are
                // kept as they were.
                String userRole = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
                UserRoleBean userRoleEntity = new Gson().fromJson(userRole, UserRoleBean.class);
                userRoleEntity.setAvatar(httpUrl);
                SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", new Gson().toJson(userRoleEntity));
                break;
            case "MODIFY_NICK_NAME":
                // Uses the nickName field set when the dialog was confirmed, not a value from the
                // reply.
                tvNickName.setText(nickName);
                String userRole2 = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
                UserRoleBean userRoleEntity2 = new Gson().fromJson(userRole2, UserRoleBean.class);
                userRoleEntity2.setNick_name(nickName);
                SharePreferencesUtil.getInstance().putString2("MAIN_USER_ROLE", new Gson().toJson(userRoleEntity2));
                break;
        }
    }
}
