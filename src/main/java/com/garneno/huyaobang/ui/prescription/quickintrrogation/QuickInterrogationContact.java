/*
 * A contract for the quick interrogation screen. The Presenter loads prescription details and
 * indications and submits an interrogation. The View receives each result, or an offline, error or
 * empty state.
 */
package com.garneno.huyaobang.ui.prescription.quickintrrogation;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.PrescriptionIndicationBean;
import com.garneno.hybbase.bean.PrescriptionQADetailBean;

public interface QuickInterrogationContact {

    abstract class Presenter extends BasePresenter<BaseView, BaseModelImpl> {
        public Presenter(BaseView baseView) {
            super(baseView);
        }

        /**
         * These abstract methods have package-private access, so a Presenter subclass must be in
         * this package to implement them.
         */
        abstract void getPrescriptionDetail(String merchantItemId);

        abstract void getPrescriptionIndication(String merchantItemId, String merchantItemName, String itemId);

        abstract void addPrescription(String voStr, String type);
    }

    interface Model extends BaseModelImpl {

    }

    interface View extends BaseView {

        void setPrescriptionDetail(PrescriptionQADetailBean.Data data);

        void setSyz(PrescriptionIndicationBean.Data data);

        /**
         * This receives the id of the created prescription together with its status.
         */
        void setAddInterrogationResult(String prescriptionId, String status);

        void setDocOffline(String desc, String onlineTime);

        void setError(String errTip);

        void setEmpty(String tip);
    }
}
