/*
 * Spaces out the real stops of Android BLE scans on API 24 and later. stopScan detaches the
 * caller's listener at once. On the main-thread handler, it then either stops the platform scan
 * immediately or queues a ScannerTask when the last real stop was within SCAN_PERIOD_MS.
 * handleMessage drains that queue one task at a time and schedules each stop for when the period
 * since lastScanTimeMs has passed. Scan callbacks made here pass results through ScannerFilter
 * checks before they reach the listener. The queue and timing state are read and written only in
 * handler messages and posted runnables on the main looper.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.compat.scanner.api.ScannerFilter;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

@RequiresApi(api = 24)
public class ScannerDelegateImplV24 extends BaseScannerDelegate implements Handler.Callback {
    public static final String TAG = "Bluetooth#ScannerDelegateImplV24";
    /**
     * The gap, measured from lastScanTimeMs, that must pass before a stop request runs without
     * being queued.
     */
    public static final long SCAN_PERIOD_MS = 6050;
    public static final int MSG_NEXT_SCAN = 1;
    public static final int MSG_STOP_CURRENT = 2;
    public long lastScanTimeMs; //上一次真正进行stop扫描时间
    /**
     * Bound to the main looper, so its messages and posted runnables run one after another on the
     * main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    //存放待执行的扫描任务
    public Queue<ScannerTask> pendingTasks = new LinkedList<>();
    //当前扫描任务
    public ScannerTask currentTask;

    public ScannerDelegateImplV24(final BluetoothAdapter bluetoothAdapter) {
        super(bluetoothAdapter, 0);
    }

    /**
     * After stop scan, remove listener callback from this task immediately, but dont destory immediately
     * and the {@link ScanCallback#onScanResult(int, ScanResult)} will never call after stop.
     */
    @Override
    public void stopScan(@NonNull final ScanResultCallback callback) {
        // Only callbacks registered in the base class's callback map go further; any other
        // callback is logged and ignored.
        if (getAdapter() == null || callback == null || !getCallbackMap().containsKey(callback)) {
            TraceUtils.b(TAG, " unknown callback " + callback.toString());
            return;
        }
        // The mapping is removed first, so a second stopScan for the same callback is treated as
        // unknown.
        final ScanCallback platformCallback = (ScanCallback) getCallbackMap().remove(callback);
        if (platformCallback == null) {
            return;
        }

        // When the adapter is off or has no LE scanner, the caller gets onScanFailed(5) and
        // nothing is queued, even though the mapping is already gone.
        if (!isScannerReady()) {
            callback.onScanFailed(5);
            return;
        }

        // Only callbacks made by createScanCallback take the throttled path below; any other
        // ScanCallback type returns here without a platform stop.
        if (!(platformCallback instanceof FilteredScanCallback)) {
            return;
        }

        // Posting moves the timing check and the queue access onto the main thread. Building the
        // ScannerTask clears the callback's listener, so no results reach the caller after this
        // point, even while the platform scan still runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //save scanCallback and duration
                ScannerTask task = new ScannerTask((FilteredScanCallback) platformCallback);
                //如果当前时间距离上一次真正stop的时间超过{@value #SCAN_PERIOD_MS}毫秒，则可以直接结束此次扫描
                if (System.currentTimeMillis() - lastScanTimeMs > SCAN_PERIOD_MS) {
                    // For example, with lastScanTimeMs at 10000 and now at 17000, 7000 > 6050, so
                    // the stop runs now. At now 12000 the task is queued instead.
                    lastScanTimeMs = System.currentTimeMillis();
                    stopPlatformScan(task.getCallback());
                    TraceUtils.b(TAG, " stopScan " + task.toString() + " immediately");
                    return;
                }
                //否则推入等待队列
                pendingTasks.add(task);
                //并且触发执行真正的stop任务，如果当前执行队列没有在等待，就会立即执行，但是当前有等待执行的扫描任务，就需要特定的时间之后在执行
                handler.sendEmptyMessage(MSG_NEXT_SCAN);
            }
        });
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case MSG_NEXT_SCAN:
                //检查是否处于扫描状态,如果没有执行扫描任务，并且当前扫描队列中有等待的扫描任务，则执行延时扫描
                if (currentTask == null && !pendingTasks.isEmpty()) {
                    currentTask = pendingTasks.remove();
                    // delayTime is the time since the last real stop. For example, 2000 ms elapsed
                    // gives a delay of 6050 - 2000 = 4050 ms. If more than the period has already
                    // passed, the delay is negative, and Handler treats that as no delay.
                    long delayTime = System.currentTimeMillis() - lastScanTimeMs;
                    TraceUtils.b(TAG, " stopScan " + currentTask.toString() + " in " + (SCAN_PERIOD_MS - delayTime) + " later");
                    handler.sendEmptyMessageDelayed(MSG_STOP_CURRENT, SCAN_PERIOD_MS - delayTime);
                }
                break;
            case MSG_STOP_CURRENT:
                //获取当前执行的扫描任务，还存在则执行真正的stop，并且记录上次stop时间同时继续创建下一次扫描任务
                if (currentTask != null) {
                    stopPlatformScan(currentTask.getCallback());
                    currentTask = null;
                    // lastScanTimeMs is reset before MSG_NEXT_SCAN is sent, so the next queued
                    // task waits a full SCAN_PERIOD_MS.
                    lastScanTimeMs = System.currentTimeMillis();
                    handler.sendEmptyMessage(MSG_NEXT_SCAN);
                }
                break;
        }
        // Returns true for every message, including unknown what values, so the Handler's own
        // handleMessage never runs.
        return true;
    }

    @Override
    public ScanCallback createScanCallback(List<ScannerFilter> scannerFilters, ScanResultCallback listener) {
        // Returning a FilteredScanCallback is what lets stopScan queue the stop for these scans;
        // other callback types skip the queue.
        return new FilteredScanCallback(scannerFilters, listener);
    }

    public final boolean isScannerReady() {
        // Requires an LE scanner, an enabled adapter and state STATE_ON. stopPlatformScan skips
        // the platform call when any of these fails.
        return getAdapter().getBluetoothLeScanner() != null && getAdapter().isEnabled() && getAdapter().getState() == BluetoothAdapter.STATE_ON;
    }

    public final void stopPlatformScan(ScanCallback platformScanCallback) {
        if (!isScannerReady()) {
            return;
        }
        getAdapter().getBluetoothLeScanner().stopScan(platformScanCallback);
    }

    public static class FilteredScanCallback extends ScanCallback {
        /**
         * Volatile, so a listener cleared on the main thread is seen by whichever thread delivers
         * results. A null listener ends delivery.
         */
        public volatile ScanResultCallback listener;
        public List<ScannerFilter> filters;
        public String tag;
        public long startTimeMs;

        public FilteredScanCallback(List<ScannerFilter> filters, ScanResultCallback listener) {
            this.listener = listener;
            this.filters = filters;
            this.startTimeMs = System.currentTimeMillis();
            // The listener must be non-null, since its hash code is read. This tag, '@' plus that
            // hash in hex, is what toString returns.
            this.tag = "@" + Integer.toHexString(listener.hashCode());
        }

        public final long getStartTimeMs() {
            return startTimeMs;
        }

        public final void clearListener() {
            this.listener = null;
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);

            if (listener == null) {
                return;
            }
            listener.onScanFailed(errorCode);
            TraceUtils.b(TAG, "onScanFailed#errorCode:" + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results that arrive after clearListener, or that have no device, are dropped.
            if (listener == null || result.getDevice() == null) {
                return;
            }

            // The raw advertisement bytes, or null when the scan record or its bytes are missing.
            byte[] bytes = (result.getScanRecord() != null && result.getScanRecord().getBytes() != null) ? result
                    .getScanRecord().getBytes() : null;
            // todo too hot code, check code later
            SwitchConfigUtils.j();
            // With a null or empty filter list, every result that has a device is forwarded.
            if (filters == null || filters.isEmpty()) {
                listener.onScanResult(result.getDevice(), result.getRssi(), bytes);
                return;
            }
            // A result is delivered once when any filter matches, even if several filters match
            // the device.
            for (ScannerFilter scannerFilter : filters) {
                if (scannerFilter.e(result.getDevice())) {
                    listener.onScanResult(result.getDevice(), result.getRssi(), bytes);
                    break;
                }
            }
        }

        @Override
        public String toString() {
            return tag;
        }
    }

    public static class ScannerTask {
        public FilteredScanCallback callback;
        public long durationMs;

        public ScannerTask(FilteredScanCallback callback) {
            // Clearing the listener here silences results for a stopped scan. durationMs is the
            // time from the callback's creation until this stop was requested.
            callback.clearListener();
            this.callback = callback;
            durationMs = System.currentTimeMillis() - callback.getStartTimeMs();
        }

        public final ScanCallback getCallback() {
            return callback;
        }

        @NonNull
        @Override
        public String toString() {
            return "ScannerTask [" + "Callback=" + callback.toString() + ", " + "duration=" + durationMs + "]";
        }
    }
}
