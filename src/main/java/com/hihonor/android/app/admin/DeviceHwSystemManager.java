/*
 * Declares a system-policy API in which every body, constructor included, throws
 * RuntimeException("Stub!"). The program compiles against these signatures, but any call that runs
 * them fails. Every method takes a ComponentName admin first. List edits take an ArrayList<String>
 * and return boolean, and every list getter returns ArrayList<String>.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.Map;

public class DeviceHwSystemManager {
    public DeviceHwSystemManager(){ throw new RuntimeException("Stub!"); }

    /**
     * This is the only parameter declared as a boxed Boolean, so a null argument compiles here.
     * setSystemAppInstallEnabled takes a primitive flag with the same name, whitelist.
     */
    public boolean setSystemFeatureEnabled(ComponentName admin, Boolean whitelist){ throw new RuntimeException("Stub!"); }

    /**
     * Feature lists are edited through three names: addSystemFeatureList, removeSystemFeatureList
     * and removeSystemFeatureWhitelist, each taking an ArrayList<String>.
     */
    public boolean removeSystemFeatureList(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    /**
     * Apps and services each have add and remove pairs for a whitelist and a blacklist. Packages
     * have an add and remove pair for the whitelist, with getters for both package lists.
     */
    public boolean addSystemAppWhitelist(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    public boolean removeSystemAppWhitelist(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    public boolean addSystemAppBlacklist(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    public boolean removeSystemAppBlacklist(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    public boolean addSystemPackageWhitelist(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    public boolean removeSystemPackageWhitelist(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    /**
     * Properties go in as an ArrayList of String-to-String maps, so one call carries several maps,
     * and getSystemProperties reads them back as a flat ArrayList<String>.
     */
    public boolean setSystemPropertyMap(ComponentName admin, ArrayList<Map<String, String>> map){ throw new RuntimeException("Stub!"); }

    public ArrayList<String> getSystemAppWhitelist(ComponentName admin){ throw new RuntimeException("Stub!"); }

    public boolean setSystemAppInstallEnabled(ComponentName admin, boolean whitelist){ throw new RuntimeException("Stub!"); }

    public ArrayList<String> getSystemAppBlacklist(ComponentName admin){ throw new RuntimeException("Stub!"); }

    public ArrayList<String> getSystemPackageWhitelist(ComponentName admin){ throw new RuntimeException("Stub!"); }

    public ArrayList<String> getSystemPackageBlacklist(ComponentName admin){ throw new RuntimeException("Stub!"); }

    public ArrayList<String> getSystemServices(ComponentName admin){ throw new RuntimeException("Stub!"); }

    public ArrayList<String> getSystemProperties(ComponentName admin){ throw new RuntimeException("Stub!"); }

    public ArrayList<String> getSystemFeatures(ComponentName admin){ throw new RuntimeException("Stub!"); }

    public ArrayList<String> getSystemPermissions(ComponentName admin){ throw new RuntimeException("Stub!"); }

    public boolean isSystemUpdateEnabled(ComponentName admin){ throw new RuntimeException("Stub!"); }

    public boolean addSystemServiceWhitelist(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    public boolean removeSystemServiceWhitelist(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    public boolean addSystemServiceBlacklist(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    public boolean removeSystemServiceBlacklist(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    public boolean addSystemFeatureList(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    public boolean removeSystemFeatureWhitelist(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    /**
     * Permissions have an add and remove pair of the same ArrayList<String> shape.
     */
    public boolean addSystemPermissionList(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    public boolean removeSystemPermissionList(ComponentName admin, ArrayList<String> list){ throw new RuntimeException("Stub!"); }

    public boolean setSystemSettingsLocked(ComponentName admin, boolean locked){ throw new RuntimeException("Stub!"); }
}
