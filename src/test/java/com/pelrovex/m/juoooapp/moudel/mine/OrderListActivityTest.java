/*
 * Logs in, opens OrderListActivity directly and follows its paging. It checks the first page, a
 * second page loaded by scrolling to the end, and an empty third page that leaves an end-of-list
 * footer.
 */
package com.pelrovex.m.juoooapp.moudel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My orders (nothing starts it; opened directly): the user's orders, page by page. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Test
    public void listsTheOrdersAndLoadsMore() {
        // Orders belong to a user, so a logged-in session comes first.
        AppRun.login("fan@example.com", "abc123");
        Context context = ApplicationProvider.getApplicationContext();
        Activity orders = AppRun.start(new Intent(context, OrderListActivity.class));
        RecyclerView rv = orders.findViewById(R.id.rv_order);
        // The first load fills 11 adapter items; waitFor polls because the reply arrives
        // asynchronously.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 11, 5000));
        assertEquals("我的订单", ((TextView) orders.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("音乐剧《城市之光》上海站选座", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Position 10 is the last item, and reaching it loads the next page, which brings the
        // count to 12.
        rv.scrollToPosition(10);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 12, 5000));
        // page 3 is empty: the end
        assertTrue(AppRun.waitFor(() -> {
            // Scrolls and settles inside each poll, since the holder at position 11 may not be
            // bound yet.
            rv.scrollToPosition(11);
            AppRun.settle(20);
            RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(11);
            return last != null && "没有更多了".equals(((TextView) last.itemView).getText().toString());
        }, 5000));
    }
}
