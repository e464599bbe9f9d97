package com.garneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

/**
 * The stand-in's memory: the seed data, users by phone and by token, SMS codes, and per-area state.
 */
public final class State {
    /** The seed data file's sections ("merchants", "goods", "versions" ...); areas may change them. */
    public final JsonObject seed;
    private final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Object> areas = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    State(JsonObject seed) {
        this.seed = seed;
    }

    /** A signed-up user; areas keep their per-user state in {@link #area}. */
    public static final class User {
        public final long id;
        public String phone;
        public String name;
        private final Map<String, Object> areas = new ConcurrentHashMap<>();

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
            this.name = phone;
        }

        /** This user's state of one area (e.g. "cart"), made on first use. */
        @SuppressWarnings("unchecked")
        public <T> T area(String key, Supplier<T> make) {
            return (T) areas.computeIfAbsent(key, k -> make.get());
        }
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** Shared state of one area, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T area(String key, Supplier<T> make) {
        return (T) areas.computeIfAbsent(key, k -> make.get());
    }

    /** A seed section as an array (empty when absent). */
    public JsonArray section(String name) {
        JsonElement e = seed.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            seed.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The item of a seed section whose field equals value (compared as strings), or null. */
    public JsonObject find(String section, String field, String value) {
        for (JsonElement e : section(section)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The array name inside the seed object object ("home", "pharmacy", "goodsCatalog"); empty when absent. */
    public JsonArray section(String object, String name) {
        JsonElement o = seed.get(object);
        JsonElement e = o != null && o.isJsonObject() ? o.getAsJsonObject().get(name) : null;
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The first of rows whose field reads as value (see {@link #str}); an empty object when none does. */
    public static JsonObject byField(JsonArray rows, String field, String value) {
        for (JsonElement e : rows) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** A field of a JSON row as a string; "" when the row, the field or its value is missing. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A field of a JSON row as a number; 0 when it is missing or no number. */
    public static double num(JsonObject o, String field) {
        double d = dbl(str(o, field));
        return Double.isNaN(d) ? 0 : d;
    }

    /** A text as a number; NaN when it is none. */
    public static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** The rows of a JSON array. */
    public static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** An array field of a JSON row; empty when missing. */
    public static JsonArray arr(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Distance in metres between two points (haversine). */
    public static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public User user(String phone) {
        return usersByPhone.get(phone);
    }

    /** Moves the user to a new phone: the old phone no longer names anyone. */
    public synchronized void changePhone(User user, String newPhone) {
        usersByPhone.remove(user.phone, user);
        user.phone = newPhone;
        usersByPhone.put(newPhone, user);
    }

    public User userOrCreate(String phone) {
        return usersByPhone.computeIfAbsent(phone, p -> new User(nextId(), p));
    }

    /** Signs the phone's user in (creating it) and returns a new token for the Authorization header. */
    public String signIn(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, userOrCreate(phone));
        return token;
    }

    public void signOut(String token) {
        if (token != null) {
            usersByToken.remove(token);
        }
    }

    /** The user whose token the request's Authorization header carries, or null. */
    public User userOf(Req req) {
        String token = req.header("Authorization");
        return token == null || token.isEmpty() ? null : usersByToken.get(token);
    }

    /** The signed-in user; when there is none the request is answered with HTTP 401 and the handler stops. */
    public User requireUser(Req req) {
        User u = userOf(req);
        if (u == null) {
            throw new Reply.HttpError(401, "请先登录");
        }
        return u;
    }

    /** Makes a random 4-digit code (the app's code fields take 4 digits) for phone and purpose and "delivers" it on the console. */
    public String sendCode(String phone, String purpose) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone + "|" + purpose, code);
        System.out.println("[sms] phone " + phone + " purpose " + purpose + " code " + code);
        return code;
    }

    public String lastCode(String phone, String purpose) {
        return codes.get(phone + "|" + purpose);
    }

    /** True when code is the last one sent for phone and purpose; a matched code is used up. */
    public boolean checkCode(String phone, String purpose, String code) {
        return code != null && codes.remove(phone + "|" + purpose, code);
    }
}
