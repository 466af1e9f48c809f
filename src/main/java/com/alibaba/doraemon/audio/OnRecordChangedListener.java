package com.alibaba.doraemon.audio;

/**
 * A record listener that is also told when the recording pauses and resumes.
 */
public interface OnRecordChangedListener extends OnRecordListener {
    void onRecordPause(long duration);

    void onRecordResume();
}
