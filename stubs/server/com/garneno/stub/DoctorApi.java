package com.garneno.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static com.garneno.stub.State.str;

/**
 * Doctors and consultations: the doctor service (filters, doctors, waiting queue; seed "clinic",
 * "doctors"), video consultation orders (price, video token, order, payment, rating, records) and
 * quick consultations for prescription drugs (seed "indications"), which a doctor on duty answers
 * shortly after they are recorded: approved with a prescription, or rejected. Seed "recipes": earlier
 * consultations, as they are kept here, with minutesAgo for their time.
 */
public final class DoctorApi implements Area {
    /** How long the doctor on duty takes to answer a quick consultation (a test may hold the doctor off). */
    public static volatile long answerDelayMs = 300;

    private BackendServer server;
    /** Video consultation orders by orderId. */
    public final Map<String, JsonObject> medicalOrders = new ConcurrentHashMap<>();
    /** Doctor id -> queue of entries {queueID, patientId, patientName}. */
    public final Map<String, List<JsonObject>> queues = new ConcurrentHashMap<>();
    /** Submitted patient details by patientId. */
    public final Map<String, Map<String, String>> patients = new ConcurrentHashMap<>();
    /** Quick consultations (recipes) by recipe_id. */
    public final Map<String, JsonObject> recipes = new ConcurrentHashMap<>();
    private final ScheduledExecutorService doctor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-doctor");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void register(BackendServer server) {
        this.server = server;
        for (JsonElement e : server.state.section("recipes")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            long time = System.currentTimeMillis() - r.remove("minutesAgo").getAsLong() * 60000;
            r.addProperty("commit_time", time);
            if (r.has("doctor_id")) {
                r.addProperty("audit_time", time + 10 * 60000);
            }
            recipes.put(r.get("recipe_id").getAsString(), r);
        }
        server.on("/api/doctorList/selectFilters", this::filters);
        server.on("/api/doctorList/selectDoctorListForHyb", this::doctors);
        server.on("/api/newLine/selectWaitCount", this::waitCount);
        server.on("/api/newLine/submitPatientInfo", this::submitPatient);
        server.on("/api/queuestate/thirdPartyInsert", this::queueInsert);
        server.on("/api/queuestate/updateQueueStateByCancelByHYB", this::queueCancel);
        server.on("/api/im/medicalPrice.json", req -> Reply.ok(price()));
        server.on("/api/im/token.json", this::videoToken);
        server.on("/api/im/medicalPay.json", this::medicalPay);
        server.on("/api/pay/payMedicalOrder.json", this::payMedicalOrder);
        server.on("/api/im/queryOrderStatus.json", this::orderStatus);
        server.on("/api/im/applyEvaluate.json", this::evaluate);
        server.on("/api/im/medicalList.json", this::medicalList);
        server.on("/api/prescription/getIndication.json", this::indication);
        server.on("/api/prescription/add.json", this::addPrescription);
        server.on("/api/prescription/systemPrescriptionDetail.json", this::qaDetail);
        server.on("/api/prescription/detailPrescriptionRecord.json", this::recipeDetail);
        server.on("/api/prescription/listPrescriptionRecord.json", this::recipeList);
    }

    // ---------------------------------------------------------------- doctors

    private JsonObject clinic() {
        return server.state.seed.getAsJsonObject("clinic");
    }

    private String text(String list, String typeField, String textField, int type) {
        for (JsonElement e : clinic().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(typeField).getAsInt() == type) {
                return e.getAsJsonObject().get(textField).getAsString();
            }
        }
        return "";
    }

    public JsonObject doctor(String id) {
        return server.state.find("doctors", "doctorId", id);
    }

    /** A doctor as the app reads it (rank and department as text). */
    private JsonObject view(JsonObject d) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"doctorId", "headImg", "name", "hospital", "goodAt", "description"}) {
            v.addProperty(f, d.get(f).getAsString());
        }
        v.addProperty("rank", text("rankList", "rankType", "rankText", d.get("rankType").getAsInt()));
        v.addProperty("department", text("departmentList", "departmentType", "departmentText", d.get("departmentType").getAsInt()));
        v.addProperty("status", d.get("status").getAsInt());
        return v;
    }

    private Object filters(Req req) {
        JsonObject data = new JsonObject();
        data.add("departmentList", clinic().getAsJsonArray("departmentList").deepCopy());
        data.add("rankList", clinic().getAsJsonArray("rankList").deepCopy());
        return Reply.ok(data);
    }

    /** Doctors of the platform, by "department" and "professionalRanks" (type codes) when given. */
    private Object doctors(Req req) {
        String dep = req.param("department", "");
        String rank = req.param("professionalRanks", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : server.state.section("doctors")) {
            JsonObject d = e.getAsJsonObject();
            if ((dep.isEmpty() || d.get("departmentType").getAsString().equals(dep))
                    && (rank.isEmpty() || d.get("rankType").getAsString().equals(rank))) {
                list.add(view(d));
            }
        }
        JsonObject data = new JsonObject();
        data.add("doctorList", list);
        return Reply.ok(data);
    }

    private JsonObject price() {
        JsonObject p = new JsonObject();
        p.addProperty("price", clinic().get("price").getAsString());
        return p;
    }

    // ---------------------------------------------------------------- queue

    private List<JsonObject> queue(String doctorId) {
        return queues.computeIfAbsent(doctorId, k -> new ArrayList<>());
    }

    private Object waitCount(Req req) {
        JsonObject d = doctor(req.param("doctorId", ""));
        if (d == null) {
            return Reply.fail("医生不存在");
        }
        String patient = req.param("patientId", "");
        List<JsonObject> q = queue(d.get("doctorId").getAsString());
        int ahead = 0;
        synchronized (q) {
            for (JsonObject entry : q) {
                if (entry.get("patientId").getAsString().equals(patient)) {
                    break;
                }
                ahead++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("waitCount", ahead);
        data.addProperty("online", d.get("status").getAsInt() != 3);
        return Reply.ok(data);
    }

    private Object submitPatient(Req req) {
        if (req.param("name", "").trim().isEmpty() || doctor(req.param("doctorId", "")) == null) {
            return Reply.fail("就诊人信息不完整");
        }
        patients.put(req.param("patientId", ""), new ConcurrentHashMap<>(req.params));
        return Reply.ok();
    }

    /** Joins an online doctor's queue (once per patient). */
    private Object queueInsert(Req req) {
        JsonObject d = doctor(req.param("doctorId", ""));
        String patient = req.param("patientId", "");
        if (d == null || d.get("status").getAsInt() == 3) {
            return Reply.fail("医生不在线");
        }
        if (!patients.containsKey(patient)) {
            return Reply.fail("请先提交就诊人信息");
        }
        List<JsonObject> q = queue(d.get("doctorId").getAsString());
        JsonObject entry = null;
        synchronized (q) {
            for (JsonObject e : q) {
                if (e.get("patientId").getAsString().equals(patient)) {
                    entry = e;
                }
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("queueID", "Q" + server.state.nextId());
                entry.addProperty("patientId", patient);
                entry.addProperty("patientName", req.param("patientName", ""));
                q.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("queueID", entry.get("queueID").getAsString());
        return Reply.ok(data);
    }

    private Object queueCancel(Req req) {
        List<JsonObject> q = queue(req.param("doctorid", ""));
        boolean removed;
        synchronized (q) {
            removed = q.removeIf(e -> e.get("queueID").getAsString().equals(req.param("id", ""))
                    && e.get("patientId").getAsString().equals(req.param("patientid", "")));
        }
        return removed ? Reply.ok() : Reply.fail("排队记录不存在");
    }

    // ---------------------------------------------------------------- video consultation

    /** The video service token of the signed-in user's account (accid = the user's id). */
    private Object videoToken(Req req) {
        State.User user = server.state.requireUser(req);
        if (!String.valueOf(user.id).equals(req.param("accid"))) {
            return Reply.fail("账号不匹配");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", Integer.toHexString(("nim" + user.id + user.phone).hashCode()));
        return Reply.ok(data);
    }

    /** A consultation order for the queued patient (unpaid). */
    private Object medicalPay(Req req) {
        State.User user = server.state.requireUser(req);
        String doctorId = req.param("doctorId", "");
        JsonObject d = doctor(doctorId);
        boolean queued = false;
        for (JsonObject e : queue(doctorId)) {
            queued |= e.get("queueID").getAsString().equals(req.param("queueId", ""))
                    && e.get("patientId").getAsString().equals(String.valueOf(user.id));
        }
        if (d == null || !queued) {
            return Reply.fail("请先排队");
        }
        long id = server.state.nextId();
        JsonObject o = new JsonObject();
        o.addProperty("orderId", String.valueOf(id));
        o.addProperty("orderCode", "VM" + id);
        o.addProperty("price", clinic().get("price").getAsString());
        o.addProperty("doctorId", doctorId);
        o.addProperty("phone", user.phone);
        o.addProperty("patientName", req.param("patientName", ""));
        Map<String, String> p = patients.getOrDefault(String.valueOf(user.id), new ConcurrentHashMap<>());
        o.addProperty("sex", p.getOrDefault("gender", ""));
        o.addProperty("age", p.getOrDefault("age", ""));
        o.addProperty("payStatus", "0");
        o.addProperty("medical_time", System.currentTimeMillis());
        medicalOrders.put(o.get("orderId").getAsString(), o);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", o.get("orderId").getAsString());
        data.addProperty("orderCode", o.get("orderCode").getAsString());
        data.addProperty("price", o.get("price").getAsString());
        return Reply.ok(data);
    }

    private JsonObject ownOrder(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject o = medicalOrders.get(req.param("orderId", ""));
        if (o == null || !o.get("phone").getAsString().equals(user.phone)) {
            throw new Reply.HttpError(404, "订单不存在");
        }
        return o;
    }

    /** The payment request for the chosen way: Alipay's order string, or WeChat's prepay fields. */
    private Object payMedicalOrder(Req req) {
        JsonObject o = ownOrder(req);
        if ("1".equals(o.get("payStatus").getAsString())) {
            return Reply.fail("订单已支付");
        }
        String payType = req.param("payType", "");
        o.addProperty("payType", payType);
        JsonObject data = new JsonObject();
        // This order string carries only the trade number, amount and subject, with no app id or
        // sign, whereas a real Alipay app payment string must be signed with the merchant's key
        // before the Alipay SDK accepts it.
        data.addProperty("orderString", "out_trade_no=" + o.get("orderCode").getAsString()
                + "&total_amount=" + o.get("price").getAsString() + "&subject=视频问诊");
        data.addProperty("appid", "wx_app");
        data.addProperty("partnerid", "1900000001");
        data.addProperty("prepayid", "wx" + o.get("orderCode").getAsString());
        data.addProperty("wx_package", "Sign=WXPay");
        data.addProperty("noncestr", Long.toHexString(o.get("orderCode").getAsString().hashCode()));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign here is just a hash of this reply's own JSON, whereas WeChat Pay expects a
        // signature computed over the prepay fields with the merchant's API key, so WeChat itself
        // would reject these fields.
        data.addProperty("sign", Integer.toHexString(data.toString().hashCode()));
        return Reply.ok(data);
    }

    /** The payment provider's notice that the order with this code (out_trade_no) was paid. */
    public void payNotify(String orderCode) {
        for (JsonObject o : medicalOrders.values()) {
            if (o.get("orderCode").getAsString().equals(orderCode)) {
                o.addProperty("payStatus", "1");
            }
        }
    }

    private Object orderStatus(Req req) {
        JsonObject o = ownOrder(req);
        JsonObject data = new JsonObject();
        data.addProperty("payStatus", o.get("payStatus").getAsString());
        data.addProperty("payAmount", o.get("price").getAsString());
        data.addProperty("payType", o.has("payType") ? o.get("payType").getAsString() : "");
        return Reply.ok(data);
    }

    /** The rating after the call (type 1 good, 0 bad, with tags) closes the paid consultation. */
    private Object evaluate(Req req) {
        JsonObject o = ownOrder(req);
        if (!"1".equals(o.get("payStatus").getAsString())) {
            return Reply.fail("订单未支付");
        }
        String type = req.param("type", "");
        if (!type.equals("0") && !type.equals("1")) {
            return Reply.fail("评价类型错误");
        }
        o.addProperty("evaluateType", type);
        o.addProperty("evaluateContent", req.param("content", ""));
        o.addProperty("image_url", "medical/" + o.get("orderId").getAsString() + "-1.jpg,medical/" + o.get("orderId").getAsString() + "-2.jpg");
        JsonObject d = doctor(o.get("doctorId").getAsString());
        for (JsonObject e : queue(o.get("doctorId").getAsString())) {
            if (e.get("patientName").getAsString().equals(o.get("patientName").getAsString())) {
                queue(o.get("doctorId").getAsString()).remove(e);
                break;
            }
        }
        AccountApi.addMessage(server.state, o.get("phone").getAsString(), "2", "视频问诊已完成",
                d.get("name").getAsString() + "医生已为您完成视频问诊", o.get("image_url").getAsString(), "");
        return Reply.ok();
    }

    /** The user's paid video consultations, newest first; image_url empty while not closed by a rating. */
    private Object medicalList(Req req) {
        State.User user = server.state.requireUser(req);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : medicalOrders.values()) {
            if (o.get("phone").getAsString().equals(user.phone) && "1".equals(o.get("payStatus").getAsString())) {
                mine.add(o);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("medical_time").getAsLong(), a.get("medical_time").getAsLong()));
        JsonArray data = new JsonArray();
        for (JsonObject o : Reply.slice(mine, req, "pageNo", "pageSize", 10)) {
            JsonObject d = view(doctor(o.get("doctorId").getAsString()));
            JsonObject r = new JsonObject();
            r.addProperty("doctor", d.get("name").getAsString());
            r.addProperty("job_title", d.get("rank").getAsString());
            r.addProperty("hospital", d.get("hospital").getAsString());
            r.addProperty("department", d.get("department").getAsString());
            r.addProperty("user_name", o.get("patientName").getAsString());
            r.addProperty("sex", str(o, "sex"));
            r.addProperty("age", str(o, "age"));
            r.addProperty("medical_id", o.get("orderId").getAsString());
            r.addProperty("medical_time", String.valueOf(o.get("medical_time").getAsLong()));
            r.addProperty("image_url", o.has("image_url") ? o.get("image_url").getAsString() : "");
            data.add(r);
        }
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- quick consultation

    private JsonObject quickDoctor() {
        for (JsonElement e : server.state.section("doctors")) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("quick") && d.get("quick").getAsBoolean() && d.get("status").getAsInt() != 3) {
                return d;
            }
        }
        return null;
    }

    /** The user's newest consultation for the drug that is still waiting for the doctor, or null. */
    private JsonObject waiting(State.User user, String merchantItemId) {
        JsonObject found = null;
        for (JsonObject r : recipes.values()) {
            if (r.get("phone").getAsString().equals(user.phone) && r.get("merchant_item_id").getAsString().equals(merchantItemId)
                    && r.get("status").getAsInt() == 0 && (found == null || r.get("commit_time").getAsLong() > found.get("commit_time").getAsLong())) {
                found = r;
            }
        }
        return found;
    }

    /** The user's newest consultation (on the drug merchantItemId, or on any when null), or null. */
    public JsonObject newest(State.User user, String merchantItemId) {
        JsonObject found = null;
        for (JsonObject r : recipes.values()) {
            if (r.get("phone").getAsString().equals(user.phone)
                    && (merchantItemId == null || r.get("merchant_item_id").getAsString().equals(merchantItemId))
                    && (found == null || r.get("commit_time").getAsLong() > found.get("commit_time").getAsLong())) {
                found = r;
            }
        }
        return found;
    }

    /**
     * The drug's indication: status 0 when the user's earlier consultation on it still waits (the
     * app then replays it); no indication text when quick consultation is not offered for it; a
     * refusal with the doctors' hours when no doctor is on duty.
     */
    private Object indication(Req req) {
        State.User user = server.state.requireUser(req);
        String merchantItemId = req.param("merchantItemId", "");
        JsonObject data = new JsonObject();
        data.addProperty("proname", req.param("proname", ""));
        if (quickDoctor() == null) {
            data.addProperty("business_time", clinic().get("business_time").getAsString());
            JsonObject r = Reply.fail("医生暂时不在线");
            r.add("data", data);
            return r;
        }
        JsonObject earlier = waiting(user, merchantItemId);
        if (earlier != null) {
            data.addProperty("status", 0);
            data.addProperty("recipeId", earlier.get("recipe_id").getAsString());
            return Reply.ok(data);
        }
        JsonObject ind = server.state.find("indications", "merchantItemId", merchantItemId);
        data.addProperty("status", -1);
        data.addProperty("shiyingzheng", ind == null ? "" : ind.get("shiyingzheng").getAsString());
        data.addProperty("usge", ind == null ? "" : ind.get("usge").getAsString());
        data.addProperty("jinji", ind == null ? "" : ind.get("jinji").getAsString());
        return Reply.ok(data);
    }

    private static String answer(JsonArray qa, String question) {
        for (JsonElement e : qa) {
            JsonObject q = e.getAsJsonObject();
            if (q.has("question_content") && q.get("question_content").getAsString().startsWith(question)) {
                return q.has("answer_content") && !q.get("answer_content").isJsonNull() ? q.get("answer_content").getAsString() : "";
            }
        }
        return "";
    }

    /**
     * Records a consultation (voStr: the drug and the questions with answers). Type "1" (no
     * allergy) waits for the doctor on duty, who approves it with a prescription when symptoms
     * are given and the patient is 12 or older, else rejects it; type "2" is closed as
     * contraindicated at once.
     */
    private Object addPrescription(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject vo;
        try {
            vo = JsonParser.parseString(req.param("voStr", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.fail("问诊信息格式错误");
        }
        String type = req.param("type", "");
        String merchantItemId = vo.has("merchantItemId") ? vo.get("merchantItemId").getAsString() : "";
        JsonObject ind = server.state.find("indications", "merchantItemId", merchantItemId);
        if (ind == null || !type.equals("1") && !type.equals("2")) {
            return Reply.fail("该药品不支持快速问诊");
        }
        JsonArray qa = vo.has("list") ? vo.getAsJsonArray("list") : new JsonArray();
        JsonObject r = new JsonObject();
        String id = String.valueOf(server.state.nextId());
        r.addProperty("recipe_id", id);
        r.addProperty("phone", user.phone);
        r.addProperty("custom_id", String.valueOf(user.id));
        r.addProperty("merchant_item_id", merchantItemId);
        r.addProperty("merchant_id", vo.has("merchantId") ? vo.get("merchantId").getAsString() : "");
        r.addProperty("item_id", vo.has("itemId") ? vo.get("itemId").getAsString() : "");
        r.addProperty("proname", vo.has("proname") ? vo.get("proname").getAsString() : "");
        r.addProperty("user_name", answer(qa, "您的真实姓名"));
        r.addProperty("sex", answer(qa, "请选择您的性别"));
        r.addProperty("age", answer(qa, "请选择您的年龄"));
        r.add("list", qa);
        r.addProperty("commit_time", System.currentTimeMillis());
        r.addProperty("status", type.equals("1") ? 0 : 4);
        recipes.put(id, r);
        if (type.equals("1")) {
            JsonObject d = quickDoctor();
            doctor.schedule(() -> diagnose(r, d), answerDelayMs, TimeUnit.MILLISECONDS);
        }
        JsonObject data = new JsonObject();
        data.addProperty("recipeId", id);
        return Reply.ok(data);
    }

    private void diagnose(JsonObject r, JsonObject d) {
        int age;
        try {
            age = Integer.parseInt(r.get("age").getAsString().trim());
        } catch (NumberFormatException e) {
            age = 0;
        }
        JsonArray qa = r.getAsJsonArray("list");
        boolean approved = age >= 12 && !answer(qa, "症状").trim().isEmpty();
        synchronized (r) {
            r.addProperty("doctor_id", d == null ? "" : d.get("doctorId").getAsString());
            r.addProperty("audit_time", System.currentTimeMillis());
            r.addProperty("status", approved ? 1 : 2);
            r.addProperty("diagnosis", approved ? answer(qa, "症状").trim() : "不适合开具此处方");
        }
        AccountApi.addMessage(server.state, r.get("phone").getAsString(), "3", "快速问诊结果",
                approved ? "医生已为您开具" + r.get("proname").getAsString() + "的处方" : "医生未能为您开具处方",
                "", r.get("recipe_id").getAsString());
    }

    /** The questions and answers of the user's waiting consultation on the drug. */
    private Object qaDetail(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject r = waiting(user, req.param("merchantItemId", ""));
        if (r == null) {
            return Reply.fail("问诊记录不存在");
        }
        JsonArray list = new JsonArray();
        int sort = 0;
        for (JsonElement e : r.getAsJsonArray("list")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.addProperty("sort_id", sort);
            q.addProperty("question_id", r.get("recipe_id").getAsString() + "-" + sort++);
            q.addProperty("recipe_id", r.get("recipe_id").getAsString());
            list.add(q);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("recipe_id", r.get("recipe_id").getAsString());
        data.addProperty("status", r.get("status").getAsInt());
        return Reply.ok(data);
    }

    private JsonObject detail(JsonObject r) {
        JsonObject data = new JsonObject();
        for (String f : new String[]{"recipe_id", "custom_id", "merchant_id", "merchant_item_id", "item_id", "user_name", "sex", "age"}) {
            data.addProperty(f, str(r, f));
        }
        data.addProperty("status", r.get("status").getAsInt());
        data.addProperty("commit_time", r.get("commit_time").getAsLong());
        data.addProperty("medical_num", r.get("recipe_id").getAsString());
        JsonObject d = r.has("doctor_id") ? doctor(r.get("doctor_id").getAsString()) : null;
        if (d != null) {
            JsonObject v = view(d);
            data.addProperty("doctor", v.get("name").getAsString());
            data.addProperty("doctor_image", v.get("headImg").getAsString());
            data.addProperty("job_title", v.get("rank").getAsString());
            data.addProperty("hospital", v.get("hospital").getAsString());
            data.addProperty("department", v.get("department").getAsString());
            data.addProperty("audit_time", r.get("audit_time").getAsLong());
            data.addProperty("diagnosis", r.get("diagnosis").getAsString());
        }
        if (r.get("status").getAsInt() == 1) {
            long expire = r.get("audit_time").getAsLong() + 3L * 24 * 3600 * 1000;
            data.addProperty("image_url", "recipe/" + r.get("recipe_id").getAsString() + ".jpg");
            data.addProperty("is_expire", System.currentTimeMillis() > expire);
            data.addProperty("expire_info", "处方3天内有效");
        }
        if (r.has("order_code")) {
            data.addProperty("order_code", r.get("order_code").getAsString());
            data.addProperty("pharmacist_name", r.get("pharmacist_name").getAsString());
            data.addProperty("merchant_name", r.get("merchant_name").getAsString());
        }
        return data;
    }

    /** A consultation's result: 0 waiting, 1 approved, 2 rejected, 3 used by an order, 4 contraindicated. */
    private Object recipeDetail(Req req) {
        State.User user = server.state.requireUser(req);
        JsonObject r = recipes.get(req.param("recipeId", ""));
        if (r == null || !r.get("phone").getAsString().equals(user.phone)) {
            return Reply.fail("处方不存在");
        }
        synchronized (r) {
            return Reply.ok(detail(r));
        }
    }

    /** Marks an approved prescription as used by an order (called by the order area). */
    public void useRecipe(String recipeId, String orderCode, String merchantName) {
        JsonObject r = recipes.get(recipeId);
        if (r != null && r.get("status").getAsInt() == 1) {
            r.addProperty("status", 3);
            r.addProperty("order_code", orderCode);
            r.addProperty("pharmacist_name", "王药师");
            r.addProperty("merchant_name", merchantName);
        }
    }

    /** The user's answered consultations, newest first, paged by pageNo/pageSize. */
    private Object recipeList(Req req) {
        State.User user = server.state.requireUser(req);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : recipes.values()) {
            if (r.get("phone").getAsString().equals(user.phone) && r.has("doctor_id")) {
                mine.add(r);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("commit_time").getAsLong(), a.get("commit_time").getAsLong()));
        JsonArray data = new JsonArray();
        for (JsonObject r : Reply.slice(mine, req, "pageNo", "pageSize", 10)) {
            JsonObject d = detail(r);
            JsonObject row = new JsonObject();
            for (String f : new String[]{"doctor", "job_title", "hospital", "department", "user_name", "sex", "age", "recipe_id"}) {
                row.addProperty(f, d.has(f) ? d.get(f).getAsString() : "");
            }
            row.addProperty("medical_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(r.get("commit_time").getAsLong())));
            data.add(row);
        }
        JsonObject out = Reply.ok(data);
        out.add("pagination", Reply.pagination(mine.size(), req, "pageNo", "pageSize", 10));
        return out;
    }
}
