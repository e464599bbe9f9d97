/*
 * Robolectric tests of the coupon centre against the TestBackend rule. firstAction waits for the
 * first page, lays out and returns the action text view of adapter position 1, so calling it again
 * inside a poll reads the row as last rebound. Claiming while signed in must change that row to
 * 去使用 and record coupon 502 in the HomeApi area. Claiming while signed out must start
 * LoginActivity and leave the label as is. The paging test loads the seed's 12 coupons over two
 * pages and checks that the loading row goes.
 */
package com.garneno.huyaobang.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.main.getcoupon.GetCouponActivity;
import com.garneno.stub.HomeApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupon centre (/huyaobang/getCoupon): lists platform coupons; claiming signed in turns the row to "use", signed out asks for login. */
@RunWith(RobolectricTestRunner.class)
public class GetCouponTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Waits for at least ten items, then lays out so position 1 has a holder.
     */
    private TextView firstAction(GetCouponActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        TestBackend.layout(activity);
        return list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_action);
    }

    private GetCouponActivity start() {
        return Robolectric.buildActivity(GetCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetCouponActivity.class)).setup().get();
    }

    @Test
    public void claimSignedInTurnsRowToUseAndIsRecorded() {
        // The record check below uses this same user.
        backend.signIn("13800000002", false);
        GetCouponActivity coupons = start();
        TextView action = firstAction(coupons);
        assertEquals("立即领取", action.getText().toString());
        action.performClick();
        // firstAction is called on each poll, so the label is read from the rebound row.
        TestBackend.waitUntil(() -> "去使用".contentEquals(firstAction(coupons).getText()));
        HomeApi home = backend.server.area(HomeApi.class);
        assertTrue(home.platformCoupons(backend.state().user("13800000002")).contains("502"));
    }

    @Test
    public void lastPageEndsLoading() {
        GetCouponActivity coupons = start();
        RecyclerView list = coupons.findViewById(R.id.rv);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11); // 10 and 加载中…
        // Position 10 is the loading row; showing it fetches the second page.
        list.scrollToPosition(10);
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 13); // the seed's 12 and 加载中…
        list.scrollToPosition(12);
        // Three seconds of looper time let the final load-more end run, after which only the 12
        // coupons remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(12, list.getAdapter().getItemCount());
        assertFalse(TestBackend.texts(list).contains("加载中…"));
    }

    @Test
    public void claimSignedOutAsksForLogin() {
        // Not signed in here.
        TextView action = firstAction(start());
        action.performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
        // The label stays unchanged when the claim goes to login.
        assertEquals("立即领取", action.getText().toString());
    }
}
