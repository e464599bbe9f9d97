/*
 * A fragment base that fixes the setup order. initData runs in onCreate, then the view is inflated
 * from setContentLayout's layout id. Once the view exists, initView, initListener and
 * initPresenter run in that order. parentView keeps the root view, and getBaseAct returns the host
 * activity typed as T.
 */
package com.garneno.hybbase.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @description Fragment基类，T为宿主Activity
 */
public abstract class BaseFragment<T extends BaseActivity> extends Fragment {
    /**
     * Holds the runtime subclass's simple name, not the base class's name.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * setContentLayout()填充出的根View
     */
    protected View parentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No view exists yet at this point, so initData must not touch views.
        initData(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        parentView = inflater.inflate(setContentLayout(), container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 子类重写onCreateView时同样走初始化流程
        parentView = view;
        // Views are looked up before listeners attach and before the presenter starts, so later
        // steps can use what initView found.
        initView(view);
        initListener();
        initPresenter();
    }

    protected abstract int setContentLayout();

    protected abstract void initView(View view);

    protected abstract void initListener();

    protected abstract void initPresenter();

    /**
     * 在onCreate中调用，可读取getArguments()
     */
    protected void initData(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    public T getBaseAct() {
        // The cast checks only BaseActivity, since T erases to it. getActivity() is null while the
        // fragment is detached, so the result can be null.
        return (T) getActivity();
    }

    /**
     * 宿主Activity按键时分发
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
    }
}
