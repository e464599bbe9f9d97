/*
 * Fills the caller's route table with the screens of the "huyaobang" group, one path-to-RouteMeta
 * entry per activity. Each entry pairs a path key with an activity class, the same path in
 * lowercase, the group name "huyaobang", no parameter type map, priority -1 and Integer.MIN_VALUE
 * as the extra value. The method keeps no state and only writes to the map it is given, so calling
 * it again on a fresh map gives the same 62 entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.garneno.huyaobang.ui.activity.ActivityActivity;
import com.garneno.huyaobang.ui.address.MyAddressActivity;
import com.garneno.huyaobang.ui.address.newaddress.NewAddressActivity;
import com.garneno.huyaobang.ui.address.newaddress.b2c.NewAddressB2CActivity;
import com.garneno.huyaobang.ui.address.roughaddress.RoughAddressActivity;
import com.garneno.huyaobang.ui.address.selectaddress.SelectAddressActivity;
import com.garneno.huyaobang.ui.cards.CardActivity;
import com.garneno.huyaobang.ui.cards.exchange.ExchangeDetailActivity;
import com.garneno.huyaobang.ui.cards.member.MemberCardActivity;
import com.garneno.huyaobang.ui.cart.CartActivity;
import com.garneno.huyaobang.ui.category.CategoryActivity;
import com.garneno.huyaobang.ui.doctor.DoctorListActivity;
import com.garneno.huyaobang.ui.doctor.details.DoctorDetailsActivity;
import com.garneno.huyaobang.ui.goodsdetail.GoodsActivity;
import com.garneno.huyaobang.ui.goodsdetail.photoview.GoodsPhotoActivity;
import com.garneno.huyaobang.ui.health.HealthActivity;
import com.garneno.huyaobang.ui.health.search.HealthSearchActivity;
import com.garneno.huyaobang.ui.healthinfomation.HealthInformationDetailActivity;
import com.garneno.huyaobang.ui.healthinfomation.HealthInformationListActivity;
import com.garneno.huyaobang.ui.login.LoginActivity;
import com.garneno.huyaobang.ui.login.LoginBindActivity;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.ui.main.buymedicine.MerchantInfoActivity;
import com.garneno.huyaobang.ui.main.getcoupon.GetCouponActivity;
import com.garneno.huyaobang.ui.main.moremerchant.MoreMerchantActivity;
import com.garneno.huyaobang.ui.merchant.MerchantActivity;
import com.garneno.huyaobang.ui.merchant.licence.LicenceActivity;
import com.garneno.huyaobang.ui.merchant.map.MerchantMapActivity;
import com.garneno.huyaobang.ui.message.MessageActivity;
import com.garneno.huyaobang.ui.message.MessageListActivity;
import com.garneno.huyaobang.ui.order.orderaddress.OrderAddressActivity;
import com.garneno.huyaobang.ui.order.orderdetail.OrderDetailActivity;
import com.garneno.huyaobang.ui.order.orderlist.OrderActivity;
import com.garneno.huyaobang.ui.order.orderlog.OrderLogisticalActivity;
import com.garneno.huyaobang.ui.order.orderpay.OrderPayActivity;
import com.garneno.huyaobang.ui.order.orderpay.OrderPaySuccessActivity;
import com.garneno.huyaobang.ui.order.prepareorder.OrderPayTypeActivity;
import com.garneno.huyaobang.ui.order.prepareorder.OrderUseCouponActivity;
import com.garneno.huyaobang.ui.order.prepareorder.PrepareOrderActivity;
import com.garneno.huyaobang.ui.patient.PatientInfoActivity;
import com.garneno.huyaobang.ui.person.Interrogation.InterrogationDetailActivity;
import com.garneno.huyaobang.ui.person.Interrogation.InterrogationListActivity;
import com.garneno.huyaobang.ui.person.info.ModifyNameActivity;
import com.garneno.huyaobang.ui.person.info.PersonInfoActivity;
import com.garneno.huyaobang.ui.person.safecenter.ChangePhoneActivity;
import com.garneno.huyaobang.ui.person.safecenter.SafeCenterActivity;
import com.garneno.huyaobang.ui.person.setting.MessageSettingActivity;
import com.garneno.huyaobang.ui.person.setting.SettingActivity;
import com.garneno.huyaobang.ui.person.vip.CompleteVipInfoActivity;
import com.garneno.huyaobang.ui.prescription.quickintrrogation.QuickInterrogationActivity;
import com.garneno.huyaobang.ui.prescription.result.InterrogationResultActivity;
import com.garneno.huyaobang.ui.promotion.PromotionActivity;
import com.garneno.huyaobang.ui.question.QuestionActivity;
import com.garneno.huyaobang.ui.question.QuestionDetailActivity;
import com.garneno.huyaobang.ui.scan.ProxyScannerActivity;
import com.garneno.huyaobang.ui.search.SearchActivity;
import com.garneno.huyaobang.ui.search.merchant.SearchResultMerchantActivity;
import com.garneno.huyaobang.ui.search.results.SearchResultActivity;
import com.garneno.huyaobang.ui.vipmerchant.MerchantCouponActivity;
import com.garneno.huyaobang.ui.vipmerchant.MerchantCouponListAcitivity;
import com.garneno.huyaobang.ui.vipmerchant.MoreVipMerchantActivity;
import com.garneno.huyaobang.ui.web.WebActivity;

import java.util.Map;

/**
 * The class has no fields; its single loadInto method is the whole IRouteGroup contract, which the
 * ARouter framework calls with its route table when a path of this group is needed.
 */
