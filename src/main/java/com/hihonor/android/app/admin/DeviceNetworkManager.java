package com.hihonor.android.app.admin;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceNetworkManager {
    /**
     * RuntimeException is unchecked, so code that calls this constructor compiles without a try
     * block or throws clause, yet fails as soon as it runs.
     */
    public DeviceNetworkManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Because the throw comes first, a null who, a null or empty resources list and any ruleType
     * or action strings all end the same way. No argument is validated.
     */
    public boolean A(ComponentName who, String ruleType, String action, ArrayList<String> resources) {
        throw new RuntimeException("Stub!");
    }

    public boolean B(ComponentName admin, DeviceEthernetProfile profile) {
        throw new RuntimeException("Stub!");
    }

    public void C(ComponentName who, String rule) {
        throw new RuntimeException("Stub!");
    }

    public void D(ComponentName who, Map<String, String> settings, String profile) {
        throw new RuntimeException("Stub!");
    }

    public boolean a(ComponentName who, String ruleType, String action) {
        throw new RuntimeException("Stub!");
    }

    public void b(ComponentName who, Map<String, String> options) {
        throw new RuntimeException("Stub!");
    }

    /**
     * c and d take the same three argument types in a different order: here the boolean comes
     * before the list, and in d it comes after. A call with the arguments swapped therefore
     * selects the other method. Both throw alike.
     */
    public boolean c(ComponentName who, boolean enable, ArrayList<String> hosts) {
        throw new RuntimeException("Stub!");
    }

    public boolean d(ComponentName who, ArrayList<String> hosts, boolean enable) {
        throw new RuntimeException("Stub!");
    }

    public boolean e(ComponentName who, ArrayList<String> hosts) {
        throw new RuntimeException("Stub!");
    }

    public boolean f(ComponentName who, boolean enabled, boolean cache, ArrayList<String> domains) {
        throw new RuntimeException("Stub!");
    }

    public boolean g(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean h(ComponentName who, String ruleType, String action) {
        throw new RuntimeException("Stub!");
    }

    public boolean i(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public boolean j(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public void k(ComponentName who, String profile) {
        throw new RuntimeException("Stub!");
    }

    /**
     * l is declared to return ArrayList, while r, s, t and u are declared to return List. No list,
     * empty or otherwise, is ever built or returned.
     */
    public ArrayList<String> l(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public Map<String, String> m(ComponentName who, String profile) {
        throw new RuntimeException("Stub!");
    }

    public ArrayList<String> n(ComponentName who, boolean vpn) {
        throw new RuntimeException("Stub!");
    }

    public ArrayList<String> o(ComponentName who, String ruleType, String action) {
        throw new RuntimeException("Stub!");
    }

    /**
     * p is declared to return the DeviceEthernetProfile type that B accepts, but no profile object
     * is ever produced here.
     */
    public DeviceEthernetProfile p(ComponentName admin, String id) {
        throw new RuntimeException("Stub!");
    }

    public ArrayList<String> q(ComponentName who, boolean incoming) {
        throw new RuntimeException("Stub!");
    }

    public List<String> r(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public List<String> s(ComponentName who, boolean verbose, boolean active) {
        throw new RuntimeException("Stub!");
    }

    public List<String> t(ComponentName who, Map<String, String> options) {
        throw new RuntimeException("Stub!");
    }

    public List<String> u(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    /**
     * v and w mirror c and d: the same argument types, with the boolean and the list in swapped
     * positions. The argument order alone decides which name a call binds to.
     */
    public boolean v(ComponentName who, boolean ipv6, ArrayList<String> resources) {
        throw new RuntimeException("Stub!");
    }

    public boolean w(ComponentName who, ArrayList<String> resources, boolean ipv6) {
        throw new RuntimeException("Stub!");
    }

    public boolean x(ComponentName who, ArrayList<String> resources) {
        throw new RuntimeException("Stub!");
    }

    public boolean y(ComponentName who, boolean dns, boolean cache, ArrayList<String> domains) {
        throw new RuntimeException("Stub!");
    }

    /**
     * z takes only who and returns nothing, so its only observable effect is the thrown exception.
     */
    public void z(ComponentName who) {
        throw new RuntimeException("Stub!");
    }
}
