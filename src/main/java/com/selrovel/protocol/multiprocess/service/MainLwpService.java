/*
 * LWPService for the main process. onServiceInit checks IPCUtils.isSingleMode: in single mode it
 * stops the service, and otherwise it initialises LWP through IPCShareProxy and calls
 * IPCShareProxy.stopService. The resulting singleProcessMode flag then drives isSingleProcessMode
 * and startRebootAlarm.
 */
package com.selrovel.protocol.multiprocess.service;

import android.content.Intent;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.LWPService;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.ipc.IPCShareProxy;
import com.selrovel.protocol.ipc.IPCUtils;

import unnamed.IpcService;

public class MainLwpService extends LWPService implements IpcService{

    /**
     * False until onServiceInit runs, so earlier calls treat the service as multi-process.
     */
    public boolean singleProcessMode = false;
    public LogTag logTag;

    @Override
    public void onCreate() {
        super.onCreate();
        TraceLogger.infoWithPrefix(getLogTag(), "onCreate");
    }

    @Override
    public Class<?> getServiceClass() {
        return MainLwpService.class;
    }

    @Override
    public void onServiceInit() {
        singleProcessMode = IPCUtils.isSingleMode(null);
        if (singleProcessMode) {
            TraceLogger.infoWithPrefix(getLogTag(), "Single mode exit");
            stopSelf();
        } else {
            IPCShareProxy.initLwp(getApplication());
            IPCShareProxy.stopService();
        }
    }




    @Override
    public boolean isPushProcess() {
        return false;
    }

    @Override
    public boolean isSingleProcessMode() {
        return singleProcessMode;
    }

    @Override
    public LogTag getLogTag() {
        // Created lazily on first use; onCreate already calls this when it logs.
        if (logTag == null) {
            logTag = new LogTag("[Main]");
        }
        return logTag;
    }

    @Override
    public void startRebootAlarm() {
        if (singleProcessMode) {
            TraceLogger.infoWithPrefix(getLogTag(), "No reboot alarm in single-process-mode");
            return;
        }

        TraceLogger.infoWithPrefix(getLogTag(), "Start reboot alarm");

        // An alarm that is already set is left alone; otherwise one is scheduled with
        // getRebootInterval.
        if (!isRebootAlarmSet()) {
            int interval = getRebootInterval();
            scheduleRebootAlarm(getApplicationContext(), interval);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int res = super.onStartCommand(intent, flags, startId);
        // With main keep-alive switched on, START_NOT_STICKY replaces the base result, so Android
        // does not recreate this service after killing it unless new start intents arrive.
        if(LWPSwitch.isMainKeepAlive())
        {
            return START_NOT_STICKY;
        }

        return res;
    }

    @Override
    public void onDestroy() {
        TraceLogger.infoWithPrefix(getLogTag(), "onDestroy");

        super.onDestroy();
    }

}