public class ARouter$$Group$$huyaobang implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map keys keep the path exactly as written, mixed case included, while the third argument
    // carries its lowercase form: the key here is "/huyaobang/ROUTER_SEARCH" but the RouteMeta
    // built for SearchActivity holds "/huyaobang/router_search". With a map that compares keys by
    // String.equals, asking for "/huyaobang/router_search" finds nothing, so callers must use the
    // key's exact casing.
    atlas.put("/huyaobang/ROUTER_SEARCH", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/huyaobang/router_search", "huyaobang", null, -1, Integer.MIN_VALUE));
    // The key need not echo the class name: "actGoods" opens PromotionActivity. To find which
    // screen a path starts, search for the path string, not for the class.
    atlas.put("/huyaobang/actGoods", RouteMeta.build(RouteType.ACTIVITY, PromotionActivity.class, "/huyaobang/actgoods", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/activity", RouteMeta.build(RouteType.ACTIVITY, ActivityActivity.class, "/huyaobang/activity", "huyaobang", null, -1, Integer.MIN_VALUE));
    // Puts run in ascending code-point order of the key, so the uppercase "ROUTER_SEARCH" (R is
    // 82) comes before "actGoods" (a is 97). The order has no effect on lookups because every key
    // is distinct; a repeated key would let the later put silently replace the earlier entry. This
    // key also ends in the class name, yet it is stored lowercase as "merchantinfoactivity".
    atlas.put("/huyaobang/buymedicine/MerchantInfoActivity", RouteMeta.build(RouteType.ACTIVITY, MerchantInfoActivity.class, "/huyaobang/buymedicine/merchantinfoactivity", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/card", RouteMeta.build(RouteType.ACTIVITY, CardActivity.class, "/huyaobang/card", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/card/exchangeDetail", RouteMeta.build(RouteType.ACTIVITY, ExchangeDetailActivity.class, "/huyaobang/card/exchangedetail", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/cart", RouteMeta.build(RouteType.ACTIVITY, CartActivity.class, "/huyaobang/cart", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/category", RouteMeta.build(RouteType.ACTIVITY, CategoryActivity.class, "/huyaobang/category", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/changePhone", RouteMeta.build(RouteType.ACTIVITY, ChangePhoneActivity.class, "/huyaobang/changephone", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/completeVipInfo", RouteMeta.build(RouteType.ACTIVITY, CompleteVipInfoActivity.class, "/huyaobang/completevipinfo", "huyaobang", null, -1, Integer.MIN_VALUE));
    // "/huyaobang/doctor" opens DoctorDetailsActivity, while the list screen has its own key
    // "doctor_list". The map matches whole strings only, so no prefix or shared word links the
    // two.
    atlas.put("/huyaobang/doctor", RouteMeta.build(RouteType.ACTIVITY, DoctorDetailsActivity.class, "/huyaobang/doctor", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/doctor_list", RouteMeta.build(RouteType.ACTIVITY, DoctorListActivity.class, "/huyaobang/doctor_list", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/getCoupon", RouteMeta.build(RouteType.ACTIVITY, GetCouponActivity.class, "/huyaobang/getcoupon", "huyaobang", null, -1, Integer.MIN_VALUE));
    // The key says "goodsDetail" but the class is GoodsActivity; the stored path becomes
    // "/huyaobang/goods/goodsdetail".
    atlas.put("/huyaobang/goods/goodsDetail", RouteMeta.build(RouteType.ACTIVITY, GoodsActivity.class, "/huyaobang/goods/goodsdetail", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/health", RouteMeta.build(RouteType.ACTIVITY, HealthActivity.class, "/huyaobang/health", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/healthDetails", RouteMeta.build(RouteType.ACTIVITY, HealthInformationDetailActivity.class, "/huyaobang/healthdetails", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/healthList", RouteMeta.build(RouteType.ACTIVITY, HealthInformationListActivity.class, "/huyaobang/healthlist", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/healthSearchList", RouteMeta.build(RouteType.ACTIVITY, HealthSearchActivity.class, "/huyaobang/healthsearchlist", "huyaobang", null, -1, Integer.MIN_VALUE));
    // "/huyaobang/hotQuestion" and "/huyaobang/hotQuestion/detail" are two independent keys. The
    // map holds the slash-separated segments as plain text, so removing the parent entry would not
    // affect the child.
    atlas.put("/huyaobang/hotQuestion", RouteMeta.build(RouteType.ACTIVITY, QuestionActivity.class, "/huyaobang/hotquestion", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/hotQuestion/detail", RouteMeta.build(RouteType.ACTIVITY, QuestionDetailActivity.class, "/huyaobang/hotquestion/detail", "huyaobang", null, -1, Integer.MIN_VALUE));
    // "/huyaobang/image" opens GoodsPhotoActivity, not a general image screen. The chat image
    // screen in the "im" group uses the separate key "/im/huyaobang/image".
    atlas.put("/huyaobang/image", RouteMeta.build(RouteType.ACTIVITY, GoodsPhotoActivity.class, "/huyaobang/image", "huyaobang", null, -1, Integer.MIN_VALUE));
    // The inquiry-service path opens InterrogationDetailActivity. Its list counterpart on the next
    // line uses an underscore style key ("interrogation_list"), so the two naming styles must be
    // copied exactly as written.
    atlas.put("/huyaobang/inquiryService/inquiryServiceDetail", RouteMeta.build(RouteType.ACTIVITY, InterrogationDetailActivity.class, "/huyaobang/inquiryservice/inquiryservicedetail", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/interrogation_list", RouteMeta.build(RouteType.ACTIVITY, InterrogationListActivity.class, "/huyaobang/interrogation_list", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/huyaobang/login", "huyaobang", null, -1, Integer.MIN_VALUE));
    // "/huyaobang/login/bind" is its own entry for LoginBindActivity; a lookup for
    // "/huyaobang/login" returns only LoginActivity.
    atlas.put("/huyaobang/login/bind", RouteMeta.build(RouteType.ACTIVITY, LoginBindActivity.class, "/huyaobang/login/bind", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/huyaobang/main", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/main/moreMerchant", RouteMeta.build(RouteType.ACTIVITY, MoreMerchantActivity.class, "/huyaobang/main/moremerchant", "huyaobang", null, -1, Integer.MIN_VALUE));
    // Lowercasing only affects the stored path: key "memberCard" becomes "/huyaobang/membercard"
    // inside the RouteMeta.
    atlas.put("/huyaobang/memberCard", RouteMeta.build(RouteType.ACTIVITY, MemberCardActivity.class, "/huyaobang/membercard", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/merchant", RouteMeta.build(RouteType.ACTIVITY, MerchantActivity.class, "/huyaobang/merchant", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/merchant/licence", RouteMeta.build(RouteType.ACTIVITY, LicenceActivity.class, "/huyaobang/merchant/licence", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/merchant/map", RouteMeta.build(RouteType.ACTIVITY, MerchantMapActivity.class, "/huyaobang/merchant/map", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/merchantCoupon", RouteMeta.build(RouteType.ACTIVITY, MerchantCouponActivity.class, "/huyaobang/merchantcoupon", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/merchantCouponList", RouteMeta.build(RouteType.ACTIVITY, MerchantCouponListAcitivity.class, "/huyaobang/merchantcouponlist", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/message/messageCenter", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/huyaobang/message/messagecenter", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/messageList", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/huyaobang/messagelist", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/messageSetting", RouteMeta.build(RouteType.ACTIVITY, MessageSettingActivity.class, "/huyaobang/messagesetting", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/modifyName", RouteMeta.build(RouteType.ACTIVITY, ModifyNameActivity.class, "/huyaobang/modifyname", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/myAddress", RouteMeta.build(RouteType.ACTIVITY, MyAddressActivity.class, "/huyaobang/myaddress", "huyaobang", null, -1, Integer.MIN_VALUE));
    // Three address keys differ only slightly. "newBAddress" opens NewAddressB2CActivity,
    // "newOAddress" opens NewAddressActivity, and "newOAddressChoose" opens RoughAddressActivity.
    // Once lowercased, "newbaddress" and "newoaddress" differ by a single letter.
    atlas.put("/huyaobang/newBAddress", RouteMeta.build(RouteType.ACTIVITY, NewAddressB2CActivity.class, "/huyaobang/newbaddress", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/newOAddress", RouteMeta.build(RouteType.ACTIVITY, NewAddressActivity.class, "/huyaobang/newoaddress", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/newOAddressChoose", RouteMeta.build(RouteType.ACTIVITY, RoughAddressActivity.class, "/huyaobang/newoaddresschoose", "huyaobang", null, -1, Integer.MIN_VALUE));
    // "/huyaobang/order" maps only to OrderActivity. Each path under "/huyaobang/order/" on the
    // following lines is a separate exact key for a different activity.
    atlas.put("/huyaobang/order", RouteMeta.build(RouteType.ACTIVITY, OrderActivity.class, "/huyaobang/order", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/order/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/huyaobang/order/detail", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/order/logistics", RouteMeta.build(RouteType.ACTIVITY, OrderLogisticalActivity.class, "/huyaobang/order/logistics", "huyaobang", null, -1, Integer.MIN_VALUE));
    // "order/pay" and "order/pay/success" are two entries for OrderPayActivity and
    // OrderPaySuccessActivity. The longer path is not resolved by walking up to its parent.
    atlas.put("/huyaobang/order/pay", RouteMeta.build(RouteType.ACTIVITY, OrderPayActivity.class, "/huyaobang/order/pay", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/order/pay/success", RouteMeta.build(RouteType.ACTIVITY, OrderPaySuccessActivity.class, "/huyaobang/order/pay/success", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/order/payType", RouteMeta.build(RouteType.ACTIVITY, OrderPayTypeActivity.class, "/huyaobang/order/paytype", "huyaobang", null, -1, Integer.MIN_VALUE));
    // The address picker used during ordering (OrderAddressActivity) is kept apart from
    // "/huyaobang/selectAddress" and "/huyaobang/myAddress", which open other classes.
    atlas.put("/huyaobang/order/select/address", RouteMeta.build(RouteType.ACTIVITY, OrderAddressActivity.class, "/huyaobang/order/select/address", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/order/useCoupon", RouteMeta.build(RouteType.ACTIVITY, OrderUseCouponActivity.class, "/huyaobang/order/usecoupon", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/patient_info", RouteMeta.build(RouteType.ACTIVITY, PatientInfoActivity.class, "/huyaobang/patient_info", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/personInfo", RouteMeta.build(RouteType.ACTIVITY, PersonInfoActivity.class, "/huyaobang/personinfo", "huyaobang", null, -1, Integer.MIN_VALUE));
    // PrepareOrderActivity is keyed as "/huyaobang/prepareToBuy", outside the "/huyaobang/order/"
    // paths, even though its payment-type and coupon screens sit under "order/".
    atlas.put("/huyaobang/prepareToBuy", RouteMeta.build(RouteType.ACTIVITY, PrepareOrderActivity.class, "/huyaobang/preparetobuy", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/quick/interrogation", RouteMeta.build(RouteType.ACTIVITY, QuickInterrogationActivity.class, "/huyaobang/quick/interrogation", "huyaobang", null, -1, Integer.MIN_VALUE));
    // "rxDetail" opens InterrogationResultActivity; this key does not share a name with the
    // "quick/interrogation" entry above it.
    atlas.put("/huyaobang/rxDetail", RouteMeta.build(RouteType.ACTIVITY, InterrogationResultActivity.class, "/huyaobang/rxdetail", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/safe", RouteMeta.build(RouteType.ACTIVITY, SafeCenterActivity.class, "/huyaobang/safe", "huyaobang", null, -1, Integer.MIN_VALUE));
    // "/huyaobang/scanner" opens ProxyScannerActivity, so code that routes to the scanner gets
    // that activity.
    atlas.put("/huyaobang/scanner", RouteMeta.build(RouteType.ACTIVITY, ProxyScannerActivity.class, "/huyaobang/scanner", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/searchMerchantResults", RouteMeta.build(RouteType.ACTIVITY, SearchResultMerchantActivity.class, "/huyaobang/searchmerchantresults", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/searchResults", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/huyaobang/searchresults", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/selectAddress", RouteMeta.build(RouteType.ACTIVITY, SelectAddressActivity.class, "/huyaobang/selectaddress", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/huyaobang/setting", "huyaobang", null, -1, Integer.MIN_VALUE));
    atlas.put("/huyaobang/vipmerchant/moreVipMerchant", RouteMeta.build(RouteType.ACTIVITY, MoreVipMerchantActivity.class, "/huyaobang/vipmerchant/morevipmerchant", "huyaobang", null, -1, Integer.MIN_VALUE));
    // New screens in this group follow the same pattern: a unique key, RouteType.ACTIVITY, the
    // class, the lowercased key, "huyaobang", null, -1 and Integer.MIN_VALUE. A key already used
    // above would overwrite that entry.
    atlas.put("/huyaobang/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/huyaobang/web", "huyaobang", null, -1, Integer.MIN_VALUE));
  }
}
