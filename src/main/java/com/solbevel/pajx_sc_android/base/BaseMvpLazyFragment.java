/*
 * Defers creating the presenter and loading data until a pager fragment is both visible and has a
 * view. setUserVisibleHint records visibility in userVisible and loads at once if the view exists;
 * otherwise onViewCreated loads when the view is built. initLazyData builds a new presenter
 * through createPresenter, attaches this fragment, then calls initData. onDestroy detaches and
 * disposes the presenter held at that time.
 */
package com.solbevel.pajx_sc_android.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 尽量使用抽象类
 * 使用懒加载的基于mvp的fragment，异步方式
 * 加载数据重写initData()
 */

public abstract class BaseMvpLazyFragment<B extends BasePresenter> extends BaseFragment {
    /**
     * Stays null until initLazyData runs, and each later call of initLazyData replaces it with a
     * new instance.
     */
    protected B presenter;

    /**
     * Set by setUserVisibleHint and read in onViewCreated, which covers a hint that arrives before
     * the view exists.
     */
    protected boolean userVisible;

    /**
     * Left empty because the presenter is created only in initLazyData, when the fragment becomes
     * visible.
     */
    @Override
    protected void initPresenter() {
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pager may give the visible hint before the view exists; the data is then loaded here.
        if (userVisible) {
            initLazyData();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is still null if the fragment was never visible with a view, since only
        // initLazyData assigns it.
        if (presenter != null) {
            presenter.detachView();
            presenter.dispose();
        }
        super.onDestroy();
    }

    /**
     * fragment 从创建到销毁，期间会执行多次setUserVisibleHint。
     * 即Fragment可见和不可见都会被执行多次。
     * 当getUserVisibleHint()=true时，Fragment可见，当Fragment可见时再去执行懒加载方法。
     * 当getUserVisibleHint()=false时，Fragment不可见，可在此停止动画或着一些视频音频的播放等。
     *
     * @param isVisibleToUser isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            // getView() is null before onViewCreated, so in that case loading waits for
            // onViewCreated, which checks userVisible.
            if (getView() != null) {
                initLazyData();
            }
        } else {
            userVisible = false;
            onInvisible();
        }

    }

    /**
     * Fragment 不可见时的回调
     */
    protected void onInvisible() {
    }

    /**
     * 数据的加载
     */
    protected void initLazyData() {
        //创建presenter，会在每次用到时才会创建，节约资源
        presenter=createPresenter();
        // The view is attached before initData so that requests started there have a view to
        // report to.
        presenter.attachView(this);
        initData();
    }
    /**
     * 数据的加载(供子类调用)
     */
    protected abstract void initData();
    /**
     * presenter的创建(供子类实现)
     *
     * @return presenter
     */
    protected abstract B createPresenter();

}
