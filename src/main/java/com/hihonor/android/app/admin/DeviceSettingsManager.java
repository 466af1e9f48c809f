/*
 * Declares a device-settings API as signatures only. The constructor, every method and the nested
 * a_2 class each throw RuntimeException("Stub!") without reading any argument. Code written
 * against it compiles, but any call that reaches one of these bodies fails at once. Because the
 * constructor throws, new DeviceSettingsManager() never yields an object. Every outer method takes
 * a ComponentName first and returns a boolean, except b, c and e, which return an
 * ArrayList<String>, an a_2 and an int. The class has no fields, so there is no shared state and
 * no call order to keep.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;

import java.util.ArrayList;

public class DeviceSettingsManager {

    /**
     * RuntimeException is unchecked, so new DeviceSettingsManager() compiles without a try block
     * but throws at run time. A subclass cannot avoid this, because its constructor must call this
     * one, the only constructor declared.
     */
    public DeviceSettingsManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * admin is never examined. A null ComponentName throws the same RuntimeException as a valid
     * one, so no NullPointerException and no false result comes back.
     */
    public boolean A(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean B(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean C(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean D(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean E(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean F(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean G(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean H(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean I(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean J(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The throw comes before packages is touched. A null, empty or duplicate-filled list ends the
     * same way, and this body leaves the list unchanged.
     */
    public boolean K(ComponentName admin, ArrayList<String> packages) {
        throw new RuntimeException("Stub!");
    }

    /**
     * true and false reach the same throw. There is no branch on the flag, so neither value can be
     * tested for a different outcome.
     */
    public boolean L(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean M(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean N(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean O(ComponentName admin, ArrayList<String> packages) {
        throw new RuntimeException("Stub!");
    }

    public boolean P(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean Q(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean R(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes two ComponentName arguments and a flag. Neither name is compared or checked before the
     * throw, so passing the same object for both changes nothing.
     */
    public boolean S(ComponentName admin, ComponentName component, boolean enable) {
        throw new RuntimeException("Stub!");
    }

    public boolean T(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean U(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    /**
     * No range check comes before the throw. Values of 0, -1 and Integer.MAX_VALUE all raise the
     * same RuntimeException; none is clamped or answered with false.
     */
    public boolean V(ComponentName admin, int timeout) {
        throw new RuntimeException("Stub!");
    }

    public boolean W(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean X(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean Y(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean Z(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean a(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean a0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Produces no list at all, neither null nor empty. An assignment from b in the caller is
     * skipped, and control jumps to the nearest handler for RuntimeException.
     */
    public ArrayList<String> b(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean b0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    /**
     * a_2 is a non-static inner class, so building one needs an enclosing instance, as in
     * outer.new a_2(). The outer constructor throws, so it yields no enclosing instance, and a_2's
     * own constructor throws too.
     */
    public class a_2 {

        public a_2() {
            throw new RuntimeException("Stub!");
        }

        /**
         * a() and b() take no parameters, yet they still throw before returning a ComponentName or
         * a boolean.
         */
        public ComponentName a() {
            throw new RuntimeException("Stub!");
        }

        public boolean b() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Throws before any a_2 is built, so it offers no way around the throwing a_2 constructor.
     */
    public a_2 c(ComponentName component) {
        throw new RuntimeException("Stub!");
    }

    public boolean c0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean d(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean d0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The int result is never produced. There is no fallback such as 0 or -1; the exception takes
     * the place of a return.
     */
    public int e(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean e0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean f(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean f0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean g(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean g0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean h(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean h0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean i(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean i0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean j(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean j0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean k(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean k0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean l(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean l0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean m(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean m0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean n(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean n0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean o(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean o0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean p(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean p0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean q(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean q0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean r(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean r0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean s(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean s0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean t(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean t0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean u(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * As with V, the int argument reaches the throw unchecked, so out-of-range brightness values
     * get no special handling.
     */
    public boolean u0(ComponentName admin, int brightness) {
        throw new RuntimeException("Stub!");
    }

    public boolean v(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean v0(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean w(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean x(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean y(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Throws like every other member, so nothing in the class returns normally. A caller that
     * needs this boolean must handle the RuntimeException.
     */
    public boolean z(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }
}
