/*
 * Pager adapter with one page per article category; the tab title is the category name. Each page
 * is a new MainHealthListView that fetches its own articles by the category's id.
 */
package com.garneno.huyaobang.ui.main;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garneno.hybbase.bean.InfoCategoryBean;

import java.util.List;

public class MainHealthVpAdapter extends PagerAdapter {

    /**
     * Kept by reference, so getCount and getPageTitle read the caller's list as it is at that
     * moment.
     */
    private List<InfoCategoryBean.DataBean.ListBean> data;

    public MainHealthVpAdapter(List<InfoCategoryBean.DataBean.ListBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A fresh view, and therefore a fresh network request, is built every time the pager
        // creates this page. After destroyItem removes a page, scrolling back to it loads it
        // again.
        MainHealthListView view = new MainHealthListView(container.getContext());
        view.setCategoryId(data.get(position).getCategory_id());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getName();
    }

}
