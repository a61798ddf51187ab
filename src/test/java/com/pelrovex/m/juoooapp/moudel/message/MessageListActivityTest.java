/*
 * Checks MessageListActivity, which lists the stored messages of the category given by the int
 * extra "type", using the same DAO the app reads. Messages are written with
 * MyMessageActivityTest.store, and its minutesAgo argument sets their order. The list is expected
 * newest first, so a message stored 10 minutes ago sits above one stored 30 minutes ago. Read
 * state is checked both on screen, through the view_read dot, and in the database, through stored.
 */
package com.pelrovex.m.juoooapp.moudel.message;

import static com.pelrovex.m.juoooapp.moudel.message.MyMessageActivityTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.base.CommentWebActivity;
import com.pelrovex.m.juoooapp.constact.Constact;
import com.pelrovex.m.juoooapp.db.MessageV3ModelDao;
import com.pelrovex.m.juoooapp.model.message.MessageV3Model;
import com.pelrovex.m.juoooapp.moudel.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One category's messages: newest first, opening one marks it read and follows its link, mark all read, refresh. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private Context context;
    private MessageV3ModelDao dao;

    @Before
    public void startUp() {
        context = ApplicationProvider.getApplicationContext();
        // Same DAO session the app uses, so messages stored here are the ones the activity loads.
        dao = SampleApplicationLike.getInstance().getDaoSession().getMessageV3ModelDao();
    }

    private Activity open(int type) {
        return AppRun.start(new Intent(context, MessageListActivity.class).putExtra("type", type));
    }

    /**
     * Row i is the i-th laid-out child of the RecyclerView, not an adapter position.
     */
    private static View row(Activity list, int i) {
        return ((RecyclerView) list.findViewById(R.id.rv_message)).getChildAt(i);
    }

    /**
     * A message counts as unread only while its view_read dot is VISIBLE.
     */
    private static boolean unread(Activity list, int i) {
        return row(list, i).findViewById(R.id.view_read).getVisibility() == View.VISIBLE;
    }

    /**
     * Reloads the row by id, so this reads the database, not the in-memory model passed in.
     */
    private boolean stored(MessageV3Model m) {
        return dao.load(m.getId()).getIsRead();
    }

    @Test
    public void openingMessageMarksItReadAndFollowsItsLink() {
        // Stored 30, 20 and 10 minutes ago, these show as 欢迎, 搜索星河, 会员日. Row 2 has the web link,
        // row 1 has the app link, and row 0 has neither.
        MessageV3Model web = store(dao, "1", "会员日", 30, false);
        web.setUrl(Constact.VIP_URL);
        dao.update(web);
        MessageV3Model app = store(dao, "1", "搜索星河", 20, false);
        // An intent URI in Android's toUri form: the component names SearchActivity in this
        // package, and S.keywords adds a String extra.
        app.setUri("intent:#Intent;component=" + context.getPackageName() + "/.moudel.search.SearchActivity;S.keywords=星河;end");
        dao.update(app);
        MessageV3Model plain = store(dao, "1", "欢迎", 10, false);
        // A category-2 message, which must stay out of the category-1 list, so that list has three
        // rows.
        store(dao, "2", "系统", 5, false);

        Activity list = open(1);
        assertEquals("为我推荐", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.rv_message)).getChildCount());
        assertEquals("欢迎", ((TextView) row(list, 0).findViewById(R.id.tv_msg_title)).getText().toString());
        assertTrue(unread(list, 0) && unread(list, 1) && unread(list, 2));

        row(list, 2).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(CommentWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Constact.VIP_URL, opened.getStringExtra("url"));
        AppRun.settle(10);
        // The database row and the dot both change after the tap.
        assertTrue(stored(web));
        assertFalse(unread(list, 2));

        // an app link opens its screen itself
        row(list, 1).performClick();
        opened = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("星河", opened.getStringExtra("keywords"));
        // The app link starts exactly one activity, the search screen, and no web page as well.
        assertNull(shadowOf(list).getNextStartedActivity());
        AppRun.settle(10);

        // no link: only read
        row(list, 0).performClick();
        // A message with neither url nor uri starts nothing but is still marked read.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(stored(plain));
    }

    @Test
    public void markAllReadThenRefreshShowsNewMessages() {
        Activity empty = open(1);
        // With no category-1 message the list shows one placeholder row. The empty text is the
        // second child of that row's first child, so this path follows the placeholder layout's
        // nesting.
        View none = ((ViewGroup) ((ViewGroup) row(empty, 0)).getChildAt(0)).getChildAt(1);
        assertEquals("暂无消息", ((TextView) none).getText().toString());

        MessageV3Model a = store(dao, "2", "出票成功", 30, false);
        MessageV3Model b = store(dao, "2", "退款到账", 20, false);
        Activity list = open(2);
        assertEquals("系统通知", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // tv_right marks every message of the category read, in the database and on screen.
        list.findViewById(R.id.tv_right).performClick();
        AppRun.settle(10);
        assertTrue(stored(a) && stored(b));
        assertFalse(unread(list, 0) || unread(list, 1));

        // One minute old, so after the refresh it is the newest, takes row 0 and is still unread.
        store(dao, "2", "开演提醒", 1, false);
        AppRun.pull(list.findViewById(R.id.swip));
        AppRun.settle(10);
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.rv_message)).getChildCount());
        assertTrue(unread(list, 0));
        // The pull's spinner must be stopped once the reload ends.
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swip)).isRefreshing());
    }
}
