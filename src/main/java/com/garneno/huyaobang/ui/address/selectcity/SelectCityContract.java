/*
 * Declares the roles of the city picker: the presenter loads the city list and scrolls to a letter
 * group, the view receives the adapter, the located city and a default-layout toggle, and the
 * model turns a CityBean into a flat, letter-tagged list read by position.
 */
package com.garneno.huyaobang.ui.address.selectcity;

import android.support.v7.widget.LinearLayoutManager;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.City;
import com.garneno.hybbase.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public interface SelectCityContract {
    abstract class Presenter extends BasePresenter<View, Model> {

        public Presenter(View view) {
            super(view);
        }

        abstract public void startToLoadData();

        abstract public void scrollByLetter(LinearLayoutManager linearLayoutManager, String str);
    }

    interface View extends BaseView {
        void showDefaultLayout(int type, boolean visibility);

        void setSelectCityAdapter(SelectCityAdapter selectCityAdapter);

        void setCity(City city);
    }

    interface Model extends BaseModelImpl<CityBean> {
        CityBean getBean();

        List<CityBean.DataBean> getCityWithIndexList();

        ArrayList<City> getAllCityList();

        /**
         * The implementation returns the flat position of the first city under the letter, or -1
         * when no group has that letter.
         */
        int getLetterIndex(String str);

        String getCityName(int position);

        String getCityLetter(int position);

        /**
         * Returns an android View visibility constant rather than a boolean.
         */
        int getCityLetterVisibility(int position);
    }
}
