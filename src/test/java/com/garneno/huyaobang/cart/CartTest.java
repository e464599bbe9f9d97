/*
 * Robolectric tests of the cart in its two modes. Signed in, the cart lines live in the stub
 * server's CartApi, and the tests watch the JsonObject lines that put() returns change as the
 * screens are tapped. Signed out, the lines live in LocalCartUtils' device database and are read
 * back through deviceRows(). Before each test, the static LocalCartUtils instance and the stored
 * position are cleared, so no test sees another's cart or location. The helpers lay the window out
 * and find views by id or by shown text, waiting until they appear, since loads and writes finish
 * asynchronously.
 */
package com.garneno.huyaobang.cart;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.cart.CartActivity;
import com.garneno.huyaobang.ui.cart.LocalCartUtils;
import com.garneno.huyaobang.ui.cart.localCart.LocalCartBean;
import com.garneno.huyaobang.ui.goodsdetail.GoodsActivity;
import com.garneno.huyaobang.ui.login.LoginActivity;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.ui.search.results.SearchResultActivity;
import com.garneno.huyaobang.widget.BadgeView;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.MLSPUtil;
import com.garneno.stub.CartApi;
import com.garneno.stub.State;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart: the server cart of a signed-in user and the device cart of a signed-out one. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private static final String PHONE = "13900000001"; // a member of pharmacy 101 in the seed
    /**
     * Goods names are matched as a substring of each row's shown title, so the full title may
     * carry more text.
     */
    private static final String IBUPROFEN = "布洛芬缓释胶囊";
    private static final String BANLANGEN = "板蓝根颗粒";

    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * This is the server's cart area; it is set again before each test.
     */
    private CartApi cartApi;
    /**
     * Only signIn() sets this, so it is null in the signed-out tests, which must not pass it to
     * cartApi.
     */
    private State.User user;

    @Before
    public void freshDeviceCart() throws Exception {
        // LocalCartUtils keeps its Room database in static fields: open a new one in this test's app folder.
        Field ins = LocalCartUtils.class.getDeclaredField("ins");
        // setAccessible lets the test write the field whatever access modifier it has.
        ins.setAccessible(true);
        // The receiver is null because the field is static.
        ins.set(null, null);
        cartApi = backend.server.area(CartApi.class);
        // The position is cleared so the carts show no delivery-range split; only the range test
        // sets a position.
        AccountManager.getInstance().setLatLng(null);
    }

    // ---- signed in: the server cart ----

    @Test
    public void listsServerCartByPharmacyAndActivityWithTotals() {
        signIn();
        cartApi.put(user, "5001", 4); // special price 15 for 3 of them, 18.50 after: 63.50
        cartApi.put(user, "5002", 1); // in the spend-30 gift activity, member price 10.50
        // Main type 2 opens the main screen on its cart, which the assertions below read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("intent_param_main_type", 2)).setup().get();
        // The last goods row being shown means the whole cart has loaded.
        row(main, BANLANGEN);
        String screen = screen(main);
        assertTrue(screen, screen.contains("康宁大药房(中山路店)"));
        assertTrue(screen, screen.contains(IBUPROFEN));
        assertTrue(screen, screen.contains("得赠品")); // the spend-30 gift activity's heading
        // The total is ibuprofen's 63.50 plus banlangen's 10.50.
        assertEquals("¥74.00", text(main, R.id.tv_total_price));
        assertEquals("已优惠10.50元", text(main, R.id.tv_discount));
        // The count is the number of units: 4 ibuprofen plus 1 banlangen makes 5.
        assertEquals("下一步(5)", text(main, R.id.tv_next));
    }

    @Test
    public void selectingGoodsAndPharmacyChangesServerCartAndTotal() {
        signIn();
        // put() returns the server's live line, so the waits below see the changes the screen
        // makes.
        JsonObject ibuprofen = cartApi.put(user, "5001", 4);
        JsonObject banlangen = cartApi.put(user, "5002", 1);
        CartActivity a = openCart();
        // Unticking banlangen must clear its server flag, leaving ibuprofen's 63.50 as the total.
        row(a, BANLANGEN).findViewById(R.id.rb_check).performClick();
        TestBackend.waitUntil(() -> banlangen.get("isSelected").getAsInt() == 0);
        TestBackend.waitUntil(() -> "¥63.50".equals(text(a, R.id.tv_total_price)));

        last(a, R.id.cb_cart_item_check_all).performClick(); // not all selected: selects all
        TestBackend.waitUntil(() -> banlangen.get("isSelected").getAsInt() == 1);
        // Select-all keeps ibuprofen selected as well.
        assertEquals(1, ibuprofen.get("isSelected").getAsInt());
        TestBackend.waitUntil(() -> "¥74.00".equals(text(a, R.id.tv_total_price)));
    }

    @Test
    public void stepperAndInputDialogChangeQuantityAndOverStockIsRefused() {
        signIn();
        // Two units start below the three that the special price covers.
        JsonObject ibuprofen = cartApi.put(user, "5001", 2);
        CartActivity a = openCart();
        ViewGroup stepper = row(a, IBUPROFEN).findViewById(R.id.ll_cart_num);
        // The third child of the stepper is plus.
        stepper.getChildAt(2).performClick(); // plus
        TestBackend.waitUntil(() -> ibuprofen.get("itemNum").getAsInt() == 3);
        // Three units at the special price of 15 come to 45.00.
        TestBackend.waitUntil(() -> "¥45.00".equals(text(a, R.id.tv_total_price)));

        // Tapping the count opens an input dialog for typing a quantity.
        row(a, IBUPROFEN).findViewById(R.id.countDownLayout).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_dialog_number)).setText("5");
        input.findViewById(R.id.bt_dialog_sure).performClick();
        TestBackend.waitUntil(() -> ibuprofen.get("itemNum").getAsInt() == 5);
        TestBackend.waitUntil(() -> "¥82.00".equals(text(a, R.id.tv_total_price))); // 15*3 + 18.50*2

        // Stock of 5 equals the current quantity, so one more plus goes over stock.
        backend.state().find("goods", "merchantItemId", "5001").addProperty("stock", 5);
        ((ViewGroup) row(a, IBUPROFEN).findViewById(R.id.ll_cart_num)).getChildAt(2).performClick();
        TestBackend.waitUntil(() -> "库存不足，最多可购买5件".equals(ShadowToast.getTextOfLatestToast()));
        // The refused step leaves the server quantity at 5.
        assertEquals(5, ibuprofen.get("itemNum").getAsInt());
    }

    @Test
    public void longPressAndEditModeDeleteFromServerCart() {
        signIn();
        cartApi.put(user, "5001", 1);
        cartApi.put(user, "5002", 1);
        CartActivity a = openCart();
        // performLongClick returns true only when a listener handled the press; here it asks to
        // delete the row.
        assertTrue(row(a, IBUPROFEN).findViewById(R.id.ll_cart_content).performLongClick());
        tap(a, R.id.tv_sure);
        TestBackend.waitUntil(() -> cartApi.cart(user).size() == 1);
        // The row leaves the screen only after the server line is gone.
        TestBackend.waitUntil(() -> findRow(a, IBUPROFEN) == null);

        // Edit mode shows a tick box on each row and a delete button.
        tap(a, R.id.tv_edit);
        row(a, BANLANGEN).findViewById(R.id.rb_edit_check).performClick();
        tap(a, R.id.tv_delete);
        tap(a, R.id.tv_sure);
        TestBackend.waitUntil(() -> cartApi.cart(user).isEmpty());
    }

    @Test
    public void choosingPromotionChangesServerCartAndTotal() {
        signIn();
        JsonObject ibuprofen = cartApi.put(user, "5001", 4);
        CartActivity a = openCart();
        // This opens the activity chooser; last() finds it because it is added after the screen.
        row(a, IBUPROFEN).findViewById(R.id.changeActivity).performClick();
        RecyclerView acts = (RecyclerView) last(a, R.id.changeActivityLayout);
        for (int i = 0; i < acts.getChildCount(); i++) {
            TextView name = acts.getChildAt(i).findViewById(R.id.act_content);
            // The gift activity is picked by its shown name, not by its position in the chooser.
            if (name.getText().toString().equals("满30元送赠品")) {
                acts.getChildAt(i).performClick();
            }
        }
        tap(a, R.id.confirmButton);
        // The chosen activity is recorded on the server line as 802.
        TestBackend.waitUntil(() -> ibuprofen.has("activityId") && "802".equals(ibuprofen.get("activityId").getAsString()));
        TestBackend.waitUntil(() -> "¥64.00".equals(text(a, R.id.tv_total_price))); // member price 16 without the special
        assertTrue(screen(a).contains("已领取赠品")); // the spend-30 gift activity is reached
    }

    @Test
    public void choosingVipPriceChangesServerCartAndTotal() {
        signIn();
        JsonObject ibuprofen = cartApi.put(user, "5001", 4);
        CartActivity a = openCart();
        // This opens a popup to choose the price.
        row(a, IBUPROFEN).findViewById(R.id.changeBuyPrice).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((View) popup.getContentView().findViewById(R.id.cart_vip_price).getParent()).performClick();
        // A price flag of 1 marks the member price; four units at 16 make 64.00.
        TestBackend.waitUntil(() -> ibuprofen.get("priceFlag").getAsInt() == 1);
        TestBackend.waitUntil(() -> "¥64.00".equals(text(a, R.id.tv_total_price)));
    }

    @Test
    public void serverCartListsPharmaciesOutOfDeliveryRangeOfThePosition() {
        signIn();
        cartApi.put(user, "5001", 1);
        cartApi.put(user, "5003", 1);
        AccountManager.getInstance().setLatLng(new LatLng(30.305, 120.1246)); // 4.5 km from 101, 6.7 km from 102
        CartActivity a = openCart();
        // Waiting for a row means the cart has loaded before the screen is read.
        row(a, IBUPROFEN);
        String screen = screen(a);
        int out = screen.indexOf("以下药店不在配送范围");
        // Pharmacy 101 comes before the out-of-range heading and 102 after it, matching their
        // distances from the position.
        assertTrue(screen, out > screen.indexOf("康宁大药房(中山路店)") && screen.indexOf("和顺药店(解放路店)") > out);
    }

    @Test
    public void emptyServerCartShowsEmptyState() {
        signIn();
        CartActivity a = openCart();
        // The empty view only shows after the empty cart has loaded.
        TestBackend.waitUntil(() -> last(a, R.id.dl_cart) != null);
        // With no goods, the bottom buy bar is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_buy).getVisibility());
    }

    @Test
    public void nextWithSelectedGoodsOpensOrderConfirmation() {
        signIn();
        MLSPUtil.put("location_attr", "{\"lat\":30.2741,\"lon\":120.1551}"); // where the start's locating puts it
        cartApi.put(user, "5001", 2);
        CartActivity a = openCart();
        row(a, IBUPROFEN);
        Application app = RuntimeEnvironment.getApplication();
        // Older starts are dropped, so the next read returns the one the tap starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop earlier starts
        }
        tap(a, R.id.tv_next);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the started Intent out of the wait.
        TestBackend.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The class is checked by name suffix because the test does not refer to the order class.
        assertTrue(next[0].getComponent().getClassName().endsWith("PrepareOrderActivity"));
        assertEquals("101", next[0].getStringExtra("merchantIds"));
    }

    // ---- signed out: the device cart ----

    @Test
    public void addingGoodsStoresThemOnDeviceAndBadgeAndCartTabShowThem() {
        // signed out: twice from the goods page, once from search results
        GoodsActivity goods = TestBackend.start(GoodsActivity.class, new Intent().putExtra("merchantItemId", "5003"));
        // The share icon shows once the goods page has loaded.
        TestBackend.waitUntil(() -> goods.findViewById(R.id.iv_share).isShown()); // loaded
        goods.findViewById(R.id.tv_bottom_buy_to_cart).performClick();
        // The first add creates the device row for 5003.
        TestBackend.waitUntil(() -> deviceRow("5003") != null);
        goods.findViewById(R.id.tv_bottom_buy_to_cart).performClick();
        // The second add raises the same row to 2 instead of adding a second row.
        TestBackend.waitUntil(() -> "2".equals(deviceRow("5003").itemNum));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the fly-to-cart animation
        TestBackend.waitUntil(() -> badge(layout(goods)) != null && "2".equals(badge(layout(goods)).getText().toString()));
        SearchResultActivity search = TestBackend.start(SearchResultActivity.class, new Intent()
                .putExtra("keyword", "板蓝根").putExtra("merchantIds", "101").putExtra("merchantCategoryId", "1"));
        // waitFor returns the search row as soon as it is shown, and its buy button is tapped.
        TestBackend.waitFor(() -> TestBackend.row(layout(search), R.id.rv_search_result, BANLANGEN))
                .findViewById(R.id.iv_item_result_buy).performClick();
        TestBackend.waitUntil(() -> deviceRow("5002") != null);
        List<LocalCartBean> rows = deviceRows();
        // Two rows: the two adds of 5003 share one row, and 5002 has the other.
        assertEquals(2, rows.size());
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("intent_param_main_type", 2)).setup().get();
        row(main, IBUPROFEN);
        row(main, BANLANGEN);
        // The badge counts units, 2 of 5003 plus 1 of 5002.
        TestBackend.waitUntil(() -> {
            BadgeView badge = badge(main.getWindow().getDecorView());
            return badge != null && "3".equals(badge.getText().toString());
        });
        assertEquals("¥12.00", text(main, R.id.tv_total_price)); // the last add unselected the other pharmacy

        row(main, IBUPROFEN).findViewById(R.id.rb_check).performClick(); // ticking the other pharmacy's goods
        // Ticking 5003 selects it and unselects 5002, so only one pharmacy's goods stay selected.
        TestBackend.waitUntil(() -> "1".equals(deviceRow("5003").isSelected) && "0".equals(deviceRow("5002").isSelected));
        TestBackend.waitUntil(() -> "¥35.80".equals(text(main, R.id.tv_total_price))); // 2 x 17.90
        // Banlangen's tick box must show as unticked too, not only in the device row.
        assertFalse(row(main, BANLANGEN).findViewById(R.id.rb_check).isSelected());
    }

    @Test
    public void quantitySelectionPromotionAndDeleteWorkOnDeviceRows() {
        // Both goods are in pharmacy 101, so selecting one does not unselect the other.
        addToDevice("9001", "101", "5001");
        addToDevice("9002", "101", "5002");
        CartActivity a = openCart();
        ((ViewGroup) row(a, IBUPROFEN).findViewById(R.id.ll_cart_num)).getChildAt(2).performClick();
        // The device row's quantity is stored as a string.
        TestBackend.waitUntil(() -> "2".equals(deviceRow("5001").itemNum));

        row(a, BANLANGEN).findViewById(R.id.rb_check).performClick();
        // Unticking banlangen sets its device flag to "0".
        TestBackend.waitUntil(() -> "0".equals(deviceRow("5002").isSelected));

        row(a, IBUPROFEN).findViewById(R.id.changeActivity).performClick();
        RecyclerView acts = (RecyclerView) last(a, R.id.changeActivityLayout);
        acts.getChildAt(acts.getChildCount() - 1).performClick(); // 不参加活动
        tap(a, R.id.confirmButton);
        // Opting out stores activity id "-1" on the device row.
        TestBackend.waitUntil(() -> "-1".equals(deviceRow("5001").activityID));
        TestBackend.waitUntil(() -> "¥37.00".equals(text(a, R.id.tv_total_price))); // 2 x 18.50, no special

        // The long press deletes banlangen, leaving only ibuprofen.
        assertTrue(row(a, BANLANGEN).findViewById(R.id.ll_cart_content).performLongClick());
        tap(a, R.id.tv_sure);
        TestBackend.waitUntil(() -> deviceRows().size() == 1);
    }

    @Test
    public void nextOnDeviceCartAsksForLogin() {
        // Signed out with one device row, the next step cannot order.
        addToDevice("9001", "101", "5001");
        CartActivity a = openCart();
        row(a, IBUPROFEN);
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop earlier starts
        }
        tap(a, R.id.tv_next);
        // If no login was started, the failure message shows the latest toast to explain why.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), login);
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
    }

    @Test
    public void loginMovesDeviceCartIntoServerCart() {
        // userOrCreate makes the account before it logs in, so the server already holds one unit
        // of 5003.
        JsonObject serverLine = cartApi.put(backend.state().userOrCreate(PHONE), "5003", 1);
        // Two adds of 5003 give a device row of 2 for the same goods the server holds.
        addToDevice("9001", "102", "5003");
        addToDevice("9001", "102", "5003");
        addToDevice("9002", "101", "5002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.cl_login_phone)).setText(PHONE);
        login.findViewById(R.id.bt_login_verCode).performClick();
        // The code is read back from the stub state instead of being typed from a message.
        TestBackend.waitUntil(() -> backend.state().lastCode(PHONE, "1") != null);
        ((EditText) login.findViewById(R.id.et_login_verCode)).setText(backend.state().lastCode(PHONE, "1"));
        login.findViewById(R.id.tv_login_submit).performClick();
        List<JsonObject> cart = cartApi.cart(backend.state().user(PHONE));
        // Two lines: 5003 merged into the existing line, and 5002 added.
        TestBackend.waitUntil(() -> cart.size() == 2);
        // The merged line holds the server's 1 plus the device's 2.
        assertEquals(3, serverLine.get("itemNum").getAsInt());
        // After moving to the server, the device cart is emptied.
        TestBackend.waitUntil(() -> deviceRows().isEmpty());
    }

    // ---- helpers ----

    private void signIn() {
        // The session and the user passed to cartApi come from the same sign-in.
        user = backend.signIn(PHONE, false);
    }

    /** The cart as its route opens it. */
    private static CartActivity openCart() {
        // setup() returns the resumed activity, whose cart load may still be running.
        return Robolectric.buildActivity(CartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)).setup().get();
    }

    /** Adds one of the goods to the device cart as the goods screens do, and waits for the write. */
    private static void addToDevice(String itemId, String merchantId, String merchantItemId) {
        // Either local outcome ends the wait, so a failed write does not hang the test. The remote
        // callbacks are left empty.
        AtomicBoolean done = new AtomicBoolean();
        LocalCartUtils.getInstance().addCart(itemId, 1, merchantId, merchantItemId, "1", 1, 999f,
                new LocalCartUtils.AddCartCallback<Object>() {
                    public void success(retrofit2.Response<Object> response) { }
                    public void failed() { }
                    public void localSuccess() { done.set(true); }
                    public void localFailed() { done.set(true); }
                });
        TestBackend.waitUntil(done::get);
    }

    private static List<LocalCartBean> deviceRows() {
        // The rows come back through a callback, so an AtomicReference carries them into the
        // waiting thread.
        AtomicReference<List<LocalCartBean>> rows = new AtomicReference<>();
        LocalCartUtils.getInstance().getLocalCartItems(rows::set, 1);
        // An empty cart gives an empty list, not null, so the wait ends for it too.
        TestBackend.waitUntil(() -> rows.get() != null);
        return rows.get();
    }

    /**
     * Each call reads the database again. It gives the first row with this goods id, or null when
     * none matches.
     */
    private static LocalCartBean deviceRow(String merchantItemId) {
        for (LocalCartBean row : deviceRows()) {
            if (row.merchantItemId.equals(merchantItemId)) {
                return row;
            }
        }
        return null;
    }

    /**
     * The first BadgeView under v, or null when there is none yet.
     */
    private static BadgeView badge(View v) {
        List<View> badges = TestBackend.views(v, BadgeView.class::isInstance);
        return badges.isEmpty() ? null : (BadgeView) badges.get(0);
    }

    /** Lays the window out at phone size so the lists bind their rows. */
    private static View layout(Activity a) {
        // The decor view is returned, so callers can search it right after layout.
        return TestBackend.layout(a.getWindow().getDecorView(), 4000);
    }

    /** The goods row showing name, once the list shows it. */
    private static View row(Activity a, String name) {
        // waitFor keeps calling findRow until it gives a row.
        return TestBackend.waitFor(() -> findRow(a, name));
    }

    private static View findRow(Activity a, String name) {
        RecyclerView list = layout(a).findViewById(R.id.rv_cart);
        // A null list, before the cart layout is inflated, ends the loop and gives null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_goods_name);
            // Hidden titles are skipped, so rows that are bound but not shown never match.
            if (title != null && title.isShown() && title.getText().toString().contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The last shown view with this id in the window (dialogs are added after the screen). */
    private static View last(Activity a, int id) {
        // Because dialogs and popups are added after the screen, the last match is the newest one.
        return TestBackend.last(layout(a), id);
    }

    private static String text(Activity a, int id) {
        View v = last(a, id);
        // Null when the view is missing, so equals() checks against a literal simply fail and the
        // wait goes on.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static void tap(Activity a, int id) {
        // Waits until a view with this id exists, then taps it.
        TestBackend.waitFor(() -> last(a, id)).performClick();
    }

    /** All texts shown in the window. */
    private static String screen(Activity a) {
        // Checks use contains() and indexOf() on this text, so the order of items on screen can be
        // tested.
        return TestBackend.texts(layout(a));
    }
}
