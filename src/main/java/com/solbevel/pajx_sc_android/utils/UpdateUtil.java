/*
 * Runs the in-app update flow as a singleton. showUpdateDialog shows a non-cancellable dialog with
 * the update description; its update button downloads the APK through DownLoadApk, after a storage
 * permission check on Android 6.0 and later, and its cancel button closes the app. installApk
 * installs the downloaded APK, first sending the user to settings on Android 8.0 and later when
 * the app may not install packages. The dialog field is shared, so showUpdateDialog must run
 * before checkPermissionAndDownload.
 */
package com.solbevel.pajx_sc_android.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.api.DownLoadApk;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.bean.AppBean;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class UpdateUtil {
    /**
     * Set by showUpdateDialog and dismissed by checkPermissionAndDownload; a second call to
     * showUpdateDialog replaces it.
     */
    private AlertDialog dialog;
    private static UpdateUtil instance;

    public static UpdateUtil getInstance() {
        if (instance == null) {
            instance = new UpdateUtil();
        }
        return instance;
    }

    /**
     * 打开允许未知来源安装的设置页
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourceSettings(BaseActivity baseActivity) {
        Uri packageUri = Uri.parse("package:" + baseActivity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        // Opens this app's unknown-sources settings page for a result, with request code 10086.
        baseActivity.startActivityForResult(intent, 10086);
    }

    /**
     * 检测权限并开启下载app
     */
    public void checkPermissionAndDownload(BaseActivity baseActivity, AppBean appBean, PackageManager packageManager) {
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With the permission granted, the download starts and the dialog closes. Otherwise a
        // permission request with code 200 is shown and the dialog stays open.
        if (EasyPermissions.hasPermissions(baseActivity, permission)) {
            DownLoadApk.getInstant().downloadAPK(baseActivity, appBean.getApp_url(), packageManager);
            dialog.dismiss();
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(baseActivity, 200, permission)
                            .setRationale("获取手机存储权限,用于App更新")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build());
        }
    }

    public void installApk(BaseActivity baseActivity, PackageManager packageManager) {
        //检查是否允许应用安装未知的APK安装权限
        //如果没有权限，提示去设置中开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without the install permission, the user gets a prompt to open settings, and the
            // method returns without installing; cancelling that prompt does nothing.
            boolean canInstall = packageManager.canRequestPackageInstalls();
            boolean b = canInstall;
            if (!b) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(baseActivity);
                dialog.setTitle("安装此应用需要打开未知来源权限，请去设置中开启权限");
                dialog.setPositiveButton("确定", (v, pos) -> openUnknownSourceSettings(baseActivity));
                dialog.setNegativeButton("取消", (v, pos) -> {

                });
                dialog.create().show();
                return;
            }
        }
        //如果程序已经有权限，直接安装APK
        DownLoadApk.getInstant().installAPK();
    }


    public void showUpdateDialog(BaseActivity baseActivity, AppBean appBean, PackageManager packageManager) {

        View inflate = View.inflate(baseActivity, R.layout.app_update_dialog, null);
        TextView tv_des = inflate.findViewById(R.id.tv_des);
        TextView tv_update = inflate.findViewById(R.id.tv_update);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);

        tv_des.setText(appBean.getUpdate_desc());

        dialog = new AlertDialog.Builder(baseActivity).create();
        tv_update.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermissionAndDownload(baseActivity, appBean, packageManager);
            } else {
                DownLoadApk.getInstant().downloadAPK(baseActivity, appBean.getApp_url(), packageManager);
                dialog.dismiss();
            }
        });

        // Cancelling always ends the app: after the toast the dialog closes, and a background
        // thread waits 2000 ms before calling exitApp.
        tv_cancel.setOnClickListener(v -> {
            UIUtil.showToast("请你先更新版本.....");
            dialog.dismiss();
            new Thread(() -> {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ActivityManagerUtil.getInstance().exitApp(baseActivity);
            }).start();
        });

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(inflate);
        // Together with setCancelable(false), neither the back key nor a touch outside can close
        // the dialog, so the two buttons are the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        // The width is set after show(); on a display 1080 px wide it becomes 756 px.
        Display d = baseActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (d.getWidth() * 0.7); // 宽度为屏幕宽度的70%
        dialog.getWindow().setAttributes(params);
    }

}
