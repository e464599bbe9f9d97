/*
 * Drives the home tab of the main screen under Robolectric against the TestBackend rule. It checks
 * each section's size after the first load, scrolls to the end to page the news list, changes the
 * seed and pulls to refresh, then taps items and checks the intents they start. Everything runs in
 * one test method in a fixed order, so each step relies on what earlier steps left, such as the
 * drained queue of started activities before the taps. It ends by launching the merchant search
 * screen with the intent that a disease's medicine tap produced, to check which pharmacies are
 * listed for the start position.
 */
package com.garneno.huyaobang.home;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.ui.main.buymedicine.MerchantInfoActivity;
import com.garneno.huyaobang.ui.search.merchant.SearchResultMerchantActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home feed: after the fix the tab shows its sections; refresh reloads; the end appends news; items open screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * The rule's server records the last request and its state holds the seed JSON; the assertions
     * below read both.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void homeFeedShowsSectionsPagesAndOpensScreens() {
        // Set before the activity is built so the home tab loads with this position; the search
        // check at the end depends on it.
        TestBackend.startPosition(RuntimeEnvironment.getApplication());
        backend.signIn("13800000001", false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        View root = main.getWindow().getDecorView();
        RecyclerView diseases = root.findViewById(R.id.rv_home_disease);
        // waitUntil polls until the condition holds, so the section counts below are checked only
        // after the disease list has both cards and the recipe status row is visible.
        TestBackend.waitUntil(() -> diseases.getAdapter() != null && diseases.getAdapter().getItemCount() == 2);
        TestBackend.waitUntil(() -> root.findViewById(R.id.rl_recipe_status).getVisibility() == View.VISIBLE);

        assertFalse(((TextView) root.findViewById(R.id.tv_main_gps)).getText().toString().isEmpty());
        ViewGroup merchants = root.findViewById(R.id.merchantListView);
        // These expected counts come from the seed data: three member pharmacies, three hot news
        // items, three health pages, two question pages and ten news rows.
        assertEquals(3, merchants.getChildCount());
        assertEquals(3, ((ViewGroup) root.findViewById(R.id.hot_news_container)).getChildCount());
        assertEquals(3, ((ViewPager) root.findViewById(R.id.vp_health_bottom)).getAdapter().getCount());
        assertEquals(2, ((ViewFlipper) root.findViewById(R.id.vf_home_question)).getChildCount());
        RecyclerView more = root.findViewById(R.id.rv_home_more_health);
        assertEquals(10, more.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_get_coupon).getVisibility());

        // scrolling to the end asks for page 2 of the news and appends it
        NestedScrollView scroll = root.findViewById(R.id.nsv_home);
        // The window is laid out 1920 pixels high so the scroll view's child has a measured
        // height; otherwise the scroll target below would be zero and no page would be requested.
        TestBackend.layout(root, 1920);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        // Page 2 adds four rows, taking the list from 10 to 14.
        TestBackend.waitUntil(() -> more.getAdapter().getItemCount() == 14);
        // lastRequest is the most recent call the server saw, which here must be the news request
        // for page 2.
        assertEquals("2", backend.server.lastRequest.param("page"));

        // pull-to-refresh runs the chain again: one hot news item less on the stand-in shows after it
        backend.state().seed.getAsJsonObject("home").getAsJsonArray("news").get(0).getAsJsonObject().addProperty("hot", false);
        ((SmartRefreshLayout) root.findViewById(R.id.sr_home_refresh)).autoRefresh();
        // The hot news count drops from three to two only if the refresh fetched the home data
        // again after the seed change.
        TestBackend.waitUntil(() -> ((ViewGroup) root.findViewById(R.id.hot_news_container)).getChildCount() == 2);

        // a member pharmacy opens its page; a disease's medicine opens the search
        Application app = RuntimeEnvironment.getApplication();
        // Consumes every start queued so far, so each startedNow or getNextStartedActivity below
        // returns the start caused by its own tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop earlier starts
        }
        // banners: a page per banner; the first (an activity id, no link) opens the activity's coupons
        TestBackend.layout(root, 1920);
        // The banner view wraps a ViewPager as its first child; the layout pass just before gives
        // its pages views that can be clicked.
        ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.banner_home)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent activity = TestBackend.startedNow();
        assertTrue(activity.getComponent().getClassName().endsWith("ActivityActivity"));
        assertEquals("801", activity.getStringExtra("activityId"));
        // the member pharmacies show their coupons; the coupon row opens the pharmacy on its coupon tab
        assertTrue(TestBackend.texts(merchants).contains("满50减5元\n满100减12元"));
        TestBackend.views(merchants, v -> v.getId() == R.id.rl_coupons && v.isShown()).get(0).performClick();
        // The default of 0 makes a missing extra fail this check.
        assertEquals(1, TestBackend.startedNow().getIntExtra("intent_param_merchant_tab", 0));
        // an article, a question and the buy-medicine list open their screens
        ((ViewGroup) root.findViewById(R.id.hot_news_container)).getChildAt(0).performClick();
        Intent article = TestBackend.startedNow();
        assertTrue(article.getComponent().getClassName().endsWith("HealthInformationDetailActivity"));
        assertEquals("7002", article.getStringExtra("newsId"));
        ((ViewFlipper) root.findViewById(R.id.vf_home_question)).getChildAt(0).findViewById(R.id.rl_question_1).performClick();
        Intent question = TestBackend.startedNow();
        assertTrue(question.getComponent().getClassName().endsWith("QuestionDetailActivity"));
        assertEquals("6001", question.getStringExtra("question_id"));
        root.findViewById(R.id.ll_home_to_buy).performClick();
        assertTrue(TestBackend.startedNow().getComponent().getClassName().endsWith("BuyActivity"));

        merchants.getChildAt(0).findViewById(R.id.ll_member_merchant_title).performClick();
        Intent merchant = shadowOf(app).getNextStartedActivity();
        assertEquals(MerchantInfoActivity.class.getName(), merchant.getComponent().getClassName());
        assertNotNull(merchant.getStringExtra("merchantIds"));
        // This view holder exists only because the window was laid out above; the first medicine
        // in the first card is tapped.
        RecyclerView.ViewHolder card = diseases.findViewHolderForAdapterPosition(0);
        ((ViewGroup) card.itemView.findViewById(R.id.ll_main_hot_disease_container)).getChildAt(0).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals("布洛芬缓释胶囊", search.getStringExtra("keyword"));
        // The default of false means the extra must be present and true.
        assertTrue(search.getBooleanExtra("INTENT_FROM_CATEGORY", false));
        root.findViewById(R.id.iv_get_coupon).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("GetCouponActivity"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.more_vip_merchant).getVisibility()); // 更多 beside 会员药房
        root.findViewById(R.id.more_vip_merchant).performClick();
        assertTrue(TestBackend.startedNow().getComponent().getClassName().endsWith("MoreVipMerchantActivity"));

        // the disease's medicine is found at the pharmacies near the start position
        SearchResultMerchantActivity found = TestBackend.start(SearchResultMerchantActivity.class, search);
        // The captured search intent starts the result screen. Waiting for one pharmacy name
        // ensures the list has loaded before the include and exclude checks, which show that the
        // results follow the start position.
        TestBackend.waitUntil(() -> TestBackend.texts(TestBackend.layout(found)).contains("晴川大药房(汉阳大道店)"));
        String pharmacies = TestBackend.texts(TestBackend.layout(found));
        assertTrue(pharmacies, pharmacies.contains("汉江药房(龙阳大道店)") && !pharmacies.contains("康宁大药房(中山路店)"));
    }
}
