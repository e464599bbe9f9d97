/*
 * Lifecycle callbacks a presenter receives, named after the activity's resume, start, stop and
 * result steps, plus onRelease for teardown.
 */
package com.garneno.hybbase.base;

import android.content.Intent;

import com.garneno.hybbase.constants.ConstantsValue;

/**
 * @description Presenter接口类， 声明一些基本的生命周期状态。
 */
public interface IBasePresenter extends ConstantsValue {

    void onResume();

    void onStart();

    void onStop();

    void onRelease();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
