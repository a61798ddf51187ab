/*
 * Tries to open an intent: URI inside this app and tells the caller whether to fall back to its
 * own URL handling.
 */
package com.pelrovex.m.juoooapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.net.URISyntaxException;

/**
 * 消息的 uri（intent: 形式）能打开本应用的页面就直接打开并返回 false；打不开（或为空）返回 true，由调用方按 url 跳转
 */
public class JumpUtils {
    public static boolean jumpAct(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return true;
        }
        try {
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            // 只打开本应用的页面
            intent.setSelector(null);
            intent.setPackage(context.getPackageName());
            // A component naming another package, or no matching activity, returns true without
            // starting anything.
            if ((intent.getComponent() != null && !context.getPackageName().equals(intent.getComponent().getPackageName()))
                    || intent.resolveActivity(context.getPackageManager()) == null) {
                return true;
            }
            context.startActivity(intent);
            return false;
        } catch (URISyntaxException | ActivityNotFoundException e) {
            e.printStackTrace();
            // An unparsable URI or a failed start also means the caller should fall back.
            return true;
        }
    }
}
