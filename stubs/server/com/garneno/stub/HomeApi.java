package com.garneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.garneno.stub.State.dbl;
import static com.garneno.stub.State.objects;
import static com.garneno.stub.State.str;

/**
 * The home tab and the screens it leads to (seed section "home"): nearby and exclusive pharmacies, banners,
 * system values, health news and questions, disease cards, the newest consultation, the unread message count, the
 * platform coupon centre, an activity's factory coupons, promotion goods and the category tree. Distances are
 * measured from the request's lat/lng; coupons claimed are kept per user.
 */
public final class HomeApi implements Area {
    /** Pharmacies farther than this (metres) from the request's position are not "near". */
    static final double NEAR_RADIUS = 5000;
    private BackendServer server;
    /** Claims left per coupon id (platform and factory), made from the seed's "stock" on first use. */
    private final Map<String, Integer> stock = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer server) {
        this.server = server;
        share();
        server.on("/api/homePage/queryNearMerchant.json", this::queryNearMerchant);
        server.on("/api/homePage/queryNewJoinMerchant.json", this::queryNewJoinMerchant);
        server.on("/api/homePage/queryExclusiveMerchant.json", this::queryExclusiveMerchant);
        server.on("/api/homePage/queryNearMerchantByActivityId.json", this::queryMerchantByCoupon);
        server.on("/api/aappletbanner/list_banner.json", this::listBanner);
        server.on("/api/get_sys_value.json", this::sysValue);
        server.on("/api/homePage/HealthyInformation.json", this::healthyInformation);
        server.on("/api/homePage/moreNews.json", this::moreNews);
        server.on("/api/news/category/category.json", this::newsCategories);
        server.on("/api/news/category/news.json", this::categoryNews);
        server.on("/api/diseaseknowledge/getDiseaseKnowledge", req -> Reply.ok(home("diseases")));
        server.on("/api/prescription/getNewestRecipeInfo.json", this::newestRecipe);
        server.on("/api/message/listUnreadMessage.json", this::unreadMessages);
        server.on("/api/activity/homeDiscount.json", this::homeDiscount);
        server.on("/api/activity/getPlatformCoupon.json", this::getPlatformCoupon);
        server.on("/api/activity/getFactoryCouponList.json", this::factoryCouponList);
        server.on("/api/activity/gainFactoryCouponInfo.json", this::gainFactoryCoupon);
        server.on("/api/getPromotionGoodsCategoryList.json", this::promotionCategories);
        server.on("/api/getPromotionGoodsList.json", this::promotionGoods);
        server.on("/api/hybCategory/selectByCategoryId.json", this::firstLevelCategories);
        server.on("/api/hybCategory/selectTwoLevelByCategoryId.json", this::secondLevelCategories);
    }

    /**
     * Adds the home pharmacies to the shared "merchants" section and the promotion goods to "goods" (the rows the
     * cart and the pharmacy pages read), unless an entry of that id is there already.
     */
    private void share() {
        State state = server.state;
        for (JsonObject m : objects(home("merchants"))) {
            if (state.find("merchants", "merchantId", str(m, "merchant_id")) == null) {
                JsonObject o = new JsonObject();
                o.addProperty("merchantId", str(m, "merchant_id"));
                o.addProperty("merchantName", str(m, "merchant_name"));
                o.addProperty("address", str(m, "merchant_address"));
                o.addProperty("lat", Double.parseDouble(str(m, "merchant_lat")));
                o.addProperty("lng", Double.parseDouble(str(m, "merchant_lng")));
                state.section("merchants").add(o);
            }
        }
        for (JsonObject p : objects(home("promotions"))) {
            for (JsonObject g : objects(p.getAsJsonArray("goods"))) {
                if (state.find("goods", "merchantItemId", str(g, "merchant_item_id")) == null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("merchantItemId", str(g, "merchant_item_id"));
                    o.addProperty("itemId", str(g, "item_id"));
                    o.addProperty("merchantId", str(g, "merchant_id"));
                    o.addProperty("itemName", str(g, "item_name"));
                    o.addProperty("price", String.format("%.2f", g.get("sales_price").getAsDouble()));
                    o.addProperty("stock", (int) g.get("itemStroge").getAsDouble());
                    state.section("goods").add(o);
                }
            }
        }
    }

    // ---------------------------------------------------------------- state

    /** Platform coupon ids the user has claimed. */
    public Set<String> platformCoupons(State.User user) {
        return user.area("home.platformCoupons", ConcurrentHashMap::newKeySet);
    }

    /** Factory coupon activity ids the user has claimed. */
    public Set<String> factoryCoupons(State.User user) {
        return user.area("home.factoryCoupons", ConcurrentHashMap::newKeySet);
    }

    /** Claims left of a coupon. */
    public int stockOf(JsonObject coupon, String id) {
        return stock.computeIfAbsent(id, k -> coupon.has("stock") ? coupon.get("stock").getAsInt() : Integer.MAX_VALUE);
    }

    private JsonObject homeSection() {
        JsonElement e = server.state.seed.get("home");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private JsonArray home(String name) {
        return server.state.section("home", name);
    }

    // ---------------------------------------------------------------- pharmacies

    /**
     * The pharmacies as the beans read them, with "distance"/"distance_text" from the request's lat/lng, nearest
     * first; only those within the radius when near is set and the request has a position.
     */
    private List<JsonObject> merchants(Req req, boolean near) {
        double lat = dbl(req.param("lat", ""));
        double lng = dbl(req.param("lng", ""));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : objects(home("merchants"))) {
            JsonObject o = m.deepCopy();
            o.remove("exclusive");
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                double d = State.metres(lat, lng, Double.parseDouble(str(m, "merchant_lat")), Double.parseDouble(str(m, "merchant_lng")));
                if (near && d > NEAR_RADIUS) {
                    continue;
                }
                int metres = (int) Math.round(d);
                o.addProperty("distance", metres);
                o.addProperty("distance_text", metres < 1000 ? metres + "m" : String.format("%.1fkm", metres / 1000.0));
            } else {
                o.addProperty("distance", 0);
                o.addProperty("distance_text", "");
            }
            o.addProperty("exclusive", m.has("exclusive") && m.get("exclusive").getAsBoolean());
            list.add(o);
        }
        list.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
        return list;
    }

    /** The page asked for by "pageNo" (from 1) and "pageSize" (default 10). */
    static <T> List<T> page(List<T> all, Req req) {
        return Reply.slice(all, req, "pageNo", "pageSize", 10);
    }

    /** MainShopListBean: data {merchant_info_list, merchantCount, couponHave, alertInfo}, "total" and "rows". */
    private JsonObject shopList(Req req, List<JsonObject> all, List<JsonObject> shown) {
        JsonArray list = new JsonArray();
        for (JsonObject o : shown) {
            o.remove("exclusive");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("merchant_info_list", list);
        data.addProperty("merchantCount", all.size());
        data.addProperty("couponHave", couponsLeftFor(server.state.userOf(req)) ? 1 : 0);
        data.addProperty("isExclusive", 0);
        data.addProperty("alertInfo", all.isEmpty() ? "附近暂无可服务的药店" : "");
        JsonObject r = Reply.ok(data);
        r.addProperty("total", all.size());
        r.addProperty("rows", shown.size());
        return r;
    }

    /** True when some platform coupon can still be claimed (by this user, or by anyone when signed out). */
    private boolean couponsLeftFor(State.User user) {
        for (JsonObject c : objects(home("platformCoupons"))) {
            String id = str(c, "couponId");
            if (stockOf(c, id) > 0 && (user == null || !platformCoupons(user).contains(id))) {
                return true;
            }
        }
        return false;
    }

    private Object queryNearMerchant(Req req) {
        List<JsonObject> all = merchants(req, true);
        return shopList(req, all, all);
    }

    /** Nearby pharmacies, paged (the home tab asks for the first 3). */
    private Object queryNewJoinMerchant(Req req) {
        List<JsonObject> all = merchants(req, true);
        return shopList(req, all, page(all, req));
    }

    /** The exclusive pharmacies, nearest first, paged. */
    private Object queryExclusiveMerchant(Req req) {
        List<JsonObject> all = exclusive(req);
        return shopList(req, all, page(all, req));
    }

    /** The exclusive pharmacies, nearest first (as {@link #merchants}). */
    List<JsonObject> exclusive(Req req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : merchants(req, false)) {
            if (o.get("exclusive").getAsBoolean()) {
                all.add(o);
            }
        }
        return all;
    }

    /** The pharmacies where the coupon "activityId" (platform couponId or factory activity_id) applies, paged. */
    private Object queryMerchantByCoupon(Req req) {
        JsonObject coupon = platformCoupon(req.param("activityId", ""));
        if (coupon == null) {
            coupon = factoryCoupon(req.param("activityId", ""));
        }
        if (coupon == null) {
            return Reply.fail("优惠券不存在");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : coupon.has("merchantIds") ? coupon.getAsJsonArray("merchantIds") : new JsonArray()) {
            ids.add(e.getAsString());
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : merchants(req, false)) {
            if (ids.isEmpty() || ids.contains(str(o, "merchant_id"))) {
                all.add(o);
            }
        }
        return shopList(req, all, page(all, req));
    }

    // ---------------------------------------------------------------- banners, values, news

    private Object listBanner(Req req) {
        String type = req.param("show_type", "0");
        JsonArray list = new JsonArray();
        for (JsonObject b : objects(home("banners"))) {
            if (str(b, "show_type").equals(type)) {
                list.add(b);
            }
        }
        JsonObject data = new JsonObject();
        data.add("banner_list", list);
        return Reply.ok(data);
    }

    private Object sysValue(Req req) {
        JsonElement values = homeSection().get("sysValues");
        JsonElement v = values != null && values.isJsonObject() ? values.getAsJsonObject().get(req.param("key_name", "")) : null;
        return v == null ? Reply.fail("没有该配置") : Reply.ok(v);
    }

    private List<JsonObject> news(String categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : objects(home("news"))) {
            if (categoryId == null || categoryId.equals(str(n, "category_id"))) {
                list.add(n);
            }
        }
        return list;
    }

    private static JsonArray newsItems(List<JsonObject> news) {
        JsonArray a = new JsonArray();
        for (JsonObject n : news) {
            JsonObject o = n.deepCopy();
            o.remove("hot");
            a.add(o);
        }
        return a;
    }

    /** MainHealthListBean: hot news, the first page of "today's health", question categories and questions. */
    private Object healthyInformation(Req req) {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject n : news(null)) {
            if (n.has("hot") && n.get("hot").getAsBoolean()) {
                hot.add(n);
            }
        }
        JsonObject data = new JsonObject();
        data.add("hotspot_news_list", newsItems(hot));
        List<JsonObject> all = news(null);
        data.add("more_news_list", newsItems(all.subList(0, Math.min(10, all.size()))));
        data.add("question_category_list", home("questionCategories"));
        data.add("question_list", home("questions"));
        return Reply.ok(data);
    }

    /** The "page"th page of "rows" news (page 1 is the one HealthyInformation gave). */
    private Object moreNews(Req req) {
        JsonObject data = new JsonObject();
        data.add("more_news_list", newsItems(Reply.slice(news(null), req)));
        return Reply.ok(data);
    }

    private Object newsCategories(Req req) {
        JsonObject data = new JsonObject();
        data.add("list", home("newsCategories"));
        return Reply.ok(data);
    }

    /** One category's news: "currentPage" (from 1) of "pageSize". */
    private Object categoryNews(Req req) {
        List<JsonObject> all = news(req.param("categoryId", ""));
        JsonObject data = new JsonObject();
        data.add("list", newsItems(Reply.slice(all, req, "currentPage", "pageSize", 10)));
        JsonObject r = Reply.ok(data);
        r.addProperty("total", all.size());
        return r;
    }

    // ---------------------------------------------------------------- recipe, messages

    /** The signed-in user's newest consultation of {@link DoctorApi}; no data when there is none. */
    private Object newestRecipe(Req req) {
        State.User user = server.state.userOf(req);
        JsonObject r = user == null ? null : server.area(DoctorApi.class).newest(user, null);
        if (r == null) {
            return Reply.ok(JsonNull.INSTANCE);
        }
        JsonObject data = new JsonObject();
        for (String f : new String[]{"recipe_id", "merchant_item_id", "merchant_id"}) {
            data.addProperty(f, str(r, f));
        }
        data.addProperty("medical_num", str(r, "recipe_id"));
        data.addProperty("status", r.get("status").getAsInt());
        return Reply.ok(data);
    }

    /** Unread messages of the seed section "messages" addressed to "mobile" (field "mobile", "read" false). */
    private Object unreadMessages(Req req) {
        String mobile = req.param("mobile", "");
        int count = 0;
        for (JsonElement e : server.state.section("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!mobile.isEmpty() && mobile.equals(str(m, "mobile")) && !(m.has("read") && m.get("read").getAsBoolean())) {
                count++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("unReadMessageCount", String.valueOf(count));
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- platform coupons

    private JsonObject platformCoupon(String id) {
        for (JsonObject c : objects(home("platformCoupons"))) {
            if (str(c, "couponId").equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** HomeDiscount: the platform coupons with isGet 1 (claimable), 2 (claimed by the user) or 3 (none left), paged. */
    private Object homeDiscount(Req req) {
        State.User user = server.state.userOf(req);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : objects(home("platformCoupons"))) {
            String id = str(c, "couponId");
            JsonObject o = new JsonObject();
            for (String f : new String[]{"couponId", "couponName", "couponPrice", "couponDes", "couponTimeDes", "couponMark"}) {
                o.addProperty(f, str(c, f));
            }
            o.addProperty("isGet", user != null && platformCoupons(user).contains(id) ? 2 : stockOf(c, id) > 0 ? 1 : 3);
            all.add(o);
        }
        return Reply.page("couponInfoList", all, req);
    }

    /** Claims platform coupon "activityId" for the signed-in user (401 when signed out). */
    private Object getPlatformCoupon(Req req) {
        State.User user = server.state.requireUser(req);
        String id = req.param("activityId", "");
        JsonObject c = platformCoupon(id);
        if (c == null) {
            return Reply.fail("优惠券不存在");
        }
        synchronized (stock) {
            if (platformCoupons(user).contains(id)) {
                return Reply.fail("您已领取过该优惠券");
            }
            if (stockOf(c, id) <= 0) {
                return Reply.fail("优惠券已领完");
            }
            stock.put(id, stockOf(c, id) - 1);
            platformCoupons(user).add(id);
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- factory coupons

    private JsonObject factoryActivity(String id) {
        for (JsonObject a : objects(home("factoryActivities"))) {
            if (str(a, "third_main_activity_id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject factoryCoupon(String activityId) {
        for (JsonObject a : objects(home("factoryActivities"))) {
            for (JsonObject c : objects(a.getAsJsonArray("coupons"))) {
                if (str(c, "activity_id").equals(activityId)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** 0 claimable, 1 held by the user, 2 none left, 3 expired. */
    private int gainStatus(JsonObject c, State.User user) {
        String id = str(c, "activity_id");
        if (c.has("expired") && c.get("expired").getAsBoolean()) {
            return 3;
        }
        if (user != null && factoryCoupons(user).contains(id)) {
            return 1;
        }
        return stockOf(c, id) > 0 ? 0 : 2;
    }

    /** ActivityBean: the activity's name and its coupons with the user's gain_status. */
    private Object factoryCouponList(Req req) {
        JsonObject a = factoryActivity(req.param("thirdMainActivityId", ""));
        if (a == null) {
            return Reply.fail("活动不存在");
        }
        State.User user = server.state.userOf(req);
        JsonArray list = new JsonArray();
        for (JsonObject c : objects(a.getAsJsonArray("coupons"))) {
            JsonObject o = c.deepCopy();
            o.remove("stock");
            o.remove("expired");
            o.remove("merchantIds");
            o.addProperty("third_main_activity_id", str(a, "third_main_activity_id"));
            o.addProperty("gain_status", gainStatus(c, user));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("third_main_activity_name", str(a, "third_main_activity_name"));
        data.add("list", list);
        return Reply.ok(data);
    }

    /** Claims factory coupon "activityId" for the signed-in user; answers the row's new gain_status. */
    private Object gainFactoryCoupon(Req req) {
        State.User user = server.state.requireUser(req);
        String id = req.param("activityId", "");
        JsonObject c = factoryCoupon(id);
        if (c == null) {
            return Reply.fail("优惠券不存在");
        }
        String msg;
        synchronized (stock) {
            int status = gainStatus(c, user);
            if (status == 0) {
                stock.put(id, stockOf(c, id) - 1);
                factoryCoupons(user).add(id);
                msg = "领取成功";
            } else {
                msg = status == 1 ? "您已领取过该优惠券" : status == 2 ? "优惠券已领完" : "活动已结束";
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("gain_status", gainStatus(c, user));
        JsonObject r = Reply.ok(data);
        r.addProperty("msg", msg);
        return r;
    }

    // ---------------------------------------------------------------- promotion goods

    private JsonObject promotion(Req req) {
        for (JsonObject p : objects(home("promotions"))) {
            if (str(p, "activityId").equals(req.param("activityId", "")) && str(p, "merchantId").equals(req.param("merchantId", ""))) {
                return p;
            }
        }
        return null;
    }

    private Object promotionCategories(Req req) {
        JsonObject p = promotion(req);
        JsonObject data = new JsonObject();
        data.add("categoryList", p == null ? new JsonArray() : p.getAsJsonArray("categories"));
        return Reply.ok(data);
    }

    /** ActGoodsList: the activity's goods filtered by categoryId and itemName, sorted by priceSort, paged. */
    private Object promotionGoods(Req req) {
        JsonObject p = promotion(req);
        String category = req.param("categoryId", "");
        String name = req.param("itemName", "").trim();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : p == null ? new ArrayList<JsonObject>() : objects(p.getAsJsonArray("goods"))) {
            if ((category.isEmpty() || category.equals("-1") || category.equals(str(g, "category_id")))
                    && (name.isEmpty() || str(g, "item_name").contains(name))) {
                JsonObject o = g.deepCopy();
                o.remove("category_id");
                all.add(o);
            }
        }
        String sort = req.param("priceSort", "");
        if (sort.equals("asc") || sort.equals("desc")) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(o -> o.get("sales_price").getAsDouble());
            all.sort(sort.equals("asc") ? byPrice : byPrice.reversed());
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : Reply.slice(all, req, "pageNo", "pageSize", 20)) {
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("goods_list", list);
        JsonObject r = Reply.ok(data);
        r.add("pagination", Reply.pagination(all.size(), req, "pageNo", "pageSize", 20));
        return r;
    }

    // ---------------------------------------------------------------- categories

    private List<JsonObject> children(String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : objects(home("categories"))) {
            if (str(c, "parent_id").equals(parentId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** CategoryBean: the children of "categoryId" (0 = the first level). */
    private Object firstLevelCategories(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject c : children(req.param("categoryId", "0"))) {
            JsonObject o = new JsonObject();
            o.addProperty("category_id", str(c, "category_id"));
            o.addProperty("category_name", str(c, "category_name"));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** CategoryItemBean: the second level under "categoryId", each with its third-level list. */
    private Object secondLevelCategories(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject second : children(req.param("categoryId", ""))) {
            JsonArray thirds = new JsonArray();
            for (JsonObject third : children(str(second, "category_id"))) {
                JsonObject t = new JsonObject();
                for (String f : new String[]{"category_id", "category_name", "category_level", "img_path"}) {
                    t.addProperty(f, str(third, f));
                }
                thirds.add(t);
            }
            JsonObject o = new JsonObject();
            o.addProperty("category_name", str(second, "category_name"));
            o.add("hyb_category_list", thirds);
            list.add(o);
        }
        return Reply.ok(list);
    }
}
