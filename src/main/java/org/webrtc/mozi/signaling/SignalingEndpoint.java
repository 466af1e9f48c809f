/*
 * Mutable description of one signaling server address: host, port, weight and an IPv6 flag. Native
 * code can build it with the four-argument constructor and reads it through the getters.
 * Java-built endpoints default to weight 1 and IPv4.
 */
package org.webrtc.mozi.signaling;

import org.webrtc.mozi.CalledByNative;

public class SignalingEndpoint {
    private String host;
    private int port;
    private int weight;
    private boolean isIPv6;

    @CalledByNative
    public SignalingEndpoint(String host, int port, int weight, boolean isIPv6) {
        this.host = host;
        this.port = port;
        this.weight = weight;
        this.isIPv6 = isIPv6;
    }

    /**
     * Leaves host null and port 0 until the setters fill them in.
     */
    public SignalingEndpoint() {
        this.weight = 1;
        this.isIPv6 = false;
    }

    /**
     * Delegates with weight 1 and isIPv6 false, the same defaults as the no-argument constructor.
     */
    public SignalingEndpoint(String host, int port) {
        this(host, port, 1, false);
    }

    @CalledByNative
    public String getHost() {
        return host;
    }

    @CalledByNative
    public boolean getIsIPv6() {
        return isIPv6;
    }

    @CalledByNative
    public int getPort() {
        return port;
    }

    @CalledByNative
    public int getWeight() {
        return weight;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIsIPv6(boolean isIPv6) {
        this.isIPv6 = isIPv6;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
