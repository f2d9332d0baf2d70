/*
 * Gives each fragment one presenter P for its whole life. onCreate builds and attaches it before
 * any view exists, so initPresenter and initData can use it. onDestroy, not onDestroyView,
 * detaches and disposes it, so it survives view rebuilds.
 */
package com.solbevel.pajx_sc_android.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 基于mvp的Fragment：创建presenter并绑定视图，销毁时解绑并取消请求
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        presenter.detachView();
        presenter.dispose();
        super.onDestroy();
    }
}
