/*
 * Supplies one HealthInfoListFragment per category to a pager and uses each category's name as its
 * tab title. The list starts as the bean's own list; refresh replaces it and setData extends it,
 * and both then call notifyDataSetChanged.
 */
package com.garneno.huyaobang.ui.healthinfomation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garneno.hybbase.bean.InfoCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class HealthInfoViewPagerAdapter extends FragmentPagerAdapter {

    private List<InfoCategoryBean.DataBean.ListBean> dataList = new ArrayList<>();

    public HealthInfoViewPagerAdapter(FragmentManager fm,InfoCategoryBean categoryBean) {
        super(fm);
        dataList = categoryBean.getData().getList();
    }

    @Override
    public Fragment getItem(int position) {
        // Passes the page index and that category's id; FragmentPagerAdapter calls this only when
        // no fragment exists yet for the position.
        return HealthInfoListFragment.newInstance(position,dataList.get(position).getCategory_id());
    }

    public void refresh(InfoCategoryBean.DataBean dataBean){
        dataList.clear();
        dataList.addAll(dataBean.getList());
        notifyDataSetChanged();
    }

    public void setData(InfoCategoryBean.DataBean dataBean){
        dataList.addAll(dataBean.getList());
        notifyDataSetChanged();
    }

    public boolean isEmpty(){
        return dataList.isEmpty();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title for a page is the name of the category at the same index.
        return dataList.get(position).getName();
    }
}
