/*
 * Headset presence contract; the default isAnyHeadsetConnected simply returns isConnected, so
 * implementations without an override give the same answer.
 */
package com.obtaren.qwnote.saas.recordui;

import android.annotation.NonNull;

public interface MinutesRealtimeBluetoothHeadsetChecker {

    final class DefaultImpls {

        public static boolean isAnyHeadsetConnected(@NonNull MinutesRealtimeBluetoothHeadsetChecker checker) {
            return checker.isConnected();
        }
    }

    boolean isAnyHeadsetConnected();

    boolean isConnected();
}
