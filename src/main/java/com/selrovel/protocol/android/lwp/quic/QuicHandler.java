package com.selrovel.protocol.android.lwp.quic;

import android.content.Context;

import com.dingtalk.quic.QuicNative;
import com.selrovel.protocol.android.log.TraceLogger;

import java.util.concurrent.Executor;

/**
 * The long link's QUIC engine, set up once per process by LwpManager: the QUIC backup channel and the
 * QUIC master connection run on it while its native library is loaded.
 */
public final class QuicHandler {

    private static volatile QuicNative quicNative;

    private QuicHandler() {
    }

    /**
     * Sets the engine up (first call only); its log lines go to the SDK log on logExecutor. gray (the
     * gaea engine runs the long link) changes nothing here.
     */
    public static synchronized void init(Context context, final Executor logExecutor, boolean gray) {
        if (quicNative != null) {
            return;
        }
        if (QuicNative.isLoaded()) {
            QuicNative.setLogHandler(new QuicNative.LogHandler() {
                @Override
                public void log(int level, final String message) {
                    logExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            TraceLogger.info("[quic] " + message);
                        }
                    });
                }
            });
            QuicNative.setup();
        }
        quicNative = new QuicNative();
    }

    /** The engine, null before init. */
    public static QuicNative getQuicNative() {
        return quicNative;
    }

    /** Whether requests can go over QUIC: set up and its native library loaded. */
    public static boolean isAvailable() {
        return quicNative != null && QuicNative.isLoaded();
    }
}
