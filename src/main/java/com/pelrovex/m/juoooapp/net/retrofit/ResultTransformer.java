/*
 * Turns a stream of Result wrappers into a stream of their data. handleResult first converts any
 * upstream error into an ApiException through ApiException.ExceptionHandler, then unwraps each
 * Result. Code 200 with data emits the data, code 200 without data fails with ApiException 115,
 * and any other code fails with that code and the server message.
 */
package com.pelrovex.m.juoooapp.net.retrofit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * 结果处理类
 *
 */
public class ResultTransformer {


    public static <T> ObservableTransformer<Result<T>, T> handleResult() {
        return upstream -> upstream.onErrorResumeNext(new ErrorFunction<>()).flatMap(new ResponseFunction<>());
    }


    /**
     * 服务器请求失败异常转换
     *
     * @param <T>
     */
    private static class ErrorFunction<T> implements Function<Throwable, ObservableSource<? extends Result<T>>> {

        @Override
        public ObservableSource<? extends Result<T>> apply(Throwable throwable) throws Exception {
            return Observable.error(ApiException.ExceptionHandler.handlerException(throwable));
        }
    }


    /**
     * 服务器返回失败异常转换
     *
     * @param <T>
     */
    private static class ResponseFunction<T> implements Function<Result<T>, ObservableSource<T>> {

        @Override
        public ObservableSource<T> apply(Result<T> response) throws Exception {

            // The code arrives as a string. A non-numeric code makes parseInt throw
            // NumberFormatException, which flatMap emits as an error after onErrorResumeNext has
            // already been passed.
            int code = Integer.parseInt(response.getCode());

            // 200：请求成功；115：返回数据为空
            if (code == 200) {
                if (response.getData() == null) {
                    return Observable.error(new ApiException(115, "response bean empty"));
                }

                return Observable.just(response.getData());
            } else {
                return Observable.error(new ApiException(code, response.getMsg()));
            }


        }
    }


}
