/*
 * Stand-in for the Doraemon framework's IPv6Manager (the maker's in-house Android library, not
 * served): whether this device has a global IPv6 address on an interface that is up, which the
 * per-call monitor records beside the address family the call really used.
 */
package com.alibaba.doraemon.impl.request.http.utils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public final class IPv6Manager {
    private static final IPv6Manager INSTANCE = new IPv6Manager();

    private IPv6Manager() {
    }

    public static IPv6Manager getInstance() {
        return INSTANCE;
    }

    public boolean isIpV6Support() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return false;
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet6Address && !address.isLinkLocalAddress()
                            && !address.isLoopbackAddress() && !address.isSiteLocalAddress()) {
                        return true;
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces to look at
        }
        return false;
    }
}
