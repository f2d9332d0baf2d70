package com.solbevel.pajx_sc_android;

import android.app.Application;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.service.GTNoticeService;
import com.solbevel.pajx_sc_android.service.PushService;
import com.solbevel.pajx_sc_android.utils.LogUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局Context，供SharePreferencesUtil等工具类使用
 */
public class BaseApp extends Application {

    private static Context context;

    /**
     * 审批人/抄送人选择页共用的已选联系人，选择页与其适配器读写同一个列表
     */
    public static List<OAContactBean> checkedContacts = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process; getContext returns null before
        // this line runs.
        context = getApplicationContext();
        // A page that closes while its request is still running cancels it; the late failure has
        // nowhere to go and is only logged.
        RxJavaPlugins.setErrorHandler(e -> LogUtils.log("undelivered: " + e));
        // 个推：启动推送服务，注册接收推送消息的服务
        PushManager.getInstance().initialize(context, PushService.class);
        PushManager.getInstance().registerPushIntentService(context, GTNoticeService.class);
    }

    public static Context getContext() {
        return context;
    }
}
