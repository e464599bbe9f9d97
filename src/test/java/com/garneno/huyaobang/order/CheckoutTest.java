/*
 * Tests the order flow from the cart through confirmation, the coupon, red packet, pay type and
 * address pickers, submission, the payment screen and its result screen. Screens are launched
 * straight from intents. A picker's result is passed back to its caller through the shadow's
 * receiveResult once the picker is finishing. Before each test a user signs in, a position and
 * adcode are stored and two items go into the server cart; after each test the Alipay test answer
 * is cleared. Text checks lay the window out 6000 pixels high and read the last view with a given
 * id, since list rows and dialogs reuse ids.
 */
package com.garneno.huyaobang.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps2d.model.LatLng;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.cart.CartActivity;
import com.garneno.huyaobang.ui.order.orderaddress.OrderAddressActivity;
import com.garneno.huyaobang.ui.order.orderpay.OrderPayActivity;
import com.garneno.huyaobang.ui.order.orderpay.OrderPaySuccessActivity;
import com.garneno.huyaobang.ui.order.prepareorder.OrderPayTypeActivity;
import com.garneno.huyaobang.ui.order.prepareorder.OrderUseCouponActivity;
import com.garneno.huyaobang.ui.order.prepareorder.PrepareOrderActivity;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.stub.AddressApi;
import com.garneno.stub.CardApi;
import com.garneno.stub.CartApi;
import com.garneno.stub.GoodsApi;
import com.garneno.stub.HomeApi;
import com.garneno.stub.OrderApi;
import com.garneno.stub.State;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static com.garneno.huyaobang.TestBackend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout: order confirmation, coupons, pay type, payment and its result. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Used both for sign-in and as the mobile number on every address built here.
     */
    private static final String PHONE = "13800000002";

    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * The signed-in user, which is the key for every server area read or filled below.
     */
    private State.User user;
    private OrderApi orders;

    @Before
    public void signInWithCart() {
        user = backend.signIn(PHONE, false);
        AccountManager.getInstance().setLatLng(new LatLng(30.2745, 120.1555));
        AccountManager.getInstance().setAdcode("330102");
        orders = backend.server.area(OrderApi.class);
        // Together the two lines make the 66.00 goods total expected below; adding 5 freight gives
        // 71.00.
        CartApi cart = backend.server.area(CartApi.class);
        cart.put(user, "5001", 2); // special price 15: 30.00
        cart.put(user, "5002", 3); // 36.00, reaches the spend-30 gift
    }

    @After
    public void unpaid() {
        // PayTask.testAnswer is static, so an answer set by paidByAlipay would otherwise carry
        // into later tests.
        PayTask.testAnswer = null;
    }

    @Test
    public void cartNextWithoutLocationLeavesNoLoadingDialog() {
        Activity cart = Robolectric.buildActivity(CartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)).setup().get();
        // Waits for a cart row to show before tapping next.
        TestBackend.waitUntil(() -> screen(cart).contains("板蓝根颗粒"));
        last(cart, R.id.tv_next).performClick(); // no location fix stored
        assertEquals("101", started(PrepareOrderActivity.class).getStringExtra("merchantIds"));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever created or when the latest one is no longer showing.
        assertTrue(loading == null || !loading.isShowing());
    }

    @Test
    public void confirmShowsAddressGoodsGiftAndStandInPrices() {
        addAddress();
        PrepareOrderActivity a = confirm();
        waitText(a, R.id.tv_total_price, "¥ 71.00"); // 66 goods + 5 freight
        // screen gathers all text of the laid-out window so that the checks can look for each
        // part.
        String screen = screen(a);
        assertTrue(screen, screen.contains("李四") && screen.contains("杭州市上城区中山路90号"));
        assertTrue(screen, screen.contains("康宁大药房(中山路店)"));
        assertTrue(screen, screen.contains("布洛芬缓释胶囊") && screen.contains("板蓝根颗粒"));
        assertTrue(screen, screen.contains("维生素C片 1瓶"));
        assertEquals("¥ 66.00", text(a, R.id.tv_items_price));
        assertEquals("¥ 5.00", text(a, R.id.tv_ship_price));
        assertEquals("暂无可用", text(a, R.id.tv_coupon_price));
    }

    @Test
    public void pickupReloadsAndCashPayTypeDropsTheRedPacket() {
        claimRedPacket();
        PrepareOrderActivity a = confirm();
        // Waits until the red packet claimed above counts as usable before switching to pickup.
        waitText(a, R.id.tv_bag_price, "1张可用");
        a.findViewById(R.id.rb_take).performClick();
        // Choosing pickup replaces the delivery address with the pickup address.
        waitText(a, R.id.tv_take_address, "自取地址：中山路88号");
        waitText(a, R.id.tv_total_price, "¥ 66.00"); // no freight

        a.findViewById(R.id.rl_prepare_pay_type).performClick();
        // The pay type screen is started for a result, so its intent is taken from the shadow's
        // queue of such starts.
        Intent toPayType = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity payType = open(toPayType, OrderPayTypeActivity.class);
        payType.findViewById(R.id.rl_cash).performClick();
        // giveResult waits for the picker to finish, then passes its result code and data to the
        // confirmation.
        giveResult(a, toPayType, payType);
        waitText(a, R.id.tv_bag_price, "暂无可用"); // red packets only online
        assertEquals("现金支付", text(a, R.id.tv_prepare_pay_type));
    }

    @Test
    public void chosenCouponAndRedPacketLowerTheTotal() {
        addAddress();
        claimRedPacket();
        backend.server.area(GoodsApi.class).claimedCoupons(user).add("C1011"); // 5 off from 50
        backend.server.area(GoodsApi.class).claimedCoupons(user).add("C1012"); // members only
        PrepareOrderActivity a = confirm();
        // Two coupons are claimed but only one counts as usable; the members-only one is listed on
        // the unusable tab.
        waitText(a, R.id.tv_coupon_price, "1张可用");

        a.findViewById(R.id.tv_coupon_price).performClick();
        Intent toCoupons = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity coupons = open(toCoupons, OrderUseCouponActivity.class);
        TestBackend.waitUntil(() -> screen(coupons).contains("仅限本店会员使用")); // the unusable tab
        // tap waits until a usable row exists and then clicks the last one.
        tap(coupons, R.id.rl_item_can_use);
        giveResult(a, toCoupons, coupons);
        // 71.00 less the 5 coupon discount gives 66.00.
        waitText(a, R.id.tv_total_price, "¥ 66.00");
        assertEquals("- ¥ 5", text(a, R.id.tv_coupon_price));

        a.findViewById(R.id.tv_bag_price).performClick();
        Intent toRedPackets = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity redPackets = open(toRedPackets, OrderUseCouponActivity.class);
        TestBackend.waitUntil(() -> screen(redPackets).contains("可用红包") && screen(redPackets).contains("不使用红包"));
        tap(redPackets, R.id.rl_item_can_use); // 501, the only red packet
        giveResult(a, toRedPackets, redPackets);
        // 66.00 less the 5 red packet discount gives 61.00.
        waitText(a, R.id.tv_total_price, "¥ 61.00");
        assertEquals("- ¥ 5", text(a, R.id.tv_bag_price));
    }

    @Test
    public void addressChosenOnItsPageFillsTheOrder() {
        addAddress();
        // address marks every new address as main, so the two extra ones are set back to 0 and the
        // first stays the default.
        address("赵六", "杭州市上城区解放路", 30.2600, 120.1690).addProperty("is_main", 0);
        address("王五", "湖北省武汉市钟家村", 30.5505, 114.2695).addProperty("is_main", 0);
        PrepareOrderActivity a = confirm();
        // The default address fills the order first.
        TestBackend.waitUntil(() -> "李四".equals(name(a)));
        a.findViewById(R.id.ll_address_area).performClick();
        Intent toPick = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity pick = open(toPick, OrderAddressActivity.class);
        TestBackend.waitUntil(() -> screen(pick).contains("以下地址超出配送范围")); // 王五, out of range, below
        assertTrue(screen(pick).contains("王五"));
        last(pick, R.id.ll_address_normal).performClick(); // 赵六, the last in range
        giveResult(a, toPick, pick);
        // No wait is needed here: the result is checked right after receiveResult returns.
        assertEquals("赵六", name(a));
        assertEquals("杭州市上城区解放路90号", text(a, R.id.tv_address));
        // No reload: the stand-in's freight is the pharmacy's, whatever the address in range; the order takes both.
        assertEquals("¥ 71.00", text(a, R.id.tv_total_price));
        a.findViewById(R.id.tv_submit).performClick();
        // The submitted order is checked on the server: it must carry the picked contact and the
        // unchanged amount.
        TestBackend.waitUntil(() -> orders.orders(user).size() == 1);
        assertEquals("赵六", orders.orders(user).get(0).get("ship_name").getAsString());
        assertEquals("71.00", orders.orders(user).get(0).get("pay_amount").getAsString());
    }

    @Test
    public void submitOnlineMakesTheOrderAndOpensPayment() {
        addAddress();
        PrepareOrderActivity a = confirm();
        waitText(a, R.id.tv_total_price, "¥ 71.00");
        a.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitUntil(() -> orders.orders(user).size() == 1);
        JsonObject order = orders.orders(user).get(0);
        assertEquals("71.00", order.get("pay_amount").getAsString());
        // An online order is saved with status -2, and the cart is emptied on submit.
        assertEquals("-2", order.get("status").getAsString());
        assertTrue(backend.server.area(CartApi.class).cart(user).isEmpty());
        // started returns the next queued start, which here is the payment screen carrying the
        // order code.
        Intent pay = started();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.get("order_code").getAsString(), pay.getStringExtra("intent_param_order_code"));
    }

    @Test
    public void submitCashAtPickupOpensTheResult() {
        // No address is added; with pickup, the total is 66.00 with no freight.
        PrepareOrderActivity a = confirm();
        a.findViewById(R.id.rb_take).performClick();
        waitText(a, R.id.tv_total_price, "¥ 66.00");
        a.findViewById(R.id.rl_prepare_pay_type).performClick();
        Intent toPayType = shadowOf(a).getNextStartedActivityForResult().intent;
        // The pay type is handed back directly through receiveResult, without opening the picker
        // screen.
        shadowOf(a).receiveResult(toPayType, Activity.RESULT_OK, new Intent().putExtra("orderPayType", 2));
        a.findViewById(R.id.tv_submit).performClick();
        // This order is expected to have status -1, not the -2 that an online order gets.
        TestBackend.waitUntil(() -> orders.orders(user).size() == 1
                && "-1".equals(orders.orders(user).get(0).get("status").getAsString()));
        Intent result = started(OrderPaySuccessActivity.class);
        assertEquals(orders.orders(user).get(0).get("order_id").getAsString(), result.getStringExtra("intent_param_order_id"));
    }

    @Test
    public void submitWithoutAddressSaysSo() {
        PrepareOrderActivity a = confirm();
        waitText(a, R.id.tv_total_price, "¥ 71.00");
        a.findViewById(R.id.tv_submit).performClick();
        // The toast is checked straight after the click, with no wait.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // Idles for a second so any work the submit posted has run before the server is checked
        // for orders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(orders.orders(user).isEmpty());
    }

    @Test
    public void payingStaysUnpaidAndBackOpensTheOrderList() {
        JsonObject order = ordered();
        OrderPayActivity pay = pay(order);
        assertEquals(order.get("order_code").getAsString(), text(pay, R.id.tv_order_id));
        assertEquals("¥ 71.00", text(pay, R.id.tv_order_price));
        // No PayTask.testAnswer is set in this test, and the Alipay attempt is expected to end
        // with the failure toast.
        pay.findViewById(R.id.rl_zfb).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        TestBackend.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.rl_wx).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        TestBackend.waitUntil(() -> "请先下载微信应用程序".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("-2", order.get("status").getAsString());

        // Pressing back asks for confirmation; accepting it opens the order list and finishes the
        // payment screen.
        pay.onBackPressed();
        tap(pay, R.id.tv_sure);
        assertTrue(started(com.garneno.huyaobang.ui.order.orderlist.OrderActivity.class) != null);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paidByAlipayOpensTheResultWithAmountDeliveryAndMemberPrompt() {
        JsonObject order = ordered();
        // Passing notified as true marks the order paid on the server before the SDK answer
        // returns.
        OrderPayActivity pay = paidByAlipay(order, true);
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(OrderPaySuccessActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("1", order.get("pay_status").getAsString());

        Activity result = open(started.intent, OrderPaySuccessActivity.class);
        // The result screen formats the price without the space that the confirmation uses.
        waitText(result, R.id.tv_price, "¥71.00");
        assertEquals("门店配送", text(result, R.id.tv_delivery_type));
        assertEquals("在线支付", text(result, R.id.tv_pay_type));
        assertEquals(View.VISIBLE, result.findViewById(R.id.iv_add_member).getVisibility()); // not a member of 101
        result.findViewById(R.id.tv_order).performClick();
        assertEquals(order.get("order_id").getAsString(), started(
                com.garneno.huyaobang.ui.order.orderdetail.OrderDetailActivity.class).getStringExtra("intent_param_order_id"));
        result.findViewById(R.id.tv_home).performClick();
        assertTrue(started().getComponent().getClassName().endsWith("MainActivity"));
    }

    @Test
    public void unpaidResultReturnsWithTheReasonShownOnPayment() {
        JsonObject order = ordered();
        OrderPayActivity pay = paidByAlipay(order, false); // the backend was never notified
        Intent toResult = shadowOf(pay).getNextStartedActivityForResult().intent;
        Activity result = open(toResult, OrderPaySuccessActivity.class);
        // The result screen finishes by itself with code 111; passing that code and its data to
        // the payment screen makes it show the unpaid toast.
        TestBackend.waitUntil(result::isFinishing);
        assertEquals(111, shadowOf(result).getResultCode());
        shadowOf(pay).receiveResult(toResult, 111, shadowOf(result).getResultIntent());
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private JsonObject addAddress() {
        // The address sits at the same coordinates as the position stored before each test.
        return address("李四", "杭州市上城区中山路", 30.2745, 120.1555);
    }

    /**
     * Builds an address with a fresh id from the backend state, a fixed detail and division, and
     * is_main set to 1, then appends it to the user's address list. Callers change fields on the
     * returned object.
     */
    private JsonObject address(String name, String addr, double lat, double lng) {
        JsonObject a = new JsonObject();
        a.addProperty("user_addr_id", String.valueOf(backend.state().nextId()));
        a.addProperty("name", name);
        a.addProperty("mobile", PHONE);
        a.addProperty("add_type", 1);
        a.addProperty("user_addr", addr);
        a.addProperty("user_addr_detail", "90号");
        a.addProperty("user_division", "330102");
        a.addProperty("lat", lat);
        a.addProperty("lng", lng);
        a.addProperty("is_main", 1);
        backend.server.area(AddressApi.class).addresses(user).add(a);
        return a;
    }

    /** A platform red packet (5 off from 30) that pharmacy 101 takes. */
    private void claimRedPacket() {
        // Adds pharmacy 101 to the merchant list of the first platform coupon in the seed, then
        // claims coupon 501 for the user; the assertion checks that 501 is not already marked
        // used.
        backend.state().seed.getAsJsonObject("home").getAsJsonArray("platformCoupons").get(0).getAsJsonObject()
                .getAsJsonArray("merchantIds").add("101");
        backend.server.area(HomeApi.class).platformCoupons(user).add("501");
        assertFalse(backend.server.area(CardApi.class).used(user).contains("501"));
    }

    /** The confirmation as the cart's "next" opens it. */
    private static PrepareOrderActivity confirm() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PrepareOrderActivity.class)
                .putExtra("merchantIds", "101")
                .putExtra("intent_param_merchant_name", "康宁大药房(中山路店)")
                .putExtra("intent_param_order_type", "1")
                .putExtra("intent_param_delivery_status", 0);
        return Robolectric.buildActivity(PrepareOrderActivity.class, i).setup().get();
    }

    /** An online delivery order submitted through the confirmation. */
    private JsonObject ordered() {
        addAddress();
        PrepareOrderActivity a = confirm();
        waitText(a, R.id.tv_total_price, "¥ 71.00");
        a.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitUntil(() -> orders.orders(user).size() == 1);
        // Consumes the payment screen's start so that a later started() or queue read sees only
        // new starts.
        started();
        return orders.orders(user).get(0);
    }

    /**
     * Pays order by Alipay, whose SDK answers paid; notified: Alipay's server told the backend first.
     * Returns the pay screen once it has said 支付成功 and moved on.
     */
    private OrderPayActivity paidByAlipay(JsonObject order, boolean notified) {
        // The answer receives the order info string, and the regex extracts the out_trade_no value
        // from it; for example, 'a=1&out_trade_no=X9&b=2' gives 'X9'. When notified is true, that
        // code is passed to orders.paid with "2".
        PayTask.testAnswer = orderInfo -> {
            if (notified) {
                orders.paid(orderInfo.replaceAll(".*out_trade_no=([^&]+).*", "$1"), "2");
            }
            Map<String, String> r = new HashMap<>();
            r.put("resultStatus", "9000");
            return r;
        };
        OrderPayActivity pay = pay(order);
        pay.findViewById(R.id.rl_zfb).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        TestBackend.waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Idles for two seconds so the payment screen's delayed move to the result screen has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return pay;
    }

    private static OrderPayActivity pay(JsonObject order) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("intent_param_order_id", order.get("order_id").getAsString())
                .putExtra("intent_param_order_code", order.get("order_code").getAsString())
                .putExtra("merchantCategoryId", "-1")
                .putExtra("intent_param_order_price", order.get("pay_amount").getAsString());
        return Robolectric.buildActivity(OrderPayActivity.class, i).setup().get();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Checks that the intent targets the expected class before building the screen, so a wrong
        // screen fails at this point.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it with request. */
    private static void giveResult(Activity to, Intent request, Activity from) {
        // Waits until the screen is finishing before copying its result code and intent.
        TestBackend.waitUntil(from::isFinishing);
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The contact of the delivery address (goods rows use tv_name too). */
    private static String name(Activity a) {
        // findViewById returns the first match in the tree, unlike last, which the other text
        // lookups use.
        return ((TextView) a.findViewById(R.id.tv_name)).getText().toString();
    }

    private static void waitText(Activity a, int id, String expected) {
        TestBackend.waitUntil(() -> expected.equals(text(a, id)));
    }

    /**
     * Returns null when no view has the id, so waitText keeps polling instead of failing on a
     * cast.
     */
    static String text(Activity a, int id) {
        View v = last(a, id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static void tap(Activity a, int id) {
        // Clicks the view that waitFor obtains from the last lookup.
        TestBackend.waitFor(() -> last(a, id)).performClick();
    }

    static String screen(Activity a) {
        return TestBackend.texts(layout(a));
    }

    static View layout(Activity a) {
        // A height of 6000 pixels lets long screens lay out all their rows for the text checks.
        return TestBackend.layout(a.getWindow().getDecorView(), 6000);
    }

    /** The last shown view with this id (dialogs and later list rows come last). */
    static View last(Activity a, int id) {
        return TestBackend.last(layout(a), id);
    }
}
