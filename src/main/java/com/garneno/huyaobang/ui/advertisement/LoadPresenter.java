/*
 * Loading screen presenter. getOpenAdData only shows a short toast, and the other operations do
 * nothing.
 */
package com.garneno.huyaobang.ui.advertisement;

import com.garneno.hybbase.utils.ToastUtils;

public class LoadPresenter extends LoadContract.Presenter {

    LoadPresenter(LoadContract.View pView) {
        super(pView);
    }

    @Override
    public void getOpenAdData() {
        ToastUtils.showShort("获取广告");
    }

    @Override
    public void getLocationInfo() {
    }

    /**
     * The cast fails unless the view is a LoadingAc.
     */
    @Override
    public LoadingAc getPView() {
        return (LoadingAc) super.getPView();
    }

    @Override
    public void clearData() {

    }

}
