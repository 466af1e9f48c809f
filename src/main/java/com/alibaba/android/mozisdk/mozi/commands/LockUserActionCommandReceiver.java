/*
 * Handles LockAllUserAction by turning the camera off through startSession, with localOnly
 * explicitly false, then stopping the conference timer.
 */
package com.alibaba.android.mozisdk.mozi.commands;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.ToggleCameraParam;

import unnamed.ConfCommandHandler;

/**
 * Lock UserAction Command
 *
 */

public class LockUserActionCommandReceiver extends ConfCommandHandler {

    public LockUserActionCommandReceiver() {
        super(ConfCommand.CommandType.LockAllUserAction);
    }

    @Override
    public void handle(IConfSession session, ConfCommand command) {
        // A null session or command is ignored.
        if (session == null || command == null) {
            return;
        }
        ToggleCameraParam param = new ToggleCameraParam(false);
        param.localOnly = false;
        param.debugReason = "user action locked";
        session.startSession(param, null);
        // The timer is stopped only if it exists and is running; a missing or already stopped
        // timer is left alone.
        if (session.getConfTimer() != null) {
            if (session.getConfTimer().isRunning()) {
                session.getConfTimer().stop();
            }
        }
    }
}
