/*
 * Exercises the doctor list, doctor details, video consultation, quick consultation, prescription
 * result and consultation record screens under Robolectric, against TestBackend and its DoctorApi,
 * CartApi and OrderApi areas. Tests build each activity straight from the intent the previous
 * screen started, read those intents back with next() and started(), and wait on views or on
 * DoctorApi's maps (medicalOrders, queues, recipes), because answers arrive asynchronously.
 * PayTask.testAnswer and DoctorApi.answerDelayMs are static and set by some tests; tearDown resets
 * them so a payment answer or doctor delay does not carry into the next test. The helpers build
 * intents, record consultations through the app's own Retrofit API and step through the quick
 * consultation.
 */
package com.garneno.huyaobang.doctor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.lib.WheelView;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.doctor.DoctorListActivity;
import com.garneno.huyaobang.ui.doctor.details.DoctorDetailsActivity;
import com.garneno.huyaobang.ui.goodsdetail.GoodsActivity;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.ui.order.orderpay.OrderPayActivity;
import com.garneno.huyaobang.ui.order.prepareorder.PrepareOrderActivity;
import com.garneno.huyaobang.ui.patient.PatientInfoActivity;
import com.garneno.huyaobang.ui.person.Interrogation.InterrogationDetailActivity;
import com.garneno.huyaobang.ui.person.Interrogation.InterrogationListActivity;
import com.garneno.huyaobang.ui.prescription.quickintrrogation.QuickInterrogationActivity;
import com.garneno.huyaobang.ui.prescription.result.InterrogationResultActivity;
import com.garneno.hybbase.bean.DoctorListBean;
import com.garneno.hybbase.utils.MLSPUtil;
import com.garneno.stub.CartApi;
import com.garneno.stub.DoctorApi;
import com.garneno.stub.OrderApi;
import com.garneno.stub.State;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nimlib.avchat.a.c.a.g;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.garneno.huyaobang.TestBackend.next;
import static com.garneno.huyaobang.TestBackend.started;
import static com.garneno.huyaobang.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Doctors, video and quick consultations, prescriptions and consultation records. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest {
    /**
     * Used for signIn, and by recorded() to pick out this user's consultations from the seeded
     * ones.
     */
    private static final String PHONE = "13812345678";

    @Rule
    public final TestBackend backend = new TestBackend();
    private Application app;
    private DoctorApi doctors;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The tests read and write this area's maps (medicalOrders, queues, recipes) directly.
        doctors = backend.server.area(DoctorApi.class);
    }

    @After
    public void tearDown() {
        // Static state outlives the test instance, so it is reset here: no payment answer, and a
        // 300 ms doctor delay in place of a test's 0 or 60000.
        PayTask.testAnswer = null;
        DoctorApi.answerDelayMs = 300;
    }

    // ---- doctors ----

    @Test
    public void doctorListFiltersByDepartmentAndRankAndRefreshClearsFilters() throws Exception {
        DoctorListActivity a = Robolectric.buildActivity(DoctorListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_doctor);
        // The first row's price text is also awaited, so the rows have been bound, not just
        // counted.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && "19.9元/次".equals(text(list.getChildAt(0), R.id.tv_item_doctor_price)));

        a.findViewById(R.id.tv_doctor_department).performClick();
        // Row 1 of the department pop-up narrows the list to a single doctor.
        pick(a, 1); // 内科
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("李明", text(list.getChildAt(0), R.id.tv_item_doctor_name));

        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.sr_doctor_refresh)).autoRefresh();
        // The refresh must bring back all 3 doctors, which shows the department filter was
        // cleared.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        a.findViewById(R.id.tv_doctor_rank).performClick();
        pick(a, 2); // 副主任医师, with no department left over from before the refresh
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王芳", text(list.getChildAt(0), R.id.tv_item_doctor_name)); // 内科 would match no one
    }

    @Test
    public void offlineDoctorCannotBeCalledAndCallingNeedsLogin() {
        // d203 is offline, so its video button is disabled.
        DoctorDetailsActivity offline = Robolectric.buildActivity(DoctorDetailsActivity.class, details("d203")).setup().get();
        assertFalse(offline.findViewById(R.id.tv_doctor_details_toVideo).isEnabled());

        DoctorDetailsActivity online = Robolectric.buildActivity(DoctorDetailsActivity.class, details("d201")).setup().get();
        assertEquals("李明", text(online.getWindow().getDecorView(), R.id.tv_doctor_name));
        // While signed out, tapping the video button starts the login screen rather than the call.
        online.findViewById(R.id.tv_doctor_details_toVideo).performClick();
        assertEquals("com.garneno.huyaobang.ui.login.LoginActivity", next().getComponent().getClassName());
        backend.signIn(PHONE, true);
        // Signs in through the backend, then calls the registered login callback directly instead
        // of driving the login screen; the callback then starts the patient form.
        LoginCallbackManager.callback.loginSuccess();
        Intent patient = next();
        assertEquals(PatientInfoActivity.class.getName(), patient.getComponent().getClassName());
        // The chosen doctor is passed on to the patient form as a serializable extra.
        assertEquals("d201", ((DoctorListBean.DataBean.DoctorListsBean) patient.getSerializableExtra("intent_param_doctor")).getDoctorId());
    }

    // ---- video consultation ----

    @Test
    public void videoConsultationFromPatientInfoToRatingOpensVideoRecords() {
        State.User user = backend.signIn(PHONE, true);
        PatientInfoActivity p = Robolectric.buildActivity(PatientInfoActivity.class, patientInfo("d201")).setup().get();
        // Waits until the queue text shows nobody ahead before the form is filled in.
        TestBackend.waitUntil(() -> text(p.getWindow().getDecorView(), R.id.tv_patient_wait).contains("前面还有0人"));
        ((EditText) p.findViewById(R.id.et_patient_name)).setText("张三");
        ((EditText) p.findViewById(R.id.et_patient_age)).setText("30");
        p.findViewById(R.id.tv_patient_submit).performClick();
        Intent payIntent = started();
        assertTrue(payIntent.getBooleanExtra("INTENT_PARAM_ORDER_FROM_AVCHAT", false));
        // Submitting saves the patient as JSON in shared preferences through MLSPUtil; its name is
        // read back here.
        assertEquals("张三", new Gson().fromJson((String) MLSPUtil.get("patient_info", ""), JsonObject.class).get("name").getAsString());
        String orderId = payIntent.getStringExtra("intent_param_order_id");
        // The order is created unpaid ("0"), and the user already holds the one place in d201's
        // queue.
        assertEquals("0", doctors.medicalOrders.get(orderId).get("payStatus").getAsString());
        assertEquals(1, doctors.queues.get("d201").size());

        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent).setup().get();
        // Chooses Alipay before tapping pay.
        pay.findViewById(R.id.rl_zfb).performClick();
        pay.findViewById(R.id.tv_pay).performClick(); // the Alipay stand-in answers unpaid
        TestBackend.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment must show the toast and start no other screen.
        assertNull(next());

        // The answer takes the order id from orderInfo between the first '=' and the first '&' (in
        // "x=123&y" that is "123"), marks that order paid, and returns resultStatus 9000, which
        // leads the app on to the call.
        PayTask.testAnswer = orderInfo -> { // Alipay pays and notifies the backend
            doctors.payNotify(orderInfo.substring(orderInfo.indexOf('=') + 1, orderInfo.indexOf('&')));
            Map<String, String> r = new HashMap<>();
            r.put("resultStatus", "9000");
            return r;
        };
        pay.findViewById(R.id.tv_pay).performClick();
        // After a payment the next screen starts only after delayed main-thread work, so the
        // looper is advanced while waiting for it.
        Intent call = waitNextIdling();
        AVChatActivity av = Robolectric.buildActivity(AVChatActivity.class, call).setup().get();
        assertEquals("李明", text(av.getWindow().getDecorView(), R.id.tv_avchat_doctor_name));

        new com.netease.nimlib.avchat.a.a.a.d().a(new g("d201", 1L, System.currentTimeMillis())); // the doctor hangs up
        // Waits for the rating dialog shown after the call ends.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View rating = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertFalse(rating.findViewById(R.id.tv_bad_opt_2).isShown()); // the dialog starts on a good rating
        rating.findViewById(R.id.tv_bad).performClick();
        assertTrue(rating.findViewById(R.id.tv_bad_opt_2).isShown());
        rating.findViewById(R.id.tv_bad_opt_2).performClick();
        rating.findViewById(R.id.tv_confirm).performClick();
        // Waits until the rating has reached the backend; a bad rating is stored as type "0" with
        // the picked option's text.
        TestBackend.waitUntil(() -> doctors.medicalOrders.get(orderId).has("evaluateType"));
        assertEquals("0", doctors.medicalOrders.get(orderId).get("evaluateType").getAsString());
        assertEquals("不专业", doctors.medicalOrders.get(orderId).get("evaluateContent").getAsString());
        assertTrue(av.isFinishing());

        // The screen started after the rating is the consultation records screen.
        Intent toRecords = next();
        // A second patient for the same doctor is submitted before the records open, so the row
        // must still show this consultation's own patient and age, not the latest one submitted.
        HashMap<String, String> other = new HashMap<>(); // the next consultation's patient
        other.put("patientId", String.valueOf(user.id));
        other.put("doctorId", "d201");
        other.put("name", "李四");
        other.put("gender", "男");
        other.put("age", "8");
        // Sent synchronously through the app's own API, so the data is stored before the records
        // screen is built.
        execute(com.garneno.hybbase.http.HttpUtils.getInstance().getApi().submitPatientInfo(other));
        InterrogationListActivity records = Robolectric.buildActivity(InterrogationListActivity.class, toRecords).setup().get();
        assertEquals(InterrogationListActivity.class.getName(), toRecords.getComponent().getClassName());
        ((ViewPager) records.findViewById(R.id.vp)).setCurrentItem(1, false);
        RecyclerView video = visibleList(records);
        TestBackend.waitUntil(() -> video.getChildCount() == 1);
        String attr = text(video.getChildAt(0), R.id.tv_item_interr_attr);
        // The row must show the first patient and the age 30 typed in the form.
        assertTrue(attr, attr.startsWith("问诊人:张三  ") && attr.contains("  30\n")); // this consultation's own patient
    }

    // ---- quick consultation ----

    @Test
    public void quickConsultationAsksAndRecordsThenReplaysWhileTheDoctorDiagnoses() {
        backend.signIn(PHONE, true);
        DoctorApi.answerDelayMs = 60000; // the doctor is busy during this test
        QuickInterrogationActivity a = answerUpToAllergy();
        tapStep(a, R.id.tv_confirm); // 是: no allergy
        // One consultation recorded for this phone; since the doctor is delayed 60 s, its status
        // is still 0.
        TestBackend.waitUntil(() -> recorded().size() == 1);
        JsonObject recipe = recorded().get(0);
        assertEquals(0, recipe.get("status").getAsInt());
        // Age 25 comes from confirming the age wheel unchanged in answerUpToAllergy.
        assertEquals("25", recipe.get("age").getAsString());
        // Index 3 of the recorded list holds the symptom answer, even though the symptom was
        // picked first on screen.
        assertEquals("咽喉炎", recipe.get("list").getAsJsonArray().get(3).getAsJsonObject().get("answer_content").getAsString());

        GoodsActivity goods = TestBackend.start(GoodsActivity.class, new Intent().putExtra("merchantItemId", "5004"));
        // While a consultation on 5004 is waiting for the doctor, that item's goods page shows the
        // diagnosing label on its buy button.
        TestBackend.waitUntil(() -> "医生诊断中......".equals(text(goods.getWindow().getDecorView(), R.id.tv_rx_buy)));
        // Tapping the button reopens the quick consultation, which replays the recorded
        // conversation.
        goods.findViewById(R.id.ll_bottom_rx).performClick();
        QuickInterrogationActivity replay = Robolectric.buildActivity(QuickInterrogationActivity.class,
                started(QuickInterrogationActivity.class)).setup().get();
        RecyclerView bubbles = replay.findViewById(R.id.rv_interrogation);
        // More than 8 bubbles means the recorded questions and answers were replayed, not just the
        // first question.
        TestBackend.waitUntil(() -> bubbles.getAdapter() != null && bubbles.getAdapter().getItemCount() > 8);
        assertTrue(TestBackend.texts(bubbles).contains("张三"));
    }

    @Test
    public void allergyAnswerShowsContraindicationAndDrugWithoutIndicationIsNotSupported() {
        backend.signIn(PHONE, true);
        // Item 5001 does not support a quick consultation, so the screen only shows the
        // not-supported message.
        QuickInterrogationActivity none = Robolectric.buildActivity(QuickInterrogationActivity.class, quick("5001", "布洛芬缓释胶囊")).setup().get();
        TestBackend.waitUntil(() -> "该处方药暂不支持快速问诊，请谅解".equals(text(none.getWindow().getDecorView(), R.id.tv_description)));

        QuickInterrogationActivity a = answerUpToAllergy();
        ((WheelView) a.findViewById(R.id.wv)).setCurrentItem(1); // the user turns the wheel to 否
        tapStep(a, R.id.tv_confirm);
        Intent rx = started(InterrogationResultActivity.class);
        // A consultation closed on the allergy answer is stored with status 4.
        assertEquals(4, recorded().get(0).get("status").getAsInt()); // closed, no doctor
        InterrogationResultActivity jj = Robolectric.buildActivity(InterrogationResultActivity.class, rx).setup().get();
        // The result explains the refusal with a contraindication and offers to look at other
        // drugs.
        assertTrue(text(jj.getWindow().getDecorView(), R.id.tv_rx_reason).contains("禁忌"));
        assertEquals("看看其他药品", text(jj.getWindow().getDecorView(), R.id.tv_done));
        jj.findViewById(R.id.tv_done).performClick();
        // Looking at other drugs opens the pharmacy, merchant 101.
        assertEquals("101", next().getStringExtra("merchantIds"));
    }

    @Test
    public void answeredConsultationShowsOnItsGoodsPageAndTheHomeStripWhichOpenItsResult() {
        State.User user = backend.signIn(PHONE, true);
        // With no delay the doctor answers at once, so status 1 comes within the wait.
        DoctorApi.answerDelayMs = 0;
        String id = consult(user, "30");
        TestBackend.waitUntil(() -> doctors.recipes.get(id).get("status").getAsInt() == 1);

        GoodsActivity goods = TestBackend.start(GoodsActivity.class, new Intent().putExtra("merchantItemId", "5004"));
        // The goods page shows the finished-consultation link once the answer is in; tapping it
        // passes the consultation's id as rxId.
        View result = goods.findViewById(R.id.tv_rx_interrogation_done);
        TestBackend.waitUntil(() -> result.getVisibility() == View.VISIBLE);
        result.performClick();
        assertEquals(id, started(InterrogationResultActivity.class).getStringExtra("rxId"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        View strip = main.findViewById(R.id.rl_recipe_status);
        // The home screen's strip and its done label both show for the answered consultation, and
        // the strip opens the same result.
        TestBackend.waitUntil(() -> strip.getVisibility() == View.VISIBLE && main.findViewById(R.id.tv_recipe_done).getVisibility() == View.VISIBLE);
        strip.performClick();
        assertEquals(id, started(InterrogationResultActivity.class).getStringExtra("rxId"));
    }

    // ---- prescription result ----

    @Test
    public void approvedPrescriptionGoesToCartAndRejectedOpensThePharmacy() {
        State.User user = backend.signIn(PHONE, true);
        DoctorApi.answerDelayMs = 0;
        // The backend approves the 30-year-old's consultation (status 1) and rejects the
        // 8-year-old's (status 2), as the wait below requires.
        String approved = consult(user, "30");
        String rejected = consult(user, "8");
        TestBackend.waitUntil(() -> doctors.recipes.get(approved).get("status").getAsInt() == 1
                && doctors.recipes.get(rejected).get("status").getAsInt() == 2);

        InterrogationResultActivity ok = Robolectric.buildActivity(InterrogationResultActivity.class, result(approved)).setup().get();
        // An approved result offers to go and buy the medicine.
        TestBackend.waitUntil(() -> "去抓药".equals(text(ok.getWindow().getDecorView(), R.id.tv_done)));
        assertEquals("李明", text(ok.getWindow().getDecorView(), R.id.tv_doc_name));
        ok.findViewById(R.id.tv_done).performClick();
        assertEquals("com.garneno.huyaobang.ui.cart.CartActivity", started().getComponent().getClassName());
        // Going to buy puts the item into the cart tagged with the approved consultation's
        // recipeId.
        assertEquals(approved, backend.server.area(CartApi.class).cart(user).get(0).get("recipeId").getAsString());

        InterrogationResultActivity no = Robolectric.buildActivity(InterrogationResultActivity.class, result(rejected)).setup().get();
        TestBackend.waitUntil(() -> "看看其他药品".equals(text(no.getWindow().getDecorView(), R.id.tv_done)));
        no.findViewById(R.id.tv_done).performClick();
        // A rejected result opens the pharmacy, merchant 101, instead.
        assertEquals("101", next().getStringExtra("merchantIds"));

        // Confirms an order at merchant 101 so the approved prescription becomes used.
        PrepareOrderActivity confirm = Robolectric.buildActivity(PrepareOrderActivity.class, new Intent(app, PrepareOrderActivity.class)
                .putExtra("merchantIds", "101").putExtra("intent_param_merchant_name", "康宁大药房(中山路店)")
                .putExtra("intent_param_order_type", "1").putExtra("intent_param_delivery_status", 0)).setup().get();
        confirm.findViewById(R.id.rb_take).performClick(); // picked up at the pharmacy
        // The awaited total, ¥ 15.80, is the pick-up total.
        TestBackend.waitUntil(() -> "¥ 15.80".equals(text(confirm.getWindow().getDecorView(), R.id.tv_total_price)));
        confirm.findViewById(R.id.tv_submit).performClick();
        OrderApi orders = backend.server.area(OrderApi.class);
        TestBackend.waitUntil(() -> orders.orders(user).size() == 1);
        String code = orders.orders(user).get(0).get("order_code").getAsString();
        InterrogationResultActivity used = Robolectric.buildActivity(InterrogationResultActivity.class, result(approved)).setup().get();
        // Reopened after the order, the approved result shows the order's code and marks itself
        // used.
        TestBackend.waitUntil(() -> text(used.getWindow().getDecorView(), R.id.tv_interrogation_order).contains(code));
        assertEquals("已使用", text(used.getWindow().getDecorView(), R.id.tv_done));
    }

    // ---- records ----

    @Test
    public void recordsPageQuickConsultationsAndOpenVideoImages() {
        State.User user = backend.signIn(PHONE, true);
        DoctorApi.answerDelayMs = 0;
        // Twelve consultations are more than the first page; at least 10 load first, below.
        for (int i = 0; i < 12; i++) {
            consult(user, "30");
        }
        // Waits until the doctor has answered every recipe, each then holding a doctor_id.
        TestBackend.waitUntil(() -> doctors.recipes.values().stream().allMatch(r -> r.has("doctor_id")));
        // A paid video order with two images is put straight into medicalOrders for the video page
        // to list.
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "7001");
        order.addProperty("orderCode", "VM7001");
        order.addProperty("price", "19.9");
        order.addProperty("doctorId", "d201");
        order.addProperty("phone", PHONE);
        order.addProperty("patientName", "张三");
        order.addProperty("payStatus", "1");
        order.addProperty("medical_time", System.currentTimeMillis());
        order.addProperty("image_url", "medical/7001-1.jpg,medical/7001-2.jpg");
        doctors.medicalOrders.put("7001", order);

        InterrogationListActivity a = Robolectric.buildActivity(InterrogationListActivity.class,
                new Intent(app, InterrogationListActivity.class)).setup().get();
        RecyclerView quick = visibleList(a);
        TestBackend.waitUntil(() -> quick.getAdapter() != null && quick.getAdapter().getItemCount() >= 10);
        String attr = text(quick.getChildAt(0), R.id.tv_item_interr_attr);
        // The row reads name, gender and age, then a newline and the time as yyyy-MM-dd HH:mm.
        assertTrue(attr, attr.matches("问诊人:张三  女  30\n问诊时间:\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        // Scrolling to the last row loads the next page, bringing the count to 12.
        quick.scrollToPosition(quick.getAdapter().getItemCount() - 1);
        TestBackend.waitUntil(() -> quick.getAdapter().getItemCount() >= 12);
        quick.scrollToPosition(12);
        // After the last page the loading row must go away, so the count settles at exactly the 12
        // recipes.
        idle(3000); // after the last page 加载中… goes
        assertEquals(12, quick.getAdapter().getItemCount());
        quick.getChildAt(0).findViewById(R.id.tv_item_interr_to_details).performClick();
        Intent rx = next();
        // The details button passes the id of one of the backend's recipes.
        assertTrue(doctors.recipes.containsKey(rx.getStringExtra("rxId")));
        InterrogationResultActivity detail = Robolectric.buildActivity(InterrogationResultActivity.class, rx).setup().get();
        TestBackend.waitUntil(() -> "去抓药".equals(text(detail.getWindow().getDecorView(), R.id.tv_done)));

        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1, false);
        RecyclerView video = visibleList(a);
        // video != quick ensures the list found belongs to the video page, not the still-cached
        // quick page.
        TestBackend.waitUntil(() -> video != quick && video.getChildCount() == 1);
        // The paid video order is listed as completed.
        assertEquals("已完成", text(video.getChildAt(0), R.id.tv_intter_item_status));
        video.getChildAt(0).findViewById(R.id.tv_item_interr_to_details).performClick();
        InterrogationDetailActivity images = Robolectric.buildActivity(InterrogationDetailActivity.class, next()).setup().get();
        RecyclerView grid = images.findViewById(R.id.rc_item_interrogation_img);
        TestBackend.waitUntil(() -> grid.getChildCount() == 2);
        // Tapping the second image opens the photo viewer at position 1.
        grid.getChildAt(1).performClick();
        Intent viewer = next();
        assertEquals("com.garneno.huyaobang.ui.goodsdetail.photoview.GoodsPhotoActivity", viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("GOODS_DETAIL_IMG_POSITION", -1));
    }

    // ---- helpers ----

    /** Records a quick consultation on 5004 through the app's own request, as the screen sends it. */
    private String consult(State.User user, String age) {
        JsonArray list = new JsonArray();
        // Five questions in the order the screen records them; the symptom answer keeps its
        // trailing space as sent.
        String[][] qa = {{"您的真实姓名", "张三"}, {"请选择您的性别", "女"}, {"请选择您的年龄", age}, {"症状", "咽喉炎 "},
                {"您是否服用过此药品并无过敏症状？", "是"}};
        for (String[] q : qa) {
            JsonObject o = new JsonObject();
            o.addProperty("question_content", q[0]);
            o.addProperty("answer_content", q[1]);
            list.add(o);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("itemId", "9004");
        vo.addProperty("merchantId", "101");
        vo.addProperty("merchantItemId", "5004");
        vo.addProperty("proname", "阿莫西林胶囊");
        vo.add("list", list);
        // Sends the consultation JSON as a string together with "1", and returns the recipe id the
        // backend assigned.
        return execute(com.garneno.hybbase.http.HttpUtils.getInstance().getApi().addPrescription(vo.toString(), "1")).getData().getRecipeId();
    }

    /** Sends a request of the app's own api and returns the answer's body. */
    private static <T> T execute(retrofit2.Call<T> call) {
        try {
            // Runs synchronously on the calling thread; Retrofit's body() is null for a non-2xx
            // answer.
            return call.execute().body();
        } catch (java.io.IOException e) {
            // An IOException is rethrown as AssertionError, so callers need no checked exception
            // and the test fails at this call.
            throw new AssertionError(e);
        }
    }

    /** The consultations this test's user recorded (the seed holds another user's). */
    private List<JsonObject> recorded() {
        // Keeps only recipes whose phone is this test's, leaving out the seeded user's.
        return doctors.recipes.values().stream().filter(r -> PHONE.equals(r.get("phone").getAsString())).collect(Collectors.toList());
    }

    /**
     * Starts a quick consultation on 5004 and answers symptom, name, gender and age, up to the allergy question,
     * each step with its own button, the only one of the steps' buttons on the screen.
     */
    private QuickInterrogationActivity answerUpToAllergy() {
        QuickInterrogationActivity a = Robolectric.buildActivity(QuickInterrogationActivity.class, quick("5004", "阿莫西林胶囊")).setup().get();
        ViewGroup chips = a.findViewById(R.id.fl_list);
        // The symptom chips load asynchronously; the first one is picked once any has appeared.
        TestBackend.waitUntil(() -> chips.getChildCount() > 0);
        chips.getChildAt(0).performClick();
        tapStep(a, R.id.tv_done);
        // Each answer brings the next question only after delayed main-thread work, so the looper
        // is advanced 2 s between steps.
        idle(2000);
        EditText name = a.findViewById(R.id.et_name);
        name.setText("张三");
        shadowOf(a).setCurrentFocus(name); // the user typed into it
        tapStep(a, R.id.tv_send);
        idle(2000);
        tapStep(a, R.id.tv_confirm); // gender 女 (first)
        idle(2000);
        tapStep(a, R.id.tv_confirm); // age 25
        idle(2000);
        return a;
    }

    /** Taps a quick consultation step's button (完成, 发送 or 确定), which must be the only one of them showing. */
    private static void tapStep(Activity a, int button) {
        // Fails unless exactly the wanted button is shown and the other two are hidden, so each
        // step is known to be on screen before it is tapped.
        for (int id : new int[]{R.id.tv_done, R.id.tv_send, R.id.tv_confirm}) {
            assertEquals(id == button, a.findViewById(id).isShown());
        }
        a.findViewById(button).performClick();
    }

    private Intent details(String doctorId) {
        // The price extra is given along with the doctor, whose details screen is built straight
        // from this intent.
        return new Intent(app, DoctorDetailsActivity.class).putExtra("FromDoctorList", doctor(doctorId)).putExtra("doctor_price", "19.9");
    }

    private Intent patientInfo(String doctorId) {
        return new Intent(app, PatientInfoActivity.class).putExtra("intent_param_doctor", doctor(doctorId));
    }

    private DoctorListBean.DataBean.DoctorListsBean doctor(String id) {
        // deepCopy keeps the added rank and department out of the backend's stored doctor.
        JsonObject d = backend.state().find("doctors", "doctorId", id).deepCopy();
        d.addProperty("rank", "主任医师");
        d.addProperty("department", "内科");
        return new Gson().fromJson(d, DoctorListBean.DataBean.DoctorListsBean.class);
    }

    private Intent quick(String merchantItemId, String name) {
        Intent i = new Intent(app, QuickInterrogationActivity.class).putExtra("merchantItemId", merchantItemId);
        // Without a name only the merchantItemId is set; with one, the item, merchant, name and
        // spec extras are added.
        if (name != null) {
            i.putExtra("itemId", "9004").putExtra("merchantIds", "101").putExtra("merchantItemName", name).putExtra("merchandiseSpec", "0.25g*24粒");
        }
        return i;
    }

    private Intent result(String recipeId) {
        return new Intent(app, InterrogationResultActivity.class).putExtra("rxId", recipeId);
    }

    /** Picks a row of the filter pop-up that is showing. */
    private static void pick(DoctorListActivity a, int row) throws Exception {
        // The filter pop-up is held in a private field, so it is read by reflection.
        Field f = DoctorListActivity.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        RecyclerView rows = ((PopupWindow) f.get(a)).getContentView().findViewById(R.id.rv_dialogplus_list);
        // Waits until the pop-up's rows have been laid out past the wanted index.
        TestBackend.waitUntil(() -> rows.getChildCount() > row);
        rows.getChildAt(row).performClick();
    }

    private static RecyclerView visibleList(Activity a) {
        // Polls until a shown records list is found, since the pager's pages load after the
        // activity starts.
        return (RecyclerView) TestBackend.waitFor(() -> visible(a.getWindow().getDecorView()));
    }

    private static View visible(View root) {
        // Both pager pages use the same list id; keeping only shown lists with part of them on
        // screen picks the current page's list.
        List<View> lists = TestBackend.views(root, v -> v instanceof RecyclerView && v.getId() == R.id.rv_interrogation
                && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()));
        // Null, not an exception, so waitFor keeps retrying.
        return lists.isEmpty() ? null : lists.get(0);
    }

    /** Like started(), letting delayed main-thread work (the 2 s after a payment) run. */
    private Intent waitNextIdling() {
        return TestBackend.waitFor(() -> {
            // Each try advances the main looper by 500 ms before checking for a started intent.
            idle(500);
            return next();
        });
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock on by ms, running tasks posted to run within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
