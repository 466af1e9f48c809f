/*
 * Stand-in for the AMap location SDK's support layer, UpTunnel (the maker's location engine, not
 * served). Static front of the IUpTunnel the host sets; reports are dropped while none is set.
 */
package com.amap.location.support.uptunnel;

public class UpTunnel {
    private static volatile IUpTunnel sTunnel;

    public static void setUpTunnel(IUpTunnel tunnel) {
        sTunnel = tunnel;
    }

    /** The tunnel the host set, or null while none is. */
    public static IUpTunnel getUpTunnel() {
        return sTunnel;
    }

    public static void addCount(int count) {
        IUpTunnel tunnel = sTunnel;
        if (tunnel != null) {
            tunnel.addCount(count);
        }
    }

    public static void reportBlockData(int type, byte[] data) {
        IUpTunnel tunnel = sTunnel;
        if (tunnel != null) {
            tunnel.reportBlockData(type, data);
        }
    }

    public static void reportEvent(int type, byte[] data) {
        IUpTunnel tunnel = sTunnel;
        if (tunnel != null) {
            tunnel.reportEvent(type, data);
        }
    }

    public static void reportEvent(int type, byte[] data, int flag) {
        IUpTunnel tunnel = sTunnel;
        if (tunnel != null) {
            tunnel.reportEvent(type, data, flag);
        }
    }
}
