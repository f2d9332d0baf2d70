/*
 * Shows one contact's name and phone, read from the "BEAN" extra, and lets the user send an SMS or
 * place a call to that number. On API 23 and up, each action first checks its runtime permission
 * through EasyPermissions. The SMS request uses code 100 and the call request uses code 200. The
 * system result goes through onRequestPermissionsResult to EasyPermissions, which calls back
 * onPermissionsGranted or onPermissionsDenied. Those callbacks use the request code to choose
 * between SMS and call.
 */
package com.solbevel.pajx_sc_android.ui.activity.contact;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.utils.CommonUtil;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 学校联系人详情界面
 */
public class ContactDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_head_name)
    TextView tvHeadName;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    private String name;
    private String phone;

    @Override
    protected boolean hasHeader() {
        // The page header is turned off. The layout has its own back view, iv_oa_back, which is
        // handled in onViewClicked.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_detail;
    }

    @Override
    protected void initPresenter() {
        // The "BEAN" extra must be present, since its fields are read straight away.
        OAContactBean bean = getIntent().getParcelableExtra("BEAN");
        name = bean.getTea_name();
        phone = bean.getTea_phone();
    }

    @Override
    protected void initData() {
        // The avatar text comes from the name through CommonUtil.getNameTail.
        tvHeadName.setText(CommonUtil.getNameTail(name));
        tvNameTitle.setText(name);
        tvName.setText(name);
        tvPhone.setText(phone);
    }

    @OnClick({R.id.iv_oa_back, R.id.fl_message, R.id.fl_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_oa_back:
                finishPage();
                break;
            case R.id.fl_message:
                // Runtime permission checks apply from API 23. Below that, the action runs
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    smsWithPermission();
                } else {
                    openSmsApp();
                }
                break;
            case R.id.fl_phone:
                if (Build.VERSION.SDK_INT >= 23) {
                    callWithPermission();
                } else {
                    CommonUtil.callPhone(activityContext, phone);
                }
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // calls on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 申请拨打电话权限
     */
    private void callWithPermission() {
        //请求码为200
        String[] perms = {Manifest.permission.CALL_PHONE};
        // If the permission is already held, the call is placed at once and no prompt is shown.
        if (EasyPermissions.hasPermissions(this, perms)) {
            CommonUtil.callPhone(activityContext, phone);
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 200, perms)
                    .setRationale("获取拨打电话权限,用于拨打电话")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build());
        }
    }

    /**
     * 申请发送短信权限
     */
    private void smsWithPermission() {
        //发送短信权限的请求码为100
        String[] perms = {Manifest.permission.SEND_SMS};
        // If the permission is already held, the SMS app opens at once.
        if (EasyPermissions.hasPermissions(this, perms)) {
            openSmsApp();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 100, perms)
                    .setRationale("获取短信权限,用于发送短信")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build());
        }
    }

    /**
     * 打开短信应用
     */
    private void openSmsApp() {
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        // The smsto: URI with the contact's phone opens the messaging app addressed to that
        // number.
        smsIntent.setData(Uri.parse("smsto:" + phone));
        startActivity(smsIntent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Request 100 means SMS. Any other code is treated as the call request.
        if (requestCode == 100) {
            openSmsApp();
        } else {
            CommonUtil.callPhone(activityContext, phone);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 100) {
            // The settings dialog appears only after a permanent denial. An ordinary denial does
            // nothing more.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("需要获取手机短信权限，否则无法发送短信，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build().show();
            }
        } else {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("权限申请")
                        .setRationale("需要获取拨打电话权限，是否打开设置")
                        .setPositiveButton("设置")
                        .setNegativeButton("取消")
                        .build().show();
            }
        }
    }
}
