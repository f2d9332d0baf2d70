/*
 * Shows a control screen of six clickable rows and buttons, all routed to onViewClicked. Each
 * click first builds a fresh rounded confirmation dialog with 是/否 buttons in the primary colour.
 * The set-time row opens SetTimeActivity, while the clear-time, open and close items each give the
 * dialog their own title and message and show it. The base MVP activity gets the layout, the
 * presenter and the initial title through the three overrides.
 */
package com.solbevel.pajx_sc_android.ui.activity.xst;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.ui.view.dialog.CircleCornerDialog;

public class ManagerControlActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    /**
     * Replaced on every click, so it only refers to the dialog built for the latest click.
     */
    private CircleCornerDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_control;
    }


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initData() {
        setTitleText("校视通设置");
    }


    @OnClick({R.id.rl_open_camera, R.id.rl_set_time, R.id.tv_clear_time, R.id.btn_open, R.id.rl_close_camera,
            R.id.btn_close})
    public void onViewClicked(View view) {
        // Built and styled before the switch for every click, including branches that never show
        // it, so each shown dialog starts without a title, message or listener from an earlier
        // click.
        dialog = new CircleCornerDialog(activityContext);
        dialog.setConfirmText("是");
        dialog.setCancelText("否");
        dialog.setConfirmTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.setCancelTextColor(getResources().getColor(R.color.colorPrimary));
        // The ids handled here are the six listed in the annotation; the generated binding
        // forwards each of their clicks to this method.
        switch (view.getId()) {
            case R.id.rl_open_camera://开启摄像头
                break;
            case R.id.rl_close_camera://关闭摄像头
                break;
            case R.id.rl_set_time://设置时间
                // Opens the time editor with no extras, so SetTimeActivity starts with no start or
                // end time chosen.
                Intent intent = new Intent(activityContext, SetTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_clear_time://清除时间
                dialog.setTitle("温馨提示");
                dialog.setMessage("是否清除所有设备时间？");
                dialog.setConfirmListener(new CircleCornerDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick(EditText editText) {

                    }
                });
                dialog.show();
                break;
            case R.id.btn_open://开启
                dialog.setTitle("开启摄像头");
                dialog.setMessage("将会开启所有摄像头设备，是否开启？");
                dialog.setConfirmListener(new CircleCornerDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick(EditText editText) {

                    }
                });
                dialog.show();
                break;
            case R.id.btn_close://关闭
                dialog.setTitle("关闭摄像头");
                dialog.setMessage("将会关闭所有摄像头设备，是否关闭？");
                dialog.setConfirmListener(new CircleCornerDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick(EditText editText) {

                    }
                });
                dialog.show();
                break;
        }
    }

}
