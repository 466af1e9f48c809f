/*
 * Registers and looks up named IBinder services through a remote service-manager binder, which it
 * starts and binds as an Android service. init starts a worker HandlerThread, listens for a boot
 * broadcast and calls connectRemoteServiceManager, which posts a start-and-bind on the main
 * handler. onServiceConnected stores the proxy, replays registrations buffered while unconnected
 * and releases the latch that blocking lookups wait on. Lookups check sCache first and only then
 * ask the remote manager, which caches live results. RPC failures and binder death clear
 * sServiceManager, and the next lookup starts a reconnect.
 */
package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.MainHandler;
import unnamed.ServiceLocator3;

public class DDServiceManager {

    /**
     * Receives the resolved binder. On a cache hit the async getService calls it at once on the
     * caller's thread while holding sLock; otherwise it is posted through MainHandler after the
     * worker resolves the name.
     */
    public interface ServiceCallback {
        public void onServiceGet(IBinder token);
    }

    /**
     * Only stored by setLogoutHandler and returned by getLogoutHandler; this class never calls
     * onLogout itself.
     */
    public interface LogoutHandler {
        void onLogout();
    }

    /**
     * Carries one registration as Message.obj of an MSG_ADD message from addService to the worker
     * thread.
     */
    public static class ServicePair {
        public String name;
        public IBinder token;

        public ServicePair(String name, IBinder token) {
            this.token = token;
            this.name = name;
        }
    }

    /** 等待 ServiceManager 连接的超时时间 */
    private static final int SERVICE_AWAIT_TIME = 5000;
    /**
     * The worker coalesces MSG_GET: getService sends one only when none is queued, because a
     * single pass drains every pending name.
     */
    private static final int MSG_GET = 1;
    private static final int MSG_ADD = 2;

    /** ServiceManager 服务 Proxy */
    private static IDDServiceManager sServiceManager;
    /**
     * The raw manager binder, kept so sDeathRecipient can unlink itself; set in onServiceConnected
     * and cleared on death.
     */
    private static IBinder sServiceBinder;

    /** 保存已经获取过的 Service */
    private static Map<String, IBinder> sCache = new ConcurrentHashMap<String, IBinder>();

    /** ServiceManager 未连接时缓存待注册的 Service */
    private static Map<String, IBinder> sLocalServiceBuffer = new ConcurrentHashMap<String, IBinder>();

    /** 保存待通知的 ServiceCallback */
    private static Map<String, List<ServiceCallback>> sPendingDispatchServices = new ConcurrentHashMap<String, List<ServiceCallback>>();

    /**
     * A non-null value marks init as done, and init returns early when it is set.
     */
    private static Handler sWorkerHandler;

    /** 连接 ServiceMgr 时使用 */
    private static volatile CountDownLatch sCountDownLatch;

    /** 登出回调 */
    private static LogoutHandler sLogoutHandler;

    /**
     * Guards sPendingDispatchServices, the buffer replay and the registration RPC. The worker
     * thread holds it across the registration RPC, so callers of the async getService or of
     * addService can block for the length of a registration.
     */
    private static final Object sLock = new Object();

    private static BroadcastReceiver sBroadcastReceiver;

    /**
     * Passed to IPC.getLaunchProcessCategory, whose result picks the service class that
     * realStartRemoteServiceManager binds.
     */
    private static boolean sManagerInMain = false;

    /**
     * Null means not yet computed; needFixMeizuNPE fills it once and reuses it.
     */
    private static Boolean sNeedFixMeizuNPE = null;

