/*
 * Robolectric tests that drive the search, goods-result, pharmacy-result, scanner, goods and photo
 * screens against the seeded goods of the TestBackend rule. Each test starts an activity with an
 * Intent, clicks or types into its views, then waits on the laid-out view tree or on backend
 * state. Checks cover three things: the next started Intent read from the application shadow,
 * parameters of the server's last request, and carts, memberships and coupons read from server
 * areas. setUp and tearDown set and clear the AccountManager singleton's location around every
 * test. The helpers lay out windows, read row texts, find rows and build camera preview frames.
 */
package com.garneno.huyaobang.goods;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.goodsdetail.GoodsActivity;
import com.garneno.huyaobang.ui.goodsdetail.photoview.GoodsPhotoActivity;
import com.garneno.huyaobang.ui.scan.ProxyScannerActivity;
import com.garneno.huyaobang.ui.search.SearchActivity;
import com.garneno.huyaobang.ui.search.merchant.SearchResultMerchantActivity;
import com.garneno.huyaobang.ui.search.results.SearchResultActivity;
import com.garneno.huyaobang.widget.BadgeView;
import com.garneno.hybbase.bean.MerchantCategoryBean;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.MLSPUtil;
import com.garneno.stub.AccountApi;
import com.garneno.stub.CartApi;
import com.garneno.stub.GoodsApi;
import com.garneno.stub.State;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.garneno.huyaobang.TestBackend.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, scan and the goods page, through the backend stand-in's seed goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * Phone number passed to backend.signIn by the tests that need a signed-in user for cart,
     * membership and coupon checks.
     */
    private static final String PHONE = "13900000077";

    /**
     * As a JUnit rule, the backend is prepared and torn down around every test; tests reach its
     * server, state and sign-in through this field.
     */
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * The application whose shadow reports started activities and the latest popup window, and
     * grants permissions.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Search results and pharmacy ordering depend on this point, so it is set before each test
        // starts any activity.
        AccountManager.getInstance().setLatLng(new LatLng(30.2600, 120.1690)); // beside pharmacy 102
        AccountManager.getInstance().setAdcode("330102");
    }

    @After
    public void tearDown() {
        // AccountManager.getInstance() is shared across tests, so the location and adcode are
        // cleared here to keep them from reaching the next test.
        AccountManager.getInstance().setLatLng(null);
        AccountManager.getInstance().setAdcode(null);
    }

    @Test
    public void searchRecordsHistorySearchesAgainAndClears() {
        // Ten stored entries fill the history, so one more search drops the oldest: w1 leaves and
        // the new word is appended last, as asserted below.
        MLSPUtil.put("local_search_history", "w1,w2,w3,w4,w5,w6,w7,w8,w9,板蓝根");
        SearchActivity s = start(SearchActivity.class, new Intent());
        // A whitespace-only keyword must start nothing; the next assertion expects no started
        // activity.
        type(s, R.id.et_search_search, "  ");
        s.findViewById(R.id.bt_search).performClick();
        assertNull(shadowOf(app).getNextStartedActivity()); // an empty word does not search

        type(s, R.id.et_search_search, "维生素");
        s.findViewById(R.id.bt_search).performClick();
        // A plain search from this screen opens the pharmacy results, carrying the typed word as
        // the keyword extra.
        Intent results = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultMerchantActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("维生素", results.getStringExtra("keyword"));
        assertEquals("w2,w3,w4,w5,w6,w7,w8,w9,板蓝根,维生素", MLSPUtil.get("local_search_history", ""));

        SearchActivity again = start(SearchActivity.class, new Intent());
        // Searching an entry already in the history moves it to the end instead of adding a copy.
        // The list stays at ten: 板蓝根 goes from ninth to tenth and 维生素 moves up one.
        rowWithText(again, R.id.rv_history, "板蓝根").findViewById(R.id.tv_history_name).performClick();
        assertEquals("板蓝根", shadowOf(app).getNextStartedActivity().getStringExtra("keyword"));
        assertEquals("w2,w3,w4,w5,w6,w7,w8,w9,维生素,板蓝根", MLSPUtil.get("local_search_history", ""));

        SearchActivity third = start(SearchActivity.class, new Intent());
        // Clearing empties the stored string and hides the history list.
        third.findViewById(R.id.tv_clear).performClick();
        assertEquals("", MLSPUtil.get("local_search_history", ""));
        assertFalse(third.findViewById(R.id.rv_history).isShown());
    }

    @Test
    public void aKeywordWithACommaStaysOneHistoryEntry() {
        SearchActivity s = start(SearchActivity.class, new Intent());
        // The history is stored as one comma-joined string, so a keyword holding a comma must
        // still count as a single adapter item, not two.
        type(s, R.id.et_search_search, "感冒,发烧");
        s.findViewById(R.id.bt_search).performClick();
        SearchActivity again = start(SearchActivity.class, new Intent());
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rv_history)).getAdapter().getItemCount());
    }

    @Test
    public void goodsResultsPageAndFilterByCategoryPriceAndBrand() {
        SearchResultActivity a = start(SearchResultActivity.class, new Intent()
                .putExtra("INTENT_FROM_CATEGORY", true).putExtra("keyword", "维生素")
                .putExtra("merchantIds", "101").putExtra("merchantCategoryId", "1"));
        // The first page holds ten rows; autoLoadMore fetches the next page, and the total of
        // twelve means that page adds two.
        TestBackend.waitUntil(() -> names(a).size() == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.searchRefreshLayout)).autoLoadMore();
        TestBackend.waitUntil(() -> names(a).size() == 12); // pharmacy 101 sells 12 vitamins

        a.findViewById(R.id.ll_category_filter).performClick();
        // The category filter opens a popup window whose grid adapter yields category beans; the
        // item whose name matches is clicked by position.
        GridView grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.catetoryGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("维生素C".equals(((MerchantCategoryBean.DataBean) grid.getAdapter().getItem(i)).getCategory_name())) {
                grid.performItemClick(null, i, i);
            }
        }
        // Only three of the twelve goods belong to the chosen category.
        TestBackend.waitUntil(() -> names(a).size() == 3);

        // The price sort is applied on top of the chosen category, and the last request sends an
        // empty brand filter because no brand has been picked yet.
        a.findViewById(R.id.ll_price_filter).performClick(); // low to high, category kept
        TestBackend.waitUntil(() -> names(a).get(0).contains("维生素C片"));
        assertEquals(Arrays.asList("[养生堂]维生素C片 100mg*100片", "[养生堂]维生素C泡腾片 1g*10片",
                "[汤臣倍健]维生素C咀嚼片 500mg*60片"), names(a));
        assertEquals("", backend.server.lastRequest.param("brandNames"));

        // The filter panel lists brands as checkable rows; checking one and confirming narrows the
        // three goods to one.
        a.findViewById(R.id.tv_search_result_filter).performClick();
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        ((CheckBox) rowWithText(panel, R.id.ftl_words, "汤臣倍健")).setChecked(true);
        panel.findViewById(R.id.tv_filter_sure).performClick();
        TestBackend.waitUntil(() -> names(a).size() == 1);
        assertEquals("[汤臣倍健]维生素C咀嚼片 500mg*60片", names(a).get(0));
    }

    @Test
    public void aSearchInAPharmacyOfTheSecondCategoryClosesItsLoadingDialog() {
        // Category 2 with the from-merchant flag hides the filter bar; once it is gone, the latest
        // dialog must no longer be showing.
        SearchResultActivity a = start(SearchResultActivity.class, new Intent().putExtra("keyword", "维生素")
                .putExtra("merchantIds", "101").putExtra("merchantCategoryId", "2").putExtra("intent_param_from_merchant", true));
        TestBackend.waitUntil(() -> a.findViewById(R.id.ll_search_filter).getVisibility() == View.GONE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void goodsResultsSortBySalesFromTheSortMenu() {
        SearchResultActivity a = start(SearchResultActivity.class, new Intent()
                .putExtra("keyword", "维生素").putExtra("merchantIds", "101").putExtra("merchantCategoryId", "1"));
        TestBackend.waitUntil(() -> names(a).size() == 10);
        // The sort menu opens as a popup; its second option must send buyCountSort=desc and become
        // the label of the sort button.
        a.findViewById(R.id.tv_search_result_desc).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_desc_2).performClick(); // 销量从高到低
        TestBackend.waitUntil(() -> names(a).get(0).equals("[汤臣倍健]维生素K2软胶囊 60粒")); // the best sold of 101's vitamins
        assertEquals("desc", backend.server.lastRequest.param("buyCountSort"));
        assertEquals("销量从高到低", ((TextView) a.findViewById(R.id.tv_search_result_desc)).getText().toString());
    }

    @Test
    public void goodsResultRowOpensGoodsAddPutsInCartAndNoResultShowsEmpty() {
        // Signing in first lets the cart added from the row be read back per user from the cart
        // area.
        State.User user = backend.signIn(PHONE, false);
        SearchResultActivity a = start(SearchResultActivity.class, new Intent()
                .putExtra("keyword", "板蓝根").putExtra("merchantIds", "101").putExtra("merchantCategoryId", "1"));
        TestBackend.waitUntil(() -> names(a).size() == 1);
        View row = rowWithText(a, R.id.rv_search_result, "板蓝根");
        row.performClick();
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5002", goods.getStringExtra("merchantItemId"));

        // The buy icon adds the row's goods to the backend cart without opening the goods page.
        row.findViewById(R.id.iv_item_result_buy).performClick();
        CartApi cart = backend.server.area(CartApi.class);
        TestBackend.waitUntil(() -> cart.cart(user).size() == 1);
        assertEquals("5002", cart.cart(user).get(0).get("merchantItemId").getAsString());
        // Idling the main looper for three seconds runs the animation through, so the badge can
        // show the new count.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS); // the fly-to-cart animation
        TestBackend.waitUntil(() -> "1".equals(badge(layout(a.getWindow().getDecorView()))));

        // A keyword with no matches shows the error view and leaves the result list with no shown
        // names.
        SearchResultActivity none = start(SearchResultActivity.class, new Intent()
                .putExtra("keyword", "没有这种药").putExtra("merchantIds", "101").putExtra("merchantCategoryId", "1"));
        TestBackend.waitUntil(() -> none.findViewById(R.id.dl_search_result_error).isShown());
        assertTrue(names(none).isEmpty());
    }

    @Test
    public void pharmacyResultsNearestFirstWithTheirGoods() {
        // Merchant names come one per pharmacy row, while goods names are gathered from every row
        // in order, so the expected list is the first pharmacy's goods followed by the second's.
        SearchResultMerchantActivity a = start(SearchResultMerchantActivity.class, new Intent().putExtra("keyword", "维生素"));
        TestBackend.waitUntil(() -> texts(a, R.id.rv_search, R.id.tv_merchant_name).size() == 2);
        assertEquals(Arrays.asList("和顺药店(解放路店)", "康宁大药房(中山路店)"), texts(a, R.id.rv_search, R.id.tv_merchant_name));
        assertEquals(Arrays.asList("[养生堂]维生素C片 100mg*100片", "[汤臣倍健]复合维生素B片 100片", // nearest pharmacy first,
                "[养生堂]维生素C片 100mg*100片", "[养生堂]维生素C泡腾片 1g*10片"), // at most two goods each
                texts(a, R.id.rv_search, R.id.tv_merchandise_name));
        ((View) rowWithText(a, R.id.rv_search, "和顺药店(解放路店)").findViewById(R.id.ll_merchant_title)).performClick();
        assertEquals("102", shadowOf(app).getNextStartedActivity().getStringExtra("merchantIds"));
    }

    @Test
    public void scanOpensGoodsOrResultsRescansUnknownAndOpensLinks() throws Exception {
        // The camera permission is granted before the scanner opens so it can use the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ProxyScannerActivity s = openScanner();
        // An unknown code only shows a toast and leaves the scanner open, so the same activity can
        // scan again.
        feed(s, BarcodeFormat.EAN_13, "6909999999996"); // in no pharmacy
        TestBackend.waitUntil(() -> "暂未收录此商品".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());
        feed(s, BarcodeFormat.EAN_13, "6902345678903"); // scans again: sold by one pharmacy only
        TestBackend.waitUntil(s::isFinishing);
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5002", goods.getStringExtra("merchantItemId"));

        // Each earlier scanner finished after a hit, so every further scan opens a new one.
        ProxyScannerActivity several = openScanner();
        feed(several, BarcodeFormat.EAN_13, "6901234567892"); // sold by two pharmacies
        TestBackend.waitUntil(several::isFinishing);
        Intent results = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("6901234567892", results.getStringExtra("barcode"));

        ProxyScannerActivity link = openScanner();
        // A QR code holding a web address opens a web page with that address as
        // INTENT_PARAM_WEB_URL.
        feed(link, BarcodeFormat.QR_CODE, "https://m.example.com/act/1");
        TestBackend.waitUntil(link::isFinishing);
        assertEquals("https://m.example.com/act/1", shadowOf(app).getNextStartedActivity().getStringExtra("INTENT_PARAM_WEB_URL"));
    }

    @Test
    public void goodsPageShowsGoodsCouponMemberCartDetailAndImages() {
        // Setting the seeded goods' stock to 2 before the page opens makes it show the low-stock
        // hint checked below.
        backend.state().find("goods", "merchantItemId", "5001").addProperty("stock", 2);
        GoodsActivity g = start(GoodsActivity.class, new Intent().putExtra("merchantItemId", "5001"));
        // The detail section appears only after the goods load and the window is laid out.
        TestBackend.waitUntil(() -> layout(g.getWindow().getDecorView()).findViewById(R.id.ll_goods_detail) != null);
        String screen = screen(g);
        assertTrue(screen, screen.contains("[芬必得]布洛芬缓释胶囊 0.3g*20粒"));
        assertTrue(screen, screen.contains("18.50"));
        assertTrue(screen, screen.contains("康宁大药房(中山路店)"));
        assertTrue(screen, screen.contains("满100减10"));
        assertTrue(screen, screen.contains("仅剩2件"));
        // The pager shows three goods images, while the detail section carries two further images
        // with id iv.
        assertEquals(3, ((ViewPager) g.findViewById(R.id.vp_item_goods_info_img)).getAdapter().getCount());
        ViewGroup detail = g.findViewById(R.id.ll_goods_detail);
        assertTrue(TestBackend.texts(detail), TestBackend.texts(detail).contains("国药准字H10900089"));
        assertEquals(2, TestBackend.views(detail, v -> v.getId() == R.id.iv).size()); // the extra images

        // Signed out, tapping a coupon's use button starts the login screen.
        g.findViewById(R.id.ll_coupons).performClick(); // signed out: claiming a coupon asks to log in first
        rowWithText(g, R.id.rv_cart_act, "店铺券").findViewById(R.id.tv_use).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));

        g.findViewById(R.id.ll_add_member).performClick(); // signed out: login first
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        // Signing in after the page is open, with a name and birthday on the profile, lets the
        // join-member click succeed without leaving the page.
        State.User user = backend.signIn(PHONE, false);
        AccountApi.profile(user).addProperty("name", "王五"); // the member details joining asks for
        AccountApi.profile(user).addProperty("birthday", "1990-05-01");
        GoodsApi goodsApi = backend.server.area(GoodsApi.class);
        g.findViewById(R.id.ll_add_member).performClick();
        // After joining, the page refreshes and hides the join button. The child counts of
        // ll_goods_hint and fl_content show that the refresh replaced its views rather than
        // appending more.
        TestBackend.waitUntil(() -> goodsApi.isMember(user, "101"));
        TestBackend.waitUntil(() -> !g.findViewById(R.id.ll_add_member).isShown()); // refreshed as a member
        assertEquals(3, ((ViewGroup) g.findViewById(R.id.ll_goods_hint)).getChildCount()); // no dots stacked
        assertEquals(1, ((ViewGroup) g.findViewById(R.id.fl_content)).getChildCount());

        // Signed in now, the same coupon row claims the coupon on the backend.
        g.findViewById(R.id.ll_coupons).performClick(); // the coupon list (DialogPlus, in the window)
        rowWithText(g, R.id.rv_cart_act, "店铺券").findViewById(R.id.tv_use).performClick();
        TestBackend.waitUntil(() -> goodsApi.claimedCoupons(user).contains("C1011"));

        // The bottom button adds the goods to the cart; the badge is then awaited as in the
        // results test.
        g.findViewById(R.id.tv_bottom_buy_to_cart).performClick();
        CartApi cart = backend.server.area(CartApi.class);
        TestBackend.waitUntil(() -> cart.cart(user).size() == 1);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS); // the fly-to-cart animation
        TestBackend.waitUntil(() -> "1".equals(badge(layout(g.getWindow().getDecorView()))));

        ViewPager images = g.findViewById(R.id.vp_item_goods_info_img);
        // Clicking the first pager page starts the photo viewer, which is then started by hand
        // with that same Intent.
        images.getChildAt(0).performClick();
        Intent photo = shadowOf(app).getNextStartedActivity();
        GoodsPhotoActivity viewer = start(GoodsPhotoActivity.class, photo);
        assertEquals("1/3", ((TextView) viewer.findViewById(R.id.tv_goods_photo_index)).getText().toString());
        ((ViewPager) viewer.findViewById(R.id.vp_goods_photo)).setCurrentItem(2);
        assertEquals("3/3", ((TextView) viewer.findViewById(R.id.tv_goods_photo_index)).getText().toString());
    }

    // ---- helpers ----

    private ProxyScannerActivity openScanner() {
        // feed reads the camera from this scanner's camera manager, so every test opens the
        // scanner through here before feeding it frames.
        ProxyScannerActivity s = start(ProxyScannerActivity.class, new Intent());
        SurfaceView preview = s.findViewById(R.id.preview_view);
        // Each callback registered on the preview's holder is told the surface exists, as a real
        // surface would, so the scanner proceeds with its preview.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder()); // the preview surface is ready
        }
        return s;
    }

    /** Hands the camera one NV21 preview frame holding the code, drawn with ZXing's own writer. */
    private static void feed(ProxyScannerActivity s, BarcodeFormat format, String text) throws Exception {
        // The frame must match the camera's current preview size, because the preview callback
        // reads it as a width by height image.
        Camera camera = s.getCameraManager().getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The writers are asked for 300 by 300 and 400 by 160, and the returned matrix's own width
        // and height are used below.
        BitMatrix code = format == BarcodeFormat.QR_CODE ? new QRCodeWriter().encode(text, format, 300, 300)
                : new EAN13Writer().encode(text, format, 400, 160);
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter
        // resolution, half as many bytes again: a 640 by 480 preview needs 307200 plus 153600, so
        // 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // The whole luma plane becomes white, and the chroma part is set to the neutral value 128
        // so the frame carries no colour.
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // The code is centred: in a 640-wide preview a 400-wide barcode starts at (640 - 400) / 2
        // = 120.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Each dark module becomes black luma at its row-major index in the frame;
                    // light modules stay white.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // The shadow camera delivers the frame to the preview callback the scanner registered,
        // which decodes it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Lays the window out, so lists make their rows. */
    private static View layout(View root) {
        return TestBackend.layout(root, 4000);
    }

    private static List<String> names(Activity a) {
        // Names of the shown rows in the goods-result list.
        return texts(a, R.id.rv_search_result, R.id.tv_item_result_name);
    }

    /** The texts of one view id in each shown row of a list. */
    private static List<String> texts(Activity a, int listId, int textId) {
        List<String> out = new ArrayList<>();
        // The window is laid out before reading so the list has created its rows. A missing or
        // hidden list yields an empty list, and only rows whose text view exists and is shown are
        // counted.
        RecyclerView list = layout(a.getWindow().getDecorView()).findViewById(listId);
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && t.isShown()) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static View rowWithText(Activity a, int listId, String text) {
        return rowWithText(a.getWindow().getDecorView(), listId, text);
    }

    /** The row of a list whose texts contain text (waits for it). */
    private static View rowWithText(View root, int listId, String text) {
        // The lambda lays out and searches again on every try, so a row that appears after a load
        // is still found.
        return TestBackend.waitFor(() -> TestBackend.row(layout(root), listId, text));
    }

    /** The text of the shown cart badge, or null. */
    private static String badge(View v) {
        // Returns null when no badge is shown, which is why callers compare as
        // "1".equals(badge(...)).
        List<View> shown = TestBackend.views(v, b -> b instanceof BadgeView && b.isShown());
        return shown.isEmpty() ? null : ((BadgeView) shown.get(0)).getText().toString();
    }

    private static String screen(Activity a) {
        // All texts on the laid-out window as one string; tests search it and pass it as the
        // assertion message.
        return TestBackend.texts(layout(a.getWindow().getDecorView()));
    }
}
