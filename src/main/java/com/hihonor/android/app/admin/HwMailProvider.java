/*
 * Declares a final mail-settings holder with eight public String fields a through h. It also has
 * eight no-argument String methods, eight void methods that each take one String, and two
 * constructors, one of which takes eight Strings. Every constructor and method body only throws
 * RuntimeException("Stub!"). So no instance is made through these constructors, and no method
 * links the fields to the methods at run time. Being final, the class cannot be subclassed.
 */
package com.hihonor.android.app.admin;

public final class HwMailProvider {

    /**
     * The fields are public and not final, so other code may read and assign them directly on an
     * instance. They have no initialisers, so Java sets them to null before any constructor body
     * runs.
     */
    public String a;

    public String b;

    public String c;

    public String d;

    public String e;

    public String f;

    public String g;

    public String h;

    public HwMailProvider() {
        throw new RuntimeException("Stub!");
    }

    public String a() {
        throw new RuntimeException("Stub!");
    }

    public String b() {
        throw new RuntimeException("Stub!");
    }

    public String c() {
        throw new RuntimeException("Stub!");
    }

    public String d() {
        throw new RuntimeException("Stub!");
    }

    public String e() {
        throw new RuntimeException("Stub!");
    }

    public String f() {
        throw new RuntimeException("Stub!");
    }

    public String g() {
        throw new RuntimeException("Stub!");
    }

    public String h() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes one String and returns nothing. The body throws before the argument is stored or
     * checked, so null and empty strings are treated no differently from valid ones.
     */
    public void i(String providerName) {
        throw new RuntimeException("Stub!");
    }

    public void j(String incomingServer) {
        throw new RuntimeException("Stub!");
    }

    public void k(String incomingPort) {
        throw new RuntimeException("Stub!");
    }

    public void l(String outgoingServer) {
        throw new RuntimeException("Stub!");
    }

    public void m(String outgoingPort) {
        throw new RuntimeException("Stub!");
    }

    public void n(String username) {
        throw new RuntimeException("Stub!");
    }

    public void o(String securityType) {
        throw new RuntimeException("Stub!");
    }

    public void p(String emailAddress) {
        throw new RuntimeException("Stub!");
    }

    /**
     * All eight parameters are Strings in a fixed order, so the compiler cannot catch a swapped
     * pair such as the two port arguments. The body throws before any argument could be checked.
     */
    public HwMailProvider(String providerName, String incomingServer, String incomingPort, String outgoingServer,
                          String outgoingPort, String username, String securityType, String emailAddress) {
        throw new RuntimeException("Stub!");
    }
}
