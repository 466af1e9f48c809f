package org.webrtc.mozi.signaling;

/**
 * Message that QuicSignalingService.sendData hands native code. No Java code reads or fills a
 * field of it, so none are declared here.
 */
public class SignalingData {
}
