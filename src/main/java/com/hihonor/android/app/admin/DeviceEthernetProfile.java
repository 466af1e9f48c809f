/*
 * Holds an Ethernet profile through getter and setter pairs for IP address, subnet mask, DNS, IP
 * assignment and proxy fields. It has a no-argument and a two-argument constructor. Every body
 * throws RuntimeException("Stub!"), so calls compile but fail if these bodies run.
 */
package com.hihonor.android.app.admin;

import java.util.ArrayList;

public class DeviceEthernetProfile {
    public DeviceEthernetProfile() { throw new RuntimeException("Stub!"); }

    /**
     * DNS appears twice: as an ArrayList<String> of servers and as a single String address, each
     * with its own setter.
     */
    public ArrayList<String> getDnsServers() { throw new RuntimeException("Stub!"); }

    public String getIpAddress() { throw new RuntimeException("Stub!"); }

    public String getSubnetMask() { throw new RuntimeException("Stub!"); }

    public String getDnsAddress() { throw new RuntimeException("Stub!"); }

    public IpAssignment getIpAssignment() { throw new RuntimeException("Stub!"); }

    public String getProxyHost() { throw new RuntimeException("Stub!"); }

    public int getProxyPort() { throw new RuntimeException("Stub!"); }

    public String getProxyBypass() { throw new RuntimeException("Stub!"); }

    public void setDnsServers(ArrayList<String> dnsServers) { throw new RuntimeException("Stub!"); }

    public void setIpAddress(String ipAddress) { throw new RuntimeException("Stub!"); }

    public void setSubnetMask(String subnetMask) { throw new RuntimeException("Stub!"); }

    public void setDnsAddress(String dnsAddress) { throw new RuntimeException("Stub!"); }

    public void setIpAssignment(IpAssignment ipAssignment) { throw new RuntimeException("Stub!"); }

    public void setProxyHost(String proxyHost) { throw new RuntimeException("Stub!"); }

    public void setProxyPort(int proxyPort) { throw new RuntimeException("Stub!"); }

    public void setProxyBypass(String proxyBypass) { throw new RuntimeException("Stub!"); }

    public DeviceEthernetProfile(IpAssignment ipAssignment, String ipAddress) { throw new RuntimeException("Stub!"); }

    /**
     * Two assignment modes, DHCP and STATIC, used by the second constructor and by
     * setIpAssignment.
     */
    public enum IpAssignment {
        DHCP,
        STATIC;
    }
}
