/*
 * Drives the order screens under Robolectric against a TestBackend rule whose OrderApi area holds
 * the user's orders as JsonObjects. Tests edit these objects before a screen loads and read them
 * back after a click. signIn runs before each test: it signs in, sets a position and area code in
 * AccountManager, and binds the OrderApi area. Each test then builds OrderActivity,
 * OrderDetailActivity or OrderLogisticalActivity, polls with TestBackend.waitUntil until the
 * answers are bound, and clicks views found by id and text. It then checks the Intent that was
 * started or the stored order. page, rows and find locate tab pages, count order cards and pick
 * visible buttons.
 */
package com.garneno.huyaobang.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.goodsdetail.GoodsActivity;
import com.garneno.huyaobang.ui.merchant.map.MerchantMapActivity;
import com.garneno.huyaobang.ui.order.orderdetail.OrderDetailActivity;
import com.garneno.huyaobang.ui.order.orderlist.OrderActivity;
import com.garneno.huyaobang.ui.order.orderlog.OrderLogisticalActivity;
import com.garneno.huyaobang.ui.order.orderpay.OrderPayActivity;
import com.amap.api.maps2d.model.LatLng;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.stub.OrderApi;
import com.garneno.stub.State;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.garneno.huyaobang.TestBackend.started;
import static com.garneno.huyaobang.TestBackend.texts;
import static com.garneno.huyaobang.order.CheckoutTest.last;
import static com.garneno.huyaobang.order.CheckoutTest.screen;
import static com.garneno.huyaobang.order.CheckoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's orders: list, detail, cancelling, logistics. Seed orders of 13800000001: 70001 express on
 *  its way in two parcels, 70002 delivered, 70003 a pickup to pay. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private static final String PHONE = "13800000001";

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own TestBackend
     * through this field.
     */
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Both fields are set in signIn. orders(user) on the OrderApi area is the list the tests add
     * to, remove from and search.
     */
    private State.User user;
    private OrderApi orders;

    @Before
    public void signIn() {
        // The returned user is the key for orders(user), so the order lookups below search the
        // list held under this user.
        user = backend.signIn(PHONE, false);
        // Set before any activity is built, so every screen in these tests starts with this
        // position and area code.
        AccountManager.getInstance().setLatLng(new LatLng(30.2745, 120.1555));
        AccountManager.getInstance().setAdcode("330102");
        orders = backend.server.area(OrderApi.class);
    }

    @Test
    public void listTabsShowCardsWithPayAndLogistics() {
        // list(null) adds no status extra to the Intent.
        OrderActivity a = list(null);
        View all = page(a, "");
        // rows counts only children that carry tv_count_pay, so the load-more row never adds to
        // the count of three seed cards.
        TestBackend.waitUntil(() -> rows(all) == 3);
        String cards = texts(all);
        assertTrue(cards, cards.contains("康宁大药房(中山路店)") && cards.contains("待收货") && cards.contains("已完成"));
        assertTrue(cards, cards.contains("共2件商品 合计:¥44.50") && cards.contains("板蓝根颗粒 10g*20袋"));

        // "-2" is the to-pay tab; page() moves the pager to index 1 for it.
        View toPay = page(a, "-2");
        TestBackend.waitUntil(() -> rows(toPay) == 1);
        assertTrue(texts(toPay).contains("待付款"));
        // find returns only visible views, so this clicks the pay text of the one card shown.
        // started() then yields the Intent that click launched.
        find(toPay, R.id.tv_right, "立即付款").performClick();
        Intent pay = started();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("HYB2026120370003", pay.getStringExtra("intent_param_order_code"));

        // "1" is page index 2, and its only card is order 70001. Its logistics button passes the
        // order id rather than the code.
        View toReceive = page(a, "1");
        TestBackend.waitUntil(() -> rows(toReceive) == 1);
        find(toReceive, R.id.tv_left, "查看物流").performClick();
        assertEquals("70001", started().getStringExtra("intent_param_order_id"));
    }

    @Test
    public void listPagesAndPullToRefreshReloads() {
        // Index 1 of the user's list is copied 22 times under ids 80000 to 80021. That gives 25
        // orders: the 3 seeds plus 22 copies.
        JsonObject delivered = orders.orders(user).get(1);
        for (int i = 0; i < 22; i++) {
            JsonObject copy = delivered.deepCopy();
            copy.addProperty("order_id", String.valueOf(80000 + i));
            orders.orders(user).add(copy);
        }
        OrderActivity a = list(null);
        View all = page(a, "");
        // The first page loads at most 20 cards.
        TestBackend.waitUntil(() -> rows(all) >= 20);
        RecyclerView rv = all.findViewById(R.id.rv);
        rv.scrollToPosition(20); // the load-more row after the first page of 20
        // layout is repeated inside the poll so the load-more row gets bound and asks for page
        // two. The expected count is 25 orders plus that row, i.e. 26.
        TestBackend.waitUntil(() -> {
            CheckoutTest.layout(a);
            return rv.getAdapter().getItemCount() == 26; // 25 orders and the row
        });

        // Removing index 0 leaves 24 orders. A refresh reloads only page one, so 20 cards plus the
        // load-more row gives 21. No card may show 待收货, because the removed order was the only one
        // with that status.
        orders.orders(user).remove(0);
        ((SmartRefreshLayout) all.findViewById(R.id.sr_refresh)).autoRefresh();
        TestBackend.waitUntil(() -> rv.getAdapter().getItemCount() == 21 && !texts(all).contains("待收货"));
    }

    @Test
    public void cancelFromListNeedsAReasonAndRefreshesTheTabs() {
        // The list opens on the to-pay tab. The all tab is fetched too, so the test can check that
        // both tabs reload after the cancel.
        OrderActivity a = list("-2");
        View all = page(a, "");
        View toPay = page(a, "-2");
        TestBackend.waitUntil(() -> rows(toPay) == 1 && rows(all) == 3);
        find(toPay, R.id.tv_left, "取消").performClick();
        TestBackend.waitUntil(() -> screen(a).contains("信息填写错误，重新下单")); // the stand-in's reasons
        ((View) find(CheckoutTest.layout(a), R.id.tv_reason, "其他").getParent()).performClick();
        // With 其他 picked and et_other empty, confirming only shows a toast. The stored status
        // stays "-2".
        last(a, R.id.bt_sure).performClick();
        assertEquals("请赐予一个理由吧", ShadowToast.getTextOfLatestToast());
        assertEquals("-2", order("70003").get("status").getAsString());

        ((EditText) last(a, R.id.et_other)).setText("买错了");
        last(a, R.id.bt_sure).performClick();
        // The backend stores status "5" once the cancel is accepted, and the typed text becomes
        // cancel_reason.
        TestBackend.waitUntil(() -> "5".equals(order("70003").get("status").getAsString()));
        assertEquals("买错了", order("70003").get("cancel_reason").getAsString());
        TestBackend.waitUntil(() -> rows(toPay) == 0);
        TestBackend.waitUntil(() -> texts(all).contains("已取消")); // the other tab reloaded too
    }

    @Test
    public void cancelFromDetailShowsItCancelledAndReturnsItToTheList() {
        OrderActivity a = list(null);
        View all = page(a, "");
        TestBackend.waitUntil(() -> rows(all) == 3);
        // The card opens the detail through startActivityForResult. The test takes that Intent
        // from getNextStartedActivityForResult and reuses it to hand the result back.
        TestBackend.row(all, R.id.rv, "待付款").findViewById(R.id.ll_item).performClick();
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        TestBackend.waitUntil(() -> "待付款".equals(text(d, R.id.tv_status)));
        d.findViewById(R.id.tv_cancel).performClick();
        TestBackend.waitUntil(() -> last(d, R.id.rv_cancel_list) != null && screen(d).contains("不想买了"));
        // Confirming without picking a row works only because the first reason is selected
        // already.
        last(d, R.id.bt_sure).performClick(); // the first reason is chosen
        TestBackend.waitUntil(() -> "已取消".equals(text(d, R.id.tv_status)));
        assertEquals("不想买了", order("70003").get("cancel_reason").getAsString());
        assertEquals(View.GONE, d.findViewById(R.id.ll_bottom).getVisibility());
        // After finish the detail's result is RESULT_OK, with the cancelled id under
        // intent_param_cancel_order_id.
        d.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertEquals("70003", shadowOf(d).getResultIntent().getStringExtra("intent_param_cancel_order_id"));
        // receiveResult hands the detail's result back to the list. The card is then updated in
        // place, not removed.
        shadowOf(a).receiveResult(open, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        // This call lays the page out once, so the card's animation has started before the looper
        // is advanced.
        rows(all);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the card's change animation
        assertEquals(3, rows(all)); // the card stays in 全部
        assertTrue(texts(all).contains("已取消"));
        assertFalse(texts(all).contains("待付款"));
    }

    @Test
    public void detailShowsTheOrderAndTheButtonsOfItsStatus() {
        // A type 1 freebie and a type 2 copy are added to order 70003 before the screen opens. The
        // gift list must show the first with its count x2, and the second prefixed by 兑换券.
        JsonObject gift = new JsonObject();
        gift.addProperty("freebies_type", 1);
        gift.addProperty("name", "维生素C片");
        gift.addProperty("nums", 2);
        JsonObject voucher = gift.deepCopy();
        voucher.addProperty("freebies_type", 2);
        voucher.addProperty("name", "体检套餐");
        order("70003").getAsJsonArray("hyb_orders_freebies").add(gift);
        order("70003").getAsJsonArray("hyb_orders_freebies").add(voucher);
        OrderDetailActivity d = detail("70003"); // no location fix: sent without a position
        TestBackend.waitUntil(() -> "待付款".equals(text(d, R.id.tv_status)));
        TestBackend.waitUntil(() -> text(d, R.id.tv_time).matches("(09|10):\\d\\d")); // 15 minutes from 5 minutes ago
        assertEquals("订单已提交", text(d, R.id.tv_log_desc));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_take).getVisibility());
        assertEquals("自取地址：中山路88号", text(d, R.id.tv_take_address));
        assertTrue(screen(d).contains("布洛芬缓释胶囊 0.3g*20粒"));
        assertEquals("¥ 18.50", text(d, R.id.tv_total_price));
        String gifts = texts(d.findViewById(R.id.ll_gift_items));
        assertTrue(gifts, gifts.contains("维生素C片") && gifts.contains("x2") && gifts.contains("兑换券：体检套餐"));
        // Each click is checked through the Intent it started. Pay carries the order code,
        // contacting the merchant dials a tel: URI, and the merchant name carries its merchantIds.
        d.findViewById(R.id.tv_pay).performClick();
        assertEquals("HYB2026120370003", started().getStringExtra("intent_param_order_code"));
        d.findViewById(R.id.tv_connect_merchant).performClick();
        assertEquals("tel:13800000101", started().getData().toString());
        d.findViewById(R.id.tv_merchant_name).performClick();
        assertEquals("101", started().getStringExtra("merchantIds"));
        // The map gets the merchant's coordinates as two string extras. The first child of
        // ll_merchant_items is the order's first goods, which opens GoodsActivity.
        d.findViewById(R.id.tv_to_map).performClick();
        Intent map = started(MerchantMapActivity.class);
        assertEquals("30.2741,120.1551", map.getStringExtra("intent_param_merchant_lat") + "," + map.getStringExtra("intent_param_merchant_lng"));
        ((ViewGroup) d.findViewById(R.id.ll_merchant_items)).getChildAt(0).performClick();
        assertEquals("5001", started(GoodsActivity.class).getStringExtra("merchantItemId"));

        // Order 70001 is shipped express. Its detail shows the shipping block and hides ll_bottom,
        // and its log row opens the logistics screen.
        OrderDetailActivity shipped = detail("70001");
        TestBackend.waitUntil(() -> "待收货".equals(text(shipped, R.id.tv_status)));
        assertEquals(View.VISIBLE, shipped.findViewById(R.id.ll_shipping).getVisibility());
        assertEquals("浙江省杭州市西湖区文三路100号", text(shipped, R.id.tv_address));
        assertEquals(View.GONE, shipped.findViewById(R.id.ll_bottom).getVisibility());
        shipped.findViewById(R.id.rl_desc).performClick();
        assertEquals(OrderLogisticalActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void logisticsShowNoneOneOrSeveralParcelsAndCopyTheBill() {
        // The three seed orders cover the three layouts: 70003 has no parcel and shows tv_empty,
        // 70002 has one parcel without the tab strip, and 70001 has two parcels with tabs.
        OrderLogisticalActivity none = logistics("70003");
        TestBackend.waitUntil(() -> none.findViewById(R.id.tv_empty).isShown());

        OrderLogisticalActivity one = logistics("70002");
        TestBackend.waitUntil(() -> one.findViewById(R.id.rv).isShown());
        assertFalse(one.findViewById(R.id.stl_bag).isShown());
        TestBackend.waitUntil(() -> screen(one).contains("订单已提交"));
        assertEquals(1, ((ViewGroup) last(one, R.id.ll_goods_items)).getChildCount()); // the order's one goods

        OrderLogisticalActivity two = logistics("70001");
        TestBackend.waitUntil(() -> two.findViewById(R.id.stl_bag).isShown());
        TestBackend.waitUntil(() -> screen(two).contains("包裹2") && screen(two).contains("SF1234567890"));
        // Child 0 of stl_bag holds the tab views, and its child 1 is the second parcel's tab. That
        // tab must have a width and start inside the strip.
        View secondTab = ((ViewGroup) ((ViewGroup) two.findViewById(R.id.stl_bag)).getChildAt(0)).getChildAt(1);
        assertTrue(secondTab.getWidth() > 0 && secondTab.getLeft() < two.findViewById(R.id.stl_bag).getWidth()); // each parcel's tab shows
        // Every ll_goods_items in the window is checked, one per parcel page that has been laid
        // out.
        List<View> parcelGoods = TestBackend.views(CheckoutTest.layout(two), v -> v.getId() == R.id.ll_goods_items);
        assertFalse(parcelGoods.isEmpty());
        for (View goods : parcelGoods) {
            assertEquals(1, ((ViewGroup) goods).getChildCount()); // its own one of the order's two goods
        }
        // The copy text puts the parcel's bill number on the system clipboard, which is read back
        // below.
        find(CheckoutTest.layout(two), R.id.tv_copy_log, "复制").performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- helpers ----

    private JsonObject order(String id) {
        // Linear search by order_id through the user's list. It returns the object held in that
        // list, so edits to it show up there; it returns null when no order matches.
        for (JsonObject o : orders.orders(user)) {
            if (id.equals(o.get("order_id").getAsString())) {
                return o;
            }
        }
        return null;
    }

    private static OrderActivity list(String status) {
        // The status extra is added only for a non-null status, so list(null) opens with no
        // intent_param_order_status at all.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        if (status != null) {
            i.putExtra("intent_param_order_status", status);
        }
        return Robolectric.buildActivity(OrderActivity.class, i).setup().get();
    }

    private static OrderDetailActivity detail(String orderId) {
        // Builds the detail screen for one id passed as intent_param_order_id. setup() runs it
        // through create, start and resume.
        return Robolectric.buildActivity(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("intent_param_order_id", orderId)).setup().get();
    }

    private static OrderLogisticalActivity logistics(String orderId) {
        // Same as detail, for the logistics screen.
        return Robolectric.buildActivity(OrderLogisticalActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderLogisticalActivity.class).putExtra("intent_param_order_id", orderId)).setup().get();
    }

    /** The view of the tab listing status ("" all), shown as the current page. */
    private static View page(OrderActivity a, String status) {
        ViewPager pager = a.findViewById(R.id.pager);
        // Maps the status to a pager index: "-2" to 1, "1" to 2, anything else (including "") to
        // 0. The fragment whose arguments carry the same status is then returned. For example,
        // page(a, "1") selects index 2 and returns the tab whose argument is "1". status must be
        // non-null, and an AssertionError is thrown if no tab matches.
        pager.setCurrentItem("-2".equals(status) ? 1 : "1".equals(status) ? 2 : 0);
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f.getArguments() != null && status.equals(f.getArguments().getString("intent_param_order_status"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + status);
    }

    /** Order cards bound in the tab's list. */
    private static int rows(View page) {
        // TestBackend.layout runs first so the RecyclerView creates its child views. Without an
        // adapter the loop stops at once and 0 is returned.
        TestBackend.layout(page, 20000);
        RecyclerView rv = page.findViewById(R.id.rv);
        int n = 0;
        for (int i = 0; rv.getAdapter() != null && i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.tv_count_pay) != null) {
                n++;
            }
        }
        return n;
    }

    /** The visible view with this id whose text is text. */
    private static View find(View v, int id, String text) {
        // Invisible and gone views both return null, so nothing under a hidden parent is ever
        // matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Any view with the given id is cast to TextView. The search is depth-first, and the first
        // match in child order wins.
        if (v.getId() == id && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), id, text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
