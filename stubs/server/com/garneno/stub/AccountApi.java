package com.garneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Account calls: SMS codes and phone login, the signed-in account (auth/me), WeChat's own sign-in
 * (code, access token, user info) and WeChat binding, the profile (with the avatar file), the
 * safe centre and the phone change, push binding, and the message centre (seed section "messages";
 * areas add messages through {@link #addMessage}).
 */
public final class AccountApi implements Area {
    /** SMS code purposes: "1" login and WeChat binding, "2" the current phone, "3" a new phone. */
    private BackendServer server;
    /** Push registration id -> the phone bound to it ("" when bound to the device only). */
    public final Map<String, String> pushBindings = new ConcurrentHashMap<>();
    /** Avatar files by name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** WeChat's side of its sign-in: codes and access tokens -> the WeChat user (openid, unionid, nickname, headimgurl). */
    private final Map<String, JsonObject> wechatCodes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> wechatTokens = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.on("/api/public/pre_login_c_mobile.json", this::preLogin);
        server.on("/api/public/sendVerificationCode.json", this::sendCode);
        server.on("/api/auth/login_c_mobile.json", this::login);
        server.on("/api/auth/sync_custom.json", this::syncIM);
        server.on("/api/auth/me.json", req -> Reply.ok(custom(server.state.requireUser(req))));
        server.on("/sns/oauth2/access_token", this::wechatToken);
        server.on("/sns/userinfo", this::wechatUser);
        server.on("/api/auth/login_c_wechat.json", this::wechatLogin);
        server.on("/api/auth/register_c_wechat.json", this::wechatRegister);
        server.on("/api/user/verificationWechatBind.json", this::wechatBindCheck);
        server.on("/api/user/wechatBind.json", this::wechatBind);
        server.on("/api/user/userInfo.json", this::safeUserInfo);
        server.on("/api/user/verificationMobile.json", this::verifyMobile);
        server.on("/api/user/updateBindMobile.json", this::updateMobile);
        server.on("/api/merchant/member/getUserInfo.json", this::getUserInfo);
        server.on("/api/merchant/member/updateUser.json", this::updateUser);
        server.on("/files/*", this::file);
        server.on("/api/message/bindRegistId.json", req -> bindPush(req, ""));
        server.on("/api/message/bindRegistIdWithMobile.json", req -> bindPush(req, req.param("mobile", "")));
        server.on("/api/message/unBindRegistId.json", this::unbindPush);
        server.on("/api/message/messageSetting.json", this::messageSetting);
        server.on("/api/message/updateMessageStatus.json", this::updateMessageSetting);
        server.on("/api/message/listMessageCenter.json", this::messageCenter);
        server.on("/api/message/listMessage.json", this::listMessage);
        server.on("/api/message/deleteMessage.json", this::deleteMessage);
    }

    // ---------------------------------------------------------------- state

    /** The user's profile: name, birthday, gender, img_url, unionId (WeChat), imSynced, settings. */
    public static JsonObject profile(State.User user) {
        return user.area("account.profile", JsonObject::new);
    }

    /** Whether messages of msgType ("0" system, "1" order) reach the user. */
    public static boolean messageEnabled(State.User user, String msgType) {
        JsonObject p = profile(user);
        return !p.has("msg" + msgType) || p.get("msg" + msgType).getAsBoolean();
    }

    /**
     * Adds a message for phone (msgType "0" system, "1" order, "2" video consultation, "3" quick
     * consultation) unless the user has switched that type off.
     */
    public static void addMessage(State state, String phone, String msgType, String title, String content, String imageUrl, String recipeId) {
        State.User user = state.user(phone);
        if (user != null && !messageEnabled(user, msgType)) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("msgId", String.valueOf(state.nextId()));
        m.addProperty("mobile", phone);
        m.addProperty("msgType", msgType);
        m.addProperty("msgTitle", title);
        m.addProperty("msgContent", content);
        m.addProperty("imageUrl", imageUrl == null ? "" : imageUrl);
        m.addProperty("recipeId", recipeId == null ? "" : recipeId);
        m.addProperty("msgSendTime", now());
        m.addProperty("read", false);
        synchronized (state.section("messages")) {
            state.section("messages").add(m);
        }
    }

    /** Message times are epoch milliseconds as text, as the app reads them. */
    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static JsonObject custom(State.User user) {
        JsonObject p = profile(user);
        JsonObject c = new JsonObject();
        c.addProperty("custom_id", String.valueOf(user.id));
        c.addProperty("mobile", user.phone);
        c.addProperty("name", p.has("name") ? p.get("name").getAsString() : user.name);
        c.addProperty("img_url", p.has("img_url") ? p.get("img_url").getAsString() : "");
        c.addProperty("reg_time", p.has("reg_time") ? p.get("reg_time").getAsString() : "");
        c.addProperty("wechat_open_id", p.has("unionId") ? p.get("unionId").getAsString() : "");
        return c;
    }

    private JsonObject signedIn(State.User user) {
        JsonObject p = profile(user);
        if (!p.has("reg_time")) {
            p.addProperty("reg_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        }
        JsonObject data = new JsonObject();
        data.add("custom", custom(user));
        data.addProperty("Authorization", server.state.signIn(user.phone));
        return data;
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    // ---------------------------------------------------------------- login

    /** Whether an image check is needed before a code: never for a well-formed phone. */
    private Object preLogin(Req req) {
        if (!isPhone(req.param("login_name"))) {
            return Reply.fail("请输入正确的手机号");
        }
        JsonObject data = new JsonObject();
        data.addProperty("showDialog", false);
        return Reply.ok(data);
    }

    private Object sendCode(Req req) {
        String mobile = req.param("mobile");
        String type = req.param("type", "1");
        if (!isPhone(mobile)) {
            return Reply.fail("请输入正确的手机号");
        }
        if ("2".equals(type) && server.state.user(mobile) == null) {
            return Reply.fail("该手机号未注册");
        }
        if ("3".equals(type) && server.state.user(mobile) != null) {
            return Reply.fail("该手机号已被绑定");
        }
        server.state.sendCode(mobile, type);
        JsonObject r = Reply.ok();
        r.addProperty("msg", "验证码已发送");
        return r;
    }

    /** A right code signs in (the user is made on first login); a wrong or used code is refused. */
    private Object login(Req req) {
        String phone = req.param("login_name");
        if (!server.state.checkCode(phone, "1", req.param("vcode"))) {
            return Reply.fail("验证码错误");
        }
        return Reply.ok(signedIn(server.state.userOrCreate(phone)));
    }

    /** Makes the user known to the chat service (its login needs this). */
    private Object syncIM(Req req) {
        State.User user = server.state.user(req.param("login_name", ""));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        profile(user).addProperty("imSynced", true);
        return Reply.ok();
    }

    // ---------------------------------------------------------------- WeChat

    private State.User byUnion(String unionId) {
        if (unionId == null || unionId.isEmpty()) {
            return null;
        }
        for (JsonElement e : server.state.section("accountWechat")) {
            JsonObject w = e.getAsJsonObject();
            if (unionId.equals(w.get("unionId").getAsString())) {
                return server.state.user(w.get("phone").getAsString());
            }
        }
        return null;
    }

    private void bindUnion(State.User user, String unionId, String nickName, String img) {
        JsonObject w = new JsonObject();
        w.addProperty("unionId", unionId);
        w.addProperty("phone", user.phone);
        server.state.section("accountWechat").add(w);
        JsonObject p = profile(user);
        p.addProperty("unionId", unionId);
        if (!p.has("name") && nickName != null) {
            p.addProperty("name", nickName);
        }
        if (!p.has("img_url") && img != null) {
            p.addProperty("img_url", img);
        }
    }

    /** The code WeChat hands the app once its user (unionId, nickName) agrees to sign in; a code is used once. */
    public String wechatCode(String unionId, String nickName) {
        JsonObject w = new JsonObject();
        // The openid is made from the unionId, so it is the same for every app. WeChat issues a
        // separate openid for each app.
        w.addProperty("openid", "o-" + unionId);
        w.addProperty("unionid", unionId);
        w.addProperty("nickname", nickName);
        w.addProperty("headimgurl", "");
        String code = UUID.randomUUID().toString();
        wechatCodes.put(code, w);
        return code;
    }

    /** WeChat's answers are bare JSON; a refusal carries errcode and errmsg. */
    private static JsonObject wechatError(int errcode, String errmsg) {
        JsonObject e = new JsonObject();
        e.addProperty("errcode", errcode);
        e.addProperty("errmsg", errmsg);
        return e;
    }

    /** A sign-in code becomes an access token for its WeChat user. */
    private Object wechatToken(Req req) {
        // Only the code is checked here. The appid, secret and grant_type parameters are ignored,
        // and a code never lapses with time, whereas WeChat also checks the app's credentials and
        // accepts a code only for a short time.
        JsonObject w = wechatCodes.remove(req.param("code", ""));
        if (w == null) {
            return wechatError(40029, "invalid code");
        }
        String token = UUID.randomUUID().toString();
        wechatTokens.put(token, w);
        // The answer has no refresh_token, which WeChat returns with every access token. The token
        // is also kept with no expiry, although expires_in reports 7200 seconds, after which a
        // WeChat token stops working.
        JsonObject r = new JsonObject();
        r.addProperty("access_token", token);
        r.addProperty("expires_in", 7200);
        r.addProperty("openid", w.get("openid").getAsString());
        r.addProperty("scope", "snsapi_userinfo");
        r.addProperty("unionid", w.get("unionid").getAsString());
        return r;
    }

    /** The WeChat user of an access token, who must own openid. */
    private Object wechatUser(Req req) {
        JsonObject w = wechatTokens.get(req.param("access_token", ""));
        if (w == null || !w.get("openid").getAsString().equals(req.param("openid"))) {
            return wechatError(40003, "invalid openid");
        }
        // Only openid, unionid, nickname and headimgurl are returned. WeChat's userinfo answer
        // also carries sex, province, city, country and privilege.
        return w;
    }

    /** Signs in the user bound to the WeChat unionId; isBind false when none is. */
    private Object wechatLogin(Req req) {
        State.User user = byUnion(req.param("unionId"));
        JsonObject data = user == null ? new JsonObject() : signedIn(user);
        data.addProperty("isBind", user != null);
        return Reply.ok(data);
    }

    /** Binds a phone (checked by code) to a WeChat account and signs in. */
    private Object wechatRegister(Req req) {
        String phone = req.param("mobile");
        String unionId = req.param("unionId");
        if (unionId == null || unionId.isEmpty()) {
            return Reply.fail("微信授权信息缺失");
        }
        if (!server.state.checkCode(phone, "1", req.param("verificationCode"))) {
            return Reply.fail("验证码错误");
        }
        if (byUnion(unionId) != null) {
            return Reply.fail("该微信已绑定其他账号");
        }
        State.User user = server.state.userOrCreate(phone);
        if (profile(user).has("unionId")) {
            return Reply.fail("该手机号已绑定其他微信");
        }
        bindUnion(user, unionId, req.param("nickName"), req.param("wxImg"));
        return Reply.ok(signedIn(user));
    }

    private Object wechatBindCheck(Req req) {
        JsonObject data = new JsonObject();
        data.addProperty("isBind", byUnion(req.param("unionId")) != null);
        return Reply.ok(data);
    }

    private Object wechatBind(Req req) {
        State.User user = server.state.requireUser(req);
        if (byUnion(req.param("unionId")) != null || profile(user).has("unionId")) {
            return Reply.fail("该微信已绑定其他账号");
        }
        bindUnion(user, req.param("unionId"), req.param("nickName"), req.param("imgUrl"));
        return Reply.ok();
    }

    // ---------------------------------------------------------------- safe centre

    private Object safeUserInfo(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject c = custom(user);
        JsonObject data = new JsonObject();
        data.addProperty("mobile", user.phone);
        data.addProperty("name", c.get("name").getAsString());
        data.addProperty("isBindWechat", profile(user).has("unionId"));
        return Reply.ok(data);
    }

    /** Step 1 of a phone change: the signed-in user's own phone, checked by code. */
    private Object verifyMobile(Req req) {
        State.User user = server.state.requireUser(req);
        String mobile = req.param("mobile");
        if (!user.phone.equals(mobile)) {
            return Reply.fail("请输入当前绑定的手机号");
        }
        if (!server.state.checkCode(mobile, "2", req.param("verificationCode"))) {
            return Reply.fail("验证码错误");
        }
        profile(user).addProperty("phoneVerified", true);
        return Reply.ok();
    }

    /** Step 2: the new phone, checked by code, replaces the old one (which then names no one). */
    private Object updateMobile(Req req) {
        State.User user = server.state.requireUser(req);
        String mobile = req.param("mobile");
        JsonObject p = profile(user);
        if (!p.has("phoneVerified")) {
            return Reply.fail("请先验证原手机号");
        }
        if (server.state.user(mobile) != null) {
            return Reply.fail("该手机号已被绑定");
        }
        if (!server.state.checkCode(mobile, "3", req.param("verificationCode"))) {
            return Reply.fail("验证码错误");
        }
        p.remove("phoneVerified");
        String old = user.phone;
        server.state.changePhone(user, mobile);
        for (JsonElement e : server.state.section("accountWechat")) {
            if (old.equals(e.getAsJsonObject().get("phone").getAsString())) {
                e.getAsJsonObject().addProperty("phone", mobile);
            }
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- profile

    private boolean isMember(State.User user, String merchantId) {
        return server.state.find("members", "phone", user.phone) != null
                && memberOf(user).contains(merchantId);
    }

    private List<String> memberOf(State.User user) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.state.section("members")) {
            JsonObject m = e.getAsJsonObject();
            if (user.phone.equals(m.get("phone").getAsString())) {
                ids.add(m.get("merchantId").getAsString());
            }
        }
        return ids;
    }

    /** The profile; the name URL-encoded as the app reads it. */
    private Object getUserInfo(Req req) throws Exception {
        State.User user = server.state.requireUser(req);
        JsonObject p = profile(user);
        JsonObject data = new JsonObject();
        data.addProperty("img_url", p.has("img_url") ? p.get("img_url").getAsString() : "");
        data.addProperty("mobile", user.phone);
        String name = p.has("name") ? p.get("name").getAsString() : "";
        data.addProperty("name", URLEncoder.encode(name, StandardCharsets.UTF_8.name()));
        data.addProperty("birthday", p.has("birthday") ? p.get("birthday").getAsString() : "");
        data.addProperty("gender", p.has("gender") ? p.get("gender").getAsString() : "");
        String merchantId = req.param("merchantId", "");
        data.addProperty("isMember", !merchantId.isEmpty() && isMember(user, merchantId));
        return Reply.ok(data);
    }

    /** Multipart update of name, birthday, gender and the avatar "file"; isMember "true" also joins merchantId's members. */
    private Object updateUser(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject p = profile(user);
        String name = req.param("name");
        if (name != null) {
            if (!name.matches("[a-zA-Z\\u4e00-\\u9fa5]{1,20}")) {
                return Reply.fail("姓名只能是中英文字母，最多20个字");
            }
            p.addProperty("name", name);
            user.name = name;
        }
        String birthday = req.param("birthday");
        if (birthday != null) {
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return Reply.fail("生日格式不正确");
            }
            p.addProperty("birthday", birthday);
        }
        String gender = req.param("gender");
        if (gender != null) {
            if (!gender.equals("M") && !gender.equals("F")) {
                return Reply.fail("性别不正确");
            }
            p.addProperty("gender", gender);
        }
        Req.FilePart file = req.files.get("file");
        if (file != null) {
            String stored = "avatar-" + user.id + "-" + server.state.nextId() + ".jpg";
            files.put(stored, file.data);
            p.addProperty("img_url", server.getUrl() + "/files/" + stored);
        }
        String merchantId = req.param("merchantId", "");
        if ("true".equals(req.param("isMember")) && !merchantId.isEmpty() && !isMember(user, merchantId)) {
            JsonObject m = new JsonObject();
            m.addProperty("phone", user.phone);
            m.addProperty("merchantId", merchantId);
            server.state.section("members").add(m);
        }
        return Reply.ok();
    }

    private Object file(Req req) {
        byte[] body = files.get(req.path.substring(req.path.lastIndexOf('/') + 1));
        return body == null ? Reply.raw(404, "text/plain", "not found".getBytes()) : Reply.raw(200, "image/jpeg", body);
    }

    // ---------------------------------------------------------------- push

    private Object bindPush(Req req, String mobile) {
        String registId = req.param("registId", "");
        if (registId.isEmpty()) {
            return Reply.fail("registId为空");
        }
        pushBindings.put(registId, mobile);
        return Reply.ok();
    }

    private Object unbindPush(Req req) {
        String registId = req.param("registId", "");
        if (!pushBindings.containsKey(registId)) {
            return Reply.fail("未绑定");
        }
        pushBindings.put(registId, "");
        return Reply.ok();
    }

    // ---------------------------------------------------------------- messages

    /** The signed-in user, who must own "mobile". */
    private State.User owner(Req req) {
        State.User user = server.state.requireUser(req);
        if (!user.phone.equals(req.param("mobile"))) {
            throw new Reply.HttpError(403, "无权操作");
        }
        return user;
    }

    private Object messageSetting(Req req) {
        State.User user = owner(req);
        JsonArray list = new JsonArray();
        for (String type : new String[]{"1", "0"}) {
            JsonObject s = new JsonObject();
            s.addProperty("msgType", type);
            s.addProperty("isEnable", messageEnabled(user, type) ? "1" : "0");
            list.add(s);
        }
        JsonObject data = new JsonObject();
        data.add("messageSettingList", list);
        return Reply.ok(data);
    }

    private Object updateMessageSetting(Req req) {
        State.User user = owner(req);
        String type = req.param("msgType", "");
        String status = req.param("status", "");
        if (!type.equals("0") && !type.equals("1") || !status.equals("0") && !status.equals("1")) {
            return Reply.fail("参数错误");
        }
        profile(user).addProperty("msg" + type, status.equals("1"));
        return Reply.ok();
    }

    private List<JsonObject> messages(String mobile, String msgType) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (server.state.section("messages")) {
            for (JsonElement e : server.state.section("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (mobile.equals(m.get("mobile").getAsString()) && (msgType == null || msgType.equals(m.get("msgType").getAsString()))) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /** One row per message type the user has: the newest message and the unread count. */
    private Object messageCenter(Req req) {
        State.User user = owner(req);
        JsonArray rows = new JsonArray();
        for (String type : new String[]{"0", "1", "2", "3"}) {
            List<JsonObject> list = messages(user.phone, type);
            if (list.isEmpty()) {
                continue;
            }
            int unread = 0;
            for (JsonObject m : list) {
                if (!m.get("read").getAsBoolean()) {
                    unread++;
                }
            }
            JsonObject last = list.get(list.size() - 1);
            JsonObject row = new JsonObject();
            row.addProperty("msgType", type);
            row.addProperty("imageUrl", "");
            row.addProperty("unReadMessageCount", String.valueOf(unread));
            row.addProperty("msgTitle", last.get("msgTitle").getAsString());
            row.addProperty("msgContent", last.get("msgContent").getAsString());
            row.addProperty("currentTime", now());
            row.addProperty("msgSendTime", last.get("msgSendTime").getAsString());
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("messageCenterList", rows);
        return Reply.ok(data);
    }

    /** A type's messages, newest first, paged by page/rows; the page's messages become read. */
    private Object listMessage(Req req) {
        State.User user = owner(req);
        List<JsonObject> all = messages(user.phone, req.param("msgType", ""));
        java.util.Collections.reverse(all);
        JsonArray rows = new JsonArray();
        for (JsonObject m : Reply.slice(all, req)) {
            m.addProperty("read", true);
            JsonObject row = m.deepCopy();
            row.remove("mobile");
            row.remove("read");
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("messageList", rows);
        JsonObject r = Reply.ok(data);
        r.add("pagination", Reply.pagination(all.size(), req));
        return r;
    }

    private Object deleteMessage(Req req) {
        State.User user = owner(req);
        List<JsonObject> gone = messages(user.phone, req.param("msgType", ""));
        synchronized (server.state.section("messages")) {
            JsonArray section = server.state.section("messages");
            for (JsonObject m : gone) {
                section.remove(m);
            }
        }
        return Reply.ok();
    }
}
