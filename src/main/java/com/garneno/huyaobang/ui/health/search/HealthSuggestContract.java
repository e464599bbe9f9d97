/*
 * Contract for keyword suggestions: the presenter loads suggestions for typed words through
 * startToLoad, and the view builds a HealthSuggestAdapter over the model and attaches it.
 */
package com.garneno.huyaobang.ui.health.search;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.HealthSuggestBean;

import java.util.List;

public interface HealthSuggestContract {
    interface ModelImpl extends BaseModelImpl<HealthSuggestBean> {
      /**
       * The model serves the adapter directly: getSize gives the row count and getName the text at
       * a position.
       */
      int getSize();
      String getName(int position);
      List<HealthSuggestBean.DataBean> getList();
    }

    interface View extends BaseView{
        void initAdapter(HealthSuggestModelImpl mData);
        void setAdapter(HealthSuggestAdapter adapter);
    }

    abstract class Presenter extends BasePresenter<HealthSuggestContract.View, ModelImpl> {
        public Presenter(HealthSuggestContract.View view) {
            super(view);
        }
        abstract void startToLoad(String words);
    }
}
