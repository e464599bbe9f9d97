/*
 * Opens the pharmacy list for one coupon with a stored position and adcode. It checks that the
 * coupon id goes out as activityId, then scrolls to the end so the second page loads and checks
 * the last row. Each scroll is paired with layout passes, because the RecyclerView binds rows and
 * notices its end only after laying out.
 */
package com.garneno.huyaobang.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.main.moremerchant.MoreMerchantActivity;

import com.garneno.hybbase.manager.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Pharmacies for a coupon (/huyaobang/main/moreMerchant with a coupon id): where it applies, paged. */
@RunWith(RobolectricTestRunner.class)
public class MoreMerchantTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listsPharmaciesOfTheCouponWithPaging() {
        TestBackend.startPosition(RuntimeEnvironment.getApplication());
        // the position the home tab's fix stored
        AccountManager.getInstance().setLatLng(new LatLng(30.5462, 114.1975));
        AccountManager.getInstance().setAdcode("420105");
        // coupon 501 applies in 11 seed pharmacies: two pages of 10
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreMerchantActivity.class)
                .putExtra("intent_param_coupon_id", "501");
        MoreMerchantActivity more = Robolectric.buildActivity(MoreMerchantActivity.class, intent).setup().get();
        RecyclerView list = more.findViewById(R.id.rv_more_merchant);
        // The activityId check reads the server's most recent request, so it runs only after the
        // first page is in.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        assertEquals("501", backend.server.lastRequest.param("activityId"));

        TestBackend.layout(more);
        list.scrollToPosition(10);
        TestBackend.layout(more);
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // This list pages with pageNo, not the page parameter that the home news uses.
        assertEquals("2", backend.server.lastRequest.param("pageNo"));
        // Scrolling to position 10 again and laying out binds that row; without this,
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(10);
        TestBackend.layout(more);
        // the last pharmacy of the coupon is the farthest of the 11: 汉阳大药房(钟家村店)
        TextView name = list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_merchant_name);
        TextView member = list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_member_merchant_name);
        // A row fills one of two name views, so the check reads the plain name and falls back to
        // the member name when the plain name is empty.
        assertEquals("汉阳大药房(钟家村店)", name.getText().length() > 0 ? name.getText().toString() : member.getText().toString());
    }
}
