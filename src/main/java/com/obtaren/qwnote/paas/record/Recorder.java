package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;
import unnamed.Nullable2;

/**
 * setListener accepts null; start needs a non-null RecordSource.
 */
public interface Recorder {
    void pause();

    void resume();

    void setListener(@Nullable2 RecordListener recordListener);

    void start(@NonNull RecordSource recordSource);

    void stop();
}
