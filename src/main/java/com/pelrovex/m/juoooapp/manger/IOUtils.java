/*
 * Checks whether an install package has fully downloaded, by asking the package manager to parse
 * it.
 */
package com.pelrovex.m.juoooapp.manger;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public class IOUtils {
    /**
     * 安装包是否已完整下载：文件存在且能读出包信息（下载一半的文件读不出）。
     */
    public static boolean checkIsDown(Context context, String filePath) {
        // isFile runs first, so a missing path or a directory is never parsed.
        return new File(filePath).isFile()
                && context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES) != null;
    }
}
