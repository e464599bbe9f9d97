/*
 * Maps the buy-medicine header reply. DataBean holds bannerImageList as plain strings, and its
 * setter lets callers swap in a locally built list.
 */
package com.garneno.hybbase.bean;

import com.garneno.hybbase.constants.BaseModel;

import java.util.List;

/**
 * Buy-medicine page header: the banner image paths.
 */
public class MainBuyHomeBean extends BaseModel<MainBuyHomeBean.DataBean> {

    public static class DataBean {
        private List<String> bannerImageList;

        public List<String> getBannerImageList() {
            return bannerImageList;
        }

        public void setBannerImageList(List<String> bannerImageList) {
            this.bannerImageList = bannerImageList;
        }
    }
}
