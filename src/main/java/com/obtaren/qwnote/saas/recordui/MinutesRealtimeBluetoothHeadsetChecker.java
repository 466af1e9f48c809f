package com.obtaren.qwnote.saas.recordui;

import unnamed.NonNull3;

public interface MinutesRealtimeBluetoothHeadsetChecker {

    /**
     * The default isAnyHeadsetConnected counts only Bluetooth outputs, via isConnected.
     */
    final class DefaultImpls {

        public static boolean isAnyHeadsetConnected(@NonNull3 MinutesRealtimeBluetoothHeadsetChecker checker) {
            return checker.isConnected();
        }
    }

    boolean isAnyHeadsetConnected();

    boolean isConnected();
}
