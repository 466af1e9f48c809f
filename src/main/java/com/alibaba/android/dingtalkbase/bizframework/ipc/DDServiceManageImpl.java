/*
 * Runs a bound service that keeps a name-to-IBinder registry for other processes, exposed through
 * a ServiceManagerNative binder. addService stores a binder and removes it by name when that
 * binder dies. getService polls the registry every 200 ms for up to about 20 seconds, and for a
 * few names it first starts the main process. The service also announces its start with a
 * broadcast. It forwards login and logout broadcasts to DDServiceManager's logout handler, and
 * asks to be restarted after being killed.
 */
package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ServiceLocator3;

public class DDServiceManageImpl extends Service {
    private static final String ACTION_NEW_USER_LOGIN = "com.workapp.user.newlogin";
    private static final String ACTION_USER_LOGOUT = "com.workapp.user.logout";
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * This anonymous binder is created before mServiceHolder is assigned, but its methods read the
     * map only when they are called, which happens after construction.
     */
    private IBinder mBinder = new ServiceManagerNative() {
        private static final int GET_SERVICE_CHECK_INTERVAL = 200;
        private static final int GET_SERVICE_MAX_WAIT = 20000;

        @Override
        public void addService(String str, IBinder iBinder, boolean z) throws RemoteException {
            IPC.trace("DDServiceManageImpl#addService: " + str, false);
            // An empty name or a null binder is ignored without error. A repeated name overwrites
            // the stored binder. The death callback removes by name, so an earlier binder dying
            // later removes whatever entry holds that name at that moment.
            if (!TextUtils.isEmpty(str) && iBinder != null) {
                DDServiceManageImpl.this.mServiceHolder.put(str, iBinder);
                final String str2 = str;
                iBinder.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        IPC.trace(BaseCoreStringUtils.concatStrings("biz service died:", str2), false);
                        DoraemonTools.getStatistics().commitCountEvent("ipc", "bizServiceDied" + str2, 1.0d);
                        DDServiceManageImpl.this.mServiceHolder.remove(str2);
                    }
                }, 0);
            }
        }

        @Override
        public IBinder getService(String str) throws RemoteException {
            IPC.log(BaseCoreStringUtils.concatStrings("DDServiceManageImpl#getService:", str));
            IBinder iBinder = DDServiceManageImpl.this.mServiceHolder.get(str);
            int i = 0;
            if (iBinder == null) {
                // launchProcess acts only for a few names. Every miss is recorded as a failure and
                // then waited on, whatever the name.
                DDServiceManageImpl.this.launchProcess(str);
                DoraemonTools.getStatistics().commitRateFail("ipc", "ipc_get_service_success_rate", "service_not_found", "service_not_found");
                do {
                    IPC.trace(BaseCoreStringUtils.concatStrings("service not found, waiting..", str), false);
                    try {
                        Thread.sleep(200);
                        // i counts only sleeps that complete. The loop continues while i <= 20000,
                        // so a binder that never appears costs 101 sleeps, with i ending at 20200.
                        // An interrupted sleep adds nothing to i and also clears the interrupt
                        // flag.
                        i += 200;
                    } catch (InterruptedException unused) {
                        IPC.trace(BaseCoreStringUtils.concatStrings("getService interrupt:", str), true);
                    }
                    iBinder = DDServiceManageImpl.this.mServiceHolder.get(str);
                    if (iBinder != null) {
                        break;
                    }
                } while (i <= 20000);
            } else {
                DoraemonTools.getStatistics().commitRateSuccess("ipc", "ipc_get_service_success_rate");
            }
            // A null result and a binder that is no longer alive both take the timeout path.
            // Either one is still returned to the caller as it is.
            if (iBinder != null && iBinder.isBinderAlive()) {
                // i is non-zero only if waiting happened. Example: a binder found after the third
                // sleep records an await time of 600.
                if (i > 0) {
                    IPC.log("DDServiceManageImpl#getService: total await time:" + i);
                    MeasureValueSet create = MeasureValueSet.create();
                    create.setValue("meas_await_time", (double) i);
                    DoraemonTools.getStatistics().commit("ipc", "ipc_get_service_await_time", (DimensionValueSet) null, create);
                }
                DoraemonTools.getStatistics().commitRateSuccess("ipc", "getService");
                return iBinder;
            }
            IPC.trace("service not found, wait timeout:" + str, true);
            DoraemonTools.getStatistics().commitRateFail("ipc", "getService", "timeout", "timeout");
            return iBinder;
        }

        @Override
        public String[] listServices() throws RemoteException {
            // Copies the current key set. Entries added or removed concurrently may or may not
            // appear in the copy.
            ArrayList arrayList = new ArrayList(DDServiceManageImpl.this.mServiceHolder.keySet());
            String[] strArr = new String[arrayList.size()];
            arrayList.toArray(strArr);
            return strArr;
        }

        @Override
        public IBinder peekService(String str) throws RemoteException {
            // Unlike getService, this never waits, launches a process or records statistics. It
            // returns null when the name is absent.
            return DDServiceManageImpl.this.mServiceHolder.get(str);
        }
    };
    /**
     * The map is read and written from binder threads and from death callbacks. ConcurrentHashMap
     * rejects null keys, so a null name passed to getService or peekService throws
     * NullPointerException.
     */
    private Map<String, IBinder> mServiceHolder = new ConcurrentHashMap();

    private void broadcastServiceUp() {
        Intent intent = new Intent("com.alibaba.android.rimet.ACTION_SERVICE_BOOT");
        // The broadcast is limited to this package only when both the app's target SDK and the
        // device are at UPSIDE_DOWN_CAKE or above. Otherwise it is sent without a package.
        if (CommonUtils.getTargetSdkVersion(this) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.setPackage(getPackageName());
        }
        sendBroadcast(intent);
    }

    private void launchMainProcess() {
        try {
            startService(new Intent(this, MainLauncherService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchProcess(String str) {
        // Only these three names start the main process and record the main-process category
        // preference. Any other missing service is just waited on.
        if ("faceboxrpc".equals(str) || "main".equals(str) || "user".equals(str)) {
            launchMainProcess();
            PreferenceUtils.setString(ServiceLocator3.getInstance().getApplication(), "pref_key_process_category", "com.alibaba.android.rimet.CATEGORY_MAIN_PROCESS");
            IPC.trace(BaseCoreStringUtils.concatStrings("Process not found, launching ", str), false);
        }
    }

    private void registerReceiver() {
        // The null check makes repeat calls do nothing. Resetting the field after a failed
        // registration lets a later call try again and keeps unregisterReceiver from acting on it.
        if (this.mBroadcastReceiver == null) {
            this.mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A new-login broadcast triggers onLogout just as a logout does. Nothing
                    // happens when no handler has been set.
                    if (DDServiceManager.getLogoutHandler() != null && (DDServiceManageImpl.ACTION_NEW_USER_LOGIN.equals(intent.getAction()) || DDServiceManageImpl.ACTION_USER_LOGOUT.equals(intent.getAction()))) {
                        TraceUtils.trace("user_logout", "DDServiceManageImpl", ServiceLocator3.getInstance().getDDContext().getProcessName() + " logout:" + intent.getAction());
                        DDServiceManager.getLogoutHandler().onLogout();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_NEW_USER_LOGIN);
            intentFilter.addAction(ACTION_USER_LOGOUT);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From TIRAMISU on, a registration needs an export flag. RECEIVER_NOT_EXPORTED
                    // keeps broadcasts from other apps out of this receiver.
                    registerReceiver(this.mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(this.mBroadcastReceiver, intentFilter);
                }
            } catch (Exception e) {
                IPC.trace(BaseCoreStringUtils.concatStrings("register receiver exp ", e.getMessage()), false);
                this.mBroadcastReceiver = null;
            }
        }
    }

    private void unregisterReceiver() {
        BroadcastReceiver broadcastReceiver = this.mBroadcastReceiver;
        if (broadcastReceiver != null) {
            // The argument selects Context's one-argument unregisterReceiver, not this class's
            // private no-argument method.
            unregisterReceiver(broadcastReceiver);
            this.mBroadcastReceiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.mBinder;
    }

    @Override
    public void onCreate() {
        IPC.log("DDServiceManageImpl onCreate");
        registerReceiver();
        // The boot broadcast goes out only after the logout receiver is registered. super.onCreate
        // runs last.
        broadcastServiceUp();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        try {
            IPC.trace("DDServiceManageImpl onDestroy", false);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        // The system recreates the service after killing it.
        return Service.START_STICKY;
    }
}
