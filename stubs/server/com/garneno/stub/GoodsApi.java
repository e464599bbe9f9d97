package com.garneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import static com.garneno.stub.State.arr;
import static com.garneno.stub.State.byField;
import static com.garneno.stub.State.dbl;
import static com.garneno.stub.State.num;
import static com.garneno.stub.State.str;

/**
 * Search, goods detail, merchant categories, membership and coupons. Seed: "goods" and "merchants" (shared),
 * "members" (phone, merchantId; joining adds to it) and "goodsCatalog": products by itemId (brand, spec, barcode,
 * category, pictures, spec table), offers (more "goods" rows, added to that section at start), categories,
 * merchant extras (category, delivery radius, status), coupons and promotions. A prescription drug's page shows the
 * user's newest consultation on it ({@link DoctorApi}).
 */
public final class GoodsApi implements Area {
    /** Pharmacies farther than this from the user are not "nearby". */
    private static final double NEARBY_KM = 10;
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        JsonArray goods = server.state.section("goods");
        for (JsonElement e : list("offers")) {
            goods.add(e.deepCopy());
        }
        server.on("/api/search/searchMerchantItem.json", this::searchGoods);
        server.on("/api/search/searchPharmacyMerchantItem.json", this::searchPharmacies);
        server.on("/api/merchant/merchantCategory/list.json", this::merchantCategories);
        server.on("/api/v2/goods/goodsDetails.json", this::goodsDetails);
        server.on("/api/merchant/mermber/addMerchantMember.json", this::addMember);
        server.on("/api/merchant/mermber/addCoupon.json", this::addCoupon);
    }

    /** True when the user is a member of the merchant (seed "members", which joining extends). */
    public boolean isMember(State.User user, String merchantId) {
        if (user == null) {
            return false;
        }
        for (JsonElement e : server.state.section("members")) {
            JsonObject m = e.getAsJsonObject();
            if (user.phone.equals(str(m, "phone")) && merchantId.equals(str(m, "merchantId"))) {
                return true;
            }
        }
        return false;
    }

    /** The coupon activity ids the user has claimed. */
    public Set<String> claimedCoupons(State.User user) {
        return user.area("claimedCoupons", CopyOnWriteArraySet::new);
    }

    // ---------------------------------------------------------------- search

    /** Goods of all merchants matching the request's keyword, barcode, category, brand and merchant filters. */
    private Object searchGoods(Req req) {
        List<JsonObject> matched = match(req, "barcode", true);
        // brands are counted before the brand filter, so the panel keeps offering the other brands
        Map<String, Integer> brands = new LinkedHashMap<>();
        for (JsonObject g : matched) {
            brands.merge(str(product(g), "brand"), 1, Integer::sum);
        }
        Set<String> brandFilter = split(req.param("brandNames", ""));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject g : matched) {
            if (brandFilter.isEmpty() || brandFilter.contains(str(product(g), "brand"))) {
                hits.add(g);
            }
        }
        String priceSort = req.param("priceSort", "");
        // the hot sellers (sellWell 1) come best sold first
        String buySort = "1".equals(req.param("sellWell", "")) ? "desc" : req.param("buyCountSort", "");
        if (!priceSort.isEmpty()) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> num(g, "price"));
            hits.sort("desc".equals(priceSort) ? byPrice.reversed() : byPrice);
        } else if (!buySort.isEmpty()) {
            Comparator<JsonObject> byCount = Comparator.comparingDouble(g -> num(product(g), "buyCount"));
            hits.sort("desc".equals(buySort) ? byCount.reversed() : byCount);
        }
        JsonArray items = new JsonArray();
        State.User user = server.state.userOf(req);
        for (JsonObject g : Reply.slice(hits, req, "currentPage", "pageSize", 10)) {
            items.add(item(g, user));
        }
        JsonArray brandList = new JsonArray();
        for (Map.Entry<String, Integer> b : brands.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("key", b.getKey());
            o.addProperty("doc_count", b.getValue());
            brandList.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("items_total", String.valueOf(hits.size()));
        data.add("items", items);
        data.add("brands", brandList);
        return Reply.ok(data);
    }

    /** The pharmacies selling matching goods, nearest first (from the request's lat/lng), 10 a page. */
    private Object searchPharmacies(Req req) {
        Map<String, List<JsonObject>> byMerchant = new LinkedHashMap<>();
        Set<String> brandFilter = split(req.param("brandNames", ""));
        for (JsonObject g : match(req, "barCode", false)) {
            if (brandFilter.isEmpty() || brandFilter.contains(str(product(g), "brand"))) {
                byMerchant.computeIfAbsent(str(g, "merchantId"), k -> new ArrayList<>()).add(g);
            }
        }
        double lat = dbl(req.param("lat", ""));
        double lng = dbl(req.param("lng", ""));
        State.User user = server.state.userOf(req);
        List<JsonObject> merchants = new ArrayList<>();
        boolean matchingMember = false;
        for (Map.Entry<String, List<JsonObject>> e : byMerchant.entrySet()) {
            JsonObject m = server.state.find("merchants", "merchantId", e.getKey());
            if (m == null) {
                continue;
            }
            JsonObject x = extra(e.getKey());
            double km = distance(lat, lng, m);
            if (km > NEARBY_KM) {
                continue;
            }
            boolean member = isMember(user, e.getKey());
            matchingMember |= member;
            JsonObject o = new JsonObject();
            o.addProperty("merchant_id", e.getKey());
            o.addProperty("merchant_name", str(m, "merchantName"));
            o.addProperty("merchant_logo_url", str(x, "logo"));
            o.addProperty("merchant_categoryid", (int) num(x, "merchantCategoryId"));
            o.addProperty("is_insurance", (int) num(x, "isInsurance"));
            o.addProperty("is_business", (int) num(x, "statusId") == 3 ? 0 : 1);
            o.addProperty("is_online", (int) num(x, "statusId") == 4 ? 0 : 1);
            o.addProperty("app_shipping_price", str(x, "shippingPrice"));
            o.addProperty("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
            o.addProperty("km", km);
            o.addProperty("distributable", km <= num(x, "deliveryKm") ? 1 : 0);
            o.addProperty("isAddMember", member ? 1 : 0);
            o.addProperty("item_name", str(e.getValue().get(0), "itemName"));
            JsonArray promos = new JsonArray();
            List<String> texts = new ArrayList<>();
            for (JsonObject cp : coupons(e.getKey())) {
                texts.add("满" + str(cp, "couponContent").replaceAll("\\D", "") + "减" + str(cp, "couponPrice"));
            }
            if (!texts.isEmpty()) {
                JsonObject p = new JsonObject();
                p.addProperty("promotion_type", 1);
                p.add("content", Reply.tree(texts));
                p.addProperty("available_item", 0);
                promos.add(p);
            }
            o.add("merchant_promotion", promos);
            o.addProperty("content_size", promos.size());
            JsonArray list = new JsonArray();
            for (JsonObject g : e.getValue()) {
                list.add(item(g, user));
            }
            o.add("merchandise_list", list);
            merchants.add(o);
        }
        merchants.sort(Comparator.comparingDouble(o -> o.get("km").getAsDouble()));
        int page = Math.max(1, req.intParam("currentPage", 1));
        JsonArray items = new JsonArray();
        for (JsonObject o : Reply.slice(merchants, page, 10)) {
            o.remove("km");
            items.add(o);
        }
        boolean haveMember = false;
        int nearby = 0;
        for (JsonElement e : server.state.section("merchants")) {
            if (distance(lat, lng, e.getAsJsonObject()) <= NEARBY_KM) {
                nearby++;
                haveMember |= isMember(user, str(e.getAsJsonObject(), "merchantId"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("items_total", String.valueOf(merchants.size()));
        data.addProperty("merchant_total", nearby);
        data.addProperty("haveJoindMer", haveMember);
        data.addProperty("matchingJoindMer", matchingMember);
        data.add("items", items);
        return Reply.ok(data);
    }

    /** Seed goods rows matching the request, its barcode named barcodeParam (merchantIds honoured only when withMerchants). */
    private List<JsonObject> match(Req req, String barcodeParam, boolean withMerchants) {
        String keyword = req.param("keyword", "").trim().toLowerCase();
        String barcode = req.param(barcodeParam, "").trim();
        String categoryId = req.param("categoryId", "").trim();
        String categoryName = req.param("categoryName", "").trim();
        String merchantCategory = req.param("merchantCategoryId", "").trim();
        Set<String> merchants = withMerchants ? split(req.param("merchantIds", "")) : new HashSet<>();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state.section("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject p = product(g);
            List<String> path = categoryPath(str(p, "categoryId"));
            String names = String.join(",", categoryNames(path));
            if (!keyword.isEmpty() && !(str(g, "itemName") + "," + str(p, "brand") + "," + names).toLowerCase().contains(keyword)) {
                continue;
            }
            if (!barcode.isEmpty() && !barcode.equals(str(p, "barcode"))) {
                continue;
            }
            if (!categoryId.isEmpty() && !path.contains(categoryId)) {
                continue;
            }
            if (categoryId.isEmpty() && !categoryName.isEmpty() && !names.contains(categoryName)) {
                continue;
            }
            if (!merchants.isEmpty() && !merchants.contains(str(g, "merchantId"))) {
                continue;
            }
            if (!merchantCategory.isEmpty() && !merchantCategory.equals(str(extra(str(g, "merchantId")), "merchantCategoryId"))) {
                continue;
            }
            out.add(g);
        }
        return out;
    }

    /** One goods row in the names SearchList's and SearchMerchantListBean's items read. */
    private JsonObject item(JsonObject g, State.User user) {
        JsonObject p = product(g);
        JsonObject m = server.state.find("merchants", "merchantId", str(g, "merchantId"));
        List<String> path = categoryPath(str(p, "categoryId"));
        JsonObject o = new JsonObject();
        o.addProperty("item_id", str(g, "itemId"));
        o.addProperty("merchant_id", str(g, "merchantId"));
        o.addProperty("merchant_item_id", str(g, "merchantItemId"));
        o.addProperty("merchant_name", m == null ? "" : str(m, "merchantName"));
        o.addProperty("merchant_categoryid", (int) num(extra(str(g, "merchantId")), "merchantCategoryId"));
        o.addProperty("item_name", str(g, "itemName"));
        o.addProperty("item_c_name", str(g, "itemName"));
        o.addProperty("brand_name", str(p, "brand"));
        o.addProperty("spec", str(p, "spec"));
        o.addProperty("unit", str(p, "unit"));
        o.addProperty("brief", str(p, "brief"));
        o.addProperty("barcode", str(p, "barcode"));
        o.addProperty("category_id", path.isEmpty() ? 0 : Integer.parseInt(path.get(path.size() - 1)));
        o.addProperty("category_name", String.join(",", categoryNames(path)));
        o.addProperty("thumbnail_pic", pics(p).isEmpty() ? "" : pics(p).get(0));
        o.addProperty("group_type", 0);
        o.addProperty("sales_price", num(g, "price"));
        o.addProperty("special_cost", 0);
        o.addProperty("discount_price", 0);
        o.addProperty("vip_price", g.has("vipPrice") ? num(g, "vipPrice") : 0);
        o.addProperty("identification", g.has("rx") && g.get("rx").getAsBoolean() ? 3 : (int) num(p, "identification"));
        o.addProperty("sale_store_num", num(g, "stock"));
        o.addProperty("is_online", 1);
        o.addProperty("marketable", 1);
        o.addProperty("buy_count", (int) num(p, "buyCount"));
        return o;
    }

    // ---------------------------------------------------------------- categories and detail

    /** The categories (level 2 with their level 1) of the goods a merchant sells, after 热销 when any of them sold. */
    private Object merchantCategories(Req req) {
        String merchantId = req.param("merchantId", "");
        Set<String> ids = new java.util.LinkedHashSet<>();
        boolean sold = false;
        for (JsonElement e : server.state.section("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (split(merchantId).contains(str(g, "merchantId"))) {
                ids.addAll(categoryPath(str(product(g), "categoryId")));
                sold |= num(product(g), "buyCount") > 0;
            }
        }
        JsonArray data = new JsonArray();
        if (sold) {
            JsonObject hot = new JsonObject();
            hot.addProperty("category_name", "热销");
            hot.addProperty("sell_well", "1");
            data.add(hot);
        }
        for (JsonElement e : list("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (ids.contains(str(c, "categoryId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("category_id", str(c, "categoryId"));
                o.addProperty("category_name", str(c, "categoryName"));
                o.addProperty("category_level", str(c, "level"));
                o.addProperty("sell_well", "0");
                data.add(o);
            }
        }
        return Reply.ok(data);
    }

    private Object goodsDetails(Req req) {
        JsonObject g = server.state.find("goods", "merchantItemId", req.param("merchantItemId", ""));
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        State.User user = server.state.userOf(req);
        String merchantId = str(g, "merchantId");
        JsonObject p = product(g);
        JsonObject m = server.state.find("merchants", "merchantId", merchantId);
        JsonObject x = extra(merchantId);
        boolean member = isMember(user, merchantId);
        JsonObject base = item(g, user);
        base.addProperty("statusId", x.has("statusId") ? (int) num(x, "statusId") : 1);
        base.addProperty("real_store_num", String.valueOf((int) num(g, "stock")));
        base.addProperty("isAddMember", member ? 1 : 0);
        base.addProperty("merchant_contacts_tel", m == null ? "" : str(m, "tel"));
        JsonObject rx = user == null ? null : server.area(DoctorApi.class).newest(user, str(g, "merchantItemId"));
        base.addProperty("counselStatus", rx == null ? -2 : rx.get("status").getAsInt() == 0 ? 0 : 1);
        base.addProperty("recipeId", rx == null ? 0 : Long.parseLong(str(rx, "recipe_id")));
        base.addProperty("agio", 0);
        base.addProperty("prescriptionInfo", "");
        base.addProperty("itemLimitSaleInfo", "");
        base.addProperty("factoryActivityInfo", "");
        JsonArray picList = new JsonArray();
        for (String pic : pics(p)) {
            JsonObject o = new JsonObject();
            o.addProperty("small", pic);
            o.addProperty("big", pic);
            picList.add(o);
        }
        JsonArray additional = new JsonArray();
        for (JsonElement e : arr(p, "picAdditional")) {
            JsonObject o = new JsonObject();
            o.addProperty("pic_url", e.getAsString());
            additional.add(o);
        }
        JsonArray couponList = new JsonArray();
        Set<String> claimed = user == null ? new HashSet<>() : claimedCoupons(user);
        for (JsonObject c : coupons(merchantId)) {
            JsonObject o = new JsonObject();
            o.addProperty("activityID", str(c, "activityID"));
            o.addProperty("couponPrice", num(c, "couponPrice"));
            o.addProperty("couponContent", str(c, "couponContent"));
            o.addProperty("couponDes", str(c, "couponContent"));
            o.addProperty("activityName", str(c, "activityName"));
            o.addProperty("timeDes", str(c, "timeDes"));
            o.addProperty("note", c.get("memberOnly").getAsBoolean() ? "会员可领取" : "");
            o.addProperty("isGet", claimed.contains(str(c, "activityID")) ? 2 : 1);
            o.addProperty("userLimit", c.get("memberOnly").getAsBoolean() ? 2 : 0);
            o.addProperty("promotionType", 1);
            couponList.add(o);
        }
        JsonArray promotionList = new JsonArray();
        for (JsonElement e : list("promotions")) {
            JsonObject pr = e.getAsJsonObject();
            if (merchantId.equals(str(pr, "merchantId")) && arr(pr, "itemIds").contains(g.get("itemId"))) {
                JsonObject gp = new JsonObject();
                gp.addProperty("title", str(pr, "title"));
                gp.addProperty("other_limit", 0);
                gp.addProperty("promotion_type", (int) num(pr, "promotion_type"));
                JsonArray gpl = new JsonArray();
                gpl.add(gp);
                JsonObject o = new JsonObject();
                o.addProperty("promotion_type", (int) num(pr, "promotion_type"));
                o.add("goods_promotion_list", gpl);
                promotionList.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("baseInfo", base);
        data.add("picList", picList);
        data.add("picAdditional", additional);
        data.add("specificationList", arr(p, "specs"));
        data.add("couponList", couponList);
        data.add("promotionList", promotionList);
        data.add("packageGoodsInfo", new JsonArray());
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- membership and coupons

    /** Joins the pharmacy's members; asks for the member details first when the profile has no name or birthday. */
    private Object addMember(Req req) {
        State.User user = server.state.requireUser(req);
        String merchantId = req.param("merchant_id", "");
        if (server.state.find("merchants", "merchantId", merchantId) == null) {
            return Reply.fail("药店不存在");
        }
        JsonObject profile = AccountApi.profile(user);
        if (!isMember(user, merchantId) && (str(profile, "name").isEmpty() || str(profile, "birthday").isEmpty())) {
            return Reply.fail("请先完善会员信息");
        }
        if (!isMember(user, merchantId)) {
            JsonObject m = new JsonObject();
            m.addProperty("phone", user.phone);
            m.addProperty("merchantId", merchantId);
            server.state.section("members").add(m);
        }
        return done("加入会员成功");
    }

    /** Claims a coupon; a member-only one answers "会员可领取" to non-members (the app then offers joining). */
    private Object addCoupon(Req req) {
        State.User user = server.state.requireUser(req);
        String merchantId = req.param("merchant_id", "");
        String id = req.param("activityID", "");
        JsonObject coupon = null;
        for (JsonObject c : coupons(merchantId)) {
            if (id.equals(str(c, "activityID"))) {
                coupon = c;
            }
        }
        if (coupon == null) {
            return Reply.fail("优惠券不存在");
        }
        if (coupon.get("memberOnly").getAsBoolean() && !isMember(user, merchantId)) {
            return Reply.fail("该券会员可领取");
        }
        if (!claimedCoupons(user).add(id)) {
            return Reply.fail("您已领取过该券");
        }
        return done("领取成功");
    }

    private static JsonObject done(String msg) {
        JsonObject r = Reply.ok();
        r.addProperty("msg", msg);
        return r;
    }

    // ---------------------------------------------------------------- seed look-ups

    private JsonArray list(String name) {
        return server.state.section("goodsCatalog", name);
    }

    /** The goods row's product (brand, spec, pictures ...). */
    JsonObject product(JsonObject goods) {
        return byField(list("products"), "itemId", str(goods, "itemId"));
    }

    /** The merchant's extras (category, delivery radius, status ...). */
    JsonObject extra(String merchantId) {
        return byField(list("merchants"), "merchantId", merchantId);
    }

    /** The merchant's coupons. */
    List<JsonObject> coupons(String merchantId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("coupons")) {
            if (merchantId.equals(str(e.getAsJsonObject(), "merchantId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The category ids from level 1 down to categoryId. */
    private List<String> categoryPath(String categoryId) {
        List<String> path = new ArrayList<>();
        for (String id = categoryId; !id.isEmpty() && path.size() < 5; id = str(byField(list("categories"), "categoryId", id), "parentId")) {
            path.add(0, id);
        }
        return path;
    }

    private List<String> categoryNames(List<String> path) {
        List<String> names = new ArrayList<>();
        for (String id : path) {
            names.add(str(byField(list("categories"), "categoryId", id), "categoryName"));
        }
        return names;
    }

    private static List<String> pics(JsonObject product) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(product, "pics")) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static Set<String> split(String s) {
        Set<String> out = new HashSet<>(Arrays.asList(s.split(",")));
        out.remove("");
        return out;
    }

    /** km from the request's position to the merchant (0 when the position is unknown). */
    private static double distance(double lat, double lng, JsonObject merchant) {
        return Double.isNaN(lat) || Double.isNaN(lng) ? 0 : State.metres(lat, lng, num(merchant, "lat"), num(merchant, "lng")) / 1000;
    }
}
