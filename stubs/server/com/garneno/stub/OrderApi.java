package com.garneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.garneno.stub.CartApi.ids;
import static com.garneno.stub.CartApi.stock;
import static com.garneno.stub.State.num;
import static com.garneno.stub.State.str;

/**
 * Checkout and the user's orders. The order summary is priced from the cart service's answer ({@link CartApi#info})
 * for the selected lines, with the user's coupons ({@link MerchantApi#claimedCoupons}) and red
 * packets ({@link HomeApi#platformCoupons}) that fit, freight (goodsCatalog.merchants shippingPrice, free from 99),
 * and the default address of {@link AddressApi}. An order is made from the cart lines, keeps their prescriptions and
 * marks them used ({@link DoctorApi#useRecipe}), takes the lines out of the cart and the stock, and marks its coupon
 * and red packet used ({@link CardApi#used}); it stays unpaid until the payment
 * service reports it paid ({@link #paid}); its goods keep the cart promotion they were bought under (activity_id),
 * which the payment result offers to share. Orders are kept in OrderVo's JSON names. Seed: "orders" (phone, the
 * OrderVo fields, minutesAgo, optional "parcels" of getOrderLog) and "orderCancelReasons".
 */
public final class OrderApi implements Area {
    /** Free delivery from this goods amount. */
    static final double FREE_FREIGHT_FROM = 99;
    private static final Pattern THRESHOLD = Pattern.compile("满(\\d+(?:\\.\\d+)?)");
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        // The checkout summary; it also answers the cart's "next" check ("您还未选择商品" with nothing selected).
        server.on("/api/cart/settlAccountsInfo.json", this::settle);
        server.on("/api/user/receiveAddr/getNewCustomAddr.json", this::customAddr);
        server.on("/api/order/getOrderReduce.json", this::orderReduce);
        server.on("/api/order/chooseCoupon.json", this::chooseCoupon);
        server.on("/api/cart/commit.json", this::commit);
        server.on("/api/pay/changePayStatusOrType.json", this::pay);
        server.on("/api/order/queryOrderStatus.json", this::orderStatus);
        server.on("/api/order/queryOrderList.json", this::orderList);
        server.on("/api/order/getOrder.json", this::orderDetail);
        server.on("/api/order/orderCancelReason.json", this::cancelReasons);
        server.on("/api/order/cancel.json", this::cancel);
        server.on("/api/order/getOrderLog.json", this::orderLog);
    }

    /** The user's orders, newest last (made on first use from the seed rows of the user's phone). */
    public List<JsonObject> orders(State.User user) {
        return user.area("orders", () -> {
            List<JsonObject> list = new CopyOnWriteArrayList<>();
            for (JsonElement e : server.state.section("orders")) {
                JsonObject seed = e.getAsJsonObject();
                if (user.phone.equals(str(seed, "phone"))) {
                    JsonObject o = seed.deepCopy();
                    o.remove("phone");
                    long created = System.currentTimeMillis() - (o.has("minutesAgo") ? o.get("minutesAgo").getAsLong() : 0) * 60000;
                    o.remove("minutesAgo");
                    o.addProperty("create_time", String.valueOf(created));
                    o.addProperty("delivery_time", String.valueOf(created + 45 * 60000));
                    if ("1".equals(str(o, "pay_status"))) {
                        o.addProperty("pay_time", String.valueOf(created + 60000));
                    }
                    if (!o.has("logs")) {
                        o.add("logs", new JsonArray());
                        log(o, created, "订单已提交");
                    }
                    byCode().put(str(o, "order_code"), o);
                    list.add(o);
                }
            }
            return list;
        });
    }

    /**
     * The payment service's notice that the order with this code was paid (through payType "1" WeChat or "2"
     * Alipay); false when there is no such unpaid order.
     */
    public boolean paid(String orderCode, String payType) {
        JsonObject o = byCode().get(orderCode);
        if (o == null || !"-2".equals(str(o, "status"))) {
            return false;
        }
        long now = System.currentTimeMillis();
        o.addProperty("pay_status", "1");
        o.addProperty("pay_type", payType);
        o.addProperty("pay_time", String.valueOf(now));
        setStatus(o, "0");
        log(o, now, "支付成功，药店正在备货");
        return true;
    }

    // ---------------------------------------------------------------- checkout

    private Object settle(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject s = settlement(req, user, req.param("merchantId", ""), null, req.param("sendType", "1"),
                req.param("paymentCode", "1"), req.param("couponId", ""), req.param("tipId", ""));
        return s.has("refusal") ? Reply.fail(str(s, "refusal")) : Reply.ok(s);
    }

    /** Name and phone for a pickup: the default address's contact, else the account's name and phone. */
    private Object customAddr(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject a = defaultAddress(user, "1", null);
        JsonObject data = new JsonObject();
        data.addProperty("name", a == null ? user.name : str(a, "name"));
        data.addProperty("mobile", a == null ? user.phone : str(a, "mobile"));
        return Reply.ok(data);
    }

    /** The points an online payment earns: one per yuan of the order (of nothing yet without an order). */
    private Object orderReduce(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject o = order(user, req.param("orderId", ""));
        JsonObject r = Reply.ok();
        r.addProperty("msg", o == null ? "在线支付，每消费1元得1积分"
                : "支付成功可得" + (int) Math.floor(Double.parseDouble(str(o, "pay_amount"))) + "积分");
        return r;
    }

    /** The user's coupons ("2") or red packets ("1") for the goods of dataJson: usable ones, or the others with the reason. */
    private Object chooseCoupon(Req req) {
        State.User user = server.state.requireUser(req);
        double amount = 0;
        for (JsonElement e : JsonParser.parseString(req.param("dataJson", "[]")).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            amount += num(item, "settlementPrice") * num(item, "itemNum");
        }
        List<JsonObject> usable = new ArrayList<>();
        List<JsonObject> unusable = new ArrayList<>();
        for (JsonObject c : cards(user, req.param("coupon_type", "2"))) {
            String reason = reason(user, c, req.param("merchant_id", ""), amount, req.param("paymentCode", "1"));
            JsonObject o = new JsonObject();
            o.addProperty("contact_id", str(c, "id"));
            o.addProperty("couponPrice", str(c, "price"));
            o.addProperty("couponDes", str(c, "des"));
            o.addProperty("couponName", str(c, "name"));
            o.addProperty("couponTimeDes", str(c, "time"));
            o.addProperty("couponMark", str(c, "mark"));
            o.addProperty("couponType", c.get("type").getAsInt());
            o.addProperty("couponReason", reason == null ? "" : reason);
            (reason == null ? usable : unusable).add(o);
        }
        List<JsonObject> asked = "1".equals(req.param("is_use")) ? usable : unusable;
        JsonObject data = new JsonObject();
        data.add("avaCouponList", "1".equals(req.param("is_use")) ? array(Reply.slice(asked, req)) : new JsonArray());
        data.add("noAvaCouponList", "1".equals(req.param("is_use")) ? new JsonArray() : array(Reply.slice(asked, req)));
        JsonObject r = Reply.ok(data);
        r.add("pagination", Reply.pagination(asked.size(), req));
        return r;
    }

    /**
     * Makes the order from the given cart lines, uses their prescriptions, takes them out of the cart and the stock, and
     * uses the coupon and red packet.
     */
    private Object commit(Req req) {
        State.User user = server.state.requireUser(req);
        List<String> cartIds = ids(req.param("cartIds", ""));
        String merchantId = null;
        for (JsonObject line : server.area(CartApi.class).cart(user)) {
            if (cartIds.contains(str(line, "cartId"))) {
                merchantId = str(line, "merchantId");
            }
        }
        if (merchantId == null) {
            return Reply.fail("购物车中没有这些商品");
        }
        String sendType = req.param("shippingType", "1");
        if (req.param("shipAddr", "").trim().isEmpty() || req.param("shipMobile", "").trim().isEmpty()) {
            return Reply.fail("2".equals(sendType) ? "请填写提货人信息" : "请选择收货地址");
        }
        String tipId = req.param("tipId", "");
        JsonObject s = settlement(req, user, merchantId, cartIds, sendType, req.param("paymentCode", "1"),
                req.param("couponId", ""), tipId);
        if (s.has("refusal")) {
            return Reply.fail(str(s, "refusal"));
        }
        if (!tipId.isEmpty() && !"-1".equals(tipId) && !tipId.equals(s.get("appliedTip").getAsString())) {
            JsonObject data = new JsonObject();
            data.addProperty("redPackageFlag", 0);
            JsonObject r = Reply.fail("红包不可用，已为您重新计算");
            r.add("data", data);
            return r;
        }
        JsonArray shortGifts = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("giftList")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("giftNum").getAsDouble() > g.get("giftStoreNum").getAsInt()) {
                JsonObject d = new JsonObject();
                d.addProperty("giftContent", str(g, "giftContent"));
                d.addProperty("giftStoreNum", g.get("giftStoreNum").getAsInt());
                shortGifts.add(d);
            }
        }
        if (shortGifts.size() > 0) {
            JsonObject data = new JsonObject();
            data.add("disableGiftList", shortGifts);
            data.addProperty("redPackageFlag", 1);
            JsonObject r = Reply.fail("赠品库存不足");
            r.add("data", data);
            return r;
        }
        for (JsonElement e : s.getAsJsonArray("itemList")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = server.state.find("goods", "merchantItemId", str(item, "merchantItemId"));
            if (g == null || stock(g) < (int) num(item, "itemNum")) {
                return Reply.fail(str(item, "itemName") + "库存不足，仅剩" + (g == null ? 0 : stock(g)) + "件");
            }
        }
        JsonObject o = newOrder(req, user, merchantId, s, sendType);
        for (JsonElement e : s.getAsJsonArray("itemList")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = server.state.find("goods", "merchantItemId", str(item, "merchantItemId"));
            g.addProperty("stock", stock(g) - (int) num(item, "itemNum"));
        }
        server.area(CartApi.class).cart(user).removeIf(l -> cartIds.contains(str(l, "cartId")));
        CardApi cards = server.area(CardApi.class);
        for (String used : new String[]{s.get("appliedCoupon").getAsString(), s.get("appliedTip").getAsString()}) {
            if (!used.isEmpty()) {
                cards.used(user).add(used);
            }
        }
        for (JsonElement e : o.getAsJsonArray("hyb_orders_items")) {
            server.area(DoctorApi.class).useRecipe(str(e.getAsJsonObject(), "recipe_id"), str(o, "order_code"), str(o, "merchant_name"));
        }
        orders(user).add(o);
        byCode().put(str(o, "order_code"), o);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", str(o, "order_id"));
        data.addProperty("orderCode", str(o, "order_code"));
        data.addProperty("payAmount", str(o, "pay_amount"));
        data.addProperty("redPackageFlag", 1);
        return Reply.ok(data);
    }

    /**
     * payType "0": cash at pickup, the order goes to the pharmacy unpaid. "1" WeChat and "2" Alipay: the payment
     * request for the app's SDK; the order stays unpaid until {@link #paid}.
     */
    private Object pay(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject o = order(user, req.param("orderId", ""));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        if (!"-2".equals(str(o, "status"))) {
            return Reply.fail("订单" + str(o, "status_text") + "，无需支付");
        }
        String payType = req.param("payType", "1");
        String amount = str(o, "pay_amount");
        String code = str(o, "order_code");
        JsonObject data = new JsonObject();
        switch (payType) {
            case "0":
                if (!"2".equals(str(o, "logistics_platype"))) {
                    return Reply.fail("仅到店自取订单支持现金支付");
                }
                o.addProperty("pay_type", "0");
                o.addProperty("pay_status", "2");
                setStatus(o, "-1");
                log(o, System.currentTimeMillis(), "到店付款订单已提交，等待药店接单");
                break;
            case "2":
                // Alipay's app orderString is made and signed with the merchant's private key
                // (RSA) and carries the trade fields inside a URL-encoded biz_content. Here they
                // sit as plain, unencoded parameters, and the sign is not a real signature, so a
                // real Alipay SDK can't verify it.
                data.addProperty("orderString", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + code
                        + "&total_amount=" + amount + "&subject=" + str(o, "merchant_name") + "&sign=" + sign(code + amount));
                break;
            default:
                // In WeChat Pay the prepayid comes from WeChat's unified-order call, and the app
                // request is signed with the merchant key. Here prepayid is just "wx" plus the
                // order code, and noncestr and sign come from the keyless sign below.
                long ts = System.currentTimeMillis() / 1000;
                data.addProperty("appid", "YOUR_WECHAT_APP_ID");
                data.addProperty("partnerid", "stub");
                data.addProperty("prepayid", "wx" + code);
                data.addProperty("wx_package", "Sign=WXPay");
                data.addProperty("noncestr", sign(code + ts).substring(0, 16));
                data.addProperty("timestamp", String.valueOf(ts));
                data.addProperty("sign", sign("wx" + code + amount + ts));
                break;
        }
        JsonObject r = Reply.ok(data);
        r.addProperty("msg", "0".equals(payType) ? "下单成功，请到店付款提货" : "请完成支付");
        return r;
    }

    /** payStatus "0" unpaid (msg says so), "1" paid online, "2" cash at pickup; with what the result page shows. */
    private Object orderStatus(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject o = order(user, req.param("orderId", ""));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("payStatus", str(o, "pay_status"));
        data.addProperty("payAmount", str(o, "pay_amount"));
        data.addProperty("firstSaleOutTip", "");
        data.addProperty("salePrice", num(o, "save_amount") > 0 ? money(num(o, "save_amount")) : "");
        data.addProperty("sendTime", new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(str(o, "delivery_time")))));
        data.addProperty("payType", str(o, "pay_type"));
        data.addProperty("activityId", activityOf(o));
        data.addProperty("merchantId", str(o, "merchant_id"));
        data.addProperty("shippingType", "2".equals(str(o, "logistics_platype")) ? 2 : 1);
        data.addProperty("isMember", MerchantApi.memberships(server.state, user).contains(str(o, "merchant_id")) ? 1 : 0);
        JsonObject r = Reply.ok(data);
        r.addProperty("msg", "0".equals(str(o, "pay_status")) ? "订单未支付" : "支付成功");
        return r;
    }

    // ---------------------------------------------------------------- orders

    /** status "" all, else orders of that status; newest first, paged by page and rows. */
    private Object orderList(Req req) {
        State.User user = server.state.requireUser(req);
        String status = req.param("status", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : orders(user)) {
            if (status.isEmpty() || status.equals(str(o, "status"))) {
                all.add(view(o));
            }
        }
        all.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "create_time"))).reversed());
        return Reply.page("ordersList", all, req);
    }

    /** The order with its pharmacy, whose distance is reckoned from the request's lat and lng. */
    private Object orderDetail(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject o = order(user, req.param("orderId", ""));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        String merchantId = str(o, "merchant_id");
        JsonObject m = merchant(merchantId);
        JsonObject store = store(merchantId);
        JsonObject info = new JsonObject();
        info.addProperty("merchant_id", merchantId);
        info.addProperty("merchant_name", str(m, "merchantName"));
        info.addProperty("merchant_address", str(m, "address"));
        info.addProperty("merchant_contacts_mobile", store != null ? str(store, "mobile") : str(m, "tel"));
        info.addProperty("merchant_lat", str(m, "lat"));
        info.addProperty("merchant_lng", str(m, "lng"));
        info.addProperty("merchant_hours_begin", store != null ? str(store, "hoursBegin") : "08:00");
        info.addProperty("merchant_hours_end", store != null ? str(store, "hoursEnd") : "22:00");
        String km = distanceKm(m, req.param("lat", ""), req.param("lng", ""));
        info.addProperty("distance", km);
        info.addProperty("distance_text", km.isEmpty() ? "" : "距您" + km + "km");
        JsonObject data = new JsonObject();
        data.add("order", view(o));
        data.add("merchant_info", info);
        return Reply.ok(data);
    }

    private Object cancelReasons(Req req) {
        JsonObject data = new JsonObject();
        data.add("reasonList", server.state.section("orderCancelReasons"));
        return Reply.ok(data);
    }

    /** An order to pay or not yet sent out ("-2", "-1", "0") becomes cancelled ("5") with the reason. */
    private Object cancel(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject o = order(user, req.param("orderId", ""));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        String reason = req.param("cancelReason", "").trim();
        if (reason.isEmpty()) {
            return Reply.fail("请填写取消原因");
        }
        String status = str(o, "status");
        if (!"-2".equals(status) && !"-1".equals(status) && !"0".equals(status)) {
            return Reply.fail("订单" + str(o, "status_text") + "，不能取消");
        }
        setStatus(o, "5");
        o.addProperty("cancel_reason", reason);
        o.addProperty("cancel_reason_id", req.param("reasonId", ""));
        log(o, System.currentTimeMillis(), "订单已取消：" + reason);
        return Reply.ok();
    }

    /** The order's parcels with their records: seeded parcels, else one delivery parcel once it is on its way. */
    private Object orderLog(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject o = order(user, req.param("orderId", ""));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        JsonArray logs = new JsonArray();
        if (o.has("parcels")) {
            for (JsonElement e : o.getAsJsonArray("parcels")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject log = new JsonObject();
                log.add("ordersSep", p.get("ordersSep"));
                log.add("ordersRecList", p.get("ordersRecList"));
                JsonArray items = new JsonArray();
                for (JsonElement i : o.getAsJsonArray("hyb_orders_items")) {
                    if (!p.has("merchantItemIds") || p.getAsJsonArray("merchantItemIds").contains(i.getAsJsonObject().get("merchant_item_id"))) {
                        items.add(i);
                    }
                }
                log.add("ordersItems", items);
                logs.add(log);
            }
        } else if ("1".equals(str(o, "status")) || "2".equals(str(o, "status"))) {
            JsonObject sep = new JsonObject();
            sep.addProperty("logistics_status", "1".equals(str(o, "status")) ? "3" : "5");
            sep.addProperty("status", str(o, "status"));
            sep.addProperty("logistics_company", "药店配送");
            sep.addProperty("logistics_bill", str(o, "order_code"));
            sep.addProperty("sep_order_code", str(o, "order_code"));
            JsonObject log = new JsonObject();
            log.add("ordersSep", sep);
            JsonArray recs = new JsonArray();
            for (int i = o.getAsJsonArray("logs").size() - 1; i >= 0; i--) {
                recs.add(o.getAsJsonArray("logs").get(i));
            }
            log.add("ordersRecList", recs);
            log.add("ordersItems", o.get("hyb_orders_items"));
            logs.add(log);
        }
        JsonObject data = new JsonObject();
        data.add("orderLog", logs);
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- pricing

    /**
     * PrepareOrderBean.data for the selected lines of the pharmacy (only cartIds when given): items at the cart's
     * prices, gifts reached, coupon and red packet (applied when chosen and usable, else "-1" with the number
     * usable), freight and the contact; "refusal" when there is nothing to order. "appliedCoupon"/"appliedTip" name
     * what is applied.
     */
    private JsonObject settlement(Req req, State.User user, String merchantId, List<String> cartIds, String sendType,
                                  String paymentCode, String couponId, String tipId) {
        JsonObject cart = server.area(CartApi.class).info(user);
        JsonObject merchantCart = null;
        for (JsonElement e : cart.getAsJsonArray("merchantList")) {
            if (merchantId.equals(str(e.getAsJsonObject(), "merchantId"))) {
                merchantCart = e.getAsJsonObject();
            }
        }
        JsonObject out = new JsonObject();
        JsonArray items = new JsonArray();
        JsonArray gifts = new JsonArray();
        double goods = 0;
        double before = 0;
        int rx = 0;
        boolean member = merchantCart != null && "1".equals(str(merchantCart, "isVip"));
        for (JsonElement ge : merchantCart == null ? new JsonArray() : merchantCart.getAsJsonArray("actGoodsList")) {
            JsonObject group = ge.getAsJsonObject();
            double groupSpend = 0;
            int groupCount = 0;
            for (JsonElement ie : group.getAsJsonArray("itemList")) {
                JsonObject line = ie.getAsJsonObject();
                JsonObject g = server.state.find("goods", "merchantItemId", str(line, "merchantItemId"));
                boolean chosen = cartIds == null ? line.get("isSelected").getAsInt() == 1 : cartIds.contains(str(line, "cartId"));
                if (!chosen || g == null || stock(g) <= 0 || (g.has("online") && !g.get("online").getAsBoolean())) {
                    continue;
                }
                double[] p = CartApi.price(line, member);
                int n = Integer.parseInt(str(line, "itemNum"));
                goods += p[0];
                before += p[1];
                groupSpend += p[0];
                groupCount += n;
                if (g.has("rx") && g.get("rx").getAsBoolean()) {
                    rx++;
                }
                JsonObject item = new JsonObject();
                item.addProperty("cartId", str(line, "cartId"));
                item.addProperty("merchantItemId", str(line, "merchantItemId"));
                item.addProperty("recipeId", line.has("recipeId") ? str(line, "recipeId") : "0");
                item.addProperty("groupType", 0);
                item.addProperty("url", str(line, "url"));
                item.addProperty("brand_name", "");
                item.addProperty("itemName", str(line, "itemName"));
                item.addProperty("itemSpec", str(line, "itemSpec"));
                item.addProperty("brief", str(line, "brief"));
                item.addProperty("itemNum", String.valueOf(n));
                item.addProperty("itemPrice", money(num(line, "itemPrice")));
                item.add("actPrice", line.get("actPrice"));
                item.addProperty("settlementPrice", Math.round(p[0] / n * 100) / 100.0);
                item.addProperty("rx", g.has("rx") && g.get("rx").getAsBoolean());
                for (JsonElement a : line.getAsJsonArray("actList")) { // the promotion the line is bought under
                    if (a.getAsJsonObject().get("isSelected").getAsInt() == 1) {
                        item.addProperty("activityId", str(a.getAsJsonObject(), "actId"));
                    }
                }
                items.add(item);
            }
            if (group.has("actGift") && groupCount > 0) {
                int type = group.get("actType").getAsInt();
                double limit = Double.parseDouble(str(group, "actLimitNum"));
                if (type == 3 ? groupSpend >= limit : groupCount >= limit) {
                    JsonObject gift = group.getAsJsonObject("actGift");
                    int store = Integer.parseInt(str(gift, "giftStoreNum"));
                    JsonObject o = new JsonObject();
                    o.addProperty("giftContent", str(gift, "giftContent"));
                    o.addProperty("giftType", gift.has("giftType") ? gift.get("giftType").getAsInt() : 1);
                    o.addProperty("giftStoreNum", store);
                    o.addProperty("giftNum", store > 0 ? num(gift, "giftNum") : 0);
                    gifts.add(o);
                }
            }
        }
        if (items.size() == 0) {
            out.addProperty("refusal", "您还未选择商品");
            return out;
        }
        JsonObject m = merchant(merchantId);
        JsonObject store = store(merchantId);
        List<JsonObject> promotions = new ArrayList<>();
        String[] coupon = pick(user, "2", couponId, merchantId, goods, paymentCode, promotions);
        String[] tip = pick(user, "1", tipId, merchantId, goods, paymentCode, promotions);
        double pay = Math.max(0, goods - Double.parseDouble(coupon[1]) - Double.parseDouble(tip[1]));
        double freight = freight(merchantId, sendType, goods);
        out.addProperty("merchantName", str(m, "merchantName"));
        out.addProperty("merchantHint", "2".equals(sendType) ? "到店自取" : "满" + (int) FREE_FREIGHT_FROM + "元免配送费");
        out.addProperty("lat", str(m, "lat"));
        out.addProperty("lng", str(m, "lng"));
        String km = distanceKm(m, req.param("lat", ""), req.param("lng", ""));
        out.addProperty("distance", km.isEmpty() ? "" : km + "km");
        out.addProperty("businessTime", store == null ? "08:00-22:00" : str(store, "hoursBegin") + "-" + str(store, "hoursEnd"));
        out.addProperty("sendTime", new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 45 * 60000)));
        if ("2".equals(sendType)) {
            out.addProperty("addr", str(m, "address"));
        } else {
            JsonObject a = defaultAddress(user, "3".equals(sendType) ? "2" : "1", "3".equals(sendType) ? null : m);
            out.addProperty("addrId", a == null ? "" : str(a, "user_addr_id"));
            out.addProperty("addr", a == null ? "" : str(a, "user_addr") + str(a, "user_addr_detail"));
            out.addProperty("linkMan", a == null ? "" : str(a, "name"));
            out.addProperty("linkPhone", a == null ? "" : str(a, "mobile"));
        }
        out.addProperty("salePrice", money(before - goods));
        out.addProperty("accountPrice", money(goods));
        out.addProperty("payPrice", money(pay));
        out.addProperty("freightPrice", money(freight));
        out.addProperty("isActivity", before > goods ? 1 : 0);
        out.addProperty("isRecipe", rx);
        out.addProperty("tips", "");
        out.add("itemList", items);
        out.add("giftList", gifts);
        out.add("promotionList", array(promotions));
        out.addProperty("appliedCoupon", coupon[0]);
        out.addProperty("appliedTip", tip[0]);
        return out;
    }

    /**
     * The promotion row of coupons ("2", promotionType 1) or red packets ("1", type 4): the chosen card when usable,
     * else "-1" with the number usable; {applied id or "", its amount}.
     */
    private String[] pick(State.User user, String kind, String chosen, String merchantId, double goods, String paymentCode,
                          List<JsonObject> promotions) {
        int usable = 0;
        JsonObject applied = null;
        for (JsonObject c : cards(user, kind)) {
            if (reason(user, c, merchantId, goods, paymentCode) == null) {
                usable++;
                if (str(c, "id").equals(chosen)) {
                    applied = c;
                }
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("promotionType", "2".equals(kind) ? 1 : 4);
        p.addProperty("activityStatus", usable > 0 ? 1 : 0);
        p.addProperty("activityID", applied == null ? "-1" : str(applied, "id"));
        p.addProperty("num", usable);
        p.addProperty("promotionPrice", applied == null ? "0" : str(applied, "price"));
        promotions.add(p);
        return applied == null ? new String[]{"", "0"} : new String[]{str(applied, "id"), str(applied, "price")};
    }

    /** The user's coupons ("2": claimed pharmacy coupons) or red packets ("1": claimed platform coupons) as id, price, des, name, time, mark, type, merchants. */
    private List<JsonObject> cards(State.User user, String kind) {
        List<JsonObject> out = new ArrayList<>();
        if ("2".equals(kind)) {
            for (JsonObject c : MerchantApi.claimedCoupons(server.state, user)) {
                JsonArray merchants = new JsonArray();
                merchants.add(str(c, "merchantId"));
                out.add(card(str(c, "activityID"), str(c, "couponPrice"), str(c, "couponContent"), str(c, "activityName"),
                        str(c, "timeDes"), str(merchant(str(c, "merchantId")), "merchantName") + "可用",
                        c.has("memberOnly") && c.get("memberOnly").getAsBoolean() ? 2 : 1, merchants));
            }
        } else {
            for (JsonElement e : server.state.section("home", "platformCoupons")) {
                JsonObject c = e.getAsJsonObject();
                if (server.area(HomeApi.class).platformCoupons(user).contains(str(c, "couponId"))) {
                    out.add(card(str(c, "couponId"), str(c, "couponPrice"), str(c, "couponDes"), str(c, "couponName"),
                            str(c, "couponTimeDes"), str(c, "couponMark"), 1, c.getAsJsonArray("merchantIds")));
                }
            }
        }
        for (JsonObject c : out) {
            c.addProperty("kind", kind);
        }
        return out;
    }

    private static JsonObject card(String id, String price, String des, String name, String time, String mark, int type,
                                   JsonArray merchants) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("price", price);
        o.addProperty("des", des);
        o.addProperty("name", name);
        o.addProperty("time", time);
        o.addProperty("mark", mark);
        o.addProperty("type", type);
        o.add("merchants", merchants);
        return o;
    }

    /** Why the card can't be used on this order, or null. Red packets need online payment. */
    private String reason(State.User user, JsonObject c, String merchantId, double goods, String paymentCode) {
        if (server.area(CardApi.class).used(user).contains(str(c, "id"))) {
            return "已使用";
        }
        if (CardApi.span(str(c, "time"))[1] < System.currentTimeMillis()) {
            return "已过期";
        }
        JsonArray merchants = c.getAsJsonArray("merchants");
        if (merchants != null && !merchants.contains(new com.google.gson.JsonPrimitive(merchantId))) {
            return "本店不可用";
        }
        if (c.get("type").getAsInt() == 2 && !MerchantApi.memberships(server.state, user).contains(merchantId)) {
            return "仅限本店会员使用";
        }
        Matcher t = THRESHOLD.matcher(str(c, "des"));
        if (t.find() && goods < Double.parseDouble(t.group(1))) {
            return "商品金额未满" + t.group(1) + "元";
        }
        if ("1".equals(str(c, "kind")) && !"1".equals(paymentCode)) {
            return "仅限在线支付使用";
        }
        return null;
    }

    private double freight(String merchantId, String sendType, double goods) {
        if ("2".equals(sendType) || goods >= FREE_FREIGHT_FROM) {
            return 0;
        }
        if ("3".equals(sendType)) {
            return 8;
        }
        for (JsonElement e : server.state.section("goodsCatalog", "merchants")) {
            if (merchantId.equals(str(e.getAsJsonObject(), "merchantId"))) {
                return num(e.getAsJsonObject(), "shippingPrice");
            }
        }
        return 5;
    }

    // ---------------------------------------------------------------- orders: helpers

    private JsonObject newOrder(Req req, State.User user, String merchantId, JsonObject s, String sendType) {
        long now = System.currentTimeMillis();
        long id = server.state.nextId();
        JsonObject o = new JsonObject();
        o.addProperty("order_id", String.valueOf(id));
        o.addProperty("order_code", "HYB" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + id);
        o.addProperty("merchant_id", merchantId);
        o.addProperty("merchant_name", str(s, "merchantName"));
        o.addProperty("order_type", req.param("orderType", "1"));
        o.addProperty("logistics_platype", sendType);
        o.addProperty("pay_status", "0");
        o.addProperty("pay_type", "");
        o.addProperty("pay_time", "");
        o.addProperty("create_time", String.valueOf(now));
        o.addProperty("delivery_time", String.valueOf(now + 45 * 60000));
        o.addProperty("ship_name", req.param("shipName", ""));
        o.addProperty("ship_mobile", req.param("shipMobile", ""));
        o.addProperty("ship_addr", req.param("shipAddr", ""));
        o.addProperty("note", req.param("note", ""));
        double freight = Double.parseDouble(str(s, "freightPrice"));
        double pay = Double.parseDouble(str(s, "payPrice")) + freight;
        o.addProperty("freight_amount", str(s, "freightPrice"));
        o.addProperty("fullSubPrice", "0");
        o.addProperty("discount_price", str(s, "salePrice"));
        String couponPrice = "0";
        String redPrice = "0";
        for (JsonElement e : s.getAsJsonArray("promotionList")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("promotionType").getAsInt() == 1) {
                couponPrice = str(p, "promotionPrice");
            } else {
                redPrice = str(p, "promotionPrice");
            }
        }
        o.addProperty("couponPrice", couponPrice);
        o.addProperty("redPrice", redPrice);
        o.addProperty("reduce_amount", 0);
        o.addProperty("pay_amount", money(pay));
        o.addProperty("save_amount", Double.parseDouble(str(s, "salePrice")) + Double.parseDouble(couponPrice) + Double.parseDouble(redPrice));
        JsonArray items = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("itemList")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("order_id", String.valueOf(id));
            item.addProperty("merchant_item_id", str(i, "merchantItemId"));
            item.addProperty("recipe_id", str(i, "recipeId"));
            item.addProperty("thumbnail_pic", str(i, "url"));
            item.addProperty("brand_name", "");
            item.addProperty("item_name", str(i, "itemName"));
            item.addProperty("spec", str(i, "itemSpec"));
            item.addProperty("unit", "盒");
            item.addProperty("brief", str(i, "brief"));
            item.addProperty("nums", str(i, "itemNum"));
            item.addProperty("price", money(num(i, "settlementPrice")));
            item.addProperty("identification", i.get("rx").getAsBoolean() ? 3 : 0);
            item.addProperty("group_type", 0);
            item.addProperty("is_gift", false);
            item.addProperty("activity_id", str(i, "activityId"));
            items.add(item);
        }
        o.add("hyb_orders_items", items);
        JsonArray freebies = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("giftList")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("giftNum").getAsDouble() > 0) {
                JsonObject f = new JsonObject();
                f.addProperty("freebies_type", g.get("giftType").getAsInt());
                f.addProperty("name", str(g, "giftContent"));
                f.addProperty("nums", g.get("giftNum").getAsDouble());
                freebies.add(f);
            }
        }
        o.add("hyb_orders_freebies", freebies);
        o.add("logs", new JsonArray());
        setStatus(o, "-2");
        log(o, now, "订单已提交，请在15分钟内完成支付");
        return o;
    }

    /** The order as the app reads it: the current time for the countdown and the last log line. */
    private static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.addProperty("current_time", String.valueOf(System.currentTimeMillis()));
        JsonArray logs = o.getAsJsonArray("logs");
        if (logs != null && logs.size() > 0) {
            JsonObject last = logs.get(logs.size() - 1).getAsJsonObject().deepCopy();
            last.addProperty("order_id", str(o, "order_id"));
            v.add("orders_rec", last);
        }
        v.remove("logs");
        v.remove("parcels");
        return v;
    }

    /** The promotion one of the order's goods was bought under (for the result page's share), "" when none. */
    private static String activityOf(JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("hyb_orders_items")) {
            if (!str(e.getAsJsonObject(), "activity_id").isEmpty()) {
                return str(e.getAsJsonObject(), "activity_id");
            }
        }
        return "";
    }

    private static void setStatus(JsonObject o, String status) {
        o.addProperty("status", status);
        String text;
        switch (status) {
            case "-2":
                text = "待付款";
                break;
            case "-1":
                text = "待接单";
                break;
            case "0":
                text = "待发货";
                break;
            case "1":
                text = "2".equals(str(o, "logistics_platype")) ? "待提货" : "待收货";
                break;
            case "2":
                text = "已完成";
                break;
            default:
                text = "已取消";
                break;
        }
        o.addProperty("status_text", text);
    }

    private static void log(JsonObject o, long time, String text) {
        JsonObject rec = new JsonObject();
        rec.addProperty("acttime", String.valueOf(time));
        rec.addProperty("log_text", text);
        o.getAsJsonArray("logs").add(rec);
    }

    private JsonObject order(State.User user, String orderId) {
        for (JsonObject o : orders(user)) {
            if (orderId.equals(str(o, "order_id"))) {
                return o;
            }
        }
        return null;
    }

    private Map<String, JsonObject> byCode() {
        return server.state.area("orders.byCode", ConcurrentHashMap::new);
    }

    /** The user's default address of the type (else the first), within the pharmacy's range when one is given. */
    private JsonObject defaultAddress(State.User user, String type, JsonObject merchant) {
        JsonObject first = null;
        for (JsonObject a : server.area(AddressApi.class).addresses(user)) {
            if (!type.equals(str(a, "add_type")) || (merchant != null && !AddressApi.inRange(merchant, a))) {
                continue;
            }
            if (a.has("is_main") && a.get("is_main").getAsInt() == 1) {
                return a;
            }
            if (first == null) {
                first = a;
            }
        }
        return first;
    }

    /** Kilometres with one decimal from the position to the pharmacy; "" without a position. */
    private static String distanceKm(JsonObject m, String lat, String lng) {
        if (m == null || !m.has("lat") || lat.isEmpty() || lng.isEmpty()) {
            return "";
        }
        try {
            double metres = State.metres(Double.parseDouble(lat), Double.parseDouble(lng),
                    m.get("lat").getAsDouble(), m.get("lng").getAsDouble());
            return String.format("%.1f", metres / 1000);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private JsonObject merchant(String merchantId) {
        JsonObject m = server.state.find("merchants", "merchantId", merchantId);
        return m == null ? new JsonObject() : m;
    }

    private JsonObject store(String merchantId) {
        JsonElement p = server.state.seed.get("pharmacy");
        if (p == null || !p.isJsonObject() || !p.getAsJsonObject().has("stores")) {
            return null;
        }
        for (JsonElement e : p.getAsJsonObject().getAsJsonArray("stores")) {
            if (merchantId.equals(str(e.getAsJsonObject(), "merchantId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * This is neither a hash nor a keyed signature. It reads the UTF-8 bytes as one unsigned
     * number and keeps the low 128 bits, which are the last 16 bytes of the text, printed as 32
     * hex digits. Texts that end in the same 16 bytes give the same result, and shorter texts are
     * zero-padded on the left. Nothing here can be checked by WeChat Pay or Alipay, whose
     * signatures need the merchant's key.
     */
    private static String sign(String s) {
        return String.format("%032x", new java.math.BigInteger(1, s.getBytes(StandardCharsets.UTF_8)).mod(java.math.BigInteger.ONE.shiftLeft(128)));
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

}
