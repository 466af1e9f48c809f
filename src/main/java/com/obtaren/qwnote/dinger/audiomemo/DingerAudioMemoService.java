package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;
import unnamed.Nullable2;

public interface DingerAudioMemoService {
    void addListener(@NonNull DingerAudioMemoServiceListener listener);

    void close();

    /**
     * Null when there is no current session.
     */
    @Nullable2
    DingerAudioMemoSession getCurrentSession();

    void recoverPendingUploads();

    void removeListener(@NonNull DingerAudioMemoServiceListener listener);
}
