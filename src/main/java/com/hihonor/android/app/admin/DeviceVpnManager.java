/*
 * Declares a VPN-policy API whose constructor and methods each throw RuntimeException("Stub!").
 * Code can compile against it, but no call returns. Every method takes a ComponentName first; b
 * returns a List<String>, c returns a ChatSessionInfo and the others return boolean.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;

import java.util.List;

import unnamed.ChatSessionInfo;

public class DeviceVpnManager {

    public DeviceVpnManager() {
        throw new RuntimeException("Stub!");
    }

    public boolean a(ComponentName admin, String vpnPackage) {
        throw new RuntimeException("Stub!");
    }

    public List<String> b(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns no ChatSessionInfo, not even null. packageName is never looked up, so an unknown or
     * null name fails the same way as a known one.
     */
    public ChatSessionInfo c(ComponentName admin, String packageName) {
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

    public boolean h(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    public boolean i(ComponentName admin, boolean disable) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The ChatSessionInfo argument is not read. A value cannot come from c, because c throws
     * before producing one.
     */
    public boolean j(ComponentName admin, ChatSessionInfo chatSessionInfo) {
        throw new RuntimeException("Stub!");
    }
}
