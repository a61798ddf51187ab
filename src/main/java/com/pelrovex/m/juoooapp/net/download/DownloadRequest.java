/*
 * Starts a download of url through ApiService and hands the response body to a
 * FileDownLoadObserver. The request runs on the io scheduler. The body and savePath go to the
 * observer's saveFile on the computation scheduler, and saveFile's result is emitted to that same
 * observer, which also holds the callback.
 */
package com.pelrovex.m.juoooapp.net.download;

import com.pelrovex.m.juoooapp.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 下载请求类
 *
 */
public class DownloadRequest {

    private String url;
    private ApiService apiService;


    public DownloadRequest(String url, ApiService apiService) {
        this.url = url;
        this.apiService = apiService;
    }


    public String execute(final String savePath, FileDownloadCallback<File> callback) {
        String tag = String.valueOf(System.currentTimeMillis());

        final FileDownLoadObserver<File> observer = new FileDownLoadObserver<File>(tag, callback);

        apiService.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())    // 用于计算任务
                .map(responseBody -> observer.saveFile(responseBody, savePath))
                .subscribe(observer);

        // The tag is the current time in milliseconds and also goes to the observer, so two calls
        // in the same millisecond share a tag.
        return tag;
    }
}
