package org.webrtc.mozi.voiceengine.device;

/** Where an audio device plays a call's sound. */
public enum AudioRouteType {
    Speakerphone,
    Earpiece
}
