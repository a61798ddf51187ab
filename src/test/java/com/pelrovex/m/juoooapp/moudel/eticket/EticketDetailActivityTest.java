/*
 * Opens EticketDetailActivity for an order number after logging in, then reads the screen through
 * its first support fragment. That fragment's view holds the ticket pager, seat list, status badge
 * and counters. Each code page is a child fragment of that fragment in pager order, and its
 * arguments carry the SeatBean it shows. The tests cover paging through one code per ticket, one
 * shared code with a refresh, status and seat tags, and an order the server does not return.
 */
package com.pelrovex.m.juoooapp.moudel.eticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.eticket.ETicketInfoModel;
import com.pelrovex.m.juoooapp.moudel.home.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One order's e-ticket: the show, its seats, status, counters and the entry codes (one per ticket or one for all). */
@RunWith(RobolectricTestRunner.class)
public class EticketDetailActivityTest {

    /**
     * open sets screen and page, and every helper reads them, so open must run first. Calling open
     * again replaces both.
     */
    private Activity screen;
    private View page;

    /** Opens the e-ticket of order sn as the e-ticket list and the web link do, logged in as user. */
    private void open(String user, String sn) {
        AppRun.login(user, "abc123");
        Context context = ApplicationProvider.getApplicationContext();
        screen = AppRun.start(new Intent(context, EticketDetailActivity.class).putExtra("order_sn", sn));
        // page is read right after start, so the fragment's view must already exist when start
        // returns.
        page = child().getView();
        // The wait's result is not asserted. For an unknown order the pager may never get an
        // adapter, and that test still goes on.
        AppRun.waitFor(() -> pager().getAdapter() != null, 3000);
    }

    private Fragment child() {
        // The first fragment in the activity's support manager is taken as the ticket page.
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
    }

    private ViewPager pager() {
        return page.findViewById(R.id.viewpager_ticket);
    }

    private String text(int id) {
        TextView v = page.findViewById(id);
        // Hidden views read as "(gone)", so an assertion can tell a hidden label from an empty
        // one. isShown also reports false when a parent is hidden.
        return v.isShown() ? v.getText().toString() : "(gone)";
    }

