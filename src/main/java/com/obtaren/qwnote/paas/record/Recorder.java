package com.obtaren.qwnote.paas.record;

import unnamed.NonNull3;
import unnamed.Nullable2;

/**
 * setListener accepts null; start needs a non-null RecordSource.
 */
public interface Recorder {
    void pause();

    void resume();

    void setListener(@Nullable2 RecordListener recordListener);

    void start(@NonNull3 RecordSource recordSource);

    void stop();
}
