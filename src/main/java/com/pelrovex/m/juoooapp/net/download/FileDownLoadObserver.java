/*
 * Receives a download stream, writes its body to disk with progress, and reports the results on
 * the main thread. onSubscribe registers the subscription in RxManager under tag. onNext, onError
 * and onComplete post to a shared main-thread Handler, and the two terminal events also cancel the
 * tag there. saveFile runs on whatever thread calls it and posts progress through the same
 * Handler.
 */
package com.pelrovex.m.juoooapp.net.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * 下载观察者：saveFile 把响应写入文件并报告进度，回调都在主线程。
 * 下载中的订阅以 tag 记在 RxManager，可用 RxManager.cancel(tag) 取消。
 */
public class FileDownLoadObserver<T> implements Observer<T> {
    /**
     * The Handler is static, so all observers post to one main-thread queue, and events run in the
     * order they were posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String tag;
    private final FileDownloadCallback<T> callback;

    public FileDownLoadObserver(String tag, FileDownloadCallback<T> callback) {
        this.tag = tag;
        this.callback = callback;
    }

    /**
     * 写入 savePath（上级目录不存在时创建），返回该文件。
     */
    public File saveFile(ResponseBody body, String savePath) throws IOException {
        File file = new File(savePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // contentLength is -1 when the body's length is unknown, and that value is passed to
        // onProgress as is.
        long total = body.contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        // Both streams close when the loop ends or throws. An IOException goes to the caller, and
        // an existing file at savePath is overwritten.
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                // current keeps changing, so the lambda captures this copy instead. Each read
                // posts one progress event: a 1,048,576-byte body read in full 8192-byte chunks
                // gives 128 posts, and more if reads come back shorter.
                final long done = current;
                mainHandler.post(() -> callback.onProgress(done, total));
            }
        }
        return file;
    }

    @Override
    public void onSubscribe(Disposable d) {
        RxManager.getInstance().add(tag, d);
    }

    @Override
    public void onNext(T t) {
        mainHandler.post(() -> callback.onSuccess(t));
    }

    @Override
    public void onError(Throwable e) {
        mainHandler.post(() -> {
            // Clears this download's tag through RxManager.cancel, as onComplete also does.
            RxManager.getInstance().cancel(tag);
            callback.onFail(e);
        });
    }

    @Override
    public void onComplete() {
        mainHandler.post(() -> RxManager.getInstance().cancel(tag));
    }
}
