/*
 * Detects the device's IP stack and turns it into a strategy object or a native
 * LocalIPStackTypeOpen value. detectIpStackType() first maps the IpStackDetectTool result. If that
 * gives no known code and a network is connected, it scans the network interfaces. Finally it
 * downgrades dual stack to IPv4 on 2G or 3G. createStrategy() and getLocalIpType() run a full
 * detection on each call, and both treat an undetermined stack (0) as IPv4.
 */
package com.selrovel.protocol.schedule.strategy;

import com.dingtalk.aladdin.jni.LocalIPStackTypeOpen;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.ipstack.IpStackDetectTool;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.util.AndroidUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class IpStrategyBuilder {

    /**
     * 策略生产
     */
    public static AbstractIpStrategy createStrategy() {
        int ipStackType = detectIpStackType();
        switch (ipStackType) {
            case DualStackStrategy.IPV6_STACK :
                return new Ipv6OnlyStrategy();
            case DualStackStrategy.DUAL_STACK:
                return new DualStackStrategy();
            case DualStackStrategy.IPV4_STACK:
                return new Ipv4OnlyStrategy();
            // Also reached for 0, so an undetermined stack gets the IPv4-only strategy.
            default:
                return new Ipv4OnlyStrategy();
        }
    }

    public static LocalIPStackTypeOpen getLocalIpType() {
        int type = detectIpStackType();
        switch (type) {
            case DualStackStrategy.DUAL_STACK :
                return LocalIPStackTypeOpen.KLOCALIPSTACKDUAL;
            case DualStackStrategy.IPV4_STACK :
                return LocalIPStackTypeOpen.KLOCALIPSTACKIPV4;
            case DualStackStrategy.IPV6_STACK :
                return LocalIPStackTypeOpen.KLOCALIPSTACKIPV6;
            default:
                return LocalIPStackTypeOpen.KLOCALIPSTACKIPV4;
        }
    }

    /**
     * Detector codes 1, 3 and 4 map to IPV4_STACK, IPV6_STACK and DUAL_STACK; any other code
     * leaves 0. If the interface scan finds no qualifying address either, 0 is returned.
     */
    public static int detectIpStackType() {
        int ipStackType = 0;
        int type = IpStackDetectTool.detectIpStack();
        switch (type) {
            case 1:
                ipStackType = DualStackStrategy.IPV4_STACK;
                break;
            case 3:
                ipStackType = DualStackStrategy.IPV6_STACK;
                break;
            case 4:
                ipStackType = DualStackStrategy.DUAL_STACK;
                break;
        }
        // The interface scan runs only when a connected network is reported; otherwise 0 is kept.
        if (ipStackType == 0 && AndroidUtils.isNetworkConnectedWith(null)) {
            ipStackType = detectInterfaceIpTypes();
        }
        // dual stack falls back to IPv4 on 2G/3G networks
        if (ipStackType == DualStackStrategy.DUAL_STACK) {
            Network.Type networkType = AndroidUtils.getNetworkSnapshotWith(null, true).type;
            if (networkType == Network.Type._2G || networkType == Network.Type._3G) {
                ipStackType = DualStackStrategy.IPV4_STACK;
            }
        }
        // Logs the raw detector code next to the mapped value, so a mismatch between them shows up
        // in the log.
        TraceLogger.infoFormatted("[getLocalIpType] ip stack %d, ip type %d", type, ipStackType);

        return ipStackType;
    }

    /**
     * Builds the stack code as a bit mask: a qualifying IPv4 address sets 1 and a qualifying IPv6
     * address sets 2, so finding both yields 1 | 2 = 3, DUAL_STACK. Loopback, link-local and
     * wildcard addresses are skipped for both families. Site-local addresses are skipped only for
     * IPv6, so a private IPv4 address still counts.
     */
    public static int detectInterfaceIpTypes() {
        int ipStackType = 0;
        // Any exception ends the scan, and the bits collected before it are returned.
        try {
            List<NetworkInterface> nis = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : nis) {
                List<InetAddress> ias = Collections.list(ni.getInetAddresses());
                for (InetAddress ia : ias) {
                    if (ia != null && !ia.isLoopbackAddress()) {
                        if (ia instanceof Inet6Address) {
                            if (!ia.isLinkLocalAddress() &&
                                    !ia.isAnyLocalAddress() &&
                                    !ia.isSiteLocalAddress()) {
                                TraceLogger.infoFormatted("[getLocalIpType] ip is ipv6 , address = %s", ia.getHostAddress());
                                ipStackType |= DualStackStrategy.IPV6_STACK;
                            }
                        } else {
                            if (!ia.isLinkLocalAddress() && !ia.isAnyLocalAddress()) {
                                TraceLogger.infoFormatted("[getLocalIpType] ip is ipv4 , address = %s", ia.getHostAddress());
                                ipStackType |= DualStackStrategy.IPV4_STACK;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        TraceLogger.infoFormatted("[getLocalIpType] type %d", ipStackType);
        return ipStackType;
    }
}
