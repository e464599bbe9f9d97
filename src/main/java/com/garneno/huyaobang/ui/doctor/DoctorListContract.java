/*
 * Declares the MVP contract for the doctor list screen. The view receives the doctor list, the
 * filter options, a price string and a has-data signal, and the presenter exposes three fetch
 * operations whose results are pushed into that view.
 */
package com.garneno.huyaobang.ui.doctor;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.DoctorFilterBean;
import com.garneno.hybbase.bean.DoctorListBean;

import java.util.HashMap;

interface DoctorListContract {

    interface ModelImpl extends BaseModelImpl {
    }

    interface View extends BaseView {
        void setData(DoctorListBean doctorListBean);

        void setFilter(DoctorFilterBean doctorFilterBean);

        void setPrice(String price);

        /**
         * In the presenter, tag 1 goes with an empty or special response and tag 2 with a failed
         * request.
         */
        void hasData(boolean hasData, int tag);
    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View patientView) {
            super(patientView);
        }

        abstract void getDoctorList(HashMap<String, String> params);

        abstract void getFilter();

        abstract void getMedicalPrice();
    }
}
