/*
 * Holds the app's endpoint addresses as constants: a few absolute hosts and full URLs, and many
 * relative paths that are meant to be joined to a base. Interface fields are implicitly public
 * static final, and each one here is a compile-time constant. Callers therefore get the value
 * inlined when they are compiled, so changing a value here means recompiling every caller. Most
 * relative paths have no leading slash and fit a base that ends in a slash, such as WEB_DOMAIN.
 * The IM entries are built here by joining IM_DOMAIN, which has no trailing slash, with a path
 * that starts with one.
 */
package com.garneno.hybbase.constants;

public interface Urls {

    //im配置
    String IM_DOMAIN = "http://im.healthshop.example";
    /**
     * Ends in a slash, so an image path joined to it should not start with one, or the result gets
     * a double slash.
     */
    String IMAGE_DOMAIN = "http://g.healthshop.example/";
    String IMAGE_GOODS_DOMAIN = "http://spzx.pharmacy.example/";
    /**
     * A compile-time constant, so a branch on it in callers is fixed at build time; turning it on
     * needs a rebuild, not a runtime switch.
     */
    boolean IS_TEST = false;

    /**
     * MOCK_DOMAIN has no trailing slash and MOCK_MID_GEN has no leading one, so a slash must be
     * added between them when they are joined, or the host runs straight into the path.
     */
    String MOCK_DOMAIN = "http://doc.pharmacy.example";
    String MOCK_MID_GEN = "mock/5d22ef9b244c953aa1124e35/";
    /**
     * Base for the relative paths below; it ends in "/api/", so WEB_DOMAIN + INTERFACE_CART_ADD
     * gives ".../api/cart/addCart.json". UrlsType matches host substrings in this value to pick
     * image, share and tracker hosts, so changing the host here changes those choices too.
     */
    String WEB_DOMAIN = "https://admin.healthshop.example/api/";
    /**
     * Ends in a slash and pairs with the sns/ paths further down, which follow the layout of
     * WeChat's public OAuth API.
     */
    String WEIXIN_DOMAIN = "https://api.weixin.qq.com/";
    //获取h5主页的服务器url
    String WEB_DOMAIN_URL = "http://admin.healthshop.example/";

    //问诊挂号接口地址
     String INTERFACE_DOCTOR_STATUS = "https://www.clinic.example/api/newLine/selectWaitCount";
    //提交问诊病例信息
    String INTERFACE_SUBMIT_PATIENT_INFO = "https://www.clinic.example/api/newLine/submitPatientInfo";
    //插入一条排队记录
    String INTERFACE_QUEUE_INSERT = "https://www.clinic.example/api/queuestate/thirdPartyInsert";
    //取消
    String INTERFACE_QUEUE_CANCEL = "https://www.clinic.example/api/queuestate/updateQueueStateByCancelByHYB";
    //科室筛选
    String INTERFACE_DC_DEPARTMENT = "https://www.clinic.example/api/doctorList/selectFilters";
    //医生列表
    String INTERFACE_DC_DO = "https://www.clinic.example/api/doctorList/selectDoctorListForHyb";

