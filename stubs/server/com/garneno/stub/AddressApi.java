package com.garneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.garneno.stub.State.str;

/**
 * The user's delivery addresses (O2O type 1 with a map position, express type 2 with an area code) and the
 * city list of the city picker. Seed: "addresses" (phone plus the fields the app reads: name, mobile,
 * add_type, user_division, user_addr, user_addr_detail, user_specific_addr, lat, lng, is_main), "cities"
 * (cityId, cityName, cityInitial, latitude, longitude); "merchants" (lat, lng, optional radiusKm) for the
 * range check of an order's address list.
 */
public final class AddressApi implements Area {
    /** Delivery radius of a pharmacy without "radiusKm". */
    static final double DEFAULT_RADIUS_KM = 3;
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.on("/api/user/receiveAddr/list.json", this::list);
        server.on("/api/user/receiveAddr/add.json", this::add);
        server.on("/api/user/receiveAddr/update.json", this::update);
        server.on("/api/user/receiveAddr/remove.json", this::remove);
        server.on("/api/area/city/cityList.json", this::cityList);
    }

    /** The user's addresses (made on first use from the seed rows of the user's phone). */
    public List<JsonObject> addresses(State.User user) {
        return user.area("addresses", () -> {
            List<JsonObject> list = new CopyOnWriteArrayList<>();
            for (JsonElement e : server.state.section("addresses")) {
                JsonObject seed = e.getAsJsonObject();
                if (user.phone.equals(str(seed, "phone"))) {
                    JsonObject a = seed.deepCopy();
                    a.remove("phone");
                    a.addProperty("user_addr_id", String.valueOf(server.state.nextId()));
                    list.add(a);
                }
            }
            return list;
        });
    }

    /** Addresses of "addType"; with "merchantId", is_InMerchantRail tells whether each lies in its delivery range. */
    private Object list(Req req) {
        State.User user = server.state.requireUser(req);
        String type = req.param("addType", "1");
        JsonObject merchant = server.state.find("merchants", "merchantId", req.param("merchantId", ""));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : addresses(user)) {
            if (type.equals(str(a, "add_type"))) {
                JsonObject o = a.deepCopy();
                o.addProperty("is_InMerchantRail", merchant == null || "2".equals(type) || inRange(merchant, o) ? "1" : "0");
                all.add(o);
            }
        }
        return Reply.page(all, req);
    }

    private Object add(Req req) {
        State.User user = server.state.requireUser(req);
        String refusal = refusal(req);
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        JsonObject a = new JsonObject();
        a.addProperty("user_addr_id", String.valueOf(server.state.nextId()));
        a.addProperty("create_at", System.currentTimeMillis());
        fill(a, req);
        addresses(user).add(a);
        keepOneDefault(user, a);
        return Reply.ok();
    }

    private Object update(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject a = byId(user, req.param("userAddrId", ""));
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        String refusal = refusal(req);
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        fill(a, req);
        keepOneDefault(user, a);
        return Reply.ok();
    }

    private Object remove(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject a = byId(user, req.param("userAddrId", ""));
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        addresses(user).remove(a);
        return Reply.ok();
    }

    /** The seed cities grouped by initial letter, groups in letter order. */
    private Object cityList(Req req) {
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonElement e : server.state.section("cities")) {
            JsonObject c = e.getAsJsonObject();
            groups.computeIfAbsent(str(c, "cityInitial").toUpperCase(), k -> new JsonArray()).add(c);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("indexName", g.getKey());
            o.add("cityList", g.getValue());
            data.add(o);
        }
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- helpers

    private static String refusal(Req req) {
        if (req.param("name", "").trim().isEmpty()) {
            return "请填写联系人";
        }
        if (req.param("mobile", "").trim().isEmpty()) {
            return "请填写电话号码";
        }
        if (req.param("userAddr", "").trim().isEmpty()) {
            return "请选择地址";
        }
        return null;
    }

    /** Copies the form onto the address; the place and position only when sent (an express update keeps its lat/lng). */
    private static void fill(JsonObject a, Req req) {
        a.addProperty("name", req.param("name"));
        a.addProperty("mobile", req.param("mobile"));
        a.addProperty("user_addr", req.param("userAddr"));
        a.addProperty("user_addr_detail", req.param("userAddrDetail", ""));
        if (req.param("addType") != null) {
            a.addProperty("add_type", req.intParam("addType", 1));
        }
        if (req.param("adcode") != null && !req.param("adcode").isEmpty()) {
            a.addProperty("user_division", req.param("adcode"));
        }
        String specific = req.param("userSpecificAddr", req.param("user_specific_addr"));
        if (specific != null) {
            a.addProperty("user_specific_addr", specific);
        }
        if (!req.param("add_lat", "").isEmpty() && !req.param("add_lng", "").isEmpty()) {
            a.addProperty("lat", Double.parseDouble(req.param("add_lat")));
            a.addProperty("lng", Double.parseDouble(req.param("add_lng")));
        }
        a.addProperty("is_main", "1".equals(req.param("isMain")) ? 1 : 0);
        a.addProperty("update_at", System.currentTimeMillis());
    }

    /** A default address makes every other address of the user not default. */
    private void keepOneDefault(State.User user, JsonObject main) {
        if (main.get("is_main").getAsInt() == 1) {
            for (JsonObject a : addresses(user)) {
                if (a != main) {
                    a.addProperty("is_main", 0);
                }
            }
        }
    }

    private JsonObject byId(State.User user, String id) {
        for (JsonObject a : addresses(user)) {
            if (id.equals(str(a, "user_addr_id"))) {
                return a;
            }
        }
        return null;
    }

    /** The address is within the pharmacy's delivery radius (radiusKm, default 3); false when either has no position. */
    static boolean inRange(JsonObject merchant, JsonObject address) {
        if (!address.has("lat") || !address.has("lng") || !merchant.has("lat")) {
            return false;
        }
        double radius = merchant.has("radiusKm") ? merchant.get("radiusKm").getAsDouble() : DEFAULT_RADIUS_KM;
        return State.metres(merchant.get("lat").getAsDouble(), merchant.get("lng").getAsDouble(),
                address.get("lat").getAsDouble(), address.get("lng").getAsDouble()) <= radius * 1000;
    }
}
