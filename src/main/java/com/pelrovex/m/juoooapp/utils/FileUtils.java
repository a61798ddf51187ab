/*
 * Groups file helpers: the external storage root, zip extraction, and a background copy of an
 * assets tree to external storage. The singleton keeps the application context and a main-thread
 * Handler. copyAssetsToSD starts a thread that runs the recursive copyAssets and then posts the
 * outcome to the stored callback. UnZipFolder and the asset copy share one buffered copy loop.
 */
package com.pelrovex.m.juoooapp.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * SD 卡路径、解压，以及把 assets 目录复制到 SD 卡（子线程复制，主线程回调）
 */
public class FileUtils {
    private static FileUtils instance;
    private final Context context;
    private FileOperateCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FileUtils(Context context) {
        // The application context is kept so that the singleton never holds an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized FileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtils(context);
        }
        return instance;
    }

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 把 zip 流解压到 outDir
     */
    public static void UnZipFolder(InputStream inputStream, String outDir) throws Exception {
        File root = new File(outDir);
        // The trailing separator stops a sibling such as /out2 from passing the prefix test for
        // /out.
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(inputStream)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(root, entry.getName());
                // An entry whose resolved path leaves outDir, such as ../x, stops the whole
                // extraction with an IOException. Files already written stay on disk.
                if (!file.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent directories are created even when the zip lists no directory entries.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // copy reads from zis, which returns -1 at the end of the current entry,
                        // so each file gets only its own bytes.
                        copy(zis, out);
                    }
                }
            }
        }
    }

    /**
     * assets 下的 assetDir 复制到 SD 卡的 sdRelDir（相对 getSDPath）
     */
    public FileUtils copyAssetsToSD(final String assetDir, final String sdRelDir) {
        new Thread(() -> {
            try {
                copyAssets(context.getAssets(), assetDir, new File(getSDPath(), sdRelDir));
                // The callback is read only when the result reaches the main thread, so setting it
                // on the returned instance from the main thread right after this call still takes
                // effect.
                handler.post(() -> {
                    if (callback != null) callback.onSuccess();
                });
            } catch (IOException e) {
                handler.post(() -> {
                    if (callback != null) callback.onFailed(e.getMessage());
                });
            }
        }).start();
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    private static void copyAssets(AssetManager am, String path, File target) throws IOException {
        String[] children = am.list(path);
        // A path with children is a directory and is recreated under target. A path with none is
        // opened as a file, so a missing path or an empty directory fails in am.open.
        if (children != null && children.length > 0) {
            target.mkdirs();
            for (String child : children) {
                // Asset paths always use '/', whatever the platform separator is.
                copyAssets(am, path + "/" + child, new File(target, child));
            }
        } else {
            target.getParentFile().mkdirs();
            try (InputStream in = am.open(path); OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}
