/*
 * Full-screen pager over a list of image paths passed in the intent, opened at a given index, with
 * a "current/total" title that follows the visible page. The adapter's callback closes the screen.
 * The download button turns the current path into a full URL and, on API 23 and above, goes
 * through the EasyPermissions storage-permission flow before asking the presenter to fetch the
 * file. The downloaded body arrives in showData and is saved under a time-based name.
 */
package com.solbevel.pajx_sc_android.ui.activity.homework;

import android.os.Build;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.homework.GalleryAdapter;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.PhotoViewPager;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.solbevel.pajx_sc_android.utils.DownloadImageUtil;
import com.solbevel.pajx_sc_android.utils.FileUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 图片放大查看页面
 */
public class GalleryActivity extends BaseMvpActivity<GetDataPresenterImpl> implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.vp_gallery)
    PhotoViewPager vpGallery;
    @BindView(R.id.tv_gallery_title)
    TextView tvGalleryTitle;
    /**
     * Taken from the "img_list" extra; initData reads its size, so the extra has to be present.
     */
    private List<String> imageList;
    private String titleFormat;
    /**
     * Index of the visible page, kept current by the page listener so the download button picks
     * the image on screen.
     */
    private int position;
    /**
     * Stored in a field because the permission grant arrives later in onPermissionsGranted, which
     * downloads this same URL.
     */
    private String imageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        position = getIntent().getIntExtra("position", 0);
        imageList = getIntent().getStringArrayListExtra("img_list");
    }

    @Override
    protected void initData() {
        // For example, starting index 0 with 5 images gives "1/5".
        titleFormat = "%1$d/%2$d";
        tvGalleryTitle.setText(String.format(titleFormat, position + 1, imageList.size()));
        GalleryAdapter adapter = new GalleryAdapter(this, imageList);
        vpGallery.setAdapter(adapter);
        // The listener is added after the initial page is set, which is why the first title is
        // written by hand above.
        vpGallery.setCurrentItem(position);
        vpGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The parameter shadows the field, so the outer instance is named explicitly.
                GalleryActivity.this.position = position;
                tvGalleryTitle.setText(String.format(titleFormat, position + 1, imageList.size()));
            }
        });
        // The adapter's callback closes the gallery.
        adapter.setPhotoGalleryMonitor(() -> finish());
    }

    @OnClick(R.id.tv_download)
    public void onViewClicked() {
        String imagePath = imageList.get(position);
        // Paths that already contain the image host prefix are used as they are; any other path,
        // for example a relative "a/b.jpg", gets the prefix put in front.
        if (imagePath.contains("http://img.example/")) {
            imageUrl = imagePath;
        } else {
            imageUrl = "http://img.example/" + imagePath;
        }
        // Below API 23 storage permission is granted at install time, so the download starts
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            checkStoragePermission();
        } else {
            downloadImage(imageUrl);
        }
    }

    //需要WRITE_EXTERNAL_STORAGE权限
    private void checkStoragePermission() {
        // When the permission is already held, the download starts at once without a prompt.
        String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 100 ties this request to the branches in onPermissionsGranted and
        // onPermissionsDenied below.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // 请求权限
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 100, perms)
                            .setRationale("获取存储权限,用于保存图片")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build());
        } else {
            downloadImage(imageUrl);
        }
    }

    /**
     * Sends no extra parameters. The body arrives in showData.
     */
    private void downloadImage(String imageUrl) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        presenter.downloadFile2(imageUrl, linkedHashMap, "", "");
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将权限授予的结果转发到 EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 100:
                downloadImage(imageUrl);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 100:
                // Only a "don't ask again" denial offers the settings dialog; a plain denial does
                // nothing, and the next tap on download asks again.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog
                            .Builder(this)
                            .setTitle("权限申请")
                            .setRationale("需要获取手机存储权限，否则无法保存图片，是否打开设置")
                            .setPositiveButton("设置")
                            .setNegativeButton("取消")
                            .build()
                            .show();
                }
                break;
        }

    }

    @Override
    public void showData(ResponseBody body) {
        super.showData(body);
        // The current time becomes the file name, so saves made at different times do not share a
        // name; the toast joins the save path from FileUtil with that same name.
        String downloadset = DateUtil.getCurrentTime();
        DownloadImageUtil.saveToFile(body, downloadset + ".png");
        UIUtil.showToast("保存成功" + FileUtil.getSavePath() + downloadset + ".png");
    }
}
