package com.hihonor.android.app.admin;

import android.content.ComponentName;

public class DeviceRestrictionManager {
    public DeviceRestrictionManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * The uppercase single-letter methods A to Z each take only admin and return boolean. None
     * reads admin, so a null admin behaves no differently from a real one.
     */
    public boolean A(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Many methods take admin plus one boolean. Some return boolean and others return void, so a
     * caller cannot expect a result from every one, and here none returns at all.
     */
    public boolean A0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean B(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean B0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean C(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean C0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean D(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * D0 returns void where its neighbours return boolean, so it offers no success flag. The throw
     * is its only outcome.
     */
    public void D0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean E(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean E0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean F(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean F0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean G(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void G0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean H(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean H0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean I(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean I0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean J(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void J0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean K(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean K0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean L(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean L0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean M(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean M0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean N(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void N0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean O(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean O0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean P(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean P0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean Q(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void Q0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean R(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void R0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean S(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * S0 and T0 add a String and a long after the boolean. A zero or negative time and a null or
     * empty value all reach the same throw.
     */
    public boolean S0(ComponentName admin, boolean disabled, String value, long time) {
        throw new RuntimeException("Stub!");
    }

    public boolean T(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean T0(ComponentName admin, boolean disabled, String value, long time) {
        throw new RuntimeException("Stub!");
    }

    public boolean U(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean U0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean V(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean V0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean W(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean W0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean X(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean X0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean Y(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean Y0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean Z(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean Z0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean a(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    /**
     * a0 through k0 take only admin, unlike the other 0-suffixed methods, which also take a flag
     * or a string. They still return nothing, because each throws first.
     */
    public boolean a0(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean a1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean b(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean b0(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void b1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    /**
     * c, d and e are declared to return the inner class a_2, but none returns an object, so a_2's
     * methods cannot be reached through them.
     */
    public a_2 c(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean c0(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * c1 names its boolean accountManagement instead of disabled, but it is unread like the rest,
     * so true and false behave the same.
     */
    public boolean c1(ComponentName admin, boolean accountManagement) {
        throw new RuntimeException("Stub!");
    }

    public a_2 d(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean d0(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean d1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public a_2 e(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean e0(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean e1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean f(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean f0(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void f1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean g(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean g0(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void g1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean h(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean h0(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void h1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    /**
     * i and r0 are the methods here that take a package name String. It is never checked, so an
     * unknown, empty or null name throws exactly as any other would.
     */
    public boolean i(ComponentName admin, String packageName) {
        throw new RuntimeException("Stub!");
    }

    public boolean i0(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean i1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean j(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean j0(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void j1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean k(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean k0(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean k1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean l(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * l0 is declared to return a String rather than a boolean, but no string, empty or otherwise,
     * is ever produced.
     */
    public String l0(ComponentName componentName) {
        throw new RuntimeException("Stub!");
    }

    public boolean l1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean m(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The mode flag is unread, so true and false end identically.
     */
    public void m0(ComponentName componentName, boolean mode) {
        throw new RuntimeException("Stub!");
    }

    public boolean m1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean n(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean n0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public void n1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean o(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void o0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public void o1(ComponentName componentName, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean p(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void p0(ComponentName componentName, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean p1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean q(ComponentName componentName) {
        throw new RuntimeException("Stub!");
    }

    public boolean q0(ComponentName componentName, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public void q1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean r(ComponentName componentName) {
        throw new RuntimeException("Stub!");
    }

    public boolean r0(ComponentName admin, String packageName) {
        throw new RuntimeException("Stub!");
    }

    public boolean r1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean s(ComponentName componentName) {
        throw new RuntimeException("Stub!");
    }

    public boolean s0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public void s1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean t(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean t0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean t1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean u(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void u0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public void u1(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean v(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * v0, w0 and x0 take a policy String ahead of the boolean. The string is never parsed, so any
     * format or content reaches the same throw.
     */
    public boolean v0(ComponentName admin, String dnsPolicy, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean w(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean w0(ComponentName admin, String locationPolicy, boolean enabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean x(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean x0(ComponentName admin, String proxyPolicy, boolean enabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean y(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean y0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    public boolean z(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public void z0(ComponentName admin, boolean disabled) {
        throw new RuntimeException("Stub!");
    }

    /**
     * a_2 is an inner class rather than a static one, so creating it requires an enclosing
     * DeviceRestrictionManager instance, which the throwing outer constructor never supplies. Its
     * own constructor throws as well.
     */
    public class a_2 {
        public a_2() {
            throw new RuntimeException("Stub!");
        }

        /**
         * a_2's a and b are declared to yield a String and a boolean, but both throw, so no field
         * or value backs either result.
         */
        public String a() {
            throw new RuntimeException("Stub!");
        }

        public boolean b() {
            throw new RuntimeException("Stub!");
        }
    }
}
