/*
 * Robolectric tests that drive the card screens against the TestBackend stub server. Each test
 * signs a user in, seeds server state through the stub API areas or direct API calls, then opens
 * an activity. It waits for lists to fill, then checks rows, empty states, refresh spinners and
 * the Intents that taps start, read back with next(). On CardActivity's pager the tests treat page
 * 0 as red packets, 1 as shop coupons and 2 as exchange vouchers. tab() must run before a page's
 * views are searched, because it waits for that page's fragment view to exist.
 */
package com.garneno.huyaobang.cards;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.cards.CardActivity;
import com.garneno.huyaobang.ui.cards.exchange.ExchangeDetailActivity;
import com.garneno.huyaobang.ui.cards.member.MemberCardActivity;
import com.garneno.huyaobang.ui.main.buymedicine.MerchantInfoActivity;
import com.garneno.huyaobang.ui.main.getcoupon.GetCouponActivity;
import com.garneno.huyaobang.ui.main.moremerchant.MoreMerchantActivity;
import com.garneno.hybbase.http.HttpUtils;
import com.garneno.stub.AccountApi;
import com.garneno.stub.GoodsApi;
import com.garneno.stub.HomeApi;
import com.garneno.stub.State;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garneno.huyaobang.TestBackend.layout;
import static com.garneno.huyaobang.TestBackend.next;
import static com.garneno.huyaobang.address.AddressTest.count;
import static com.garneno.huyaobang.address.AddressTest.row;
import static com.garneno.huyaobang.address.AddressTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The user's cards: red packets, coupons, exchange vouchers and member cards. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    /**
     * Tests that need membership or vouchers sign in with this number; tests that need a user with
     * no cards use another one.
     */
    private static final String MEMBER = "13900000001"; // seed: member of pharmacy 101, three exchange vouchers

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own backend
     * with fresh server state.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * setup() takes the activity through create, start and resume before returning it. Callers
     * sign in first, so the tabs' first loads are made as that user.
     */
    private static CardActivity openCards() {
        return Robolectric.buildActivity(CardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardActivity.class)).setup().get();
    }

    /**
     * Changing the page alone does not give a view to search. The pager adapter creates each
     * page's fragment later, so this waits until that fragment and its view exist, then returns
     * the fragment's root view.
     */
    private static View tab(CardActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.vp);
        pager.setCurrentItem(tab);
        // Both checks are needed: getPage gives null until the adapter has built that page, and
        // the fragment's view is null until it has been created.
        TestBackend.waitUntil(() -> ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab) != null
                && ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).getView() != null);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).getView();
    }

    @Test
    public void redPacketClaimedOnTheCouponCentreShowsAndOpensItsPharmacies() {
        // The coupon centre lists at least ten platform coupons. The test claims one there and
        // checks that it is the only entry on the red packet tab.
        State.User user = backend.signIn("13800000002", false);
        GetCouponActivity centre = Robolectric.buildActivity(GetCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetCouponActivity.class)).setup().get();
        RecyclerView coupons = centre.findViewById(R.id.rv);
        // Rows must exist before layout() can bind them and row() can reach them.
        TestBackend.waitUntil(() -> count(coupons) >= 10);
        layout(centre);
        // The second row's claim is the one the server records as coupon 502, which the next wait
        // checks.
        row(coupons, 1).findViewById(R.id.tv_action).performClick();
        TestBackend.waitUntil(() -> backend.server.area(HomeApi.class).platformCoupons(user).contains("502"));

        CardActivity a = openCards();
        RecyclerView red = tab(a, 0).findViewById(R.id.rv);
        TestBackend.waitUntil(() -> count(red) == 1);
        layout(a);
        assertEquals("平台通用券2", text(red, 0, R.id.tv_name));
        row(red, 0).findViewById(R.id.tv_action).performClick();
        // next() returns the Intent the tap started. Its target class and coupon id show which
        // pharmacy list opens.
        Intent use = next();
        assertEquals(MoreMerchantActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("502", use.getStringExtra("intent_param_coupon_id"));
    }

    @Test
    public void redPacketsAndCouponsPageACouponOpensItsPharmacyAndNoVouchersShowTheEmptyState() {
        // This user starts with no red packets, coupons or vouchers, so every list here holds only
        // what the test seeds.
        State.User user = backend.signIn("13800000002", false);
        HomeApi home = backend.server.area(HomeApi.class);
        // Twelve platform coupons, 501 to 512, are more than one page of ten, so the red packet
        // list must load a second page to reach twelve rows.
        for (int id = 501; id <= 512; id++) {
            home.platformCoupons(user).add(String.valueOf(id));
        }
        GoodsApi goods = backend.server.area(GoodsApi.class);
        // C1011 is the catalog's own coupon of pharmacy 101, and the loop below adds eleven clones
        // of it.
        goods.claimedCoupons(user).add("C1011");
        JsonArray shopCoupons = backend.state().section("goodsCatalog", "coupons");
        for (int id = 1; id <= 11; id++) { // twelve coupons of pharmacy 101 claimed: two pages
            // Cloning the first catalog coupon keeps its pharmacy and name. Only the id changes,
            // so each clone can be claimed on its own.
            JsonObject more = shopCoupons.get(0).getAsJsonObject().deepCopy();
            more.addProperty("activityID", "C90" + id);
            shopCoupons.add(more);
            goods.claimedCoupons(user).add("C90" + id);
        }
        CardActivity a = openCards();
        RecyclerView red = tab(a, 0).findViewById(R.id.rv);
        TestBackend.waitUntil(() -> {
            layout(a);
            return count(red) >= 12; // 10 of the first page, then the second page of 2
        });

        RecyclerView coupons = tab(a, 1).findViewById(R.id.rv);
        TestBackend.waitUntil(() -> {
            layout(a);
            if (count(coupons) > 0) {
                // Showing the last row shows the list footer, which asks for the next page.
                // Without the scroll the list stays at ten rows and the wait times out.
                coupons.scrollToPosition(count(coupons) - 1); // the footer asks for the next page
            }
            return count(coupons) >= 12; // 10 of the first page, then the second page of 2
        });
        // After the scroll, row 0 may no longer be bound, so the list goes back to the top and is
        // laid out again before row 0 is read.
        coupons.scrollToPosition(0);
        layout(a);
        assertEquals("店铺券", text(coupons, 0, R.id.tv_name));
        row(coupons, 0).findViewById(R.id.tv_use).performClick();
        Intent use = next();
        assertEquals(MerchantInfoActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("101", use.getStringExtra("merchantIds"));

        View exchange = tab(a, 2);
        RecyclerView vouchers = exchange.findViewById(R.id.rv);
        View empty = exchange.findViewById(R.id.dl_error);
        // The user holds no exchange vouchers, so the list stays empty and its error view is
        // shown.
        TestBackend.waitUntil(() -> count(vouchers) == 0 && empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyTabsAndAUsableVoucherWithABarcodeAndTheListStopsAtItsLastPage() {
        backend.signIn(MEMBER, false); // no red packets or coupons: both tabs show their empty state
        CardActivity a = openCards();
        for (int t = 0; t < 2; t++) {
            View page = tab(a, t);
            // Both red packets and coupons must show an empty list with the error view visible
            // before the voucher tab is checked.
            TestBackend.waitUntil(() -> count(page.findViewById(R.id.rv)) <= 0
                    && page.findViewById(R.id.dl_error).getVisibility() == View.VISIBLE);
        }
        View exchange = tab(a, 2);
        RecyclerView vouchers = exchange.findViewById(R.id.rv);
        // The three vouchers come from the member's seed.
        TestBackend.waitUntil(() -> count(vouchers) == 3);
        SmartRefreshLayout refresh = exchange.findViewById(R.id.sr_refresh);
        // A false return means the layout would not start a load of more. Three vouchers fit on
        // one page, so the list has ended.
        assertFalse(refresh.autoLoadMore()); // one page only: no request for page 2
        layout(a);
        // Only the first voucher shows its use button; the second hides it.
        assertEquals(View.VISIBLE, row(vouchers, 0).findViewById(R.id.tv_use).getVisibility());
        assertEquals(View.GONE, row(vouchers, 1).findViewById(R.id.tv_use).getVisibility());
        row(vouchers, 0).findViewById(R.id.content_layout).performClick();
        Intent detail = next();
        assertEquals(ExchangeDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail screen is built from the captured Intent, so it gets the same extras the list
        // passed.
        ExchangeDetailActivity d = Robolectric.buildActivity(ExchangeDetailActivity.class, detail).setup().get();
        BitmapDrawable barcode = (BitmapDrawable) ((ImageView) d.findViewById(R.id.iv_exchange)).getDrawable();
        assertNotNull(barcode.getBitmap());
        // The exchange code is shown in groups of four digits, with a space after each digit and
        // extra spaces after each group, trailing spaces included.
        assertEquals("3 8 2 0   5 5 1 7   ", ((TextView) d.findViewById(R.id.exchangeCode)).getText().toString());
        assertEquals("汉阳大药房(钟家村店)", ((TextView) d.findViewById(R.id.tv_exchange_merchant)).getText().toString());
        assertEquals("维生素C片 100mg*100片 x1\n", ((TextView) d.findViewById(R.id.tv_exchange_goods)).getText().toString());
    }

    @Test
    public void aRefreshThatCannotReachTheServerEndsItsSpinnerOnCouponsAndVouchers() {
        // This member has no coupons, so that tab settles on its error view, while the voucher tab
        // loads three rows.
        backend.signIn(MEMBER, false);
        CardActivity a = openCards();
        View coupons = tab(a, 1);
        TestBackend.waitUntil(() -> coupons.findViewById(R.id.dl_error).getVisibility() == View.VISIBLE);
        View exchange = tab(a, 2);
        TestBackend.waitUntil(() -> count(exchange.findViewById(R.id.rv)) == 3);
        // With the server stopped, every refresh below fails.
        backend.server.stop();
        for (View page : new View[]{coupons, exchange}) {
            SmartRefreshLayout refresh = page.findViewById(R.id.sr_refresh);
            // A true return means the layout started a refresh.
            assertTrue(refresh.autoRefresh());
            // The spinner must stop after the failed request. If it kept spinning, this wait would
            // time out.
            TestBackend.waitUntil(() -> !refresh.isRefreshing());
        }
        // The failed refresh leaves the three vouchers already shown in place.
        assertEquals(3, count(exchange.findViewById(R.id.rv)));
    }

    @Test
    public void memberCardsAfterAnEmptyListEndTheSpinnerHideTheEmptyPictureAndShowAgainBackFromADetail() throws Exception {
        State.User user = backend.signIn("13800000002", false); // no member cards yet
        MemberCardActivity a = Robolectric.buildActivity(MemberCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberCardActivity.class)).setup().get();
        // The empty member card list must show its error view before a card is added.
        TestBackend.waitUntil(() -> a.findViewById(R.id.dl_error).getVisibility() == View.VISIBLE);
        // A name and birthday are set on the profile before joining, as the member details that
        // joining asks for.
        AccountApi.profile(user).addProperty("name", "张三");
        AccountApi.profile(user).addProperty("birthday", "1990-05-01");
        // execute() runs the join call synchronously as the signed-in user, so the card exists on
        // the server before the refresh.
        HttpUtils.getInstance().getApi().addMember("101", "", "", "").execute();
        SmartRefreshLayout refresh = a.findViewById(R.id.sr_refresh);
        refresh.autoRefresh();
        RecyclerView cards = a.findViewById(R.id.rv);
        TestBackend.waitUntil(() -> count(cards) == 1);
        // Once the card is listed, the spinner must have stopped and the empty view must be
        // hidden.
        assertFalse(refresh.isRefreshing());
        assertEquals(View.GONE, a.findViewById(R.id.dl_error).getVisibility());

        layout(a);
        // The card's detail opens inside the same activity: its merchant view shows up in the
        // member card window.
        row(cards, 0).findViewById(R.id.rl_bg).performClick();
        TestBackend.waitUntil(() -> a.findViewById(R.id.tv_card_merchant) != null);
        // Going back must remove the detail and leave the list still showing its one card.
        a.onBackPressed();
        TestBackend.waitUntil(() -> a.findViewById(R.id.tv_card_merchant) == null && count(a.findViewById(R.id.rv)) == 1);
    }

    @Test
    public void memberCardsStackPagesJoiningOnAPharmacyPageAddsOneAndACardOpensItsDetailAndPharmacy() throws Exception {
        State.User user = backend.signIn(MEMBER, false);
        AccountApi.profile(user).addProperty("name", "张三"); // the member details joining asks for
        AccountApi.profile(user).addProperty("birthday", "1990-05-01");
        for (int id = 302; id <= 310; id++) { // with the seed's 101, one full page of ten
            HttpUtils.getInstance().getApi().addMember(String.valueOf(id), "", "", "").execute();
        }
        MemberCardActivity a = Robolectric.buildActivity(MemberCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberCardActivity.class)).setup().get();
        RecyclerView cards = a.findViewById(R.id.rv);
        // The first page holds ten cards, so the card joined below arrives only on a second page.
        TestBackend.waitUntil(() -> count(cards) == 10);

        // The test is not yet a member of pharmacy 301, so the pharmacy page offers to join.
        MerchantInfoActivity shop = TestBackend.start(MerchantInfoActivity.class, new Intent().putExtra("merchantIds", "301"));
        // Waiting for the name ensures the page has loaded before the join button is tapped.
        TestBackend.waitUntil(() -> "汉阳大药房(钟家村店)".equals(TestBackend.text(shop, R.id.merchant_name_text)));
        shop.findViewById(R.id.join_exclusive_merchant).performClick();
        // The VIP icon shows once the join has gone through.
        TestBackend.waitUntil(() -> shop.findViewById(R.id.vip_icon).getVisibility() == View.VISIBLE);
        ((SmartRefreshLayout) a.findViewById(R.id.sr_refresh)).autoRefresh();
        TestBackend.waitUntil(() -> {
            layout(a);
            // Scrolling to the last card asks for the next page. The list has one more card than a
            // page now, so it should reach eleven.
            cards.scrollToPosition(count(cards) - 1); // the end of the stack asks for the next page
            return count(cards) == 11;
        });
        layout(a);
        assertEquals("汉阳大药房(钟家村店)", text(cards, 10, R.id.tv_name)); // joined last

        // The card number is read before the tap, so the detail can be compared with it.
        String cardNum = text(cards, 10, R.id.tv_card_num);
        row(cards, 10).findViewById(R.id.rl_bg).performClick();
        TestBackend.waitUntil(() -> a.findViewById(R.id.tv_card_merchant) != null);
        assertEquals(cardNum, ((TextView) a.findViewById(R.id.tv_code)).getText().toString());
        // The detail card's transition name is "card" plus its number. It is set on the parent of
        // the merchant text.
        assertEquals("card" + cardNum, ViewCompat.getTransitionName((View) a.findViewById(R.id.tv_card_merchant).getParent()));
        // Earlier starts are dropped, so next() returns the Intent this tap starts.
        TestBackend.drainStarted();
        a.findViewById(R.id.tv_card_merchant).performClick();
        Intent shopAgain = next();
        assertEquals(MerchantInfoActivity.class.getName(), shopAgain.getComponent().getClassName());
        // The detail's pharmacy link opens the same pharmacy 301 that was joined.
        assertEquals("301", shopAgain.getStringExtra("merchantIds"));
    }
}
