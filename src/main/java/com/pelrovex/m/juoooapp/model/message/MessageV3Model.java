/*
 * Defines a push message kept in a local greenDAO database. The @Entity annotation makes greenDAO
 * generate a table and a DAO for this class. Fields hold the title, the content, the receive time,
 * jump data, the notice type and a read flag.
 */
package com.pelrovex.m.juoooapp.model.message;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 推送消息（本地数据库）。noticeType："1" 推荐消息，"2" 系统消息。
 */
@Entity
public class MessageV3Model {
    /**
     * A boxed Long with autoincrement, so a new message inserted with a null id gets its key from
     * the database. Setting a value makes the row refer to that key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String content;
    /**
     * 收到时间，毫秒
     */
    private long time;
    /**
     * 跳转类型，交给 JumpUtils 判断
     */
    private String uri;
    /**
     * Plain address, kept apart from uri, which carries the jump type.
     */
    private String url;
    private String noticeType;
    /**
     * False for a new message until setRead(true) is called; read back through getIsRead.
     */
    private boolean isRead;

    public MessageV3Model() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
