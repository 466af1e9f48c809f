/*
 * Handles host mute and unMute commands by setting the local media state with cause Mic_Host. Mute
 * passes false with the extra flags false and true, and unMute passes true with the cause alone.
 */
package com.alibaba.android.mozisdk.mozi.commands;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberStateParam;

import unnamed.ConfCommandHandler;

/**
 * Mute/unMute, change the software state
 *
 */
public class MuteCommandReceiver extends ConfCommandHandler {

    public MuteCommandReceiver() {
        super(ConfCommand.CommandType.mute, ConfCommand.CommandType.unMute);
    }

    @Override
    public void handle(IConfSession session, ConfCommand command) {
        // Does nothing without a session, its conference info or a command; any other command type
        // also falls through with no effect.
        if (session == null || session.getConfInfo() == null || command == null) {
            return;
        }
        if (command.getType() == ConfCommand.CommandType.mute) {
            session.setMediaState(false, new MemberStateParam(ConfMember.StateCause.Mic_Host, false, true));
        } else if (command.getType() == ConfCommand.CommandType.unMute) {
            session.setMediaState(true, new MemberStateParam(ConfMember.StateCause.Mic_Host));
        }
    }
}
