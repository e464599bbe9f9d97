/*
 * Covers the promotion goods list for one pharmacy and one activity. The first test works through
 * one screen in order: first page, second page, category popup, price sort, keyword search and a
 * buy. Each step waits on the adapter count or request that the previous step leads to. The second
 * test launches the screen once per merchant status and checks that rows in stock still show no
 * buy button.
 */
package com.garneno.huyaobang.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.promotion.PromotionActivity;
import com.garneno.stub.CartApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotion goods (/huyaobang/actGoods): category, keyword, price sort and paging; buying adds to the cart. */
@RunWith(RobolectricTestRunner.class)
public class PromotionGoodsTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void filtersSortsPagesAndBuys() {
        // The signed-in user owns the cart that is checked at the end.
        backend.signIn("13800000004", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class)
                .putExtra("merchantIds", "301").putExtra("activityId", "901");
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        RecyclerView list = promotion.findViewById(R.id.rv_promotion_result);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        // paging: the last 5 of 25 come when the end is reached
        TestBackend.layout(promotion);
        // Index 19 is the last row of the first page of 20, so scrolling there should make the
        // list ask for the next page.
        list.scrollToPosition(19);
        TestBackend.layout(promotion);
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 25);

        // category 维生素 (second cell of the popup grid)
        promotion.findViewById(R.id.ll_category_filter).performClick();
        // The category filter opens a popup window, and the grid is looked up inside that popup's
        // content view.
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.catetoryGridView);
        // performItemClick with a null view still calls the grid's item click listener with
        // position 1.
        grid.performItemClick(null, 1, grid.getItemIdAtPosition(1));
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("42", backend.server.lastRequest.param("categoryId"));

        // price sort ascending
        promotion.findViewById(R.id.ll_price_filter).performClick();
        // The wait is on the request parameter; the next wait, on the first row's name, shows that
        // the sorted page was bound.
        TestBackend.waitUntil(() -> "asc".equals(backend.server.lastRequest.param("priceSort")));
        TestBackend.layout(promotion);
        TestBackend.waitUntil(() -> ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_item_act_goods_name)).getText().toString().equals("[好药]维生素C片 规格24"));

        // keyword
        EditText search = promotion.findViewById(R.id.cet_search);
        search.requestFocus();
        shadowOf(promotion).setCurrentFocus(search);
        search.setText("复合维生素B");
        // Sends the keyboard search action to the field; afterwards the list is expected to hold 5
        // rows.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 5);

        // buy the second row (the first is sold out): the stand-in cart gets the line and the badge shows 1
        TestBackend.layout(promotion);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_act_goods_buy).performClick();
        View cart = promotion.findViewById(R.id.iv_promotion_to_cart);
        // The badge is taken as the second child of the cart icon's parent, so the layout must
        // keep that child order.
        TextView badge = (TextView) ((ViewGroup) cart.getParent()).getChildAt(1);
        TestBackend.waitUntil(() -> {
            // Each poll advances the main looper by 100 ms so that posted work updating the badge
            // gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText());
        });
        // The cart is read from the server for the same user and must hold a line for item 5220.
        CartApi carts = backend.server.area(CartApi.class);
        assertTrue(carts.cart(backend.state().user("13800000004")).stream()
                .anyMatch(line -> "5220".equals(line.get("merchantItemId").getAsString())));
    }

    @Test
    public void restingOrOutOfRangePharmacyShowsNoBuyButton() {
        for (int merchantStatus : new int[]{3, 2}) { // resting, out of delivery range
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class)
                    .putExtra("merchantIds", "301").putExtra("activityId", "901").putExtra("merchantStatus", merchantStatus);
            PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
            RecyclerView list = promotion.findViewById(R.id.rv_promotion_result);
            // Each pass builds a fresh screen with its own status and waits for that screen's
            // first page of 20.
            TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
            TestBackend.layout(promotion);
            assertTrue(TestBackend.views(list, v -> v.getId() == R.id.iv_sold_out && v.getVisibility() == View.GONE).size() > 0); // goods in stock
            assertTrue(TestBackend.views(list, v -> v.getId() == R.id.iv_item_act_goods_buy && v.getVisibility() == View.VISIBLE).isEmpty());
        }
    }
}
