package org.webrtc.mozi.p2p;

/**
 * Stand-in for the call party of the native WebRTC (mozi) engine's p2p signaling, which no registry
 * serves: a user (uid in a domain) on one device (did), with nick and user agent.
 */
public class Peer {
    public final String uid;
    public final String domain;
    public final String nick;
    public final String did;
    public final String ua;

    public Peer(String uid, String domain, String nick, String did, String ua) {
        this.uid = uid;
        this.domain = domain;
        this.nick = nick;
        this.did = did;
        this.ua = ua;
    }

    public String getUid() {
        return uid;
    }
}
