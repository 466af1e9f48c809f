/*
 * Short-lived service that cannot be bound and stops itself 5 seconds after creation. When it is
 * started with the main wakeup action and source 1, it records a "wakeup_main_process" click
 * event. This happens only if the app's launch time is less than 20 seconds in the past.
 */
package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.android.dingtalkbase.SkiDDContext;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;

import unnamed.MainHandler;
import android.annotation.Nullable;
import unnamed.ServiceLocator3;

public class MainLauncherService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        // stopSelf runs 5000 ms after creation, regardless of how many start commands arrive.
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 5000);

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && "intent_action_wakeup_main".equals(intent.getAction())
                    && intent.getIntExtra("intent_key_start_service_source", 0) == 1) {
                SkiDDContext ddContext = ServiceLocator3.getInstance().getDDContext();
                if (ddContext != null) {
                    long launchTime = ddContext.getLaunchTime();
                    long duration = System.currentTimeMillis() - launchTime;
                    // The window is the open range 0 to 20000 ms. A launch 15 s ago is counted;
                    // one 25 s ago, or a non-positive difference, is not.
                    if (duration > 0 && duration < 20 * 1000L) {
                        DoraemonTools.getStatistics().ctrlClicked(null, "wakeup_main_process", null);
                    }
                }
            }
        } catch (Throwable t) {
            // ignore
        }
        // Reached even when the stats code throws, because the catch above swallows every
        // Throwable.
        return super.onStartCommand(intent, flags, startId);
    }

}
