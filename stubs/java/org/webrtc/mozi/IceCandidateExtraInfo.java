package org.webrtc.mozi;

/**
 * Stand-in for the extra facts the native WebRTC (mozi) media engine reports about a gathered
 * candidate (no registry serves the engine): its type, transport protocol, the relay's protocol,
 * and whether its own and its related address are IPv4.
 */
public class IceCandidateExtraInfo {
    public final String type;
    public final String protocol;
    public final String relayProtocol;
    public final boolean ipv4Address;
    public final boolean ipv4RelatedAddress;

    public IceCandidateExtraInfo(String type, String protocol, String relayProtocol, boolean ipv4Address,
                                 boolean ipv4RelatedAddress) {
        this.type = type;
        this.protocol = protocol;
        this.relayProtocol = relayProtocol;
        this.ipv4Address = ipv4Address;
        this.ipv4RelatedAddress = ipv4RelatedAddress;
    }
}
