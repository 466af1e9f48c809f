package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull2;

public interface DingerAudioMemoResultDispatcher {
    /**
     * Sends the given text onward; the result reports the implementation's outcome.
     */
    boolean dispatch(@NonNull2 String text, @NonNull2 String migration, long canvaId);
}