    /**
     * Idempotent through the sBroadcastReceiver check. Each boot broadcast triggers a new
     * connection attempt, so a manager that starts late is picked up without any lookup.
     */
    private static void registerReceiver() {
        if (sBroadcastReceiver != null) {
            return;
        }
        sBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IPC.trace("try connect upon service boot", false);
                if ("com.alibaba.android.rimet.ACTION_SERVICE_BOOT".equals(intent.getAction())) {
                    connectRemoteServiceManager();
                }
            }
        };
        Context ctx = ServiceLocator3.getInstance().getApplication();
        if (ctx != null) {
            ctx.registerReceiver(sBroadcastReceiver, new IntentFilter("com.alibaba.android.rimet.ACTION_SERVICE_BOOT"));
        }
    }

    /**
     * Blocking lookup. A live cached binder is returned directly. Otherwise, if no manager is
     * connected, getIDDServiceManager may block for up to SERVICE_AWAIT_TIME ms. The stat type is
     * "1" when the manager was already connected and "2" when it had to be waited for. Returns
     * null if the manager is still absent after the wait.
     */
    @Deprecated
    public static IBinder getService(String name) {

        IBinder token = sCache.get(name);
        long startLoad = SystemClock.elapsedRealtime();

        // A cached binder whose process has died fails isBinderAlive, so the call falls through to
        // a fresh remote lookup instead of returning a dead token.
        if (token != null && token.isBinderAlive()) {
            return token;
        } else {
            if (null != sServiceManager) {
                IBinder remoteToken = getServiceRemote(name);
                statConnectTime("1", name, startLoad);
                return remoteToken;
            } else {
                getIDDServiceManager(name);
                if (sServiceManager != null) {
                    IBinder remoteToken = getServiceRemote(name);
                    statConnectTime("2", name, startLoad);
                    return remoteToken;
                }
            }
        }
        IPC.trace(BaseCoreStringUtils.concatStrings("get null service:", name), true);
        return null;
    }

    /**
     * Invalid names and null tokens are dropped silently. While the manager is absent or dead, the
     * token is buffered for replay in onServiceConnected. It is also cached, so callers in the
     * same process can resolve it before any connection exists.
     */
    public static void addService(String name, IBinder token) {
        if (!ServiceRegistry.validService(name) || token == null) {
            return;
        }

        synchronized (sLock) {
            if (sServiceManager == null || sServiceManager.asBinder() == null || !sServiceManager.asBinder().isBinderAlive()) {
                sLocalServiceBuffer.put(name, token);
                sCache.put(name, token);
                IPC.log("Service manager is not up, buffer it.." + name);
            } else {
                // With a live manager, the registration RPC runs on the worker thread, not on the
                // caller's thread.
                if (sWorkerHandler != null) {
                    ServicePair servicePair = new ServicePair(name, token);
                    sWorkerHandler.sendMessage(Message.obtain(sWorkerHandler, MSG_ADD, servicePair));
                } else {
                    IPC.trace("not initialized", false);
                    // Without init the call throws, except in running mode 4, where the
                    // registration is only traced and dropped.
                    if (Doraemon.getRunningMode() != 4) {
                        throw new RuntimeException("not initialized");
                    }
                }
            }
        }
    }

    /**
     * Starts a connection and waits on sCountDownLatch, which onServiceConnected counts down. The
     * name is used only in the trace. isWaitingTimeout is set only on interruption, so an
     * interrupt is reported once as "interrupted" and not again as a timeout.
     */
    private static IDDServiceManager getIDDServiceManager(String name) {
        boolean isWaitingTimeout = false;
        if (sServiceManager == null) {
            connectRemoteServiceManager();
            try {
                IPC.trace("waiting service connected", false);
                // The await result is ignored; after the wait the null check on sServiceManager
                // decides success, whether the latch was released or the wait timed out.
                sCountDownLatch.await(SERVICE_AWAIT_TIME, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                IPC.trace("await interrupted", true);
                isWaitingTimeout = true;
                DoraemonTools.getStatistics().commitRateFail("ipc", "getIDDServiceManager", "interrupted", "await interrupted");
            }
        }

        if (sServiceManager == null) {
            IPC.trace("waiting service timeout:" + name, true);
            if (!isWaitingTimeout) {
                DoraemonTools.getStatistics().commitRateFail("ipc", "getIDDServiceManager", "timeout", "await timeout");
            }
        } else {
            IPC.trace("getIDDServiceManager", false);
            DoraemonTools.getStatistics().commitRateSuccess("ipc", "getIDDServiceManager");
        }

        return sServiceManager;
    }

    public static LogoutHandler getLogoutHandler() {
        return sLogoutHandler;
    }

    /**
     * 设置登出回调
     *
     * @param handler 回调接口
     */
    public static void setLogoutHandler(LogoutHandler handler) {
        sLogoutHandler = handler;
    }

    public static void init() {
        init(false);
    }

    /**
     * 启动工作线程, 注册服务启动广播并连接 ServiceManager
     */
    public static void init(boolean managerInMain) {
        // A second init keeps the first thread and the first sManagerInMain value; a later
        // different flag has no effect.
        if (sWorkerHandler != null) {
            return;
        }

        sManagerInMain = managerInMain;

        HandlerThread thread = new HandlerThread("DDServiceMgr_worker");
        thread.start();

        sWorkerHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ADD:
                        ServicePair pair = (ServicePair) msg.obj;
                        if (pair != null) {
                            doAddService(pair.name, pair.token);
                        }
                        break;
                    case MSG_GET:
                        doGetServiceAndNotify();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // A failing receiver registration is only logged, and the connection attempt below still
        // runs.
        try {
            registerReceiver();
        } catch (Exception e) {
            IPC.trace(String.format("registerReceiver exception: %s", BaseCoreStringUtils.getStackTraceString(e)), false);
        }

        connectRemoteServiceManager();
    }

    /**
     * @param name     服务名称
     * @param callback 返回的 IBinder 的回调.
     */
    public static void getService(String name, ServiceCallback callback) {
        // Requires init to have run, because sWorkerHandler is used here without a null check.
        // Adding the same callback twice makes it fire twice.
        if (!ServiceRegistry.validService(name) || callback == null) {
            return;
        }

        synchronized (sLock) {
            {
                IBinder token = sCache.get(name);
                if (token != null && token.isBinderAlive()) {
                    callback.onServiceGet(token);
                    return;
                }
            }

            // Example: calls for A, B, then A before the worker runs give pending {A: [c1, c3], B:
            // [c2]}, and only one MSG_GET is queued.
            List<ServiceCallback> callbackList = sPendingDispatchServices.get(name);
            if (callbackList == null) {
                callbackList = new ArrayList<>();
            }

            /* 合并多次回调 */
            callbackList.add(callback);

            /* 保存下来以后统一回调 */
            sPendingDispatchServices.put(name, callbackList);

            /* 通知工作线程获取服务 */
            if (!sWorkerHandler.hasMessages(MSG_GET)) {
                sWorkerHandler.sendMessage(Message.obtain(sWorkerHandler, MSG_GET));
            }
        }
    }

    /**
     * 查询当前 IPC 进程中已注册的服务列表
     *
     * @return String[]
     */
    public static String[] listServices() {
        if (sServiceManager == null) {
            getIDDServiceManager("listServices");
        }
        try {
            if (sServiceManager != null) {
                return sServiceManager.listServices();
            }
        } catch (RemoteException e) {
            IPC.trace(BaseCoreStringUtils.concatStrings("error listServices:", BaseCoreStringUtils.getStackTraceString(e)), true);
        }
        return null;
    }

    /*
     * 加载完服务后统一回调
     */
    private static void doGetServiceAndNotify() {
        // Runs on the worker thread. sLock is not held during the remote lookups, only while
        // taking the pending callbacks.
        {
            if (sPendingDispatchServices.isEmpty()) {
                return;
            }

            for (String name : sPendingDispatchServices.keySet()) {
                final IBinder binder = doGetService(name);
                List<ServiceCallback> oldCallbacks;
                synchronized (sLock) {
                    oldCallbacks = sPendingDispatchServices.remove(name);
                }
                if (oldCallbacks == null || oldCallbacks.isEmpty() || binder == null) {
                    continue;
                }
                for (final ServiceCallback callback : oldCallbacks) {
                    if (callback == null) {
                        continue;
                    }
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onServiceGet(binder);
                        }
                    });
                }
            }
        }
    }

    /**
     * Same resolution order as the blocking getService (cache, connected manager, then wait and
     * retry) but without timing stats.
     */
    private static IBinder doGetService(String name) {
        IBinder token = sCache.get(name);
        if (token != null && token.isBinderAlive()) {
            return token;
        } else {
            if (null != sServiceManager) {
                return getServiceRemote(name);
            } else {
                getIDDServiceManager(name);
                if (sServiceManager != null) {
                    return getServiceRemote(name);
                }
            }
            return null;
        }
    }

    // 在工作线程中向 ServiceManager 注册服务
    private static void doAddService(String name, IBinder token) {
        synchronized (sLock) {
            long startTime;
            try {
                startTime = System.currentTimeMillis();
                sServiceManager.addService(name, token, false);
                sCache.put(name, token);
                IpcStat.commitIpcTime(startTime);
                IpcStat.commitRpcSuccess();
            } catch (Exception e) {
                doDisconnect(true);
                sLocalServiceBuffer.put(name, token);
                sCache.put(name, token);
                IpcStat.commitRpcFail("addService", e);

                IPC.trace(BaseCoreStringUtils.concatStrings("error addService:",
                        name, BaseCoreStringUtils.getStackTraceString(e)), true);
            }
        }
    }

    /**
     * On a RemoteException the connection is dropped and unbound, and null is returned. A non-null
     * result gets its own death recipient, which evicts the name from sCache when the remote
     * process dies. Only a live binder is cached, but a dead one is still returned to the caller.
     */
    private static IBinder getServiceRemote(String name) {
        if (null != sServiceManager) {
            IBinder result = null;
            try {
                long startTime = System.currentTimeMillis();
                result = sServiceManager.getService(name);
                IpcStat.commitIpcTime(startTime);
                IpcStat.commitRpcSuccess();
            } catch (RemoteException e) {
                doDisconnect(true);
                IpcStat.commitRpcFail("getServiceRemote", e);
                DoraemonTools.getStatistics().commitRateFail("ipc", "getServiceRemote", "getServiceFailed",
                        BaseCoreStringUtils.concatStrings("name:", e.getMessage()));
                IPC.trace(BaseCoreStringUtils.concatStrings("error getService:",
                        name, BaseCoreStringUtils.getStackTraceString(e)), true);
            }

            if (null != result) {
                DoraemonTools.getStatistics().commitRateSuccess("ipc", "getServiceRemote");
                try {
                    result.linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            IBinder token = sCache.remove(name);
                            if (null != token) {
                                token.unlinkToDeath(this, 0);
                            }
                        }
                    }, 0);
                } catch (RemoteException e) {
                    IPC.trace(BaseCoreStringUtils.concatStrings("Exception unlinkToDeath to service:", name, BaseCoreStringUtils.getStackTraceString(e)), false);
                }
                if (result.isBinderAlive()) {
                    sCache.put(name, result);
                } else {
                    IPC.trace(BaseCoreStringUtils.concatStrings("Got remote dead service: ", name), true);
                }
            } else {
                IPC.trace(BaseCoreStringUtils.concatStrings("Got remote null service:", name), true);
            }
            return result;
        }
        return null;
    }

    /**
     * Reports the ms elapsed since the given elapsedRealtime start, plus the buffer size. Example:
     * a start of 1000 and a current time of 1350 give cTime 350.
     */
    private static void statConnectTime(String type, String name, long time) {
        long start = SystemClock.elapsedRealtime();
        long cTime = start - time;
        Map<String, IBinder> statevalue = sLocalServiceBuffer;
        int count = statevalue != null ? statevalue.size() : 0;
        BinderConnectTimeTrack.commit(type, name, cTime, count);
    }

    /**
     * Calls startService before bindService, so the service keeps running even after this side
     * unbinds. Any Throwable is counted and turned into false, which lets
     * connectRemoteServiceManager retry once.
     */
    private static boolean realStartRemoteServiceManager() {
        boolean suc = false;
        try {
            Intent intent;
            String name = IPC.getLaunchProcessCategory(sManagerInMain);
            if ("com.alibaba.android.rimet.CATEGORY_CHANNEL_PROCESS".equals(name)) {
                intent = new Intent(ServiceLocator3.getInstance().getApplication(), DDServiceManageImpl.class);
            } else {
                intent = new Intent(ServiceLocator3.getInstance().getApplication(), DDServiceManageImplMain.class);
            }
            ServiceLocator3.getInstance().getApplication().startService(intent);

            ServiceLocator3.getInstance().getApplication().bindService(intent, sServiceConnection, Context.BIND_AUTO_CREATE);

            sLatestConnectionStart = System.currentTimeMillis();
            IPC.trace("realStartRemoteServiceManager", false);
            suc = true;
        } catch (Throwable e) {
            IPC.trace(BaseCoreStringUtils.concatStrings("Exception start remote service ", BaseCoreStringUtils.getStackTraceString(e)), true);
            DoraemonTools.getStatistics().commitCountEvent("ipc", "ipc_start_remote_fail_count", 1.0);
        }
        return suc;
    }

    /**
     * 写的时候进行同步, 使用时不同步
     */
    private static ServiceConnection sServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (needFixMeizuNPE()) {
                // 写的时候进行同步
                synchronized (sLock) {
                    sServiceManager = ServiceManagerNative.asInterface(service);
                }
            } else {
                sServiceManager = ServiceManagerNative.asInterface(service);
            }

            sServiceBinder = service;

            // With the manager now set, each replayed addService takes the MSG_ADD branch; the
            // nested synchronized works because Java monitors are reentrant. Entries are never
            // removed from sLocalServiceBuffer, so every reconnection registers all buffered names
            // again.
            if (sLocalServiceBuffer != null) {
                synchronized (sLock) {
                    Iterator<Map.Entry<String, IBinder>> it = sLocalServiceBuffer.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, IBinder> entry = it.next();
                        addService(entry.getKey(), entry.getValue());
                    }
                }
            }
            // Releases every thread blocked in getIDDServiceManager on the current latch.
            sCountDownLatch.countDown();
            try {
                service.linkToDeath(sDeathRecipient, 0);
            } catch (RemoteException e) {
                IPC.trace(BaseCoreStringUtils.concatStrings("Exception linkToDeath ", BaseCoreStringUtils.getStackTraceString(e)), false);
            }
            IPC.trace("service connected", false);

            // Connect time is always traced, but it is committed only when sampled and above 10 *
            // 1000 ms. Example: 12000 ms is committed, while 8000 ms is only traced.
            if (sLatestConnectionStart > 0) {
                IPC.trace(BaseCoreStringUtils.concatStrings("Connect time:", String.valueOf(System.currentTimeMillis() - sLatestConnectionStart)), false);
                long connectCost = System.currentTimeMillis() - sLatestConnectionStart;
                if (IpcStat.commitSample()) {
                    if (connectCost > 10 * 1000) {
                        MeasureValueSet measureSet = MeasureValueSet.create();
                        measureSet.setValue("measure_connect_time", connectCost);
                        DoraemonTools.getStatistics().commit("ipc", "connectTime", null, measureSet);
                    }
                }
            }
            // Reset so a later connection not started by realStartRemoteServiceManager does not
            // measure from a stale start time.
            sLatestConnectionStart = 0;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the proxy without unbinding. An Android binding made with BIND_AUTO_CREATE
            // stays active, so onServiceConnected runs again when the service comes back.
            doDisconnect(false);
            IPC.trace("DDServiceManager#Service disconnected, reconnecting", false);
        }
    };

    /**
     * 写的时候进行同步, 使用时不同步
     */
    private static void doDisconnect(boolean unbind) {
        if (needFixMeizuNPE()) {
            synchronized (sLock) {
                if (sServiceManager == null) {
                    return;
                }

                sServiceManager = null;
            }
        } else {
            if (sServiceManager == null) {
                return;
            }

            sServiceManager = null;
        }

        if (unbind) {
            try {
                ServiceLocator3.getInstance().getApplication().unbindService(sServiceConnection);
            } catch (Throwable e) {
                IPC.trace(BaseCoreStringUtils.concatStrings("Exception unbindService ", BaseCoreStringUtils.getStackTraceString(e)), false);
            }
        }
    }

    /**
     * Computed once: true when Build.BRAND matches the compared brand case-insensitively, or when
     * the running mode is not 4. A failure to read the brand counts as no match.
     */
    private static boolean needFixMeizuNPE() {
        if (sNeedFixMeizuNPE == null) {
            boolean isMeizu = false;
            try {
                isMeizu = Build.BRAND.equalsIgnoreCase("meizu");
            } catch (Throwable e) {
                // 读取品牌失败时按非魅族处理
            }
            sNeedFixMeizuNPE = isMeizu || Doraemon.getRunningMode() != 4;
        }
        return sNeedFixMeizuNPE;
    }

    /**
     * A new latch is created only when none exists or the old one is released, so concurrent
     * waiters share one latch. If the start fails, it is retried once after 200 ms.
     */
    public static void connectRemoteServiceManager() {
        if (sCountDownLatch == null || sCountDownLatch.getCount() == 0) {
            sCountDownLatch = new CountDownLatch(1);
        }
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!realStartRemoteServiceManager()) {
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!realStartRemoteServiceManager()) {
                                IPC.trace("failed to start remote service after retried", true);
                            }
                        }
                    }, 200);
                }
            }
        });
    }

    /**
     * Wall-clock ms of the latest start-and-bind; 0 means no start is being timed.
     */
    private static long sLatestConnectionStart = 0;

    /**
     * Fires when the manager's process dies. It clears the proxy without unbinding and unlinks
     * from the stored binder. Services cached in sCache are evicted by their own recipients.
     */
    private static IBinder.DeathRecipient sDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // the ServiceManager process died: drop the connection and unlink to death.
            IPC.trace("service died", false);
            DoraemonTools.getStatistics().commitCountEvent("ipc", "serviceBinderDied", 1.0);

            doDisconnect(false);
            try {
                if (sServiceBinder != null) {
                    sServiceBinder.unlinkToDeath(this, 0);
                    sServiceBinder = null;
                }
            } catch (RuntimeException e) {
                IPC.trace("Exception unlinkToDeath:" + BaseCoreStringUtils.getStackTraceString(e), false);
            }
        }
    };
}
