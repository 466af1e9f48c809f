/*
 * Presents the platform phone-status provider as an IPhoneStatManager whose real instance is
 * created only on first use. The single INSTANCE inherits lazy creation from LazyValue: the first
 * forwarded call runs create, which asks AmapContext.getSignalProvider() for a provider. Every
 * method then delegates to that cached provider. PhoneStatDispatcher reaches the platform only
 * through this class.
 */
package com.amap.location.signal.phonestat.provider;

import com.amap.location.support.AmapContext;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.status.IPhoneStatManager;
import com.amap.location.support.signal.status.PhoneStatListener;

public class LazyPhoneStatManager extends LazyValue<IPhoneStatManager>
        implements IPhoneStatManager {

    public static final LazyPhoneStatManager INSTANCE = new LazyPhoneStatManager();

    public static LazyPhoneStatManager getInstance() {
        return INSTANCE;
    }

    @Override
    public IPhoneStatManager create() {
        return createProvider();
    }

    public IPhoneStatManager createProvider() {
        return AmapContext.getSignalProvider().createPhoneStatProvider();
    }

    @Override
    public boolean addStatusListener(PhoneStatListener listener, AmapLooper looper) {
        // As with every forwarding method, the first call here triggers provider creation, so the
        // signal provider in AmapContext must be available by then.
        return get().addStatusListener(listener, looper);
    }

    @Override
    public int getProcessImportance() {
        return get().getProcessImportance();
    }

    @Override
    public boolean hasCoarseLocationPermission() {
        return get().hasCoarseLocationPermission();
    }

    @Override
    public boolean hasFineLocationPermission() {
        return get().hasFineLocationPermission();
    }

    @Override
    public boolean hasLocationPermission() {
        return get().hasLocationPermission();
    }

    @Override
    public boolean hasReadPhoneStatePermission() {
        return get().hasReadPhoneStatePermission();
    }

    @Override
    public boolean hasStoragePermission() {
        return get().hasStoragePermission();
    }

    @Override
    public boolean isActiveNetworkMetered() {
        return get().isActiveNetworkMetered();
    }

    @Override
    public boolean isAirplaneModeOn() {
        return get().isAirplaneModeOn();
    }

    @Override
    public boolean isLocationDim() {
        return get().isLocationDim();
    }

    @Override
    public boolean isLocationOn() {
        return get().isLocationOn();
    }

    @Override
    public boolean isScreenOn() {
        return get().isScreenOn();
    }

    @Override
    public boolean removeStatusListener(PhoneStatListener listener) {
        return get().removeStatusListener(listener);
    }

    @Override
    public int getProcessImportance(String packageName) {
        // This overload takes a package name and forwards it unchanged to the provider.
        return get().getProcessImportance(packageName);
    }
}
