package com.garneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import static com.garneno.stub.State.arr;
import static com.garneno.stub.State.byField;
import static com.garneno.stub.State.dbl;
import static com.garneno.stub.State.num;
import static com.garneno.stub.State.str;

/**
 * The pharmacy pages: a store's information (hours, phones, licences, pharmacists, coupons, promotions, the
 * signed-in user's membership), its full-store activities, its promotion activities and their goods, and the
 * list of exclusive pharmacies. Seed "pharmacy": "stores" (details by merchantId; a store may also carry its own
 * name/address/lat/lng, and "online" 0 for a closed one), "fullActivities" (merchantId, promotion_type,
 * contents) and "activities" (activityId, merchantId, title, promotion_type, start, end, discribe, goods:
 * merchantItemId -> promotion price). Also reads the shared "merchants", "goods" and "members" sections, the
 * goods catalogue (products, merchant extras, coupons) and the home pharmacies. Joining and claiming are answered
 * by the goods area (addMerchantMember / addCoupon); the helpers below read what they stored.
 */
public final class MerchantApi implements Area {
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.on("/api/merchant/merchantInfo/getInfo.json", this::getInfo);
        server.on("/api/promotionApp/fullActivity", this::fullActivity);
        server.on("/api/merchant/getPartPromotion.json", this::partPromotion);
        server.on("/api/merchant/getMerchantItemByActivityId.json", this::activityGoods);
        server.on("/api/homePage/queryMoreJoinMerchant.json", this::moreJoinMerchant);
    }

    // ---------------------------------------------------------------- helpers for other areas

    /** The merchant ids the user is a member of (seed "members", which joining extends). */
    public static List<String> memberships(State state, State.User user) {
        List<String> ids = new ArrayList<>();
        if (user == null) {
            return ids;
        }
        for (JsonElement e : state.section("members")) {
            JsonObject m = e.getAsJsonObject();
            if (user.phone.equals(str(m, "phone")) && !ids.contains(str(m, "merchantId"))) {
                ids.add(str(m, "merchantId"));
            }
        }
        return ids;
    }

    /** The store coupons (goods catalogue "coupons" rows) the user has claimed. */
    public static List<JsonObject> claimedCoupons(State state, State.User user) {
        List<JsonObject> out = new ArrayList<>();
        if (user == null) {
            return out;
        }
        Set<String> ids = user.area("claimedCoupons", CopyOnWriteArraySet::new);
        for (JsonElement e : state.section("goodsCatalog", "coupons")) {
            if (ids.contains(str(e.getAsJsonObject(), "activityID"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- store information

    /** MerchantBean: the store's fields; data null (the store is closed) for a store that is offline. */
    private Object getInfo(Req req) {
        String merchantId = req.param("merchantId", "");
        JsonObject store = store(merchantId);
        JsonObject base = server.state.find("merchants", "merchantId", merchantId);
        JsonObject home = homeMerchant(merchantId);
        if (base == null && store.size() == 0 && home == null) {
            return Reply.fail("药店不存在");
        }
        base = base == null ? new JsonObject() : base;
        home = home == null ? new JsonObject() : home;
        JsonObject extra = server.area(GoodsApi.class).extra(merchantId);
        if ("0".equals(first(str(store, "online"), str(home, "is_online"), "1"))) {
            JsonObject r = Reply.ok();
            r.addProperty("msg", "该药店已闭店");
            return r;
        }
        State.User user = server.state.userOf(req);
        boolean member = memberships(server.state, user).contains(merchantId);
        JsonObject d = new JsonObject();
        d.addProperty("merchant_id", merchantId);
        d.addProperty("merchant_name", first(str(store, "merchantName"), str(base, "merchantName"), str(home, "merchant_name")));
        d.addProperty("merchant_address", first(str(store, "address"), str(base, "address"), str(home, "merchant_address")));
        String lat = first(str(store, "lat"), str(base, "lat"), str(home, "merchant_lat"));
        String lng = first(str(store, "lng"), str(base, "lng"), str(home, "merchant_lng"));
        d.addProperty("merchant_lat", lat);
        d.addProperty("merchant_lng", lng);
        String logo = first(str(extra, "logo"), str(home, "merchant_logo_url"), "");
        d.addProperty("merchant_logo_url", logo);
        d.addProperty("merchant_logo_url_s", logo);
        d.addProperty("merchant_categoryid", first(str(extra, "merchantCategoryId"), "1"));
        d.addProperty("shipping_price_app", first(str(extra, "shippingPrice"), str(home, "shipping_price"), "0"));
        d.addProperty("free_shipping_price_app", first(str(store, "freeShipping"), "0"));
        d.addProperty("merchant_hours_begin", first(str(store, "hoursBegin"), "08:00"));
        d.addProperty("merchant_hours_end", first(str(store, "hoursEnd"), "22:00"));
        d.addProperty("merchant_contacts_tel", first(str(store, "tel"), str(base, "tel")));
        d.addProperty("merchant_contacts_mobile", str(store, "mobile"));
        d.addProperty("item_total_count", String.valueOf(goodsOf(merchantId).size()));
        d.addProperty("is_online", "1");
        String statusId = str(extra, "statusId");
        d.addProperty("is_business", first(str(store, "business"), "3".equals(statusId) ? "0" : "", str(home, "is_business"), "1"));
        d.addProperty("is_insurance", first(str(extra, "isInsurance"), str(home, "is_insurance"), "0"));
        d.addProperty("distributable", distributable(req, extra, home, lat, lng));
        d.addProperty("isAddMember", member ? 1 : 0);
        d.addProperty("noticeContent", str(store, "notice"));
        JsonArray licences = new JsonArray();
        for (JsonElement e : arr(store, "licences")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("licence_type", str(l, "type"));
            o.addProperty("licence_no", str(l, "no"));
            o.addProperty("licence_image_url", str(l, "image"));
            o.addProperty("licence_image_url_s", str(l, "image"));
            o.addProperty("licence_expirydate", str(l, "expiry"));
            o.addProperty("merchant_id", merchantId);
            licences.add(o);
        }
        d.add("merchant_licence_list", licences);
        JsonArray pharmacists = new JsonArray();
        for (JsonElement e : arr(store, "pharmacists")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("pharmacist_name", str(p, "name"));
            o.addProperty("pharmacist_credentials", str(p, "credentials"));
            o.addProperty("qualification_number", str(p, "no"));
            o.addProperty("merchant_id", merchantId);
            pharmacists.add(o);
        }
        d.add("pharmacistList", pharmacists);
        d.add("couponInfoList", coupons(merchantId, user));
        JsonArray promotions = new JsonArray();
        for (JsonObject a : ofMerchant(pharmacy("fullActivities"), merchantId)) {
            for (JsonElement c : arr(a, "contents")) {
                JsonObject o = new JsonObject();
                o.addProperty("promotionType", typeName((int) num(a, "promotion_type")));
                o.addProperty("promotion_content", c.getAsString());
                promotions.add(o);
            }
        }
        d.add("promotionInfoList", promotions);
        return Reply.ok(d);
    }

    /** The store's coupons as MerchantBean.Coupon: isGet 2 once the user claimed it, couponType "2" for member-only ones. */
    private JsonArray coupons(String merchantId, State.User user) {
        Set<String> claimed = user == null ? new CopyOnWriteArraySet<>() : user.area("claimedCoupons", CopyOnWriteArraySet::new);
        JsonArray list = new JsonArray();
        for (JsonObject c : server.area(GoodsApi.class).coupons(merchantId)) {
            boolean memberOnly = c.has("memberOnly") && c.get("memberOnly").getAsBoolean();
            String price = str(c, "couponPrice").replaceAll("\\.0+$", "");
            String content = str(c, "couponContent").replace("可用", "");
            JsonObject o = new JsonObject();
            o.addProperty("couponId", str(c, "activityID"));
            o.addProperty("couponName", str(c, "activityName"));
            o.addProperty("couponPrice", price);
            o.addProperty("couponDes", content.isEmpty() ? "无门槛" : content);
            o.addProperty("couponMark", memberOnly ? "会员专享" : "全店通用");
            o.addProperty("couponTimeDes", "有效期：" + str(c, "timeDes"));
            o.addProperty("couponType", memberOnly ? "2" : "1");
            o.addProperty("isCanPush", "0");
            o.addProperty("isGet", claimed.contains(str(c, "activityID")) ? "2" : "1");
            list.add(o);
        }
        return list;
    }

    /** 1 when the request's position (lat/lng) is within the store's delivery radius; the seed value without one. */
    private int distributable(Req req, JsonObject extra, JsonObject home, String lat, String lng) {
        double uLat = dbl(req.param("lat", ""));
        double uLng = dbl(req.param("lng", ""));
        double radius = num(extra, "deliveryKm");
        if (!Double.isNaN(uLat) && !Double.isNaN(uLng) && radius > 0 && !Double.isNaN(dbl(lat)) && !Double.isNaN(dbl(lng))) {
            return State.metres(uLat, uLng, dbl(lat), dbl(lng)) <= radius * 1000 ? 1 : 0;
        }
        return home.has("distributable") ? (int) num(home, "distributable") : 1;
    }

    // ---------------------------------------------------------------- activities

    /** MerchantActivityBean: the store's full-store activities (promotion_type, contents). */
    private Object fullActivity(Req req) {
        JsonArray data = new JsonArray();
        for (JsonObject a : ofMerchant(pharmacy("fullActivities"), req.param("merchantId", ""))) {
            JsonObject o = new JsonObject();
            o.addProperty("promotion_type", (int) num(a, "promotion_type"));
            o.add("contents", arr(a, "contents").deepCopy());
            data.add(o);
        }
        return Reply.ok(data);
    }

    /** PartPromotionBean: data.list, the store's promotion activities. */
    private Object partPromotion(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject a : ofMerchant(pharmacy("activities"), req.param("merchantId", ""))) {
            JsonObject o = new JsonObject();
            o.addProperty("activity_id", str(a, "activityId"));
            o.addProperty("title", str(a, "title"));
            o.addProperty("promotion_type", (int) num(a, "promotion_type"));
            o.addProperty("available_item", 1);
            o.addProperty("effective_start_time", str(a, "start"));
            o.addProperty("effective_end_time", str(a, "end"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** PromotionMerchandiseBean: one page ("currentPage", "pageSie", default 20) of an activity's goods, with its tip. */
    private Object activityGoods(Req req) {
        JsonObject a = byField(pharmacy("activities"), "activityId", req.param("activityId", ""));
        if (a.size() == 0) {
            return Reply.fail("活动不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        JsonObject prices = a.has("goods") ? a.getAsJsonObject("goods") : new JsonObject();
        for (String merchantItemId : prices.keySet()) {
            JsonObject g = server.state.find("goods", "merchantItemId", merchantItemId);
            if (g != null) {
                rows.add(goodsRow(g, a, prices.get(merchantItemId).getAsDouble()));
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject o : Reply.slice(rows, req, "currentPage", "pageSie", 20)) {
            items.add(o);
        }
        JsonObject tip = new JsonObject();
        tip.addProperty("activity_id", str(a, "activityId"));
        tip.addProperty("activity_name", str(a, "title"));
        tip.addProperty("promotion_type", (int) num(a, "promotion_type"));
        tip.addProperty("effective_start_time", str(a, "start"));
        tip.addProperty("effective_end_time", str(a, "end"));
        tip.addProperty("discribe", str(a, "discribe"));
        tip.addProperty("available_item", 1);
        JsonObject data = new JsonObject();
        data.add("tip", tip);
        data.add("merchant_item_list", items);
        JsonObject r = Reply.ok(data);
        r.add("pagination", Reply.pagination(rows.size(), req, "currentPage", "pageSie", 20));
        return r;
    }

    private JsonObject goodsRow(JsonObject g, JsonObject activity, double promotionPrice) {
        JsonObject p = server.area(GoodsApi.class).product(g);
        JsonArray pics = arr(p, "pics");
        JsonObject o = new JsonObject();
        o.addProperty("merchant_item_id", str(g, "merchantItemId"));
        o.addProperty("item_id", str(g, "itemId"));
        o.addProperty("merchant_id", str(g, "merchantId"));
        o.addProperty("item_name", str(g, "itemName"));
        o.addProperty("item_c_name", str(g, "itemName"));
        o.addProperty("spec", str(p, "spec"));
        o.addProperty("brief", str(p, "brief"));
        o.addProperty("thumbnail_pic", pics.size() > 0 ? pics.get(0).getAsString() : "");
        o.addProperty("identification", (int) num(p, "identification"));
        o.addProperty("group_type", 0);
        o.addProperty("marketable", 1);
        o.addProperty("sale_store_num", num(g, "stock"));
        o.addProperty("sales_price", num(g, "price"));
        o.addProperty("promotion_price", promotionPrice);
        o.addProperty("vip_price", num(g, "vipPrice"));
        o.addProperty("activity_id", str(activity, "activityId"));
        return o;
    }

    // ---------------------------------------------------------------- more exclusive pharmacies

    /** VipMerchantBean: the exclusive pharmacies, nearest first from the request's position, paged by pageNo/pageSize. */
    private Object moreJoinMerchant(Req req) {
        List<String> joined = memberships(server.state, server.state.userOf(req));
        List<JsonObject> all = server.area(HomeApi.class).exclusive(req);
        JsonArray list = new JsonArray();
        for (JsonObject o : HomeApi.page(all, req)) {
            o.remove("exclusive");
            o.addProperty("isAddMember", joined.contains(str(o, "merchant_id")) ? 1 : 0);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("merchant_info_list", list);
        data.addProperty("merchantCount", all.size());
        data.addProperty("isExclusive", 1);
        JsonObject r = Reply.ok(data);
        r.addProperty("total", all.size());
        r.addProperty("rows", list.size());
        return r;
    }

    // ---------------------------------------------------------------- seed look-ups

    private JsonArray pharmacy(String name) {
        return server.state.section("pharmacy", name);
    }

    private JsonObject store(String merchantId) {
        return byField(pharmacy("stores"), "merchantId", merchantId);
    }

    private JsonObject homeMerchant(String merchantId) {
        JsonObject m = byField(server.state.section("home", "merchants"), "merchant_id", merchantId);
        return m.size() == 0 ? null : m;
    }

    private List<JsonObject> goodsOf(String merchantId) {
        return ofMerchant(server.state.section("goods"), merchantId);
    }

    private static List<JsonObject> ofMerchant(JsonArray rows, String merchantId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            if (merchantId.equals(str(e.getAsJsonObject(), "merchantId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The name the store page's promotion rows show for a promotion type. */
    private static String typeName(int type) {
        switch (type) {
            case 12:
                return "满赠";
            case 13:
                return "特价";
            case 4:
                return "折扣";
            default:
                return "满减";
        }
    }

    private static String first(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }
}
