/*
 * Robolectric tests that drive the health screens against a TestBackend rule serving seed JSON.
 * Each test builds an activity, polls with waitUntil until the backend's answers are rendered,
 * then clicks views and checks either the intent read back with startedNow or what the HealthApi
 * area recorded. Some tests edit backend.state().seed and then refresh, so the next response
 * differs from the first. Every helper lays out the decor view before searching it, so lookups and
 * text checks see the rows that layout created. drainStarted runs before each click whose started
 * intent is checked.
 */
package com.garneno.huyaobang.health;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.health.HealthActivity;
import com.garneno.huyaobang.ui.health.search.HealthSearchActivity;
import com.garneno.huyaobang.ui.healthinfomation.HealthInformationDetailActivity;
import com.garneno.huyaobang.ui.healthinfomation.HealthInformationListActivity;
import com.garneno.huyaobang.ui.question.QuestionActivity;
import com.garneno.huyaobang.ui.question.QuestionDetailActivity;
import com.garneno.huyaobang.ui.share.ShareWindow;
import com.garneno.huyaobang.widget.DefaultLayout;
import com.garneno.stub.HealthApi;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.garneno.huyaobang.TestBackend.drainStarted;
import static com.garneno.huyaobang.TestBackend.startedNow;
import static com.garneno.huyaobang.TestBackend.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Health content: health home, article search, articles by category, article detail, hot questions. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
    /**
     * Being a JUnit rule held in an instance field, a new TestBackend is set up for every test
     * method.
     */
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Used to build every intent and as the shadow that popup windows are read from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void healthHomeShowsSectionsLoadsMoreFloorsAndOpensArticleCategoryAndSearch() {
        HealthActivity a = Robolectric.buildActivity(HealthActivity.class, new Intent(app, HealthActivity.class)).setup().get();
        // Loading is asynchronous, so the test waits for both first-floor titles before asserting
        // anything.
        TestBackend.waitUntil(() -> screen(a).contains("春季养肝正当时") && screen(a).contains("孩子发烧怎么办"));
        // the first screen holds two floors; the third comes on scrolling to the end
        TestBackend.waitUntil(() -> screen(a).contains("糖尿病人能吃水果吗"));
        // Called once loading is done, so that the startedNow calls below read the intents from
        // the clicks.
        drainStarted();

        // The first health item is the seed article with newsId 7001.
        find(a, R.id.rl_health_item_1).performClick();
        Intent article = startedNow();
        assertEquals(HealthInformationDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("7001", article.getStringExtra("newsId"));

        // the banner row: a page per seed banner; a page opens its article
        ViewPager banners = (ViewPager) ((ViewGroup) find(a, R.id.iv_item_banner)).getChildAt(0);
        // The banner row wraps a ViewPager as its first child, and the seed has two banners.
        assertEquals(2, banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        assertEquals("7003", startedNow().getStringExtra("newsId"));

        // Without banners (after a refresh) the category row is the second row.
        backend.state().seed.getAsJsonObject("health").remove("banners");
        ((SmartRefreshLayout) find(a, R.id.sr_shop_refresh)).autoRefresh();
        // The banners were removed from the seed before the pull refresh, so this waits for the
        // banner row to be gone; find returns null once the id is absent.
        TestBackend.waitUntil(() -> find(a, R.id.iv_item_banner) == null);
        View buttons = find(a, R.id.gl_item_button);
        // withText picks the button with that label in the category grid; its category_id extra is
        // 12.
        withText(buttons, "母婴").performClick();
        Intent category = startedNow();
        assertEquals(HealthInformationListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("12", category.getStringExtra("category_id"));

        find(a, R.id.qmy_main_shop_search_ll).performClick();
        Intent search = startedNow();
        // Only the class-name suffix is checked.
        assertTrue(search.getComponent().getClassName().endsWith("SearchActivity"));
        assertTrue(search.getBooleanExtra("fromHealth", false));
    }

    @Test
    public void articleSearchPagesToTheLastPartialPageShowsEmptyStateAndOpensArticle() {
        // Ids come out as 8021 to 8032 (7800 + 11*20 + i).
        addArticles("11", "感冒护理第", 12); // with the seed's one: 13 results, pages of 10 and 3
        HealthSearchActivity a = Robolectric.buildActivity(HealthSearchActivity.class,
                new Intent(app, HealthSearchActivity.class).putExtra("keyword", "感冒")).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_search_health);
        // 13 items means the second page has also loaded; layout(a) inside the predicate lays out
        // again on each poll, so rows are bound as the data arrives.
        TestBackend.waitUntil(() -> layout(a) != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 13);
        assertTrue(screen(a).contains("感冒了该不该吃抗生素"));
        drainStarted();
        // The first row is the seed's matching article, 7002.
        list.getChildAt(0).performClick();
        Intent article = startedNow();
        assertEquals(HealthInformationDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("7002", article.getStringExtra("newsId"));

        // A keyword that no article matches.
        HealthSearchActivity none = Robolectric.buildActivity(HealthSearchActivity.class,
                new Intent(app, HealthSearchActivity.class).putExtra("keyword", "没有这篇")).setup().get();
        // On an empty result the error layout is shown and the list is hidden.
        TestBackend.waitUntil(() -> none.findViewById(R.id.dl_health_search_result_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.rv_search_health).getVisibility());
    }

    @Test
    public void articlesByCategoryPageRefreshFromPageOneAndMorePopupSwitchesTab() throws Exception {
        addArticles("12", "母婴知识", 15); // category 12: 20 articles, two full pages
        HealthInformationListActivity a = Robolectric.buildActivity(HealthInformationListActivity.class,
                new Intent(app, HealthInformationListActivity.class).putExtra("category_id", "12")).setup().get();
        // pageList returns null until some page shows the seed article, so this waits for the
        // first page to load.
        TestBackend.waitUntil(() -> pageList(a, "感冒了该不该吃抗生素") != null);
        ViewPager pager = a.findViewById(R.id.info_viewpager);
        // For category_id 12 the pager opens on tab 1.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = pageList(a, "感冒了该不该吃抗生素");
        // A page holds 10 articles.
        assertEquals(10, list.getAdapter().getItemCount());

        // A 50-pixel scroll reaches the end of the ten rows, which loads page 2.
        list.smoothScrollBy(0, 50); // at the end: next page
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) ((View) list.getParent())).autoRefresh();
        // The refresh goes back to page 1, so the count drops from 20 to 10.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        layout(a); // all ten rows in view
        // Any leftover scroll is stopped before the next scroll, so the end is reached afresh.
        list.stopScroll();
        list.smoothScrollBy(0, 50); // at the end again: page 2, not the page after the old one
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 20); // page 2 again (page 3 is empty)

        // The "more" button opens a popup holding the category grid.
        a.findViewById(R.id.iv_info_more).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        RecyclerView grid = pop.getContentView().findViewById(R.id.health_title);
        // The popup's views are laid out so withText can find the grid cell.
        layout(pop.getContentView());
        withText(grid, "慢病").performClick();
        // The 慢病 cell switches the pager to tab 2.
        assertEquals(2, pager.getCurrentItem());

        // the retry of the categories' error state reloads them (its presenter was never set)
        DefaultLayout error = (DefaultLayout) ((ViewGroup) pager.getParent().getParent()).getChildAt(1);
        // The retry callback is a private field of DefaultLayout, read by reflection; error is the
        // second child of the pager's grandparent.
        Field click = DefaultLayout.class.getDeclaredField("click");
        click.setAccessible(true);
        ((DefaultLayout.defaultClick) click.get(error)).click(0);
        // The retry shows up as a new request for the category list.
        TestBackend.waitUntil(() -> backend.server.lastRequest.path.endsWith("news/category/category.json"));
    }

    @Test
    public void articleDetailLoadsPageAndCountsLikesCommentsAndShares() {
        // Title, thumbnail and description come in as extras; the share below reuses the title.
        Intent intent = new Intent(app, HealthInformationDetailActivity.class).putExtra("newsId", "7001")
                .putExtra("newsTitle", "春季养肝正当时").putExtra("newsThumb", "news/7001.png").putExtra("newsDes", "养生小贴士");
        HealthInformationDetailActivity a = Robolectric.buildActivity(HealthInformationDetailActivity.class, intent).setup().get();
        // The HealthApi area records reads, praises and comments per newsId.
        HealthApi health = backend.server.area(HealthApi.class);
        // The page is loaded into the WebView by newsId.
        assertTrue(shadowOf((android.webkit.WebView) a.findViewById(R.id.wb_webView)).getLastLoadedUrl().endsWith("infodetails.html?newsId=7001"));
        TestBackend.waitUntil(() -> a.findViewById(R.id.ll_like).getVisibility() == View.VISIBLE);
        // Opening the article records exactly one read.
        TestBackend.waitUntil(() -> Integer.valueOf(1).equals(health.reads.get("7001")));
        // With no likes yet the like counter is empty rather than "0".
        assertEquals("", ((TextView) a.findViewById(R.id.tv_like)).getText().toString()); // no likes yet

        a.findViewById(R.id.ll_like).performClick();
        // One click records one praise, and the label then shows "1".
        TestBackend.waitUntil(() -> Integer.valueOf(1).equals(health.praises.get("7001")));
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_like)).getText().toString());

        // signed out: touching the comment box asks for login
        drainStarted();
        EditText box = a.findViewById(R.id.et_content);
        // A touch is a bare ACTION_DOWN at (1,1); a touch while signed out starts LoginActivity
        // rather than editing.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(startedNow().getComponent().getClassName().endsWith("LoginActivity"));

        // After signing in, the same box can send a comment.
        backend.signIn("13800000001", false);
        box.setText("讲得很清楚");
        a.findViewById(R.id.tv_send).performClick();
        // The test waits for both the server's record and the comment counter reading "1", since
        // they update separately.
        TestBackend.waitUntil(() -> health.comments.containsKey("7001")
                && "1".equals(((TextView) a.findViewById(R.id.tv_comment)).getText().toString()));
        // Only the end of the stored comment is checked.
        assertTrue(health.comments.get("7001").get(0).endsWith("讲得很清楚"));

        // The share button opens a popup; its pyq button shares to SHARE_MEDIA.WEIXIN_CIRCLE.
        a.findViewById(R.id.iv_web_share_redbag).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pyq).performClick();
        // ShareAction.lastShare is a static field holding the share just built, with the link
        // taken from the same newsId.
        ShareAction share = ShareAction.lastShare;
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        assertTrue(share.getMedia().toUrl().endsWith("infoshare.html?newsId=7001"));
        assertEquals("春季养肝正当时", share.getMedia().getTitle());
        assertNotNull(ShareWindow.getInstance());
    }

    @Test
    public void hotQuestionsPreselectCategoryPageAndOpenDetail() {
        // The category name extra picks which tab opens first.
        QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class, new Intent(app, QuestionActivity.class)
                .putExtra("intent_param_question_category_name", "用药")).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_hot_question);
        // Four category tabs; the 用药 tab is at index 3.
        TestBackend.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals(3, pager.getCurrentItem());
        TestBackend.waitUntil(() -> screen(a).contains("布洛芬间隔"));

        // The test moves to tab 0.
        pager.setCurrentItem(0);
        // 感冒: 12 questions, a full first page and the rest on reaching the end
        TestBackend.waitUntil(() -> screen(a).contains("老人感冒注意什么"));
        // With 12 questions and rows of 10, the second request asks for page 2 and holds the last
        // 2.
        assertEquals("2", backend.server.lastRequest.param("page"));
        assertEquals("10", backend.server.lastRequest.param("rows"));
        drainStarted();
        // withText searches the whole decor view for the question title.
        withText(a.getWindow().getDecorView(), "感冒多久能好").performClick();
        Intent detail = startedNow();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail screen is built from the exact intent the click started.
        QuestionDetailActivity d = Robolectric.buildActivity(QuestionDetailActivity.class, detail).setup().get();
        // The answer arrives asynchronously, so the test waits for non-empty text first.
        TestBackend.waitUntil(() -> ((TextView) d.findViewById(R.id.tv_question_answer)).getText().length() > 0);
        assertEquals("感冒多久能好", ((TextView) d.findViewById(R.id.tv_question_title)).getText().toString());
        assertEquals("普通感冒一般多久能自愈？", ((TextView) d.findViewById(R.id.tv_question_content)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.tv_question_answer)).getText().toString().startsWith("普通感冒一般7到10天"));

        // the last page ends loading; pulling reloads the category and the spinner ends
        RecyclerView cold = (RecyclerView) TestBackend.views(layout(a), v -> v.getId() == R.id.rv_hot_question
                && TestBackend.texts(v).contains("老人感冒注意什么")).get(0);
        // Three seconds of looper time let the delayed load-more end run; afterwards only the 12
        // questions remain, with no loading row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(12, cold.getAdapter().getItemCount());
        assertFalse(screen(a).contains("加载中…"));
        // A new question is added to the seed's questions before the pull, so the reloaded list
        // must contain it.
        JsonObject q = new JsonObject();
        q.addProperty("id", "6112");
        q.addProperty("category_id", "21");
        q.addProperty("title", "感冒了能运动吗");
        q.addProperty("content", "感冒时适合锻炼吗？");
        backend.state().seed.getAsJsonObject("health").getAsJsonArray("questions").add(q);
        // The list sits directly inside its SmartRefreshLayout.
        SmartRefreshLayout pull = (SmartRefreshLayout) cold.getParent();
        pull.autoRefresh();
        // The test waits both for the new title and for the refresh spinner to stop.
        TestBackend.waitUntil(() -> screen(a).contains("感冒了能运动吗") && !pull.isRefreshing());
    }

    // ---- helpers ----

    /** Adds count articles of a category to the seed articles (titles prefix + number). */
    private void addArticles(String categoryId, String prefix, int count) {
        // Numbering starts at 1, so titles run from prefix1篇 to prefix+count篇.
        for (int i = 1; i <= count; i++) {
            JsonObject n = new JsonObject();
            // Ids are 7800 + categoryId*20 + i, for example category 12, i 1 gives 8041; two
            // categories' ids stay apart only while count is at most 20.
            n.addProperty("news_id", String.valueOf(7800 + Integer.parseInt(categoryId) * 20 + i));
            n.addProperty("title", prefix + i + "篇");
            n.addProperty("category_id", categoryId);
            n.addProperty("key_name", "");
            n.addProperty("title_img", "news/x.png");
            // read_count equals i, so each article differs.
            n.addProperty("read_count", i);
            // Articles go into the seed's home news array, which the search and category screens
            // read from.
            backend.state().seed.getAsJsonObject("home").getAsJsonArray("news").add(n);
        }
    }

    private static View layout(View root) {
        // Lays out the tree under root via TestBackend.layout with a 6000 argument, and returns
        // root for chaining.
        return TestBackend.layout(root, 6000);
    }

    private static View layout(Activity a) {
        return layout(a.getWindow().getDecorView());
    }

    private static View find(Activity a, int id) {
        // Returns null when no view with the id exists after layout.
        return layout(a).findViewById(id);
    }

    /** The texts of the visible views. */
    private static String screen(Activity a) {
        // Callers check this text with contains.
        return TestBackend.texts(layout(a));
    }

    /** The article list page showing an article with this title. */
    private static RecyclerView pageList(Activity a, String title) {
        // The pager keeps one rv_health_information list per category page; the match is the one
        // holding a TextView whose text equals title exactly.
        for (View l : TestBackend.views(layout(a), v -> v.getId() == R.id.rv_health_information)) {
            if (!TestBackend.views(l, v -> v instanceof TextView && title.contentEquals(((TextView) v).getText())).isEmpty()) {
                return (RecyclerView) l;
            }
        }
        // Null means no page shows the title yet, which waitUntil polls on.
        return null;
    }
}
