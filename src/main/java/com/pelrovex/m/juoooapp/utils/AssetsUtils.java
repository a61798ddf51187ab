/*
 * Reads a text file into one string, either from the app's assets or from a folder on external
 * storage. Both methods join lines with no separator, so line breaks are dropped. Both print and
 * swallow IOException and return whatever was read before it, which is an empty string when the
 * file cannot be opened.
 */
package com.pelrovex.m.juoooapp.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtils {
    // 读取assets中的json文件
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
//    读取具体路径的json文件
    public static String getFileJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // The path is the storage root from FileUtils.getSDPath, then the folder stored under
            // the web_path preference (default empty), then fileName.
            File file = new File( FileUtils.getSDPath() + File.separator + SPUtils.get(context, "web_path", "") + "/" + File.separator + fileName);
            FileInputStream fileInputStream = new FileInputStream(file);
            // Decoded explicitly as UTF-8, unlike getJson.
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
            BufferedReader bf = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
