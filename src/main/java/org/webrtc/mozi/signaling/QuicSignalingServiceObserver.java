package org.webrtc.mozi.signaling;

/**
 * Listener that QuicSignalingService registers with its native signaling service. No Java code
 * calls or implements a callback of it, so it declares none.
 */
public interface QuicSignalingServiceObserver {
}
