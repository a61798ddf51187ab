/*
 * Delivers two custom push messages through JPushInterface.deliver and reads back what the app's
 * DAO session stored. One message carries a JSON extra with a notice type and links; the other
 * carries only a title. Both rows must exist in delivery order. The first keeps its title,
 * content, type and links, is unread, and has a time between the test's start and the check. The
 * bare one is filed under type "2".
 */
package com.pelrovex.m.juoooapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.model.message.MessageV3Model;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A push message arriving is kept as an unread message of its category, with its links. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void arrivingMessageIsStoredUnread() {
        Context context = ApplicationProvider.getApplicationContext();
        // Taken before delivery, so it bounds the stored time from below.
        long before = System.currentTimeMillis();
        CustomMessage push = new CustomMessage();
        push.messageId = "9001";
        push.title = "开票提醒";
        push.message = "星河巡回演唱会今晚开票";
        // The extra is a JSON string, and its empty "uri" must survive as an empty string: the
        // expected text ends with "|".
        push.extra = "{\"noticeType\":\"1\",\"url\":\"https://m.ticket.example/ticket/101\",\"uri\":\"\"}";
        JPushInterface.deliver(context, push);
        // a message without extras is kept as a system message
        CustomMessage bare = new CustomMessage();
        bare.title = "无分类";
        JPushInterface.deliver(context, bare);
        // Lets pending work run before the database is read, since the assertions need both
        // messages stored.
        AppRun.settle(10);

        // The assertions below rely on loadAll returning rows in the order they were delivered.
        List<MessageV3Model> all = SampleApplicationLike.getInstance().getDaoSession().getMessageV3ModelDao().loadAll();
        assertEquals(2, all.size());
        MessageV3Model m = all.get(0);
        assertEquals("开票提醒|星河巡回演唱会今晚开票|1|https://m.ticket.example/ticket/101|",
                m.getTitle() + "|" + m.getContent() + "|" + m.getNoticeType() + "|" + m.getUrl() + "|" + m.getUri());
        assertTrue(m.getTime() >= before && m.getTime() <= System.currentTimeMillis());
        assertFalse(m.getIsRead());
        // The message with no extra at all still gets a notice type, "2", not null.
        assertEquals("2", all.get(1).getNoticeType());
    }
}
