package com.garneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import static com.garneno.stub.State.str;

/**
 * The user's cards (activity/myCard.json): red packets (type 1: the platform coupons of the coupon centre and
 * the activity coupons the user claimed, kept by {@link HomeApi}), coupons (type 2: pharmacy coupons claimed,
 * kept by {@link GoodsApi}, seed goodsCatalog.coupons), exchange vouchers (type 3: seed "cards" rows of the
 * user's phone: id, activityName, merchantId, note, itemList, voucherCode, start/end "yyyy.MM.dd", optional
 * used) and member cards (type 4: seed "members" of the user's phone, which joining a pharmacy extends). Each
 * card's state comes from its dates and from {@link #used}.
 */
public final class CardApi implements Area {
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.on("/api/activity/myCard.json", this::myCard);
    }

    /** Ids of the user's cards used up (by an order or an exchange). */
    public Set<String> used(State.User user) {
        return user.area("cards.used", CopyOnWriteArraySet::new);
    }

    private Object myCard(Req req) {
        State.User user = server.state.requireUser(req);
        String type = req.param("cardType", "1");
        List<JsonObject> all;
        String key;
        switch (type) {
            case "2":
                all = coupons(user);
                key = "couponarry";
                break;
            case "3":
                all = exchanges(user);
                key = "exchangarry";
                break;
            case "4":
                all = memberCards(user);
                key = "membershiparry";
                break;
            default:
                all = redPackets(user);
                key = "envelopearry";
                break;
        }
        JsonObject r = Reply.page(key, all, req);
        r.addProperty("total", all.size());
        return r;
    }

    // ---------------------------------------------------------------- the four kinds

    /** State 0 usable, 1 expired, 2 used; usable ones first. */
    private List<JsonObject> redPackets(State.User user) {
        List<JsonObject> out = new ArrayList<>();
        HomeApi home = area(HomeApi.class);
        if (home == null) {
            return out;
        }
        for (JsonObject c : homeList("platformCoupons")) {
            String id = str(c, "couponId");
            if (home.platformCoupons(user).contains(id)) {
                out.add(redPacket(user, id, str(c, "couponName"), str(c, "couponPrice"), str(c, "couponDes"),
                        str(c, "couponMark"), str(c, "couponTimeDes"), c, false));
            }
        }
        for (JsonObject a : homeList("factoryActivities")) {
            for (JsonElement e : a.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                String id = str(c, "activity_id");
                if (home.factoryCoupons(user).contains(id)) {
                    int threshold = c.get("threshold_amount").getAsInt();
                    String unit = c.has("unit") && c.get("unit").getAsInt() == 2 ? "件" : "元";
                    out.add(redPacket(user, id, str(c, "activity_name"), str(c, "agio"),
                            threshold > 0 ? "满" + threshold + unit + "可用" : "无门槛", str(a, "third_main_activity_name"),
                            str(c, "effective"), c, c.has("expired") && c.get("expired").getAsBoolean()));
                }
            }
        }
        return sorted(out, 0);
    }

    private JsonObject redPacket(State.User user, String id, String name, String agio, String threshold, String note,
                                 String dates, JsonObject seed, boolean expired) {
        long[] span = span(dates);
        JsonObject o = new JsonObject();
        o.addProperty("activity_id", id);
        o.addProperty("activityName", name);
        o.addProperty("agio", agio);
        o.addProperty("thresholdAmount", threshold);
        o.addProperty("note", note);
        o.addProperty("promotionType", "1");
        o.addProperty("availablemerchantId", join(seed.getAsJsonArray("merchantIds")));
        o.addProperty("effectiveStartTime", String.valueOf(span[0]));
        o.addProperty("effectiveEndTime", String.valueOf(span[1]));
        o.addProperty("activityState", state(user, id, span[1], expired, 0));
        return o;
    }

    /** Pharmacy coupons; couponType 2 (member style) for member-only ones. State as red packets. */
    private List<JsonObject> coupons(State.User user) {
        List<JsonObject> out = new ArrayList<>();
        GoodsApi goods = area(GoodsApi.class);
        if (goods == null) {
            return out;
        }
        for (JsonElement e : server.state.section("goodsCatalog", "coupons")) {
            JsonObject c = e.getAsJsonObject();
            String id = str(c, "activityID");
            if (goods.claimedCoupons(user).contains(id)) {
                long[] span = span(str(c, "timeDes"));
                JsonObject o = new JsonObject();
                o.addProperty("activity_name", str(c, "activityName"));
                o.addProperty("agio", str(c, "couponPrice"));
                o.addProperty("thresholdAmount", str(c, "couponContent"));
                o.addProperty("note", merchantName(str(c, "merchantId")) + "可用");
                o.addProperty("merchantId", str(c, "merchantId"));
                o.addProperty("availablemerchantId", str(c, "merchantId"));
                o.addProperty("merchantName", merchantName(str(c, "merchantId")));
                o.addProperty("couponType", c.has("memberOnly") && c.get("memberOnly").getAsBoolean() ? 2 : 1);
                o.addProperty("effectiveStartTime", String.valueOf(span[0]));
                o.addProperty("effectiveEndTime", String.valueOf(span[1]));
                o.addProperty("activityState", state(user, id, span[1], false, 0));
                out.add(o);
            }
        }
        return sorted(out, 0);
    }

    /** State 1 usable, 2 expired, 3 exchanged. */
    private List<JsonObject> exchanges(State.User user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state.section("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (!user.phone.equals(str(c, "phone")) || !"3".equals(str(c, "cardType"))) {
                continue;
            }
            String id = str(c, "id");
            if (c.has("used") && c.get("used").getAsBoolean()) {
                used(user).add(id);
            }
            long[] span = span(str(c, "start") + "-" + str(c, "end"));
            int state = state(user, id, span[1], false, 1);
            JsonObject merchant = server.state.find("merchants", "merchantId", str(c, "merchantId"));
            JsonObject detail = new JsonObject();
            detail.addProperty("activityState", state);
            detail.addProperty("effectiveEndTime", String.valueOf(span[1]));
            detail.add("itemList", c.get("itemList"));
            detail.addProperty("merchantAddress", merchant == null ? "" : str(merchant, "address"));
            detail.addProperty("voucherCode", str(c, "voucherCode"));
            detail.addProperty("orderState", state == 3 ? 1 : 0);
            JsonObject o = new JsonObject();
            o.addProperty("activityName", str(c, "activityName"));
            o.addProperty("activityState", state);
            o.add("detail", detail);
            o.addProperty("effectiveEndTime", String.valueOf(span[1]));
            o.addProperty("merchantId", str(c, "merchantId"));
            o.addProperty("merchantName", merchantName(str(c, "merchantId")));
            o.addProperty("note", str(c, "note"));
            out.add(o);
        }
        return sorted(out, 1);
    }

    /** One card per pharmacy the user is a member of, in joining order. */
    private List<JsonObject> memberCards(State.User user) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.state.section("members")) {
            JsonObject m = e.getAsJsonObject();
            if (user.phone.equals(str(m, "phone")) && !ids.contains(str(m, "merchantId"))) {
                ids.add(str(m, "merchantId"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject o = new JsonObject();
            o.addProperty("cardNum", String.format("%s%08d", id, user.id));
            o.addProperty("merchantId", id);
            o.addProperty("merchantName", merchantName(id));
            o.addProperty("merchantImageUrl", logo(id));
            o.addProperty("points", 0);
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** usedState when used, usable + 1 when past its end (or marked expired), else usable. */
    private int state(State.User user, String id, long end, boolean expired, int usable) {
        if (used(user).contains(id)) {
            return usable + 2;
        }
        return expired || end < System.currentTimeMillis() ? usable + 1 : usable;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, int usable) {
        Collections.sort(list, Comparator.comparingInt(o -> o.get("activityState").getAsInt() == usable ? 0 : 1));
        return list;
    }

    /** "yyyy.MM.dd-yyyy.MM.dd" as the first day's start and the last day's end, in milliseconds. */
    static long[] span(String dates) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
        String[] parts = dates.split("-");
        try {
            return new long[]{f.parse(parts[0].trim()).getTime(), f.parse(parts[1].trim()).getTime() + 24L * 3600 * 1000 - 1};
        } catch (ParseException | ArrayIndexOutOfBoundsException e) {
            return new long[]{0, Long.MAX_VALUE};
        }
    }

    private <T extends Area> T area(Class<T> type) {
        try {
            return server.area(type);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private List<JsonObject> homeList(String name) {
        return State.objects(server.state.section("home", name));
    }

    private String merchantName(String id) {
        JsonObject m = server.state.find("merchants", "merchantId", id);
        return m == null ? "" : str(m, "merchantName");
    }

    private String logo(String id) {
        for (JsonObject m : homeList("merchants")) {
            if (id.equals(str(m, "merchant_id"))) {
                return str(m, "merchant_logo_url");
            }
        }
        return "";
    }

    private static String join(JsonArray a) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : a == null ? new JsonArray() : a) {
            b.append(b.length() == 0 ? "" : ",").append(e.getAsString());
        }
        return b.toString();
    }

}
