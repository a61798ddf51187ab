/*
 * Binds each MessageV3Model to an item_message row: an unread marker, the title, the content and a
 * formatted time.
 */
package com.pelrovex.m.juoooapp.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrovex.m.juoooapp.R;
import com.pelrovex.m.juoooapp.model.message.MessageV3Model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageAdapter extends BaseQuickAdapter<MessageV3Model, BaseViewHolder> {
    /**
     * One formatter per adapter, using the device's default locale and time zone, with Chinese
     * year, month and day markers.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    public MessageAdapter() {
        super(R.layout.item_message, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageV3Model item) {
        // The marker is visible only for unread messages.
        helper.getView(R.id.view_read).setVisibility(item.getIsRead() ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_msg_content, item.getContent());
        helper.setText(R.id.tv_msg_title, item.getTitle());
        // getTime is treated as milliseconds since the epoch, because that is what Date(long)
        // expects.
        helper.setText(R.id.tv_time,simpleDateFormat.format(new Date(item.getTime())));
    }
}
