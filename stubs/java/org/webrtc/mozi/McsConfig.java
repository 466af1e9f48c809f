package org.webrtc.mozi;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native WebRTC (mozi) media engine's configuration store, which no registry
 * serves. The SDK hands the engine its server config (JSON), gray switches, audio device and
 * client audio configs, TURN credentials, proxy and library/model paths; the stand-in keeps what it
 * is given (a real engine reads it natively through the handle). Its signal config is the
 * stand-in helper's: every switch off.
 */
public class McsConfig {
    private final long nativeMcsConfig;
    private final Map<String, Boolean> graySwitches = new HashMap<>();
    private String config;
    private String preloadConfig;
    private String audioDeviceConfig;
    private String clientAudioConfig;
    private String turnAuthConfig;
    private String libraryPath;
    private String modelPath;
    private ProxyInfo proxyInfo;

    public McsConfig(long nativeMcsConfig) {
        this.nativeMcsConfig = nativeMcsConfig;
    }

    public synchronized void updateConfig(String configJson) {
        this.config = configJson;
    }

    public synchronized void updatePreloadConfig(String configJson) {
        this.preloadConfig = configJson;
    }

    public synchronized void updateGraySwitchKey(String key, boolean enabled) {
        graySwitches.put(key, enabled);
    }

    /** Sets each switch of the set, as updateGraySwitchKey does one. */
    public synchronized void updateGraySwitchConfig(Map<String, Boolean> switches) {
        graySwitches.putAll(switches);
    }

    public synchronized void updateAudioDeviceConfig(String configJson) {
        this.audioDeviceConfig = configJson;
    }

    public synchronized void updateClientAudioConfig(String configJson) {
        this.clientAudioConfig = configJson;
    }

    public synchronized void updateTurnAuthConfig(String token) {
        this.turnAuthConfig = token;
    }

    public synchronized void updateProxyInfo(ProxyInfo proxyInfo) {
        this.proxyInfo = proxyInfo;
    }

    public synchronized void updateLibraryPath(String libraryPath) {
        this.libraryPath = libraryPath;
    }

    public synchronized void updateModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    public SignalConfig getSignalConfig() {
        return new McsConfigHelper(nativeMcsConfig).getSignalConfig();
    }
}
