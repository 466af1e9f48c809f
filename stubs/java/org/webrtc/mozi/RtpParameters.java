package org.webrtc.mozi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RTP send parameters of the native WebRTC (mozi) media engine, which no registry
 * serves: the encodings of one sender (active flag, bitrate cap) and how it degrades under load.
 */
public class RtpParameters {

    /** What a sender gives up first when bandwidth or CPU runs short. */
    public enum DegradationPreference {
        DISABLED,
        MAINTAIN_FRAMERATE,
        MAINTAIN_RESOLUTION,
        BALANCED
    }

    /** One encoding (a simulcast layer, or the only one). */
    public static class Encoding {
        public boolean active = true;
        /** Bitrate cap in bits per second; null for none. */
        public Integer maxBitrateBps;
    }

    public DegradationPreference degradationPreference = DegradationPreference.BALANCED;
    public final List<Encoding> encodings = new ArrayList<>();
}