    //获取IM唯一标示token地址
    String INTERFACE_LOGIN_YUNXIN = "/api/im/token.json";
    //本地查询购物车接口
    String INTERFACE_CART_LOCAL_QUERY = "cart/selectLocalCart.json";
    /**
     * A different path from INTERFACE_CART_LOCAL_QUERY above (select versus query); both names
     * remain, so check which one a caller uses before changing either.
     */
    String INTERFACE_CART_LOCAL_QUERY_NEW = "cart/queryLocalCart.json";
    //new 更换商品促销信息
    String INTERFACE_LOCAL_CART_CHANGE_ACT = "local/cart/changePromotion.json";
    //本地加入购物车接口
    String INTERFACE_LOCAL_CART_ADD = "cart/addLocalCart.json";
    /**
     * Same path as INTERFACE_LOCAL_CART_ADD with a "v2/" prefix; joined to WEB_DOMAIN it becomes
     * ".../api/v2/cart/addLocalCart.json".
     */
    String INTERFACE_LOCAL_CART_ADD_V2 = "v2/cart/addLocalCart.json";
    //本地更新购物车接口
    String INTERFACE_CART_LOCAL_UPDATE = "cart/saveLocalCart.json";
    //查询购物车相关参数
    String INTERFACE_CART_QUERY_V2 = "cart/getCartInfo.json";
    //查询购物车相关参数
    String INTERFACE_CART_QUERY = "cart/queryCartInfo.json";
    //查询购物车商品数量
    String INTERFACE_CART_NUM_QUERY = "cart/queryItemSum.json";
    //更改购物车数量
    String INTERFACE_CART_UPDATE = "cart/updateCartNum.json";
    /**
     * Holds exactly the same string as INTERFACE_CART_UPDATE, so both names reach one endpoint,
     * and a path change has to be made in both. INTERFACE_CART_CHOSE and
     * INTERFACE_CART_ITEM_SELECT share a string in the same way.
     */
    String INTERFACE_CHANGE_NUM_CART = "cart/updateCartNum.json";
    //加入购物车
    String INTERFACE_CART_ADD = "cart/addCart.json";
    //删除购物车
    String INTERFACE_CART_DELETE = "cart/deleteCart.json";
    //购物车选中商品
    String INTERFACE_CART_CHOSE = "cart/isSelected.json";
    //购物车单选全选商品
    String INTERFACE_CART_ITEM_SELECT = "cart/isSelected.json";
    //购物车进入下一步获取详细信息
    String INTERFACE_CART_NEXT = "cart/settlAccountsInfo.json";
    //购物车选择活动
    String INTERFACE_CART_CHANGE_ACTIVITY = "cart/changeCartItemPromotion.json";
    //购物车价格变化
    String INTERFACE_CART_CHANGE_PRICE = "cart/changeCartItemPrice.json";
    //提交订单
    String INTERFACE_ORDER_SUBMIT = "cart/commit.json";
    //订单选择优惠券
    String INTERFACE_ODER_CHOOSE_COUPON = "order/chooseCoupon.json";
    //个人中心信息
    String INTERFACE_FRG_PERSON = "user/myInfo.json";
    //订单列表
    String INTERFACE_ORDER_LIST = "order/queryOrderList.json";
    //订单支付类型接口
    String INTERFACE_ORDER_PAY = "pay/changePayStatusOrType.json";   //医生在线 医生处方
    /**
     * Sits under im/, while INTERFACE_ORDER_PAY above sits under pay/; these are two separate
     * payment paths on the same base.
     */
    String INTERFACE_MEDICAL_PAY = "im/medicalPay.json";     //药师在线 问诊和处方

    /**
     * Starts with a slash and names an HTML page rather than a .json call. Joined to a base that
     * already ends in a slash, such as WEB_DOMAIN_URL, it would give a double slash, so the base
     * has to be chosen with that in mind.
     */
    String INTERFACE_ORDER_SUCCESS_SHARE = "/templates/activity/huodongPage.html";
    //订单状态获取接口
    String INTERFACE_ORDER_STATUS = "order/queryOrderStatus.json";
    //订单详情
    String INTERFACE_ORDER_DETAIL = "order/getOrder.json";
    //订单详情日志
    String INTERFACE_ORDER_DETAIL_LOG = "order/getOrderLog.json";
    //订单优惠信息
    String INTERFACE_ORDER_REDUCE = "order/getOrderReduce.json";
    //订单取消
    String INTERFACE_ORDER_CANCEL = "order/cancel.json";
    //医生在线 订单取消原因
    String INTERFACE_ORDER_CANCEL_REASON = "order/orderCancelReason.json";
    // 其他 订单取消原因
    String INTERFACE_VIDEO_ORDER_CANCEL = "im/cancel.json";

    //首页广告
    String INTERFACE_BANNER_LIST = "aappletbanner/list_banner.json";
    //首页我的业务
    String INTERFACE_MAIN_HEALTH_HOME = "news/home.json";
    //首页健康资讯
    String INTERFACE_MAIN_HOME_MORE_HEALTH = "homePage/moreNews.json";
    //全部健康资讯
    String INTERFACE_MAIN_MORE_HEALTH = "news/moreHomeFloor.json";
    //首页精品推荐
    String INTERFACE_GOOD_GOODS = "homePage/queryRecommend.json";
    //首页发现更多合作药店
    String INTERFACE_FIND_MORE_VIP_MERCHANT = "homePage/queryMoreJoinMerchant.json";
    //首页附近药店
    String INTERFACE_NEAR_MERCHANT = "homePage/queryNearMerchant.json";
    //首页新入驻商家列表(引流分销)
    String INTERFACE_JOIN_MERCHANT = "homePage/queryNewJoinMerchant.json";
    //首页独家优品推荐
    String INTERFACE_QUERY_EXCLUSIVE_MERCHANT = "homePage/queryExclusiveMerchant.json";
    //首页-惠民优品-通过商品Id查询商家(引流分销)
    String INTERFACE_QUERY_MERCHANT_BY_COUPON_ID = "homePage/queryNearMerchantByActivityId.json";

