package org.webrtc.mozi.audio;

/**
 * Stand-in for the native WebRTC (mozi) media engine's default audio device module (the engine's
 * own AudioRecord/AudioTrack layer, configured through the static voiceengine setters). No
 * registry serves the engine; the stand-in opens no audio device.
 */
public class LegacyAudioDeviceModule implements AudioDeviceModule {
}
