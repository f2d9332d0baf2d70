package com.solbevel.pajx_sc_android.base;

import android.os.Bundle;

/**
 * 基于mvp的Activity：创建presenter并绑定视图，页面销毁时解绑并取消请求
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter exists before the base class calls initPresenter and initData, so both
        // may start requests.
        presenter = createPresenter();
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * presenter的创建(供子类实现)
     */
    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        presenter.detachView();
        presenter.dispose();
        super.onDestroy();
    }
}
