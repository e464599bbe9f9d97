package com.garneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import static com.garneno.stub.State.str;

/**
 * The signed-in user's cart, and the pricing of a signed-out user's device cart. Lines are JSON objects with
 * "cartId", "merchantItemId", "merchantId", "itemId", "itemNum", "isSelected", "recipeId" (the prescription it was
 * added with, if any), "activityId" (absent = the item's first promotion, "-1" = none) and "priceFlag" (-1 best
 * price, 0 sale/activity price, 1 VIP price).
 * Seed: "goods" (price, stock, optional vipPrice, limit, spec, online), "merchants" (optional online, business,
 * radiusKm), "cartPromotions" (actType 1 special price with prices and limitNum; 3 spend / 12 count threshold
 * with limit and gift) and "members" (phone, merchantId: who gets VIP prices).
 */
public final class CartApi implements Area {
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.on("/api/cart/queryItemSum.json", this::queryItemSum);
        server.on("/api/cart/getCartInfo.json", this::getCartInfo);
        server.on("/api/cart/isSelected.json", this::isSelected);
        server.on("/api/cart/updateCartNum.json", this::updateCartNum);
        server.on("/api/cart/deleteCart.json", this::deleteCart);
        server.on("/api/cart/changeCartItemPromotion.json", this::changePromotion);
        server.on("/api/cart/changeCartItemPrice.json", this::changePrice);
        server.on("/api/cart/addCart.json", this::addCart);
        server.on("/api/v2/cart/addLocalCart.json", this::addLocalCart);
        server.on("/api/cart/queryLocalCart.json", this::queryLocalCart);
        server.on("/api/local/cart/changePromotion.json", this::changeLocalPromotion);
        server.on("/api/cart/saveLocalCart.json", this::saveLocalCart);
    }

    /** The user's cart lines (made on first use). */
    public List<JsonObject> cart(State.User user) {
        return user.area("cart", CopyOnWriteArrayList::new);
    }

    /** Sum of itemNum over the cart (of one merchant when "merchantId" is given); "0" without sign-in. */
    private Object queryItemSum(Req req) {
        String auth = req.header("Authorization");
        State.User user = auth == null || auth.isEmpty() ? null : server.state.requireUser(req);
        String merchantId = req.param("merchantId", "");
        int sum = 0;
        if (user != null) {
            for (JsonObject line : cart(user)) {
                if (merchantId.isEmpty() || merchantId.equals(line.get("merchantId").getAsString())) {
                    sum += line.get("itemNum").getAsInt();
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("itemSum", String.valueOf(sum));
        return Reply.ok(data);
    }

    /** The user's cart priced for the position "lat"/"lng" that every request of the app carries. */
    private Object getCartInfo(Req req) {
        State.User user = server.state.requireUser(req);
        return Reply.ok(build(cart(user), user, req.param("lat"), req.param("lng")));
    }

    /** CartNewBean.data of the user's cart priced without a position, which the checkout prices from. */
    JsonObject info(State.User user) {
        return build(cart(user), user, null, null);
    }

    /** Selects or unselects the given lines; selecting lines of one pharmacy unselects the other pharmacies. */
    private Object isSelected(Req req) {
        State.User user = server.state.requireUser(req);
        List<String> ids = ids(req.param("cartIds", ""));
        boolean select = "1".equals(req.param("isSelected"));
        Set<String> merchants = new CopyOnWriteArraySet<>();
        for (JsonObject line : cart(user)) {
            if (ids.contains(str(line, "cartId"))) {
                line.addProperty("isSelected", select ? 1 : 0);
                merchants.add(str(line, "merchantId"));
            }
        }
        if (select) {
            for (JsonObject line : cart(user)) {
                if (!merchants.contains(str(line, "merchantId"))) {
                    line.addProperty("isSelected", 0);
                }
            }
        }
        return Reply.ok();
    }

    private Object updateCartNum(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject line = line(user, req.param("cartId"));
        if (line == null) {
            return Reply.fail("购物车中没有该商品");
        }
        int num = req.intParam("num", 0);
        String refusal = refusal(goods(str(line, "merchantItemId")), num);
        if (refusal == null) {
            line.addProperty("itemNum", num);
        }
        return Reply.ok(addAnswer(refusal));
    }

    private Object deleteCart(Req req) {
        State.User user = server.state.requireUser(req);
        List<String> ids = ids(req.param("cartIds", ""));
        List<JsonObject> cart = cart(user);
        for (JsonObject line : new ArrayList<>(cart)) {
            if (ids.contains(str(line, "cartId"))) {
                cart.remove(line);
            }
        }
        return Reply.ok();
    }

    private Object changePromotion(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject line = line(user, req.param("cartId"));
        String actId = req.param("activityId", "");
        if (line == null || !applies(actId, str(line, "merchantItemId"))) {
            return Reply.fail("该活动不可用");
        }
        line.addProperty("activityId", actId);
        return Reply.ok();
    }

    /** priceFlag 1 needs a VIP price and membership; 0 needs an activity price. */
    private Object changePrice(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject line = line(user, req.param("cartId"));
        int flag = req.intParam("priceFlag", -2);
        if (line == null || flag < -1 || flag > 1) {
            return Reply.fail("参数错误");
        }
        JsonObject g = goods(str(line, "merchantItemId"));
        if (flag == 1 && (!isMember(user, str(line, "merchantId")) || num(g, "vipPrice") == null)) {
            return Reply.fail("该商品无会员价");
        }
        if (flag == 0 && actPrice(effectiveAct(line), str(line, "merchantItemId")) == null) {
            return Reply.fail("该商品无活动价");
        }
        line.addProperty("priceFlag", flag);
        return Reply.ok();
    }

    /** Adds one of the item (a new line is selected and unselects other pharmacies), with its prescription if any. */
    private Object addCart(Req req) {
        State.User user = server.state.requireUser(req);
        String merchantItemId = req.param("merchantItemId", "");
        String recipeId = req.param("recipeId", "");
        JsonObject g = goods(merchantItemId);
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        JsonObject line = null;
        for (JsonObject l : cart(user)) {
            if (merchantItemId.equals(str(l, "merchantItemId"))) {
                line = l;
            }
        }
        int num = line == null ? 1 : line.get("itemNum").getAsInt() + 1;
        String refusal = refusal(g, num);
        if (refusal == null) {
            if (line == null) {
                line = addLine(user, g, 1, 1, null);
            } else {
                line.addProperty("itemNum", num);
            }
            if (!recipeId.isEmpty()) {
                line.addProperty("recipeId", recipeId);
            }
        }
        return Reply.ok(addAnswer(refusal));
    }

    /** Checks a device cart's add: "currentPromotion" holds the candidate (itemNum = the new total). */
    private Object addLocalCart(Req req) {
        JsonObject candidate = json(req.param("currentPromotion")).getAsJsonObject();
        String merchantItemId = str(candidate, "merchantItemId");
        JsonObject g = goods(merchantItemId);
        int num;
        try {
            num = Integer.parseInt(str(candidate, "itemNum"));
        } catch (NumberFormatException e) {
            num = 0;
        }
        return Reply.ok(addAnswer(g == null ? "商品已下架" : refusal(g, num)));
    }

    /**
     * Prices the device cart's rows ("itemList") for the position "lag"/"lng"; rows whose goods no longer exist are
     * listed in disableItemList.
     */
    private Object queryLocalCart(Req req) {
        List<JsonObject> lines = new ArrayList<>();
        JsonArray disabled = new JsonArray();
        JsonArray modified = new JsonArray();
        for (JsonElement e : json(req.param("itemList")).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            String merchantItemId = str(row, "merchantItemId");
            JsonObject g = goods(merchantItemId);
            if (g == null) {
                disabled.add(Long.parseLong(merchantItemId));
                continue;
            }
            String actId = str(row, "activityID");
            JsonObject line = new JsonObject();
            line.addProperty("cartId", "");
            line.addProperty("merchantItemId", merchantItemId);
            line.addProperty("merchantId", str(g, "merchantId"));
            line.addProperty("itemId", str(g, "itemId"));
            line.addProperty("itemNum", Integer.parseInt(str(row, "itemNum")));
            line.addProperty("isSelected", "1".equals(str(row, "isSelected")) ? 1 : 0);
            if (actId != null && !actId.isEmpty()) {
                if (!"-1".equals(actId) && !applies(actId, merchantItemId)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("merchantItemId", merchantItemId);
                    m.addProperty("activityId", "-1");
                    modified.add(m);
                    actId = "-1";
                }
                line.addProperty("activityId", actId);
            }
            lines.add(line);
        }
        JsonObject data = build(lines, null, req.param("lag"), req.param("lng"));
        data.add("disableItemList", disabled);
        data.add("modifiedActivity", modified);
        return Reply.ok(data);
    }

    private Object changeLocalPromotion(Req req) {
        JsonObject p = json(req.param("currentPromotion")).getAsJsonObject();
        String merchantItemId = str(p, "merchantItemId");
        if (goods(merchantItemId) == null || !applies(str(p, "activityId"), merchantItemId)) {
            return Reply.fail("该活动不可用");
        }
        return Reply.ok();
    }

    /** Merges the device cart ("itemList" rows) into the user's cart: the same item adds up, within stock. */
    private Object saveLocalCart(Req req) {
        State.User user = server.state.requireUser(req);
        for (JsonElement e : json(req.param("itemList")).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            JsonObject g = goods(str(row, "merchantItemId"));
            if (g == null) {
                continue;
            }
            int num = Integer.parseInt(str(row, "itemNum"));
            JsonObject line = null;
            for (JsonObject l : cart(user)) {
                if (str(g, "merchantItemId").equals(str(l, "merchantItemId"))) {
                    line = l;
                }
            }
            if (line == null) {
                String actId = str(row, "activityID");
                addLine(user, g, Math.min(num, stock(g)), "1".equals(str(row, "isSelected")) ? 1 : 0,
                        actId == null || actId.isEmpty() ? null : actId);
            } else {
                line.addProperty("itemNum", Math.min(line.get("itemNum").getAsInt() + num, stock(g)));
            }
        }
        return Reply.ok();
    }

    // ---- building the cart answer ----

    /** CartNewBean.data for lines: pharmacies, activity groups, items and totals of the selected buyable items. */
    private JsonObject build(List<JsonObject> lines, State.User user, String lat, String lng) {
        Map<String, Map<String, JsonObject>> groups = new LinkedHashMap<>();
        double pay = 0;
        double base = 0;
        int count = 0;
        for (JsonObject line : lines) {
            String merchantId = str(line, "merchantId");
            JsonObject g = goods(str(line, "merchantItemId"));
            boolean member = user != null && isMember(user, merchantId);
            JsonObject act = effectiveAct(line);
            boolean gift = act != null && act.get("actType").getAsInt() != 1;
            JsonObject group = groups.computeIfAbsent(merchantId, k -> new LinkedHashMap<>())
                    .computeIfAbsent(gift ? str(act, "actId") : "-1", k -> newGroup(gift ? act : null));
            JsonObject item = item(line, g, act, member);
            group.getAsJsonArray("itemList").add(item);
            if (line.get("isSelected").getAsInt() == 1 && buyable(g) && open(merchantId)) {
                double[] p = price(item, member);
                pay += p[0];
                base += p[1];
                count += line.get("itemNum").getAsInt();
            }
        }
        JsonArray merchants = new JsonArray();
        for (Map.Entry<String, Map<String, JsonObject>> e : groups.entrySet()) {
            JsonObject seed = server.state.find("merchants", "merchantId", e.getKey());
            JsonObject m = new JsonObject();
            m.addProperty("merchantId", e.getKey());
            m.addProperty("merchantName", seed == null ? "" : str(seed, "merchantName"));
            m.addProperty("isVip", user != null && isMember(user, e.getKey()) ? "1" : "0");
            m.addProperty("isCoupon", 0);
            m.addProperty("merchantIsOnline", open(e.getKey()) ? 1 : 0);
            m.addProperty("statusId", 1);
            m.addProperty("isBusiness", seed == null || !seed.has("business") || seed.get("business").getAsBoolean());
            m.addProperty("isOut", outOfRange(seed, lat, lng) ? 1 : 0);
            m.addProperty("cartType", "1");
            JsonArray acts = new JsonArray();
            for (JsonObject group : e.getValue().values()) {
                acts.add(group);
            }
            m.add("actGoodsList", acts);
            merchants.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("merchantList", merchants);
        data.addProperty("accountPrice", String.format("%.2f", pay));
        data.addProperty("promotionPrice", String.format("%.2f", base - pay));
        data.addProperty("itemSum", String.valueOf(count));
        return data;
    }

    /** An activity group: "-1" (no header) for items without a gift activity. */
    private static JsonObject newGroup(JsonObject act) {
        JsonObject group = new JsonObject();
        group.addProperty("actId", act == null ? "-1" : str(act, "actId"));
        group.addProperty("actType", act == null ? 0 : act.get("actType").getAsInt());
        group.addProperty("actName", act == null ? "" : str(act, "actName"));
        group.addProperty("actLimitNum", act == null ? "0" : str(act, "limit"));
        group.addProperty("actGiftNum", act == null ? "0" : str(act.getAsJsonObject("gift"), "giftNum"));
        if (act != null) {
            JsonObject gift = act.getAsJsonObject("gift").deepCopy();
            gift.addProperty("activity_id", str(act, "actId"));
            group.add("actGift", gift);
        }
        group.add("itemList", new JsonArray());
        return group;
    }

    private JsonObject item(JsonObject line, JsonObject g, JsonObject act, boolean member) {
        String merchantItemId = str(line, "merchantItemId");
        JsonObject item = new JsonObject();
        item.addProperty("cartId", str(line, "cartId"));
        item.addProperty("itemId", str(g, "itemId"));
        item.addProperty("merchantItemId", merchantItemId);
        item.addProperty("itemName", str(g, "itemName"));
        item.addProperty("itemSpec", g.has("spec") ? str(g, "spec") : "");
        item.addProperty("brief", g.has("brief") ? str(g, "brief") : "");
        item.addProperty("url", g.has("url") ? str(g, "url") : "");
        item.addProperty("itemNum", String.valueOf(line.get("itemNum").getAsInt()));
        item.addProperty("isSelected", line.get("isSelected").getAsInt());
        item.addProperty("itemPrice", num(g, "price"));
        item.addProperty("vipPrice", member ? num(g, "vipPrice") : null);
        Double actPrice = actPrice(act, merchantItemId);
        item.addProperty("actPrice", actPrice);
        item.addProperty("priceType", actPrice == null ? null : 1.0);
        item.addProperty("actLimitNum", actPrice == null ? 0 : act.get("limitNum").getAsInt());
        item.addProperty("priceFlag", line.has("priceFlag") ? line.get("priceFlag").getAsInt() : -1);
        item.addProperty("itemStorage", stock(g));
        item.addProperty("isOnline", !g.has("online") || g.get("online").getAsBoolean() ? 1 : 0);
        item.addProperty("merchantIsOnline", 1);
        item.addProperty("isEnable", 1);
        item.addProperty("identification", 0);
        item.addProperty("recipeId", line.has("recipeId") ? str(line, "recipeId") : "0");
        item.addProperty("groupType", 0);
        item.addProperty("counselStatus", 0);
        JsonArray actList = new JsonArray();
        for (JsonObject p : promotions(merchantItemId)) {
            JsonObject a = new JsonObject();
            a.addProperty("actId", str(p, "actId"));
            a.addProperty("actName", str(p, "actName"));
            a.addProperty("actType", p.get("actType").getAsInt());
            a.addProperty("isSelected", p == act ? 1 : 0);
            actList.add(a);
        }
        item.add("actList", actList);
        return item;
    }

    /**
     * {to pay, before discounts} of one selected item of the cart answer, as the app's price cases reckon them
     * (special price up to its limit, VIP price); the checkout prices with it too.
     */
    static double[] price(JsonObject item, boolean member) {
        double p = item.get("itemPrice").getAsDouble();
        Double act = item.get("actPrice") == null || item.get("actPrice").isJsonNull() ? null : item.get("actPrice").getAsDouble();
        Double vip = item.get("vipPrice") == null || item.get("vipPrice").isJsonNull() ? null : item.get("vipPrice").getAsDouble();
        int n = Integer.parseInt(item.get("itemNum").getAsString());
        int limit = item.get("actLimitNum").getAsInt();
        int flag = item.get("priceFlag").getAsInt();
        double withAct = act == null ? p * n : limit >= n ? act * n : act * limit + (n - limit) * p;
        if (member && vip != null) {
            if (flag == 1 || (flag == -1 && (act == null || vip < act) && vip <= p)) {
                return new double[]{vip * n, vip * n};
            }
            if (flag == 0 || (act != null && act <= vip && act <= p)) {
                return new double[]{withAct, p * n};
            }
            return new double[]{p * n, p * n};
        }
        return new double[]{act != null && act < p ? withAct : p * n, p * n};
    }

    // ---- seed look-ups ----

    private JsonObject goods(String merchantItemId) {
        return merchantItemId == null ? null : server.state.find("goods", "merchantItemId", merchantItemId);
    }

    static int stock(JsonObject g) {
        return g.has("stock") ? g.get("stock").getAsInt() : 0;
    }

    private static boolean buyable(JsonObject g) {
        return g != null && stock(g) > 0 && (!g.has("online") || g.get("online").getAsBoolean());
    }

    private boolean open(String merchantId) {
        JsonObject m = server.state.find("merchants", "merchantId", merchantId);
        return m == null || !m.has("online") || m.get("online").getAsBoolean();
    }

    /** Why num of the goods can't be in the cart (stock, purchase limit), or null. */
    private static String refusal(JsonObject g, int num) {
        if (g == null || num < 1) {
            return "商品数量有误";
        }
        if (num > stock(g)) {
            return "库存不足，最多可购买" + stock(g) + "件";
        }
        if (g.has("limit") && num > g.get("limit").getAsInt()) {
            return "该商品限购" + g.get("limit").getAsInt() + "件";
        }
        return null;
    }

    private static JsonObject addAnswer(String refusal) {
        JsonObject data = new JsonObject();
        data.addProperty("enableAddCart", refusal == null);
        data.addProperty("tips", refusal == null ? "" : refusal);
        return data;
    }

    private boolean isMember(State.User user, String merchantId) {
        return MerchantApi.memberships(server.state, user).contains(merchantId);
    }

    private List<JsonObject> promotions(String merchantItemId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.state.section("cartPromotions")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement id : p.getAsJsonArray("merchantItemIds")) {
                if (id.getAsString().equals(merchantItemId)) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    private boolean applies(String actId, String merchantItemId) {
        if ("-1".equals(actId)) {
            return true;
        }
        for (JsonObject p : promotions(merchantItemId)) {
            if (str(p, "actId").equals(actId)) {
                return true;
            }
        }
        return false;
    }

    /** The line's promotion: the chosen one, none for "-1", else the item's first. */
    private JsonObject effectiveAct(JsonObject line) {
        String chosen = line.has("activityId") ? str(line, "activityId") : null;
        for (JsonObject p : promotions(str(line, "merchantItemId"))) {
            if (chosen == null || str(p, "actId").equals(chosen)) {
                return p;
            }
        }
        return null;
    }

    private static Double actPrice(JsonObject act, String merchantItemId) {
        if (act == null || act.get("actType").getAsInt() != 1 || !act.getAsJsonObject("prices").has(merchantItemId)) {
            return null;
        }
        return act.getAsJsonObject("prices").get(merchantItemId).getAsDouble();
    }

    /** Beyond the pharmacy's delivery radius (radiusKm, default 5) from the given position; false without one. */
    private static boolean outOfRange(JsonObject merchant, String lat, String lng) {
        if (merchant == null || !merchant.has("lat") || lat == null || lng == null || lat.isEmpty() || lng.isEmpty()) {
            return false;
        }
        double km = State.metres(Double.parseDouble(lat), Double.parseDouble(lng),
                merchant.get("lat").getAsDouble(), merchant.get("lng").getAsDouble()) / 1000;
        return km > (merchant.has("radiusKm") ? merchant.get("radiusKm").getAsDouble() : 5);
    }

    // ---- helpers ----

    /** Puts num of the goods in the user's cart as a new selected line (tests and the start fill carts with it). */
    public JsonObject put(State.User user, String merchantItemId, int num) {
        return addLine(user, goods(merchantItemId), num, 1, null);
    }

    private JsonObject addLine(State.User user, JsonObject g, int num, int selected, String activityId) {
        if (selected == 1) {
            for (JsonObject l : cart(user)) {
                if (!str(g, "merchantId").equals(str(l, "merchantId"))) {
                    l.addProperty("isSelected", 0);
                }
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("cartId", String.valueOf(server.state.nextId()));
        line.addProperty("merchantItemId", str(g, "merchantItemId"));
        line.addProperty("merchantId", str(g, "merchantId"));
        line.addProperty("itemId", str(g, "itemId"));
        line.addProperty("itemNum", num);
        line.addProperty("isSelected", selected);
        line.addProperty("priceFlag", -1);
        if (activityId != null) {
            line.addProperty("activityId", activityId);
        }
        cart(user).add(line);
        return line;
    }

    private JsonObject line(State.User user, String cartId) {
        for (JsonObject l : cart(user)) {
            if (str(l, "cartId").equals(cartId)) {
                return l;
            }
        }
        return null;
    }

    /** The ids of a comma list ("cartIds"). */
    static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        for (String s : commaList.split(",")) {
            if (!s.trim().isEmpty()) {
                ids.add(s.trim());
            }
        }
        return ids;
    }

    private static JsonElement json(String s) {
        if (s == null || s.isEmpty()) {
            throw new Reply.HttpError(400, "参数错误");
        }
        return JsonParser.parseString(s);
    }

    private static Double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsDouble();
    }
}
