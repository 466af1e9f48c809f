/*
 * Handles the CloseCamera command by calling startSession with a ToggleCameraParam whose two flags
 * are false and whose cause is Camera_Host, so the change is attributed to the host. Unlike the
 * other receivers, it makes no null check, so the session must be non-null.
 */
package com.alibaba.android.mozisdk.mozi.commands;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.ToggleCameraParam;

import unnamed.ConfCommandHandler;

/**
 * Closes the local camera on a host command.
 */
public class CloseCameraCommandReceiver extends ConfCommandHandler {

    public CloseCameraCommandReceiver() {
        super(ConfCommand.CommandType.CloseCamera);
    }

    @Override
    public void handle(IConfSession session, ConfCommand command) {
        ToggleCameraParam param = new ToggleCameraParam(false, false, ConfMember.StateCause.Camera_Host);
        param.debugReason = "close camera command";
        session.startSession(param, null);
    }
}
