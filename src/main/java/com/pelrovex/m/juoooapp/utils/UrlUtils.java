/*
 * Splits the query part of a URL into a map of decoded names and values.
 */
package com.pelrovex.m.juoooapp.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
    /**
     * 取出 url 中 ? 之后的参数（已解码）
     */
    public static Map<String, String> analyUrl(String url) {
        // Later duplicates overwrite earlier ones, so "a?x=1&y&x=2" gives x=2 and y with an empty
        // value.
        Map<String, String> map = new HashMap<>();
        int index = url.indexOf('?');
        if (index < 0) {
            return map;
        }
        for (String pair : url.substring(index + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 requires a non-empty name; a pair such as "=v" goes to the branch below and
            // is stored whole as the key with an empty value.
            if (eq > 0) {
                map.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                map.put(Uri.decode(pair), "");
            }
        }
        return map;
    }
}
