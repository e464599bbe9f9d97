/*
 * Holds the latest suggestion response and exposes its list, its size and each entry's key to the
 * adapter; setModel must be called before any of the other methods.
 */
package com.garneno.huyaobang.ui.health.search;

import com.garneno.hybbase.bean.HealthSuggestBean;

import java.util.List;

public class HealthSuggestModelImpl implements HealthSuggestContract.ModelImpl {

    private HealthSuggestBean model;

    @Override
    public void setModel(HealthSuggestBean healthSuggestBean) {
        this.model = healthSuggestBean;
    }

    @Override
    public List<HealthSuggestBean.DataBean> getList() {
        return model.getData();
    }

    @Override
    public int getSize() {
        // A null list counts as zero items.
        return getList() == null || getList().size() <= 0 ? 0 : getList().size();
    }

    @Override
    public String getName(int position) {
        return getList().get(position).getKey();
    }

}
