/*
 * Serves as the phone-status manager for callers while fanning one upstream status listener out to
 * many. Listeners are added and removed through the Dispatcher base, and every state or permission
 * query passes straight to LazyPhoneStatManager. The upstream listener is registered on the work
 * looper with the bitwise OR of all listeners' getAction values. onListenChanged recomputes that
 * union, re-registers when it changes and removes the listener when it drops to zero. Incoming
 * changes reach listeners with the flag turned into two ints by DataTypeUtils.parseInt.
 */
package com.amap.location.signal.phonestat;

import com.amap.location.signal.phonestat.provider.LazyPhoneStatManager;
import com.amap.location.support.AmapContext;
import com.amap.location.support.dispatch.Dispatcher;
import com.amap.location.support.dispatch.ListenerWrapper;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.status.IPhoneStatManager;
import com.amap.location.support.signal.status.PhoneStatListener;
import com.amap.location.support.util.DataTypeUtils;

import org.json.JSONObject;

import unnamed.PhoneStatWrapper;

public class PhoneStatDispatcher extends Dispatcher
        implements IPhoneStatManager, PhoneStatListener {

    /**
     * Union in force at the last registration decision; it is compared against action to detect
     * changes.
     */
    public long previousAction = 0L;
    /**
     * Current union of listener actions, as reported by getAction.
     */
    public long action = 0L;

    @Override
    public boolean addStatusListener(PhoneStatListener listener, AmapLooper looper) {
        // Adds to this dispatcher's own listener list, not to the upstream manager; the upstream
        // registration is handled in onListenChanged.
        return addListener(listener, looper);
    }

    public ListenerWrapper<PhoneStatListener> createListenerWrapper(
            PhoneStatListener listener, AmapLooper looper) {
        return new PhoneStatWrapper(listener, looper);
    }

    @Override
    public long getAction() {
        return action;
    }

    @Override
    public int getProcessImportance() {
        return LazyPhoneStatManager.getInstance().getProcessImportance();
    }

    @Override
    public boolean hasCoarseLocationPermission() {
        return LazyPhoneStatManager.getInstance().hasCoarseLocationPermission();
    }

    @Override
    public boolean hasFineLocationPermission() {
        return LazyPhoneStatManager.getInstance().hasFineLocationPermission();
    }

    @Override
    public boolean hasLocationPermission() {
        return LazyPhoneStatManager.getInstance().hasLocationPermission();
    }

    @Override
    public boolean hasReadPhoneStatePermission() {
        return LazyPhoneStatManager.getInstance().hasReadPhoneStatePermission();
    }

    @Override
    public boolean hasStoragePermission() {
        return LazyPhoneStatManager.getInstance().hasStoragePermission();
    }

    @Override
    public boolean isActiveNetworkMetered() {
        return LazyPhoneStatManager.getInstance().isActiveNetworkMetered();
    }

    @Override
    public boolean isAirplaneModeOn() {
        return LazyPhoneStatManager.getInstance().isAirplaneModeOn();
    }

    @Override
    public boolean isLocationDim() {
        return LazyPhoneStatManager.getInstance().isLocationDim();
    }

    @Override
    public boolean isLocationOn() {
        return LazyPhoneStatManager.getInstance().isLocationOn();
    }

    @Override
    public boolean isScreenOn() {
        return LazyPhoneStatManager.getInstance().isScreenOn();
    }

    @Override
    public boolean removeStatusListener(PhoneStatListener listener) {
        return removeListener(listener);
    }

    @Override
    public void onChange(long flag, JSONObject json) {
        int[] flags = DataTypeUtils.parseInt(flag);
        callback(1, flags[0], flags[1], json);
    }

    @Override
    public int getProcessImportance(String packageName) {
        return LazyPhoneStatManager.getInstance().getProcessImportance(packageName);
    }

    @Override
    public void onListenChanged() {
        // With listeners asking for 0x1 and 0x4 the union is 0x5. Adding one that asks for 0x4
        // leaves it at 0x5, so no re-registration happens.
        long newAction = computeCombinedAction();
        action = newAction;
        if (newAction > 0) {
            if (!mHasStart) {
                // start listen
                mHasStart = LazyPhoneStatManager.getInstance().addStatusListener(
                        this, AmapContext.getWorkLooper());
                // Recorded so that a later change in the union is caught by the comparison below.
                previousAction = action;
                return;
            }
            if (action != previousAction) {
                //如果action改变了，重新监听
                mHasStart = LazyPhoneStatManager.getInstance().addStatusListener(
                        this, AmapContext.getWorkLooper());
                previousAction = action;
                return;
            }
        }
        // This runs even if listening never started, so removal is requested whenever the union is
        // zero. A negative union, with the top bit set, neither starts nor stops listening.
        if (newAction == 0) {
            // stop listen
            mHasStart = false;
            LazyPhoneStatManager.getInstance().removeStatusListener(this);
        }
        previousAction = action;
    }

    @Override
    public ListenerWrapper newListenInstance(Object listener, AmapLooper callbackLooper) {
        return createListenerWrapper((PhoneStatListener) listener, callbackLooper);
    }

    /**
     * Iterates over the current listeners, so an empty set yields 0 and takes the stop path.
     */
    public final long computeCombinedAction() {
        long result = 0L;
        for (PhoneStatListener listener : this.<PhoneStatListener>getListeners()) {
            result = result | listener.getAction();
        }
        return result;
    }
}
