/*
 * Single notification that an engine stop has completed, carrying no result.
 */
package com.obtaren.qwnote.dinger.audiomemo;

public interface AudioMemoAsrEngineStopCallback {
    void onStopped();
}
