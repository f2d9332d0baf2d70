/*
 * Shows a placeholder page with the title "发现" and a status panel holding a waiting image and the
 * text "敬请期待". It sets up an MVP presenter but sends no request. fitStatusBar sets the status bar
 * spacer's height the same way ArticleFragment does.
 */
package com.solbevel.pajx_sc_android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpFragment;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;

public class FoundFragment extends BaseMvpFragment<GetDataPresenterImpl> {

    @BindView(R.id.iv_status_img)
    ImageView ivStatusImg;
    Unbinder unbinder2;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    public String getPageName() {
        return "Found";
    }

    /**
     * Sets view_status_bar to full width and the status bar height, so the page content starts
     * below it.
     */
    private void fitStatusBar(View owner) {
        View statusBarView = owner.findViewById(R.id.view_status_bar);
        int statusBarHeight = getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarView.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_found;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    /**
     * Stores type in the arguments under the key title.
     */
    public static FoundFragment newInstance(String type) {
        FoundFragment articleFragment = new FoundFragment();
        Bundle args2 = new Bundle();
        args2.putString("title", type);
        articleFragment.setArguments(args2);
        return articleFragment;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        setTitleText("发现");
        fitStatusBar(view);
        // Makes the empty panel visible and fills its title and image, so this panel is the whole
        // visible content.
        rlEmpty.setVisibility(View.VISIBLE);
        tvStatusTitle.setText("敬请期待");
        ivStatusImg.setImageResource(R.mipmap.status_wait);
    }

}
