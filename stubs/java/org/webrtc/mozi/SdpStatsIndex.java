package org.webrtc.mozi;

import android.util.LongSparseArray;
import android.util.SparseArray;

/**
 * What the stats modules need from one SDP: the first audio and video SSRC, the session id (o=),
 * the ICE ufrag, every SSRC with its media type (0 audio, 1 video) and the codecs by payload type.
 * Part of the stand-in for the native WebRTC (mozi) engine's SDP helpers, which no registry serves.
 */
public class SdpStatsIndex {
    Long audioFirstSsrc = 0L;
    Long videoFirstSsrc = 0L;
    String sessionId = "";
    String iceUfrag = "";
    final LongSparseArray<Integer> ssrcsWithMediaType = new LongSparseArray<>();
    final SparseArray<SdpMediaCodec> mediaCodecs = new SparseArray<>();
    boolean effective;

    /** False when the text was not an SDP (no v= line) or had no media section. */
    public boolean isEffective() {
        return effective;
    }

    public Long getAudioFirstSsrc() {
        return audioFirstSsrc;
    }

    public Long getVideoFirstSsrc() {
        return videoFirstSsrc;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getIceUfrag() {
        return iceUfrag;
    }

    public LongSparseArray<Integer> getSsrcsWithMediaType() {
        return ssrcsWithMediaType;
    }

    public SparseArray<SdpMediaCodec> getMediaCodecs() {
        return mediaCodecs;
    }
}
