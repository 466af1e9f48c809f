/*
 * Every factory funnels into getInstance, so any wrapper reaches the one LocalBroadcastManager of
 * the process. Receivers registered through one wrapper can therefore be unregistered or reached
 * through another. Each pair of same-purpose instance methods forwards to the same manager call.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-process broadcasts of the app: a thin front over the AndroidX LocalBroadcastManager of the
 * application, under the several names its callers use.
 */
public final class BroadcastRegistry {

    /**
     * Shared by all wrappers, since LocalBroadcastManager.getInstance returns one manager per
     * process.
     */
    private final LocalBroadcastManager manager;

    private BroadcastRegistry(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /**
     * Makes a new wrapper on each call, so two wrappers are never the same object even when they
     * share a manager.
     */
    public static BroadcastRegistry getInstance(Context context) {
        return new BroadcastRegistry(LocalBroadcastManager.getInstance(context));
    }

    public static BroadcastRegistry get(Context context) {
        return getInstance(context);
    }

    public static BroadcastRegistry forContext(Context context) {
        return getInstance(context);
    }

    public static BroadcastRegistry with(Context context) {
        return getInstance(context);
    }

    public static BroadcastRegistry from(Context context) {
        return getInstance(context);
    }

    /** The process-wide manager itself, for code that looks into its queues. */
    public static LocalBroadcastManager getLocalManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    /**
     * True when at least one registered receiver's filter matched; the manager delivers to those
     * receivers later on the main thread, not inside this call.
     */
    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public boolean send(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
