/*
 * Builds one pager page per merchant from a list of merchant beans. Each page inflates
 * main_merchant and fills in the logo, name, shipping-fee text, closed and no-delivery icons, four
 * promotion icons and up to four hot-sale item tiles. Visibility is reset before it is decided, so
 * every page starts from the same hidden state. Clicks route to merchant details, goods details or
 * the more-merchants screen. Item images go through initMerchandiseImage, which picks a loader by
 * group type.
 */
package com.garneno.huyaobang.ui.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.R;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.glide.GlideUtil;
import com.garneno.hybbase.utils.DensityUtil;

import java.util.List;

public class MainHomeMerchantAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Held by reference; getCount and instantiateItem index into the caller's list directly.
     */
    private List<MainShopListBean.DataBeans.MerchantInfoListBean> merchantList;
    public MainHomeMerchantAdapter(Context mContext,List<MainShopListBean.DataBeans.MerchantInfoListBean> merchantList) {
        this.mContext = mContext;
        this.merchantList = merchantList;
    }

    @Override
    public int getCount() {
        return merchantList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Final so that the click lambdas at the end capture this page's merchant.
        final MainShopListBean.DataBeans.MerchantInfoListBean merchantInfoListBean = merchantList.get(position);
        // Inflated without a parent, so the view is attached only by container.addView just before
        // returning.
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_merchant,null);
        /**商家Logo**/
        ImageView iv_main_merchant_icon= (ImageView) view.findViewById(R.id.iv_main_merchant_icon);
        /**商家名称**/
        TextView  tv_main_merchant_name = view.findViewById(R.id.tv_main_merchant_name);
        /**医保图标**/
        ImageView iv_main_merchant_insurance = view.findViewById(R.id.iv_main_merchant_insurance);
        /**非营业图标**/
        ImageView iv_main_merchant_out_service = view.findViewById(R.id.iv_main_merchant_out_service);
        /**不可配送图标**/
        ImageView iv_main_merchant_out_ship = view.findViewById(R.id.iv_main_merchant_out_ship);
        /**商户距离**/
        TextView tv_main_merchant_distance = view.findViewById(R.id.tv_main_merchant_distance);
        /**商家简介**/
        TextView tv_main_merchant_des = view.findViewById(R.id.tv_main_merchant_des);
        /**优惠活动图标1*/
        ImageView iv_main_merchant_1 = view.findViewById(R.id.iv_main_merchant_1);
        /**优惠活动图标2*/
        ImageView iv_main_merchant_2 = view.findViewById(R.id.iv_main_merchant_2);
        /**优惠活动图标3*/
        ImageView iv_main_merchant_3 = view.findViewById(R.id.iv_main_merchant_3);
        /**优惠活动图标4*/
        ImageView iv_main_merchant_4 = view.findViewById(R.id.iv_main_merchant_4);
        /**热销商品1*/
        RelativeLayout rl_main_merchant_medical_1 =  view.findViewById(R.id.rl_main_merchant_medical_1);
        /**热销商品2*/
        RelativeLayout rl_main_merchant_medical_2 = view.findViewById(R.id.rl_main_merchant_medical_2);
        /**热销商品3*/
        RelativeLayout rl_main_merchant_medical_3 = view.findViewById(R.id.rl_main_merchant_medical_3);
        /**热销商品4 */
        RelativeLayout rl_main_merchant_medical_4 = view.findViewById(R.id.rl_main_merchant_medical_4);
        /**热销商品图片1**/
        ImageView iv_main_merchant_hot_medical_1 = view.findViewById(R.id.iv_main_merchant_hot_medical_1);
        /**热销商品图片2 **/
        ImageView iv_main_merchant_hot_medical_2 = view.findViewById(R.id.iv_main_merchant_hot_medical_2);
        /**热销商品图片3**/
        ImageView iv_main_merchant_hot_medical_3 = view.findViewById(R.id.iv_main_merchant_hot_medical_3);
        /**热销商品图片4**/
        ImageView iv_main_merchant_hot_medical_4 = view.findViewById(R.id.iv_main_merchant_hot_medical_4);
        /**会员商家显示会员图标**/
        if(merchantInfoListBean.getIsAddMember() == 1){
            // Only a value of exactly 1 gets the member icon; 0 or any other value falls to the
            // plain merchant icon.
            iv_main_merchant_icon.setImageResource(R.drawable.icon_vip_merchant);
        }else {
            iv_main_merchant_icon.setImageResource(R.drawable.icon_near_merchant);
        }
        /**是否承诺医保**/
        if(merchantInfoListBean.getIs_insurance() == 1){
            // The shipping price is inserted with %s, so it is printed exactly as
            // getShipping_price returns it. The two branches hide the insurance icon alike and
            // differ only in the "到店医保" suffix.
            tv_main_merchant_des.setText(String.format("配送费%s元 ∣ 到店医保",merchantInfoListBean.getShipping_price()));
            iv_main_merchant_insurance.setVisibility(View.GONE);
        }else{
            iv_main_merchant_insurance.setVisibility(View.GONE);
            tv_main_merchant_des.setText(String.format("配送费%s元",
                  merchantInfoListBean.getShipping_price()));
        }
        // Counts how many status icons are visible, from 0 to 2. The name's maximum width shrinks
        // as this count grows, to leave room for the icons.
        int iconCount = 0;
        /**是否营业**/
            if(merchantInfoListBean.getIs_business() == 1){
                iv_main_merchant_out_service.setVisibility(View.GONE);
            }else {
                iv_main_merchant_out_service.setVisibility(View.VISIBLE);
                iconCount++;
            }
        /**是否可配送**/
            if(merchantInfoListBean.getDistributable() == 1){
                iv_main_merchant_out_ship.setVisibility(View.GONE);
            }else {
                iv_main_merchant_out_ship.setVisibility(View.VISIBLE);
                iconCount++;
            }
        // Example: a merchant that is open but cannot deliver shows one icon, so iconCount is 1
        // and the name is capped at 230dp. Two icons give 190dp.
        if (iconCount == 0) {
            tv_main_merchant_name.setMaxWidth(DensityUtil.dip2px(270));
        } else if (iconCount == 1) {
            tv_main_merchant_name.setMaxWidth(DensityUtil.dip2px(230));
        } else if (iconCount == 2) {
            tv_main_merchant_name.setMaxWidth(DensityUtil.dip2px(190));
        } else {
            tv_main_merchant_name.setMaxWidth(DensityUtil.dip2px(180));
        }

        tv_main_merchant_name.setText(merchantInfoListBean.getMerchant_name());

        tv_main_merchant_distance.setText(merchantInfoListBean.getDistance_text());
        /**优惠活动**/
        MainShopListBean.DataBeans.MerchantInfoListBean.ActivityInfoBean activityInfoBean = merchantInfoListBean.getActivity_info();

        // All promotion icons are hidden first, so a merchant with no activity shows none.
        iv_main_merchant_1.setVisibility(View.GONE);
        iv_main_merchant_2.setVisibility(View.GONE);
        iv_main_merchant_3.setVisibility(View.GONE);
        iv_main_merchant_4.setVisibility(View.GONE);
        // Each icon is chosen by keyword. For an activity name containing both "满减" and "特价",
        // icons 2 and 4 become visible and 1 and 3 stay hidden.
        if(!TextUtils.isEmpty(activityInfoBean.getActivity_name()) || activityInfoBean.getActivity_num() > 0){
            // A null name can reach this point when only the activity count is positive. It
            // becomes "", so every icon stays hidden.
            String activityName = activityInfoBean.getActivity_name() == null ? "" : activityInfoBean.getActivity_name();
            iv_main_merchant_1.setVisibility(activityName.contains("领券") ? View.VISIBLE : View.GONE);
            iv_main_merchant_2.setVisibility(activityName.contains("满减") ? View.VISIBLE : View.GONE);
            iv_main_merchant_3.setVisibility(activityName.contains("满赠") ? View.VISIBLE : View.GONE);
            iv_main_merchant_4.setVisibility(activityName.contains("特价") ? View.VISIBLE : View.GONE);
        }
        /**热销商品**/
        rl_main_merchant_medical_1.setVisibility(View.GONE);
        rl_main_merchant_medical_2.setVisibility(View.GONE);
        rl_main_merchant_medical_3.setVisibility(View.GONE);
        rl_main_merchant_medical_4.setVisibility(View.GONE);
        //热销单品
        List<MainShopListBean.DataBeans.HotSaleItem> hotSalesList = merchantInfoListBean.getHotSalesItems();

        if(hotSalesList != null && hotSalesList.size() > 0){
            if(hotSalesList.size() == 1){
                rl_main_merchant_medical_1.setVisibility(View.VISIBLE);
                initMerchandiseImage(hotSalesList.get(0), iv_main_merchant_hot_medical_1);
                // The lambda reads hotSalesList when the tile is clicked. Because the local is
                // never reassigned, it is still this merchant's list at that time.
                rl_main_merchant_medical_1.setOnClickListener(view1 -> ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                        .withString("merchantItemId",String.valueOf(hotSalesList.get(0).getMerchantItemId()))
                        .navigation());
            } else if(hotSalesList.size() == 2){
                rl_main_merchant_medical_1.setVisibility(View.VISIBLE);
                rl_main_merchant_medical_2.setVisibility(View.VISIBLE);
                initMerchandiseImage(hotSalesList.get(0), iv_main_merchant_hot_medical_1);
                initMerchandiseImage(hotSalesList.get(1), iv_main_merchant_hot_medical_2);
                if(hotSalesList.get(1).getGroup_type() == 0 ){
                    GlideUtil.initGooodsImageWithFileCache(mContext,hotSalesList.get(1).getImgUrl(), iv_main_merchant_hot_medical_2);
                }else {
                    GlideUtil.initTcImageWithFileCache(mContext,hotSalesList.get(1).getImgUrl(), iv_main_merchant_hot_medical_2);
                }

                rl_main_merchant_medical_1.setOnClickListener(view1 -> ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                        .withString("merchantItemId",String.valueOf(hotSalesList.get(0).getMerchantItemId()))
                        .navigation());

                rl_main_merchant_medical_2.setOnClickListener(view1 -> ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                        .withString("merchantItemId",String.valueOf(hotSalesList.get(1).getMerchantItemId()))
                        .navigation());
            } else if(hotSalesList.size() == 3 ){
                rl_main_merchant_medical_1.setVisibility(View.VISIBLE);
                rl_main_merchant_medical_2.setVisibility(View.VISIBLE);
                rl_main_merchant_medical_3.setVisibility(View.VISIBLE);
                initMerchandiseImage(hotSalesList.get(0), iv_main_merchant_hot_medical_1);
                initMerchandiseImage(hotSalesList.get(1), iv_main_merchant_hot_medical_2);
                initMerchandiseImage(hotSalesList.get(2), iv_main_merchant_hot_medical_3);
                rl_main_merchant_medical_1.setOnClickListener(view1 -> ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                        .withString("merchantItemId",String.valueOf(hotSalesList.get(0).getMerchantItemId()))
                        .navigation());

                rl_main_merchant_medical_2.setOnClickListener(view1 -> ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                        .withString("merchantItemId",String.valueOf(hotSalesList.get(1).getMerchantItemId()))
                        .navigation());

                rl_main_merchant_medical_3.setOnClickListener(view1 -> ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                        .withString("merchantItemId",String.valueOf(hotSalesList.get(2).getMerchantItemId()))
                        .navigation());
            } else if(hotSalesList.size() == 4){
                rl_main_merchant_medical_1.setVisibility(View.VISIBLE);
                rl_main_merchant_medical_2.setVisibility(View.VISIBLE);
                rl_main_merchant_medical_3.setVisibility(View.VISIBLE);
                rl_main_merchant_medical_4.setVisibility(View.VISIBLE);
                initMerchandiseImage(hotSalesList.get(0), iv_main_merchant_hot_medical_1);
                initMerchandiseImage(hotSalesList.get(1), iv_main_merchant_hot_medical_2);
                initMerchandiseImage(hotSalesList.get(2), iv_main_merchant_hot_medical_3);
                initMerchandiseImage(hotSalesList.get(3), iv_main_merchant_hot_medical_4);

                rl_main_merchant_medical_1.setOnClickListener(view1 -> ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                        .withString("merchantItemId",String.valueOf(hotSalesList.get(0).getMerchantItemId()))
                        .navigation());

                rl_main_merchant_medical_2.setOnClickListener(view1 -> ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                        .withString("merchantItemId",String.valueOf(hotSalesList.get(1).getMerchantItemId()))
                        .navigation());

                rl_main_merchant_medical_3.setOnClickListener(view1 -> ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                        .withString("merchantItemId",String.valueOf(hotSalesList.get(2).getMerchantItemId()))
                        .navigation());

                rl_main_merchant_medical_4.setOnClickListener(view1 -> ARouter.getInstance().build("/huyaobang/goods/goodsDetail")
                        .withString("merchantItemId",String.valueOf(hotSalesList.get(3).getMerchantItemId()))
                        .navigation());
            }
        }
        // Tapping anywhere on the card opens merchant info, passing the merchant's id under the
        // "merchantIds" key.
        view.setOnClickListener(view12 ->  ARouter.getInstance().build("/huyaobang/buymedicine/MerchantInfoActivity")
                                                 .withString("merchantIds", merchantInfoListBean.getMerchant_id())
                                                 .navigation());
        // The more link opens the same merchant-list route on every page.
        view.findViewById(R.id.ll_main_merchant_more).setOnClickListener(view1 -> ARouter.getInstance().build("/huyaobang/main/moreMerchant").navigation());

        // The page must be added to the container before it is returned, because the pager expects
        // instantiateItem to attach its own view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the inflated view itself, as returned by instantiateItem.
        return view == object ;
    }

    /**
     * 商品图片的格式化，可能为单品也可能为套装
     */
    private void initMerchandiseImage(MainShopListBean.DataBeans.HotSaleItem hotSaleItem, ImageView imageView) {
        // A group type of 0 uses the single-goods loader; any other value uses the set loader.
        if (hotSaleItem.getGroup_type() == 0) {
            GlideUtil.initGooodsImageWithFileCache(mContext, hotSaleItem.getImgUrl(), imageView);
        } else {
            GlideUtil.initTcImageWithFileCache(mContext, hotSaleItem.getImgUrl(), imageView);
        }
    }
}
