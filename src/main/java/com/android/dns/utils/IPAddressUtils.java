package com.android.dns.utils;

import java.net.Inet6Address;
import java.net.InetAddress;

/** Tells IP literals from host names, so that literals are answered without a lookup. */
public class IPAddressUtils {

    public static boolean isIpv4(String host) {
        if (host == null) {
            return false;
        }
        String[] parts = host.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /** The 16 bytes of an IPv6 literal (brackets allowed), or null when host is not one. */
    public static byte[] parseIpv6(String host) {
        if (host == null || host.indexOf(':') < 0) {
            return null;
        }
        String literal = host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (!(Character.digit(c, 16) >= 0 || c == ':' || c == '.' || c == '%')) {
                return null;
            }
        }
        try {
            // A string with ':' is parsed as a literal; no lookup is made.
            InetAddress address = InetAddress.getByName(literal);
            return address instanceof Inet6Address ? address.getAddress() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
