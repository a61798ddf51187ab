/*
 * Stores JSON strings as named files in an LDM/json folder under the app's external files
 * directory and tells whether a stored file is older than seven days. All three methods build the
 * same folder path and create it if it is missing, so they can be called in any order. The reader
 * and writer are static fields that each call reassigns and resets to null.
 */
package com.pelrovex.m.juoooapp.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class CacheUtils {

    private static  BufferedReader br;
    private static  BufferedWriter bw ;

    public  static  int CACHE_TIME_DAY_NUM = 7;
    /**
     * 7 days × 86,400,000 ms = 604,800,000 ms, which fits in an int.
     */
    public static  int CACHE_TIME_MILLIS = 7 * 24*60*60*1000;

    //判断缓存数据是否可用
    public static boolean isCacheDataFailure(Context context, String fileName) {

        String dirfile = context.getExternalFilesDir("") + "/LDM/json/";

        File dir = new File(dirfile);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Expired when older than CACHE_TIME_MILLIS; a missing file reports lastModified 0, so it
        // counts as expired too.
        File file = new File(dir, fileName);
        //判断文件缓存时间是否超过指定天数

        return (System.currentTimeMillis() - file.lastModified()) > CACHE_TIME_MILLIS
                || !file.exists();
    }

    //根据 fileName 存数据
    public static void writeJson(String json, String fileName, Context context) {

        String dirfile = context.getExternalFilesDir("") + "/LDM/json/";

        File dir = new File(dirfile);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            File file = new File(dir, fileName);
            bw = new BufferedWriter(new FileWriter(file));
            // The file starts with a line break before the JSON; readJson's trim-and-join turns
            // that blank line into nothing.
            bw.newLine();
            bw.write(json);
            Log.e("storeJson", "保存数据到本地文件夹中:" + file);
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bw = null;
        }

    }

    //根据 fileName 取出数据
    public static String readJson(String fileName, Context context) {

        String dirfile = context.getExternalFilesDir("") + "/LDM/json/";

        File dir = new File(dirfile);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        StringBuffer sb = new StringBuffer();
        try {
            br = new BufferedReader(new FileReader(file));

            // ready ends the loop once no buffered input remains; each line is trimmed and joined
            // without separators.
            while (br.ready()) {
                sb.append(br.readLine().trim());
            }
            br.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing file, gives null rather than an empty string.
            return null;
        } finally {
            br = null;
        }

    }


}
