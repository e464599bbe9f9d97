/*
 * Holds the latest first-level response and the latest second-level response and reads their lists
 * and names by index. Each setter replaces the previous response, so every second-level getter
 * reflects the most recent fetch.
 */
package com.garneno.huyaobang.ui.category;

import com.garneno.hybbase.bean.CategoryBean;
import com.garneno.hybbase.bean.CategoryItemBean;

import java.util.List;

public class CategoryModelImpl implements CategoryContract.Model {

    private CategoryBean bean;
    private CategoryItemBean categoryItemBean;

    @Override
    public void setModel(CategoryBean bean) {
        this.bean = bean;
    }

    @Override
    public boolean hasData() {
        // Checks only the first level: a null bean, a null list or zero items count as empty.
        // Second-level data is never examined.
        return !(bean == null || getFirstCategoryList() == null || getFirstCategoryList().size() <= 0);
    }

    @Override
    public void setCategoryItemBean(CategoryItemBean bean) {
        this.categoryItemBean = bean;
    }

    @Override
    public List<CategoryBean.DataBean> getFirstCategoryList() {
        // These getters dereference the stored beans directly, so they may only be used after the
        // matching setter has received a non-null response.
        return bean.getData();
    }

    @Override
    public String getFirstCategoryName(int position) {
        return getFirstCategoryList().get(position).getCategory_name();
    }

    @Override
    public List<CategoryItemBean.DataBean> getSecondCategoryList() {
        return categoryItemBean.getData();
    }

    @Override
    public String getSecondCategoryName(int position) {
        return categoryItemBean.getData().get(position).getCategory_name();
    }

    @Override
    public List<CategoryItemBean.ItemBean> getThirdCategoryList(int position) {
        return categoryItemBean.getData().get(position).getHyb_category_list();
    }
}
