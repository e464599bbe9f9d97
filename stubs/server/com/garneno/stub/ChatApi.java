/*
 * Serves the chat endpoints from in-memory state, registering one handler per path on the
 * BackendServer. A login issues a random token bound to a user, provided that user's account
 * profile carries imSynced. Later calls look the user up by that token. sub_info then sets a fresh
 * subscription token on the user's Chat. /push/sub is called first without seq to learn the next
 * sequence number, then with it to long-poll. Sending a text or an image goes through add, which
 * appends the record and a Base64-wrapped event under the Chat's monitor and wakes waiting polls
 * with notifyAll. After that, answer schedules the pharmacist's reply on a single daemon thread
 * after REPLY_DELAY_MS, and the reply goes through add too. A poll whose token no longer matches
 * the Chat's subscription token gets an event of type 401 instead of messages.
 */
package com.garneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The chat service (paths /hyb/login.json, /sub_info.json, ... on the same server): a user (known
 * once the account area synced it) chats with the pharmacist on duty (seed "pharmacists"). Each
 * user's conversation is kept with message ids; new messages go to the user's subscription, read
 * by a long poll (/push/sub) after a sequence number. The pharmacist answers each user message.
 */
public final class ChatApi implements Area {
    /** How long a poll waits for a new message before answering empty. */
    static final long POLL_WAIT_MS = 1500;
    /** How long the pharmacist takes to answer. */
    static final long REPLY_DELAY_MS = 200;

