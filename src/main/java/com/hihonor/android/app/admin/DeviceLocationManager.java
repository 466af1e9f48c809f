/*
 * Declares a class whose constructor and both methods throw a RuntimeException with message
 * "Stub!" before reading any argument.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;

public class DeviceLocationManager {
    public DeviceLocationManager() {
        throw new RuntimeException("Stub!");
    }

    public boolean a(ComponentName admin, boolean enabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean b(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }
}
