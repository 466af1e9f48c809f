package com.hihonor.android.app.admin;

import android.content.ComponentName;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DevicePackageManager {
    public DevicePackageManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * a and p share one shape: who plus an ArrayList of strings, returning boolean. The lists are
     * never read, so null, empty or duplicate entries make no difference.
     */
    public boolean a(ComponentName who, ArrayList<String> packages) {
        throw new RuntimeException("Stub!");
    }

    public void b(ComponentName admin, List<String> packageNames) {
        throw new RuntimeException("Stub!");
    }

    public void c(ComponentName admin, List<String> packageNames) {
        throw new RuntimeException("Stub!");
    }

    public void d(ComponentName admin, List<String> packageNames) {
        throw new RuntimeException("Stub!");
    }

    public void e(ComponentName admin, String packageName) {
        throw new RuntimeException("Stub!");
    }

    public void f(ComponentName admin, List<String> packageNames) {
        throw new RuntimeException("Stub!");
    }

    public void g(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public ArrayList<String> h(ComponentName who) {
        throw new RuntimeException("Stub!");
    }

    public List<String> i(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public List<String> j(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public List<String> k(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public List<String> l(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    /**
     * m is the only method here that both takes and returns a list of strings. No list is
     * returned, not even the one passed in.
     */
    public List<String> m(ComponentName admin, List<String> packageNames) {
        throw new RuntimeException("Stub!");
    }

    public void n(ComponentName admin, String packageName) {
        throw new RuntimeException("Stub!");
    }

    public boolean o(ComponentName admin) {
        throw new RuntimeException("Stub!");
    }

    public boolean p(ComponentName who, ArrayList<String> packages) {
        throw new RuntimeException("Stub!");
    }

    public void q(ComponentName admin, List<String> packageNames) {
        throw new RuntimeException("Stub!");
    }

    public void r(ComponentName admin, List<String> packageNames) {
        throw new RuntimeException("Stub!");
    }

    public void s(ComponentName admin, List<String> packageNames) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Neither the mdmParams map nor the extras Bundle is read, so their contents, or their being
     * null, do not change the outcome.
     */
    public void t(ComponentName who, Map<String, String> mdmParams, Bundle extras) {
        throw new RuntimeException("Stub!");
    }

    public void u(ComponentName who, String packageName, boolean enabled) {
        throw new RuntimeException("Stub!");
    }
}
