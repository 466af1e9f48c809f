/*
 * Stand-in for the AMap location SDK's support layer, IPhoneStatManager (the maker's location engine, not
 * served). Permissions, screen, network and location switches of the phone.
 */
package com.amap.location.support.signal.status;

import com.amap.location.support.handler.AmapLooper;

public interface IPhoneStatManager {
    boolean addStatusListener(PhoneStatListener listener, AmapLooper looper);

    boolean removeStatusListener(PhoneStatListener listener);

    int getProcessImportance();

    int getProcessImportance(String packageName);

    boolean hasCoarseLocationPermission();

    boolean hasFineLocationPermission();

    boolean hasLocationPermission();

    boolean hasReadPhoneStatePermission();

    boolean hasStoragePermission();

    boolean isActiveNetworkMetered();

    boolean isAirplaneModeOn();

    boolean isLocationDim();

    boolean isLocationOn();

    boolean isScreenOn();
}
