package org.webrtc.mozi.owtbase;

import org.webrtc.mozi.McsConfig;
import org.webrtc.mozi.McsConfigHelper;

/**
 * Stand-in for the native WebRTC (mozi) media engine's per-instance factory (one engine instance
 * per conference when multi-instance is on), which no registry serves. The stand-in holds no
 * native instance: its handle is 0, like the single-instance path, and it owns one config store
 * and config reader for its lifetime.
 */
public class OwtFactory {
    private static volatile boolean multiInstEnabled;

    private final McsConfig mcsConfig = new McsConfig(0);
    private final McsConfigHelper mcsConfigHelper = new McsConfigHelper(0);

    public static void enableMultiInst(boolean enable) {
        multiInstEnabled = enable;
    }

    /** The engine's version string; the stand-in engine has none. */
    public static String getSdkVersion() {
        return "";
    }

    public McsConfig getMcsConfig() {
        return mcsConfig;
    }

    public McsConfigHelper getMcsConfigHelper() {
        return mcsConfigHelper;
    }

    public long getNativeOwtFactory() {
        return 0L;
    }

    public void dispose() {
    }
}
