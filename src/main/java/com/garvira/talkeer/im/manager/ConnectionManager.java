package com.garvira.talkeer.im.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.bean.Contact;
import com.garvira.talkeer.Application;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局监听的定义
 */
public final class ConnectionManager {

    /**
     * 全局唯一的实例
     */
    private static final ConnectionManager instance = new ConnectionManager();

    /**
     * 初始化状态
     */
    private boolean initialized = false;
    /**
     * 连接监听处理类
     */
    private ConnectionListener listener;
    /**
     * 全局上下文环境
     */
    private Context context;

    /**
     * 全局属性
     */
    private ConcurrentHashMap<String, Object> attributes = new ConcurrentHashMap<>();

    /**
     * 全局唯一的实例
     *
     * @return 返回连接的唯一实例
     */
    public static ConnectionManager getInstance() {
        return instance;
    }

    /**
     * 内部默认构造函数
     */
    private ConnectionManager() {
    }

    /**
     * Keeps only C2C and group conversations whose peer id is longer than 16 characters. It builds
     * a new list on each call, in the SDK's order.
     */
    public static LinkedList<TIMConversation> getConversations() {
        getInstance().login();
        LinkedList<TIMConversation> linkedList = new LinkedList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            if (conversation.getType() == TIMConversationType.C2C || conversation.getType() == TIMConversationType.Group)
                if (conversation.getPeer().length() > 16)
                    linkedList.add(conversation);
        }
        return linkedList;
    }

    /**
     * 初始化，仅在主进程中记录监听器
     *
     * @param context 上下文context
     * @param l       连接监听的处理类
     */
    public synchronized void init(Context context, ConnectionListener l) {
        // A null context is ignored. Otherwise the application context is stored before the
        // process check, so other processes keep it too.
        if (context == null)
            return;
        // 得到应用上下文
        this.context = context.getApplicationContext();
        // 获取进程信息
        int pid = android.os.Process.myPid();
        // 获取活动管理
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isMainProcess = false;
        // 根据活动管理查询到的当前进程信息，判断是否为主进程
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            // The main process is the one named exactly like the package. If the current pid is
            // not listed, the flag stays false and nothing is recorded.
            if (appProcess.pid == pid) {
                isMainProcess = context.getPackageName().equals(appProcess.processName);
                break;
            }
        }
        if (!isMainProcess)
            return;
        // 主进程重复初始化
        if (initialized) {
            return;
        }
        // 记录监听器
        listener = l;
        initialized = true;
        login();
    }

    /**
     * Signs the member signed in to the app in to the IM service, with the token of the active
     * login as the signature. Nothing happens when no member is signed in or that member is
     * signed in to IM already; a member who changed is signed in in place of the one before. The
     * member is signed in to the call signalling as well.
     */
    public synchronized void login() {
        if (Application.imService != null) {
            Application.imService.login();
        }
        final String memberId = Application.instance2 == null ? null : Application.instance2.getMemberId();
        if (TextUtils.isEmpty(memberId) || memberId.equals(TIMManager.getInstance().getLoginUser())) {
            return;
        }
        Contact login = MemberInteractor.getActiveLogin();
        String token = login == null || login.token == null ? "" : login.token;
        TIMManager.getInstance().login(memberId, token, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("ConnectionManager", "IM login of " + memberId + " failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onConnected();
                }
            }
        });
    }

    /**
     * Pass-through to TIMManager with no caching, after making sure the member is signed in to IM.
     */
    public static TIMConversation getConversation(TIMConversationType type,String key) {
        getInstance().login();
        return TIMManager.getInstance().getConversation(type,key);
    }
}
