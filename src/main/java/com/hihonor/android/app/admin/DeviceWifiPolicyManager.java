/*
 * Declares a Wi-Fi policy API with one compile-time constant and a set of methods. Each method
 * takes a ComponentName first and throws RuntimeException("Stub!"), as the constructor does. The
 * methods take boolean, int, String, WifiConfiguration or ArrayList<String> arguments and return
 * boolean, int or ArrayList<String>. None of them reads an argument or returns a value, so neither
 * call order nor shared state comes into play.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;
import android.net.wifi.WifiConfiguration;

import java.util.ArrayList;

public class DeviceWifiPolicyManager {
    /**
     * As a static final int set from a literal, a is a compile-time constant. The value 200 is
     * copied into callers' bytecode, so reading DeviceWifiPolicyManager.a needs no instance and
     * does not trigger class initialisation, unlike any method here. Changing the value takes
     * effect only in callers that are recompiled.
     */
    public static final int a = 200;

    public DeviceWifiPolicyManager() {
        throw new RuntimeException("Stub!");
    }

    public boolean A(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean B(ComponentName admin, int policy) {
        throw new RuntimeException("Stub!");
    }

    public boolean C(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean D(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean E(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean F(ComponentName admin, boolean enableAutoJoin) {
        throw new RuntimeException("Stub!");
    }

    public boolean G(ComponentName admin, boolean enableMetered) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The WifiConfiguration is not inspected, so a null or partly filled configuration throws no
     * differently from a complete one.
     */
    public boolean H(ComponentName admin, WifiConfiguration wifiConfiguration) {
        throw new RuntimeException("Stub!");
    }

    public boolean I(ComponentName admin, int level) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The lists given to a, b, c, d and u through y are never iterated. The throw comes first, so
     * empty, null or duplicate entries are never filtered or reported.
     */
    public boolean a(ComponentName admin, ArrayList<String> add) {
        throw new RuntimeException("Stub!");
    }

    public boolean b(ComponentName admin, ArrayList<String> add) {
        throw new RuntimeException("Stub!");
    }

    public boolean c(ComponentName admin, ArrayList<String> remove) {
        throw new RuntimeException("Stub!");
    }

    public boolean d(ComponentName admin, ArrayList<String> add) {
        throw new RuntimeException("Stub!");
    }

    public boolean e(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Gives back no ArrayList, not even an empty one. The same holds for h, i, j and k, so callers
     * cannot rely on getting a non-null list.
     */
    public ArrayList<String> f(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * No int comes back, so there is no sentinel such as 0 or -1 to test for. l behaves the same
     * way.
     */
    public int g(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public ArrayList<String> h(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public ArrayList<String> i(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public ArrayList<String> j(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public ArrayList<String> k(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public int l(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The ssid string is not parsed or matched, so an empty or quoted SSID meets no validation
     * before the throw.
     */
    public boolean m(ComponentName admin, String ssid) {
        throw new RuntimeException("Stub!");
    }

    public boolean n(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean o(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean p(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean q(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean r(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean s(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean t(ComponentName admin, WifiConfiguration wifiConfiguration) {
        throw new RuntimeException("Stub!");
    }

    public boolean u(ComponentName admin, ArrayList<String> ssids) {
        throw new RuntimeException("Stub!");
    }

    public boolean v(ComponentName admin, ArrayList<String> ssids) {
        throw new RuntimeException("Stub!");
    }

    public boolean w(ComponentName admin, ArrayList<String> ssids) {
        throw new RuntimeException("Stub!");
    }

    public boolean x(ComponentName admin, ArrayList<String> ssids) {
        throw new RuntimeException("Stub!");
    }

    public boolean y(ComponentName admin, ArrayList<String> ssids) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The last of three methods that take a WifiConfiguration, with H and t. Like them, it throws
     * before reading the configuration.
     */
    public boolean z(ComponentName admin, WifiConfiguration wifiConfiguration) {
        throw new RuntimeException("Stub!");
    }
}
