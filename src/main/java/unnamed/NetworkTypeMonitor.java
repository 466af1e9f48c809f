/*
 * Keeps a process-wide network type code and notifies registered listeners when it changes. A
 * connectivity broadcast receiver, registered from the background executor when the instance is
 * created, triggers refreshNetworkType, which reads the active network from ConnectivityManager
 * and, for code 5 on API 31 and above, consults telephony display info before setting the code.
 * setNetworkType updates the code under lock and dispatches each live ListenerRegistration on that
 * registration's executor. Listeners are weakly held and pruned once collected, and a listener
 * added after the first value is known receives it straight away.
 */
package unnamed;

import android.annotation.Nullable;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import androidx.annotation.RequiresApi;

@Keep
public final class NetworkTypeMonitor {
    /**
     * Called with the code current at delivery time, on the executor given at registration.
     */
    public interface NetworkTypeListener {
        void onNetworkTypeChanged(int networkType);
    }

    public final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The refresh runs on the monitor's background executor, not on the thread that
            // delivers the broadcast.
            executor.execute(() -> {outerMonitor().refreshNetworkType(context);});
        }

        private NetworkTypeMonitor outerMonitor() {
            return NetworkTypeMonitor.this;
        }
    }

    /**
     * Pairs a weakly held listener with the executor that delivers its callbacks; the registration
     * does not keep the listener alive, so callers must hold their own strong reference to keep
     * receiving updates.
     */
    public final class ListenerRegistration {
        public ListenerRegistration(NetworkTypeListener networkTypeListener, Executor executor) {
            this.listenerRef = new WeakReference<>(networkTypeListener);
            this.executor = executor;
        }

        public void dispatch() {
            this.executor.execute(() -> {
                NetworkTypeListener networkTypeListener = this.listenerRef.get();
                if (networkTypeListener != null) {
                    // The code is read when the task runs, not when the change happened, so after
                    // two quick changes both tasks may report the later value.
                    networkTypeListener.onNetworkTypeChanged(outerMonitor().getNetworkType());
                }
            });
        }

        /**
         * True once the listener has been garbage collected; pruneListeners then drops this
         * registration.
         */
        public boolean isCleared() {
            return this.listenerRef.get() == null;
        }

        public final WeakReference<NetworkTypeListener> listenerRef;
        public final Executor executor;

        private NetworkTypeMonitor outerMonitor() {
            return NetworkTypeMonitor.this;
        }
    }

    @RequiresApi(31)
    public static final class Api31Impl {
        /**
         * Registers a DisplayInfoCallback that delivers on the monitor's executor; a missing
         * telephony service makes requireNonNull throw, and that or any other RuntimeException
         * sets the code to 5 instead.
         */
        public static void registerDisplayInfoCallback(Context context, NetworkTypeMonitor networkTypeMonitor) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager = (TelephonyManager) Objects.requireNonNull(telephonyManager);
                DisplayInfoCallback displayInfoCallback = new DisplayInfoCallback(networkTypeMonitor);
                telephonyManager.registerTelephonyCallback(networkTypeMonitor.executor, displayInfoCallback);
                telephonyManager.unregisterTelephonyCallback(displayInfoCallback);
            } catch (RuntimeException e) {
                networkTypeMonitor.setNetworkType(5);
            }

        }

        public static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
            public final NetworkTypeMonitor monitor;

            public DisplayInfoCallback(NetworkTypeMonitor networkTypeMonitor) {
                this.monitor = networkTypeMonitor;
            }

            /**
             * Override types 3, 4 and 5 yield code 10 and every other override type yields 5, so
             * only those two codes come from here.
             */
            public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
                int overrideType = telephonyDisplayInfo.getOverrideNetworkType();
                boolean isNr = overrideType == 3 || overrideType == 4 || overrideType == 5;
                this.monitor.setNetworkType(isNr ? 10 : 5);
            }
        }
    }

    /**
     * Maps a mobile network's subtype to a code: for example subtype 13 gives 5, 18 gives 2, 19
     * and any unlisted subtype give 6, and 20 gives 9 on API 29 and above but 0 below.
     */
    public static int mapSubtypeToNetworkType(NetworkInfo networkInfo) {
        switch (networkInfo.getSubtype()) {
            case 1:
            case 2:
                return 3;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
                return 4;
            case 13:
                return 5;
            case 18:
                return 2;
            case 19:
            default:
                return 6;
            case 20:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return 9;
                }
                return 0;
        }
    }

    /**
     * Lazily creates one shared instance; only the Context of the first call is used to register
     * the receiver, and later contexts are ignored.
     */
    public static synchronized NetworkTypeMonitor getInstance(Context context) {
        if (instance == null) {
            NetworkTypeMonitor networkTypeMonitor = new NetworkTypeMonitor(context);
            instance = networkTypeMonitor;
        }
        return instance;
    }

    /**
     * Clears the shared instance so the next getInstance builds a new one; the old instance is
     * left as it is.
     */
    @Mode
    public static synchronized void resetInstance() {
        instance = null;
    }

    /**
     * Receiver registration is posted to the background executor; the executor field is already
     * set because field initializers run before the constructor body. Until a value is set,
     * getNetworkType returns 0 and initialized stays false.
     */
    public NetworkTypeMonitor(Context context) {
        executor.execute(() -> {registerConnectivityReceiver(context);});
    }

    public int getNetworkType() {
        synchronized (lock) {
            return networkType;
        }
    }

    public final void refreshNetworkType(Context context) {
        int type = getCurrentNetworkType(context);
        // On Android 12+ a 4G reading may be 5G NSA; ask the telephony display info
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && type == 5) {
            Api31Impl.registerDisplayInfoCallback(context, this);
        } else {
            // Any other code, or code 5 below API 31, is stored as read.
            setNetworkType(type);
        }
    }

    /**
     * Listens for the connectivity-change action given by its string value; each broadcast posts a
     * refresh to the background executor.
     */
    @SuppressLint({"UnprotectedReceiver"})
    public final void registerConnectivityReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
        context.registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Delivers callbacks on the main thread by posting them through a main-looper Handler.
     */
    @Deprecated
    @ReplaceWith(imports = {"android.os.Handler", "android.os.Looper"}, replacement = "this.register(listener, new Handler(Looper.getMainLooper())::post)")
    public void addListener(NetworkTypeListener networkTypeListener) {
        Handler handler = new Handler(Looper.getMainLooper());
        addListenerWithExecutor(networkTypeListener, handler::post);
    }

    /**
     * Prunes collected listeners first, then adds the new registration and reads initialized under
     * the same lock. A listener added before any value is known is reached by a later
     * setNetworkType; one added afterwards is dispatched immediately with the current code.
     */
    public void addListenerWithExecutor(NetworkTypeListener networkTypeListener, Executor executor) {
        pruneListeners();
        ListenerRegistration listenerRegistration = new ListenerRegistration(networkTypeListener, executor);
        boolean bl;
        synchronized (lock) {
            listeners.add(listenerRegistration);
            bl = initialized;
        }
        if (bl) {
            listenerRegistration.dispatch();
        }
    }

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so removing entries inside the loop is
     * allowed and does not throw.
     */
    public final void pruneListeners() {
        for (ListenerRegistration listenerRegistration : listeners) {
            if (!listenerRegistration.isCleared()) continue;
            listeners.remove(listenerRegistration);
        }
    }

    public final void setNetworkType(int n) {
        pruneListeners();
        Iterator<ListenerRegistration> iterator;
        synchronized (lock) {
            // Notifies only when the code differs from the stored one, or on the first call even
            // if it equals the default 0. With 4 stored, setting 4 returns early, while setting 5
            // stores it and dispatches every registration.
            if (!initialized || networkType != n) {
                initialized = true;
                networkType = n;
                // The iterator is a snapshot taken under the lock, and dispatching after leaving
                // the lock means an executor that runs tasks inline does not run listener code
                // while holding it.
                iterator = listeners.iterator();
            } else {
                return;
            }
        }
        while (iterator.hasNext()) {
            iterator.next().dispatch();
        }
    }

    /**
     * Returns 0 when the service is missing or access is denied, 1 when there is no connected
     * active network, and otherwise a code from the network type: types 0, 4 and 5 go through the
     * subtype mapping, type 1 gives 2, 6 gives 5, 9 gives 7, and any other type gives 8.
     */
    public static int getCurrentNetworkType(Context context) {
        NetworkInfo networkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return 0;
        }
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException ignored) {
            return 0;
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            switch (networkInfo.getType()) {
                case 0:
                case 4:
                case 5:
                    return mapSubtypeToNetworkType(networkInfo);
                case 1:
                    return 2;
                case 6:
                    return 5;
                case 9:
                    return 7;
                default:
                    return 8;
            }
        }
        return 1;
    }

    /**
     * Shared background executor used for receiver registration, refreshes and telephony
     * callbacks.
     */
    public final Executor executor = BackgroundExecutors.getExecutor();
    /**
     * Copy-on-write list, so iteration in pruneListeners and setNetworkType runs over a snapshot
     * while other threads add or remove entries.
     */
    public final CopyOnWriteArrayList<ListenerRegistration> listeners = new CopyOnWriteArrayList<>();
    public final Object lock = new Object();
    @Nullable
    public static NetworkTypeMonitor instance = null;
    /**
     * initialized and networkType are only read and written while holding lock.
     */
    @GuardedBy("lock")
    public boolean initialized = false;
    @GuardedBy("lock")
    public int networkType = 0;
}
