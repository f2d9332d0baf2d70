/*
 * Shows the user's own notices by placing a SchoolNoticeFragment created with 0 into fl_content
 * under a fixed title. SchoolNoticeActivity opens it from its header icon.
 */
package com.solbevel.pajx_sc_android.ui.activity.notice;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.ui.fragment.notice.SchoolNoticeFragment;

public class MineNoticeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_notice;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        setTitleText("我的");
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, SchoolNoticeFragment.newInstance(0)).commit();
    }
}
