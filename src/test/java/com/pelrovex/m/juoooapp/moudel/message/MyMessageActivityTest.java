/*
 * Checks MyMessageActivity, the message centre. For each category it shows the unread count, the
 * latest message's content and its age as relative text, plus a banner while notifications are
 * off. Messages go straight into the DAO table through store. The screen reloads them when it
 * opens, when a push is delivered or when a NOTICE MessageEvent is posted on the default EventBus.
 * The banner test changes Robolectric's notification setting and the static
 * SampleApplicationLike.isNotice, and restores isNotice in finally.
 */
package com.pelrovex.m.juoooapp.moudel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.db.MessageV3ModelDao;
import com.pelrovex.m.juoooapp.manger.MessageEvent;
import com.pelrovex.m.juoooapp.model.message.MessageV3Model;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The message centre: per category the unread count and the latest message, the notification banner. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    private Context context;
    private MessageV3ModelDao dao;

    @Before
    public void startUp() {
        context = ApplicationProvider.getApplicationContext();
        dao = SampleApplicationLike.getInstance().getDaoSession().getMessageV3ModelDao();
    }

    /** Stores a message as the push receiver would, minutesAgo old. */
    static MessageV3Model store(MessageV3ModelDao dao, String type, String title, long minutesAgo, boolean read) {
        MessageV3Model m = new MessageV3Model();
        m.setNoticeType(type);
        m.setTitle(title);
        m.setContent(title + "的内容");
        // minutesAgo is a long, so minutesAgo * 60000 cannot overflow int; 3 * 60 minutes gives
        // 10,800,000 ms before now.
        m.setTime(System.currentTimeMillis() - minutesAgo * 60000);
        m.setRead(read);
        // Callers later pass m.getId() to dao.load, so they rely on insert filling in the
        // generated key.
        dao.insert(m);
        return m;
    }

    private Activity open() {
        return AppRun.start(new Intent(context, MyMessageActivity.class));
    }

    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // Any state other than VISIBLE, INVISIBLE as well as GONE, reads as "(gone)", so a hidden
        // badge compares equal to that text.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "(gone)";
    }

    @Test
    public void eachCategoryShowsUnreadCountAndLatestMessage() {
        // Ages of 26 hours, 3 hours and 10 days; only the first two are unread. The count is
        // therefore 2, and the 3-hour message is the latest.
        store(dao, "1", "开票提醒", 26 * 60, false);
        store(dao, "1", "新演出上架", 3 * 60, false);
        store(dao, "1", "已读的推荐", 10 * 24 * 60, true);
        Activity centre = open();
        assertEquals("我的消息", text(centre, R.id.tv_title));
        assertEquals("2", text(centre, R.id.tv_msg_count));
        assertEquals("新演出上架的内容", text(centre, R.id.tv_content));
        assertEquals("3小时前", text(centre, R.id.tv_time));
        // No category-2 message exists yet, so its badge is hidden and its content shows the empty
        // text.
        assertEquals("(gone)", text(centre, R.id.tv_msg_count_system));
        assertEquals("暂无消息", text(centre, R.id.tv_content_system));

        // a system message pushed while the screen shows
        CustomMessage push = new CustomMessage();
        push.title = "订单通知";
        push.message = "您的订单已出票";
        // The extra's noticeType of 2 files the push under system messages.
        push.extra = "{\"noticeType\":\"2\"}";
        JPushInterface.deliver(centre, push);
        AppRun.settle(50);
        assertEquals("1", text(centre, R.id.tv_msg_count_system));
        assertEquals("您的订单已出票", text(centre, R.id.tv_content_system));
        // Just stored, so its age shows as the "just now" text.
        assertEquals("刚刚", text(centre, R.id.tv_time_system));

        centre.findViewById(R.id.ll_message_system).performClick();
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        // The system row opens the list with type 2; 0 is only the default for a missing extra.
        assertEquals(2, list.getIntExtra("type", 0));
    }

    @Test
    public void countAboveNinetyNineShowsDotsAndTimesReadRelative() {
        // Stores 100 unread messages aged 576,000 minutes (400 days) plus i. The i = 0 message is
        // the youngest and is still over a year old.
        for (int i = 0; i < 100; i++) store(dao, "1", "推荐" + i, 60 * 24 * 400 + i, false);
        Activity centre = open();
        // Counts above 99 show as "..."; marking one read below brings it to 99.
        assertEquals("...", text(centre, R.id.tv_msg_count));
        // the newest of them is over a year old: its date
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(dao.loadAll().get(0).getTime())), text(centre, R.id.tv_time));
        MessageV3Model one = dao.loadAll().get(5);
        one.setRead(true);
        dao.update(one);
        // Each age in minutes pairs with the label at the same index. 1560 minutes (26 hours)
        // reads as yesterday, 4320 as 3 days, and 93,600 (65 days) as 2 months.
        long[] ages = {0, 5, 26 * 60, 3 * 24 * 60, 65 * 24 * 60};
        String[] shown = {"刚刚", "5分钟前", "昨天", "3天前", "2个月前"};
        for (int i = 0; i < ages.length; i++) {
            // Stored read, so the system badge stays hidden and only the time label is compared.
            store(dao, "2", "系统" + i, ages[i], true);
            // Posting the NOTICE event makes the open centre reload from the database.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TypeEvent.NOTICE, "true"));
            AppRun.settle(10);
            if (i == 0) assertEquals("99", text(centre, R.id.tv_msg_count));
            assertEquals(shown[i], text(centre, R.id.tv_time_system));
            // Deleting every category-2 row leaves the next pass's message as the only, and so the
            // latest, system message.
            dao.deleteInTx(dao.queryBuilder().where(MessageV3ModelDao.Properties.NoticeType.eq("2")).list());
        }
    }

    @Test
    public void notificationBannerOpensSettingsOrCloses() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the banner rl_notice shows.
        shadowOf(nm).setNotificationsEnabled(false);
        try {
            Activity centre = open();
            assertTrue(centre.findViewById(R.id.rl_notice).isShown());
            centre.findViewById(R.id.tv_open_message).performClick();
            Intent settings = shadowOf(centre).getNextStartedActivity();
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
            assertEquals(context.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
            shadowOf(nm).setNotificationsEnabled(true);
            // The banner is checked again when the settings screen returns, even with
            // RESULT_CANCELED. It hides because notifications are on by then.
            shadowOf(centre).receiveResult(settings, Activity.RESULT_CANCELED, null);
            assertFalse(centre.findViewById(R.id.rl_notice).isShown());

            shadowOf(nm).setNotificationsEnabled(false);
            centre = open();
            centre.findViewById(R.id.iv_close).performClick();
            assertFalse(centre.findViewById(R.id.rl_notice).isShown());
            // closed for the rest of this run
            assertFalse(open().findViewById(R.id.rl_notice).isShown());
        } finally {
            // Closing the banner changes static state that outlives the activity. Setting isNotice
            // back to true lets later tests in this run see the banner.
            SampleApplicationLike.isNotice = true;
        }
    }
}
