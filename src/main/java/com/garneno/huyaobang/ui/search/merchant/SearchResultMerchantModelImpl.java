/*
 * Turns a merchant search response into a flat list of display rows for a list adapter. Each
 * merchant gets a type 0 header row, followed by type 1 rows for its products, plus a type 2
 * expand row when it has more than two products. setModel must run first, because
 * getProcessedData, getToggleItems and addMore all read the stored result. addMore keeps the
 * newest page separately for getMoreData, which builds rows for that page only. It also folds that
 * page's merchants into the first result's item list, so getToggleItems can find them.
 * getToggleItems supplies the hidden products, from the third onward, that an expand row opens or
 * closes.
 */
package com.garneno.huyaobang.ui.search.merchant;

import com.garneno.hybbase.bean.SearchMerchantListBean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultMerchantModelImpl implements SearchResultMerchantContact.Model {

    /**
     * mData is the accumulated result that lookups search. moreData is only the most recent page
     * passed to addMore and stays null until then, so getMoreData fails if it is called before any
     * addMore.
     */
    private SearchMerchantListBean mData, moreData;

    @Override
    public void setModel(SearchMerchantListBean bean) {
        // Stores the reference as given; getProcessedData and getToggleItems read it again on
        // every call.
        this.mData = bean;
    }

    @Override
    public List<SearchMerchantProcessedBean> getProcessedData() {
        // Rows come out in merchant order: each header, then its visible products, then its expand
        // row if any products are hidden. For example, a merchant with 5 products gives 4 rows:
        // header, products 0 and 1, then a type 2 row. A merchant with no products gives just the
        // header.
        List<SearchMerchantProcessedBean> result = new ArrayList<>();
        // Throws NullPointerException if setModel has not been called, or if the data or its item
        // list is null.
        for (SearchMerchantListBean.Data.ItemsBean itemsBean : mData.getData().getItems()) {
            SearchMerchantProcessedBean merchant = new SearchMerchantProcessedBean();
            // Type 0 marks a merchant header; 0, 1 and 2 are the only row types this class
            // produces.
            merchant.setType(0);
            merchant.setMerchantId(itemsBean.getMerchant_id());
            merchant.setMerchant_logo_url(itemsBean.getMerchant_logo_url());
            merchant.setMerchant_name(itemsBean.getMerchant_name());
            merchant.setIs_insurance(itemsBean.getIs_insurance());
            merchant.setIs_business(itemsBean.getIs_business());
            merchant.setApp_shipping_price(itemsBean.getApp_shipping_price());
            merchant.setItem_name(itemsBean.getItem_name());
            merchant.setDistance(itemsBean.getDistance());
            merchant.setDistributable(itemsBean.getDistributable());
            merchant.setIsAddMember(itemsBean.getIsAddMember());
            // The merchant's promotion goes into the coupon field and content_size into the
            // promotion count, so field names differ between the two beans.
            merchant.setCouponInfo(itemsBean.getMerchant_promotion());
            merchant.setPromotionNum(itemsBean.getContent_size());
            result.add(merchant);

            // A null product list throws on size(); an empty one adds no product rows and no
            // expand row.
            List<SearchMerchantListBean.Data.ItemsBean.MerchandiseListBean> merchandise_list = itemsBean.getMerchandise_list();
            // Two is the cutoff that getToggleItems relies on by starting at index 2; changing one
            // without the other would duplicate or drop products.
            if (merchandise_list.size() <= 2) {
                //商品不超过2个时全部显示
                for (SearchMerchantListBean.Data.ItemsBean.MerchandiseListBean bean : merchandise_list) {
                    SearchMerchantProcessedBean item = new SearchMerchantProcessedBean();
                    item.setType(1);
                    item.setMerchantItemId(bean.getMerchant_item_id());
                    item.setThumbnail_pic(bean.getThumbnail_pic());
                    item.setBrand_name(bean.getBrand_name());
                    // The product's item_name goes into item_c_name, keeping it apart from the
                    // merchant-level item_name set on header rows.
                    item.setItem_c_name(bean.getItem_name());
                    item.setSpec(bean.getSpec());
                    item.setUnit(bean.getUnit());
                    item.setSales_price(bean.getSales_price());
                    item.setDiscount_price(bean.getDiscount_price());
                    item.setSpecial_cost(bean.getSpecial_cost());
                    item.setVip_price(bean.getVip_price());
                    item.setIdentification(bean.getIdentification());
                    item.setGroup_type(bean.getGroup_type());
                    item.setBrief(bean.getBrief());
                    // Distributable comes from the merchant, not the product, so every product row
                    // repeats its merchant's flag.
                    item.setDistributable(itemsBean.getDistributable());
                    // Product rows fill is_business from the merchant's is_online value, while
                    // header rows use the merchant's is_business.
                    item.setIs_business(itemsBean.getIs_online());
                    item.setStoreNum(bean.getSale_store_num());
                    result.add(item);
                }
            } else {
                // Only indices 0 and 1 are emitted here; the rest stay in the source list for
                // getToggleItems.
                for (int i = 0; i < 2; i++) {
                    SearchMerchantListBean.Data.ItemsBean.MerchandiseListBean bean = merchandise_list.get(i);
                    SearchMerchantProcessedBean item = new SearchMerchantProcessedBean();
                    item.setType(1);
                    item.setMerchantItemId(bean.getMerchant_item_id());
                    item.setThumbnail_pic(bean.getThumbnail_pic());
                    item.setBrand_name(bean.getBrand_name());
                    item.setItem_c_name(bean.getItem_name());
                    item.setSpec(bean.getSpec());
                    item.setUnit(bean.getUnit());
                    item.setSales_price(bean.getSales_price());
                    item.setDiscount_price(bean.getDiscount_price());
                    item.setSpecial_cost(bean.getSpecial_cost());
                    item.setVip_price(bean.getVip_price());
                    item.setIdentification(bean.getIdentification());
                    item.setGroup_type(bean.getGroup_type());
                    item.setBrief(bean.getBrief());
                    item.setDistributable(itemsBean.getDistributable());
                    item.setIs_business(itemsBean.getIs_online());
                    item.setStoreNum(bean.getSale_store_num());
                    result.add(item);
                }
                //添加点开更多类型
                SearchMerchantProcessedBean more = new SearchMerchantProcessedBean();
                more.setType(2);
                // The expand row carries only its type, the toggle flag set to true and the
                // merchant id, which getToggleItems uses to find that merchant's hidden products.
                more.setToggle(true);
                more.setMerchantId(itemsBean.getMerchant_id());
                result.add(more);
            }
        }
        return result;
    }

    @Override
    public List<SearchMerchantProcessedBean> getToggleItems(String merchantid) {
        // Builds fresh row objects on every call, so opening and closing receive equal but
        // distinct lists.
        List<SearchMerchantProcessedBean> result = new ArrayList<>();
        for (SearchMerchantListBean.Data.ItemsBean itemsBean : mData.getData().getItems()) {
            // Matching is by string equality and does not stop at the first hit. A merchant id
            // present in two loaded pages therefore returns the hidden products of both, in page
            // order. An unknown id, or a merchant with two or fewer products, gives an empty list.
            if (itemsBean.getMerchant_id().equals(merchantid)) {
                // Starting at 2 skips exactly the products that getProcessedData and getMoreData
                // already emitted.
                for (int i = 2; i < itemsBean.getMerchandise_list().size(); i++
                ) {
                    SearchMerchantListBean.Data.ItemsBean.MerchandiseListBean bean = itemsBean.getMerchandise_list().get(i);
                    SearchMerchantProcessedBean item = new SearchMerchantProcessedBean();
                    item.setType(1);
                    item.setMerchantItemId(bean.getMerchant_item_id());
                    item.setThumbnail_pic(bean.getThumbnail_pic());
                    item.setBrand_name(bean.getBrand_name());
                    item.setItem_c_name(bean.getItem_name());
                    item.setSpec(bean.getSpec());
                    item.setUnit(bean.getUnit());
                    item.setSales_price(bean.getSales_price());
                    item.setDiscount_price(bean.getDiscount_price());
                    item.setSpecial_cost(bean.getSpecial_cost());
                    item.setVip_price(bean.getVip_price());
                    item.setIdentification(bean.getIdentification());
                    item.setGroup_type(bean.getGroup_type());
                    item.setBrief(bean.getBrief());
                    item.setDistributable(itemsBean.getDistributable());
                    item.setIs_business(itemsBean.getIs_online());
                    item.setStoreNum(bean.getSale_store_num());
                    result.add(item);
                }
            }
        }
        return result;
    }

    @Override
    public void addMore(SearchMerchantListBean bean) {
        // Must follow setModel. The page is kept for getMoreData, and its merchants are appended
        // to mData's item list so getToggleItems can search them.
        this.moreData = bean;
        // Merchants are appended as they arrive, with no de-duplication by merchant id.
        this.mData.getData().getItems().addAll(this.moreData.getData().getItems());
    }

    @Override
    public List<SearchMerchantProcessedBean> getMoreData() {
        // Uses the same row layout as getProcessedData, but only over the last page given to
        // addMore, so the caller can append these rows without rebuilding earlier pages.
        List<SearchMerchantProcessedBean> result = new ArrayList<>();
        // Throws NullPointerException if addMore has not yet been called.
        for (SearchMerchantListBean.Data.ItemsBean itemsBean : moreData.getData().getItems()) {
            SearchMerchantProcessedBean merchant = new SearchMerchantProcessedBean();
            merchant.setType(0);
            merchant.setMerchantId(itemsBean.getMerchant_id());
            merchant.setMerchant_logo_url(itemsBean.getMerchant_logo_url());
            merchant.setMerchant_name(itemsBean.getMerchant_name());
            merchant.setIs_insurance(itemsBean.getIs_insurance());
            merchant.setIs_business(itemsBean.getIs_business());
            merchant.setApp_shipping_price(itemsBean.getApp_shipping_price());
            merchant.setItem_name(itemsBean.getItem_name());
            merchant.setDistance(itemsBean.getDistance());
            merchant.setDistributable(itemsBean.getDistributable());
            merchant.setIsAddMember(itemsBean.getIsAddMember());
            merchant.setCouponInfo(itemsBean.getMerchant_promotion());
            merchant.setPromotionNum(itemsBean.getContent_size());
            result.add(merchant);

            List<SearchMerchantListBean.Data.ItemsBean.MerchandiseListBean> merchandise_list = itemsBean.getMerchandise_list();
            if (merchandise_list.size() <= 2) {
                //商品不超过2个时全部显示
                for (SearchMerchantListBean.Data.ItemsBean.MerchandiseListBean bean : merchandise_list) {
                    SearchMerchantProcessedBean item = new SearchMerchantProcessedBean();
                    item.setType(1);
                    item.setMerchantItemId(bean.getMerchant_item_id());
                    item.setThumbnail_pic(bean.getThumbnail_pic());
                    item.setBrand_name(bean.getBrand_name());
                    item.setItem_c_name(bean.getItem_name());
                    item.setSpec(bean.getSpec());
                    item.setUnit(bean.getUnit());
                    item.setSales_price(bean.getSales_price());
                    item.setDiscount_price(bean.getDiscount_price());
                    item.setSpecial_cost(bean.getSpecial_cost());
                    item.setVip_price(bean.getVip_price());
                    item.setIdentification(bean.getIdentification());
                    item.setGroup_type(bean.getGroup_type());
                    item.setBrief(bean.getBrief());
                    item.setDistributable(itemsBean.getDistributable());
                    item.setIs_business(itemsBean.getIs_online());
                    item.setStoreNum(bean.getSale_store_num());
                    result.add(item);
                }
            } else {
                for (int i = 0; i < 2; i++) {
                    SearchMerchantListBean.Data.ItemsBean.MerchandiseListBean bean = merchandise_list.get(i);
                    SearchMerchantProcessedBean item = new SearchMerchantProcessedBean();
                    item.setType(1);
                    item.setMerchantItemId(bean.getMerchant_item_id());
                    item.setThumbnail_pic(bean.getThumbnail_pic());
                    item.setBrand_name(bean.getBrand_name());
                    item.setItem_c_name(bean.getItem_name());
                    item.setSpec(bean.getSpec());
                    item.setUnit(bean.getUnit());
                    item.setSales_price(bean.getSales_price());
                    item.setDiscount_price(bean.getDiscount_price());
                    item.setSpecial_cost(bean.getSpecial_cost());
                    item.setVip_price(bean.getVip_price());
                    item.setIdentification(bean.getIdentification());
                    item.setGroup_type(bean.getGroup_type());
                    item.setBrief(bean.getBrief());
                    item.setDistributable(itemsBean.getDistributable());
                    item.setIs_business(itemsBean.getIs_online());
                    item.setStoreNum(bean.getSale_store_num());
                    result.add(item);
                }
                //添加点开更多类型
                SearchMerchantProcessedBean more = new SearchMerchantProcessedBean();
                more.setType(2);
                more.setToggle(true);
                more.setMerchantId(itemsBean.getMerchant_id());
                result.add(more);
            }
        }
        return result;
    }
}
