package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's general simulcast switches (no registry serves
 * it): whether a non-simulcast publication may ask for a bitrate, the screen's min/max bitrate
 * ratio and its temporal layer count.
 */
public class GeneralSimulcastConfig {
    public boolean allowNonSimulcastRequest;
    public double screenRequestRatio = 1.0;
    public long screenTemporalLayerNum = 1;

    public boolean getAllowNonSimulcastRequest() {
        return allowNonSimulcastRequest;
    }

    public double getScreenRequestRatio() {
        return screenRequestRatio;
    }

    public long getScreenTemporalLayerNum() {
        return screenTemporalLayerNum;
    }
}
