/*
 * Handles Gaea failures in one of two ways. Without time sync, it restarts the LWP connection on
 * the main thread. With time sync, it hands the reset to the IPC manager, or triggers a Gaea reset
 * itself, and then ends the process after a short delay. The resetting flag drops repeat restart
 * requests while one is still queued.
 */
package com.selrovel.protocol.android.lwp.gaea;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.gaea.GaeaGrayTools;
import com.selrovel.protocol.ipc.IPCShareProxy;

import unnamed.ConnectionOptions;
import unnamed.PushIpcManager;

public class GaeaResetListener implements ConnectionOptions {
    public Context context;
    /**
     * Milliseconds to wait before the process is ended in onGaeaProblem.
     */
    public static final int RESET_DELAY_MS = 500;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to true when a restart is queued and cleared inside the posted task once the restart has
     * run.
     */
    public boolean resetting = false;

    public GaeaResetListener(Context context) {
        this.context = context;
    }


    @Override
    public void onGaeaProblem() {
        TraceLogger.info("Lwp will reset cause of gaea problem");

        // Without time sync, only the connection is restarted and the process keeps running.
        if (!PushIpcManager.getInstance().isTimeSyncEnabled()) {
            restartLwp();
            return;
        }

        boolean doneSync = PushIpcManager.getInstance().handleGaeaSdkReset();

        // The Gaea reset is triggered here only when handleGaeaSdkReset returned false.
        if (!doneSync) {
            GaeaGrayTools.triggerGaeaReset();
        }

        // The exit is scheduled whatever doneSync was, RESET_DELAY_MS (500 ms) later on the main
        // thread.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, RESET_DELAY_MS);
    }

    public final void restartLwp() {
        // A restart is already queued, so this call only logs and returns.
        if (resetting) {
            TraceLogger.info("Lwp init cause of gaea");
            return;
        }

        resetting = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GaeaGrayTools.triggerGaeaReset();
                IPCShareProxy.restartLwp(context, null);
                resetting = false;
            }
        });
    }
}
