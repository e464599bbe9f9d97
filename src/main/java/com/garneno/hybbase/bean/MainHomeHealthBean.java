/*
 * Wraps parts of a MainHealthBean reply as rows of one list, reusing the nested MainHealthBean
 * types. Each instance holds a whole news, banner or category list, or a single floor.
 */
package com.garneno.hybbase.bean;

import java.util.List;

/**
 * One row of the health tab. type picks the row kind: 0 news, 1 banner, 2 category buttons,
 * 3 one category floor; only the matching field is filled.
 */
public class MainHomeHealthBean {
    /**
     * Nothing here ties type to the filled field. Readers pick the getter from type, and fields
     * that were never set stay null.
     */
    private int type;
    private List<MainHealthBean.DataBean.NewsListBean> news;
    private List<MainHealthBean.DataBean.BannerListBean> banner_list;
    private List<MainHealthBean.DataBean.CategoryListBean> category;
    /**
     * Holds one FloorListBean, not a list, so a reply with n floors becomes n rows of type 3.
     */
    private MainHealthBean.DataBean.FloorListBean module;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MainHealthBean.DataBean.NewsListBean> getNews() {
        return news;
    }

    public void setNews(List<MainHealthBean.DataBean.NewsListBean> news) {
        this.news = news;
    }

    public List<MainHealthBean.DataBean.BannerListBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<MainHealthBean.DataBean.BannerListBean> banner_list) {
        this.banner_list = banner_list;
    }

    public List<MainHealthBean.DataBean.CategoryListBean> getCategory() {
        return category;
    }

    public void setCategory(List<MainHealthBean.DataBean.CategoryListBean> category) {
        this.category = category;
    }

    public MainHealthBean.DataBean.FloorListBean getModule() {
        return module;
    }

    public void setModule(MainHealthBean.DataBean.FloorListBean module) {
        this.module = module;
    }
}
