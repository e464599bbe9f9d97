/*
 * Presenter base that keeps a strong reference to the view passed to its constructor and an
 * optional model that subclasses set. The lifecycle callbacks are empty except onRelease, which
 * drops the model. The view reference stays, so getPView still returns it after release.
 */
package com.garneno.hybbase.base;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * MVP框架Presenter基类
 */
public abstract class BasePresenter<T extends BaseView, K extends BaseModelImpl> implements IBasePresenter {
    private T mBaseView; // view层
    private K mBaseModelImpl; // model层

    public BasePresenter(T pView) {
        this.mBaseView = pView;
    }

    /**
     * 获取视图界面
     */

    public T getPView() {
        return mBaseView;
    }

    protected Context getViewContext() {
        // The Context comes from the view's getViewSelf.
        return mBaseView.getViewSelf();
    }

    /**
     * 获取弱引用视图界面
     */
    @Deprecated
    public WeakReference<T> getWeakPView() {
        // Wraps the view in a new WeakReference on each call, while the field above still holds it
        // strongly.
        return new WeakReference<T>(mBaseView);
    }

    /**
     * 获取Model项
     */
    public K getPModelImpl() {
        return mBaseModelImpl;
    }

    /**
     * 设置Model层
     */

    protected void setModelImpl(K pModelImpl) {
        this.mBaseModelImpl = pModelImpl;
    }

    /***
     * 释放Model类
     */

    protected void releaseModelImpl() {
        this.mBaseModelImpl = null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRelease() {
        releaseModelImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 调用view接口  实现前端展示的业务逻辑的方法接口
     */
    protected void executeDataToView(int opration) {
    }
}
