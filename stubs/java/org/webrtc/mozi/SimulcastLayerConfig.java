package org.webrtc.mozi;

/**
 * Stand-in for one layer of the native WebRTC (mozi) engine's simulcast bitrate table (no registry
 * serves it): size, frame rate, bitrate range and temporal layers of one encoding.
 */
public class SimulcastLayerConfig {
    public boolean enable = true;
    public long width;
    public long height;
    public long maxFramerate;
    public long minBitrateKpbs;
    public long maxBitrateKpbs;
    public long numTemporalLayers = 1;

    public boolean getEnable() {
        return enable;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public long getMaxFramerate() {
        return maxFramerate;
    }

    public long getMinBitrateKpbs() {
        return minBitrateKpbs;
    }

    public long getMaxBitrateKpbs() {
        return maxBitrateKpbs;
    }

    public long getNumTemporalLayers() {
        return numTemporalLayers;
    }
}
