/*
 * Maps a file extension to a MIME type through the platform's MimeTypeMap.
 */
package com.pelrovex.m.juoooapp.utils;

import android.webkit.MimeTypeMap;

/**
 * 扩展名 → MIME 类型，未知时返回 null
 */
public class MimeUtils {
    public static String guessMimeTypeFromExtension(String extension) {
        if (extension == null || extension.isEmpty()) {
            return null;
        }
        // Lowercased so that "JPG" and "jpg" look up the same entry.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
