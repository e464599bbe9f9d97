/*
 * Keeps the latest default-search response and returns its hot-word list. `setModel` must run
 * before `getHotWords`, because with no stored response that call dereferences null and throws.
 */
package com.garneno.huyaobang.ui.search.defaults;

import com.garneno.hybbase.bean.SearchDefaultModel;

import java.util.List;

public class SearchDefaultModelImpl implements SearchDefaultContract.Model {
    private SearchDefaultModel data;

    @Override
    public void setModel(SearchDefaultModel data) {
        this.data = data;
    }

    @Override
    public List<SearchDefaultModel.DataBean> getHotWords() {
        List<SearchDefaultModel.DataBean> list = data.getData();
        return list;
    }


}
