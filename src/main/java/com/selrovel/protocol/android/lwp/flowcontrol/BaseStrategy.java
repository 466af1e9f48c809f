/*
 * Routes flow-control alarm maps for its subclasses: null or empty maps are dropped, otherwise the
 * map goes over IPC when both switches allow, or to the StrategyManager singleton.
 */
package com.selrovel.protocol.android.lwp.flowcontrol;

import com.selrovel.protocol.LWPSwitch;

import java.util.Map;

import unnamed.AlarmSource;
import unnamed.PushIpcManager;

public abstract class BaseStrategy implements IFlowControlStrategy, AlarmSource {

    public void sendAlarm(final Map<String, String> extras) {
        if (extras == null || extras.isEmpty())
            return;
        if (LWPSwitch.isFlowControlMultiProcessOpt() && PushIpcManager.getInstance().isTimeSyncEnabled()) {
            // The map is written to here, so callers must pass a mutable map.
            extras.put("type-ipc-msg", "type-flow-alarm");
            PushIpcManager.getInstance().notifyExtrasChanged(extras);
        } else {
            StrategyManager.getInstance().reportAlarm(extras);
        }
    }
}
