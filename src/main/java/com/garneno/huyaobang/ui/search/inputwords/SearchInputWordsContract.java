/*
 * Defines the contract for the suggestion screen shown while typing. The presenter loads
 * suggestions for a category and keyword, the model gives indexed access to the response's
 * entries, and the view builds and installs the list adapter.
 */
package com.garneno.huyaobang.ui.search.inputwords;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.SearchInputWordsBean;

import java.util.List;

public interface SearchInputWordsContract {

    interface ModelImpl extends BaseModelImpl<SearchInputWordsBean> {
        List<SearchInputWordsBean.DataBean> getList();

        int getSize();

        /**
         * `id` is a list position, not an identifier taken from the data.
         */
        String getName(int id);
    }

    interface View extends BaseView {

        void initAdapter(SearchInputWordsModelImpl data);

        void setAdapter(SearchInputWordsAdapter adapter);
    }

    abstract class Presenter extends BasePresenter<View, ModelImpl> {

        public Presenter(View mView) {
            super(mView);
        }

        /**
         * Package-private, so only classes in this package, such as the fragment, can start a
         * load.
         */
        abstract void startToLoad(String categoryId, String keyword);
    }
}
