/*
 * Base for stoppable Bluetooth tasks. It holds a task name, a socket callback, a device id with
 * its transport config, and an enabled flag that starts true. stop() clears the flag and then
 * calls the subclass's onStop hook. execute() wraps a Runnable so that any Exception it throws is
 * traced instead of propagating.
 */
package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalk.common.device.bluetooth.bt.api.BluetoothSocketCallback;
import com.alibaba.android.dingtalk.common.util.ExecutorUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

public abstract class BaseTask2 {
    public static final String TAG = "Bluetooth#Task";

    /**
     * 任务名
     */
    public String taskName;
    /**
     * 任务回调
     */
    public BluetoothSocketCallback callback;
    /**
     * 设备id
     */
    public String deviceId;
    /**
     * 设备配置
     */
    public TransportConfig config;
    /**
     * 任务是否未停止
     */
    public boolean enabled;

    public BaseTask2(String taskName) {
        this.taskName = taskName;
        enabled = true;
    }

    /**
     * Stop pending task,
     */
    public void stop() {
        // The flag is cleared before onStop runs, so the hook and any running task already see
        // isEnabled() return false.
        enabled = false;
        onStop();
    }

    /**
     * Do task
     */
    public void execute(final Runnable task) {
        // The wrapper is handed to ExecutorUtils. Exceptions from the task are caught and traced
        // with their stack trace, so they never reach the executor.
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    TraceUtils.trace("Bluetooth#Task", "execute:", Log.getStackTraceString(e));
                }
            }
        });
    }

    public BluetoothSocketCallback getCallback() {
        return callback;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public TransportConfig getConfig() {
        return config;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCallback(BluetoothSocketCallback callback) {
        this.callback = callback;
    }

    /**
     * The device id and its config are always set together, keeping the pair consistent for
     * getDeviceId and getConfig.
     */
    public void setDeviceConfig(String deviceId, TransportConfig config) {
        this.deviceId = deviceId;
        this.config = config;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Get task name
     */
    public String getTaskName() {
        return taskName;
    }

    /**
     * Handle tasks that should stop,
     * Invoked after {@code enabled} changed
     */
    public abstract void onStop();

}
