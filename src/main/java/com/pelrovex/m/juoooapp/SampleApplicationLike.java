/*
 * Runs process-wide startup: the network layer, toasts, the greenDAO database and the push
 * registration id. It then publishes itself as a static instance whose session other code reads.
 */
package com.pelrovex.m.juoooapp;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.pelrovex.m.juoooapp.db.DaoMaster;
import com.pelrovex.m.juoooapp.db.DaoSession;
import com.pelrovex.m.juoooapp.net.NetUtils;
import com.pelrovex.m.juoooapp.utils.SPUtils;
import com.pelrovex.m.juoooapp.utils.ToastUtils;

/**
 * 应用启动时的初始化（由 SampleApplication 调用）：网络、数据库、吐司、推送 id。
 */
public class SampleApplicationLike {
    private static SampleApplicationLike instance;

    /**
     * 推送注册 id，未取得时为 ""。
     */
    public static String registrationID = "";

    /**
     * 本次运行是否还提示开启通知（消息页关闭后为 false）。
     */
    public static boolean isNotice = true;

    private final Application application;
    private DaoSession daoSession;

    public SampleApplicationLike(Application application) {
        this.application = application;
    }

    /**
     * The steps run in order, and instance is set last, so getInstance returns null until the
     * database session and push id are ready.
     */
    public void onCreate() {
        NetUtils.init();
        ToastUtils.init(application);
        // DevOpenHelper drops and recreates tables when the schema version rises.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application, "pelrovex-db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        String id = JPushInterface.getRegistrationID(application);
        // The id is null-checked so that both the field and the stored preference always hold a
        // string.
        registrationID = id == null ? "" : id;
        SPUtils.put(application, "registration_id", registrationID);
        instance = this;
    }

    public static SampleApplicationLike getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
