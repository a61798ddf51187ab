/*
 * Installs an APK file, either through a root shell command or through the system installer
 * screen.
 */
package com.pelrovex.m.juoooapp.manger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstallUtil {
    /**
     * 安装 apk：silent 为 true 时用 root 静默安装，否则打开系统安装界面
     * （7.0 起经 FileProvider "<包名>.fileprovider" 给出文件）。
     */
    public static void install(Context context, String apkPath, boolean silent) {
        if (silent) {
            // The install result is not checked; the method returns right after issuing the
            // command.
            SystemManager.RootCommand("pm install -r " + apkPath);
            return;
        }
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A new task flag is needed when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7.0, file URIs cannot be passed to other apps, so a content URI is shared
        // with a read grant. The authority must match a declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
