/*
 * Robolectric tests for the in-app web page, its JS bridge and the share sheet, run against
 * TestBackend. Messages from the page are faked by handing a bridge queue URL to the web view
 * client (fromPage), and the app's replies are read back by parsing the last JavaScript the web
 * view evaluated (toPage). Each bridge test calls finishPage before sending anything, and after
 * that the app's last message is "init". Share checks open a sheet with a button tap, then pick
 * taps one target in the latest popup window and returns the ShareAction that target recorded. The
 * share test stores a position in AccountManager, so noPosition clears it after every test.
 */
package com.garneno.huyaobang.web;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amap.api.maps2d.model.LatLng;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.goodsdetail.GoodsActivity;
import com.garneno.huyaobang.ui.merchant.MerchantActivity;
import com.garneno.huyaobang.ui.order.orderpay.OrderPaySuccessActivity;
import com.garneno.huyaobang.ui.order.prepareorder.PrepareOrderActivity;
import com.garneno.huyaobang.ui.share.ShareWindow;
import com.garneno.huyaobang.ui.web.WebActivity;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.stub.CartApi;
import com.garneno.stub.OrderApi;
import com.garneno.stub.State;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static com.garneno.huyaobang.TestBackend.drainStarted;
import static com.garneno.huyaobang.TestBackend.startedNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In-app web page with its JS bridge, and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {
    /**
     * Account used by the cart test; signIn is called with it before the page opens.
     */
    private static final String PHONE = "13800000001";
    /**
     * Tests open this page with "&isApp=1" appended, and the share test expects the shared link to
     * be this URL without that suffix.
     */
    private static final String ACTIVITY_PAGE = "http://admin.example/templates/activity/receive.html?activityId=801";

    /**
     * Runs the stubbed backend around each test; its server holds the cart and order data the
     * assertions read.
     */
    @Rule
    public final TestBackend backend = new TestBackend();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test because the share test sets a LatLng and an adcode on the
     * AccountManager instance, and those values would otherwise reach the next test.
     */
    @After
    public void noPosition() {
        AccountManager.getInstance().setLatLng(null);
        AccountManager.getInstance().setAdcode(null);
    }

    @Test
    public void pageAddsToCartThroughBridgeAndGetsCartCount() {
        State.User user = backend.signIn(PHONE, false);
        WebActivity a = open(ACTIVITY_PAGE + "&isApp=1");
        WebView web = a.findViewById(R.id.wb_webView);
        assertEquals(ACTIVITY_PAGE + "&isApp=1", shadowOf(web).getLastLoadedUrl());
        // The web view loads nothing under Robolectric, so the page-finished callback is fired
        // here, and the app's first message to the page must be "init".
        finishPage(web);
        assertEquals("init", toPage(web).get("handlerName").getAsString());

        // The same fields a page sends for an add-to-cart; the app is expected to put merchant
        // item 5001 into the backend cart.
        fromPage(web, "addToCart", "{\"itemId\":\"9001\",\"merchantId\":\"101\",\"merchantItemId\":\"5001\","
                + "\"cartType\":\"1\",\"real_store_num\":\"99\"}", null);
        CartApi cart = backend.server.area(CartApi.class);
        // Adding to the cart is asynchronous, so the test polls until the backend holds one line
        // and the app has pushed "uploadCartNum" to the page.
        TestBackend.waitUntil(() -> cart.cart(user).size() == 1 && "uploadCartNum".equals(handlerOf(web)));
        assertEquals("5001", cart.cart(user).get(0).get("merchantItemId").getAsString());
        // The message's "data" is itself a JSON string, so it is parsed a second time; one line
        // added gives num 1.
        assertEquals(1, JsonParser.parseString(toPage(web).get("data").getAsString()).getAsJsonObject().get("num").getAsInt());

        // With callbackId "js_7", the app answers as a response (responseId "js_7") rather than as
        // a handler call, and its responseData holds the cart count as the string "1".
        fromPage(web, "initCartNum", "{}", "js_7");
        TestBackend.waitUntil(() -> toPage(web).has("responseId") && "js_7".equals(toPage(web).get("responseId").getAsString()));
        assertEquals("1", toPage(web).get("responseData").getAsString());
    }

    @Test
    public void pageLinksAndHandlersOpenAppScreensAndButtonsNavigate() {
        WebActivity a = open("http://admin.example/templates/news/week.html");
        WebView web = a.findViewById(R.id.wb_webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        finishPage(web);
        // Clears the intents started while the page opened, so each startedNow below sees only the
        // intent from the step before it.
        drainStarted();

        // A tel: link is consumed (true) and turned into an ACTION_DIAL intent that keeps the same
        // URI, rather than being loaded in the page.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:02788886666"));
        Intent dial = startedNow();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02788886666", dial.getDataString());
        client.shouldOverrideUrlLoading(web, "weixin://dl/scan");
        assertEquals(Uri.parse("weixin://dl/scan"), startedNow().getData());

        // Bridge handlers open native screens: goods detail takes merchantItemId, the cart needs
        // no data, and availableList passes the activity id on as the coupon extra.
        fromPage(web, "showGoodsDetails", "{\"merchantItemId\":\"5001\"}", null);
        Intent goods = startedNow();
        assertTrue(goods.getComponent().getClassName().endsWith("GoodsActivity"));
        assertEquals("5001", goods.getStringExtra("merchantItemId"));
        fromPage(web, "showShoppingCart", "{}", null);
        assertTrue(startedNow().getComponent().getClassName().endsWith("CartActivity"));
        fromPage(web, "availableList", "{\"activityId\":\"801\"}", null);
        Intent pharmacies = startedNow();
        assertTrue(pharmacies.getComponent().getClassName().endsWith("MoreMerchantActivity"));
        assertEquals("801", pharmacies.getStringExtra("intent_param_coupon_id"));

        // The refresh button reloads the current page once.
        a.findViewById(R.id.iv_web_refresh).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Following one link inside the page shows the close button.
        client.shouldOverrideUrlLoading(web, "http://admin.example/templates/news/second.html"); // a link in the page
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_web_close).getVisibility());
        // The shadow web view has no history of its own, so canGoBack is set by hand to make the
        // back button go back within the page.
        shadowOf(web).setCanGoBack(true);
        a.findViewById(R.id.iv_web_back).performClick(); // back within the page
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // After going back to the first page the close button is hidden again, and the activity is
        // still open.
        assertEquals(View.GONE, a.findViewById(R.id.iv_web_close).getVisibility());
        assertTrue(!a.isFinishing());
        // A second back press on the first page finishes the activity.
        a.findViewById(R.id.iv_web_back).performClick(); // back on the first page closes it
        assertTrue(a.isFinishing());

        // A fresh activity one link deep checks that close finishes it without stepping back
        // through the pages first.
        WebActivity b = open("http://admin.example/templates/news/week.html");
        WebView web2 = b.findViewById(R.id.wb_webView);
        shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, "http://admin.example/templates/news/second.html");
        b.findViewById(R.id.iv_web_close).performClick(); // close leaves the page from any depth
        assertTrue(b.isFinishing());
    }

    @Test
    public void appLinksLeaveThePageAndPageLinksMentioningAPhoneStayInIt() {
        WebActivity a = open("http://admin.example/templates/news/week.html");
        WebView web = a.findViewById(R.id.wb_webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        finishPage(web);
        drainStarted();

        // An app scheme link is consumed and started as a VIEW-style intent with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/scan")); // the app opens it; the page does not load it
        assertEquals(Uri.parse("weixin://dl/scan"), startedNow().getData());
        // An http link whose query contains "tel:" is not consumed (false), so the page loads it,
        // and no intent is started.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://admin.example/templates/news/second.html?hotline=tel:02788886666"));
        assertNull(TestBackend.next());
    }

    @Test
    public void shareSheetHandsEachKindOfMediaToTheChosenTarget() {
        WebActivity a = open(ACTIVITY_PAGE + "&isApp=1");
        View anchor = a.findViewById(R.id.v_bottom);
        List<SHARE_MEDIA> results = new ArrayList<>();
        // Collects each platform reported through onResult; only the health-info share below
        // passes this listener, so exactly one result is expected at the end.
        UMShareListener listener = new UMShareListener() {
            public void onStart(SHARE_MEDIA m) { }
            public void onResult(SHARE_MEDIA m) { results.add(m); }
            public void onError(SHARE_MEDIA m, Throwable t) { }
            public void onCancel(SHARE_MEDIA m) { }
        };

        // the activity page's own share button: a web link without the app marker
        a.findViewById(R.id.iv_web_share).performClick();
        // Tapping the WeChat target of the activity page's sheet shares a UMWeb whose URL has the
        // "&isApp=1" suffix removed.
        UMWeb activity = (UMWeb) pick(R.id.wx, SHARE_MEDIA.WEIXIN).getMedia();
        assertEquals(ACTIVITY_PAGE, activity.toUrl());
        assertEquals("畅呼吸爽一夏，点我领取7元现金红包。", activity.getTitle());

        // the pharmacy page's share button: a mini-program card of the page, the web page to Moments; its listener logs the result
        MerchantActivity pharmacyPage = TestBackend.start(MerchantActivity.class, new Intent().putExtra("merchantIds", "101"));
        // The share icon is shown only once the pharmacy data has loaded, so the test waits for it
        // before tapping.
        TestBackend.waitUntil(() -> pharmacyPage.findViewById(R.id.iv_share).getVisibility() == View.VISIBLE);
        TestBackend.layout(pharmacyPage);
        pharmacyPage.findViewById(R.id.iv_share).performClick();
        // The WeChat target sends a mini-program card whose path carries merchant_id=101 and whose
        // thumbnail bitmap is already set.
        UMMin pharmacy = (UMMin) pick(R.id.wx, SHARE_MEDIA.WEIXIN).getMedia();
        assertEquals("page/pharmacy/index?merchant_id=101", pharmacy.getPath());
        assertTrue(pharmacy.getTitle().contains("康宁大药房(中山路店)"));
        assertNotNull(pharmacy.getThumbImage().getBitmap());
        pharmacyPage.findViewById(R.id.iv_share).performClick();
        // Each share needs its own tap on the icon, because the sheet is opened anew for every
        // target; Moments gets a web URL ending in the merchant's load page.
        assertTrue(pick(R.id.pyq, SHARE_MEDIA.WEIXIN_CIRCLE).getMedia().toUrl().endsWith("jkLoad/index.html?merchantId=101"));
        // Both pharmacy shares report through the page's own listener, which logs "onResult: "
        // under the MerchantActivity tag, so two entries are expected.
        TestBackend.waitUntil(() -> ShadowLog.getLogsForTag("MerchantActivity").stream().filter(l -> l.msg.equals("onResult: ")).count() == 2);

        // the goods page's share button: the goods' mini-program card with its name and first picture
        GoodsActivity goodsPage = TestBackend.start(GoodsActivity.class, new Intent().putExtra("merchantItemId", "5001"));
        TestBackend.waitUntil(() -> goodsPage.findViewById(R.id.iv_share).getVisibility() == View.VISIBLE);
        goodsPage.findViewById(R.id.iv_share).performClick();
        UMMin goods = (UMMin) pick(R.id.wx, SHARE_MEDIA.WEIXIN).getMedia();
        // The goods card path carries both the merchant item id and its merchant id, and the title
        // is the goods name.
        assertEquals("page/goodsdetails/index?merchant_item_id=5001&merchant_id=101", goods.getPath());
        assertEquals("布洛芬缓释胶囊 0.3g*20粒", goods.getTitle());
        assertTrue(goods.getThumbImage().toUrl().startsWith("http://img-admin.example/"));
        goodsPage.findViewById(R.id.iv_share).performClick();
        assertTrue(pick(R.id.pyq, SHARE_MEDIA.WEIXIN_CIRCLE).getMedia().toUrl().endsWith("jkLoad/index.html?merchantId=101"));

        // Arguments after the anchor are the title, the thumbnail URL and the description, as the
        // asserts on title and description show.
        ShareWindow.getInstance().shareHealthInfo(a, listener, "http://admin.healthinfo.example/templates/news/infoshare.html?newsId=7002",
                anchor, "感冒了该不该吃抗生素", "http://img.healthinfo.example/news/7002.png", "母婴小贴士");
        UMWeb article = (UMWeb) pick(R.id.wx, SHARE_MEDIA.WEIXIN).getMedia();
        assertEquals("感冒了该不该吃抗生素", article.getTitle());
        assertEquals("母婴小贴士", article.getDescription());

        // the result page of an order paid online for goods bought under activity 801: its dialog shares that activity
        State.User buyer = backend.signIn("13800000005", false);
        AccountManager.getInstance().setLatLng(new LatLng(30.2745, 120.1555));
        AccountManager.getInstance().setAdcode("330102");
        // Two of item 5001 go into the buyer's cart, which the confirm screen turns into the
        // order.
        backend.server.area(CartApi.class).put(buyer, "5001", 2); // at activity 801's special price
        PrepareOrderActivity confirm = TestBackend.start(PrepareOrderActivity.class, new Intent()
                .putExtra("merchantIds", "101").putExtra("intent_param_merchant_name", "康宁大药房(中山路店)")
                .putExtra("intent_param_order_type", "1"));
        confirm.findViewById(R.id.rb_take).performClick(); // pickup, paid online
        // Submitting is done only after the pickup address has loaded, which shows the pickup
        // option took effect.
        TestBackend.waitUntil(() -> "自取地址：中山路88号".equals(TestBackend.text(confirm, R.id.tv_take_address)));
        confirm.findViewById(R.id.tv_submit).performClick();
        OrderApi orders = backend.server.area(OrderApi.class);
        // Submission is asynchronous, so the test polls until the backend holds exactly one order
        // for the buyer.
        TestBackend.waitUntil(() -> orders.orders(buyer).size() == 1);
        JsonObject paid = orders.orders(buyer).get(0);
        // Marks the order paid on the stub server with pay type "2", so the result page finds it
        // paid.
        assertTrue(orders.paid(paid.get("order_code").getAsString(), "2"));
        TestBackend.start(OrderPaySuccessActivity.class, new Intent().putExtra("intent_param_order_id", paid.get("order_id").getAsString()));
        // waitFor polls until the latest dialog contains a share icon and returns that dialog.
        Dialog order = TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_share) != null ? ShadowDialog.getLatestDialog() : null);
        order.findViewById(R.id.iv_share).performClick();
        UMMin orderCard = (UMMin) pick(R.id.wx, SHARE_MEDIA.WEIXIN).getMedia();
        // The order's goods were bought under activity 801, so its cards point at that activity: a
        // mini-program path for WeChat and a web page for Moments.
        assertEquals("page/webview/index?activity_id=801", orderCard.getPath());
        assertEquals("好药商城邀您专享健康红包！", orderCard.getTitle());
        order.findViewById(R.id.iv_share).performClick();
        assertTrue(pick(R.id.pyq, SHARE_MEDIA.WEIXIN_CIRCLE).getMedia().toUrl().endsWith("huodongPage.html?activity_id=801"));

        // Only the health-info share used the test's listener, so the one result must be the
        // WeChat share made for it.
        TestBackend.waitUntil(() -> results.size() == 1);
        assertEquals(SHARE_MEDIA.WEIXIN, results.get(0));
    }

    // ---- helpers ----

    private WebActivity open(String url) {
        // setup() runs the activity through create, start and resume, so the web view has already
        // been given the URL from the INTENT_PARAM_WEB_URL extra.
        return Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("INTENT_PARAM_WEB_URL", url)).setup().get();
    }

    /** Taps a target of the open share sheet and returns what it received. */
    private ShareAction pick(int target, SHARE_MEDIA platform) {
        // Cleared first so that the assertNotNull proves this very tap produced a share.
        ShareAction.lastShare = null;
        // The share sheet is the latest popup window; its target views are looked up by id in its
        // content.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(target).performClick();
        ShareAction share = ShareAction.lastShare;
        assertNotNull(share);
        assertEquals(platform, share.getPlatform());
        return share;
    }

    /** The page has loaded (the web view loads nothing under Robolectric): its client hears so. */
    private static void finishPage(WebView web) {
        // Reports the finished load for the last URL the web view was asked to load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    /** A message from the page, as its bridge sends it: the queue URL the web view client intercepts. */
    private static void fromPage(WebView web, String handler, String data, String callbackId) {
        // One message as the bridge queues it: handler name, data as a string, and a callbackId
        // only when a reply is wanted.
        JsonObject m = new JsonObject();
        m.addProperty("handlerName", handler);
        m.addProperty("data", data);
        if (callbackId != null) {
            m.addProperty("callbackId", callbackId);
        }
        // The page sends its queue as a JSON array, here holding one message; it is URL-encoded
        // after the queue path and must be consumed by the client (true).
        JsonArray queue = new JsonArray();
        queue.add(m);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "wvjbscheme://__WVJB_QUEUE_MESSAGE__/" + Uri.encode(queue.toString())));
    }

    /** The last message the app sent to the page (the argument of the script it ran). */
    private static JsonObject toPage(WebView web) {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Takes the text between the first "('" and the last "')"; for a script like
        // handle('{"num":1}') this gives {"num":1}.
        String arg = js.substring(js.indexOf("('") + 2, js.lastIndexOf("')"));
        // Undoes the script escaping, quotes first and then backslashes, before parsing the
        // argument as a JSON object.
        return JsonParser.parseString(arg.replace("\\'", "'").replace("\\\\", "\\")).getAsJsonObject();
    }

    private static String handlerOf(WebView web) {
        JsonObject m = toPage(web);
        // Responses to a callback carry no handlerName, so this gives null for them.
        return m.has("handlerName") ? m.get("handlerName").getAsString() : null;
    }
}
