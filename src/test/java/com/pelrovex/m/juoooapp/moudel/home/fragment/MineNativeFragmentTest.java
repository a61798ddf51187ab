/*
 * Drives the home activity's mine tab through Robolectric. It checks the header, counters and menu
 * rows for three users: one logged out, a logged-in normal member, and a VIP with a plus card. It
 * also checks which screen or web URL each tap starts. openMineTab launches the app, clicks the
 * tab and waits for data; every helper reads views through the shared home and mine fields, so
 * each test must call it first. Taps are observed through started and opened from
 * VenueNativeFragmentTest, which empty the activity's started-intent queue before tapping.
 */
package com.pelrovex.m.juoooapp.moudel.home.fragment;

import static com.pelrovex.m.juoooapp.moudel.home.fragment.VenueNativeFragmentTest.opened;
import static com.pelrovex.m.juoooapp.moudel.home.fragment.VenueNativeFragmentTest.started;
import static com.pelrovex.m.juoooapp.moudel.home.fragment.VenueNativeFragmentTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.moudel.login.LoginFirstActivity;
import com.pelrovex.m.juoooapp.moudel.message.MyMessageActivity;
import com.pelrovex.m.juoooapp.utils.SPUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The mine tab: the account header logged out and in, the menu rows and where each tap goes. */
@RunWith(RobolectricTestRunner.class)
public class MineNativeFragmentTest {

    /**
     * Set by openMineTab; the helpers below read through these fields, so calling them first fails
     * with a NullPointerException.
     */
    private Activity home;
    private View mine;

    private void openMineTab() {
        home = AppRun.launch();
        home.findViewById(R.id.ll_mine).performClick();
        // tab returns the first MineNativeFragment in the support fragment manager and throws
        // AssertionError if the click added none.
        mine = tab(home, MineNativeFragment.class).getView();
        RecyclerView row = mine.findViewById(R.id.rv_jump_2);
        // Waits up to 5000 ms until the second menu list has four laid-out rows and the account
        // total no longer reads "0", failing otherwise, so assertions run against loaded data
        // rather than the first layout.
        assertTrue(AppRun.waitFor(() -> row.getChildCount() == 4 && !text(R.id.tv_account_total).equals("0"), 5000));
    }

    /**
     * Casts to TextView, so passing the id of any other view type throws ClassCastException.
     */
    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return mine.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the i-th laid-out child, not adapter position i, and null when fewer children are
     * attached.
     */
    private View item(int row, int i) {
        return ((RecyclerView) mine.findViewById(row)).getChildAt(i);
    }

    /**
     * started returns null when the tap starts nothing, and getComponent then throws
     * NullPointerException.
     */
    private String target(Runnable tap) {
        return started(home, tap).getComponent().getClassName();
    }

    @Test
    public void loggedOutHeaderAsksForLoginThenShowsTheAccount() {
        openMineTab();
        assertEquals("登录/注册", text(R.id.tv_mine_name));
        // Logged out, the logout variant of the number line is visible and the ID line hidden; the
        // type label's colour is compared as an ARGB int.
        assertTrue(shown(R.id.tv_personal_no_logout) && !shown(R.id.tv_personal_no));
        assertEquals(0xFFB3B3B3, ((TextView) mine.findViewById(R.id.tv_personal_type)).getCurrentTextColor());
        String login = LoginFirstActivity.class.getName();
        // Each of these four targets, including the second row of the first menu list, sends a
        // logged-out user to the login screen instead of its own page.
        assertEquals(login, target(() -> mine.findViewById(R.id.tv_mine_name).performClick()));
        assertEquals(login, target(() -> mine.findViewById(R.id.bt_coupon).performClick()));
        assertEquals(login, target(() -> mine.findViewById(R.id.rl_message).performClick()));
        assertEquals(login, target(() -> item(R.id.rv_jump_1, 1).performClick()));
        // points and feedback need no login
        assertEquals(Constact.MineUrl.myIntegral, opened(home, () -> mine.findViewById(R.id.bt_integral).performClick()));
        // The feedback URL is built on the current environment's base, Constact.URL indexed by
        // Constact.type.
        assertEquals(Constact.URL[Constact.type] + "/Myjuooo/feedback", opened(home, () -> item(R.id.rv_jump_2, 1).performClick()));

        // after a login (EVENLOGIN) the header shows the account: a normal member without a plus card
        AppRun.login("fan@example.com", "abc123");
        // The header is awaited only after this EVENLOGIN post, which carries the token that
        // AppRun.login stored.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.EVENLOGIN, (String) SPUtils.get(home, "token", "")));
        // The name changes only once the refreshed profile arrives, so the later checks wait on it
        // for up to 5000 ms.
        assertTrue(AppRun.waitFor(() -> text(R.id.tv_mine_name).equals("乐迷小李"), 5000));
        assertEquals("ID：10002", text(R.id.tv_personal_no));
        assertTrue(shown(R.id.tv_personal_no) && !shown(R.id.tv_personal_no_logout));
        assertEquals("普通会员", text(R.id.tv_personal_type));
        // A member without a plus card sees the VIP advert image and the open-account label, not
        // the detail image and the plus balance.
        assertTrue(shown(R.id.iv_vip_ad) && !shown(R.id.iv_vip_detail));
        assertTrue(shown(R.id.tv_open_account) && !shown(R.id.tv_plus_account));
        assertEquals("80", text(R.id.tv_integral));
        // Logged in, the message row goes to the message centre instead of the login screen.
        assertEquals(MyMessageActivity.class.getName(), target(() -> mine.findViewById(R.id.rl_message).performClick()));
    }

