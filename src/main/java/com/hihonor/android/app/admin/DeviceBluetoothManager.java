/*
 * Declares a Bluetooth-policy API whose every body, constructor included, throws
 * RuntimeException("Stub!"). Callers get signatures to compile against, but any call that reaches
 * these bodies fails. Each method takes a ComponentName admin first, and each mutator returns a
 * boolean rather than void. Device lists travel as ArrayList<String> under the parameter name
 * address, and profiles as ArrayList<Integer>.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;

import java.util.ArrayList;

public class DeviceBluetoothManager {
    public DeviceBluetoothManager() { throw new RuntimeException("Stub!"); }

    /**
     * Whitelist and blacklist each have add, remove and get forms with the same ArrayList<String>
     * shape, plus the single-address checks isBluetoothDeviceAllowed and isBluetoothDeviceBlocked.
     */
    public boolean addBluetoothDeviceWhitelist(ComponentName admin, ArrayList<String> address) { throw new RuntimeException("Stub!"); }

    public boolean removeBluetoothDeviceWhitelist(ComponentName admin, ArrayList<String> address) { throw new RuntimeException("Stub!"); }

    public ArrayList<String> getBluetoothDeviceWhitelist(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public ArrayList<String> getBluetoothDeviceBlacklist(ComponentName admin) { throw new RuntimeException("Stub!"); }

    /**
     * Profiles are exchanged as Integer values in this getter and in addBluetoothProfiles and
     * removeBluetoothProfiles alike.
     */
    public ArrayList<Integer> getBluetoothProfiles(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isBluetoothEnabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isBluetoothDiscoverable(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isBluetoothPairingAllowed(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isBluetoothDeviceAllowed(ComponentName admin, String address) { throw new RuntimeException("Stub!"); }

    public boolean isBluetoothDeviceBlocked(ComponentName admin, String address) { throw new RuntimeException("Stub!"); }

    public boolean isBluetoothOutgoingDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean isBluetoothSharingDisabled(ComponentName admin) { throw new RuntimeException("Stub!"); }

    public boolean addBluetoothDeviceBlacklist(ComponentName admin, ArrayList<String> address) { throw new RuntimeException("Stub!"); }

    public boolean removeBluetoothDeviceBlacklist(ComponentName admin, ArrayList<String> address) { throw new RuntimeException("Stub!"); }

    public boolean addBluetoothProfiles(ComponentName admin, ArrayList<Integer> profiles) { throw new RuntimeException("Stub!"); }

    public boolean setBluetoothEnabled(ComponentName admin, boolean enable) { throw new RuntimeException("Stub!"); }

    public boolean removeBluetoothProfiles(ComponentName admin, ArrayList<Integer> profiles) { throw new RuntimeException("Stub!"); }

    public boolean setBluetoothDiscoverable(ComponentName admin, boolean enable) { throw new RuntimeException("Stub!"); }

    public boolean setBluetoothPairingAllowed(ComponentName admin, boolean enable) { throw new RuntimeException("Stub!"); }

    /**
     * setBluetoothEnabled, setBluetoothDiscoverable and setBluetoothPairingAllowed take a flag
     * named enable, while this setter and the next take one named disable. Callers should check
     * the name before passing true.
     */
    public boolean setBluetoothOutgoingDisabled(ComponentName admin, boolean disable) { throw new RuntimeException("Stub!"); }

    public boolean setBluetoothSharingDisabled(ComponentName admin, boolean disable) { throw new RuntimeException("Stub!"); }
}
