package com.alibaba.doraemon.audio;

/**
 * Handed each buffer OpusRecorder reads from the microphone, on its recording thread, before it
 * is encoded: the buffer's kind and its bytes.
 */
public interface OnOpusBufferListener {
    void onBufferChangeInWorkerThread(int type, byte[] buffer);
}
