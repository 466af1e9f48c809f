package org.webrtc.mozi;

/**
 * One codec of an SDP media section (its a=rtpmap line, plus the profile from a=fmtp for video):
 * name, clock rate and profile. Part of the stand-in for the native WebRTC (mozi)
 * engine's SDP helpers, which no registry serves.
 */
public class SdpMediaCodec {
    private final String name;
    private final int frequency;
    private String profile = "";

    public SdpMediaCodec(String name, int frequency) {
        this.name = name;
        this.frequency = frequency;
    }

    public String getName() {
        return name;
    }

    /** Clock rate in Hz (RTP timestamp units per second). */
    public int getFrequency() {
        return frequency;
    }

    public String getProfile() {
        return profile;
    }

    void setProfile(String profile) {
        this.profile = profile;
    }
}
