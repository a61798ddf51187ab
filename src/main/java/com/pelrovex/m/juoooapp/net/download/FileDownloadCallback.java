/*
 * Callback for a download result, a failure, or size progress.
 */
package com.pelrovex.m.juoooapp.net.download;

/**
 * 文件下载回调接口
 *
 */
public interface FileDownloadCallback<T>{

    void onSuccess(T t);

    void onFail(Throwable e);

    void onProgress(long currentSize, long totalSize);

}
