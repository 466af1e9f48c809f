/*
 * Decides whether a Gaea SDK gray reset may run. It combines a switch check, a per-process flag
 * and a counter that IPCUtils keeps across process lifetimes under STRATEGY_GAEA_SDK_RESET.
 * triggerGaeaReset must be called once a reset is done so both limits apply.
 */
package com.selrovel.protocol.gaea;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.lwp.LwpTransmission;
import com.selrovel.protocol.ipc.IPCConstants;
import com.selrovel.protocol.ipc.IPCUtils;

import unnamed.LwpManager;

public class GaeaGrayTools {

    /**
     * Static, so it lasts for the process only. Once true, canResetGray returns false until the
     * process restarts.
     */
    public static boolean gaeaResetDone = false;

    public static void recordReset() {
        IPCUtils.increaseResetTimes(
            IPCConstants.FrequencyStrategy.STRATEGY_GAEA_SDK_RESET.getName(),
            IPCConstants.FrequencyStrategy.STRATEGY_GAEA_SDK_RESET.getMaxTimes()
        );
    }

    /**
     * Passes the strategy's limits of 1 day and 1 time, in the order name, days, times.
     */
    public static boolean isResetThrottled() {
        return IPCUtils.isResetRecently(
            IPCConstants.FrequencyStrategy.STRATEGY_GAEA_SDK_RESET.getName(),
            IPCConstants.FrequencyStrategy.STRATEGY_GAEA_SDK_RESET.getMaxDays(),
            IPCConstants.FrequencyStrategy.STRATEGY_GAEA_SDK_RESET.getMaxTimes()
        );
    }

    public static boolean canResetGray() {
        // 不在开关控制内，不进行灰度
        return LWPSwitch.isEnabledAndFirstGaeaBoot()
                // gaeaResetDone是保证单次生命周期内是否有reset
                // isResetThrottled保证跨越生命周期的频率控制内
                && !gaeaResetDone && !isResetThrottled();
    }

    public static boolean isGrayTransmission() {
        // A transmission that is not an LwpTransmission never counts as gray, whatever
        // canResetGray says.
        return LwpManager.getInstance().getTransmission() instanceof LwpTransmission && canResetGray();
    }

    public static void triggerGaeaReset() {
        // The flag is set before recording, so the in-process guard already holds if recordReset
        // throws.
        gaeaResetDone = true;
        recordReset();
    }
}
