package com.garneno.hybbase.http;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.CartBean;
import com.garneno.hybbase.bean.CartNewBean;
import com.garneno.hybbase.bean.CartNum;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * mock数据用API
 */
public interface ApiMockService {

    //购物车相关********************************************************************************************************

    //从服务器获取购物车列表
    @GET("api/cart/getCartInfo.json")
    Call<CartNewBean> getMockCart(@Query("page")String pg,
                                  @Query("pageSize")String pgSize,
                                  @Query("cartType")String type,
                                  @Query("merchantId")String mId);

    //添加购物车
    @FormUrlEncoded
    @POST("cart/addCart.json")
    Call<CartAddBean> addCart(@Field("itemId")String itemId,
                              @Field("merchantId")String merchantId,
                              @Field("merchantItemId")String merKey,
                              @Field("recipeId")String recipeId);

    //获取购物车商品的数量
    @GET("cart/queryItemSum.json")
    Call<CartNum> queryCartNum(@Query("merchantId")String merKey);

    //购物车中商品选中和不选中
    @FormUrlEncoded
    @POST("cart/isSelected.json")
    Call<EmptyDataModel> cartItemSelect(@Field("cartIds")String cmIds,@Field("cartType")String cType,@Field("isSelected")String isSlc);

    //购物车商品数量修改购物车
    @FormUrlEncoded
    @POST("cart/updateCartNum.json")
    Call<CartAddBean> updateCartNum( @Field("cartId")String cartId, @Field("merchantId")String mId, @Field("num")String num);

    //购物车中商品删除
    @FormUrlEncoded
    @POST("cart/deleteCart.json")
    Call<EmptyDataModel> delCartItem(@Field("cartIds")String cartIds);

    //购物车中选中的商品
    @GET("cart/selectLocalCart.json")
    Call<CartBean> getLocalCart(@Query("itemList")String cartList);

    //开单后选择了优惠券
    @GET("cart/selectLocalCart.json")
    Call<CartBean> getLocalCart(@Query("itemList")String cartList,@Query("currentPromotion")String promId);

    //保存本地购物车
    @FormUrlEncoded
    @POST("cart/saveLocalCart.json")
    Call<EmptyDataModel> localCartUpdate(@Field("itemList")String cartList);

}
