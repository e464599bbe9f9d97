/*
 * A Robolectric test of the three-level category browser against the TestBackend rule. It opens
 * CategoryActivity with a category and merchant id, waits for two first-level items and three
 * second-level rows, then taps a cell in the third-level grid nested in the second row and checks
 * the search intent's categoryId and keyword. Tapping the second first-level item must send
 * categoryId 2 and load a two-row second level.
 */
package com.garneno.huyaobang.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.category.CategoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Category browser (/huyaobang/category): first level, second level with third-level grid; a third-level tap searches that category. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void browsesLevelsAndSearchesThirdLevel() {
        // merchantIds is passed as "301," with a trailing comma.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("merchantCategoryId", "1").putExtra("merchantIds", "301,");
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        RecyclerView first = category.findViewById(R.id.rv_first);
        RecyclerView second = category.findViewById(R.id.rv_second);
        // First level shows two categories from the seed.
        TestBackend.waitUntil(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == 2);
        // the first category's second level: a title grid row and the sections 感冒 and 退烧
        TestBackend.waitUntil(() -> second.getAdapter() != null && second.getAdapter().getItemCount() == 3);
        // The first layout creates the second list's holders; the nested third grid needs a second
        // layout before its cells exist.
        TestBackend.layout(category);
        RecyclerView third = second.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_third);
        TestBackend.layout(category);
        // Cell 1 of the third-level grid is 风热感冒.
        RecyclerView.ViewHolder cell = third.findViewHolderForAdapterPosition(1);
        assertEquals("风热感冒", ((TextView) cell.itemView.findViewById(R.id.tv_name)).getText().toString());
        cell.itemView.findViewById(R.id.ll_third).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(search.getComponent().getClassName().endsWith("SearchResultMerchantActivity"));
        // The third-level cell passes its own id and name as categoryId and keyword.
        assertEquals("1012", search.getStringExtra("categoryId"));
        assertEquals("风热感冒", search.getStringExtra("keyword"));

        // another first-level category loads its own second level
        first.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name).performClick();
        // Waits on both the request parameter and the new item count, as the list updates after
        // the response.
        TestBackend.waitUntil(() -> "2".equals(backend.server.lastRequest.param("categoryId")) && second.getAdapter().getItemCount() == 2);
    }
}