    /** The seat rows shown in the list. */
    private String seats() {
        RecyclerView rv = page.findViewById(R.id.rv_ticket);
        StringBuilder b = new StringBuilder();
        // Only rows currently laid out are read, each followed by a semicolon; for example, seats
        // A and B give "A;B;".
        for (int i = 0; i < rv.getChildCount(); i++) b.append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_seat_no)).getText()).append(';');
        return b.toString();
    }

    /** The code page of seat i. */
    private View code(int i) {
        // Child fragment i is the code page for pager position i.
        return child().getChildFragmentManager().getFragments().get(i).getView();
    }

    private static int drawn(ImageView v) {
        // Drawables are compared by the resource id they were created from, as recorded by
        // Robolectric's shadow.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void oneCodePerTicketPagesThroughTheSeats() {
        open("13800138000", "2100010001");
        assertEquals("电子票", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("星河巡回演唱会 北京站", text(R.id.tv_show_name));
        assertEquals("北京 | 北京湖畔体育馆", text(R.id.tv_show_address));
        assertEquals("请于开演前30分钟凭二维码入场", text(R.id.tv_input_msg));
        // An ordinary order shows neither the counters block nor a status badge.
        assertFalse(page.findViewById(R.id.ll_counters).isShown() || page.findViewById(R.id.iv_status).isShown());
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals("1/2张", text(R.id.tv_ticket_tips));
        // With one code per ticket, the seat list holds only the seat of the current page.
        assertEquals("内场A区3排5座;", seats());
        // the code of seat 1: its captcha in groups of four
        ETicketInfoModel.SeatBean first = (ETicketInfoModel.SeatBean) child().getChildFragmentManager().getFragments().get(0).getArguments().getSerializable("data");
        String captcha = first.getCaptcha();
        // The captcha is split after the 4th and 8th characters with two spaces between groups;
        // for example, ABCDEFGHIJKL reads "ABCD  EFGH  IJKL".
        assertEquals(captcha.substring(0, 4) + "  " + captcha.substring(4, 8) + "  " + captcha.substring(8), ((TextView) code(0).findViewById(R.id.tv_code)).getText().toString());
        assertTrue(code(0).findViewById(R.id.iv_tips).isShown());

        page.findViewById(R.id.iv_next).performClick();
        AppRun.settle(50);
        assertEquals(1, pager().getCurrentItem());
        assertEquals("2/2张", text(R.id.tv_ticket_tips));
        assertEquals("内场A区3排6座;", seats());
        // On the last page the next arrow switches to its not-selectable icon.
        assertEquals(R.mipmap.icon_next_no_select, drawn(page.findViewById(R.id.iv_next)));
        // the second ticket was given away: no code, the receiver's phone
        assertFalse(code(1).findViewById(R.id.tv_code).isShown());
        // The receiver's phone is wrapped in full-width brackets.
        assertEquals("（13900139000）", ((TextView) code(1).findViewById(R.id.tv_give_away_phone_num)).getText().toString());
        assertTrue(code(1).findViewById(R.id.ll_give_away).isShown());
        page.findViewById(R.id.iv_previous).performClick();
        AppRun.settle(50);
        assertEquals("1/2张", text(R.id.tv_ticket_tips));
    }

    @Test
    public void oneCodeForAllListsEverySeatUnderOneCodeAndRefreshes() {
        open("fan@example.com", "2100020001");
        assertEquals(1, pager().getAdapter().getCount());
        assertEquals("2张", text(R.id.tv_ticket_tips));
        assertEquals("池座5排9座;池座5排10座;", seats());
        // A single shared code has no pages to turn, so both arrows are hidden.
        assertFalse(page.findViewById(R.id.iv_next).isShown() || page.findViewById(R.id.iv_previous).isShown());

        // The request count is taken before the pull, so only requests made by the refresh are
        // searched for the e-ticket info call.
        int before = AppRun.server().requests().size();
        SwipeRefreshLayout swip = page.findViewById(R.id.swip_ticket);
        AppRun.pull(swip);
        assertTrue(AppRun.waitFor(() -> AppRun.server().requests().subList(before, AppRun.server().requests().size()).stream()
                .anyMatch(r -> r.startsWith("user/eticket/getEticketInfo")), 5000));
        AppRun.settle(100);
        // After the reload the spinner must stop and the seat list must be unchanged.
        assertFalse(swip.isRefreshing());
        assertEquals("池座5排9座;池座5排10座;", seats());
    }

    @Test
    public void statusBadgesCountersAndSeatTags() {
        // refunded self pick-up order: badge, one counter, no entry tips, the void seat, no code yet
        open("13800138000", "2100010004");
        assertEquals(R.mipmap.order_refund, drawn(page.findViewById(R.id.iv_status)));
        LinearLayout counters = page.findViewById(R.id.ll_counter_container);
        assertEquals("演出当天 10:00-19:00 北京市东城区长街18号", ((TextView) counters.getChildAt(0)).getText().toString());
        assertFalse(page.findViewById(R.id.ll_enter).isShown());
        RecyclerView rv = page.findViewById(R.id.rv_ticket);
        assertEquals(R.mipmap.obsolete, drawn(rv.getChildAt(0).findViewById(R.id.iv_tag)));
        // A seat whose code is not yet issued shows a placeholder message in place of the code.
        assertEquals("二维码正在路上", ((TextView) code(0).findViewById(R.id.tv_code)).getText().toString());
        assertEquals("1张", text(R.id.tv_ticket_tips));
        AppRun.pull(page.findViewById(R.id.swip_ticket));
        assertTrue(AppRun.waitFor(() -> !((SwipeRefreshLayout) page.findViewById(R.id.swip_ticket)).isRefreshing(), 5000));
        AppRun.settle(100);
        // The refresh must not add a second counter row: the container still holds exactly one.
        assertEquals(1, counters.getChildCount());

        // a show that is over, its ticket used; one code per ticket with a single ticket
        open("13800138000", "2100010003");
        // open ran again in the same test, so screen and page now belong to the second order.
        assertEquals(R.mipmap.over, drawn(page.findViewById(R.id.iv_status)));
        assertEquals(R.mipmap.tested, drawn(((RecyclerView) page.findViewById(R.id.rv_ticket)).getChildAt(0).findViewById(R.id.iv_tag)));
        // A single ticket with one code per ticket shows a fixed entry-code label instead of a
        // count.
        assertEquals("入场二维码", text(R.id.tv_ticket_tips));
    }

    @Test
    public void toTheListAndAnOrderThatIsNotThere() {
        open("fan@example.com", "2100019999");
        // the server does not know the order: nothing is shown, nothing breaks
        assertEquals("", text(R.id.tv_show_name));
        screen.findViewById(R.id.ll_jump_list).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // The list button routes through the home page with type main and value 2, the same tab
        // the e-ticket entry asks for in the home page tests, and closes this screen.
        assertEquals("main", home.getStringExtra("type"));
        assertEquals(2, home.getIntExtra("value", 0));
        assertTrue(screen.isFinishing());
    }
}
