/*
 * Checks the greenDAO MessageV3ModelDao that the message screens read, against Robolectric's
 * SQLite. Three messages of two notice types are inserted, then read back by type; one is marked
 * read and found again by the read flag. detachAll between steps clears cached entities, so each
 * query reads rows from the database.
 */
package com.pelrovex.m.juoooapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.pelrovex.m.juoooapp.AppRun;
import com.pelrovex.m.juoooapp.SampleApplicationLike;
import com.pelrovex.m.juoooapp.model.message.MessageV3Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The message store the message screens read: insert, by notice type, read flag, against SQLite. */
@RunWith(RobolectricTestRunner.class)
public class MessageV3ModelDaoTest {

    /**
     * Builds an unsaved message whose content and URL come from the title and time; time 1000
     * gives a URL ending in ticket/1000, so each field's round trip can be told apart.
     */
    private static MessageV3Model message(String type, String title, long time) {
        MessageV3Model m = new MessageV3Model();
        m.setNoticeType(type);
        m.setTitle(title);
        m.setContent(title + "的内容");
        m.setTime(time);
        m.setUri("show");
        m.setUrl("https://m.ticket.example/ticket/" + time);
        return m;
    }

    @Test
    public void messagesAreStoredFoundByTypeAndMarkedRead() {
        MessageV3ModelDao dao = SampleApplicationLike.getInstance().getDaoSession().getMessageV3ModelDao();
        MessageV3Model first = message("1", "推荐一", 1000L);
        dao.insert(first);
        dao.insert(message("2", "系统一", 2000L));
        dao.insert(message("1", "推荐二", 3000L));
        // insert sets the generated row id on the object passed in.
        assertNotNull(first.getId());

        dao.detachAll(); // read the rows back from SQLite, not from the identity scope
        List<MessageV3Model> recommended = dao.queryBuilder().where(MessageV3ModelDao.Properties.NoticeType.eq("1")).build().list();
        assertEquals(2, recommended.size());
        // The query's order is not fixed, so the first message is picked out by id from the two
        // type-1 rows.
        MessageV3Model back = recommended.get(0).getId().equals(first.getId()) ? recommended.get(0) : recommended.get(1);
        assertEquals("推荐一", back.getTitle());
        assertEquals("推荐一的内容", back.getContent());
        assertEquals(1000L, back.getTime());
        assertEquals("show", back.getUri());
        assertEquals("https://m.ticket.example/ticket/1000", back.getUrl());
        assertEquals("1", back.getNoticeType());
        // A newly inserted message reads back as unread.
        assertFalse(back.getIsRead());

        // update matches the row by id, so exactly one row has IsRead true afterwards.
        back.setRead(true);
        dao.update(back);
        dao.detachAll();
        List<MessageV3Model> read = dao.queryBuilder().where(MessageV3ModelDao.Properties.IsRead.eq(true)).build().list();
        assertEquals(1, read.size());
        assertEquals(first.getId(), read.get(0).getId());
        assertTrue(read.get(0).getIsRead());
        // The single type-2 message is counted by the query without loading any rows.
        assertEquals(1, dao.queryBuilder().where(MessageV3ModelDao.Properties.NoticeType.eq("2")).count());
    }
}