    //获取地址列表
    String INTERFACE_MY_ADDRESS = "user/receiveAddr/list.json";
    //新增常用地址
    String INTERFACE_NEW_ADDRESS = "user/receiveAddr/add.json";
    //更新常用地址
    String INTERFACE_UPDATE_ADDRESS = "user/receiveAddr/update.json";
    //删除地址
    String INTERFACE_DELETE_ADDRESS = "user/receiveAddr/remove.json";
    //获取问诊地址
    String INTERFACE_PERSON_ADDR = "user/receiveAddr/getNewCustomAddr.json";
    //获取省市县信息
    String INTERFACE_CITY_LIST = "area/city/cityList.json";

    //得到我的优惠券列表
    String INTERFACE_MY_CARD = "activity/myCard.json";
    //领取优惠券
    String INTERFACE_GET_COUPON = "merchant/mermber/addCoupon.json";
    //添加商家会员
    String INTERFACE_ADD_MEMBER = "merchant/mermber/addMerchantMember.json";
    //满减活动
    String INTERFACE_FULL_ACTIVITY = "promotionApp/fullActivity";
    //是否显示图形验证码
    String INTERFACE_NEED_IMAGE = "public/pre_login_c_mobile.json";
    //登录验证码
    String INTERFACE_SEND_VERCODE = "public/sendVerificationCode.json";
    //获取图形验证码
    String INTERFACE_SEND_IMAGE_CODE = "user/getVerifyImg?mobile=";
    //登录
    String INTERFACE_LOGIN = "auth/login_c_mobile.json";
    String INTERFACE_GET_USER_INFO = "auth/me.json";

    //更换绑定手机号接口
    String INTERFACE_CHANGE_NEW_PHONE = "user/updateBindMobile.json";
    //获取更换手机验证验证码接口
    String INTERFACE_CHANGE_PHONE_VCODE = "user/verificationMobile.json";
    //微信登录
    String WX_USER_INFO = "sns/userinfo";
    /**
     * Like WX_USER_INFO, this and the next sns/ path are relative to WEIXIN_DOMAIN, which ends in
     * a slash; WEIXIN_DOMAIN + WX_TOKEN gives the OAuth2 access-token call.
     */
    String WX_TOKEN = "sns/oauth2/access_token";
    String WX_REFRESH_TOKEN = "sns/oauth2/refresh_token";
    /**
     * Unlike its sns/ neighbours, this path sits under the same auth/ prefix as INTERFACE_LOGIN,
     * so it goes with WEB_DOMAIN and not with WEIXIN_DOMAIN.
     */
    String WX_LOGIN = "auth/login_c_wechat.json";
    /**
     * Back to the sns/ group, so it joins WEIXIN_DOMAIN like WX_TOKEN and WX_REFRESH_TOKEN.
     */
    String WX_AUTH_TOKEN = "sns/auth";
    //绑定推送别名接口
    String PUSH_BIND = "message/bindRegistId.json";
    String PUSH_UNBIND = "message/unBindRegistId.json";
    String PUSH_BIND_MOBILE = "message/bindRegistIdWithMobile.json";

