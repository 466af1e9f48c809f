package com.selrovel.protocol.schedule;

import android.text.TextUtils;

import com.selrovel.protocol.Config;

import java.net.URI;
import java.util.regex.Pattern;

/**
 * Small helpers of the long link's route handling: the address format of the VIP (route) lookup, the aladdin
 * lookup address, and whether a route URI names its host by an IP literal (a VIP) or an IPv6 one.
 */
public final class VipUtil {
    private static final Pattern IPV4 = Pattern.compile("^\\d{1,3}(\\.\\d{1,3}){3}$");

    private VipUtil() {
    }

    /** The app's own lookup format, or the resolver's ALFA format when the app gives none. */
    public static String buildVipUri(String format) {
        return TextUtils.isEmpty(format) ? Config.ALFA_URL_FORMAT : format;
    }

    /** The aladdin lookup address the app configured, or the resolver's when it configured none. */
    public static String resolve(String aladdinUrl) {
        return TextUtils.isEmpty(aladdinUrl) ? Config.AIDNS_URL : aladdinUrl;
    }

    public static boolean isIpv6Host(URI uri) {
        String host = uri == null ? null : uri.getHost();
        return host != null && host.indexOf(':') >= 0;
    }

    /** True when the route's host is an IP address (IPv4 or IPv6) rather than a domain name. */
    public static boolean isVip(URI uri) {
        String host = uri == null ? null : uri.getHost();
        return host != null && (IPV4.matcher(host).matches() || host.indexOf(':') >= 0);
    }
}
