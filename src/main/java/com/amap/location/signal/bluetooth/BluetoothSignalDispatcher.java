/*
 * Fans Bluetooth scan results from BluetoothManagerProxy out to registered AmapBluetoothListener
 * wrappers. It registers itself with the proxy only while its listeners ask for a nonzero combined
 * type, and registers again when that combined type changes. Every onListenChanged call also
 * refreshes the nested IBeaconDispatcher. That dispatcher keeps one internal iBeacon subscription
 * at the smallest interval its own listeners want. While that subscription runs, PhoneStatWatcher
 * listens for phone status action 256 and re-subscribes. Query and scan methods go straight to the
 * proxy.
 */
package com.amap.location.signal.bluetooth;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.dispatch.Dispatcher;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.bluetooth.AmapBluetoothListener;
import com.amap.location.support.signal.bluetooth.AmapIBeaconListener;
import com.amap.location.support.signal.bluetooth.IBluetoothManager;
import com.amap.location.support.signal.status.PhoneStatListener;

import java.util.List;

import org.json.JSONObject;

import unnamed.BluetoothBeaconListenerWrapper;
import unnamed.BluetoothListenerWrapper;
import unnamed.BluetoothManagerProxy;

public class BluetoothSignalDispatcher extends Dispatcher
        implements AmapBluetoothListener, IBluetoothManager {

    /**
     * Combined type mask in force after the previous onListenChanged. It is compared with the new
     * mask to decide whether to register with the proxy again.
     */
    public int lastBluetoothType = 0;

    /**
     * Bitwise OR of all listeners' types, recomputed on each listener change; 0 means no listener
     * needs Bluetooth. getBluetoothType returns this value.
     */
    public int bluetoothType = 0;

    public final IBeaconDispatcher beaconDispatcher;

    public final PhoneStatWatcher phoneStatWatcher;

    public BluetoothSignalDispatcher() {
        beaconDispatcher = new IBeaconDispatcher();
        phoneStatWatcher = new PhoneStatWatcher();
    }

    public ListenerWrapper<AmapBluetoothListener> createWrapper(
            AmapBluetoothListener listenerCallback, AmapLooper looper) {
        return new BluetoothListenerWrapper((Object) listenerCallback, looper);
    }

    @Override
    public ListenerWrapper newListenInstance(Object listener, AmapLooper looper) {
        return createWrapper((AmapBluetoothListener) listener, looper);
    }

    @Override
    public void onListenChanged() {
        bluetoothType = sumBluetoothTypes();

        if (bluetoothType > 0) {
            // First start: mHasStart takes the proxy's return value, so a failed registration is
            // tried again on the next listener change.
            if (!mHasStart) {
                mHasStart = BluetoothManagerProxy.getInstance()
                        .addBluetoothChangedListener(this, AmapContext.getWorkLooper());
                lastBluetoothType = bluetoothType;

                beaconDispatcher.onListenChanged();
                return;
            } else if (bluetoothType != lastBluetoothType) {
                mHasStart = BluetoothManagerProxy.getInstance()
                        .addBluetoothChangedListener(this, AmapContext.getWorkLooper());
                lastBluetoothType = bluetoothType;

                beaconDispatcher.onListenChanged();
                return;
            }
        }

        // Only a zero mask unregisters. A started dispatcher whose mask is unchanged falls through
        // here and only records the mask and refreshes beacons.
        if (bluetoothType == 0) {
            mHasStart = false;
            BluetoothManagerProxy.getInstance().removeBluetoothChangedListener(this);
        }

        lastBluetoothType = bluetoothType;

        beaconDispatcher.onListenChanged();
    }

    @Override
    public void onBluetoothChanged(int activeType, List<AmapBluetooth> bluetooths) {
        // Delivers scan results to all outer listeners as callback code 1, passing activeType, a 0
        // and the list.
        callback(1, activeType, 0, bluetooths);
    }

    /*****************************************
    * 蓝牙
    *****************************************/
    @Override
    public List<AmapBluetooth> getBondBluetooth() {
        return BluetoothManagerProxy.getInstance().getBondBluetooth();
    }

    @Override
    public List<AmapBluetooth> getIBeaconNow(int interval) {
        return BluetoothManagerProxy.getInstance().getIBeaconNow(interval);
    }

    @Override
    public List<AmapBluetooth> getClassicBluetoothNow(int interval) {
        return BluetoothManagerProxy.getInstance().getClassicBluetoothNow(interval);
    }

    @Override
    public boolean requestIBeaconUpdate(AmapIBeaconListener listener, AmapLooper looper) {
        // iBeacon listeners live in beaconDispatcher, apart from this dispatcher's own listener
        // set, so they do not affect sumBluetoothTypes.
        return beaconDispatcher.addBeaconListener(listener, looper);
    }

    @Override
    public boolean removeIBeaconUpdate(AmapIBeaconListener listener) {
        return beaconDispatcher.removeBeaconListener(listener);
    }

    @Override
    public boolean startScan(int bluetoothType) {
        return BluetoothManagerProxy.getInstance().startScan(bluetoothType);
    }

    @Override
    public boolean stopScan(int bluetoothType) {
        return BluetoothManagerProxy.getInstance().stopScan(bluetoothType);
    }

    @Override
    public boolean addBluetoothChangedListener(
            AmapBluetoothListener listener, AmapLooper amapLooper) {
        return addListener(listener, amapLooper);
    }

    @Override
    public boolean removeBluetoothChangedListener(AmapBluetoothListener listener) {
        return removeListener(listener);
    }

    @Override
    public boolean isBluetoothEnable() {
        return BluetoothManagerProxy.getInstance().isBluetoothEnable();
    }

    @Override
    public boolean isSupportBle() {
        return BluetoothManagerProxy.getInstance().isSupportBle();
    }

    @Override
    public boolean hasBluetoothPermission() {
        return BluetoothManagerProxy.getInstance().hasBluetoothPermission();
    }

    @Override
    public boolean isBluetoothOn() {
        return BluetoothManagerProxy.getInstance().isBluetoothOn();
    }

    @Override
    public int getBluetoothType() {
        return bluetoothType;
    }

    /**
     * ORs the types of all current listeners: listeners of type 1 and type 2 give 3, and no
     * listeners give 0.
     */
    public final int sumBluetoothTypes() {
        int type = 0;
        for (Object listener : getListeners()) {
            type |= ((AmapBluetoothListener) listener).getBluetoothType();
        }
        return type;
    }

    /**
     * Keeps its own set of AmapIBeaconListener wrappers and serves them through one internal
     * beaconListener registered with the proxy.
     */
    public class IBeaconDispatcher extends Dispatcher {

        /**
         * Interval last requested from the proxy. Long.MAX_VALUE means no subscription is active.
         */
        public long interval = Long.MAX_VALUE;

        public boolean started = false;

        /**
         * The single listener registered with the proxy. It relays results to this nested
         * dispatcher's listeners as code 1, reports the shared interval and always claims type 2.
         */
        public AmapIBeaconListener beaconListener = new AmapIBeaconListener() {
            @Override
            public void onBluetoothChanged(int type, List<AmapBluetooth> bluetooths) {
                callback(1, type, 0, bluetooths);
            }

            @Override
            public long getInterval() {
                return interval;
            }

            @Override
            public int getBluetoothType() {
                return 2;
            }
        };

        public ListenerWrapper<AmapIBeaconListener> createWrapper(
                AmapIBeaconListener listenerCallback, AmapLooper looper) {
            return new BluetoothBeaconListenerWrapper(listenerCallback, looper);
        }

        @Override
        public ListenerWrapper newListenInstance(Object listener, AmapLooper looper) {
            return createWrapper((AmapIBeaconListener) listener, looper);
        }

        @Override
        public void onListenChanged() {
            updateBeacon(true);
        }

        /**
         * changeSensor is true for listener-set changes, which also start or stop
         * PhoneStatWatcher. It is false when a phone status event forces a re-subscription and
         * leaves the watcher alone.
         */
        public final void updateBeacon(boolean changeSensor) {
            if (getSize() > 0) {
                // Takes the smallest interval among the listeners, so intervals of 1000 and 500
                // request 500.
                long iBeaconInterval = Long.MAX_VALUE;
                for (Object listener : getListeners()) {
                    iBeaconInterval = Math.min(iBeaconInterval,
                            ((AmapIBeaconListener) listener).getInterval());
                }

                // With changeSensor false the subscription is always redone. With true, it is
                // redone only when not yet started or when the minimum interval differs from the
                // current one.
                if (!changeSensor || !started || iBeaconInterval != interval) {
                    interval = iBeaconInterval;
                    // The current subscription is removed before requesting again, so the new
                    // request carries the updated interval.
                    BluetoothManagerProxy.getInstance().removeIBeaconUpdate(beaconListener);
                    started = BluetoothManagerProxy.getInstance()
                            .requestIBeaconUpdate(beaconListener, AmapContext.getWorkLooper());
                    if (changeSensor) {
                        phoneStatWatcher.register();
                    }
                }
            } else {
                // Removal runs for a forced refresh, or when a subscription was started; otherwise
                // there is nothing to remove.
                if (!changeSensor || started) {
                    BluetoothManagerProxy.getInstance().removeIBeaconUpdate(beaconListener);
                    interval = Long.MAX_VALUE;
                    if (changeSensor) {
                        phoneStatWatcher.unregister();
                    }
                }
                // Cleared in every empty-listener case, so the next listener triggers a fresh
                // request.
                started = false;
            }
        }

        public boolean removeBeaconListener(AmapIBeaconListener amapIBeaconListener) {
            return removeListener(amapIBeaconListener);
        }

        public boolean addBeaconListener(AmapIBeaconListener listener, AmapLooper looper) {
            return addListener(listener, looper);
        }
    }

    /**
     * Subscribes to phone status only while iBeacon scanning runs. The registered flag makes
     * repeated register or unregister calls do nothing.
     */
    public class PhoneStatWatcher implements PhoneStatListener {
        public boolean registered;

        public void register() {
            if (registered) {
                return;
            }
            AmapContext.getSignalManager().getPhoneStat()
                    .addStatusListener(this, AmapContext.getWorkLooper());
            registered = true;
        }

        public void unregister() {
            if (!registered) {
                return;
            }
            AmapContext.getSignalManager().getPhoneStat().removeStatusListener(this);
            registered = false;
        }

        // bluetooth mode status action
        @Override
        public long getAction() {
            return 256L;
        }

        @Override
        public void onChange(long action, JSONObject params) {
            // Any other action is ignored, so only action 256 triggers a beacon refresh.
            if (action != 256L) {
                return;
            }
            ALLog.i("bluemgr", "bluetooth mode change");
            // Passing false re-requests the iBeacon subscription without touching this watcher's
            // own registration.
            beaconDispatcher.updateBeacon(false);
        }
    }
}
