/*
 * Handles SelfLeave by calling setMemberLimit with 10005 on the session. A null session, missing
 * conference info or a null command is ignored, and the type check repeats the one the constructor
 * registers.
 */
package com.alibaba.android.mozisdk.mozi.commands;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.ConfCommandHandler;

/**
 * Self leave
 *
 */
public class SelfLeaveCommandReceiver extends ConfCommandHandler {
    public SelfLeaveCommandReceiver() {
        super(ConfCommand.CommandType.SelfLeave);
    }

    @Override
    public void handle(IConfSession session, ConfCommand command) {
        if (session == null || session.getConfInfo() == null || command == null) {
            return;
        }
        if (command.getType() == ConfCommand.CommandType.SelfLeave) {
            session.setMemberLimit(10005);
        }
    }
}
