/*
 * Chooses Bluetooth connection permissions and the next connection step by SDK level: from 31 on,
 * scan and connect are requested; below it, fine location.
 */
package com.obtaren.qwnote.saas.home;

import java.util.List;


import android.annotation.NonNull;

public final class MinutesHomeTitleFragmentKt {
    @NonNull
    public static final List<String> a1ConnectionPermissions(int i) {
        return i >= 31 ? kotlin.collections.CollectionsKt.listOf(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}) : kotlin.collections.CollectionsKt.listOf("android.permission.ACCESS_FINE_LOCATION");
    }

    @NonNull
    public static final A1ConnectionPrerequisite resolveA1ConnectionPrerequisite(int i, boolean z, boolean z2, boolean z3) {
        // Checks run in order: missing grant on 31+, Bluetooth off, then below 31 both z and z3
        // must hold; e.g. (30, true, true, false) gives ENABLE_LOCATION.
        return (i < 31 || z) ? !z2 ? A1ConnectionPrerequisite.ENABLE_BLUETOOTH : (i >= 31 || (z && z3)) ? A1ConnectionPrerequisite.READY : A1ConnectionPrerequisite.ENABLE_LOCATION : A1ConnectionPrerequisite.REQUEST_RUNTIME_PERMISSIONS;
    }
}
