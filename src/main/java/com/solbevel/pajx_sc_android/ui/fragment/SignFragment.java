/*
 * Renders a static placeholder: initData switches the empty-state panel on with a waiting message
 * and image, and nothing is requested.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseFragment;

/**
 * 签到、足迹页：签到没有对应的服务接口，页面只显示"敬请期待"，不加载数据
 */
public class SignFragment extends BaseFragment {

    public static SignFragment newInstance() {
        SignFragment fragment = new SignFragment();
        // An empty Bundle is set so getArguments is non-null even though no argument is read.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // Views are looked up directly with findViewById instead of ButterKnife bindings, so a
        // missing id yields null here rather than failing at bind time.
        RelativeLayout rlEmpty = view.findViewById(R.id.rl_empty);
        TextView tvStatusTitle = view.findViewById(R.id.tv_status_title);
        ImageView ivStatusImg = view.findViewById(R.id.iv_status_img);
        // The empty-state view is reused to show the waiting text and image, as on FoundFragment.
        rlEmpty.setVisibility(View.VISIBLE);
        tvStatusTitle.setText("敬请期待");
        ivStatusImg.setImageResource(R.mipmap.status_wait);
    }
}
