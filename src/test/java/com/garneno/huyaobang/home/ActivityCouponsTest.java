/*
 * A Robolectric test of an activity's coupon list against the TestBackend rule. It signs in, opens
 * ActivityActivity for activity 801, waits for three rows and the title, claims the first coupon,
 * then waits until its action reads 去使用 and the HomeApi area records coupon 811 for that user.
 */
package com.garneno.huyaobang.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.activity.ActivityActivity;
import com.garneno.stub.HomeApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Activity coupons (/huyaobang/activity): an activity's factory coupons; claiming updates the row from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCouponsTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listsFactoryCouponsAndClaimUpdatesRow() {
        // Claiming is tried signed in; the factory coupon check below is made for the same user.
        backend.signIn("13800000003", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityActivity.class).putExtra("activityId", "801");
        ActivityActivity activity = Robolectric.buildActivity(ActivityActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_activity);
        // The seed gives activity 801 three coupons.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("冬季健康节", ((TextView) activity.findViewById(R.id.tv_base_title)).getText().toString());
        // Laid out so a view holder exists for position 0.
        TestBackend.layout(activity);
        TextView action = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action);
        assertEquals("立即领取", action.getText().toString());
        action.performClick();
        // Each poll lays out again and reads the current holder, since the row is rebound after
        // the claim.
        TestBackend.waitUntil(() -> {
            TestBackend.layout(activity);
            TextView shown = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action);
            return "去使用".contentEquals(shown.getText());
        });
        assertTrue(backend.server.area(HomeApi.class).factoryCoupons(backend.state().user("13800000003")).contains("811"));
    }
}
