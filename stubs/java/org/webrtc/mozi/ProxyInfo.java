package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) media engine's proxy setting, which no registry serves:
 * the proxy type ("https" or "socks5"), address, port and credentials the app configures.
 */
public class ProxyInfo {
    public String type;
    public String address;
    public int port;
    public String user;
    public String password;

    public ProxyInfo(String type, String address, int port, String user, String password) {
        this.type = type;
        this.address = address;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    /** A proxy needs a type, an address and a port. */
    public boolean isValid() {
        return type != null && !type.isEmpty() && address != null && !address.isEmpty() && port > 0;
    }
}
