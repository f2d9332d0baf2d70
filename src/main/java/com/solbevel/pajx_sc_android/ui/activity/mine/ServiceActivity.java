/*
 * Builds the customer service screen, with three FAQ pages in a tabbed pager and two contact
 * entries. The WeChat entry toggles a full-screen popup that shows a QR code. The phone entry
 * starts a call. Tapping the QR code opens a save dialog. On Android 6.0 and later, saving first
 * goes through an EasyPermissions storage request with code 100, whose callbacks decide whether
 * saveQrCodeImage runs. The popupWindow field is shared by the click handler and the popup's own
 * close button, so both act on whichever popup was shown most recently.
 */
package com.solbevel.pajx_sc_android.ui.activity.mine;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.adapter.FragmentPagerAdapter;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.ui.fragment.FaqFragment;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.FileUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Implements the EasyPermissions callbacks so that the result of the storage request started in
 * requestStoragePermission comes back to this activity.
 */
public class ServiceActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Holds the pages in the same order as the titles array, because the adapter pairs them by
     * index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Null until the first WeChat tap. Each time the popup is opened, a new instance replaces the
     * old one, and the toggle in onViewClicked checks only the current one.
     */
    private PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service;
    }

    /**
     * Left empty because this screen has no presenter and does all of its work locally.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        setTitleText("客服中心");
        String[] titles = {
                activityContext.getResources().getString(R.string.custom_faq),
                activityContext.getResources().getString(R.string.app_faq),
                activityContext.getResources().getString(R.string.other_faq)};

        // Adds three placeholder tabs and selects the first. The later setupWithViewPager call
        // rebuilds the tabs from the adapter's page titles.
        tabLayout.addTab(tabLayout.newTab(), true);
        tabLayout.addTab(tabLayout.newTab(), false); //默认选中第一个
        tabLayout.addTab(tabLayout.newTab(), false); //默认选中第一个

        // Page i shows titles[i] over fragments.get(i), so the fragments are added in the order
        // of the titles: custom (0), app (1), other (2).
        Fragment customfragment = new FaqFragment().newInstance(0);
        Fragment otherfragment = new FaqFragment().newInstance(2);
        Fragment appfragment = new FaqFragment().newInstance(1);

        fragments.add(customfragment);
        fragments.add(appfragment);
        fragments.add(otherfragment);

        // Passes the parallel fragments list and titles array to the adapter, which uses this
        // activity's fragment manager.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.ll_we_chat, R.id.ll_service_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_we_chat:
                // If the popup is currently showing, the tap closes it; otherwise a fresh popup is
                // built and shown.
                if (null != popupWindow && popupWindow.isShowing()) {

                    popupWindow.dismiss();
                } else {
                    showQrCodePopup();
                }
                break;
            case R.id.ll_service_phone:
                // Hands a fixed number to CommonUtil.callPhone.
                CommonUtil.callPhone(activityContext, "4000000000");
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the QR layout into a focusable popup that fills the screen in both directions. The
     * close icon dismisses the popup, and tapping the QR image opens the save dialog. viewPager is
     * used only as the anchor that supplies the window to show in.
     */
    private void showQrCodePopup() {
        View popupView = getLayoutInflater().inflate(R.layout.popup_qr_code, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        ImageView qrCode = popupView.findViewById(R.id.iv_qr_code);
        ImageView ivColse = popupView.findViewById(R.id.iv_close);
        ivColse.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        qrCode.setOnClickListener(v -> {
            showSaveDialog();
        });
        //居中弹出
        popupWindow.showAtLocation(viewPager, Gravity.CENTER, 0, 0);

    }

    /**
     * Reads the bundled mipmap as a BitmapDrawable and writes its bitmap as a PNG. The file name
     * is fixed, so each save overwrites the previous file. The name is appended straight to
     * FileUtil.getSavePath(), so that path must end with a separator. Any exception from opening,
     * writing or closing the stream is caught and reported with a failure toast.
     */
    private void saveQrCodeImage() {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.wx_qrcode);
        Bitmap bitmap = bitmapDrawable.getBitmap();
        String destFileName = FileUtil.getSavePath() + "qr_code.png";
        try {
            OutputStream fileOutputStream = new FileOutputStream(destFileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            UIUtil.showToast("已保存到" + destFileName + "目录");
        } catch (Exception e) {
            e.printStackTrace();
            UIUtil.showToast("保存失败");
        }
    }

    /**
     * Shows the dialog before looking up tvSave, so the inflated view is already attached to it.
     * The dialog is dismissed as soon as Save is tapped, before any permission result arrives.
     */
    private void showSaveDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_save_layoput, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(activityContext).create();
        alertDialog.setView(dialogView);
        alertDialog.show();
        TextView textView = dialogView.findViewById(R.id.tvSave);
        textView.setOnClickListener(v -> {
            // Runtime permissions exist only from API 23; below that, the storage permission is
            // granted at install, so the image is saved directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestStoragePermission();
            } else {
                saveQrCodeImage();
            }
            alertDialog.dismiss();

        });
    }

    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If storage permission is already granted, save at once. Otherwise request it with code
        // 100, and the result arrives in onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, perms)) {
            saveQrCodeImage();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 100, perms)
                            .setRationale("获取存储权限,用于保存图片")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build());
        }
    }

    @Override
    @RequiresApi(api = 26)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted for granted
        // permissions and onPermissionsDenied for denied ones.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request code 100 leads to a save; any other code is ignored.
        switch (requestCode) {
            case 100:
                saveQrCodeImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 100:
                // A permanently denied permission can no longer be requested, so the user is
                // offered the app settings screen instead. An ordinary denial does nothing, and
                // the user can tap Save again.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle("权限申请")
                            .setRationale("需要获取手机存储权限，否则无法保存图片，是否打开设置")
                            .setPositiveButton("设置")
                            .setNegativeButton("取消")
                            .build()
                            .show();
                }
                break;
            default:
                break;
        }
    }

}
