/*
 * Forwards SetSubtitle commands unchanged to the session's SubtitleService component. Null
 * sessions, sessions without conference info and null commands are ignored first.
 */
package com.alibaba.android.mozisdk.mozi.commands;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService;

import unnamed.ConfCommandHandler;

/**
 * Set subtitle
 */
public class SubtitleCommandReceiver extends ConfCommandHandler {
    public SubtitleCommandReceiver() {
        super(ConfCommand.CommandType.SetSubtitle);
    }

    @Override
    public void handle(IConfSession session, ConfCommand command) {
        if (session == null || session.getConfInfo() == null || command == null) {
            return;
        }
        // Re-checks the type even though the constructor registers this handler only for
        // SetSubtitle.
        if (command.getType() == ConfCommand.CommandType.SetSubtitle) {
            session.getComponent(SubtitleService.class).sendCommand(command);
        }
    }
}
