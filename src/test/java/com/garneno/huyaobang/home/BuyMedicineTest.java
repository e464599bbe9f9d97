/*
 * Robolectric tests of the buy-medicine pharmacy list, plus a layout test of LinearEllipsisLayout.
 * openAtHanyang starts the position hook, stores a fixed LatLng and adcode on the AccountManager
 * singleton and only then builds BuyActivity, so they are set before the activity starts. The
 * paging test scrolls to the load-more footer, checks the second request and the footer's removal,
 * then opens a pharmacy row. The closed-pharmacy test finds a row by name and checks its 休息中 text.
 */
package com.garneno.huyaobang.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.model.LatLng;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.main.buymedicine.BuyActivity;
import com.garneno.huyaobang.ui.main.buymedicine.MerchantInfoActivity;
import com.garneno.huyaobang.widget.LinearEllipsisLayout;

import com.garneno.hybbase.manager.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.garneno.huyaobang.TestBackend.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy medicine: the exclusive pharmacies, paged; a row opens the pharmacy page. */
@RunWith(RobolectricTestRunner.class)
public class BuyMedicineTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** The pharmacy list at the position the home tab's fix stored. */
    private static BuyActivity openAtHanyang() {
        // Runs before the AccountManager values are set, and both before the activity is built.
        TestBackend.startPosition(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().setLatLng(new LatLng(30.5462, 114.1975));
        AccountManager.getInstance().setAdcode("420105");
        return Robolectric.buildActivity(BuyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class)).setup().get();
    }

    @Test
    public void listsExclusivePharmaciesWithPagingAndOpensOne() {
        BuyActivity buy = openAtHanyang();
        RecyclerView list = buy.findViewById(R.id.rv_buy);
        // banner row, tip row and the first 10 of the 11 exclusive pharmacies, then the load-more footer
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13);
        layout(buy);
        // Position 12 is the footer; bringing it into view loads the next page.
        list.scrollToPosition(12);
        layout(buy);
        // 14 = banner + tip + 11 pharmacies + footer, after a request with pageNo 2.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("2", backend.server.lastRequest.param("pageNo"));
        list.scrollToPosition(13);
        layout(buy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // no page left: the footer goes
        // 13 = banner + tip + 11 pharmacies.
        assertEquals(13, list.getAdapter().getItemCount());

        list.scrollToPosition(2);
        layout(buy);
        // Position 2 is the first pharmacy, after the banner and tip rows.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_merchant_title).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MerchantInfoActivity.class.getName(), started.getComponent().getClassName());
        // nearest exclusive pharmacy to the position
        assertEquals("302", started.getStringExtra("merchantIds"));
    }

    @Test
    public void aTagHiddenForWantOfRoomShowsAgainWhenThereIsRoom() {
        // Three 30-pixel-wide children: at width 60 at most two fit, so a third can be hidden, and
        // at 1000 all fit.
        LinearEllipsisLayout tags = new LinearEllipsisLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            tags.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(30, 10));
        }
        // A measure and layout pass at width 60, then at 1000; the test checks that the wider pass
        // shows the third child again.
        for (int width : new int[]{60, 1000}) {
            tags.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tags.layout(0, 0, width, tags.getMeasuredHeight());
        }
        assertEquals(View.VISIBLE, tags.getChildAt(2).getVisibility());
    }

    @Test
    public void aClosedPharmacyShowsItIsResting() {
        BuyActivity buy = openAtHanyang();
        // 知音好药师(七里庙店) is closed (is_business 0 in the seed)
        View row = TestBackend.waitFor(() -> TestBackend.row(TestBackend.layout(buy.getWindow().getDecorView(), 4000),
                R.id.rv_buy, "知音好药师(七里庙店)"));
        assertTrue(TestBackend.texts(row).contains("休息中"));
    }
}
