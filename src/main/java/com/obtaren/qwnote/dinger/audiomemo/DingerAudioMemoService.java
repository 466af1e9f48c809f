/*
 * Contract for the audio memo service: add or remove listeners for current-session changes, read
 * the current session, recover pending uploads, and close.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface DingerAudioMemoService {
    void addListener(@NonNull DingerAudioMemoServiceListener listener);

    void close();

    @Nullable
    DingerAudioMemoSession getCurrentSession();

    void recoverPendingUploads();

    void removeListener(@NonNull DingerAudioMemoServiceListener listener);
}
