package com.hihonor.android.app.admin;

import android.content.ComponentName;

/**
 * The constructor and both methods throw a RuntimeException whatever the argument, including a
 * null admin.
 */
public class DeviceP2PManager {
    public DeviceP2PManager() {
        throw new RuntimeException("Stub!");
    }

    public boolean a(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean b(ComponentName admin, boolean enable) {
        throw new RuntimeException("Stub!");
    }
}
