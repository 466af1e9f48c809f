/*
 * Delivers intents to registered BroadcastReceiver objects inside the process by calling their
 * onReceive directly with the application context from ServiceLocator3, without going through the
 * system. One lazily created instance is shared, and every register, unregister and send is
 * traced. The receiver list is copy-on-write, so a send walks a snapshot and is not disturbed by
 * receivers added or removed during delivery.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BroadcastManager {
    public static final String TAG = "DTBroadcastManager";
    public static final String TRACE_TAG = "dt_broadcast";
    public static volatile BroadcastManager instance;

    public final List<BroadcastReceiver> receivers = new CopyOnWriteArrayList<BroadcastReceiver>();

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        TraceUtils.trace(TRACE_TAG, TAG, "DTBroadcastManager registerReceiver " + receiver.hashCode());
        // Duplicates are not checked, so a receiver added twice gets each intent twice.
        receivers.add(receiver);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        TraceUtils.trace(TRACE_TAG, TAG, "DTBroadcastManager unregisterReceiver " + receiver.hashCode());
        receivers.remove(receiver);
    }

    public void sendBroadcast(Intent intent) {
        if (intent == null) {
            return;
        }
        TraceUtils.trace(TRACE_TAG, TAG, "DTBroadcastManager sendBroadcast "+intent.getAction() + " receivers size : " + receivers.size());
        for (BroadcastReceiver receiver : receivers) {
            if (receiver == null) {
                continue;
            }
            receiver.onReceive(ServiceLocator3.getInstance().getApplication(), intent);
        }
    }
}
