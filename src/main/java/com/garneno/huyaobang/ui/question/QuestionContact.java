/*
 * Contract for the category screen: the view receives loading state and the category bean, and the
 * presenter exposes getCategory to start the fetch. Model and View extend the shared base types
 * without adding anything the presenter needs beyond these two view callbacks.
 */
package com.garneno.huyaobang.ui.question;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.QuestionCategoryBean;

import java.util.List;

/**
 * des:热门问答接口类
 **/
public interface QuestionContact {
    interface Model extends BaseModelImpl<List<QuestionCategoryBean>> {

    }
    interface View extends BaseView{
        void hasData(boolean has, int loading);
        void setCategory(QuestionCategoryBean bean);
    }
    abstract class Presenter extends BasePresenter<View,Model>{
        public Presenter(View view) {
            super(view);
        }
        public abstract void getCategory();
    }
}
