/*
 * Declares the app's HTTP endpoints as one Retrofit service interface, one abstract method per
 * request. The areas are sign-in and verification codes, cart and checkout, orders and payment,
 * delivery addresses, coupons, push binding and the message center, merchant search, video
 * consultation chat, WeChat sign-in, health articles, prescriptions, questions and doctor queues.
 * Retrofit builds each request at runtime from the method's annotations. Most paths are relative
 * to the Retrofit instance's base URL, while some give full URLs for the chat and clinic hosts.
 * Some endpoints are shared: toPayOrder and toPayOrder_V2 post to one path, and getHomePage and
 * getShopHomePage read one endpoint into different types.
 */
package com.garneno.hybbase.http;

import com.garneno.hybbase.base.EmptyDataModel;
import com.garneno.hybbase.bean.ActGoodsList;
import com.garneno.hybbase.bean.ActivityBean;
import com.garneno.hybbase.bean.BannerBean;
import com.garneno.hybbase.bean.CancelReasonBean;
import com.garneno.hybbase.bean.CardBean;
import com.garneno.hybbase.bean.CartAddBean;
import com.garneno.hybbase.bean.CartBean;
import com.garneno.hybbase.bean.CartNewBean;
import com.garneno.hybbase.bean.CartNum;
import com.garneno.hybbase.bean.CategoryBean;
import com.garneno.hybbase.bean.CategoryItemBean;
import com.garneno.hybbase.bean.CityBean;
import com.garneno.hybbase.bean.DeliveryAddress;
import com.garneno.hybbase.bean.DiseaseBean;
import com.garneno.hybbase.bean.DoctorFilterBean;
import com.garneno.hybbase.bean.DoctorListBean;
import com.garneno.hybbase.bean.DoctorQueueInsertBean;
import com.garneno.hybbase.bean.DoctorStatusBean;
import com.garneno.hybbase.bean.GetActivityCouponBean;
import com.garneno.hybbase.bean.GoodsBaseModel;
import com.garneno.hybbase.bean.HasMobileBindBean;
import com.garneno.hybbase.bean.HealthInformationDetailBean;
import com.garneno.hybbase.bean.HealthSearchList;
import com.garneno.hybbase.bean.HealthSuggestBean;
import com.garneno.hybbase.bean.HomeDiscount;
import com.garneno.hybbase.bean.IMAckBean;
import com.garneno.hybbase.bean.IMBestBranchBean;
import com.garneno.hybbase.bean.IMHistoryMsgBean;
import com.garneno.hybbase.bean.IMLoginBean;
import com.garneno.hybbase.bean.IMMessageBean;
import com.garneno.hybbase.bean.IMSendMsgBean;
import com.garneno.hybbase.bean.IMSubInfoBean;
import com.garneno.hybbase.bean.InfoCategoryBean;
import com.garneno.hybbase.bean.InfoListItemBean;
import com.garneno.hybbase.bean.InterrogationListBean;
import com.garneno.hybbase.bean.LoginBean;
import com.garneno.hybbase.bean.MainBuyHomeBean;
import com.garneno.hybbase.bean.MainHealthBean;
import com.garneno.hybbase.bean.MainHealthListBean;
import com.garneno.hybbase.bean.MainHealthMoreBean;
import com.garneno.hybbase.bean.MainHomeShopBean;
import com.garneno.hybbase.bean.MainRecommendGoodsListBean;
import com.garneno.hybbase.bean.MainShopListBean;
import com.garneno.hybbase.bean.MedicalPayBean;
import com.garneno.hybbase.bean.MedicalPriceBean;
import com.garneno.hybbase.bean.MerchantActivityBean;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.bean.MerchantCategoryBean;
import com.garneno.hybbase.bean.MessageBean;
import com.garneno.hybbase.bean.MessageListBean;
import com.garneno.hybbase.bean.MessageSettingBean;
import com.garneno.hybbase.bean.MessageUnreadBean;
import com.garneno.hybbase.bean.NeedIVCodeBean;
import com.garneno.hybbase.bean.OrderBean;
import com.garneno.hybbase.bean.OrderChooseCouponBean;
import com.garneno.hybbase.bean.OrderDetailBean;
import com.garneno.hybbase.bean.OrderLogisticsBean;
import com.garneno.hybbase.bean.OrderPayBean;
import com.garneno.hybbase.bean.OrderStatusBean;
import com.garneno.hybbase.bean.OrderSubmitBean;
import com.garneno.hybbase.bean.PartPromotionBean;
import com.garneno.hybbase.bean.PersonAddrBean;
import com.garneno.hybbase.bean.PersonFrgBean;
import com.garneno.hybbase.bean.PrepareOrderBean;
import com.garneno.hybbase.bean.PrescriptionAddBean;
import com.garneno.hybbase.bean.PrescriptionDetailBean;
import com.garneno.hybbase.bean.PrescriptionIndicationBean;
import com.garneno.hybbase.bean.PrescriptionListBean;
import com.garneno.hybbase.bean.PrescriptionQADetailBean;
import com.garneno.hybbase.bean.PromotionGoodsCategoryListBean;
import com.garneno.hybbase.bean.PromotionMerchandiseBean;
import com.garneno.hybbase.bean.QuestionCategoryBean;
import com.garneno.hybbase.bean.QuestionDetailBean;
import com.garneno.hybbase.bean.QuestionListBean;
import com.garneno.hybbase.bean.RecipeInfoBean;
import com.garneno.hybbase.bean.RecommendGoodsBean;
import com.garneno.hybbase.bean.SafeUserInfoBean;
import com.garneno.hybbase.bean.SearchInputWordsBean;
import com.garneno.hybbase.bean.SearchList;
import com.garneno.hybbase.bean.SearchMerchantListBean;
import com.garneno.hybbase.bean.UserInfo;
import com.garneno.hybbase.bean.UserInfoBean;
import com.garneno.hybbase.bean.VersionModel;
import com.garneno.hybbase.bean.VipMerchantBean;
import com.garneno.hybbase.bean.WXBindBean;
import com.garneno.hybbase.bean.WXLoginBean;
import com.garneno.hybbase.bean.WXTokenVo;
import com.garneno.hybbase.bean.WXUserInfo;
import com.garneno.hybbase.bean.YunxinLoginBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    // 获取验证码
    @FormUrlEncoded
    @POST("public/sendVerificationCode.json")
    Call<EmptyDataModel> getVerCode(@Field("mobile") String mobile, @Field("code") String picVerCode, @Field("type") String type);

    // 登录
    @FormUrlEncoded
    @POST("auth/login_c_mobile.json")
    Call<LoginBean> login(@Field("login_name") String loginName, @Field("vcode") String dynVercode);

    //获取我的个人信息
    @GET("user/myInfo.json")
    Call<PersonFrgBean> getPersonFrg();

    //获取当前登录用户信息
    @GET("auth/me.json")
    Call<UserInfo> getUserInfo();

    //我的卡券
    @GET("activity/myCard.json")
    Call<CardBean> getMyCard(@Query("cardType") String cardType, @Query("page") String page, @Query("pagesize") String pageSize);

    //查询购物车商品数量
    @GET("cart/queryItemSum.json")
    Call<CartNum> queryCartNum(@Query("merchantId") String merchantId);

    //获取购物车数据
    @GET("cart/getCartInfo.json")
    Call<CartNewBean> getV2Cart(@Query("page") String page, @Query("pageSize") String pageSize);

    //获取购物车数据
    @Deprecated
    @GET("cart/getCartInfo.json")
    Call<CartBean> getCart(@Query("page") String page, @Query("pageSize") String pageSize, @Query("cartType") String cartType, @Query("merchantId") String merchantId);

    //删除购物车数据
    @FormUrlEncoded
    @POST("cart/deleteCart.json")
    Call<EmptyDataModel> delCartItem(@Field("cartIds") String cartIds);

    //修改购物车商品选中状态
    @FormUrlEncoded
    @POST("cart/isSelected.json")
    Call<EmptyDataModel> cartItemSelect(@Field("cartIds") String cartIds, @Field("cartType") String cartType, @Field("isSelected") String isSelected);

    //获取首页广告页
    @GET("aappletbanner/list_banner.json")
    Call<BannerBean> getBannerList(@Query("show_type") String showType);

    //购物车下单-首页
    @GET("cart/settlAccountsInfo.json")
    Call<PrepareOrderBean> cartNext(@QueryMap HashMap<String, String> params);

    //获取订单列表
    @GET("order/queryOrderList.json")
    Call<OrderBean> getOrderList(@Query("status") String status, @Query("page") String page, @Query("rows") String rows);

    //取消订单
    @FormUrlEncoded
    @POST("order/cancel.json")
    Call<EmptyDataModel> cancelOrder(@Field("orderId") String orderId, @Field("cancelReason") String cancelReason, @Field("reasonId") String reasonId);

    //获取取消订单原因列表
    @GET("order/orderCancelReason.json")
    Call<CancelReasonBean> getCancelOrderReason();

    //获取订单状态
    @GET("order/queryOrderStatus.json")
    Call<OrderStatusBean> getOrderStatus(@Query("orderId") String orderId);

    //获取订单物流
    @GET("order/getOrderLog.json")
    Call<OrderLogisticsBean> getOrderLog(@Query("orderId") String orderId);

    //获取订单详情页
    @GET("order/getOrder.json")
    Call<OrderDetailBean> getOrderDetail(@Query("orderId") String orderId, @Query("lat") String lat, @Query("lng") String lng);

    //确认下单
    @FormUrlEncoded
    @POST("cart/commit.json")
    Call<OrderSubmitBean> orderSubmit(@FieldMap HashMap<String, String> params);

    //创建处方
    @FormUrlEncoded
    @POST("prescription/add.json")
    Call<PrescriptionAddBean> addPrescription(@Field("voStr") String voStr, @Field("type") String type);

    //获取收货地址列表
    @FormUrlEncoded
    @POST("user/receiveAddr/list.json")
    Call<DeliveryAddress> getMyAddress(@Field("addType") String addType, @Field("memberId") String memberId, @Field("merchantId") String merchantId, @Field("page") String page, @Field("pageSize") String pageSize);

    //获取完全个性化地址
    @GET("user/receiveAddr/getNewCustomAddr.json")
    Call<PersonAddrBean> getPersonAddr();

    //删除收货地址
    @GET("user/receiveAddr/remove.json")
    Call<EmptyDataModel> delAddress(@Query("userAddrId") String userAddrId);

    //新增收货地址
    @FormUrlEncoded
    @POST("user/receiveAddr/add.json")
    Call<EmptyDataModel> addAddress(@FieldMap Map<String, String> params);

    //编辑收货地址
    @FormUrlEncoded
    @POST("user/receiveAddr/update.json")
    Call<EmptyDataModel> updateAddress(@FieldMap Map<String, String> params);

    //副标题广告位接口接口
    @GET("get_sys_value.json")
    Call<MainBuyHomeBean> getHomePage(@Query("key_name") String key_name);

    //商家首页配置
    @GET("get_sys_value.json")
    Call<MainHomeShopBean> getShopHomePage(@Query("key_name") String key_name);

    //优惠券领券接口
    @GET("merchant/mermber/addCoupon.json")
    Call<EmptyDataModel> getCoupon(@Query("activityID") String activityID, @Query("merchant_id") String merchant_id);

    //平台券领券接口
    @GET("activity/getPlatformCoupon.json")
    Call<EmptyDataModel> getPlatformCoupon(@Query("activityId") String activityId);

    //获取商家全部营销活动
    @GET("merchant/getPartPromotion.json")
    Call<PartPromotionBean> getPartPromotion(@Query("merchantId") String merchantId);

    //按商家筛选优惠券
    @FormUrlEncoded
    @POST("order/chooseCoupon.json")
    Call<OrderChooseCouponBean> getOrderChooseCoupon(@Field("coupon_type") String coupon_type, @Field("dataJson") String dataJson,
                                                     @Field("is_activity") String is_activity, @Field("is_use") String is_use,
                                                     @Field("merchant_id") String merchant_id, @Field("paymentCode") String paymentCode,
                                                     @Field("sendType") String sendType, @Field("page") int page, @Field("rows") int rows);

    //根据优惠券查询商家
    @GET("homePage/queryNearMerchantByActivityId.json")
    Call<MainShopListBean> queryMerchantByCouponId(@Query("activityId") String activityId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //根据优惠券id获取优惠券
    @GET("activity/getFactoryCouponList.json")
    Call<ActivityBean> getActivityCouponList(@Query("thirdMainActivityId") String thirdMainActivityId);

    //根据优惠券id领取优惠券
    @FormUrlEncoded
    @POST("activity/gainFactoryCouponInfo.json")
    Call<GetActivityCouponBean> getActivityCoupon(@Field("activityId") String activityId);

    //购物车更改活动
    @FormUrlEncoded
    @POST("cart/selectCartActivity.json")
    Call<EmptyDataModel> getServiceActChange(@Field("activityId") String activityId, @Field("merchantId") String merchantId);

    //确认收货之后的积分通知
    @GET("order/getOrderReduce.json")
    Call<EmptyDataModel> getOrderReduce(@Query("orderId") String orderId);

    //初始化消息配置信息
    @GET("message/messageSetting.json")
    Call<MessageSettingBean> getMessageSetting(@Query("mobile") String mobile, @Query("userType") String userType);

    //个推信息绑定
    @FormUrlEncoded
    @POST("message/bindRegistId.json")
    Call<EmptyDataModel> pushBind(@Field("registId") String registId);

    //个推信息解绑
    @FormUrlEncoded
    @POST("message/unBindRegistId.json")
    Call<EmptyDataModel> pushUnbind(@Field("registId") String registId, @Field("mobile") String mobile);

    //个推信息绑定
    @FormUrlEncoded
    @POST("message/bindRegistIdWithMobile.json")
    Call<EmptyDataModel> pushBindMobile(@Field("registId") String registId, @Field("mobile") String mobile);


    //消息中心列表
    @GET("message/listMessageCenter.json")
    Call<MessageBean> getMessageCenter(@Query("mobile") String mobile, @Query("userType") String userType);

    //具体消息
    @GET("message/listMessage.json")
    Call<MessageListBean> getMessageList(@QueryMap HashMap<String, String> params);

    //具体消息已读
    @FormUrlEncoded
    @POST("message/setMessageReadByMsgId.json")
    Call<EmptyDataModel> readMessage(@Field("msgId") String msgId);

    //删除消息
    @FormUrlEncoded
    @POST("message/deleteMessage.json")
    Call<EmptyDataModel> delMessage(@Field("mobile") String mobile, @Field("msgType") String msgType, @Field("userType") String userType);

    //更新消息开关
    @FormUrlEncoded
    @POST("message/updateMessageStatus.json")
    Call<EmptyDataModel> updateMessageSetting(@FieldMap HashMap<String, String> params);

    //获取未读消息
    @GET("message/listUnreadMessage.json")
    Call<MessageUnreadBean> getMessageUnReadNum(@Query("mobile") String mobile, @Query("userType") String userType);

    //拿到新版本信息
    @GET("getVersion.json")
    Call<VersionModel> getNewVersion(@Query("platform") String platform);

    //活动商品详情列表商品分类横向列表
    @GET("getPromotionGoodsCategoryList.json")
    Call<PromotionGoodsCategoryListBean> getPromotionGoodsCategoryList(@QueryMap HashMap<String, String> params);

    //单个活动下某一类别商品具体列表
    @GET("getPromotionGoodsList.json")
    Call<ActGoodsList> getActGoodsList(@QueryMap HashMap<String, String> params);

    //单个活动下的商家商品列表
    @GET("merchant/getMerchantItemByActivityId.json")
    Call<PromotionMerchandiseBean> getPromotionMerchandise(@Query("activityId") String activityId, @Query("currentPage") int currentPage, @Query("pageSie") int pageSize);

    //全场满送
    @GET("promotionApp/fullActivity")
    Call<MerchantActivityBean> getFullActivity(@Query("merchantId") String merchantId);

    //查询商家信息
    @GET("merchant/merchantInfo/getInfo.json")
    Call<MerchantBean> getMerchantInfo(@Query("merchantId") String merchantId);

    //查询商家分类列表
    @GET("merchant/merchantCategory/list.json")
    Call<MerchantCategoryBean> getMerchantCategoryList(@Query("merchantId") String merchantId);

    //首页获取一级分类
    @GET("hybCategory/selectByCategoryId.json")
    Call<CategoryBean> getFirstLevelCategory(@Query("categoryId") String categoryId);

    //获取根据一级分类获取二级分类
    @GET("hybCategory/selectTwoLevelByCategoryId.json")
    Call<CategoryItemBean> getSecondLevelCategory(@Query("categoryId") String categoryId);

    //商品搜索
    @GET("search/searchMerchantItem.json")
    Call<SearchList> getSearchList(@QueryMap HashMap<String, String> params);

    //加入商家会员
    @GET("merchant/mermber/addMerchantMember.json")
    Call<EmptyDataModel> addMember(@Query("merchant_id") String merchantId, @Query("birthday") String birthday,
                                   @Query("name") String name, @Query("gender") String gender);

    //搜索商家
    @GET("search/searchPharmacyMerchantItem.json")
    Call<SearchMerchantListBean> getSearchMerchantResult(@QueryMap HashMap<String, String> params);

    //搜索提示
    @GET("search/searchSuggest.json")
    Call<SearchInputWordsBean> getSearchSuggest(@Query("currentPage") String currentPage, @Query("keyword") String keyword, @Query("merchantCategoryId") String merchantCategoryId, @Query("merchantIds") String merchantIds, @Query("pageSize") String pageSize);

    //获取所有的城市
    @GET("area/city/cityList.json")
    Call<CityBean> getCityList();

    //热销爆品
    @GET("homePage/queryRecommend.json")
    Call<MainRecommendGoodsListBean> getShopGoods();

    //新店推荐
    @GET("homePage/queryNewJoinMerchant.json")
    Call<MainShopListBean> queryJoinMerchant(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //会员专享店
    @GET("homePage/queryExclusiveMerchant.json")
    Call<MainShopListBean> queryExclusiveMerchant(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //查询更多会员专享店数据
    @GET("homePage/queryMoreJoinMerchant.json")
    Call<VipMerchantBean> queryMoreVipMerchant(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //获取用户信息
    @GET("merchant/member/getUserInfo.json")
    Call<UserInfoBean> queryUserInfo(@Query("merchantId") String merchantId);

    //获取附近商家
    @GET("homePage/queryNearMerchant.json")
    Call<MainShopListBean> getNearMerchant();

    //绑定极光推送ID
    @GET("http://chat.example/bindUserIdByRegistrationId.json")
    Call<EmptyDataModel> bindJPush(@Query("deviceType") int deviceType, @Query("registrationId") String registrationId,
                                   @Query("token") String token, @Query("userId") String userId);

    //获取商家信息点供用户查看
    @GET("http://chat.example/sub_info.json")
    Call<IMSubInfoBean> getSubInfo(@Query("cname") String cname, @Query("token") String token);

    //解除绑定极光推送ID
    @GET("http://chat.example/unbindJPushRelation.json")
    Call<EmptyDataModel> unbindJPush(@Query("registrationId") String registrationId,
                                     @Query("token") String token, @Query("userId") String userId);

    //上传订单支付请求并返回结果
    @FormUrlEncoded
    @POST("pay/changePayStatusOrType.json")
    Call<OrderPayBean> toPayOrder(@Field("orderId") String orderId, @Field("payType") String payType);

    //查询问诊价格
    @POST("im/medicalPrice.json")
    Call<MedicalPriceBean> getMedicalPrice();

    //云信器Account登录拿Token
    @GET("/api/im/token.json")
    Call<YunxinLoginBean> videoLogin(@Query("accid") String accid, @Query("appKey") String appKey, @Query("appSecret") String appSecret);

    //云信开始问诊
    @FormUrlEncoded
    @POST("im/medicalPay.json")
    Call<MedicalPayBean> getMedicalPay(@FieldMap HashMap<String, String> params);

    //云信问诊列表
    @FormUrlEncoded
    @POST("im/medicalList.json")
    Call<InterrogationListBean> interrogationList(@FieldMap HashMap<String, String> params);

    //视频问诊取消订单
    @FormUrlEncoded
    @POST("im/cancel.json")
    Call<EmptyDataModel> cancelVideoOrder(@Field("cancelReason") String cancelReason, @Field("orderId") String orderId);

    //获取订单状态-视频问诊
    @GET("im/queryOrderStatus.json")
    Call<OrderStatusBean> getIMOrderStatus(@Query("orderId") String orderId);

    // 登录前查询是否需要输入图片验证码
    @FormUrlEncoded
    @POST("public/pre_login_c_mobile.json")
    Call<NeedIVCodeBean> needToIVerCode(@Field("login_name") String login_name);

    // 登录IM空间
    @FormUrlEncoded
    @POST("http://chat.example/hyb/login.json")
    Call<IMLoginBean> login(@Field("im_login_name") String im_login_name, @Field("im_login_pwd") String im_login_pwd, @Field("terminal_type") String terminal_type, @Field("user_type") String user_type);

    // 获取图片验证码
    @GET("user/getVerifyImg?mobile=")
    Call<EmptyDataModel> getImageVerCode(@Query("mobile") String mobile);

    // 获取最佳分支-视频问诊
    @GET("http://chat.example/hyb/bestBranch.json")
    Call<IMBestBranchBean> getBestBranch(@Query("token") String token);

    // Ack-视频问诊
    @FormUrlEncoded
    @POST("http://chat.example/ack.json")
    Call<IMAckBean> ack(@Field("cname") String cname, @Field("msg_id") String msg_id, @Field("token") String token);

    // SyncMessages-视频问诊
    @FormUrlEncoded
    @POST("auth/sync_custom.json")
    Call<EmptyDataModel> authSyncIM(@Field("login_name") String login_name);

    // SendFile-视频问诊
    @Headers({"Content-Type:application/json"})
    @POST("http://chat.example/send_file.json")
    Call<IMSendMsgBean> sendFile(@Body RequestBody requestBody);

    // SendMsg-视频问诊
    @FormUrlEncoded
    @POST("http://chat.example/send_text.json")
    Call<IMSendMsgBean> sendMsg(@Field("cid") String cid, @Field("msgContent") String msgContent, @Field("to") String to, @Field("token") String token);

    // 历史消息-视频问诊
    @GET("http://chat.example/sync_split_channel.json")
    Call<IMHistoryMsgBean> getHistoryMsg(@Query("begin_msg_id") String beginMsgId, @Query("cname") String cName, @Query("size") String size, @Query("token") String token);

    // 未读消息-视频问诊
    @GET
    Call<IMMessageBean> initMessage(@Url String eventUrl, @Query("cname") String canme, @Query("sub_name") String subName, @Query("token") String token);

    // 按序号拉取消息-视频问诊
    @GET
    Call<ResponseBody> getMessage(@Url String eventUrl, @Query("cname") String cName, @Query("sub_name") String subName, @Query("token") String token, @Query("seq") String seq);

    // 取消问诊抢单-视频问诊
    @FormUrlEncoded
    @POST("https://clinic.example/api/queuestate/updateQueueStateByCancelByHYB")
    Call<EmptyDataModel> cancelQueue(@Field("id") String id, @Field("patientid") String patientId, @Field("doctorid") String doctorId);

    // 康正服务评价-视频问诊
    @FormUrlEncoded
    @POST("im/applyEvaluate.json")
    Call<EmptyDataModel> commitEvaluate(@Field("content") String content, @Field("orderId") String orderId, @Field("type") int type);

    // 微信token-公众号
    @GET("sns/oauth2/access_token")
    @Headers("url_name:weixin")
    Call<WXTokenVo> getWxToken(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    // 刷新微信token
    @GET("sns/oauth2/refresh_token")
    @Headers("url_name:weixin")
    Call<String> refreshToken(@Query("appid") String appId, @Query("refresh_token") String token, @Query("grant_type") String grantType);

    // 获取微信登录推送信息
    @GET("sns/auth")
    @Headers("url_name:weixin")
    Call<String> authToken(@Query("openid") String openid, @Query("access_token") String accessToken);

    // 微信用户信息
    @GET("sns/userinfo")
    @Headers("url_name:weixin")
    Call<WXUserInfo> getWxUserInfo(@Query("openid") String openid, @Query("access_token") String accessToken);

    // 验证微信状态登陆
    @FormUrlEncoded
    @POST("auth/login_c_wechat.json")
    Call<WXLoginBean> wxLogin(@Field("unionId") String unionId);

    // 更换手机号
    @FormUrlEncoded
    @POST("user/verificationMobile.json")
    Call<EmptyDataModel> changePhoneVCode(@Field("mobile") String mobile, @Field("verificationCode") String vcode);

    // 微信手机绑定的时候验证手机号是否被绑定
    @FormUrlEncoded
    @POST("user/verificationWechatBind.json")
    Call<HasMobileBindBean> hasMobileBindWx(@Field("mobile") String mobile, @Field("unionId") String unionId);


    // -----------------------------------资讯接口-----------------------------------------------
    @GET("homePage/moreNews.json")
    Call<MainHealthListBean> getHomeMoreHealth(@Query("page") int page, @Query("rows") int rows);

    // 首页健康资讯
    @GET("homePage/HealthyInformation.json")
    Call<MainHealthListBean> getMainHealth();

    // 获取大分类
    @GET("news/category/category.json")
    Call<InfoCategoryBean> getInfoCategory();

    // 列表-里面
    @GET("news/category/news.json")
    Call<InfoListItemBean> getListInside(@Query("currentPage") String currentPage, @Query("categoryId") String categoryId, @Query("pageSize") String pageSize);

    // 资讯-阅读文章
    @GET("news/info/read.json")
    Call<EmptyDataModel> infoRead(@Query("newsId") String newsId);

    // 详情
    @GET("news/info/statsInfo.json")
    Call<HealthInformationDetailBean> getInfoDetail(@Query("newsId") String newsId);

    // 点赞
    @FormUrlEncoded
    @POST("news/info/praise.json")
    Call<EmptyDataModel> infoPraise(@Field("newsId") String newsId);

    // 评论
    @FormUrlEncoded
    @POST("news/info/comment.json")
    Call<EmptyDataModel> infoComment(@Field("msg") String msg, @Field("newsId") String newsId);

    // 首页获取
    @GET("news/home.json")
    Call<MainHealthBean> getHealthHomePage();

    // 首页更多
    @GET("news/moreHomeFloor.json")
    Call<MainHealthMoreBean> getHealthHomeMore(@Query("currentPage") String currentPage, @Query("pageSize") String pageSize);

    // 搜索提示
    @GET("http://mock.example/mockjsdata/16/api/search/searchNewsSuggest.json")
    Call<HealthSuggestBean> getHealthSearchSuggest(@Query("currentPage") String currentPage, @Query("keyword") String keyword, @Query("pageSize") String pageSize);

    // 搜索列表
    @GET("search/searchNews.json")
    Call<HealthSearchList> getHealthSearchList(@QueryMap HashMap<String, String> params);

    //获取问诊详情处方
    @GET("prescription/detailPrescriptionRecord.json")
    Call<PrescriptionDetailBean> getPrescriptionDetail(@Query("recipeId") String recipeId, @Query("orderId") String orderId);

    //处方外问答推荐商品的适应症
    @GET("prescription/getIndication.json")
    Call<PrescriptionIndicationBean> getPrescriptionIndication(@Query("merchantItemId") String merchantItemId, @Query("proname") String proname, @Query("itemId") String itemId);

    //处方外问答药品详情
    @GET("prescription/systemPrescriptionDetail.json")
    Call<PrescriptionQADetailBean> getPrescriptionQADetail(@Query("merchantItemId") String merchantItemId);

    //处方列表
    @GET("prescription/listPrescriptionRecord.json")
    Call<PrescriptionListBean> getPrescriptionList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //获取疾病库列表
    @GET("diseaseknowledge/getDiseaseKnowledge")
    Call<DiseaseBean> getDisease();

    //保存本地购物车
    @FormUrlEncoded
    @POST("v2/cart/addLocalCart.json")
    Call<CartAddBean> localAddLimit(@Field("currentPromotion") String promotion, @Field("itemList") String itemList);

    //修改购物车内商品数量
    @FormUrlEncoded
    @POST("cart/updateCartNum.json")
    Call<CartAddBean> updateCartNum(@Field("cartId") String cartId, @Field("merchantId") String merchantId, @Field("num") String num);

    //修改购物车内商品价格标志
    @FormUrlEncoded
    @POST("cart/changeCartItemPrice.json")
    Call<EmptyDataModel> updateCartItemPrice(@Field("cartId") String cartId, @Field("priceFlag") String priceFlag);

    // 获取最新处方信息
    @GET("prescription/getNewestRecipeInfo.json")
    Call<RecipeInfoBean> getRecipeInfo();

    // 小人身体图分类接口
    @GET("recommend/categoryGoods.json")
    Call<RecommendGoodsBean> getRecommendGoods();

    //加入购物车
    @FormUrlEncoded
    @POST("cart/addCart.json")
    Call<CartAddBean> addCart(@Field("itemId") String itemId, @Field("merchantId") String merchantId, @Field("merchantItemId") String merchantItemId, @Field("recipeId") String recipeId);

    //根据ID查商品详情
    @GET("v2/goods/goodsDetails.json")
    Call<GoodsBaseModel> getGoodsDetails(@Query("merchantItemId") String merchantItemId);

    // V2领券中心的折扣券列表
    @GET("activity/homeDiscount.json")
    Call<HomeDiscount> getHomeDiscount(@Query("page") String page, @Query("pagesize") String pageSize);

    // 问诊订单支付
    @FormUrlEncoded
    @POST("pay/payMedicalOrder.json")
    Call<OrderPayBean> payMedicalOrder(@Field("orderId") String orderId, @Field("payType") String payType);

    // V2支付接口添加积分兑换
    @FormUrlEncoded
    @POST("pay/changePayStatusOrType.json")
    Call<OrderPayBean> toPayOrder_V2(@Field("orderId") String orderId, @Field("payType") String payType, @Field("ableGiftList") String ableGiftList);

    // 获取微信相关信息
    @GET("user/userInfo.json")
    Call<SafeUserInfoBean> getSafeUserInfo();

    // 绑定微信
    @FormUrlEncoded
    @POST("user/wechatBind.json")
    Call<EmptyDataModel> safeBindWX(@FieldMap HashMap<String, String> params);

    // 绑定微信手机号
    @FormUrlEncoded
    @POST("auth/register_c_wechat.json")
    Call<WXBindBean> wxBindMobile(@FieldMap HashMap<String, String> params);

    // 绑定微信手机
    @FormUrlEncoded
    @POST("user/updateBindMobile.json")
    Call<EmptyDataModel> changePhoneNow(@Field("mobile") String mobile, @Field("verificationCode") String vcode);

    // 问答接口
    @GET("question/category.json")
    Call<QuestionCategoryBean> getQuestionCategory();

    /**
     * Fetches one page of questions for a category. page and rows are primitives, so they are
     * always sent as decimal text. categoryId is a String, so a null value makes Retrofit leave
     * that parameter out rather than send it empty. For example, categoryId "3", page 2 and rows
     * 10 produce question/list.json?categoryId=3&page=2&rows=10 under the base URL. Calling
     * getQuestionCategory first is not required by this interface, so any ordering between the two
     * is up to the caller.
     */
    @GET("question/list.json")
    Call<QuestionListBean> getQuestionList(@Query("categoryId") String categoryId, @Query("page") int page, @Query("rows") int rows);

    /**
     * Loads one question by passing its id as a query parameter. Retrofit URL-encodes the value,
     * so an id with reserved characters such as a space or an ampersand still arrives as a single
     * parameter. If id is null, the parameter is dropped and the request reaches
     * question/detail.json with no id at all. The response is decoded into QuestionDetailBean by
     * whatever converter the Retrofit instance uses.
     */
    @GET("question/detail.json")
    Call<QuestionDetailBean> getQuestionDetail(@Query("id") String id);

    //本地购物车同步服务端
    @FormUrlEncoded
    @POST("cart/saveLocalCart.json")
    Call<EmptyDataModel> localCartUpdate(@Field("itemList") String itemList);

    //获取本地购物车信息
    @FormUrlEncoded
    @POST("cart/queryLocalCart.json")
    Call<CartNewBean> getLocalCart(@FieldMap HashMap<String, Object> params);

    //修改购物车内活动
    @FormUrlEncoded
    @POST("cart/changeCartItemPromotion.json")
    Call<EmptyDataModel> updateCartItemActivity(@Field("cartId") String cartId, @Field("activityId") String activityId);

    //修改本地购物车内活动
    @FormUrlEncoded
    @POST("local/cart/changePromotion.json")
    Call<EmptyDataModel> updateLocalCartActivity(@Field("currentPromotion") String currentPromotion);

    //线上问诊参数补充
    @FormUrlEncoded
    @POST("https://clinic.example/api/newLine/submitPatientInfo")
    Call<EmptyDataModel> submitPatientInfo(@FieldMap HashMap<String, String> params);

    // 查询抢单线上问诊
    @FormUrlEncoded
    @POST("https://clinic.example/api/newLine/selectWaitCount")
    Call<DoctorStatusBean> getDoctorStatus(@Field("doctorId") String doctorId, @Field("patientId") String patientId);

    /**
     * The full https URL sends this request to the clinic host no matter which base URL the
     * Retrofit instance was built with. It carries no parameters, body or extra headers, and the
     * response is decoded into DoctorFilterBean. The same host also serves getDcList, queueInsert,
     * cancelQueue, submitPatientInfo and getDoctorStatus, so moving that host means changing each
     * of these annotations.
     */
    @GET("https://clinic.example/api/doctorList/selectFilters")
    Call<DoctorFilterBean> getDcFilter();

    /**
     * Each entry of params becomes one query parameter. The order follows HashMap iteration, which
     * is unspecified, so the server cannot rely on parameter order. For example, a map holding
     * page=1 and size=20 may go out as ?page=1&size=20 or ?size=20&page=1. When the request is
     * built, Retrofit rejects a null key or a null value with IllegalArgumentException, so callers
     * should leave out absent filters instead of storing null. An empty map sends the bare path.
     */
    @GET("https://clinic.example/api/doctorList/selectDoctorListForHyb")
    Call<DoctorListBean> getDcList(@QueryMap HashMap<String, String> params);

    /**
     * Form-encoded POST to the clinic host. Each map entry is written into the body as key=value,
     * with both sides URL-encoded and entries joined by ampersands, in HashMap iteration order. As
     * with a query map, Retrofit throws IllegalArgumentException for a null key or value when
     * building the request. An empty map still produces a valid POST, just with an empty form
     * body. The response is decoded into DoctorQueueInsertBean.
     */
    @FormUrlEncoded
    @POST("https://clinic.example/api/queuestate/thirdPartyInsert")
    Call<DoctorQueueInsertBean> queueInsert(@FieldMap HashMap<String, String> params);


    @Multipart
    @POST("merchant/member/updateUser.json")
    Call<EmptyDataModel> updateUser(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

}
