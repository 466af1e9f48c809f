package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's description of a network interface (no registry
 * serves the engine): the Android network handle (0: none, use the default network) and its name.
 */
public class NetInterfaceInfo {
    public final long handle;
    public final String name;

    public NetInterfaceInfo(long handle, String name) {
        this.handle = handle;
        this.name = name;
    }
}
