/*
 * Controls a recording: it starts from a chosen source, can pause, resume and stop, and reports to
 * an optional listener.
 */
package com.obtaren.qwnote.paas.record;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface Recorder {
    void pause();

    void resume();

    void setListener(@Nullable RecordListener recordListener);

    void start(@NonNull RecordSource recordSource);

    void stop();
}
