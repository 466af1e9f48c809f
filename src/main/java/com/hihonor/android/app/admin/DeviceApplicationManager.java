/*
 * Declares an application-policy API in which every body, the constructor included, throws
 * RuntimeException("Stub!"). The program can compile against these signatures, but any call that
 * runs one of these bodies fails. Every method takes a ComponentName admin first. List policies
 * come as set forms taking any List<String>, add and remove forms taking an ArrayList<String> and
 * returning boolean, and is or get queries.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public class DeviceApplicationManager {
    public DeviceApplicationManager() { throw new RuntimeException("Stub!"); }

    public void setAppWhitelist(ComponentName admin, List<String> packages) { throw new RuntimeException("Stub!"); }

    /**
     * The add and remove forms require the concrete ArrayList type, so a caller holding another
     * List must copy it into an ArrayList first.
     */
    public boolean addAppWhitelist(ComponentName admin, ArrayList<String> packages) { throw new RuntimeException("Stub!"); }

    public boolean removeAppWhitelist(ComponentName admin, ArrayList<String> packages) { throw new RuntimeException("Stub!"); }

    public void setAppBlacklist(ComponentName admin, List<String> packages) { throw new RuntimeException("Stub!"); }

    public boolean addAppBlacklist(ComponentName admin, ArrayList<String> packages) { throw new RuntimeException("Stub!"); }

    public boolean isAppInWhitelist(ComponentName admin, String pkg) { throw new RuntimeException("Stub!"); }

    public boolean isAppInBlacklist(ComponentName admin, String pkg) { throw new RuntimeException("Stub!"); }

    /**
     * Return types are not uniform: getAppWhitelist and getDisallowedApps give List<String>, the
     * other list getters give ArrayList<String>, and getInstallerPackage and getDefaultAppPackage
     * give a single String.
     */
    public List<String> getAppWhitelist(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public ArrayList<String> getAppBlacklist(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public ArrayList<String> getAllowedApps(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public List<String> getDisallowedApps(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public ArrayList<String> getHiddenApps(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public String getInstallerPackage(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public ArrayList<String> getRestrictedApps(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public String getDefaultAppPackage(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public void setDefaultApp(ComponentName admin, String packageName) { throw new RuntimeException("Stub!"); }

    public void setHiddenApps(ComponentName admin, List<String> packages) { throw new RuntimeException("Stub!"); }

    public boolean addHiddenApps(ComponentName admin, ArrayList<String> packages) { throw new RuntimeException("Stub!"); }

    public boolean removeHiddenApps(ComponentName admin, ArrayList<String> packages) { throw new RuntimeException("Stub!"); }

    public void setRestrictedApps(ComponentName admin, List<String> packages) { throw new RuntimeException("Stub!"); }

    public boolean addRestrictedApps(ComponentName admin, ArrayList<String> packages) { throw new RuntimeException("Stub!"); }

    public boolean removeRestrictedApps(ComponentName admin, ArrayList<String> packages) { throw new RuntimeException("Stub!"); }
}
