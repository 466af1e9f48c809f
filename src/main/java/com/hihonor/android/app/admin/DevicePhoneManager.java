package com.hihonor.android.app.admin;

import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;

public class DevicePhoneManager {
    public DevicePhoneManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * a and l have identical parameter lists. The numbers list, the mode and both flags are never
     * checked, so an empty list or any mode value throws the same way.
     */
    public boolean a(ComponentName admin, ArrayList<String> numbers, int mode, boolean allowOutgoing, boolean allowIncoming) {
        throw new RuntimeException("Stub!");
    }

    /**
     * b is the only method here without a ComponentName argument, yet it too throws instead of
     * returning a String.
     */
    public String b() {
        throw new RuntimeException("Stub!");
    }

    public void c(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean d(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean e(ComponentName admin, String number, boolean allow) {
        throw new RuntimeException("Stub!");
    }

    public boolean f(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean g(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean h(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean i(ComponentName admin, boolean enable) {
        throw new RuntimeException("Stub!");
    }

    public boolean j(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean k(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean l(ComponentName admin, ArrayList<String> numbers, int mode, boolean allowOutgoing, boolean allowIncoming) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The flags int is unread, so any bit pattern, including zero, leads to the same exception.
     */
    public boolean m(ComponentName admin, boolean allowOutgoing, int flags) {
        throw new RuntimeException("Stub!");
    }

    public boolean n(ComponentName admin, boolean enable) {
        throw new RuntimeException("Stub!");
    }

    public boolean o(ComponentName admin, String number) {
        throw new RuntimeException("Stub!");
    }

    public boolean p(ComponentName admin, boolean enable) {
        throw new RuntimeException("Stub!");
    }

    public boolean q(ComponentName admin, boolean enable) {
        throw new RuntimeException("Stub!");
    }

    public boolean r(ComponentName admin, boolean enable) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Both int slot arguments are unread, so out-of-range or negative values cause no separate
     * error.
     */
    public boolean s(ComponentName admin, boolean allowIncoming, int slotId, int simSlotId) {
        throw new RuntimeException("Stub!");
    }

    public boolean t(ComponentName admin, boolean enable) {
        throw new RuntimeException("Stub!");
    }

    public boolean u(ComponentName admin, boolean enable) {
        throw new RuntimeException("Stub!");
    }

    public boolean v(ComponentName admin, boolean enable) {
        throw new RuntimeException("Stub!");
    }

    /**
     * This second constructor takes a Context but, like the no-argument one, throws before using
     * it. Neither path yields an instance.
     */
    public DevicePhoneManager(Context context) {
        throw new RuntimeException("Stub!");
    }
}