    private BackendServer server;
    /** Chat token -> user. */
    private final Map<String, State.User> tokens = new ConcurrentHashMap<>();
    /** Push registration id -> chat user id, for offline message pushes. */
    public final Map<String, String> pushBindings = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final ScheduledExecutorService pharmacist = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-pharmacist");
        t.setDaemon(true);
        return t;
    });

    /** One user's chat: the conversation, its subscription (events by seq) and the ack cursor. */
    public static final class Chat {
        public final List<JsonObject> records = new ArrayList<>();
        final List<JsonObject> events = new ArrayList<>();
        String subToken;
        public long acked;
    }

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.on("/hyb/login.json", this::login);
        server.on("/hyb/bestBranch.json", this::bestBranch);
        server.on("/bindUserIdByRegistrationId.json", this::bindPush);
        server.on("/unbindJPushRelation.json", this::unbindPush);
        server.on("/sub_info.json", this::subInfo);
        server.on("/sync_split_channel.json", this::history);
        server.on("/ack.json", this::ack);
        server.on("/send_text.json", this::sendText);
        server.on("/send_file.json", this::sendFile);
        server.on("/push/sub", this::sub);
        server.on("/chatfiles/*", this::file);
    }

    public static Chat chat(State.User user) {
        return user.area("chat", Chat::new);
    }

    static String userId(State.User user) {
        return "cust_" + user.id;
    }

    private State.User user(Req req) {
        State.User u = tokens.get(req.param("token", ""));
        if (u == null) {
            throw new Reply.HttpError(401, "token无效");
        }
        return u;
    }

    /** The pharmacist on duty: the first online one, else the first. */
    public JsonObject pharmacist() {
        JsonObject first = null;
        for (JsonElement e : server.state.section("pharmacists")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("online").getAsBoolean()) {
                return p;
            }
            if (first == null) {
                first = p;
            }
        }
        return first;
    }

    // ---------------------------------------------------------------- session

    /** Customers log in by phone; the account area must have synced them (auth/sync_custom.json). */
    private Object login(Req req) {
        State.User u = server.state.user(req.param("im_login_name", ""));
        if (u == null || !AccountApi.profile(u).has("imSynced")) {
            return Reply.fail("用户不存在");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId(u));
        JsonObject p = AccountApi.profile(u);
        user.addProperty("icon", p.has("img_url") ? p.get("img_url").getAsString() : "");
        JsonObject sub = new JsonObject();
        sub.add("user", user);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("terminal_sub_info", sub);
        return Reply.ok(data);
    }

    private Object bestBranch(Req req) {
        user(req);
        JsonObject p = pharmacist();
        if (p == null) {
            return Reply.fail("暂无药师");
        }
        JsonObject u = new JsonObject();
        u.addProperty("cname", p.get("cname").getAsString());
        u.addProperty("user_id", p.get("user_id").getAsString());
        u.addProperty("icon", p.has("icon") ? p.get("icon").getAsString() : "");
        JsonObject data = new JsonObject();
        data.add("user", u);
        data.addProperty("online", p.get("online").getAsBoolean());
        return Reply.ok(data);
    }

    private Object bindPush(Req req) {
        State.User u = user(req);
        if (!userId(u).equals(req.param("userId"))) {
            return Reply.fail("用户不匹配");
        }
        pushBindings.put(req.param("registrationId", ""), userId(u));
        return Reply.ok();
    }

    private Object unbindPush(Req req) {
        State.User u = user(req);
        if (!pushBindings.remove(req.param("registrationId", ""), userId(u))) {
            return Reply.fail("未绑定");
        }
        return Reply.ok();
    }

    /** The user's subscription (a new token each time, which makes older polls answer 401). */
    private Object subInfo(Req req) {
        State.User u = user(req);
        Chat c = chat(u);
        synchronized (c) {
            c.subToken = UUID.randomUUID().toString().replace("-", "");
        }
        JsonObject data = new JsonObject();
        data.addProperty("cname", "sub_" + userId(u));
        data.addProperty("sub_name", userId(u));
        data.addProperty("sub_token", c.subToken);
        data.addProperty("server_url", "http://chat.example/push");
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- messages

    /** Up to "size" records before begin_msg_id (the newest when empty), oldest first. */
    private Object history(Req req) {
        Chat c = chat(user(req));
        long begin = parseLong(req.param("begin_msg_id"), Long.MAX_VALUE);
        int size = Math.max(1, req.intParam("size", 20));
        JsonArray out = new JsonArray();
        synchronized (c) {
            List<JsonObject> before = new ArrayList<>();
            for (JsonObject r : c.records) {
                if (r.get("msg_id").getAsLong() < begin) {
                    before.add(r);
                }
            }
            for (JsonObject r : before.subList(Math.max(0, before.size() - size), before.size())) {
                out.add(r.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("records", out);
        return Reply.ok(data);
    }

    private Object ack(Req req) {
        State.User u = user(req);
        if (!("sub_" + userId(u)).equals(req.param("cname"))) {
            return Reply.fail("cname无效");
        }
        Chat c = chat(u);
        synchronized (c) {
            c.acked = Math.max(c.acked, parseLong(req.param("msg_id"), 0));
        }
        JsonObject data = new JsonObject();
        data.addProperty("server_time", System.currentTimeMillis());
        return Reply.ok(data);
    }

    private Object sendText(Req req) {
        State.User u = user(req);
        String content = req.param("msgContent", "");
        if (content.trim().isEmpty()) {
            return Reply.fail("消息不能为空");
        }
        JsonObject r = add(u, userId(u), req.param("to", ""), req.param("cid"), "text", content, null, null);
        answer(u, "您好，关于“" + content + "”：请按说明书或医嘱用药，如症状加重请及时就医。");
        return sent(r);
    }

    private Object sendFile(Req req) {
        State.User u = user(req);
        String b64 = req.param("msgContent", "");
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return Reply.fail("图片格式不正确");
        }
        if (image.length == 0) {
            return Reply.fail("图片不能为空");
        }
        String name = server.state.nextId() + ".jpg";
        files.put(name, image);
        JsonObject r = add(u, userId(u), req.param("to", ""), req.param("cid"), "file", "",
                server.getUrl() + "/chatfiles/" + name, req.param("file_name", name));
        answer(u, "图片已收到，药师正在查看。");
        return sent(r);
    }

    private static Object sent(JsonObject r) {
        JsonObject data = new JsonObject();
        data.addProperty("msg_id", r.get("msg_id").getAsLong());
        data.addProperty("server_time", r.get("send_time").getAsLong());
        return Reply.ok(data);
    }

    /** Stores a record in the user's conversation and puts it on the user's subscription. */
    public JsonObject add(State.User u, String from, String to, String cid, String type, String content, String targetUrl, String fileName) {
        JsonObject r = new JsonObject();
        r.addProperty("msg_id", server.state.nextId());
        r.addProperty("cid", cid == null ? UUID.randomUUID().toString() : cid);
        r.addProperty("from", from);
        r.addProperty("to", to);
        r.addProperty("msg_type", type);
        r.addProperty("msg_content", content);
        if (targetUrl != null) {
            r.addProperty("target_url", targetUrl);
            r.addProperty("file_name", fileName);
            r.addProperty("file_size", "100");
        }
        r.addProperty("send_time", System.currentTimeMillis());
        Chat c = chat(u);
        synchronized (c) {
            c.records.add(r);
            JsonObject wrapped = new JsonObject();
            wrapped.add("data", r);
            JsonObject event = new JsonObject();
            event.addProperty("seq", c.events.size() + 1);
            event.addProperty("type", "msg");
            event.addProperty("content", Base64.getEncoder().encodeToString(wrapped.toString().getBytes(StandardCharsets.UTF_8)));
            c.events.add(event);
            c.notifyAll();
        }
        return r;
    }

    private void answer(State.User u, String text) {
        JsonObject p = pharmacist();
        if (p == null) {
            return;
        }
        pharmacist.schedule(() -> add(u, p.get("user_id").getAsString(), userId(u), null, "text", text, null, null),
                REPLY_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * The subscription: without "seq" the sequence number to poll from; with it the events from
     * seq on, waiting up to POLL_WAIT_MS for one (empty body when none came), as script text.
     */
    private Object sub(Req req) {
        State.User u = tokens.get(req.param("token", ""));
        Chat c = null;
        for (State.User candidate : tokens.values()) {
            if (("sub_" + userId(candidate)).equals(req.param("cname"))) {
                c = chat(candidate);
                u = candidate;
            }
        }
        if (c == null || u == null) {
            throw new Reply.HttpError(404, "no subscription");
        }
        synchronized (c) {
            if (!req.param("token", "").equals(c.subToken)) {
                JsonObject expired = new JsonObject();
                expired.addProperty("seq", c.events.size() + 1);
                expired.addProperty("type", "401");
                return req.param("seq") == null ? expired : script(expired.toString());
            }
            if (req.param("seq") == null) {
                JsonObject init = new JsonObject();
                init.addProperty("seq", c.events.size() + 1);
                init.addProperty("type", "init");
                return init;
            }
            int seq = Math.max(1, req.intParam("seq", 1));
            long end = System.currentTimeMillis() + POLL_WAIT_MS;
            while (c.events.size() < seq && System.currentTimeMillis() < end) {
                try {
                    c.wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) { // the server is stopping
                    Thread.currentThread().interrupt();
                    return script("");
                }
            }
            if (c.events.size() < seq) {
                return script("");
            }
            List<JsonObject> news = c.events.subList(seq - 1, c.events.size());
            if (news.size() == 1) {
                return script(news.get(0).toString());
            }
            JsonArray arr = new JsonArray();
            for (JsonObject e : news) {
                arr.add(e);
            }
            return script(arr.toString());
        }
    }

    private static Reply.Raw script(String json) {
        String body = json.isEmpty() ? "" : "(" + json + ");\n";
        return Reply.raw(200, "application/javascript;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private Object file(Req req) {
        byte[] body = files.get(req.path.substring(req.path.lastIndexOf('/') + 1));
        return body == null ? Reply.raw(404, "text/plain", "not found".getBytes()) : Reply.raw(200, "image/jpeg", body);
    }

    private static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
