/*
 * Stand-in for the AMap location SDK's support layer, AmapDhcpInfo (the maker's location engine, not
 * served). The DHCP lease of the connected wifi.
 */
package com.amap.location.support.bean.wifi;

public class AmapDhcpInfo {
    public int ipAddress;
    public int gateway;
    public int netmask;
    public int dns1;
    public int dns2;
    public int serverAddress;
    public int leaseDuration;
}
