/*
 * When run, reports error code 3, resume unsupported, to the AudioMagicianImpl's current record
 * listener and then clears it, so the listener hears this only once.
 */
package com.alibaba.doraemon.impl.audio;

class ResumeUnsupportedNotifier implements Runnable {
    final AudioMagicianImpl impl;
    public ResumeUnsupportedNotifier(AudioMagicianImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        if (impl.mCurRecordListener != null) {
            impl.mCurRecordListener.onRecordErrorListener(3, "Current os version not support resume");
            impl.mCurRecordListener = null;
        }
    }
}
