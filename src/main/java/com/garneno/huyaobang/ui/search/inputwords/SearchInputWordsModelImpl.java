/*
 * Wraps the suggestion response so the adapter can ask for a size and for the name at a position.
 * `setModel` must run first, because `getList` dereferences the stored response without a null
 * check.
 */
package com.garneno.huyaobang.ui.search.inputwords;

import com.garneno.hybbase.bean.SearchInputWordsBean;

import java.util.List;

public class SearchInputWordsModelImpl implements SearchInputWordsContract.ModelImpl {
    private SearchInputWordsBean model;

    @Override
    public void setModel(SearchInputWordsBean data) {
        this.model = data;
    }

    @Override
    public List<SearchInputWordsBean.DataBean> getList() {
        return model.getData();
    }

    @Override
    public int getSize() {
            // Returns 0 when the response has a null or empty list; a non-empty list returns its
            // size, e.g. 20 entries give 20.
            if (getList() != null && getList().size() > 0) {
                return getList().size();
            } else {
                return 0;
            }
    }

    @Override
    public String getName(int id) {
        // The position must be in range 0 to `getSize() - 1`, or `List.get` throws.
        return getList().get(id).getKey();
    }
}
