/*
 * Keeps a static list of StatusNotifyListener instances and forwards device and IM status updates
 * to each of them on the main thread through CallbackUtils.runOnMainThread. Listeners are added
 * and removed through DeviceStatusListener references, and only those that are also
 * StatusNotifyListener are kept.
 */
package unnamed;

import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.DeviceStatus;
import com.alibaba.wukong.im.IMStatus;
import com.alibaba.wukong.im.StatusNotifyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatusDispatcher {

    /**
     * CopyOnWriteArrayList lets the notify loops iterate while other threads add or remove
     * listeners; each loop sees the list as it was when iteration began.
     */
    public static final List<StatusNotifyListener> listeners = new CopyOnWriteArrayList<StatusNotifyListener>();

    public static List getListeners() {
        return listeners;
    }

    public static void notifyDeviceStatus(final List<DeviceStatus> statusList) {
        // A null or empty list schedules nothing.
        if (statusList != null && !statusList.isEmpty()) {
            // Listeners are called from the Runnable passed to CallbackUtils.runOnMainThread. The list is read
            // when the Runnable runs, not when it is scheduled.
            CallbackUtils.runOnMainThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            for (StatusNotifyListener listener : (List<StatusNotifyListener>) getListeners()) {
                                listener.onDeviceStatus(statusList);
                            }
                        }
                    });
        }
    }

    public static void notifyIMStatus(IMStatus imStatus) {
        // A null status schedules nothing.
        if (imStatus == null) {
            return;
        }
        CallbackUtils.runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        for (StatusNotifyListener listener : (List<StatusNotifyListener>) getListeners()) {
                            listener.onIMStatus(imStatus);
                        }
                    }
                });
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice per update. A
     * listener that is not a StatusNotifyListener is ignored without error.
     */
    public static synchronized void addListener(DeviceStatusListener listener) {
        if (listener == null) {
            return;
        }
        if (listener instanceof StatusNotifyListener) {
            listeners.add((StatusNotifyListener) listener);
        }
    }

    public static synchronized void removeListener(DeviceStatusListener listener) {
        if (listener == null) {
            return;
        }
        if (listener instanceof StatusNotifyListener) {
            // Removes only the first matching entry, so a listener added twice must be removed
            // twice.
            listeners.remove(listener);
        }

    }
}
