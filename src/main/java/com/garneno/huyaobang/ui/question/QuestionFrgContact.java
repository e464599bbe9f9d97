/*
 * Contract between the question-list fragment and its presenter: the view shows loading state and
 * takes a RecyclerView adapter, and the presenter loads the first page and further pages for a
 * category id.
 */
package com.garneno.huyaobang.ui.question;

import android.support.v7.widget.RecyclerView;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.QuestionBean;

import java.util.List;

public interface QuestionFrgContact {
    interface Model extends BaseModelImpl<List<QuestionBean>> {

    }
    interface View extends BaseView {
        void hasData(boolean b, int i);
        void setAdapter(RecyclerView.Adapter adapter);
    }
    abstract class Presenter extends BasePresenter {

        public Presenter(BaseView view) {
            super(view);
        }
        /**
         * These methods are package-private, so only classes in this package can implement or call
         * them.
         */
        abstract void getQuestionList(String id);
        abstract void getMoreQuestionList(String id);
    }
}
