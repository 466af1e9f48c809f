/*
 * When run, reports error code 2, pause unsupported, to the AudioMagicianImpl's current record
 * listener and then clears that listener, so a later run does nothing.
 */
package com.alibaba.doraemon.impl.audio;

class PauseUnsupportedNotifier implements Runnable {

    final AudioMagicianImpl impl;
    public PauseUnsupportedNotifier(AudioMagicianImpl impl) {
        this.impl = impl;
    }


    @Override
    public void run() {
        if (impl.mCurRecordListener != null) {
            impl.mCurRecordListener.onRecordErrorListener(2, "Current os version not support pause");
            impl.mCurRecordListener = null;
        }
    }
}
