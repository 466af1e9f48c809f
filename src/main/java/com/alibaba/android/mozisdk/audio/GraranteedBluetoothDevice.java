/*
 * Activates Bluetooth SCO audio and confirms it by polling. activate starts SCO, sets five retries
 * and posts scoCheckRunnable 500 ms later on ThreadExecutor's handler. A check with both SCO and
 * A2DP on reports onActivated. Otherwise, while retries remain, reconnect runs 500 ms later and
 * schedules the next check. Once retries run out, onActivateFail is reported. The listener is
 * cleared after either result, so each activation reports at most once. deactivate and release
 * clear foregroundEnabled, which makes a pending reconnect end the chain.
 */
package com.alibaba.android.mozisdk.audio;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import unnamed.ErrorLogHelper;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 蓝牙SCO音频设备，激活后延时检查SCO与A2DP状态，未连通时重试
 */

public final class GraranteedBluetoothDevice extends AudioDevice {

    public static final @NonNull String TAG = "GraranteedBluetoothDevice";

    public static final @NonNull Companion COMPANION = new Companion();

    public int retryCount;
    public boolean foregroundEnabled;
    public @Nullable AudioDeviceListener listener;
    /**
     * One shared instance, so removeCallbacks can find it. Each reschedule first drops any earlier
     * pending post, leaving at most one check queued.
     */
    public final @NonNull Runnable scoCheckRunnable = () -> checkScoState(this);

    public GraranteedBluetoothDevice(@NonNull final Context context) {
        super(context, AudioType.Bluetooth);
    }

    @Override
    public void activate(@Nullable final AudioDeviceListener listener) {
        this.listener = listener;
        this.retryCount = 5;
        this.foregroundEnabled = true;
        // If activation is disabled, the listener is told of success at once without starting SCO,
        // and the method returns.
        if (isActiveDisabled()) {
            TraceUtil.logError(TAG, "[activate] disableActive is true. skip active");
            if (this.listener != null) {
                this.listener.onActivated(this);
            }
            this.listener = null;
            return;
        }
        // A failure here is only logged; the check chain still runs and reports the outcome
        // through retries or onActivateFail.
        try {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } catch (Throwable e) {
            ErrorLogHelper.log(e, new StringBuilder("startBluetoothSco error "), TAG);
        }
        checkScoStateDelayed();
    }

    @Override
    public void deactivate() {
        this.foregroundEnabled = false;
        try {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        } catch (Throwable e) {
            ErrorLogHelper.log(e, new StringBuilder("startBluetoothSco error "), TAG);
        }
    }

    @Override
    public @NonNull String getName() {
        return "";
    }

    public final void checkScoStateDelayed() {
        TraceUtil.logError(TAG, "checkScoAudioStateDelay");
        // 删除线程中所有的相同Runnable对象
        ThreadExecutor.getHandler().removeCallbacks(scoCheckRunnable);
        ThreadExecutor.handler.postDelayed(scoCheckRunnable, 500L);
    }

    public static final void checkScoState(final GraranteedBluetoothDevice device) {
        if (device.audioManager.isBluetoothScoOn() && device.audioManager.isBluetoothA2dpOn()) {
            device.handleScoConnected();
            return;
        }
        device.handleScoDisconnected();
    }

    /**
     * If the listener is already null, only the retry count is reset, so repeated checks after
     * success change nothing visible.
     */
    public final void handleScoConnected() {
        TraceUtil.logError(TAG, "handleScoAudioConnected");
        if (this.listener != null) {
            if (this.listener != null) {
                this.listener.onActivated(this);
            }
            this.listener = null;
            ThreadExecutor.getHandler().removeCallbacks(scoCheckRunnable);
        }
        // 重试次数恢复
        this.retryCount = 0;
    }

    /**
     * With retryCount at 5 after activate, failed checks count it down 5, 4, 3, 2, 1, about a
     * second apart. The sixth failed check finds 0 and reports onActivateFail. A check that runs
     * after the listener was cleared does nothing.
     */
    public final void handleScoDisconnected() {
        TraceUtil.logError(TAG, "handleScoAudioDisconnected");
        if (this.listener != null) {
            if (this.retryCount > 0) {
                TraceUtil.logError(TAG, "handleScoAudioDisconnected try to reconnect index = " + this.retryCount);
                this.retryCount--;
                ThreadExecutor.getHandler().postDelayed(() -> reconnect(this), 500L);
            } else {
                TraceUtil.logError(TAG, "handleScoAudioDisconnected onActivateFail");
                if (this.listener != null) {
                    this.listener.onActivateFail();
                }
                this.listener = null;
                ThreadExecutor.getHandler().removeCallbacks(scoCheckRunnable);
            }
        }
    }

    /**
     * This does not restart SCO; it only schedules another check. The posted lambda is a new
     * object each time and is not the shared runnable, so it is stopped through the
     * foregroundEnabled flag.
     */
    public static final void reconnect(final GraranteedBluetoothDevice device) {
        TraceUtil.logError(TAG, "handleScoAudioDisconnected try to reconnect startBluetoothSco");
        if (!device.foregroundEnabled) {
            TraceUtil.logError(TAG, "handleScoAudioDisconnected has inactivated return");
            ThreadExecutor.getHandler().removeCallbacks(device.scoCheckRunnable);
            return;
        }
        device.checkScoStateDelayed();
    }

    /** Ends the SCO check chain: pending checks are dropped and no listener is told. */
    public void release() {
        this.listener = null;
        this.foregroundEnabled = false;
        ThreadExecutor.getHandler().removeCallbacks(scoCheckRunnable);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
