package org.webrtc.mozi.signaling;

/**
 * What QuicSignalingService hands native code to create its signaling service with. The fields
 * native code reads are not named by any Java caller, so none are declared here.
 */
public class QuicSignalingServiceConfig {
}
