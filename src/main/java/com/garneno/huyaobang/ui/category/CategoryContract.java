/*
 * Declares the roles of the category screen. A model holds the first-level response and the
 * current second-level response. A view is driven by the presenter with state updates and adapter
 * setup. An abstract presenter fetches the two levels and refreshes the second level for a chosen
 * first-level index.
 */
package com.garneno.huyaobang.ui.category;

import com.garneno.hybbase.base.BaseModelImpl;
import com.garneno.hybbase.base.BasePresenter;
import com.garneno.hybbase.base.BaseView;
import com.garneno.hybbase.bean.CategoryBean;
import com.garneno.hybbase.bean.CategoryItemBean;

import java.util.List;

public interface CategoryContract {
    interface Model extends BaseModelImpl<CategoryBean> {
        boolean hasData();

        void setCategoryItemBean(CategoryItemBean bean);

        List<CategoryBean.DataBean> getFirstCategoryList();

        String getFirstCategoryName(int position);

        List<CategoryItemBean.DataBean> getSecondCategoryList();

        String getSecondCategoryName(int position);

        /**
         * Takes a second-level index, not an adapter row, and returns the third-level items under
         * it.
         */
        List<CategoryItemBean.ItemBean> getThirdCategoryList(int position);

    }

    interface View extends BaseView {
        /**
         * 初始化适配器数据
         *
         * @param model
         */
        void initAdapter(Model model);

        void toTop();

        /**
         * 是否为空 view状态
         *
         * @param isSuccess 标志是否成功
         * @param errorType 1 - 数据为空; 2 - 数据请求失败; 3 - 特殊返回; 50 - 其它
         */
        void hasData(boolean isSuccess, int errorType);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public Presenter(View pView) {
            super(pView);
        }

        public abstract void startToLoad();

        /**
         * loadSecondLevel hands the first result to the view through initAdapter. freshSecondLevel
         * reloads for a tapped first-level index and updates the given adapter in place.
         */
        public abstract void loadSecondLevel(String id);

        public abstract void freshSecondLevel(int position, SecondAdapter secondAdapter);

    }
}
