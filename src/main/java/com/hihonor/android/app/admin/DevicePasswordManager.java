package com.hihonor.android.app.admin;

import android.content.ComponentName;

public class DevicePasswordManager {
    public DevicePasswordManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * a is declared to return long, unlike the int returns of b and c, but no value of either
     * width is ever produced.
     */
    public long a(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public int b(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public int c(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Any length, including zero or a negative number, reaches only the throw. No range is
     * enforced here.
     */
    public boolean d(ComponentName admin, int length) {
        throw new RuntimeException("Stub!");
    }

    public boolean e(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean f(ComponentName admin, int quality, boolean required) {
        throw new RuntimeException("Stub!");
    }

    public boolean g(ComponentName admin, long expiration) {
        throw new RuntimeException("Stub!");
    }

    public boolean h(ComponentName admin, int length) {
        throw new RuntimeException("Stub!");
    }

    public boolean i(ComponentName admin, int attempts) {
        throw new RuntimeException("Stub!");
    }

    public boolean j(ComponentName admin, boolean data) {
        throw new RuntimeException("Stub!");
    }
}
