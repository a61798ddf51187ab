/*
 * Maps MessageV3Model to the MESSAGE_V3_MODEL table for greenDAO. Property ordinals match column
 * positions in the create statement and the cursor offsets in readEntity; statement bind indices
 * are those ordinals plus one. Writes go through bindValues and reads through readEntity. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.pelrovex.m.juoooapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.pelrovex.m.juoooapp.model.message.MessageV3Model;

/** 
 * DAO for table "MESSAGE_V3_MODEL".
*/
public class MessageV3ModelDao extends AbstractDao<MessageV3Model, Long> {

    public static final String TABLENAME = "MESSAGE_V3_MODEL";

    /**
     * Properties of entity MessageV3Model.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary key flag and column; the id
         * maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * The primitive long maps to a NOT NULL column, and the value is bound on every write.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property Uri = new Property(4, String.class, "uri", false, "URI");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property NoticeType = new Property(6, String.class, "noticeType", false, "NOTICE_TYPE");
        /**
         * The boolean is stored as the INTEGER 0 or 1.
         */
        public final static Property IsRead = new Property(7, boolean.class, "isRead", false, "IS_READ");
    }


    public MessageV3ModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is an AUTOINCREMENT primary key, so rows with no id get a new number on
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_V3_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"URI\" TEXT," + // 4: uri
                "\"URL\" TEXT," + // 5: url
                "\"NOTICE_TYPE\" TEXT," + // 6: noticeType
                "\"IS_READ\" INTEGER NOT NULL );"); // 7: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_V3_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageV3Model entity) {
        // The statement is reused, so clearing it first makes each skipped null field bind as NULL
        // rather than keep the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            // The slot is the ordinal plus one, e.g. title has ordinal 1 and binds to slot 2.
            stmt.bindString(2, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getTime());
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(5, uri);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
        String noticeType = entity.getNoticeType();
        if (noticeType != null) {
            stmt.bindString(7, noticeType);
        }
        // true is written as 1 and false as 0, the form readEntity reads back.
        stmt.bindLong(8, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageV3Model entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the given offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageV3Model readEntity(Cursor cursor, int offset) {
        MessageV3Model entity = new MessageV3Model();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageV3Model entity, int offset) {
        // offset is the entity's first column in the cursor, so column offset+k holds the property
        // with ordinal k.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setUri(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNoticeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any nonzero value reads as true, e.g. a stored 1.
        entity.setRead(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageV3Model entity, long rowId) {
        // After an insert, the entity gets its new id, so hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageV3Model entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageV3Model entity) {
        // A null id means the entity has not been inserted; the entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this entity type.
        return true;
    }

}
