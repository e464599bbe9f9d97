package com.garneno.huyaobang.ui.healthinfomation;

/**
 * Presenter for HealthInformationContract.View; it keeps no request state of its own.
 */
public class HealthInformationPresenter extends HealthInformationContract.Presenter {

    private static final int CLASSIFICATION_RESULT = 1;

    public HealthInformationPresenter(HealthInformationContract.View view) {
        super(view);
    }

    @Override
    public void getClassificationList() {

    }
}
