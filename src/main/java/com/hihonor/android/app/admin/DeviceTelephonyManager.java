/*
 * Declares a telephony-policy API as signatures only. The constructor and every method throw
 * RuntimeException("Stub!") before reading arguments, so nothing returns and no state is kept.
 * Each method takes a ComponentName first. b returns a String, c returns an int and the rest
 * return boolean. Their extra String, int and boolean arguments are passed but never examined.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;

public class DeviceTelephonyManager {

    public DeviceTelephonyManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * None of the four arguments is validated first. A null or empty apnName, or any apnType
     * integer, ends in the same throw.
     */
    public boolean a(ComponentName admin, String apnName, String apnValue, int apnType) {
        throw new RuntimeException("Stub!");
    }

    public String b(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * subId is not bounds-checked, and no int result such as -1 is returned. Every subId value,
     * negatives included, raises the exception.
     */
    public int c(ComponentName admin, int subId) {
        throw new RuntimeException("Stub!");
    }

    public boolean d(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean e(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean f(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean g(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean h(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean i(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean j(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes a boolean and an int after admin. Neither the flag nor dualNetworkType changes the
     * path, because the body is a single throw.
     */
    public boolean k(ComponentName admin, boolean simplexNetworkType, int dualNetworkType) {
        throw new RuntimeException("Stub!");
    }

    public boolean l(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean m(ComponentName admin, String address) {
        throw new RuntimeException("Stub!");
    }

    public boolean n(ComponentName admin, String address) {
        throw new RuntimeException("Stub!");
    }

    public boolean o(ComponentName admin, String address) {
        throw new RuntimeException("Stub!");
    }

    public boolean p(ComponentName admin, String address) {
        throw new RuntimeException("Stub!");
    }

    public boolean q(ComponentName admin, String sender) {
        throw new RuntimeException("Stub!");
    }

    public boolean r(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean s(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    /**
     * enable, simLockParameters and timeout are all ignored. A timeout of 0 or less meets no check
     * and throws exactly as a positive one does.
     */
    public boolean t(ComponentName admin, boolean enable, int simLockParameters, int timeout) {
        throw new RuntimeException("Stub!");
    }

    public boolean u(ComponentName admin, boolean defaultVolte, String apnName, int networkType) {
        throw new RuntimeException("Stub!");
    }

    public boolean v(ComponentName admin, boolean emergencyOnly) {
        throw new RuntimeException("Stub!");
    }

    public boolean w(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    /**
     * duration and type go unchecked. For example, x(admin, 0, -5) throws the same
     * RuntimeException as any other pair.
     */
    public boolean x(ComponentName admin, int duration, int type) {
        throw new RuntimeException("Stub!");
    }
}
