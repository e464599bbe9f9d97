package com.garneno.huyaobang.ui.prescription.quickintrrogation;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.PrescriptionIndicationBean;
import com.garneno.hybbase.bean.PrescriptionQADetailBean;

/**
 * Contract for the quick interrogation screen: presenter, model and view.
 */
public interface QuickInterrogationContact {

    abstract class Presenter extends BasePresenter<BaseView, BaseModelImpl> {
        public Presenter(BaseView baseView) {
            super(baseView);
        }

        /**
         * These are package-private abstract methods, so presenter implementations must live in
         * this package.
         */
        abstract void getPrescriptionDetail(String inquiryId);

        abstract void getPrescriptionIndication(String ept, String deptId, String deptName);

        abstract void addPrescription(String scene, String extParams);
    }

    interface Model extends BaseModelImpl {

    }

    /**
     * Callbacks the presenter uses to push results, errors and empty states back to the screen.
     */
    interface View extends BaseView {

        void setPrescriptionDetail(PrescriptionQADetailBean.Data data);

        void setSyz(PrescriptionIndicationBean.Data data);

        void setAddInterrogationResult(String inquiryId, String imgUrl);

        void setDocOffline(String inquiryId, String docId);

        void setError(String errTip);

        void setEmpty(String tip);
    }
}
