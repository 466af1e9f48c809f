/*
 * Engine contract: start it with a request, a listener and a start callback, then end it through
 * stop's callback or through cancel.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface AudioMemoAsrEngine {
    void cancel();

    void start(@NonNull AudioMemoAsrRequest request, @NonNull AudioMemoAsrEngineListener listener, @NonNull AudioMemoAsrEngineStartCallback callback);

    void stop(@NonNull AudioMemoAsrEngineStopCallback callback);
}
