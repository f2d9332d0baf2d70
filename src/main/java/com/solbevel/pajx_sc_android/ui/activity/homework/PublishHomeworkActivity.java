/*
 * Lets a user compose a homework item (a subject picked from a list fetched from the server, text
 * content and up to nine photos) and sends it to the server. Tapping the title-bar send view
 * checks the input. Without photos it posts at once. With photos it first requests an upload
 * token, then compresses and uploads each picked image, and posts only after every upload has
 * reported success. Replies come back through handleResponseError, tagged with the result key
 * given to the presenter, and that key picks the next step. picPaths, selectedMedia and uploadUrls
 * are indexed in parallel across picking, the picture grid and submission.
 */
package com.solbevel.pajx_sc_android.ui.activity.homework;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.homework.GridPicsAdapter;
import com.solbevel.pajx_sc_android.adapter.homework.SubjectAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.AppFunctionBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.FastClickUtil;
import com.solbevel.pajx_sc_android.utils.MD5Util;
import com.solbevel.pajx_sc_android.utils.PhotoPickerUtil;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;
import com.qiniu.android.storage.UploadManager;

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

public class PublishHomeworkActivity extends BaseMvpActivity<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code that onActivityResult checks before it reads picked images from the result
     * intent.
     */
    private static final int REQUEST_PICK_PHOTO = 0x38D;

    @BindView(R.id.tv_subject)
    TextView tvSubject;//选择的科目
    @BindView(R.id.iv_subject)
    ImageView ivSubject;
    @BindView(R.id.rl_select_subject)
    RelativeLayout rlSelectSubject;//选择科目
    @BindView(R.id.et_des)
    EditText etDes;//内容
    @BindView(R.id.iv_add)
    ImageView ivAdd;//添加图片
    @BindView(R.id.gv_homework_pic)
    GridView gvHomeworkPic;//图片列表
    @BindView(R.id.tv_send_message)
    TextView tvSendMessage;
    @BindView(R.id.cb_sms)
    CheckBox cbSms;
    @BindView(R.id.rl_send_message)
    RelativeLayout rlSendMessage;
    /**
     * Read from the launching intent's cls_id and gra_id extras, and sent with the homework only
     * when isRoleFlags1To3() is true.
     */
    private String clsId;
    private String graId;
    private TextView sendTitleView;
    /**
     * Local paths of the chosen images, in the same order as selectedMedia and uploadUrls, so one
     * index refers to the same picture in all three.
     */
    private ArrayList<String> picPaths = new ArrayList<>();
    private GridPicsAdapter picAdapter;
    private PopupWindow subjectPopup;
    /**
     * Placeholder text; the send action refuses to post while the selection still equals it.
     */
    private String selectedSubject = "科目";//当前选择的科目
    private String subjectText;//选择科目
    private String contentText;//内容
    private List<LocalMedia> selectedMedia;
    //上传图片
    private UploadManager uploadManager = com.solbevel.pajx_sc_android.api.HttpApiService.createUploadManager();
    /**
     * Upload keys, one slot per picture; each slot is filled by that picture's upload callback and
     * then sent as the pic parameter.
     */
    private String[] uploadUrls;
    /**
     * Number of uploads that succeeded in the current batch; it is reset when a batch starts and
     * after publishing.
     */
    private int uploadedCount = 0;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        clsId = getIntent().getStringExtra("cls_id");
        graId = getIntent().getStringExtra("gra_id");
    }


    @Override
    protected void initData() {
        setTitleText("作业发布");
        // addTextStub puts a text view in the title bar, and that view acts as the send button.
        sendTitleView = addTextStub("发送");
        bindSendClick();
        gvHomeworkPic.setOnItemClickListener((parent, view, position, id) -> {
            // A click at position picPaths.size(), one past the last picture, opens the picker.
            // Any other position removes that picture from both lists so their indices stay
            // aligned.
            if (position == picPaths.size()) {
                choosePhoto();
            } else {
                picPaths.remove(position);
                selectedMedia.remove(position);
                picAdapter.notifyDataSetChanged();
            }
        });

        // The SMS row stays hidden unless hasSubjectFunction returns true.
        if (hasSubjectFunction()) {
            rlSendMessage.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_homework;
    }

    /**
     * 查找F17功能，当前始终返回false
     */
    private boolean hasSubjectFunction() {
        // The stored value is a JSON array of function beans. Gson returns null for a null string,
        // which the check below covers.
        String appFunction = SharePreferencesUtil.getInstance().getString("APP_FUNCTION");
        Gson gson = new Gson();
        List<AppFunctionBean> datas = gson.fromJson(appFunction,
                new TypeToken<List<AppFunctionBean>>() {
                }.getType());

        if (datas != null) {
            for (AppFunctionBean bean : datas) {
                if (TextUtils.equals(bean.getAf_code(), "F17")) {
                    break;
                }
            }
        }
        return false;
    }

    private void bindSendClick() {
        sendTitleView.setOnClickListener(v -> {
            // The texts are captured before the fast-click guard, and submitHomework later reads
            // these fields.
            subjectText = tvSubject.getText().toString().trim();
            contentText = etDes.getText().toString().trim();
            // Ignores taps that FastClickUtil reports as too close to the previous one.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (TextUtils.isEmpty(subjectText) || "科目".equals(selectedSubject)) {
                UIUtil.showToast("请先选择科目！");
            } else if (TextUtils.isEmpty(contentText)) {
                UIUtil.showToast("请输入作业内容！");
            } else if (picPaths != null && picPaths.size() > 0) {
                LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
                presenter.loadRemoteData("api/app/upload/qntoken", requestParams,
                        "QI_NIU_TOKEN", "");
            } else {
                submitHomework();
            }
        });
    }

    /**
     * 发送作业内容
     */
    private void submitHomework() {
        LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
        requestParams.put("hw_subject", subjectText);
        requestParams.put("hw_content", contentText);
        JSONArray jsonArray = new JSONArray();
        // Index i of uploadUrls belongs to picPaths index i. With two pictures, pic is sent as a
        // JSON array string such as ["k1","k2"].
        if (picPaths != null && picPaths.size() > 0) {
            for (int i = 0; i < picPaths.size(); i++) {
                jsonArray.put(uploadUrls[i]);
            }
            requestParams.put("pic", jsonArray.toString());
        }
        if (isRoleFlags1To3()) {
            requestParams.put("gra_id", graId);
            requestParams.put("cls_id", clsId);

        }
        // The reply arrives under PUBLISH_HOMEWORK, which sets the result and closes the screen.
        presenter.loadRemoteData("api/app/homework/save", requestParams,
                "PUBLISH_HOMEWORK", "正在发送");
    }

    @OnClick({R.id.rl_select_subject, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                choosePhoto();
                break;
            case R.id.rl_select_subject:
                // The subject list is fetched again on every tap, and its reply opens or closes
                // the popup.
                LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
                presenter.loadRemoteData("api/app/homework/subject", requestParams,
                        "HOMEWORK_SUBJECT", "正在加载");
                break;
            default:
                break;
        }
    }

    /**
     * 选择图片
     */
    private void choosePhoto() {
        // On Android 6.0 and later, camera and storage permissions are checked at runtime before
        // the picker opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestCameraPermission();
        else
            openPhotoPicker();
    }

    /**
     * 打开图片选择器
     */
    private void openPhotoPicker() {
        // Allows up to nine images and passes the current selection so the picker starts with it.
        PhotoPickerUtil.selectPhotos(this, 9, PictureMimeType.ofImage(), selectedMedia);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openPhotoPicker();
        } else {
            // Request code 100. The outcome returns through onRequestPermissionsResult to
            // EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 100, perms).setRationale("获取相机相册或存储权限").setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝").build());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Once permission is granted, the picker that the user asked for opens.
        openPhotoPicker();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // When EasyPermissions reports a denial among these permissions, a dialog offers to open
        // the app settings instead.
        if (EasyPermissions.somePermissionDenied(this,
                perms.toArray(new String[perms.size()]))) {
            new AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale(
                    "需要读取相机相册权限，否则无法选择图片，是否打开设置").setPositiveButton("设置").setNegativeButton("取消")
                    .build().show();
        }
    }

    @Override
    public void handleResponseError(String data, String msg, int statusCode, String resultKey) {
        super.handleResponseError(data, msg, statusCode, resultKey);
        // The loading dialog is closed before any reply is handled, so the popup, the finish and
        // the uploads all start without it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        switch (resultKey) {
            case "HOMEWORK_SUBJECT":
                Gson gson = new Gson();
                // The subject reply is parsed as a JSON array of subject names.
                List<String> subjects = gson.fromJson(data, new TypeToken<List<String>>() {
                }.getType());
                toggleSubjectPopup(subjects);
                break;
            case "PUBLISH_HOMEWORK":
                uploadedCount = 0;
                // Result code 200 tells the calling screen that the homework was posted.
                setResult(200);
                finish();
                break;
            case "QI_NIU_TOKEN":
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The token sits under upload_token. If parsing fails, the exception is only
                    // printed and no upload starts.
                    String token = jsonObject.getString("upload_token");
                    compressAndUpload(token);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                // The new picker result replaces the earlier selection as a whole, rather than
                // being added to it.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                picPaths.clear();

                picPaths = PhotoPickerUtil.getPaths(selectedMedia);
                if (picPaths.size() > 0) {
                    // Once pictures exist, the separate add button is hidden and the extra grid
                    // cell handles adding more.
                    ivAdd.setVisibility(View.GONE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                }

                if (picPaths.size() > 9) {
                    for (int i = 9; i < picPaths.size(); i++) {
                        picPaths.remove(i);
                    }
                }
                // A new adapter is built for each result because picPaths now refers to a
                // different list.
                picAdapter = new GridPicsAdapter(activityContext, picPaths);
                gvHomeworkPic.setAdapter(picAdapter);
            }
        }
    }

    private void toggleSubjectPopup(List<String> subjects) {
        // A reply that arrives while the popup is open closes it rather than opening a second one.
        if (subjectPopup != null && subjectPopup.isShowing()) {
            dismissSubjectPopup();
        } else {
            showSubjectPopup(subjects);
        }
    }

    private void showSubjectPopup(List<String> subjects) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.homework_subject_item, null);
        GridView gvSubject = view.findViewById(R.id.gv_subject);
        View viewOut = view.findViewById(R.id.view_out);
        // The popup spans the full width and is as tall as its content.
        subjectPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        SubjectAdapter subjectAdapter = new SubjectAdapter(activityContext,
                subjects, selectedSubject);
        gvSubject.setAdapter(subjectAdapter);
        // Tapping the view_out area outside the grid closes the popup.
        viewOut.setOnClickListener(v -> dismissSubjectPopup());
        rlSelectSubject.measure(0, 0);
        int[] posLeftTop = new int[2];
        rlSelectSubject.getLocationOnScreen(posLeftTop);
        subjectPopup.showAsDropDown(rlSelectSubject);
        gvSubject.setOnItemClickListener(((parent, view1, position, id) -> {
            // The chosen name is used for send validation and handed to the next popup's adapter.
            selectedSubject = subjects.get(position);
            tvSubject.setText(selectedSubject);
            dismissSubjectPopup();
        }));
    }

    private void dismissSubjectPopup() {
        if (subjectPopup != null && subjectPopup.isShowing()) {
            subjectPopup.dismiss();
            // Cleared so that the next toggle builds a fresh popup.
            subjectPopup = null;
        }
    }

    /**
     * 压缩并且上传所有的图片
     */
    private void compressAndUpload(String token) {
        uploadedCount = 0;
        int photoSize = picPaths.size();
        // One slot per path. A missing file or a failed compression is skipped, so uploadedCount
        // never reaches the length and that batch is not submitted.
        uploadUrls = new String[photoSize];
        for (int i = 0; i < photoSize; i++) {
            String path = picPaths.get(i);
            File file = new File(path);
            if (file.exists()) {
                try {
                    File newFile = new Compressor(PublishHomeworkActivity.this).compressToFile(file);
                    String newPath = newFile.getPath();
                    // Keeps the compressed file's extension from the last dot, for example ".jpg",
                    // and appends it to the generated name.
                    String format = newPath.substring(newPath.lastIndexOf("."));
                    String fileName = generateFileName();
                    // Index i goes with the upload so its callback writes the key into the
                    // matching slot.
                    uploadFile(newPath, fileName + format, token, i);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 生成一个上传到七牛云的图片名字
     *
     * @return 当前时间+UUID的MD5值
     */
    private String generateFileName() {
        // The name is the current time, an underscore and the MD5 of a random UUID, so two
        // pictures in one second still get different keys.
        String md5 = MD5Util.md5(UUID.randomUUID().toString());
        return DateUtil.getCurrentTime() + "_" + md5;
    }

    /**
     * 上传到七牛云
     *
     * @param filePath 本地压缩的图片路径
     * @param key      七牛云保存图片的key，及文件名
     * @param token    七牛云token
     * @param id       文件在集合中的位置
     */
    private void uploadFile(String filePath, String key, String token, int id) {
        // The upload runs asynchronously and calls the lambda when it finishes; no extra upload
        // options are given.
        uploadManager.put(filePath, key, token,
                (key1, info, response) -> {
                    if (info.isOK()) {
                        // 上传成功
                        uploadUrls[id] = key1;
                        uploadedCount++;
                        // With three pictures, the third success brings the count to 3, which
                        // equals the array length, so the homework is submitted once, after the
                        // final upload.
                        if (uploadedCount == uploadUrls.length) {
                            submitHomework();
                        }
                    } else {
                        // A failed upload only closes the loading dialog; the count stays short,
                        // so nothing is submitted.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                }, null);
    }
}
