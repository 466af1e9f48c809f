package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.Nullable2;

public interface DingerAudioMemoServiceListener {
    /**
     * session is null when there is no current session.
     */
    void onCurrentSessionChanged(@Nullable2 DingerAudioMemoSession session);
}
