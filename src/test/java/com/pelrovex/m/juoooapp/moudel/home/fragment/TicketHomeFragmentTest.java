package com.pelrovex.m.juoooapp.moudel.home.fragment;

import static com.pelrovex.m.juoooapp.moudel.home.fragment.VenueNativeFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.base.BaseMvpActivity;
import com.pelrovex.m.juoooapp.moudel.eticket.EticketDetailActivity;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The native e-ticket list (nothing creates it; shown here in a plain screen): list, pages, refresh, login, opening one. */
@RunWith(RobolectricTestRunner.class)
public class TicketHomeFragmentTest {

    /** A screen that shows only the e-ticket list. */
    public static class Host extends BaseMvpActivity {
        @Override
        protected int getContentView() {
            return R.layout.activity_eticket_detail;
        }

        @Override
        public void init() {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_eticket, new TicketHomeFragment()).commitNow();
        }
    }

    private Activity host;
    private RecyclerView rv;

    private void show(String user) {
        AppRun.server();
        new SampleApplicationLike((Application) ApplicationProvider.getApplicationContext()).onCreate();
        if (user != null) AppRun.login(user, "abc123");
        host = Robolectric.buildActivity(Host.class).setup().get();
        rv = host.findViewById(R.id.rv_ticket);
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 1, 5000);
    }

    private String row(int i, int id) {
        return ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTicketsAndOpensOne() {
        show("13800138000");
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("新年交响音乐会搭售|自助取票|已退款|1张|¥ 280.00|北京 | 北京城市剧院", row(0, R.id.tv_title) + "|" + row(0, R.id.tv_type) + "|"
                + row(0, R.id.tv_status) + "|" + row(0, R.id.tv_count) + "|" + row(0, R.id.tv_pay_price) + "|" + row(0, R.id.tv_venue));
        assertEquals("电子票|待观演|2张", row(1, R.id.tv_type) + "|" + row(1, R.id.tv_status) + "|" + row(1, R.id.tv_count));
        // fewer than ten: no more pages
        assertEquals("没有更多了", lastRow());
        rv.scrollToPosition(0);
        AppRun.settle(50);

        assertEquals("2100010004", started(host, () -> rv.getChildAt(0).findViewById(R.id.tv_type).performClick()).getStringExtra("order_sn"));
        Intent open = started(host, () -> rv.getChildAt(1).performClick());
        assertEquals(EticketDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity ticket = AppRun.start(open);
        assertTrue(AppRun.waitFor(() -> "星河巡回演唱会 北京站".equals(((TextView) ticket.findViewById(R.id.tv_show_name)).getText().toString()), 5000));
    }

    private String lastRow() {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppRun.settle(20);
        RecyclerView.ViewHolder last = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
        return last == null ? "" : ((TextView) last.itemView).getText().toString();
    }

    @Test
    public void loadsMorePagesAndRefreshStartsOver() {
        show("fan@example.com");
        assertEquals(11, rv.getAdapter().getItemCount());
        rv.scrollToPosition(10);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 12, 5000));
        // page 3 is empty: the end
        assertTrue(AppRun.waitFor(() -> lastRow().equals("没有更多了"), 5000));

        SwipeRefreshLayout swip = host.findViewById(R.id.swip_ticket);
        AppRun.pull(swip);
        assertTrue(AppRun.waitFor(() -> !swip.isRefreshing(), 5000));
        // the page count starts over: page 2 again
        assertTrue(AppRun.waitFor(() -> lastRow().equals("没有更多了") && rv.getAdapter().getItemCount() == 12, 5000));
    }

    @Test
    public void loggedOutListAsksForLogin() {
        show(null);
        AppRun.settle(300);
        View login = host.findViewById(R.id.tv_login);
        assertTrue(login.isShown());
        assertEquals(LoginFirstActivity.class.getName(), started(host, login::performClick).getComponent().getClassName());
    }
}
