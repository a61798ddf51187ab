/*
 * Builds WeChat share messages for a web page or an image and sends them through the WeChat SDK.
 * Both share methods fill a WXMediaMessage, add a JPEG thumbnail made by thumbData, then hand off
 * to send, which registers the app id and sends the request either to a chat or to the timeline.
 */
package com.pelrovex.m.juoooapp.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelrovex.m.juoooapp.constact.Constact;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：网页、图片；toSession 为 true 发给好友，false 发朋友圈
 */
public class WxShareUtils {
    /**
     * Largest thumbnail width in pixels; the height follows the bitmap's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    public static void shareWeb(Context context, String url, String title, String description, Bitmap thumb, boolean toSession) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is optional for web shares; without it the message is sent with no
        // thumbData.
        if (thumb != null) {
            msg.thumbData = thumbData(thumb);
        }
        send(context, "webpage", msg, toSession);
    }

    public static void shareImg(Context context, Bitmap bitmap, boolean toSession) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // For image shares the thumbnail comes from the shared bitmap itself, so that bitmap must
        // not be null.
        msg.thumbData = thumbData(bitmap);
        send(context, "img", msg, toSession);
    }

    private static void send(Context context, String type, WXMediaMessage msg, boolean toSession) {
        // A new API object is created and registered on every send, so no SDK state is kept
        // between shares.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constact.APP_ID, true);
        api.registerApp(Constact.APP_ID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current milliseconds gives each request its own transaction id,
        // such as "img" followed by the timestamp.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 缩略图：缩到 150 宽以内再压成 JPEG（微信限制 32K）
     */
    private static byte[] thumbData(Bitmap bitmap) {
        // Bitmaps narrower than THUMB_SIZE keep their width. Example: 600x400 gives w = 150 and h
        // = 400*150/600 = 100, while 100x300 stays 100x300.
        int w = Math.min(THUMB_SIZE, bitmap.getWidth());
        // Integer division can give 0 for very wide images, as in 3000x10, where 10*150/3000 = 0,
        // so the height is raised to at least 1 px for createScaledBitmap.
        int h = Math.max(1, bitmap.getHeight() * w / bitmap.getWidth());
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, w, h, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 JPEG keeps the bytes small; the output size depends on image content and is
        // not checked here.
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
