/*
 * A handle that offers only cancel(); what it stops depends on the implementation.
 */
package com.obtaren.qwnote.paas.detail.data;

public interface MinutesAudioExportHandle {
    void cancel();
}
