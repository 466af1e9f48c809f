/*
 * Receives the progress of a device sync: onStarted when it begins and onResult when it ends.
 * DefaultImpls gives onStarted an empty body.
 */
package com.obtaren.qwnote.saas.detail.audio;

import android.annotation.NonNull;

public interface MinutesA1AudioSyncCallback {
    void onResult(@NonNull MinutesA1AudioSyncResult minutesA1AudioSyncResult);

    void onStarted();

    final class DefaultImpls {
        public static void onStarted(@NonNull MinutesA1AudioSyncCallback minutesA1AudioSyncCallback) {
        }
    }
}
