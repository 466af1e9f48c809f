/*
 * Unbindable service that reacts to an int command in the resume_service_command extra: 1 starts
 * DDEudemonService at once with command 3, 2 starts it after one second on the main thread with
 * command 2, and 3 stops this service. Commands 1 and 2 return START_STICKY, while any other value
 * or a null intent returns the superclass result.
 */
package com.alibaba.android.dingtalkbase.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import android.annotation.Nullable;

public class DDBabysitterService extends Service {

    private Handler mMainHander;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Created in onCreate, which runs before onStartCommand, so the delayed post for command 2
        // has a handler.
        mMainHander = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if(intent != null) {
            final int command = intent.getIntExtra("resume_service_command", 0);

            if(3 == command) {
                // After stopping, control falls through to the superclass result.
                stopSelf();
            } else if(2 == command){
                mMainHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent serviceIntent = new Intent(DDBabysitterService.this, DDEudemonService.class);
                        serviceIntent.putExtra("resume_service_command", 2);
                        startEudemonService(serviceIntent);
                    }
                }, 1000);

                return Service.START_STICKY;
            } else if(1 == command) {
                Intent serviceIntent = new Intent(this, DDEudemonService.class);
                    serviceIntent.putExtra("resume_service_command", 3);
                    startEudemonService(serviceIntent);
                return Service.START_STICKY;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startEudemonService(Intent intent) {
        // Any Throwable from startService is traced rather than thrown, so a failed start does not
        // crash this service.
        try {
            startService(intent);
        } catch (Throwable e) {
            TraceUtils.trace("dingtalkbase", "",
                    StringUtils.concat2("startEudemonService failed:", StringUtils.stackTraceToString(e)));
        }
    }
}