    //绑定 获取用户信息 发验证码
    String WX_BIND_MOBILE = "auth/register_c_wechat.json";
    //添加处方
    String INTERFACE_ADD_DESCRIPTION = "prescription/add.json";
    //微信绑定手机号接口
    String INTERFACE_SAFE_BIND_WX = "user/wechatBind.json";
    //查询是否已绑定微信
    String INTERFACE_WX_HAS_BIND = "user/verificationWechatBind.json";
    //安全中心返回
    String INTERFACE_SAFE_USERINFO = "user/userInfo.json";
    //处方适应症
    String INTERFACE_PRESCRIPTION_INDICATION = "prescription/getIndication.json";
    String INTERFACE_SYSTEM_PRESCRIPTION_DETAIL = "prescription/systemPrescriptionDetail.json";
    String INTERFACE_PRESCRIPTION_LIST = "prescription/listPrescriptionRecord.json";
    String INTERFACE_PRESCRIPTION_DETAIL = "prescription/detailPrescriptionRecord.json";//处方详情
    //最新处方信息
    String INTERFACE_RECIPE_INFO = "prescription/getNewestRecipeInfo.json";
    //im查询数据接口
    String INTERFACE_IM_SEND_TEXT = IM_DOMAIN + "/send_text.json";
    /**
     * Built by concatenation with IM_DOMAIN, which lacks a trailing slash, so each path in this
     * group starts with one. The sum is still a compile-time constant and is inlined into callers
     * like the plain literals.
     */
    String INTERFACE_IM_SEND_FILE = IM_DOMAIN + "/send_file.json";
    String INTERFACE_IM_HISTORY_MSG = IM_DOMAIN + "/sync_split_channel.json";
    String INTERFACE_IM_SUB_INFO = IM_DOMAIN + "/sub_info.json";
    /**
     * Unlike the IM_DOMAIN entries around it, this path and the payment path below are relative
     * and carry no host, so they need a base supplied by the caller.
     */
    String INTERFACE_IM_ORDER_STATUS = "im/queryOrderStatus.json";
    String INTERFACE_MEDICAL_ORDER_PAY = "pay/payMedicalOrder.json";
    String INTERFACE_IM_LOGIN = IM_DOMAIN + "/hyb/login.json";
    String INTERFACE_IM_ACK = IM_DOMAIN + "/ack.json";
    String INTERFACE_IM_BEST_BRANCH = IM_DOMAIN + "/hyb/bestBranch.json";
    String INTERFACE_IM_BIND_JPUSH = IM_DOMAIN + "/bindUserIdByRegistrationId.json";
    String INTERFACE_IM_UNBIND_JPUSH = IM_DOMAIN + "/unbindJPushRelation.json";
    /**
     * Also relative despite its IM naming; it uses the same auth/ prefix as INTERFACE_LOGIN.
     */
    String INTERFACE_AUTH_SYNC_IM = "auth/sync_custom.json";

    //关于我们相关网址
    String ABOUT_US = WEB_DOMAIN_URL + "templates/agreement/our.html";
    /**
     * Built on WEB_DOMAIN_URL, which has no /api/ segment, unlike WEB_DOMAIN, so these pages
     * resolve under templates/agreement/ at the site root.
     */
    String ACCOUNT_URL = WEB_DOMAIN_URL + "templates/agreement/our_one.html";

    //隐私政策
    String PRIVACY_POLICY_URL = WEB_DOMAIN_URL + "templates/agreement/privacyStatement.html";
    //快速问诊协议
    String QUICK_INTERROGATION_PROTOCOL = WEB_DOMAIN_URL + "templates/agreement/risk.html";

    String VIDEO_PROTOCOL = WEB_DOMAIN_URL + "templates/agreement/video.html";//药师在线接诊流程和问诊指南

    //im需要的图片域名
    String IM_VIDEO_IMAGE_DOMAIN = "https://www.clinic.example/image";


    /**
     * Ends in a slash, unlike IM_VIDEO_IMAGE_DOMAIN above, so a path joined to it must not start
     * with one, while a path joined to the image domain must.
     */
    String IM_VIDEO_WEB_DOMAIN_URL = "https://www.clinic.example/";
    //消息相关接口
    String INTERFACE_MESSAGE_CENTER = "message/listMessageCenter.json";   //消息中心数据接口
    String INTERFACE_MESSAGE_SETTING = "message/messageSetting.json";     //获取信息设置参数
    String INTERFACE_MESSAGE_SETTING_UPDATE = "message/updateMessageStatus.json";     //修改信息设置参数
    String INTERFACE_MESSAGE_LIST = "message/listMessage.json";
    String INTERFACE_MESSAGE_UNREAD_NUM = "message/listUnreadMessage.json";
    String INTERFACE_MESSAGE_DELETE = "message/deleteMessage.json";
    String INTERFACE_READ_MESSAGE = "message/setMessageReadByMsgId.json";

    //问题反馈接口
    String INTERFACE_QUESTION_CATEGORY = "question/category.json";
    String INTERFACE_QUESTION_LIST = "question/list.json";
    String INTERFACE_QUESTION_DETAIL = "question/detail.json";

    //获取版本号
    String INTERFACE_GET_VERSION = "getVersion.json";
    //更新用户信息
    String INTERFACE_UPDATE_USER = "merchant/member/updateUser.json";
    //查询用户信息
    String INTERFACE_QUERY_USER_INFO = "merchant/member/getUserInfo.json";

