/*
 * Shows the current user's own letters by hosting a LetterFragment created with argument 1, where
 * LetterActivity uses 0. It reads nothing from the starting intent.
 */
package com.solbevel.pajx_sc_android.ui.activity.letter;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseActivity;
import com.solbevel.pajx_sc_android.ui.fragment.letter.LetterFragment;

public class MineLetterActivity extends BaseActivity {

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
        getSupportFragmentManager().beginTransaction().add(
                R.id.fl_content,
                LetterFragment.newInstance(1)
        ).commit();
    }
}
