package com.pelrovex.m.juoooapp.server;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送服务类（后台运行）
 *
 */
public class PushServer extends JCommonService {

}
