/*
 * Binds the interrogation result screen to its presenter. The view receives either the detail data
 * or an error signal, the model adds nothing to BaseModelImpl, and every presenter must implement
 * the detail request taking a recipe id and an order id.
 */
package com.garneno.huyaobang.ui.prescription.result;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.PrescriptionDetailBean;

public interface InterrogationResultContact {

    interface View extends BaseView {
        void setError();
        void setView(PrescriptionDetailBean.Data data);
    }

    interface Model extends BaseModelImpl {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View view) {
            super(view);
        }

        /*
        获取处方药诊断结果
         */
        abstract void getPrescriptionDetail(String recipeId, String orderId);

    }
}
