package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull2;
import unnamed.Nullable2;

public interface DingerAudioMemoService {
    void addListener(@NonNull2 DingerAudioMemoServiceListener listener);

    void close();

    /**
     * Null when there is no current session.
     */
    @Nullable2
    DingerAudioMemoSession getCurrentSession();

    void recoverPendingUploads();

    void removeListener(@NonNull2 DingerAudioMemoServiceListener listener);
}