    @Test
    public void vipWithPlusCardAndEveryTap() {
        // Logging in before opening the tab means the first load already uses this account.
        AppRun.login("13800138000", "abc123");
        openMineTab();
        assertEquals("演出迷小王", text(R.id.tv_mine_name));
        assertEquals("VIP+会员", text(R.id.tv_personal_type));
        // The expected expiry is today plus 120 days on the test's clock in the yyyy.MM.dd
        // pattern, so the served account must expire 120 days after the day the test runs.
        String end = LocalDate.now().plusDays(120).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
        assertEquals(end + "到期", text(R.id.tv_vip_time));
        assertTrue(shown(R.id.iv_vip_detail) && !shown(R.id.iv_vip_ad));
        assertEquals("300.00", text(R.id.tv_plus_account));
        assertTrue(shown(R.id.tv_plus_account) && !shown(R.id.tv_open_account));
        // Three counters are joined with spaces so one assertion compares balance, points and
        // coupon count together.
        assertEquals("58.00 1200 2", text(R.id.tv_account_total) + " " + text(R.id.tv_integral) + " " + text(R.id.tv_coupon_count));
        // the real-name item is retitled
        assertEquals("观演人", ((TextView) item(R.id.rv_jump_1, 2).findViewById(R.id.tv_item_name)).getText().toString());

        // Parallel arrays: buttons[i] must open urls[i], so an entry added to one needs its
        // partner at the same index.
        int[] buttons = {R.id.tv_jump_vip, R.id.bt_price, R.id.bt_coupon, R.id.bt_account_money, R.id.iv_setting, R.id.tv_vip_renew};
        String[] urls = {Constact.MineUrl.vipDetail, Constact.MineUrl.plusCard, Constact.MineUrl.myCoupon, Constact.MineUrl.accountMoney,
                Constact.MineUrl.mineSetting, Constact.MineUrl.vipBuy};
        for (int i = 0; i < buttons.length; i++) {
            // Copied to a local because the lambda can only capture an effectively final variable,
            // which the loop index is not.
            int id = buttons[i];
            assertEquals(urls[i], opened(home, () -> mine.findViewById(id).performClick()));
        }
        assertEquals(Constact.URL[Constact.type] + "/Myjuooo/myOrder", opened(home, () -> item(R.id.rv_jump_1, 1).performClick()));

        // customer service: the home page's contact sheet, "phone" dials the service number
        item(R.id.rv_jump_2, 0).performClick();
        // Lets the contact sheet's fragment transaction run before the sheet is looked up.
        AppRun.settle(50);
        View sheet = home.getFragmentManager().findFragmentByTag("").getView();
        // The phone entry must start an ACTION_DIAL intent whose data is tel: plus the configured
        // service number, not place the call itself.
        Intent dial = started(home, () -> sheet.findViewById(R.id.tv_phone).performClick());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Constact.tel, dial.getDataString());
    }

    @Test
    public void unreadDotFollowsTheMessageStore() {
        AppRun.login("13800138000", "abc123");
        openMineTab();
        // The logged-in account starts with no unread messages, so the dot is hidden before the
        // push.
        assertFalse(shown(R.id.view_message));
        CustomMessage push = new CustomMessage();
        push.title = "开票提醒";
        push.message = "您关注的演出开票了";
        push.extra = "";
        // The delivered custom push is stored as unread, which must show the dot within 3000 ms.
        JPushInterface.deliver(home, push);
        assertTrue(AppRun.waitFor(() -> shown(R.id.view_message), 3000));

        // a push without a type is a system message: reading it there clears the dot
        Activity centre = AppRun.start(started(home, () -> mine.findViewById(R.id.rl_message).performClick()));
        Activity system = AppRun.start(started(centre, () -> centre.findViewById(R.id.ll_message_system).performClick()));
        RecyclerView list = system.findViewById(R.id.rv_message);
        assertEquals("开票提醒", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_title)).getText().toString());
        // The row at index 0 is the push just delivered, as its title shows; tapping it is the
        // read the dot waits on.
        list.getChildAt(0).performClick();
        assertTrue(AppRun.waitFor(() -> !shown(R.id.view_message), 3000));
    }
}
