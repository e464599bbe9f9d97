/*
 * Exercises the pharmacy screens under Robolectric against a TestBackend rule. These are the store
 * home (on its own or as MainActivity's pharmacy tab), the older MerchantActivity page, licences,
 * the map, store coupons and the list of more pharmacies. Tests edit the backend's JSON state
 * before a screen starts, by copying goods rows, adding activity goods or setting profile fields.
 * They then start the screen and poll with TestBackend.waitUntil or waitFor until answers are
 * bound. Finally they check lastRequest parameters, started Intents or backend state. setUp sets a
 * position and area code, tearDown clears the position, and the tests that need a user sign in
 * themselves.
 */
package com.garneno.huyaobang.pharmacy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.goodsdetail.photoview.GoodsPhotoActivity;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.ui.main.buymedicine.MerchantInfoActivity;
import com.garneno.huyaobang.ui.merchant.MerchantActivity;
import com.garneno.huyaobang.ui.merchant.licence.LicenceActivity;
import com.garneno.huyaobang.ui.merchant.map.MerchantMapActivity;
import com.garneno.huyaobang.ui.merchant.utils.MerchantMemberCouponTipDialog;
import com.garneno.huyaobang.ui.person.vip.CompleteVipInfoActivity;
import com.garneno.huyaobang.ui.vipmerchant.MerchantCouponActivity;
import com.garneno.huyaobang.ui.vipmerchant.MoreVipMerchantActivity;
import com.garneno.huyaobang.ui.vipmerchant.VipMerchantFragment;
import com.garneno.hybbase.bean.MerchantBean;
import com.garneno.hybbase.bean.MerchantCategoryBean;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.stub.AccountApi;
import com.garneno.stub.CartApi;
import com.garneno.stub.GoodsApi;
import com.garneno.stub.MerchantApi;
import com.garneno.stub.State;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static com.garneno.huyaobang.TestBackend.start;
import static com.garneno.huyaobang.TestBackend.started;
import static com.garneno.huyaobang.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pharmacy pages through the backend stand-in: store home, old store page, licences, map, coupons, more pharmacies. */
@RunWith(RobolectricTestRunner.class)
public class PharmacyTest {
    private static final String PHONE = "13900000044";

    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Set in setUp and used to build Intents and reach Robolectric's shadow of the application.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().setLatLng(new LatLng(30.27, 120.15)); // the chosen position: beside pharmacy 101
        AccountManager.getInstance().setAdcode("330106");
    }

    @After
    public void tearDown() {
        // AccountManager is reached through getInstance, so the position is cleared here; several
        // tests here change it.
        AccountManager.getInstance().setLatLng(null);
    }

    @Test
    public void homeShowsHeaderSortsGoodsByPriceAndAddsToCart() {
        // Signed in first, so the add button writes to this user's cart.
        State.User user = backend.signIn(PHONE, false);
        MerchantInfoActivity home = start(MerchantInfoActivity.class, new Intent().putExtra("merchantIds", "101"));
        TestBackend.waitUntil(() -> "康宁大药房(中山路店)".equals(text(home, R.id.merchant_name_text)));
        assertEquals("配送费5元", text(home, R.id.postageText));
        String chips = TestBackend.texts(home.findViewById(R.id.couponLayout));
        assertTrue(chips, chips.contains("满50减5") && chips.contains("满30减3"));

        // goodsOf reads the goods rows with merchantId 101 from backend state. The list shows all
        // of them plus one end row, hence size + 1.
        List<JsonObject> goods = goodsOf("101");
        RecyclerView list = TestBackend.waitFor(() -> layout(home).findViewById(R.id.vip_merchant_goods_list)); // once the pharmacy has loaded
        TestBackend.waitUntil(() -> layout(home) != null && list.getAdapter() != null && list.getAdapter().getItemCount() == goods.size() + 1);
        ViewGroup tabs = home.findViewById(R.id.vip_goods_tab);
        assertEquals("热销", ((TextView) tabs.getChildAt(0).findViewById(R.id.tabText)).getText().toString());
        // the hot sellers by the seed's buyCount (320, 210, 127, ...): not the seed order (阿莫西林 third)
        assertEquals(0, list.getChildAdapterPosition(rowWithText(home, R.id.vip_merchant_goods_list, "布洛芬缓释胶囊")));
        assertEquals(2, list.getChildAdapterPosition(rowWithText(home, R.id.vip_merchant_goods_list, "维生素K2软胶囊")));
        tabs.getChildAt(tabs.getChildCount() - 1).performClick(); // 价格: ascending
        // The cheapest goods is taken from the state itself with a strict <, so on equal prices
        // the earlier row is kept.
        JsonObject cheapest = goods.get(0);
        for (JsonObject g : goods) {
            cheapest = g.get("price").getAsDouble() < cheapest.get("price").getAsDouble() ? g : cheapest;
        }
        String name = cheapest.get("itemName").getAsString();
        // The check waits for a request that sent priceSort=asc and for the whole list to be back,
        // so the order is read from the sorted answer.
        TestBackend.waitUntil(() -> "asc".equals(backend.server.lastRequest.param("priceSort"))
                && list.getAdapter().getItemCount() == goods.size() + 1);
        View first = rowWithText(home, R.id.vip_merchant_goods_list, name);
        assertEquals(0, list.getChildAdapterPosition(first));
        // The add button of the cheapest row must put exactly that goods in the cart.
        first.findViewById(R.id.g_add_btn).performClick();
        CartApi cart = backend.server.area(CartApi.class);
        TestBackend.waitUntil(() -> cart.cart(user).size() == 1);
        assertEquals(cheapest.get("merchantItemId").getAsString(), cart.cart(user).get(0).get("merchantItemId").getAsString());
    }

    @Test
    public void homeGoodsTabFiltersByCategoryAndPages() {
        copies("5101", 18); // 21 goods of 维生素C at 101: two pages of 20
        MerchantInfoActivity home = start(MerchantInfoActivity.class, new Intent().putExtra("merchantIds", "101"));
        RecyclerView list = TestBackend.waitFor(() -> layout(home).findViewById(R.id.vip_merchant_goods_list)); // once the pharmacy has loaded
        TestBackend.waitUntil(() -> layout(home) != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        ViewGroup tabs = home.findViewById(R.id.vip_goods_tab);
        tabs.getChildAt(1).performClick(); // 全部分类
        // sellWell missing from the last request marks the all-categories query, as opposed to the
        // hot sellers.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 20 && backend.server.lastRequest.param("sellWell") == null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the tabs ignore a second tap within 500 ms
        tabs.getChildAt(1).performClick(); // again: the category grid
        // The category grid is shown in a PopupWindow, and Robolectric's getLatestPopupWindow
        // gives its content view.
        GridView grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.catetoryGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Every grid item is scanned and each one named 维生素C is clicked.
            if ("维生素C".equals(((MerchantCategoryBean.DataBean) grid.getAdapter().getItem(i)).getCategory_name())) {
                grid.performItemClick(null, i, i);
            }
        }
        // The chosen category's id must reach the request as categoryId, and page one of its 21
        // goods fills 20 rows.
        TestBackend.waitUntil(() -> "2001".equals(backend.server.lastRequest.param("categoryId")) && list.getAdapter().getItemCount() == 20);
        assertEquals("维生素C", ((TextView) tabs.getChildAt(1).findViewById(R.id.tabText)).getText().toString());
        ((SmartRefreshLayout) home.findViewById(R.id.sr_home_refresh)).autoLoadMore();
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 22); // the second page's one, and the end row
        assertEquals("2", backend.server.lastRequest.param("currentPage"));
        assertEquals("2001", backend.server.lastRequest.param("categoryId"));
    }

    @Test
    public void homeAsTheSecondMainTabShowsTheNearestPharmacy() {
        AccountManager.getInstance().setLatLng(new LatLng(30.5462, 114.1975)); // nearest: 302
        // One copy of goods 5001 is moved to merchant 302, so the pharmacy nearest this position
        // has exactly one goods.
        backend.state().find("goods", "merchantItemId", copies("5001", 1).get(0)).addProperty("merchantId", "302");
        // intent_param_main_type 1 makes MainActivity open on the tab tagged pharmacy.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("intent_param_main_type", 1)).setup().get();
        assertEquals("pharmacy", ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("pharmacy");
        assertTrue(tab instanceof VipMerchantFragment);
        TestBackend.waitUntil(() -> "青禾大药房(王家湾店)".equals(text(tab.getView(), R.id.merchant_name_text)));
        RecyclerView list = TestBackend.waitFor(() -> TestBackend.layout(tab.getView(), 4000).findViewById(R.id.vip_merchant_goods_list));
        TestBackend.waitUntil(() -> TestBackend.layout(tab.getView(), 4000) != null && list.getAdapter() != null
                && list.getAdapter().getItemCount() == 2 && TestBackend.texts(list).contains("布洛芬缓释胶囊")); // its one goods and the end row
        assertEquals(View.GONE, tab.getView().findViewById(R.id.iv_back).getVisibility()); // a main tab has no way back
    }

    @Test
    public void homeFollowsANewIntent() {
        // Built through an ActivityController so the test can send newIntent to the same activity
        // later.
        ActivityController<MerchantInfoActivity> c = Robolectric.buildActivity(MerchantInfoActivity.class,
                new Intent(app, MerchantInfoActivity.class).putExtra("merchantIds", "101")).setup();
        TestBackend.waitUntil(() -> "康宁大药房(中山路店)".equals(text(c.get(), R.id.merchant_name_text)));
        c.newIntent(new Intent(app, MerchantInfoActivity.class).putExtra("merchantIds", "102"));
        TestBackend.waitUntil(() -> { // the page the new intent added shows pharmacy 102
            View v = null;
            // The loop keeps the last VipMerchantFragment in the manager's list.
            for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
                v = f instanceof VipMerchantFragment ? f.getView() : v;
            }
            return v != null && "和顺药店(解放路店)".equals(((TextView) v.findViewById(R.id.merchant_name_text)).getText().toString());
        });
    }

    @Test
    public void homeActivitiesTabShowsRulesCouponsAndPromotionGoodsOfEachActivity() {
        // P1011's goods object gets each copied id as a key with the value 8.8.
        JsonObject first = byId(backend.state().section("pharmacy", "activities"), "activityId", "P1011").getAsJsonObject("goods");
        for (String id : copies("5101", 10)) {
            first.addProperty(id, 8.8); // 22 goods: two pages of 20
        }
        MerchantInfoActivity home = start(MerchantInfoActivity.class, new Intent().putExtra("merchantIds", "101"));
        TestBackend.waitUntil(() -> "康宁大药房(中山路店)".equals(text(home, R.id.merchant_name_text)));
        // The window is laid out before switching pages, so the swiper has a size when it moves to
        // page 1, the activities page.
        layout(home);
        ((ViewPager) home.findViewById(R.id.vip_merchant_swiper)).setCurrentItem(1, false);
        RecyclerView content = home.findViewById(R.id.rv_content);
        TestBackend.waitUntil(() -> content.getAdapter().getItemCount() == 20);
        // The first request asks for 20 per page, and the footer text still offers more.
        assertEquals("20", backend.server.lastRequest.param("pageSie"));
        assertEquals("继续滑动加载更多", text(home, R.id.tv_next));
        NestedScrollView nsv = home.findViewById(R.id.nsv_act);
        nsv.scrollTo(0, 100000); // at the bottom, a swipe up loads the next page
        // DOWN at y 900 and UP at y 300, 50 ms apart, makes an upward swipe over the
        // scrolled-to-bottom view.
        nsv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 900, 0));
        nsv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 500, 300, 0));
        TestBackend.waitUntil(() -> content.getAdapter().getItemCount() == 22);
        assertEquals("2", backend.server.lastRequest.param("currentPage"));
        // After page two the footer text changes to offer the next promotion. The rules and both
        // coupon names come from the first activity.
        assertEquals("满100减10\n满200减25", text(home, R.id.tv_manz));
        assertEquals("店铺券", text(home, R.id.tv_coupon_name_1));
        assertEquals("会员专享券", text(home, R.id.tv_coupon_name_2));
        assertEquals("继续滑动查看下个促销", text(home, R.id.tv_next));

        // Laying out again lets the activity tab row create its two child views.
        RecyclerView tabs = layout(home).findViewById(R.id.rv_tab);
        assertEquals(2, tabs.getAdapter().getItemCount());
        tabs.getChildAt(1).performClick(); // the second activity, page 1
        // The second activity has two goods, so one page is all and the footer says the end is
        // reached.
        TestBackend.waitUntil(() -> content.getAdapter().getItemCount() == 2);
        assertEquals("P1012", backend.server.lastRequest.param("activityId"));
        assertEquals("已经浏览完了~", text(home, R.id.tv_next));
    }

    @Test
    public void homeStoreTabShowsHoursPhoneAndOpensMapAndLicences() {
        MerchantInfoActivity home = start(MerchantInfoActivity.class, new Intent().putExtra("merchantIds", "101"));
        TestBackend.waitUntil(() -> "康宁大药房(中山路店)".equals(text(home, R.id.merchant_name_text)));
        layout(home);
        ((ViewPager) home.findViewById(R.id.vip_merchant_swiper)).setCurrentItem(2, false);
        TestBackend.waitUntil(() -> "08:00-22:00".equals(text(home, R.id.merchant_time_title_value)));
        assertEquals("13800000101", text(home, R.id.merchant_phone_title_value));
        assertEquals("中山路88号", text(home, R.id.merchant_address_title_value));

        // The address opens the map with the store's latitude and name as string extras.
        home.findViewById(R.id.merchant_address_title_value).performClick();
        Intent map = started(MerchantMapActivity.class);
        assertEquals("30.2741", map.getStringExtra("intent_param_merchant_lat"));
        assertEquals("康宁大药房(中山路店)", map.getStringExtra("intent_param_merchant_name"));
        // The licence entry passes every licence of the store in the Intent. The licence screen
        // filters them later, as licencesListThoseWithImagesAndOpenTheViewer shows.
        home.findViewById(R.id.merchant_certificate_title_value).performClick();
        Intent licences = started(LicenceActivity.class);
        assertEquals(6, licences.<MerchantBean.Licence>getParcelableArrayListExtra("licenceList").size());
    }

    @Test
    public void homeJoinsAsMemberAndClaimsMemberCouponAfterLogin() {
        MerchantInfoActivity home = start(MerchantInfoActivity.class, new Intent().putExtra("merchantIds", "101"));
        TestBackend.waitUntil(() -> "康宁大药房(中山路店)".equals(text(home, R.id.merchant_name_text)));
        home.findViewById(R.id.join_exclusive_merchant).performClick(); // signed out: login first
        // A screen must have been started for the signed-out click. The test then signs in
        // straight through the backend instead of driving that screen.
        started(Activity.class);
        State.User user = backend.signIn(PHONE, false);
        AccountApi.profile(user).addProperty("name", "王五"); // the member details joining asks for
        AccountApi.profile(user).addProperty("birthday", "1990-05-01");
        // The second click, now signed in with name and birthday set, joins. vip_icon showing and
        // the join button hidden mark the page as a member's.
        home.findViewById(R.id.join_exclusive_merchant).performClick();
        TestBackend.waitUntil(() -> home.findViewById(R.id.vip_icon).getVisibility() == View.VISIBLE);
        // Membership is read back from backend state, not from the screen.
        assertTrue(MerchantApi.memberships(backend.state(), user).contains("101"));
        assertFalse(home.findViewById(R.id.join_exclusive_merchant).isShown());

        home.findViewById(R.id.takeCouponText).performClick(); // the coupon list
        // rowWithText waits until the coupon row is bound. The claim is checked on the backend
        // side through GoodsApi.
        rowWithText(home, R.id.rv_cart_act, "会员专享券").findViewById(R.id.tv_use).performClick();
        GoodsApi goodsApi = backend.server.area(GoodsApi.class);
        TestBackend.waitUntil(() -> goodsApi.claimedCoupons(user).contains("C1012"));
        TestBackend.waitUntil(() -> "去使用".equals(useText(home, R.id.rv_cart_act, "会员专享券"))); // the list follows the reload
    }

    @Test
    public void oldStorePageShowsCategoriesGoodsCouponsAndFollowsANewIntent() {
        copies("5101", 8); // 23 goods at 101: two pages of 20
        // Opened as a deep link whose id query gives pharmacy 102; the later newIntent uses the
        // merchantIds extra instead.
        Intent deepLink = new Intent(app, MerchantActivity.class).setData(Uri.parse("hyb://merchant?id=102"));
        ActivityController<MerchantActivity> c = Robolectric.buildActivity(MerchantActivity.class, deepLink).setup();
        MerchantActivity page = c.get();
        RecyclerView right = page.findViewById(R.id.rv_right);
        TestBackend.waitUntil(() -> "和顺药店(解放路店)".equals(text(page, R.id.tv_merchant_name)) && right.getAdapter() != null); // 102's goods are in
        c.newIntent(new Intent(app, MerchantActivity.class).putExtra("merchantIds", "101"));
        TestBackend.waitUntil(() -> "康宁大药房(中山路店)".equals(text(page, R.id.tv_merchant_name)));
        // After the new intent the header shows 101's two coupons and four activity entries.
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.ll_merchant_coupons)).getChildCount());
        assertEquals(4, ((ViewGroup) page.findViewById(R.id.ll_acs)).getChildCount());

        ListView left = page.findViewById(R.id.lv_left);
        TestBackend.waitUntil(() -> left.getAdapter() != null && layout(page) != null && TestBackend.texts(right).contains("板蓝根颗粒")); // 101's first goods, not 102's
        assertEquals(21, right.getAdapter().getItemCount()); // a page of 20 and the loading row
        right.scrollToPosition(20); // the loading row asks for the next page
        TestBackend.waitUntil(() -> layout(page) != null && right.getAdapter().getItemCount() == 24);
        assertEquals("2", backend.server.lastRequest.param("currentPage"));
        assertEquals("1", backend.server.lastRequest.param("sellWell")); // the hot sellers' second page
        // vitamins keeps the index of the last category named 维生素, or -1 if none matches.
        int vitamins = -1;
        for (int i = 0; i < left.getAdapter().getCount(); i++) {
            if ("维生素".equals(((com.garneno.hybbase.bean.MerchantCategoryBean.DataBean) left.getAdapter().getItem(i)).getCategory_name())) {
                vitamins = i;
            }
        }
        // Laying out first lets the ListView create the child view that is then clicked.
        layout(page);
        left.getChildAt(vitamins).performClick();
        TestBackend.waitUntil(() -> layout(page) != null && TestBackend.texts(right).contains("维生素C片 100mg*100片")
                && !TestBackend.texts(right).contains("布洛芬缓释胶囊"));

        page.findViewById(R.id.tv_merchant_licence).performClick(); // 102's licence is gone after the new intent
        assertEquals(6, started(LicenceActivity.class).<MerchantBean.Licence>getParcelableArrayListExtra("licenceList").size());
    }

    @Test
    public void oldStorePageShowsClosedPanelForAClosedPharmacy() {
        // Pharmacy 103 is closed, so rl_merchant_off shows, v_merchant is gone and the title
        // changes.
        MerchantActivity page = start(MerchantActivity.class, new Intent().putExtra("merchantIds", "103"));
        TestBackend.waitUntil(() -> page.findViewById(R.id.rl_merchant_off).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.v_merchant).getVisibility());
        assertEquals("店铺详情", text(page, R.id.tv_base_title));
    }

    @Test
    public void licencesListThoseWithImagesAndOpenTheViewer() {
        List<Object> asked = new CopyOnWriteArrayList<>(); // the addresses the viewer asks the image loader for
        // Glide.init with a global listener sees every request's model. Only requests whose target
        // sits in GoodsPhotoActivity are recorded. Both callbacks return false, so Glide still
        // delivers the result or error to the target.
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                if (inViewer(target)) {
                    asked.add(model);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                if (inViewer(target)) {
                    asked.add(model);
                }
                return false;
            }
        }));
        MerchantActivity page = start(MerchantActivity.class, new Intent().putExtra("merchantIds", "101"));
        TestBackend.waitUntil(() -> "康宁大药房(中山路店)".equals(text(page, R.id.tv_merchant_name)));
        page.findViewById(R.id.tv_merchant_licence).performClick();
        // The Intent the store page started is used to start the licence screen for real.
        LicenceActivity licences = start(LicenceActivity.class, started(LicenceActivity.class));
        RecyclerView list = layout(licences).findViewById(R.id.rv_licence);
        assertEquals(4, list.getAdapter().getItemCount()); // types 7 and the one without an image are left out
        assertEquals("浙CA5710101", ((TextView) list.getChildAt(1).findViewById(R.id.tv_licence)).getText().toString());
        // Clicking row 1 opens the viewer at index 1, with the licence image paths as a string
        // list.
        list.getChildAt(1).performClick();
        Intent viewer = started(Activity.class);
        assertEquals(1, viewer.getIntExtra("GOODS_DETAIL_IMG_POSITION", -1));
        assertEquals("licence/101_2.jpg", viewer.getStringArrayListExtra("GOODS_DETAIL_IMG_URL").get(1));

        // The viewer is started from that Intent and laid out so its images begin to load.
        layout(start(GoodsPhotoActivity.class, viewer));
        TestBackend.waitUntil(() -> asked.contains("http://images.example/licence/101_2.jpg")); // as the licence thumbnails load it
    }

    /** Whether the image loader shows target's image in the photo viewer. */
    private static boolean inViewer(Target<?> target) {
        // Only a ViewTarget has a view; a view whose Context is GoodsPhotoActivity marks a request
        // made by the viewer, not by the licence list.
        return target instanceof ViewTarget && ((ViewTarget<?, ?>) target).getView().getContext() instanceof GoodsPhotoActivity;
    }

    @Test
    public void mapShowsPharmacyAndWalkingDistance() {
        // Both properties are set before the map starts, and the 669 m expected below is measured
        // from this point.
        System.setProperty("hyb.location.lat", "30.2700");
        System.setProperty("hyb.location.lng", "120.1500");
        MerchantMapActivity map = start(MerchantMapActivity.class, new Intent()
                .putExtra("intent_param_merchant_name", "康宁大药房(中山路店)")
                .putExtra("intent_param_merchant_lat", "30.2741")
                .putExtra("intent_param_merchant_lng", "120.1551"));
        TestBackend.waitUntil(() -> text(map, R.id.tv_map_distance).startsWith("步行距离"));
        assertEquals("步行距离 669m", text(map, R.id.tv_map_distance)); // from 30.27,120.15 to the pharmacy
        assertEquals("康宁大药房(中山路店)", text(map, R.id.tv_map_merchant_name));
    }

    @Test
    public void storeCouponsJoinWithMemberDetailsToTakeAMemberCouponThenUseIt() {
        State.User user = backend.signIn(PHONE, false);
        AccountApi.profile(user).addProperty("name", "王五"); // no birthday yet
        MerchantCouponActivity coupons = start(MerchantCouponActivity.class, new Intent().putExtra("merchantIds", "101"));
        // The coupon row starts with the take label, since this user is not yet a member.
        View row = rowWithText(coupons, R.id.rv, "会员专享券");
        assertEquals("领取", ((TextView) row.findViewById(R.id.tv_use)).getText().toString());
        row.findViewById(R.id.tv_use).performClick(); // not a member: the stand-in refuses, the tip offers joining
        // A one-element array lets the polling lambda store the dialog it finds, because a lambda
        // may only capture effectively final locals.
        MerchantMemberCouponTipDialog[] tip = new MerchantMemberCouponTipDialog[1];
        TestBackend.waitUntil(() -> (tip[0] = tipDialog(coupons)) != null && tip[0].getView() != null);
        tip[0].getView().findViewById(R.id.tv_confirm).performClick(); // 加入会员并领取
        // Confirming the tip starts CompleteVipInfoActivity; the test starts it from that Intent
        // to fill in the missing details.
        CompleteVipInfoActivity info = start(CompleteVipInfoActivity.class, started(CompleteVipInfoActivity.class)); // the details first
        // The name field is filled from the profile set above.
        TestBackend.waitUntil(() -> "王五".equals(((EditText) info.findViewById(R.id.et_name)).getText().toString()));
        // Opening the birthday picker and pressing its confirm button sets the birthday the
        // profile lacked.
        info.findViewById(R.id.rl_birthday).performClick();
        TestBackend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // Submitting joins, and the member coupon C1012 is then claimed. Both facts are checked in
        // backend state through GoodsApi.
        info.findViewById(R.id.tv_submit).performClick();
        GoodsApi goodsApi = backend.server.area(GoodsApi.class);
        TestBackend.waitUntil(() -> goodsApi.claimedCoupons(user).contains("C1012"));
        assertTrue(goodsApi.isMember(user, "101"));
        TestBackend.waitUntil(() -> "去使用".equals(useText(coupons, R.id.rv, "会员专享券")));
        rowWithText(coupons, R.id.rv, "会员专享券").findViewById(R.id.tv_use).performClick();
        // Using the claimed coupon starts a screen with the coupon id as activityId and the store
        // as merchantIds.
        Intent use = started(Activity.class);
        assertEquals("C1012", use.getStringExtra("activityId"));
        assertEquals("101", use.getStringExtra("merchantIds"));
    }

    @Test
    public void morePharmaciesCollapseExpandPageAndOpenOne() {
        // A different position and area code give the list of pharmacies around them.
        AccountManager.getInstance().setLatLng(new LatLng(30.5462, 114.1975));
        AccountManager.getInstance().setAdcode("420105");
        MoreVipMerchantActivity more = start(MoreVipMerchantActivity.class, new Intent());
        RecyclerView list = more.findViewById(R.id.vip_merchant_more);
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        int collapsed = list.getAdapter().getItemCount();
        // The list starts collapsed below 10 rows, and expanding shows 10.
        assertTrue(collapsed < 10);
        View expand = layout(more).findViewById(R.id.expand_view);
        expand.performClick();
        assertEquals(10, list.getAdapter().getItemCount());
        for (int p = 0; p < 10; p++) { // two rows high, so rows are reused: a status only where the seed gives one
            list.scrollToPosition(p);
            TestBackend.layout(more.getWindow().getDecorView(), 250);
            View row = list.findViewHolderForAdapterPosition(p).itemView;
            String name = ((TextView) row.findViewById(R.id.merchant_name_text)).getText().toString();
            boolean restingOrOutOfRange = name.startsWith("知音好药师") || name.startsWith("南岸大药房");
            assertEquals(name, restingOrOutOfRange, row.findViewById(R.id.merchantStatus).isShown());
        }
        ((SmartRefreshLayout) more.findViewById(R.id.vip_more_refresh)).autoLoadMore();
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("2", backend.server.lastRequest.param("pageNo"));

        layout(more);
        // The first row's name opens the store home on tab 0, for a pharmacy whose id starts with
        // 3.
        list.getChildAt(0).findViewById(R.id.merchant_name_view).performClick();
        Intent open = started(MerchantInfoActivity.class);
        assertEquals(0, open.getIntExtra("intent_param_merchant_tab", -1));
        assertTrue(open.getStringExtra("merchantIds").startsWith("3"));
    }

    // ---- helpers ----

    /** Adds n copies of a seed goods row to the stand-in, under new merchant item ids, and returns those. */
    private List<String> copies(String merchantItemId, int n) {
        // Copies the row with merchantItemId under ids "59" + (10 + i): for n = 3 these are 5910,
        // 5911 and 5912. Every call numbers from 5910, so ids differ only within one call, and
        // each test here calls it at most once.
        JsonObject row = backend.state().find("goods", "merchantItemId", merchantItemId);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            JsonObject copy = row.deepCopy();
            copy.addProperty("merchantItemId", "59" + (10 + i));
            backend.state().section("goods").add(copy);
            ids.add("59" + (10 + i));
        }
        return ids;
    }

    private static JsonObject byId(JsonArray rows, String field, String value) {
        // Returns the first row whose field equals value, or null. getAsString is called on every
        // row read, so each row must have the field.
        for (JsonElement e : rows) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> goodsOf(String merchantId) {
        // Collects the goods rows whose merchantId equals the given id, in the order the state
        // holds them.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : backend.state().section("goods")) {
            if (merchantId.equals(e.getAsJsonObject().get("merchantId").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static MerchantMemberCouponTipDialog tipDialog(AppCompatActivity a) {
        // Returns the first MerchantMemberCouponTipDialog among the activity's fragments, or null
        // while none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MerchantMemberCouponTipDialog) {
                return (MerchantMemberCouponTipDialog) f;
            }
        }
        return null;
    }

    /** Lays the window out, so lists make their rows. */
    private static View layout(Activity a) {
        // The 4000 is passed on to TestBackend.layout. The decor view is returned so calls can
        // chain findViewById.
        return TestBackend.layout(a.getWindow().getDecorView(), 4000);
    }

    /** The row of a list whose texts contain text (waits for it). */
    private static View rowWithText(Activity a, int listId, String text) {
        // waitFor keeps calling rowNow, which lays out the window on every try.
        return TestBackend.waitFor(() -> rowNow(a, listId, text));
    }

    /** The row of a list whose texts contain text, or null. */
    private static View rowNow(Activity a, int listId, String text) {
        return TestBackend.row(layout(a), listId, text);
    }

    /** The text of the take/use button in the row showing text, or null. */
    private static String useText(Activity a, int listId, String text) {
        View row = rowNow(a, listId, text);
        // null when no row shows the text yet, so a waitUntil on this value keeps polling.
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_use)).getText().toString();
    }
}