    //搜索商品接口
    String INTERFACE_SEARCH_RESULT = "search/searchMerchantItem.json";
    /**
     * A pharmacy-scoped counterpart of INTERFACE_SEARCH_RESULT; both are relative search/ paths on
     * the same base.
     */
    String INTERFACE_SEARCH_MERCHANT_RESULT = "search/searchPharmacyMerchantItem.json";

    //首页搜索联想
    String INTERFACE_SUGGEST = "search/searchSuggest.json";
    // 搜索健康资讯联想接口
    String INTERFACE_HEALTH_SEARCH_SUGGEST = "http://rap.pharmacy.example/mockjsdata/16/api/search/searchNewsSuggest.json";
    // 搜索健康资讯接口
    String INTERFACE_HEALTH_SEARCH_RESULT = "search/searchNews.json";

    /**
     * The news/ paths from here down are relative, so they resolve under WEB_DOMAIN's /api/
     * segment like the cart and order paths.
     */
    String INTERFACE_INFO_CATEGORY = "news/category/category.json";
    String INTERFACE_INFO_CATEGORY_LIST = "news/category/news.json";
    String INTERFACE_INFO_PRAISE = "news/info/praise.json";
    String INTERFACE_INFO_READ = "news/info/read.json";  //信息-阅读
    String INTERFACE_INFO_STATS = "news/info/statsInfo.json";  //获取健康资讯的点赞和评论数目
    String INTERFACE__INFO_COMMENT = "news/info/comment.json";  //信息-提交评论

    String INTERFACE_MERCHANT_CATEGORY_LIST = "merchant/merchantCategory/list.json";//店铺查询分类抢购数据
    String INTERFACE_MERCHANT_GOODS_LIST = "merchant/merchantItem/list.json";//店铺查询商品(药店认证分类)

    //健康服务详情页
    String INTERFACE_GOODS_DETAILS = "v2/goods/goodsDetails.json";
    //跳转健康资讯页面
    String INTERFACE_HEALTH_MAIN = "homePage/HealthyInformation.json";
    //查询商家信息
    String INTERFACE_MERCHANT_INFO = "merchant/merchantInfo/getInfo.json";
    //二级标题/抢购专题列表
    String INTERFACE_SECOND_LEVEL_CATEGORY = "hybCategory/selectTwoLevelByCategoryId.json";
    //'一级分类抢购专
    String INTERFACE_FIRST_LEVEL_CATEGORY = "hybCategory/selectByCategoryId.json";
    //首页推荐分类商品下拉接口（baby goal）
    String INTERFACE_RECOMMEND_GOODS = "recommend/categoryGoods.json";
    //平台优惠券接口
    String INTERFACE_GET_PLATFORM_COUPON = "activity/getPlatformCoupon.json";
    //厂商促销活动列表接口
    String INTERFACE_ACTIVITY_COUPON_LIST = "activity/getFactoryCouponList.json";
    //厂商促销活动商品列表
    String INTERFACE_ACTIVITY_GOODS_LIST = "getPromotionGoodsList.json";
    /**
     * Has a merchant/ prefix, while its neighbours INTERFACE_ACTIVITY_GOODS_LIST and
     * INTERFACE_PROMOTION_GOODS_CATEGORY_LIST are bare file names, so those two resolve directly
     * under the base with no folder.
     */
    String INTERFACE_PROMOTION_MERCHANDISE = "merchant/getMerchantItemByActivityId.json";  //厂商促销活动商品列表
    String INTERFACE_PROMOTION_GOODS_CATEGORY_LIST = "getPromotionGoodsCategoryList.json";  //厂商促销活动商品分类列表
    //首页折扣活动
    String INTERFACE_HOME_DISCOUNT = "activity/homeDiscount.json";
    //药店部分促销
    String INTERFACE_PART_PROMOTION = "merchant/getPartPromotion.json";

    //问诊列表
    String INTERFACE_INTERR_LIST = "im/medicalList.json";
    //领取优惠券
    String INTERFACE_GET_ACTIVITY_COUPON = "activity/gainFactoryCouponInfo.json";

    //疾病知识
    String INTERFACE_DISEASE_KNOWLEDGE = "diseaseknowledge/getDiseaseKnowledge";

    //提交评价
    String INTERFACE_COMMIT_EVALUATE = "im/applyEvaluate.json";
    //问诊价格
    String INTERFACE_MEDICAL_PRICE = "im/medicalPrice.json";//问诊价格




    //查询购物车活动
    String INTERFACE_SERVICE_CHANGE_ACT = "cart/selectCartActivity.json";
}
