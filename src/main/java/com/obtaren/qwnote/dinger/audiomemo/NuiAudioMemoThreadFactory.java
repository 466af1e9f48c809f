/*
 * Creates each thread through NuiAudioMemoAsrEngine.newDaemonThread; neither constructor keeps
 * state, and the int argument is not stored.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import java.util.concurrent.ThreadFactory;

public final class NuiAudioMemoThreadFactory implements ThreadFactory {
    public NuiAudioMemoThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return NuiAudioMemoAsrEngine.newDaemonThread(runnable);
    }

    public NuiAudioMemoThreadFactory(int i) {
    }

}
