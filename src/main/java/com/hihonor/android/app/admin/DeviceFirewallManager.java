/*
 * Declares a firewall-policy API whose every body, constructor included, throws
 * RuntimeException("Stub!"). Rules are added as a name, an int length and a List<String>, and read
 * back as a List<String>.
 */
package com.hihonor.android.app.admin;

import android.content.ComponentName;
import android.net.Uri;

import java.util.List;

public class DeviceFirewallManager {
    public DeviceFirewallManager() { throw new RuntimeException("Stub!"); }

    public List<String> getFirewallRules(ComponentName admin) { throw new RuntimeException("Stub!"); }

    @Deprecated
    public String getFirewallPolicy(ComponentName admin){ throw new RuntimeException("Stub!"); }

    public boolean addFirewallRule(ComponentName admin, String name, int length, List<String> rules) { throw new RuntimeException("Stub!"); }

    @Deprecated
    public boolean removeFirewallRule(ComponentName admin, Uri uri) { throw new RuntimeException("Stub!"); }
}
