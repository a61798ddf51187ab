/*
 * Lazily created, process-wide registry that groups RxJava disposables under string keys so each
 * group can be cleared together. add creates a CompositeDisposable the first time a key is seen.
 * cancel clears one key's group and drops it. cancelAll clears every group and empties the map.
 */
package com.pelrovex.m.juoooapp.net.download;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求管理类
 *
 */
public class RxManager {

    private static RxManager rxManager;

    private Map<String,CompositeDisposable> map;

    private RxManager(){
        map = new HashMap<>();
    }

    public static RxManager getInstance(){
        if(rxManager == null){
            rxManager = new RxManager();
        }
        return rxManager;
    }

    public void add(String key, Disposable disposable){
        if(map.keySet().contains(key)){
            map.get(key).add(disposable);
        }else{
            CompositeDisposable subscription = new CompositeDisposable();
            subscription.add(disposable);
            map.put(key,subscription);
        }
    }

    public void cancel(String key){
        if(map.keySet().contains(key)){
            // Clearing disposes the members; a later add with the same key starts a fresh group.
            map.get(key).clear();
            map.remove(key);
        }
    }

    public void cancelAll(){
        for (String key : map.keySet()) {
            map.get(key).clear();
        }
        map.clear();
    }
}
